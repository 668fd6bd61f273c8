package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.PageList;

import java.util.Date;

/**
 * Writes the XMP packet of a document: the schemas' descriptions inside x:xmpmeta and rdf:RDF, with the
 * document's information (author, keywords, creator, producer, pages) for the schemas that take it over.
 */
public class XmpWriter {
	private static final String header = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n"
			+ "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n";
	private static final String trailer = " </rdf:RDF>\n</x:xmpmeta>\n<?xpacket end=\"w\"?>";
	private final StringBuffer buffer = new StringBuffer(header);
	private final Document document;
	private final Date date = new Date();

	XmpWriter(Document document) {
		this.document = document;
	}

	/** Appends text to the packet. */
	public void draw(String text) {
		buffer.append(text);
	}

	/** Opens the description of a schema: its namespace URI and prefix, the separator before the namespace. */
	public void beginDescription(String namespace, String prefix, String separator) {
		draw("<rdf:Description rdf:about=\"\"" + separator + "xmlns:" + prefix + "=\"" + namespace + "\">\n");
	}

	/** Opens the description of a structured value inside a property. */
	public void beginDescription(String namespace, String prefix) {
		draw("   <rdf:Description xmlns:" + prefix + "=\"" + namespace + "\">\n");
	}

	public void endDescription() {
		draw("</rdf:Description>\n");
	}

	public String getAuthor() {
		return document.getAuthor();
	}

	public String getKeywords() {
		return document.getKeywords();
	}

	/** Gets the creator; empty when the document names none. */
	public String getCreator() {
		return document.getCreator() == null ? "" : document.getCreator();
	}

	/** Gets the producer; empty when the document names none. */
	public String getProducer() {
		return document.getProducer() == null ? "" : document.getProducer();
	}

	/** Gets the version in the header the document's writer writes. */
	public String getPdfVersion() {
		return "1.4";
	}

	public Date getDate() {
		return date;
	}

	public int getTotalPages() {
		return document.getPages().size();
	}

	/** Gets the size of the largest page, in points. */
	public PageDimensions getPageData() {
		PageList pages = document.getPages();
		PageDimensions dimensions = new PageDimensions();
		for (int i = 0; i < pages.size(); i++) {
			dimensions.setWidth(Math.max(dimensions.getWidth(), pages.getPage(i).getDimensions().getWidth()));
			dimensions.setHeight(Math.max(dimensions.getHeight(), pages.getPage(i).getDimensions().getHeight()));
		}
		dimensions.setUnit("point");
		return dimensions;
	}

	/** Gets the packet written so far, closed. */
	byte[] getBytes() {
		try {
			return (buffer.toString() + trailer).getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
