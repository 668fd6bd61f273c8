/*
 * Writes the base object's output, then one name key and this entry's text, and then closes the
 * dictionary.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Entry that writes its text under the /V key.
 */
class NamedTextEntry extends PdfObjectBase {
  private String text = "";
  
  NamedTextEntry(String type, String text, String name, boolean referenceFlag) {
  	super(type, name, referenceFlag);
  	this.text = text;
  }
	
	@Override
	void writeTo(DocumentWriter writer) {
		super.writeTo(writer);
		// The key must come before its text, and the close must come last.
		writer.writeName((byte) 86);
		writer.writeText(text);
		writer.writeDictionaryClose();
	}
	
}
