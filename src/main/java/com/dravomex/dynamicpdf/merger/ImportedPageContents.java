/*
 * Writes one page of an existing PDF as a form XObject resource. The constructors take a PdfPage,
 * or open a file and fetch a page, and keep that page's box for the chosen PageBoxType. The four
 * clip amounts narrow that box. Every bound getter, the width, the height and the BBox that draw
 * writes derive from the box plus the clips.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Contains the Resource information for importing a page contents from an external PDF
 * document.
 * <p/>
 * The <b>ImportedPageContents</b> Resource is used internally by the Merger library and is
 * not accessed directly in Merger.
 */
public class ImportedPageContents extends Resource {
  /**
   * Name keys that draw writes before the bounding-box array and before the page's resource
   * dictionary.
   */
  private static byte[] bBoxName = {66, 66, 111, 120};
  private static byte[] resourcesName = {82, 101, 115, 111, 117, 114, 99, 101, 115};
  private Dimensions dimensions;
  private float clipRight = 0.0F;
  private float clipTop = 0.0F;
  private float clipLeft = 0.0F;
  private float clipBottom = 0.0F;
  private PdfPage page;

  public ImportedPageContents(PdfPage page) {
    this(page, PageBoxType.DEFAULT);
  }

  public ImportedPageContents(PdfPage page, PageBoxType boxType) {
    // The page must be assigned before setBoundaries runs, because setBoundaries reads this page's
    // boxes.
    this.page = page;
    this.setBoundaries(boxType);
  }

  public ImportedPageContents(String filePath, int pageNumber) throws Exception {
    this(new PdfDocument(filePath).getPage(pageNumber), PageBoxType.DEFAULT);
  }

  public ImportedPageContents(String filePath, int pageNumber, PageBoxType boxType) throws Exception {
    this(new PdfDocument(filePath).getPage(pageNumber), boxType);
  }

  void setDimensions(Dimensions dimensions) {
    this.dimensions = dimensions;
  }

  void setPage(PdfPage page) {
    this.page = page;
  }

  @Override
  public void draw(DocumentWriter writer) {
    // This is fetched first because whether it is null decides how the dictionary is closed below.
    byte[] contentData = this.page.getContentStream().getCompressedBytes();
    writer.writeBeginObject();
    writer.writeDictionaryOpen();
    writer.writeName(text_Type);
    writer.writeName(text_XObject);
    writer.writeName(text_SubType);
    writer.writeName(text_Form);
    writer.writeName(bBoxName);
    // The BBox is written left, bottom, right, top from the clipped bounds, so a clip changes the
    // region the form shows.
    writer.writeArrayOpen();
    writer.writeNumber(this.getLeftBound());
    writer.writeNumber(this.getBottomBound());
    writer.writeNumber(this.getRightBound());
    writer.writeNumber(this.getTopBound());
    writer.writeArrayClose();
    if (this.page.getResourceDictionary() != null) {
      writer.writeName(resourcesName);
      this.page.getResourceDictionary().draw(writer, null);
    }

    // Filter and Length must sit inside the dictionary, so the dictionary closes only after them
    // and the stream follows; without content the dictionary closes alone and no stream is
    // written.
    if (contentData != null) {
      writer.writeName(text_Filter);
      writer.writeName(text_FlateDecode);
      writer.writeName(text_Length);
      writer.writeLength(contentData.length);
      writer.writeDictionaryClose();
      writer.writeStream(contentData, 0, contentData.length);
    }

    if (contentData == null) {
      writer.writeDictionaryClose();
    }

    writer.writeEndObject();
  }

  public float getClipBottom() {
    return this.clipBottom;
  }

  public float getClipLeft() {
    return this.clipLeft;
  }

  public float getClipRight() {
    return this.clipRight;
  }

  public float getClipTop() {
    return this.clipTop;
  }

  @Override
  public int getRequiredPdfObjects() {
    // draw writes exactly one object, between writeBeginObject and writeEndObject.
    return 1;
  }

  @Override
  public ResourceType getResourceType() {
    return ResourceType.XOBJECT;
  }

  /**
   * Gets the width of the contents after clipping.
   */
  public float getWidth() {
    // Example: box left 0 and right 612, with clipLeft 10 and clipRight 20, gives bounds 10 and
    // 592 and a width of 582.
    return this.getRightBound() - this.getLeftBound();
  }

  /**
   * Gets the height of the contents after clipping.
   */
  public float getHeight() {
    // Example: box bottom 792 and top 0, with clipTop 5 and clipBottom 15, gives bounds 787 and 15
    // and a height of 772.
    return this.getBottomBound() - this.getTopBound();
  }

  float getLeftBound() {
    return this.dimensions.getLeft() + this.getClipLeft();
  }

  float getRightBound() {
    return this.dimensions.getRight() - this.getClipRight();
  }

  float getBottomBound() {
    return this.dimensions.getBottom() - this.getClipTop();
  }

  float getTopBound() {
    return this.dimensions.getTop() + this.getClipBottom();
  }

  Dimensions getDimensions() {
    return this.dimensions;
  }

  PdfPage getPage2() {
    return this.page;
  }

  public void setBoundaries(PageBoxType boxType) {
    // Replaces only the box; clip amounts set earlier stay and apply to the new box.
    this.dimensions = this.page.getPageBoxes().getDimensions(boxType);
  }

  public void setClipBottom(float clipBottom) {
    this.clipBottom = clipBottom;
  }

  public void setClipLeft(float clipLeft) {
    this.clipLeft = clipLeft;
  }

  public void setClipRight(float clipRight) {
    this.clipRight = clipRight;
  }

  public void setClipTop(float clipTop) {
    this.clipTop = clipTop;
  }
}
