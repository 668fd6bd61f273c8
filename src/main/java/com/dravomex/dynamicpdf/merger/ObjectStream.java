/*
 * Parses the header of an object stream and then reads its objects from the decoded bytes when
 * asked. The constructor reads two counts from the base dictionary, loads the decoded stream into
 * buffer and fills offsets. getObject then parses at firstOffset plus one of those offsets.
 * position is a cursor that readNumber and skipNumber share, so the header is read once, from byte
 * 0, during construction.
 */
package com.dravomex.dynamicpdf.merger;

/**
 * This class represents an object stream in a pdf document.
 */

public class ObjectStream extends PdfReference {
    /**
     * Length of offsets; stays 0 when no entry has name hash 14, which leaves the offset table
     * empty.
     */
    private int objectCount = 0;
    private int firstOffset, offsets[];
    private int position;
    private byte[] buffer;

    /** Gets the data of the stream, decoded by its filters. */
    public byte[] getDecodedData() {
        return getStreamData();
    }

    ObjectStream(final PdfReference base)
    {
        super(base);
        final int[] fA = getFlagArray();
        // -1 until an entry with hash 111619316 is found; it stays -1 if there is none.
        this.firstOffset = -1;
        this.offsets = null;
        this.position = 0;
        ContentNode curNode = base.getFirstEntry();
        while(curNode != null) {
            switch(curNode.getHeader().getHash()) {
                case 14:
                    this.objectCount = ((NumberObject)curNode.getContent()).getIntValue();
                    if(fA == null)
                        this.firstOffset = ((NumberObject)curNode.getContent()).getIntValue();
                    break;
                case 111619316:
                    this.firstOffset = ((NumberObject)curNode.getContent()).getIntValue();
                default:
                    break;
            }
            curNode = curNode.getParent();
            if(fA == null)
                break;
        }
        // Allocated after the scan because its length is the count read there; buffer must also be
        // set before readOffsets runs.
        this.offsets = new int[this.objectCount];
        this.buffer = getStreamData();
        this.readOffsets();
    }

    private int unsignedByte(final byte b) {
        int ret = b;
        if(ret < 0)
            ret += 256;
        return ret;
    }

    private void readOffsets() {
        final int[] fA = getFlagArray();
        // The header holds pairs of object number and offset; only the offset is kept, so "12 0 13
        // 45 " gives offsets {0, 45}.
        for(int i = 0; i < this.offsets.length; i++) {
            skipNumber();
            this.offsets[i] = readNumber();
            if(fA != null)
                continue;
            break;
        }
    }

    private int readNumber() {
        final int[] fA = getFlagArray();
        do {
            // Leading '0' bytes are dropped, so "045" reads as 45 and a lone "0" gives 0.
            if(this.buffer[this.position]==48) {
                this.position += 1;
                continue;
            }
            break;
        } while(fA != null);
        int nbr = 0;
        do {
            if(this.buffer[this.position] >= 48 && this.buffer[this.position] <= 57) {
                nbr = nbr * 10 + unsignedByte(this.buffer[this.position]) - 48;
                this.position += 1;
                continue;
            }
            break;
        } while(fA != null);
        do {
            if(this.buffer[this.position] <= 32) {
                this.position += 1;
                continue;
            }
            break;
        } while(fA != null);
        return nbr;
    }

    private void skipNumber() {
        final int[] fA = getFlagArray();
        do {
            // Skips every byte at or above '0', not only digits, then the whitespace after it.
            if(this.buffer[this.position] >= 48) {
                this.position += 1;
                continue;
            }
            break;
        } while(fA != null);
        do {
            if(this.buffer[this.position] <= 32) {
                this.position += 1;
                continue;
            }
            break;
        } while(fA != null);
    }

    /**
     * This method returns the object at the specified index.
     * @param context The document context
     * @param index The object index
     * @return PdfObject
     */
    PdfObject getObject(final DecryptionContext context, final int index)
    {
        // Stored offsets are relative: with firstOffset 20 and offsets[1] 45, parsing starts at
        // byte 65 after whitespace and comments; index must lie in 0 to objectCount - 1.
        int offsetStart = this.firstOffset + this.offsets[index], start = PdfObject.skipWhitespaceAndComments(this.buffer, offsetStart);
        return(PdfObject.parseObject(context, this.buffer, start));
    }
}
