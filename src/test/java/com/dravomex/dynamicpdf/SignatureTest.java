package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The PKCS#7 detached signature and the DER encoding it rests on. */
public class SignatureTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/** A PKCS#12 key store made with the JDK's keytool: an RSA 2048 key with a self-signed certificate. */
	static String keyStore() throws Exception {
		File file = new File(folder.getRoot(), "signer.p12");
		if (!file.exists()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "signer",
					"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Ravi Traders, O=Retail, C=IN", "-validity", "30",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "secret", "-keypass", "secret")
					.redirectErrorStream(true).start();
			assertEquals(0, keytool.waitFor());
		}
		return file.getPath();
	}

	@Test
	public void signedDataCarriesTheCertificateAndASignatureOfTheData() throws Exception {
		Certificate certificate = new Certificate(keyStore(), "secret");
		assertEquals("Ravi Traders", certificate.subjectName());
		byte[] data = "%PDF-1.4 the bytes of the byte ranges".getBytes(StandardCharsets.ISO_8859_1);
		SignatureBuilder builder = new SignatureBuilder(certificate, data);
		byte[] signedData = builder.generate();
		// the ContentInfo that /Contents holds: SEQUENCE { signedData OID, [0] SignedData }
		byte[] oid = new OidEncoder().encode("1.2.840.113549.1.7.2");
		byte[] content = new DerCodec().encodeTlv((byte) 0xa0, signedData);
		byte[] both = new byte[oid.length + content.length];
		System.arraycopy(oid, 0, both, 0, oid.length);
		System.arraycopy(content, 0, both, oid.length, content.length);
		byte[] pkcs7 = ByteEncoder.encode(both);

		Collection<? extends java.security.cert.Certificate> certificates = CertificateFactory.getInstance("X.509")
				.generateCertificates(new ByteArrayInputStream(pkcs7));
		X509Certificate signer = (X509Certificate) certificates.iterator().next();
		assertEquals(certificate.getX509Certificate(), signer);
		byte[] signature = builder.getSigner().getSignatureBytes();
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(signer.getPublicKey());
		verifier.update(data);
		assertTrue(verifier.verify(signature));
		// the 256-byte RSA value sits in an OCTET STRING with a two-byte length
		byte[] octets = new OctetStringEncoder().encode(signature);
		assertArrayEquals(new byte[] { 4, (byte) 0x82, 1, 0 }, java.util.Arrays.copyOf(octets, 4));
		assertTrue(new String(pkcs7, StandardCharsets.ISO_8859_1).contains(new String(octets, StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void derLengthsAndObjectIdentifiers() throws Exception {
		DerCodec codec = new DerCodec();
		assertArrayEquals(new byte[] { 0x30, 5 }, java.util.Arrays.copyOf(codec.encodeTlv((byte) 0x30, new byte[5]), 2));
		assertArrayEquals(new byte[] { 0x30, (byte) 0x81, (byte) 200 }, java.util.Arrays.copyOf(codec.encodeTlv((byte) 0x30, new byte[200]), 3));
		byte[] long300 = new TlvEncoder().encodeTlv((byte) 0x04, new byte[300]);
		assertArrayEquals(new byte[] { 4, (byte) 0x82, 1, 44 }, java.util.Arrays.copyOf(long300, 4));
		assertEquals(304, long300.length);
		assertEquals(300, DerCodec.readDerLength(new ByteArrayInputStream(long300, 1, 3)));
		// 64 KiB and more: three length octets
		assertArrayEquals(new byte[] { 0x30, (byte) 0x83, 1, 0, 0 }, java.util.Arrays.copyOf(codec.encodeTlv((byte) 0x30, new byte[65536]), 5));
		assertArrayEquals(new byte[] { 4, (byte) 0x83, 1, 0, 0 }, java.util.Arrays.copyOf(new TlvEncoder().encodeTlv((byte) 0x04, new byte[65536]), 5));

		byte[] rsa = new OidEncoder().encode("1.2.840.113549.1.1.1");
		assertArrayEquals(new byte[] { 6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 1 }, rsa);
		ObjectIdentifier read = new ObjectIdentifier();
		read.readFrom(new ByteArrayInputStream(rsa));
		assertEquals("1.2.840.113549.1.1.1", read.getText());
		VersionEntry version = new VersionEntry();
		version.readValue(new ByteArrayInputStream(new IntegerCodec().encodeInt(300)), 4);
		assertEquals(300, version.getValue());
	}

	@Test
	public void aCertifiedDocumentCarriesASignatureOfItsByteRange() throws Exception {
		Certificate certificate = new Certificate(keyStore(), "secret");
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 50);
		com.dravomex.dynamicpdf.pageelements.forms.Signature signature = new com.dravomex.dynamicpdf.pageelements.forms.Signature("approval.manager", 0, 100, 200, 60);
		signature.setReason("Approved");
		signature.setLocation("Pune");
		page.getElements().add(signature);
		document.getPages().add(page);
		document.certify("approval.manager", certificate, CertifyingPermission.FORM_FILLING);
		byte[] file = document.draw();

		try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(file)) {
			org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature dictionary = pdf.getSignatureDictionaries().get(0);
			assertEquals("adbe.pkcs7.detached", dictionary.getSubFilter());
			assertEquals("Ravi Traders", dictionary.getName());
			assertEquals("Approved", dictionary.getReason());
			assertEquals("Pune", dictionary.getLocation());
			org.apache.pdfbox.cos.COSDictionary reference = (org.apache.pdfbox.cos.COSDictionary) dictionary.getCOSObject().getCOSArray(org.apache.pdfbox.cos.COSName.REFERENCE).getObject(0);
			assertEquals("DocMDP", reference.getNameAsString(org.apache.pdfbox.cos.COSName.TRANSFORM_METHOD));
			assertEquals(2, reference.getCOSDictionary(org.apache.pdfbox.cos.COSName.TRANSFORM_PARAMS).getInt(org.apache.pdfbox.cos.COSName.P));
			int[] range = dictionary.getByteRange();
			// the range is the whole file but the <...> of /Contents
			assertEquals(0, range[0]);
			assertEquals(file.length, range[2] + range[3]);
			assertEquals('<', file[range[1]]);
			assertEquals('>', file[range[2] - 1]);
			byte[] pkcs7 = dictionary.getContents(file);
			X509Certificate signer = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificates(new ByteArrayInputStream(pkcs7)).iterator().next();
			assertEquals(certificate.getX509Certificate(), signer);
			// the RSA value, the SignerInfo's last OCTET STRING, signs the bytes of the range
			String text = new String(pkcs7, StandardCharsets.ISO_8859_1);
			int at = text.lastIndexOf("\u0004\u0082\u0001\u0000") + 4;
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(signer.getPublicKey());
			verifier.update(dictionary.getSignedContent(file));
			assertTrue(verifier.verify(java.util.Arrays.copyOfRange(pkcs7, at, at + 256)));
			file[range[3] + range[2] - 2] ^= 1;
			verifier.update(dictionary.getSignedContent(file));
			assertTrue(!verifier.verify(java.util.Arrays.copyOfRange(pkcs7, at, at + 256)));
		}
	}
}
