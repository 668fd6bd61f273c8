package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * Thrown when a bar code's value holds a character its symbology cannot encode.
 */
public class InvalidValueBarCodeException extends BarCodeException {
	public InvalidValueBarCodeException(String message) {
		super(message);
	}
}
