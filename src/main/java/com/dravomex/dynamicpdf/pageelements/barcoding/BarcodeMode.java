package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * 	A class that represents the available barcode modes.
 */
final class BarcodeMode extends Enums {

	private static final String[] names;
	static {
		// Decodes the mode names: the first segment has a fixed length,
		// every further segment is preceded by a character holding its length.
		java.lang.String strTmp;
		int start, end;
		int count, pos, seed, key;
		char segLen;
		char[] chars;

		count = 0;
		start = 0xFFFFFFFF;
		segLen = 0x4;
		String[] strArray = new String[2];
		while (true)
		{
			start = start + 0x1;
			end = start + segLen;
			chars = "2\u001fRE\u0003'\u0014E".substring(start, end).toCharArray();
			if ( chars.length < 2 )
				chars[0] ^= 0xC;
			pos = 0;
			while( chars.length > pos )
			{
				switch( pos % 7)
				{
				case 0:{
					seed = 69;
					key = seed ^ 0x2D;
					break;
				}
				case 1:{
					seed = 69;
					key = seed ^ 0x3F;
					break;
				}
				case 2:{
					seed = 69;
					key = seed ^ 0x65;
					break;
				}
				case 3:{
					seed = 69;
					key = seed ^ 0x6F;
					break;
				}
				case 4:{
					seed = 69;
					key = seed ^ 0x57;
					break;
				}
				case 5:{
					seed = 69;
					key = seed ^ 0x7C;
					break;
				}
				default:{
					seed = 69;
					key = seed ^ 0xC;
					break;
				}}
				chars[pos] = (char)(key ^ chars[pos]);
				pos = pos + 0x1;
			}
			strTmp = new String(chars).intern();
			strArray[ count++ ] = strTmp;
			if ( end >= 8 )
				break;
			segLen = "2\u001fRE\u0003'\u0014E".charAt(end);
			start = end;
		}
		names = strArray;
	}
	

	public static final int OPTION_ONE = 0x0;

	public static final int OPTION_ZERO = 0x1;

	/**
	 * 	Option zero mode
	 */
	public static final BarcodeMode ZERO_OPTION = new BarcodeMode(
			BarcodeMode.OPTION_ONE);

	/**
	 * 	Option one mode
	 */
	public static final BarcodeMode ONE_OPTION = new BarcodeMode(
			BarcodeMode.OPTION_ZERO);

	private BarcodeMode(int i) {
		super(i);
	}

	/**
	 * 	Overrides the {@link Enums#equals(Object)} method.
	 * 	@param obj The object to be compared.
	 * 	@return true if objects are equal.
	 * 	@see  Enums#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof BarcodeMode)
				&& (((BarcodeMode) obj).getValue() == this.getValue());
	}

	/**
	 * 	Overrides the {@link Enums#getName()} method.
	 * 	@return The name of the mode.
	 * 	@see  Enums#getName()
	 */
	@Override
	public String getName() {
		String name;
		switch (this.getValue()) {
		case BarcodeMode.OPTION_ONE:
			name = names[0];
			break;
		case BarcodeMode.OPTION_ZERO:
			name = names[1];
			break;
		default:
			name = String.valueOf(this.getValue());
		}
		return name;
	}

	/**
	 * 	Overrides the {@link com.dravomex.dynamicpdf.Enums#toString()} method. 
	 * 	@return A string representation of the object.
	 * 	@see  com.dravomex.dynamicpdf.Enums#toString()
	 */
	@Override
	public String toString() {
		return getName();
	}

}
