/*
 * Merge entry for a stream resource, whose object is the stream's dictionary. write prefers a full
 * stream write when the writer has output, then a shallow write when the stream allows one, and
 * otherwise writes null.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class ResourceEntry extends MergeEntry {

	private PdfStream source;

	ResourceEntry(PdfStream pdfStream) {
		super(pdfStream.getDictionary());
		source = pdfStream;
	}

	@Override
	public void write(DocumentWriter writer) {
		int[] flagArray = PdfObject.getFlagArray();
		if (writer.getOutput() != null) {
			source.write(writer);
			if (flagArray != null)
				return;
		}
		if (source.isShallowWritable()) {
			source.writeShallow(writer);
			if (flagArray != null)
				return;
		}
		writer.writeNull();
	}

	@Override
	ResourceSource getSource() {
		return source;
	}
}
