package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;

/**
 * An underline to draw under a run of a formatted text area's line: from startX to endX, offsetY below the
 * baseline of the line at lineY.
 */
class UnderlineRun {
	float startX;
	float endX;
	float offsetY;
	float thickness;
	float lineY;
	Color color;

	UnderlineRun(FormattedTextArea area, float startX, float offsetY, float thickness, Color color) {
		this.startX = startX;
		this.offsetY = offsetY;
		this.thickness = thickness;
		this.color = color;
	}
}
