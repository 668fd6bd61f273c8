/*
 * Holds a Path's segments in the order they are added; draw and getEnumerator both walk them in
 * that same order.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The segments of a Path, in drawing order.
 */
public class SubPathList {
	private ArrayList subPaths = new ArrayList();

	public void add(SubPath subPath) {
		subPaths.add(subPath);
	}

	public Iterator getEnumerator() {
		return subPaths.iterator();
	}

	/**
	 * Segments are written in index order, so each segment's operator follows the one added before
	 * it.
	 */
	void draw(PageWriter writer) {
		for (int i = 0; i < subPaths.size(); i++) {
			((SubPath) subPaths.get(i)).draw(writer);
		}
	}
}
