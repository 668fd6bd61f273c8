package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the position of data labels.
 */
public final class DataLabelPosition extends Enums
{
    public static final DataLabelPosition LEFT = new DataLabelPosition(0);
    public static final DataLabelPosition RIGHT = new DataLabelPosition(1);
    public static final DataLabelPosition ABOVE = new DataLabelPosition(2);
    public static final DataLabelPosition BELOW = new DataLabelPosition(3);
    public static final DataLabelPosition CENTER = new DataLabelPosition(4);
    public static final DataLabelPosition AUTO = new DataLabelPosition(5);

    /**
     * Defines a constant field value for Left
     */
    public static final int VAR_LEFT = 0;
    
    /**
     * Defines a constant field value for Right
     */
    public static final int VAR_RIGHT = 1;

    /**
     * Defines a constant field value for Above
     */
    public static final int VAR_ABOVE = 2;

    /**
     * Defines a constant field value for Below
     */
    public static final int VAR_BELOW = 3;

    /**
     * Defines a constant field value for Center
     */
    public static final int VAR_CENTER = 4;

    /**
     * Defines a constant field value for Auto
     */
    public static final int VAR_AUTO = 5;
    	
	private static String decrypt(int keySeed, char[] chars) {
		  final int length = chars.length;
		  int i=0, keyBit;
		  while (length>i) {
			  switch (i%7) {
			  case 0:
			  keyBit=76;
			  break;
			  case 1:
			  keyBit=50;
			  break;
			  case 2:
			  keyBit=75;
			  break;
			  case 3:
			  keyBit=108;
			  break;
			  case 4:
			  keyBit=26;
			  break;
			  case 5:
			  keyBit=100;
			  break;
			  default:
			  keyBit=94;  
			  }
			  keyBit=keyBit^keySeed;
			  chars[i]^=keyBit;
			  i++;
		  }
		  return (new String(chars)).intern();
		  }

		  private static char[] toChars(String subString) {
		    final char[] chars=subString.toCharArray();
		    if (chars.length<2) {
		      chars[0]^=0x5e;
		    }
		    return chars;
		  }

    // Constructor

    private DataLabelPosition(int value)
    {
        super(value);
    }

    private final static String[] labels;
    static
    {
        // Each encoded name is followed by the length of the next one.
        int count = 0;
        int endIndex = -1;
        int length = 5;
        labels = new String[6];

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(58, toChars("4m\0359W\0057j\036 E\004:m\027\"\0047}\0059".substring(startIndex, endIndex)));
            if (endIndex >= 21)
                break;
            length = "4m\0359W\0057j\036 E\004:m\027\"\0047}\0059".charAt(endIndex);
        }

        endIndex = -1;
        length = 5;

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(13, toChars("\023V!\011c\006\002Z(\025r\033".substring(startIndex, endIndex)));
            if (endIndex >= 12)
                break;
            length = "\023V!\011c\006\002Z(\025r\033".charAt(endIndex);
        }
    }

    /**
     * Equals comparison.
     *
     * @param obj the object to compare  against this
     * @return true if equal else false
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof DataLabelPosition && ((DataLabelPosition)obj).getValue() == this.getValue();
    }

    /**
     * Gets enums name representation.
     */
    @Override
    public String getName()
    {
        switch(getValue())
        {
        case VAR_LEFT:
            return labels[2];
        case VAR_RIGHT:
            return labels[4];
        case VAR_ABOVE:
            return labels[1];
        case VAR_BELOW:
            return labels[0];
        case VAR_CENTER:
            return labels[5];
        case VAR_AUTO:
            return labels[3];
        }

        return String.valueOf(getValue());
    }

    /**
     * Gets enums name representation.
     */
    @Override
    public String toString()
    {
        return this.getName();
    }
}
