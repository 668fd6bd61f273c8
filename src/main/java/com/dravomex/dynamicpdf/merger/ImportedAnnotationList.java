package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.forms.FormOutput;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

import java.util.ArrayList;

/**
 * The annotations of an existing page (the items of its /Annots), written into or, for flattened form fields,
 * drawn onto the page that imports it.
 */
public class ImportedAnnotationList extends ArrayList {
	private static final int SUBTYPE = NameObject.hashName("Subtype");
	private static final int AP = NameObject.hashName("AP");
	private static final int N = NameObject.hashName("N");
	private static final int RECT = NameObject.hashName("Rect");

	/** Tells whether an annotation, or a field of an imported form (by its dictionary), is on the page. */
	@Override
	public boolean contains(Object o) {
		Object dictionary = o instanceof PdfFormField ? ((PdfFormField) o).getFieldDictionary() : o;
		for (int i = 0; i < size(); i++) {
			if (((PdfObject) get(i)).resolve(null) == dictionary) {
				return true;
			}
		}
		return false;
	}

	private static boolean isWidget(DictionaryObject annotation) {
		PdfObject subtype = PdfDocument.getEntry(annotation, SUBTYPE);
		return subtype instanceof NameObject && "Widget".equals(((NameObject) subtype).getValue());
	}

	private boolean isOutput(int i, boolean formFields, boolean annotations, FormOutput output) {
		PdfObject annotation = ((PdfObject) get(i)).resolve(null);
		if (!(annotation instanceof DictionaryObject)) {
			return false;
		}
		if (isWidget((DictionaryObject) annotation)) {
			return formFields && (output == null || output == FormOutput.RETAIN);
		}
		return annotations;
	}

	/** Tells whether a page importing the page writes or draws any of the annotations. */
	public boolean hasOutput(boolean formFields, boolean annotations) {
		for (int i = 0; i < size(); i++) {
			if (isOutput(i, formFields, annotations, null)) {
				return true;
			}
		}
		return false;
	}

	/** Writes the annotations kept as annotations into the /Annots array of the page that imports the page. */
	public void write(DocumentWriter writer, String prefix, boolean formFields, boolean annotations, int pageNumber,
			boolean logicalStructure) {
		FormOutput output = writer.getDocument().getForm().getOutput();
		for (int i = 0; i < size(); i++) {
			if (isOutput(i, formFields, annotations, output)) {
				((PdfObject) get(i)).draw(writer);
			}
		}
	}

	/** Draws the normal appearance of the form fields onto the page when the document's form is flattened. */
	public void draw(PageWriter writer, String prefix, boolean formFields, boolean annotations, int pageNumber,
			boolean logicalStructure) {
		if (!formFields || writer.getDocument().getForm().getOutput() != FormOutput.FLATTEN) {
			return;
		}
		for (int i = 0; i < size(); i++) {
			PdfObject annotation = ((PdfObject) get(i)).resolve(null);
			if (annotation instanceof DictionaryObject && isWidget((DictionaryObject) annotation)) {
				PdfObject ap = PdfDocument.getEntry((DictionaryObject) annotation, AP);
				ContentNode normal = null;
				for (ContentNode n = ap instanceof DictionaryObject ? ((DictionaryObject) ap).getFirstEntry() : null; n != null; n = n.getParent()) {
					normal = n.getHeader().getHash() == N ? n : normal;
				}
				PdfObject rect = PdfDocument.getEntry((DictionaryObject) annotation, RECT);
				if (normal != null && normal.getContent() instanceof ReferenceObject && rect instanceof PdfArray) {
					writer.write_q_();
					writer.write_cm(1, 0, 0, 1, ((NumberObject) ((PdfArray) rect).getItem(0).resolve(null)).getFloatValue(),
							((NumberObject) ((PdfArray) rect).getItem(1).resolve(null)).getFloatValue());
					writer.write_Do(((ReferenceObject) normal.getContent()).getObject().getResource());
					writer.write_Q();
				}
			}
		}
	}
}
