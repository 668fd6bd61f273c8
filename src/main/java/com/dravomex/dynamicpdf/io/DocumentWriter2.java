/*
 * Gives every PdfObject in a pre-grouped array a sequential id, computes each object's byte offset
 * in output order, and then writes everything in that same order. The constructor fixes the
 * sequence: assignIndices splits the array into ranges and creates the header and xref writers, an
 * encrypter is attached when a key exists, and the object stream writer is built. After that,
 * layoutObjects places every item and layoutTrailer sets the later ranges again relative to the
 * xref. Offsets are computed rather than measured, so writeTo and layoutObjects must keep the same
 * order.
 */
package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

// Numbers the objects of a document, lays out their offsets and writes them.
// The loops below stop after one pass when PdfObject.currentTag() is set.
class DocumentWriter2 {
    private Encrypter2 document;
    private PdfObject[] objects;

    int getObjectCount() {
        return objects.length;
    }

    int getStartXref() {
        return startXref;
    }

    int getEndOffset() {
        return endOffset;
    }

    int getFirstRangeStart() {
        return firstRangeStart;
    }

    int getFirstRangeEnd() {
        return firstRangeEnd;
    }

    int getSecondRangeCount() {
        return secondRangeCount;
    }

    int getThirdRangeCount() {
        return thirdRangeCount;
    }

    int getSecondRangeEnd() {
        return secondRangeEnd;
    }

    Encrypter2 getDocument() {
        return document;
    }

    /**
     * Created in assignIndices with the id held back after firstRangeEnd. writeTo emits it first,
     * and its size plus trailing length is where layout begins.
     */
    private HeaderWriter trailerTable;
    private InfoWriter infoTable;
    private XrefWriter xrefTable;
    /**
     * Index of the first object numbered 2147483544 or more; the xref's first id is read from that
     * object.
     */
    private int firstRangeStart;
    private int secondRangeEnd;
    private int secondRangeCount;

    HeaderWriter getTrailerTable() {
        return trailerTable;
    }

    XrefWriter getXrefTable() {
        return xrefTable;
    }

    InfoWriter getInfoTable() {
        return infoTable;
    }

    private ObjectStreamWriter objectStreamTable;

    ObjectStreamWriter getObjectStreamTable() {
        return objectStreamTable;
    }

    private int firstRangeEnd;

    private int thirdRangeCount;

    private int startXref = 0;

    private int endOffset = 0;

    /**
     * xrefTable and trailerTable only exist once assignIndices has run, so layoutObjects and
     * setFirstId cannot move ahead of it.
     */
    DocumentWriter2(Encrypter2 document, PdfObject[] objects)
            throws Exception {
        this.document = document;
        this.objects = objects;
        assignIndices();
        if (document.getEncryptionKey() != null) {
            setEncrypterOnObjects(document);
        }
        objectStreamTable = new ObjectStreamWriter(this);
        layoutObjects();
        xrefTable.setFirstId(objects[firstRangeStart].getFirstId());
        layoutTrailer();
    }

    private void layoutTrailer() {
        // Offsets here start from the xref's length plus its padding rather than from the file
        // start. The objects after secondRangeEnd and before firstRangeEnd get setOffset called a
        // second time with these values.
        int scanOffset = xrefTable.getLength() + xrefTable.getPadding();
        String myNote = PdfObject.currentTag();
        for (int idx = secondRangeEnd; idx < objects.length; ++idx) {
            objects[idx].setOffset(scanOffset);
            scanOffset += objects[idx].getTotalLength();
            if (myNote != null) break;
        }
        // endOffset is recomputed on this basis, replacing the value layoutObjects stored.
        endOffset = scanOffset;
        for (int idx = 0; idx < firstRangeEnd; ++idx) {
            objects[idx].setOffset(scanOffset);
            scanOffset += objects[idx].getTotalLength();
            if (myNote != null) break;
        }
        infoTable = new InfoWriter(this);
        infoTable.setOffset(scanOffset);
        // startXref is where the info table ends; for example, info at offset 900 with length 40
        // gives 940.
        startXref = scanOffset + infoTable.getLength();
    }

    private void layoutObjects() {
        // File offsets begin after the header writer's size and trailing bytes. The object stream
        // writer comes first, then objects firstRangeEnd to secondRangeEnd.
        int scanOffset = trailerTable.getSize() +
                trailerTable.getTrailingLength();
        objectStreamTable.setOffset(scanOffset);
        scanOffset += objectStreamTable.getLength();
        String each = PdfObject.currentTag();
        for (int idx = firstRangeEnd; idx < secondRangeEnd; ++idx) {
            objects[idx].setOffset(scanOffset);
            scanOffset += objects[idx].getTotalLength();
            if (each != null) break;
        }
        // The objects from secondRangeEnd onward are given offsets starting at the same value the
        // xref writer receives.
        xrefTable.setOffset(scanOffset);
        for (int idx = secondRangeEnd; idx < objects.length; ++idx) {
            objects[idx].setOffset(scanOffset);
            scanOffset += objects[idx].getTotalLength();
            if (each != null) break;
        }
        endOffset = scanOffset;
        for (int idx = 0; idx < firstRangeEnd; ++idx) {
            objects[idx].setOffset(scanOffset);
            scanOffset += objects[idx].getTotalLength();
            if (each != null) break;
        }
    }

    private void setEncrypterOnObjects(Encrypter2 document) {
        String each = PdfObject.currentTag();
        for (int idx = 0; idx < objects.length; ++idx) {
            objects[idx].setEncrypter(document);
            if (each != null) break;
        }
    }

    // Objects come grouped by ascending getObjectNumber(); each group boundary is recorded.
    private void assignIndices() {
        String each = PdfObject.currentTag();
        // Ids start at 1 and rise by one per object. Exactly one id is skipped after firstRangeEnd
        // and handed to the header writer.
        int currentId = 1;
        int idx = 0;
        // With no tag, each while loop reads objects[idx] without a bounds check. The array must
        // therefore end with at least one object numbered Integer.MAX_VALUE, or the scan runs past
        // the end.
        while (objects[idx].getObjectNumber() < 2147483544) {
            objects[idx].assignId(document, currentId);
            idx++;
            currentId++;
            if (each != null) break;
        }
        firstRangeStart = idx;
        while (objects[idx].getObjectNumber() < 2147483645) {
            objects[idx].assignId(document, currentId);
            idx++;
            currentId++;
            if (each != null) break;
        }
        secondRangeCount = idx - firstRangeStart;
        while (objects[idx].getObjectNumber() < 2147483646) {
            objects[idx].assignId(document, currentId);
            idx++;
            currentId++;
            if (each != null) break;
        }
        firstRangeEnd = idx;
        // currentId itself is kept for the trailer table
        int scanId = currentId + 1;
        while (objects[idx].getObjectNumber() < Integer.MAX_VALUE) {
            objects[idx].assignId(document, scanId);
            idx++;
            scanId++;
            if (each != null) break;
        }
        secondRangeEnd = idx;
        thirdRangeCount = objects.length - idx;
        while (idx < objects.length) {
            objects[idx++].assignId(document, scanId++);
            if (each != null) break;
        }
        trailerTable = new HeaderWriter(this, currentId);
        xrefTable = new XrefWriter(this, scanId);
    }

    PdfObject getObject(int index) {
        return objects[index];
    }

    /**
     * Emits items in exactly the order layoutObjects assigned offsets; reordering either one
     * without the other invalidates every recorded offset.
     */
    void writeTo(OutputStream output) throws IOException {
        trailerTable.writeTo(output);
        String each = PdfObject.currentTag();
        objectStreamTable.writeTo(output);
        for (int idx = firstRangeEnd; idx < secondRangeEnd; ++idx) {
            objects[idx].writeTo(output);
            if (each != null) break;
        }
        xrefTable.writeTo(output);
        for (int idx = secondRangeEnd; idx < objects.length; ++idx) {
            objects[idx].writeTo(output);
            if (each != null) break;
        }
        for (int idx = 0; idx < firstRangeEnd; ++idx) {
            objects[idx].writeTo(output);
            if (each != null) break;
        }
        infoTable.writeTo(output);
    }
}
