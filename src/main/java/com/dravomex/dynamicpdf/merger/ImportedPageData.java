package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Contains the data for a page contents object which is imported from an external PDF
 * file.
 */
public class ImportedPageData extends PageElement {
  private float xOffset;
  private float yOffset;
  private float scaleX;
  private float scaleY;
  private float xShift = 0.0F;
  private float yShift = 0.0F;
  private float angle = 0.0F;
  private ImportedPageContents contents;

  public ImportedPageData(ImportedPageContents contents) {
    this(contents, 0.0F, 0.0F, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param contents
   *          The ImportedPageContents object where the contents of the page are stored.
   * @param xOffset
   *          The x coordinate of the area
   * @param yOffset
   *          The y coordinate of the area
   */
  public ImportedPageData(ImportedPageContents contents, float xOffset, float yOffset) {
    this(contents, xOffset, yOffset, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param contents
   *          The ImportedPageContents object where the contents of the page are stored.
   * @param xOffset
   *          The x coordinate of the area.
   * @param yOffset
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageData(ImportedPageContents contents, float xOffset, float yOffset, float scale) {
    this.xOffset = xOffset;
    this.yOffset = yOffset;
    this.scaleX = scale;
    this.scaleY = scale;
    this.contents = contents;
    super.setRequiredLicenseLevel(contents.getPage2().getLicenseLevel());
  }

  public ImportedPageData(PdfPage page) {
    this(new ImportedPageContents(page), 0.0F, 0.0F, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param page
   *          The page of a PDF file to import.
   * @param xOffset
   *          The x coordinate of the area.
   * @param yOffset
   *          The y coordinate of the area.
   */
  public ImportedPageData(PdfPage page, float xOffset, float yOffset) {
    this(new ImportedPageContents(page), xOffset, yOffset, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param page
   *          The page of a PDF file to import.
   * @param xOffset
   *          The x coordinate of the area.
   * @param yOffset
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageData(PdfPage page, float xOffset, float yOffset, float scale) {
    this(new ImportedPageContents(page), xOffset, yOffset, scale);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param filePath
   *          The PDF file to import.
   * @param pageNumber
   *          The page number to import.
   */
  public ImportedPageData(String filePath, int pageNumber) throws Exception {
    this(new ImportedPageContents(new PdfDocument(filePath).getPage(pageNumber)), 0.0F, 0.0F, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param filePath
   *          The PDF file to import.
   * @param pageNumber
   *          The page number to import.
   * @param xOffset
   *          The x coordinate of the area.
   * @param yOffset
   *          The y coordinate of the area.
   */
  public ImportedPageData(String filePath, int pageNumber, float xOffset, float yOffset) throws Exception {
    this(new ImportedPageContents(new PdfDocument(filePath).getPage(pageNumber)), xOffset, yOffset, 1.0F);
  }

  /**
   * Creates an ImportedPageData object.
   * 
   * @param filePath
   *          The PDF file to import.
   * @param pageNumber
   *          The page number to import.
   * @param xOffset
   *          The x coordinate of the area.
   * @param yOffset
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageData(String filePath, int pageNumber, float xOffset, float yOffset, float scale) throws Exception {
    this(new ImportedPageContents(new PdfDocument(filePath).getPage(pageNumber)), xOffset, yOffset, scale);
  }

  private void writeTransform(PageWriter writer) {
    double radians = (double)(-this.angle) * 0.017453292519943295D;
    float cos = (float)Math.cos(radians);
    float sin = (float)Math.sin(radians);
    float negativeSin = -sin;
    float translateX = (writer.getDimensions().getWidth() - this.contents.getDimensions().getWidth() * this.scaleX * cos + this.contents.getDimensions().getHeight() * this.scaleY * sin) / 2.0F + writer.getDimensions().getEdge().getLeft() - (this.contents.getDimensions().getLeft() * cos * this.scaleX + this.contents.getDimensions().getTop() * negativeSin * this.scaleY) + (this.xOffset + this.xShift);
    float translateY = (writer.getDimensions().getEdge().getHeight() - this.contents.getDimensions().getHeight() * cos * this.scaleY + this.contents.getDimensions().getWidth() * negativeSin * this.scaleX) / 2.0F + writer.getDimensions().getEdge().getTop() - (this.contents.getDimensions().getLeft() * sin * this.scaleX + this.contents.getDimensions().getTop() * cos * this.scaleY) - (this.yOffset + this.yShift);
    writer.write_cm(translateX, translateY);
    if (cos != 1.0F || sin != 0.0F) {
      writer.write_cm(cos, sin, negativeSin, cos);
    }

    if (this.scaleX != 1.0F || this.scaleY != 1.0F) {
      writer.write_cm(this.scaleX, 0.0F, 0.0F, this.scaleY);
    }
  }

  /**
   * Offset the imported page horizontally by the specified number of points.
   * 
   * @param xShift
   *          The number of points to offset the imported page horizontally.
   */
  public void setXShift(float xShift) {
    this.xShift = xShift;
  }

  /**
   * Offset the imported page vertically by the specified number of points.
   * 
   * @param yShift
   *          The number of points to offset the imported page vertically.
   */
  public void setYShift(float yShift) {
    this.yShift = yShift;
  }

  /**
   * Draws the elements onto the page.
   */
  @Override
  public void draw(PageWriter writer) {
    super.setRequiredLicenseLevel(13);
    writer.write_q_(true);
    writer.setCharacterSpacing(0.0F);
    writer.setWordSpacing(0.0F);
    writer.setHorizontalScaling(100.0F);
    writer.setLeading(0.0F);
    writer.setTextRenderingMode(TextRenderingMode.FILL);
    writer.setTextRise(0.0F);
    writer.setLineWidth(1.0F);
    writer.setLineCap(LineCap.BUTT);
    writer.setLineJoin(LineJoin.MITER);
    writer.setMiterLimit(10.0F);
    writer.setLineStyle(LineStyle.getSolid());
    writer.setStrokeColor(Grayscale.getBlack());
    writer.setFillColor(Grayscale.getBlack());
    this.writeTransform(writer);
    writer.write_Do(this.contents);
    writer.write_Q(true);
  }

  /**
   * Gets the number of points that the contents were offset horizontally.
   */
  public float getXShift() {
    return this.xShift;
  }

  /**
   * Gets the number of points that the contents were offset vertically.
   */
  public float getYShift() {
    return this.yShift;
  }

  /**
   * Gets the rotation angle of the ImportedPageData.
   * 
   * @return The rotation angle of the ImportedPageData.
   */
  public float getAngle() {
    return this.angle;
  }

  /**
   * Gets a reference to the ImportedPageContents object where the contents of the page are
   * stored.
   */
  public ImportedPageContents getContents() {
    return this.contents;
  }

  /**
   * Gets the height of element.
   */
  public float getHeight() {
    return this.scaleY * this.contents.getDimensions().getHeight();
  }

  /**
   * Gets the horizontal scale factor for element.
   */
  public float getScaleX() {
    return this.scaleX;
  }

  /**
   * Gets the vertical scale factor for element.
   */
  public float getScaleY() {
    return this.scaleY;
  }

  /**
   * Gets the width of the element.
   */
  public float getWidth() {
    return this.scaleX * this.contents.getDimensions().getWidth();
  }

  /**
   * Gets the X offset of the ImportedPageData.
   * 
   * @return The X offset of the ImportedPageData.
   */
  public float getXOffset() {
    return this.xOffset;
  }

  /**
   * Gets the Y offset of the ImportedPageData.
   * 
   * @return The Y offset of the ImportedPageData.
   */
  public float getYOffset() {
    return this.yOffset;
  }

  /**
   * Sets the rotation angle of the ImportedPageData.
   * 
   * @param angle
   *          The rotation angle of the ImportedPageData in degrees.
   */
  public void setAngle(float angle) {
    this.angle = angle;
  }

  /**
   * Sets the height of the element.
   */
  public void setHeight(float height) {
    this.scaleY = height / this.contents.getDimensions().getHeight();
  }

  /**
   * Sets the horizontal scale factor for element.
   */
  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  /**
   * Sets the vertical scale factor for element.
   */
  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  /**
   * Sets the width of the element.
   */
  public void setWidth(float width) {
    this.scaleX = width / this.contents.getDimensions().getWidth();
  }

  /**
   * Sets the X offset of the ImportedPageData.
   * 
   * @param xOffset
   *          The X offset of the ImportedPageData.
   */
  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  /**
   * Sets the Y offset of the ImportedPageData.
   * 
   * @param yOffset
   *          The Y offset of the ImportedPageData.
   */
  public void setYOffset(float yOffset) {
    this.yOffset = yOffset;
  }
}
