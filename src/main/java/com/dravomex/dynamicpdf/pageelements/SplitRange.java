/*
 * Holds the start and end of one range; SplitFitter reads both public fields directly.
 */
package com.dravomex.dynamicpdf.pageelements;

class SplitRange {
	private final SplitFitter owner;
	public float start;
	public float end;

	public SplitRange(SplitFitter pOwner, float pStart, float pEnd) {
		this.owner = pOwner;
		this.start = pStart;
		this.end = pEnd;
	}
}
