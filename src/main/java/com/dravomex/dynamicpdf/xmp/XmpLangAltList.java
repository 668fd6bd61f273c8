package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.ArrayList;

/**
 * A language alternative: the same text in several languages (rdf:Alt of rdf:li with xml:lang).
 */
public class XmpLangAltList {
	private final ArrayList languages = new ArrayList();
	private final ArrayList texts = new ArrayList();

	XmpLangAltList() {
	}

	/**
	 * Adds the text in a language; "x-default" names the default.
	 */
	public void addLang(String language, String text) {
		languages.add(language);
		texts.add(text);
	}

	void draw(XmpWriter writer) {
		writer.draw("   <rdf:Alt>\n");
		for (int i = 0; i < texts.size(); i++) {
			writer.draw("    <rdf:li xml:lang=\"" + XmlEscaper.escapeXml((String) languages.get(i)) + "\">"
					+ XmlEscaper.escapeXml((String) texts.get(i)) + "</rdf:li>\n");
		}
		writer.draw("   </rdf:Alt>\n");
	}
}
