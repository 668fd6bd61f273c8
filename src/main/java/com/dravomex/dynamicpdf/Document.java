package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PdfStreamWriter;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A PDF document: its pages and its document information, drawn to a file or a stream.
 */
public class Document {
	private static final byte[] text_Catalog = { 67, 97, 116, 97, 108, 111, 103 };
	private static final byte[] text_Pages = { 80, 97, 103, 101, 115 };

	private PageList pages = new PageList();
	private String creator;
	private String author;
	private String title;
	private String subject;
	private String keywords;
	private int compressionLevel = 6;
	private Tag tag;
	private PdfAStandard pdfAStandard;

	public Document() {
	}

	public PageList getPages() { return pages; }

	public String getCreator() { return creator; }
	public void setCreator(String creator) { this.creator = creator; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String keywords) { this.keywords = keywords; }

	/** Gets the tag the document's content is tagged under; null for an untagged document. */
	public Tag getTag() { return tag; }
	public void setTag(Tag tag) { this.tag = tag; }

	/** Gets the compression level of the content streams: 0 none, 1 to 9 as java.util.zip.Deflater. */
	public int getCompressionLevel() { return compressionLevel; }
	public void setCompressionLevel(int compressionLevel) { this.compressionLevel = compressionLevel; }

	/** Gets the PDF/A standard the document is written to; null for none. */
	public PdfAStandard getPdfAStandard() { return pdfAStandard; }
	public void setPdfAStandard(PdfAStandard pdfAStandard) { this.pdfAStandard = pdfAStandard; }

	/** Draws the document to a file. */
	public void draw(String filePath) {
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				draw(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new GeneratorException("Cannot write " + filePath + ": " + e.getMessage());
		}
	}

	/** Draws the document to a stream. */
	public void draw(OutputStream out) {
		try {
			new PdfStreamWriter(out, this).draw();
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new GeneratorException(e.toString());
		}
	}

	/** Draws the document to a byte array. */
	public byte[] draw() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		draw(out);
		return out.toByteArray();
	}

	/** Writes the objects that come before the page tree: the document information (object 1). */
	public void drawBeforePages(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writeEntry(writer, "Title", title);
		writeEntry(writer, "Author", author);
		writeEntry(writer, "Subject", subject);
		writeEntry(writer, "Keywords", keywords);
		writeEntry(writer, "Creator", creator);
		String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		writeEntry(writer, "CreationDate", "D:" + date);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	private static void writeEntry(DocumentWriter writer, String key, String value) {
		if (value != null) {
			writer.writeName(key);
			writer.writeText(value);
		}
	}

	/** Writes the objects that come after the pages: the catalog. */
	public void drawAfterPages(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_Catalog);
		writer.writeName(text_Pages);
		writer.writeReference(2);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}
