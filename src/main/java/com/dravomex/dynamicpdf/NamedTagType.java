package com.dravomex.dynamicpdf;

/**
 * A structure type of its own name, mapped to a standard type in the structure tree's role map.
 */
public class NamedTagType extends TagType {
	private String name;
	private final StandardTagType tagType;

	public NamedTagType(String name, StandardTagType tagType) {
		this.name = name;
		this.tagType = tagType;
	}

	public String getName() {
		return name;
	}

	/** Gets the standard type the name stands for. */
	public void setName(String name) {
		this.name = name;
	}

	public StandardTagType getTagType() {
		return tagType;
	}

	@Override
	boolean isNamed() {
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
