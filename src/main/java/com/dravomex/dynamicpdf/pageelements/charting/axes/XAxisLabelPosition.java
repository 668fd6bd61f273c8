package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the position type of the x-axis labels.
 */
public final class XAxisLabelPosition extends Enums {
   /**
    * Specifies that x-axis labels are displayed below the plot area. 
    */
   public static final int VAR_BELOW_PLOTAREA = 0;
   /**
    * Specifies that x-axis labels are displayed above the plot area. 
    */
   public static final int VAR_ABOVE_PLOTAREA = 1;
   /**
    * Specifies that x-axis labels are displayed below the x-axis. 
    */
   public static final int VAR_BELOW_XAXIS = 2;
   /**
    * Specifies that x-axis labels are displayed above the x-axis. 
    */
   public static final int VAR_ABOVE_XAXIS = 3;
   /**
    * Specifies that the x-axis label position is determined automatically.
    */
   public static final int VAR_AUTOMATIC = 4;

   /**
    * Specifies that x-axis labels are displayed below the plot area. 
    */
   public static final XAxisLabelPosition BELOW_PLOTAREA = 
      new XAxisLabelPosition(VAR_BELOW_PLOTAREA);
   
   /**
    * Specifies that x-axis labels are displayed above the plot area.
    */
   public static final XAxisLabelPosition ABOVE_PLOTAREA = 
      new XAxisLabelPosition(VAR_ABOVE_PLOTAREA);
   
   /**
    * Specifies that x-axis labels are displayed below the x-axis. 
    */
   public static final XAxisLabelPosition BELOW_XAXIS = 
      new XAxisLabelPosition(VAR_BELOW_XAXIS);
   
   /**
    * Specifies that x-axis labels are displayed above the x-axis.
    */
   public static final XAxisLabelPosition ABOVE_XAXIS = 
      new XAxisLabelPosition(VAR_ABOVE_XAXIS);
                
   /**
    * Specifies that the x-axis label position is determined automatically.
    */
   public static final XAxisLabelPosition AUTOMATIC = 
      new XAxisLabelPosition(VAR_AUTOMATIC);
   
   /**
    * Represents an array of names
    */
   private static final String[] names;
   static {
      String[] decoded = new String[5];
      int end2 = -1;
      char length1 = '\n';
      int end1 = -1;
      int count = 0;
      int next;
      // Each chunk starts with its own length character.
      while (true) {
         int start = end1 + 1;
         end1 = length1 + start;
         String s = decrypt(47, toChars("\020X2R\020y\010*T-\011\023H*R\012@=;^\015\023_1K\002q%=I\037O\002@".substring(start, end1)));
         next = count + 1;
         decoded[count] = s;
         if (end1 >= 34) {
            break;
         }
         length1 = "\020X2R\020y\010*T-\011\023H*R\012@=;^\015\023_1K\002q%=I\037O\002@".charAt(end1);
         count = next;
      }
      char length2 = '\r';
      while (true) {
         int start = end2 + 1;
         end2 = length2 + start;
         String s = decrypt(44, toChars("\023[1Q\023r&>J\034L\001C\012\020\\2H\001z\013)W.".substring(start, end2)));
         int following = next + 1;
         decoded[next] = s;
         if (end2 >= 24) {
            break;
         }
         length2 = "\023[1Q\023r&>J\034L\001C\012\020\\2H\001z\013)W.".charAt(end2);
         next = following;
      }
      names = decoded;
   }

   /**
    * Constructor for XAxisLabelPosition. 
    */
   private XAxisLabelPosition(int i_iValue) {
      super(i_iValue);
   }

   private static String decrypt(int key, char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char ch = chars[i];
         int mask;
         switch (i % 7) {
         case 0: mask = 125; break;
         case 2: mask = 113; break;
         case 4: mask = 72; break;
         case 5: mask = 14; break;
         case 6: mask = 102; break;
         default: mask = 18; break;
         }
         chars[i] = (char) (ch ^ (key ^ mask));
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x66;
      }
      return chars;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object o) {
      return o instanceof XAxisLabelPosition
            && ((XAxisLabelPosition)o).getValue() == this.getValue();
   }

   /**
    * Gets the name of the constant.
    * @return the name of the constant
    */
   @Override
   public String getName() {
      switch (this.getValue()) {
      case 0: return names[3];
      case 1: return names[2];
      case 2: return names[0];
      case 3: return names[4];
      case 4: return names[1];
      }
      return String.valueOf(this.getValue());
   }

   /**
    * Returns the name of XAxisLabelPosition. 
    * @return The name of XAxisLabelPosition.
    */
   @Override
   public String toString() {
      return getName();
   }
}
