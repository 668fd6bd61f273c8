package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.Table2;
import com.dravomex.dynamicpdf.pageelements.Row2;
import com.dravomex.dynamicpdf.pageelements.GridContext;
import com.dravomex.dynamicpdf.pageelements.Cell2;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.ElementPlacement;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * Marks the content of an element as an artifact: content that is not part of the document's structure.
 */
public class Artifact extends Tag {
	private static final byte[] text_Artifact = { 65, 114, 116, 105, 102, 97, 99, 116 };
	private static final byte[] text_Type = { 84, 121, 112, 101 };
	private static final byte[] text_BBox = { 66, 66, 111, 120 };

	private ArtifactType type;
	private BoundingBox boundingBox;

	public void setType(ArtifactType type) {
		this.type = type;
	}

	public void setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
	}

	@Override
	public void writeElement(PageWriter writer, TaggablePageElement element) {
		writeBegin(writer, element);
	}

	@Override
	public void writeBegin(PageWriter writer, PageElement element) {
		writer.writeName(text_Artifact);
		writer.writeSpace();
		writer.writeDictStartOp();
		if (type != null) {
			writer.writeName(text_Type);
			writer.writeName(type.getName().getBytes());
		}
		if (boundingBox != null) {
			writer.writeName(text_BBox);
			boundingBox.write(writer);
		}
		writer.writeDictEndOp();
		writer.writeBDC();
	}

	@Override
	public Tag copy() {
		Artifact copy = new Artifact();
		copy.type = type;
		copy.boundingBox = boundingBox;
		return copy;
	}

	/** Marks the content that follows as an artifact of no particular type (ended by Tag.end). */
	public static void beginArtifact(PageWriter writer) {
		writer.writeName(text_Artifact);
		writer.writeSpace();
		writer.writeBMC();
	}

	/** Marks the content of a table, row or cell drawn next as this artifact. */
	public void writeCellElement(PageWriter writer, Table table, Row row, Cell cell, ElementPlacement placement) {
		writeBegin(writer, null);
	}

	/** Marks the content of a Table2 cell drawn next as this artifact. */
	public void writeCell2Element(PageWriter writer, Table2 table, Row2 row, Cell2 cell, GridContext context, boolean updateWriter) {
		writeBegin(writer, null);
	}
}
