package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The sub lists of a list item (OrderedSubList and UnorderedSubList), drawn below the item's text.
 */
public class SubListList {
	private ArrayList list = new ArrayList();

	public ArrayList getList() {
		return list;
	}

	public int size() {
		return list.size();
	}
}
