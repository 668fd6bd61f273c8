/*
 * Resolves an array of bead references into bead objects at construction, then writes them back
 * out as an array of references between array open and close markers.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class BeadArray {
    private Bead[] beads;

    BeadArray(PdfArray array, ObjectResolver resolver, PdfPage page)
    {
        beads = new Bead[array.getCount()];
        for(int i = 0; i < array.getCount(); i++)
        {
            if(array.getItem(i).getObjectType() == ObjectType.REFERENCEOBJECT)
            {
            	// Resolution goes through the document that owns each reference, using the
            	// caller's resolver.
            	beads[i] = ((ReferenceObject)array.getItem(i)).getDocument().getPdfBead((ReferenceObject)array.getItem(i), resolver);
            }
        }

    }

    void writeBeads(DocumentWriter writer)
    {
        writer.writeName((byte) 66);
        writer.writeArrayOpen();
        for(int i = 0; i < beads.length; i++)
        {
            beads[i].getBeadObject().getReference().write(writer);
        }

        writer.writeArrayClose();
    }
}
