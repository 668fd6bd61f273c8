package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.GridContext;
import com.dravomex.dynamicpdf.pageelements.Cell2;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.CellAlign;
import com.dravomex.dynamicpdf.pageelements.ElementPlacement;
import com.dravomex.dynamicpdf.pageelements.FormattedTextAreaStyle;
import com.dravomex.dynamicpdf.pageelements.IArea;
import com.dravomex.dynamicpdf.pageelements.ICoordinate;
import com.dravomex.dynamicpdf.pageelements.ListItem;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;
import com.dravomex.dynamicpdf.text.TextLineList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * An attribute object of a structure element (PDF 14.8.5): attributes of one owner, e.g. the layout
 * attributes. Default (dynamic) attribute objects take their values from the element they are written for.
 */
public class AttributeObject {
	private static final byte[] text_O = { 79 };

	private final AttributeOwner owner;
	private LinkedHashMap attributes = new LinkedHashMap();
	private boolean dynamic;

	public AttributeObject(AttributeOwner owner) {
		this.owner = owner;
	}

	public AttributeOwner getOwner() {
		return owner;
	}

	/** Gets the attributes: their values by name. */
	public java.util.Map getAttributes() {
		return attributes;
	}

	public int getAttributeCount() {
		return attributes.size();
	}

	/** Tells whether the values are taken from the element the object is written for. */
	public boolean isDynamic() {
		return dynamic;
	}

	public void setNumber(String name, float value) {
		attributes.put(name, new FloatValue(this, value));
	}

	public void setName(String name, String value) {
		attributes.put(name, new ObjectValue(this, value));
	}

	public void setText(String name, String value) {
		attributes.put(name, new StringValue(this, value));
	}

	public void setNumbers(String name, float[] values) {
		attributes.put(name, new FloatArrayValue(this, values));
	}

	/** Writes the attribute dictionary. */
	public void write(DocumentWriter writer) {
		writer.writeDictionaryOpen();
		writer.writeName(text_O);
		writer.writeName(owner.getName());
		for (Iterator i = attributes.keySet().iterator(); i.hasNext();) {
			String name = (String) i.next();
			writer.writeName(name);
			((PdfValue) attributes.get(name)).write(writer);
		}
		writer.writeDictionaryClose();
	}

	public AttributeObject copy() {
		AttributeObject copy = new AttributeObject(owner);
		copy.attributes = new LinkedHashMap(attributes);
		copy.dynamic = dynamic;
		return copy;
	}

	/** Gets the object with its values as they stand, null when it has none. */
	public AttributeObject resolve(HashMap objectMap) {
		if (attributes.isEmpty()) {
			return null;
		}
		AttributeObject resolved = copy();
		resolved.dynamic = false;
		return resolved;
	}

	/** Forgets the values taken from the element the object was written for. */
	void reset() {
		if (dynamic) {
			attributes.clear();
		}
	}

	// the bounding box of an area given in the page's layout coordinates, in PDF coordinates
	private void setBox(PageWriter writer, float x, float y, float width, float height) {
		setNumbers("BBox", new float[] { writer.getDimensions().getPdfX(x), writer.getDimensions().getPdfY(y + height),
				writer.getDimensions().getPdfX(x + width), writer.getDimensions().getPdfY(y) });
		setNumber("Width", width);
		setNumber("Height", height);
	}

	private void setTextAlign(TextAlign align) {
		setName("TextAlign", align == TextAlign.CENTER ? "Center" : align == TextAlign.RIGHT ? "End" : align == TextAlign.JUSTIFY ? "Justify" : "Start");
	}

	/** Takes the layout of a page element: its bounding box when it is an area at a place. */
	public void loadDefaults(TaggablePageElement element, PageWriter writer) {
		dynamic = true;
		update(element, writer);
	}

	public void update(TaggablePageElement element, PageWriter writer) {
		if (element instanceof IArea && element instanceof ICoordinate) {
			setBox(writer, ((ICoordinate) element).getX(), ((ICoordinate) element).getY(), ((IArea) element).getWidth(), ((IArea) element).getHeight());
		}
	}

	/** Takes the layout of the part of a table drawn on the page: its bounding box. */
	public void loadDefaults(Table table, PageWriter writer) {
		dynamic = true;
		update(table, writer);
	}

	public void update(Table table, PageWriter writer) {
		setBox(writer, table.getX(), table.getY(), table.getWidth(), table.getVisibleHeight());
	}

	/** Sets the layout attributes of the table drawn on the page. */
	public void addTableLayout(Table table, PageWriter writer) {
		loadDefaults(table, writer);
	}

	/** Takes the layout of a cell: its size, padding and the alignment of its content. */
	public void loadDefaults(ElementPlacement placement, Cell cell, boolean updateWriter) {
		dynamic = true;
		update(cell, placement, updateWriter);
	}

	public void update(Cell cell, ElementPlacement placement, boolean updateWriter) {
		setNumber("Width", cell.getWidth());
		setNumber("Height", cell.getHeight());
		setNumber("Padding", cell.getPadding());
		CellAlign align = cell.getAlign();
		setTextAlign(align == CellAlign.CENTER ? TextAlign.CENTER : align == CellAlign.RIGHT ? TextAlign.RIGHT : align == CellAlign.JUSTIFY || align == CellAlign.FULLJUSTIFY ? TextAlign.JUSTIFY : TextAlign.LEFT);
	}

	/** Takes the layout of a cell's text: its leading, paragraph indent and paragraph spacing. */
	public void writeCellAttributes(ElementPlacement placement, Cell cell, boolean updateWriter) {
		dynamic = true;
		setTextLayout(cell.getTextLines());
	}

	private void setTextLayout(TextLineList lines) {
		setNumber("LineHeight", lines.getLeading());
		if (lines.getParagraphIndent() != 0) {
			setNumber("TextIndent", lines.getParagraphIndent());
		}
		if (lines.getParagraphSpacing() != 0) {
			setNumber("SpaceBefore", lines.getParagraphSpacing());
		}
	}

	/** Takes the layout of a row: the width of its table and its height. */
	public void loadDefaults(ElementPlacement placement, Row row) {
		dynamic = true;
		update(row, placement);
	}

	public void update(Row row, ElementPlacement placement) {
		setNumber("Height", row.getActualRowHeight());
	}

	/** Takes the layout of a list item drawn at the given offsets: a block. */
	public void loadDefaults(PageWriter writer, ListItem item, float xOffset, float yOffset, Object parent, boolean updateWriter) {
		dynamic = true;
		update(writer, item, xOffset, yOffset, updateWriter);
	}

	public void update(PageWriter writer, ListItem item, float xOffset, float yOffset, boolean useBackground) {
		setName("Placement", "Block");
	}

	/** Takes the text decoration of a run of formatted text: underline, baseline shift. */
	public void loadDefaults(FormattedTextAreaStyle style, TaggablePageElement element, PageWriter writer, float left, float height) {
		dynamic = true;
		update(style, element, writer, left, 0, 0, height);
	}

	public void update(FormattedTextAreaStyle style, TaggablePageElement element, PageWriter writer, float left, float top, float width, float height) {
		if (style.underline) {
			setName("TextDecorationType", "Underline");
		}
		if (style.textRise != 0) {
			setNumber("BaselineShift", style.textRise);
		}
	}

	/** Takes the layout of a Table2 cell: its size, and its text's leading, indent and spacing. */
	public void writeCell2Attributes(GridContext context, Cell2 cell, boolean updateWriter) {
		dynamic = true;
		setNumber("Width", cell.getWidth());
		setNumber("Height", cell.getHeight());
		if (cell.getTextLines2() != null) {
			setTextLayout(cell.getTextLines2());
		}
	}
}
