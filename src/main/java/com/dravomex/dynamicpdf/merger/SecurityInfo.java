/*
 * Names the four kinds of encryption an existing PDF document can use, as fixed instances over an
 * int value that getName turns into a readable label.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * The encryption of an existing PDF document.
 */
public final class SecurityInfo extends Enums {
	public static final SecurityInfo RC440 = new SecurityInfo(0);
	public static final SecurityInfo RC4128 = new SecurityInfo(1);
	public static final SecurityInfo Aes128 = new SecurityInfo(2);
	public static final SecurityInfo Aes256 = new SecurityInfo(3);

	private SecurityInfo(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0:
			return "RC4 40 bit";
		case 1:
			return "RC4 128 bit";
		case 2:
			return "AES 128 bit";
		// The constructor is private, so value 3 is the only one that reaches this branch.
		default:
			return "AES 256 bit";
		}
	}
}
