package com.dravomex.dynamicpdf;

/**
 * The tagging options of a document: a document that has them is written as a tagged PDF.
 */
public class TagOptions {
}
