/*
 * Draws text inside a box. The text is broken into lines for the box's width and height, and each
 * line is placed on its own baseline and aligned in the width, with word spacing for justified
 * text. In a tagged document the lines are wrapped in a paragraph structure element.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLine;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Text in a box: the text breaks into lines in the box's width, the lines that fit in its height are
 * drawn (the first one always), aligned in the width.
 */
public class Label extends TaggablePageElement {
	private String text;
	private float x;
	private float y;
	private float width;
	private float height;
	private Font font;
	private float fontSize;
	private TextAlign align;
	private Color textColor;

	public Label(String text, float x, float y, float width, float height, Font font, float fontSize) {
		this(text, x, y, width, height, font, fontSize, TextAlign.LEFT);
	}

	public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
		this(text, x, y, width, height, font, fontSize, align, Grayscale.getBlack());
	}

	public Label(String text, float x, float y, float width, float height, Font font, float fontSize, Color textColor) {
		this(text, x, y, width, height, font, fontSize, TextAlign.LEFT, textColor);
	}

	public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color textColor) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.align = align;
		this.textColor = textColor;
	}

	@Override
	public void draw(PageWriter writer) {
		char[] chars = text.toCharArray();
		// Empty text returns before text mode, a tag or any font is written.
		if (chars.length == 0) {
			return;
		}
		// The end index is the last character's index (length - 1), not the length.
		TextLineList lines = new TextLineList(chars, 0, chars.length - 1, width, height, font, fontSize, true);
		writer.setTextMode();
		if (writer.getDocument().getTag() != null) {
			// The paragraph element is created only on the first draw and reused on later draws.
			if (getTag() == null) {
				setTag(new StructureElement(TagType.getParagraph(), true));
				((StructureElement) getTag()).setOrder(getTagOrder());
			}
			getTag().writeBegin(writer, this);
		}
		writer.setTextDefaults();
		writer.setFont(font, fontSize);
		writer.setFillColor(textColor);
		// Font metrics are in thousandths of the font size: an ascender of 700 at size 12 puts the
		// first baseline 8.4 below y.
		float baseline = y + font.getAscender() * fontSize / 1000f;
		float lineHeight = font.getLineHeight(fontSize);
		for (int i = 0; i < lines.getLineCount(); i++) {
			TextLine line = lines.getTextLine(i);
			// Line widths come in thousandths, so they are scaled the same way as the ascender.
			float lineWidth = line.getWidth() * fontSize / 1000f;
			float lineX = x;
			float wordSpacing = 0;
			// A line ending in a hard return counts as a paragraph's last line, which plain
			// justify leaves unstretched.
			boolean lastLine = i == lines.getLineCount() - 1 || line.isHardReturn();
			switch (align.getValue()) {
			case TextAlign.VAR_CENTER:
				lineX += (width - lineWidth) / 2;
				break;
			case TextAlign.VAR_RIGHT:
				lineX += width - lineWidth;
				break;
			case TextAlign.VAR_JUSTIFY:
			case TextAlign.VAR_FULL_JUSTIFY:
				if (line.getSpaceCount() > 0 && (!lastLine || align.getValue() == TextAlign.VAR_FULL_JUSTIFY)) {
					// The spare width is spread over the spaces: a width of 200, a line of 170 and
					// 3 spaces give 10 per space.
					wordSpacing = (width - lineWidth) / line.getSpaceCount();
				}
				break;
			default:
				break;
			}
			// This is set on every line, so spacing from a justified line never carries into the
			// next one.
			writer.setWordSpacing(wordSpacing);
			// Each line is placed absolutely, one line height below the previous one.
			writer.write_Tm(lineX, baseline + i * lineHeight);
			writer.write_Tj_(chars, line.getStart(), line.getLength(), false);
		}
		// Closes the tag begun above, only when one was begun.
		if (writer.getDocument().getTag() != null) {
			Tag.writeEnd(writer);
		}
	}
}
