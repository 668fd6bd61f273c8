package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.AnnotationItem;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This class contains information for a page's content.
 */

public class PageContent extends AnnotationItem {
    private PdfObject content = null;
    private ReferenceObject reference = null;
    private boolean visible = false;

    /**
     * This constructor initializes the annotation.
     * @param reference
     * @param content
     */
    public PageContent(final ReferenceObject reference, final PdfObject content) {
        super(0, 0, 0, 0);

        this.reference = reference;
        this.content = content;
    }

    /**
     * This method writes the content of the object to the specified writer.
     * @param writer
     * @param offset
     */
    @Override
    public void writeTo(final DocumentWriter writer, final int offset) {
        final Resource[] fA = PdfDocument.getFlagResources();
        int spNum;
        if (this.content != null) {
            if(this.reference != null && this.reference.getObjectEntry() != null) {
                spNum = writer.getObjectNumber(this.reference.getObjectEntry().getObjectId());
                for (int i = 0; i < writer.getDocument().getPages().size(); i++) {
                    if (spNum == writer.getPageObject(i + 1)) {
                        super.setPageIndex(i);
                        if(fA != null)
                            break;
                    }
                    if(fA == null)
                        break;
                }
            }
            this.content.draw(writer);
        }
    }

    /**
     * This method sets the flag indicating the visibility of the object.
     * @param visible
     */
    @Override
    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    /**
     * This method returns the flag indicating whether the object is visible.
     * @return boolean
     */
    @Override
    public boolean isVisible()
    {
        return(this.visible);
    }

    /**
     * This property returns the annotations reference in the page.
     * @return ReferenceObject
     */
    @Override
    public ReferenceObject getReference() {
        return this.reference;
    }

    /**
     * This property returns the marked-content id of the content: the number, or the MCID of a marked-content reference.
     * @return int
     */
    @Override
    public int getAnnotation() {
        if (this.content instanceof DictionaryObject) {
            for (ContentNode n = ((DictionaryObject) this.content).getFirstEntry(); n != null; n = n.getParent()) {
                if (n.getHeader().getHash() == 3420740) { // MCID
                    return ((NumberObject) n.getContent()).getIntValue();
                }
            }
        }
        return this.content instanceof NumberObject ? ((NumberObject) this.content).getIntValue() : -1;
    }
}
