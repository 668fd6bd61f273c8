package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores the pages for a document.
 * 
 */
public class PageList {
	private static byte[] typeName = {84, 121, 112, 101};
	private static byte[] pagesName = {80, 97, 103, 101, 115};
	private static byte[] kidsName = {75, 105, 100, 115};
	private static byte[] parentName = {80, 97, 114, 101, 110, 116};
	private static byte[] countName = {67, 111, 117, 110, 116};
	private ArrayList pages;
	private boolean modified;


	// Modified flag.
	public boolean isModified() {
		return modified;
	}

	/**
	 * Creates a new <code>PageList</code> object.
	 */
	public PageList() {
		pages = new ArrayList();
		modified = false;
	}

	/**
	 * Adds a new <code>Page</code> object to the document.
	 * @param page
	 * @return
	 */
	public int add(Page page) {
		// Add the new page
		pages.add(page);
		return pages.size() - 1;
	}

	/**
	 * Adds a new <code>Page</code> object to the document at a specified index.
	 * @param index
	 * @param page
	 */
	public void add(int index, Page page) {
		// Add the new page
		pages.add(index, page);
	}

	public int getNodeCount() {
		if (pages.size() <= 16)
			return 1;
		else
			return (pages.size() - 1) / 16 + 2;
	}

	/**
	 * Writes the PDF for the pages.
	 * @param writer
	 * @param start
	 * @param edge
	 */
	public void drawPageTree(DocumentWriter writer, int start, int edge) {
		// Loops continue only while this flag is non-zero.
		int mode = Enums.getFlowFlag();

		if (pages.size() > 16) {
			// Draw the root pages object.
			writer.writeBeginObject();
				writer.writeDictionaryOpen();
					writer.writeName(typeName);
					writer.writeName(pagesName);

					writer.writeName(kidsName);
					writer.writeArrayOpen();
						int root_object = writer.getObjectNumber();
						int kids_start = root_object + 1;
						int kids_edge = kids_start + (pages.size() - 1) / 16;
						for (int i = kids_start; i <= kids_edge; i++) {
							writer.writeReference(i);
							if (mode == 0)
								break;
						}
					writer.writeArrayClose();

					writer.writeName(countName);
					writer.writeNumber(pages.size());
				writer.writeDictionaryClose();
			writer.writeEndObject();

			// Draw the child pages objects.
			for (int p = start; p <= edge;) {
				// Number of pages written to this child.
				int page_count = 0;

				// Start the pages object.
				writer.writeBeginObject();
					writer.writeDictionaryOpen();
						writer.writeName(typeName);
						writer.writeName(pagesName);

						writer.writeName(parentName);
						writer.writeReference(root_object);
						writer.writeName(kidsName);
						writer.writeArrayOpen();
							while (page_count < pages.size()) {
								writer.writeReference(p++);
								page_count++;
								if (page_count % 16 == 0 || p > edge)
									break;
							}
						writer.writeArrayClose();

						writer.writeName(countName);
						writer.writeNumber(page_count);
					writer.writeDictionaryClose();
				writer.writeEndObject();

				if (mode == 0)
					break;
			}

			if (mode != 0)
				return;
		}

		// Draw the pages object.
		writer.writeBeginObject();
			writer.writeDictionaryOpen();
				writer.writeName(typeName);
				writer.writeName(pagesName);

				writer.writeName(kidsName);
				writer.writeArrayOpen();
					for (int i = start; i <= edge; i++) {
						writer.writeReference(i);
						if (mode == 0)
							break;
					}
				writer.writeArrayClose();

				writer.writeName(countName);
				writer.writeNumber(pages.size());
			writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/**
	 * Returns a newly instantiated Iterator object.
	 * @return 
	 */
	public Iterator getIterator() {
		return pages.iterator();
	}

	/**
	 * Returns the specified <code>Page</code> object.
	 * @param pageNumber
	 */
	public Page getPage(int pageNumber)
	{
		return (Page)pages.get(pageNumber);
	}

	/**
	 * Returns the size of the list.
	 * @return
	 */
	public int size() {
		return pages.size();
	}

	/** Gets the number of page tree nodes written for the pages. */
	public int getPageTreeNodeCount() {
		return getNodeCount();
	}
}
