package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Outline;
import com.dravomex.dynamicpdf.OutlineList;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextStyle;
import com.dravomex.dynamicpdf.XYDestination;
import com.dravomex.dynamicpdf.io.PageWriter;

/** 
	Creates a hypertext jump.
<br><br>
	Bookmark does not draw anything on the page content. Every time a Bookmark is drawn
	on a page, an outline entry with an XYDestination pointing to the bookmark's position
	on that page is added to the document outlines, or to the parent outline if one is specified.
*/

public class Bookmark extends PageElement
    implements ICoordinate
{
	private Outline parentOutline = null;
	private TextStyle style = TextStyle.REGULAR;
	private String text;
	private RgbColor color = null;
	private float x;
	private float y;

	/**
	 * Initializes a new instance of the Bookmark class with specified parameters.
	 * @param text Text of the Bookmark. This is drawn to the Outlines.
	 * @param x Horizontal position of the Bookmark.
	 * @param y Vertical position of the Bookmark.
	 */
	public Bookmark(final String text, final float x, final float y)
	{
		this(text, x, y, null);
	}

	/** 
		Initializes a new instance of the Bookmark class using the specified
		bookmark text, and position. It also defines the parent for the bookmark outline.
	*/
	public Bookmark ( final String text, 
                float x, 
                float y, 
                final Outline parentOutline)
	{		
		this.text = text;
		this.x = x;
		this.y = y;
		this.parentOutline = parentOutline;
	}
	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @param value Not used. 
	 */
	@Override
	protected void onTagId(final long value) { }
	
	/** 
		Draws the Bookmark to the specified Outlines.
		@param writer PageWriter for drawing to Outlines. 
	*/
	@Override
	public void draw (final PageWriter writer)
	{final OutlineList col;
	
		if(this.parentOutline == null)
		{
			col = writer.getDocument().getOutlines();
		}
		else
		{
			col = parentOutline.getChildOutlines();
		}

		final Outline outline = col.add(this.text,new XYDestination(writer.getPageNumber(),this.x,this.y));
		outline.setColor(this.color);
		outline.setStyle(this.style);
	}
	
	/** 
		Gets or sets the color of the text.
	*/
	public RgbColor getColor()
	{
		return this.color;
	}

	/** 
		Gets the Outline to which this object is attached.
	*/
	public Outline getParentOutline()
	{
		return this.parentOutline;
	}



	/** 
		Gets or sets the style of the text.
	*/
	public TextStyle getStyle()
	{
		return this.style;
	}



	/** 
		Gets or sets the text to show in the Outlines.
	*/
	public String getText()
	{
		return this.text;
	}



	@Override
	public float getX(){return this.x;}

	@Override
	public void setX(final float value)
	{
		this.x = value;
	}

	@Override
	public float getY(){return this.y;}

	@Override
	public void setY(final float value)
	{
		this.y = value;
	}


	/** 
		Sets the color of the text.
	*/
	public void setColor(final RgbColor value)
	{
		this.color = value;
	}

	/** 
		Sets the Outline to which this Bookmark should be attached.
	*/
	public void setParentOutline(final Outline value)
	{
		this.parentOutline = value;
	}

	/** 
		Sets the style of the text.
	*/
	public void setStyle(final TextStyle value)
	{
		this.style = value;
	}

	/** 
		Sets the text to show in the Outlines.
	*/
	public void setText(final String value)
	{
		this.text = value;
	}



}
