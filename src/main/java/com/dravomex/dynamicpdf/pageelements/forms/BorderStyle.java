package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The border style of a form field's widget: its type, a PDF name letter (S solid, D dashed,
 * B beveled, I inset, U underline), and its width (1 thin, 2 medium, 3 thick).
 */
public class BorderStyle {
	private static final byte[] text_BS = { 66, 83 };

	/** A solid border, one point wide. */
	public static final BorderStyle SOLID = new BorderStyle(83);

	private int type;
	private int borderWidth = 1;

	/**
	 * Private so that SOLID stays one shared instance. setType or a width setter on SOLID reaches
	 * every field that uses it.
	 */
	private BorderStyle(int type) {
		this.type = type;
	}

	/** Creates a separate solid, one-point border style that one field may change on its own. */
	public BorderStyle() {
		this(83);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setThinBorder() {
		borderWidth = 1;
	}

	public void setMediumBorder() {
		borderWidth = 2;
	}

	public void setThickBorder() {
		borderWidth = 3;
	}

	/** Writes the widget's border style dictionary: /BS &lt;&lt; /W width /S type &gt;&gt;. */
	public void draw(DocumentWriter writer) {
		writer.writeName(text_BS);
		writer.writeDictionaryOpen();
		writer.writeName("W");
		writer.writeNumber(borderWidth);
		writer.writeName("S");
		// Only the low byte of type is written, as a one-letter name.
		writer.writeName(new byte[] { (byte) type });
		writer.writeDictionaryClose();
	}
}
