package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * Encapsulates the page size information for a <code>Page</code>
 * @see Page
 *
 */
public class PageDimensions extends AreaDimensions {
	// The default margin.
	private static final float DEFAULT_MARGIN = 50.00f;

	private static final PageOrientation defaultOrientation = PageOrientation.PORTRAIT;

	private static byte[] mediaBoxKey = {77, 101, 100, 105, 97, 66, 111, 120};
	private static byte[] cropBoxKey = {67, 114, 111, 112, 66, 111, 120};

	private static Dimensions createDimensions(float width, float height) {
		return new Dimensions(width, height);
	}

	private static Dimensions createDimensions(PageSize pageSize, PageOrientation pageOrientation) {
		return new Dimensions(pageSize, pageOrientation);
	}

	public PageDimensions(float width, float height) {
		this(createDimensions(width, height));
	}

	public PageDimensions(float width, float height, float margins) {
		this(createDimensions(width, height), margins);
	}

	public PageDimensions(Dimensions edge) {
		this(edge, DEFAULT_MARGIN);
	}

	public PageDimensions(Dimensions edge, float margins) {
		super(edge.cloneMe(), new Dimensions(edge.cloneMe(), margins));
	}

	public PageDimensions(Dimensions edge, Dimensions body) {
		super(edge.cloneMe(), body.cloneMe());
	}

	public PageDimensions(PageSize pageSize) {
		this(pageSize, defaultOrientation);
	}

	public PageDimensions(PageSize pageSize, float margins) {
		this(pageSize, defaultOrientation, margins);
	}

	public PageDimensions(PageSize pageSize, PageOrientation pageOrientation) {
		this(createDimensions(pageSize, pageOrientation));
	}

	public PageDimensions(PageSize pageSize, PageOrientation pageOrientation, float margins) {
		this(createDimensions(pageSize, pageOrientation), margins);
	}

	@Override
	public float adjustX(float x) {
		return getPdfX(x);
	}

	@Override
	public float clampX(AreaDimensions area, float line_width, float column_width) {
		return this.adjustX(line_width) - area.getLeftMargin();
	}

	@Override
	public AreaDimensions copy() {
		throw new GeneratorException(messages[0]);
	}

	@Override
	public void writeOpen(OperatorWriter writer) {}

	@Override
	public float getOffsetX() {
		return 1;
	}

	@Override
	public float adjustY(float y) {
		return this.getPdfY(y);
	}

	@Override
	public float clampY(AreaDimensions area, float line_height, float column_height) {
		return area.getHeight() - area.getTopMargin() - this.adjustY(line_height);
	}

	@Override
	public void writeClose(OperatorWriter writer) {}

	@Override
	public float getOffsetY() {
		return 1;
	}

	public void draw(DocumentWriter writer) {
		if (this.getEdge().getLeft() != 0 || this.getEdge().getTop() != 0) {
			throw new IllegalArgumentException(messages[1]);
		}

		writer.writeName(mediaBoxKey);
		writer.writeArrayOpen();
			writer.writeNumber0();
			writer.writeNumber0();
			writer.writeNumber(this.getEdge().getRight());
			writer.writeNumber(this.getEdge().getBottom());
		writer.writeArrayClose();

		if (!this.getBody().equals(this.getEdge())) {
			writer.writeName(cropBoxKey);
			writer.writeArrayOpen();
				writer.writeNumber(this.getBody().getLeft());
				writer.writeNumber(this.getEdge().getBottom() - this.getBody().getBottom());
				writer.writeNumber(this.getBody().getRight());
				writer.writeNumber(this.getEdge().getBottom() - this.getBody().getTop());
			writer.writeArrayClose();
		}
	}

	@Override
	public float getPdfY(float y) {
		return this.getEdge().getBottom() - this.getBody().getTop() - y;
	}

	public void setMargins(float margins) {
		this.setLeftMargin(margins);
		this.setTopMargin(margins);
		this.setRightMargin(margins);
		this.setBottomMargin(margins);
	}

	public void setMargins(float horizontalMargins, float verticalMargins) {
		this.setLeftMargin(horizontalMargins);
		this.setTopMargin(verticalMargins);
		this.setRightMargin(horizontalMargins);
		this.setBottomMargin(verticalMargins);
	}

	public void setMargins(float leftMargins, float topMargins, float rightMargins, float bottomMargins) {
		this.setLeftMargin(leftMargins);
		this.setTopMargin(topMargins);
		this.setRightMargin(rightMargins);
		this.setBottomMargin(bottomMargins);
	}

	// Decodes a string by XOR with a rotating seven-value key and the given offset.
	private static String decryptString(int offset, char[] buf) {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 7) {
                case 0: key = 87; break;
                case 1: key = 25; break;
                case 2: key = 9; break;
                case 3: key = 10; break;
                case 4: key = 17; break;
                case 5: key = 62; break;
                default: key = 105; break;
            }
            buf[i] = (char) (buf[i] ^ (key ^ offset));
        }
        return new String(buf).intern();
    }

	private static char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[]{(char) (chars[0] ^ 105)} : chars;

	}

	private static final String[] messages;
	static {
		String[] decoded = new String[2];
		int index = 0;
		char length = '$';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String s = decryptString(25, toKeyedChars("\ra~}gSP<ecggU\u0015ntxv(W\u0011)e7`(C\u0019#e~`aH\u001e=T\u001ahu3dB\u0016: q}l\u0007\u0004!p0|n\u0007\u0004&e0ci@\u0015nettm\u0007\u001d;sd3jBP~ d|(P\u0002'tu3|O\u0015npqtm\u0000\u0003nMuwaF2!x0rfCP\rr\u007fcJH\u0008".substring(start, end)));
			int next = index + 1;
			decoded[index] = s;
			if (end >= 121) {
				break;
			}
			length = "\ra~}gSP<ecggU\u0015ntxv(W\u0011)e7`(C\u0019#e~`aH\u001e=T\u001ahu3dB\u0016: q}l\u0007\u0004!p0|n\u0007\u0004&e0ci@\u0015nettm\u0007\u001d;sd3jBP~ d|(P\u0002'tu3|O\u0015npqtm\u0000\u0003nMuwaF2!x0rfCP\rr\u007fcJH\u0008".charAt(end);
			start = end;
			index = next;
		}
		messages = decoded;
	}
}
