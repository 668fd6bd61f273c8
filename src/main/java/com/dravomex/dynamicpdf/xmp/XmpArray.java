package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.ArrayList;

/**
 * An XMP array of text values: ordered (rdf:Seq), unordered (rdf:Bag) or alternative (rdf:Alt).
 */
public class XmpArray {
	private static final String[] containers = { "rdf:Seq", "rdf:Bag", "rdf:Alt" };
	private final XmpFlavor flavor;
	private final ArrayList items = new ArrayList();

	XmpArray(XmpFlavor flavor) {
		this.flavor = flavor;
	}

	/** Adds a value to the array. */
	public void add(String value) {
		items.add(value);
	}

	void draw(XmpWriter writer) {
		String container = containers[flavor.getValue()];
		writer.draw("   <" + container + ">\n");
		for (int i = 0; i < items.size(); i++) {
			writer.draw("    <rdf:li>" + XmlEscaper.escapeXml((String) items.get(i)) + "</rdf:li>\n");
		}
		writer.draw("   </" + container + ">\n");
	}
}
