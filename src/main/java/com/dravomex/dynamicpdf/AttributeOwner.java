package com.dravomex.dynamicpdf;

/**
 * The owner of a structure element's attribute object: the set of attributes it belongs to (its /O entry).
 */
public class AttributeOwner extends Enums {
	/** The standard layout attributes. */
	public static final AttributeOwner LAYOUT = new AttributeOwner(0, "Layout");
	/** Attributes the user gives with names and values of his own. */
	public static final AttributeOwner USERPROPERTIES = new AttributeOwner(11, "UserProperties");

	private final String name;

	private AttributeOwner(int value, String name) {
		super(value);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
