package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An object that belongs to a structure element, e.g. an annotation: written as an object reference
 * (/Type /OBJR) to the object and its page.
 */
public class ResourceItem extends OrderedEntry {
	private static final byte[] text_OBJR = { 79, 66, 74, 82 };
	private static final byte[] text_Pg = { 80, 103 };
	private static final byte[] text_Obj = { 79, 98, 106 };

	private final int pageObjectNumber;
	private Resource resource;
	private boolean attached;
	private final int pageIndex;

	public ResourceItem(int order, int pageObjectNumber, Resource resource, int pageIndex) {
		super(order, 0);
		this.pageObjectNumber = pageObjectNumber;
		this.resource = resource;
		this.pageIndex = pageIndex;
	}

	public Resource getResource() {
		return resource;
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public boolean isResource() {
		return true;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/** Tells whether the object was attached to the kid after it was made (an imported kid's object). */
	public boolean isAttached() {
		return attached;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	/** Tells whether the kid stands for the object with the given tag number (its order). */
	public boolean matchesTag(int tagNumber) {
		return getOrder() == tagNumber;
	}

	@Override
	public void write(DocumentWriter writer, int elementPageIndex) {
		writer.writeDictionaryOpen();
		writer.writeName(Resource.getTextType());
		writer.writeName(text_OBJR);
		writer.writeName(text_Pg);
		writer.writeReferenceShallow(pageObjectNumber);
		writer.writeName(text_Obj);
		writer.writeReferenceShallow(writer.getResources().add(resource));
		writer.writeDictionaryClose();
	}
}
