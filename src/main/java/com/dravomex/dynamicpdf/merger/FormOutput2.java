package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.forms.FormField;

import java.util.Hashtable;

/**
 * The fields an imported form gave the document being merged, by the object number of the field they were
 * read from (the calculation order of the imported form names its fields by their objects).
 */
public class FormOutput2 {
	private Hashtable fields = new Hashtable();

	/** Records a field taken from an imported form. */
	public void add(FormField field) {
		fields.put(new Integer(field.toPdfFormField().getIndex()), field);
	}

	public FormField getFieldByObjectNumber(int objectNumber) {
		return (FormField) fields.get(new Integer(objectNumber));
	}
}
