package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * What a viewer does when an outline or a link is activated: draws its entry (/Dest or /A) into the
 * dictionary being written.
 */
public abstract class Action {
	protected Action() {
	}

	public abstract void draw(DocumentWriter writer);
}
