package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.EmptyDocumentException;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PageList;
import com.dravomex.dynamicpdf.Security;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.xml.sax.SAXException;

/**
 * Builds a PDF document and writes it to an output stream. The PdfObjectWriter includes all the logic for building and rendering objects of a PDF file.
 * Its <strong>draw()</strong> method draws all of the pages of the Document to the OutputStream object.
 */
public class PdfObjectWriter extends DocumentWriter {

	private static final String[] strings;

	static {
		String[] values = new String[8];
		int start2 = -1;
		int index = 0;
		char length = '\u0014';
		int start = -1;
		int next;
		while (true) {
			start++;
			int end = length + start;
			String value = decode(6,
					toChars("kUe^e\\'\u001b[wOeZ2\u001bFcU\"P\u001axUlU*AtX[oK7P'H\u0014c\u001b6A&^Uo\u0001e\u001dxUlU*AtLFkO \u0015 SQ\"k\u0001stTAvK0An\u001b\u0016uUo^e[!VVgIeA;T\u0014nZ7R1\u0015\u0003\u007fdD/z\u0014lN(W1I\u0014kHeA;T\u0014nZ7R1\u001b@m\u001b'PtLFkO1P:\u001b]l\u001b1]1\u001bdF}k"
					.substring(start, end)));
			next = index + 1;
			values[index] = value;
			if (end >= 152) {
				break;
			}
			length = "kUe^e\\'\u001b[wOeZ2\u001bFcU\"P\u001axUlU*AtX[oK7P'H\u0014c\u001b6A&^Uo\u0001e\u001dxUlU*AtLFkO \u0015 SQ\"k\u0001stTAvK0An\u001b\u0016uUo^e[!VVgIeA;T\u0014nZ7R1\u0015\u0003\u007fdD/z\u0014lN(W1I\u0014kHeA;T\u0014nZ7R1\u001b@m\u001b'PtLFkO1P:\u001b]l\u001b1]1\u001bdF}k"
					.charAt(end);
			start = end;
			index = next;
		}
		char length2 = '\u0016';
		while (true) {
			start2++;
			int end = length2 + start2;
			String value = decode(102,
					toChars("\u001f;\u0001.H0Z/t\n:VuZ4t\u0012:B0Gu\u001f\u0018;\u00177AuZ4 B,W<@>t\u00164\u0005!\\>t\u0011/W0U6nB"
					.substring(start2, end)));
			int following = next + 1;
			values[next] = value;
			if (end >= 54) {
				break;
			}
			length2 = "\u001f;\u0001.H0Z/t\n:VuZ4t\u0012:B0Gu\u001f\u0018;\u00177AuZ4 B,W<@>t\u00164\u0005!\\>t\u0011/W0U6nB"
					.charAt(end);
			next = following;
			start2 = end;
		}
		strings = values;
	}

	public PdfObjectWriter(OutputStream stream, Document document) {
		super(document);
		this.out = stream;
		this.security = document.getSecurity();
	}

	int bufferPos;

	int bytesFlushed = 0;

	int objectNumber = 1;

	private int xrefOffset = 0;

	private ArrayList objectOffsets = new ArrayList();

	boolean needsSpace = false;

	private String idSeed = strings[4] + System.currentTimeMillis();
	private byte[] idBytes = this.idSeed.getBytes();

	byte[] buffer = new byte[1024];

	OutputStream out;

	private int firstPageObject;

	private DocumentResourceList resources;

	Security security;

	Encrypter encrypter;

	private static String decode(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int mask;
			switch (i % 7) {
				case 1:
					mask = 50;
					break;
				case 2:
					mask = 4;
					break;
				case 4:
					mask = 67;
					break;
				case 5:
					mask = 51;
					break;
				case 6:
					mask = 82;
					break;
				default:
					mask = 61;
			}
			chars[i] = (char)(c ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			int v = 0x52;
			chars[0] = (char)(chars[0] ^ v);
		}
		return chars;
	}

	private byte[] toBytes(String value) {
		int len = value.length();
		byte[] buffer = new byte[len];
		for(int i=0; i<len; i++) {
			buffer[i] = (byte)(value.charAt(i));
		}
		return buffer;
	}

	void ensureCapacity(int extra) {
		if (this.bufferPos + extra > this.buffer.length) {
			flushBuffer();
			if (extra > this.buffer.length) {
				this.buffer = new byte[extra];
			}
		}
	}

	private void writeAsciiString(String value) {
		this.ensureCapacity(value.length());
		for(int i=0; i<value.length(); i++) {
			this.buffer[this.bufferPos++] = (byte)value.charAt(i);
		}
	}

	@Override
	public void writeByte(byte data) {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)data;
	}

	private static int toUnsigned(byte v) {
		int i = v;
		if (i < 0) {
			i+= 256;
		}
		return i;
	}

	private void writeHexDigit(byte bdigit) {
		int digit = toUnsigned(bdigit);
		if (digit < 10) {
			this.buffer[this.bufferPos++] = (byte)('0' + (byte)digit);
		} else {
			this.buffer[this.bufferPos++] = (byte)('a' + ((byte)digit) - 10);
		}
	}

	private void writeHexByte(byte v) {
		int unsigned = toUnsigned(v);
		this.writeHexDigit((byte)(unsigned/16));
		this.writeHexDigit((byte)(unsigned%16));
	}

	private void writeHexString(byte[] data) {
		this.ensureCapacity(2 * data.length + 2);
		this.buffer[this.bufferPos++] = (byte)'<';
		for(int i=0; i<data.length; i++) {
			this.writeHexByte(data[i]);
		}
		this.buffer[this.bufferPos++] = (byte)'>';
		this.needsSpace = false;
	}

	@Override
	public void writeInteger(int value) {
		this.writeNumber(value);
	}

	@Override
	public void writeEmbeddedObject(ContentSegment object) {
		this.ensureCapacity(7);
		System.arraycopy(textStreamBegin, 0, this.buffer, this.bufferPos, textStreamBegin.length);
		this.bufferPos += 7;
		this.flushBuffer();
		object.writeTo(this.out);
		this.bytesFlushed += object.getLength();
		System.arraycopy(textStreamEnd, 0, this.buffer, 0, textStreamEnd.length);
		this.bufferPos = 10;
	}

	public void writeEscapedByte(byte b) {
		switch(b) {
			case 40:
			case 41:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = b;
				break;
			case '\\':
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'\\';
				break;
			case 8:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'b';
				break;
			case 9:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'t';
				break;
			case 10:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'n';
				break;
			case 12:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'f';
				break;
			case 13:
				this.buffer[this.bufferPos++] = (byte)'\\';
				this.buffer[this.bufferPos++] = (byte)'r';
				break;
			default:
				this.buffer[this.bufferPos++] = b;

		}
	}

	private void writeEscapedString(String value) {
		this.ensureCapacity(2 * value.length());
		for(int i=0; i<value.length(); i++) {
			byte b = (byte)value.charAt(i);
			switch(b) {
				case 40:
				case 41:
					this.buffer[this.bufferPos++] = (byte)'\\';
					this.buffer[this.bufferPos++] = b;
					break;
				case '\r':
					this.buffer[this.bufferPos++] = (byte)'\\';
					this.buffer[this.bufferPos++] = (byte)'r';
					break;
				case '\\':
					this.buffer[this.bufferPos++] = (byte)'\\';
					this.buffer[this.bufferPos++] = (byte)'\\';
					break;
				default:
					this.buffer[this.bufferPos++] = b;

			}
		}
	}

	@Override
	public void writeString(String value) {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'(';
		this.writeEscapedString(value);
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = true;
	}

	@Override
	public void writeStringBytes(byte[] data) {
		this.ensureCapacity(data.length + 2);
		this.buffer[this.bufferPos++] = (byte)'(';
		System.arraycopy(data, 0, this.buffer, this.bufferPos, data.length);
		this.bufferPos += data.length;
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = true;
	}

	@Override
	public void writeBytes(byte[] data, int length) {
		this.writeBytesRange(data, 0, length);
	}

	@Override
	public void writeBytesRange(byte[] data, int offset, int length) {
		this.ensureCapacity(7);
		System.arraycopy(textStreamBegin, 0, this.buffer, this.bufferPos, textStreamBegin.length);
		this.bufferPos += 7;
		this.flushBuffer();
		this.write(data, offset, length);
		this.ensureCapacity(10);
		System.arraycopy(textStreamEnd, 0, this.buffer, this.bufferPos, textStreamEnd.length);
		this.bufferPos += 10;
	}

	@Override
	public void writeUnicodeString(byte[] data, boolean includeZeros) {
		this.ensureCapacity(4 * data.length + 4);
		this.buffer[this.bufferPos++] = (byte)'(';
		this.buffer[this.bufferPos++] = (byte)0xfe;
		this.buffer[this.bufferPos++] = (byte)0xff;
		for(int i=0; i<data.length; i++) {
			this.writeEscapedByte((byte)0);
			this.writeEscapedByte(data[i]);
		}
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = false;
	}

	@Override
	public void writeTrue() {
		this.ensureCapacity(4);
		this.buffer[this.bufferPos++] = (byte)'t';
		this.buffer[this.bufferPos++] = (byte)'r';
		this.buffer[this.bufferPos++] = (byte)'u';
		this.buffer[this.bufferPos++] = (byte)'e';
	}

	@Override
	public void writeEncryptedBytes(byte[] data, int length) {
		this.writeEncryptedBytesRange(data, 0, length);
	}

	@Override
	public void writeEncryptedBytesRange(byte[] data, int offset, int length) {
		this.ensureCapacity(7);
		System.arraycopy(textStreamBegin, 0, this.buffer, this.bufferPos, textStreamBegin.length);
		this.bufferPos += 7;
		this.flushBuffer();
		this.encrypter.reset(this.objectNumber);
		this.encrypter.encrypt(this.out, data, offset, length);
		int remaining = 16 - (length%16);
		this.bytesFlushed += 16 + length + remaining;
		this.ensureCapacity(10);
		System.arraycopy(textStreamEnd, 0, this.buffer, this.bufferPos, textStreamEnd.length);
		this.bufferPos += 10;
	}

	private void writePages(int firstObjectNumber) {
		boolean sectioned = this.getDocument().getSections().getCount() != 0;

		int sectionPageCount = 2;
		if (this.getDocument().getPages().size() > 16) {
			sectionPageCount = 3;
		}

		int pageNumber = 1;
		for(int i=0; i<this.getDocument().getPages().size(); i++) {

			if (sectioned && this.isSectionStart(i)) {
				pageNumber = this.getCurrentSection().getStartingPageNumber();
			}

			this.getDocument().getPages().getPage(i).setFirstObjectNumber(this.objectNumber);
			this.getDocument().getPages().getPage(i).drawPage(this, sectionPageCount, i + 1, pageNumber);
			pageNumber++;
			if ((i+1) % 16 == 0) {
				sectionPageCount++;
			}
		}
	}

	private void writeFixedWidthInt(int n) {
		this.ensureCapacity(10);
		int i = 1000000000;
		while (i >= 1) {
			byte b = (byte)(n/i);
			this.buffer[this.bufferPos++] = (byte)(b+'0');
			n -= b*i;
			i/=10;
		}
		this.write(text__00000_n_);
	}

	private void writeIntDigits(int n) {
		this.ensureCapacity(10);
		int i;
		boolean writtenDigit = false;
		if (n < 10) i = 1;
		else if (n < 100) i = 10;
		else if (n < 1000) i = 100;
		else if (n < 10000) i = 1000;
		else if (n < 1000000) i = 100000;
		else i = 1000000000;
		while (i >= 1) {
			byte b = (byte)(n/i);
			if (writtenDigit || (b > 0)) {
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
			}
			n -= b*i;
			i/=10;
		}
	}

	private void writeSpace() {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)' ';
	}

	@Override
	public void writeArrayClose() {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)']';
		this.needsSpace = false;
	}

	@Override
	public void writeArrayOpen() {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'[';
		this.needsSpace = false;
	}

	@Override
	public int writeBeginObject() {
		this.objectOffsets.add(new Integer(this.bytesFlushed + this.bufferPos));
		this.ensureCapacity(17);
		this.writeIntDigits(this.objectNumber);
		System.arraycopy(textObjectBegin, 0, this.buffer, this.bufferPos, textObjectBegin.length);
		this.bufferPos += 7;
		this.needsSpace = false;
		return this.objectNumber;
	}

	@Override
	public void writeBoolean(boolean data) {
		this.writeSeparator();
		if (data) {
			this.ensureCapacity(4);
			System.arraycopy(text_true, 0, this.buffer, this.bufferPos, text_true.length);
			this.bufferPos += 4;
		} else {
			this.ensureCapacity(5);
			System.arraycopy(text_false, 0, this.buffer, this.bufferPos, text_false.length);
			this.bufferPos += 5;
		}
		this.needsSpace = true;
	}

	@Override
	public void writeDictionaryClose() {
		this.ensureCapacity(2);
		this.buffer[this.bufferPos++] = (byte)'>';
		this.buffer[this.bufferPos++] = (byte)'>';
		this.needsSpace = false;
	}

	@Override
	public void writeDictionaryOpen() {
		this.ensureCapacity(2);
		this.buffer[this.bufferPos++] = (byte)'<';
		this.buffer[this.bufferPos++] = (byte)'<';
		this.needsSpace = false;
	}

	@Override
	public void writeEndObject() {
		this.ensureCapacity(8);
		System.arraycopy(textObjectEnd, 0, this.buffer, this.bufferPos, textObjectEnd.length);
		this.bufferPos += 8;
		this.needsSpace = false;
		this.objectNumber++;
	}

	@Override
	public void writeName(byte nameCode) {
		this.ensureCapacity(2);
		this.buffer[this.bufferPos++] = (byte)'/';
		this.buffer[this.bufferPos++] = (byte)nameCode;
		this.needsSpace = true;
	}

	@Override
	public void writeName(byte nameCode, int number) {
		this.ensureCapacity(12);
		this.buffer[this.bufferPos++] = (byte)'/';
		this.buffer[this.bufferPos++] = (byte)nameCode;
		if (number < 100000000) {
			int i = 10000000;
			boolean writtenDigit = false;
			while (i >= 1) {
				byte b = (byte)(number/i);
				if (writtenDigit || (b > 0)) {
					this.buffer[this.bufferPos++] = (byte)(b+'0');
					writtenDigit = true;
				}
				number -= b*i;
				i/=10;
			}
			if (!writtenDigit) {
				this.buffer[this.bufferPos++] = (byte)'0';
			}
			this.needsSpace = true;
		} else {
			throw new GeneratorException(strings[3]);
		}
	}

	@Override
	public void writeName(String value) {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'/';
		this.writeAsciiString(value);
		this.needsSpace = true;
	}

	@Override
	public void writeName(byte[] first, String second) {
		this.ensureCapacity(1 + first.length);
		this.buffer[this.bufferPos++] = (byte)'/';
		System.arraycopy(first, 0, this.buffer, this.bufferPos, first.length);
		this.bufferPos += first.length;
		this.writeAsciiString(second);
		this.needsSpace = true;
	}

	@Override
	public void writeNull() {
		this.writeSeparator();
		this.ensureCapacity(4);
		System.arraycopy(text_null, 0, this.buffer, this.bufferPos, text_null.length);
		this.bufferPos += 4;
		this.needsSpace = true;
	}

	@Override
	public void writeName(byte[] data, int startPos, int length) {
		this.write(data, startPos, length);
		this.needsSpace = true;
	}

	@Override
	public void writeName(byte[] data) {
		this.ensureCapacity(1 + data.length);
		this.buffer[this.bufferPos++] = (byte)'/';
		System.arraycopy(data, 0, this.buffer, this.bufferPos, data.length);
		this.bufferPos += data.length;
		this.needsSpace = true;
	}

	@Override
	public void writeNumber(byte[] data, int startPos, int length) {
		this.writeSeparator();
		this.write(data, startPos, length);
		this.needsSpace = true;
	}

	@Override
	public void writeNumber(float data) {
		this.writeSeparator();
		this.ensureCapacity(10);
		int n = (int)(100 * data);
		if (n < 0) {
			n = -n;
			this.buffer[this.bufferPos++] = (byte)'-';
		}
		int i;
		boolean writtenDigit = false;
		if (n < 10) i = 10;
		else if (n < 100) i = 10;
		else if (n < 1000) i = 100;
		else if (n < 10000) i = 1000;
		else if (n < 100000) i = 10000;
		else if (n < 1000000) i = 100000;
		else if (n < 10000000) i = 1000000;
		else if (n < 100000000) i = 10000000;
		else if (n < 1000000000) i = 100000000;
		else throw new GeneratorException(strings[5]);
		while (i >= 100) {
			byte b = (byte)(n/i);
			if (writtenDigit || (b > 0)) {
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
			}
			n -= b*i;
			i/=10;
		}
		if (n > 0) {
			this.buffer[this.bufferPos++] = (byte)'.';
		}
		while (n > 0) {
			byte b = (byte)(n/i);
			this.buffer[this.bufferPos++] = (byte)(b+'0');
			writtenDigit = true;
			n -= b*i;
			i/=10;
		}
		if (!writtenDigit) {
			this.buffer[this.bufferPos++] = (byte)'0';
		}
		this.needsSpace = true;
	}

	@Override
	public void writeNumber(int n) {
		this.writeSeparator();
		this.ensureCapacity(11);
		if (n < 0) {
			n = -n;
			this.buffer[this.bufferPos++] = (byte)'-';
		}
		int i;
		boolean writtenDigit = false;
		if (n < 10) i = 1;
		else if (n < 100) i = 10;
		else if (n < 1000) i = 100;
		else if (n < 10000) i = 1000;
		else if (n < 1000000) i = 100000;
		else i = 1000000000;
		while (i >= 1) {
			byte b = (byte)(n/i);
			if (writtenDigit || (b > 0)) {
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
			}
			n -= b*i;
			i/=10;
		}
		if (!writtenDigit) {
			this.buffer[this.bufferPos++] = (byte)'0';
		}
		this.needsSpace = true;
	}

	@Override
	public void writeNumber(short data) {
		int n = data;
		this.writeSeparator();
		this.ensureCapacity(11);
		if (n < 0) {
			n = -n;
			this.buffer[this.bufferPos++] = (byte)'-';
		}
		int i;
		boolean writtenDigit = false;
		if (n < 10) i = 1;
		else if (n < 100) i = 10;
		else if (n < 1000) i = 100;
		else if (n < 10000) i = 1000;
		else i = 10000;
		while (i >= 1) {
			byte b = (byte)(n/i);
			if (writtenDigit || (b > 0)) {
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
			}
			n -= b*i;
			i/=10;
		}
		if (!writtenDigit) {
			this.buffer[this.bufferPos++] = (byte)'0';
		}
		this.needsSpace = true;
	}

	@Override
	public void writeNumberNeg1() {
		this.writeSeparator();
		this.ensureCapacity(2);
		this.buffer[this.bufferPos++] = (byte)'-';
		this.buffer[this.bufferPos++] = (byte)'1';
		this.needsSpace = true;
	}

	@Override
	public void writeNumber0() {
		this.writeSeparator();
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'0';
		this.needsSpace = true;
	}

	@Override
	public void writeNumber1() {
		this.writeSeparator();
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'1';
		this.needsSpace = true;
	}

	@Override
	public void writeNumberColor(float data) {
		this.writeSeparator();
		int n = (int)(10000 * data);
		this.ensureCapacity(5);
		if (n <= 0) {
			this.buffer[this.bufferPos++] = (byte)'0';
		} else if (n >= 10000) {
			this.buffer[this.bufferPos++] = (byte)'1';
		} else {
			int i = 1000;
			boolean writtenDigit = false;
			this.buffer[this.bufferPos++] = (byte)'.';
			while (n > 0) {
				byte b = (byte)(n/i);
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
				n -= b*i;
				i/=10;
			}
			if (!writtenDigit) {
				this.buffer[this.bufferPos - 1] = (byte)'0';
			}
		}
		this.needsSpace = true;
	}

	@Override
	public void writeReference(int n) {
		this.writeSeparator();
		this.ensureCapacity(18);
		int i;
		boolean writtenDigit = false;
		if (n < 10) i = 1;
		else if (n < 100) i = 10;
		else if (n < 1000) i = 100;
		else if (n < 10000) i = 1000;
		else if (n < 100000) i = 10000;
		else if (n < 1000000) i = 100000;
		else i = 1000000000;
		while (i >= 1) {
			byte b = (byte)(n/i);
			if (writtenDigit || (b > 0)) {
				this.buffer[this.bufferPos++] = (byte)(b+'0');
				writtenDigit = true;
			}
			n -= b*i;
			i/=10;
		}
		if (!writtenDigit) {
			this.buffer[this.bufferPos++] = (byte)'0';
		}
		System.arraycopy(textReferenceEnd, 0, this.buffer, this.bufferPos, textReferenceEnd.length);
		this.bufferPos += 4;
		this.needsSpace = true;
	}

	@Override
	public void writeReferenceShallow(int n) {
		this.writeReference(n);
	}

	@Override
	public void writeText(String text) {
		this.ensureCapacity(4 * text.length() + 4);
		this.buffer[this.bufferPos++] = (byte)'(';
		int bufferPosStart = this.bufferPos;
		boolean unicode = false;
		for(int i=0; i<text.length(); i++) {
			byte b = this.encodeChar(text.charAt(i));
			if (b == 0) {
				unicode = true;
				break;
			}
			this.writeEscapedByte(b);
		}
		// A character without a single-byte encoding switches the whole string to UTF-16 with a byte order mark
		if (unicode) {
			this.bufferPos = bufferPosStart;
			this.buffer[this.bufferPos++] = (byte)0xfe;
			this.buffer[this.bufferPos++] = (byte)0xff;
			for(int i=0; i<text.length(); i++) {
				this.writeEscapedByte((byte)(text.charAt(i) >> 8));
				this.writeEscapedByte((byte)(text.charAt(i)));
			}
		}
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = false;
	}

	@Override
	public void writeText(byte[] bytes) {
		this.ensureCapacity(2 + 2 * bytes.length);
		this.buffer[this.bufferPos++] = (byte)'(';
		for(int i=0; i<bytes.length; i++) {
			byte b = (byte)bytes[i];
			this.writeEscapedByte(b);
		}
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = false;
	}

	@Override
	public void writeTextRawWithoutEncryption(byte[] bytes, int startPos, int length) {
		this.write(bytes, startPos, length);
		this.needsSpace = false;
	}

	@Override
	public void writeTextWithoutEncryption(byte[] bytes) {
		this.ensureCapacity(2 * bytes.length + 2);
		this.buffer[this.bufferPos++] = (byte)'(';
		for(int i=0; i<bytes.length; i++) {
			byte b = (byte)(bytes[i]);
			this.writeEscapedByte(b);
		}
		this.buffer[this.bufferPos++] = (byte)')';
		this.needsSpace = false;
	}

	@Override
	public int writeStreamWithCompression(byte[] data, int length) {
		this.ensureCapacity(7);
		System.arraycopy(textStreamBegin, 0, this.buffer, this.bufferPos, textStreamBegin.length);
		this.bufferPos += 7;
		this.flushBuffer();

		Deflater compressedStream = new Deflater();
		compressedStream.setInput(data, 0, length);

		DeflaterOutputStream deflaterStream = new DeflaterOutputStream(this.out, compressedStream);
		try {
			deflaterStream.finish();
		} catch (IOException exception) {
			throw new GeneratorException(strings[1] + exception);
		}

		int totalOut = compressedStream.getTotalOut();
		this.bytesFlushed += totalOut;
		System.arraycopy(textStreamEnd, 0, this.buffer, 0, textStreamEnd.length);
		this.bufferPos = 10;
		return totalOut;
	}

	@Override
	public void writeStream(byte[] data, int length) {
		this.writeStream(data, 0, length);
	}

	@Override
	public void writeStream(byte[] data, int offset, int length) {
		this.ensureCapacity(7);
		System.arraycopy(textStreamBegin, 0, this.buffer, this.bufferPos, textStreamBegin.length);
		this.bufferPos += 7;
		this.flushBuffer();
		this.write(data, offset, length);
		this.ensureCapacity(10);
		System.arraycopy(textStreamEnd, 0, this.buffer, this.bufferPos, textStreamEnd.length);
		this.bufferPos += 10;
	}

	private void writeSeparator() {
		if (this.needsSpace) {
			this.writeSpace();
		}
	}

	private void writeNewline() {
		this.ensureCapacity(1);
		this.buffer[this.bufferPos++] = (byte)'\n';
	}

	private void writeXref() {
		this.xrefOffset = this.bytesFlushed + this.bufferPos;
		this.write(textXref);
		this.writeIntDigits(this.objectNumber);
		this.write(textXrefFreeEntry);
		for(int i=0; i<this.objectOffsets.size(); i++) {
			int offset = ((Integer)this.objectOffsets.get(i)).intValue();
			this.writeFixedWidthInt(offset);
		}
	}

	private void writeSecurityObject() {
		if (this.security != null) {
			int objectNumber = this.writeBeginObject();
			this.setSecurityObjectNumber(objectNumber);
			this.security.draw(this, this.encrypter);
			this.writeEndObject();
		}
	}

	private void writeTrailer() {
		this.write(textTrailer);
		this.writeDictionaryOpen();
		this.writeName(nameSize);
		this.writeNumber(this.getObjectNumber(0));
		this.writeName(nameRoot);
		this.writeReference(this.getCatalogObjectNumber());
		this.writeName(nameInfo);
		this.writeReference(1);
		if (this.security != null) {
			this.writeName(nameEncrypt);
			this.writeReference(this.getSecurityObjectNumber());
		}
		this.writeName(nameId);
		this.writeArrayOpen();
		this.writeHexString(this.idBytes);
		this.writeHexString(this.idBytes);
		this.writeArrayClose();
		this.writeDictionaryClose();
		this.write(textStartXref);
		this.writeNumber(this.xrefOffset);
		this.write(textEndOfFile);
		this.flushBuffer();
	}

	@Override
	public void draw() throws ParseException, SAXException {
		if (this.security != null) {
			this.getDocument().requireLicense(3);
			this.encrypter = this.security.getEncrypter(this.idBytes);
		}
		PageList pages = this.getDocument().getPages();
		this.firstPageObject = pages.getPageTreeNodeCount() + 2;
		for(int i=0; i<pages.size(); i++) {
			if (pages.getPage(i).getPreparer() != null) {
				this.preparePage(pages.getPage(i), this.firstPageObject + i);
			}
		}
		switch(this.getDocument().getPdfVersion().getValue()) {
			case 15:
				write(text_pdf_1_5_header);
				break;
			case 16:
				write(text_pdf_1_6_header);
				break;
			case 14:
				write(text_pdf_1_4_header);
				break;
			case 17:
				write(text_pdf_1_7_header);
				break;
			case 13:
				write(text_pdf_1_3_header);
				break;
			default:
				write(text_pdf_1_4_header);

		}
		this.getDocument().drawBeforePages(this);

		int firstObjectNumber = this.firstPageObject + this.getDocument().getPages().size() + 1;

		if (this.getDocument().getOptimization() != null) {
			this.getDocument().requireLicense(3);
			this.resources = new DeduplicatingResourceList(firstObjectNumber);
		} else {
			this.resources = new DocumentResourceList(firstObjectNumber);
		}
		pages.drawPageTree(this, this.firstPageObject, firstObjectNumber - 2);

		this.writePages(firstObjectNumber);

		this.resources.complete();

		this.setObjectNumberAfterPages(this.objectNumber);

		this.getDocument().drawAfterPages(this);

		this.writeResources(this.resources);
		this.resources.draw(this);

		this.writeSecurityObject();

		this.writeXref();
		this.writeTrailer();
	}

	@Override
	public int getObjectNumber() {
		return this.objectNumber;
	}

	@Override
	public int getObjectNumber(int objectNumber) {
		return this.objectNumber + objectNumber;
	}

	@Override
	public int getPageObject(int page) {
		if ((page > this.getDocument().getPages().size()) || (page < 1)) {
			if (this.getDocument().getPages().size() > 0) {
				throw new GeneratorException(strings[0]);
			} else {
				throw new EmptyDocumentException(strings[6]);
			}
		}
		return this.firstPageObject + (page-1);
	}

	@Override
	public DocumentResourceList getResources() {
		return this.resources;
	}

	@Override
	public void flush() {
		this.flushBuffer();
	}

	void flushBuffer() {
		this.bytesFlushed += this.bufferPos;
		try {
			this.out.write(this.buffer, 0, this.bufferPos);
		} catch (IOException exception) {
			throw new GeneratorException(strings[2] + exception);
		}
		this.bufferPos = 0;
	}

	@Override
	public int getOffset() {
		int offset = this.bufferPos;
		if (this.out != null) {
			offset += this.bytesFlushed;
		}
		return offset;
	}

	@Override
	public int getRevision() {
		return 2;
	}

	@Override
	public void write(byte[] data) {
		if (data.length > 256) {
			this.flushBuffer();
			this.bytesFlushed += data.length;
			try {
				this.out.write(data, 0, data.length);
			} catch (IOException exception) {
				throw new GeneratorException(strings[2] + exception);
			}
		} else {
			this.ensureCapacity(data.length);
			System.arraycopy(data, 0, this.buffer, this.bufferPos, data.length);
			this.bufferPos += data.length;
		}
	}

	@Override
	public void write(byte[] data, int length) {
		if (length > 256) {
			this.flushBuffer();
			this.bytesFlushed += length;
			try {
				this.out.write(data, 0, length);
			} catch (IOException exception) {
				throw new GeneratorException(strings[7] + exception);
			}
		} else {
			this.ensureCapacity(length);
			System.arraycopy(data, 0, this.buffer, this.bufferPos, length);
			this.bufferPos += length;
		}
	}

	@Override
	public void write(byte[] data, int offset, int length) {
		if (length > 256) {
			this.flushBuffer();
			this.bytesFlushed += length;
			try {
				this.out.write(data, offset, length);
			} catch (IOException exception) {
				throw new GeneratorException(strings[2] + exception);
			}
		} else {
			this.ensureCapacity(length);
			System.arraycopy(data, offset, this.buffer, this.bufferPos, length);
			this.bufferPos += length;
		}
	}


	@Override
	public OutputStream getOutput() {
		return this.out;
	}

	// the offset in the file of the next byte written
	@Override
	public int getPosition() {
		return this.bytesFlushed + this.bufferPos;
	}

	// the document's file identifier (ID), which its encryption key derives from
	byte[] getIdBytes() {
		return idBytes;
	}
}
