/*
 * Places a signature form field on a PDF page. Each pass builds a SignatureFormField from the
 * element's position, converted to PDF coordinates through the page writer. It then splits the
 * element name into a parent path and a leaf name and finds the field list for that path. The
 * field is then registered as an annotation, flattened or rejected on a name clash. Whether it is
 * kept or flattened depends on the element's own field output, the form's signature-field output
 * and the form's overall output. A static block builds the separator and message strings that
 * prepareFields and draw use.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.forms.FormOutput;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.ContentArea;
import com.dravomex.dynamicpdf.pageelements.ElementVisitor;
import com.dravomex.dynamicpdf.text.FontBase;

public class Signature extends FormElement
{
    /**
     * Defaults to Helvetica; setFont ignores null, so this field is never set to null through the
     * setter.
     */
    private Font font = Font.getHelvetica();
    private String reason = null;
    private String location = null;
    /**
     * The three panels are created in every constructor with different flag sets, so hideAllText
     * can call them without null checks.
     */
    private SignaturePanel leftPanel;
    private SignaturePanel rightPanel;
    private SignaturePanel fullPanel;
    private SignaturePanelLayout panelLayout;

    /**
     * Gives 1 when the element is read-only and 0 otherwise, in the form of a bit flag value.
     */
    int readOnlyFlag()
    {
        int retValue = 0;
        if (this.isReadOnly())
            retValue = 1;

        return retValue;
    }

    public SignaturePanelLayout getPanelLayout()
    {
        return this.panelLayout;
    }

    public void setPanelLayout(SignaturePanelLayout panelLayout)
    {
        this.panelLayout = panelLayout;
    }

    public SignaturePanel getRightPanel()
    {
        return this.rightPanel;
    }

    public SignaturePanel getLeftPanel()
    {
        return this.leftPanel;
    }

    public SignaturePanel getFullPanel()
    {
        return this.fullPanel;
    }

    /**
     * Delegates to each of the three panels, so text is hidden whichever panel layout is chosen
     * later.
     */
    public void hideAllText()
    {
        this.leftPanel.hideAllText();
        this.rightPanel.hideAllText();
        this.fullPanel.hideAllText();
    }

    public String getLocation()
    {
        return this.location;
    }

    public void setLocation(String value)
    {
        this.location = value;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setReason(String value)
    {
        this.reason = value;
    }

    public Font getFont()
    {
        return this.font;
    }

    /**
     * A non-null argument is cast to Font, so a FontBase that is not a Font raises
     * ClassCastException here.
     */
    public void setFont(FontBase font)
    {
        if (font != null)
        {
            this.font = (Font) font;
        }
    }
    
    /**
     * With no rectangle given, the element starts at zero size and is hidden, unlike the
     * positioned constructor, which makes it visible.
     */
    public Signature(String name)
    {
        super(name, 0.0f, 0.0f, 0.0f, 0.0f);
        
        this.panelLayout = SignaturePanelLayout.AUTO;
        this.leftPanel = new SignaturePanel(false, true, false, false, false, false);
        this.rightPanel = new SignaturePanel(true, false, true, true, true, true);
        this.fullPanel = new SignaturePanel(false, false, false, false, false, false);

        super.setBackgroundColor(RgbColor.getWhite());
        super.setVisible(false);
    }

    public Signature(String name, float x, float y, float width, float height)
    {
        super(name, x, y, width, height);
        
        this.panelLayout = SignaturePanelLayout.AUTO;
        this.leftPanel = new SignaturePanel(false, true, false, false, false, false);
        this.rightPanel = new SignaturePanel(true, false, true, true, true, true);
        this.fullPanel = new SignaturePanel(false, false, false, false, false, false);

        super.setBackgroundColor(RgbColor.getWhite());
        super.setVisible(true);
    }

    public SignatureFormField createField(String name, PageWriter writer)
    {
    	// These stay zero for a hidden element, so the field is created with a zero-size box at
    	// the raw getX/getY position.
    	float x2 = 0.0f;
    	float y2 = 0.0f;
    	float w = 0.0f;
    	float h = 0.0f;
    	float x1 = this.getX();
    	float y1 = this.getY();

    	if (this.isVisible())
    	{
            x1 = writer.getPage().getDimensions().getPdfX(this.getX());
            y1 = writer.getPage().getDimensions().getPdfY(this.getY());

    		// At 90 or 270 degrees width and height swap roles: the right edge uses x plus height,
    		// and width takes the vertical scale. Java's remainder keeps the sign, so -90 gives
    		// -90 and takes the unrotated branch.
    		if ((this.getRotate() % 360 == 90) || 
    			(this.getRotate() % 360 == 270))
    		{
	            x2 = writer.getDimensions().getPdfRight(this.getX() + this.getHeight());
	            y2 = writer.getDimensions().getPdfY(this.getY() + this.getWidth());

	            w = this.getWidth() * writer.getDimensions().getVerticalScale();
	            h = this.getHeight() * writer.getDimensions().getHorizontalScale();
    		}
    		else
    		{
	            x2 = writer.getDimensions().getPdfRight(this.getX() + this.getWidth());
	            y2 = writer.getDimensions().getPdfBottom(this.getY() + this.getHeight());

	            w = this.getWidth() * writer.getDimensions().getHorizontalScale();
	            h = this.getHeight() * writer.getDimensions().getVerticalScale();
    		}    		
    	}
        SignatureFormField field = new SignatureFormField(name, this, w, h, y1, x1, x2, y2, writer.getPageNumber(), writer.getDocumentWriter());
         
        return field;
    }

    @Override
    public void drawContent(float pdfY, ContentArea contentArea, ElementVisitor layer)
    {
    }

	/**
	 * Filled once at class load. prepareFields and draw read index 3 and 0 as name separators, and
	 * 1 and 2 as exception messages.
	 */
	private static final String[] strings;

	static {
		String[] r = new String[4];
		int i = -1;
		char kc = 2;
		int j = 0;
		// Each chunk after the first is prefixed by a char giving its length. The loop reads that
		// char at x, skips it, and takes the next kc chars. It stops once the end index reaches
		// 47.
		while (true) {
			int x = kc + ++i;
			String a = getString(113 /*'q'*/, toCharsFixed("o`,rnz \024\000LU'y#\002M\003Un}!\011\031\004V<<;\037\035\011\023;o*\025M\030['oo\010\014\001V`".substring(i, x)));
			r[j++] = a;
			if (x >= 47) {
				break;
			}
			kc = "o`,rnz \024\000LU'y#\002M\003Un}!\011\031\004V<<;\037\035\011\023;o*\025M\030['oo\010\014\001V`".charAt(x);
			i = x;
		}
		// The second table starts the same scheme with a first chunk of 44 chars, continuing to
		// fill r after the first table's entries.
		kc = 44 /*','*/;
		i = -1;
		while (true) {
			int x = kc + ++i;
			String a = getString(87 /*'W'*/, toCharsFixed("THI\000'%+a\035H\014`-#p\004^I7\042>}HN\001)8j{\011W\014`\04295\030H\0143.$aF\002IF".substring(i, x)));
			r[j++] = a;
			if (x >= 47) {
				break;
			}
			kc = "THI\000'%+a\035H\014`-#p\004^I7\042>}HN\001)8j{\011W\014`\04295\030H\0143.$aF\002IF".charAt(x);
			i = x;
		}
		strings = (String[])r;
	}

	private static String getString(int subKey, char[] chars) {
		// Each char is XORed with a key cycling through seven values by position (i % 7) and with
		// the fixed subKey. Applying the same keys twice restores the input.
		for (int i = 0, sk = subKey, l = chars.length; i < l; i++) {
			int k;
			switch (i % 7) {
				case 0: k = 66; break;
				case 1: k = 63; break;
				case 2: k = 109; break;
				case 3: k = 62; break;
				case 4: k = 23; break;
				case 5: k = 28; break;
				default: k = 29; break;
			}
			chars[i] = (char)(chars[i] ^ k ^ sk);
		}
		return new String(chars).intern();
	}

	private static char[] toCharsFixed(String s) {
		char[] chars = s.toCharArray();
		// Only a one-char chunk gets this extra XOR step. An empty chunk would fail here with an
		// index error.
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 0x1d);
		}
		return (char[])chars;
	}

	/**
	* @exclude
	*/
	@Override
	public void prepareFields(PageWriter writer)
    {
        // split treats the separator as a regular expression. The last part is the field's own
        // name, and the earlier parts pick the nested field list.
        String[] parts = this.getName().split(strings[3]);
        String name = parts[parts.length - 1];
        FormFieldList fields = writer.getDocument().getFormFieldList(parts, parts.length - 1);
        
        SignatureFormField formField = this.createField(name, writer);
        FormField existingField = fields.getFormField(name);
        
        // An existing signature field of the same name is allowed here and is only flattened when
        // the form flattens signatures. Any other field type under this name is an error.
        if (existingField != null)
        {
        	if (existingField instanceof SignatureFormField)
        	{
                if (writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.FLATTEN)
                {
                	formField.flatten(writer);
                }
        	}
        	else
        	{
        		throw new GeneratorException(strings[1]);
        	}
        }
        else
        {
        	// A new field is retained only when the element inherits and the form retains
        	// signatures. Otherwise it is flattened if any listed setting says FLATTEN, and in any
        	// remaining case nothing is added.
        	if (this.getFieldOutput() == FormFieldOutput.INHERIT &&
        		writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN)
        	{
        		fields.add(formField);
                writer.getAnnotations().add(formField);
        	}
            else if (this.getFieldOutput() == FormFieldOutput.FLATTEN ||
	            writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.FLATTEN ||
	            (writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT &&
	            writer.getDocument().getForm().getOutput() == FormOutput.FLATTEN))
            {
            	formField.flatten(writer);
            }
        }
    }
    
    /**
	* @exclude
	*/
    @Override
    public void draw(PageWriter writer)
    {
        String[] parts = this.getName().split(strings[0]);
        String name = parts[parts.length - 1];
        FormFieldList fields = writer.getDocument().getFormFieldList(parts, parts.length - 1);

        SignatureFormField signatureField = this.createField(name, writer);                           	
        FormField existingField = fields.getFormField(name);
        
        // Unlike prepareFields, draw rejects any existing field with this name, so each signature
        // name may be drawn once per field list.
        if (existingField == null)
        {
        	// The third case checks only the form settings. A form that inherits signature output
        	// and retains fields keeps this field even if the element asks to flatten.
        	if (this.getFieldOutput() == FormFieldOutput.RETAIN ||
        		(this.getFieldOutput() == FormFieldOutput.INHERIT &&
        			writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN) ||
        		(writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT &&
        			writer.getDocument().getForm().getOutput() == FormOutput.RETAIN))
        	{
        		fields.add(signatureField);
        	}

        	signatureField.setFieldOutput(this.getFieldOutput());
        	
        	if (this.getFieldOutput() == FormFieldOutput.RETAIN ||
        		(this.getFieldOutput() == FormFieldOutput.INHERIT &&
        			writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.RETAIN) ||
        		(writer.getDocument().getForm().getSignatureFieldsOutput() == FormFieldOutput.INHERIT &&
        			writer.getDocument().getForm().getOutput() == FormOutput.RETAIN))
        	{
        		writer.getAnnotations().add(signatureField);
        	}

        	// The appearance is drawn whether or not the field was retained as an annotation.
        	this.drawField(writer, signatureField);
        	
        	signatureField.setStructureElement((StructureElement)this.getTag());
        	
            // The shared draw counter advances only when Resource reports mode 0.
            if (Resource.getMode() == 0)
            {
                FormElement.setDrawCount(FormElement.getDrawCount() + 1);
            }
        }
        else
        {
        	throw new GeneratorException(strings[2]);
        }
    }
}
