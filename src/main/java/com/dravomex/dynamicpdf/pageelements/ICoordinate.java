package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element placed at a point of the page.
 */
public interface ICoordinate {
	float getX();
	void setX(float value);
	float getY();
	void setY(float value);
}
