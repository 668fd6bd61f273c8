package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The XMP metadata of a document, written as the catalog's metadata stream: the Dublin Core, XMP basic and
 * PDF schemas, and the schemas added to it (PDF/A identification, paged text, job ticket).
 */
public class XmpMetadata extends Resource {
	private static final byte[] text_Metadata = { 77, 101, 116, 97, 100, 97, 116, 97 };
	private static final byte[] text_XML = { 88, 77, 76 };
	private final DublinCoreSchema dublinCore = new DublinCoreSchema();
	private final BasicSchema basicSchema = new BasicSchema();
	private final ArrayList schemas = new ArrayList();

	public XmpMetadata() {
	}

	public DublinCoreSchema getDublinCore() {
		return dublinCore;
	}

	public BasicSchema getBasicSchema() {
		return basicSchema;
	}

	/** Adds a schema to the packet. */
	public void addSchema(XmpSchema schema) {
		schemas.add(schema);
	}

	/** Gets the PDF/A standard a PDF/A schema of the packet names; null when there is none. */
	public PdfAStandard getPdfAStandard() {
		for (int i = 0; i < schemas.size(); i++) {
			if (((XmpSchema) schemas.get(i)).isPdfA()) {
				return ((PdfASchema) schemas.get(i)).getStandard();
			}
		}
		return null;
	}

	/** Writes the metadata stream (uncompressed, as PDF/A wants it). */
	@Override
	public void draw(DocumentWriter writer) {
		XmpWriter xmpWriter = new XmpWriter(writer.getDocument());
		dublinCore.draw(xmpWriter);
		basicSchema.draw(xmpWriter);
		new PdfInfoSchema().draw(xmpWriter);
		for (int i = 0; i < schemas.size(); i++) {
			((XmpSchema) schemas.get(i)).draw(xmpWriter);
		}
		if (getPdfAStandard() == null && writer.getDocument().getPdfAStandard() != null) {
			new PdfASchema(writer.getDocument().getPdfAStandard()).draw(xmpWriter);
		}
		byte[] packet = xmpWriter.getBytes();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_Metadata);
		writer.writeName(Resource.getTextSubType());
		writer.writeName(text_XML);
		writer.writeName(Resource.getTextLength());
		writer.writeLength(packet.length);
		writer.writeDictionaryClose();
		writer.writeStream(packet, packet.length);
		writer.writeEndObject();
	}
}
