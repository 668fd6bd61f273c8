package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Defines a rectangle page element.
 */
public class Rectangle extends RotatingPageElement implements IArea, ICoordinate, Expandable {

	private static final float DEFAULT_BORDER_WIDTH = 1f;
	/**
	 * Never assigned, so every constructor that passes it creates an unfilled rectangle.
	 */
	private static Color DEFAULT_FILL_COLOR;
	private static Color DEFAULT_BORDER_COLOR = Grayscale.getBlack();
	private static LineStyle DEFAULT_BORDER_STYLE = LineStyle.getSolid();
	

	private Color fillColor;

	private Color borderColor;
	private float borderWidth;
	private LineStyle borderStyle;

	/**
	 * No constructor sets this. Any value above 0 switches drawRotated from a plain rectangle to
	 * the rounded outline.
	 */
	private float cornerRadius = 0f;
	private float width;
	private long signature = 1979032355532309791L;
	
	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 *            The height of this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height) {
		this(x,y,width, height, DEFAULT_BORDER_COLOR, DEFAULT_FILL_COLOR, DEFAULT_BORDER_WIDTH, DEFAULT_BORDER_STYLE);
	}
	
	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, float borderWidth) {
		this(x,y, width, height, DEFAULT_BORDER_COLOR, DEFAULT_FILL_COLOR, borderWidth, DEFAULT_BORDER_STYLE);
	}

	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 * @param fillColor
	 * 			  The color to use when filling this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, float borderWidth, Color fillColor) {
		this(x, y, width, height, DEFAULT_BORDER_COLOR, fillColor, borderWidth, DEFAULT_BORDER_STYLE);
	}

	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 * @param borderStyle
	 * 			  The style of border used for this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, float borderWidth, LineStyle borderStyle) {
		this(x, y, width, height, DEFAULT_BORDER_COLOR, DEFAULT_FILL_COLOR, borderWidth, borderStyle);
	}

	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor) {
		this(x, y, width, height, borderColor, DEFAULT_FILL_COLOR, DEFAULT_BORDER_WIDTH, DEFAULT_BORDER_STYLE);
	}
	
	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor, float borderWidth) {
		this(x, y, width, height, borderColor, DEFAULT_FILL_COLOR,borderWidth, DEFAULT_BORDER_STYLE);
	}
	
	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 * @param borderStyle
	 * 			  The style of border used for this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor, float borderWidth, LineStyle borderStyle) {
		this(x, y, width, height, borderColor, DEFAULT_FILL_COLOR,borderWidth, borderStyle);
	}
	
	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 * @param fillColor
	 * 			  The color used to fill this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor, Color fillColor) {
		this(x, y, width, height, borderColor, fillColor, DEFAULT_BORDER_WIDTH, DEFAULT_BORDER_STYLE);
	}

	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 * @param fillColor
	 * 			  The color used to fill this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor, Color fillColor, float borderWidth) {
		this(x, y, width, height, borderColor, fillColor, borderWidth, DEFAULT_BORDER_STYLE);
	}

	/**
	 * Constructs a new Rectangle object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the left edge of this rectangular area object.
	 * @param y
	 *            The distance from the top of the area to the top edge of this rectangular area object.
	 * @param width
	 *            The width of this rectangular area object.
	 * @param height
	 * 			  The height of this rectangular area object.
	 * @param borderColor
	 * 			  The border color of this rectangular area object.
	 * @param fillColor
	 * 			  The color used to fill this rectangular area object.
	 * @param borderWidth
	 * 			  The width of the border of this rectangular area object.
	 * @param borderStyle
	 * 			  The style of border used for this rectangular area object.
	 */
	public Rectangle(float x, float y, float width, float height, Color borderColor, Color fillColor, float borderWidth, LineStyle borderStyle) {
		// The base class holds x, y and height, which splitting and rotation use, while width is
		// kept here.
		super(x, y, height);
		this.width = width;
		this.fillColor = fillColor;
		this.borderColor = borderColor;
		// Same clamping as Path: zero or negative border width stores 0, which disables the border
		// stroke when drawing.
		this.borderWidth = (borderWidth <= 0 ? 0 : borderWidth);
		this.borderStyle = borderStyle;
		super.checkLicense(signature);
	}
	
	/**
	 * Builds the continuation of a split rectangle at y = 0 with the given height. Colours, width
	 * and border style are copied, while corner radius and angle start at their defaults.
	 */
	private Rectangle(Rectangle rectangle, float x, float height) {
		super(x, 0, height);
		this.width = rectangle.width;
		this.fillColor = rectangle.fillColor;
		this.borderColor = rectangle.borderColor;
		this.borderWidth = rectangle.borderWidth;
		this.borderStyle = rectangle.borderStyle;
		super.checkLicense(signature);
	}

	/**
	 * Gets the type code of this element.
	 * 
	 * @return The type code of this element.
	 */
	@Override
	public byte getKind() {
		return 49;
	}

	@Override
	public void addToArea(float splitY, ContentArea splitter,
			ElementVisitor itemVisitor) {

		int flag = TaggablePageElement.getFlowState();
		// A top edge exactly at splitY counts as below the split, so the whole rectangle moves on
		// with y reduced by splitY.
		if (getY() >= splitY) {
			// Rectangle starts after the split point. Send to next section.
			setY(getY() - splitY);
			itemVisitor.add(this);
			if (flag == 0) {
				return;
			}
		}
		// A bottom edge exactly at splitY still fits in the current area.
		if (getY() + getHeight() <= splitY) {
			// Rectangle ends before the split point. Place in splitter.
			splitter.add(this);
			if (flag == 0) {
				return;
			}
		}
		// Rectangle spans the split point. Create two rectangles...
		float remainingHeight = getHeight();
		// The remaining height must be captured before this call, because the continuation's
		// height is computed from the reduced getHeight(). For example, y 700, height 200 and
		// splitY 800 keep 100 here and pass a 100-high piece at y = 0.
		setHeight(splitY - getY());
		splitter.add(this);
		itemVisitor.add(new Rectangle(this, getX(),
				remainingHeight - getHeight()));

	}

	@Override
	protected void checkLicense(long signature) {
	}

	@Override
	public void fitSplit(SplitFitter bounds) {
	}

	/**
	 * Top and bottom are offset separately, so content inserted between them stretches the
	 * rectangle. Offsets of 5 at the top and 12 at the bottom move y down 5 and add 7 to the
	 * height.
	 */
	void applyVerticalShift(StyleContext tree) {
		float v1 = tree.getOffset(this.getY());
		float v2 = tree.getOffset(this.getY() + this.getHeight());
		this.setY(this.getY() + v1);
		// Both offsets are read before setY, because v2 depends on the original y.
		this.setHeight(this.getHeight() + (v2 - v1));
	}

	@Override
	protected void drawRotated(PageWriter writer) {
		boolean fill;
		boolean stroke;
		boolean drawRectangle = true;
		int flag = TaggablePageElement.getFlowState();
		
		// The writer must be in graphics mode before any colour or path operator is emitted.
		writer.setGraphicsMode();
		// Tagged documents wrap the rectangle in a Figure structure element, created once and kept
		// on the element.
		if (writer.getDocument().getTag() != null) {
			if (getTag() == null) {
				setTag(new com.dravomex.dynamicpdf.StructureElement(com.dravomex.dynamicpdf.TagType.getFigure(), true));
				((com.dravomex.dynamicpdf.StructureElement) getTag()).setOrder(getTagOrder());
			}
			getTag().writeBegin(writer, this);
		}

		// Sets up stroke and fill state; the flag decides which settings take effect.
		setup: {
			// With a zero flow state the block yields the same outcomes as Path.draw: border plus
			// fill, border only, fill only, or nothing.
			if ((borderWidth > 0) && (this.fillColor != null)) {
				writer.setLineWidth(borderWidth);
				writer.setStrokeColor(borderColor);
				writer.setLineStyle(borderStyle);
				writer.setFillColor(this.fillColor);
				if (flag == 0) {
					fill = true;
					stroke = true;
					break setup;
				}
			}
			if (borderWidth > 0) {
				writer.setLineWidth(borderWidth);
				writer.setStrokeColor(borderColor);
				writer.setLineStyle(borderStyle);
				if (flag == 0) {
					fill = false;
					stroke = true;
					break setup;
				}
			}
			if (this.fillColor != null) {
				writer.setFillColor(this.fillColor);
				if (flag == 0) {
					fill = true;
				} else {
					fill = false;
					drawRectangle = false;
				}
			} else {
				fill = false;
				drawRectangle = false;
			}
			stroke = false;
		}
		
		// Compared by reference, so only the instance returned by getNone() suppresses the border.
		stroke = stroke && (borderStyle != LineStyle.getNone());
		drawRectangle = drawRectangle && (fill || stroke);
		output: {
			if (drawRectangle) {
				// A radius of 0 or less uses the single rectangle operator. That operator already
				// appends a closed shape, so the non-closing painting operators are enough.
				if (this.cornerRadius <= 0) {
					writer.write_re(getX(), getY(), width, getHeight());
					if (fill) {
						if (stroke) {
							writer.write_B();
							if (flag == 0) {
								break output;
							}
						}
						writer.write_f();
						if (flag == 0) {
							break output;
						}
					}
					writer.write_S();
					if (flag == 0) {
						break output;
					}
				}
				// The rounded outline starts on the top edge at x + width - radius and runs down
				// the right side, along the bottom and up the left. The final straight top segment
				// comes from the closing operator below.
				writer.write_m_(getX() + width - this.cornerRadius, getY());
				// 0.447715 is 1 minus the usual Bezier quarter-circle constant (about 0.552285),
				// measured from the corner. For radius 10, each control point sits 4.48 from the
				// corner along its edge, which is 5.52 from the tangent point.
				writer.write_c(getX() + width - (this.cornerRadius * 0.447715f), getY(), getX() + width, getY()
						+ (this.cornerRadius * 0.447715f), getX() + width,
						getY() + this.cornerRadius);
				writer.write_l_(getX() + width, getY() + getHeight()
						- this.cornerRadius);
				writer.write_c(getX() + width, getY() + getHeight()
						- (this.cornerRadius * 0.447715f), getX() + width
						- (this.cornerRadius * 0.447715f), getY() + getHeight(),
						getX() + width - this.cornerRadius, getY() + getHeight());
				writer.write_l_(getX() + this.cornerRadius, getY() + getHeight());
				writer.write_c(getX() + (this.cornerRadius * 0.447715f), getY()
						+ getHeight(), getX(), getY() + getHeight()
						- (this.cornerRadius * 0.447715f), getX(), getY()
						+ getHeight() - this.cornerRadius);
				writer.write_l_(getX(), getY() + this.cornerRadius);
				writer.write_c(getX(), getY() + (this.cornerRadius * 0.447715f),
						getX() + (this.cornerRadius * 0.447715f), getY(), getX()
								+ this.cornerRadius, getY());
				// The outline ends at (x + radius, y), not at its start, so the closing variants
				// are used here to draw the top edge.
				if (fill) {
					if (stroke) {
						writer.write_b_();
						if (flag == 0) {
							break output;
						}
					}
					writer.write_f();
					if (flag != 0) {
						writer.write_s_();
					}
				} else {
					writer.write_s_();
				}
			}
		}
		// Ends the marked content begun above. Begin and end must pair for the page's structure to
		// nest correctly.
		if (writer.getDocument().getTag() != null) {
			com.dravomex.dynamicpdf.Tag.writeEnd(writer);
		}

	}

	@Override
	public void expand(StyleContext tree) {
	}

	/**
	 * Gets the border color of this rectangular area object.
	 * 
	 * @return The border color of this rectangular area object.
	 */
	public Color getBorderColor() {
		return borderColor;
	}

	/**
	 * Gets the style of border used for this rectangular area object.
	 * 
	 * @return The style of border used for this rectangular area object.
	 */
	public LineStyle getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Gets the width of the border of this rectangular area object.
	 * 
	 * @return The width of the border of this rectangular area object.
	 */
	public float getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Gets the radius of the corners in PDF points (72 points per inch).
	 * 
	 * @return The radius of the corners in PDF points (72 points per inch).
	 */
	public float getCornerRadius() {
		return cornerRadius;
	}

	/**
	 * Gets the color used to fill this rectangular area object.
	 * 
	 * @return The color used to fill this rectangular area object.
	 */
	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * Gets the width of this rectangular area object.
	 * 
	 * @return Width
	 */
	@Override
	public float getWidth() {
		return width;
	}
	
	/**
	 * Sets the border color of this rectangular area object.
	 * 
	 * @param borderColor
	 *            The border color of this rectangular area object.
	 */
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * Sets the style of border used for this rectangular area object.
	 * 
	 * @param borderStyle
	 *            The style of border used for this rectangular area object.
	 */
	public void setBorderStyle(LineStyle borderStyle) {
		this.borderStyle = borderStyle;
	}

	/**
	 * Sets the width of the border of this rectangular area object.
	 * 
	 * @param borderWidth
	 *            The width of the border of this rectangular area object.
	 */
	public void setBorderWidth(float borderWidth) {
		int flag = TaggablePageElement.getControlState();
		if (borderWidth <= 0) {
			borderWidth = 0;
			
			if (flag != 0){
				return;
			}
		}
		
		this.borderWidth = borderWidth;
		
	}

	/**
	 * Sets the radius of the corners in PDF points (72 points per inch).
	 * 
	 * @param cornerRadius
	 *            The radius of the corners in PDF points (72 points per inch).
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	/**
	 * Sets the color used to fill this rectangular area object.
	 * 
	 * @param fillColor
	 *            The color used to fill this rectangular area object.
	 */
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
	
	/**
	 * Sets the width of this rectangular area object.
	 * 
	 * @param width
	 *            Width
	 */
	@Override
	public void setWidth(float width) {
		this.width = width;
	}
}
