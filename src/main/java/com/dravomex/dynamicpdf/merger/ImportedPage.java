package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.forms.FormOutput;
import com.dravomex.dynamicpdf.io.BufferSlice;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Group;

/**
 * 
 * Represents an imported {@link Page}.
 * 
 */
public class ImportedPage extends Page {

    /**
     * The {@link Page}' <b>Background</b> {@link Group}.
     */
    private Group backgroundElements = new Group();

    /**
     * Determines if the <b>Annotations</b> of the {@link PdfPage} should be
     * imported. The default is <b>true</b>.
     */
    private boolean importAnnotations = true;

    /**
     * Determines if the <b>Annotations</b> of the {@link PdfPage} that describe
     * form fields should be imported. The default is <b>true</b>.
     */
    private boolean importFormFields = true;

    /**
     * Determines if all other data of the {@link PdfPage} should be imported.
     * The default is <b>true</b>.
     */
    private boolean importAllOtherData = true;

    /**
     * A name prefix used when importing the page's form fields. The default
     * is an empty string.
     */
    private String namePrefix = "";

    /**
     * Determines whether or not the page's logical structure should be updated
     * to reference any tagged objects on this PDF page. The default is
     * <b>true</b>.
     */
    private boolean logicalStructure = true;

    /**
     * Whether the logical structure entries are written for this page.
     */
    private boolean hasOutputElements = true;

    /**
     * The {@link PdfPage} that is represented by this {@link ImportedPage}.
     */
    private PdfPage sourcePage;

    /**
     * Creates a new instance of an {@link ImportedPage}.
     * 
     * @param sourcePage
     *            The {@link PdfPage} to import.
     */
    public ImportedPage(PdfPage sourcePage) {
        super(sourcePage.getPageSize().getDimensions());

        this.sourcePage = sourcePage;

        super.setRotate(sourcePage.getRotate());

    }

    /**
     * Creates a new instance of an {@link ImportedPage}.
     * 
     * @param sourcePage
     *            The {@link PdfPage} to import.
     * @param margin
     *            A {@link Float} representing the margin sizes to use around
     *            all sides.
     */
    public ImportedPage(PdfPage sourcePage, float margin) {
        super(sourcePage.getPageSize().getDimensions());
        this.sourcePage = sourcePage;
        super.setRotate(sourcePage.getRotate());
        super.getDimensions().setMargins(margin);
        importAnnotations = true;
        importFormFields = true;
        importAllOtherData = true;
        logicalStructure = true;

    }

    /**
     * Creates a new instance of an {@link ImportedPage}.
     * 
     * @param filename
     *            The filename of the source document to load.
     * @param pageNumber
     *            The page number of the {@link PdfPage} to import.
     */
    public ImportedPage(String filename, int pageNumber) throws Exception {

        this(new PdfDocument(filename).getPage(pageNumber));

    }

    /**
     * Creates a new instance of an {@link ImportedPage}.
     * 
     * @param filename
     *            The filename of the source document to load.
     * @param pageNumber
     *            The page number of the {@link PdfPage} to import.
     * @param margin
     *            A {@link Float} representing the margin sizes to use around
     *            all sides.
     */
    public ImportedPage(String filename, int pageNumber, float margin)
            throws Exception {

        this(new PdfDocument(filename).getPage(pageNumber), margin);

    }

    private void writeContents(DocumentWriter writer, int pageNumber) {

        if (sourcePage.getContents() != null) {

            writer.writeName(text_Contents);

            sourcePage.getContents().draw(writer);

        }

        writeResources(writer, null);

        if (hasAnnotations()) {

            writer.writeName(text_Annots);

            writer.writeArrayOpen();

            sourcePage.getAnnotations().write(writer,

                    writer.getDocument().getFieldPrefix(namePrefix), importFormFields,

                    importAnnotations, pageNumber, logicalStructure);

            writer.writeArrayClose();

        }

    }

    private void writeResources(DocumentWriter writer, PageResources resources) {

        Resource[] r = PdfDocument.getSharedResources();

        if (resources == null) {

            if (sourcePage.getResources() == null) {

                return;

            }

            sourcePage.getResources().draw(writer);

            if (r != null) {

                return;

            }

        }

        if (sourcePage.getResources() == null) {

            resources.draw(writer);

            if (r != null) {

                return;

            }

        }

        sourcePage.getResources().drawMerged(writer, resources);

    }

    private void writeMerged(DocumentWriter writer, int documentPageNumber,
            int group_id) {

        PageResources resources = new PageResources();

        PageWriter pageWriter;

        PageWriter pageWriterPrepend = new PageWriter(this, resources, writer,

                writer.getPrependBuffer(), documentPageNumber, group_id);

        Resource[] r = PdfDocument.getSharedResources();

        drawPrepend(pageWriterPrepend);

        pageWriterPrepend.write_q_(false);

        pageWriter = new PageWriter(this,

                resources, writer, writer.getAppendBuffer(), documentPageNumber, group_id);

        pageWriter.write_Q(false);

        drawAppend(pageWriter);

        if (hasAnnotations()) {

            sourcePage.getAnnotations().draw(pageWriter,

                    writer.getDocument().getFieldPrefix(namePrefix), importFormFields,

                    importAnnotations, documentPageNumber, logicalStructure);

        }

        writer.getDocument().requireLicense(pageWriter.getRequiredLicense());
        writer.getDocument().requireLicense(pageWriterPrepend.getRequiredLicense());

        if (writer.getDocument().hasWatermark()) {

            BufferSlice bufferSlicePrepend = pageWriterPrepend.getSlice();

            pageWriterPrepend.drawWatermarkPrepend();
            pageWriterPrepend.writeSlice(bufferSlicePrepend);

            pageWriter.drawWatermarkAppend();
            pageWriter.finish();

            if (r == null) {

                pageWriterPrepend.finish();
                pageWriter.finish();

            }

        }

        else {

            pageWriterPrepend.finish();
            pageWriter.finish();

        }

        writer.writeName(text_Contents);

        writer.writeArrayOpen();

        writer.writeReferenceUnique(pageWriterPrepend);

        if (sourcePage.getContents() != null) {

            if (sourcePage.getContents().getType() == ObjectType.ARRAYOBJECT) {

                ((PdfArray) sourcePage.getContents()).drawItems(writer);

            }

            if (sourcePage.getContents().getType() == ObjectType.REFERENCEOBJECT) {

                sourcePage.getContents().draw(writer);

            }

        }

        writer.writeReferenceUnique(pageWriter);

        writer.writeArrayClose();

        writeResources(writer, resources);

        if (hasAnnotations()

                || pageWriterPrepend.getAnnotations().getCount() > 0

                || pageWriter.getAnnotations().getCount() > 0) {

            writer.writeName(text_Annots);

            writer.writeArrayOpen();

            pageWriterPrepend.getAnnotations().write(writer);

            if (hasAnnotations()) {

                sourcePage.getAnnotations().write(writer,

                        writer.getDocument().getFieldPrefix(namePrefix), importFormFields,

                        importAnnotations, documentPageNumber, logicalStructure);

            }

            pageWriter.getAnnotations().write(writer);

            writer.writeArrayClose();

        }

    }

    private boolean hasAnnotations() {

        return sourcePage.getAnnotations() != null

                && sourcePage.getAnnotations().hasOutput(importFormFields, importAnnotations);

    }

    /**
     * Returns the {@link PdfPage} represented by this {@link ImportedPage}.
     * 
     * @return The source {@link PdfPage}.
     */
    @Override
    public PdfPage getPdfPage() {

        return sourcePage;

    }

    /**
     * Draws this {@link ImportedPage} to a {@link DocumentWriter}.
     * 
     * @param writer
     *            The {@link DocumentWriter} to draw to.
     * @param documentPageNumber
     *            The {@link ImportedPage}'s page number.
     * @param group_id
     *            The group id passed to the page writers.
     */
    @Override
    public void drawPage(DocumentWriter writer, int documentPageNumber, int group_id) {

        Resource[] r = PdfDocument.getSharedResources();

        if (logicalStructure) {

            sourcePage.getOwner().getReader().getStructureTree()

                    .importPage(

                            writer.getDocument(),

                            sourcePage.getPageObject(),

                            sourcePage.getIndex() + 1,

                            1);

        }

        hasOutputElements = ((sourcePage

                .isTagged()

                || hasPageElements(writer, documentPageNumber))

                && logicalStructure)

                        && writer.getDocument().getStructureTree() != null;

        writer.getDocument().requireLicense(sourcePage.getRequiredLicense());

        if ((sourcePage

                .isTagged()

                || hasPageElements(writer, documentPageNumber))

                && logicalStructure)

        {

            if (writer.getDocument().getStructureTree() != null) {

                writer.getDocument().requireLicense(4);

                super.setStructParents(writer.getDocument().getNextStructParents());

                writer.getDocument().getStructureTree().addPage(

                        getStructParents(),

                        writer.getObjectNumber());

            }

        }

        if (hasPageElements(writer, documentPageNumber)

                || writer.getDocument().hasWatermark()

                || writer.getDocument().getForm().getOutput() == FormOutput.FLATTEN

                || writer.getDocument().getForm()

                        .getSignatureFieldsOutput() == FormFieldOutput.FLATTEN)

        {

            writeMerged(writer, documentPageNumber, group_id);

            if (r == null) {

                writeContents(writer, documentPageNumber);

            }

        }

        else {

            writeContents(writer, documentPageNumber);

        }

        if (!(!importAllOtherData)) {

            sourcePage.getDictionary().drawEntries(writer);

        }

        if ((sourcePage.isTagged()

                || hasPageElements(writer, documentPageNumber))

                && logicalStructure)

        {

            if (writer.getDocument().getStructureTree() != null) {

                if (sourcePage.hasTabOrder() && (!importAllOtherData)) {

                    writer.writeName(text_Tabs);

                    writer.writeName((byte) 'S');

                }

                writer.getDocument().setNextStructParents(

                        super.getStructParents() + 1);

                writer.writeName(text_StructParents);

                writer.writeNumber(super.getStructParents());

            }

        }

    }

    /**
     * Returns whether the logical structure entries are written for this page.
     * 
     * @return A {@link Boolean} indicating whether the entries are written.
     */
    @Override
    public boolean hasOutputElements() {

        return hasOutputElements;

    }

    @Override
    protected void drawPrepend(PageWriter writer) {

        if (sourcePage.getResources() != null) {

            writer.getResources().setStartingNameNumber(sourcePage

                    .getResources().getNextNameNumber());

        }

        super.drawPrepend(writer);

        if (backgroundElements.size() > 0) {

            writer.write_q_(true);

            backgroundElements.draw(writer);

            writer.write_Q(true);

        }

    }

    /**
     * The {@link Page}' <b>Background</b> {@link Group}.
     */
    public Group getBackgroundElements() {

        return backgroundElements;

    }

    /**
     * Determines if all other data from the {@link PdfPage} should be imported.
     * The default is <b>true</b>.
     */
    public boolean getImportAllOtherData() {

        return importAllOtherData;

    }

    /**
     * Determines if the annotations of the {@link PdfPage} should be imported.
     * The default is <b>true</b>.
     */
    public boolean getImportAnnotations() {

        return importAnnotations;

    }

    /**
     * Determines if the annotations of the {@link PdfPage} that describe
     * form fields should be imported. The default is <b>true</b>.
     */
    public boolean getImportFormFields() {

        return importFormFields;

    }

    /**
     * Determines whether or not the page's logical structure should be updated
     * to reference any tagged objects on this PDF page. The default is
     * <b>true</b>.
     */
    public boolean getLogicalStructure() {

        return logicalStructure;

    }

    /**
     * Called to determine if there are any page elements.
     * 
     * @param writer
     *            The {@link DocumentWriter} that the page elements would be
     *            written to.
     * @param pageNumberOffset
     *            An integer to add to the page number that will be displayed.
     * @return True or False based on the results;
     */
    @Override
    protected boolean hasPageElements(DocumentWriter writer,
            int pageNumberOffset) {

        return super

                .hasPageElements(writer, pageNumberOffset)

                | backgroundElements.size() > 0;

    }

    /**
     * Sets whether all other data of the {@link PdfPage} is imported.
     * 
     * @param value
     *            A {@link Boolean} indicating whether of not all other data is
     *            imported.
     */
    public void setImportAllOtherData(boolean value) {

        importAllOtherData = value;

    }

    /**
     * Determines if the annotations from the {@link PdfPage} should be
     * imported. The default is <b>true</b>.
     */
    public void setImportAnnotations(boolean value) {

        importAnnotations = value;

    }

    public void setImportFormFields(boolean value) {
        importFormFields = value;
    }

    public void setLogicalStructure(boolean value) {
        logicalStructure = value;
    }

}
