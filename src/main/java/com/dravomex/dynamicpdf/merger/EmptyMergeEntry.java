/*
 * Declares an empty package-private class with no fields, methods or supertype.
 */
package com.dravomex.dynamicpdf.merger;

class EmptyMergeEntry {

	
}
