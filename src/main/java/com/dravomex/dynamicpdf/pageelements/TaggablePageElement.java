package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;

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
}
