package com.dravomex.dynamicpdf;

/**
 * Thrown when the generator cannot build or write a document.
 */
public class GeneratorException extends RuntimeException {
	public GeneratorException(String message) {
		super(message);
	}
}
