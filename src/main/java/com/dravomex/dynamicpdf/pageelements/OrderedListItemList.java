/*
 * Draws a numbered sub list's items in order, each with its formatted number as the bullet, until
 * the height runs out. It can resume a list split across pages from an InfoWriter: the index of
 * the first item, then the places inside that item. A continued item gets no number again.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.NumberFormatter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The items of an ordered sub list: each drawn with its number as the bullet, as UnorderedListItemList draws its
 * items with the bullet of the list's style.
 */
class OrderedListItemList extends ListItemList {
	// the numbering types in the order of the numbering styles' values
	private static final NumberingType[] types = { NumberingType.NUMERIC, NumberingType.ALPHABETIC_LOWER_CASE,
			NumberingType.ALPHABETIC_UPPER_CASE, NumberingType.ROMAN_LOWER_CASE, NumberingType.ROMAN_UPPER_CASE };

	private OrderedSubList subList;

	OrderedListItemList(OrderedSubList subList) {
		super(subList);
		this.subList = subList;
	}

	@Override
	float drawList(PageWriter pageWriter, float x, float y, InfoWriter infoWriter, float contentHeight) {
		// A marker of 0 means this item's number is drawn; -1 means the item resumes partway
		// through, so its number was already drawn.
		int marker = 0;
		InfoWriter infoWriterCopy = null;
		int first = 0;
		if (infoWriter != null) {
			Integer index = (Integer) infoWriter.pop();
			first = index != null ? index.intValue() : 0;
			// The copy is used only for measuring, so the entries that drawItem reads from
			// infoWriter are not used up.
			infoWriterCopy = infoWriter.cloneMe();
			if (infoWriter.length() - 2 == infoWriter.getFront()) {
				marker = ((Integer) infoWriter.getNext()).intValue();
			}
		}
		// Bullet type values index this array, so only values 0 to 4 are valid.
		NumberFormatter formatter = new NumberFormatter(types[subList.getBulletType().getValue()]);
		for (int i = first; i < size(); i++) {
			ListItem item = getItem(i);
			if (infoWriter != null) {
				// More than two entries ahead of the front mean the item resumes inside its text
				// or a sub list; with only one left it starts fresh.
				if (infoWriter.getFront() < infoWriter.length() - 2) {
					marker = -1;
				} else if (infoWriter.length() - 1 == infoWriter.getFront()) {
					marker = 0;
				}
			}
			boolean fits = item.getRequiredHeight(infoWriterCopy) < contentHeight;
			if (pageWriter.getDocument().getTag() != null) {
				applyTags(pageWriter, item, x, y, !fits && item.getLineCount() == 1 && marker == 0);
			}
			// Stop before drawing the number when not even one line fits: a leading of 14 and a
			// top margin of 4 need 18, so a height of 15 breaks.
			if (!fits && marker >= 0 && item.getLeading() + item.getListItemTopMargine() > contentHeight) {
				break;
			}
			if (marker == 0) {
				// For example, a start of 1, an index of 2, numeric style, no prefix and "." give
				// "3.".
				String number = subList.getBulletPrefix() + new String(formatter.getNumber(subList.getStartNumber() + i)) + subList.getBulletSuffix();
				UnorderedListStyle bullet = new UnorderedListStyle(number, item.getFont());
				bullet.drawBullet(pageWriter, x, y + item.getListItemTopMargine(), item, bullet);
			}
			float top = y;
			y = item.drawItem(pageWriter, x, y, contentHeight, infoWriter);
			// The height left shrinks by the space the item took, so later items see only what
			// remains.
			contentHeight -= y - top;
			// An item that did not fit is the last one drawn in this area.
			if (!fits) {
				break;
			}
		}
		return y;
	}
}
