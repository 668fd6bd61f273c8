package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when a table property is used in a way its cell does not allow.
 */
public class TableException extends GeneratorException {
	public TableException(String message) {
		super(message);
	}
}
