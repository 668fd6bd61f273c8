/*
 * Builds test PDFs with PDFBox, with classic or stream cross-references and optional RC4 or AES
 * encryption, and opens them with PdfDocument. The checks cover page sizes, the title, outlines,
 * and the refusal of broken files and wrong passwords. Several cases edit the saved bytes as
 * ISO-8859-1 text, which maps each byte to one character and back, so a string replace changes the
 * file without disturbing any other byte. The pdf and assertPages helpers are package-visible and
 * also serve the merger tests, and the last test draws imported pages into a new Document and
 * measures where PDFBox finds their text.
 */
package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.DocumentTest;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextStyle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.PDEncryption;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;

/** Opens PDFs made by PDFBox (classic and stream cross-references, encrypted) and by the library's Document. */
public class PdfDocumentTest {
	/** Three pages "Page n", the second one A4, titled; keyBits 0 for no encryption. */
	static byte[] pdf(boolean xrefStream, int keyBits, boolean aes) throws Exception {
		try (PDDocument d = new PDDocument()) {
			for (int i = 1; i <= 3; i++) {
				// Pages 1 and 3 are Letter, 612 by 792, and page 2 is A4, which assertPages checks
				// by width and by height.
				PDPage page = new PDPage(i == 2 ? PDRectangle.A4 : PDRectangle.LETTER);
				d.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(d, page)) {
					cs.beginText();
					// Each page draws "Page n" in Helvetica 12 from 72, 700, the position the
					// import test measures at half size.
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
					cs.newLineAtOffset(72, 700);
					cs.showText("Page " + i);
					cs.endText();
				}
			}
			d.getDocumentInformation().setTitle("Sample title");
			if (keyBits > 0) {
				AccessPermission permissions = new AccessPermission();
				// without the revision 3 permissions PDFBox writes RC4 40 bit as revision 2
				permissions.setCanFillInForm(keyBits > 40);
				permissions.setCanExtractForAccessibility(keyBits > 40);
				permissions.setCanAssembleDocument(keyBits > 40);
				permissions.setCanPrintFaithful(keyBits > 40);
				StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "user", permissions);
				// keyBits 40, and 128 with preferAES false, give RC4; 128 or 256 with preferAES
				// true give AES.
				policy.setEncryptionKeyLength(keyBits);
				policy.setPreferAES(aes);
				d.protect(policy);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// DEFAULT_COMPRESSION writes object streams with a cross-reference stream, and
			// NO_COMPRESSION writes a classic xref table, as the first test checks.
			d.save(out, xrefStream ? CompressParameters.DEFAULT_COMPRESSION : CompressParameters.NO_COMPRESSION);
			return out.toByteArray();
		}
	}

	/**
	 * getPdfPage counts from 0, so index 1 is the A4 page, 595.28 wide, and index 2 is the third
	 * page, a Letter page 792 high.
	 */
	static void assertPages(PdfDocument doc) {
		assertEquals(3, doc.getPages().size());
		assertEquals(595.28f, doc.getPages().getPdfPage(1).getWidth(), 0.01f);
		assertEquals(792f, doc.getPages().getPdfPage(2).getHeight(), 0.01f);
	}

	@Test
	public void opensClassicAndStreamCrossReferences() throws Exception {
		String classic = new String(pdf(false, 0, false), StandardCharsets.ISO_8859_1);
		// The classic file must carry a plain xref table and no object streams, so that it and the
		// compressed file below exercise different cross-reference forms.
		assertTrue(classic.contains("\nxref\n") && !classic.contains("/ObjStm"));
		File file = File.createTempFile("classic", ".pdf");
		file.deleteOnExit();
		Files.write(file.toPath(), classic.getBytes(StandardCharsets.ISO_8859_1));
		PdfDocument doc = new PdfDocument(file.getPath());
		assertPages(doc);
		assertEquals("Sample title", doc.getTitle());
		// a hex string of an odd number of digits ends in a 0
		doc = new PdfDocument(classic.replace("(Sample title)", "<50616765203 >").getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("Page 0", doc.getTitle());

		byte[] compressed = pdf(true, 0, false);
		assertTrue(new String(compressed, StandardCharsets.ISO_8859_1).contains("/ObjStm"));
		doc = new PdfDocument(compressed);
		assertPages(doc);
		assertEquals("Sample title", doc.getTitle());
		// the cross-reference stream's rows under the PNG Paeth predictor
		String text = new String(compressed, StandardCharsets.ISO_8859_1);
		// The last /Length in the file belongs to the cross-reference stream here. start skips the
		// 8 bytes of "stream" plus CRLF, and end stops before the CRLF that comes before
		// endstream.
		int length = text.lastIndexOf("/Length "), start = text.indexOf("stream\r\n", length) + 8, end = text.indexOf("\r\nendstream", start);
		byte[] rows = new InflaterInputStream(new ByteArrayInputStream(compressed, start, end - start)).readAllBytes();
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
			for (int i = 0; i < rows.length; i++) {
				// Rows are taken as 4 bytes wide, matching the /Columns 4 added below. a is the
				// byte to the left, b the byte above and c the byte above-left, each 0 off the
				// edge of the first row or column.
				int a = i % 4 == 0 ? 0 : rows[i - 1] & 255, b = i < 4 ? 0 : rows[i - 4] & 255, c = i % 4 == 0 || i < 4 ? 0 : rows[i - 5] & 255;
				int p = a + b - c, pb = Math.abs(p - b), pc = Math.abs(p - c);
				if (i % 4 == 0) {
					out.write(4);
				}
				// Paeth picks whichever of a, b and c is nearest p = a + b - c, preferring a and
				// then b on ties; a 10, b 20, c 15 gives p 15 and picks c. Filter byte 4 opens
				// each row, and write keeps only the low 8 bits of the byte minus its prediction.
				out.write(rows[i] - (Math.abs(p - a) <= Math.min(pb, pc) ? a : pb <= pc ? b : c));
			}
		}
		// The dictionary is rebuilt with the new deflated length, keeping everything from the end
		// of the old /Length line up to the data, and DecodeParms is added next to FlateDecode. A
		// Predictor of 10 or more means PNG rows that each name their own filter.
		text = text.substring(0, length) + "/Length " + deflated.size() + text.substring(text.indexOf('\n', length), start)
				.replace("/FlateDecode", "/FlateDecode /DecodeParms << /Predictor 12 /Columns 4 >>") + deflated.toString(StandardCharsets.ISO_8859_1) + text.substring(end);
		assertPages(new PdfDocument(text.getBytes(StandardCharsets.ISO_8859_1)));

		// one written by the library itself
		Document document = new Document();
		document.getPages().add(new Page(PageSize.A4, PageOrientation.LANDSCAPE, 36));
		document.getPages().add(new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36));
		doc = new PdfDocument(document.draw());
		assertEquals(2, doc.getPages().size());
		assertEquals(842f, doc.getPages().getPdfPage(0).getWidth(), 0.01f);
	}

	@Test
	public void opensEncryptedWithItsPasswordOnly() throws Exception {
		// RC4 40 bit and RC4 128 bit with classic xref tables, and AES 128 bit with object
		// streams.
		byte[][] files = { pdf(false, 40, false), pdf(false, 128, false), pdf(true, 128, true) };
		for (byte[] file : files) {
			assertPages(new PdfDocument(file, "user"));
			assertPages(new PdfDocument(file, "owner"));
			try {
				new PdfDocument(file, "wrong");
				fail("opened with a wrong password");
			} catch (MergerException expected) {
			}
		}
		assertEquals("Sample title", new PdfDocument(files[0], "user").getTitle());
		// an encrypted string's raw bytes and its text, read in either order
		PdfDocument encrypted = new PdfDocument(files[0], "user");
		PdfStringObject title = (PdfStringObject) PdfDocument.getEntry((DictionaryObject) encrypted.getXrefTable().getInfo().resolve(null), 346508069);
		byte[] raw = title.getRawBytes();
		assertEquals("Sample title", title.getString());
		// Reading the decrypted text in between leaves the raw bytes as they were.
		assertArrayEquals(raw, title.getRawBytes());
		// a refused file whose strings are not encrypted (/StrF /Identity) leaves those of the next file encrypted
		String identity = new String(files[2], StandardCharsets.ISO_8859_1).replace("/Filter /Standard", "/Filter/Standard")
				.replace("/StmF /StdCF", "/StmF/StdCF").replace("/StrF /StdCF", "/StrF/Identity");
		try {
			new PdfDocument(identity.getBytes(StandardCharsets.ISO_8859_1), "user");
			fail("opened with strings and streams under different filters");
		} catch (MergerException expected) {
		}
		assertEquals("Sample title", new PdfDocument(files[0], "user").getTitle());
		// AES 256 bit (revision 6) is read with the owner password
		assertPages(new PdfDocument(pdf(true, 256, true), "owner"));
		// revision 5, read with the user password: U and UE are of SHA-256 of the password and U's salts
		byte[] file = pdf(false, 256, true);
		String text = new String(file, StandardCharsets.ISO_8859_1);
		try (PDDocument d = Loader.loadPDF(file, "owner")) {
			PDEncryption encryption = d.getEncryption();
			// U is 48 bytes: 32 of hash, then an 8-byte validation salt at 32 and an 8-byte key
			// salt at 40. r5 keeps both salts and has only its first 32 bytes overwritten.
			byte[] u = encryption.getUserKey(), r5 = u.clone();
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.update("user".getBytes());
			sha256.update(u, 32, 8);
			// digest(r5, 0, 32) writes the hash of the password and the validation salt into r5
			// and resets the digest for the next hash.
			sha256.digest(r5, 0, 32);
			sha256.update("user".getBytes());
			sha256.update(u, 40, 8);
			Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
			// The key-salt hash keys AES-CBC with a zero IV and no padding, which encrypts the
			// 32-byte file key into the revision 5 UE.
			aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256.digest(), "AES"), new IvParameterSpec(new byte[16]));
			HexFormat hex = HexFormat.of().withUpperCase();
			// The replaces match U and UE in uppercase hex, so they change the file only where it
			// writes those strings that way.
			text = text.replace("/R 6", "/R 5").replace(hex.formatHex(u), hex.formatHex(r5)).replace(hex.formatHex(encryption.getUserEncryptionKey()),
					hex.formatHex(aes.doFinal(encryption.getSecurityHandler().getEncryptionKey())));
		}
		assertPages(new PdfDocument(text.getBytes(StandardCharsets.ISO_8859_1), "user"));
		// a password of more than 32 bytes counts by its first 32
		String longPassword = "a user password of more than 32 bytes";
		try (PDDocument d = new PDDocument()) {
			d.addPage(new PDPage());
			StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", longPassword, new AccessPermission());
			policy.setEncryptionKeyLength(128);
			d.protect(policy);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d.save(out);
			assertEquals(1, new PdfDocument(out.toByteArray(), longPassword).getPages().size());
		}
	}

	@Test
	public void refusesBrokenFiles() throws Exception {
		byte[] file = pdf(false, 0, false);
		String text = new String(file, StandardCharsets.ISO_8859_1);
		// startxref pointing nowhere: no cross-reference table, no catalog
		String broken = text.substring(0, text.lastIndexOf("startxref")) + "startxref\n0\n%%EOF\n";
		// offsets that point beside the objects (bytes inserted after the header)
		String shifted = text.replaceFirst("\n", "\n%%%%%%%%%%%%%%%%%%%%%%%\n");
		// broken sends startxref to offset 0, and shifted adds bytes after the header line so
		// every recorded offset misses its object; the third input has no PDF header at all.
		byte[][] bad = { broken.getBytes(StandardCharsets.ISO_8859_1), shifted.getBytes(StandardCharsets.ISO_8859_1),
				"not a PDF".getBytes(StandardCharsets.ISO_8859_1) };
		for (byte[] b : bad) {
			try {
				new PdfDocument(b);
				fail("opened a broken file");
			} catch (MergerException expected) {
			}
		}
	}

	@Test
	public void readsOutlines() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (PDDocument d = new PDDocument()) {
			d.addPage(new PDPage());
			d.addPage(new PDPage());
			PDDocumentOutline outline = new PDDocumentOutline();
			d.getDocumentCatalog().setDocumentOutline(outline);
			PDOutlineItem chapter = new PDOutlineItem();
			chapter.setTitle("Chapter 1");
			chapter.setBold(true);
			chapter.setDestination(d.getPage(0));
			outline.addLast(chapter);
			PDOutlineItem section = new PDOutlineItem();
			section.setTitle("Section 1.1");
			section.setItalic(true);
			PDActionGoTo goTo = new PDActionGoTo();
			PDPageFitDestination destination = new PDPageFitDestination();
			destination.setPage(d.getPage(1));
			goTo.setDestination(destination);
			section.setAction(goTo);
			chapter.addLast(section);
			PDOutlineItem second = new PDOutlineItem();
			second.setTitle("Chapter 2");
			outline.addLast(second);
			d.save(out);
		}
		OutlineItem first = new PdfDocument(out.toByteArray()).getOutlineRoot().getFirst();
		assertEquals("Chapter 1", first.getTitle().getString());
		assertEquals(TextStyle.BOLD, first.getTextStyle());
		// A destination set directly on the item reads as an ImportedDestination, while an action
		// dictionary reads as an ImportedAction with its type.
		assertTrue(first.getAction() instanceof ImportedDestination);
		OutlineItem child = first.getFirstChild();
		assertEquals("Section 1.1", child.getTitle().getString());
		assertEquals(TextStyle.ITALIC, child.getTextStyle());
		assertEquals(ImportedActionType.GO_TO, ((ImportedAction) child.getAction()).getActionType());
		assertEquals("Chapter 2", first.getNextSibling().getTitle().getString());
		assertEquals(null, first.getNextSibling().getNextSibling());
	}

	@Test
	public void importsPagesIntoADocument() throws Exception {
		// AES encrypted, object streams: the imported content and fonts are decrypted and decoded
		PdfDocument source = new PdfDocument(pdf(true, 128, true), "user");
		Document document = new Document();
		Page first = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 0);
		first.getElements().add(new ImportedPageData(source.getPage(1)));
		document.getPages().add(first);
		Page second = new Page(PageSize.LETTER, PageOrientation.PORTRAIT, 36);
		// Page 3 is drawn at scale 0.5 from 0, 0 on a page with 36-point margins.
		second.getElements().add(new ImportedPageArea(source.getPage(3), 0, 0, 0.5f));
		document.getPages().add(second);
		try (PDDocument result = Loader.loadPDF(document.draw())) {
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(1);
			stripper.setEndPage(1);
			assertEquals("Page 1", DocumentTest.withoutWatermark(stripper.getText(result)).trim());
			// at half size, from the top left corner of the margins (the page's crop box)
			float[] placed = new float[3];
			stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, java.util.List<TextPosition> positions) throws java.io.IOException {
					super.writeString(text, positions);
					// Strings ending in the watermark are skipped, so placed keeps the first glyph
					// of the imported text.
					if (text.endsWith(DocumentTest.WATERMARK)) {
						return;
					}
					placed[0] = positions.get(0).getXDirAdj();
					placed[1] = positions.get(0).getYDirAdj();
					placed[2] = positions.get(0).getTextMatrix().getScalingFactorX();
				}
			};
			stripper.setStartPage(2);
			stripper.setEndPage(2);
			assertEquals("Page 3", DocumentTest.withoutWatermark(stripper.getText(result)).trim());
			// The numbers follow from the source text's position halved: 72 × 0.5 = 36 across,
			// (792 − 700) × 0.5 = 46 down, and a font scale of 12 × 0.5 = 6.
			assertEquals(36f, placed[0], 0.01f);
			assertEquals(92f / 2, placed[1], 0.01f);
			assertEquals(6f, placed[2], 0.01f);
			PDFormXObject form = (PDFormXObject) result.getPage(1).getResources()
					.getXObject(result.getPage(1).getResources().getXObjectNames().iterator().next());
			// The imported page becomes a form XObject whose bounding box keeps the source Letter
			// page's full 792-point height.
			assertEquals(792f, form.getBBox().getHeight(), 0.01f);
		}
	}
}
