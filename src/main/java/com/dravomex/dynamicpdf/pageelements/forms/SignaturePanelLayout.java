package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * How the left and right panels of a signature share its area: side by side, one above the other, or
 * chosen by the signature's shape (side by side when it is at least as wide as it is high).
 */
public final class SignaturePanelLayout extends Enums {
	public static final SignaturePanelLayout AUTO = new SignaturePanelLayout(0);
	public static final SignaturePanelLayout LEFTANDRIGHT = new SignaturePanelLayout(1);
	public static final SignaturePanelLayout TOPANDBOTTOM = new SignaturePanelLayout(2);

	private SignaturePanelLayout(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0: return "Auto";
		case 1: return "LeftAndRight";
		default: return "TopAndBottom";
		}
	}
}
