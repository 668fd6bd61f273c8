package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Enums;

/**
 * The cipher the strings and streams of an encrypted document are encrypted with.
 */
public final class EncryptionAlgorithm extends Enums {
	public static final EncryptionAlgorithm RC4 = new EncryptionAlgorithm(0);
	public static final EncryptionAlgorithm AES = new EncryptionAlgorithm(1);

	private EncryptionAlgorithm(int value) {
		super(value);
	}

	@Override
	public String getName() {
		// Only 0 and 1 exist, since the constructor is private; any other value prints as its
		// number.
		switch (getValue()) {
		case 0: return "RC4";
		case 1: return "AES";
		default: return String.valueOf(getValue());
		}
	}
}
