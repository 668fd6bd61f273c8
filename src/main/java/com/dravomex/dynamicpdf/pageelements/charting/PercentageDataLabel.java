package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

/**
 * The label of a value of a 100 % stacked series: besides the value, its position's label and the
 * series' name, it can show the value's share of its position's total.
 */
public class PercentageDataLabel extends ValuePositionDataLabel {
	private boolean showPercentage;

	public PercentageDataLabel(boolean showPercentage) {
		this(false, false, false, showPercentage);
	}

	public PercentageDataLabel(boolean showValue, boolean showPercentage) {
		this(false, false, showValue, showPercentage);
	}

	public PercentageDataLabel(boolean showPosition, boolean showValue, boolean showPercentage) {
		this(false, showPosition, showValue, showPercentage);
	}

	public PercentageDataLabel(boolean showSeries, boolean showPosition, boolean showValue, boolean showPercentage) {
		super(showSeries, showPosition, showValue);
		this.showPercentage = showPercentage;
	}

	public PercentageDataLabel(Font font, float fontSize, Color textColor, boolean showPercentage) {
		super(font, fontSize, textColor, false);
		this.showPercentage = showPercentage;
	}

	public boolean getShowPercentage() { return showPercentage; }
	public void setShowPercentage(boolean showPercentage) { this.showPercentage = showPercentage; }
}
