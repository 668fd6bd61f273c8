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
		return getBox(cropBox instanceof PdfArray ? cropBox : mediaBox);
	}

	/** Gets the dimensions of a page with the size of the media box, its crop box (if any) as its margins. */
	com.dravomex.dynamicpdf.PageDimensions getDimensions() {
		Dimensions media = getBox(mediaBox);
		Dimensions crop = getDimensions(PageBoxType.DEFAULT);
		com.dravomex.dynamicpdf.PageDimensions page = new com.dravomex.dynamicpdf.PageDimensions(media.getWidth(), media.getHeight(), 0);
		page.setLeftMargin(crop.getLeft() - media.getLeft());
		page.setBottomMargin(crop.getTop() - media.getTop());
		page.setRightMargin(media.getRight() - crop.getRight());
		page.setTopMargin(media.getBottom() - crop.getBottom());
		return page;
	}

	private static Dimensions getBox(PdfObject box) {
		float[] v = new float[4];
		for (int i = 0; i < 4; i++) {
			v[i] = ((NumberObject) ((PdfArray) box).getItem(i).resolve(null)).getFloatValue();
		}
		return new Dimensions(Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3]));
	}
}
