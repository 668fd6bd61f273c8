/*
 * Loads a Type 1 font from a program file and an AFM file, and writes it whole into the PDF in
 * WinAnsiEncoding. The constructor first splits the program into clear, binary and trailer parts
 * (readProgram). It then parses the name, bounding box and italic angle from the clear part, and
 * takes widths and vertical metrics from Type1FontParser2 plus the AFM glyph lines. draw then
 * writes four objects in a fixed order: the font dictionary, the descriptor, the compressed
 * program stream and its length.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Type 1 font read from its font program (.pfb, .pfa or .t1) and its metrics (.afm), embedded whole,
 * its text in WinAnsiEncoding.
 */
public class Type1Font extends Font {
	private static final byte[] text_Type1 = { 84, 121, 112, 101, 49 };
	private static final byte[] text_FontFile = { 70, 111, 110, 116, 70, 105, 108, 101 };
	private static final byte[] text_Length1 = { 76, 101, 110, 103, 116, 104, 49 };
	private static final byte[] text_Length2 = { 76, 101, 110, 103, 116, 104, 50 };
	private static final byte[] text_Length3 = { 76, 101, 110, 103, 116, 104, 51 };
	// The glyph names of the WinAnsiEncoding codes 128 to 255; the codes below are StandardEncoding's but 39 and 96.
	private static final String[] winAnsiNames = ("Euro - quotesinglbase florin quotedblbase ellipsis dagger daggerdbl circumflex perthousand Scaron guilsinglleft OE - Zcaron - "
		+ "- quoteleft quoteright quotedblleft quotedblright bullet endash emdash tilde trademark scaron guilsinglright oe - zcaron Ydieresis "
		+ "space exclamdown cent sterling currency yen brokenbar section dieresis copyright ordfeminine guillemotleft logicalnot hyphen registered macron "
		+ "degree plusminus twosuperior threesuperior acute mu paragraph periodcentered cedilla onesuperior ordmasculine guillemotright onequarter onehalf threequarters questiondown "
		+ "Agrave Aacute Acircumflex Atilde Adieresis Aring AE Ccedilla Egrave Eacute Ecircumflex Edieresis Igrave Iacute Icircumflex Idieresis "
		+ "Eth Ntilde Ograve Oacute Ocircumflex Otilde Odieresis multiply Oslash Ugrave Uacute Ucircumflex Udieresis Yacute Thorn germandbls "
		+ "agrave aacute acircumflex atilde adieresis aring ae ccedilla egrave eacute ecircumflex edieresis igrave iacute icircumflex idieresis "
		+ "eth ntilde ograve oacute ocircumflex otilde odieresis divide oslash ugrave uacute ucircumflex udieresis yacute thorn ydieresis").split(" ");

	private String name;
	/**
	 * Indexed by the byte code 0 to 255; starts as the parser's encoding widths, and the codes 39,
	 * 96 and 128 to 255 are then replaced by name lookup.
	 */
	private int[] widths;
	private short capHeight;
	private short ascender;
	private short descender;
	/**
	 * Integer parts of the /FontBBox numbers; index 1 serves as the fallback descender and index 3
	 * as the fallback ascender.
	 */
	private int[] boundingBox = new int[4];
	private float italicAngle;
	private byte[] program;
	/**
	 * Byte counts of the clear-text part, the binary part and the trailer, written as Length1 to
	 * Length3 of the font file stream.
	 */
	private int[] lengths = new int[3];

	public Type1Font(String fontFilePath, String metricsFilePath) {
		super(SingleByteEncoder.getWinAnsi());
		byte[] metrics;
		byte[] file;
		try {
			// Both files are read fully; a read failure becomes a GeneratorException carrying the
			// IOException text.
			metrics = Files.readAllBytes(Paths.get(metricsFilePath));
			file = Files.readAllBytes(Paths.get(fontFilePath));
		} catch (IOException e) {
			throw new GeneratorException("Cannot read the font: " + e);
		}
		// Must come before the parsing below, because it sets program and lengths[0], which bound
		// the clear text.
		readProgram(file);
		String clearText = new String(program, 0, lengths[0], StandardCharsets.ISO_8859_1);
		// Skips the 9 characters of "/FontName", trims, drops the leading slash of the name
		// literal and cuts at whitespace or a slash. For example, "/FontName /MyFont def" gives
		// "MyFont".
		name = clearText.substring(clearText.indexOf("/FontName") + 9).trim().substring(1).split("[\\s/]")[0];
		// For "/FontBBox {-10 -200 900 800} readonly def", the leading spaces and brace are
		// stripped and the rest is split on spaces, braces and brackets, giving -10, -200, 900 and
		// 800 as the first four parts.
		String[] box = clearText.substring(clearText.indexOf("/FontBBox") + 9).replaceAll("^[\\s{\\[]+", "").split("[\\s}\\]]+");
		for (int i = 0; i < 4; i++) {
			// Parses as float, then truncates toward zero, so "-10.7" becomes -10.
			boundingBox[i] = (int) Float.parseFloat(box[i]);
		}
		int angle = clearText.indexOf("/ItalicAngle");
		// When /ItalicAngle is absent, italicAngle keeps its default of 0. The 12 skipped
		// characters are the key itself.
		if (angle >= 0) {
			italicAngle = Float.parseFloat(clearText.substring(angle + 12).trim().split("\\s")[0]);
		}
		Type1FontParser2 parser = new Type1FontParser2(this, metrics, program);
		widths = parser.getEncoding();
		// the other codes take the widths of their glyphs by name
		Map<String, Integer> named = new HashMap<String, Integer>();
		// Collects every AFM "WX <width> ; N <name>" pair. For example, "WX 278 ; N quotesingle"
		// maps quotesingle to 278; if a name repeats, the later width wins.
		Matcher glyph = Pattern.compile("WX ([\\d.]+) ; N (\\S+)").matcher(new String(metrics, StandardCharsets.ISO_8859_1));
		while (glyph.find()) {
			named.put(glyph.group(2), (int) Float.parseFloat(glyph.group(1)));
		}
		widths[39] = named.getOrDefault("quotesingle", 0);
		widths[96] = named.getOrDefault("grave", 0);
		for (int code = 128; code < 256; code++) {
			// A name missing from the AFM gives width 0; this includes the "-" entries of the name
			// list unless the AFM names a glyph "-".
			widths[code] = named.getOrDefault(winAnsiNames[code - 128], 0);
		}
		capHeight = (short) parser.getLength1();
		// fonts whose metrics give no ascender or descender are laid out in their bounding box
		ascender = (short) (parser.getLength2() != 0 ? parser.getLength2() : boundingBox[3]);
		descender = (short) (parser.getLength3() != 0 ? parser.getLength3() : boundingBox[1]);
	}

	/** Gets a byte of a font file as a character code. */
	static int charCode(Type1Font font, byte b) {
		// Masks the sign, so the byte -56 becomes the code 200.
		return b & 0xff;
	}

	// Splits the program into its clear text, its encrypted part and its trailer (zeros and cleartomark).
	private void readProgram(byte[] file) {
		// A first byte of 0x80 marks the segmented PFB form; otherwise the file is treated as
		// plain text with an eexec section.
		if ((file[0] & 0xff) == 0x80) {
			// PFB: segments of clear text (1) and binary (2) data, each with its length
			byte[] data = new byte[file.length];
			int size = 0;
			int position = 0;
			// Each segment header is 0x80, a type byte and a little-endian 4-byte length; type 3
			// ends the file. For example, the length bytes 0x10 0x27 0 0 give 10000.
			while (position + 6 <= file.length && file[position + 1] != 3) {
				int length = (file[position + 2] & 0xff) | (file[position + 3] & 0xff) << 8 | (file[position + 4] & 0xff) << 16 | (file[position + 5] & 0xff) << 24;
				System.arraycopy(file, position + 6, data, size, length);
				// Binary segments (type 2) add to lengths[1]. Text before any data adds to
				// lengths[0], and text after data adds to lengths[2].
				lengths[file[position + 1] == 2 ? 1 : size == 0 ? 0 : 2] += length;
				size += length;
				position += 6 + length;
			}
			// data was sized to the whole file, so it is cut to the bytes actually copied.
			program = new byte[size];
			System.arraycopy(data, 0, program, 0, size);
			return;
		}
		program = file;
		String text = new String(file, StandardCharsets.ISO_8859_1);
		int eexec = text.indexOf("eexec");
		if (eexec < 0) {
			throw new GeneratorException("The file is not a Type 1 font program.");
		}
		// Binary data starts after "eexec" and any following CR, LF or space bytes; these bytes
		// stay in the clear part counted by lengths[0].
		int binary = eexec + 5;
		while (file[binary] == '\r' || file[binary] == '\n' || file[binary] == ' ') {
			binary++;
		}
		int trailer = text.lastIndexOf("cleartomark");
		// Walks back from the last "cleartomark" over '0' characters and whitespace or control
		// bytes, so the run of zeros before it belongs to the trailer and not to the binary part.
		while (trailer > binary && (text.charAt(trailer - 1) == '0' || text.charAt(trailer - 1) <= ' ')) {
			trailer--;
		}
		lengths[0] = binary;
		lengths[1] = trailer - binary;
		lengths[2] = file.length - trailer;
	}

	@Override
	public int getGlyphWidth(char c) {
		// encode returns a signed byte, and the mask turns it into an index from 0 to 255. A
		// character the encoding lacks encodes as 0, giving widths[0].
		return widths[((SingleByteEncoder) getEncoder()).encode(c) & 0xff];
	}

	@Override
	public short getAscender() {
		return ascender;
	}

	@Override
	public short getDescender() {
		return descender;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The font, its descriptor, the font program and its length. */
	@Override
	public int getRequiredPdfObjects() {
		// Matches the four writeBeginObject calls in draw; the count must change if draw writes
		// more or fewer objects.
		return 4;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Font);
		writer.writeName(text_SubType);
		writer.writeName(text_Type1);
		writer.writeName(text_BaseFont);
		writer.writeName(name);
		writer.writeName(text_FirstChar);
		// FirstChar 32 and LastChar 255 fix the Widths array at 224 entries, which the loop below
		// writes for codes 32 to 255.
		writer.writeNumber(32);
		writer.writeName(text_LastChar);
		writer.writeNumber(255);
		writer.writeName(text_Widths);
		writer.writeArrayOpen();
		for (int code = 32; code < 256; code++) {
			writer.writeNumber(widths[code]);
		}
		writer.writeArrayClose();
		getEncoder().drawEncoding(writer);
		writer.writeName(text_FontDescriptor);
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_FontDescriptor);
		writer.writeName(text_FontName);
		writer.writeName(name);
		writer.writeName(text_Flags);
		// Flag value 32 is the PDF Nonsymbolic bit, matching the Latin WinAnsi encoding written
		// above.
		writer.writeNumber(32);
		writer.writeName(text_FontBBox);
		writer.writeArrayOpen();
		for (int i = 0; i < 4; i++) {
			writer.writeNumber(boundingBox[i]);
		}
		writer.writeArrayClose();
		writer.writeName(text_ItalicAngle);
		writer.writeNumber(italicAngle);
		writer.writeName(text_Ascent);
		writer.writeNumber(ascender);
		writer.writeName(text_Descent);
		writer.writeNumber(descender);
		writer.writeName(text_CapHeight);
		writer.writeNumber(capHeight);
		writer.writeName(text_StemV);
		writer.writeNumber0();
		writer.writeName(text_FontFile);
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(getTextLength());
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeName(getTextFilter());
		writer.writeName(getTextFlateDecode());
		writer.writeName(text_Length1);
		writer.writeNumber(lengths[0]);
		writer.writeName(text_Length2);
		writer.writeNumber(lengths[1]);
		writer.writeName(text_Length3);
		writer.writeNumber(lengths[2]);
		writer.writeDictionaryClose();
		// The program is compressed while it is written, so its length is only known afterwards;
		// it goes into the fourth object, which the stream's Length entry refers to.
		int length = writer.writeStreamWithCompression(program, program.length);
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeStreamLength(length);
		writer.writeEndObject();
	}
}
