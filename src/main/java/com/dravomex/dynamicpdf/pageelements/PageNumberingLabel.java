package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A label whose text takes the numbers of the page it is drawn on: %%CP%% the page, %%TP%% the pages of the
 * document, %%SP%% the page in its section, %%ST%% the pages of the section, %%PR%% the section's prefix;
 * a number token may give its style in brackets, e.g. %%CP(i)%% (1, a, A, i, I).
 */
public class PageNumberingLabel extends TaggablePageElement {
	private String text;
	private float x;
	private float y;
	private float width;
	private float height;
	private Font font;
	private float fontSize;
	private TextAlign align;
	private PageNumberFormat format;

	public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize) {
		this(text, x, y, width, height, font, fontSize, TextAlign.LEFT);
	}

	public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.font = font;
		this.fontSize = fontSize;
		this.align = align;
	}

	@Override
	public void draw(PageWriter writer) {
		if (format == null) {
			format = new PageNumberFormat(this, text.toCharArray());
		}
		Document document = writer.getDocument();
		int index = writer.getPageNumber() - 1;
		int pageCount = document.getPages().size();
		Section section = document.getSections().getSectionOfPage(index);
		int sectionPage = section == null ? index + 1 : section.getStartingPageNumber() + index - section.getPageIndex();
		IntTableHolder length = new IntTableHolder(0);
		char[] chars = format.format(section, length, index + 1, pageCount, sectionPage, document.getSections().getPageCount(section, pageCount));
		new Label(new String(chars, 0, length.value), x, y, width, height, font, fontSize, align).draw(writer);
	}
}
