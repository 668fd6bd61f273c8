/*
 * Supplies CoreLatinFont with the metrics of the standard Helvetica font: a width table for codes
 * 32 to 255, a fixed ascender, descender and line gap, and fixed underline values. Fonts built
 * with equal encoders share one uid, kept in a static cache.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Helvetica (Helvetica); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class Helvetica extends CoreLatinFont {
	private static Hashtable uidCache = new Hashtable();
	/**
	 * Fourteen rows of sixteen make 224 entries, one for each code from 32 to 255. CoreLatinFont
	 * reads entry code minus 32, so code 65 reads index 33; codes below 32 get width 0 and never
	 * reach this table.
	 */
	private static final short[] widths = {
		278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
		556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
		1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
		667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
		333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
		556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584, 350,
		556, 350, 222, 556, 333, 1000, 556, 556, 333, 1000, 667, 333, 1000, 350, 611, 350,
		350, 222, 222, 333, 333, 350, 556, 1000, 333, 1000, 500, 333, 944, 350, 500, 667,
		0, 333, 556, 556, 556, 556, 260, 556, 333, 737, 370, 556, 584, 0, 737, 333,
		400, 584, 333, 333, 333, 556, 537, 278, 333, 333, 365, 556, 834, 834, 834, 611,
		667, 667, 667, 667, 667, 667, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
		722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
		556, 556, 556, 556, 556, 556, 889, 500, 556, 556, 556, 556, 278, 278, 278, 278,
		556, 556, 556, 556, 556, 556, 556, 584, 611, 556, 556, 556, 556, 500, 556, 500,
	};

	public Helvetica(SingleByteEncoder encoder) {
		// The uid comes from a static method because it has to be ready before the super call.
		super(widths, encoder, getUid(encoder), "Helvetica", (short)931, (short)-225, (short)0);
	}

	private static long getUid(SingleByteEncoder encoder) {
		// The first call for an encoder takes a new uid from Resource and stores it; later calls
		// with an equal encoder return that stored uid.
		if (uidCache.containsKey(encoder)) {
			return ((Long)uidCache.get(encoder)).longValue();
		}
		long uid = Resource.newUid();
		uidCache.put(encoder, new Long(uid));
		return uid;
	}

	@Override
	public String getFormFontName() {
		return "Helv";
	}

	@Override
	public short getUnderlinePosition() {
		return -100;
	}

	@Override
	public short getUnderlineThickness() {
		return 50;
	}
}
