package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element placed at a point of the page.
 */
public interface ICoordinate {
	float getX();

	float getY();

	void setX(float x);

	void setY(float y);
}
