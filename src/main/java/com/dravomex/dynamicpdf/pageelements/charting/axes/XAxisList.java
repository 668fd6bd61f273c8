package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of XAxis objects.
 */
public class XAxisList {

   private static final String sharedAxisMessage = decrypt(103, toChars("IKhCyU\\n\003d\0208XFxG-\001a\015TsLy\013}_\025mOb\0278LGxB-\014~\015AuF-\000pLGi\015"));

   private ArrayList axes = new ArrayList();
   private PlotArea plotArea;
   private NumericXAxis defaultNumericAxis;
   private IndexedXAxis defaultIndexedAxis;
   private DateTimeXAxis defaultDateTimeAxis;
   private PercentageXAxis defaultPercentageAxis;

   /**
    * Constructor for XAxisList.
    * @param i_oPlotArea The PlotArea that owns this XAxisList.
    */
   public XAxisList(PlotArea i_oPlotArea) {
      super();
      this.plotArea = i_oPlotArea;
   }

   private static String decrypt(int key, char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char ch = chars[i];
         int mask;
         switch (i % 7) {
         case 0: mask = 122; break;
         case 1: mask = 68; break;
         case 2: mask = 106; break;
         case 4: mask = 127; break;
         case 5: mask = 74; break;
         case 6: mask = 82; break;
         default: mask = 4; break;
         }
         chars[i] = (char) (ch ^ (key ^ mask));
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x52;
      }
      return chars;
   }

   /**
    * Returns the first XAxis in the list.  If no XAxes have been added,
    * null is returned.
    * @return The first XAxis in the list.
    */
   public XAxis getFirstAxis() {
      return axes.size() > 0 ? (XAxis)axes.get(0) : null;
   }

   /**
    * Writes the axes to the page content stream.
    * @param i_oWriter The PageWriter that is writing.
    */
   public void writeAxes(PageWriter i_oWriter) {
      String[] flags = XAxis.getLoopFlags();
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         axis.writeAxis(i_oWriter);
         if (flags == null) {
            break;
         }
      }
   }
   /**
    * Adds an XAxis to the list.
    * @param i_oAxis The XAxis to add.
    * @throws GeneratorException  If the XAxis is used by another PlotArea.
    */
   public void add(XAxis i_oAxis) {
      // Throw an error if another plot area already uses this axis.
      checkUnsharedAxis(i_oAxis);
      if (!axes.contains(i_oAxis)) {
         this.axes.add(i_oAxis);
         if (i_oAxis.getPlotArea() == null) {
            i_oAxis.setPlotArea(this.plotArea);
         }
      }
   }
   
   ArrayList getAxes() {
      return axes;
   }

   /**
    * Writes the gridlines to the page content stream.
    * @param i_oWriter The PageWriter that is writing.
    */
   public void writeGridlines(PageWriter i_oWriter) {
      String[] flags = XAxis.getLoopFlags();
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         axis.writeGridlines(i_oWriter);
         if (flags == null) {
            break;
         }
      }
   }
   
   /**
    * Writes the tick marks to the page content stream.
    * @param i_oWriter The PageWriter that is writing.
    */
   public void writeTickMarks(PageWriter i_oWriter) {
      String[] flags = XAxis.getLoopFlags();
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         axis.writeTickMarks(i_oWriter);
         if (flags == null) {
            break;
         }
      }
   }

   /**
    * Returns true if the plot area bounding box intersects the bottom axis
    * line.
    */
   boolean hasBottomAxisOnLine() {
      String[] flags = XAxis.getLoopFlags();
      boolean onAxis = false;
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         if (axis.isVisible()
               && axis.getAnchorType() == XAxisAnchorType.BOTTOM) {
            if (axis.getOffset() <= axis.getLineWidth() / 2) {
               onAxis = true;
            }
         }
         if (flags == null) {
            return onAxis;
         }
      }
      return onAxis;
   }
   /**
    * Returns true if the plot area bounding box intersects the top axis line.
    */
   boolean hasTopAxisOnLine() {
      String[] flags = XAxis.getLoopFlags();
      boolean onAxis = false;
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         if (axis.isVisible()
               && axis.getAnchorType() == XAxisAnchorType.TOP) {
            if (Math.abs(axis.getOffset()) <= axis.getLineWidth() / 2) {
               onAxis = true;
            }
         }
         if (flags == null) {
            return onAxis;
         }
      }
      return onAxis;
   }
   
   /**
    * Updates all of the XAxis objects.
    */
   public void updateAxes() {
      String[] flags = XAxis.getLoopFlags();
      Iterator axesIt = axes.iterator();
      XAxis axis;
      while (axesIt.hasNext()) {
         axis = (XAxis)axesIt.next();
         axis.updateLayout();
         axis.updateLabels();
         if (flags == null) {
            break;
         }
      }
   }
   
   /**
    * Gets the maximum width of the x-axis labels.
    * @return the maximum width of the x-axis labels
    */
   public float getMaxLabelWidth() {
      String[] flags = XAxis.getLoopFlags();
      float w = 0;
      Iterator axesIt = axes.iterator();
      while (axesIt.hasNext()) {
         XAxis oAxis = (XAxis)axesIt.next();
         float cur = ((XAxisLabelList)oAxis.getLabels()).getMaxWidth();
         if (w < cur) {
            w = cur;
         }
         if (flags == null) {
            break;
         }
      }
      return w;
   }

   /**
    * Gets the maximum height of the x-axis labels.
    * @return the maximum height of the x-axis labels
    */
   public float getMaxLabelHeight() {
      String[] flags = XAxis.getLoopFlags();
      float h = 0;
      Iterator axesIt = axes.iterator();
      while (axesIt.hasNext()) {
         XAxis oAxis = (XAxis)axesIt.next();
         float cur = ((XAxisLabelList)oAxis.getLabels()).getMaxHeight();
         if (h < cur) {
            h = cur;
         }
         if (flags == null) {
            break;
         }
      }
      return h;
   }

   /**
    * Returns the default DateTimeXAxis.
    */
   public DateTimeXAxis getDefaultDateTimeAxis() {
      if (this.defaultDateTimeAxis == null) {
         this.defaultDateTimeAxis = findOrCreateDateTimeAxis();
      }
      return this.defaultDateTimeAxis;
   }

   /**
    * Returns the default IndexedXAxis.
    */
   public IndexedXAxis getDefaultIndexedAxis() {
      if (this.defaultIndexedAxis == null) {
         this.defaultIndexedAxis = findOrCreateIndexedAxis();
      }
      return this.defaultIndexedAxis;
   }

   /**
    * Returns the default NumericXAxis.
    */
   public NumericXAxis getDefaultNumericAxis() {
      if (this.defaultNumericAxis == null) {
         this.defaultNumericAxis = findOrCreateNumericAxis();
      }
      return this.defaultNumericAxis;
   }

   /**
    * Returns the default PercentageXAxis.
    */
   public PercentageXAxis getDefaultPercentageAxis() {
      if (this.defaultPercentageAxis == null) {
         this.defaultPercentageAxis = findOrCreatePercentageAxis();
      }
      return this.defaultPercentageAxis;
   }

   public XAxis getXAxis(int i) {
      return (XAxis) axes.get(i);
   }

   public XAxis getPrimaryAxis() {
      XAxis primaryAxis = this.defaultNumericAxis;
      if (primaryAxis == null) {
         primaryAxis = this.defaultIndexedAxis;
         if (primaryAxis == null) {
            primaryAxis = this.defaultDateTimeAxis;
            if (primaryAxis == null) {
               primaryAxis = this.defaultPercentageAxis;
               if (primaryAxis == null) {
                  primaryAxis = this.axes.size() != 0 ?
                      (XAxis)axes.get(0) : null;
               }
            }
         }
      }
      return primaryAxis;
   }
   
   /**
    * Returns a NumericXAxis from the axes list.  If a NumericXAxis
    * does not exists, one is created.
    */
   public NumericXAxis findOrCreateNumericAxis() {
      String[] flags = XAxis.getLoopFlags();
      if (this.defaultNumericAxis != null) {
         return this.defaultNumericAxis;
      }
      XAxis a = null;
      Iterator axisIt = this.axes.iterator();
      while (axisIt.hasNext()) {
         a = (XAxis)axisIt.next();
         if (a instanceof NumericXAxis) {
            return (NumericXAxis)a;
         }
         if (flags == null) {
            break;
         }
      }
      boolean foundNumeric = a instanceof NumericXAxis;
      if (!foundNumeric) {
         a = new NumericXAxis();
         this.add(a);
         return (NumericXAxis)a;
      } else {
         return null;
      }
   }

   /**
    * Returns an IndexedXAxis from the axes list.  If an IndexedXAxis
    * does not exists, one is created.
    */
   public IndexedXAxis findOrCreateIndexedAxis() {
      String[] flags = XAxis.getLoopFlags();
      if (this.defaultIndexedAxis != null) {
         return this.defaultIndexedAxis;
      }
      XAxis a = null;
      Iterator axisIt = this.axes.iterator();
      while (axisIt.hasNext()) {
         a = (XAxis)axisIt.next();
         if (a instanceof IndexedXAxis) {
            return (IndexedXAxis)a;
         }
         if (flags == null) {
            break;
         }
      }
      boolean foundindexed = a instanceof IndexedXAxis;
      if (!foundindexed) {
         a = new IndexedXAxis();
         this.add(a);
         return (IndexedXAxis)a;
      } else {
         return null;
      }
   }

   /**
    * Returns a PercentageXAxis from the axes list.  If a PercentageXAxis
    * does not exists, one is created.
    */
   public PercentageXAxis findOrCreatePercentageAxis() {
      String[] flags = XAxis.getLoopFlags();
      if (this.defaultPercentageAxis != null) {
         return this.defaultPercentageAxis;
      }
      XAxis a = null;
      Iterator axisIt = this.axes.iterator();
      while (axisIt.hasNext()) {
         a = (XAxis)axisIt.next();
         if (a instanceof PercentageXAxis) {
            return (PercentageXAxis)a;
         }
         if (flags == null) {
            break;
         }
      }
      boolean foundPercent = a instanceof PercentageXAxis;
      if (!foundPercent) {
         a = new PercentageXAxis();
         this.add(a);
         return (PercentageXAxis)a;
      } else {
         return null;
      }
   }

   /**
    * Returns a DateTimeXAxis from the axes list.  If a DateTimeXAxis
    * does not exists, one is created.
    */
   public DateTimeXAxis findOrCreateDateTimeAxis() {
      String[] flags = XAxis.getLoopFlags();
      if (this.defaultDateTimeAxis != null) {
         return this.defaultDateTimeAxis;
      }
      XAxis a = null;
      Iterator axisIt = this.axes.iterator();
      while (axisIt.hasNext()) {
         a = (XAxis)axisIt.next();
         if (a instanceof DateTimeXAxis) {
            return (DateTimeXAxis)a;
         }
         if (flags == null) {
            break;
         }
      }
      boolean foundDateTime = a instanceof DateTimeXAxis;
      if (!foundDateTime) {
         a = new DateTimeXAxis();
         this.add(a);
         return (DateTimeXAxis)a;
      } else {
         return null;
      }
   }
   
   /**
    * Sets the default DateTimeXAxis.
    * @param i_oAxis The default DateTimeXAxis.
    */
   public void setDefaultDateTimeAxis(DateTimeXAxis i_oAxis) {
      this.defaultDateTimeAxis = i_oAxis;
      this.add(i_oAxis);
   }

   /**
    * Sets the default IndexedXAxis.
    * @param i_oAxis The default IndexedXAxis.
    */
   public void setDefaultIndexedAxis(IndexedXAxis i_oAxis) {
      this.defaultIndexedAxis = i_oAxis;
      this.add(i_oAxis);
   }

   /**
    * Sets the default NumericXAxis.
    * @param i_oAxis The default NumericXAxis.
    */
   public void setDefaultNumericAxis(NumericXAxis i_oAxis) {
      this.defaultNumericAxis = i_oAxis;
      this.add(i_oAxis);
   }

   /**
    * Sets the default PercentageXAxis.
    * @param i_oAxis The default PercentageXAxis.
    */
   public void setDefaultPercentageAxis(PercentageXAxis i_oAxis) {
      this.defaultPercentageAxis = i_oAxis;
      this.add(i_oAxis);
   }

   public int size() {
      return this.axes.size();
   }
   
   /**
    * Throws a GeneratorException if the axis is shared with another PlotArea
    * in the chart.
    * @param i_oAxis The axis to check for shared usage.
    * @throws GeneratorException  Trying to use shared axis.
    */
   private void checkUnsharedAxis(XAxis i_oAxis) {
      String[] flags = XAxis.getLoopFlags();
      boolean sharedAxis = false;
      // Check each other plot area
      PlotAreaList qPlotAreas = plotArea.getChart().getPlotAreas();
      for (int i = 0; i < qPlotAreas.size(); i++) {
         PlotArea qPlotArea = qPlotAreas.getPlotArea(i);
         if (!qPlotArea.equals(plotArea)) {
            if (qPlotArea.getXAxes().getAxes().
                  contains(i_oAxis)) {
               sharedAxis = true;
            }
         }
         if (flags == null) {
            break;
         }
      }

      if (sharedAxis) {
         throw new GeneratorException(sharedAxisMessage);
      }
   }
}
