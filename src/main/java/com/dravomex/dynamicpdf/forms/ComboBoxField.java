package com.dravomex.dynamicpdf.forms;

/** 
 * Represents a combobox, or a combination of a text field and a dropdown list.
 */

public abstract class ComboBoxField extends ChoiceField
{
	/** 
	* Initializes a new instance of the ComboBoxField
	* class by passing to the parameters the name of the field and
	* the flags to apply to the field.
	*/
	public ComboBoxField(String fieldName, int flags)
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
		return FormFieldType.ComboBox2;
	}

	/** 
	 * Gets the options of the combobox field.
	 */
	public abstract String[] getOptions();
}
