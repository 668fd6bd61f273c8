package com.dravomex.dynamicpdf.forms;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The <b>TextFieldList</b> class represents a list of form text field objects from a form 
 * file or page object.
 */
public class TextFieldList {
	
	private ArrayList textFields ;
	
	/**
	 * Create a default TextFieldList object and add all of the text fields.
	 * 
	 * @param form
	 */
	TextFieldList(Form form) {
		textFields = new ArrayList();
		collectTextFields(form.getFields());
	}
	
	/**
	 * Create a default TextFieldList object and add all of the text fields.
	 * 
	 * @param formFieldList
	 */
	TextFieldList(FormFieldList formFieldList) {		
		textFields = new ArrayList();
		collectTextFields(formFieldList);
	}
	
	// This function adds all of the text fields in a FormFieldList, including child fields.
	/**
	 * This function adds all of the text fields in a FormFieldList, including child fields.
	 * 
	 * @param formFieldList
	 */
	private void collectTextFields(FormFieldList formFieldList) {
		
		for(int i = 0; i < formFieldList.size(); i++) {
			if(formFieldList.getFormField(i) instanceof TextField) {
				if(!formFieldList.getFormField(i).inheritsName()) {
					textFields.add(formFieldList.getFormField(i));
				}
			}	
			if(formFieldList.getFormField(i).hasChildFields()) {
				collectTextFields(formFieldList.getFormField(i).getChildFields());
			}			
		}
	}
	
/**
 * Returns a an Iterator for the TextFields.
 * 
 * @return Iterator
 */
public Iterator getIterator() {
	return textFields.iterator();
}



/**
 * Returns a specified TextField by number.
 *
 *@param index	The index number of the TextField.
 *
 *@return		TextField, The text field object.
 */
public TextField getTextField(int index) {
	return (TextField)textFields.get(index);
}

/**
 * Returns the amount of TextFields in the TextFieldList.
 * 
 * @return	int, the amount of Textfields in the TextFieldList.
 */
public int size() {
	return textFields.size();
}
}
