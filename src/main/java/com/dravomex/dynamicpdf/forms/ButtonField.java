package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.pageelements.forms.Behavior;

/** 
 * Represents a abstract button class used to create buttons. This is the individual
 * element that is included in a form.
 */

public abstract class ButtonField extends FormField
{
	private static byte[] emptyName = { 66, 116, 110 };
	protected static final byte[] text_CA = { 67, 65 };
	protected static final byte[] text_AC = { 65, 67 };
	protected static final byte[] text_RC = { 82, 67 };

	private Behavior behavior = null;
	private String value;
	private String caption;

	protected ButtonField(String fieldName, int flags) 
	{
		super(fieldName, new FormFieldFlags(flags));
	}
	
	/** 
	* Sets the behavior of the button.	
	*/
	public void setBehavior(Behavior behavior)
	{
		this.behavior = behavior;
	}
	
	/** 
	* Sets the value of the button.	
	*/
	public void setValue2(String value)
	{
		this.value = value;
	}

	@Override
	protected void drawDictionary(DocumentWriter writer)
	{
		if ((this.getParent() == null) || !(this.getParent() instanceof ButtonField))
		{
			writer.writeName(fontTypeKey);
			writer.writeName(ButtonField.emptyName);
		}
		super.drawDictionary(writer);
	}

	@Override
	FormFieldType getOutputKind()
	{
		return FormFieldType.Button2;
	}

	/** 
	* Gets the value of the button.	
	*/
	public String getValue2()
	{
		return this.value;
	}

	/**
	* Sets the caption of the button (an imported push button's).
	*/
	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	/**
	* Gets the caption of the button: none unless one is set.
	*/
	public String getLabelText()
	{
		return this.caption;
	}

	/**
	* Gets the behavior of the button.
	*/
	public Behavior getBehavior()
	{
		return this.behavior;
	}
}
