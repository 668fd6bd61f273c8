/*
 * Holds the shared state of a chart axis: line appearance, category and label offsets, value or
 * date range, tick interval and the label list. It also holds the logic that derives an interval
 * and merges label lists, while subclasses supply bindSeries and refresh. initializeLabels fills
 * missing font, size and colour from the owning chart. mergeLabels carries caller-styled labels
 * from the current list onto a new one and makes that current. Both read labels and
 * plotArea.getChart(), so labels must be non-null and setPlotArea must come before either is
 * called.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedYAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.PercentageYAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class Axis {

   private PlotArea plotArea;
   private Color lineColor = Grayscale.getBlack();
   private LineStyle lineStyle = LineStyle.getSolid();
   private float lineWidth = 1.0F;
   private float categoryOffset = 0.0F;
   private float labelOffset;
   private boolean visible = true;
   /**
    * Current label list; mergeLabels replaces it with the list it is given.
    */
   protected AxisLabelList labels;
   protected String labelListFormat;
   protected float interval = 0.0F;
   protected float offset = 0.0F;
   /**
    * The range starts inverted, with minimum at the largest float and maximum at its negative. The
    * first real value is therefore below minimum and above maximum, and until a value is set
    * minimum exceeds maximum.
    */
   protected float minimum = Float.MAX_VALUE;
   protected float maximum = -3.4028235E38F;
   protected Calendar maximumDate = null;
   protected Calendar minimumDate = null;
   /**
    * setInterval sets this to true and computeInterval leaves it alone. It tells an interval given
    * by a caller apart from a derived one.
    */
   protected boolean changeInterval = false;

   public Axis() {
   }

   public Axis(float chartOffset) {
      this.offset = chartOffset;
   }

   /**
    * Decides whether a new label stands for an existing one, and only labels of the same label
    * class compare. Numeric and percentage labels match on equal value. Indexed labels also match
    * when existing minus new is below interval, e.g. interval 2, existing 5, new 4 gives 1 < 2.
    * The difference is signed, so a larger new value passes whenever interval is positive.
    * Date-time labels use the same index test but always also need equal values. When
    * PlotAreaElement.getStopFlag() is 0 the first matching class pair decides.
    */
   private boolean isSameLabel(AxisLabel axisLabelMain, AxisLabel axisLabelNew) {
      boolean check = false;
      int stopFlag = PlotAreaElement.getStopFlag();
      if (axisLabelMain instanceof NumericYAxisLabel && axisLabelNew instanceof NumericYAxisLabel) {
         if (((NumericYAxisLabel) axisLabelMain).getValue() != ((NumericYAxisLabel) axisLabelNew).getValue()) {
            return false;
         }

         check = true;
         if (stopFlag == 0) {
            return true;
         }
      }

      if (axisLabelMain instanceof NumericXAxisLabel && axisLabelNew instanceof NumericXAxisLabel) {
         if (((NumericXAxisLabel) axisLabelMain).getValue() != ((NumericXAxisLabel) axisLabelNew).getValue()) {
            return check;
         }

         check = true;
         if (stopFlag == 0) {
            return true;
         }
      }

      if (axisLabelMain instanceof DateTimeXAxisLabel && axisLabelNew instanceof DateTimeXAxisLabel) {
         DateTimeXAxisLabel newAxisLabel = (DateTimeXAxisLabel) axisLabelNew;
         int OtherIndex = newAxisLabel.getIndex();
         DateTimeXAxisLabel mainAxiLabel = (DateTimeXAxisLabel) axisLabelMain;
         int mainIndex = mainAxiLabel.getIndex();
         if (mainIndex == OtherIndex && newAxisLabel.getValue().equals(mainAxiLabel.getValue())) {
            check = true;
         }

         if ((float) (mainIndex - OtherIndex) < this.interval && newAxisLabel.getValue().equals(mainAxiLabel.getValue())) {
            check = true;
         }

         if (stopFlag == 0) {
            return check;
         }
      }

      if (axisLabelMain instanceof DateTimeYAxisLabel && axisLabelNew instanceof DateTimeYAxisLabel) {
         DateTimeYAxisLabel newAxisLabel = (DateTimeYAxisLabel) axisLabelNew;
         int OtherIndex = newAxisLabel.getIndex();
         DateTimeYAxisLabel mainAxiLabel = (DateTimeYAxisLabel) axisLabelMain;
         int mainIndex = mainAxiLabel.getIndex();
         if (mainIndex == OtherIndex && newAxisLabel.getValue().equals(mainAxiLabel.getValue())) {
            check = true;
         }

         if ((float) (mainIndex - OtherIndex) < this.interval && newAxisLabel.getValue().equals(mainAxiLabel.getValue())) {
            check = true;
         }

         if (stopFlag == 0) {
            return check;
         }
      }

      if (axisLabelMain instanceof PercentageXAxisLabel && axisLabelNew instanceof PercentageXAxisLabel) {
         if (((PercentageXAxisLabel) axisLabelMain).getValue() != ((PercentageXAxisLabel) axisLabelNew).getValue()) {
            return check;
         }

         check = true;
         if (stopFlag == 0) {
            return true;
         }
      }

      if (axisLabelMain instanceof PercentageYAxisLabel && axisLabelNew instanceof PercentageYAxisLabel) {
         if (((PercentageYAxisLabel) axisLabelMain).getValue() != ((PercentageYAxisLabel) axisLabelNew).getValue()) {
            return check;
         }

         check = true;
         if (stopFlag == 0) {
            return true;
         }
      }

      if (axisLabelMain instanceof IndexedXAxisLabel && axisLabelNew instanceof IndexedXAxisLabel) {
         int newAxisLabel = ((IndexedXAxisLabel) axisLabelNew).getValue();
         int mainAxisLabel = ((IndexedXAxisLabel) axisLabelMain).getValue();
         if (newAxisLabel == mainAxisLabel) {
            check = true;
         }

         if ((float) (mainAxisLabel - newAxisLabel) < this.interval) {
            check = true;
         }

         if (stopFlag == 0) {
            return check;
         }
      }

      if (axisLabelMain instanceof IndexedYAxisLabel && axisLabelNew instanceof IndexedYAxisLabel) {
         int newAxisLabel = ((IndexedYAxisLabel) axisLabelNew).getValue();
         int mainAxisLabel = ((IndexedYAxisLabel) axisLabelMain).getValue();
         if (newAxisLabel == mainAxisLabel) {
            return true;
         }

         if ((float) (mainAxisLabel - newAxisLabel) < this.interval) {
            return true;
         }
      }

      return check;
   }

   /**
    * Gives argLabels any missing font, colour and size (0 or less) from the current labels, and
    * always copies the style and layout settings. It then stamps the list's font, size and colour
    * onto its labels and marks them inherited. That mark is how mergeLabels and initializeLabels
    * tell them from caller-styled labels. When PlotAreaElement.getRunFlag() is 0 only the first
    * label is stamped.
    */
   private void inheritLabelStyle(AxisLabelList argLabels) {
      int labelIndex = 0;
      int runFlag = PlotAreaElement.getRunFlag();
      argLabels.setAxis(this);
      if (argLabels.getTextColor() == null) {
         argLabels.setTextColor(this.labels.getTextColor());
      }

      if (argLabels.getFont() == null) {
         argLabels.setFont(this.labels.getFont());
      }

      if (argLabels.getFontSize() <= 0.0F) {
         argLabels.setFontSize(this.labels.getFontSize());
      }

      argLabels.setStyleSetting(this.labels.getStyleSetting());
      argLabels.setLayoutSetting(this.labels.getLayoutSetting());

      while (labelIndex < argLabels.size()) {
         AxisLabel axisLabel = argLabels.getLabel(labelIndex);
         axisLabel.setFont(argLabels.getFont());
         axisLabel.setFontSize(argLabels.getFontSize());
         axisLabel.setTextColor(argLabels.getTextColor());
         axisLabel.setInherited(true);
         ++labelIndex;
         if (runFlag == 0) {
            break;
         }
      }
   }

   public float getCategoryOffset() {
      return this.categoryOffset;
   }

   public void setCategoryOffset(float value) {
      this.categoryOffset = value;
   }

   /**
    * A category offset of 0 counts as unset and becomes 0.5; any other value, negative included,
    * is kept.
    */
   public void applyDefaultCategoryOffset() {
      if (this.categoryOffset == 0.0F) {
         this.categoryOffset = 0.5F;
      }
   }

   public float getInterval() {
      return this.interval;
   }

   public void setInterval(float intervalValue) {
      this.interval = intervalValue;
      this.changeInterval = true;
   }

   public float getOffset() {
      return this.offset;
   }

   public void setOffset(float value) {
      this.offset = value;
   }

   public float getMinimum() {
      return this.minimum;
   }

   public void setMinimum(float value) {
      this.minimum = value;
   }

   public float getMaximum() {
      return this.maximum;
   }

   public void setMaximum(float value) {
      this.maximum = value;
   }

   public Calendar getMinimumDate() {
      return this.minimumDate;
   }

   public void setMinimumDate(Calendar value) {
      this.minimumDate = value;
   }

   public Calendar getMaximumDate() {
      return this.maximumDate;
   }

   public void setMaximumDate(Calendar value) {
      this.maximumDate = value;
   }

   public AxisLabelList getLabels() {
      return this.labels;
   }

   public String getLabelFormat() {
      return this.labelListFormat;
   }

   public void setLabelFormat(String value) {
      this.labelListFormat = value;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean value) {
      this.visible = value;
   }

   public float getLabelOffset() {
      return this.labelOffset;
   }

   public void setLabelOffset(float labelOffsetValue) {
      this.labelOffset = labelOffsetValue;
   }

   public Color getLineColor() {
      return this.lineColor;
   }

   public void setLineColor(Color lineColor) {
      this.lineColor = lineColor;
   }

   public LineStyle getLineStyle() {
      return this.lineStyle;
   }

   public void setLineStyle(LineStyle lineStyle) {
      this.lineStyle = lineStyle;
   }

   public float getLineWidth() {
      return this.lineWidth;
   }

   public void setLineWidth(float width) {
      this.lineWidth = width;
   }

   public abstract void bindSeries(XYSeries series);

   /**
    * Derives interval from three candidates: 10^(d-1), 5 * 10^(d-2) and 2 * 10^(d-2), where d is
    * the digit count of the rounded value. For 73, d = 2 and the candidates are 10, 5 and 2. Their
    * distances |7.3 - 10| = 2.7, |14.6 - 10| = 4.6 and |36.5 - 10| = 26.5 make the interval 10.
    */
   public void computeInterval(float chartMinOrMax) {
      float scaledValue = chartMinOrMax;
      int runFlag = PlotAreaElement.getRunFlag();
      float fullInterval = 0.0F;
      int digitCount = 0;
      float halfInterval = 0.0F;
      // values between 0 and 1 are scaled up by their decimal places first
      if (chartMinOrMax > 0.0F && chartMinOrMax < 1.0F) {
         // The power of ten is the count of characters after the '.' (character 46) in the value's
         // string form, so 0.25 becomes 100 * 0.25 = 25.
         scaledValue = (int) Math.pow(10.0, (double) String.valueOf(chartMinOrMax).substring(String.valueOf(chartMinOrMax).indexOf(46) + 1).length()) * chartMinOrMax;
      }

      // For 0 or a negative value d stays 0, giving candidates 0.1, 0.05 and 0.02.
      if (scaledValue > 0.0F) {
         digitCount = String.valueOf(Math.round(scaledValue)).length();
      }

      fullInterval = (float) Math.pow(10.0, (double) (digitCount - 1));
      halfInterval = (float) Math.pow(10.0, (double) (digitCount - 2)) * 5.0F;
      float secondinterval = (float) Math.pow(10.0, (double) (digitCount - 2)) * 2.0F;
      float intervalFirst = Math.abs(scaledValue / fullInterval - 10.0F);
      float intervalSecond = Math.abs(scaledValue / halfInterval - 10.0F);
      float intervalThird = Math.abs(scaledValue / secondinterval - 10.0F);
      float intervalFourth = Math.min(Math.min(intervalFirst, intervalSecond), intervalThird);
      // pick the candidate giving closest to ten steps
      selectInterval: {
         // On a tie the candidates are checked in the order full, half, fifth. With a nonzero run
         // flag the first match is kept; with run flag 0 a later tied candidate overwrites it.
         if (intervalFourth == intervalFirst) {
            this.interval = fullInterval;
            if (runFlag != 0) {
               break selectInterval;
            }
         }

         if (intervalFourth == intervalSecond) {
            this.interval = halfInterval;
            if (runFlag != 0) {
               break selectInterval;
            }
         }

         if (intervalFourth == intervalThird) {
            this.interval = secondinterval;
         }
      }

      // Undoes the scaling. For 0.25, the value 25 picks 2, since |2.5 - 10| = 7.5, |5 - 10| = 5
      // and |12.5 - 10| = 2.5. That 2 becomes 2 / 100 = 0.02.
      if (chartMinOrMax > 0.0F && chartMinOrMax < 1.0F) {
         this.interval /= (float) Math.pow(10.0, (double) String.valueOf(chartMinOrMax).substring(String.valueOf(chartMinOrMax).indexOf(46) + 1).length());
      }
   }

   public abstract void refresh();

   /**
    * Only non-inherited labels of the current list take part. Each one that isSameLabel finds in
    * the new list passes its text, font, size, colour and inherited flag to that new label. Those
    * with no match are appended to the new list. Angle, placement, wrapping and maximum label
    * width are then copied from the current list before the new list replaces it.
    */
   public void mergeLabels(AxisLabelList newAxisLabels) {
      this.initializeLabels();
      int stopFlag = PlotAreaElement.getStopFlag();
      this.inheritLabelStyle(newAxisLabels);
      boolean same = false;
      int mainIndex = 0;
      int newAxis;
      ArrayList<AxisLabel> extra = new ArrayList<>();

      while (mainIndex < this.labels.size()) {
         AxisLabel mainAxis = this.labels.getLabel(mainIndex);

         for (newAxis = 0; newAxis < newAxisLabels.size(); ++newAxis) {
            AxisLabel label = newAxisLabels.getLabel(newAxis);
            // For a non-inherited label with stop flag 0 the loop stops at the first match,
            // leaving same true. Without a match, same holds the last comparison, which is false.
            same = this.isSameLabel(mainAxis, label);
            if (!mainAxis.isInherited() && same) {
               label.setText(mainAxis.getText());
               label.setFont(mainAxis.getFont());
               label.setFontSize(mainAxis.getFontSize());
               label.setTextColor(mainAxis.getTextColor());
               label.setInherited(mainAxis.isInherited());
               if (stopFlag == 0) {
                  break;
               }
            }

            if (stopFlag != 0) {
               break;
            }
         }

         if (!mainAxis.isInherited() && !same) {
            extra.add(mainAxis);
         }

         ++mainIndex;
         if (stopFlag != 0) {
            break;
         }
      }

      newAxis = 0;

      while (newAxis < extra.size()) {
         AxisLabel mainAxis = (AxisLabel) extra.get(newAxis);
         // The contains check keeps the same label object from being appended twice.
         if (!newAxisLabels.getLabelItems().contains(mainAxis)) {
            newAxisLabels.getLabelItems().add(mainAxis);
         }

         ++newAxis;
         if (stopFlag != 0) {
            break;
         }
      }

      // The cast assumes that when the new list is an XAxisLabelList the current one is as well.
      if (newAxisLabels instanceof XAxisLabelList) {
         ((XAxisLabelList) newAxisLabels).setAngle(((XAxisLabelList) this.labels).getAngle());
      }

      newAxisLabels.setPlacement(this.labels.getPlacement());
      newAxisLabels.setWrapText(this.labels.getWrapText());
      newAxisLabels.setMaximumLabelWidth(this.labels.getMaximumLabelWidth());
      this.labels = newAxisLabels;
   }

   public PlotArea getPlotArea() {
      return this.plotArea;
   }

   public void setPlotArea(PlotArea plotArea) {
      this.plotArea = plotArea;
   }

   /**
    * Missing list colour, font and size (0 or less) come from plotArea.getChart(). Each
    * non-inherited label then takes its missing font, size or colour from the list and is kept. If
    * at least one is kept the list is reduced to those, dropping inherited labels. A list holding
    * only inherited labels is left unchanged.
    */
   public void initializeLabels() {
      ArrayList<AxisLabel> labelList = null;
      int stopFlag = PlotAreaElement.getStopFlag();
      this.labels.setAxis(this);
      if (this.labels.getTextColor() == null) {
         this.labels.setTextColor(this.plotArea.getChart().getTextColor());
      }

      if (this.labels.getFont() == null) {
         this.labels.setFont(this.plotArea.getChart().getFont());
      }

      if (this.labels.getFontSize() <= 0.0F) {
         this.labels.setFontSize(this.plotArea.getChart().getFontSize());
      }

      labelList = new ArrayList<>();

      for (int idx = 0; idx < this.labels.size(); ++idx) {
         AxisLabel label = this.labels.getLabel(idx);
         if (!label.isInherited()) {
            if (label.getFont() == null) {
               label.setFont(this.labels.getFont());
            }

            if (label.getFontSize() <= 0.0F) {
               label.setFontSize(this.labels.getFontSize());
            }

            if (label.getTextColor() == null) {
               label.setTextColor(this.labels.getTextColor());
            }

            labelList.add(label);
         }

         // With a nonzero stop flag only the first label is examined.
         if (stopFlag != 0) {
            break;
         }
      }

      if (!labelList.isEmpty()) {
         this.labels.replaceLabels(labelList);
      }

   }
}
