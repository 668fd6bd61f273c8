package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldAlign;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.OpenTypeFont;
import com.dravomex.dynamicpdf.text.PostScriptOutline;

public class TextField extends FormElement
{
    private Font _Font;
    private float _FontSize = 0F;
    private String _DefaultValue = null;
    private boolean _Comb = false;
    private boolean _MultiLine = false;
    private boolean _Password = false;
    private boolean _Required = false;
    private boolean _NoExport = false;
    private int _MaxLength = 0;
    private Align _Align = Align.LEFT;
    private int _Flags = 0;

    public TextField(String name, float x, float y, float width, float height)
    {
        super(name, x, y, width, height);
    }

    @Override
    public void addToPage(PageWriter pageWriter) 
    {
        Font font = _Font;
        
        if (font instanceof OpenTypeFont)
        if (((OpenTypeFont)font).getOutline() instanceof PostScriptOutline)
        {
            if (pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_3 || pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_4 || pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_5)
            {
                throw new GeneratorException(STRINGS[4]);
            }
        }
                
        final String name = getName();
        final String[] nameParts = name.split(STRINGS[5]);
        
        final String fullname = nameParts[nameParts.length - 1];
        final FormFieldList ffl = pageWriter.getDocument().getFormFieldList(nameParts, nameParts.length - 1);
        final FormFieldWidget widget = this.createWidget(fullname, pageWriter);

        final FormField field = ffl.getFormField(fullname);
        if (field != null)
        if (field instanceof FormFieldWidget)
        {
            if (!field.hasChildFields())
            {
                ffl.remove(field);
                final FormField parent = ((FormFieldWidget)field).createParent(ffl);
                ((FormFieldWidget)parent).linkElement(this);
                widget.setName("");
                widget.write(pageWriter);
            }
            else
            {
                ((FormFieldWidget)field).linkElement(this);
                widget.setName("");
                widget.write(pageWriter);
            }
        }
        else
        {
            throw new GeneratorException(STRINGS[2]);
        }
        else
        {
            widget.write(pageWriter);
        }
    }

    @Override
    public void draw(PageWriter pageWriter) 
    {
        Font font = _Font;
        
        if (font instanceof OpenTypeFont)
        if (((OpenTypeFont)font).getOutline() instanceof PostScriptOutline)
        {
            if (pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_3 || pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_4 || pageWriter.getDocument().getPdfVersion() == PdfVersion.v1_5)
            {
                throw new GeneratorException(STRINGS[3]);
            }
        }

        final String name = getName();
        final String[] nameParts = name.split(STRINGS[6]);
                
        final String fullname = nameParts[nameParts.length - 1];
        final FormFieldList ffl = pageWriter.getDocument().getFormFieldList(nameParts, nameParts.length - 1);
        final FormFieldWidget widget = this.createWidget(fullname, pageWriter);

        final FormField field = ffl.getFormField(fullname);
        if (field != null)
        if (field instanceof FormFieldWidget)
        {
            if (!field.hasChildFields())
            {
                ffl.remove(field);
                final FormField parent = ((FormFieldWidget)field).createParent(ffl);
                ((FormFieldWidget)parent).linkElement(this);
                widget.setName("");
                parent.getChildFields().add(widget);
            }
            else
            {
                ((FormFieldWidget)field).linkElement(this);
                widget.setName("");
                field.getChildFields().add(widget);
            }
        }
        else
        {
            throw new GeneratorException(STRINGS[1]);
        }
        else
        {
            ffl.add(widget);
        }

        widget.setAnnotationFlags(this.getAnnotationFlags());
        pageWriter.getAnnotations().add(widget);

        setupWidget(pageWriter, widget);
        
        widget.setStructureElement((StructureElement)getTag());
    }

    /**
     * Gets the alignment of the text in the Text Field.
     * @return The alignment.
     */
    public FormFieldAlign getAlign()
    {
        switch (_Align.getValue())
        {
            case 1: return FormFieldAlign.CENTER;
            case 2: return FormFieldAlign.RIGHT;
            default: return FormFieldAlign.LEFT;
        }
    }

    /**
     * Gets the default value of the Text Field.
     * @return Text used to initialize the Text Field's default value.
     */
    public String getDefaultValue()
    {
        if (_DefaultValue != null)
        if (_MaxLength > 0 && _DefaultValue.length() > _MaxLength)
        {
            _DefaultValue = _DefaultValue.substring(0, _MaxLength);
        }
        return _DefaultValue;
    }

    /**
     * Gets the font used in the Text Field.
     * @return The font.
     */
    public Font getFont()
    {
        return _Font;
    }

    /**
     * Gets the font size of the text used in the Text Field.
     * @return The size of the font.
     */
    public float getFontSize()
    {
        return _FontSize;
    }

    /**
     * Gets the maximum allowable length of the Text Field text value.
     * @return A value between 1 and 1,000,000,000 specifying the maximum character length of the Text Field.
     */
    public int getMaxLength()
    {
        return _MaxLength;
    }

    /**
     * Gets a value that determines whether the Text Field accepts multiple lines of text.
     * @return Returns True if multiple lines of text are supported; otherwise, False.
     */
    public boolean isMultiLine()
    {
        return _MultiLine;
    }

    /**
     * Gets a value that determines whether the Text Field's value should not be saved when submitting to a URL.
     * @return True if the value should not be saved; otherwise, False.
     */
    public boolean isNoExport()
    {
        return _NoExport;
    }

    /**
     * Gets a value that determines whether the Text Field supports password obscuring.
     * @return Returns True if text is obscured, as in the case of a password; otherwise, False.
     */
    public boolean isPassword()
    {
        return _Password;
    }

    /**
     * Gets a value that indicates whether the Text Field must have a value when the form is submitted.
     * @return True if the field requires a value; otherwise, False.
     */
    public boolean isRequired() 
    {
        return _Required;
    }

    /**
     * Gets the flags settings for the Form Field.
     * @return Returns an Integer containing FormField Flag settings.
     */
    int getFlags()
    {
        if (_Flags == 0)
        {
            if (_MultiLine)
            {
                _Flags = _Flags ^ 0x001000;
            }
    
            if (_Password)
            {
                _Flags = _Flags ^ 0x402000;
            }
    
            if (_Comb)
            {
                _Flags = _Flags ^ 0x1C00000;
            }
    
            if (isReadOnly())
            {
                _Flags = _Flags ^ 0x000001;
            }
    
            if (_Required)
            {
                _Flags = _Flags ^ 0x000002;
            }
    
            if (_NoExport)
            {
                _Flags = _Flags ^ 0x000004;
            }
        }
        return _Flags;
    }

    /**
     * Sets the alignment of the text in the Text Field.
     * @param align The alignment.
     */
    public void setAlign(Align align) { _Align = align;}

    /**
     * Sets the default value of the Text Field.
     * @param defaultValue Text used to initialize the Text Field's default value.
     */
    public void setDefaultValue(String defaultValue)
    {
        _DefaultValue = defaultValue;
    }

    /**
     * Sets the font used in the Text Field.
     * @param fontValue The font.
     */
    public void setFont(Font fontValue) { _Font = fontValue; }

    /**
     * Sets the font size of the text used in the Text Field.
     * @param fontSizeValue The size of the font.
     */
    public void setFontSize(float fontSizeValue) { _FontSize = fontSizeValue;}

    /**
     * Sets the maximum allowable length of the Text Field text value.
     * @param maxLengthValue Specifies the maximum character length of the Text Field (1 to 1,000,000,000).
     */
    public void setMaxLength(int maxLengthValue)
    {
        if (maxLengthValue >= 1 && maxLengthValue <= 1000000000)_MaxLength = maxLengthValue;
        else
        {
            throw new GeneratorException(STRINGS[0]);
        }

    }

    /**
     * Sets a value that determines whether the Text Field accepts multiple lines of text.
     * @param multiLineValue Set to True to support multiple lines of text; otherwise, False.
     */
    public void setMultiLine(boolean multiLineValue) 
    {
        if (multiLineValue)
        {
            _MultiLine = multiLineValue;
            _Password = false;
        }
    }

    /**
     * Sets a value that determines whether the Text Field's value should not be saved when submitting to a URL.
     * @param noExportValue Set to True to indicate that the value should not be saved; otherwise, False.
     */
    public void setNoExport(boolean noExportValue) { _NoExport = noExportValue;}

    /**
     * Sets a value that determines whether the Text Field supports password obscuring.
     * @param passwordValue Set to True if text is obscured, as in the case of a password; otherwise, False.
     */
    public void setPassword(boolean passwordValue)
    {
        if (passwordValue)
        {
            _Password = passwordValue;
            _MultiLine = false;
        }
    }

    /**
     * Sets a value that indicates whether the Text Field must have a value when the form is submitted.
     * @param requiredValue Set to True if the field requires a value; otherwise, False.
     */
    public void setRequired(final boolean requiredValue) { _Required = requiredValue; }
    
    // Creates the widget for this field; width and height swap roles at 90 and 270 degrees of rotation.
    private FormFieldWidget createWidget(final String name, final PageWriter pageWriter)
    {
        float top = pageWriter.getDimensions().getPdfY(getY()); 
        float left = pageWriter.getDimensions().getPdfX(getX());

        float right;
        float bottom;
        float widthPlus;
        float bottomPlus;
                    
        if (getRotate() % 360 == 90 || getRotate() % 360 == 270)
        {
            right = pageWriter.getDimensions().getPdfRight(getX() + getHeight());
            bottom = pageWriter.getDimensions().getPdfBottom(getY() + getWidth());
            widthPlus = getWidth() * pageWriter.getDimensions().getVerticalScale();
            bottomPlus = getHeight() * pageWriter.getDimensions().getHorizontalScale();
        }
        else 
        {
            right = pageWriter.getDimensions().getPdfRight(getX() + getWidth());
            bottom = pageWriter.getDimensions().getPdfBottom(getY() + getHeight());
            widthPlus = getWidth() * pageWriter.getDimensions().getHorizontalScale();
            bottomPlus = getHeight() * pageWriter.getDimensions().getVerticalScale();
        }            
        
        return new FormFieldWidget(name, this, widthPlus, bottomPlus, top, left, right, bottom, pageWriter.getPageNumber());
    }

    private static final String[] STRINGS;

    // Decodes the string table from its length-prefixed, encoded form.
    static
    {
        String[] strings = new String[7];
        int index = 0;
        int start = -1;
        char length = '+';
        while (true)
        {
            start++;
            int end = length + start;
            strings[index++] = decodeString(34, toXorChars("aF95a\042)\134C)x,/4[I(},.$FZ|wic`\025Z35=sa\005\036l%<sa\033)t@3ad&#\025E5{hc>S\016:z~.qSG9yhc9T]|ad*\042\025@=xim)t@3ad&#\025E5{hc>S\016:z~.qSG9yhc9T]|ad*\042\025@=xim9z^9{X:!P\016\037SJc7Z@(f,*?\025O|ai;%\025H5p`'q[K9q,\023\025s\016m;:c>G\0160tx&#\0339z^9{X:!P\016\037SJc7Z@(f,*?\025O|ai;%\025H5p`'q[K9q,\023\025s\016m;:c>G\0160tx&#\033"
                    .substring(start, end)));
            if (end >= 243)
            {
                break;
            }
            length = "aF95a\042)\134C)x,/4[I(},.$FZ|wic`\025Z35=sa\005\036l%<sa\033)t@3ad&#\025E5{hc>S\016:z~.qSG9yhc9T]|ad*\042\025@=xim)t@3ad&#\025E5{hc>S\016:z~.qSG9yhc9T]|ad*\042\025@=xim9z^9{X:!P\016\037SJc7Z@(f,*?\025O|ai;%\025H5p`'q[K9q,\023\025s\016m;:c>G\0160tx&#\0339z^9{X:!P\016\037SJc7Z@(f,*?\025O|ai;%\025H5p`'q[K9q,\023\025s\016m;:c>G\0160tx&#\033"
                    .charAt(end);
            start = end;
        }
        start = -1;
        length = '\u0002';
        while (true)
        {
            start++;
            int end = length + start;
            strings[index++] = decodeString(60, toXorChars("w\036\002w\036".substring(start, end)));
            if (end >= 5)
            {
                break;
            }
            length = "w\036\002w\036".charAt(end);
            start = end;
        }
        STRINGS = strings;
    }

    private static char[] toXorChars(final String v) 
    {
        final char[] c = v.toCharArray();
        if (c.length < 2) 
        {
            c[0] = (char) (c[0] ^ 0x73);
        }
        return c;
    }

    private static String decodeString(final int i, final char[] c) 
    { 
        for (int j = 0,l = c.length; l > j; j++) 
        {
        switch(j % 7) 
        {
            case 0: c[j] = (char) (c[j] ^ i ^ 23); break;
            case 1: c[j] = (char) (c[j] ^ i ^ 12); break;
            case 2: c[j] = (char) (c[j] ^ i ^ 126); break;
            case 3: c[j] = (char) (c[j] ^ i ^ 55); break;
            case 4: c[j] = (char) (c[j] ^ i ^ 46); break;
            case 5: c[j] = (char) (c[j] ^ i ^ 97); break;
            default: c[j] = (char) (c[j] ^ i ^ 115); break;
        }
        }
        return new String(c).intern();
    }
}
