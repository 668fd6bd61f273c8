package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Section;

/**
 * An entry of a document's page label number tree: the index of the first page of a range and its label (/S style,
 * /P prefix, /St first number).
 */
class SectionEntry {
	private int pageIndex;
	private NumberingStyle style = NumberingStyle.NUMERIC;
	private String prefix = "";
	private int start = 1;

	SectionEntry(NumberObject pageNumber, DictionaryObject label) {
		pageIndex = pageNumber.getValue();
		for (ContentNode n = label.getFirstEntry(); n != null; n = n.getParent()) {
			PdfObject value = n.getContent().resolve(null);
			switch (n.getHeader().getHash()) {
			case 19: // S: D, r, R, a, A
				int kind = ((NameObject) value).getHash();
				style = kind == 50 ? NumberingStyle.ROMAN_LOWER_CASE : kind == 18 ? NumberingStyle.ROMAN_UPPER_CASE
						: kind == 33 ? NumberingStyle.ALPHABETIC_LOWER_CASE : kind == 1 ? NumberingStyle.ALPHABETIC_UPPER_CASE
								: NumberingStyle.NUMERIC;
				break;
			case 16: // P
				prefix = ((PdfStringObject) value).getString();
				break;
			case 1268: // St
				start = ((NumberObject) value).getValue();
				break;
			}
		}
	}

	/** Gets the index of the range's first page in its document, from 0. */
	int getPageIndex() {
		return pageIndex;
	}

	/** The document already has a section where the range lands: the range keeps that section's numbering. */
	void adjust(Section section, int pageOffset) {
		style = section.getNumberingStyle();
		prefix = section.getPrefix();
		start = section.getStartingPageNumber();
	}

	/** Makes the section of the merged document that numbers the range. */
	Section toSection(int pageOffset) {
		return new Section(style, prefix, start);
	}
}
