package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * The PDF/A standards (part and conformance level) a document can be written to.
 */
public class PdfAStandard extends Enums {
	public static final PdfAStandard PDF_A_1a_2005 = new PdfAStandard(0);
	public static final PdfAStandard PDF_A_1b_2005 = new PdfAStandard(1);
	public static final PdfAStandard PDFA2A = new PdfAStandard(2);
	public static final PdfAStandard PDFA2B = new PdfAStandard(3);
	public static final PdfAStandard PDFA2U = new PdfAStandard(4);
	public static final PdfAStandard PDFA3A = new PdfAStandard(5);
	public static final PdfAStandard PDFA3B = new PdfAStandard(6);
	public static final PdfAStandard PDFA3U = new PdfAStandard(7);

	private PdfAStandard(int value) {
		super(value);
	}
}
