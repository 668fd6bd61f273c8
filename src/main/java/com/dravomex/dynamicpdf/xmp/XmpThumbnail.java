package com.dravomex.dynamicpdf.xmp;

import java.util.ArrayList;
import java.util.Base64;

/**
 * The thumbnails of xmp:Thumbnails: JPEG images of the document, each with its size.
 */
public class XmpThumbnail {
	private final ArrayList images = new ArrayList();

	XmpThumbnail() {
	}

	/** Adds a JPEG thumbnail of the given size in pixels. */
	public void add(int width, int height, byte[] jpeg) {
		images.add(new Object[] { new Integer(width), new Integer(height), jpeg });
	}

	void draw(XmpWriter writer) {
		writer.draw("   <rdf:Alt>\n");
		for (int i = 0; i < images.size(); i++) {
			Object[] image = (Object[]) images.get(i);
			writer.draw("    <rdf:li rdf:parseType=\"Resource\" xmlns:xmpGImg=\"http://ns.adobe.com/xap/1.0/g/img/\">\n"
					+ "     <xmpGImg:width>" + image[0] + "</xmpGImg:width>\n"
					+ "     <xmpGImg:height>" + image[1] + "</xmpGImg:height>\n"
					+ "     <xmpGImg:format>JPEG</xmpGImg:format>\n"
					+ "     <xmpGImg:image>" + Base64.getEncoder().encodeToString((byte[]) image[2]) + "</xmpGImg:image>\n"
					+ "    </rdf:li>\n");
		}
		writer.draw("   </rdf:Alt>\n");
	}
}
