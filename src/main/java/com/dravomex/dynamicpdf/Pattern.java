/*
 * Colors of this kind always report the shared pattern color space.
 */
package com.dravomex.dynamicpdf;

public abstract class Pattern extends Color
{
	@Override
	public ColorSpace getColorSpace()
	{
		return ColorSpace.getPattern();
	}
}
