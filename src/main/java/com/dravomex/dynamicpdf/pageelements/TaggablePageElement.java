package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The base of the page elements that can be tagged in the document's structure.
 */
public abstract class TaggablePageElement extends PageElement {
	// Loop flags read by the callers (see the call sites).
	private static int loopFlag = 1;
	private static int branchFlag = 0;

	protected TaggablePageElement() {
	}

	public static int getLoopFlag() {
		return loopFlag;
	}

	public static int getBranchFlag() {
		return branchFlag;
	}

	public static int branchFlag() {
		return branchFlag;
	}

	public static int getFlowFlag() {
		return branchFlag;
	}

	public static int getFlowState() {
		return branchFlag;
	}

	public static int getControlState() {
		return loopFlag;
	}

	public static int getContinueFlag() {
		return loopFlag;
	}

	public static int getBreakFlag() {
		return branchFlag;
	}

	/**
	 * The flags are static: setting one changes it for every element in the process.
	 */
	public static void setBreakFlag(int flag) {
		branchFlag = flag;
	}

	public static int getFlowMode() {
		return loopFlag;
	}

	public static int getAltFlowMode() {
		return branchFlag;
	}

	private Tag tag;

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
		// Clearing the tag forgets the structure element the element was drawn in, so a later tag
		// is not made its kid. A tag that already has a parent keeps it.
		if (tag == null) {
			drawnIn = null;
		} else if (drawnIn != null && tag instanceof StructureElement && ((StructureElement) tag).getParent() == null) {
			// the tag the element gives itself while drawn in a structure element (e.g. a cell) is its kid
			((StructureElement) tag).setParent(drawnIn);
		}
	}

	private int tagOrder;
	private int layoutState;
	private StructureElement drawnIn;

	/** Gets the order of the element's tag among the kids of its parent in the structure tree. */
	public int getTagOrder() {
		return tagOrder;
	}

	public void setTagOrder(int tagOrder) {
		this.tagOrder = tagOrder;
	}

	/** Sets the order of the element's tag; an element that takes no order overrides it. */
	protected void setTagOrder(long tagOrder) {
		// The cast keeps the low 32 bits, so an order above Integer.MAX_VALUE wraps to a negative
		// one.
		setTagOrder((int) tagOrder);
	}

	public int getLayoutState() {
		return layoutState;
	}

	public void setLayoutState(int layoutState) {
		this.layoutState = layoutState;
	}

	@Override
	public boolean isTaggable() {
		return true;
	}

	/**
	 * Makes the element's tag (the structure tag given, its own, or the one it gives itself when drawn) a kid
	 * of the parent structure element (e.g. a table cell's) before the element is drawn in it.
	 * @param parent the structure element the element is drawn in
	 * @param header whether the parent is a header cell
	 * @param structureTag the tag to give the element, null to keep its own
	 * @param drawn whether the parent was drawn before (on an earlier page)
	 */
	public void writeTagged(StructureElement parent, boolean header, StructureElement structureTag, boolean drawn) {
		// A given structure tag takes the place of the element's own.
		if (structureTag != null) {
			tag = structureTag;
		}
		// drawnIn must be set before setTag, which makes a parentless tag its kid.
		drawnIn = parent;
		if (tag != null) {
			setTag(tag);
		}
	}

	/** Records on the page the licence level the element requires. */
	@Override
	public void draw(PageWriter writer) {
		// Only the licence level is recorded; nothing is drawn here.
		writer.requireLicense(getRequiredLicenseLevel());
	}

	/** Called with the marked-content id given to the element's content; nothing to do by default. */
	protected void onTagId(final long mcid) {
	}
}
