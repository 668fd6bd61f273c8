package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Indicates whether the layout is horizontal or vertical.
 */
public final class LayOut extends Enums
{
    public static final LayOut HORIZONTAL = new LayOut(0);
    public static final LayOut VERTICAL = new LayOut(1);

    /**
     * Defines a constant for the Horizontal Layout.
     */
    public static final int VAR_HORIZONTAL = 0;

    /**
     * Defines a constant for the Vertical Layout.
     */
    public static final int VAR_VERTICAL = 1;	
	
	private static String decrypt(int keySeed, char[] chars) {
		  final int length = chars.length;
		  int i=0, keyBit;
		  while (length>i) {
			  switch (i%7) {
			  case 0:
			  keyBit=110;
			  break;
			  case 1:
			  keyBit=52;
			  break;
			  case 2:
			  keyBit=105;
			  break;
			  case 3:
			  keyBit=69;
			  break;
			  case 4:
			  keyBit=23;
			  break;
			  case 5:
			  keyBit=53;
			  break;
			  default:
			  keyBit=35;  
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
		      chars[0]^=0x23;
		    }
		    return chars;
		  }

    // Constructor

    private LayOut(int value)
    {
        super(value);
    }

    private final static String[] labels;
    static
    {
        // Each encoded name is followed by the length of the next one.
        int count = 0;
        int endIndex = -1;
        int length = 8;
        labels = new String[2];

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(18, toChars("*C\011#lDP\020\0124I\011>\177H_\010G\027".substring(startIndex, endIndex)));
            if (endIndex >= 19)
                break;
            length = "*C\011#lDP\020\0124I\011>\177H_\010G\027".charAt(endIndex);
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
        return obj instanceof LayOut && ((LayOut)obj).getValue() == this.getValue();
    }

    /**
     * Gets enums name representation.
     */
    @Override
    public String getName()
    {
        switch(getValue())
        {
        case VAR_HORIZONTAL:
            return labels[1];
        case VAR_VERTICAL:
            return labels[0];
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
