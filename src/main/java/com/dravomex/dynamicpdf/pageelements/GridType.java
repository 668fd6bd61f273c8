/*
 * Four fixed grid units, each with a display name.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * The unit of a layout grid's lines.
 */
public final class GridType extends Enums {
	public static final GridType DECIMAL = new GridType(0);
	public static final GridType INCH = new GridType(1);
	public static final GridType CENTIMETER = new GridType(2);
	public static final GridType PICA = new GridType(3);

	private GridType(int value) {
		super(value);
	}

	@Override
	public String getName() {
		// Any value other than 0, 1 or 2 reports as "Pica"; the private constructor limits
		// instances to the four constants.
		switch (getValue()) {
		case 0: return "Decimal";
		case 1: return "Inch";
		case 2: return "Centimeter";
		default: return "Pica";
		}
	}
}
