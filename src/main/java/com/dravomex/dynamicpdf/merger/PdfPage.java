package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

import java.util.ArrayList;

/**
 * A page of an existing PDF document.
 */
public class PdfPage {
	private PdfDocument owner;
	private DictionaryObject dictionary;
	private int index;
	private PdfObject resources;
	private PdfObject mediaBox;
	private PdfObject cropBox;
	private PdfObject rotate;

	PdfPage(PdfDocument owner, DictionaryObject dictionary, int index, PdfObject resources, PdfObject mediaBox, PdfObject cropBox,
			PdfObject rotate) {
		this.owner = owner;
		this.dictionary = dictionary;
		this.index = index;
		this.resources = resources;
		this.mediaBox = mediaBox;
		this.cropBox = cropBox;
		this.rotate = rotate;
	}

	/** Gets the document the page belongs to. */
	public PdfDocument getOwner() {
		return owner;
	}

	/** Gets the page dictionary. */
	public DictionaryObject getDictionary() {
		return dictionary;
	}

	/** Gets the index of the page in its document, from 0. */
	public int getIndex() {
		return index;
	}

	/** Gets the page's /Contents entry: a stream reference or an array of them, null when the page is blank. */
	public PdfObject getContents() {
		for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getHash() == 62652438) {
				return n.getContent();
			}
		}
		return null;
	}

	/** Gets the resource dictionary of the page, inherited from the page tree when the page has none. */
	public DictionaryObject getResourceDictionary() {
		return resources instanceof DictionaryObject ? (DictionaryObject) resources : null;
	}

	/** Gets the content of the page. */
	PageContentStream getContentStream() {
		return new PageContentStream(getContents());
	}

	PageBoxes getPageBoxes() {
		return new PageBoxes(mediaBox, cropBox);
	}

	/** Gets the licence level importing the page requires: merger professional, enterprise for encrypted input. */
	int getLicenseLevel() {
		return owner.getEncryption() != null ? 31 : 13;
	}

	/** Gets the number of the page in its document, from 0. */
	public int getPageNumber() {
		return index;
	}

	/** Gets the page's annotations (/Annots); a field of an imported form is found among them by its dictionary. */
	public ImportedAnnotationList getAnnotations() {
		ImportedAnnotationList annotations = new ImportedAnnotationList();
		PdfObject annots = PdfDocument.getEntry(dictionary, 29027271); // Annots
		for (int i = 0; annots instanceof PdfArray && i < ((PdfArray) annots).getCount(); i++) {
			annotations.add(((PdfArray) annots).getItem(i));
		}
		return annotations;
	}

	/** Gets the rotation of the page in degrees. */
	public int getRotate() {
		return rotate instanceof NumberObject ? ((NumberObject) rotate).getValue() : 0;
	}

	/** Gets the width of the page's media box. */
	public float getWidth() {
		return getBox(2) - getBox(0);
	}

	/** Gets the height of the page's media box. */
	public float getHeight() {
		return getBox(3) - getBox(1);
	}

	private float getBox(int i) {
		return ((NumberObject) ((PdfArray) mediaBox).getItem(i).resolve(null)).getFloatValue();
	}

	/** Gets the size of the page, as the dimensions of a page that imports it. */
	PageBoxes getPageSize() {
		return getPageBoxes();
	}

	/** Gets the page's resources, null when it has none. */
	PageResourceDictionary getResources() {
		return getResourceDictionary() == null ? null : new PageResourceDictionary(getResourceDictionary());
	}

	/** Gets the page dictionary, as the object of the page. */
	DictionaryObject getPageObject() {
		return dictionary;
	}

	/** Tells whether the page's content is tagged (it has a key in its document's parent tree). */
	boolean isTagged() {
		return PdfDocument.getEntry(dictionary, NameObject.hashName("StructParents")) != null;
	}

	/** Tells whether the page has a tab order (/Tabs). */
	boolean hasTabOrder() {
		return PdfDocument.getEntry(dictionary, NameObject.hashName("Tabs")) != null;
	}

	int getRequiredLicense() {
		return getLicenseLevel();
	}

	private static final String[] writtenKeys = { "Type", "Parent", "Contents", "Resources", "Annots", "StructParents",
			"MediaBox", "CropBox", "Rotate" };

	/** Hides (or shows again) the entries a page importing this one writes itself, so that drawEntries writes the others. */
	public void hideWrittenEntries(boolean hide) {
		for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			if (java.util.Arrays.asList(writtenKeys).contains(n.getHeader().getValue())) {
				n.setVisible(!hide);
			}
		}
	}

	/** Gets the number of the page in its document, from 0. */
	public int getNumber() {
		return index;
	}
}
