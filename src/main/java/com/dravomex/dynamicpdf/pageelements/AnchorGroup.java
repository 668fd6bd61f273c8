package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/** 
	Defines an anchored group of elements that can be added to a page.
<br><br>
	AnchorGroup allows you to define an anchored group of elements and is a subclass of
	Group. Unlike Group, AnchorGroup allows you to set the position, alignment, and
	dimensions of the container for the group of elements and to anchor the container to either
	margins or edges when setting position and alignment.
*/

public class AnchorGroup extends Group
{
	private Align align;
	private AnchorTo anchorTo = AnchorTo.MARGINS;
	private float height;
	private VAlign vAlign;
	private float width;

	/**
		Initializes a new instance of the AnchorGroup class.
	 */
	public AnchorGroup (float width, float height, Align horizontalAlignment, VAlign verticalAlignment)
	{		
		this.width = width;
		this.height = height;
		this.align = horizontalAlignment;
		this.vAlign = verticalAlignment;
	}
	
	/** 
		Draws the anchored group on the page.
		@param writer Writes vector graphics to the page stream. 
	*/
	@Override
	public void draw (PageWriter writer)
	{int flag=com.dravomex.dynamicpdf.pageelements.TaggablePageElement.branchFlag();
		if (hasPageElements())
		{
			float shiftX = 0;
			float shiftY = 0;

			switch (this.align.getValue())
			{
				case 0: // left
				{
					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftX = (0 - writer.getDimensions().getLeftMargin());
						if(flag == 0)
							break;
					}
					else
						break;
				}
				case 2: // right
				{
					shiftX = writer.getDimensions().getBody().getWidth() - this.width;
					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftX += writer.getDimensions().getRightMargin();
						if(flag == 0)
							break;
					}
					else
						break;
				}
				default: // center
					shiftX = 
						(writer.getDimensions().getBody().getWidth() - this.width) / 2;
					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftX += (writer.getDimensions().getRightMargin() - writer.getDimensions().getLeftMargin()) / 2;
					}
					break;
			}

			switch (this.vAlign.getValue())
			{
				case 1: // top
				{
					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftY = (0 - writer.getDimensions().getTopMargin());
						if(flag == 0)
							break;
					}
					else
						break;
				}
				case 3: // bottom
				{
					shiftY = writer.getDimensions().getBody().getHeight() - this.height;

					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftY += writer.getDimensions().getBottomMargin();
						if(flag == 0)
							break;
					}
					else
						break;
				}
				default: // middle
				{
					shiftY = 
						(writer.getDimensions().getBody().getHeight() - this.height) / 2;

					if (this.anchorTo == AnchorTo.EDGES)
					{
						shiftY += (writer.getDimensions().getBottomMargin() - writer.getDimensions().getTopMargin()) / 2;
					}
					break;
				}
			}

			writer.setDimensionsShift(shiftX, shiftY, this.width, this.height);

			super.draw(writer);

			writer.resetDimensions();
		}
	}
	
	/** 
		Gets the horizontal alignment for the anchored group.
	*/
	public Align getAlign()
	{
		return this.align;
	}


	/** 
		Determines the container (page margins or page edges) that the anchored group is 
		anchored to when setting the position and alignment of the anchored group.
	*/
	public AnchorTo getAnchorTo()
	{
		return this.anchorTo;
	}

	/** 
		Gets the height of the anchored group.
	*/
	public float getHeight()
	{
		return this.height;
	}


	/** 
		Gets the vertical alignment for the anchored group.
	*/
	public VAlign getVAlign()
	{
		return this.vAlign;
	}


	/** 
		Gets the width of the anchored group.
	*/
	public float getWidth()
	{
		return this.width;
	}

	/** 
		Sets the horizontal alignment for the anchored group.
	*/
	public void setAlign(Align value)
	{
		this.align = value;
	}

	/** 
		Determines the container (page margins or page edges) that the anchored group is 
		anchored to when setting the position and alignment of the anchored group.
	*/
	public void setAnchorTo(AnchorTo value)
	{
		this.anchorTo = value;
	}

	/** 
		Sets the height of the anchored group.
	*/
	public void setHeight(float value)
	{
		this.height = value;
	}

	/** 
		Sets the vertical alignment for the anchored group.
	*/
	public void setVAlign(VAlign value)
	{
		this.vAlign = value;
	}


	/** 
		Sets the width of the anchored group.
	*/
	public void setWidth(float value)
	{
		this.width = value;
	}



}
