package com.dravomex.dynamicpdf.imaging;

/**
 * What tells an image apart when the same image is added to a document twice: its size, the digest and
 * the length of its data, and the resource it was first written as.
 */
public class ImageFingerprint {
	private int width;
	private int height;
	private byte[] hash;
	private int dataLength;
	private long uid;

	public ImageFingerprint(int width, int height, byte[] hash, int dataLength, long uid) {
		this.width = width;
		this.height = height;
		this.hash = hash;
		this.dataLength = dataLength;
		this.uid = uid;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public byte[] getHash() {
		return hash;
	}

	public int getDataLength() {
		return dataLength;
	}

	public long getUid() {
		return uid;
	}
}
