package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.PdfStringObject;

/**
 * An option of an imported choice field: its index in the field's options and its export string.
 */
public class ChoiceOption {
	private int itemIndex;
	private PdfStringObject exportString;

	ChoiceOption(int itemIndex, PdfStringObject exportString) {
		this.itemIndex = itemIndex;
		this.exportString = exportString;
	}

	int getItemIndex() {
		return itemIndex;
	}

	PdfStringObject getExportString() {
		return exportString;
	}

	PdfStringObject getValueObject() {
		return exportString;
	}
}
