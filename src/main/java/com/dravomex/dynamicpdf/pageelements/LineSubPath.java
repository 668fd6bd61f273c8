package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A straight line to a point.
 */
public class LineSubPath extends SubPath {
	public LineSubPath(float x, float y) {
		super(x, y);
	}

	@Override
	public void draw(PageWriter writer) {
		writer.write_l_(getX(), getY());
	}
}
