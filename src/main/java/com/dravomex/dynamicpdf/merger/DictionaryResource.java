package com.dravomex.dynamicpdf.merger;

/**
 * A font dictionary of an imported document, written as an object of the document being written.
 */
class DictionaryResource extends ObjectResource {
	DictionaryResource(DictionaryObject font) {
		super(font);
	}
}
