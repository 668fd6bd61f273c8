package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.FontSubsetter;

/**
 * A font whose embedded program holds only the glyphs used.
 */
public interface IFontSubsettable {
	FontSubsetter getFontSubsetter();
}
