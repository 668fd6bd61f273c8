package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * An item of a bulleted or numbered list: its text in the width of the list less the indents (the bullet stands in
 * the left indent), then its sub lists, indented by the left indent. Its tags (the item's, its bullet's and its
 * body's) in a tagged document. Split across pages after a line of its text or inside a sub list; where it
 * resumes is read from an InfoWriter: the line, then (once the text is drawn) the sub list and the places in it,
 * ended by an entry of its own.
 */
public class ListItem extends TaggablePageElement implements IListProperties {
	private float width;
	private float height;
	private SubList owner;
	private String text;
	private TextLineList lines;
	private SubListList subLists = new SubListList();
	private Tag parentTag;
	private Tag listItemTag;
	private Tag bulletTag;
	private Tag bodyTag;
	private int bulletTagOrder;
	private int bodyTagOrder;
	private boolean tagged;
	private InfoWriter stack;

	ListItem(float width, float height, SubList owner, String text) {
		this.width = width;
		this.height = height;
		this.owner = owner;
		this.text = text;
	}

	// the next place to resume from, 0 (the start) when only the end entry is left
	private static int next(InfoWriter stack) {
		return stack != null && stack.getFront() < stack.length() - 1 ? ((Integer) stack.pop()).intValue() : 0;
	}

	private TextLineList getLines() {
		if (lines == null) {
			lines = new TextLineList(text.toCharArray(), getWidth(), Float.MAX_VALUE, getFont(), getFontSize(), getLeading());
		}
		return lines;
	}

	private SubList getSubList(int index) {
		return (SubList) subLists.getList().get(index);
	}

	public SubList getOwner() {
		return owner;
	}

	public String getText() {
		return text;
	}

	public SubListList getSubLists() {
		return subLists;
	}

	/** Gets the width of the item's text. */
	public float getWidth() {
		return width - getLeftIndent() - getRightIndent();
	}

	public int getLineCount() {
		return getLines().getLineCount();
	}

	/** Gets the count of the items: this one and those of its sub lists. */
	int getItemCount() {
		int count = 1;
		for (int i = 0; i < subLists.size(); i++) {
			ListItemList items = getSubList(i).getListItems();
			for (int j = 0; j < items.size(); j++) {
				count += items.getItem(j).getItemCount();
			}
		}
		return count;
	}

	/** Gets the height of what is left of the item from the place on the stack (all of it when there is none). */
	float getRequiredHeight(InfoWriter source) {
		int line = next(source);
		int sub = 0;
		if (line >= getLineCount() && source != null && source.getFront() < source.length() - 1) {
			sub = next(source);
		} else {
			source = null;
		}
		float required = 0;
		if (line < getLineCount()) {
			required = (line == 0 ? getListItemTopMargine() : 0) + getLines().getRequiredHeight(line) + getListItemBottomMargine();
		}
		for (int i = sub; i < subLists.size(); i++, source = null) {
			required += getSubList(i).measureItems(source);
		}
		return required;
	}

	/** Pushes on newStack where the item resumes after the part of it that fits in the height. */
	void splitAcrossPages(InfoWriter source, InfoWriter newStack, float available) {
		stack = newStack;
		int line = next(source);
		int sub = 0;
		if (line >= getLineCount() && source != null && source.getFront() < source.length() - 1) {
			sub = next(source);
		} else {
			source = null;
		}
		if (line < getLineCount()) {
			available -= line == 0 ? getListItemTopMargine() : 0;
			int fit = Math.max(0, (int) Math.floor(available / getLeading() + 0.001f));
			if (line + fit < getLineCount()) {
				newStack.push(new Integer(line + fit));
				newStack.push(new Integer(0));
				return;
			}
			available -= getLines().getRequiredHeight(line) + getListItemBottomMargine();
		}
		for (int i = sub; i < subLists.size(); i++, source = null) {
			SubList subList = getSubList(i);
			float subHeight = subList.measureItems(source == null ? null : source.cloneMe());
			if (subHeight > available) {
				newStack.push(new Integer(getLineCount()));
				newStack.push(new Integer(i));
				subList.layoutItems(source, newStack, available);
				stack = subList.getBulletLayout();
				return;
			}
			available -= subHeight;
		}
		newStack.push(new Integer(getLineCount()));
		newStack.push(new Integer(0));
	}

	InfoWriter getStack() {
		return stack;
	}

	/** Draws what is left of the item from the place on the stack, as far as it fits in the height; returns the y below it. */
	float drawItem(PageWriter writer, float x, float y, float available, InfoWriter source) {
		float bottom = y + available;
		int line = next(source);
		int sub = 0;
		if (line >= getLineCount() && source != null && source.getFront() < source.length() - 1) {
			sub = next(source);
		} else {
			source = null;
		}
		if (line < getLineCount()) {
			y += line == 0 ? getListItemTopMargine() : 0;
			int fit = Math.min(getLineCount() - line, (int) Math.floor((bottom - y) / getLeading() + 0.001f));
			if (fit > 0) {
				TextLineList part = new TextLineList(text.toCharArray(), getLines().getTextLine(line).getStart(), text.length() - 1, getWidth(), fit * getLeading(), getFont(), getFontSize(), true);
				part.setLeading(getLeading());
				boolean tag = writer.getDocument().getTag() != null && bodyTag != null;
				if (tag) {
					bodyTag.writeBeginTag(writer, this, x, y);
				}
				float textX = getRightToLeft() ? x + getRightIndent() : x + getLeftIndent();
				part.draw(writer, textX, y, getTextAlign(), getTextColor(), getTextOutlineColor(), getTextOutlineWidth(), false, getRightToLeft(), getStrikeThrough());
				if (tag) {
					Tag.writeEndTag(writer);
				}
				y += fit * getLeading();
			}
			if (line + Math.max(fit, 0) < getLineCount()) {
				return y;
			}
			y += getListItemBottomMargine();
		}
		for (int i = sub; i < subLists.size(); i++, source = null) {
			SubList subList = getSubList(i);
			float subHeight = subList.measureItems(source == null ? null : source.cloneMe());
			float top = y;
			subList.setBulletOffset(0);
			y = subList.writeItems(writer, getRightToLeft() ? x : x + getLeftIndent(), y, source, bottom - y);
			if (subHeight > bottom - top) {
				break;
			}
		}
		return y;
	}

	/** Draws the whole item at the top left of the page. */
	@Override
	public void draw(PageWriter writer) {
		drawItem(writer, 0, 0, height, null);
	}

	public Tag getParentTag() {
		return parentTag;
	}

	void setParentTag(Tag parentTag) {
		this.parentTag = parentTag;
	}

	public Tag getListItemTag() {
		return listItemTag;
	}

	void setListItemTag(Tag listItemTag) {
		this.listItemTag = listItemTag;
	}

	public Tag getBulletTag() {
		return bulletTag;
	}

	void setBulletTag(Tag bulletTag) {
		this.bulletTag = bulletTag;
	}

	public Tag getBodyTag() {
		return bodyTag;
	}

	void setBodyTag(Tag bodyTag) {
		this.bodyTag = bodyTag;
	}

	public int getBulletTagOrder() {
		return bulletTagOrder;
	}

	public int getBodyTagOrder() {
		return bodyTagOrder;
	}

	boolean isTagged() {
		return tagged;
	}

	void setTagged(boolean tagged) {
		this.tagged = tagged;
	}

	// The properties are the owning list's.

	public Align getBulletAlign() { return owner.getBulletAlign(); }
	public float getBulletAreaWidth() { return owner.getBulletAreaWidth(); }
	public String getBulletPrefix() { return owner.getBulletPrefix(); }
	public float getBulletSize() { return owner.getBulletSize(); }
	public String getBulletSuffix() { return owner.getBulletSuffix(); }
	public NumberingStyle getBulletType() { return owner.getBulletType(); }
	public Font getFont() { return owner.getFont(); }
	public float getFontSize() { return owner.getFontSize(); }
	public float getLeading() { return owner.getLeading(); }
	public float getLeftIndent() { return owner.getLeftIndent(); }
	public int getLevel() { return owner.getLevel(); }
	public float getListItemBottomMargine() { return owner.getListItemBottomMargine(); }
	public float getListItemTopMargine() { return owner.getListItemTopMargine(); }
	public float getParagraphIndent() { return owner.getParagraphIndent(); }
	public float getRightIndent() { return owner.getRightIndent(); }
	public boolean getRightToLeft() { return owner.getRightToLeft(); }
	public boolean getStrikeThrough() { return owner.getStrikeThrough(); }
	public TextAlign getTextAlign() { return owner.getTextAlign(); }
	public Color getTextColor() { return owner.getTextColor(); }
	public Color getTextOutlineColor() { return owner.getTextOutlineColor(); }
	public float getTextOutlineWidth() { return owner.getTextOutlineWidth(); }
}
