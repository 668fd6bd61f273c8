package com.dravomex.dynamicpdf.pageelements.forms;

/**
 * How a button is highlighted when it is clicked: the widget's /H highlighting mode, a PDF name
 * letter (N none, I invert, O outline, P push).
 */
public class Behavior {
	private byte highlightMode;

	protected Behavior(byte highlightMode) {
		this.highlightMode = highlightMode;
	}

	public byte getHighlightMode() {
		return highlightMode;
	}
}
