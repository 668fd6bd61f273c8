package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTreeRoot;

import java.util.ArrayList;

/**
 * Structure elements by index: those of a page's marked content by id, or those read from an imported
 * document's structure tree.
 */
public class StructureElementList {
	private final ArrayList items = new ArrayList();

	public int size() {
		return items.size();
	}

	public StructureElement get(int index) {
		return index < items.size() ? (StructureElement) items.get(index) : null;
	}

	/** Puts the element at the index, the list growing to it. */
	public void set(int index, StructureElement element) {
		while (items.size() <= index) {
			items.add(null);
		}
		items.set(index, element);
	}

	public void ensureCapacity(int capacity) {
		items.ensureCapacity(capacity);
	}

	/**
	 * Reads the kids of an imported structure tree root (/K: a dictionary or an array of them) as structure
	 * elements of the document; their object numbers are taken after the given offset.
	 */
	public void load(PdfObject kids, ObjectResolver resolver, StructureTreeRoot root, int objectNumberBase, int fieldIndex) {
		PdfObject value = kids.resolve(resolver);
		if (value.getObjectType() == ObjectType.ARRAYOBJECT) {
			PdfArray array = (PdfArray) value;
			for (int i = 0; i < array.getCount(); i++) {
				PdfObject item = array.getItem(i).resolve(resolver);
				if (item.getObjectType() == ObjectType.DICTIONARYOBJECT) {
					items.add(new MarkedStructureElement((DictionaryObject) item, resolver, objectNumberBase));
				}
			}
		} else if (value.getObjectType() == ObjectType.DICTIONARYOBJECT) {
			items.add(new MarkedStructureElement((DictionaryObject) value, resolver, objectNumberBase));
		}
	}
}
