package com.dravomex.dynamicpdf;

/**
 * The kind of segment a value of an attribute object is written in; the values written inline in the
 * attribute dictionary give none.
 */
final class SegmentKind {
	private SegmentKind() {
	}
}
