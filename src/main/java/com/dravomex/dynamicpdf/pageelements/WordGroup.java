package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A word of a formatted text area with the spaces after it: the spans of its styles.
 */
class WordGroup {
	private SpanList spans = new SpanList();

	SpanList getSpans() {
		return spans;
	}

	/** Gets the width of the word without the spaces after it. */
	float getWidth() {
		CharSpan last = spans.getSpan(spans.size() - 1);
		return getFullWidth() - last.getTrailingWidth();
	}

	/** Gets the width of the word with the spaces after it. */
	float getFullWidth() {
		float width = 0;
		for (int i = 0; i < spans.size(); i++) {
			width += spans.getSpan(i).getWidth();
		}
		return width;
	}

	/** The spans of a word. */
	static class SpanList {
		private ArrayList spans = new ArrayList();

		void add(CharSpan span) {
			spans.add(span);
		}

		CharSpan getSpan(int index) {
			return (CharSpan) spans.get(index);
		}

		int size() {
			return spans.size();
		}

		Iterator spanIterator() {
			return spans.iterator();
		}
	}
}
