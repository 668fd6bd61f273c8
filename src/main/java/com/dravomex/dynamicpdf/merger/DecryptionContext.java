package com.dravomex.dynamicpdf.merger;

/**
 * Holds the information used to decrypt an object's contents. This base
 * implementation performs no decryption.
 */
public class DecryptionContext {

    private PdfDocument _document;

    DecryptionContext(PdfDocument document) {
        _document = document;
    }

    public PdfDocument getDocument() {
        return _document;
    }

    public PdfDocument getPdfDocument() {
        return _document;
    }

    public PdfDocument getReader() {
        return _document;
    }

    public PdfDocument getDocumentContext() {
        return _document;
    }

    boolean isEncrypted() {
        return false;
    }

    /**
     * Decrypts the data buffer in place; this base implementation leaves it
     * unchanged.
     */
    public void decrypt(byte[] data, int offset, int length) {
    }
}
