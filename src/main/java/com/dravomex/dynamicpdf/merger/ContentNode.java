/*
 * Holds one key/value entry parsed from a buffer: a name, then the object that starts where the
 * name ends, read through the given decryption context. The entry links to a parent node and can
 * be hidden, in which case draw writes nothing.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class ContentNode {

    private boolean _visible = true;
    private ContentNode _parent = null;
    private NameObject _name;
    private PdfObject _content;

    ContentNode(DecryptionContext decryption, byte[] buffer, int offset) {
        _name = new NameObject(buffer, offset);
        // The name must be parsed first because its end offset is where the value begins.
        _content = PdfObject.parseObject(decryption, buffer, _name.getEnd());
    }

    public NameObject getHeader() {
        return _name;
    }

    void setParent(ContentNode parent) {
        _parent = parent;
    }

    public void setContent(PdfObject content) {
        _content = content;
    }

    public void setVisible(boolean visible) {
        _visible = visible;
    }

    public boolean isVisible() {
        return _visible;
    }

    public NameObject getKey() {
        return _name;
    }

    public PdfObject getValue() {
        return _content;
    }

    /**
     * Returns the parent link, the same value as getParent.
     */
    public ContentNode getNext() {
        return _parent;
    }

    public NameObject getEntryKey() {
        return _name;
    }

    public PdfObject getEntryValue() {
        return _content;
    }

    public PdfObject getContent() {
        return _content;
    }

    public ContentNode getParent() {
        return _parent;
    }

    public void draw(DocumentWriter target) {
        if (isVisible()) {
            _name.draw(target);
            _content.draw(target);
        }
    }
}
