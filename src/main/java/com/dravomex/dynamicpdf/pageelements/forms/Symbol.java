package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The mark shown in a selected radio button or check box: its value is the character code of
 * the mark in the ZapfDingbats font (written as the widget's /MK /CA caption).
 */
public final class Symbol extends Enums {
	/** A filled circle (ZapfDingbats "l"). */
	public static final Symbol CIRCLE = new Symbol('l');

	private Symbol(int value) {
		super(value);
	}

	@Override
	public String getName() {
		return "Circle";
	}
}
