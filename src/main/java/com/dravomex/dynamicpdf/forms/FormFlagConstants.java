package com.dravomex.dynamicpdf.forms;

/**
 * The <b>FormFlagConstants</b> class represents the common flags for all form field objects.
 */
public class FormFlagConstants {	
	
	/**
	 * Indicates that this field does not have any options.
	 */
	public final static int NONE = 0;
	/**
	 * If this flag is set, the field should be treated as a read-only field.
	 */
	public final static int READONLY = 1;
	/**
	 * If this flag is set, the field cannot be left blank.
	 */
	public final static int REQUIRED = 1 << 1;
	/**
	 * If this flag is set, the field should not be exported.
	 */
	public final static int NOEXPORT = 1 << 2;
	/**
	 * If this flag is set, a new radio button must be pushed in order to have a tick 
	 * appear in the radio button.
	 */
	public final static int NOTOGGLETOOFF = 1 << 14;
	/**
	 * If this flag is set, the text field value will be hidden with asterisk characters.
	 */
	public final static int PASSWORD = 1 << 13;
	/**
	 * If this flag is set, the text field may contain multiple lines of text.
	 */
	public final static int MULTILINE = 1 << 12;
	/**
	 * If this flag is set, the button control should have a pushbutton effect.
	 * 
	 * Note: Pushbuttons are directly clicked and are not represented by a field value.
	 */
	public final static int PUSHBUTTON = 1 << 16;
	/**
	 * If this flag is set, the button control should have a radio button effect.
	 */
	public final static int RADIO = 1 << 15;
	/**
	 * If this flag is set, choice fields will be a combobox control.
	 */
	public final static int COMBO = 1 << 17;
	/**
	 * If this flag is set, choice fields will be an editbox control.
	 */
	public final static int EDIT = 1 << 18;
	/**
	 * If this flag is set, the items of choice fields should be sorted.
	 */
	public final static int SORT = 1 << 19;
	/**
	 * If this flag is set, the text field should have a comb of cells and they will be the 
	 * same size (maxlength) as the maxlength value.
	 */
	public final static int COMB = 1 << 24;
	/**
	 * If this flag is set, the text field should be treated like a file select control.
	 */
	public final static int FILESELECT = 1 << 20;
	/**
	 * If this flag is set, the choice field will be a multi-select listbox.
	 */
	public final static int MULTISELECT = 1 << 21;
	/**
	 * If this flag is set, the text field should not spell check.
	 */
	public final static int DONOTSPELLCHECK = 1 << 22;
	/**
	 * If this flag is set, the text field should not scroll.
	 */
	public final static int DONOTSCROLL = 1 << 23;
	/**
	 * If this flag is set, the choice field should signal a commit on a selection change rather than an deselect/select.
	 */
	public final static int COMMITONSELCHANGE = 1 << 26;
	/**
	 * If this flag is set, radio buttons act in unison, or text fields contain rich text.
	 */
	public final static int RADIOSINUNISONORRICHTEXT = 1 << 25;	
		
}
