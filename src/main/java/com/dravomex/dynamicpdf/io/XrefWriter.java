package com.dravomex.dynamicpdf.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes the primary hint stream of a linearized file (PDF 1.7, F.4): the page offset hint table and the shared
 * object hint table. It is made from the objects laid out as if it were not in the file, as its offsets are.
 */
class XrefWriter extends PdfTokenWriter {
	private static final byte[] dictionaryStart = "<</S ".getBytes();
	private static final byte[] nameLength = "Length".getBytes();
	private static final byte[] streamStart = ">>\nstream\n".getBytes();
	private static final byte[] streamEnd = "\nendstream\nendobj\n".getBytes();

	private DocumentWriter2 writer;
	private int id;
	private int offset;
	private int firstId;
	private byte[] data;
	private int sharedTableOffset;
	private int outlineTableOffset;

	// the bits written and not yet a byte
	private ByteArrayOutputStream out;
	private int bits;
	private int bitCount;

	XrefWriter(DocumentWriter2 writer, int id) {
		this.writer = writer;
		this.id = id;
	}

	int getId() {
		return id;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	int getOffset() {
		return offset;
	}

	/** The bytes of the file before the hint stream. */
	int getPadding() {
		return offset;
	}

	/** Sets the number of the first object of the shared objects section. */
	void setFirstId(int firstId) {
		this.firstId = firstId;
	}

	/** The bytes of the hint stream object. */
	int getLength() {
		if (data == null) {
			makeTables();
		}
		return writeHead() + data.length + streamEnd.length;
	}

	private int writeHead() {
		buffer = new byte[64];
		position = 0;
		writeLiteralInt(id);
		writeObjectSuffix();
		writeBytes(dictionaryStart);
		writeLiteralInt(sharedTableOffset);
		if (outlineTableOffset > 0) {
			writeName((byte) 'O');
			writeSpace();
			writeLiteralInt(outlineTableOffset);
		}
		writeNameBytes(nameLength);
		writeSpace();
		writeLiteralInt(data.length);
		writeBytes(streamStart);
		return position;
	}

	void writeTo(OutputStream output) throws IOException {
		int length = writeHead();
		output.write(buffer, 0, length);
		output.write(data);
		output.write(streamEnd);
	}

	private void makeTables() {
		out = new ByteArrayOutputStream();
		PageTreeWriter pageTree = writer.getDocument().getContext().getPageTree();
		int pageCount = pageTree.getPageCount();
		// the objects of each page: the first page's section, then the objects numbered by their page
		int[] objectCounts = new int[pageCount];
		int[] lengths = new int[pageCount];
		String each = PdfObject.currentTag();
		for (int idx = writer.getSecondRangeEnd(); idx < writer.getObjectCount(); ++idx) {
			objectCounts[0]++;
			lengths[0] += writer.getObject(idx).getTotalLength();
			if (each != null) break;
		}
		for (int idx = 0; idx < writer.getFirstRangeStart(); ++idx) {
			int page = writer.getObject(idx).getObjectNumber();
			objectCounts[page]++;
			lengths[page] += writer.getObject(idx).getTotalLength();
			if (each != null) break;
		}
		// the shared objects: the first page's objects, then those of the shared objects section
		HashMap sharedIndex = new HashMap();
		ArrayList shared = new ArrayList();
		for (int idx = writer.getSecondRangeEnd(); idx < writer.getObjectCount(); ++idx) {
			sharedIndex.put(writer.getObject(idx), new Integer(shared.size()));
			shared.add(writer.getObject(idx));
			if (each != null) break;
		}
		int firstPageShared = shared.size();
		for (int idx = writer.getFirstRangeStart(); idx < writer.getFirstRangeStart() + writer.getSecondRangeCount(); ++idx) {
			sharedIndex.put(writer.getObject(idx), new Integer(shared.size()));
			shared.add(writer.getObject(idx));
			if (each != null) break;
		}
		int[][] sharedIds = new int[pageCount][];
		int maxShared = 0;
		int maxId = 0;
		sharedIds[0] = new int[0];
		for (int page = 1; page < pageCount; page++) {
			ArrayList used = writer.getDocument().getContext().getObjects(page);
			ArrayList ids = new ArrayList();
			for (int i = 0; i < used.size(); i++) {
				PdfObject object = (PdfObject) used.get(i);
				if (sharedIndex.containsKey(object)) {
					ids.add(sharedIndex.get(object));
				}
			}
			sharedIds[page] = new int[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				sharedIds[page][i] = ((Integer) ids.get(i)).intValue();
				maxId = Math.max(maxId, sharedIds[page][i]);
			}
			maxShared = Math.max(maxShared, ids.size());
		}

		// the page offset hint table: its header, then each item for all pages
		int minObjects = min(objectCounts);
		int minLength = min(lengths);
		int objectBits = bitsFor(max(objectCounts) - minObjects);
		int lengthBits = bitsFor(max(lengths) - minLength);
		int sharedBits = bitsFor(maxShared);
		int idBits = bitsFor(maxId);
		writeBits(minObjects, 32);
		writeBits(pageTree.getPage(0).getOffset(), 32);
		writeBits(objectBits, 16);
		writeBits(minLength, 32);
		writeBits(lengthBits, 16);
		// the content stream's offset in its page and its length are given as the page's (as viewers read them)
		writeBits(0, 32);
		writeBits(0, 16);
		writeBits(minLength, 32);
		writeBits(lengthBits, 16);
		writeBits(sharedBits, 16);
		writeBits(idBits, 16);
		writeBits(0, 16);
		writeBits(1, 16);
		for (int page = 0; page < pageCount; page++) {
			writeBits(objectCounts[page] - minObjects, objectBits);
		}
		flushBits();
		for (int page = 0; page < pageCount; page++) {
			writeBits(lengths[page] - minLength, lengthBits);
		}
		flushBits();
		for (int page = 0; page < pageCount; page++) {
			writeBits(sharedIds[page].length, sharedBits);
		}
		flushBits();
		for (int page = 0; page < pageCount; page++) {
			for (int i = 0; i < sharedIds[page].length; i++) {
				writeBits(sharedIds[page][i], idBits);
			}
		}
		flushBits();
		for (int page = 0; page < pageCount; page++) {
			writeBits(lengths[page] - minLength, lengthBits);
		}
		flushBits();
		sharedTableOffset = out.size();

		// the shared object hint table: a group of one object for each
		int[] groupLengths = new int[shared.size()];
		for (int i = 0; i < groupLengths.length; i++) {
			groupLengths[i] = ((PdfObject) shared.get(i)).getTotalLength();
		}
		int minGroup = min(groupLengths);
		int groupBits = bitsFor(max(groupLengths) - minGroup);
		writeBits(firstId, 32);
		writeBits(writer.getObject(writer.getFirstRangeStart()).getOffset(), 32);
		writeBits(firstPageShared, 32);
		writeBits(shared.size(), 32);
		writeBits(0, 16);
		writeBits(minGroup, 32);
		writeBits(groupBits, 16);
		for (int i = 0; i < groupLengths.length; i++) {
			writeBits(groupLengths[i] - minGroup, groupBits);
		}
		flushBits();
		for (int i = 0; i < groupLengths.length; i++) {
			writeBits(0, 1);
		}
		flushBits();

		// the outline hint table: the outlines' objects, among the other objects or with the first page, their root first
		int outlineStart = -1;
		int outlineCount = 0;
		int outlineLength = 0;
		for (int idx = 0; idx < writer.getObjectCount(); ++idx) {
			if (writer.getObject(idx).isOutline()) {
				outlineStart = outlineStart < 0 ? idx : outlineStart;
				outlineCount++;
				outlineLength += writer.getObject(idx).getTotalLength();
			}
			if (each != null) break;
		}
		if (outlineCount > 0) {
			outlineTableOffset = out.size();
			writeBits(writer.getObject(outlineStart).getFirstId(), 32);
			writeBits(writer.getObject(outlineStart).getOffset(), 32);
			writeBits(outlineCount, 32);
			writeBits(outlineLength, 32);
		}
		data = out.toByteArray();
		// a stream of an encrypted document, it is encrypted as the others are
		if (writer.getDocument().getEncryptionKey() != null) {
			data = writer.getDocument().encrypt(data, 0, data.length, id);
		}
	}

	private static int min(int[] values) {
		int min = values.length == 0 ? 0 : values[0];
		for (int i = 1; i < values.length; i++) {
			min = Math.min(min, values[i]);
		}
		return min;
	}

	private static int max(int[] values) {
		int max = 0;
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i]);
		}
		return max;
	}

	// the bits needed for the values from 0 to the given one
	private static int bitsFor(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	private void writeBits(int value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			bits = (bits << 1) | ((value >>> i) & 1);
			if (++bitCount == 8) {
				out.write(bits);
				bits = 0;
				bitCount = 0;
			}
		}
	}

	// ends the item at a byte boundary
	private void flushBits() {
		if (bitCount > 0) {
			out.write(bits << (8 - bitCount));
			bits = 0;
			bitCount = 0;
		}
	}
}
