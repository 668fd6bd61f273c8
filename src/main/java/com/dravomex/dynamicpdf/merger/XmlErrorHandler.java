package com.dravomex.dynamicpdf.merger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reports the errors found while an imported XMP packet is parsed: the fatal ones stop the parse, so that the
 * packet is repaired and parsed again; warnings and recoverable errors are let pass.
 */
class XmlErrorHandler implements ErrorHandler {
	public void warning(SAXParseException exception) {
	}

	public void error(SAXParseException exception) {
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
