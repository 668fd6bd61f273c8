package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * The base of the writers that write a document to an output stream in segments: beside the PDF syntax it
 * keeps the type of the resource being written, a marker of the part being written, and a table of entries
 * that hold the outline level of the outlines written.
 */
public abstract class PdfDocumentWriter extends DocumentWriter {
	protected OutputStream out;
	private int marker;
	private byte currentType;
	private EntryTable entryTable = new EntryTable();

	protected PdfDocumentWriter(OutputStream out, Document document) {
		super(document);
		this.out = out;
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
