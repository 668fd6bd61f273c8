/*
 * Two fixed outline kinds built through the private constructor; getName returns the TrueType name
 * for value 0 and the PostScript name for any other value.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Enums;

/**
 * The kind of outlines of an OpenType font.
 */
public class OutLineType extends Enums {
	public static final OutLineType TRUE_TYPE_OUTLINE = new OutLineType(0);
	public static final OutLineType POST_SCRIPT_OUTLINE = new OutLineType(1);

	private OutLineType(int value) {
		super(value);
	}

	@Override
	public String getName() {
		return getValue() == 0 ? "TrueTypeOutline" : "PostScriptOutline";
	}
}
