/*
 * Holds the text and graphics state parameters as they stand in a content stream, starting from
 * the PDF defaults. Writers read and set the package-private fields directly, as
 * PageWriter.write_Tf does for font and size. The copy constructor assigns every field, so
 * colours, fonts and styles are shared references, not cloned.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.TextRenderingMode;

/**
 * The graphics and text state of a content stream, as last written (the PDF defaults at first).
 */
public class PageWriterState {
	Font font;
	float fontSize;
	float characterSpacing;
	float wordSpacing;
	/**
	 * A percentage, so 100 means text is not scaled horizontally.
	 */
	float horizontalScaling = 100f;
	float leading;
	float textRise;
	TextRenderingMode textRenderingMode = TextRenderingMode.FILL;
	Color fillColor = new Grayscale(0f);
	Color strokeColor = new Grayscale(0f);
	ColorSpace fillColorSpace = ColorSpace.getDeviceGray();
	ColorSpace strokeColorSpace = ColorSpace.getDeviceGray();
	float lineWidth = 1f;
	float miterLimit = 10f;
	LineCap lineCap = LineCap.BUTT;
	LineJoin lineJoin = LineJoin.MITER;
	LineStyle lineStyle = LineStyle.getSolid();

	public PageWriterState() {
	}

	/**
	 * Keeps a state aside; later assignments to either copy's fields don't reach the other.
	 */
	public PageWriterState(PageWriterState state) {
		font = state.font;
		fontSize = state.fontSize;
		characterSpacing = state.characterSpacing;
		wordSpacing = state.wordSpacing;
		horizontalScaling = state.horizontalScaling;
		leading = state.leading;
		textRise = state.textRise;
		textRenderingMode = state.textRenderingMode;
		fillColor = state.fillColor;
		strokeColor = state.strokeColor;
		fillColorSpace = state.fillColorSpace;
		strokeColorSpace = state.strokeColorSpace;
		lineWidth = state.lineWidth;
		miterLimit = state.miterLimit;
		lineCap = state.lineCap;
		lineJoin = state.lineJoin;
		lineStyle = state.lineStyle;
	}
}
