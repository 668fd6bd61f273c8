/*
 * Base of all merge entries, holding the source PdfObject. Only write is abstract; the other hooks
 * do nothing or return null, so a subclass overrides just the roles it plays.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public abstract class MergeEntry {
	private PdfObject object;

	MergeEntry(PdfObject newObject) {
		object = newObject;
	}

	PdfObject getObject() {
		return object;
	}

	public abstract void write(DocumentWriter writer);

	Resource getResource() {
		return null;
	}

	void writeShallow(DocumentWriter writer) {
	}

	ResourceSource getSource() {
		return null;
	}

	PdfPage getPage() {
		return null;
	}

	ObjectStream getContent() {
		return null;
	}
}
