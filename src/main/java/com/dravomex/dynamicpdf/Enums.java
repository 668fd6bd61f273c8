package com.dravomex.dynamicpdf;

/**
 * The base of the library's enumerations: each constant carries an integer value and a display name.
 */
public abstract class Enums {
	private int value;

	// Loop flags read by the callers (see the call sites).
	private static int breakFlag = 0;
	private static int continueFlag = 1;
	private static int primary = 1;
	private static int secondary = 0;
	private static int flowFlag = 1;

	protected Enums(int value) {
		this.value = value;
	}

	/**
	 * Gets the integer value of the enumeration constant.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Gets the display name of the enumeration constant.
	 */
	public String getName() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((Enums) obj).getValue() == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return getName();
	}

	public static int getBreakFlag() {
		return breakFlag;
	}

	public static int getContinueFlag() {
		return continueFlag;
	}

	public static int primaryGuard() {
		return primary;
	}

	public static int secondaryGuard() {
		return secondary;
	}

	public static int getFlowFlag() {
		return flowFlag;
	}
}
