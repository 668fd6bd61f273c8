package com.dravomex.dynamicpdf;

/**
 * A standard structure type of the PDF specification (P, H1, Table, Figure, ...).
 */
public class StandardTagType extends TagType {
	private final String name;

	StandardTagType(String name) {
		this.name = name;
	}

	@Override
	boolean isStandard() {
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
