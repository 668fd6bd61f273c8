package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;
import com.dravomex.dynamicpdf.merger.forms.PdfFormFieldList;

/**
 * A page of a PDF document appended to a MergeDocument: the page as it is, with the parts the merge options take
 * (annotations, form fields, logical structure, other entries). The form fields whose widgets are on the page go
 * into the MergeDocument's form as the page is appended, so they can be filled before the document is drawn.
 */
public class AppendedPage extends ImportedPage {
	private MergeWriter mergeWriter;

	AppendedPage(PdfPage page, MergeWriter mergeWriter) {
		super(page);
		this.mergeWriter = mergeWriter;
		setImportAnnotations(mergeWriter.includePageAnnotations());
		setImportFormFields(mergeWriter.includeFormFields());
		setImportAllOtherData(mergeWriter.includeAllOtherData());
		setLogicalStructure(mergeWriter.includeLogicalStructure());
		if (mergeWriter.includeFormFields() && page.getOwner().getForm() != null) {
			addFields(page.getOwner().getForm().getFields());
		}
	}

	// the fields with a widget on the page; the widget is then written as the document's field
	private void addFields(PdfFormFieldList fields) {
		for (int i = 0; fields != null && i < fields.size(); i++) {
			PdfFormField field = fields.getPdfFormField(i);
			if (field.isWidget() && getPdfPage().getAnnotations().contains(field)) {
				Resource resource = new FormFieldEntry(field).createResource(mergeWriter.getTarget(), mergeWriter.getFormFields(), true,
						false, 0, true);
				if (mergeWriter.getFormOutput() != null) {
					mergeWriter.getFormOutput().add((FormField) resource);
				}
				getPdfPage().getOwner().getXrefTable().getIndirectObject(field.getIndex()).setEntry(new WidgetEntry(field, resource));
			} else if (field.hasChildFields()) {
				addFields(field.getChildFields());
			}
		}
	}

	/** A widget of an appended page: references to it are written as references to the field it became. */
	private static class WidgetEntry extends MergeEntry {
		private Resource field;

		WidgetEntry(PdfFormField source, Resource field) {
			super(source.getFieldDictionary());
			this.field = field;
		}

		@Override
		public void write(DocumentWriter writer) {
			writer.writeReference(field);
		}

		@Override
		void writeShallow(DocumentWriter writer) {
			writer.writeReference(field);
		}
	}
}
