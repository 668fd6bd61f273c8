/*
 * Computes and draws one segment of a horizontal stacked bar, plus its optional border and data
 * label. render first turns the value into a length in points along the value axis, then derives
 * the bar's thickness and vertical position from the position axis spacing, and finally clips and
 * fills the rectangle through the page writer. Segments stack by receiving the previous segment as
 * inputBar: its stack end shifts this segment's x origin, and its cumulative value decides how
 * much of this segment falls below a positive axis minimum. The series must be set before render,
 * and drawBorder and drawDataLabel reuse the barX, barY, length and thickness that render leaves
 * behind.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedBarSeriesElement;

import java.text.DecimalFormat;

public class StackedBarValue
{
   /**
    * Starting x of the rectangle in page points. computeBarOrigin sets it, then stacking and the
    * negative-axis adjustment shift it.
    */
   private float barX = 0.0f;
   private float barY = 0.0f;
   private float value = 0.0f;
   /**
    * Bar length in points. It is negative for negative values, so the rectangle extends left from
    * barX.
    */
   private float length = 0.0f;
   private float thickness = 0.0f;
   /**
    * Offset from the axis origin to the far end of the stack, up to and including this segment.
    * The next segment adds it to its own barX.
    */
   private float stackEnd = 0.0f;
   /**
    * Running sum of raw values in the stack. It is written only on the positive-minimum and
    * all-negative-axis paths, and the next segment reads it there.
    */
   private float cumulativeValue;
   private int index;
   private StackedBarSeriesElement series;
   private Color color;
   private BarColumnValuePositionDataLabel dataLabel;
   
   
   StackedBarValue(float value)
   {
      this.value = value;
   }
   // Keeps the bar end inside the plot area; a bar that is clipped to nothing gets no length.
   private void clipBarEnd(float stackend)
   {
            
       Resource[] localResources = StackedLineValue.getResources();
      if (this.value >= 0.0f && this.barX + this.length > this.series.getPlotArea().getX() + this.series.getPlotArea().getWidth())
      {
         float diff = (this.barX + this.length) - (this.series.getPlotArea().getX() + this.series.getPlotArea().getWidth());
         this.length -= diff;
         // Truncated coordinates are compared, so any remainder that lands on the same whole point
         // counts as nothing left. For example, stackend 100.2 and length 0.5 both truncate to
         // 100.
         if (new Float(this.length + stackend).intValue() == new Float(stackend).intValue())
         {
            this.length = 0.0f;
            if (localResources != null)
            {
               return;
            }
         }
      }
      if (this.value < 0.0f && this.barX + this.length < this.series.getPlotArea().getX())
      {
         // For a negative bar the length is negative, so adding the overshoot pulls the bar's end
         // back to the plot's left edge.
         this.length += this.series.getPlotArea().getX() - (this.barX + this.length);
         if (new Float(this.length + stackend).intValue() == new Float(stackend).intValue())
         {
            this.length = 0.0f;
         }
      }
   }
   private void computeBarOrigin(int index, float dec)
   {
    
       Resource[] localResources = StackedLineValue.getResources();
      this.barX = this.series.getPlotArea().getX();
      // With a positive axis minimum and no clipping, the origin moves left by the minimum's share
      // of the axis. For example, minimum 20, range 100 and axis length 400 move it 80 points, so
      // values are still measured from zero.
      if (this.series.getValueAxis().getMinimum() > 0.0f && this.series.getPlotArea().getClipToPlotArea() == false)
      {
         this.barX -= (this.series.getValueAxis().getLength() * this.series.getValueAxis().getMinimum()) / this.series.getValueAxis().getRange();
         if (localResources == null)
         {
            this.barX += this.series.getValueAxis().getLength() * this.series.getValueAxis().getZeroOffset();
         }
      }
      else
      {
         // The zero offset is a fraction of the axis length, and it places the zero line inside
         // the plot.
         this.barX += this.series.getValueAxis().getLength() * this.series.getValueAxis().getZeroOffset();
      }
      // Measured up from the plot bottom: index slots of one thickness each, plus the gap dec,
      // plus the base offset.
      this.barY = (this.series.getPlotArea().getY() + this.series.getPlotArea().getHeight()) - (this.thickness * index + dec + this.getBaseOffset());
   }
   private void computeBarHeight(int numMoments, int series)
   {
       Resource[] localResources = StackedLineValue.getResources();
      float dec = 0.0f;
      this.thickness = this.series.getPositionAxis().getSpacing();
      // The spacing is split into series + 1.5 gaps. For example, spacing 30 with 2 gives a gap of
      // about 8.57, a thickness of 30 - 12.86 = 17.14, and dec of about 6.43 for index 0 or 32.14
      // for index 2.
      float gaps = this.thickness / (series + 1.5f);
      dec = (numMoments == 0 ? 0.75f * gaps : 1.5f * gaps * numMoments + 0.75f * gaps);
      this.thickness = this.thickness - 1.5f * gaps;
      this.computeBarOrigin(numMoments, dec);
   }
   // Converts the value into a bar length in points, taking a positive axis minimum into account.
   private void computeBarLength(StackedBarValue inputBar, int seriesIndex)
   {
       Resource[] localResources = StackedLineValue.getResources();
      this.length = this.value;
      if (this.series.getValueAxis().getMinimum() > 0.0f && seriesIndex == 0 && this.series.getPlotArea().getClipToPlotArea())
      {
         if (this.value > this.series.getValueAxis().getMinimum())
         {
            this.length -= this.series.getValueAxis().getMinimum();
            // Only the part above the minimum is drawn. For example, value 50, minimum 20, range
            // 100 and axis length 400 give (30 * 400) / 100 = 120 points.
            this.length = (this.length * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
            if (localResources == null)
            {
               this.length = 0.0f;
            }
         }
         else
         {
            this.length = 0.0f;
         }
         this.cumulativeValue = this.value;
         if (localResources != null)
         {
            return;
         }
      }
      if (this.series.getValueAxis().getMinimum() > 0.0f && seriesIndex > 0 && this.series.getPlotArea().getClipToPlotArea())
      {
         float oldCumulativeValue = 0.0f;
         if (inputBar != null)
         {
            oldCumulativeValue = inputBar.getCumulativeValue();
         }
         scale:
         if (this.series.getValueAxis().getMinimum() >= oldCumulativeValue)
         {
            // Drops the part of this segment that lies below the minimum. For example, minimum 20,
            // previous cumulative 5 and value 30 leave 15, which is 60 points on a 400-point axis
            // of range 100.
            this.length -= this.series.getValueAxis().getMinimum() - oldCumulativeValue;
            if (this.length > 0.0f)
            {
               this.length = (this.length * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
               if (localResources != null)
               {
                  break scale;
               }
            }
            this.length = 0.0f;
            if (localResources == null)
            {
               this.length = (this.length * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
            }
         }
         else
         {
            this.length = (this.length * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
         }
       
         this.cumulativeValue = oldCumulativeValue + this.value;
         if (localResources != null)
         {
            return;
         }
      }
      // The plain case scales the value by axis length over range. For example, 25 on range 100
      // and length 400 gives 100 points.
      this.length = (this.length * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
   }
   private void drawBar(PageWriter newPageWriter, StackedBarValue inputBar, int numMoments, int series, int numSeries, int seriesOfValues)
   {
       Resource[] localResources = StackedLineValue.getResources();
      // Divides the thickness from computeBarHeight by the series count argument, so several
      // series share one slot.
      this.thickness /= series;
      placement:
      {
         if (inputBar != null)
         {
            if (this.series.getValueAxis().getMinimum() < 0.0f && this.series.getValueAxis().getMaximum() < 0.0f && this.series.getPlotArea().getClipToPlotArea())
            {
               this.adjustForNegative(inputBar, seriesOfValues);
            }
        
            // Starts this segment where the previous segment's stack ended.
            this.barX += inputBar.getStackEnd();
            if (this.series.getPlotArea().getClipToPlotArea())
            {
               this.clipBarEnd(inputBar.getStackEnd());
               if (localResources != null)
               {
                  break placement;
               }
            }
         }
         if (this.series.getValueAxis().getMinimum() < 0.0f && this.series.getValueAxis().getMaximum() < 0.0f && this.series.getPlotArea().getClipToPlotArea())
         {
            this.adjustForNegative(inputBar, seriesOfValues);
         }
         if (this.series.getPlotArea().getClipToPlotArea())
         {
            this.clipBarEnd(0.0f);
         }
      }
      // Starts as this segment's own length. The previous segment's stack end is added at the end
      // of the method, once drawing no longer needs barX.
      this.stackEnd = this.length;
      // Makes barY the rectangle's lower edge. Each unit of the index argument moves it down one
      // more thickness.
      this.barY -= this.thickness + numMoments * this.thickness;

      // A segment clipped or scaled to zero draws nothing. Otherwise a missing colour falls back
      // to the series colour and is kept in this.color.
      if (this.stackEnd != 0.0f)
      {
         if (this.color == null)
         {
            this.color = this.series.getColor();
         }
         newPageWriter.setFillColor(this.color);
         newPageWriter.write_re(this.barX, this.barY, this.length, this.thickness);

         newPageWriter.write_f();
      }
      if (inputBar != null)
      {
         this.stackEnd += inputBar.getStackEnd();
      }
   }
   // Used when the whole value axis lies below zero: the origin moves by the axis maximum.
   private void adjustForNegative(StackedBarValue inputBar, int seriesValueIndex)
   {
       Resource[] localResources = StackedLineValue.getResources();
      // The axis maximum is negative here, so this moves the origin left by the maximum's share of
      // the axis length.
      this.barX += (this.series.getValueAxis().getMaximum() * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();

      if (seriesValueIndex == 0)
      {
         this.cumulativeValue = this.value;
         if (this.value < this.series.getValueAxis().getMaximum())
         {
            this.length -= (this.series.getValueAxis().getMaximum() * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
            if (localResources != null)
            {
               return;
            }
         }
         this.length = 0.0f;
         if (localResources != null)
         {
            return;
         }
      }
      if (seriesValueIndex > 0)
      {
         if (inputBar != null)
         {
            float oldCumStackValue = inputBar.getCumulativeValue();
            this.cumulativeValue = inputBar.getCumulativeValue() + this.value;
            if (inputBar.getLength() == 0.0f && this.value + oldCumStackValue < this.series.getValueAxis().getMaximum())
            {
               // When the previous segment had no visible length, only the part of the running sum
               // below the maximum is drawn. That part is measured from the maximum's position.
               this.length = (this.value + oldCumStackValue) * this.series.getValueAxis().getLength() / this.series.getValueAxis().getRange() - this.series.getValueAxis().getMaximum() * this.series.getValueAxis().getLength() / this.series.getValueAxis().getRange();
            }
            if (inputBar.getLength() == 0.0f && oldCumStackValue + this.value > this.series.getValueAxis().getMaximum())
            {
               this.length = 0.0f;
            }
            if (localResources != null)
            {
               return;
            }
         }
         this.cumulativeValue = this.value;
         if (this.value < this.series.getValueAxis().getMaximum())
         {
            this.length -= (this.series.getValueAxis().getMaximum() * this.series.getValueAxis().getLength()) / this.series.getValueAxis().getRange();
            if (localResources != null)
            {
               return;
            }
         }
         this.length = 0.0f;
      }
   }
   /**
    * Base offset in spacing units, minus half a spacing. For example, base offset 1 and spacing 30
    * give 15 points.
    */
   private float getBaseOffset()
   {
      return this.series.getPositionAxis().getBaseOffset() * this.series.getPositionAxis().getSpacing() - this.series.getPositionAxis().getSpacing() / 2.0f;
   }
   StackedBarSeriesElement getSeries()
   {
      return this.series;
   }
   void setIndex(int value)
   {
      this.index = value;
   }
   /**
    * Insets the outline by half the border width so the stroke stays over the fill. For negative
    * values the rectangle runs left, so x moves left and the width grows instead of shrinking.
    */
   void drawBorder(PageWriter newPageWriter)
   {
       Resource[] localResources = StackedLineValue.getResources();
      if (this.value >= 0.0f)
      {
         newPageWriter.write_re(this.barX + this.series.getBorderWidth() / 2.0f, this.barY + this.series.getBorderWidth() / 2.0f, this.length - this.series.getBorderWidth(), this.thickness - this.series.getBorderWidth());
         if (localResources != null)
         {
            newPageWriter.write_S();
            return;
         }
      }
      newPageWriter.write_re(this.barX - this.series.getBorderWidth() / 2.0f, this.barY + this.series.getBorderWidth() / 2.0f, this.length + this.series.getBorderWidth(), this.thickness - this.series.getBorderWidth());
      newPageWriter.write_S();
   }
   /**
    * Builds the label text from the prefix, the value formatted with the series format, the
    * position label, the series name and the suffix. A separator goes before each part that
    * follows another shown part. For example, with value and series shown the text is prefix,
    * "12.5", separator, " Sales", suffix.
    */
   void drawDataLabel(PageWriter newPageWriter, int index)
   {
       Resource[] localResources = StackedLineValue.getResources();
      // A label set on this value wins over the series label. Once copied, the series label stays
      // on this value.
      if (this.dataLabel == null && this.series.getDataLabel() != null)
      {
         this.dataLabel = this.series.getDataLabel();
      }
      if (this.dataLabel != null)
      {
         StringBuffer labelString = new StringBuffer();
         labelString.append(this.dataLabel.getPrefix());
         if (this.dataLabel.getShowValue())
         {
            labelString.append(new DecimalFormat(this.series.getValueFormat()).format(this.value));
         }
         if (this.dataLabel.getShowPosition())
         {
            if (this.dataLabel.getShowValue())
            {
               labelString.append(this.dataLabel.getSeperator());
            }
           
            labelString.append(" " + this.series.getPositionAxis().getLabels().getLabel(index));
         }
         if (this.dataLabel.getShowSeries())
         {
            if (this.dataLabel.getShowPosition() || this.dataLabel.getShowValue())
            {
               labelString.append(this.dataLabel.getSeperator());
            }
           
            labelString.append(" " + this.series.getName());
         }
        
         labelString.append(this.dataLabel.getSuffix());
         this.dataLabel.setChart(this.series.getPlotArea().getChart());
         DataLabelLocation location = this.dataLabel.getLocation();
         if (location == DataLabelLocation.DEFAULT)
         {
            location = DataLabelLocation.MIDDLE;
         }
         // The label anchors at the bar's far end by default. Case 1 moves it back half the
         // length, to the middle, and case 2 moves it back to the start.
         float labelXValue = this.barX + this.length;
         float labelYValue = this.barY + this.thickness / 2.0f;
        
         switch (location.getValue())
         {
            case 1: labelXValue -= this.length / 2.0f;
               break;
            case 2: labelXValue -= this.length;
               if (localResources == null)
               {
                  labelXValue -= this.length / 2.0f;
               }
         }
         // Tells the label that the bar grows leftward for negative values.
         boolean negativeThickness = this.value < 0.0f;
           
         this.dataLabel.draw(newPageWriter, labelXValue, labelYValue, labelString.toString(),true,true, negativeThickness  , location);
      }
   }
   /**
    * Length must be computed before the origin because adjustForNegative and clipBarEnd, called
    * from drawBar, shift the barX that computeBarOrigin sets. drawBar then places the segment
    * after the previous one.
    */
   void render(PageWriter newPageWriter, StackedBarValue inputBar, int numMoments, int series, int numSeries, int seriesOfValues)
   {
      this.computeBarLength(inputBar, seriesOfValues);
      this.computeBarHeight(numMoments, numSeries);
      this.drawBar(newPageWriter, inputBar, series, numSeries, numMoments, seriesOfValues);
   }
   void setSeries(StackedBarSeriesElement value)
   {
      this.series = value;
   }
   float getLength()
   {
      return this.length;
   }
   int getIndex()
   {
      return this.index;
   }
   float getCumulativeValue()
   {
      return this.cumulativeValue;
   }
   /**
    * Read by the next segment in the stack to place its origin.
    */
   float getStackEnd()
   {
      return this.stackEnd;
   }
   public Color getColor()
   {
      return this.color;
   }
   public BarColumnValuePositionDataLabel getDataLabel()
   {
      return this.dataLabel;
   }
   public float getValue()
   {
      return this.value;
   }
   public void setColor(Color color)
   {
      this.color = color;
   }
   public void setDataLabel(BarColumnValuePositionDataLabel dataLabel)
   {
      this.dataLabel = dataLabel;
   }
}
