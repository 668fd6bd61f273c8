package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Font;

import org.junit.Test;

/** The universal line layout: words wrap to the width, a paragraph's first line indented, the rest overflowing the height. */
public class UniversalTextLineListTest {
	/**
	 * A '|' follows every line, so empty lines and trailing spaces show.
	 */
	static String lines(TextLineList list) {
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < list.getLineCount(); i++) {
			TextLine line = list.getTextLine(i);
			lines.append(new String(list.getTextArray(), line.getStart(), line.getLength())).append('|');
		}
		return lines.toString();
	}

	@Test
	public void indentsTheFirstLineWrapsAtWordsAndOverflowsTheHeight() {
		char[] text = "one two three four five".toCharArray();
		// 60 wide at 10 points (6000 units), the first line 30 less; two lines of 11.56 fit in 25
		TextLineList list = new UniversalTextLineList(text, 0, text.length - 1, 60, 25, Font.getHelvetica(), 10, 30);
		assertTrue(list.hasOverflow());
		// Helvetica widths: "one" is 1668 units and "one two" 3502, over the 3000 left after the
		// indent. "two three" is 4113 units, and adding " four" makes 6114, over 6000.
		assertEquals("one|two three|", lines(list));
		assertEquals("four five", list.getOverflowText());
		TextLineList overflow = list.getOverflow(60, 100);
		assertEquals("four five|", lines(overflow));
		assertFalse(overflow.hasOverflow());
	}
}
