package com.dravomex.dynamicpdf;

/**
 * Specifies the page layout to be used when the document
 * is opened in Acrobat.
 *
 */
public class PageLayout extends Enums {
	public static final PageLayout SINGLE_PAGE = new PageLayout(0);
	public static final PageLayout ONE_COLUMN = new PageLayout(1);
	public static final PageLayout TWO_COLUMN_LEFT = new PageLayout(2);
	public static final PageLayout TWO_COLUMN_RIGHT = new PageLayout(3);
	public static final PageLayout TWO_PAGE_LEFT = new PageLayout(4);
	public static final PageLayout TWO_PAGE_RIGHT = new PageLayout(5);

	public static final int VAR_SINGLE_PAGE = 0;
	public static final int VAR_ONE_COLUMN = 1;
	public static final int VAR_TWO_COLUMN_LEFT = 2;
	public static final int VAR_TWO_COLUMN_RIGHT = 3;
	public static final int VAR_TWO_PAGE_LEFT = 4;
	public static final int VAR_TWO_PAGE_RIGHT = 5;

    // Decodes a string by XOR with a rotating seven-value key and the given offset.
    static private String decryptString(int offset, char[] buf) {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 7) {
                case 0: key = 26; break;
                case 1: key = 69; break;
                case 2: key = 22; break;
                case 3: key = 119; break;
                case 4: key = 54; break;
                case 5: key = 116; break;
                default: key = 48; break;
            }
            buf[i] = (char) (buf[i] ^ (key ^ offset));
        }
        return new String(buf).intern();
    }
    static private char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        return (chars.length < 2) ? new char[]{ (char) (chars[0] ^ '0') } : chars;
    }

    private PageLayout(int value)
	{
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof PageLayout && ((PageLayout) obj).getValue() == this.getValue());
	}

	@Override
	public String getName() {
		switch  (getValue())
		{
			case 0: {
				return messages[2];
			}
            case 1: {
				return messages[5];
			}
            case 2: {
				return messages[0];
			}
            case 3: {
				return messages[4];
			}
            case 4: {
				return messages[3];
			}
            case 5: {
				return messages[1];
			}
            default: {
				return String.valueOf(this.getValue());
			}
        }
	}

	@Override
	public String toString() {
		return this.getName();
	}

	private static final String[] messages;
	static {
		String[] arr = new String[6];
		int secondEnd = -1;
		char length = '\r';
		int end = -1;
		int index = 0;
		int next;
		while (true) {
			int begin = end + 1;
			end = length + begin;
			String s = decryptString(17, toKeyedChars("_#h%H\u0009Tf:K\u0003A\u0011\u000c_#h6F\u0002DY=`\u000eS\nX=i\u0001K\u0000qj3b\u000b_#h6F\u0002DG1a\u0012".substring(begin, end)));
			next = index + 1;
			arr[index] = s;
			if (end >= 49) {
				break;
			}
			length = "_#h%H\u0009Tf:K\u0003A\u0011\u000c_#h6F\u0002DY=`\u000eS\nX=i\u0001K\u0000qj3b\u000b_#h6F\u0002DG1a\u0012".charAt(end);
			index = next;
		}
		char secondLength = '\u000e';
		while (true) {
			int begin = secondEnd + 1;
			secondEnd = secondLength + begin;
			String s = decryptString(41, toKeyedChars("g\u001bP\u001dp1l^\u0002m7x5m\u0009|\u0002Z\u001dp1l^\u0002".substring(begin, secondEnd)));
			int following = next + 1;
			arr[next] = s;
			if (secondEnd >= 24) {
				break;
			}
			secondLength = "g\u001bP\u001dp1l^\u0002m7x5m\u0009|\u0002Z\u001dp1l^\u0002".charAt(secondEnd);
			next = following;
		}
		messages = arr;
	}
}
