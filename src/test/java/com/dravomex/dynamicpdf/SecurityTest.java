/*
 * check draws the same one-page document under a given Security object with printing and copying
 * turned off. It then opens the result with PDFBox three times: with the user password, the owner
 * password and a wrong one. With the user password it compares the encryption dictionary's
 * version, revision and key length, extracts page text and metadata to show they decrypt, and
 * reads the permissions granted. The test calls check once for each algorithm class, each time
 * with a new Security object.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.cryptography.Aes128Security;
import com.dravomex.dynamicpdf.cryptography.Aes256Security;
import com.dravomex.dynamicpdf.cryptography.RC4128Security;
import com.dravomex.dynamicpdf.cryptography.RC440Security;
import com.dravomex.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** Encrypted documents read back with PDFBox: the user password opens them with the permissions set. */
public class SecurityTest {

	private static byte[] draw(Security security) {
		Document document = new Document();
		document.setTitle("Ledger 2026");
		document.setAuthor("\u0930\u0935\u093f Traders");
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
		page.getElements().add(new Label("Closing balance 1250.00", 0, 0, 400, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
		// 300 labels in five columns of 60 rows: entry i sits at x = i / 60 * 100 and y = 30 + i %
		// 60 * 12, so Entry 299 lands at 400, 738, still inside the A4 body with 30 point margins.
		for (int i = 0; i < 300; i++) { // an uncompressed content stream over several buffers
			page.getElements().add(new Label("Entry " + i, i / 60 * 100, 30 + i % 60 * 12, 100, 12, Font.getHelvetica(), 10, TextAlign.LEFT));
		}
		// With compression off, only encryption keeps the content stream's text out of the file
		// bytes.
		document.setCompressionLevel(0);
		document.getPages().add(page);
		document.setSecurity(security);
		return document.draw();
	}

	private static void check(Security security, int version, int revision, int length) throws Exception {
		// Permissions are set before draw so they go into the encryption dictionary.
		security.setAllowPrint(false);
		security.setAllowCopy(false);
		byte[] pdf = draw(security);
		// The title must not appear in the raw bytes, so the document information strings are
		// encrypted too.
		assertFalse(new String(pdf, "ISO-8859-1").contains("Ledger"));
		try (PDDocument doc = Loader.loadPDF(pdf, "user")) {
			assertTrue(doc.isEncrypted());
			assertEquals(version, doc.getEncryption().getVersion());
			assertEquals(revision, doc.getEncryption().getRevision());
			assertEquals(length, doc.getEncryption().getLength());
			String text = new PDFTextStripper().getText(doc);
			assertTrue(text, text.contains("Closing balance 1250.00") && text.contains("Entry 299"));
			assertEquals("Ledger 2026", doc.getDocumentInformation().getTitle());
			assertEquals("\u0930\u0935\u093f Traders", doc.getDocumentInformation().getAuthor());
			AccessPermission permission = doc.getCurrentAccessPermission();
			// The user password must not grant owner rights; printing and extraction are denied,
			// while modify stays allowed because only print and copy were turned off.
			assertFalse(permission.isOwnerPermission());
			assertFalse(permission.canPrint());
			assertFalse(permission.canExtractContent());
			assertTrue(permission.canModify());
		}
		try (PDDocument doc = Loader.loadPDF(pdf, "owner")) {
			assertTrue(doc.getCurrentAccessPermission().isOwnerPermission());
		}
		// Loading with a wrong password must throw InvalidPasswordException; close only runs if
		// the file opened anyway.
		try {
			Loader.loadPDF(pdf, "wrong").close();
			fail("opened with a wrong password");
		} catch (InvalidPasswordException expected) {
		}
	}

	@Test
	public void eachAlgorithmOpensWithTheUserPasswordAndKeepsItsPermissions() throws Exception {
		// Expected V, R and Length per algorithm as PDFBox reports them: 40-bit RC4 is 1, 2, 40
		// and 128-bit RC4 is 2, 3, 128.
		check(new RC440Security("owner", "user"), 1, 2, 40);
		check(new RC4128Security("owner", "user"), 2, 3, 128);
		RC4128Security cryptFilter = new RC4128Security("owner", "user");
		// The crypt filter switch moves 128-bit RC4 to version 4, revision 4, the same numbers as
		// AES 128, so these checks alone do not tell the two apart.
		cryptFilter.setUseCryptFilter(true);
		check(cryptFilter, 4, 4, 128);
		check(new Aes128Security("owner", "user"), 4, 4, 128);
		// AES 256 is version 5, revision 6 with a 256-bit key.
		check(new Aes256Security("owner", "user"), 5, 6, 256);
	}
}
