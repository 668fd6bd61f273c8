package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Draws a grid of lines across the page.
 */
public class LayoutGrid extends PageElement {
	private boolean title = true;
	private long seed = 1979032355532309791L;
	private GridType type;
	private static final String[] labels;

	/**
	 * Creates a new <code>LayoutGrid</code> object in <code>DECIMAL</code> mode
	 * with the title information displayed.
	 */
	public LayoutGrid() {
		this(GridType.DECIMAL, true);
	}

	/**
	 * Creates a new <code>LayoutGrid</code> object with a grid type and the
	 * title information displayed.
	 * 
	 * @param type
	 *            The new <code>LayoutGrid</code>'s type, which determines
	 *            Whether it is <code>DECIMAL</code>, <code>INCH</code>,
	 *            <code>CENTIMETER</code>, or <code>PICA</code>.
	 */
	public LayoutGrid(GridType type) {
		this(type, true);
	}

	/**
	 * Creates a new <code>LayoutGrid</code> object with a type and specified
	 * displaying of the title information.
	 * 
	 * @param type
	 *            The new <code>LayoutGrid</code>'s type.
	 * @param showInfo
	 *            Whether or not the title informaiton is shown.
	 */
	public LayoutGrid(GridType type, boolean showInfo) {
		super.checkLicense(seed);
		title = showInfo;
		this.type = type;
	}

	/**
	 * Creates a new <code>LayoutGrid</code> object in <code>DECIMAL</code> mode
	 * with a specified display of the title information.
	 * 
	 * @param showInfo
	 *            Whether or not the title information is shown.
	 */
	public LayoutGrid(boolean showInfo) {
		this(GridType.DECIMAL, showInfo);
	}

	@Override
	protected void checkLicense(long seed2) {
	}

	/**
	 * Draws the <code>LayoutGrid</code> object on the specified PDF document
	 * page.
	 * 
	 * @param writer
	 *            The <code>PageWriter</code> on which the
	 *            <code>LayoutGrid</code> is drawn.
	 */
	@Override
	public void draw(PageWriter writer) {
		float width = writer.getDimensions().getBody().getWidth();
		int flag = TaggablePageElement.getBranchFlag();
		float height = writer.getDimensions().getBody().getHeight();

		// while the flag is set, each case runs on into the next one
		switch (type.getValue()) {
		case 0:
			drawDecimal(writer, width, height);
			if (flag == 0)
				break;

		case 1:
			drawInch(writer, width, height);
			if (flag == 0)
				break;

		case 2:
			drawCentimeter(writer, width, height);
			if (flag == 0)
				break;

		case 3:
			drawPica(writer, width, height);

			break;

		default:
			break;
		}

		writer.setGraphicsMode();
		writer.setLineWidth(1.0f);
		writer.setStrokeColor(Grayscale.getBlack());
		writer.setFillColor(Grayscale.getBlack());
		writer.setLineStyle(LineStyle.getSolid());
		writer.write_re(0.0f, 0.0f, width, height);
		writer.write_S();
	}

	private void drawDecimal(PageWriter writer, float width, float height) {
		int i;

		writer.setTextMode();

		if (title) {
			Label title = new Label(labels[4], 2f - writer.getDimensions()
					.getLeftMargin(), 0.0f
					- writer.getDimensions().getTopMargin(), 400.0f, 10.0f,
					Font.getHelvetica(), 10.0f);

			title.draw(writer);
		}

		writer.setFont(Font.getHelvetica(), 6.0f);

		drawVerticalLabels(writer, width, height, 10);
		drawHorizontalLabels(writer, width, height, 10);

		writer.setGraphicsMode();
		writer.setLineStyle(new LineStyle(new float[] { 1, 2 }));
		writer.setLineWidth(0.5f);
		writer.setStrokeColor(new Grayscale(127));

		for (i = 10; 100 > i; i += 10)
			if (50 != i)
				drawVerticalLine(writer, width, height, 100.0f, i);

		for (i = 10; 100 > i; i += 10)
			if (50 != i)
				drawHorizontalLine(writer, width, height, 100.0f, i);

		writer.setStrokeColor(new Grayscale(63));
		writer.setLineWidth(1.0f);
		drawVerticalLine(writer, width, height, 100.0f, 50.0f);
		drawHorizontalLine(writer, width, height, 100.0f, 50.0f);

		writer.setStrokeColor(Grayscale.getBlack());
		drawVerticalLine(writer, width, height, 100.0f, 0.0f);
		drawHorizontalLine(writer, width, height, 100.0f, 0.0f);
	}

	private void drawInch(PageWriter writer, float width, float height) {
		int i;
		writer.setTextMode();

		if (title) {
			Label title = new Label(labels[0], 2f - writer.getDimensions()
					.getLeftMargin(), 0.0f
					- writer.getDimensions().getTopMargin(), 400.0f, 10.0f,
					Font.getHelvetica(), 10.0f);

			title.draw(writer);
		}

		writer.setFont(Font.getHelvetica(), 6.0f);

		drawVerticalLabels(writer, width, height, 18);
		drawHorizontalLabels(writer, width, height, 18);

		writer.setGraphicsMode();
		writer.setLineStyle(new LineStyle(new float[] { 1, 2 }));
		writer.setLineWidth(0.5f);
		writer.setStrokeColor(new Grayscale(127));

		for (i = 9; 72 > i; i += 9)
			if (36 != i)
				drawVerticalLine(writer, width, height, 72.0f, i);

		for (i = 9; 72 > i; i += 9)
			if (36 != i)
				drawHorizontalLine(writer, width, height, 72.0f, i);

		writer.setStrokeColor(new Grayscale(63));
		writer.setLineWidth(1.0f);
		drawVerticalLine(writer, width, height, 72.0f, 36.0f);
		drawHorizontalLine(writer, width, height, 72.0f, 36.0f);

		writer.setStrokeColor(Grayscale.getBlack());
		drawVerticalLine(writer, width, height, 72.0f, 0.0f);
		drawHorizontalLine(writer, width, height, 72.0f, 0.0f);
	}

	private void drawCentimeter(PageWriter writer, float width, float height) {
		int i;
		writer.setTextMode();

		if (title) {
			Label title = new Label(labels[3], 2f - writer.getDimensions()
					.getLeftMargin(), 0.0f
					- writer.getDimensions().getTopMargin(), 400.0f, 10.0f,
					Font.getHelvetica(), 10.0f);

			title.draw(writer);

			title = new Label(labels[2], 230f - writer.getDimensions()
					.getLeftMargin(), 0.0f
					- writer.getDimensions().getTopMargin(), 400.0f, 10.0f,
					Font.getHelvetica(), 10.0f, RgbColor.getBlue());

			title.draw(writer);
		}

		writer.setFont(Font.getHelvetica(), 6.0f);
		writer.setFillColor(Grayscale.getBlack());

		drawVerticalLabels(writer, width, height, 10);
		drawHorizontalLabels(writer, width, height, 10);

		writer.setGraphicsMode();
		writer.setLineStyle(new LineStyle(new float[] { 2, 1 }));
		writer.setLineWidth(0.5f);
		writer.setStrokeColor(RgbColor.getBlue());

		drawVerticalLine(writer, width, height, 28.346f, 0.0f);
		drawHorizontalLine(writer, width, height, 28.346f, 0.0f);

		writer.setLineStyle(new LineStyle(new float[] { 1, 2 }));
		writer.setStrokeColor(new Grayscale(127));

		for (i = 10; 100 > i; i += 10)
			if (50 != i)
				drawVerticalLine(writer, width, height, 100.0f, i);

		for (i = 10; 100 > i; i += 10)
			if (50 != i)
				drawHorizontalLine(writer, width, height, 100.0f, i);

		writer.setStrokeColor(new Grayscale(63));
		writer.setLineWidth(1.0f);
		drawVerticalLine(writer, width, height, 100.0f, 50.0f);
		drawHorizontalLine(writer, width, height, 100.0f, 50.0f);

		writer.setStrokeColor(Grayscale.getBlack());
		drawVerticalLine(writer, width, height, 100.0f, 0.0f);
		drawHorizontalLine(writer, width, height, 100.0f, 0.0f);
	}

	private void drawPica(PageWriter writer, float width, float height) {
		int i;
		writer.setTextMode();

		if (title) {
			Label title = new Label(labels[1], 2f - writer.getDimensions()
					.getLeftMargin(), 0.0f
					- writer.getDimensions().getTopMargin(), 400.0f, 10.0f,
					Font.getHelvetica(), 10.0f);

			title.draw(writer);
		}

		writer.setFont(Font.getHelvetica(), 6.0f);

		drawVerticalLabels(writer, width, height, 12);
		drawHorizontalLabels(writer, width, height, 12);

		writer.setGraphicsMode();
		writer.setLineStyle(new LineStyle(new float[] { 1, 2 }));
		writer.setLineWidth(0.5f);
		writer.setStrokeColor(new Grayscale(127));

		for (i = 6; 72 > i; i += 6)
			if (0 != ((i - 36) % 36))
				drawVerticalLine(writer, width, height, 72.0f, i);

		for (i = 6; 72 > i; i += 6)
			if (0 != ((i - 36) % 36))
				drawHorizontalLine(writer, width, height, 72.0f, i);

		writer.setStrokeColor(new Grayscale(63));
		writer.setLineWidth(1.0f);
		drawVerticalLine(writer, width, height, 72.0f, 36.0f);
		drawHorizontalLine(writer, width, height, 72.0f, 36.0f);

		writer.setStrokeColor(Grayscale.getBlack());
		drawVerticalLine(writer, width, height, 72.0f, 0.0f);
		drawHorizontalLine(writer, width, height, 72.0f, 0.0f);
	}

	private void drawVerticalLabels(PageWriter writer, float width,
			float height, int delta) {
		int i = 0;

		for (i = 0; i < width - 6.0f; i += delta) {
			char[] temp = (new Integer(i)).toString().toCharArray();
			writer
					.write_Tm(0.0f, 1.0f, -1.0f, 0.0f, i + 2, -2.0f);
			writer.write_Tj_(temp, false);
			writer.write_Tm(0.0f, 1.0f, -1.0f, 0.0f, i + 2,
					height
					+ Font.getHelvetica().getTextWidth(temp, 6.0f)
							+ 2.0f);
			writer.write_Tj_(temp, false);

			if (TaggablePageElement.getBranchFlag() != 0)
				break;
		}

		char[] temp = (new Float(width)).toString().toCharArray();
		writer.write_Tm(0.0f, 1.0f, -1.0f, 0.0f, width + 2.0f, -2.0f);
		writer.write_Tj_(temp, false);
		writer.write_Tm(0.0f, 1.0f, -1.0f, 0.0f, width + 2.0f,
				height + Font.getHelvetica().getTextWidth(temp, 6.0f) + 2.0f);
		writer.write_Tj_(temp, false);
	}

	private void drawHorizontalLabels(PageWriter writer, float width,
			float height, int delta) {
		int i = 0;

		for (i = 0; i < height - 6.0f; i += delta) {
			Integer temp = new Integer(i);
			char[] data = temp.toString().toCharArray();
			writer
					.write_Tm(-2.5f
							- Font.getHelvetica().getTextWidth(temp.toString(),
									6.0f), i + 2);
			writer.write_Tj_(data, false);
			writer.write_Tm(width + 2.5f, i + 2);
			writer.write_Tj_(data, false);

			if (TaggablePageElement.getBranchFlag() != 0)
				break;
		}

		Float temp2 = new Float(height);
		char[] data = temp2.toString().toCharArray();
		writer
				.write_Tm(-2.5f
						- Font.getHelvetica().getTextWidth(temp2.toString(),
								6.0f), height + 2.0f);
		writer.write_Tj_(data, false);
		writer.write_Tm(width + 2.5f, height + 2.0f);
		writer.write_Tj_(data, false);
	}

	private void drawVerticalLine(PageWriter writer, float width,
			float height, float mode, float step) {
		float i = step;

		while (i < width) {

			writer.write_m_(i, 0.0f);
			writer.write_l_(i, height);
			writer.write_S();

			i += mode;

			if (TaggablePageElement.getBranchFlag() != 0)
				break;
		}
	}

	private void drawHorizontalLine(PageWriter writer, float width,
			float height, float mode, float step) {
		float i = step;

		while (i < height) {

			writer.write_m_(0.0f, i);
			writer.write_l_(width, i);
			writer.write_S();

			i += mode;

			if (TaggablePageElement.getLoopFlag() == 0)
				break;
		}
	}

	static {
		String[] decoded = new String[5];
		int secondStart = -1;
		int index = 0;
		char length = 'L';
		int start = -1;
		int nextIndex;
		while (true) {
			start++;
			int end = length + start;
			String value = decodeString(117,
					toCharsXor("SY|g\u0007XHcXj{\u0007S[sS%/F\u0014EsYz/BBLhN?>\u0008\u000c\u0009sY|g\u000b\u0014NhRf/F@\u0009+\u0018-/NZJr\u001b?mKUJq\u0017zyBFP:^qlO\u001aOJ^|n\u0007XHcXj{\u0007S[sS%/F\u0014EsYz/BBLhN?\u007fNWH:\u001f)/W[@tCl&\u000b\u0014NhRf/F@\u0009+\u0018-/FZM:UsnD_\u0009{C?>\u0007]Gy_/X[jj\u0007X@tRl5\u0007[G\u007f\u0017zyBFP:TzaS]D\u007fCz}\u0007\u001c\u001b\"\u0019,:\u0007DFsYk|\u000e"
					.substring(start, end)));
			nextIndex = index + 1;
			decoded[index] = value;
			if (end >= 204) {
				break;
			}
			length = "SY|g\u0007XHcXj{\u0007S[sS%/F\u0014EsYz/BBLhN?>\u0008\u000c\u0009sY|g\u000b\u0014NhRf/F@\u0009+\u0018-/NZJr\u001b?mKUJq\u0017zyBFP:^qlO\u001aOJ^|n\u0007XHcXj{\u0007S[sS%/F\u0014EsYz/BBLhN?\u007fNWH:\u001f)/W[@tCl&\u000b\u0014NhRf/F@\u0009+\u0018-/FZM:UsnD_\u0009{C?>\u0007]Gy_/X[jj\u0007X@tRl5\u0007[G\u007f\u0017zyBFP:TzaS]D\u007fCz}\u0007\u001c\u001b\"\u0019,:\u0007DFsYk|\u000e"
					.charAt(end);
			start = end;
			index = nextIndex;
		}
		char secondLength = '2';
		while (true) {
			secondStart++;
			int end = secondLength + secondStart;
			String value = decodeString(125,
					toCharsXor("QZysFQDfZe'C]X}Jc'HNHv\u00057`]YX2S~iJO\u0001wIruV\u001c\u0010\"\u001fghFRUaNVZtnB]M2Sv~@IU2XenK\u0006\u0001~Vyb\\\u001cDdZe~\u000f\r\u00112OxnAHR>\u001fpuJE\u0001sK72\u001f\u001c@|[7eC]By\u001fvs\u000f\r\u0011\"\u001fghFRUa"
					.substring(secondStart, end)));
			int followingIndex = nextIndex + 1;
			decoded[nextIndex] = value;
			if (end >= 129) {
				break;
			}
			secondLength = "QZysFQDfZe'C]X}Jc'HNHv\u00057`]YX2S~iJO\u0001wIruV\u001c\u0010\"\u001fghFRUaNVZtnB]M2Sv~@IU2XenK\u0006\u0001~Vyb\\\u001cDdZe~\u000f\r\u00112OxnAHR>\u001fpuJE\u0001sK72\u001f\u001c@|[7eC]By\u001fvs\u000f\r\u0011\"\u001fghFRUa"
					.charAt(end);
			nextIndex = followingIndex;
			secondStart = end;
		}
		labels = decoded;
	}

	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int mask;
			switch (i % 7) {
			case 0:
				mask = 111;
				break;
			case 1:
				mask = 66;
				break;
			case 2:
				mask = 106;
				break;
			case 3:
				mask = 122;
				break;
			case 4:
				mask = 82;
				break;
			case 5:
				mask = 65;
				break;
			default:
				mask = 92;
				break;
			}
			chars[i] = (char) (c ^ (mask ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] toCharsXor(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5c;
		}
		return chars;
	}

	/**
	 * Gets the <code>LayoutGrid</code>'s title status.
	 * 
	 * @return the <code>LayoutGrid</code>'s title status, which determines
	 *         whether information about the grid is displayed.
	 */
	public boolean getTitle() {
		return title;
	}

	/**
	 * Gets the <code>LayoutGrid</code>'s type.
	 * 
	 * @return the <code>LayoutGrid</code>'s <code>GridType</code>, which
	 *         determines whether it is <code>DECIMAL</code>,
	 *         <code>INCH</code>, <code>CENTIMETER</code>, or
	 *         <code>PICA</code>.
	 */
	public GridType getType() {
		return type;
	}

	/**
	 * Sets the <code>LayoutGrid</code>'s title status.
	 * 
	 * @param value
	 *            The <code>LayoutGrid</code>'s boolean title status, which
	 *            determines whether information about the grid is displayed.
	 */
	public void setTitle(boolean value) {
		title = value;
	}

	/**
	 * Sets the <code>LayoutGrid</code>'s type.
	 * 
	 * @param value
	 *            The <code>LayoutGrid</code>'s new <code>GridType</code>,
	 *            which determines whether it is <code>DECIMAL</code>,
	 *            <code>INCH</code>, <code>CENTIMETER</code>, or
	 *            <code>PICA</code>.
	 */
	public void setType(GridType value) {
		type = value;
	}
}
