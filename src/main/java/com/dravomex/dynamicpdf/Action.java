package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The base of the actions and destinations of outlines and links: writes its entry into the dictionary of its
 * owner.
 */
public abstract class Action {
	public abstract void draw(DocumentWriter writer);
}
