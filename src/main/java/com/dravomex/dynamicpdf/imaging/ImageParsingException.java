package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when an image's data cannot be read.
 */
public class ImageParsingException extends GeneratorException {
	public ImageParsingException(String message) {
		super(message);
	}
}
