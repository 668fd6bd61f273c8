package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A bead of an article thread of an imported document (an item of a page's /B array): written once, every
 * reference to it (from its page, its thread and the beads beside it) written as a reference to it.
 */
class Bead extends Resource {
	private IndirectObject beadObject;

	Bead(IndirectObject beadObject, ObjectResolver resolver) {
		this.beadObject = beadObject;
		beadObject.setEntry(new SharedResourceEntry(resolver, this));
	}

	/** Gets the bead's object in the imported document. */
	IndirectObject getBeadObject() {
		return beadObject;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		beadObject.loadPdfObject(null).draw(writer);
		writer.writeEndObject();
	}
}
