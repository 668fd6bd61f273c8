package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.SigningParameters;
import com.dravomex.dynamicpdf.TimestampServer;

/**
 * A signature of the document being drawn: the field it signs and what it is signed with, and where its
 * SignatureDictionary put the /Contents and /ByteRange values, which are filled in once the whole file is written.
 */
public class SignatureInfo {
	private String fieldName;
	private SigningParameters signingParameters;
	private int objectNumber;
	private byte[] keyData;
	private TimestampServer timestampServer;
	private boolean signSilently;
	private int contentsOffset;
	private int byteRangeOffset;

	public SignatureInfo(String fieldName, SigningParameters signingParameters) {
		this.fieldName = fieldName;
		this.signingParameters = signingParameters;
	}

	public String getFieldName() { return fieldName; }
	public SigningParameters getSigningParameters() { return signingParameters; }

	/** The object number of the signature dictionary. */
	public int getObjectNumber() { return objectNumber; }
	public void setObjectNumber(int objectNumber) { this.objectNumber = objectNumber; }

	/** The key store the signature is made with, whose size bounds the size of the signature. */
	public byte[] getKeyData() { return keyData; }
	public void setKeyData(byte[] keyData) { this.keyData = keyData; }

	public TimestampServer getTimestampServer() { return timestampServer; }
	public void setTimestampServer(TimestampServer timestampServer) { this.timestampServer = timestampServer; }

	public boolean getSignSilently() { return signSilently; }
	public void setSignSilently(boolean signSilently) { this.signSilently = signSilently; }

	/** The offset in the file of the bytes kept for the /Contents hex string. */
	public int getContentsOffset() { return contentsOffset; }
	public void setContentsOffset(int contentsOffset) { this.contentsOffset = contentsOffset; }

	/**
	 * Gets the number of bytes kept for the /Contents hex string: its brackets and two hex digits for each byte of
	 * a PKCS#7 signature, which holds the certificate and an RSA value of the key store and no more than 512 bytes beside.
	 */
	public int getContentsLength() { return 2 * (keyData.length + 512) + 2; }

	/** The offset in the file of the spaces kept for the /ByteRange array. */
	public int getByteRangeOffset() { return byteRangeOffset; }
	public void setByteRangeOffset(int byteRangeOffset) { this.byteRangeOffset = byteRangeOffset; }
}
