package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

/**
 * The document side of a file written in segments: the document, its file identifier, the encrypter of its
 * strings and streams (null when it has no security), the objects its trailer names and what its pages use.
 */
class Encrypter2 {
	private Document document;
	private byte[] id;
	private Encrypter encrypter;
	private PdfObject root;
	private PdfObject info;
	private PdfObject encrypt;
	private DocumentContext context;

	Encrypter2(Document document, byte[] id, Encrypter encrypter, PdfObject root, PdfObject info, PdfObject encrypt,
			DocumentContext context) {
		this.document = document;
		this.id = id;
		this.encrypter = encrypter;
		this.root = root;
		this.info = info;
		this.encrypt = encrypt;
		this.context = context;
	}

	/** Gets the document's encryption key, null when it is not encrypted. */
	byte[] getEncryptionKey() {
		return encrypter == null ? null : encrypter.encryptionKey;
	}

	/** Encrypts the bytes of a string or stream of an object with the object's key. */
	byte[] encrypt(byte[] bytes, int offset, int length, int objectId) {
		byte[] data = new byte[length];
		System.arraycopy(bytes, offset, data, 0, length);
		encrypter.reset(objectId);
		return encrypter.encrypt(data);
	}

	Encrypter getEncrypter() {
		return encrypter;
	}

	Document getPdfDocument() {
		return document;
	}

	byte[] getId() {
		return id;
	}

	PdfObject getRoot() {
		return root;
	}

	PdfObject getInfo() {
		return info;
	}

	PdfObject getEncrypt() {
		return encrypt;
	}

	DocumentContext getContext() {
		return context;
	}
}
