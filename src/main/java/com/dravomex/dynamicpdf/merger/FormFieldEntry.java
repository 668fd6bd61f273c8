/*
 * Wraps an imported PDF form field as a merge entry that also acts as its own resource source. The
 * entry's object is the field's dictionary, and both write and createResource add the field to a
 * form field list through the wrapped PdfFormField.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

public class FormFieldEntry extends MergeEntry implements ResourceSource {

	private PdfFormField formField;

	FormFieldEntry(PdfFormField field) {
		super(field.getFieldDictionary());
		formField = field;
	}

	@Override
	public void write(DocumentWriter writer) {
		// Adds the field to the output document's own form field list with start index 0, then
		// writes a reference to the field that comes back.
		writer.writeReference(formField.addFormField(writer.getDocument().getForm().getFields(), writer.getDocument(), 0));
	}

	@Override
	ResourceSource getSource() {
		return this;
	}

	@Override
	public Resource createResource(Document document, FormFieldList list, boolean isHierarchy, boolean isShared,
			int startIndex, boolean isStrict) {
		FormField field = formField.addFormField(list, document, startIndex);
		formField.setAttached(isHierarchy);
		// The field stays included only in strict mode and only when its PDF form field has a
		// field index.
		if (!isStrict || !field.toPdfFormField().hasFieldIndex()) {
			field.setIncluded(false);
		}
		// Only hierarchy requests get the new field back; otherwise it is still added to the list,
		// but null is returned.
		return isHierarchy ? field : null;
	}

	public PdfFormField getFormField() {
		return formField;
	}

	@Override
	public int getOriginalObjectNumber() {
		return formField.getIndex();
	}

}
