package com.dravomex.dynamicpdf.forms;

import java.util.EventListener;

/**
 * The <b>FormFieldsAddedEventListener</b> class performs the specified action whenever the 'fieldsAdded' event
 * occurs.
 */
public interface FormFieldsAddedEventListener extends EventListener {
	
	/**
	 * Invoked when the <b>fieldsAdded</b> event occurs.
	 * 
	 * @param e
	 */
	public abstract void actionPerformed(FormEventObject e);
}
