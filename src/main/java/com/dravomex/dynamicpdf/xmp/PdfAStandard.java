/*
 * A closed set of eight PDF/A identifiers with the values 1 to 8. Each carries a display name that
 * both getName and toString return, so printing a constant gives a name such as "PDF/A-2b".
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * The PDF/A standards (ISO 19005) a document can identify itself with.
 */
public final class PdfAStandard extends Enums {
	public static final PdfAStandard PDF_A_1a_2005 = new PdfAStandard(1, "PDF/A-1a:2005");
	public static final PdfAStandard PDF_A_1b_2005 = new PdfAStandard(2, "PDF/A-1b:2005");
	public static final PdfAStandard PDFA2A = new PdfAStandard(3, "PDF/A-2a");
	public static final PdfAStandard PDFA2B = new PdfAStandard(4, "PDF/A-2b");
	public static final PdfAStandard PDFA2U = new PdfAStandard(5, "PDF/A-2u");
	public static final PdfAStandard PDFA3A = new PdfAStandard(6, "PDF/A-3a");
	public static final PdfAStandard PDFA3B = new PdfAStandard(7, "PDF/A-3b");
	public static final PdfAStandard PDFA3U = new PdfAStandard(8, "PDF/A-3u");
	/**
	 * Fixed per constant at class load; getName and toString return it unchanged.
	 */
	private final String name;

	private PdfAStandard(int value, String name) {
		super(value);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
