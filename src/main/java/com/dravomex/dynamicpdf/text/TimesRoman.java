/*
 * The Times-Roman standard font over CoreLatinFont, with a caller-chosen encoder. getUid looks the
 * encoder up in a static table and only creates a new uid the first time that encoder is seen.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Times-Roman (Times Roman); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class TimesRoman extends CoreLatinFont {
	/**
	 * Holds one uid per encoder ever passed in; entries stay for the life of the class.
	 */
	private static Hashtable uidCache = new Hashtable();
	/**
	 * The index is the code minus 32, so code 65 is at index 33 with width 722. The zeros at codes
	 * 160 and 173 match SingleByteEncoder, which sends those characters to 32 and 45.
	 */
	private static final short[] widths = {
		250, 333, 408, 500, 500, 833, 778, 180, 333, 333, 500, 564, 250, 333, 250, 278,
		500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 564, 564, 564, 444,
		921, 722, 667, 667, 722, 611, 556, 722, 722, 333, 389, 722, 611, 889, 722, 722,
		556, 722, 667, 556, 611, 722, 722, 944, 722, 722, 611, 333, 278, 333, 469, 500,
		333, 444, 500, 444, 500, 444, 333, 500, 500, 278, 278, 500, 278, 778, 500, 500,
		500, 500, 333, 389, 278, 500, 500, 722, 500, 500, 444, 480, 200, 480, 541, 350,
		500, 350, 333, 500, 444, 1000, 500, 500, 333, 1000, 556, 333, 889, 350, 611, 350,
		350, 333, 333, 444, 444, 350, 500, 1000, 333, 980, 389, 333, 722, 350, 444, 722,
		0, 333, 500, 500, 500, 500, 200, 500, 333, 760, 276, 500, 564, 0, 760, 333,
		400, 564, 300, 300, 333, 500, 453, 250, 333, 300, 310, 500, 750, 750, 750, 444,
		722, 722, 722, 722, 722, 722, 889, 667, 611, 611, 611, 611, 333, 333, 333, 333,
		722, 722, 722, 722, 722, 722, 722, 564, 722, 722, 722, 722, 722, 722, 556, 500,
		444, 444, 444, 444, 444, 444, 667, 444, 444, 444, 444, 444, 278, 278, 278, 278,
		500, 500, 500, 500, 500, 500, 500, 564, 500, 500, 500, 500, 500, 500, 500, 500,
	};

	public TimesRoman(SingleByteEncoder encoder) {
		super(widths, encoder, getUid(encoder), "Times-Roman", (short)898, (short)-218, (short)0);
	}

	/**
	 * Returns the cached uid for a known encoder. Otherwise it stores a fresh Resource.newUid
	 * value, so repeated construction on one encoder keeps a single uid.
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
		return "TiRo";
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
