/*
 * Base type for resources drawn into a document: subclasses implement draw against a
 * DocumentWriter. The defaults here give sort order -1, one required PDF object and type DEFAULT,
 * and mark the resource as neither optional nor skipped. Each instance has a uid and a form output
 * setting that starts as INHERIT. Every resource shares static state: a mode and a counter with
 * setters, a uid sequence, and byte-array name constants that the static block fills in.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.text.ParseException;

import org.xml.sax.SAXException;

/**
 * Base class for PDF resources.
 */
public abstract class Resource {

	protected Resource() {
		// Each resource built this way takes the next value from the static uid sequence in
		// newUid.
		this(newUid());
	}
	
	protected Resource(long uid) {
		this.uid = uid;
	}

	private long uid;

	public void setLevel(int l) {
		// no-op by default
	}

	/** Gets the level set by setLevel: -1 when none is kept. */
	public int getLevel() {
		// Returns -1 whatever setLevel was given, because setLevel does nothing here.
		return -1;
	}

	private FormFieldOutput formOutput = FormFieldOutput.INHERIT;
	protected static final byte[] text_Type;
	protected static final byte[] text_SubType;
	protected static final byte[] text_Filter;
	protected static final byte[] text_FlateDecode;
	protected static final byte[] text_Length;
	protected static final byte[] text_Form;
	protected static final byte[] text_XObject;
	protected static final byte[] text_Image;
	protected static final byte[] text_Font;
	/**
	 * These fields are static, so every Resource instance in the JVM reads and writes the same
	 * values.
	 */
	private static int mode;
	private static int counter;
	private static long lastUid;
	
	public void setFormOutput(FormFieldOutput out) {
		formOutput = out;
	}
	public abstract void draw(DocumentWriter w) throws ParseException, SAXException;
	
	public int getSortOrder() {
		return -1;
	}
	
	public int getRequiredPdfObjects() {
		return 1;
	}
	
	public ResourceType getResourceType() {
		return ResourceType.DEFAULT;
	}

	public long getUid() {
		return uid;
	}
	
	public boolean isOptional() {
		return false;
	}
	
	public boolean isSkipped() {
		return false;
	}
	
	public FormFieldOutput getFormOutput() {
		return formOutput;
	}
	
	public static byte[] getTextType() {
		return text_Type;
	}
	public static byte[] getTextSubType() {
		return text_SubType;
	}
	public static byte[] getTextFont() {
		return text_Font;
	}
	public static byte[] getTextFilter() {
		return text_Filter;
	}
	public static byte[] getTextFlateDecode() {
		return text_FlateDecode;
	}
	public static byte[] getTextLength() {
		return text_Length;
	}
	public static int getMode() {
		return mode;
	}
	public static void setMode(int i) {
		mode = i;
	}
	public static int getCounter() {
		return counter;
	}
	public static void setCounter(int i) {
		counter = i;
	}
	public static int getModeOffset() {
		// The static block sets mode to 9, so the offset stays 0 until setMode(0) is called, after
		// which it becomes 20.
		if (getMode() == 0x00) {
			return 20;
		}
		return 0;
	}
	
	public static long newUid() {
		// Pre-increment past Long.MAX_VALUE wraps to a negative number, which resets to 0, so
		// after the maximum the next uid handed out is 0 and counting starts again.
		if (++lastUid < 0)
			lastUid = 0;
		return lastUid;
	}
	
	static {
		Resource.setMode(9);
		text_Filter = new byte[] {70, 105, 108, 116, 101, 114};
		text_FlateDecode = new byte[] {70, 108, 97, 116, 101, 68, 101, 99, 111, 100, 101};
		text_Length = new byte[] {76, 101, 110, 103, 116, 104};
		text_Type = new byte[] {84, 121, 112, 101};
		text_SubType = new byte[] {83, 117, 98, 116, 121, 112, 101};
		text_Form = new byte[] {70, 111, 114, 109};
		text_XObject = new byte[] {88, 79, 98, 106, 101, 99, 116};
		text_Image = new byte[] {73, 109, 97, 103, 101};
		text_Font = new byte[] {70, 111, 110, 116};
	}

	/** Gets the id the resources of a document are kept by (the uid). */
	public long getId() {
		return getUid();
	}
}
