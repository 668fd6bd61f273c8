package com.dravomex.dynamicpdf;

public final class PageSize extends Enums
{
	
	public static final PageSize A3;
	public static final PageSize A4;
	public static final PageSize A5;
	public static final PageSize A6;
	public static final PageSize B3;
	public static final PageSize B4;
	public static final PageSize B5;
	public static final PageSize B5JIS;
	public static final PageSize DOUBLE_POSTCARD;
	public static final PageSize ENVELOPE_10;
	public static final PageSize ENVELOPE_DL;
	public static final PageSize ENVELOPE_C5;
	public static final PageSize ENVELOPE_B5;
	public static final PageSize ENVELOPE_MONARCH;
	public static final PageSize EXECUTIVE;
	public static final PageSize LEGAL;
	public static final PageSize FOLIO;
	public static final PageSize LETTER;
	public static final PageSize POSTCARD;
	public static final PageSize PRC16K;
	public static final PageSize PRC32K;
	public static final PageSize QUATRO;
	public static final PageSize STATEMENT;
	public static final PageSize TABLOID;
	
	static
	{
		
		String[] __vals = new String[24];
		// each label is a run of characters whose length is given by the character before it
		int pos = -1;
		char partLength = 8;
		int __i = 0;
		int next;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(126, unpackChars("`V\u0012<ou}T\u0002q\u000c\u0002r\u000c\nuW\u0017-`{\u007fUzT\u0007dX\u0003$c}k\u0009uA\u0004+y`fF\\\u0006`k\"{>_\u0005vV\r!c\u0006aL\u0000<~{\u000fuW\u0017-`{\u007fUt\u000e&mflX\nuW\u0017-`{\u007fU{T\u0002q\u000f\u0006`k\"y:_\u0005r\u000c+\u0001_\nuW\u0017-`{\u007fU}-\u0002r\n\u0002q\n\nuW\u0017-`{\u007fU\u0008Q\u0002r\r\u0002q\r\u0006|\\\u0015<if\u0009cM\u0000<iyj^M"
					.substring(start, pos)));
			next = __i + 1;
			__vals[__i] = part;
			if (pos >= 157)
			{
				break;
			}
			partLength = "`V\u0012<ou}T\u0002q\u000c\u0002r\u000c\nuW\u0017-`{\u007fUzT\u0007dX\u0003$c}k\u0009uA\u0004+y`fF\\\u0006`k\"{>_\u0005vV\r!c\u0006aL\u0000<~{\u000fuW\u0017-`{\u007fUt\u000e&mflX\nuW\u0017-`{\u007fU{T\u0002q\u000f\u0006`k\"y:_\u0005r\u000c+\u0001_\nuW\u0017-`{\u007fU}-\u0002r\n\u0002q\n\nuW\u0017-`{\u007fU\u0008Q\u0002r\r\u0002q\r\u0006|\\\u0015<if\u0009cM\u0000<iyj^M"
					.charAt(pos);
			__i = next;
		}
		pos = -1;
		partLength = 5;
		while (true)
		{
			int start = pos + 1;
			pos = partLength + start;
			String part = decrypt(92, unpackChars("^~$\u000bB\u000eVt6\u0008BS}}h7\u0009ODI".substring(start, pos)));
			int following = next + 1;
			__vals[next] = part;
			if (pos >= 20)
			{
				break;
			}
			partLength = "^~$\u000bB\u000eVt6\u0008BS}}h7\u0009ODI".charAt(pos);
			next = following;
		}
		
		labels = __vals;
		
		A3 = new PageSize(0);
		A4 = new PageSize(1);
		A5 = new PageSize(2);
		A6 = new PageSize(3);
		B3 = new PageSize(4);
		B4 = new PageSize(5);
		B5 = new PageSize(6);
		B5JIS = new PageSize(7);
		DOUBLE_POSTCARD = new PageSize(8);
		ENVELOPE_10 = new PageSize(9);
		ENVELOPE_DL = new PageSize(10);
		ENVELOPE_C5 = new PageSize(11);
		ENVELOPE_B5 = new PageSize(12);
		ENVELOPE_MONARCH = new PageSize(13);
		EXECUTIVE = new PageSize(14);
		LEGAL = new PageSize(15);
		FOLIO = new PageSize(16);
		LETTER = new PageSize(17);
		POSTCARD = new PageSize(18);
		PRC16K = new PageSize(19);
		PRC32K = new PageSize(20);
		QUATRO = new PageSize(21);
		STATEMENT = new PageSize(22);
		TABLOID = new PageSize(23);
	}
	
	public static final int VAR_A3 = 0;
	public static final int VAR_A4 = 1;
	public static final int VAR_A5 = 2;
	public static final int VAR_A6 = 3;
	public static final int VAR_B3 = 4;
	public static final int VAR_B4 = 5;
	public static final int VAR_B5 = 6;
	public static final int VAR_B5JIS = 7;
	public static final int VAR_DOUBLE_POSTCARD = 8;
	public static final int VAR_ENVELOPE_10 = 9;
	public static final int VAR_ENVELOPE_DL = 10;
	public static final int VAR_ENVELOPE_C5 = 11;
	public static final int VAR_ENVELOPE_B5 = 12;
	public static final int VAR_ENVELOPE_MONARCH = 13;
	public static final int VAR_EXECUTIVE = 14;
	public static final int VAR_LEGAL = 15;
	public static final int VAR_FOLIO = 16;
	public static final int VAR_LETTER = 17;
	public static final int VAR_POSTCARD = 18;
	public static final int VAR_PRC16K = 19;
	public static final int VAR_PRC32K = 20;
	public static final int VAR_QUATRO = 21;
	public static final int VAR_STATEMENT = 22;
	public static final int VAR_TABLOID = 23;
	
	private static final String[] labels;
	
	private PageSize(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PageSize &&
			((PageSize)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 78, 71, 31, 54, 114, 106, 113 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 113;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_A3:
			return labels[16];
		case VAR_A4:
			return labels[19];
		case VAR_A5:
			return labels[1];
		case VAR_A6:
			return labels[11];
		case VAR_B3:
			return labels[15];
		case VAR_B4:
			return labels[18];
		case VAR_B5:
			return labels[2];
		case VAR_B5JIS:
			return labels[13];
		case VAR_DOUBLE_POSTCARD:
			return labels[23];
		case VAR_ENVELOPE_10:
			return labels[17];
		case VAR_ENVELOPE_DL:
			return labels[14];
		case VAR_ENVELOPE_C5:
			return labels[3];
		case VAR_ENVELOPE_B5:
			return labels[10];
		case VAR_ENVELOPE_MONARCH:
			return labels[9];
		case VAR_EXECUTIVE:
			return labels[5];
		case VAR_LEGAL:
			return labels[22];
		case VAR_FOLIO:
			return labels[7];
		case VAR_LETTER:
			return labels[20];
		case VAR_POSTCARD:
			return labels[0];
		case VAR_PRC16K:
			return labels[12];
		case VAR_PRC32K:
			return labels[6];
		case VAR_QUATRO:
			return labels[8];
		case VAR_STATEMENT:
			return labels[21];
		case VAR_TABLOID:
			return labels[4];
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
