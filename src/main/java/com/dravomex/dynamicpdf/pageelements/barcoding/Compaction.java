package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * The compaction mode of the data of a PDF417 symbol.
 */
public class Compaction extends Enums {
	public static final Compaction BYTE = new Compaction(0);
	public static final Compaction TEXT = new Compaction(1);
	public static final Compaction NUMERIC = new Compaction(2);
	/** Text, numeric and byte compaction chosen run by run. */
	public static final Compaction AUTO = new Compaction(3);

	private Compaction(int value) {
		super(value);
	}
}
