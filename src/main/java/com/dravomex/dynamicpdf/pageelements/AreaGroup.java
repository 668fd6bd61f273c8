package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.GeneratorException;

/** 
* Defines a group of page elements that are drawn in an area.
* <p> 
* AreaGroup is a fixed positioning group of page elements
* that can be added to a page. AreaGroup is a logical group that has position and
* dimensions and allows you to add page elements to an area that can be placed on a page.
*/

public class AreaGroup extends Group implements IArea, ICoordinate
{
	private float height;
	private float width;
	private static final String[] names;

	// Decodes the packed message table; each segment is followed by the length of the next one.
	static {
		final String[] decoded = new String[2];
		int index = 0;
		char length = '!';
		int start = -1;
		while (true) {
			start++;
			final int end = length + start;
			decoded[index++] = decode(79, toChars("\\v8%!.'gm4q\u0010a9(}<k\u0017a#(|8%\u001af6fy8aW!\\v8% .'gm4q\u0010a9(}<k\u0017a#(|8%\u001af6fy8aW".substring(start, end)));
			if (end >= 67) {
				break;
			}
			length = "\\v8%!.'gm4q\u0010a9(}<k\u0017a#(|8%\u001af6fy8aW!\\v8% .'gm4q\u0010a9(}<k\u0017a#(|8%\u001af6fy8aW".charAt(end);
			start = end;
		}
		names = decoded;
	}

	/** 
	 * Initializes a new instance of the AreaGroup class.
	 * @param width Width of the group.
	 * @param height Height of the group.
	 */
	public AreaGroup(final float width, final float height)
	{	
		this.width = width;
		this.height = height;
	}
	
	private static String decode(final int c, final char[] t){
		final int n = t.length;
		for(int i=0;n>i;i++){
		 final char ch;
		 final int v;
		  switch(i%7){case 0 : v=c^71;break;case 1 : v=c^81;break;case 2 : v=c^18;break;case 3 : v=c^74;break;case 4 : v=c^54;break;case 5 : v=c^65;break;default:v=c^24;}
		  ch =(char) (t[i]^ v);
		  t[i]=ch;
		}
		return new String(t).intern();
	}
	
	private static char[] toChars(final String s) {
		final char[] t=s.toCharArray();
		if(t.length<2){
			t[0]^=24;
		}
		return t;
	}
	
	/** 
		Gets or sets the height of the group.
	*/
	@Override
	public float getHeight()
	{
		return this.height;
	}

	@Override
	public void setHeight(float height)
	{
		this.height = height;
	}


	/** 
		Gets or sets the width of the group.
	*/
	@Override
	public float getWidth()
	{
		return this.width;
	}

	@Override
	public void setWidth(float width)
	{
		this.width = width;
	}

	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @return Always 0.
	 */
	
	@Override
	public float getX(){return 0;}

	/** 
	* This type or member is not intended to be used in your application.
		This method always throws a GeneratorException.
	 * @param value Ignored.
	 */
	
	@Override
	public void setX(final float value)
	{
		throw new GeneratorException(names[0]);
	}

	/**
	 * This type or member is not intended to be used in your application.
		Always 0.
	 * @return Always 0.
	 */
	@Override
	public float getY(){return 0;}

	/**
	 * This type or member is not intended to be used in your application.
		This method always throws a GeneratorException.
	 * @param value Ignored.
	 */
	@Override
	public void setY(final float value)
	{
		throw new GeneratorException(names[1]);
	}
}
