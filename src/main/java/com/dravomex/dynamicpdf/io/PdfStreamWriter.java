package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.EmptyDocumentException;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PageList;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.Security;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * Writes a document to an output stream as a PDF file, object after object, in the layout of
 * {@link PdfObjectWriter}: 1 the document information, then the page tree, the pages, the catalog and the
 * resources, then the cross-reference table and the trailer.
 */
public class PdfStreamWriter extends DocumentWriter {
	private OutputStream out;
	private byte[] buffer = new byte[1024];
	private int bufferPos;
	private int bytesFlushed;
	private int objectNumber = 1;
	private ArrayList objectOffsets = new ArrayList();
	private boolean needsSpace;
	private int firstPageObject;
	private int xrefOffset;
	private DocumentResourceList resources;
	private byte[] id;
	private Encrypter encrypter;

	public PdfStreamWriter(OutputStream out, Document document) {
		super(document);
		this.out = out;
	}

	@Override
	public void draw() throws ParseException, SAXException {
		PageList pages = getDocument().getPages();
		if (pages.size() == 0) {
			throw new EmptyDocumentException("The document has no pages.");
		}
		firstPageObject = pages.getNodeCount() + 2;
		id = documentId();
		Security security = getDocument().getSecurity();
		if (security != null) {
			encrypter = security.getEncrypter(id);
			PdfVersion version = security.getRequiredPdfVersion();
			write(version == PdfVersion.v1_4 ? text_pdf_1_4_header : version == PdfVersion.v1_5 ? text_pdf_1_5_header : text_pdf_1_6_header);
		} else {
			write(text_pdf_1_4_header);
		}
		getDocument().drawBeforePages(this);
		int firstObjectNumber = firstPageObject + pages.size() + 1;
		resources = new DocumentResourceList(firstObjectNumber);
		pages.drawPageTree(this, firstPageObject, firstObjectNumber - 2);
		// the parent of each page: the root (2), or one node per 16 pages after the root
		int parent = pages.size() > 16 ? 3 : 2;
		for (int i = 0; i < pages.size(); i++) {
			pages.getPage(i).setFirstObjectNumber(objectNumber);
			resources.setPageObjectNumber(objectNumber);
			pages.getPage(i).drawPage(this, parent, i + 1, i + 1);
			if ((i + 1) % 16 == 0) {
				parent++;
			}
		}
		setObjectNumberAfterPages(objectNumber);
		getDocument().drawAfterPages(this);
		resources.draw(this);
		if (encrypter != null) {
			writeBeginObject();
			security.draw(this, encrypter);
			writeEndObject();
		}
		writeXref();
		writeTrailer();
	}

	private void writeXref() {
		xrefOffset = bytesFlushed + bufferPos;
		write(textXref);
		writeIntDigits(objectNumber);
		write(textXrefFreeEntry);
		for (int i = 0; i < objectOffsets.size(); i++) {
			writeFixedWidthInt(((Integer) objectOffsets.get(i)).intValue());
		}
	}

	private void writeTrailer() {
		write(textTrailer);
		needsSpace = false;
		writeDictionaryOpen();
		writeName(nameSize);
		writeNumber(objectNumber);
		writeName(nameRoot);
		writeReference(getCatalogObjectNumber());
		writeName(nameInfo);
		writeReference(1);
		if (encrypter != null) {
			writeName(nameEncrypt);
			writeReference(objectNumber - 1);
		}
		writeName(nameId);
		writeArrayOpen();
		writeHexString(id);
		writeHexString(id);
		writeArrayClose();
		writeDictionaryClose();
		write(textStartXref);
		needsSpace = false;
		writeNumber(xrefOffset);
		write(textEndOfFile);
		flushBuffer();
	}

	// The file identifier: a digest of the time and the document information.
	private byte[] documentId() {
		Document d = getDocument();
		String seed = System.currentTimeMillis() + "|" + d.getTitle() + "|" + d.getAuthor() + "|" + d.getCreator() + "|" + objectNumber;
		try {
			return MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		} catch (Exception e) {
			return seed.getBytes();
		}
	}

	private void writeHexString(byte[] data) {
		ensureCapacity(2 * data.length + 2);
		buffer[bufferPos++] = (byte) '<';
		for (int i = 0; i < data.length; i++) {
			int v = data[i] & 0xFF;
			buffer[bufferPos++] = (byte) Character.forDigit(v >> 4, 16);
			buffer[bufferPos++] = (byte) Character.forDigit(v & 15, 16);
		}
		buffer[bufferPos++] = (byte) '>';
		needsSpace = false;
	}

	private void ensureCapacity(int extra) {
		if (bufferPos + extra > buffer.length) {
			flushBuffer();
			if (extra > buffer.length) {
				buffer = new byte[extra];
			}
		}
	}

	private void flushBuffer() {
		bytesFlushed += bufferPos;
		try {
			out.write(buffer, 0, bufferPos);
		} catch (IOException exception) {
			throw new GeneratorException("Error writing the PDF: " + exception);
		}
		bufferPos = 0;
	}

	private void writeSeparator() {
		if (needsSpace) {
			ensureCapacity(1);
			buffer[bufferPos++] = (byte) ' ';
		}
	}

	private void writeAscii(String value) {
		ensureCapacity(value.length());
		for (int i = 0; i < value.length(); i++) {
			buffer[bufferPos++] = (byte) value.charAt(i);
		}
	}

	private void writeIntDigits(int n) {
		writeAscii(Integer.toString(n));
	}

	private void writeFixedWidthInt(int n) {
		String digits = Integer.toString(n);
		writeAscii("0000000000".substring(digits.length()) + digits);
		write(text__00000_n_);
	}

	private void writeEscapedByte(byte b) {
		ensureCapacity(2);
		switch (b) {
		case '(':
		case ')':
		case '\\':
			buffer[bufferPos++] = (byte) '\\';
			buffer[bufferPos++] = b;
			break;
		case '\r':
			buffer[bufferPos++] = (byte) '\\';
			buffer[bufferPos++] = (byte) 'r';
			break;
		case '\n':
			buffer[bufferPos++] = (byte) '\\';
			buffer[bufferPos++] = (byte) 'n';
			break;
		default:
			buffer[bufferPos++] = b;
		}
	}

	@Override
	public int getObjectNumber() {
		return objectNumber;
	}

	@Override
	public int getPageObject(int page) {
		if (page > getDocument().getPages().size() || page < 1) {
			throw new GeneratorException("There is no page " + page + " in the document.");
		}
		return firstPageObject + (page - 1);
	}

	/** Gets the number of the object that follows the current one by the given offset. */
	@Override
	public int getObjectNumber(int offset) {
		return objectNumber + offset;
	}

	@Override
	public void writeBoolean(boolean data) {
		writeSeparator();
		write(data ? text_true : text_false);
		needsSpace = true;
	}

	@Override
	public void writeNull() {
		writeSeparator();
		write(text_null);
		needsSpace = true;
	}

	@Override
	public void writeNumber1() {
		writeNumber(1);
	}

	@Override
	public void writeLength(int length) {
		// AES writes a 16-byte initialisation vector and pads the data to whole blocks
		writeNumber(encrypter != null && encrypter.getAlgorithm() == EncryptionAlgorithm.AES ? length + 32 - length % 16 : length);
	}

	// Encrypts the bytes of a string or a stream of the current object.
	private byte[] encrypt(byte[] data, int offset, int length) {
		byte[] plain = new byte[length];
		System.arraycopy(data, offset, plain, 0, length);
		encrypter.reset(objectNumber);
		return encrypter.encrypt(plain);
	}

	@Override
	public void writeStream(byte[] data, int length) {
		writeStream(data, 0, length);
	}

	@Override
	public DocumentResourceList getResources() {
		return resources;
	}

	@Override
	public int writeBeginObject() {
		objectOffsets.add(new Integer(bytesFlushed + bufferPos));
		writeIntDigits(objectNumber);
		write(textObjectBegin);
		needsSpace = false;
		return objectNumber;
	}

	@Override
	public void writeEndObject() {
		write(textObjectEnd);
		needsSpace = false;
		objectNumber++;
	}

	@Override
	public void writeDictionaryOpen() {
		writeAscii("<<");
		needsSpace = false;
	}

	@Override
	public void writeDictionaryClose() {
		writeAscii(">>");
		needsSpace = false;
	}

	@Override
	public void writeArrayOpen() {
		writeAscii("[");
		needsSpace = false;
	}

	@Override
	public void writeArrayClose() {
		writeAscii("]");
		needsSpace = false;
	}

	@Override
	public void writeName(String value) {
		writeAscii("/" + value);
		needsSpace = true;
	}

	@Override
	public void writeName(byte[] data) {
		ensureCapacity(1 + data.length);
		buffer[bufferPos++] = (byte) '/';
		System.arraycopy(data, 0, buffer, bufferPos, data.length);
		bufferPos += data.length;
		needsSpace = true;
	}

	@Override
	public void writeNumber(int n) {
		writeSeparator();
		writeAscii(Integer.toString(n));
		needsSpace = true;
	}

	@Override
	public void writeNumber(float data) {
		writeSeparator();
		// two decimals, as the content streams have them
		int n = (int) (100 * data);
		String s = (n < 0 ? "-" : "") + Math.abs(n) / 100;
		int fraction = Math.abs(n) % 100;
		if (fraction != 0) {
			s += fraction % 10 == 0 ? "." + fraction / 10 : (fraction < 10 ? ".0" : ".") + fraction;
		}
		writeAscii(s);
		needsSpace = true;
	}

	@Override
	public void writeNumber0() {
		writeNumber(0);
	}

	@Override
	public void writeReference(int n) {
		writeSeparator();
		writeIntDigits(n);
		write(textReferenceEnd);
		needsSpace = true;
	}

	@Override
	public void writeText(String text) {
		ensureCapacity(4 * text.length() + 4);
		writeAscii("(");
		boolean unicode = false;
		for (int i = 0; i < text.length(); i++) {
			if (encodeChar(text.charAt(i)) == 0) {
				unicode = true;
			}
		}
		if (encrypter != null) {
			byte[] bytes = unicode ? ("\ufeff" + text).getBytes(java.nio.charset.StandardCharsets.UTF_16BE) : new byte[text.length()];
			for (int i = 0; !unicode && i < text.length(); i++) {
				bytes[i] = encodeChar(text.charAt(i));
			}
			bytes = encrypt(bytes, 0, bytes.length);
			ensureCapacity(2 * bytes.length);
			for (int i = 0; i < bytes.length; i++) {
				writeEscapedByte(bytes[i]);
			}
		} else if (unicode) {
			// a character without a single-byte code switches the string to UTF-16 with a byte order mark
			writeEscapedByte((byte) 0xfe);
			writeEscapedByte((byte) 0xff);
			for (int i = 0; i < text.length(); i++) {
				writeEscapedByte((byte) (text.charAt(i) >> 8));
				writeEscapedByte((byte) text.charAt(i));
			}
		} else {
			for (int i = 0; i < text.length(); i++) {
				writeEscapedByte(encodeChar(text.charAt(i)));
			}
		}
		writeAscii(")");
		needsSpace = false;
	}

	@Override
	public void writeNumberColor(float data) {
		writeSeparator();
		writeAscii(new java.math.BigDecimal(data).setScale(5, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
		needsSpace = true;
	}

	@Override
	public void writeStream(byte[] data, int offset, int length) {
		if (encrypter != null) {
			data = encrypt(data, offset, length);
			offset = 0;
			length = data.length;
		}
		write(textStreamBegin);
		ensureCapacity(length);
		System.arraycopy(data, offset, buffer, bufferPos, length);
		bufferPos += length;
		write(textStreamEnd);
	}

	@Override
	public int writeStreamWithCompression(byte[] data, int length) {
		java.io.ByteArrayOutputStream compressed = new java.io.ByteArrayOutputStream(length / 2 + 16);
		java.util.zip.DeflaterOutputStream deflater = new java.util.zip.DeflaterOutputStream(compressed, getCompressor());
		try {
			deflater.write(data, 0, length);
			deflater.close();
		} catch (IOException exception) {
			throw new GeneratorException("Error compressing a stream: " + exception);
		}
		byte[] stream = compressed.toByteArray();
		if (encrypter != null) {
			stream = encrypt(stream, 0, stream.length);
		}
		write(textStreamBegin);
		write(stream);
		write(textStreamEnd);
		needsSpace = false;
		return stream.length;
	}

	@Override
	public void writeTextWithoutEncryption(byte[] bytes) {
		writeAscii("(");
		for (int i = 0; i < bytes.length; i++) {
			writeEscapedByte(bytes[i]);
		}
		writeAscii(")");
		needsSpace = false;
	}

	@Override
	public void writeEmbeddedObject(PdfObjectHolder object) {
		if (encrypter != null) {
			java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream(object.getLength());
			object.writeTo(data);
			writeStream(data.toByteArray(), 0, data.size());
			return;
		}
		write(textStreamBegin);
		flushBuffer();
		object.writeTo(out);
		bytesFlushed += object.getLength();
		write(textStreamEnd);
	}

	@Override
	public void write(byte[] data) {
		ensureCapacity(data.length);
		System.arraycopy(data, 0, buffer, bufferPos, data.length);
		bufferPos += data.length;
	}

	// the offset in the file of the next byte written
	@Override
	public int getPosition() {
		return bytesFlushed + bufferPos;
	}
}
