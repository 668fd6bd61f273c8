package com.dravomex.dynamicpdf;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

/*package*/ class CmsSigner {

	private static final String[] STRINGS;

	PrivateKey privateKey;
	private Certificate sourceCertificate;
	private X509Certificate certificate;
	private byte[] content;
	private byte[] signatureBytes;
	private byte[] extraData;

	public CmsSigner(Certificate sourceCertificate, byte[] content) {
		this.certificate = sourceCertificate.getX509Certificate();
		this.content = content;
		this.sourceCertificate = sourceCertificate;
	}

	private byte[] appendEndMarker(byte[] message) {
		byte[] b = new byte[message.length + 2];
		System.arraycopy(message, 0, b, 0, message.length);
		b[b.length-2] = (byte) 5;
		b[b.length-1] = (byte) 0;
		return b;
	}

	private byte[] buildIssuerAndSerial() {
		byte[] issuer = certificate.getIssuerX500Principal().getEncoded();
		byte[] serial = certificate.getSerialNumber().toByteArray();

		IntegerCodec integerCodec = new IntegerCodec();
		serial = integerCodec.encodeBytes(serial);

		byte[] b = new byte[issuer.length + serial.length];
		int i = 0;
		System.arraycopy(issuer, 0, b, i, issuer.length);
		i += issuer.length;
		System.arraycopy(serial, 0, b, i, serial.length);

		return b;
	}
	
	byte[] buildSignature() throws InvalidKeyException {
		IntegerCodec integerCodec = new IntegerCodec();

		byte[] version = integerCodec.encodeInt(1);

		byte[] issuer = buildIssuerAndSerial();
		ByteEncoder byteEncoder = new ByteEncoder();
		byte[] issuerObj = byteEncoder.encode(issuer);

		OidEncoder oidEncoder = new OidEncoder();
		byte[] oidContent = oidEncoder.encode(STRINGS[4]);
		oidContent = appendEndMarker(oidContent);
		byte[] contentObj = byteEncoder.encode(oidContent);

		byte[] oidRsa = oidEncoder.encode(STRINGS[3]);
		oidRsa = appendEndMarker(oidRsa);
		byte[] rsaObj = byteEncoder.encode(oidRsa);

		OctetStringEncoder octetEncoder = new OctetStringEncoder();

		byte[] sig = null;

		try {
			if(signatureBytes == null) {
				Signature sigObj = Signature.getInstance(STRINGS[5]);
				sigObj.initSign(sourceCertificate.getPrivateKey());
				sigObj.update(content);
				signatureBytes = sigObj.sign();
			}
			sig = octetEncoder.encode(signatureBytes);
		} catch (InvalidKeyException invalidKeyException) {
			throw new GeneratorException(STRINGS[1] + invalidKeyException);
		} catch (SignatureException e) {
			throw new GeneratorException(STRINGS[2] + e);
		} catch (NoSuchAlgorithmException e) {
			throw new GeneratorException(STRINGS[0] + e);
		}

		byte[] encExtraData = null;
		byte[] signerInfo;
		if(extraData != null) {
			DerCodec derCodec = new DerCodec();
			encExtraData = derCodec.encodeTlv((byte) 0xa1, extraData);

			signerInfo = new byte[version.length + issuerObj.length + contentObj.length + rsaObj.length + sig.length + encExtraData.length];
		} else {
			signerInfo = new byte[version.length + issuerObj.length + contentObj.length + rsaObj.length + sig.length];
		}

		int i = 0;

		System.arraycopy(version, 0, signerInfo, i, version.length);
		i += version.length;
		System.arraycopy(issuerObj, 0, signerInfo, i, issuerObj.length);
		i += issuerObj.length;
		System.arraycopy(contentObj, 0, signerInfo, i, contentObj.length);
		i += contentObj.length;
		System.arraycopy(rsaObj, 0, signerInfo, i, rsaObj.length);
		i += rsaObj.length;
		System.arraycopy(sig, 0, signerInfo, i, sig.length);
		i += sig.length;
		if(extraData != null && encExtraData != null) {
			System.arraycopy(encExtraData, 0, signerInfo, i, encExtraData.length);
		}

		return ByteEncoder.encode(signerInfo);
	}

	void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	byte[] getSignatureBytes() {
		return signatureBytes;
	}

	static {
		String[] strings = new String[6];
		int secondStart = -1;
		int index = 0;
		char length = '#';
		int start = -1;
		int next;
		while (true) {
			start++;
			int end = length + start;
			String s = decode(106, toChars("\u0017:\n\u0016\\]\u0010r%\u0006BgG\u0002\u0002r\u001c_h{41r\u0006E/x80!\u0006Xh/q \u0017:\n\u0016\u007fg853\u001bS/~4:r\u000cWa{>7r\u001c_h{q*&U\u0016\u001b\u0017:\n\u0016kt%\"r\u000cWa{>7r\rS/f8$<\nR55\u0014r|]\u00187!amc^\u0005:!hmcA\u0007!$".substring(start, end)));
			next = index + 1;
			strings[index] = s;
			if (end >= 117) {
				break;
			}
			length = "\u0017:\n\u0016\\]\u0010r%\u0006BgG\u0002\u0002r\u001c_h{41r\u0006E/x80!\u0006Xh/q \u0017:\n\u0016\u007fg853\u001bS/~4:r\u000cWa{>7r\u001c_h{q*&U\u0016\u001b\u0017:\n\u0016kt%\"r\u000cWa{>7r\rS/f8$<\nR55\u0014r|]\u00187!amc^\u0005:!hmcA\u0007!$".charAt(end);
			start = end;
			index = next;
		}
		char secondLength = '\r';
		while (true) {
			secondStart++;
			int end = secondLength + secondStart;
			String s = decode(26, toChars("\u0002\u000c,hNQ\u000f\u0000\u000c-hMS\u000b`j^w\u0008\u000cU[pL\u0007".substring(secondStart, end)));
			int following = next + 1;
			strings[next] = s;
			if (end >= 25) {
				break;
			}
			secondLength = "\u0002\u000c,hNQ\u000f\u0000\u000c-hMS\u000b`j^w\u0008\u000cU[pL\u0007".charAt(end);
			next = following;
			secondStart = end;
		}
		STRINGS = strings;
	}

	// Decodes one entry of the string table.
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 41;
				break;
			case 1:
				mask = 56;
				break;
			case 2:
				mask = 5;
				break;
			case 3:
				mask = 92;
				break;
			case 4:
				mask = 101;
				break;
			case 5:
				mask = 127;
				break;
			default:
				mask = 59;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x3b;
		}
		return chars;
	}
}
