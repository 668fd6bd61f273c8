package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The <b>FormFontResource</b> class represents the font resource for form field objects.
 */
public class FormFontResource extends Resource {
	
	private ArrayList fonts;
	
	/**
	 * Create a default FormFontResource object.
	 */
	FormFontResource() {
		fonts =  new ArrayList(3);
	}	
	
	/**
	 * Adds the specified font to be used with form fields.
	 * 
	 * @param font
	 */
	public void addFont(Font font) {
		if (!fonts.contains(font)) {
			fonts.add(font);	
		}
	}
	
	/**
	 * Accepts a Font object and returns the stored Font with the same name, or null if there is none.
	 * 
	 * @param font
	 * @return Font
	 */
	public Font findFont(Font font) {
		int i = 0;
		for(; i < fonts.size(); i++) {
			if(((Font)fonts.get(i)).getFormFontName().equals(font.getFormFontName())) {
				return (Font)fonts.get(i);
			}			
		}
		return null;
	}
	
	/**
	 * Writes the Font information to the document that the FormFontResource object is associated with.
	 * 
	 * @param o
	 */
	public void add(Font font) {
		// one font to a name in the resources: the first added (an OpenType font's form font) stays
		if (findFont(font) == null) {
			addFont(font);
		}
	}
	
	public Font find(Font font) {
		return findFont(font);
	}
	
	@Override
	public void draw(DocumentWriter o) {
		o.writeBeginObject();
		o.writeDictionaryOpen();
		o.writeName(text_Font);
		o.writeDictionaryOpen();
		for(int i = 0; i < fonts.size(); i++) {
			o.writeName(((Font)fonts.get(i)).getFormFontName());
			o.writeReference(o.getResources().add((Font)fonts.get(i)));
		}
		o.writeDictionaryClose();
		o.writeDictionaryClose();
		o.writeEndObject();
	}
}
