/*
 * Reads one PDF outline entry and, through it, the rest of the outline. The constructor only
 * stores the dictionary, so parseChildren must run before the getters hold any data. Parsing walks
 * the dictionary entries, keeps the title, color, action, destination and style, hides each
 * handled entry, builds the first child recursively, and returns the dictionary for the next
 * sibling. An entry it does not handle sets open, which makes draw write the dictionary's entries.
 * The getters turn the stored objects into an RgbColor, an Action or a destination.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextStyle;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class OutlineItem {

	private OutlineItem firstChild;
	private PdfArray colorArray;
	private DictionaryObject actionObject;
	private PdfObject destinationObject;
	private PdfStringObject titleObject;
	private TextStyle textStyle;
	private boolean styled;
	private DictionaryObject dictionary;
	private boolean open;
	private OutlineItem nextSibling;

	OutlineItem(DictionaryObject dictionary) {
		firstChild = null;
		nextSibling = null;
		colorArray = null;
		actionObject = null;
		destinationObject = null;
		titleObject = null;
		textStyle = TextStyle.REGULAR;
		styled = false;
		open = false;
		this.dictionary = dictionary;
	}

	/**
	 * Entries are matched by name hash and reached through getParent; with a non-null flag array
	 * each case does its own work and stops at its break. The entry with the sibling hash is
	 * returned instead of parsed, so parseChildren can build siblings in a loop rather than by
	 * recursion.
	 */
	private DictionaryObject parseEntries(ObjectResolver resolver) {
		int[] flagArray = PdfObject.getFlagArray();
		ContentNode mark = dictionary.getFirstEntry();
		DictionaryObject childDictionary = null;
		while (mark != null) {
			int hashOrNum = mark.getHeader().getNameHash();
			switch (hashOrNum) {
			case 346508069:
				titleObject = (PdfStringObject) mark.getContent().resolve(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 111619316:
				if ((DictionaryObject) mark.getContent().resolve(resolver) == null)
					break;
				// The first child builds its own sibling chain and grandchildren before this
				// entry's parse continues.
				firstChild = new OutlineItem((DictionaryObject) mark.getContent().resolve(resolver));
				firstChild.parseChildren(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 3825204:
				childDictionary = (DictionaryObject) mark.getContent().resolve(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 3:
				colorArray = (PdfArray) mark.getContent().resolve(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 1:
				actionObject = (DictionaryObject) mark.getContent().resolve(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 1203444:
				destinationObject = mark.getContent().resolve(resolver);
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 6:
				// The integer picks the text style: 0 regular, 1 italic, 2 bold, 3 bold italic;
				// any other value keeps the current style.
				switch (((NumberObject) mark.getContent().resolve(resolver)).getIntValue()) {
				case 0:
					textStyle = TextStyle.REGULAR;
					break;
				case 2:
					textStyle = TextStyle.BOLD;
					if (flagArray != null)
						break;
					// fall through
				case 3:
					textStyle = TextStyle.BOLD_ITALIC;
					if (flagArray != null)
						break;
					// fall through
				case 1:
					textStyle = TextStyle.ITALIC;
					if (flagArray == null)
						textStyle = TextStyle.REGULAR;
					break;
				default:
					break;
				}
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 62872500:
				// Any value above 0 marks the item as styled; 0 or a negative value leaves the
				// flag false.
				if (((NumberObject) mark.getContent().resolve(resolver)).getIntValue() > 0)
					styled = true;
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 3284212:
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 277293402:
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			case 4401526:
				mark.setVisible(false);
				if (flagArray != null)
					break;
				// fall through
			default:
				// entries not handled here are drawn as they are
				open = true;
				break;
			}
			mark = mark.getParent();
			if (flagArray == null)
				break;
		}
		return childDictionary;
	}

	/**
	 * Scans the action dictionary and remembers the last entry with the first hash as the
	 * destination. An entry with the second hash whose name has a different hash makes the method
	 * return null at once, even if a destination was already found.
	 */
	private PdfObject findDestination() {
		int[] flagArray = PdfObject.getFlagArray();
		ContentNode item = actionObject.getFirstEntry();
		PdfObject pdfobj = null;
		while (item != null) {
			switch (item.getHeader().getNameHash()) {
			case 4:
				pdfobj = item.getContent();
				break;

			case 19:
				if (((NameObject) item.getContent()).getHash() == 2028847)
					break;
				return null;

			default:
				break;
			}
			item = item.getParent();
			if (flagArray == null)
				break;
		}
		return pdfobj;
	}

	public TextStyle getTextStyle() {
		return textStyle;
	}

	/**
	 * Writes the dictionary's entries only when parsing met at least one entry it does not handle;
	 * otherwise nothing is written.
	 */
	public void draw(DocumentWriter writer) {
		if (open) {
			dictionary.drawEntries(writer);
		}
	}

	void setNextSibling(OutlineItem outline) {
		nextSibling = outline;
	}

	/**
	 * Parses this item, then walks forward: each returned dictionary becomes a new next sibling
	 * and is parsed in turn, until a parse returns no dictionary. For a chain A, B, C, A's parse
	 * yields B's dictionary, B's yields C's, and C's yields null.
	 */
	void parseChildren(ObjectResolver adapter) {
		OutlineItem current;
		DictionaryObject nextDictionary = parseEntries(adapter);
		int[] flagArray = PdfObject.getFlagArray();
		for (current = this; nextDictionary != null; current = current.getNextSibling()) {
			current.setNextSibling(new OutlineItem(nextDictionary));
			nextDictionary = current.getNextSibling().parseEntries(adapter);
			if (flagArray == null)
				break;
		}
	}

	public boolean isStyled() {
		return styled;
	}

	public PdfStringObject getTitle() {
		return titleObject;
	}

	public PdfArray getColorArray() {
		return colorArray;
	}

	public OutlineItem getFirstChild() {
		return firstChild;
	}

	public OutlineItem getNextSibling() {
		return nextSibling;
	}

	/**
	 * Reads the first three items of the color array as red, green and blue floats, so [1 0 0]
	 * gives RgbColor(1, 0, 0); with no color entry the result is null.
	 */
	public RgbColor getColor() {
		return colorArray != null ? new RgbColor(((NumberObject) colorArray.getItem(0)).getFloatValue(),
				((NumberObject) colorArray.getItem(1)).getFloatValue(),
				((NumberObject) colorArray.getItem(2)).getFloatValue()) : null;
	}

	/**
	 * An action entry takes priority; the destination is wrapped only when no action was found,
	 * and null means neither exists.
	 */
	public Action getAction() {
		return actionObject != null ? new ImportedAction(actionObject)
				: destinationObject != null ? new ImportedDestination(destinationObject) : null;
	}

	/**
	 * With an action, the destination comes from inside the action dictionary and may be null;
	 * otherwise the stored destination entry, or null, is returned.
	 */
	public PdfObject getDestination() {
		return actionObject != null ? findDestination() : destinationObject != null ? destinationObject : null;
	}

}
