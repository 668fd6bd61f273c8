package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the location of data labels.
 */
public final class DataLabelLocation extends Enums
{
    public static final DataLabelLocation END = new DataLabelLocation(0);
    public static final DataLabelLocation MIDDLE = new DataLabelLocation(1);
    public static final DataLabelLocation BASE = new DataLabelLocation(2);
    public static final DataLabelLocation DEFAULT = new DataLabelLocation(3);
	
    /**
     * Defines a constant field value for End.
     */
    public static final int VAR_END = 0;

    /**
     * Defines a constant field value for Middle.
     */
    public static final int VAR_MIDDLE = 1;

    /**
     * Defines a constant field value for Base.
     */
    public static final int VAR_BASE = 2;

    /**
     * Defines a constant field value for Default.
     */
    public static final int VAR_DEFAULT = 3;
    	
	private static String decrypt(int keySeed, char[] chars) {
		  final int length = chars.length;
		  int i=0, keyBit;
		  while (length>i) {
			  switch (i%7) {
			  case 0:
			  keyBit=56;
			  break;
			  case 1:
			  keyBit=119;
			  break;
			  case 2:
			  keyBit=27;
			  break;
			  case 3:
			  keyBit=19;
			  break;
			  case 4:
			  keyBit=50;
			  break;
			  case 5:
			  keyBit=120;
			  break;
			  default:
			  keyBit=54;  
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
		      chars[0]^=0x36;
		    }
		    return chars;
		  }

    // Constructor

    private DataLabelLocation(int value)
    {
        super(value);
    }

    private final static String[] labels;
    static
    {
        // Each encoded name is followed by the length of the next one.
        int count = 0;
        int endIndex = -1;
        int length = 4;
        labels = new String[4];

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(59, toChars("A-SM\006N%DLe&".substring(startIndex, endIndex)));
            if (endIndex >= 11)
                break;
            length = "A-SM\006N%DLe&".charAt(endIndex);
        }

        endIndex = -1;
        length = 3;

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(81, toChars(",H.\007-C,#\026E\023".substring(startIndex, endIndex)));
            if (endIndex >= 11)
                break;
            length = ",H.\007-C,#\026E\023".charAt(endIndex);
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
        return obj instanceof DataLabelLocation && ((DataLabelLocation)obj).getValue() == this.getValue();
    }

    /**
     * Gets enums name representation.
     */
    @Override
    public String getName()
    {
        switch(getValue())
        {
        case VAR_END:
            return labels[2];
        case VAR_MIDDLE:
            return labels[1];
        case VAR_BASE:
            return labels[0];
        case VAR_DEFAULT:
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
