package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.ContentArea;
import com.dravomex.dynamicpdf.pageelements.ElementVisitor;
import com.dravomex.dynamicpdf.pageelements.SplitFitter;
import com.dravomex.dynamicpdf.pageelements.StyleContext;

public abstract class PageElement {
	// Element internal ID.
	private String strID;

	// Required license level
	private int requiredLicenseLevel;

	// The unique license key.
	private long LICENSE_KEY;

	// Contains output mode specifier for form field properties.
	private FormFieldOutput formFieldOutput;

	/**
	 * A string that identifies the internal id of the <code>PageElement</code> object
	 *
	 *
	 * @return A string that identifies the internal ID of the <code>PageElement</code> object.
	 */
	public String getStrID() { return strID; }

	/**
	 * A Boolean that identifies if the <code>PageElement</code> object is a break
	 *
	 */
	public boolean isBreak() { return false; }

	/**
	 * A Boolean that identifies the container flag of the <code>PageElement</code> object
	 *
	 * @return A Boolean that identifies the container flag of the <code>PageElement</code> object
	 */
	public boolean isContainer() { return false; }

	/** Tells whether the element can carry a tag in a tagged document. */
	public boolean isTaggable() { return false; }

	/**
	 * Protected constructor. Classes that inherit from <code>PageElement</code> call this constructor.
	 *
	 */
	protected PageElement() {
		strID = null;
		requiredLicenseLevel = 1;
		LICENSE_KEY = 1979032355532309791L;
		formFieldOutput = FormFieldOutput.INHERIT;
	}

	/**
	 * Clears the required runtime license level when the given hash matches the license key.
	 * @param hash a long license hash
	 */
	protected void checkLicense(long hash) {
		if (hash == LICENSE_KEY) {
			requiredLicenseLevel = 0;
		}
	}

	/**
	 * Called with the marked-content id the element is tagged under; does nothing by default.
	 */
	protected void onTagId(long value) { }

	/**
	 * Draws the <code>PageElement</code>
	 * @param writer
	 */
	public abstract void draw(PageWriter writer);

	/**
	 * Returns the byte representation of the <code>PageElement</code>.
	 */
	public byte getKind() { return 0; }

	/**
	 * Gets the required runtime license level
	 * @return One of the license level flags
	 */
	public int getRequiredLicenseLevel() { return requiredLicenseLevel; }

	/**
	 * Gets how the form field properties are output.
	 *
	 * @return the forms output flag
	 */
	public FormFieldOutput getFormFieldOutput() { return formFieldOutput; }

	/**
	 * Adds the given flags to the required runtime license level
	 * @param requiredLicenseLevel the license level flags to add
	 */
	protected void setRequiredLicenseLevel(int requiredLicenseLevel) { this.requiredLicenseLevel |= requiredLicenseLevel; }

	/**
	 * Sets a string that identifies the internal ID of the <code>PageElement</code> object.
	 *
	 */
	public void setStrID(String strID) { this.strID = strID; }

	/**
	 * Sets how the form field properties are output.
	 *
	 *
	 */
	public void setFormFieldOutput(FormFieldOutput formFieldOutput) { this.formFieldOutput = formFieldOutput; }

	/**
	 * Adds the <code>PageElement</code> object to the given content area.
	 *
	 */
	public void addToArea(float offsetX, ContentArea area, ElementVisitor visitor) {
		area.add(this);
	}

	/**
	 * Does nothing by default; subclasses may override.
	 *
	 * @param styles the current style context
	 */
	public void applyStyle(StyleContext styles) { }

	/**
	 * Does nothing by default; subclasses may override.
	 *
	 * @param splitter the splitter context
	 */
	public void fitSplit(SplitFitter splitter) { }
}
