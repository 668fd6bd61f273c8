/*
 * Chooses where to break content near a desired position, given the spans, boxes and cells
 * reported to it. Each add call shifts its coordinates by the current offset and records the outer
 * range for maxEndWithin. It also marks splitInside when the desired position falls inside the
 * range and feeds candidate points into maxSingleStart and the largest/second-largest end pair.
 * getFittedSplit then picks among these values, the desired split, 0 or Float.MAX_VALUE. An offset
 * set with setOffset applies only to later add calls.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
	Picks a split point near a desired position from the ranges added to it.
*/
public class SplitFitter {
	/**
	 * Ranges starting within this distance of the lowest start take part in maxEndWithin.
	 */
	private static float TOLERANCE = 2.0F;
	private float offset = 0.0F;
	private SplitRange[] ranges = new SplitRange[8];
	private int rangeCount = 0;
	private float minStart = Float.MAX_VALUE;
	/**
	 * After addSpan(0,10) then addSpan(12,20), largestEnd is 20 and secondLargestEnd is 12, the
	 * start of the range lying past the earlier end.
	 */
	private float secondLargestEnd = 0.0F;
	private float largestEnd = 0.0F;
	/**
	 * Largest candidate point below the desired split; callers filter the points they pass.
	 */
	private float maxSingleStart = 0.0F;
	private boolean splitInside = false;
	private float desiredSplit;

	public SplitFitter(float pDesiredSplit) {
		this.desiredSplit = pDesiredSplit;
	}

	/**
	 * Looks for the largest end among ranges that start no more than TOLERANCE past minStart.
	 */
	private float maxEndWithin() {
		float max = Float.MIN_VALUE;
		float start_tolerance = this.minStart + TOLERANCE;
		int loopFlag = TaggablePageElement.getLoopFlag();
		int i = 0;

		while (i < this.rangeCount) {
			SplitRange range = this.ranges[i];
			if (range.start <= start_tolerance && range.end > max) {
				max = range.end;
			}

			++i;
			if (loopFlag == 0) {
				break;
			}
		}

		return max;
	}

	private void updateMaxStart(float pPoint) {
		if (pPoint > this.maxSingleStart) {
			this.maxSingleStart = pPoint;
		}

	}

	private void addRange(float pStart, float pEnd) {
		if (pStart < this.minStart) {
			this.minStart = pStart;
		}

		// Doubles the array when full, starting from 8 slots.
		if (this.rangeCount == this.ranges.length) {
			SplitRange[] temp = new SplitRange[this.rangeCount * 2];
			System.arraycopy(this.ranges, 0, temp, 0, this.ranges.length);
			this.ranges = temp;
		}

		this.ranges[this.rangeCount++] = new SplitRange(this, pStart, pEnd);
	}

	/**
	 * When a new end passes the largest, the old largest becomes second, unless the new range
	 * starts beyond it, in which case its start does; otherwise its start may raise the second.
	 */
	private void updateMaxEnds(float pStart, float pEnd) {
		int flowFlag = TaggablePageElement.getBranchFlag();
		float largest = this.largestEnd;
		if (pEnd > largest) {
			if (pStart > largest) {
				this.secondLargestEnd = pStart;
				this.largestEnd = pEnd;
				if (flowFlag == 0) {
					return;
				}
			}

			this.secondLargestEnd = this.largestEnd;
			this.largestEnd = pEnd;
			if (flowFlag == 0) {
				return;
			}
		}

		if (pStart > this.secondLargestEnd) {
			this.secondLargestEnd = pStart;
		}

	}

	/**
	 * With desired split 15 and spans (0,10) and (12,20), splitInside is true, maxEndWithin is 10,
	 * and maxSingleStart and secondLargestEnd are both 12, so the result is maxSingleStart, 12.
	 * With no ranges, the desired split is returned unchanged.
	 */
	public float getFittedSplit(boolean pSplitInside) {
		if (this.rangeCount == 0) {
			return this.desiredSplit;
		} else {
			float maxEndWithin = this.maxEndWithin();
			float split;
			if (this.splitInside) {
				if (this.maxSingleStart >= maxEndWithin) {
					if (this.maxSingleStart > this.secondLargestEnd) {
						split = this.secondLargestEnd;
					} else {
						split = this.maxSingleStart;
					}
				} else if (pSplitInside) {
					if (this.secondLargestEnd < maxEndWithin) {
						split = Float.MAX_VALUE;
					} else if (this.desiredSplit > maxEndWithin) {
						if (this.secondLargestEnd > this.desiredSplit) {
							split = 0.0F;
						} else {
							split = this.secondLargestEnd;
						}
					} else {
						split = maxEndWithin;
					}
				} else {
					split = 0.0F;
				}
			} else if (this.desiredSplit < maxEndWithin) {
				if (pSplitInside) {
					split = maxEndWithin;
				} else {
					split = 0.0F;
				}
			} else if (this.desiredSplit < this.secondLargestEnd) {
				split = this.desiredSplit;
			} else {
				split = this.secondLargestEnd;
			}

			return split;
		}
	}

	/**
	 * The span's end, if below the desired split, or else its start, if below, becomes a candidate
	 * for maxSingleStart.
	 */
	public void addSpan(float pStart, float pEnd) {
		int flowFlag = TaggablePageElement.getBranchFlag();
		float endOffset;
		float startOffset;
		if (this.offset != 0.0F) {
			startOffset = pStart + this.offset;
			endOffset = pEnd + this.offset;
		} else {
			startOffset = pStart;
			endOffset = pEnd;
		}

		// desiredSplit itself is never shifted; only the reported coordinates get the offset.
		if (this.desiredSplit > startOffset && this.desiredSplit < endOffset) {
			this.splitInside = true;
		}

		this.addRange(startOffset, endOffset);
		if (endOffset < this.desiredSplit) {
			this.updateMaxStart(endOffset);
			if (flowFlag == 0) {
				this.updateMaxEnds(startOffset, endOffset);
				return;
			}
		}

		if (startOffset < this.desiredSplit) {
			this.updateMaxStart(startOffset);
		}

		this.updateMaxEnds(startOffset, endOffset);
	}

	/**
	 * The outer range goes to addRange, while the fit range feeds the end tracking; the inside
	 * test pairs adjustedStart with adjustedFitEnd.
	 */
	public void addBox(float pStart, float pEnd, float pFitStart, float pFitEnd) {
		float adjustedStart;
		float adjustedEnd;
		float adjustedFitStart;
		float adjustedFitEnd;
		if (this.offset != 0.0F) {
			adjustedStart = pStart + this.offset;
			adjustedEnd = pEnd + this.offset;
			adjustedFitStart = pFitStart + this.offset;
			adjustedFitEnd = pFitEnd + this.offset;
		} else {
			adjustedStart = pStart;
			adjustedEnd = pEnd;
			adjustedFitStart = pFitStart;
			adjustedFitEnd = pFitEnd;
		}

		if (this.desiredSplit > adjustedStart && this.desiredSplit < adjustedFitEnd) {
			this.splitInside = true;
		}

		this.addRange(adjustedStart, adjustedEnd);
		this.updateMaxEnds(adjustedFitStart, adjustedFitEnd);
	}

	/**
	 * Works like addBox, and the content start also becomes a maxSingleStart candidate when it
	 * lies below the desired split.
	 */
	public void addCell(float pStart, float pEnd, float pContentStart, float pFitStart, float pFitEnd) {
		float adjustedStart;
		float adjustedEnd;
		float adjustedContentStart;
		float adjustedFitStart;
		float adjustedFitEnd;
		if (this.offset != 0.0F) {
			adjustedStart = pStart + this.offset;
			adjustedEnd = pEnd + this.offset;
			adjustedContentStart = pContentStart + this.offset;
			adjustedFitStart = pFitStart + this.offset;
			adjustedFitEnd = pFitEnd + this.offset;
		} else {
			adjustedStart = pStart;
			adjustedEnd = pEnd;
			adjustedContentStart = pContentStart;
			adjustedFitStart = pFitStart;
			adjustedFitEnd = pFitEnd;
		}

		if (this.desiredSplit > adjustedStart && this.desiredSplit < adjustedFitEnd) {
			this.splitInside = true;
		}

		this.addRange(adjustedStart, adjustedEnd);
		if (adjustedContentStart < this.desiredSplit) {
			this.updateMaxStart(adjustedContentStart);
		}

		this.updateMaxEnds(adjustedFitStart, adjustedFitEnd);
	}

	/**
	 * Desired split shifted by the current offset.
	 */
	public float getDesiredSplitPoint() {
		return this.desiredSplit + this.offset;
	}

	public float getOffset() {
		return this.offset;
	}

	public void setOffset(float pOffset) {
		this.offset = pOffset;
	}
}
