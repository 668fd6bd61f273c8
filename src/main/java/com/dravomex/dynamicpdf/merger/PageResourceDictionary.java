package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;

/**
 * The resource dictionary of an existing page, written into the page that imports it, alone or with the
 * resources of the content drawn over it.
 */
class PageResourceDictionary {
	private static final byte[] text_Resources = { 82, 101, 115, 111, 117, 114, 99, 101, 115 };
	private DictionaryObject dictionary;

	PageResourceDictionary(DictionaryObject dictionary) {
		this.dictionary = dictionary;
	}

	/** Writes the /Resources entry. */
	void draw(DocumentWriter writer) {
		writer.writeName(text_Resources);
		dictionary.draw(writer);
	}

	/** Writes the /Resources entry with the resources of a kind the drawn content uses added to those of the page. */
	void drawMerged(DocumentWriter writer, PageResources resources) {
		writer.writeName(text_Resources);
		writer.writeDictionaryOpen();
		boolean[] written = new boolean[3];
		for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			int kind = getKind(n);
			PdfObject value = n.getContent().resolve(null);
			if (kind >= 0 && resources.getCount(kind) > 0 && value instanceof DictionaryObject) {
				n.getHeader().draw(writer);
				writer.writeDictionaryOpen();
				((DictionaryObject) value).drawEntries(writer);
				resources.drawEntries(writer, kind);
				writer.writeDictionaryClose();
				written[kind] = true;
			} else {
				n.draw(writer);
			}
		}
		for (int kind = 0; kind < written.length; kind++) {
			if (!written[kind] && resources.getCount(kind) > 0) {
				writer.writeName(PageResources.getKindName(kind));
				writer.writeDictionaryOpen();
				resources.drawEntries(writer, kind);
				writer.writeDictionaryClose();
			}
		}
		writer.writeDictionaryClose();
	}

	// 0 fonts, 1 XObjects, 2 graphics states, -1 another entry
	private static int getKind(ContentNode n) {
		for (int kind = 0; kind < 3; kind++) {
			if (new String(PageResources.getKindName(kind)).equals(n.getHeader().getValue())) {
				return kind;
			}
		}
		return -1;
	}

	/** Gets the number after the largest one ending a resource name of the page, from which new names are numbered. */
	int getNextNameNumber() {
		int next = 1;
		for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			PdfObject value = n.getContent().resolve(null);
			for (ContentNode r = value instanceof DictionaryObject ? ((DictionaryObject) value).getFirstEntry() : null; r != null; r = r.getParent()) {
				String name = r.getHeader().getValue();
				int i = name.length();
				while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
					i--;
				}
				if (i < name.length() && name.length() - i < 9) {
					next = Math.max(next, Integer.parseInt(name.substring(i)) + 1);
				}
			}
		}
		return next;
	}
}
