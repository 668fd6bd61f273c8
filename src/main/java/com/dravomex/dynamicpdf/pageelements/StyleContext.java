package com.dravomex.dynamicpdf.pageelements;

/**
 * The styles in force while elements are laid out.
 */
public class StyleContext {
}
