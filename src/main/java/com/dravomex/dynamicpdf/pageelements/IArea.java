package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element that takes up an area of a given width and height.
 */
public interface IArea {
	float getWidth();
	void setWidth(float value);
	float getHeight();
	void setHeight(float value);
}
