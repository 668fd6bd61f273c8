package com.dravomex.dynamicpdf.forms;

import java.util.ArrayList;

/**
 * The <b>SignatureFieldCollector</b> class represents a collection of signature form field objects from a form 
 * file.
 */
class SignatureFieldCollector {

	private ArrayList signatureFields;
	
	/**
	 * Creates a default SignatureFieldCollector object.
	 * 
	 * @param formFieldList
	 */
	SignatureFieldCollector(FormFieldList formFieldList) {
		// Initializing Variables
		signatureFields = new ArrayList();
				
		collectSignatureFields(formFieldList);

	}
	
	/**
	 * This function adds all of the signature fields in a formFieldList, including children.
	 * 
	 * @param formFieldList A FormFieldList object representing a list of form fields.
	 */
	private void collectSignatureFields(FormFieldList formFieldList) {
		
		for (int i = 0; i < formFieldList.size(); i++) {
			// If Current field is a signature type
			if (formFieldList.getFormField(i) instanceof SignatureField) {
				signatureFields.add(formFieldList.getFormField(i));
			}
			
			// If the field has children check them recursively
			if(formFieldList.getFormField(i).hasChildFields())	{
				collectSignatureFields(formFieldList.getFormField(i).getChildFields());
			}			
		}
	}
	
	/**
	 * Returns the size of the ArrayList.
	 * 
	 * @return int
	 */
	int size() {
		return signatureFields.size();
	}
	/**
	 * Returns the signature field for the specified index if it exists,
	 *  else it returns null
	 *  
	 * @param index An int specifying the element in the signatureFields ArrayList you wish to examine.
	 */
	SignatureField getSignatureField(int index) {
		if (index >= this.size()) { 
			return null;
		} else {
			return (SignatureField)signatureFields.get(index);
		}
	}
}
