package com.dravomex.dynamicpdf;

public class PdfXVersion extends Enums
{
	
	public static final PdfXVersion NONE;
	public static final PdfXVersion PDF_X_1_1999;
	public static final PdfXVersion PDF_X_1_2001;
	public static final PdfXVersion PDF_X_1a_2001;
	public static final PdfXVersion PDF_X_1a_2003;
	public static final PdfXVersion PDF_X_2_2003;
	public static final PdfXVersion PDF_X_3_2003;
	public static final PdfXVersion PDF_X_3_2002;
	
	static
	{
		
		String[] __vals = new String[8];
		// each label is a run of characters whose length is given by the character before it
		int pos = -1;
		char partLength = 12;
		int __i = 0;
		int next;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(13, unpackChars("\rfS{V4y\u0002\u0010%\u0014=\u0004\u0013M{A\u000c\rfS{V4z\u0002\u0013,\u001d7\u000c\rfS{V4z\u0002\u0010%\u0014?\r\rfS{V4z<}'\u0014>Z\r\rfS{V4z<}'\u0014>X"
					.substring(start, pos)));
			next = __i + 1;
			__vals[__i] = part;
			if (pos >= 71)
			{
				break;
			}
			partLength = "\rfS{V4y\u0002\u0010%\u0014=\u0004\u0013M{A\u000c\rfS{V4z\u0002\u0013,\u001d7\u000c\rfS{V4z\u0002\u0010%\u0014?\r\rfS{V4z<}'\u0014>Z\r\rfS{V4z<}'\u0014>X"
					.charAt(pos);
			__i = next;
		}
		pos = -1;
		partLength = 12;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(18, unpackChars("\u0012yLdI+g\u001d\u000f:\u000b\"\u000c\u0012yLdI+g\u001d\u000f:\u000b#".substring(start, pos)));
			int following = next + 1;
			__vals[next] = part;
			if (pos >= 25)
			{
				break;
			}
			partLength = "\u0012yLdI+g\u001d\u000f:\u000b\"\u000c\u0012yLdI+g\u001d\u000f:\u000b#".charAt(pos);
			next = following;
		}
		
		labels = __vals;
		
		NONE = new PdfXVersion(7);
		PDF_X_1_1999 = new PdfXVersion(0);
		PDF_X_1_2001 = new PdfXVersion(1);
		PDF_X_1a_2001 = new PdfXVersion(2);
		PDF_X_1a_2003 = new PdfXVersion(3);
		PDF_X_2_2003 = new PdfXVersion(4);
		PDF_X_3_2003 = new PdfXVersion(6);
		PDF_X_3_2002 = new PdfXVersion(5);
	}
	
	public static final int VAR_NONE = 7;
	public static final int VAR_PDF_X_1_1999 = 0;
	public static final int VAR_PDF_X_1_2001 = 1;
	public static final int VAR_PDF_X_1a_2001 = 2;
	public static final int VAR_PDF_X_1a_2003 = 3;
	public static final int VAR_PDF_X_2_2003 = 4;
	public static final int VAR_PDF_X_3_2002 = 5;
	public static final int VAR_PDF_X_3_2003 = 6;
	
	private static final String[] labels;
	
	private PdfXVersion(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PdfXVersion &&
			((PdfXVersion)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 80, 47, 24, 41, 3, 102, 70 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 70;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_NONE:
			return labels[1];
		case VAR_PDF_X_1_1999:
			return labels[2];
		case VAR_PDF_X_1_2001:
			return labels[3];
		case VAR_PDF_X_1a_2001:
			return labels[4];
		case VAR_PDF_X_1a_2003:
			return labels[5];
		case VAR_PDF_X_2_2003:
			return labels[0];
		case VAR_PDF_X_3_2002:
			return labels[7];
		case VAR_PDF_X_3_2003:
			return labels[6];
		default:
			return String.valueOf(this.getValue());
		}
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
}
