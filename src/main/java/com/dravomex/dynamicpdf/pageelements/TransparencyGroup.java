package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A group of page elements drawn with an opacity and a blend mode, through a graphics state (/ExtGState)
 * resource of the page.
 */
public class TransparencyGroup extends Group {
	private static final byte[] graphicsStateTypeName = { 69, 120, 116, 71, 83, 116, 97, 116, 101 };
	private static final byte[] strokeAlphaKey = { 67, 65 };
	private static final byte[] fillAlphaKey = { 99, 97 };
	private static final byte[] blendModeKey = { 66, 77 };
	private static final byte[] booleanOptionKey = { 65, 73, 83 };

	private final float alpha;
	private final BlendMode blendMode;
	private GraphicsStateResource graphicsState;

	/** @param alpha the opacity of the elements, from 0 (invisible) to 1 (opaque). */
	public TransparencyGroup(float alpha) {
		this(alpha, BlendMode.NORMAL);
	}

	public TransparencyGroup(float alpha, BlendMode blendMode) {
		this.alpha = alpha;
		this.blendMode = blendMode;
	}

	@Override
	public void draw(PageWriter writer) {
		if (graphicsState == null) {
			graphicsState = new GraphicsStateResource(this, alpha, alpha, blendMode);
		}
		writer.write_q_(true);
		writer.write_gs(graphicsState);
		super.draw(writer);
		writer.write_Q(true);
	}

	static byte[] getGraphicsStateTypeName() { return graphicsStateTypeName; }
	static byte[] getStrokeAlphaKey() { return strokeAlphaKey; }
	static byte[] getFillAlphaKey() { return fillAlphaKey; }
	static byte[] getBlendModeKey() { return blendModeKey; }
	static byte[] getBooleanOptionKey() { return booleanOptionKey; }
}
