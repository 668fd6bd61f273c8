package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * 
 *  Represents an imported PDF action's destination.
 * 
 */
public class ImportedDestination extends Action {
    protected static byte[] text_Dest = {68, 101, 115, 116};
    private PdfObject target;

    /**
     * Creates a new {@link ImportedDestination} object.
     * 
     * @param target
     *            The target {@link PdfObject}.
     */
    public ImportedDestination(PdfObject target) {

        this.target = target;

    }

    /**
     * Draws this {@link ImportedDestination} to a {@link DocumentWriter}.
     * 
     * @param writer
     *            The {@link DocumentWriter} to draw to.
     */
    @Override
    public void draw(DocumentWriter writer) {

        writer.writeName(text_Dest);

        target.draw(writer);

    }

}
