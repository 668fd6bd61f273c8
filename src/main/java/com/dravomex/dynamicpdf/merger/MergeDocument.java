package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.PageZoom;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.xmp.XmpMetadata;

/**
 * Represents a Portable Document Format document.
 */
public class MergeDocument extends Document {
  private PdfObject pdfObject = null;
  private ReferenceObject xmpMetadata = null;
  private DictionaryObject rootEntries = null;

  public MergeDocument() {
    requireLicense(4);
  }

  /**
   * Instantiate a MergeDocument object from an existing document.
   * 
   * @param document
   *          A PdfDocument object.
   */
  public MergeDocument(PdfDocument document) throws Exception {
    this(document, MergeOptions.getAll());
  }

  /**
   * Instantiate a MergeDocument object from pages in an existing document.
   * 
   * @param document
   *          A PdfDocument object.
   * @param startPage
   *          The start page.
   * @param endPage
   *          The end page.
   */
  public MergeDocument(PdfDocument document, int startPage, int endPage) throws Exception {
    this(document, startPage, endPage, MergeOptions.getAll());
  }

  /**
   * Instantiate a MergeDocument object from pages in an existing document.
   * 
   * @param document
   *          A PdfDocument object.
   * @param startPage
   *          The start page.
   * @param endPage
   *          The end page.
   * @param options
   *          A MergeOptions object indicating the merge options.
   */
  public MergeDocument(PdfDocument document, int startPage, int endPage, MergeOptions options) throws Exception {
    super.requireLicense(4);
    this.appendPages(document, startPage, endPage, createWriter(options, this, document), true);
  }

  /**
   * Instantiate a MergeDocument object from an existing document.
   * 
   * @param document
   *          A PdfDocument object.
   * @param options
   *          A MergeOptions object indicating the merge options.
   */
  public MergeDocument(PdfDocument document, MergeOptions options) throws Exception {
    super.requireLicense(4);
    this.appendAllPages(document, createWriter(options, this, document), true);
  }

  /**
   * Instantiate a MergeDocument object from an existing document.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   */
  public MergeDocument(String filePath) throws Exception {
    this((new PdfDocument(filePath)), (MergeOptions.getAll()));
  }

  /**
   * Instantiate a MergeDocument object from pages in an existing document.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   * @param startPage
   *          The start page.
   * @param endPage
   *          The end page.
   */
  public MergeDocument(String filePath, int startPage, int endPage) throws Exception {
    this((new PdfDocument(filePath)), startPage, endPage, (MergeOptions.getAll()));
  }

  /**
   * Instantiate a MergeDocument object from pages in an existing document.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   * @param startPage
   *          The start page.
   * @param endPage
   *          The end page.
   * @param options
   *          A MergeOptions object indicating the merge options.
   */
  public MergeDocument(String filePath, int startPage, int endPage, MergeOptions options) throws Exception {
    this((new PdfDocument(filePath)), startPage, endPage, options);
  }

  /**
   * Instantiate a MergeDocument object from an existing document.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   * @param options
   *          A MergeOptions object indicating the merge options.
   */
  public MergeDocument(String filePath, MergeOptions options) throws Exception {
    this((new PdfDocument(filePath)), options);
  }

  static MergeWriter createWriter(MergeOptions options, MergeDocument target, PdfDocument source) {
    return options.createWriter(target, source);
  }

  private AppendedPage[] appendPages(PdfDocument document, int startPage, int endPage, MergeWriter mergeWriter, boolean initial) throws Exception {
    return mergeWriter.appendPages(startPage, endPage - startPage + 1);
  }

  private AppendedPage[] appendAllPages(PdfDocument document, MergeWriter mergeWriter, boolean initial) throws Exception {
    return this.appendPages(document, 1, document.getPages().size(), mergeWriter, initial);
  }

  /**
   * Instantiate a MergeDocument object from two existing documents.
   * 
   * @param document
   *          A PdfDocument object.
   * @param options
   *          A MergeOptions object indicating the merge options.
   * @param appendDocument
   *          A PdfDocument object.
   * @param appendOptions
   *          A MergeOptions object indicating the append options.
   */
  public static MergeDocument merge(PdfDocument document, MergeOptions options, PdfDocument appendDocument, MergeOptions appendOptions) throws Exception {
    MergeDocument mergeDocument = new MergeDocument(document, options);
    mergeDocument.append(appendDocument, appendOptions);
    return mergeDocument;
  }

  /**
   * Instantiate a MergeDocument object from two existing documents.
   * 
   * @param document
   *          A PdfDocument object.
   * @param appendDocument
   *          A PdfDocument object.
   */
  public static MergeDocument merge(PdfDocument document, PdfDocument appendDocument) throws Exception {
    return merge(document, MergeOptions.getAll(), appendDocument, MergeOptions.getAppend());
  }

  /**
   * Instantiate a MergeDocument object from two existing documents.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   * @param options
   *          A MergeOptions object indicating the merge options.
   * @param appendFilePath
   *          The full path and name of the PDF file.
   * @param appendOptions
   *          A MergeOptions object indicating the append options.
   */
  public static MergeDocument merge(String filePath, MergeOptions options, String appendFilePath, MergeOptions appendOptions) throws Exception {
    return merge(new PdfDocument(filePath), options, new PdfDocument(appendFilePath), appendOptions);
  }

  /**
   * Instantiate a MergeDocument object from two existing documents.
   * 
   * @param filePath
   *          The full path and name of the PDF file.
   * @param appendFilePath
   *          The full path and name of the PDF file.
   */
  public static MergeDocument merge(String filePath, String appendFilePath) throws Exception {
    return merge((new PdfDocument(filePath)), (MergeOptions.getAll()), (new PdfDocument(appendFilePath)), (MergeOptions.getAppend()));
  }

  public void setXmpMetadataSource(ReferenceObject xmpMetadata) {
    this.xmpMetadata = xmpMetadata;
  }

  public void setMergedBody(PdfObject pdfObject) {
    this.pdfObject = pdfObject;
  }

  /**
   * Appends another PDF document to the MergeDocument object.
   * 
   * @param document
   *          The PdfDocument object to append.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(PdfDocument document) throws Exception {
    return this.appendPages(document, 1, document.getPages().size(), createWriter(MergeOptions.getAppend(), this, document), false);
  }

  /**
   * Appends a range of pages of another PDF document to the MergeDocument object.
   * 
   * @param document
   *          The PdfDocument object to append.
   * @param startPage
   *          The first page of the source file to append to the MergeDocument.
   * @param endPage
   *          The last page of the source file to append to the MergeDocument.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(PdfDocument document, int startPage, int endPage) throws Exception {
    return this.appendPages(document, startPage, endPage, createWriter(MergeOptions.getAppend(), this, document), false);
  }

  /**
   * Appends a range of pages of another PDF document to the MergeDocument object.
   * 
   * @param document
   *          The PdfDocument object to append.
   * @param startPage
   *          The first page of the source file to append to the MergeDocument.
   * @param endPage
   *          The last page of the source file to append to the MergeDocument.
   * @param options
   *          A MergeOptions object indicating the merge options.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(PdfDocument document, int startPage, int endPage, MergeOptions options) throws Exception {
    return this.appendPages(document, startPage, endPage, createWriter(options, this, document), false);
  }

  /**
   * Appends another PDF document to the MergeDocument object.
   * 
   * @param document
   *          The PdfDocument object to append.
   * @param options
   *          The merge properties for the file.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(PdfDocument document, MergeOptions options) throws Exception {
    return this.appendPages(document, 1, document.getPages().size(), createWriter(options, this, document), false);
  }

  /**
   * Appends another PDF document to the MergeDocument object.
   * 
   * @param filePath
   *          The full path and name of the PDF file to append.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(String filePath) throws Exception {
    return this.append((new PdfDocument(filePath)), (MergeOptions.getAppend()));
  }

  /**
   * Appends a range of pages of another PDF document to the MergeDocument object.
   * 
   * @param filePath
   *          The full path and name of the PDF file to append.
   * @param startPage
   *          The first page of the source file to append to the MergeDocument.
   * @param endPage
   *          The last page of the source file to append to the MergeDocument.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(String filePath, int startPage, int endPage) throws Exception {
    return this.append((new PdfDocument(filePath)), startPage, endPage, (MergeOptions.getAppend()));
  }

  /**
   * Appends a range of pages of another PDF document to the MergeDocument object.
   * 
   * @param filePath
   *          The full path and name of the PDF file to append.
   * @param startPage
   *          The first page of the source file to append to the MergeDocument.
   * @param endPage
   *          The last page of the source file to append to the MergeDocument.
   * @param options
   *          A MergeOptions object indicating the merge options.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(String filePath, int startPage, int endPage, MergeOptions options) throws Exception {
    PdfDocument document = new PdfDocument(filePath);
    return this.appendPages(document, startPage, endPage, createWriter(options, this, document), false);
  }

  /**
   * Appends another PDF document to the MergeDocument object.
   * 
   * @param filePath
   *          The full path and name of the PDF file to append.
   * @param options
   *          The merge properties for the file.
   * @return An array of AppendedPage objects.
   */
  public AppendedPage[] append(String filePath, MergeOptions options) throws Exception {
    PdfDocument document = new PdfDocument(filePath);
    return this.appendAllPages(document, createWriter(options, this, document), false);
  }

  public void setRootEntries(DictionaryObject rootEntries) {
    this.rootEntries = rootEntries;
  }

  @Override
  protected void drawRootEntries(DocumentWriter writer) {
    super.drawRootEntries(writer);
    if (this.rootEntries != null) {
      this.rootEntries.drawEntries(writer);
    }
    super.drawOptionalContent(writer);
  }

  @Override
  protected void drawMetadata(DocumentWriter writer) {
    Resource[] resources = PdfDocument.getSharedResources();
    if (this.xmpMetadata != null) {
      writer.writeName(text_Metadata);
      writer.writeReference(new XmpMetadata2(this.xmpMetadata, this));
      if (resources != null) {
        return;
      }
    }

    super.drawMetadata(writer);
  }

  @Override
  protected void drawOpenAction(DocumentWriter writer) {
    Resource[] resources = PdfDocument.getSharedResources();
    if (this.pdfObject == null) {
      super.drawOpenAction(writer);
      if (resources != null) {
        return;
      }
    }

    writer.writeName("OpenAction");
    this.pdfObject.draw(writer);
  }

  @Override
  public int getInitialPage() {
    return super.getInitialPage();
  }

  @Override
  public PageZoom getInitialPageZoom() {
    return super.getInitialPageZoom();
  }

  @Override
  public XmpMetadata getXmpMetadata() {
    return super.getXmpMetadata();
  }

  @Override
  public void setInitialPage(int initialPage) {
    this.pdfObject = null;
    super.setInitialPage(initialPage);
  }

  @Override
  public void setInitialPageZoom(PageZoom zoom) {
    this.pdfObject = null;
    super.setInitialPageZoom(zoom);
  }

  @Override
  public void setXmpMetadata(XmpMetadata metadata) {
    this.xmpMetadata = null;
    super.setXmpMetadata(metadata);
  }

  PdfObject getMergedBody() {
    return this.pdfObject;
  }

  DictionaryObject getRootEntries() {
    return this.rootEntries;
  }

  ReferenceObject getXmpMetadataSource() {
    return this.xmpMetadata;
  }

  // a page mode the merge copied from a document's catalog is drawn among the root entries, in place of the document's own
  @Override
  protected void drawPageMode(DocumentWriter writer) {
    for (ContentNode n = this.rootEntries == null ? null : this.rootEntries.getFirstEntry(); n != null; n = n.getParent()) {
      if (n.isVisible() && n.getHeader().getHash() == 277119080) { // PageMode
        return;
      }
    }
    super.drawPageMode(writer);
  }
}
