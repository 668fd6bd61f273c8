/*
 * Bundles a table with the source table and page writer it is drawn with, starting x and y at the
 * source's position so callers can move this placement without changing the source.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

public class ElementPlacement 
{
	private final Table table;
	private float x;
	private float y;
	private PageWriter writer;
	private Table source;
	public ElementPlacement(final Table table, final Table source, final PageWriter writer)
	{
		this.table = table;
		x = source.getX();
		y = source.getY();
		this.writer = writer;
		this.source = source;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public PageWriter getWriter() {
		return writer;
	}
	public Table getSource() {
		return source;
	}
	/**
	 * Returns the first table given to the constructor, which may differ from the source table.
	 */
	public Table getLayout() {
		return table;
	}

}
