package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * A yes/no setting of a style that can also be left to be inherited from the enclosing style.
 */
public final class InheritableBoolean extends Enums {
	public static final InheritableBoolean INHERIT = new InheritableBoolean(0);
	public static final InheritableBoolean TRUE = new InheritableBoolean(1);
	public static final InheritableBoolean FALSE = new InheritableBoolean(2);

	private InheritableBoolean(int value) {
		super(value);
	}
}
