/*
 * The Times-BoldItalic standard font over CoreLatinFont. The encoder is chosen by the caller, and
 * getUid keeps one uid per encoder in a static table, so fonts built on the same encoder resolve
 * to the same resource uid.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Times-BoldItalic (Times Bold Italic); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class TimesBoldItalic extends CoreLatinFont {
	/**
	 * Maps each encoder this class has seen to its uid; the table only grows.
	 */
	private static Hashtable uidCache = new Hashtable();
	/**
	 * The index is the code minus 32, so code 65 is at index 33 with width 667. The zeros at codes
	 * 160 and 173 match SingleByteEncoder, which maps those characters to 32 and 45.
	 */
	private static final short[] widths = {
		250, 389, 555, 500, 500, 833, 778, 278, 333, 333, 500, 570, 250, 333, 250, 278,
		500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500,
		832, 667, 667, 667, 722, 667, 667, 722, 778, 389, 500, 667, 611, 889, 722, 722,
		611, 722, 667, 556, 611, 722, 667, 889, 667, 611, 611, 333, 278, 333, 570, 500,
		333, 500, 500, 444, 500, 444, 333, 500, 556, 278, 278, 500, 278, 778, 556, 500,
		500, 500, 389, 389, 278, 556, 444, 667, 500, 444, 389, 348, 220, 348, 570, 350,
		500, 350, 333, 500, 500, 1000, 500, 500, 333, 1000, 556, 333, 944, 350, 611, 350,
		350, 333, 333, 500, 500, 350, 500, 1000, 333, 1000, 389, 333, 722, 350, 389, 611,
		0, 389, 500, 500, 500, 500, 220, 500, 333, 747, 266, 500, 606, 0, 747, 333,
		400, 570, 300, 300, 333, 576, 500, 250, 333, 300, 300, 500, 750, 750, 750, 500,
		667, 667, 667, 667, 667, 667, 944, 667, 667, 667, 667, 667, 389, 389, 389, 389,
		722, 722, 722, 722, 722, 722, 722, 570, 722, 722, 722, 722, 722, 611, 611, 500,
		500, 500, 500, 500, 500, 500, 722, 444, 444, 444, 444, 444, 278, 278, 278, 278,
		500, 556, 500, 500, 500, 500, 500, 570, 500, 556, 556, 556, 556, 444, 500, 444,
	};

	public TimesBoldItalic(SingleByteEncoder encoder) {
		super(widths, encoder, getUid(encoder), "Times-BoldItalic", (short)921, (short)-218, (short)0);
	}

	/**
	 * Looks up the encoder first. On a miss it takes a new uid from Resource.newUid and records
	 * it, so later fonts on that encoder reuse it.
	 */
	private static long getUid(SingleByteEncoder encoder) {
		if (uidCache.containsKey(encoder)) {
			return ((Long)uidCache.get(encoder)).longValue();
		}
		long uid = Resource.newUid();
		uidCache.put(encoder, new Long(uid));
		return uid;
	}

	@Override
	public String getFormFontName() {
		return "TiBI";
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
