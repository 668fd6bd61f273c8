package com.dravomex.dynamicpdf;

/**
 * The changes a certified document allows (the /P value of its DocMDP transform parameters).
 */
public class CertifyingPermission extends Enums {
	/** No changes to the document are allowed. */
	public static final CertifyingPermission NO_CHANGES = new CertifyingPermission(1, "NoChanges");
	/** Filling in forms and signing are allowed. */
	public static final CertifyingPermission FORM_FILLING = new CertifyingPermission(2, "FormFilling");
	/** Filling in forms, signing and annotating are allowed. */
	public static final CertifyingPermission FORM_FILLING_AND_ANNOTATIONS = new CertifyingPermission(3, "FormFillingAndAnnotations");

	private String name;

	private CertifyingPermission(int value, String name) {
		super(value);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
