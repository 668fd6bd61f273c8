package com.dravomex.dynamicpdf.pageelements;

/**
 * The table a border belongs to: told when the border changes so that it lays its cells out again.
 */
interface BorderOwner {
	void setCells(CellProperties[][] cells);

	void setWidthChanged(boolean changed);

	void setLayoutChanged(boolean changed);
}
