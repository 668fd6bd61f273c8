package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The attribute classes of a structure element (its /C entry).
 */
public class AttributeClassList {
	private final ArrayList items;

	public AttributeClassList() {
		this(1);
	}

	public AttributeClassList(int capacity) {
		items = new ArrayList(capacity);
	}

	public void add(AttributeClass attributeClass) {
		items.add(attributeClass);
	}

	public AttributeClass getAttributeClass(int index) {
		return (AttributeClass) items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** Gets a list of the same classes: a class is shared by the elements that name it. */
	public AttributeClassList cloneList() {
		AttributeClassList list = new AttributeClassList(items.size());
		for (int i = 0; i < items.size(); i++) {
			list.add(getAttributeClass(i));
		}
		return list;
	}

	/** Forgets the values the classes' attribute objects took from the element they were written for. */
	public void reset() {
		for (int i = 0; i < items.size(); i++) {
			getAttributeClass(i).getAttributeObjects().reset();
		}
	}
}
