package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A stream object of an imported document (an image, a form XObject) that the document being written takes as
 * one of its resources.
 */
class PdfStream implements ResourceSource {
	private IndirectObject object;
	private Resource resource;

	PdfStream(IndirectObject object) {
		this.object = object;
	}

	/** Gets the stream's dictionary. */
	DictionaryObject getDictionary() {
		return (DictionaryObject) object.loadPdfObject(null);
	}

	/** Writes a reference to the stream, which is written as an object of the document. */
	void write(DocumentWriter writer) {
		writer.writeReference(createResource(writer.getDocument(), null, false, true, 0, false));
	}

	/** Tells whether the stream is already a resource of the document, whose object a reference names. */
	boolean isShallowWritable() {
		return resource != null;
	}

	void writeShallow(DocumentWriter writer) {
		writer.writeReferenceShallow(resource);
	}

	public Resource createResource(Document document, FormFieldList list, boolean isHierarchy, boolean isShared, int startIndex,
			boolean isStrict) {
		if (resource == null) {
			resource = object.getResource();
		}
		return resource;
	}

	public int getOriginalObjectNumber() {
		return object.getNumber();
	}
}
