/*
 * Collects jobs as name, id and url triples in insertion order. draw writes them as one rdf:Bag
 * with an rdf:li resource per job and escapes each value as XML; with no jobs it writes an empty
 * Bag.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.ArrayList;

/**
 * The jobs of xmpBJ:JobRef: each a name, an identifier and a URL.
 */
public class XmpJob {
	private final ArrayList jobs = new ArrayList();

	XmpJob() {
	}

	/** Adds a job. */
	public void add(String name, String id, String url) {
		// Stored as a three-element array, so draw reads index 0 as the name, 1 as the id and 2 as
		// the url.
		jobs.add(new String[] { name, id, url });
	}

	void draw(XmpWriter writer) {
		writer.draw("   <rdf:Bag>\n");
		for (int i = 0; i < jobs.size(); i++) {
			String[] job = (String[]) jobs.get(i);
			writer.draw("    <rdf:li rdf:parseType=\"Resource\" xmlns:stJob=\"http://ns.adobe.com/xap/1.0/sType/Job#\">\n"
					+ "     <stJob:name>" + XmlEscaper.escapeXml(job[0]) + "</stJob:name>\n"
					+ "     <stJob:id>" + XmlEscaper.escapeXml(job[1]) + "</stJob:id>\n"
					+ "     <stJob:url>" + XmlEscaper.escapeXml(job[2]) + "</stJob:url>\n"
					+ "    </rdf:li>\n");
		}
		writer.draw("   </rdf:Bag>\n");
	}
}
