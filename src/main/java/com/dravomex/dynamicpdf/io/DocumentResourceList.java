package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.SAXException;

/**
 * The resources of a document (content streams, fonts, ...), each numbered once, in the order they are
 * first used, and written after the pages.
 */
public class DocumentResourceList {
	private ArrayList resources = new ArrayList();
	private Hashtable objectNumbers = new Hashtable();
	private int currentObjectNumber;
	private int pageObjectNumber;

	public DocumentResourceList(int startNumber) {
		this.currentObjectNumber = startNumber;
	}

	/** Adds a resource if it is not in the list yet and returns its object number. */
	public int add(Resource resource) {
		Long uid = new Long(resource.getUid());
		Integer number = (Integer) objectNumbers.get(uid);
		if (number != null) {
			return number.intValue();
		}
		int newObjectNumber = currentObjectNumber;
		resources.add(resource);
		objectNumbers.put(uid, new Integer(newObjectNumber));
		currentObjectNumber += resource.getRequiredPdfObjects();
		return newObjectNumber;
	}

	protected ArrayList getResources() {
		return resources;
	}

	protected Hashtable getObjectNumbers() {
		return objectNumbers;
	}

	public int getCurrentObjectNumber() {
		return currentObjectNumber;
	}

	protected void setCurrentObjectNumber(int currentObjectNumber) {
		this.currentObjectNumber = currentObjectNumber;
	}

	/** The object number of the page being written. */
	public int getPageObjectNumber() {
		return pageObjectNumber;
	}

	public void setPageObjectNumber(int pageObjectNumber) {
		this.pageObjectNumber = pageObjectNumber;
	}

	/** Writes the resources not written yet, in the order of their object numbers. */
	public void draw(DocumentWriter writer) throws ParseException, SAXException {
		for (; drawIndex < resources.size(); drawIndex++) {
			((Resource) resources.get(drawIndex)).draw(writer);
		}
	}

	private int drawIndex;

	/** Ends the adding of the pages' resources: what was kept to tell them apart is dropped. */
	public void complete() {
		clearImageEntries();
	}

	/** Drops what the list keeps to find images added twice (nothing in a plain list). */
	void clearImageEntries() {
	}

	/** Gets the table of the resources' object numbers by their ids: the list's. */
	public DocumentResourceList getItemTable() {
		return this;
	}

	/** Gets the entry of the resource with the given id (its object number), null when it was not added. */
	public Item getItem(long id) {
		Integer number = (Integer) objectNumbers.get(new Long(id));
		return number == null ? null : new Item(number.intValue());
	}

	/** A resource's entry in the list: the object number it is referred to by. */
	public static class Item {
		private final int reference;

		Item(int reference) {
			this.reference = reference;
		}

		public int getReference() {
			return reference;
		}
	}
}
