package com.dravomex.dynamicpdf.forms;

/**
 * The <b>ListBoxField</b> class represents a list box form field object.
 */
public abstract class ListBoxField extends ChoiceField {
	
	/**
	 * Initializes form field properties using the provided form field name and flags.
	 * 
	 * @param name
	 * @param flags
	 */
	public ListBoxField(String name, int flags) {
		super(name, flags);
	}
	
	/**
	 * Returns the index of the provided selected value.
	 * 
	 * @param selectedValue
	 * @return
	 */
	public abstract int indexOfValue(String selectedValue);
	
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
		return FormFieldType.ListBox2;
	}			  

	/**
	 * Gets an array of items that the user can select from.
	 * 
	 * @return
	 */
	public abstract String[] getValues();

	/**
	 * Sets an array of items that the user can select from.
	 * 
	 * @param values
	 */
	public abstract void setValues(String[] values);

	/**
	 * Gets the texts of the items, in list order.
	 * 
	 * @return
	 */
	public String[] getItemTexts() {
		return getValues();
	}

	/**
	 * Gets the number of items.
	 * 
	 * @return
	 */
	public int getItemCount() {
		return getValues().length;
	}

	/**
	 * Gets the index of the selected item.
	 * 
	 * @return
	 */
	public abstract int getSelectedIndex();
}
