package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormFieldList;

/**
 * What a merge entry takes a resource from: an imported stream or a form field.
 */
interface ResourceSource {
	/** Makes the resource that the document being merged writes for the imported object. */
	Resource createResource(Document document, FormFieldList list, boolean isHierarchy, boolean isShared, int startIndex,
			boolean isStrict);

	/** Gets the number of the object in the document it was imported from. */
	int getOriginalObjectNumber();
}
