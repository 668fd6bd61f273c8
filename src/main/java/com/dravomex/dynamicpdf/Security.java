package com.dravomex.dynamicpdf;

/**
 * The base of the encryption settings of a document.
 */
public abstract class Security {
}
