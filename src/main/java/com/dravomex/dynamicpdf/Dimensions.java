/*
 * Holds a rectangle as four edges measured from the page's top left corner, so width is right
 * minus left and height is bottom minus top. A rectangle comes from a size, from explicit edges,
 * from a page size and orientation looked up in a table of portrait sizes, or by insetting another
 * rectangle by a margin. The setters change any edge in place.
 */
package com.dravomex.dynamicpdf;

/**
 * A rectangle given by its left, top, right and bottom edges, measured from the top left corner of the page.
 */
public class Dimensions {
	// Page sizes in points, indexed by PageSize value (width, height in portrait orientation).
	private static final float[][] sizes = {
		{ 842f, 1191f }, { 595f, 842f }, { 420f, 595f }, { 297f, 420f }, { 1001f, 1417f }, { 709f, 1001f },
		{ 499f, 709f }, { 516f, 729f }, { 420f, 567f }, { 297f, 684f }, { 312f, 624f }, { 459f, 649f },
		{ 499f, 709f }, { 279f, 540f }, { 522f, 756f }, { 612f, 1008f }, { 612f, 936f }, { 612f, 792f },
		{ 283f, 420f }, { 414f, 609f }, { 275f, 428f }, { 610f, 780f }, { 396f, 612f }, { 792f, 1224f } };

	private float left;
	private float top;
	private float right;
	private float bottom;

	public Dimensions(float width, float height) {
		this(0, 0, width, height);
	}

	public Dimensions(PageSize pageSize, PageOrientation pageOrientation) {
		// The page size's value indexes the table row directly. Landscape swaps width and height,
		// and left and top stay at zero.
		float[] size = sizes[pageSize.getValue()];
		if (pageOrientation.getValue() == PageOrientation.VAR_LANDSCAPE) {
			this.right = size[1];
			this.bottom = size[0];
		} else {
			this.right = size[0];
			this.bottom = size[1];
		}
	}

	/**
	 * Moves every edge inward by the margin: edges 0, 0, 612, 792 with a margin of 36 give 36, 36,
	 * 576, 756, a width of 540.
	 */
	public Dimensions(Dimensions edge, float margins) {
		this(edge.left + margins, edge.top + margins, edge.right - margins, edge.bottom - margins);
	}

	public Dimensions(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public Dimensions cloneMe() {
		return new Dimensions(left, top, right, bottom);
	}

	public float getLeft() { return left; }
	public float getTop() { return top; }
	public float getRight() { return right; }
	public float getBottom() { return bottom; }
	public void setLeft(float left) { this.left = left; }
	public void setTop(float top) { this.top = top; }
	public void setRight(float right) { this.right = right; }
	public void setBottom(float bottom) { this.bottom = bottom; }
	public float getWidth() { return right - left; }
	public float getHeight() { return bottom - top; }

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Dimensions)) {
			return false;
		}
		Dimensions d = (Dimensions) obj;
		return d.left == left && d.top == top && d.right == right && d.bottom == bottom;
	}

	@Override
	public int hashCode() {
		// Multiplication binds before XOR, so the top and right bits are scaled by 31 and 17
		// before all four edges are combined.
		return Float.floatToIntBits(left) ^ Float.floatToIntBits(top) * 31 ^ Float.floatToIntBits(right) * 17 ^ Float.floatToIntBits(bottom);
	}
}
