/*
 * Defines three fixed instances, FIRST, SECOND and THIRD, with values 0, 1 and 2 on top of Enums.
 * Equality compares values, and names come from a table built once at class load.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Enums;

final class TextDirection extends Enums 
{	
	/**
	 * These are the cases a line list's calculateLines() switches on: 0 lays out one more line, 1
	 * fills lines up to the height limit, and 2 lays out all remaining text.
	 */
	public static final int INDEX_ZERO= 0;
	public static final int INDEX_ONE= 1;
	public static final int INDEX_TWO= 2;
	
	private static final String[] names;
	
	public static final TextDirection FIRST;
	public static final TextDirection SECOND;
	public static final TextDirection THIRD;

	private TextDirection(int value) 
	{
		super(value);
	}

	/**
	 * XORs each char in place with a key picked by its position modulo 7, then XORed with i, and
	 * returns the interned string.
	 */
	private static String unscramble(int i, char[] carray)
	{
		int key;
		for (int j = 0; j < carray.length; j++)
		{
			char c = carray[j];
			switch (j % 7)
			{
			case 1:
				key = 111;
				break;
			case 2:
			case 3:
				key = 95;
				break;
			case 4:
				key = 41;
				break;
			case 5:
				key = 123;
				break;
			case 0:
				key = 50;
				break;
			default:
				key = 79;
				break;
			}
			key ^= i;
			c = (char)(c^key);
			carray[j] = c;
		}
		return new String(carray).intern();
	}

	/**
	 * A one-char string has that char XORed with 79 before being returned; longer strings are
	 * returned unchanged.
	 */
	private static char[] toCharCodes(String string)
	{
		char[] carray= string.toCharArray();
		if(carray.length < 2)
		{
			carray[0] ^= 79;
		}
		return carray;
	}
	
	
	@Override
	public boolean equals(Object obj) 
	{
		if(obj instanceof TextDirection)
		{
			// Any two instances with the same value compare equal, whichever constant they came
			// from.
			return ((TextDirection)obj).getValue() == this.getValue();
		}
		else
		{
		return false;
		}
	}

	@Override
	public String getName() 
	{
		String result;
		// The value-to-name mapping is not in order: 0 uses names[1], 1 uses names[2], 2 uses
		// names[0], and any other value yields its number as text.
		switch(this.getValue())
		{
			case INDEX_ZERO:
				result= names[1];
				break;
			case INDEX_ONE:
				result= names[2];
				break;
			case INDEX_TWO:
				result= names[0];
				break;
			default:
				result = String.valueOf(getValue());
				break;
		}
		return result;
	}

	@Override
	public String toString() 
	{
		return this.getName();
	}
	
	/**
	 * Splits the literal into pieces: the first is 3 chars long, and each later length is the char
	 * right after the previous piece, which is itself skipped. The loop ends once the index
	 * reaches 20, and each piece goes through toCharCodes and unscramble with 22.
	 */
	static
	{
		char c0= (char)3;
		String[] result = new String[3];
		int arrayIndex = 0;
		String string;
		int i = -1;
		while (true)
		{
			int start = i + 1;
			i = start + c0;
			string = "e\025%\010j\0341=s\0047A\007r\020: ]\001<".substring(start, i);
			char[] carray  = toCharCodes(string);
			String unscrambledString= unscramble(22, carray);
			result[arrayIndex] = unscrambledString;
			arrayIndex++;
			if (i >= 20)
			{
				break;
			}
			c0 = "e\025%\010j\0341=s\0047A\007r\020: ]\001<".charAt(i);
		}
		names = result;
		// The instances are created only after names is filled, so getName() never sees a null
		// table.
		FIRST = new TextDirection(INDEX_ZERO);
		SECOND = new TextDirection(INDEX_ONE);
		THIRD = new TextDirection(INDEX_TWO);
	}

}
