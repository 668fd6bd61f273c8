package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.junit.Test;

/** The text of an imported page's strings read in their fonts: a Type0 font's ToUnicode CMap, a simple font's /Differences. */
public class FontResolverTest {
	private static PageMergeSettings text(String data, boolean literal) {
		PageMergeSettings text = new PageMergeSettings();
		text.setData(data.getBytes(StandardCharsets.ISO_8859_1));
		text.setEnabled(literal);
		return text;
	}

	@Test
	public void decodesStringsInTheirFonts() throws Throwable {
		byte[] pdf;
		String codes = "";
		String literal = "";
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage();
			doc.addPage(page);
			page.setResources(new PDResources());
			PDType0Font type0 = PDType0Font.load(doc,
					PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf"));
			COSName f1 = page.getResources().add(type0);
			try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
				content.beginText();
				content.setFont(type0, 12);
				content.showText("Hé€");
				content.endText();
			}
			for (byte b : type0.encode("Hé€")) {
				codes += String.format("%02X", b & 0xFF);
				literal += String.format("\\%03o", b & 0xFF);
			}
			COSArray differences = new COSArray();
			differences.add(COSInteger.get(65));
			differences.add(COSName.getPDFName("uni00E9"));
			differences.add(COSName.getPDFName("B"));
			differences.add(COSInteger.get(200));
			differences.add(COSName.getPDFName("u20AC"));
			COSDictionary encoding = new COSDictionary();
			encoding.setItem(COSName.BASE_ENCODING, COSName.WIN_ANSI_ENCODING);
			encoding.setItem(COSName.DIFFERENCES, differences);
			COSDictionary simple = new COSDictionary();
			simple.setItem(COSName.TYPE, COSName.FONT);
			simple.setItem(COSName.SUBTYPE, COSName.TYPE1);
			simple.setItem(COSName.BASE_FONT, COSName.getPDFName("Helvetica"));
			simple.setItem(COSName.ENCODING, encoding);
			COSDictionary fontDict = page.getResources().getCOSObject().getCOSDictionary(COSName.FONT);
			fontDict.setItem("F9", simple);
			// a Type0 font without its descendant font, so without a character collection: read without a map
			COSDictionary bare = new COSDictionary();
			bare.setItem(COSName.SUBTYPE, COSName.TYPE0);
			bare.setItem(COSName.ENCODING, COSName.IDENTITY_H);
			fontDict.setItem("F3", bare);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out, CompressParameters.NO_COMPRESSION);
			// the same fonts again, written in the font dictionary itself (the Type0 font has its ToUnicode once saved)
			for (COSDictionary font : new COSDictionary[] { type0.getCOSObject(), simple }) {
				COSDictionary direct = new COSDictionary(font);
				direct.setDirect(true);
				fontDict.setItem(font == simple ? "F8" : "F2", direct);
			}
			out.reset();
			doc.save(out, CompressParameters.NO_COMPRESSION);
			pdf = out.toByteArray();
			assertEquals("F1", f1.getName());
		}

		PdfDocument document = new PdfDocument(pdf);
		ObjectResolver resolver = document.getResolver();
		DictionaryObject fonts = null;
		for (ContentNode n = document.getPage(1).getResourceDictionary().getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getValue().equals("Font")) {
				fonts = (DictionaryObject) n.getContent().resolve(resolver);
			}
		}
		// F2 and F8 are the fonts written in the font dictionary itself
		FontResolver type0Resolver = new FontResolver(), directType0 = new FontResolver();
		FontNameReader simpleReader = new FontNameReader(), directSimple = new FontNameReader();
		for (ContentNode n = fonts.getFirstEntry(); n != null; n = n.getParent()) {
			String name = n.getHeader().getValue();
			if (name.equals("F1") || name.equals("F2")) {
				(name.equals("F1") ? type0Resolver : directType0).processFontResources(resolver, n);
			} else if (name.equals("F3")) {
				new FontResolver().processFontResources(resolver, n);
			} else {
				(name.equals("F9") ? simpleReader : directSimple).readFontReference(resolver, n);
			}
		}

		// Identity-H with a ToUnicode CMap: the CMap maps the glyph codes, of a hex string or a literal one
		assertEquals(true, type0Resolver.isReferenced());
		assertEquals("Hé€", type0Resolver.decodeText(text(codes, false)));
		assertEquals("Hé€", type0Resolver.decodeText(text(literal, true)));
		// WinAnsiEncoding with /Differences: named codes by their glyph names, the others by WinAnsiEncoding
		assertEquals("éB€C", simpleReader.decodeString(text("\\101B\\310C", true)));
		assertEquals("éB€C", simpleReader.decodeString(text("41 42C8 43", false)));

		// the fonts written in the font dictionary itself
		assertEquals("Hé€", directType0.decodeText(text(codes, false)));
		assertEquals("éB€C", directSimple.decodeString(text("\\101B\\310C", true)));
	}
}
