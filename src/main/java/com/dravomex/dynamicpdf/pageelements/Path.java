package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.Iterator;

/**
 * Defines a collection of lines, curves and other geometric shapes (SubPath objects) that represent a complex drawing.
 * 
 * @see SubPath
 */
public class Path extends TaggablePageElement implements ICoordinate {

	/**
	 * Defaults shared by the shorter constructors, each of which forwards them to the
	 * seven-argument constructor.
	 */
	private static final float DEFAULT_LINE_WIDTH = 1f;
	private static final boolean DEFAULT_CLOSE_PATH = false;
	private static Color DEFAULT_LINE_COLOR = Grayscale.getBlack();
	private static Color DEFAULT_FILL_COLOR = null;
	private static LineStyle DEFAULT_LINE_STYLE = LineStyle.getSolid();
			
	
	private SubPathList subPaths = new SubPathList();
	

	private float x = 0f;
	private float y = 0f;
	/**
	 * lineWidth, fillColor, lineColor and lineStyle are reassigned by the seven-argument
	 * constructor that every constructor reaches. Only lineCap, lineJoin and miterLimit keep these
	 * initial values until their setters are called.
	 */
	private float lineWidth = DEFAULT_LINE_WIDTH;
	private Color fillColor = DEFAULT_FILL_COLOR;
	private Color lineColor = DEFAULT_LINE_COLOR;
	private LineStyle lineStyle = LineStyle.getSolid();
	private LineCap lineCap = LineCap.BUTT;
	private LineJoin lineJoin = LineJoin.MITER;
	/**
	 * Written to the page on every draw that paints something, even when the join is not MITER.
	 */
	private float miterLimit = 10f;
	private boolean closePath;

	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 */
	public Path(float x, float y) {
		this(x, y, DEFAULT_LINE_COLOR, DEFAULT_FILL_COLOR, DEFAULT_LINE_WIDTH, DEFAULT_LINE_STYLE, DEFAULT_CLOSE_PATH);
		
	}
	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 * @param lineColor
	 *            Line color.
	 */
	public Path(float x, float y, Color lineColor) {
		this(x, y, lineColor, DEFAULT_FILL_COLOR, DEFAULT_LINE_WIDTH, DEFAULT_LINE_STYLE, DEFAULT_CLOSE_PATH);
	}
	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 * @param lineColor
	 *            Line color.
	 * @param lineWidth
	 *            Line width.
	 * @param lineStyle
	 *            Line style.
	 */
	public Path(float x, float y, Color lineColor, float lineWidth, LineStyle lineStyle) {
		this(x, y, lineColor, DEFAULT_FILL_COLOR, lineWidth, lineStyle, DEFAULT_CLOSE_PATH);
	}
	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 * @param lineColor
	 *            Line color.
	 * @param lineWidth
	 *            Line width.
	 * @param lineStyle
	 *            Line style.
	 * @param closePath
	 *            Whether to close the path when drawn.
	 */
	public Path(float x, float y, Color lineColor, float lineWidth, LineStyle lineStyle, boolean closePath) {
		this(x, y, lineColor, DEFAULT_FILL_COLOR, lineWidth, lineStyle, closePath);
	}
	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 * @param lineColor
	 *            Line color.
	 * @param fillColor
	 *            Fill color.
	 */
	public Path(float x, float y, Color lineColor, Color fillColor) {
		this(x, y, lineColor, fillColor, DEFAULT_LINE_WIDTH, DEFAULT_LINE_STYLE, DEFAULT_CLOSE_PATH);
	}
	
	/**
	 * Constructs a Path object.
	 * 
	 * @param x
	 *            The distance from the left side of the container to the starting point of this Path on the X axis.
	 * @param y
	 *            The distance from the starting point of this Path to the top of the container on the Y axis.
	 * @param lineColor
	 *            Line color.
	 * @param fillColor
	 *            Fill color.
	 * @param lineWidth
	 *            Line width.
	 * @param lineStyle
	 *            Line style.
	 * @param closePath
	 *            Whether to close the path when drawn.
	 */
	public Path(float x, float y, Color lineColor, Color fillColor, float lineWidth, LineStyle lineStyle, boolean closePath) {
		
		this.x = x;
		this.y = y;
		this.lineColor = lineColor;
		this.fillColor = fillColor;
		// Zero or negative widths are stored as 0, and draw treats 0 as "no stroke" rather than as
		// a hairline. For example, -2 stores 0, and only the fill, if any, is painted.
		this.lineWidth = (lineWidth <= 0 ? 0 : lineWidth);
		this.lineStyle = lineStyle;
		this.closePath = closePath;
	}
	
	/**
	 * Gets the type code of this element.
	 * 
	 * @return The type code of this element.
	 */
	@Override
	public byte getKind() {
		return 50;
	}
	
	@Override
	protected void checkLicense(long signature) {}
	
	/**
	 * The method that calculates the bounds.
	 * 
	 * @param writer PageWriter object used.
	 * @param minX X-coordinate.
	 * @param minY Y-coordinate.
	 * @return A float array with bounds.
	 */
	public float[] getBounds(PageWriter writer, float minX, float minY) {
		// minX and minY are seeds from the caller and only move down. maxX and maxY start at 0 and
		// only move up, so a path lying wholly at negative coordinates still reports a maximum of
		// 0.
		float maxX = 0f;
		float maxY = 0f;
		int flag = TaggablePageElement.getControlState();
		
		for (Iterator enumerator = getSubPaths().getEnumerator(); enumerator.hasNext();) {
			SubPath subPath = (SubPath) enumerator.next();
			// Each sub-path kind adds its end point and the control points it carries. A Bezier
			// curve lies inside the hull of its control points, so the box may be larger than the
			// drawn curve but never smaller.
			if (subPath instanceof CurveSubPath) {
				CurveSubPath bezierSubPath = (CurveSubPath) subPath;
				if (bezierSubPath.getX() < minX) {
					minX = bezierSubPath.getX();
				}
				if (bezierSubPath.getX() > maxX) {
					maxX = bezierSubPath.getX();
				}
				if (bezierSubPath.getDestinationControlPointX() < minX) {
					minX = bezierSubPath.getDestinationControlPointX();
				}
				if (bezierSubPath.getDestinationControlPointX() > maxX) {
					maxX = bezierSubPath.getDestinationControlPointX();
				}
				if (bezierSubPath.getSourceControlPointX() < minX) {
					minX = bezierSubPath.getSourceControlPointX();
				}
				if (bezierSubPath.getSourceControlPointX() > maxX) {
					maxX = bezierSubPath.getSourceControlPointX();
				}
				if (bezierSubPath.getY() < minY) {
					minY = bezierSubPath.getY();
				}
				if (bezierSubPath.getY() > maxY) {
					maxY = bezierSubPath.getY();
				}
				if (bezierSubPath.getDestinationControlPointY() < minY) {
					minY = bezierSubPath.getDestinationControlPointY();
				}
				if (bezierSubPath.getDestinationControlPointY() > maxY) {
					maxY = bezierSubPath.getDestinationControlPointY();
				}
				if (bezierSubPath.getSourceControlPointY() < minY) {
					minY = bezierSubPath.getSourceControlPointY();
				}
				if (bezierSubPath.getSourceControlPointY() > maxY) {
					maxY = bezierSubPath.getSourceControlPointY();
				}
			}
			if (subPath instanceof LineSubPath) {
				LineSubPath lineSubPath = (LineSubPath) subPath;
				if (lineSubPath.getX() < minX) {
					minX = lineSubPath.getX();
				}
				if (lineSubPath.getX() > maxX) {
					maxX = lineSubPath.getX();
				}
				if (lineSubPath.getY() < minY) {
					minY = lineSubPath.getY();
				}
				if (lineSubPath.getY() > maxY) {
					maxY = lineSubPath.getY();
				}
			}
			if (subPath instanceof CurveFromSubPath) {
				CurveFromSubPath BezierCurveFromSubPath = (CurveFromSubPath) subPath;
				if (BezierCurveFromSubPath.getX() < minX) {
					minX = BezierCurveFromSubPath.getX();
				}
				if (BezierCurveFromSubPath.getX() > maxX) {
					maxX = BezierCurveFromSubPath.getX();
				}
				if (BezierCurveFromSubPath.getSourceControlPointX() < minX) {
					minX = BezierCurveFromSubPath.getSourceControlPointX();
				}
				if (BezierCurveFromSubPath.getSourceControlPointX() > maxX) {
					maxX = BezierCurveFromSubPath.getSourceControlPointX();
				}
				if (BezierCurveFromSubPath.getY() < minY) {
					minY = BezierCurveFromSubPath.getY();
				}
				if (BezierCurveFromSubPath.getY() > maxY) {
					maxY = BezierCurveFromSubPath.getY();
				}
				if (BezierCurveFromSubPath.getSourceControlPointY() < minY) {
					minY = BezierCurveFromSubPath.getSourceControlPointY();
				}
				if (BezierCurveFromSubPath.getSourceControlPointY() > maxY) {
					maxY = BezierCurveFromSubPath.getSourceControlPointY();
				}
			}
			if (subPath instanceof CurveToSubPath) {
				CurveToSubPath BezierCurveToSubPath = (CurveToSubPath) subPath;
				if (BezierCurveToSubPath.getX() < minX) {
					minX = BezierCurveToSubPath.getX();
				}
				if (BezierCurveToSubPath.getX() > maxX) {
					maxX = BezierCurveToSubPath.getX();
				}
				if (BezierCurveToSubPath.getDestinationControlPointX() < minX) {
					minX = BezierCurveToSubPath.getDestinationControlPointX();
				}
				if (BezierCurveToSubPath.getDestinationControlPointX() > maxX) {
					maxX = BezierCurveToSubPath.getDestinationControlPointX();
				}
				if (BezierCurveToSubPath.getY() < minY) {
					minY = BezierCurveToSubPath.getY();
				}
				if (BezierCurveToSubPath.getY() > maxY) {
					maxY = BezierCurveToSubPath.getY();
				}
				if (BezierCurveToSubPath.getDestinationControlPointY() < minY) {
					minY = BezierCurveToSubPath.getDestinationControlPointY();
				}
				if (BezierCurveToSubPath.getDestinationControlPointY() > maxY) {
					maxY = BezierCurveToSubPath.getDestinationControlPointY();
				}
			}
			if (flag == 0) {
				break;
			}
		}
		// x is shifted by the left margin, and only the minimum is then clamped at 0.
		minX = minX + writer.getPage().getDimensions().getLeftMargin();
		minX = (minX < 0 ? 0 : minX);
		maxX = maxX + writer.getPage().getDimensions().getLeftMargin();
		minY = (minY < 0 ? 0 : minY);
		// PDF places the origin at the bottom, so y values measured down from the top margin are
		// flipped. With page height 792, top margin 36 and minY 10, the top edge is 792 - 36 - 10
		// = 746.
		float flippedMinY = writer.getPage().getDimensions().getHeight() - writer.getPage().getDimensions().getTopMargin() - minY;
		

		// Returned as {left, bottom, right, top}, so the largest y becomes the bottom edge. For
		// example, maxY 100 gives 792 - 36 - 100 = 656.
		return new float[] { minX, writer.getPage().getDimensions().getHeight() - writer.getPage().getDimensions().getTopMargin() - maxY, maxX, flippedMinY };
	}
	
	/**
	 * Draws this Path object.
	 * 
	 * @param writer
	 *            PageWriter used when drawing this Path.
	 */
	@Override
	public void draw(PageWriter writer) {
		// Runs first, so whatever the base class writes comes before this element's tag and path.
		super.draw(writer);
		boolean fill;
		boolean stroke;
		boolean drawPath = true;
		int flag = TaggablePageElement.getControlState();
		// The writer must be in graphics mode before any colour or path operator is emitted.
		writer.setGraphicsMode();
		// In a tagged document the path is wrapped in a structure element. An untagged Path gets a
		// Figure element created here and kept, so later draws reuse it.
		if (writer.getDocument().getTag() != null) {
			if (getTag() == null) {
				setTag(new com.dravomex.dynamicpdf.StructureElement(com.dravomex.dynamicpdf.TagType.getFigure(), true));
				((com.dravomex.dynamicpdf.StructureElement) getTag()).setOrder(getTagOrder());
			}

			getTag().writeBegin(writer, this);
		}
		
		// Sets up stroke and fill state; the flag decides which settings take effect.
		setup: {
			// With a nonzero control state the block yields: width > 0 plus a fill colour paints
			// both, width > 0 alone strokes, a fill colour alone fills, and neither paints
			// nothing.
			if ((lineWidth > 0) && (this.fillColor != null)) {
				writer.setLineWidth(lineWidth);
				writer.setStrokeColor(this.lineColor);
				writer.setLineStyle(lineStyle);
				writer.setFillColor(this.fillColor);
				if (flag != 0) {
					fill = true;
					stroke = true;
					break setup;
				}
			}
			if (lineWidth > 0) {
				writer.setLineWidth(lineWidth);
				writer.setStrokeColor(this.lineColor);
				writer.setLineStyle(lineStyle);
				if (flag != 0) {
					fill = false;
					stroke = true;
					break setup;
				}
			}
			if (this.fillColor != null) {
				writer.setFillColor(this.fillColor);
				if (flag != 0) {
					fill = true;
				} else {
					fill = false;
					drawPath = false;
				}
			} else {
				fill = false;
				drawPath = false;
			}
			stroke = false;
		}
		
		// Compared by reference, so only the instance returned by getNone() suppresses the stroke.
		// Width, colour and style have already been sent to the writer either way.
		stroke = stroke && (lineStyle != LineStyle.getNone());
		// A path with neither fill nor stroke emits no path operators, not even the move to (x,
		// y).
		drawPath = drawPath && (fill || stroke);
		output: {
			if (drawPath) {
				// Cap, join and miter limit go out before the path is built so they apply to the
				// painting operator that ends it.
				writer.setLineCap(lineCap);
				writer.setLineJoin(lineJoin);
				writer.setMiterLimit(miterLimit);
				// A PDF path must begin with a move-to, and the sub-paths continue from this
				// point.
				writer.write_m_(x, y);
				subPaths.draw(writer);
				// The closing variants join the last point back to the start of the current
				// sub-path before painting.
				if (closePath) {
					if (fill) {
						if (stroke) {
							writer.write_b_();
							if (flag != 0) {
								break output;
							}
						}
						writer.write_f();
						if (flag != 0) {
							break output;
						}
					}
					writer.write_s_();
					if (flag != 0) {
						break output;
					}
				}

				// Open path: fill and stroke together, fill only, or stroke only. Filling closes
				// the shape implicitly, but the stroke leaves the closing edge undrawn.
				if (fill) {
					if (stroke) {
						writer.write_B();
						if (flag != 0) {
							break output;
						}
					}
					writer.write_f();
					if (flag == 0) {
						writer.write_S();
					}
				} else {
					writer.write_S();
				}
			}
		}
		
		// Ends the marked content begun above. Begin and end must pair for the page's structure to
		// nest correctly.
		if (writer.getDocument().getTag() != null) {
			com.dravomex.dynamicpdf.Tag.writeEnd(writer);
		}
	}
	
	/**
	 * Gets a value indicating whether to close the path when drawn.
	 * 
	 * @return A value indicating whether to close the path when drawn.
	 */
	public boolean getClosePath() {
		return closePath;
	}
	
	/**
	 * Gets the color to use when filling this Path object.
	 * 
	 * @return The color to use when filling this Path object.
	 */
	public Color getFillColor() {
		return fillColor;
	}
	
	/**
	 * Gets the line cap style to use when stroking the path.
	 * 
	 * @return The line cap style.
	 */
	public LineCap getLineCap() {
		return lineCap;
	}
	
	/**
	 * Gets the line color when drawing the line.
	 * 
	 * @return Line color when drawing the line.
	 */
	public Color getLineColor() {
		return lineColor;
	}
	
	/**
	 * Gets the line join style to use when stroking the path.
	 * 
	 * @return The line join style.
	 */
	public LineJoin getLineJoin() {
		return lineJoin;
	}
	
	/**
	 * Gets the LineStyle for this Path object.
	 * 
	 * @return The line style for this Path object.
	 */
	public LineStyle getLineStyle() {
		return lineStyle;
	}
	
	/**
	 * Gets the width of the line used for this Path object's SubPath objects in PDF points (72 points per inch).
	 * 
	 * @return The width of the line used for this Path object's SubPath objects.
	 */
	public float getLineWidth() {
		return lineWidth;
	}
	
	/**
	 * Gets a float value specifying the maximum length of mitered line joins for stroked paths.
	 * 
	 * @return A float value specifying the maximum length of mitered line joins for stroked paths.
	 */
	public float getMiterLimit() {
		return miterLimit;
	}
	
	/**
	 * Gets a SubPathList containing the SubPath objects that make up this Path object.
	 * 
	 * @return A SubPathList containing the SubPath objects that make up this Path object.
	 */
	public SubPathList getSubPaths() {
		return subPaths;
	}
	
	/**
	 * Gets the X coordinate of the starting point of this Path.
	 * 
	 * @return X
	 */
	@Override
	public float getX() {
		return x;
	}
	
	/**
	 * Gets the Y coordinate of the starting point of this Path.
	 * 
	 * @return Y
	 */
	@Override
	public float getY() {
		return y;
	}
	
	/**
	 * Sets a value indicating whether to close the path when drawn.
	 * 
	 * @param closePath
	 *            A value indicating whether to close the path when drawn.
	 */
	public void setClosePath(boolean closePath) {
		this.closePath = closePath;
	}
	
	/**
	 * Sets the color to use when filling this Path object.
	 * 
	 * @param fillColor
	 *            The color to use when filling this Path object.
	 */
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
	
	/**
	 * Sets the line cap style to use when stroking the path.
	 * 
	 * @param lineCap
	 *            The line cap style.
	 */
	public void setLineCap(LineCap lineCap) {
		this.lineCap = lineCap;
	}
	
	/**
	 * Sets the line color when drawing the line.
	 * 
	 * @param lineColor
	 *            Line color.
	 */
	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}
	
	/**
	 * Sets the line join style to use when stroking the path.
	 * 
	 * @param lineJoin
	 *            The line join style.
	 */
	public void setLineJoin(LineJoin lineJoin) {
		this.lineJoin = lineJoin;
	}
	
	/**
	 * Sets the LineStyle for this Path object.
	 * 
	 * @param lineStyle
	 *            The line style for this Path object.
	 */
	public void setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}
	
	/**
	 * Sets the width of the line used for this Path object's SubPath objects in PDF points (72 points per inch).
	 * 
	 * @param lineWidth
	 *            The width of the line used for this Path object's SubPath objects in PDF points.
	 */
	public void setLineWidth(float lineWidth) {
		int flag = TaggablePageElement.getControlState();
		if (lineWidth <= 0) {
			this.lineWidth = 0;
			if (flag != 0) {
				return;
			}
		}
		
		this.lineWidth = lineWidth;
	}
	
	/**
	 * Sets a float value specifying the maximum length of mitered line joins for stroked paths.
	 * 
	 * @param miterLimit
	 *            A float value specifying the maximum length of mitered line joins for stroked paths.
	 */
	public void setMiterLimit(float miterLimit) {
		this.miterLimit = miterLimit;
	}
	
	/**
	 * Sets the X coordinate of the starting point of this Path.
	 * 
	 * @param x
	 *            X
	 */
	@Override
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * Sets the Y coordinate of the starting point of this Path.
	 * 
	 * @param y
	 *            Y
	 */
	@Override
	public void setY(float y) {
		this.y = y;
	}
}
