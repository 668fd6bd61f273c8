/*
 * A percentage data label for bar and column charts that adds a placement setting. Each
 * constructor passes its arguments unchanged to PercentageDataLabel and then sets location to
 * DataLabelLocation.DEFAULT. getLocation and setLocation read and replace that setting.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

public class BarColumnPercentageDataLabel extends PercentageDataLabel {

   /**
    * Never null after construction unless setLocation is given null, which it stores as passed.
    */
   private DataLabelLocation location;

   public BarColumnPercentageDataLabel(boolean value) {
      super(value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnPercentageDataLabel(boolean segment, boolean value) {
      super(segment, value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnPercentageDataLabel(boolean series, boolean segment, boolean value) {
      super(series, segment, value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnPercentageDataLabel(boolean series, boolean segment, boolean value, boolean precentage) {
      super(series, segment, value, precentage);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnPercentageDataLabel(Font font, float fontSize, Color textColor, boolean precision) {
      super(font, fontSize, textColor, precision);
      this.location = DataLabelLocation.DEFAULT;
   }

   public DataLabelLocation getLocation() {
      return this.location;
   }

   public void setLocation(DataLabelLocation labelLocation) {
      this.location = labelLocation;
   }
}
