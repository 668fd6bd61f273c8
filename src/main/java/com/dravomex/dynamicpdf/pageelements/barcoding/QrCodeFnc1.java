package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * The FNC1 mode indicator written before the data of a QR code.
 */
public class QrCodeFnc1 extends Enums {
	/** Data formatted as GS1 application identifiers (mode indicator 0101). */
	public static final QrCodeFnc1 GS1 = new QrCodeFnc1(1);
	/** Data formatted to an industry specification (mode indicator 1001). */
	public static final QrCodeFnc1 INDUSTRY = new QrCodeFnc1(2);

	private QrCodeFnc1(int value) {
		super(value);
	}
}
