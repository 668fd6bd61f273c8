package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;

import java.util.ArrayList;

/**
 * Visits the elements of a content area as they are laid out: collects the elements (or the parts
 * of them) that go on to the next area, and the splits made.
 */
public class ElementVisitor {
	private Group elements = new Group();
	private SplitState splitState = new SplitState();

	public void add(PageElement element) {
		elements.add(element);
	}

	public Group getElements() {
		return elements;
	}

	public SplitState getSplitState() {
		return splitState;
	}

	/** The splits made: for each, the index of the part, the height split and where it was split. */
	public static class SplitState {
		private ArrayList splits = new ArrayList();

		public void record(int index, float height, float splitAt) {
			splits.add(new float[] { index, height, splitAt });
		}

		public int size() {
			return splits.size();
		}
	}
}
