package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/*package*/ class SignatureBuilder {

	private static final String[] STRINGS;

	private Certificate certificate;
	private X509Certificate x509Certificate;
	private CmsSigner signer;
	private byte[] encodedCertificate;
	private byte[] data;
	private byte[] extraData = null;
	private AuthenticatedAttributes authenticatedAttributes = null;

	SignatureBuilder() {

	}

	public SignatureBuilder(Certificate cert, byte[] data) {
		this.certificate = cert;
		this.data = data;
		x509Certificate = cert.getX509Certificate();
		signer = new CmsSigner(certificate, data);
	}
	
	private byte[] appendEndMarker(byte[] message) {
		byte[] b = new byte[message.length + 2];
		System.arraycopy(message, 0, b, 0, message.length);
		b[b.length-2] = (byte) 5;
		b[b.length-1] = (byte) 0;
		return b;
	}

	void readAttributes(InputStream reader) {
		int tag;
		int len;
		byte[] b;

		try {
			while(true) {
				tag = reader.read();
        if(tag <= 0) {
          break;
        }
        len = DerCodec.readDerLength(reader);
        if(tag == 48) {
          try {
            while (true) {
              tag = reader.read();
              if (tag <= 0) {
                break;
              }
              len = DerCodec.readDerLength(reader);
              if(tag == 160) {
                authenticatedAttributes = new AuthenticatedAttributes();
                authenticatedAttributes.readFrom(reader);
              } else {
                b = new byte[len];
                reader.read(b, 0, len);
              }
            }
          } catch (IOException e) {
            throw e;
          }
        } else {
          b = new byte[len];
          reader.read(b, 0, len);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
	
	byte[] generate() throws Exception {
		Compressor compressor = new Compressor();
		IntegerCodec integerCodec = new IntegerCodec();
		byte[] version = integerCodec.encodeInt(1);

		try {
			encodedCertificate = x509Certificate.getEncoded();
		} catch (CertificateEncodingException e1) {
			e1.printStackTrace();
		}

		DerCodec derCodec = new DerCodec();
		OidEncoder oidEncoder = new OidEncoder();
		ByteEncoder byteEncoder = new ByteEncoder();

		byte[] oid1 = oidEncoder.encode(STRINGS[1]);
		oid1 = appendEndMarker(oid1);
		byte[] oidObj = byteEncoder.encode(oid1);
		oidObj = compressor.compress(oidObj);

		byte[] oid2 = oidEncoder.encode(STRINGS[0]);
		byte[] oid2Obj = byteEncoder.encode(oid2);

		byte[] certObj = derCodec.encodeTlv((byte)0xa0, encodedCertificate);

		byte[] signature = signer.buildSignature();
		if(extraData != null) {
			signer.setExtraData(extraData);
		}
		byte[] extraSig = extraData != null ? signer.buildSignature() : null;

		byte[] signatures = new byte[extraData != null ? (signature.length + extraSig.length) : signature.length];
		System.arraycopy(signature, 0, signatures, 0, signature.length);
		if(extraData != null) {
			System.arraycopy(extraSig, 0, signatures, signature.length, extraSig.length);
		}
		signatures = compressor.compress(signatures);

		byte[] buffer = new byte[version.length + oidObj.length + oid2Obj.length + certObj.length + signatures.length];
		int i = 0;
		System.arraycopy(version, 0, buffer, i, version.length);
		i += version.length;
		System.arraycopy(oidObj, 0, buffer, i, oidObj.length);
		i += oidObj.length;
		System.arraycopy(oid2Obj, 0, buffer, i, oid2Obj.length);
		i += oid2Obj.length;
		System.arraycopy(certObj, 0, buffer, i, certObj.length);
		i += certObj.length;
		System.arraycopy(signatures, 0, buffer, i, signatures.length);

		return ByteEncoder.encode(buffer);
	}

	CmsSigner getSigner() {
		return signer;
	}

	void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	AuthenticatedAttributes getAuthenticatedAttributes() {
		return authenticatedAttributes;
	}
	
	static {
		String[] strings = new String[2];
		int index = 0;
		char length = '\u0014';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String s = decode(90, toChars(",h\u00173k\u0010\u00193w\u0014.f\u0010\u00103w\u000b*}\u0015\r,h\u00163b\u0010\u0007.h\u00173a\u0012".substring(start, end)));
			int next = index + 1;
			strings[index] = s;
			if (end >= 34) {
				break;
			}
			length = ",h\u00173k\u0010\u00193w\u0014.f\u0010\u00103w\u000b*}\u0015\r,h\u00163b\u0010\u0007.h\u00173a\u0012".charAt(end);
			start = end;
			index = next;
		}
		STRINGS = strings;
	}

	// Decodes one entry of the string table.
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 71;
				break;
			case 1:
				mask = 28;
				break;
			case 2:
				mask = 127;
				break;
			case 3:
				mask = 71;
				break;
			case 4:
				mask = 9;
				break;
			case 5:
				mask = 126;
				break;
			default:
				mask = 115;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x73;
		}
		return chars;
	}
}
