package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.pageelements.IAnnotation;

/**
 * An annotation of a page: its rectangle (in PDF coordinates) and the entries the page element it shows
 * writes.
 */
public class Annotation extends Resource {
	private static final byte[] text_Annot = { 65, 110, 110, 111, 116 };
	private static final byte[] text_Rect = { 82, 101, 99, 116 };

	private float left;
	private float bottom;
	private float right;
	private float top;
	private IAnnotation element;
	private Tag tag;

	public Annotation(float left, float bottom, float right, float top, IAnnotation element) {
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		this.element = element;
	}

	/** Gets the tag of the element the annotation shows, in a tagged document. */
	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Annot);
		writer.writeName(text_Rect);
		writer.writeArrayOpen();
		writer.writeNumber(left);
		writer.writeNumber(bottom);
		writer.writeNumber(right);
		writer.writeNumber(top);
		writer.writeArrayClose();
		element.drawAnnotation(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}
