/*
 * An ordered container of page elements. Drawing walks them in insertion order and declares each
 * one's license level to the writer before it draws.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * A list of page elements, drawn in the order they were added.
 */
public class Group extends PageElement {
	private ArrayList elements = new ArrayList();

	public Group() {
	}

	public void add(PageElement element) {
		elements.add(element);
	}

	public PageElement get(int index) {
		return (PageElement) elements.get(index);
	}

	public int size() {
		return elements.size();
	}

	/** Tells whether the group holds any page element. */
	public boolean hasPageElements() {
		return elements.size() > 0;
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public void draw(PageWriter writer) {
		for (int i = 0; i < elements.size(); i++) {
			// The level is declared per element before its draw, so the writer knows each
			// element's need before any of its output.
			writer.requireLicense(((PageElement) elements.get(i)).getRequiredLicenseLevel());
			((PageElement) elements.get(i)).draw(writer);
		}
	}

	/**
	 * Returns the backing list itself, so changes made through it change the group.
	 */
	public ArrayList getElements() {
		return elements;
	}

	public PageElement getPageElement(int index) {
		return get(index);
	}
}
