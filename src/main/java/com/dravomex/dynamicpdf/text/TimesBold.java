/*
 * The Times-Bold standard font over CoreLatinFont, with its width table. The encoder is passed in
 * by the caller. getUid gives every instance built with the same encoder one shared uid, kept in a
 * static table keyed by the encoder.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Times-Bold (Times Bold); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class TimesBold extends CoreLatinFont {
	/**
	 * Maps each encoder passed to the constructor to its uid; entries are never removed.
	 */
	private static Hashtable uidCache = new Hashtable();
	/**
	 * The index is the code minus 32, so code 65 is at index 33 with width 722. The zeros at codes
	 * 160 and 173 match SingleByteEncoder, which never emits those codes.
	 */
	private static final short[] widths = {
		250, 333, 555, 500, 500, 1000, 833, 278, 333, 333, 500, 570, 250, 333, 250, 278,
		500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500,
		930, 722, 667, 722, 722, 667, 611, 778, 778, 389, 500, 778, 667, 944, 722, 778,
		611, 778, 722, 556, 667, 722, 722, 1000, 722, 722, 667, 333, 278, 333, 581, 500,
		333, 500, 556, 444, 556, 444, 333, 500, 556, 278, 333, 556, 278, 833, 556, 500,
		556, 556, 444, 389, 333, 556, 500, 722, 500, 500, 444, 394, 220, 394, 520, 350,
		500, 350, 333, 500, 500, 1000, 500, 500, 333, 1000, 556, 333, 1000, 350, 667, 350,
		350, 333, 333, 500, 500, 350, 500, 1000, 333, 1000, 389, 333, 722, 350, 444, 722,
		0, 333, 500, 500, 500, 500, 220, 500, 333, 747, 300, 500, 570, 0, 747, 333,
		400, 570, 300, 300, 333, 556, 540, 250, 333, 300, 330, 500, 750, 750, 750, 500,
		722, 722, 722, 722, 722, 722, 1000, 722, 667, 667, 667, 667, 389, 389, 389, 389,
		722, 722, 778, 778, 778, 778, 778, 570, 778, 722, 722, 722, 722, 722, 611, 556,
		500, 500, 500, 500, 500, 500, 722, 444, 444, 444, 444, 444, 278, 278, 278, 278,
		500, 556, 500, 500, 500, 500, 500, 570, 500, 556, 556, 556, 556, 500, 556, 500,
	};

	public TimesBold(SingleByteEncoder encoder) {
		super(widths, encoder, getUid(encoder), "Times-Bold", (short)935, (short)-218, (short)0);
	}

	/**
	 * The first call for an encoder takes Resource.newUid and stores it. Later calls with the same
	 * encoder return the stored value, so two TimesBold fonts on the WinAnsi encoder share one
	 * uid.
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
		return "TiBo";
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
