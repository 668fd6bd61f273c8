package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The <b>TextField</b> class represents a text entry form field object which a user can type text into.
 */
public abstract class TextField extends FormField {
	
	private static byte[] textTypeName = new byte[]{ 'T', 'x' }; 
	   	
	private FormFieldAlign align;
	
	/**
	 * Initializes form field properties using the provided form field name and flags.
	 * 
	 * @param name
	 * @param flags
	 */
	protected TextField(String name, FormFieldAlign align, int flags) {		
		super(name, new FormFieldFlags(flags));		
		this.align = align;
	}	
	
	/**
	 * Sets the text alignment for the form field.
	 * 
	 * @param align
	 */
	public void setAlign(FormFieldAlign align) {
		this.align = align;
	}
	
	@Override
	protected void drawDictionary(DocumentWriter o) {		
		if(getParent() == null || !(getParent() instanceof TextField)) {
			o.writeName(fontTypeKey);
			o.writeName(textTypeName);
		}
		
		super.drawDictionary(o);
		if(o.getDocument().getAcroForm().getDefaultAlign().getValue() != align.getValue()) {
			o.writeName((byte)'Q');
			o.writeNumber(align.getValue());
		}
	}		
	
	/**
	 * Gets the alignment type.
	 * 
	 * @return
	 */
	public Align getAlign(){
		Align val = Align.LEFT ;
		switch(align.getValue())
		{
			case 1 :
				val = Align.CENTER ;
				break ;
			case 2 :
				val = Align.RIGHT ;
				break ;
		}
		return val ;
	}

	/**
	 * Return the maximum number of characters allowed.
	 * 
	 * @return
	 */
	public abstract int getMaximumLength();

	/**
	 * Indicates that all form fields of this type have a value property.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean hasValue() {
		return true;
	}

	/**
	 * Returns the output kind for the current object.
	 * 
	 * @return FormFieldType
	 */
	@Override
	FormFieldType getOutputKind() {
		return FormFieldType.Text2;
	}		  
	
	/**
	 * Gets the character limit.
	 * 
	 * @return
	 */
	public abstract int getCharacterLimit();

	/**
	 * Gets the text in the TextField.
	 * 
	 * @return
	 */
	public abstract String getText();

	/**
	 * Gets the form field alignment.
	 * 
	 * @return
	 */
	public FormFieldAlign getFormFieldAlign(){
		return align ;
	}
}
