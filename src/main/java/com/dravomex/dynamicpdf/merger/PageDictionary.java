package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceItem;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This class contains information about a page's dictionary.
 */

public class PageDictionary extends ResourceItem
{
    private static byte[] EMPTY;
    static {
        EMPTY = new byte[] {79, 98, 106};
    }

    private DictionaryObject dictionary = null;
    private ReferenceObject reference = null;

    /**
     * This constructor initializes the dictionary.
     * @param reference
     * @param dictionary
     */
    public PageDictionary(
            final ReferenceObject reference, final DictionaryObject dictionary)
    {
        super(0, 0);

        this.dictionary = dictionary;
        this.reference = reference;
    }

    /**
     * This method writes the page dictionary to the specified writer.
     * @param writer
     * @param offset
     */
    @Override
    public void writeTo(final DocumentWriter writer, final int offset)
    {
        final Resource[] fA = PdfDocument.getFlagResources();
        if(this.dictionary != null) {
            writer.writeDictionaryOpen();
            this.dictionary.drawEntries(writer);
            final int spNum = writer.getObjectNumber(this.reference.getObjectEntry().getObjectId());
            for(int i = 0; i < writer.getDocument().getPages().size(); i++) {
                if(spNum == writer.getPageObject(i + 1)) {
                    super.setPageIndex(i);
                    if(fA != null)
                        break;
                }
                if(fA == null)
                    break;
            }
            writer.writeName(PageDictionary.EMPTY);
            if(super.getLinkedItem() != null)
                writer.writeReferenceShallow(writer.getDocument().getResourceData().getItemTable().getItem(super.getLinkedItem().getId()).getReference());
            writer.writeDictionaryClose();
        }
    }

    /**
     * This method returns a value indicating whether the dictionary's
     * reference matches the specified page number.
     * @param pageNumber
     * @return boolean
     */
    @Override
    public boolean matchesPage(final int pageNumber)
    {
        return(this.reference.getObjectEntry().getObjectId().getNumber() == pageNumber);
    }

    /**
     * This property returns the resource's reference in the page.
     * @return ReferenceObject
     */
    @Override
    public ReferenceObject getReference() {
        return this.reference;
    }
}
