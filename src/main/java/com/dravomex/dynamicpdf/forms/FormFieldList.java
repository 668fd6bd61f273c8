package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The <b>FormFieldList</b> class represents the acro form fields that a document contains.
 */
public class FormFieldList {
	
	private Hashtable fieldsByName;
	private ArrayList fields;
	private Form form;
	private FormField owner;	
	
	/**
	 * Create a default FormFieldList object with the specified Form and owning FormField.
	 * 
	 * @param form
	 * @param owner
	 */
	protected FormFieldList(Form form, FormField owner) {
		fieldsByName = new Hashtable();
		fields = new ArrayList(); 
		this.form = form;
		this.owner = owner;
	}
	
	/**
	 * Creates a SignatureFieldCollector with this FormFieldList and returns it.
	 * 
	 * @return SignatureFieldCollector
	 **/
	private SignatureFieldCollector getSignatureFields() {
		SignatureFieldCollector sigFields = new SignatureFieldCollector(this);
		return sigFields;
	}
	
	/**
	 * This function writes out any signature fields that are set to retain
	 * 
	 * @param o A DocumentWriter object specifying the document
	 */
	public void writeRetained(DocumentWriter o) {
		
		SignatureFieldCollector sigFields = getSignatureFields();
				    
		for (int i = 0; i < sigFields.size(); i++) {
			SignatureField sigfield = sigFields.getSignatureField(i);
			if (sigfield != null) {
				if (sigfield.getOutput() == FormFieldOutput.RETAIN) {
					o.writeReference(sigfield);
				}
			}
			
		}		
	}
	
	void renameKey(String oldKey, String newKey) {
		fieldsByName.put(newKey, fieldsByName.get(oldKey));
		if (!oldKey.equals(newKey)) {
			fieldsByName.remove(oldKey);
		}
	}
	
	/**
	 * Adds the specified form field to the list and returns its index.
	 * 
	 * @param field
	 * @return int
	 */
	public int add(FormField field) {
				
		if (!field.getName().equals("")) {
			if (fieldsByName.containsKey(field.getName())) {
				for (int i = 2; ; i++) {
					if (!fieldsByName.containsKey(field.getName() + "(" + "" + i + ")")) {
						field.setName(field.getName() + "(" + "" + i + ")");
						break;
					}
				}
			}			
			fieldsByName.put(new String(field.getName()), field);
		}
		
		field.attach(form, owner);
		fields.add(field);
		return fields.indexOf(field);
	}
	
	public boolean hasRetainedOutput(DocumentWriter o) {
				
		SignatureFieldCollector sigFields = getSignatureFields();
        if (sigFields.size() > 0)
        {
        	for (int i=0; i<sigFields.size(); i++)
        	{
        		if (sigFields.getSignatureField(i).getOutput() == FormFieldOutput.RETAIN) {
        			return true;
        		} else if (sigFields.getSignatureField(i).getOutput() == FormFieldOutput.INHERIT) {
        			if (o.getDocument().getAcroForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN) {
        				return true;
        			} else if (o.getDocument().getAcroForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT)
        			{
        				if (o.getDocument().getAcroForm().getOutput() == FormOutput.RETAIN) {
        					return true;
        				}
        			}
        		}       		
        	}       	        
        } 
        return false;
	}
	
	/**
	 * This function writes out the references to any fields that are set to retain
	 * 
	 * @param o A DocumentWriter object specifying the document
	 */
	public void drawKidReferences(DocumentWriter o) {		
		
		if (owner != null) {
			if (!owner.getFlags().equals(FormFieldFlags.NONE) || owner.getOutputKind().equals(FormFieldType.Field2)) {
				fields = owner.adjustList(fields);
			} else {
				fields = ((FormField)fields.get(0)).adjustList(fields);
			}						
		} 
		for(int i = 0; i < fields.size(); i++) {
			FormField curField = (FormField)fields.get(i);					
			if (curField != null) {
				if (curField.getEffectiveOutput() == FormFieldOutput.RETAIN) {
					o.writeReference(curField);
				} else if (curField.getEffectiveOutput() == FormFieldOutput.INHERIT) {
					if (curField instanceof SignatureField) {
						if (o.getDocument().getAcroForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN)
	        			{
	        				o.writeReference(curField);
	        			} else if (o.getDocument().getAcroForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT)
	        			{
	        				if (o.getDocument().getAcroForm().getOutput() == FormOutput.RETAIN) {
	        					o.writeReference(curField);
	        				}
	        			}
					} else if (o.getDocument().getAcroForm().getOutput() == FormOutput.RETAIN) {						
						o.writeReference(curField);
					}
				} 
			}
		}
		
	}
	
	/**
	 * Returns a fieldobject using the specified index.
	 * 
	 * @param index
	 * @return FormField
	 */
	public FormField getFormField(int index) {
		return (FormField)fields.get(index);
	}
	
	/**
	 * Returns the specified objects by name.
	 * 
	 * @param name
	 * @return FormField
	 */
	public FormField getFormField(String name) {		
		int size = name.indexOf('.');
		if(size < 0) {
			return (FormField)fieldsByName.get(name);
		} else {		
			FormField parent = (FormField)fieldsByName.get(name.substring(0, size));
			return parent == null ? null : parent.getChildFields().getFormField(name.substring(size + 1));	
		}		
	}
	
	/**
	 * Returns an iterator over all of the form fields.
	 * 
	 * @return Iterator
	 */
	public Iterator getIterator() {
		return fields.iterator();
	}
	
	/**
	 * Returns the parent of the current formfield list.
	 * 
	 * @return FormField
	 */
	public FormField getOwner() {
		return owner;
	}
	
	/**
	 * Returns the text fields for the current object.
	 * 
	 * @return TextFieldList
	 */
	public TextFieldList getTextFields() {
		return new TextFieldList(this);
	}
	
	/**
	 * Removes the specified form field.
	 * 
	 * @param field
	 * @return boolean
	 */
	public boolean remove(FormField field) {
		fieldsByName.remove(field.getName());
		return fields.remove(field);
	}
	
	/**
	 * Returns the number of form field objects.
	 * 
	 * @return int
	 */
	public int size() {
		return fields.size();
	}			
}
