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

	/** Writes the resources, in the order of their object numbers. */
	public void draw(DocumentWriter writer) throws ParseException, SAXException {
		for (int i = 0; i < resources.size(); i++) {
			((Resource) resources.get(i)).draw(writer);
		}
	}
}
