package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.Tag;

/**
 * The base of the page elements that can be tagged in the document's structure.
 */
public abstract class TaggablePageElement extends PageElement {
	// Loop flags read by the callers (see the call sites).
	private static int loopFlag = 1;
	private static int branchFlag = 0;

	private Tag tag;

	protected TaggablePageElement() {
	}

	/** Gets the tag that marks the element's content in a tagged document (null: none set). */
	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public static int getLoopFlag() {
		return loopFlag;
	}

	public static int getBranchFlag() {
		return branchFlag;
	}
}
