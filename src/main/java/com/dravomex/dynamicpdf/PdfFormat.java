/*
 * Defines two fixed instances, with int values 1 and 2, and a display label for each. The static
 * block first fills the labels array from one packed string, then creates the instances. getName
 * maps an instance's value to its label, and toString returns the same text.
 */
package com.dravomex.dynamicpdf;

public class PdfFormat extends Enums
{
	
	public static final PdfFormat SINGLEPASS;
	public static final PdfFormat LINEARIZED;
	
	static
	{
		
		String[] __vals = new String[2];
		// each label is a run of characters whose length is given by the character before it
		int __i = 0;
		char partLength = 10;
		int pos = -1;
		while (true)
		{
			int start = pos + 1;
			// With start 0 and length 10, the first label takes indices 0 to 9, and the next
			// length is read at index 10.
			pos = partLength + start;
			String part = decrypt(91, unpackChars("A3bC\u007f_Qs)\u007f\n^3bArHhh?h".substring(start, pos)));
			int next = __i + 1;
			__vals[__i] = part;
			// The string is 21 characters long, so stopping at 21 fills exactly the two array
			// slots.
			if (pos >= 21)
			{
				break;
			}
			partLength = "A3bC\u007f_Qs)\u007f\n^3bArHhh?h".charAt(pos);
			__i = next;
		}
		
		labels = __vals;
		
		SINGLEPASS = new PdfFormat(1);
		LINEARIZED = new PdfFormat(2);
	}
	
	public static final int VAR_SINGLEPASS = 1;
	public static final int VAR_LINEARIZED = 2;
	
	private static final String[] labels;
	
	private PdfFormat(int __val)
	{
		super(__val);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PdfFormat &&
			((PdfFormat)obj).getValue() == this.getValue();
	}
	
	private static String decrypt(int key, char[] __vals)
	{
		for (int i = 0, length = __vals.length; length > i; i++)
		{
			__vals[i] ^= new char[]
			{ 73, 1, 87, 127, 72, 97, 90 }[i % 7] ^ key;
		}
		StringBuilder _sbDec = new StringBuilder(new String(__vals));
		return _sbDec.toString().intern();
	}
	
	private static char[] unpackChars(String text)
	{
		char[] _cc = text.toCharArray();
		char key = 90;
		if (_cc.length < 2)
			_cc[0] ^= key;
		
		return _cc;
	}
	
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
		case VAR_SINGLEPASS:
			return labels[0];
		case VAR_LINEARIZED:
			return labels[1];
		default:
			// Any other value falls back to its number as text.
			return String.valueOf(this.getValue());
		}
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
}
