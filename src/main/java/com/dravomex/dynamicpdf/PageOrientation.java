package com.dravomex.dynamicpdf;

/**
 * Specifies the page orientation.
 * 
 * @see PageSize
 * @see PageDimensions
 * 
 */
public final class PageOrientation extends Enums {
	/**
	 * Specifies the page's portrait orientation.
	 */
	public static final int VAR_PORTRAIT = 0;

	/**
	 * Specifies the page's landscape orientation.
	 */
	public static final int VAR_LANDSCAPE = 1;

	private static final String[] messages;
	static {
		String[] arr = new String[2];
		char length = '\b';
		int end = -1;
		int index = 0;
		while (true) {
			int begin = end + 1;
			end = length + begin;
			String s = decryptString(52, toKeyedChars("/\u0002^\u0010\u0012O[\u000b\u00093\u000cB\u0000\u0013MS\u000f\u0008".substring(begin, end)));
			int next = index + 1;
			arr[index] = s;
			if (end >= 18) {
				break;
			}
			length = "/\u0002^\u0010\u0012O[\u000b\u00093\u000cB\u0000\u0013MS\u000f\u0008".charAt(end);
			index = next;
		}
		messages = arr;
	}

	// Decodes a string by XOR with a rotating seven-value key and the given offset.
	static private String decryptString(int offset, char[] buf) {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 7) {
                case 0: key = 75; break;
                case 1: key = 89; break;
                case 2: key = 24; break;
                case 3: key = 80; break;
                case 4: key = 84; break;
                case 5: key = 26; break;
                default: key = 6; break;
            }
            buf[i] = (char) (buf[i] ^ (key ^ offset));
        }
        return new String(buf).intern();
    }
    static private char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        return (chars.length < 2) ? new char[]{ (char) (chars[0] ^ 6) } : chars;
    }
	
	/**
	 * Specifies the page's portrait orientation.
	 */
	public static final PageOrientation PORTRAIT = new PageOrientation(PageOrientation.VAR_PORTRAIT);

	/**
	 * Specifies the page's landscape orientation.
	 */
	public static final PageOrientation LANDSCAPE = new PageOrientation(PageOrientation.VAR_LANDSCAPE);

	private PageOrientation(int value)
	{
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof PageOrientation && ((PageOrientation) obj).getValue() == this.getValue());
	}

	@Override
	public String getName() {
		switch  (getValue())
		{
			case 0: {
				return messages[0];
			}
            case 1: {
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
}
