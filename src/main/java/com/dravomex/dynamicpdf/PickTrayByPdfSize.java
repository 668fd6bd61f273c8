package com.dravomex.dynamicpdf;

public class PickTrayByPdfSize extends Enums
{
	
	public static final PickTrayByPdfSize VIEWERDEFAULT;
	public static final PickTrayByPdfSize YES;
	public static final PickTrayByPdfSize NO;
	
	static
	{
		
		String[] __vals = new String[3];
		// each label is a run of characters whose length is given by the character before it
		int __i = 0;
		int pos = -1;
		char partLength = 3;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(38, unpackChars("!:#\r.65[\u0014\"0\u001d91Y\u001d$\u000260".substring(start, pos)));
			int next = __i + 1;
			__vals[__i] = part;
			if (pos >= 20)
			{
				break;
			}
			partLength = "!:#\r.65[\u0014\"0\u001d91Y\u001d$\u000260".charAt(pos);
			__i = next;
		}
		
		labels = __vals;
		
		VIEWERDEFAULT = new PickTrayByPdfSize(1);
		YES = new PickTrayByPdfSize(2);
		NO = new PickTrayByPdfSize(3);
	}
	
	public static final int VAR_VIEWERDEFAULT = 1;
	public static final int VAR_YES = 2;
	public static final int VAR_NO = 3;
	
	private static final String[] labels;
	
	private PickTrayByPdfSize(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PickTrayByPdfSize &&
			((PickTrayByPdfSize)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 94, 121, 118, 10, 87, 118, 82 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 82;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_VIEWERDEFAULT:
			return labels[1];
		case VAR_YES:
			return labels[0];
		case VAR_NO:
			return labels[2];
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
