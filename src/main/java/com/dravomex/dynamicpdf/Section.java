package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A run of pages numbered on their own: from a page of the document on, with a numbering style, a prefix
 * and a first number. The viewer shows the numbers as the pages' labels.
 */
public class Section {
	private static final byte[] text_S = { 83 };
	private static final byte[] text_P = { 80 };
	private static final byte[] text_St = { 83, 116 };
	private static final String styleNames = "DaArR";

	private NumberingStyle numberingStyle;
	private String prefix;
	private int startingPageNumber;
	private int pageIndex;

	public Section(NumberingStyle numberingStyle, String prefix, int startingPageNumber) {
		this.numberingStyle = numberingStyle;
		this.prefix = prefix == null ? "" : prefix;
		this.startingPageNumber = startingPageNumber;
	}

	public NumberingStyle getNumberingStyle() { return numberingStyle; }
	public String getPrefix() { return prefix; }
	public int getStartingPageNumber() { return startingPageNumber; }

	/** Gets the index of the section's first page in the document, from 0. */
	public int getPageIndex() { return pageIndex; }

	void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/** Writes the section's page label dictionary. */
	void draw(DocumentWriter writer) {
		writer.writeDictionaryOpen();
		writer.writeName(text_S);
		writer.writeName(styleNames.substring(numberingStyle.getValue(), numberingStyle.getValue() + 1));
		if (prefix.length() > 0) {
			writer.writeName(text_P);
			writer.writeText(prefix);
		}
		if (startingPageNumber != 1) {
			writer.writeName(text_St);
			writer.writeNumber(startingPageNumber);
		}
		writer.writeDictionaryClose();
	}
}
