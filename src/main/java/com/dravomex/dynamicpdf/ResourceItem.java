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
	private int pageIndex;

	/** An imported kid: its object is attached when merged, its page index found when written. */
	public ResourceItem(int order, int pageIndex) {
		this(order, -1, null, pageIndex);
	}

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
		if (tree != null && resource != null) {
			resource.setLevel(tree.getContents().size()); // the object's StructParent: the parent tree's next key
		}
	}

	private StructureTreeRoot tree;

	/** Sets the tree an imported kid is read into, whose parent tree then names the object attached to the kid. */
	public void setTree(StructureTreeRoot tree) {
		this.tree = tree;
	}

	/** Tells whether the object was attached to the kid after it was made (an imported kid's object). */
	public boolean isAttached() {
		return attached;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	/** Tells whether the kid stands for the object with the given tag number (its order; an imported kid's: its page's index in its document). */
	public boolean matchesTag(int tagNumber) {
		return getReference() != null ? getReference().getTarget().getPage() != null && getReference().getTarget().getPage().getIndex() == tagNumber : getOrder() == tagNumber;
	}

	/** Tells whether the kid is on the page with the given object number. */
	public boolean matchesPage(int pageNumber) {
		return pageObjectNumber == pageNumber;
	}

	/** Gets the object the kid refers to (an imported kid's: the object attached to it), null for none. */
	public Resource getLinkedItem() {
		return resource;
	}

	/** Sets the index of the page the object is on (an imported kid finds it while written). */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/** A kid is written when it has its object (an imported kid's object is attached when it is merged). */
	@Override
	public boolean isWritable() {
		return resource != null;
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
