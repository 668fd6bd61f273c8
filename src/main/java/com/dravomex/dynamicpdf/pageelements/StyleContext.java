package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The styles in force while elements are laid out: how far content grew above a position.
 */
public class StyleContext {
	private ArrayList growths = new ArrayList();

	/** Records that the content at position y grew by the given height. */
	public void addGrowth(float y, float height) {
		growths.add(new float[] { y, height });
	}

	/** Gets how far an element at position y moves down: the growth of the content above it. */
	public float getOffset(float y) {
		float offset = 0;
		for (int i = 0; i < growths.size(); i++) {
			float[] growth = (float[]) growths.get(i);
			if (growth[0] < y) {
				offset += growth[1];
			}
		}
		return offset;
	}
}
