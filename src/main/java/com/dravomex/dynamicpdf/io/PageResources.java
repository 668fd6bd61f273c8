package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.util.ArrayList;

/**
 * The resources (fonts, XObjects, graphics states) of the content drawn before and after the content of an
 * imported page, named from a number past the names the imported page uses.
 */
public class PageResources {
	private static final byte[] text_Resources = { 82, 101, 115, 111, 117, 114, 99, 101, 115 };
	private static final byte[][] kindNames = { Resource.getTextFont(), "XObject".getBytes(), "ExtGState".getBytes() };
	private static final String[] prefixes = { "F", "X", "GS" };
	private ArrayList[] lists = { new ArrayList(), new ArrayList(), new ArrayList() };
	private int startingNameNumber = 1;

	/** Gets the resources of a kind: 0 fonts, 1 XObjects, 2 graphics states. */
	ArrayList getList(int kind) {
		return lists[kind];
	}

	public int getStartingNameNumber() {
		return startingNameNumber;
	}

	public void setStartingNameNumber(int startingNameNumber) {
		this.startingNameNumber = startingNameNumber;
	}

	/** Gets the key of a kind of resource in a resource dictionary. */
	public static byte[] getKindName(int kind) {
		return kindNames[kind];
	}

	public int getCount(int kind) {
		return lists[kind].size();
	}

	/** Writes the /Resources entry with these resources alone. */
	public void draw(DocumentWriter writer) {
		writer.writeName(text_Resources);
		writer.writeDictionaryOpen();
		for (int kind = 0; kind < lists.length; kind++) {
			if (getCount(kind) > 0) {
				writer.writeName(kindNames[kind]);
				writer.writeDictionaryOpen();
				drawEntries(writer, kind);
				writer.writeDictionaryClose();
			}
		}
		writer.writeDictionaryClose();
	}

	/** Writes the name and a reference of each resource of a kind. */
	public void drawEntries(DocumentWriter writer, int kind) {
		for (int i = 0; i < lists[kind].size(); i++) {
			writer.writeName(prefixes[kind] + (startingNameNumber + i));
			writer.writeReference((Resource) lists[kind].get(i));
		}
	}
}
