package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.IntTableHolder;

/**
 * A subtable of the cmap table of an OpenType font with PostScript (CFF) outlines.
 */
class CmapSubtable2 extends CmapSubtable {
	CmapSubtable2(CmapTable3 table, int tableOffset, IntTableHolder recordPosition) {
		super(table.getTableData(), tableOffset, recordPosition);
	}
}
