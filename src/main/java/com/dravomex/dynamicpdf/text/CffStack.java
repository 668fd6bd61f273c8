package com.dravomex.dynamicpdf.text;

/**
 * The operands of a CFF DICT (or charstring) operator and the operator read after them.
 */
class CffStack {
	private int[] values = new int[64];
	private int size;
	private int lastOperator = -1;

	void clear() {
		size = 0;
		lastOperator = -1;
	}

	int[] values() {
		return values;
	}

	int size() {
		return size;
	}

	void setSize(byte size) {
		this.size = size & 0xff;
	}

	/** Records the operator that ends the operands (an escaped operator is 12 << 8 | its second byte). */
	void applyOperator(int operator) {
		lastOperator = operator;
	}

	int lastOperator() {
		return lastOperator;
	}
}
