/*
 * Package-private integer constants with the values 0, 1, 3, 4, 13 and 31.
 */
package com.dravomex.dynamicpdf.pageelements;

class ElementConstants {
	static final int NONE = 0;
	static final int ONE = 1;
	static final int THREE = 3;
	static final int FOUR = 4;
	static final int THIRTEEN = 13;
	static final int THIRTY_ONE = 31;
}
