/*
 * A value-and-position data label for bar and column charts that adds a placement setting. Each
 * constructor forwards its arguments to ValuePositionDataLabel unchanged and then sets location to
 * DataLabelLocation.DEFAULT.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

public class BarColumnValuePositionDataLabel extends ValuePositionDataLabel {

   private DataLabelLocation location;

   public BarColumnValuePositionDataLabel(boolean value) {
      super(value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnValuePositionDataLabel(boolean segment, boolean value) {
      super(segment, value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnValuePositionDataLabel(boolean series, boolean segment, boolean value) {
      super(series, segment, value);
      this.location = DataLabelLocation.DEFAULT;
   }

   public BarColumnValuePositionDataLabel(Font font, float fontSize, Color textColor, boolean precision) {
      super(font, fontSize, textColor, precision);
      this.location = DataLabelLocation.DEFAULT;
   }

   public DataLabelLocation getLocation() {
      return this.location;
   }

   /**
    * Replaces the DEFAULT set by the constructors; the value is stored as given, null included.
    */
   public void setLocation(DataLabelLocation labelLocation) {
      this.location = labelLocation;
   }
}
