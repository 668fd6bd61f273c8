/*
 * The Times-Italic standard font over CoreLatinFont. The encoder comes from the caller, and getUid
 * caches one uid per encoder in a static table, so every instance on the same encoder reports the
 * same uid.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

import java.util.Hashtable;

/**
 * The standard font Times-Italic (Times Italic); widths of the WinAnsiEncoding codes 32 to 255 from its AFM metrics.
 */
public class TimesItalic extends CoreLatinFont {
	/**
	 * Encoder-to-uid table shared by all instances of this class; nothing removes entries.
	 */
	private static Hashtable uidCache = new Hashtable();
	/**
	 * The index is the code minus 32, so code 65 is at index 33 with width 611. The zeros at codes
	 * 160 and 173 match SingleByteEncoder, which never produces those codes.
	 */
	private static final short[] widths = {
		250, 333, 420, 500, 500, 833, 778, 214, 333, 333, 500, 675, 250, 333, 250, 278,
		500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 675, 675, 675, 500,
		920, 611, 611, 667, 722, 611, 611, 722, 722, 333, 444, 667, 556, 833, 667, 722,
		611, 722, 611, 500, 556, 722, 611, 833, 611, 556, 556, 389, 278, 389, 422, 500,
		333, 500, 500, 444, 500, 444, 278, 500, 500, 278, 278, 444, 278, 722, 500, 500,
		500, 500, 389, 389, 278, 500, 444, 667, 444, 444, 389, 400, 275, 400, 541, 350,
		500, 350, 333, 500, 556, 889, 500, 500, 333, 1000, 500, 333, 944, 350, 556, 350,
		350, 333, 333, 556, 556, 350, 500, 889, 333, 980, 389, 333, 667, 350, 389, 556,
		0, 389, 500, 500, 500, 500, 275, 500, 333, 760, 276, 500, 675, 0, 760, 333,
		400, 675, 300, 300, 333, 500, 523, 250, 333, 300, 310, 500, 750, 750, 750, 500,
		611, 611, 611, 611, 611, 611, 889, 667, 611, 611, 611, 611, 333, 333, 333, 333,
		722, 667, 722, 722, 722, 722, 722, 675, 722, 722, 722, 722, 722, 556, 611, 500,
		500, 500, 500, 500, 500, 500, 667, 444, 444, 444, 444, 444, 278, 278, 278, 278,
		500, 500, 500, 500, 500, 500, 500, 675, 500, 500, 500, 500, 500, 444, 500, 444,
	};

	public TimesItalic(SingleByteEncoder encoder) {
		super(widths, encoder, getUid(encoder), "Times-Italic", (short)883, (short)-217, (short)0);
	}

	/**
	 * A cache hit returns the stored uid. A miss draws one from Resource.newUid and stores it
	 * under the encoder for the next construction.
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
		return "TiIt";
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
