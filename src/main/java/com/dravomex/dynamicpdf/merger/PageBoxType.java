package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * The box of an existing page that is imported.
 */
public class PageBoxType extends Enums {
	/** The crop box of the page, or its media box when it has none: the part a viewer shows. */
	public static final PageBoxType DEFAULT = new PageBoxType(0);

	private PageBoxType(int value) {
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PageBoxType && ((PageBoxType) obj).getValue() == getValue();
	}

	@Override
	public String getName() {
		return getValue() == 0 ? "Default" : String.valueOf(getValue());
	}

	@Override
	public String toString() {
		return getName();
	}
}
