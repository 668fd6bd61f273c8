package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The <b>SignatureField</b> class represents a signature form field that can be placed within a document.
 */
public abstract class SignatureField extends FormField {
	
	private static byte[] signatureTypeName = new byte[]{ 83, 105, 103 };
	
	/**
	 * Initializes form field properties using the provided form field name and flags.
	 * 
	 * @param name
	 * @param flags
	 */
	protected SignatureField(String name, int flags) {		
		super(name,new FormFieldFlags(flags));		
	}

	@Override
	protected void drawDictionary(DocumentWriter o) {		
		if(getParent() == null || !(getParent() instanceof SignatureField))	{
			o.writeName(fontTypeKey);
			o.writeName(signatureTypeName);
		}
		super.drawDictionary(o);
	}
	
	@Override
	FormFieldType getOutputKind() {
		return FormFieldType.Signature2;
	}		
}
