package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.pageelements.forms.Symbol;

/**
 * The <b>RadioButtonField</b> class represents a circular radio button form field object.
 */
public class RadioButtonField extends ButtonField {
	
	/**
	 * Initializes form field properties using the provided form field name and flags.
	 * 
	 * @param name
	 * @param flags
	 */
	public RadioButtonField(String name, int flags) {
		super(name, flags);
	}

	/**
	 * Indicates that all form fields of this type have a value property.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean hasValue() {
		return true;
	}

	@Override
	FormFieldType getOutputKind() {
		return FormFieldType.RadioButton2;
	}		  
	
	/**
	 * Gets the Symbol to be used as the radio button tickmark.
	 * 
	 * @return Symbol
	 */
	public Symbol getSymbol() {
		return Symbol.CIRCLE;
	}
}
