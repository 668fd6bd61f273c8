package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies a date and time unit.
 */
public class DateTimeType extends Enums
{
    public static final DateTimeType YEAR = new DateTimeType(0);
    public static final DateTimeType MONTH = new DateTimeType(1);
    public static final DateTimeType DAY = new DateTimeType(2);
    public static final DateTimeType HOUR = new DateTimeType(3);
    public static final DateTimeType MINUTE = new DateTimeType(4);
    public static final DateTimeType SECOND = new DateTimeType(5);
    public static final DateTimeType UNDEFINED = new DateTimeType(6);
  
    /**
     * Defines a constant field value for year.
     */
    public static final int VAR_YEAR = 0;
    
    /**
     * Defines a constant field value for month.
     */
    public static final int VAR_MONTH = 1;

    /**
     * Defines a constant field value for day.
     */
    public static final int VAR_DAY = 2;

    /**
     * Defines a constant field value for hour.
     */
    public static final int VAR_HOUR = 3;

    /**
     * Defines a constant field value for minute.
     */
    public static final int VAR_MINUTE = 4;

    /**
     * Defines a constant field value for second.
     */
    public static final int VAR_SECOND = 5;

    /**
     * Defines a constant field value for undefined.
     */
    public static final int VAR_UNDEFINED = 6;	
	
	private static String decrypt(int keySeed, char[] chars) {
		  final int length = chars.length;
		  int i=0, keyBit;
		  while (length>i) {
			  switch (i%7) {
			  case 0:
			  keyBit=46;
			  break;
			  case 1:
			  keyBit=14;
			  break;
			  case 2:
			  keyBit=72;
			  break;
			  case 3:
			  keyBit=101;
			  break;
			  case 4:
			  keyBit=28;
			  break;
			  case 5:
			  keyBit=10;
			  break;
			  default:
			  keyBit=107;  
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
		      chars[0]^=0x6b;
		    }
		    return chars;
		  }

    // Constructor

    private DateTimeType(int value)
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
        labels = new String[7];

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(79, toChars(",.i^;\0048$fX\004).rX\0062$dE=!\003% ~".substring(startIndex, endIndex)));
            if (endIndex >= 26)
                break;
            length = ",.i^;\0048$fX\004).rX\0062$dE=!\003% ~".charAt(endIndex);
        }

        endIndex = -1;
        length = 9;

        while (true)
        {
            int startIndex = endIndex + 1;
            endIndex = startIndex + length;
            labels[count++] = decrypt(69, toChars(">%iE?&@\016/\006&\"cU-*".substring(startIndex, endIndex)));
            if (endIndex >= 16)
                break;
            length = ">%iE?&@\016/\006&\"cU-*".charAt(endIndex);
        }
    }

    /**
     * Equals comparison.
     *
     * @param obj the object to compare  against this
     * @return true if equal else false
     */
    @Override
    public boolean equals (Object obj)
    {
        return obj instanceof DateTimeType && ((DateTimeType)obj).getValue() == this.getValue();
    }

    /**
     * Gets enums name representation.
     */
    @Override
    public String getName()
    {
        switch(getValue())
        {
            case VAR_YEAR:
                return labels[1];
            case VAR_MONTH:
                return labels[0];
            case VAR_DAY:
                return labels[4];
            case VAR_HOUR:
                return labels[2];
            case VAR_MINUTE:
                return labels[6];
            case VAR_SECOND:
                return labels[3];
            case VAR_UNDEFINED:
                return labels[5];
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
