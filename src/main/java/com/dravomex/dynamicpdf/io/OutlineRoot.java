/*
 * Writes the root dictionary of a PDF document outline, then the outline entries themselves. The
 * constructor counts every outline object, top-level and nested, and makes the root's object
 * number the parent of the list. draw() writes the typeKey name, references to the first and last
 * top-level outlines and that count, then has the list draw its own objects. A PdfDocumentWriter
 * also gets its marker set, its current type set, and the list's entries written. At least one
 * top-level outline must exist, because draw() reads indexes 0 and size() - 1.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.IntTableHolder;
import com.dravomex.dynamicpdf.OutlineList;
import com.dravomex.dynamicpdf.PageMode;
import com.dravomex.dynamicpdf.Resource;

public class OutlineRoot extends Resource
{
	/**
	 * Holds the top-level outlines; entries nested under them are reached through the list's own
	 * drawing and descendant counting.
	 */
	private OutlineList outlines = null;
	/**
	 * Total of top-level outlines plus all their descendants, for example 3 top-level entries with
	 * 4 nested ones gives 7.
	 */
	private int objectCount;
	private static byte[] firstKey = new byte[] {70, 105, 114, 115, 116};
	private static byte[] lastKey = new byte[] {76, 97, 115, 116};
	private static byte[] countKey = new byte[] {67, 111, 117, 110, 116};
	private static byte[] typeKey = new byte[] {79, 117, 116, 108, 105, 110, 101, 115};



	public OutlineRoot(OutlineList outlines, int objectNumber)
	{
		this.outlines = outlines;
		this.objectCount = (outlines.getDescendantCount() + outlines.size());
		// Wrapping the root's object number lets each outline in the list point back to this root
		// as its parent.
		IntTableHolder ith = new IntTableHolder(objectNumber);
		outlines.setParent(ith);
	}	

	@Override
	public void draw(DocumentWriter documentWriter)
	{
		PdfDocumentWriter pdfDocumentWriter = null;
		if(documentWriter instanceof PdfDocumentWriter)
		{
			pdfDocumentWriter = (PdfDocumentWriter)documentWriter;
			// The marker is raised only when the document is set to open with outlines shown, or
			// on AUTO.
			if(pdfDocumentWriter.getDocument().getInitialPageMode() == PageMode.SHOW_OUTLINES || pdfDocumentWriter.getDocument().getInitialPageMode() == PageMode.AUTO)
			{
				pdfDocumentWriter.setMarker(Integer.MAX_VALUE);
			}

			pdfDocumentWriter.setCurrentType((byte) 17);
		}
		documentWriter.writeBeginObject();
		documentWriter.writeDictionaryOpen();
		documentWriter.writeName(Resource.text_Type);
		documentWriter.writeName(typeKey);
		documentWriter.writeName(firstKey);
		documentWriter.writeReference(outlines.getOutline(0).getObjectNumber());
		documentWriter.writeName(lastKey);
		documentWriter.writeReference(outlines.getOutline(outlines.size() - 1).getObjectNumber());
		documentWriter.writeName(countKey);
		documentWriter.writeNumber(objectCount);
		documentWriter.writeDictionaryClose();
		documentWriter.writeEndObject();
		// The outline objects are written after the root object is closed, so each one stays a
		// separate indirect object.
		outlines.drawOutlines(documentWriter);
		if(pdfDocumentWriter != null)
		{
			// Lowers the level of the list's entry in the writer's entry table by one before the
			// entries are written.
			pdfDocumentWriter.getEntryTable().getEntry(this.outlines.getEntryKey()).setLevel((byte)(pdfDocumentWriter.getEntryTable().getEntry(this.outlines.getEntryKey()).getLevel() - 1));
			outlines.writeEntries(pdfDocumentWriter);
			pdfDocumentWriter.setMarker(Integer.MAX_VALUE - 2);
		}

	}

	@Override
	public int getRequiredPdfObjects()
	{
		// Adds one object for the root dictionary itself, so the example of 7 outline objects
		// reserves 8.
		return objectCount + 1;
	}

}
