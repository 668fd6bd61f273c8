package com.dravomex.dynamicpdf.pageelements.forms;

/**
 * An option of a combo box or list box: the text shown, the value exported when it is chosen
 * (null when the text itself is exported) and whether it is selected.
 */
public class ChoiceItem {
	private String itemName;
	private String exportValue;
	private boolean selected;

	ChoiceItem(String itemName, String exportValue) {
		this.itemName = itemName;
		this.exportValue = exportValue;
	}

	public String getItemName() {
		return itemName;
	}

	public String getExportValue() {
		return exportValue;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
