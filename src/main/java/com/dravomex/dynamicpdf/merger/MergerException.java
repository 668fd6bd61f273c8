package com.dravomex.dynamicpdf.merger;

/**
 * The exception thrown when a PDF document cannot be read or merged.
 */
public class MergerException extends RuntimeException {
	public MergerException(String message) {
		super(message);
	}
}
