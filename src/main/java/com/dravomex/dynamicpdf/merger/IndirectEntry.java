/*
 * Merge entry for an indirect PDF object that creates one Resource lazily and caches it, so write,
 * writeShallow and getResource share the same instance once it exists. write and writeShallow
 * create a plain ObjectResource, while getResource may choose a DictionaryResource, so whichever
 * runs first fixes the resource type.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

class IndirectEntry extends MergeEntry {

	private Resource resource = null;

	IndirectEntry(PdfObject source) {
		super(source);
	}

	/**
	 * Walks the dictionary entries through getParent until one has the matching name hash, and
	 * picks DictionaryResource only when that entry's name value has the second hash; a
	 * non-dictionary object or no match gives ObjectResource.
	 */
	private ObjectResource buildResource() {
		ObjectResource objectResource = null;
		int[] flagArray = PdfObject.getFlagArray();
		if (super.getObject() instanceof DictionaryObject) {
			DictionaryObject dict = (DictionaryObject) super.getObject();
			ContentNode entry = dict.getFirstEntry();
			do {
				if (entry == null)
					break;
				if (entry.getHeader().getNameHash() == 5479461) {
					if (((NameObject) entry.getContent()).getHash() != 1768372)
						objectResource = new ObjectResource(super.getObject());
					else
						objectResource = new DictionaryResource(dict);
					break;
				}
				entry = entry.getParent();
			} while (flagArray != null);
		}
		if (objectResource == null)
			objectResource = new ObjectResource(super.getObject());
		return objectResource;
	}

	@Override
	public void write(DocumentWriter writer) {
		if (resource == null)
			resource = new ObjectResource(getObject());
		writer.writeReference(resource);
	}

	@Override
	Resource getResource() {
		if (resource == null)
			resource = buildResource();
		return resource;
	}

	@Override
	void writeShallow(DocumentWriter writer) {
		if (resource == null)
			resource = new ObjectResource(getObject());
		writer.writeReferenceShallow(resource);
	}

}
