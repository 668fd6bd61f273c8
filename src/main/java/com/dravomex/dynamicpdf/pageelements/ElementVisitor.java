package com.dravomex.dynamicpdf.pageelements;

/**
 * Visits the elements of a content area as they are laid out.
 */
public class ElementVisitor {
}
