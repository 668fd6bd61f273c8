/*
 * Collects a page's annotation resources in a list created on first add, and writes a reference
 * for each one kept. Non-field annotations are always written; form fields go by their own output
 * setting, and on INHERIT by the document form's settings, with each kept field prepared right
 * after its reference is written.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.forms.FormOutput;
import com.dravomex.dynamicpdf.forms.SignatureField;

import java.util.ArrayList;

public class PageAnnotationList {
	PageAnnotationList()
	{
		
	}
	
	public int getCount()
	{
		// Null until the first add, so null means empty.
		if(annotations==null)
			return 0;
		
		return annotations.size();
	}
	
	public void writeAnnotations(DocumentWriter writer)
	{
		if(annotations!=null && annotations.size() > 0)
		{
			for(int i=0;i<annotations.size();i++)
			{
				Resource annotation = (Resource)annotations.get(i);
				if(annotation instanceof FormField )
				{
					// A field set to neither RETAIN nor INHERIT is dropped.
					if(annotation.getFormOutput() == FormFieldOutput.RETAIN)
					{
						writer.writeReference(annotation);
						((FormField)annotation).prepare(writer);
					}
					else if(annotation.getFormOutput() == FormFieldOutput.INHERIT)
					{
						// Signature fields check the form's signature output first; INHERIT there
						// falls back to the form output, otherwise they are skipped.
						if(annotation instanceof SignatureField )
						{
							if(writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN)
							{
								writer.writeReference(annotation);
								((FormField)annotation).prepare(writer);
								continue;
							}
							else if(writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT && writer.getDocument().getForm().getOutput() == FormOutput.RETAIN)
							{
								writer.writeReference(annotation);
								((FormField)annotation).prepare(writer);
								continue;
							}
							continue;
						}
						// Other inheriting fields are kept only when the form output is RETAIN.
						if(writer.getDocument().getForm().getOutput() == FormOutput.RETAIN)
						{
							writer.writeReference(annotation);
							((FormField)annotation).prepare(writer);
						}
					}
				}
				else
				{
					writer.writeReference(annotation);
				}
			}
		}
	}
	
	public void add(Resource annotation)
	{
		if(annotations==null)
			annotations = new ArrayList();
		annotations.add(annotation);
	}
	
	private ArrayList annotations = null;

	/** Writes the references of the annotations into an /Annots array. */
	public void write(DocumentWriter writer)
	{
		writeAnnotations(writer);
	}
}
