package com.dravomex.dynamicpdf.forms;

import java.util.EventObject;

/** 
 * Represents the object that is passed through the FormFieldsAdded event.
 */

public class FormEventObject extends EventObject
{
	FormEventObject(Form form)
	{
		super(form);
	}

	/** 
	 * Gets the Form that contains the new FormField(s).
	 */
	public Form getForm()
	{
		return (Form)this.getSource();
	}

}
