package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when a value cannot be encoded in a bar code.
 */
public class BarCodeException extends GeneratorException {
	public BarCodeException(String message) {
		super(message);
	}
}
