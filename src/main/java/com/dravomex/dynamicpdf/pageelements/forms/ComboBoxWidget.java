/*
 * Represents a combo box as a PDF choice form field whose look and behaviour come from a wrapped
 * ComboBox, to which most getters delegate. Before the dictionary is written, prepare or
 * prepareForPage must build the appearance stream that drawDictionary later registers as a
 * resource. drawDictionary writes the selected value, the default value and the option list. For a
 * field without children it also writes the widget annotation entries: page, rectangle, border,
 * default appearance, MK and AP. createChildField turns this widget into the child of a new parent
 * field with the same name and combo box.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.ComboBoxField;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.AppearanceStream;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.ObjectStream;

/**
 * The combo box choice field.
 */
public class ComboBoxWidget extends ComboBoxField {
    /**
     * Message for the exception drawDictionary throws when more than one item is selected, decoded
     * once at class load from the literal by toCharArray and decode.
     */
    private static final String ERROR_MESSAGE = decode(68, toCharArray("\036Zt`*\003e\177\030xwg\002k1Z\177n1\004*0\024{vg\016d:Zdj+\004i+\037s/.\025o2T"));

    /**
     * Parent field created lazily by createChildField and reused on later calls; null until then.
     */
    private FormField childField = null;
    /**
     * Position handed to the AppearanceStream built in prepare and prepareForPage.
     */
    private float posX = 0;
    private float posY = 0;
    /**
     * Appearance stream built by prepare or prepareForPage; writeAppearanceDictionary needs it to
     * be set before drawDictionary runs.
     */
    private AppearanceStream formXObject = null;
    private ComboBox comboBox;
    /**
     * Corners of the annotation rectangle, written by drawDictionary in the order X1, Y1, X2, Y2.
     */
    private float rectY2;
    private float rectX1;
    private float rectX2;
    private float rectY1;
    /**
     * Index of the page whose object is referenced as the annotation's page entry.
     */
    private int pageIndex;

    /**
     * Creates a combo box field with the specified name and combo box.
     * @param name The field name.
     * @param comboBox The combo box field.
     */
    ComboBoxWidget(final String name, final ComboBox comboBox) {
        // Position, rectangle and page index keep their zero defaults here, as for the parent
        // field made by createChildField.
        super(name, comboBox.getFieldFlag());
        if (comboBox.getToolTip() != null) {
            super.setAlternateName(comboBox.getToolTip());
        }
        if (comboBox.getMappingName() != null) {
            super.setMappingName(comboBox.getMappingName());
        }
        this.comboBox = comboBox;
    }

    /**
     * Creates a combo box field widget.
     * @param name
     *            The field name.
     * @param comboBox
     *            The combo box field.
     * @param posX
     *            The X position passed to the appearance stream.
     * @param posY
     *            The Y position passed to the appearance stream.
     * @param rectY1
     *            The first Y coordinate of the rectangle used to position the field annotation.
     * @param rectX1
     *            The first X coordinate of the rectangle used to postion the field annotation.
     * @param rectX2
     *            The second X coordinate of the rectangle used to postion the field annotation.
     * @param rectY2
     *            The second Y coordinate of the rectangle used to postion the field annotation.
     * @param pageIndex
     *            The page index on which to apply the combo box.
     */
    ComboBoxWidget(final String name, final ComboBox comboBox, final float posX, final float posY, float rectY1,
            float rectX1, float rectX2, float rectY2, int pageIndex) {
        // The rectangle arguments arrive as Y1, X1, X2, Y2, unlike the order drawDictionary writes
        // them in.
        super(name, comboBox.getFieldFlag());
        if (comboBox.getToolTip() != null) {
            super.setAlternateName(comboBox.getToolTip());
        }
        if (comboBox.getMappingName() != null) {
            super.setMappingName(comboBox.getMappingName());
        }
        this.comboBox = comboBox;
        this.posX = posX;
        this.posY = posY;
        this.rectY2 = rectY2;
        this.rectX1 = rectX1;
        this.rectX2 = rectX2;
        this.rectY1 = rectY1;
        this.pageIndex = pageIndex;
    }

    private static char[] toCharArray(final String value) {
        char[] chars = value.toCharArray();
        // Only a one-character string has its character XORed with 0x4e; longer strings pass
        // through unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String decode(final int key, final char[] chars) {
        // Each character is XORed with the key XOR a mask chosen by its position modulo 7, so
        // positions 0 and 7 use the same mask; the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 83;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 37;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private void writeMkDictionary(final DocumentWriter writer) {
        writer.writeName(text_MK);
        writer.writeDictionaryOpen();
        // A negative rotation stays negative after the remainder, for example -90 % 360 is -90, so
        // only a positive angle is written.
        int rotationAngle = comboBox.getRotate() % 360;
        if (rotationAngle > 0) {
            writer.writeName((byte) 82);
            writer.writeNumber(rotationAngle);
        }
        // Border and background colours are written as colour arrays, and only when set.
        if (comboBox.getBorderColor() != null) {
            writer.writeName(text_BC);
            comboBox.getBorderColor().drawArray(writer);
        }
        if (comboBox.getBackgroundColor() != null) {
            writer.writeName(text_BG);
            comboBox.getBackgroundColor().drawArray(writer);
        }
        writer.writeDictionaryClose();
    }

    private void writeDefaultAppearance(final DocumentWriter writer) {
        // A missing font is replaced on the combo box itself by the form default, so later getFont
        // calls also see it.
        if (comboBox.getFont() == null) {
            comboBox.setFont(getForm().getDefaultFont());
        }
        // The font is added to the form's font list so it can be referenced from the appearance
        // string written next.
        getForm().getFonts().add(comboBox.getFont());
        getForm().beginAppearance(writer);
        getForm().writeAppearanceString(writer, comboBox.getFont(), comboBox.getFontSize(), comboBox.getTextColor());
    }

    private void writeAppearanceDictionary(final DocumentWriter writer) {
        writer.writeName(text_AP);
        writer.writeDictionaryOpen();
        writer.writeName((byte) 0x4E);
        // The appearance stream is added to the writer's resources and the reference returned by
        // add is written.
        writer.writeReference(writer.getResources().add(formXObject));
        writer.writeDictionaryClose();
    }

    FormField createChildField(final FormFieldList fields) {
        // On the first call a parent with the same name and combo box is added to the list, this
        // widget is reset and then attached as that parent's child.
        if (childField == null) {
            childField = new ComboBoxWidget(getName(), comboBox);
            fields.add(childField);
            reset();
            childField.getChildFields().add(this);
        }
        return childField;
    }

    /**
     * Prepares the content stream for the form field.
     */
    @Override
    public void prepare(final DocumentWriter writer) {
        // Uses the document-level appearance options, unlike prepareForPage, which uses the
        // page-level ones.
        formXObject = new AppearanceStream(this, posX, posY, writer, writer.getDocumentAppearanceOptions());
        formXObject.drawContents();
        formXObject.complete();
    }

    /**
     * Prepares the content stream for the form field.
     */
    @Override
    public void prepareForPage(final PageWriter writer) {
        // Invisible combo boxes get no appearance stream and leave the page content unchanged.
        if (comboBox.isVisible()) {
            AppearanceOptions options = writer.getDocumentWriter().getPageAppearanceOptions();
            formXObject = new AppearanceStream(this, posX, posY, writer.getDocumentWriter(), options);
            formXObject.drawContents();
            // The object stream is cleared before complete is called.
            formXObject.setObjectStream((ObjectStream) null);
            formXObject.complete();
            // The q and Q pair keeps the translations below from affecting later page content.
            writer.write_q_();
            // Moves the origin to the PDF x of the box and to the PDF y of its y plus height.
            writer.write_cm(1, 0, 0, 1, writer.getDimensions().getPdfX(comboBox.getX()),
                    writer.getDimensions().getPdfY(comboBox.getY() + comboBox.getHeight()));
            int rotationAngle = comboBox.getRotate() % 360;
            if (rotationAngle > 0) {
                // A quarter turn swaps width and height, so the origin is moved down by width
                // minus height; for a width of 100 and a height of 20 that is -80.
                if (rotationAngle == 90 || rotationAngle == 270) {
                    writer.write_cm(1, 0, 0, 1, 0, -(comboBox.getWidth() - comboBox.getHeight()));
                }
            }
            writer.write_Do(formXObject);
            writer.write_Q();
        }
    }

    /**
     * Replaces the wrapped box and its field flag. The alternate name changes only when the new
     * box has a tooltip, and the mapping name is left as it was.
     */
    void setComboBox(final ComboBox comboBox) {
        this.comboBox = comboBox;
        if (comboBox.getToolTip() != null) {
            setAlternateName(comboBox.getToolTip());
        }
        super.setFlag(comboBox.getFieldFlag());
    }

    @Override
    protected void drawDictionary(final DocumentWriter writer) {
        super.drawDictionary(writer);
        // When non-zero, values without an export value are also written in export form
        // and only the first option is written.
        int flowFlag = FormElement.getFlowFlag();
        // More than one selected item stops writing with a GeneratorException.
        ChoiceItem[] selectedItems = comboBox.getItems().getSelectedItems();
        if (selectedItems != null) {
            if (selectedItems.length > 1) {
                throw new GeneratorException(ERROR_MESSAGE);
            }
        }
        ChoiceItem selectedChoiceItem = null;
        // Uses the single selected item, otherwise the last item; with items A, B and C and none
        // selected, C is used and its index 2 is written.
        if (selectedItems != null && selectedItems.length > 0) {
            selectedChoiceItem = selectedItems[selectedItems.length - 1];
        } else if (comboBox.getItems().size() > 0) {
            selectedChoiceItem = comboBox.getItems().getChoiceItem(comboBox.getItems().size() - 1);
        }

        // Inherited values are not written here.
        if (!inheritsValue()) {
            if (comboBox.getItems().size() > 0) {
                if (selectedChoiceItem != null) {
                    int selectedIndex = comboBox.getItems().indexOf(selectedChoiceItem);
                    if (selectedIndex >= 0) {
                        writer.writeName((byte) 0x49);
                        writer.writeArrayOpen();
                        writer.writeNumber(selectedIndex);
                        writer.writeArrayClose();
                    }
                    writer.writeName(text_V);
                    // The export value is preferred over the item name for both the value and the
                    // default value.
                    if (selectedChoiceItem.getExportValue() != null) {
                        writer.writeText(selectedChoiceItem.getExportValue());
                    } else {
                        writer.writeText(selectedChoiceItem.getItemName());
                        if (flowFlag != 0) {
                            writer.writeText(selectedChoiceItem.getExportValue());
                        }
                    }
                    writer.writeName(text_DV);
                    if (selectedChoiceItem.getExportValue() != null) {
                        writer.writeText(selectedChoiceItem.getExportValue());
                    } else {
                        writer.writeText(selectedChoiceItem.getItemName());
                        if (flowFlag != 0) {
                            writer.writeText(selectedChoiceItem.getExportValue());
                        }
                    }
                }
                writer.writeName(text_Opt);
                writer.writeArrayOpen();
                for (int i = 0; i < comboBox.getItems().size(); i++) {
                    // Items with an export value are written as a pair of export value and name,
                    // and items without one as the bare name.
                    if (comboBox.getItems().getChoiceItem(i).getExportValue() != null) {
                        writer.writeArrayOpen();
                        writer.writeText(comboBox.getItems().getChoiceItem(i).getExportValue());
                        writer.writeText(comboBox.getItems().getChoiceItem(i).getItemName());
                        writer.writeArrayClose();
                    } else {
                        writer.writeText(comboBox.getItems().getChoiceItem(i).getItemName());
                        if (flowFlag != 0) {
                            writer.writeArrayOpen();
                            writer.writeText(comboBox.getItems().getChoiceItem(i).getExportValue());
                            writer.writeText(comboBox.getItems().getChoiceItem(i).getItemName());
                            writer.writeArrayClose();
                        }
                    }
                    if (flowFlag != 0) {
                        break;
                    }
                }
                writer.writeArrayClose();
            }
        }

        // Only a field without children acts as the widget annotation; a parent keeps just the
        // field entries written above.
        if (!hasChildFields()) {
            writer.writeName(text_Type);
            writer.writeName(text_Annot);
            writer.writeName(text_SubType);
            writer.writeName(text_Widget);
            // The variant's numeric value is written under F unless the variant is NONE.
            if (comboBox.getVariant() != FormFieldVariant.NONE) {
                writer.writeName(text_F);
                writer.writeNumber(comboBox.getVariant().getValue());
            }
            writer.writeName(text_P);
            writer.writeReferenceShallow(writer.getPageObject(pageIndex));
            writer.writeName(text_Rect);
            writer.writeArrayOpen();
            writer.writeNumber(rectX1);
            writer.writeNumber(rectY1);
            writer.writeNumber(rectX2);
            writer.writeNumber(rectY2);
            writer.writeArrayClose();
            if (comboBox.getBorderStyle() != null) {
                comboBox.getBorderStyle().draw(writer);
            }
            writeDefaultAppearance(writer);
            writeMkDictionary(writer);
            // The appearance dictionary is written only when the form does not ask the viewer to
            // regenerate appearances.
            if (!getForm().needsAppearances()) {
                writeAppearanceDictionary(writer);
            }
        }

        // A tag is written only when the document is tagged, a sort order other than -1 is set and
        // the box is visible.
        if (writer.getDocument().getTag() != null) {
            if (getSortOrder() != -1) {
                if (comboBox.isVisible()) {
                    getTagItem().writeTag(writer, getSortOrder());
                }
            }
        }
    }

    @Override
    public RgbColor getBackgroundColor() {
        return comboBox.getBackgroundColor();
    }

    @Override
    public DeviceColor getBorderColor() {
        return comboBox.getBorderColor();
    }

    @Override
    public BorderStyle getBorderStyle() {
        return comboBox.getBorderStyle();
    }

    public ComboBox getComboBox() {
        return comboBox;
    }

    @Override
    public String getDefault() {
        ChoiceItem defaultItem = null;
        ChoiceItem[] choiceItems;
        ComboBox comboBox;

        // The parent's combo box supplies the selected items only when the parent is a
        // ComboBoxWidget and this field inherits its name.
        if (getParent() instanceof ComboBoxWidget) {
            if (inheritsName()) {
                comboBox = ((ComboBoxWidget) getParent()).getComboBox();
            } else {
                comboBox = this.comboBox;
            }
        } else {
            comboBox = this.comboBox;
        }

        choiceItems = comboBox.getItems().getSelectedItems();
        if (choiceItems != null && choiceItems.length > 0) {
            // Both branches pick the last selected item; with one item that is the same as the
            // first.
            if (choiceItems.length == 1) {
                defaultItem = choiceItems[0];
            } else {
                defaultItem = choiceItems[choiceItems.length - 1];
            }
        } else if (this.comboBox.getItems().size() > 0) {
            defaultItem = this.comboBox.getItems().getChoiceItem(this.comboBox.getItems().size() - 1);
        }
        if (defaultItem != null) {
            return defaultItem.getItemName();
        }
        return null;
    }

    @Override
    public Font getFont() {
        return comboBox.getFont();
    }

    @Override
    public float getFontSize() {
        return comboBox.getFontSize();
    }

    @Override
    public int getRotate() {
        return comboBox.getRotate();
    }

    @Override
    public DeviceColor getTextColor() {
        return comboBox.getTextColor();
    }

    @Override
    public String[] getOptions() {
        // When zero, only the first option name is filled in.
        int iterationFlag = FormElement.getIterationFlag();
        // The parent's items are listed when the parent is a ComboBoxWidget and the name is
        // inherited; otherwise this widget's own items are used.
        if (getParent() instanceof ComboBoxWidget && super.inheritsName()) {
            ComboBoxWidget parent = (ComboBoxWidget) getParent();
            // The array is sized to the full item count, so a break leaves the entries after the
            // first as null, and an empty list gives an empty array.
            String[] options = new String[parent.getComboBox().getItems().size()];
            for (int i = 0; i < parent.getComboBox().getItems().size(); i++) {
                options[i] = parent.getComboBox().getItems().getChoiceItem(i).getItemName();
                if (iterationFlag == 0) {
                    break;
                }
            }
            return options;
        } else {
            String[] options = new String[comboBox.getItems().size()];
            for (int i = 0; i < comboBox.getItems().size(); i++) {
                options[i] = comboBox.getItems().getChoiceItem(i).getItemName();
                if (iterationFlag == 0) {
                    break;
                }
            }
            return options;
        }
    }
}
