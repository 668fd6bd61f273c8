/*
 * Merge entry that refers to an existing resource, the Bead given at construction. It has no
 * PdfObject, and write, writeShallow and getResource all use that one resource.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class SharedResourceEntry extends MergeEntry {
	
	private Resource resource = null;
	
	SharedResourceEntry(ObjectResolver resolver, Bead resource) {
		super(null);
		this.resource = resource;
	}
	
	@Override
	 public void write(DocumentWriter writer) {
	  writer.writeReference(resource);
	 }
	 
	@Override
	 void writeShallow(DocumentWriter writer) {
	  writer.writeReferenceShallow(resource);
	 }


	@Override
	Resource getResource() {
		return resource;
	}
}
