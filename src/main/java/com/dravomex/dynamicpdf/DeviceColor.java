package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The base of the colours of a device colour space (gray, RGB, CMYK): besides filling and
 * stroking, they write themselves as a colour array (e.g. a widget's /BC and /BG) and as the
 * colour operator of a default appearance string (e.g. "0 g").
 */
public abstract class DeviceColor extends Color {
	/** Writes the colour components as a PDF array. */
	public abstract void drawArray(DocumentWriter writer);

	/** Appends the colour components and the fill colour operator to a default appearance string. */
	public abstract void toStringBuffer(StringBuffer buffer);
}
