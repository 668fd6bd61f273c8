/*
 * The settings a list item is drawn with: bullet, font, text, indents and margins. ListItem
 * answers each one by asking its owning sub list, so every item shares its list's values.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.TextAlign;

/**
 * The properties of a list and its items: the bullets, the text and the indents.
 */
public interface IListProperties {
	Align getBulletAlign();

	float getBulletAreaWidth();

	String getBulletPrefix();

	float getBulletSize();

	String getBulletSuffix();

	NumberingStyle getBulletType();

	Font getFont();

	float getFontSize();

	float getLeading();

	float getLeftIndent();

	int getLevel();

	/**
	 * ListItem adds the top margin only when it draws from the item's first line, and adds the
	 * bottom margin after its last line.
	 */
	float getListItemBottomMargine();

	float getListItemTopMargine();

	float getParagraphIndent();

	float getRightIndent();

	boolean getRightToLeft();

	boolean getStrikeThrough();

	TextAlign getTextAlign();

	Color getTextColor();

	Color getTextOutlineColor();

	float getTextOutlineWidth();
}
