package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element that grows with the content laid out above it.
 */
public interface Expandable {
	void expand(StyleContext tree);
}
