package com.dravomex.dynamicpdf;

public final class PageZoom extends Enums
{
	
	public static final PageZoom RETAIN;
	public static final PageZoom FIT_PAGE;
	public static final PageZoom FIT_WIDTH;
	public static final PageZoom FIT_HEIGHT;
	public static final PageZoom FIT_BOX;
	public static final PageZoom NONE;
	
	static
	{
		
		String[] __vals = new String[6];
		// each label is a run of characters whose length is given by the character before it
		int pos = -1;
		char partLength = 8;
		int __i = 0;
		int next;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(6, unpackChars("*uZe\u001d$;\u0004\u0009*uZz\u0011)(\u0004h\u0006*uZp\u001b8\u0004\"s@W".substring(start, pos)));
			next = __i + 1;
			__vals[__i] = part;
			if (pos >= 30)
			{
				break;
			}
			partLength = "*uZe\u001d$;\u0004\u0009*uZz\u0011)(\u0004h\u0006*uZp\u001b8\u0004\"s@W".charAt(pos);
			__i = next;
		}
		pos = -1;
		partLength = 6;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(9, unpackChars("1vU\\\u0012!\u0007%zUm\u001a(%".substring(start, pos)));
			int following = next + 1;
			__vals[next] = part;
			if (pos >= 14)
			{
				break;
			}
			partLength = "1vU\\\u0012!\u0007%zUm\u001a(%".charAt(pos);
			next = following;
		}
		
		labels = __vals;
		
		RETAIN = new PageZoom(0);
		FIT_PAGE = new PageZoom(1);
		FIT_WIDTH = new PageZoom(2);
		FIT_HEIGHT = new PageZoom(3);
		FIT_BOX = new PageZoom(4);
		NONE = new PageZoom(5);
	}
	
	public static final int VAR_RETAIN = 0;
	public static final int VAR_FIT_PAGE = 1;
	public static final int VAR_FIT_WIDTH = 2;
	public static final int VAR_FIT_HEIGHT = 3;
	public static final int VAR_FIT_BOX = 4;
	public static final int VAR_NONE = 5;
	
	private static final String[] labels;
	
	private PageZoom(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PageZoom &&
			((PageZoom)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 106, 26, 40, 52, 114, 70, 73 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 73;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_RETAIN:
			return labels[4];
		case VAR_FIT_PAGE:
			return labels[5];
		case VAR_FIT_WIDTH:
			return labels[0];
		case VAR_FIT_HEIGHT:
			return labels[1];
		case VAR_FIT_BOX:
			return labels[2];
		case VAR_NONE:
			return labels[3];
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
