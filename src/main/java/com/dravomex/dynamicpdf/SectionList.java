package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The sections of a document, in the order of their first pages.
 */
public class SectionList {
	private static final byte[] text_Nums = { 78, 117, 109, 115 };

	private ArrayList sections = new ArrayList();

	public int getCount() {
		return sections.size();
	}

	/** Begins a section at a page of the document (index from 0); a section that began there is replaced. */
	public void insert(int pageIndex, Section section) {
		section.setPageIndex(pageIndex);
		int i = 0;
		while (i < sections.size() && getSection(i).getPageIndex() < pageIndex) {
			i++;
		}
		if (i < sections.size() && getSection(i).getPageIndex() == pageIndex) {
			sections.set(i, section);
		} else {
			sections.add(i, section);
		}
	}

	public Section getLastSection() {
		return sections.isEmpty() ? null : getSection(sections.size() - 1);
	}

	private Section getSection(int i) {
		return (Section) sections.get(i);
	}

	/** Gets the section a page (index from 0) is in; null for a page before the first section. */
	public Section getSectionOfPage(int pageIndex) {
		Section found = null;
		for (int i = 0; i < sections.size() && getSection(i).getPageIndex() <= pageIndex; i++) {
			found = getSection(i);
		}
		return found;
	}

	/** Gets the number of pages in a section (null: the pages before the first section). */
	public int getPageCount(Section section, int documentPageCount) {
		int start = section == null ? 0 : section.getPageIndex();
		int i = section == null ? 0 : sections.indexOf(section) + 1;
		return (i < sections.size() ? Math.min(getSection(i).getPageIndex(), documentPageCount) : documentPageCount) - start;
	}

	/** Writes the number tree of the page labels; pages before the first section are numbered 1, 2, ... */
	void draw(DocumentWriter writer) {
		writer.writeDictionaryOpen();
		writer.writeName(text_Nums);
		writer.writeArrayOpen();
		if (getSection(0).getPageIndex() > 0) {
			writer.writeNumber(0);
			new Section(NumberingStyle.NUMERIC, "", 1).draw(writer);
		}
		for (int i = 0; i < sections.size(); i++) {
			writer.writeNumber(getSection(i).getPageIndex());
			getSection(i).draw(writer);
		}
		writer.writeArrayClose();
		writer.writeDictionaryClose();
	}
}
