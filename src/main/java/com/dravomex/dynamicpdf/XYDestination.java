package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A destination that shows a point of a page, at the zoom the viewer has.
 */
public class XYDestination extends Destination {
	private float x;
	private float y;

	/** The point is given in the page's coordinates: from the top left corner of its body. */
	public XYDestination(int pageNumber, float x, float y) {
		super(pageNumber);
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(DocumentWriter writer) {
		PageDimensions dimensions = writer.getDocument().getPages().getPage(getPageNumber() - 1).getDimensions();
		writer.writeName(destinationKey);
		writer.writeArrayOpen();
		writer.writeReferenceShallow(writer.getPageObject(getPageNumber()));
		writer.writeName(xyzName);
		writer.writeNumber(dimensions.getPdfX(x));
		writer.writeNumber(dimensions.getPdfY(y));
		writer.writeNull();
		writer.writeArrayClose();
	}
}
