/*
 * Draws two pages that show the same PNG and reads the result back with PDFBox. By default each
 * page's image gets its own object, and once OptimizationOptions are set both pages share one
 * object. A second test passes as long as two finalizePage calls on a DeduplicatingResourceList
 * return without an exception.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.OptimizationOptions;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.pageelements.BackgroundImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;

/** An optimised document writes a picture used by several pages once, read back with PDFBox. */
public class OptimizationTest {

	/**
	 * Returns the object number of the first XObject named in the page's resources; the cast holds
	 * only when that entry is an indirect reference.
	 */
	private static long imageObject(PDPage page) {
		COSDictionary xobjects = page.getResources().getCOSObject().getCOSDictionary(COSName.XOBJECT);
		return ((COSObject) xobjects.getItem(xobjects.keySet().iterator().next())).getKey().getNumber();
	}

	@Test
	public void theSamePictureOnTwoPagesIsWrittenOnceWhenOptimised() throws Exception {
		BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(3, 3, 0xff0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		Document document = new Document();
		for (int i = 0; i < 2; i++) {
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
			page.getElements().add(new BackgroundImage(png.toByteArray()));
			document.getPages().add(page);
		}
		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			assertNotEquals(imageObject(pdf.getPage(0)), imageObject(pdf.getPage(1)));
		}
		// The same document is drawn again, so the only change between the two readings is the
		// optimisation setting.
		document.setOptimization(new OptimizationOptions());
		try (PDDocument pdf = Loader.loadPDF(document.draw())) {
			assertEquals(imageObject(pdf.getPage(0)), imageObject(pdf.getPage(1)));
			// A width of 8 shows that the shared object is the 8 by 8 picture itself.
			assertEquals(8, pdf.getPage(1).getResources().getXObject(pdf.getPage(1).getResources().getXObjectNames().iterator().next()).getCOSObject().getInt(COSName.WIDTH));
		}
	}

	@Test
	public void aListMadeWithoutAPageCountFinalizesItsPages() {
		PageResourceList list = new DeduplicatingResourceList(10);
		list.finalizePage();
		list.finalizePage();
	}
}
