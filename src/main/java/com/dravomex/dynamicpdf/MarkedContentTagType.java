package com.dravomex.dynamicpdf;

/**
 * The tag of marked content that is not part of the structure.
 */
public class MarkedContentTagType extends TagType {
	private final String name;

	MarkedContentTagType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
