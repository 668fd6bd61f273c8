package com.dravomex.dynamicpdf.pageelements.forms;

import java.util.ArrayList;

/**
 * The options of a combo box or list box, in the order they are listed.
 */
public class ChoiceItemList {
	private ArrayList items = new ArrayList();

	public ChoiceItemList() {
	}

	public ChoiceItem add(String itemName) {
		return add(itemName, null);
	}

	public ChoiceItem add(String itemName, String exportValue) {
		ChoiceItem item = new ChoiceItem(itemName, exportValue);
		items.add(item);
		return item;
	}

	public ChoiceItem getChoiceItem(int index) {
		return (ChoiceItem) items.get(index);
	}

	/** Gets the option showing the given text, or null. */
	public ChoiceItem getChoiceItem(String itemName) {
		for (int i = 0; i < items.size(); i++) {
			if (getChoiceItem(i).getItemName().equals(itemName)) {
				return getChoiceItem(i);
			}
		}
		return null;
	}

	public int indexOf(ChoiceItem item) {
		return items.indexOf(item);
	}

	public int size() {
		return items.size();
	}

	/** Gets the selected options in list order, or null when none is selected. */
	public ChoiceItem[] getSelectedItems() {
		ArrayList selected = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (getChoiceItem(i).isSelected()) {
				selected.add(items.get(i));
			}
		}
		return selected.size() == 0 ? null : (ChoiceItem[]) selected.toArray(new ChoiceItem[selected.size()]);
	}
}
