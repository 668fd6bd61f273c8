package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the alignment for data labels.
 */
public final class DataLabelAlign extends Enums
{
    public static final DataLabelAlign LEFT = new DataLabelAlign(1);
    public static final DataLabelAlign CENTER = new DataLabelAlign(2);
    public static final DataLabelAlign RIGHT = new DataLabelAlign(3);
    public static final DataLabelAlign JUSTIFY = new DataLabelAlign(4);
    public static final DataLabelAlign AUTO = new DataLabelAlign(5);

    /**
     * Defines a constant field value for Left
     */
    public static final int VAR_LEFT = 1;
    
    /**
     * Defines a constant field value for Center
     */
    public static final int VAR_CENTER = 2;

    /**
     * Defines a constant field value for Right
     */
    public static final int VAR_RIGHT = 3;

    /**
     * Defines a constant field value for Justify
     */
    public static final int VAR_JUSTIFY = 4;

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
			  keyBit=6;
			  break;
			  case 1:
			  keyBit=52;
			  break;
			  case 2:
			  keyBit=29;
			  break;
			  case 3:
			  keyBit=110;
			  break;
			  case 4:
			  keyBit=43;
			  break;
			  case 5:
			  keyBit=100;
			  break;
			  default:
			  keyBit=106;  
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
		      chars[0]^=0x6a;
		    }
		    return chars;
		  }

    // Constructor

    private DataLabelAlign(int value)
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
        labels = new String[5];

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(75, toChars("\001\0320Q\004\014\012\"J\005\037\0261M\024".substring(startIndex, endIndex)));
            if (endIndex >= 15)
                break;
            length = "\001\0320Q\004\014\012\"J\005\037\0261M\024".charAt(endIndex);
        }

        endIndex = -1;
        length = 7;

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(66, toChars("\016\003,X\000@Q\006\007\0231X\014T".substring(startIndex, endIndex)));
            if (endIndex >= 14)
                break;
            length = "\016\003,X\000@Q\006\007\0231X\014T".charAt(endIndex);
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
        return obj instanceof DataLabelAlign && ((DataLabelAlign)obj).getValue() == this.getValue();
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
            return labels[0];
        case VAR_CENTER:
            return labels[4];
        case VAR_RIGHT:
            return labels[2];
        case VAR_JUSTIFY:
            return labels[3];
        case VAR_AUTO:
            return labels[1];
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
