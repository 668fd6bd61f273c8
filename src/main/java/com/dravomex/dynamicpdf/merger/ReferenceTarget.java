package com.dravomex.dynamicpdf.merger;

/**
 * The object a reference of an imported document points to, and the page whose dictionary it is (if any).
 */
public class ReferenceTarget {
	private final PdfObject object;
	private final PdfPage page;

	ReferenceTarget(PdfDocument document, int objectNumber) {
		PdfObject value = document.getObject(objectNumber);
		this.object = value.getObjectType() == ObjectType.NULLOBJECT ? null : value;
		PdfPage found = null;
		for (int i = 0; object != null && found == null && i < document.getPages().size(); i++) {
			if (document.getPages().getPdfPage(i).getDictionary() == object) {
				found = document.getPages().getPdfPage(i);
			}
		}
		this.page = found;
	}

	/** Gets the object, null when the document has none under the number. */
	public PdfObject getObject() {
		return object;
	}

	/** Gets the page whose dictionary the object is, null when it is no page. */
	public PdfPage getPage() {
		return page;
	}
}
