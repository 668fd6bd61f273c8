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
	 * elements of the document, each element followed by its own child elements; the marked content of the imported
	 * pages (from page index on, count of them) becomes the kids of the elements.
	 */
	public void load(PdfObject kids, ObjectResolver resolver, StructureTreeRoot root, int index, int count) {
		load(kids, resolver, root, index, count, null, null);
	}

	private void load(PdfObject kids, ObjectResolver resolver, StructureTreeRoot root, int index, int count, MarkedStructureElement parent, ReferenceObject page) {
		PdfObject value = kids.resolve(resolver);
		PdfObject[] kidItems = value.getObjectType() == ObjectType.ARRAYOBJECT ? ((PdfArray) value).getitems() : new PdfObject[] { kids };
		for (int i = 0; i < kidItems.length; i++) {
			PdfObject item = kidItems[i] == null ? null : kidItems[i].resolve(resolver);
			if (item != null && item.getObjectType() == ObjectType.NUMBEROBJECT) {
				addContent(parent, page, item, index, count); // a marked-content id on the element's page
			} else if (item != null && item.getObjectType() == ObjectType.DICTIONARYOBJECT) {
				DictionaryObject dictionary = (DictionaryObject) item;
				if ("MCR".equals(dictionary.getDictType())) {
					addContent(parent, dictionary.getReference(1063) != null ? dictionary.getReference(1063) : page, item, index, count); // Pg
				} else if ("OBJR".equals(dictionary.getDictType())) {
					addObject(parent, dictionary.getReference(1063) != null ? dictionary.getReference(1063) : page, dictionary, index, count, root); // Pg
				} else {
					MarkedStructureElement element = new MarkedStructureElement(dictionary, resolver, root.getImportedTreeCount());
					// the parent tree keys naming the element: its objects' StructParent
					element.initFromEntries(parent, kidItems[i] instanceof ReferenceObject ? root.findPageReferences(((ReferenceObject) kidItems[i]).getObjectNumber()) : new int[0], index, count, root);
					element.disableSubtype();
					items.add(element);
					if (element.getValueObject() != null) {
						load(element.getValueObject(), resolver, root, index, count, element, element.getPageReference() != null ? element.getPageReference() : page);
					}
				}
			}
		}
	}

	// an object (annotation) on an imported page is a kid of the element, written with the object merged in its place (/Obj)
	private static void addObject(MarkedStructureElement element, ReferenceObject page, DictionaryObject kid, int index, int count, StructureTreeRoot root) {
		PdfPage sourcePage = element == null || page == null ? null : page.getTarget().getPage();
		if (sourcePage != null && sourcePage.getIndex() >= index - 1 && sourcePage.getIndex() < index - 1 + count) {
			for (ContentNode n = kid.getFirstEntry(); n != null; n = n.getParent()) {
				if (n.getHeader().getHash() == 63658) { // Obj: PageDictionary writes the merged object's
					n.setVisible(false);
				}
			}
			PageDictionary item = new PageDictionary(page, kid);
			item.setTree(root);
			element.addEntry(item);
		}
	}

	// marked content on an imported page is a kid of the element
	private static void addContent(MarkedStructureElement element, ReferenceObject page, PdfObject content, int index, int count) {
		PdfPage sourcePage = element == null || page == null ? null : page.getTarget().getPage();
		if (sourcePage != null && sourcePage.getIndex() >= index - 1 && sourcePage.getIndex() < index - 1 + count) {
			PageContent kid = new PageContent(page, content);
			kid.setVisible(true);
			element.addEntry(kid);
		}
	}
}
