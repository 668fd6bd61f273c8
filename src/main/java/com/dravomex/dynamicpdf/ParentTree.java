package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The parent tree of the structure tree: for each page (by its StructParents key) the structure element of
 * each of its marked-content ids, for each object (by its StructParent key) its structure element.
 */
public class ParentTree extends Resource {
	private static final byte[] text_Nums = { 78, 117, 109, 115 };

	private final StructureTreeRoot root;

	public ParentTree(StructureTreeRoot root) {
		this.root = root;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Nums);
		writer.writeArrayOpen();
		ObjectList contents = root.getContents();
		for (int i = 0; i < contents.size(); i++) {
			ContentEntry entry = contents.get(i);
			if (entry == null) {
				continue;
			}
			writer.writeNumber(i);
			if (!entry.isContent()) {
				writer.writeArrayOpen();
				for (int j = 0; j < entry.getElements().size(); j++) {
					writeElement(writer, entry.getElements().get(j));
				}
				writer.writeArrayClose();
			} else {
				writeElement(writer, entry.getElements().get(0));
			}
		}
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	private void writeElement(DocumentWriter writer, StructureElement element) {
		Object number = element == null ? null : root.getElementObjectNumbers().get(element);
		if (number == null) {
			writer.writeNull();
		} else {
			writer.writeReferenceShallow(((Integer) number).intValue());
		}
	}
}
