package com.dravomex.dynamicpdf.pageelements;

/**
 * A run of a formatted text area's text in one style, contiguous in the text: its characters, their width
 * and the spaces it ends with.
 */
class CharSpan {
	private FormattedTextAreaStyle style;
	private int offset;
	private int length;
	private float width;
	private float trailingWidth;
	private int spaceCount;

	CharSpan(FormattedTextAreaStyle style, int offset) {
		this.style = style;
		this.offset = offset;
	}

	// Adds the next character of the text, of the given width.
	void add(char c, float charWidth) {
		length++;
		width += charWidth;
		if (c == ' ') {
			spaceCount++;
			trailingWidth += charWidth;
		} else {
			trailingWidth = 0;
		}
	}

	FormattedTextAreaStyle getStyle() {
		return style;
	}

	int getOffset() {
		return offset;
	}

	int getLength() {
		return length;
	}

	/** Gets the width of the span, its trailing spaces included. */
	float getWidth() {
		return width;
	}

	/** Gets the width of the spaces the span ends with. */
	float getTrailingWidth() {
		return trailingWidth;
	}

	int getSpaceCount() {
		return spaceCount;
	}
}
