package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The attribute objects of a structure element (its /A entry) or of an attribute class.
 */
public class AttributeTypeList {
	private final ArrayList items;

	public AttributeTypeList(int capacity) {
		items = new ArrayList(capacity);
	}

	public void add(AttributeObject attributes) {
		items.add(attributes);
	}

	public AttributeObject getAttributeType(int index) {
		return (AttributeObject) items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** Gets a list of copies of the attribute objects. */
	public AttributeTypeList cloneList() {
		AttributeTypeList list = new AttributeTypeList(items.size());
		for (int i = 0; i < items.size(); i++) {
			list.add(getAttributeType(i).copy());
		}
		return list;
	}

	/** Forgets the values the attribute objects took from the element they were written for. */
	public void reset() {
		for (int i = 0; i < items.size(); i++) {
			getAttributeType(i).reset();
		}
	}
}
