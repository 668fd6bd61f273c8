package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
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

	private Tag tag;

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	/** Records on the page the licence level the element requires. */
	@Override
	public void draw(PageWriter writer) {
		writer.requireLicense(getRequiredLicenseLevel());
	}

	/** Called with the marked-content id given to the element's content; nothing to do by default. */
	protected void onTagId(final long mcid) {
	}
}
