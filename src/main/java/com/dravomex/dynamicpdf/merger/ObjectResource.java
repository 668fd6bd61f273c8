package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An object imported from a PDF document, written as an indirect object of the document being written.
 */
public class ObjectResource extends Resource {
	private PdfObject object;

	public ObjectResource(PdfObject object) {
		this.object = object;
	}

	/** Gets the imported object. */
	public PdfObject getPdfObject() {
		return object;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		object.draw(writer);
		writer.writeEndObject();
	}
}
