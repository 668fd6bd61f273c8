package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.BufferSlice;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.pageelements.Group;

/**
 * A page of a document: its dimensions and the page elements on it.
 */
public class Page {
	private static final byte[] text_Page = { 80, 97, 103, 101 };
	private static final byte[] text_Parent = { 80, 97, 114, 101, 110, 116 };
	protected static final byte[] text_Contents = { 67, 111, 110, 116, 101, 110, 116, 115 };
	protected static final byte[] text_Annots = { 65, 110, 110, 111, 116, 115 };
	private static final byte[] text_Rotate = { 82, 111, 116, 97, 116, 101 };

	private PageDimensions dimensions;
	private Group elements = new Group();
	private int firstObjectNumber;
	private int pageIndex;
	private MarkedContentCounter markedContentCounter;
	protected static final byte[] text_StructParents = "StructParents".getBytes();
	private int rotate;

	public Page(PageSize size, PageOrientation orientation, float margins) {
		this(new PageDimensions(size, orientation, margins));
	}

	public Page(PageDimensions dimensions) {
		this.dimensions = dimensions;
	}

	/** Gets the page elements of the page. */
	public Group getElements() {
		return elements;
	}

	public PageDimensions getDimensions() {
		return dimensions;
	}

	/** Gets the rotation of the page when it is shown, in degrees clockwise (a multiple of 90). */
	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	/** Gets the page of an existing PDF document this page imports; null for a page of its own. */
	public PdfPage getPdfPage() {
		return null;
	}

	public int getFirstObjectNumber() {
		return firstObjectNumber;
	}

	public void setFirstObjectNumber(int firstObjectNumber) {
		this.firstObjectNumber = firstObjectNumber;
	}

	/**
	 * Writes the page object: its dimensions, its content stream and the resources the content uses.
	 *
	 * @param parent the object number of the page tree node of the page
	 * @param documentPageNumber the number of the page in the document
	 * @param pageNumber the number shown for the page
	 */
	public void drawPage(DocumentWriter writer, int parent, int documentPageNumber, int pageNumber) {
		if (getPdfPage() != null) {
			drawImportedPage(writer, parent, documentPageNumber);
			return;
		}
		PageWriter pageWriter = new PageWriter(this, writer);
		pageWriter.setPageNumber(documentPageNumber);
		pageIndex = documentPageNumber - 1;
		boolean tagged = writer.getDocument().getTag() != null;
		if (tagged) {
			// the page's entry in the parent tree, keyed by its index: its marked content's structure elements
			markedContentCounter = new MarkedContentCounter();
			writer.getDocument().getStructureTreeRoot().addContentAt(pageIndex, writer.getPageObjectNumber());
		}
		elements.draw(pageWriter);
		writer.getDocument().requireLicense(pageWriter.getRequiredLicense());
		if (writer.getDocument().hasWatermark()) {
			// the content goes between the watermark's two parts, as an imported page's does
			pageWriter.drawWatermarkAppend();
			BufferSlice content = pageWriter.getSlice();
			pageWriter.drawWatermarkPrepend();
			pageWriter.writeSlice(content);
		} else {
			pageWriter.openStream();
		}
		int contents = writer.getResources().add(pageWriter);

		writer.writeBeginObject();
		writePageEntries(writer, parent);
		pageWriter.drawResources(writer);
		if (tagged) {
			writer.writeName(text_StructParents);
			writer.writeNumber(pageIndex);
		}
		writer.writeName(text_Contents);
		writer.writeReference(contents);
		if (pageWriter.getAnnotations().getCount() > 0) {
			writer.writeName(text_Annots);
			writer.writeArrayOpen();
			pageWriter.getAnnotations().writeAnnotations(writer);
			writer.writeArrayClose();
		}
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/** Gets the index of the page in the document being drawn, from 0: its key in the parent tree. */
	public int getPageNumber() {
		return pageIndex;
	}

	/** Gets the page's key in the parent tree (its StructParents), -1 when the page is not drawn tagged. */
	public int getStructParentsIndex() {
		return markedContentCounter == null ? -1 : pageIndex;
	}

	/** Gets the counter of the marked-content ids given on the page while it is drawn tagged. */
	public MarkedContentCounter getMarkedContentCounter() {
		return markedContentCounter;
	}

	/** Counts the marked-content ids given on a page: the last one given, -1 before the first. */
	public static class MarkedContentCounter {
		private int count = -1;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/** Gets the last marked-content id given on the page while it is drawn tagged (-1 before the first). */
	public int getMcid() {
		return markedContentCounter == null ? -1 : markedContentCounter.getCount();
	}

	protected static final byte[] text_Tabs = "Tabs".getBytes();
	private int structParents = -1;

	/** Opens the page dictionary with the entries every page has: its type, parent, boxes and rotation. */
	private void writePageEntries(DocumentWriter writer, int parent) {
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_Page);
		writer.writeName(text_Parent);
		writer.writeReference(parent);
		dimensions.draw(writer);
		if (rotate != 0) {
			writer.writeName(text_Rotate);
			writer.writeNumber(rotate);
		}
	}

	/** Writes the page object of a page that imports a page of an existing document: its own entries, then the content ones. */
	private void drawImportedPage(DocumentWriter writer, int parent, int documentPageNumber) {
		pageIndex = documentPageNumber - 1;
		writer.writeBeginObject();
		writer.setImportedPageObject(getPdfPage(), writer.getObjectNumber());
		writePageEntries(writer, parent);
		if (writer.getDocument().getTag() != null) {
			// the page's key in the parent tree is its index, as for a page of its own
			markedContentCounter = new MarkedContentCounter();
			writer.getDocument().setNextStructParents(pageIndex);
		}
		getPdfPage().hideWrittenEntries(true);
		drawPage(writer, documentPageNumber, 0);
		getPdfPage().hideWrittenEntries(false);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/** Writes the page's content entries (contents, resources, annotations) into its page dictionary; a page of its own writes them in drawPage. */
	protected void drawPage(DocumentWriter writer, int documentPageNumber, int group_id) {
	}

	/** Draws what goes under the content of an imported page: a page of its own has nothing there. */
	protected void drawPrepend(PageWriter writer) {
	}

	/** Draws the page elements over the content of an imported page. */
	protected void drawAppend(PageWriter writer) {
		elements.draw(writer);
	}

	/** Tells whether the page has page elements to draw. */
	protected boolean hasPageElements(DocumentWriter writer, int pageNumberOffset) {
		return elements.size() > 0;
	}

	/** Tells whether the page's logical structure entries are written. */
	public boolean hasOutputElements() {
		return getStructParentsIndex() >= 0;
	}

	/** Gets the page's key in the parent tree set by setStructParents, -1 when none was. */
	public int getStructParents() {
		return structParents;
	}

	public void setStructParents(int structParents) {
		this.structParents = structParents;
	}

	/** Gets what prepares the page before the pages are written (a page drawn from another document); null for a page of its own. */
	public com.dravomex.dynamicpdf.io.PagePreparer getPreparer() {
		return null;
	}
}
