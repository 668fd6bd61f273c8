package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;

/** 
* Represents the border style for the table.
*/

public class Border
{
	private BorderOwner owner = null;
	private CellBorderStyle bottom;
	Color color = null;
	private CellBorderStyle left;
	private LineStyle lineStyle = null;
	private CellBorderStyle right;
	private CellBorderStyle top;
	float width = Float.MIN_VALUE;

	Border(final BorderOwner owner)
	{
		this.owner = owner;
		top = new CellBorderStyle(this);
		bottom = new CellBorderStyle(this);
		left = new CellBorderStyle(this);
		right = new CellBorderStyle(this);
	}

	Border(final Border main, final Border secondary)
	{
		final int flag = TaggablePageElement.branchFlag();
		if(main.getWidth() == Float.MIN_VALUE)
		{
			width = secondary.getWidth();
			
			if(flag != 0){width = main.width;};
		}
		else width = main.width;
		if(main.getColor() == null)
		{
			color = secondary.getColor();
			
			if(flag != 0){color = main.getColor();};
		}
		else color = main.getColor();
		if(main.getLineStyle() == null)
		{
			lineStyle = secondary.getLineStyle();
			
			if(flag != 0){lineStyle = main.getLineStyle();};
		}
		else lineStyle = main.getLineStyle();
		if(main.getTop() == null)
		{
			top = secondary.getTop();
			
			if(flag != 0){top = new CellBorderStyle(main.getTop(),secondary.getTop(),this);};
		}
		else top = new CellBorderStyle(main.getTop(),secondary.getTop(),this);
		if(main.getBottom() == null)
		{
			bottom = secondary.getBottom();
			
			if(flag != 0){bottom = new CellBorderStyle(main.getBottom(),secondary.getBottom(),this);};
		}
		else bottom = new CellBorderStyle(main.getBottom(),secondary.getBottom(),this);
		if(main.getLeft() == null)
		{
			left = secondary.getLeft();
			
			if(flag != 0){left = new CellBorderStyle(main.getLeft(),secondary.getLeft(),this);};
		}
		else left = new CellBorderStyle(main.getLeft(),secondary.getLeft(),this);
		if(main.getRight() == null)
		{
			right = secondary.getRight();
		
			if(flag != 0){right = new CellBorderStyle(main.getRight(),secondary.getRight(),this);}
		}
		else right = new CellBorderStyle(main.getRight(),secondary.getRight(),this);
	}
	
	/** 
	 * Copies the values of the Border.
	 * @param useDefaults If true, an unset width, color or line style is replaced by a default value. 
	 */
	
	Border copyWithDefaults(final boolean useDefaults)
	{
		final int flag = TaggablePageElement.branchFlag();
		final Border result = new Border(owner);
		if(width == Float.MIN_VALUE && useDefaults)
		{
			result.width = 1;
			
			if(flag != 0){result.width = width;};
		}
		else result.width = width;
		if(this.color == null && useDefaults)
		{
			result.color = Grayscale.getBlack();
			
			if(flag != 0){result.color = this.color;};
		}
		else result.color = this.color;
		if(this.lineStyle == null && useDefaults)
		{
			result.lineStyle = LineStyle.getSolid();
			
			if(flag != 0){result.lineStyle = this.lineStyle;};
		}
		else result.lineStyle = this.lineStyle;
		result.top = top.copyFor(result);
		result.bottom = bottom.copyFor(result);
		result.left = left.copyFor(result);
		result.right = right.copyFor(result);
		return result;
	}
	
	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @param other Border whose values fill the unset values of this border.
	 */
	
	void mergeFrom(final Border other)
	{
		if(width == Float.MIN_VALUE)
		{
			width = other.width;
		}
		if(this.color == null)
		{
			this.color = other.color;
		}
		if(this.lineStyle == null)
		{
			lineStyle = other.lineStyle;
		}
		top.mergeFrom(other.top);
		bottom.mergeFrom(other.bottom);
		left.mergeFrom(other.left);
		right.mergeFrom(other.right);
	}
	
	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @return This type or member is not intended to be used in your application.
	 */
	
	public boolean hasSameColor()
	{
		if(getTop().getColor() == getBottom().getColor() && getBottom().getColor() == getLeft().getColor()
		                    && getLeft().getColor() == getRight().getColor())
		{
			return true;
		}
		return (getTop().getColor() != null &&
		           getTop().getColor().equals(getBottom().getColor()) &&
		           (getBottom().getColor() != null &&
		               getBottom().getColor().equals(getLeft().getColor()) &&
		                  (getLeft().getColor() != null &&
		                      getLeft().getColor().equals(getRight().getColor()))));
	}

	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @return This type or member is not intended to be used in your application.
	 */
	
	public boolean hasSameLineStyle()
	{
		return getTop().getLineStyle() == getBottom().getLineStyle() &&
	           getBottom().getLineStyle() == getLeft().getLineStyle() &&
	           getLeft().getLineStyle() == getRight().getLineStyle();
	}

	/** 
	 * This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	 * @return This type or member is not intended to be used in your application.
	 */
	
	public boolean hasSameWidth()
	{
		return getTop().getWidth() == getBottom().getWidth() &&
	           getBottom().getWidth() == getLeft().getWidth() &&
	           getLeft().getWidth() == getRight().getWidth();
	}
	BorderOwner getOwner(){return owner;}

	/** 
	 * The bottom border.
	 * @return The bottom border.
	 */
	public CellBorderStyle getBottom(){return bottom;}
	/** 
	 * The border color.
	 * @return The border color.
	 */
	public Color getColor(){return color;}
	/** 
	 * The left border.
	 * @return The left border.
	 */
	public CellBorderStyle getLeft(){return left;}
	/** 
	 * The line style of the border.
	 * @return The line style of the border.
	 */
	public LineStyle getLineStyle(){return lineStyle;}
	/** 
	 * The right border style.
	 * @return The right border style.
	 */
	public CellBorderStyle getRight(){return right;}
	/** 
	 * The top border.
	 * @return The top border.
	 */
	public CellBorderStyle getTop(){return top;}
	
	/** 
	 * The width (thickness) of the border.
	 * @return The width (thickness) of the border.
	 */
	public float getWidth(){return width;}

	/** 
		Sets the border color.
		@param value The border color.
	*/
	public void setColor(final Color value)
	{
		this.color = value;
		top.setColor(null);
		bottom.setColor(null);
		left.setColor(null);
		right.setColor(null);
		owner.setCells((CellProperties[][]) null);
		
	}

	/** 
		Sets the line style of the border.
		@param value The line style of the border.
	*/
	public void setLineStyle(final LineStyle value)
	{
		this.lineStyle = value;
		top.setLineStyle(null);
		bottom.setLineStyle(null);
		left.setLineStyle(null);
		right.setLineStyle(null);
		owner.setCells((CellProperties[][]) null);
	}

	/** 
		Sets the width (thickness) of the border.
		@param value The width (thickness) of the border.
	*/
	public void setWidth(final float value)
	{
		this.width = value;
		top.setWidth(Float.MIN_VALUE);
		bottom.setWidth(Float.MIN_VALUE);
		left.setWidth(Float.MIN_VALUE);
		right.setWidth(Float.MIN_VALUE);
		owner.setWidthChanged(true);
		owner.setLayoutChanged(true);
		owner.setCells((CellProperties[][]) null);
	}
}
