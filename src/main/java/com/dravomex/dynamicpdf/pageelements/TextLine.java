package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.TextAlign;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A line of a formatted text area: its words, its place (the baseline's distance from the top of the
 * laid-out text), its height and how it ends (a wrap, a line break or the end of a paragraph).
 */
class TextLine {
	private FormattedTextAreaStyle style;
	private WordList words = new WordList();
	private boolean newParagraph;
	private boolean endParagraph;
	private boolean hardReturn;
	private float maximumWidth;
	private float top;
	private float ascender;
	private float height;
	private float characterSpacing;
	private float wordSpacing;

	TextLine(FormattedTextAreaStyle style, boolean newParagraph, float maximumWidth) {
		this.style = style;
		this.newParagraph = newParagraph;
		this.maximumWidth = maximumWidth;
	}

	/** Gets the width of the line's words, without the spaces after the last one. */
	static float calculateWidth(TextLine line) {
		float width = 0;
		WordGroup last = null;
		for (Iterator i = line.words.wordIterator(); i.hasNext();) {
			last = (WordGroup) i.next();
			width += last.getFullWidth();
		}
		return last == null ? 0 : width - (last.getFullWidth() - last.getWidth());
	}

	// Places the line: its top, the height of its tallest font and the ascent of its highest.
	void place(float top, float ascender, float height) {
		this.top = top;
		this.ascender = ascender;
		this.height = height;
	}

	/** Spreads the room left on a justified line (not the last of a paragraph) over its spaces, or its characters when it has none. */
	void calculatePlacement() {
		wordSpacing = 0;
		characterSpacing = 0;
		if (style.paragraph.align != TextAlign.JUSTIFY || endParagraph || hardReturn) {
			return;
		}
		float room = maximumWidth - getWidth();
		int spaces = -countTrailingSpaces();
		int chars = 0;
		for (Iterator i = words.wordIterator(); i.hasNext();) {
			for (Iterator s = ((WordGroup) i.next()).getSpans().spanIterator(); s.hasNext();) {
				CharSpan span = (CharSpan) s.next();
				spaces += span.getSpaceCount();
				chars += span.getLength() - span.getSpaceCount();
			}
		}
		if (spaces > 0) {
			wordSpacing = room / spaces;
		} else if (chars > 1) {
			characterSpacing = room / (chars - 1);
		}
	}

	private int countTrailingSpaces() {
		WordGroup.SpanList spans = ((WordGroup) words.words.get(words.getWordCount() - 1)).getSpans();
		return spans.getSpan(spans.size() - 1).getSpaceCount();
	}

	WordList getWords() {
		return words;
	}

	FormattedTextAreaStyle getStyle() {
		return style;
	}

	float getWidth() {
		return calculateWidth(this);
	}

	float getMaximumWidth() {
		return maximumWidth;
	}

	/** Gets the distance of the line's baseline from the top of the laid-out text. */
	float getYOffset() {
		return top + ascender;
	}

	float getAscender() {
		return ascender;
	}

	float getTop() {
		return top;
	}

	float getBottom() {
		return top + height;
	}

	float getCharacterSpacing() {
		return characterSpacing;
	}

	float getWordSpacing() {
		return wordSpacing;
	}

	boolean getNewParagraph() {
		return newParagraph;
	}

	boolean getEndParagraph() {
		return endParagraph;
	}

	void setEndParagraph(boolean endParagraph) {
		this.endParagraph = endParagraph;
	}

	boolean getHardReturn() {
		return hardReturn;
	}

	void setHardReturn(boolean hardReturn) {
		this.hardReturn = hardReturn;
	}

	/** The words of a line. */
	static class WordList {
		private ArrayList words = new ArrayList();

		void add(WordGroup word) {
			words.add(word);
		}

		int getWordCount() {
			return words.size();
		}

		Iterator wordIterator() {
			return words.iterator();
		}
	}
}
