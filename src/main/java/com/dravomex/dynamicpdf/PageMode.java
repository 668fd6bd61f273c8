package com.dravomex.dynamicpdf;

/**
 * Specifies the page mode to be used when the document is opened in Acrobat.
 *
 */
public final class PageMode extends Enums {
	public static final PageMode AUTO = new PageMode(0);
	public static final PageMode SHOW_NONE = new PageMode(1);
	public static final PageMode SHOW_OUTLINES = new PageMode(2);
	public static final PageMode SHOW_THUMBNAILS = new PageMode(3);
	public static final PageMode SHOW_OPTIONALCONTENT = new PageMode(4);
	public static final PageMode SHOW_ATTACHMENTS = new PageMode(5);
	public static final PageMode FULLSCREEN = new PageMode(6);

	public static final int VAR_AUTO = 0;
	public static final int VAR_SHOW_NONE = 1;
	public static final int VAR_SHOW_OUTLINES = 2;
	public static final int VAR_SHOW_THUMBNAILS = 3;
	public static final int VAR_SHOW_OPTIONALCONTENT = 4;
	public static final int VAR_SHOW_ATTACHMENTS = 5;
	public static final int VAR_FULLSCREEN = 6;

    // Decodes a string by XOR with a rotating seven-value key and the given offset.
    static private String decryptString(int offset, char[] buf) {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 7) {
                case 0: key = 76; break;
                case 1: key = 106; break;
                case 2: key = 19; break;
                case 3: key = 119; break;
                case 4:
                case 5: key = 103; break;
                default: key = 75; break;
            }
            buf[i] = (char) (buf[i] ^ (offset ^ key));
        }
        return new String(buf).intern();
    }

    static private char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        return (chars.length < 2) ? new char[]{ (char) (chars[0] ^ 'K') } : chars;
    }

    private PageMode(int value)
	{
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof PageMode && ((PageMode) obj).getValue() == this.getValue());
	}

	@Override
	public String getName() {
		switch  (getValue())
		{
			case 0: { return messages[6]; }
			case 1: { return messages[1]; }
			case 2: { return messages[0]; }
			case 3:  { return messages[5]; }
			case 4:  { return messages[4]; }
			case 5:  { return messages[2]; }
			case 6:  { return messages[3]; }
			default: {  return String.valueOf(this.getValue());}
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}

	private static final String[] messages;
	static {
		String[] arr = new String[7];
		int secondEnd = -1;
		char length = '\f';
		int end = -1;
		int index = 0;
		int next;
		while (true) {
			int begin = end + 1;
			end = length + begin;
			String s = decryptString(13, toKeyedChars("\u0012\u000fq\r%\u001f2-\u000ep\u001f\u0019\u0008\u0012\u000fq\r$\u0005($\u000f\u0012\u000fq\r+\u001e2 \u0004v\u0017\u000f\u000422\n\u0007\u0012r\u00169\u00094$\u0002p\u0013\u0012\u000fq\r%\u001a2(\u0008p\u001b\u0006))/\u0013{\u0014\u001e".substring(begin, end)));
			next = index + 1;
			arr[index] = s;
			if (end >= 68) {
				break;
			}
			length = "\u0012\u000fq\r%\u001f2-\u000ep\u001f\u0019\u0008\u0012\u000fq\r$\u0005($\u000f\u0012\u000fq\r+\u001e2 \u0004v\u0017\u000f\u000422\n\u0007\u0012r\u00169\u00094$\u0002p\u0013\u0012\u000fq\r%\u001a2(\u0008p\u001b\u0006))/\u0013{\u0014\u001e".charAt(end);
			index = next;
		}
		char secondLength = '\u000e';
		while (true) {
			int begin = secondEnd + 1;
			secondEnd = secondLength + begin;
			String s = decryptString(93, toKeyedChars("B_!]nRc|U KSVe\u0004PB:E".substring(begin, secondEnd)));
			int following = next + 1;
			arr[next] = s;
			if (secondEnd >= 19) {
				break;
			}
			secondLength = "B_!]nRc|U KSVe\u0004PB:E".charAt(secondEnd);
			next = following;
		}
		messages = arr;
	}
}
