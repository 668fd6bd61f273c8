package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** 
 * A PDF destination implementation which represents a zoom destination in a PDF document.
 */
public class ZoomDestination extends Destination {
	
	private PageZoom zoom;

	private static byte[]
		fitName = new byte[]{70, 105, 116},
	 	fitHorizontalName = new byte[]{70, 105, 116, 72},
	 	fitVerticalName = new byte[]{70, 105, 116, 86},
	 	fitBoxName = new byte[]{70, 105, 116, 66};
	
	/** Initializes a new instance of the <code>ZoomDestination</code> class with a page number <code>pageNumber</code>
	 * and a page zoom level <code>zoom</code>. 
	 */
	public ZoomDestination(int pageNumber, PageZoom zoom) {
		super(pageNumber);
		this.zoom = zoom;
	}
	
	/**
	 * Draws this <code>ZoomDestination</code> object on a PDF document.
	 */
	@Override
	public void draw(DocumentWriter writer) {
		writer.writeName(destinationKey);
		writer.writeArrayOpen();
		writer.writeReferenceShallow(writer.getPageObject(super.getPageNumber()));
		switch (zoom.getValue()) {
			case 0:
				writer.writeName(xyzName);
				writer.writeNull();
				writer.writeNull();
				writer.writeNull();
				writer.writeArrayClose();
				break;
			case 1:
				writer.writeName(fitName);
				writer.writeArrayClose();
				break;
			case 2:
				writer.writeName(fitHorizontalName);
				writer.writeArrayClose();
				break;
			case 3:
				writer.writeName(fitVerticalName);
				writer.writeArrayClose();
				break;
			case 4:
				writer.writeName(fitBoxName);
				writer.writeArrayClose();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Gets page zoom level <c>PageZoom</c> of this <code>ZoomDestination</code> object.
	 */
	public PageZoom getZoom() {
		return zoom;
	}

	/**
	 * Sets page zoom level <c>PageZoom</c> of this <code>ZoomDestination</code> object.
	 * @param zoom The PageZoom to set for the <code>ZoomDestination</code>.
	 */
	public void setZoom(PageZoom zoom) {
		this.zoom = zoom;
	}
		
}
