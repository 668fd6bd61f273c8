package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Outline;

/**
 * What is taken from a PDF document merged or appended into a MergeDocument: its pages always, and beside them
 * the parts each option names.
 */
public class MergeOptions {
	private boolean formFields;
	private boolean formsXfaData;
	private boolean pageAnnotations;
	private boolean outlines;
	private boolean logicalStructure;
	private boolean optionalContentInfo;
	private boolean documentInfo;
	private boolean documentProperties;
	private boolean documentJavaScript;
	private boolean embeddedFiles;
	private boolean openAction;
	private boolean pageLabelsAndSections;
	private boolean xmpMetadata;
	private boolean outputIntent;
	private boolean allOtherData;
	private Outline rootOutline;
	private String rootFormField;

	/**
	 * Creates merge options.
	 *
	 * @param all true to take every part of the document, false to take its pages only
	 */
	public MergeOptions(boolean all) {
		formFields = formsXfaData = pageAnnotations = outlines = logicalStructure = optionalContentInfo = all;
		documentInfo = documentProperties = documentJavaScript = embeddedFiles = openAction = all;
		pageLabelsAndSections = xmpMetadata = outputIntent = allOtherData = all;
	}

	/** Gets options that take every part of the document: for the first document of a merge. */
	public static MergeOptions getAll() {
		return new MergeOptions(true);
	}

	/**
	 * Gets options for a document appended to another: its pages with their fields, annotations, outlines and
	 * other parts, but not the document-wide settings (information, properties, open action, XMP metadata, output
	 * intent) of the document it is appended to.
	 */
	public static MergeOptions getAppend() {
		MergeOptions options = new MergeOptions(true);
		options.documentInfo = options.documentProperties = options.openAction = false;
		options.xmpMetadata = options.outputIntent = false;
		return options;
	}

	MergeWriter createWriter(MergeDocument target, PdfDocument source) {
		return new MergeWriter(target, source, this);
	}

	public boolean getFormFields() { return formFields; }
	public boolean getFormsXfaData() { return formsXfaData; }
	public boolean getPageAnnotations() { return pageAnnotations; }
	public boolean getOutlines() { return outlines; }
	public boolean getLogicalStructure() { return logicalStructure; }
	public boolean getOptionalContentInfo() { return optionalContentInfo; }
	public boolean getDocumentInfo() { return documentInfo; }
	public boolean getDocumentProperties() { return documentProperties; }
	public boolean getDocumentJavaScript() { return documentJavaScript; }
	public boolean getEmbeddedFiles() { return embeddedFiles; }
	public boolean getOpenAction() { return openAction; }
	public boolean getPageLabelsAndSections() { return pageLabelsAndSections; }
	public boolean getXmpMetadata() { return xmpMetadata; }
	public boolean getOutputIntent() { return outputIntent; }
	public boolean getAllOtherData() { return allOtherData; }

	/** Gets the outline the document's outlines go under; null to add them at the top of the outline. */
	public Outline getRootOutline() { return rootOutline; }
	public void setRootOutline(Outline value) { rootOutline = value; }

	/** Gets the name of the field the document's form fields go under; null to add them at the top of the form. */
	public String getRootFormField() { return rootFormField; }
	public void setRootFormField(String value) { rootFormField = value; }
}
