package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;

/**
 * An area that page elements are added to as they are laid out.
 */
public class ContentArea {
	private Group elements = new Group();

	public void add(PageElement element) {
		elements.add(element);
	}

	public Group getElements() {
		return elements;
	}
}
