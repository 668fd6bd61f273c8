package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.pageelements.forms.Symbol;

/** 
 * Represents a checkbox element that is included in a form.
 */

public abstract class CheckBoxField extends ButtonField
{
	/** 
	 * Initializes a new instance of the CheckBoxField class with the field name and
	 * the flags to apply to the field.
	 */
	public CheckBoxField(String fieldName, int flags) 
	{
		super(fieldName, flags);
	}

	@Override
	public boolean hasValue()
	{
		return true;
	}

	@Override
	FormFieldType getOutputKind()
	{
		return FormFieldType.CheckBox2;
	}

	/**
	* Gets an instance of the checkbox symbol.
	*/
	public abstract Symbol getSymbol();
}
