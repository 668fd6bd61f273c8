package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * The encodation of the data of a DataMatrix symbol (ISO/IEC 16022).
 */
public class DataMatrixEncodingType extends Enums {
	/** ASCII encodation, the state a symbol starts in. */
	public static final DataMatrixEncodingType AUTOASCII = new DataMatrixEncodingType(1);
	public static final DataMatrixEncodingType ASCII = new DataMatrixEncodingType(2);
	public static final DataMatrixEncodingType C40 = new DataMatrixEncodingType(5);
	public static final DataMatrixEncodingType TEXT = new DataMatrixEncodingType(6);
	public static final DataMatrixEncodingType ANSIX12 = new DataMatrixEncodingType(7);
	public static final DataMatrixEncodingType EDIFACT = new DataMatrixEncodingType(8);
	public static final DataMatrixEncodingType BASE256 = new DataMatrixEncodingType(9);

	private DataMatrixEncodingType(int value) {
		super(value);
	}
}
