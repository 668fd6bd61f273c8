package com.dravomex.dynamicpdf;

/**
 * An action that shows a page of the document: the base of the destinations.
 */
public abstract class Destination extends Action {
	protected static byte[] destinationKey = { 68, 101, 115, 116 };
	protected static byte[] xyzName = { 88, 89, 90 };

	private int pageNumber;

	protected Destination(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/** Gets the number of the page shown, from 1. */
	public int getPageNumber() {
		return pageNumber;
	}
}
