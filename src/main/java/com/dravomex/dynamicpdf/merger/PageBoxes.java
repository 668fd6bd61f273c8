package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Dimensions;

/**
 * The boxes of an existing page (media box and crop box), as the dimensions of the imported contents: left and
 * right are the x coordinates, top and bottom the lower and the upper y coordinate of the box.
 */
class PageBoxes {
	private PdfObject mediaBox;
	private PdfObject cropBox;

	PageBoxes(PdfObject mediaBox, PdfObject cropBox) {
		this.mediaBox = mediaBox;
		this.cropBox = cropBox;
	}

	Dimensions getDimensions(PageBoxType boxType) {
		PdfArray box = (PdfArray) (cropBox instanceof PdfArray ? cropBox : mediaBox);
		float[] v = new float[4];
		for (int i = 0; i < 4; i++) {
			v[i] = ((NumberObject) box.getItem(i).resolve(null)).getFloatValue();
		}
		return new Dimensions(Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3]));
	}

	/** Gets the dimensions of a page with the size of the media box, its crop box (if any) as its margins. */
	com.dravomex.dynamicpdf.PageDimensions getDimensions() {
		PdfArray box = (PdfArray) mediaBox;
		float[] v = new float[4];
		for (int i = 0; i < 4; i++) {
			v[i] = ((NumberObject) box.getItem(i).resolve(null)).getFloatValue();
		}
		com.dravomex.dynamicpdf.PageDimensions page = new com.dravomex.dynamicpdf.PageDimensions(Math.abs(v[2] - v[0]), Math.abs(v[3] - v[1]), 0);
		if (cropBox instanceof PdfArray) {
			Dimensions crop = getDimensions(PageBoxType.DEFAULT);
			page.setLeftMargin(crop.getLeft() - Math.min(v[0], v[2]));
			page.setBottomMargin(crop.getTop() - Math.min(v[1], v[3]));
			page.setRightMargin(Math.max(v[0], v[2]) - crop.getRight());
			page.setTopMargin(Math.max(v[1], v[3]) - crop.getBottom());
		}
		return page;
	}
}
