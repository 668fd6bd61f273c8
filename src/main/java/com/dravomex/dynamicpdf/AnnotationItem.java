package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Marked content of a page that belongs to a structure element: its id (MCID) on the page. On the
 * element's own page (its /Pg) it is written as the id, on another page as a marked-content reference.
 */
public class AnnotationItem extends OrderedEntry {
	private static final byte[] text_MCR = { 77, 67, 82 };
	private static final byte[] text_Pg = { 80, 103 };
	private static final byte[] text_MCID = { 77, 67, 73, 68 };

	private final int markedContentId;
	private int pageIndex;
	private final int pageObjectNumber;

	public AnnotationItem(int markedContentId, int pageIndex, int order, int pageObjectNumber) {
		super(order, markedContentId);
		this.markedContentId = markedContentId;
		this.pageIndex = pageIndex;
		this.pageObjectNumber = pageObjectNumber;
	}

	public int getMarkedContentId() {
		return markedContentId;
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	/** Gets the marked-content id: the entry of the page's array in the parent tree. */
	public int getAnnotation() {
		return markedContentId;
	}

	@Override
	public boolean isPageContent() {
		return true;
	}

	@Override
	public void write(DocumentWriter writer, int elementPageIndex) {
		if (elementPageIndex == pageIndex) {
			writer.writeNumber(markedContentId);
			return;
		}
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_MCR);
		writer.writeName(text_Pg);
		writer.writeReferenceShallow(pageObjectNumber);
		writer.writeName(text_MCID);
		writer.writeNumber(markedContentId);
		writer.writeDictionaryClose();
	}

	private boolean visible = true;

	/** Sets the index of the page the marked content is on (an imported kid finds it while written). */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/** Sets whether the kid is written. */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** A kid is written when it is visible. */
	@Override
	public boolean isWritable() {
		return isVisible();
	}
}
