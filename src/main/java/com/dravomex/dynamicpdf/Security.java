package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.io.EncryptionAlgorithm;

/**
 * The base of the encryption settings of a document (the standard security handler of PDF): the owner and
 * user passwords and the permissions granted to a user who opens the document with the user password.
 */
public abstract class Security {
	protected static final byte[] text_Filter = { 70, 105, 108, 116, 101, 114 };
	protected static final byte[] text_Standard = { 83, 116, 97, 110, 100, 97, 114, 100 };
	protected static final byte[] text_Length = { 76, 101, 110, 103, 116, 104 };

	// The padding string of the PDF specification (7.6.4.3, Algorithm 2, step a).
	private static final byte[] filler = { 40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0,
			-74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122 };

	private String ownerPassword;
	private String userPassword;
	private boolean allowPrint = true;
	private boolean allowEdit = true;
	private boolean allowCopy = true;
	private boolean allowUpdateAnnotsAndFields = true;
	private boolean allowAccessibility = true;
	private boolean allowDocumentAssembly = true;
	private boolean allowFormFilling = true;
	private boolean allowHighResolutionPrinting = true;
	private boolean encryptMetadata = true;
	private boolean onlyFileAttachments;
	private boolean useCryptFilter;

	protected Security() {
		this("", "");
	}

	protected Security(String ownerPassword) {
		this(ownerPassword, "");
	}

	protected Security(String ownerPassword, String userPassword) {
		this.ownerPassword = ownerPassword == null ? "" : ownerPassword;
		this.userPassword = userPassword == null ? "" : userPassword;
	}

	public String getOwnerPassword() { return ownerPassword; }
	public void setOwnerPassword(String ownerPassword) { this.ownerPassword = ownerPassword == null ? "" : ownerPassword; }
	public String getUserPassword() { return userPassword; }
	public void setUserPassword(String userPassword) { this.userPassword = userPassword == null ? "" : userPassword; }

	public boolean getAllowPrint() { return allowPrint; }
	public void setAllowPrint(boolean allowPrint) { this.allowPrint = allowPrint; }
	public boolean getAllowEdit() { return allowEdit; }
	public void setAllowEdit(boolean allowEdit) { this.allowEdit = allowEdit; }
	public boolean getAllowCopy() { return allowCopy; }
	public void setAllowCopy(boolean allowCopy) { this.allowCopy = allowCopy; }
	public boolean getAllowUpdateAnnotsAndFields() { return allowUpdateAnnotsAndFields; }
	public void setAllowUpdateAnnotsAndFields(boolean allow) { this.allowUpdateAnnotsAndFields = allow; }

	// The permissions of revision 3 and later, under the names the RC4 and the AES securities use.
	protected boolean getAllowAccessibilityFlag() { return allowAccessibility; }
	protected void setAllowAccessibilityFlag(boolean allow) { allowAccessibility = allow; }
	protected boolean getAllowDocumentAssemblyFlag() { return allowDocumentAssembly; }
	protected void setAllowDocumentAssemblyFlag(boolean allow) { allowDocumentAssembly = allow; }
	protected boolean getAllowFormFillingFlag() { return allowFormFilling; }
	protected void setAllowFormFillingFlag(boolean allow) { allowFormFilling = allow; }
	protected boolean getAllowHighResolutionPrintingFlag() { return allowHighResolutionPrinting; }
	protected void setAllowHighResolutionPrintingFlag(boolean allow) { allowHighResolutionPrinting = allow; }
	protected boolean getEncryptMetadataFlag() { return encryptMetadata; }
	protected void setEncryptMetadataFlag(boolean encrypt) { encryptMetadata = encrypt; }
	protected boolean getUseCryptFilterFlag() { return useCryptFilter; }
	protected void setUseCryptFilterFlag(boolean use) { useCryptFilter = use; }

	protected boolean isAccessibilityAllowed() { return allowAccessibility; }
	protected void setAccessibilityAllowed(boolean allow) { allowAccessibility = allow; }
	protected boolean isDocumentAssemblyAllowed() { return allowDocumentAssembly; }
	protected void setDocumentAssemblyAllowed(boolean allow) { allowDocumentAssembly = allow; }
	protected boolean isFormFillingAllowed() { return allowFormFilling; }
	protected void setFormFillingAllowed(boolean allow) { allowFormFilling = allow; }
	protected boolean isHighResolutionPrintingAllowed() { return allowHighResolutionPrinting; }
	protected void setHighResolutionPrintingAllowed(boolean allow) { allowHighResolutionPrinting = allow; }
	protected void setEncryptMetadata(boolean encrypt) { encryptMetadata = encrypt; }
	protected void setEncryptOnlyFileAttachments(boolean only) { onlyFileAttachments = only; }
	protected void setOnlyFileAttachments(boolean only) { onlyFileAttachments = only; }

	/** Gets the 32-byte padding string of the standard security handler. */
	protected byte[] getFiller() {
		return filler;
	}

	/** Pads or truncates a password to 32 bytes with the padding string (Algorithm 2, step a). */
	protected byte[] binPassword(String password) {
		byte[] result = new byte[32];
		byte[] bytes = password.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		int length = Math.min(bytes.length, 32);
		System.arraycopy(bytes, 0, result, 0, length);
		System.arraycopy(filler, 0, result, length, 32 - length);
		return result;
	}

	/** Gets the PDF version a document encrypted this way needs: 1.5 for crypt filters, 1.6 for AES. */
	public PdfVersion getRequiredPdfVersion() {
		return getEncryptionAlgorithm() == EncryptionAlgorithm.AES ? PdfVersion.v1_6 : PdfVersion.v1_5;
	}

	// Each security overrides one of these two names of its cipher.
	public EncryptionAlgorithm getEncryptionAlgorithm() {
		return getAlgorithm();
	}

	public EncryptionAlgorithm getAlgorithm() {
		return getEncryptionAlgorithm();
	}

	/** Gets the encrypter of a document with the given file identifier. */
	public abstract Encrypter getEncrypter(byte[] id);

	/** Writes the encryption dictionary. */
	public abstract void draw(DocumentWriter writer, Encrypter encrypter);

	/** Tells whether the document's XMP metadata stream is encrypted with the rest. */
	public boolean isMetadataEncrypted() {
		return encryptMetadata;
	}
}
