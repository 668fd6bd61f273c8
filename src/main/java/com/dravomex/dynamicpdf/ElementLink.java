package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A structure element that is a kid of another element or of the root: written as a reference to it.
 */
public class ElementLink extends OrderedEntry {
	private final StructureElement element;

	public ElementLink(int order, int index, StructureElement element) {
		super(order, index);
		this.element = element;
	}

	public StructureElement getElement() {
		return element;
	}

	@Override
	public void write(DocumentWriter writer, int pageIndex) {
		Object number = writer.getDocument().getStructureTreeRoot().getElementObjectNumbers().get(element);
		writer.writeReferenceShallow(((Integer) number).intValue());
	}
}
