package com.dravomex.dynamicpdf;

/**
 * A result given back through a parameter: whether a table cell's split found a part of its text that fits.
 */
public class XrefWriter {
	public boolean value;
}
