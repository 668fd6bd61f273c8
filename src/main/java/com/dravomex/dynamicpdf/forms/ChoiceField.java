package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** 
 * Represents a abstract combobox or listbox used to choose an element from a list of
 * elements and include the list in a form.
 */

public abstract class ChoiceField extends FormField
{
	protected static final byte[] text_Opt = { 79, 112, 116 };
	
	private static byte[] choiceName = { 67, 104 };
	
	protected ChoiceField(String fieldName, int flags)
	{
		super(fieldName, new FormFieldFlags(flags));
	}

	/** 
	 * Gets the default option of the choice field.
	 */
	public abstract String getDefault();

	@Override
	protected void drawDictionary(DocumentWriter writer)
	{
		if ((getParent() == null) || !(getParent() instanceof ChoiceField))
		{
			writer.writeName(fontTypeKey);
			writer.writeName(ChoiceField.choiceName);
		}
		super.drawDictionary(writer);
	}
}
