package com.dravomex.dynamicpdf.text;

/** What every font is: the type form elements take their font as. */
public interface FontBase {
}
