package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.FloatHolder;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.forms.TextField;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.merger.forms.ReferencedFont;
import com.dravomex.dynamicpdf.pageelements.forms.FormFont;
import com.dravomex.dynamicpdf.text.CoreLatinFont;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;
import com.dravomex.dynamicpdf.text.PostScriptOutline;
import com.dravomex.dynamicpdf.text.TextLineList;
import com.dravomex.dynamicpdf.text.TrueTypeOutline;

public class TextFieldDrawer extends FieldAppearance {

    private TextField textField;

    private static String decode(int key, char[] chars) {
        char[] buffer = chars;
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            char current = buffer[index];
            char mask;
            switch (index % 7) {
            case 0:
                mask = '\f';
                break;
            case 1:
                mask = '5';
                break;
            case 2:
                mask = '1';
                break;
            case 3:
                mask = '7';
                break;
            case 4:
                mask = '_';
                break;
            case 5:
                mask = '\u0007';
                break;
            default:
                mask = '!';
            }

            buffer[index] = (char) (current ^ mask ^ key);
        }

        return (new String(buffer)).intern();
    }

    private static char[] prepareChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x21;
        }
        return chars;
    }

    private static final String MISSING_FONT_MESSAGE;

    static {
        String message = decode(86, prepareChars("\016\013\002Ao>\031.C\010\007)%\037?C\023\004q%W<\012\002\015mq\0245\026\013\005)?\030.C\005\004)7\030/\015\003O"));

        MISSING_FONT_MESSAGE = message;
    }

    public TextFieldDrawer(TextField field, float width, float height, DocumentWriter writer, AppearanceOptions options) {
        super(field, width, height, writer, options);
        this.textField = field;
    }

    private void drawCombDividers() {
        float cellWidth = this.getCombCellWidth();
        boolean flag = FieldAppearance.isControlFlagSet();
        int dividerCount = this.textField.getMaximumLength() - 1;
        float top = super.height - super.getBorderWidth() / 2.0F;
        int index = 0;
        float x = cellWidth;

        while (index < dividerCount) {
            super.write_m_(x, 1.0F);
            super.write_l_(x, top);
            x += cellWidth;
            ++index;
            if (!flag) {
                break;
            }
        }

        super.write_s_();
    }

    private float getCombCellWidth() {
        return super.width / this.textField.getMaximumLength();
    }

    private void drawTextValue() {
        Font font = this.textField.getFont();
        boolean flag = FieldAppearance.isControlFlagSet();
        float fontSize = this.textField.getFontSize();

        DeviceColor textColor;
        if (super.getOptions().getTextColor() != null) {
            textColor = super.getOptions().getTextColor();
        } else {
            textColor = Grayscale.getBlack();
        }

        float availableWidth = super.width - super.getBorderWidth() * 2;
        float availableHeight = super.height - super.getBorderWidth() * 2;
        int padding;
        if (super.getBorderWidth() == 0) {
            padding = 1;
        } else {
            padding = super.getBorderWidth();
        }

        int align = this.textField.getFormFieldAlign().getValue();
        float x;
        alignment:
        {
            if (align != 0 && align != 1) {
                if (align != 2) {
                    x = 0.0F;
                    break alignment;
                }
                x = 0.0F;
            } else {
                x = padding * 2;
                if (flag) {
                    break alignment;
                }
            }

            if (super.getBorderWidth() != 0 && (this.textField.getCharacterLimit() & 0x1000) != 4096) {
                x = padding * 2;
            }
        }

        // beveled ('B') and inset ('I') borders take twice the room
        if (this.textField.getBorderStyle() != null
                && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
            x *= 2.0F;
        }

        float textY = super.height;
        super.setPrepared(true);
        if (font == null) {
            if (super.getOptions().getUseSubstituteFont()
                    && (!super.getOptions().getUseSubstituteFont()
                            || super.getDocument().getForm().getSubstituteFont() != null)) {
                font = super.getDocument().getForm().getSubstituteFont();
                super.setDisplayFont(font);
                if (!flag) {
                    super.setFontPair(this.resolveFontPair(font));
                }
            } else {
                throw new FontNotFoundException(MISSING_FONT_MESSAGE);
            }
        } else {
            super.setFontPair(this.resolveFontPair(font));
        }

        if (super.getFontPair() != null) {
            if (super.getFontPair()[1] != null) {
                font = super.getFontPair()[1];
            } else if (super.getFontPair()[0] != null) {
                font = super.getFontPair()[0];
            } else {
                font = this.textField.getFont();
            }
        }

        super.write_BMC();
        super.write_q_();
        float inner = padding;
        float clipWidth = super.width;
        float doublePadding = padding * 2;
        super.write_re(inner, inner, clipWidth - doublePadding, super.height - doublePadding);
        super.write_W();
        super.write_n();
        char[] chars = this.textField.getText().toCharArray();
        int fieldFlags = this.textField.getFlags().getValue();
        drawing:
        {
            // password field: every character is masked
            if ((fieldFlags & 0x2000) == 8192) {
                int index = 0;
                while (index < chars.length) {
                    chars[index] = '*';
                    ++index;
                    if (!flag) {
                        break;
                    }
                }

                float border = super.getBorderWidth() == 0 ? 1.0F : super.getBorderWidth();
                if (fontSize <= 0.0F) {
                    float fieldWidth = super.width;
                    float doubleBorder = border * 2.0F;
                    fontSize = this.computeAutoFontSize(chars, font, fieldWidth - doubleBorder, super.height - doubleBorder, false);
                }

                textY = this.getBaselineOffset(textY, font, fontSize);
                int passwordAlign = this.textField.getFormFieldAlign().getValue();
                if (passwordAlign != 1) {
                    if (passwordAlign == 2) {
                        x += availableWidth - font.getTextWidth(chars, fontSize) - doublePadding;
                        if (!flag) {
                            x += (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding) / 2.0F;
                        }
                    }
                } else {
                    x += (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding) / 2.0F;
                }

                super.write_BT();
                super.setFont(font, fontSize);
                super.setFillColor(textColor);
                super.write_Td_(x, textY);
                super.write_Tj_(chars, false);
                super.write_ET();
                if (flag) {
                    break drawing;
                }
            }

            // comb field: one character per cell
            if ((fieldFlags & 0x1000000) == 16777216) {
                int length = chars.length;
                float cellWidth = this.getCombCellWidth();
                float previousHalfGlyph = -cellWidth / 2.0F;
                if (fontSize <= 0.0F) {
                    if ((font instanceof OpenTypeFont && ((OpenTypeFont) font).getOutline().getFontInfo().isSymbolic())
                            || font.isReferencedFont()) {
                        fontSize = this.computeAutoFontSize(new char[]{}, font, cellWidth - super.getBorderWidth() * 2, super.height - super.getBorderWidth() * 2, true);
                        if (!flag) {
                            fontSize = this.computeAutoFontSize(new char[]{}, font, cellWidth - super.getBorderWidth() * 2, super.height, true);
                        }
                    } else {
                        fontSize = this.computeAutoFontSize(new char[]{}, font, cellWidth - super.getBorderWidth() * 2, super.height, true);
                    }
                }

                textY = this.getBaselineOffset(textY, font, fontSize);
                int combAlign = this.textField.getFormFieldAlign().getValue();
                int emptyCells;
                float offset;
                cells:
                {
                    if (combAlign != 1) {
                        if (combAlign != 2) {
                            emptyCells = 0;
                            offset = 0.0F;
                            x = 0.0F;
                            break cells;
                        }
                        x += availableWidth - font.getTextWidth(chars, fontSize) - doublePadding;
                        emptyCells = this.textField.getMaximumLength() - length;
                        if (flag) {
                            offset = 0.0F;
                            break cells;
                        }
                    }

                    x += (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding) / 2.0F;
                    int centerCell = (this.textField.getMaximumLength() - 1) / 2;
                    int halfLength = length / 2;
                    if (this.textField.getMaximumLength() % 2 == 0 && length % 2 == 0) {
                        halfLength--;
                    }
                    emptyCells = centerCell - halfLength;
                    if (flag) {
                        offset = 0.0F;
                    } else {
                        offset = 0.0F;
                        x = 0.0F;
                    }
                }

                while (emptyCells > 0) {
                    offset += cellWidth;
                    emptyCells--;
                    if (!flag) {
                        break;
                    }
                }

                super.write_BT();
                super.setFont(font, fontSize);
                super.setFillColor(textColor);
                int index = 0;
                while (index < length) {
                    char[] single = new char[]{chars[index]};
                    x = offset + cellWidth - font.getGlyphWidth(chars[index]) * fontSize / 1000.0F / 2.0F + previousHalfGlyph;
                    super.write_Td_(x, textY);
                    super.write_Tj_(single, false);
                    previousHalfGlyph = font.getGlyphWidth(chars[index]) * fontSize / 1000.0F / 2.0F;
                    ++index;
                    if (!flag) {
                        textY = 0.0F;
                        break;
                    }
                    offset = 0.0F;
                    textY = 0.0F;
                }

                super.write_ET();
                if (flag) {
                    break drawing;
                }
            }

            float textX;
            // single-line field
            if ((fieldFlags & 0x1000) != 4096) {
                if (font == null) {
                    font = Font.getHelvetica();
                }

                float border = super.getBorderWidth() == 0 ? 1.0F : super.getBorderWidth();
                if (fontSize <= 0.0F) {
                    float fieldWidth = super.width;
                    float doubleBorder = border * 2.0F;
                    fontSize = this.computeAutoFontSize(chars, font, fieldWidth - doubleBorder, super.height - doubleBorder, false);
                }

                textY = this.getBaselineOffset(textY, font, fontSize);
                int lineAlign = this.textField.getFormFieldAlign().getValue();
                if (lineAlign == 1) {
                    textX = (x + (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding)) / 2.0F;
                } else if (lineAlign == 2) {
                    float start = x;
                    if (this.textField.getBorderStyle() != null
                            && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                        start = 0.0F;
                    }
                    textX = start + (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding);
                    if (!flag) {
                        textX = (textX + (availableWidth - font.getTextWidth(chars, fontSize) - doublePadding)) / 2.0F;
                    }
                } else {
                    textX = x;
                }

                if (textX < x) {
                    textX = x;
                }

                super.write_BT();
                super.setFont(font, fontSize);
                super.setFillColor(textColor);
                super.write_Td_(textX, textY);
                super.write_Tj_(chars, false);
                super.write_ET();
                if (flag) {
                    break drawing;
                }
            } else {
                textX = x;
            }

            // multi-line field
            float inset;
            if (super.getBorderWidth() == 0) {
                inset = 1.0F;
            } else {
                inset = super.getBorderWidth();
            }

            if (fontSize <= 0.0F) {
                fontSize = this.computeFittedFontSize(chars, font, super.width, super.height, inset);
            }

            FloatHolder ascender = new FloatHolder(0.0F);
            FloatHolder descender = new FloatHolder(0.0F);
            this.loadFontMetrics(ascender, descender, font);
            float lineHeight = (ascender.value - descender.value) * fontSize / 1000.0F;
            float doubleInset = inset * 2.0F;
            TextLineList list;
            positioned:
            {
                withinBox:
                {
                    if (font instanceof CoreLatinFont) {
                        bordered:
                        {
                            if (this.textField.getBorderStyle() != null) {
                                if (this.textField.getBorderStyle().getType() != 66
                                        && this.textField.getBorderStyle().getType() != 73) {
                                    availableWidth = super.width - inset * 4.0F;
                                    textY = doubleInset - descender.value * fontSize / 1000.0F;
                                    break bordered;
                                }

                                int borderSize = (int) inset;
                                float insetWidth;
                                sized:
                                {
                                    if (borderSize != 1) {
                                        if (borderSize != 2) {
                                            if (borderSize != 3) {
                                                insetWidth = doubleInset;
                                                break sized;
                                            }
                                            insetWidth = inset * 6.0F;
                                            break sized;
                                        }
                                    } else {
                                        insetWidth = inset * 4.0F;
                                        if (flag) {
                                            break sized;
                                        }
                                    }
                                    insetWidth = inset * 8.0F;
                                    if (!flag) {
                                        insetWidth = inset * 6.0F;
                                    }
                                }

                                availableWidth = super.width - insetWidth;
                                textY = inset * 4.0F - descender.value * fontSize / 1000.0F;
                                if (!flag) {
                                    availableWidth = super.width - inset * 4.0F;
                                    textY = doubleInset - descender.value * fontSize / 1000.0F;
                                }
                            } else {
                                availableWidth = super.width - inset * 4.0F;
                                textY = doubleInset - descender.value * fontSize / 1000.0F;
                            }
                        }

                        list = font.getTextLinesWithLeading(chars, availableWidth, availableHeight, fontSize, lineHeight);
                        if (textY > availableHeight - list.getLeading()) {
                            break positioned;
                        }
                        break withinBox;
                    }

                    if (font instanceof OpenTypeFont && ((OpenTypeFont) font).getOutline() instanceof PostScriptOutline) {
                        area:
                        {
                            if (this.textField.getBorderStyle() != null
                                    && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                                int borderSize = (int) inset;
                                sized:
                                {
                                    if (borderSize != 1) {
                                        if (borderSize != 2) {
                                            if (borderSize != 3) {
                                                break sized;
                                            }
                                            availableWidth = super.width - inset * 6.0F - inset / 2.0F;
                                            textY = doubleInset + inset + font.getDefaultLeading(fontSize) / 2.0F;
                                            break sized;
                                        }
                                    } else {
                                        availableWidth = super.width - inset * 5.0F;
                                        textY = font.getDefaultLeading(fontSize) / 2.0F + doubleInset;
                                        if (flag) {
                                            break sized;
                                        }
                                    }
                                    availableWidth = super.width - inset * 6.0F;
                                    textY = doubleInset + inset + font.getDefaultLeading(fontSize) / 2.0F;
                                    if (!flag) {
                                        availableWidth = super.width - inset * 6.0F - inset / 2.0F;
                                        textY = doubleInset + inset + font.getDefaultLeading(fontSize) / 2.0F;
                                    }
                                }

                                if (flag) {
                                    break area;
                                }
                            }

                            if (fontSize >= 6.0F) {
                                availableWidth = super.width - 2.75F * inset;
                                if (!flag) {
                                    availableWidth = super.width - doubleInset;
                                }
                            } else {
                                availableWidth = super.width - doubleInset;
                            }
                            textY = font.getDefaultLeading(fontSize) / 2.0F + doubleInset;
                        }

                        list = font.getTextLinesWithLeading(chars, availableWidth, availableHeight, fontSize, lineHeight);
                        if (!(list.getLeading() + textY > availableHeight - doubleInset)) {
                            break withinBox;
                        }
                        if (!(textY > availableHeight - list.getLeading())) {
                            break withinBox;
                        }
                        inset = availableHeight - list.getLeading();
                        break positioned;
                    }

                    area:
                    {
                        if (this.textField.getBorderStyle() != null
                                && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                            int borderSize = (int) inset;
                            sized:
                            {
                                if (borderSize != 1) {
                                    if (borderSize != 2) {
                                        if (borderSize != 3) {
                                            break sized;
                                        }
                                        availableWidth = super.width - inset * 6.0F - inset / 2.0F;
                                        break sized;
                                    }
                                } else {
                                    availableWidth = super.width - inset * 5.0F;
                                    if (flag) {
                                        break sized;
                                    }
                                }
                                availableWidth = super.width - inset * 8.0F;
                                if (!flag) {
                                    availableWidth = super.width - inset * 6.0F - inset / 2.0F;
                                }
                            }

                            if (inset == 1.0F) {
                                textY = doubleInset;
                            } else {
                                textY = 3.0F * inset;
                            }
                            if (flag) {
                                break area;
                            }
                        }

                        availableWidth = super.width - doubleInset;
                        textY = inset * (inset / 2.0F);
                    }

                    float lineSpan = (ascender.value - descender.value) * fontSize / 1000.0F;
                    float defaultLeading = font.getDefaultLeading(fontSize);
                    list = font.getTextLinesWithLeading(chars, availableWidth, availableHeight, fontSize,
                            defaultLeading
                            + (lineSpan > defaultLeading ? lineSpan - defaultLeading : defaultLeading - lineSpan) / 2.0F);
                    if (textY > availableHeight - list.getLeading()) {
                        break positioned;
                    }
                }

                inset = textY;
            }

            int blockAlign = this.textField.getFormFieldAlign().getValue();
            leftAligned:
            {
                if (blockAlign != 1) {
                    if (blockAlign != 2) {
                        break leftAligned;
                    }
                    textX = (super.width - availableWidth) / 2.0F;
                    list.draw(this, textX, inset, TextAlign.RIGHT, textColor, null, 0.0F, false, false, false);
                    if (flag) {
                        break drawing;
                    }
                }

                list.draw(this, textX, inset, TextAlign.CENTER, textColor, null, 0.0F, false, false, false);
                if (flag) {
                    break drawing;
                }
            }

            list.draw(this, textX, inset, TextAlign.LEFT, textColor, null, 0.0F, false, false, false);
        }

        super.write_Q();
        super.write_EMC();
    }

    private float getLineSpan(float fontSize, Font font) {
        FloatHolder ascender = new FloatHolder(0.0F);
        FloatHolder descender = new FloatHolder(0.0F);
        this.loadFontMetrics(ascender, descender, font);
        return (ascender.value - descender.value) * (fontSize / 1000.0F);
    }

    private float getBaselineOffset(float boxHeight, Font font, float fontSize) {
        FloatHolder ascender = new FloatHolder(0.0F);
        FloatHolder descender = new FloatHolder(0.0F);
        this.loadFontMetrics(ascender, descender, font);
        return boxHeight / 2.0F - (ascender.value + descender.value) / 2.0F * (fontSize / 1000.0F);
    }

    private float computeFittedFontSize(char[] chars, Font font, float boxWidth, float boxHeight, float border) {
        boolean flag = FieldAppearance.isAltControlFlagSet();
        float result;
        adjusted:
        {
            result = 4.0F;
            if (font instanceof CoreLatinFont) {
                if (this.textField.getBorderStyle() != null
                        && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                    int borderSize = (int) border;
                    sized:
                    {
                        float reduction;
                        if (borderSize != 1) {
                            if (borderSize != 2) {
                                if (borderSize != 3) {
                                    break sized;
                                }
                                reduction = border * 5.0F;
                                boxHeight -= reduction;
                                boxWidth = boxWidth - reduction - border;
                                break sized;
                            }
                        } else {
                            boxHeight -= border * 2.0F;
                            boxWidth -= border * 4.0F;
                            if (!flag) {
                                break sized;
                            }
                        }
                        boxHeight -= border * 4.0F;
                        boxWidth -= border * 6.0F;
                        if (flag) {
                            reduction = border * 5.0F;
                            boxHeight -= reduction;
                            boxWidth = boxWidth - reduction - border;
                        }
                    }

                    float doubleBorder = border * 2.0F;
                    boxWidth -= doubleBorder;
                    boxHeight = (boxHeight - doubleBorder) * 0.92F;
                    if (!flag) {
                        break adjusted;
                    }
                }

                boxWidth -= border * 4.0F;
                boxHeight = (boxHeight - border * 2.0F) * 0.9F;
                if (!flag) {
                    break adjusted;
                }
            }

            if (font instanceof OpenTypeFont && ((OpenTypeFont) font).getOutline() instanceof TrueTypeOutline) {
                if (this.textField.getBorderStyle() != null
                        && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                    int borderSize = (int) border;
                    sized:
                    {
                        if (borderSize != 1) {
                            if (borderSize != 2) {
                                if (borderSize != 3) {
                                    break sized;
                                }
                                boxHeight -= border * 3.0F;
                                boxWidth = boxWidth - border * 6.0F - border;
                                break sized;
                            }
                        } else {
                            boxHeight -= border;
                            boxWidth -= border * 4.0F;
                            if (!flag) {
                                break sized;
                            }
                        }
                        boxHeight -= border * 2.0F;
                        boxWidth -= border * 6.0F;
                        if (flag) {
                            boxHeight -= border * 3.0F;
                            boxWidth = boxWidth - border * 6.0F - border;
                        }
                    }
                }

                float doubleBorder = border * 2.0F;
                boxWidth -= doubleBorder;
                boxHeight -= doubleBorder;
                if (boxHeight > boxWidth) {
                    boxHeight *= 0.85F;
                    if (!flag) {
                        break adjusted;
                    }
                }
                boxHeight *= 0.92F;
                if (!flag) {
                    break adjusted;
                }
            }

            if (this.textField.getBorderStyle() != null
                    && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
                int borderSize = (int) border;
                sized:
                {
                    if (borderSize != 1) {
                        if (borderSize != 2) {
                            if (borderSize != 3) {
                                break sized;
                            }
                            boxHeight -= border * 5.0F;
                            boxWidth -= 7.0F * border;
                            break sized;
                        }
                    } else {
                        boxHeight -= border * 2.0F;
                        boxWidth -= border * 6.0F;
                        if (!flag) {
                            break sized;
                        }
                    }
                    float reduction = border * 6.0F;
                    boxHeight -= reduction;
                    boxWidth -= reduction;
                    if (flag) {
                        boxHeight -= border * 5.0F;
                        boxWidth -= 7.0F * border;
                    }
                }

                boxHeight *= 0.85F;
                if (!flag) {
                    break adjusted;
                }
            }

            // shrink the usable height depending on the box's aspect ratio
            ratio:
            {
                if (boxHeight > boxWidth) {
                    boxHeight -= 0.175F * boxHeight;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (boxHeight == boxWidth) {
                    boxHeight *= 0.9F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (10.0F * boxHeight < boxWidth) {
                    boxHeight *= 0.5F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (9.0F * boxHeight < boxWidth) {
                    boxHeight *= 0.55F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (6.0F * boxHeight < boxWidth) {
                    boxHeight *= 0.83F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (boxHeight * 4.0F < boxWidth) {
                    boxHeight *= 0.78F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (3.0F * boxHeight < boxWidth) {
                    boxHeight *= 0.8F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (boxHeight * 2.0F < boxWidth) {
                    boxHeight *= 0.81F;
                    if (!flag) {
                        break ratio;
                    }
                }
                if (boxHeight <= boxWidth / 2.0F) {
                    boxHeight *= 0.71F;
                    if (flag) {
                        boxHeight *= 0.82F;
                    }
                } else {
                    boxHeight *= 0.82F;
                }
            }

            boxWidth -= border * 2.5F;
        }

        FloatHolder ascender = new FloatHolder(0.0F);
        FloatHolder descender = new FloatHolder(0.0F);
        this.loadFontMetrics(ascender, descender, font);
        float ascent = ascender.value;
        float descent = descender.value;
        float size = 1.0F;
        float step = 5.0F;
        boolean searching = true;

        // step the size up until the text overflows, then narrow the step
        while (searching && size < 1600.0F) {
            float lineHeight = (ascender.value - descender.value) * size / 1000.0F;
            TextLineList textLines;
            if (font instanceof OpenTypeFont && ((OpenTypeFont) font).getOutline() instanceof TrueTypeOutline) {
                textLines = font.getTextLines(chars, boxWidth, boxHeight, size);
                if (flag) {
                    textLines = font.getTextLinesWithLeading(chars, boxWidth, boxHeight, size, lineHeight);
                }
            } else {
                textLines = font.getTextLinesWithLeading(chars, boxWidth, boxHeight, size, lineHeight);
            }

            if (textLines.hasOverflow()) {
                if (step <= 0.01F) {
                    size -= step;
                    searching = false;
                    if (!flag) {
                        continue;
                    }
                }
                size -= step;
                step /= 2.0F;
                if (!flag) {
                    continue;
                }
            }
            size += step;
            if (flag) {
                break;
            }
        }

        if (size < 4.0F) {
            if (!flag) {
                return result;
            }
        } else {
            result = size;
        }

        if (result > 12.0F) {
            result = 12.0F;
        }

        return result;
    }

    private float computeAutoFontSize(char[] chars, Font font, float boxWidth, float boxHeight, boolean forComb) {
        boolean flag = FieldAppearance.isAltControlFlagSet();
        float size = 1.0F;
        if (this.textField.getBorderStyle() != null
                && (this.textField.getBorderStyle().getType() == 66 || this.textField.getBorderStyle().getType() == 73)) {
            float reduction = (super.getBorderWidth() == 0 ? 1.0F : super.getBorderWidth()) * 2.0F;
            boxWidth -= reduction;
            boxHeight -= reduction;
        }

        boolean searching = true;
        if (!forComb) {
            if (super.getBorderWidth() != 1) {
                if (super.getBorderWidth() == 2) {
                    boxWidth *= 0.98F;
                } else if (super.getBorderWidth() != 3) {
                    boxWidth *= 0.99F;
                } else {
                    boxWidth *= 0.97F;
                }
            } else {
                boxWidth *= 0.99F;
            }
        }

        if (!(font instanceof OpenTypeFont && ((OpenTypeFont) font).getOutline().getFontInfo().isSymbolic())
                && !font.isReferencedFont()) {
            boxHeight *= 0.85F;
            if (!flag) {
                float step = 5.0F;
                while (searching && size < 1600.0F) {
                    float textWidth = font.getTextWidth(chars, size);
                    float leading = font.getDefaultLeading(size);
                    if (!(textWidth < boxWidth) || !(leading < boxHeight)) {
                        if (step <= 0.01F) {
                            size -= step;
                            searching = false;
                            if (!flag) {
                                continue;
                            }
                        }
                        size -= step;
                        step /= 2.0F;
                        if (!flag) {
                            continue;
                        }
                    }
                    size += step;
                    if (flag) {
                        break;
                    }
                }
                return size < 4.0F ? 4.0F : size;
            }
        }

        return this.computeFontSizeFallback(chars, font, boxWidth, boxHeight, false);
    }

    private void loadFontMetrics(FloatHolder ascender, FloatHolder descender, Font font) {
        ascender.value = font.getAscender();
        descender.value = font.getDescender();
    }

    private float computeFontSizeFallback(char[] chars, Font font, float boxWidth, float boxHeight, boolean forComb) {
        boolean flag = FieldAppearance.isAltControlFlagSet();
        boolean searching = true;
        float size = 1.0F;
        float step = 5.0F;

        while (searching && size < 1600.0F) {
            float textWidth = font.getTextWidth(chars, size);
            float lineSpan = this.getLineSpan(size, font);
            if (!(textWidth < boxWidth) || !(lineSpan < boxHeight)) {
                if (step <= 0.01F) {
                    size -= step;
                    searching = false;
                    if (!flag) {
                        continue;
                    }
                }
                size -= step;
                step /= 2.0F;
                if (!flag) {
                    continue;
                }
            }
            size += step;
            if (flag) {
                break;
            }
        }

        return size < 4.0F ? 4.0F : size;
    }

    private Font[] resolveFontPair(Font font) {
        Font[] fonts = new Font[2];
        boolean flag = FieldAppearance.isControlFlagSet();
        if (font != null) {
            if (font instanceof OpenTypeFont) {
                if (!((OpenTypeFont) font).getOutline().getFontInfo().isSymbolic()) {
                    Font formFont = new FormFont((OpenTypeFont) font, LineBreaker.getDefault());
                    cached:
                    {
                        if (super.getDocument().getForm().getFontCache().find(formFont) == null) {
                            super.getDocument().getForm().getFontCache().add(formFont);
                            if (flag) {
                                break cached;
                            }
                        }
                        formFont = super.getDocument().getForm().getFontCache().find(formFont);
                    }
                    fonts[0] = formFont;
                }
                fonts[1] = font;
                return fonts;
            }

            if (font.isReferencedFont()) {
                ReferencedFont referencedFont = (ReferencedFont) font;
                if (referencedFont.getBaseFont() != null) {
                    Font baseFont = referencedFont.getBaseFont();
                    if (referencedFont.isUsableDirectly()) {
                        fonts[0] = font;
                    }

                    cached:
                    {
                        if (super.getDocument().getForm().getFontCache().find(baseFont) == null) {
                            super.getDocument().getForm().getFontCache().add(baseFont);
                            if (flag) {
                                break cached;
                            }
                        }
                        baseFont = super.getDocument().getForm().getFontCache().find(baseFont);
                    }
                    fonts[1] = baseFont;
                    return fonts;
                }

                fonts[0] = font;
                return fonts;
            }

            fonts[0] = font;
            return fonts;
        }

        return fonts;
    }

    public void drawContents() {
        boolean flag = FieldAppearance.isControlFlagSet();
        if (super.getOptions().getBackgroundColor() != null) {
            super.getOptions().getBackgroundColor().drawFill(this);
            super.write_re(0.0F, 0.0F, super.width, super.height);
            super.write_f();
        }

        if (super.getOptions().getBorderColor() != null) {
            super.getOptions().getBorderColor().drawStroke(this);
        }

        if (super.getOptions().getBorderStyle() != null && super.getOptions().getBorderColor() != null) {
            super.drawBorderStyle(super.getOptions().getBorderStyle());
            int type = super.getOptions().getBorderStyle().getType();
            outlined:
            {
                // underline ('U') border
                if (type == 85) {
                    super.write_s_();
                    if (flag) {
                        break outlined;
                    }
                }
                super.write_re(super.getBorderWidth() / 2.0F, super.getBorderWidth() - super.getBorderWidth() / 2.0F, super.width - super.getBorderWidth(), super.height - super.getBorderWidth());
                super.write_s_();
            }

            // comb fields with solid ('S') or dashed ('D') borders get cell dividers
            if ((this.textField.getFlags().getValue() & 0x1000000) == 16777216
                    && (super.getOptions().getBorderStyle().getType() == 83
                            || super.getOptions().getBorderStyle().getType() == 68)) {
                if (super.getOptions().getBorderStyle().getType() == 68) {
                    super.write_d(3, 0);
                }

                this.drawCombDividers();
            }
        }

        if (this.textField.getText() != null) {
            this.drawTextValue();
        }
    }
}
