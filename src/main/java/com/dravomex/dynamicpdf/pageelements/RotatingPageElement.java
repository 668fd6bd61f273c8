package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Provides the base class for rotating page elements.
 */
public abstract class RotatingPageElement extends TaggablePageElement implements ICoordinate {

	private float x, y;
	private float height;
	private float angle;

	
	private static final float DEFAULT_ANGLE = 0f;

	/**
	 * Constructs a new RotatingPageElement.
	 * 
	 * @param x
	 *            Distance from the left edge.
	 * @param y
	 *            Distance from the top edge.
	 * @param height
	 *            Height of the rotating page element.
	 */
	protected RotatingPageElement(float x, float y, float height) {
		this(x, y, height, DEFAULT_ANGLE);
	}

	/**
	 * Constructs a new RotatingPageElement.
	 * 
	 * @param x
	 *            Distance from the left edge.
	 * @param y
	 *            Distance from the top edge.
	 * @param height
	 *            Height of the rotating page element.
	 * @param angle
	 *            Angle of the rotating page element.
	 */
	protected RotatingPageElement(float x, float y, float height, float angle) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.angle = angle;
	}

	/**
	 * Splits this element at the given split point.
	 * 
	 * @param splitY
	 *            Point where you need to split.
	 * @param splitter
	 *            ContentArea object.
	 * @param itemVisitor
	 *            ElementVisitor object.
	 */
	@Override
	public void addToArea(float splitY, ContentArea splitter,
			ElementVisitor itemVisitor) {
		int flag = TaggablePageElement.getFlowState();
		// Elements are never cut here. One starting below splitY moves to the next area with y
		// reduced by splitY.
		if (splitY < this.y) {
			this.y = this.y - splitY;
			itemVisitor.add(this);
			if (flag == 0) {
				return;
			}
		}
		// One crossing splitY moves whole to the next area at y = 0, and the split state records
		// its height and the part above the split. For example, y 750, height 100 and splitY 800
		// record (0, 100, 50).
		if (splitY < this.y + this.height) {
			itemVisitor.add(this);
			itemVisitor.getSplitState().record(0, this.height, splitY - this.y);
			this.y = 0;
			if (flag == 0) {
				return;
			}
		}
		// Only an element whose bottom is at or above splitY stays in the current area.
		splitter.add(this);
	}

	/**
	 * Shifts the Y co-ordinate of the rotating page element on current location.
	 * 
	 * @param tree
	 *            StyleContext.
	 */
	@Override
	public void applyStyle(StyleContext tree) {
		// Only the top is shifted and the height is unchanged, unlike
		// Rectangle.applyVerticalShift.
		setY(getY() + tree.getOffset(getY()));
	}

	/**
	 * Adds the vertical span of this element to the given bounds.
	 * 
	 * @param bounds SplitFitter object.
	 */
	@Override
	public void fitSplit(SplitFitter bounds) {
		bounds.addSpan(this.y, this.y + this.height);
	}

	/**
	 * The method that draws the rotating page element.
	 * 
	 * @param writer PageWriter object.
	 */
	@Override
	public void draw(PageWriter writer) {
		int flag = TaggablePageElement.getControlState();
		if(writer.getDocument().getTag() != null) {
            writer.getDocument().requireLicense(3);
        }
		// Rotation pivots on (x, y). The dimensions are reset afterwards so later elements are
		// drawn unrotated.
		if (this.angle != 0) {
			writer.setDimensionsSimpleRotate(this.getX(), this.getY(), this.angle);
			drawRotated(writer);
			writer.resetDimensions();
			if(flag != 0) {
				return;
			}
		}
		drawRotated(writer);
	}
	
	/**
	 * The method that is actually used to draw the Rotating Page Element.
	 * 
	 * @param writer PageWriter object.
	 */
	protected abstract void drawRotated(PageWriter writer);

	/**
	 * Gets the angle of rotation for the RotatingPageElement.
	 * 
	 * @return The angle of rotation for the RotatingPageElement.
	 */
	public float getAngle() {
		return angle;
	}
	
	/**
	 * Gets the height of the RotatingPageElement.
	 * 
	 * @return The height of the RotatingPageElement.
	 */
	public float getHeight() {
		return height;
	}
	
	/**
	 * Gets the distance from left edge X coordinate of the RotatingPageElement.
	 * 
	 * @return The distance from left edge X coordinate of the RotatingPageElement.
	 */
	@Override
	public float getX() {
		return x;
	}
	
	/**
	 * Gets the distance from top edge Y coordinate of the RotatingPageElement.
	 * 
	 * @return The distance from top edge Y coordinate of the RotatingPageElement.
	 */
	@Override
	public float getY() {
		return y;
	}

	
	/**
	 * Sets the angle of rotation for the RotatingPageElement.
	 * 
	 * @param rotation
	 *            The angle of rotation for the RotatingPageElement.
	 */
	public void setAngle(float rotation) {
		this.angle = rotation;
	}
	
	/**
	 * Sets the height of the RotatingPageElement.
	 * 
	 * @param height
	 *            The height of the RotatingPageElement.
	 */
	public void setHeight(float height) {
		this.height = height;
	}
	
	/**
	 * Sets the X coordinate distance from left edge of the RotatingPageElement.
	 * 
	 * @param x
	 *            The X coordinate distance from left edge of the RotatingPageElement.
	 */
	@Override
	public void setX(float x) {
		this.x = x;
	}
	
	/**
	 * Sets the Y coordinate distance from top edge of the RotatingPageElement.
	 * 
	 * @param y
	 *            The Y coordinate distance from top edge of the RotatingPageElement.
	 */
	@Override
	public void setY(float y) {
		this.y = y;
	}
}
