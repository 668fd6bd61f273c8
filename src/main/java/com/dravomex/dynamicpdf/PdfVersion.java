package com.dravomex.dynamicpdf;

public final class PdfVersion extends Enums
{
	
	/**
	<div>PDF version 1.3</div>
	<div></div>
	
	*/
	public static final PdfVersion v1_3;
	/**
	<div>PDF version 1.4</div>
	<div></div>
	
	*/
	public static final PdfVersion v1_4;
	/**
	<div>PDF version 1.5</div>
	<div></div>
	
	*/
	public static final PdfVersion v1_5;
	/**
	<div>PDF version 1.6</div>
	<div></div>
	
	*/
	public static final PdfVersion v1_6;
	/**
	<div>PDF version 1.7</div>
	<div></div>
	
	*/
	public static final PdfVersion v1_7;
	
	static
	{
		
		String[] __vals = new String[5];
		// each label is a run of characters whose length is given by the character before it
		int pos = -1;
		char partLength = 4;
		int __i = 0;
		int next;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(61, unpackChars("=\u0005w%\u0004=\u0005w&\u0004=\u0005w'".substring(start, pos)));
			next = __i + 1;
			__vals[__i] = part;
			if (pos >= 14)
			{
				break;
			}
			partLength = "=\u0005w%\u0004=\u0005w&\u0004=\u0005w'".charAt(pos);
			__i = next;
		}
		pos = -1;
		partLength = 4;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(14, unpackChars("\u000e6D\u0011\u0004\u000e6D\u0017".substring(start, pos)));
			int following = next + 1;
			__vals[next] = part;
			if (pos >= 9)
			{
				break;
			}
			partLength = "\u000e6D\u0011\u0004\u000e6D\u0017".charAt(pos);
			next = following;
		}
		
		labels = __vals;
		
		v1_3 = new PdfVersion(13);
		v1_4 = new PdfVersion(14);
		v1_5 = new PdfVersion(15);
		v1_6 = new PdfVersion(16);
		v1_7 = new PdfVersion(17);
	}
	
	public static final int VAR_v1_3 = 13;
	public static final int VAR_v1_4 = 14;
	public static final int VAR_v1_5 = 15;
	public static final int VAR_v1_6 = 16;
	public static final int VAR_v1_7 = 17;
	
	private static final String[] labels;
	
	private PdfVersion(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PdfVersion &&
			((PdfVersion)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 118, 9, 21, 44, 123, 30, 97 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 97;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_v1_3:
			return labels[3];
		case VAR_v1_4:
			return labels[0];
		case VAR_v1_5:
			return labels[4];
		case VAR_v1_6:
			return labels[2];
		case VAR_v1_7:
			return labels[1];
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
