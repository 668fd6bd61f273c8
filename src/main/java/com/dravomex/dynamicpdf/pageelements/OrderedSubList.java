package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;

/**
 * The OrderedSubList represents a numbered sub list: its items are numbered from the start number in the bullet
 * type (1, a, A, i, I), between the bullet prefix and suffix.
 */
public class OrderedSubList extends SubList {
	private NumberingStyle bulletType;
	private String bulletPrefix = "";
	private String bulletSuffix = ".";
	private int startNumber = 1;

	OrderedSubList(float width, float height, Font font, float fontSize, NumberingStyle bulletType, boolean rightToLeft) {
		super(width, height, font, fontSize, rightToLeft);
		this.bulletType = bulletType;
		super.setListItems(new OrderedListItemList(this));
	}

	@Override
	public NumberingStyle getBulletType() {
		return bulletType;
	}

	@Override
	public String getBulletPrefix() {
		return bulletPrefix;
	}

	@Override
	public String getBulletSuffix() {
		return bulletSuffix;
	}

	public void setBulletPrefix(String value) {
		bulletPrefix = value;
	}

	public void setBulletSuffix(String value) {
		bulletSuffix = value;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(int value) {
		startNumber = value;
	}
}
