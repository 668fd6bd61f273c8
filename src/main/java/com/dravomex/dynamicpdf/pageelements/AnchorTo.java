package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** 
	Defines the container (page margins or page edges) that an anchored group is anchored to.
 */

public class AnchorTo extends Enums
{

	public static final int VAR_MARGINS = 0;
	public static final int VAR_EDGES = 1;

	/** 
		Defines that the anchored group is anchored to page margins.
	 */
	public static final AnchorTo MARGINS = new AnchorTo(VAR_MARGINS);
	/** 
		Defines the anchored group is anchored to page edges.
	 */
	public static final AnchorTo EDGES = new AnchorTo(VAR_EDGES);

	private static final String[] names;

	// Decodes the packed name table; each segment is followed by the length of the next one.
	static {
		final String[] decoded = new String[2];
		char length = '\u0007';
		int end = -1;
		int index = 0;
		while (true) {
			final int start = end + 1;
			end = length + start;
			decoded[index++] = decode(78, toChars("\u0018w,\r8v\u000b\u0005\u0010r9\u000f\"".substring(start, end)));
			if (end >= 13) {
				break;
			}
			length = "\u0018w,\r8v\u000b\u0005\u0010r9\u000f\"".charAt(end);
		}
		names = decoded;
	}

	private AnchorTo(final int value)
	{
		super(value);
	}
	
	private static String decode(final int c, final char[] t){
		final int n = t.length;
		for(int i=0;n>i;i++){
		 final char ch;
		 final int v;
		  switch(i%7){case 0 : v=c^27;break;case 1 : v=c^88;break;case 2 : v=c^16;break;case 3 : v=c^36;break;case 4 : v=c^31;break;case 5 : v=c^86;break;default:v=c^54;}
		  ch =(char) (t[i]^ v);
		  t[i]=ch;
		}
		return new String(t).intern();
	}
	
	private static char[] toChars(final String s) {
		final char[] t=s.toCharArray();
		if(t.length<2){
			t[0]^=54;
		}
		return t;
	}
	
	/**
	 * Returns whether the object is an AnchorTo with the same value.
	 */
	@Override
	public boolean equals(Object o) {
		if ((o instanceof AnchorTo) && ((AnchorTo) o).getValue() == getValue()) {
			return true;
		} else {
			return false;
		}
			
	}
	/** 
		Returns the name of the enumeration value.
	*/
	@Override
	public String getName()
	{
		switch(getValue())
		{
			case VAR_MARGINS:
				return names[0];
			case VAR_EDGES:
				return names[1];
			default:
				return String.valueOf(getValue());
		}	 
	}
	@Override
	public String toString() {
		return this.getName();
	}

}
