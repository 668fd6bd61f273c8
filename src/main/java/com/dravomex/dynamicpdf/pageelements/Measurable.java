package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element that lays out a text it is given in its area.
 */
public interface Measurable {
	byte getElementType();

	void setText(char[] value);
}
