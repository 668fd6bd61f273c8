/*
 * Checks the rules that table styling rests on. Border sides fall back to their whole border's
 * values. A cell border merged over a table border takes any unset side from it, and then the
 * library defaults. A cell text style takes unset values from the table style and then from
 * defaults. `NumberFormatter` writes numbers in each numbering type.
 */
package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.NumberFormatter;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;

import org.junit.Test;

/** The rules table borders, cell styles and numbering rest on. */
public class TableStyleTest {
	/**
	 * A `BorderOwner` stub needed only to build a `Border`; it counts `setCells` calls and ignores
	 * the change flags.
	 */
	static class Owner implements BorderOwner {
		int changes;
		public void setCells(CellProperties[][] cells) { changes++; }
		public void setWidthChanged(boolean changed) { }
		public void setLayoutChanged(boolean changed) { }
	}

	@Test
	public void borderSidesFallBackToTheBorderAndMerge() {
		Owner owner = new Owner();
		Border table = new Border(owner);
		table.setWidth(2);
		// The left side's own width 4 overrides the border's 2, while top, bottom and right keep
		// falling back to 2.
		table.getLeft().setWidth(4);
		RgbColor red = new RgbColor(1, 0, 0);
		table.getTop().setColor(red);
		assertEquals(2, table.getTop().getWidth(), 0);
		assertEquals(4, table.getLeft().getWidth(), 0);

		Border cell = new Border(owner);
		// The cell border sets nothing, so every side comes from the table border, and
		// `copyWithDefaults` fills what neither sets: a black colour and a solid line style.
		Border merged = new Border(cell, table).copyWithDefaults(true);
		assertEquals(2, merged.getBottom().getWidth(), 0);
		assertEquals(4, merged.getLeft().getWidth(), 0);
		// `assertSame` checks that the merged side carries the very colour object set on the
		// table, not an equal one.
		assertSame(red, merged.getTop().getColor());
		assertEquals(Grayscale.getBlack(), merged.getBottom().getColor());
		assertSame(LineStyle.getSolid(), merged.getRight().getLineStyle());
	}

	@Test
	public void cellStyleInheritsUnsetValuesThenTakesDefaults() {
		TextStyle2 table = new TextStyle2();
		table.setFontSize(9);
		table.setTextAlign(TextAlign.RIGHT);
		table.setAutoLeading(InheritableBoolean.FALSE);
		TextStyle2 cell = new TextStyle2();
		cell.setTextAlign(TextAlign.CENTER);
		cell.setParagraphIndent(6);
		// The cell's CENTER wins over the table's RIGHT and its indent 6 is kept; the table's size
		// 9 and auto leading fill the cell's gaps; the font, underline, right to left and spacing
		// come from defaults.
		TextStyle2 style = new TextStyle2(cell, table).withDefaults(true);
		assertEquals(9, style.getFontSize(), 0);
		assertSame(TextAlign.CENTER, style.getTextAlign());
		assertSame(Font.getHelvetica(), style.getFont());
		assertSame(InheritableBoolean.FALSE, style.getAutoLeading());
		assertSame(InheritableBoolean.FALSE, style.getUnderline());
		assertSame(InheritableBoolean.FALSE, style.getRightToLeft());
		assertEquals(6, style.getParagraphIndent(), 0);
		assertEquals(0, style.getParagraphSpacing(), 0);
	}

	@Test
	public void numbersInEachNumberingType() {
		// The alphabetic types count 1 as a and 26 as z, then go on with aa and az; 1994 = 2·676 +
		// 24·26 + 18 gives b, x and r, and in roman it is MCMXCIV.
		int[] numbers = { 1, 4, 9, 14, 26, 27, 52, 1994 };
		assertEquals("1 4 9 14 26 27 52 1994", format(NumberingType.NUMERIC, numbers));
		assertEquals("a d i n z aa az bxr", format(NumberingType.ALPHABETIC_LOWER_CASE, numbers));
		assertEquals("A D I N Z AA AZ BXR", format(NumberingType.ALPHABETIC_UPPER_CASE, numbers));
		assertEquals("i iv ix xiv xxvi xxvii lii mcmxciv", format(NumberingType.ROMAN_LOWER_CASE, numbers));
		assertEquals("I IV IX XIV XXVI XXVII LII MCMXCIV", format(NumberingType.ROMAN_UPPER_CASE, numbers));
	}

	private static String format(NumberingType type, int[] numbers) {
		StringBuilder text = new StringBuilder();
		for (int n : numbers) {
			// The separator is written only once text is already there, so the result has no
			// leading space.
			text.append(text.length() > 0 ? " " : "").append(new NumberFormatter(type).getNumber(n));
		}
		return text.toString();
	}
}
