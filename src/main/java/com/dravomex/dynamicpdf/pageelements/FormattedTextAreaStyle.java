package com.dravomex.dynamicpdf.pageelements;

/**
 * The style of a run of text in a formatted text area.
 */
public class FormattedTextAreaStyle {
	/** Whether the text is underlined. */
	public boolean underline;
	/** The shift of the text's baseline up (positive) or down. */
	public float textRise;
}
