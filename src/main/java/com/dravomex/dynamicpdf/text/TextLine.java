package com.dravomex.dynamicpdf.text;

/**
 * A line of a text laid out in a width: where it starts in the text, how many characters it holds and
 * its width in thousandths of the font size.
 */
public class TextLine {
	private int start;
	private int length;
	private int width;
	private float height;
	private int spaceCount;
	private boolean newParagraph;
	private boolean hardReturn;
	private boolean suspectWidth;

	public TextLine(int start, int length, int width, float height, int spaceCount, boolean newParagraph, boolean hardReturn, boolean suspectWidth) {
		this.start = start;
		this.length = length;
		this.width = width;
		this.height = height;
		this.spaceCount = spaceCount;
		this.newParagraph = newParagraph;
		this.hardReturn = hardReturn;
		this.suspectWidth = suspectWidth;
	}

	public int getStart() { return start; }
	public int getLength() { return length; }
	public int getWidth() { return width; }
	public float getHeight() { return height; }
	public int getSpaceCount() { return spaceCount; }
	public boolean isNewParagraph() { return newParagraph; }
	public boolean getNewParagraph() { return newParagraph; }
	public boolean isHardReturn() { return hardReturn; }
	public boolean isSuspectWidth() { return suspectWidth; }

	public void setHardReturn(boolean hardReturn) {
		this.hardReturn = hardReturn;
	}

	private float yOffset;

	/** Gets the offset of the line from the top of the first line of its list. */
	public float getYOffset() { return yOffset; }

	void setYOffset(float yOffset) { this.yOffset = yOffset; }
}
