package com.dravomex.dynamicpdf.xmp;

/**
 * The base of the structured values written into an XMP packet.
 */
public abstract class XmpDataType {
	// Flow flags read by the schemas (see their draw methods).
	private static int flag = 1;
	private static int flowFlag = 1;
	private static int state = 0;

	/** Writes the value to the XMP packet. */
	public abstract void draw(XmpWriter writer);

	static int getFlag() {
		return flag;
	}

	static int getFlowFlag() {
		return flowFlag;
	}

	static int getState() {
		return state;
	}

	static void setState(int value) {
		state = value;
	}
}
