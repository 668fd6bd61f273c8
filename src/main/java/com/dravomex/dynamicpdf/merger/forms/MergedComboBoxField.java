/*
 * Wraps a combo box field read from a source PDF so it can be written into a merged document,
 * keeping the source PdfChoiceField as the fallback for most of its properties. Colours, border,
 * rotation and the original value come from the source field, while font and font size use values
 * set on this object first. setValue records a new value as either a matching option object or
 * plain text and marks the field changed. After that, drawDictionary writes the field dictionary,
 * either regenerating the appearance from the current value or copying the source appearance, and
 * prepareForPageIndex paints an appearance directly into page content. Choice items are read from
 * the source /Opt array lazily, on the first getOptions call.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTreeRoot;
import com.dravomex.dynamicpdf.forms.ComboBoxField;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FieldAppearanceStream;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;
import com.dravomex.dynamicpdf.pageelements.forms.ChoiceItemList;

public class MergedComboBoxField extends ComboBoxField {
    /**
     * Message for the FontNotFoundException thrown by drawDictionary when neither an own font, a
     * source font nor a permitted substitute font is available.
     */
    private static final String text_font_not_found =
        decodeString(
            50,
            prepareChars("z\000-`\012\026\031ZH'&L\015\037KH+/\001\033\030\016\012'8L\016\026]H&/\030Y\021A\035&$"));
    /**
     * Source field that this wrapper reads from; most getters delegate to it and drawDictionary
     * writes its entries first.
     */
    private PdfChoiceField fField;
    /**
     * Target page number; only a positive value makes drawDictionary emit a page reference.
     */
    private int pageNumber;
    /**
     * Set by setValue; until then getValue and drawDictionary use the source field's value instead
     * of valueObject or valueText.
     */
    private boolean valueChanged;
    /**
     * Option object matched by setValue; whenever it is non-null, setValue leaves valueText empty.
     */
    private PdfStringObject valueObject;
    private String valueText;
    /**
     * Stays null until the first getOptions call triggers loadChoiceItems.
     */
    private ChoiceItemList choiceItems;
    /**
     * Decoded bytes of the source appearance; it is only replaced when the source field returns a
     * stream, so a null stream keeps the previous bytes.
     */
    private byte[] appearanceData;

    /**
     * Copies the name and raw flag value into the base class; alternate and mapping names are
     * copied only when the source defines them.
     */
    MergedComboBoxField(PdfChoiceField field, int pageNumber) {
        super(field.getName(), field.getFlags().getValue());
        super.setAnnotation(field.isWidget());
        valueChanged = false;
        valueObject = null;
        valueText = "";
        choiceItems = null;
        appearanceData = null;
        fField = field;
        this.pageNumber = pageNumber;

        if (field.getAlternateName() != null) {
            super.setAlternateName(field.getAlternateName().getString());
        }

        if (field.getMappingName() != null) {
            super.setMappingName(field.getMappingName().getString());
        }
    }

    /**
     * Turns the literal into a mutable char array that decodeString then rewrites in place.
     */
    private static char[] prepareChars(String value)
    {
        char[] chars = value.toCharArray();
        if (chars.length < 2)
        {
            char[] tempChars = chars;
            tempChars[0] ^= 0x45;
        }

        return chars;
    }

    // Restores the encoded string constants.
    private static String decodeString(int key, char[] value)
    {
        for (int i = 0, j = value.length; i < j; ++i)
        {
            // Each character is XORed with the key combined with one of seven masks picked by i %
            // 7, so the mask sequence repeats every seven characters; index 8 gives offset 1 and
            // uses key ^ 90.
            int offset = i % 7;
            int keyChar;

            switch (offset)
            {
                case 0:
                    keyChar = key ^ 28;
                    break;
                case 1:
                    keyChar = key ^ 90;
                    break;
                case 2:
                    keyChar = key ^ 122;
                    break;
                case 3:
                    keyChar = key ^ 114;
                    break;
                case 4:
                    keyChar = key ^ 94;
                    break;
                case 5:
                    keyChar = key ^ 75;
                    break;
                default:
                    keyChar = key ^ 69;
                    break;
            }
            char[] tempChars = value;
            tempChars[i] = (char)(tempChars[i] ^ keyChar);
        }

        // Interning returns the canonical String instance for this text.
        return new String(value).intern();
    }


    /**
     * Writes an appearance dictionary whose normal entry points to a newly generated stream that
     * draws valueText at the field's size.
     */
    private void writeAppearance(DocumentWriter writer) {
        Resource[] sharedResources = PdfFormField.getSharedResources();

        float width, height;

        try {
            // A quarter-turn rotation lays the field on its side, so the stream is built with
            // width and height exchanged.
            if (getRotate() % 360 == 90 || getRotate() % 360 == 270) {
                height = fField.getWidth();
                width = fField.getHeight();

                if (sharedResources == null)
                {
                    height = fField.getHeight();
                    width = fField.getWidth();
                }
            }
            else
            {
                width = fField.getWidth();
                height = fField.getHeight();
            }
        }
        catch (FontNotFoundException fnfe)
        {
            throw wrapFontException(fnfe);
        }

        writer.writeName(text_AP);
        writer.writeDictionaryOpen();
        writer.writeName(text_N);
        FieldAppearanceStream appearanceStream = new FieldAppearanceStream(this, width, height, writer,
            writer.createAppearanceOptions());
        appearanceStream.setText(valueText);
        appearanceStream.drawContents();
        appearanceStream.finish();
        // The stream is registered with the writer's resources and referenced indirectly, rather
        // than being written inline.
        writer.writeReference(writer.getResources().add(appearanceStream));
        writer.writeDictionaryClose();
    }

    /**
     * Generates an appearance from valueText and paints it straight into the page content stream
     * instead of linking it from the field dictionary.
     */
    private void writeAppearanceForPage(PageWriter writer, int pageIndex)
    {
        Resource[] sharedResources = PdfFormField.getSharedResources();
        float width, height;

        try {
            if (getRotate() % 360 == 90 || getRotate() % 360 == 270) {
                height = fField.getWidth();
                width = fField.getHeight();

                if (sharedResources == null)
                {
                    height = fField.getHeight();
                    width = fField.getWidth();
                }
            }
            else
            {
                width = fField.getWidth();
                height = fField.getHeight();
            }
        }
        catch (FontNotFoundException fnfe)
        {
            throw wrapFontException(fnfe);
        }

        FieldAppearanceStream appearanceStream = new FieldAppearanceStream(this, width, height,
            writer.getDocumentWriter(), writer.getDocumentWriter().getAppearanceOptions());
        appearanceStream.setText(valueText);
        appearanceStream.drawContents();
        // No source stream is attached here, unlike the copying path in prepareForPageIndex, which
        // passes the original stream.
        appearanceStream.setSourceStream((ObjectStream) null);
        appearanceStream.finish();
        // The q/Q pair keeps the translation from affecting content drawn after the field.
        writer.write_q_();
        // Translates to the field's lower-left X and to its top edge, which is its Y on the page
        // plus its height, converted by transformY; pageIndex is one-based, so page pageIndex - 1
        // is read.
        writer.write_cm(1f, 0f, 0f, 1f, fField.getBounds().getLowerLeft()
            .getX(),
            writer.getDimensions().transformY(
                fField.getY(writer.getDocument().getPages().getPage(
                    pageIndex -1)) + fField.getHeight()));
        writer.write_Do(appearanceStream);
        writer.write_Q();
    }

    /**
     * Fills choiceItems from the field's own option array or, when the field inherits its value,
     * from the parent's array; entries that are neither strings nor arrays are skipped.
     */
    private void loadChoiceItems() {
    	Resource[] sharedResources = PdfFormField.getSharedResources();

    	PdfArray optionArray = null;

        if (this.fField.getOptions() != null)
        {
            optionArray = this.fField.getOptions();
        }
        else
        {
        	if (this.inheritsValue()){
        		PdfChoiceField tempParent = (PdfChoiceField) this.getParent().toPdfFormField();
        		optionArray = tempParent.getOptions();
        	}
        }

        // An empty list is created even when no option array exists, so getOptions does not call
        // this method again.
        this.choiceItems = new ChoiceItemList();


        if (optionArray != null)
        {
            for (int index = 0; index < optionArray.getCount(); ++index)
            {
                try {
					if ((optionArray.getItem(index).getObjectType()) == ObjectType.STRINGOBJECT)
					{
					    this.choiceItems.add(((PdfStringObject) optionArray.getItem(index))
					        .getString());
					
					    if(sharedResources != null) continue;
					}

					if ((optionArray.getItem(index).getObjectType()) ==
                    	ObjectType.ARRAYOBJECT)
					{
					    // In a PDF /Opt pair, element 0 is the export value and element 1 the
					    // display text; add receives element 1 first, then element 0.
					    PdfArray itemPair = (PdfArray) optionArray.getItem(index);
					    this.choiceItems.add(((PdfStringObject)itemPair.getItem(1))
	                        .getString(), ((PdfStringObject)itemPair.getItem(0))
	                        .getString());
					}
				} catch (FontNotFoundException e) {
					throw wrapFontException(e);
				}

                if(sharedResources == null) break;
            }
        }
    }

    @Override
    public void prepareForPageIndex(PageWriter pageWriter, int pageIndex) {
    	Resource[] sharedResources = PdfFormField.getSharedResources();

    	try
        {
            if (!this.fField.isVisible())
            {
                return;
            }
            else if (!this.valueChanged)
            {
            	DictionaryObject propertiesDict = this.fField.getProperties();
            	if(propertiesDict != null)
            	{
	                ObjectStream os = this.fField.getActionObject();
	
	                if (os != null)
	                {
                        this.appearanceData = os.getDecodedData();
	                }
	                if (this.appearanceData != null)
	                {
	                    float width;
	                    float height;
	                    int rotatePDF = this.getRotate() % 360;
	                    if(!(rotatePDF == 90 || rotatePDF == 270)) {
	                        width = this.fField.getWidth();
	                        height = this.fField.getHeight();
	                    }
	                    else
	                    {
	                        height = this.fField.getWidth();
	                        width = this.fField.getHeight();
	
	                        if (sharedResources == null)
	                        {
	                            height = this.fField.getHeight();
	                            width = this.fField.getWidth();
	                        }
	                    }
	
	                    AppearanceOptions options = pageWriter.getDocumentWriter().getAppearanceOptions();
	                    FieldAppearanceStream appearanceStream = new FieldAppearanceStream(this, width, height,
	                        pageWriter.getDocumentWriter(), options);
	                    // The decoded source bytes are written verbatim with their length set
	                    // first, so the copied appearance matches the source drawing.
	                    options.setLength(this.appearanceData.length).write(this.appearanceData);
	                    appearanceStream.setSourceStream(os);
	                    appearanceStream.finish();
	                    pageWriter.write_q_();
	                    pageWriter.write_cm(1f, 0f, 0f, 1f, this.fField
	                   		.getBounds().getLowerLeft().getX(),
	                        pageWriter.getDimensions().transformY(
	                        fField.getY(pageWriter.getDocument().getPages()
	                            .getPage(pageIndex - 1)) + fField.getHeight()));
	                    pageWriter.write_Do(appearanceStream);
	                    pageWriter.write_Q();
	                }
	                if(sharedResources != null) return;
            	}
            }
            writeAppearanceForPage(pageWriter, pageIndex);
        }
        catch (FontNotFoundException fnfe)
        {
            throw wrapFontException(fnfe);
        }
    }



    @Override
    protected void drawDictionary(DocumentWriter writer) {
    	Resource[] sharedResources = PdfFormField.getSharedResources();

        StructureElement structureElement = null;
        StructureTreeRoot structureTreeRoot = writer.getDocument().getStructureTreeRoot();

        try
        {
	        // A structure element is looked up only when the source field has a field index and
	        // the document has a structure tree, and it is attached only for optional, attached
	        // fields.
	        if (this.fField.hasFieldIndex() && structureTreeRoot != null)
	        {
	            // The lookup uses the source document's page at the original page number together
	            // with the field's field index and index.
	            structureElement = structureTreeRoot.findElementAt(
	                this.fField.getOwner().getPdfDocument().getPageList()
	                    .getPage(this.fField.getOriginalPageNumber()),
	                this.fField.getFieldIndex(), this.fField.getIndex());
	            if (structureElement != null)
	            {
	                if (super.isOptional() && this.fField.isAttached())
	                {
	                    super.setStructureElement(structureElement);
	                    structureElement.attachResource(this,
	                        this.fField.getOriginalPageNumber() - 1);
	                    structureTreeRoot.addElement(structureElement);
	                }
	            }
	        }
	
	
	        this.fField.write(writer);
	        super.drawDictionary(writer);
	        this.getForm().addResources(writer, this.fField
	            .resolveResource());
	
	        // The value entry is omitted for fields that inherit their value, so the parent
	        // supplies it.
	        if (!this.inheritsValue())
	        {
	            // The entry is written either when a changed value has an option object or
	            // non-empty text, or when the value is unchanged and the source has a value
	            // object.
	            if (this.valueChanged && (this.valueObject != null || this.valueText.length() > 0)
	                || !this.valueChanged && this.fField.getValueObject() != null)
	            {
	                // Writes the name byte that keys the value written just below.
	                writer.writeName((byte) 86);
	                if (this.valueChanged && this.valueObject != null)
	                {
	                    this.valueObject.draw(writer);
	                }
	                if (this.valueChanged && (this.valueObject == null || sharedResources == null))
	                {
	                    writer.writeText(this.valueText);
	                }
	                if (!this.valueChanged || sharedResources == null)
	                {
	                    fField.getValueObject().draw(writer);

	                    if(fField.getValueEntry() != null)
	                    {
	                        fField.getValueEntry().getHeader().draw(writer);
	                        fField.getValueEntry().getContent().draw(writer);
	                    }
	                }
	            }
	        }
	
	        if (this.fField.getMkDictionary() != null)
	        {
	            writer.writeName(text_MK);
	            this.fField.getMkDictionary().draw(writer);
	        }
	
	        if (this.fField.getBorderStyleDictionary() != null)
	        {
	            writer.writeName(text_BS);
	            this.fField.getBorderStyleDictionary().draw(writer);
	        }
	
	        // A changed value (or an inherited one) needs a newly generated appearance.
	        boolean regenerate = this.valueChanged && !this.hasChildFields() || this.inheritsValue();
	        if (regenerate)
	        {
	            // When neither this object nor the source has a font, the form's substitute font
	            // is used if substitution is allowed; otherwise the export fails with
	            // FontNotFoundException.
	            Font font = this.getFont();
	            if (font == null)
	            {
	            		if (this.getUseSubstituteFont())
		                {
		                	if(writer.getDocument().getForm().getSubstituteFont() == null)
		                	{
		                		throw new FontNotFoundException(text_font_not_found);
		                	}
		                    this.setFont(writer.getDocument().getForm()
		                        .getSubstituteFont());
		                }
		                else
		                {
		                    throw new FontNotFoundException(text_font_not_found);
		                }
	            }
	
	            // The font is registered before writeAppearance, so the generated stream can
	            // reference it.
	            this.getForm().addFontResource(writer, this.getFont(), this.getFontSize(),
	                this.getTextColor());
	
	            this.writeAppearance(writer);
	        }
	        // Without regeneration, the source appearance dictionary is copied together with the
	        // resources its default appearance needs.
	        if ((!regenerate || sharedResources == null) && this.fField.getProperties() != null)
	        {
	            this.getForm().addResources(writer, this.fField
	                    .resolveDefaultAppearance());
	            writer.writeName(text_AP);
	            this.fField.getProperties().draw(writer);
	        }
	
	        // The source's flag value, when present, is written under the appearance-state name.
	        if (this.fField.getFlagsValue() != null)
	        {
	            writer.writeName(text_AS);
	            this.fField.getFlagsValue().draw(writer);
	        }
	
	        // A page number of zero or below leaves the dictionary without a page reference.
	        if (this.pageNumber > 0)
	        {
	            writer.writeName((byte) 80);
	            writer.writeReferenceShallow(writer.getPageObject(this.pageNumber));
	        }
	
	        // A sort order of -1 means the field has no entry in the sort order list.
	        if (this.getSortOrderList() != null && this.getSortOrder() != -1)
	        {
	            this.getSortOrderList().write(writer, this.getSortOrder());
	        }
        }
        catch (FontNotFoundException fnfe)
        {
            throw wrapFontException(fnfe);
        }
    }

    @Override
    public RgbColor getBackgroundColor() {
        return this.fField.getBackgroundColor();
    }

    @Override
    public DeviceColor getBorderColor() {
        return this.fField.getBorderColor();
    }

    @Override
    public BorderStyle getBorderStyle() {
        return this.fField.getBorderStyle();
    }

    @Override
    public String getDefault() {
    	return getValue();
    }

    @Override
    public Font getFont() {
        if (super.getFont() != null)
        {
            return super.getFont();
        }
        else
        {
            return fField.getFont();
        }
    }

    @Override
    public float getFontSize() {
        // A size of -1 or below counts as unset and falls back to the source size.
        if (super.getFontSize() > -1.0F)
        {
            return super.getFontSize();
        }
        else
        {
            return fField.getFontSize();
        }
    }

    @Override
    public int getRotate() {
        return this.fField.getRotate();
    }

    @Override
    public DeviceColor getTextColor() {
        return this.fField.getTextColor();
    }

    @Override
    public String getValue() {
    	if (inheritsValue()) {
            return getParent().getValue();
        }
        else if (valueChanged)
        {
            if (valueObject != null)
            {
            	return valueObject.getString();
            }
            else
            {
                return valueText;
            }
        }
        else
        {
            return fField.getValue();
        }
    }

    @Override
    public PdfFormField toPdfFormField() {
        return this.fField;
    }

    @Override
    public String[] getOptions() {
    	Resource[] sharedResources = PdfFormField.getSharedResources();

        if (this.choiceItems == null)
        {
            this.loadChoiceItems();
        }
        String[] list = new String[this.choiceItems.size()];
        for (int index = 0; index < this.choiceItems.size(); ++index)
        {
            list[index] = this.choiceItems.getChoiceItem(index).getItemName();
            if(sharedResources == null) break;
        }

        return list;
    }

    @Override
    public void setValue(String value) {
    	Resource[] sharedResources = PdfFormField.getSharedResources();

        try {
    	if (inheritsValue()) {
            getParent().setValue(value);
            if(sharedResources != null) {
                valueObject = null;
                return;
            }
        }
    	
        
        if (value.length() == 0) { valueText = ""; valueObject = null;}
        
        // A match stores the option object and clears the text; setValue("X") with no option named
        // X leaves valueObject null and valueText "X".
        valueObject = fField.getOptionObject(value);
        valueText = valueObject == null ? value : "";
        
        valueChanged = true;
        getForm().requireLicense(13);
        getForm().setValuesChanged(true);
        } catch (FontNotFoundException e) { throw wrapFontException(e); }
        
    }
    
	/**
	 * Returns its argument unchanged, so every catch block rethrows the original exception.
	 */
	private static FontNotFoundException wrapFontException(FontNotFoundException e) {
		return e;
	}
}
