package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This class represents a dictionary in a pdf document.
 */

public class DictionaryObject extends PdfObject {
    private ContentNode firstEntry = null;
    private static final String[] keyNames;
    static {
        String[] names = new String[2];
        int j = 0;
        char len = '\u0004';
        int i = -1;
        while(true) {
            final int begin = i + 1;
            i = len + begin;
            names[j++] = xorDecode(79, toKeyChars("F\021W\016\004F\021W\016".substring(begin, i)));
            if(i >= 9)
                break;
            len = "F\021W\016\004F\021W\016".charAt(i);
        }
        keyNames = names;
    }
    private static char[] toKeyChars(final String k) {
        char[] key = k.toCharArray();
        if(key.length < 2)
            key[0] ^= 63;
        return key;
    }
    private static String xorDecode(final int k, char[] enc) {
        final int len = enc.length;
        for(int i = 0; len > i; ++i) {
            final char c = enc[i];
            int m = 0;
            switch(i % 7) {
                case 0:
                    m = 93;
                    break;
                case 1:
                    m = 39;
                    break;
                case 2:
                    m = 104;
                    break;
                case 3:
                    m = 36;
                    break;
                case 4:
                    m = 102;
                    break;
                case 5:
                    m = 61;
                    break;
                case 6:
                    m = 63;
                    break;
                default:
                    m = 63;
                    break;
            }
            enc[i] = (char)(c ^ (k ^ m));
        }
        return new String(enc).intern();
    }
    private DecryptionContext document = null;
    private int offset;
    private int headerLength;
    private int endOffset;
    private int end;

    DictionaryObject(final DecryptionContext document, final byte[] data, int offset)
    {
        super(data);
        final int[] fA = getFlagArray();
        ContentNode previous = null;
        this.firstEntry = null;
        this.document = document;
        this.offset = offset;
        offset = skipWhiteSpace(offset + 2);
        this.headerLength = offset - this.offset;
        while(data[offset] != 62) {
            final ContentNode node = new ContentNode(document, this.getData(), offset);
            if(previous == null) {
                this.firstEntry = node;
                if(fA == null) {
                    previous = node;
                    previous.setParent(node);
                }
            } else
                previous.setParent(node);
            offset = node.getContent().getEnd();
            if(fA == null)
                break;
            previous = node;
        }
        this.endOffset = offset;
        offset += 2;
        this.end = skipTrailingWhiteSpace(offset);
    }

    protected DictionaryObject(final DictionaryObject copy)
    {
        super(copy.getData());
        this.firstEntry = null;
        this.document = copy.document;
        this.offset = copy.offset;
        this.headerLength = copy.headerLength;
        this.endOffset = copy.endOffset;
        this.end = copy.end;
        this.firstEntry = copy.firstEntry;
    }

    /**
     * This property returns the start of the object in the data.
     * @return int
     */
    @Override
    public int getStart()
    {
        return this.offset;
    }

    public int adjust(int offset)
    {
        final int[] fA = getFlagArray();
        ContentNode curNode = this.firstEntry;
        while(curNode != null) {
            offset = curNode.getHeader().atLeast(offset);
            curNode = curNode.getParent();
            if(fA == null)
                break;
        }
        return offset;
    }

    /**
     * This property returns the end of the object in the data.
     * @return int
     */
    @Override
    public int getEnd()
    {
        return this.end;
    }

    /**
     * This method tries to find the specified dictionary.
     * @param contentType The name hashcode of the key to match
     * @return DictionaryObject The dictionary found or a null reference
     */
    public DictionaryObject getDictionary(final int contentType)
    {
        final int[] fA = getFlagArray();
        ContentNode n = this.getFirstEntry();
        while(n != null) {
            if(n.getHeader().getHash() == contentType) {
                if(n.getContent().getObjectType() == ObjectType.DICTIONARYOBJECT)
                    return((DictionaryObject)(n.getContent()));
                return(null);
            }
            n = n.getParent();
            if(fA == null)
                break;
        }
        return(null);
    }

    /**
     * This method tries to find the specified reference.
     * @param contentType The name hashcode of the key to match
     * @return ReferenceObject The reference found or a null reference
     */
    public ReferenceObject getReference(final int contentType)
    {
        final int[] fA = getFlagArray();
        ContentNode n = this.getFirstEntry();
        while(n != null) {
            if(n.getHeader().getHash() == contentType) {
                if(n.getContent().getObjectType() == ObjectType.REFERENCEOBJECT)
                    return((ReferenceObject)(n.getContent()));
                return(null);
            }
            n = n.getParent();
            if(fA == null)
                break;
        }
        return(null);
    }

    /**
     * This property returns the type of pdf object.
     * @return ObjectType
     */
    @Override
    public ObjectType getObjectType()
    {
        return ObjectType.DICTIONARYOBJECT;
    }

    /**
     * This method writes the object to the specified writer.
     * @param writer The writer to write the object to
     */
    @Override
    public void draw(final DocumentWriter writer)
    {
        if(this.isEnabled()) {
            writer.writeDictionaryOpen();
            this.drawEntries(writer);
            writer.writeDictionaryClose();
        }
    }

    /**
     * This method writes the dictionary with the entries of another one that it does not have.
     * @param writer The writer to write the object to
     * @param merged The dictionary whose other entries are added, or null
     */
    public void draw(final DocumentWriter writer, final DictionaryObject merged)
    {
        if(this.isEnabled()) {
            writer.writeDictionaryOpen();
            this.drawEntries(writer);
            for(ContentNode m = merged == null ? null : merged.firstEntry; m != null; m = m.getParent()) {
                ContentNode n = this.firstEntry;
                while(n != null && n.getHeader().getHash() != m.getHeader().getHash())
                    n = n.getParent();
                if(n == null)
                    m.draw(writer);
            }
            writer.writeDictionaryClose();
        }
    }

    /**
     * Draw the dictionary entries.
     * @param writer
     */
    public void drawEntries(final DocumentWriter writer) {
        final int[] fA = getFlagArray();
        ContentNode n = this.firstEntry;
        while(n != null) {
            n.draw(writer);
            n = n.getParent();
            if(fA == null)
                break;
        }
    }

    public boolean isStream()
    {
        return(this.getData()[this.end] == 115);
    }

    public String getDictType()
    {
        final int[] fA = getFlagArray();
        ContentNode n = this.getFirstEntry();
        while(n != null) {
            if(n.getHeader().getValue().equals(keyNames[1])) {
                if(n.getContent().getObjectType() == ObjectType.NAMEOBJECT)
                    return(((NameObject)(n.getContent())).getValue());
                return(null);
            }
            n = n.getParent();
            if(fA == null)
                break;
        }
        return(null);
    }

    /**
     * This property returns the first entry of the dictionary.
     * @return ContentNode
     */
    public ContentNode getFirstEntry()
    {
        return this.firstEntry;
    }

    /**
     * This property returns the document context.
     * @return DecryptionContext
     */
    /** Gets the document the dictionary was read from. */
    public PdfDocument getOwner()
    {
        return getDocument().getPdfDocument();
    }

    public DecryptionContext getDocument()
    {
        return this.document;
    }

    String getSubtype() {
        final int[] fA = getFlagArray();
        ContentNode curNode = this.getFirstEntry();
        while(curNode != null) {
            if(curNode.getHeader().getHash() == 567551866 && curNode.getContent().getObjectType() == ObjectType.ARRAYOBJECT) {
                final PdfArray usages = (PdfArray)(curNode.getContent());
                int i = 0;
                do {
                    if(i >= usages.getitems().length)
                        break;
                    if(usages.getitems()[i].getObjectType() == ObjectType.DICTIONARYOBJECT) {
                        ContentNode usage = (((DictionaryObject)(usages.getitems()[i])).firstEntry);
                        do {
                            if(usage == null)
                                break;
                            if(usage.getHeader().getValue().equals(keyNames[0]))
                                return ((NameObject)usage.getContent()).getValue();
                            usage = usage.getParent();
                        } while(fA != null);
                    }
                    i++;
                } while(fA != null);
            }
            curNode = curNode.getParent();
            if(fA == null)
                break;
        }
        return null;
    }
}
