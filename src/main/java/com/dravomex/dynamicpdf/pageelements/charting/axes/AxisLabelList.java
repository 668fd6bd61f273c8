/*
 * Keeps an axis's labels together with the style and layout settings they share. Its measuring
 * methods return the largest label width or height, which is zero when the list is hidden or
 * empty. computeOffset turns a label's value into steps along the axis, reading the axis's range
 * and interval, so setAxis must come before it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Enums;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.LayOut;

import java.util.ArrayList;

/**
 * The labels of an axis with their common font, size and colour.
 */
public abstract class AxisLabelList {
	private ArrayList<AxisLabel> labels = new ArrayList<>();
	private Axis axis;
	private Font font;
	private float fontSize;
	private Color textColor;
	private boolean visible = true;
	private boolean autoLabels = true;
	private LayOut layoutSetting = LayOut.HORIZONTAL;
	private TextAlign styleSetting = TextAlign.CENTER;
	private Enums placement;
	private boolean wrapText;
	private float maximumLabelWidth;

	AxisLabelList() {
	}

	void addLabel(AxisLabel label) {
		labels.add(label);
	}

	public int size() { return labels.size(); }
	public AxisLabel getLabel(int index) { return labels.get(index); }
	public ArrayList<AxisLabel> getLabelItems() { return labels; }

	/** The text of the label at a position, or "" when there is none. */
	public String getLabelText(int index) {
		// An index out of range gives an empty string, not an exception.
		return index >= 0 && index < labels.size() ? labels.get(index).getText() : "";
	}

	/**
	 * Stores the given list itself rather than copying it, so later changes to that list show
	 * here.
	 */
	public void replaceLabels(ArrayList<AxisLabel> newLabels) { labels = newLabels; }
	public Axis getAxis() { return axis; }
	public void setAxis(Axis axis) { this.axis = axis; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public float getFontSize() { return fontSize; }
	public void setFontSize(float fontSize) { this.fontSize = fontSize; }
	public Color getTextColor() { return textColor; }
	public void setTextColor(Color textColor) { this.textColor = textColor; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean getAutoLabels() { return autoLabels; }
	public void setAutoLabels(boolean autoLabels) { this.autoLabels = autoLabels; }
	public LayOut getLayoutSetting() { return layoutSetting; }
	public void setLayoutSetting(LayOut layoutSetting) { this.layoutSetting = layoutSetting; }
	public TextAlign getStyleSetting() { return styleSetting; }
	public void setStyleSetting(TextAlign styleSetting) { this.styleSetting = styleSetting; }
	public Enums getPlacement() { return placement; }
	public void setPlacement(Enums placement) { this.placement = placement; }
	public boolean getWrapText() { return wrapText; }
	public void setWrapText(boolean wrapText) { this.wrapText = wrapText; }
	public float getMaximumLabelWidth() { return maximumLabelWidth; }
	public void setMaximumLabelWidth(float maximumLabelWidth) { this.maximumLabelWidth = maximumLabelWidth; }

	public float getMaxWidth() {
		float width = 0;
		// The visibility test sits in the loop condition, so a hidden list measures zero without
		// looking at any label.
		for (int i = 0; visible && i < labels.size(); i++) {
			width = Math.max(width, labels.get(i).getLabelWidth());
		}
		return width;
	}

	public float getMaxHeight() {
		float height = 0;
		for (int i = 0; visible && i < labels.size(); i++) {
			height = Math.max(height, labels.get(i).getLabelHeight());
		}
		return height;
	}

	/**
	 * The position of a label on its axis in steps from zero, or Float.MIN_VALUE when it lies outside
	 * the axis' range.
	 */
	public float computeOffset(AxisLabel label) {
		float value;
		// The value is chosen by label type; date-time labels give their index instead of a value.
		if (label instanceof NumericXAxisLabel) {
			value = ((NumericXAxisLabel) label).getValue();
		} else if (label instanceof NumericYAxisLabel) {
			value = ((NumericYAxisLabel) label).getValue();
		} else if (label instanceof PercentageXAxisLabel) {
			value = ((PercentageXAxisLabel) label).getValue();
		} else if (label instanceof PercentageYAxisLabel) {
			value = ((PercentageYAxisLabel) label).getValue();
		} else if (label instanceof IndexedXAxisLabel) {
			value = ((IndexedXAxisLabel) label).getValue();
		} else if (label instanceof IndexedYAxisLabel) {
			value = ((IndexedYAxisLabel) label).getValue();
		} else if (label instanceof DateTimeXAxisLabel) {
			value = ((DateTimeXAxisLabel) label).getIndex();
		} else {
			value = ((DateTimeYAxisLabel) label).getIndex();
		}
		// The 0.0001 tolerance keeps labels at the ends of the range despite float rounding.
		// Float.MIN_VALUE is the smallest positive float, not a negative marker, so callers must
		// compare against it rather than test the sign.
		if (value < axis.getMinimum() - 0.0001f || value > axis.getMaximum() + 0.0001f) {
			return Float.MIN_VALUE;
		}
		// The minimum is not subtracted, so steps count from zero, not from the axis's start. For
		// example, value 30 with interval 10 gives 3.
		return value / axis.getInterval();
	}
}
