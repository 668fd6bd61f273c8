/*
 * Supplies CoreLatinFont with the metrics of Helvetica-BoldOblique: a width table for codes 32 to
 * 255, a fixed ascender, descender and line gap, and fixed underline values. A static cache gives
 * one uid to each distinct encoder, so fonts made with equal encoders share it.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Helvetica-BoldOblique (Helvetica Bold Oblique); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class HelveticaBoldOblique extends CoreLatinFont {
	private static Hashtable uidCache = new Hashtable();
	/**
	 * The table has 224 entries, one per code from 32 to 255, read at code minus 32: code 255
	 * reads index 223, its last entry. Codes under 32 are given width 0 before any lookup.
	 */
	private static final short[] widths = {
		278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
		556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
		975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
		667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
		333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
		611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584, 350,
		556, 350, 278, 556, 500, 1000, 556, 556, 333, 1000, 667, 333, 1000, 350, 611, 350,
		350, 278, 278, 500, 500, 350, 556, 1000, 333, 1000, 556, 333, 944, 350, 500, 667,
		0, 333, 556, 556, 556, 556, 280, 556, 333, 737, 370, 556, 584, 0, 737, 333,
		400, 584, 333, 333, 333, 611, 556, 278, 333, 333, 365, 556, 834, 834, 834, 611,
		722, 722, 722, 722, 722, 722, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
		722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
		556, 556, 556, 556, 556, 556, 889, 556, 556, 556, 556, 556, 278, 278, 278, 278,
		611, 611, 611, 611, 611, 611, 611, 584, 611, 611, 611, 611, 611, 556, 611, 556,
	};

	public HelveticaBoldOblique(SingleByteEncoder encoder) {
		// Because the uid must exist before Font is built, it is passed through a static helper.
		super(widths, encoder, getUid(encoder), "Helvetica-BoldOblique", (short)962, (short)-228, (short)0);
	}

	private static long getUid(SingleByteEncoder encoder) {
		// A cached uid is returned when the encoder has been seen before; otherwise a fresh one is
		// drawn from Resource, stored and returned.
		if (uidCache.containsKey(encoder)) {
			return ((Long)uidCache.get(encoder)).longValue();
		}
		long uid = Resource.newUid();
		uidCache.put(encoder, new Long(uid));
		return uid;
	}

	@Override
	public String getFormFontName() {
		return "HeBO";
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
