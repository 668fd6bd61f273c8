package com.dravomex.dynamicpdf;

import java.util.Comparator;

/**
 * Orders structure elements by their identifiers, as the keys of the ID tree must be.
 */
public class ElementOrderComparator implements Comparator {
	public int compare(Object first, Object second) {
		return ((StructureElement) first).getIdentifier().compareTo(((StructureElement) second).getIdentifier());
	}
}
