package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.IArea;
import com.dravomex.dynamicpdf.pageelements.ICoordinate;

import java.text.DecimalFormat;

/**
 * Contains the data for a page contents object which is imported from an external
 * PDF file.
 */
public class ImportedPageArea extends PageElement implements ICoordinate, IArea {
  private static final String[] decimalFormats;
  private float scaleX = 0.0F;
  private float scaleY = 0.0F;
  private float angle = 0.0F;
  private float xOffset = 0.0F;
  private float yOffset = 0.0F;
  private float x;
  private float y;
  private ImportedPageContents contents;

  // Decodes the packed decimal format patterns.
  static {
    String[] formats = new String[2];
    int index = 0;
    char length = '\u0004';
    int start = -1;
    while (true) {
      start++;
      int end = length + start;
      String decoded = xorDecode(87, toXorChars("FM<\134\004FM<\134".substring(start, end)));
      int next = index + 1;
      formats[index] = decoded;
      if (end >= 9) {
        break;
      }
      length = "FM<\134\004FM<\134".charAt(end);
      start = end;
      index = next;
    }
    decimalFormats = formats;
  }

  public ImportedPageArea(ImportedPageContents contents, float x, float y) {
    this(contents, x, y, 1.0F);
  }

  /**
   * Creates an ImportedPageArea object.
   * 
   * @param contents
   *          The ImportedPageContents object where the contents of the page are stored.
   * @param x
   *          The x coordinate of the area.
   * @param y
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageArea(ImportedPageContents contents, float x, float y, float scale) {
    this.x = x;
    this.y = y;
    this.contents = contents;
    this.scaleX = scale;
    this.scaleY = scale;
    super.setRequiredLicenseLevel(contents.getPage2().getLicenseLevel());
  }

  public ImportedPageArea(PdfPage page, float x, float y) {
    this(new ImportedPageContents(page), x, y, 1.0F);
  }

  /**
   * Creates an ImportedPageArea object.
   * 
   * @param page
   *          The page of a PDF file to import.
   * @param x
   *          The x coordinate of the area.
   * @param y
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageArea(PdfPage page, float x, float y, float scale) {
    this(new ImportedPageContents(page), x, y, scale);
  }

  /**
   * Creates an ImportedPageArea object.
   * 
   * @param filePath
   *          The PDF file to import.
   * @param pageNumber
   *          The page number to import.
   * @param x
   *          The x coordinate of the area.
   * @param y
   *          The y coordinate of the area.
   */
  public ImportedPageArea(String filePath, int pageNumber, float x, float y) throws Exception {
    this(new ImportedPageContents(new PdfDocument(filePath).getPage(pageNumber)), x, y, 1.0F);
  }

  /**
   * Creates an ImportedPageArea object.
   * 
   * @param filePath
   *          The PDF file to import.
   * @param pageNumber
   *          The page number to import.
   * @param x
   *          The x coordinate of the area.
   * @param y
   *          The y coordinate of the area.
   * @param scale
   *          The scale factor of the area.
   */
  public ImportedPageArea(String filePath, int pageNumber, float x, float y, float scale) throws Exception {
    this(new ImportedPageContents(new PdfDocument(filePath).getPage(pageNumber)), x, y, scale);
  }

  /**
   * Xor Decodes char arrays.
   */
  private static String xorDecode(int mask, char[] chars) {
    for(int index = 0; chars.length > index; ++index) {
      char key;
      switch(index % 7) {
      case 0:
        key = '!';
        break;
      case 1:
        key = '4';
        break;
      case 2:
        key = '[';
        break;
      case 3:
        key = ';';
        break;
      case 4:
        key = 'X';
        break;
      case 5:
        key = '+';
        break;
      default:
        key = 'A';
      }

      chars[index] = (char)(chars[index] ^ (key ^ mask));
    }

    return (new String(chars)).intern();
  }

  private void writeTransform(PageWriter writer) {
    Resource[] resources = PdfDocument.getSharedResources();
    if (this.angle == 0.0F) {
      writer.write_cm((writer.getDimensions().getEdge().getLeft() - this.contents.getLeftBound()) * this.scaleX + writer.getDimensions().getPdfX(this.x + this.xOffset), (writer.getDimensions().getEdge().getTop() - this.contents.getBottomBound()) * this.scaleY + writer.getDimensions().getPdfY(this.y + this.yOffset));
      if (this.scaleX != 1.0F || this.scaleY != 1.0F) {
        writer.write_cm(this.scaleX, 0.0F, 0.0F, this.scaleY);
      }

      if (resources != null) {
        return;
      }
    }

    double radians = (double)(-this.angle) * 0.017453292519943295D;
    float cos = (float)Math.cos(radians);
    float sin = (float)Math.sin(radians);
    float negativeSin = -sin;
    float translateX = (writer.getDimensions().getEdge().getLeft() - this.contents.getLeftBound()) * this.scaleX * cos + (this.contents.getBottomBound() - writer.getDimensions().getEdge().getTop()) * this.scaleY * sin + writer.getDimensions().getPdfX(this.x + this.xOffset);
    writer.write_cm(translateX, (this.contents.getLeftBound() - writer.getDimensions().getEdge().getLeft()) * this.scaleX * negativeSin - (this.contents.getBottomBound() - writer.getDimensions().getEdge().getTop()) * this.scaleY * cos + writer.getDimensions().getPdfY(this.y + this.yOffset));
    writer.write_cm(cos, sin, negativeSin, cos);
    if (this.scaleX != 1.0F || this.scaleY != 1.0F) {
      writer.write_cm(this.scaleX, 0.0F, 0.0F, this.scaleY);
    }

  }

  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 65;
    }

    return chars;
  }

  /**
   * Sets the X offset of the area.
   */
  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  /**
   * Sets the Y offset of the area.
   */
  public void setYOffset(float yOffset) {
    this.yOffset = yOffset;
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
   * Gets the X offset of the area.
   */
  public float getXOffset() {
    return this.xOffset;
  }

  /**
   * Gets the Y offset of the area.
   */
  public float getYOffset() {
    return this.yOffset;
  }

  public float getAngle() {
    return this.angle;
  }

  /**
   * Gets a reference to the ImportedPageContents object in which the contents of the page are
   * stored.
   */
  public ImportedPageContents getContents() {
    return this.contents;
  }

  /**
   * Gets the height of the element.
   */
  @Override
  public float getHeight() {
    return this.scaleY * this.contents.getHeight();
  }

  public float getScaleX() {
    return this.scaleX;
  }

  public float getScaleY() {
    return this.scaleY;
  }

  @Override
  public float getWidth() {
    return this.scaleX * this.contents.getWidth();
  }

  @Override
  public float getX() {
    return this.x;
  }

  @Override
  public float getY() {
    return this.y;
  }

  /**
   * Sets the rotation angle of the ImportedPageArea.
   * 
   * @param angle
   *          The rotation angle of the ImportedPageArea in degrees.
   */
  public void setAngle(float angle) {
    this.angle = angle;
  }

  /**
   * Positions and stretches the contents to fit within the specified height and width.
   * 
   * @param width
   *          The width of the ImportedPageArea.
   * @param height
   *          The height of the ImportedPageArea.
   */
  public void setBounds(float width, float height) {
    float widthScale = width / this.contents.getDimensions().getWidth();
    Resource[] resources = PdfDocument.getSharedResources();
    float heightScale = height / this.contents.getDimensions().getHeight();
    if (widthScale > heightScale) {
      this.scaleX = heightScale;
      this.scaleY = heightScale;
      if (resources != null) {
        return;
      }
    }

    this.scaleX = widthScale;
    this.scaleY = widthScale;
  }

  @Override
  public void setHeight(float height) {
    this.scaleY = Float.parseFloat((new DecimalFormat(decimalFormats[0])).format(height / this.contents.getHeight() + 0.01F));
  }

  /**
   * Sets the horizontal scale factor for the element.
   */
  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  /**
   * Sets the vertical scale factor for the element.
   */
  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  /**
   * Stretches the contents to the specified height and width.
   * 
   * @param width
   *          The width of the ImportedPageArea.
   * @param height
   *          The height of the ImportedPageArea.
   */
  public void setSize(float width, float height) {
    this.scaleX = width / this.contents.getDimensions().getWidth();
    this.scaleY = height / this.contents.getDimensions().getHeight();
  }

  @Override
  public void setWidth(float width) {
    this.scaleX = Float.parseFloat((new DecimalFormat(decimalFormats[1])).format(width / this.contents.getWidth() + 0.01F));
  }

  @Override
  public void setX(float x) {
    this.x = x;
  }

  @Override
  public void setY(float y) {
    this.y = y;
  }
}
