package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * The base of the writers that write a document to an output stream in segments: beside the PDF syntax it
 * keeps the type of the resource being written, a marker of the part being written, and a table of entries
 * that hold the outline level of the outlines written.
 * <p>
 * The objects are drawn as the single-pass writer draws them, but each object's bytes are kept as segments
 * (its references as segments that write the number the object gets), so that the objects can be numbered
 * and laid out in the order of a linearized file (DocumentWriter2) once they are all drawn.
 */
public abstract class PdfDocumentWriter extends PdfObjectWriter {
	protected OutputStream out;
	private int marker;
	private byte currentType;
	private EntryTable entryTable = new EntryTable();

	/** The object being drawn, null between objects. */
	PdfObject idSeed;
	/** The buffer the segments of strings and streams are written to; a full one is left to its segments. */
	byte[] segmentBuffer = new byte[4096];
	int segmentPos;
	/** The start of the bytes of the buffer not yet in a segment. */
	int segmentStart;
	/** The bytes of the streams written. */
	int totalBytes;
	private ByteArrayOutputStream raw = new ByteArrayOutputStream();
	private HashMap objects = new HashMap();
	// the objects the catalog refers to, each after the key of its entry
	private java.util.ArrayList catalogEntries = new java.util.ArrayList();
	private String catalogKey;
	// the catalog's entries a viewer opens the document with (PDF 1.7, F.3.4)
	private static final String openingKeys = " ViewerPreferences PageMode Threads OpenAction AcroForm ";

	protected PdfDocumentWriter(OutputStream out, Document document) {
		super(null, document);
		this.out = out;
		// the single-pass writer's output goes into the object being drawn
		super.out = new OutputStream() {
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] data, int offset, int length) {
				addBufferBytes();
				if (idSeed != null) {
					raw.write(data, offset, length);
				}
			}
		};
	}

	// moves the bytes of the segment buffer not yet in a segment to the object's plain bytes
	private void addBufferBytes() {
		if (segmentPos > segmentStart && idSeed != null) {
			raw.write(segmentBuffer, segmentStart, segmentPos - segmentStart);
		}
		segmentStart = segmentPos;
	}

	/** Ends the plain bytes of the object written so far with a segment, before a segment of another kind. */
	void addRawSegment() {
		flushBuffer();
		addBufferBytes();
		if (raw.size() > 0 && idSeed != null) {
			byte[] bytes = raw.toByteArray();
			idSeed.getSegments().add(new ByteArraySegment(bytes, 0, bytes.length));
		}
		raw.reset();
	}

	/** Makes room for the given number of bytes in the buffers, the bytes before them written on. */
	@Override
	void ensureCapacity(int extra) {
		flushBuffer();
		super.ensureCapacity(extra);
		addBufferBytes();
		if (segmentBuffer.length - segmentPos < extra) {
			segmentBuffer = new byte[Math.max(extra, 4096)];
			segmentPos = 0;
			segmentStart = 0;
		}
	}

	/** Gets the object drawn under a number, made when first asked for. */
	PdfObject getObject(int objectNumber) {
		PdfObject object = (PdfObject) objects.get(new Integer(objectNumber));
		if (object == null) {
			object = new PdfObject(objectNumber);
			objects.put(new Integer(objectNumber), object);
		}
		return object;
	}

	@Override
	public int writeBeginObject() {
		addRawSegment();
		idSeed = getObject(objectNumber);
		needsSpace = false;
		return objectNumber;
	}

	@Override
	public void writeEndObject() {
		addRawSegment();
		idSeed = null;
		needsSpace = false;
		objectNumber++;
	}

	@Override
	public void writeReference(int n) {
		if (needsSpace) {
			write(new byte[] { (byte) ' ' });
		}
		flushBuffer();
		addBufferBytes();
		if (idSeed != null && idSeed.getObjectNumber() == getCatalogObjectNumber()) {
			// the key of the entry is the last name before the reference
			String bytes = raw.toString();
			int slash = bytes.lastIndexOf('/');
			if (slash >= 0) {
				int end = slash + 1;
				while (end < bytes.length() && Character.isLetterOrDigit(bytes.charAt(end))) {
					end++;
				}
				catalogKey = bytes.substring(slash + 1, end);
			}
			catalogEntries.add(catalogKey);
			catalogEntries.add(getObject(n));
		}
		addRawSegment();
		if (idSeed != null) {
			idSeed.getSegments().addObject(new ObjectSegment(getObject(n)));
		}
		needsSpace = true;
	}

	@Override
	public void writeEncryptedBytesRange(byte[] data, int offset, int length) {
		writeStream(data, offset, length);
	}

	/**
	 * Draws the objects, then groups them by the pages that use them, numbers them in the order of a
	 * linearized file and writes them.
	 */
	@Override
	public void draw() throws ParseException, SAXException {
		super.draw();
		int count = document.getPages().size();
		PageTreeWriter pageTree = new PageTreeWriter(count);
		for (int i = 2; i < getPageObject(1); i++) {
			pageTree.addNode(getObject(i));
		}
		for (int i = 0; i < count; i++) {
			pageTree.setPage(i, getObject(getPageObject(i + 1)));
		}
		DocumentContext context = new DocumentContext(pageTree);
		for (int i = 0; i < count; i++) {
			pageTree.getPage(i).setDocumentWith(context, i, pageTree);
		}
		ByteArrayOutputStream catalogBytes = new ByteArrayOutputStream();
		getObject(getCatalogObjectNumber()).getSegments().writeTo(catalogBytes);
		int outlines = catalogBytes.toString().matches("(?s).*/PageMode\\s*/UseOutlines\\b.*") ? DocumentContext.OUTLINES | DocumentContext.OPENED : DocumentContext.OUTLINES;
		for (int i = 0; i < catalogEntries.size(); i += 2) {
			String key = (String) catalogEntries.get(i);
			context.setKind(openingKeys.indexOf(" " + key + " ") >= 0 ? DocumentContext.OPEN
					: "Outlines".equals(key) ? outlines : DocumentContext.OTHERS);
			((PdfObject) catalogEntries.get(i + 1)).setDocument(context);
		}
		context.setKind(DocumentContext.OTHERS);
		getObject(1).setDocument(context);
		PdfObject encrypt = security != null ? getObject(getSecurityObjectNumber()) : null;
		if (encrypt != null) {
			context.setKind(DocumentContext.OPEN);
			encrypt.setDocument(context);
		}
		PdfObject catalog = getObject(getCatalogObjectNumber());
		catalog.open(-1);
		PdfObject[] all = (PdfObject[]) objects.values().toArray(new PdfObject[0]);
		for (int i = 0; i < all.length; i++) {
			all[i].finish();
		}
		Arrays.sort(all, new Comparator() {
			public int compare(Object a, Object b) {
				return ((PdfObject) a).compareTo((PdfObject) b);
			}
		});
		Encrypter2 encrypter2 = new Encrypter2(document, getIdBytes(), encrypter, catalog, getObject(1), encrypt, context);
		try {
			new DocumentWriter2(encrypter2, all).writeTo(out);
		} catch (java.io.IOException e) {
			throw new com.dravomex.dynamicpdf.GeneratorException(e.toString());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new com.dravomex.dynamicpdf.GeneratorException(e.toString());
		}
	}

	/** Writes a hex digit (0 to 15), such as the type of a resource written after it. */
	public void writeHexDigit(byte digit) {
		write(new byte[] { (byte) Character.forDigit(digit & 15, 16) });
	}

	public int getMarker() {
		return marker;
	}

	public void setMarker(int marker) {
		this.marker = marker;
	}

	/** Gets the type of the resource being written. */
	public byte getCurrentType() {
		return currentType;
	}

	public void setCurrentType(byte currentType) {
		this.currentType = currentType;
	}

	public EntryTable getEntryTable() {
		return entryTable;
	}

	/** The entries of the writer by their keys (an outline's object number), each made when first asked for. */
	public static class EntryTable {
		private HashMap entries = new HashMap();

		public Entry getEntry(int key) {
			Entry entry = (Entry) entries.get(new Integer(key));
			if (entry == null) {
				entry = new Entry();
				entries.put(new Integer(key), entry);
			}
			return entry;
		}
	}

	/** An entry: the outline level of what it stands for (0 for the outlines at the top). */
	public static class Entry {
		private byte level;

		public byte getLevel() {
			return level;
		}

		public void setLevel(byte level) {
			this.level = level;
		}
	}

	@Override
	public OutputStream getOutput() {
		return out;
	}
}
