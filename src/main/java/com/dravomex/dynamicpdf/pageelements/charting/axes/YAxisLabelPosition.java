package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Defines constants that specify Y-axis label position.
 */
public class YAxisLabelPosition extends Enums {

	public static final int VAR_LEFT_OF_PLOTAREA = 0;
	public static final int VAR_RIGHT_OF_PLOTAREA = 1;
	public static final int VAR_LEFT_OF_YAXIS = 2;
	public static final int VAR_RIGHT_OF_YAXIS = 3;
	public static final int VAR_AUTOMATIC = 4;

	private static final String[] NAMES;

	static {
		String[] names = new String[5];
		int count = 0;

		// each segment's length is stored in the character before it
		int firstEnd = -1;
		char firstLength = '\u000f';
		while (true) {
			int start = firstEnd + 1;
			firstEnd = firstLength + start;
			names[count++] = decodeString(30, toCharsForDecoding("yO\004i3\\@{J\014u\006aCJ\014yO\004i3\\@rg\033h4\011jS\027n*rRBE".substring(start, firstEnd)));
			if (firstEnd >= 38) {
				break;
			}
			firstLength = "yO\004i3\\@{J\014u\006aCJ\014yO\004i3\\@rg\033h4\011jS\027n*rRBE".charAt(firstEnd);
		}

		int secondEnd = -1;
		char secondLength = '\u000b';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			names[count++] = decodeString(4, toCharsForDecoding("}Y\037o\022oepD\020h\016}Y\037o\022ol]S\015Z/l]".substring(start, secondEnd)));
			if (secondEnd >= 26) {
				break;
			}
			secondLength = "}Y\037o\022oepD\020h\016}Y\037o\022ol]S\015Z/l]".charAt(secondEnd);
		}

		NAMES = names;
	}

	public static final YAxisLabelPosition LEFT_OF_PLOTAREA = new YAxisLabelPosition(VAR_LEFT_OF_PLOTAREA);
	public static final YAxisLabelPosition RIGHT_OF_PLOTAREA = new YAxisLabelPosition(VAR_RIGHT_OF_PLOTAREA);
	public static final YAxisLabelPosition LEFT_OF_YAXIS = new YAxisLabelPosition(VAR_LEFT_OF_YAXIS);
	public static final YAxisLabelPosition RIGHT_OF_YAXIS = new YAxisLabelPosition(VAR_RIGHT_OF_YAXIS);
	public static final YAxisLabelPosition AUTOMATIC = new YAxisLabelPosition(VAR_AUTOMATIC);

	private YAxisLabelPosition(int value) {
		super(value);
	}
	
	private static String decodeString(int keyVal, char[] chars) {
		int len = chars.length;
		
		for (int i=0;len>i;i++) {

			char c = chars[i];
			int keyComp = 0;
			
			switch (i%7) {
			case 0:
				keyComp = 53;
				break;
			case 1:
				keyComp = 56;
				break;
			case 2:
				keyComp = 125;
				break;
			case 3:
				keyComp = 31;
				break;
			case 4:
				keyComp = 89;
				break;
			case 5:
				keyComp = 13;
				break;
			case 6:
				keyComp = 56;
				break;
			default:
				break;
			}
			
			chars[i] = (char)(c ^ (keyVal ^ keyComp));
		}
		
		return new String(chars).intern();
	}
	
	private static char[] toCharsForDecoding(String val) {
		char[] chars = val.toCharArray();
		
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 56);
		}
		
		return chars;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof YAxisLabelPosition)) {
			return false;
		}
		return ((YAxisLabelPosition)obj).getValue()==getValue();
	}
	
	@Override
	public String getName() {
		switch (getValue()) {
		case VAR_LEFT_OF_PLOTAREA:
			return NAMES[4];
		case VAR_RIGHT_OF_PLOTAREA:
			return NAMES[0];
		case VAR_LEFT_OF_YAXIS:
			return NAMES[3];
		case VAR_RIGHT_OF_YAXIS:
			return NAMES[1];
		case VAR_AUTOMATIC:
			return NAMES[2];
		default:
			return String.valueOf(getValue());
		}
	}

	@Override
	public String toString() {
		return getName();
	}
	
}
