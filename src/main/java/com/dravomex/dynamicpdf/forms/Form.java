package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.merger.forms.PdfForm;

import java.util.ArrayList;

/** 
 * Represents the set of interactive fields of a document.
 */

public class Form extends Resource
{
	public Form()
	{
		String license = FormField.getDecodeKey();
		this.actions = null;
		this.defaultResources = null;
		this.defaultAppearance = null;
		this.defaultFont = Font.getHelvetica();
		this.defaultFontSize = 12f;
		this.defaultColor = Grayscale.getBlack();
		this.signatureFlags = SignatureFlags.NONE;
		this.readOnly = false;
		this.defaultAlign = FormFieldAlign.LEFT;
		this.calculationOrder = new FormCalculationOrder();
		this.needsAppearances = false;
		this.xfaExcluded = false;
		this.requiredLicenseLevel = 0;
		this.excludeXfaDataIfValuesChanged = true;
		this.formFieldsAddedListeners = new ArrayList();
		this.substituteFont = Font.getHelvetica();
		this.output = FormOutput.RETAIN;
		this.signatureFieldsOutput = FormFieldOutput.INHERIT;
		this.fieldsFlag = false;
		this.fields  = new FormFieldList(this, null);
		if (null == license)
		{
			int currMode = getMode();
			setMode(currMode + 1);
		}
	}

	private static String decodeChars(int alpha, char[] beta)
	{
		int length = beta.length;
		for (int i = 0; length > i; i++)
		{
			char x = beta[i];
			int y;
			switch (i % 7)
			{
				case 0: y = 106; break;
				case 1: y = 106; break;
				case 2: y = 109; break;
				case 3: y = 81; break;
				case 4: y = 85; break;
				case 5: y = 52; break;
				default: y = 46; break;
			}
			beta[i] = (char)(x ^ (alpha ^ y));
		}
		return new String(beta).intern();
	}

	private static char[] toDecodeChars(String gamma)
	{
		char[] delta = gamma.toCharArray();
		if (delta.length < 2)
		{
			char delta4 = delta[0];
			delta4 ^= 46;
			delta[0] = delta4;
		}
		return delta;
	}

	private String buildAppearance(Font font, float fontSize, DeviceColor fontColor)
	{
		String license = FormField.getDecodeKey();
		StringBuffer buffer = new StringBuffer("/");
		if (null == font)
		{
			buffer.append(this.defaultFont.getFormFontName());
			if (null == license)
			{
				buffer.append(font.getFormFontName());
			}
		}
		else
		{
			buffer.append(font.getFormFontName());
		}
		buffer.append(" ");
		if (fontSize >= 0f)
		{
			buffer.append(fontSize);
			if (null == license)
			{
				buffer.append(this.defaultFontSize);
			}
		}
		else
		{
			buffer.append(this.defaultFontSize);
		}
		buffer.append(this.fontOperator);
		if (null == fontColor)
		{
			this.defaultColor.toStringBuffer(buffer);
			if (null == license)
			{
				fontColor.toStringBuffer(buffer);
			}
		}
		else
		{
			fontColor.toStringBuffer(buffer);
		}
		return buffer.toString();
	}
		
	private Align align;
	private FormFontResource appearance;
	private PdfStringObject appearanceStream;
	private PdfObject actions;
	private Resource defaultResources;
	private String defaultAppearance;
	private Font defaultFont;
	private float defaultFontSize;
	private DeviceColor defaultColor;
	private SignatureFlags signatureFlags;
	private boolean readOnly;
	private FormFieldAlign defaultAlign;
	private FormCalculationOrder calculationOrder;
	private boolean needsAppearances;
	private boolean xfaExcluded;
	private int requiredLicenseLevel;
	private boolean excludeXfaDataIfValuesChanged;
	private ArrayList formFieldsAddedListeners;
	private Font substituteFont;
	private FormOutput output;
	private FormFieldOutput signatureFieldsOutput;
	private boolean generated = false;
	private boolean fieldsFlag;
	private static final String fontOperator = Form.decodeChars(23, Form.toDecodeChars("])\034f"));
	private FormFieldList fields;
	private static byte[] needsAppearancesName = { 78, 101, 101, 100, 65, 112, 112, 101, 97, 114, 97, 110, 99, 101, 115 };
	private static byte[] fieldsName = { 70, 105, 101, 108, 100, 115 };
	private static byte[] signatureFlagsName = { 83, 105, 103, 70, 108, 97, 103, 115 };
	static byte[] defaultResourcesName = { 68, 82 };
	static byte[] defaultAppearanceName = { 68, 65 };
	static byte[] resourcesName = { 88, 70, 65 };

	public void writeAppearance(DocumentWriter writer)
	{
		this.writeDefaultResources(writer, this.getAppearance());
	}
		
	/** 
	 * Writes the default text appearance stream to the document.
	 */
	public void writeDefaultAppearance(DocumentWriter writer, Font font, float fontSize, DeviceColor fontColor)
	{
		if (null == this.defaultAppearance)
		{
			this.generated = true;
			this.getAppearance().addFont(this.defaultFont);
			this.defaultAppearance = this.buildAppearance(this.defaultFont, this.defaultFontSize, this.defaultColor);
		}
		if ((!this.generated || (font != this.defaultFont) || ((fontSize != this.defaultFontSize) || !this.defaultColor.equals(fontColor))))
		{
			writer.writeName(Form.defaultAppearanceName);
			writer.writeText(this.buildAppearance(font, fontSize, fontColor));
		}
	}

	public void writeDefaultResources(DocumentWriter writer, Resource resources)
	{
		if (null != resources)
		{
			if (null == this.defaultResources)
			{
				this.defaultResources = resources;
			}
			else if (this.defaultResources != resources)
			{
				writer.writeName(Form.defaultResourcesName);
				writer.writeReference(resources);
			}
		}
	}

	/** 
	 * Writes the default appearance stream as PDF primitives to the document.
	 */
	public void writeAppearanceStream(DocumentWriter writer, PdfStringObject appearanceStream)
	{
		if (null == this.defaultAppearance)
		{
			this.generated = false;
			if (null != appearanceStream)
			{
				writer.writeName(Form.defaultAppearanceName);
				appearanceStream.draw(writer);
			}
		}
		else if (null != appearanceStream && !appearanceStream.getString().trim().equals(this.defaultAppearance))
		{
			writer.writeName(Form.defaultAppearanceName);
			appearanceStream.draw(writer);
		}
	}

	public void setActions(PdfObject actions)
	{
		this.actions = actions;
	}

	public void setFormObject(PdfObject formObject)
	{
		this.setActions(formObject);
	}

	/** 
	 * Gets the fonts of the default resources (the fonts the fields' appearances use).
	 */
	public FormFontResource getFonts()
	{
		return this.getAppearance();
	}

	public FormFontResource getFontCache()
	{
		return this.getAppearance();
	}

	public FormFontResource getFontList()
	{
		return this.getAppearance();
	}

	public void drawResources(DocumentWriter writer)
	{
		this.writeAppearance(writer);
	}

	public void beginAppearance(DocumentWriter writer)
	{
		this.writeAppearance(writer);
	}

	public void drawDefaultAppearance(DocumentWriter writer, Font font, float fontSize, DeviceColor fontColor)
	{
		this.writeDefaultAppearance(writer, font, fontSize, fontColor);
	}

	public void writeAppearanceString(DocumentWriter writer, Font font, float fontSize, DeviceColor fontColor)
	{
		this.writeDefaultAppearance(writer, font, fontSize, fontColor);
	}

	public void registerFont(DocumentWriter writer, Font font, float fontSize, DeviceColor fontColor)
	{
		this.writeDefaultAppearance(writer, font, fontSize, fontColor);
	}

	public void addFontResource(DocumentWriter writer, Font font, float fontSize, DeviceColor fontColor)
	{
		this.writeDefaultAppearance(writer, font, fontSize, fontColor);
	}

	public void registerResources(DocumentWriter writer, Resource resources)
	{
		this.writeDefaultResources(writer, resources);
	}

	public void registerResources(DocumentWriter writer, PdfStringObject appearanceStream)
	{
		this.writeAppearanceStream(writer, appearanceStream);
	}

	public void addResources(DocumentWriter writer, Resource resources)
	{
		this.writeDefaultResources(writer, resources);
	}

	public void addResources(DocumentWriter writer, PdfStringObject appearanceStream)
	{
		this.writeAppearanceStream(writer, appearanceStream);
	}

	public void drawFieldEntry(DocumentWriter writer, Resource resources)
	{
		this.writeDefaultResources(writer, resources);
	}

	public void drawFieldEntry(DocumentWriter writer, PdfStringObject appearanceStream)
	{
		this.writeAppearanceStream(writer, appearanceStream);
	}

	/** 
	 * Records that field values changed, which makes the XFA data stale.
	 */
	public void setValuesChanged(boolean changed)
	{
		this.setXfaExcluded(changed);
	}

	public void setFieldsModified(boolean modified)
	{
		this.setXfaExcluded(modified);
	}

	public void setModified(boolean modified)
	{
		this.setXfaExcluded(modified);
	}

	public void initFromPdfForm(PdfForm pdfForm)
	{
		if ((null == this.defaultAppearance) && (null == this.defaultResources))
		{
			if (null != pdfForm.getDefaultAppearance())
			{
				this.defaultAppearance = pdfForm.getDefaultAppearance().getString().trim();
				this.appearanceStream = pdfForm.getDefaultAppearance();
			}
			this.defaultResources = pdfForm.getAcroFormResource();
		}
	}

	public void setFieldsFlag(boolean fieldsFlag)
	{
		this.fieldsFlag = fieldsFlag;
	}

	/** 
	 * Adds an AddedFormFieldsAdded event listener to the collection of listeners for this form.
	 */
	public void addFormFieldsAddedEventListener(FormFieldsAddedEventListener listener)
	{
		this.formFieldsAddedListeners.add(listener);
	}

	/** 
	 * Determines whether the XFA form is excluded.
	 */
	public void setXfaExcluded(boolean xfaExcluded)
	{
		this.xfaExcluded = xfaExcluded;
	}

	@Override
	public void draw(DocumentWriter writer)
	{
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		this.drawDictionary(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	protected void drawDictionary(DocumentWriter writer)
	{
		boolean hasDecodeKey = FormField.getDecodeKey() != null;
		byte[] needsAppearances = needsAppearancesName;
		if (this.needsAppearances)
		{
			writer.writeName(needsAppearances);
			writer.writeBoolean(true);
		}
		writer.writeName(fieldsName);
		writer.writeArrayOpen();
		this.fields.drawKidReferences(writer);
		writer.writeArrayClose();
		if (this.defaultAlign != FormFieldAlign.LEFT)
		{
			writer.writeName((byte)'Q');
			writer.writeNumber(this.defaultAlign.getValue());
		}
		if (this.signatureFlags.getValue() != 0)
		{
			writer.writeName(signatureFlagsName);
			writer.writeNumber(this.signatureFlags.getValue());
		}
		FormOutput kind = writer.getDocument().getFormSettings().getOutput();
		boolean lastPage = kind == FormOutput.RETAIN;
		if (lastPage && (this.calculationOrder.size() > 0))
		{
			this.calculationOrder.writeCalculationOrder(writer);
		}
		if (null != this.defaultResources)
		{
			writer.writeName(defaultResourcesName);
			writer.writeReference(this.defaultResources);
		}
		if (null != this.defaultAppearance)
		{
			writer.writeName(defaultAppearanceName);
			if (this.generated)
			{
				writer.writeText(this.defaultAppearance);
				if (!hasDecodeKey)
				{
					this.appearanceStream.draw(writer);
				}
			}
			else if (null != this.appearanceStream)
			{
				this.appearanceStream.draw(writer);
			}
			else
			{
				writer.writeText(this.defaultAppearance);
			}
		}
		if ((null != this.actions) && !this.needsAppearances)
		{
			boolean hasFlag = this.excludeXfaDataIfValuesChanged;
			if ((hasFlag && !this.xfaExcluded) || !hasFlag)
			{
				writer.writeName(resourcesName);
				this.actions.draw(writer);
			}
		}
	}


	/** 
	 * Gets a value that determines how all form fields in the form are aligned when
	 * they are output.
	 */
	public Align getAlign()
	{
		return this.align;
	}

	/** 
	 * Gets the calculation order for the form.
	 */
	public FormCalculationOrder getCalculationOrder()
	{
		return this.calculationOrder;
	}

	/** 
	 * Gets the default alignment for form fields.
	 */
	public FormFieldAlign getDefaultAlign()
	{
		return this.defaultAlign;
	}

	/** 
	 * Gets the default appearance stream for all fields within the document.
	 */
	public String getDefaultAppearance()
	{
		return this.defaultAppearance;
	}

	/** 
	 * Gets the default color for rendering the text fields.
	 */
	public DeviceColor getDefaultColor()
	{
		return this.defaultColor;
	}

	/** 
	 * Gets the default font family for rendering the text fields.
	 */
	public Font getDefaultFont()
	{
		return this.defaultFont;
	}

	/** 
	 * Gets the default font size for rendering the text fields.
	 */
	public float getDefaultFontSize()
	{
		return this.defaultFontSize;
	}

	/** 
	 * Gets the default resources for the form.
	 */
	public Resource getDefaultResources()
	{
		return this.defaultResources;
	}

	/** 
	 * Gets a value indicating whether to exclude the XFA ‘Data’ packet from the PDF
	 * document, should any form fields change.
	 */
	public boolean getExcludeXfaDataIfValuesChanged()
	{
		return this.excludeXfaDataIfValuesChanged;
	}

	/** 
	 * Gets the form fields contained within the form.
	 */
	public FormFieldList getFields()
	{
		return this.fields;
	}

	/** 
	 * Gets a value determing the behavior applied to the document being created.
	 */
	public FormOutput getOutput()
	{
		return this.output;
	}

	/** 
	 * Gets the required license level.
	 */
	public int getRequiredLicenseLevel()
	{
		return this.requiredLicenseLevel;
	}

	/** 
	 * Gets an enumerated value determing how the signature fields will be presented in
	 * the document being created.
	 */
	public FormFieldOutput getSignatureFieldsOutput()
	{
		return this.signatureFieldsOutput;
	}

	/** 
	 * Gets the signature flags of the form fields within this current form.
	 */
	public SignatureFlags getSignatureFlags()
	{
		return this.signatureFlags;
	}

	/** 
	 * Gets the substitute font for form fields that have not been assigned a font.
	 */
	public Font getSubstituteFont()
	{
		return this.substituteFont;
	}

	/** 
	 * Gets an object representing the dynamic collection of text fields on the form.
	 */
	public TextFieldList getTextFields()
	{
		return new TextFieldList(this);
	}

	/** 
	 * Gets a value that determines whether the form is read only.
	 */
	public boolean isReadOnly()
	{
		return this.readOnly;
	}

	/** 
	 * Gets the fields flag.
	 */
	public boolean isFieldsFlag()
	{
		return this.fieldsFlag;
	}

	/** 
	 * Gets the appearance sub-resource, creating it on first use.
	 */
	public FormFontResource getAppearance()
	{
		if (null == this.appearance)
		{
			this.appearance = new FormFontResource();
		}
		return this.appearance;
	}

	/** 
	 * Gets a value that determines whether appearance streams and appearance
	 * subdictionaries are constructed.
	 */
	public boolean needsAppearances()
	{
		return this.needsAppearances;
	}

	/** 
	 * Returns a value indicating whether the form has actions.
	 */
	public boolean hasActions()
	{
		return null != this.actions;
	}

	/** 
	 * Get a value indicating whether the XFA form is excluded.
	 */
	public boolean isXfaExcluded()
	{
		return this.xfaExcluded;
	}

	/** 
	 * Fires the FormFieldsAdded event for this instance.
	 */
	public void fireFormFieldsAddedEvent()
	{
		String decode = FormField.getDecodeKey();
		if (this.formFieldsAddedListeners.size() > 0)
		{
			for (int i = 0; i < this.formFieldsAddedListeners.size(); i++)
			{
				FormFieldsAddedEventListener listener = (FormFieldsAddedEventListener)this.formFieldsAddedListeners.get(i);
				if (null != listener)
				{
					listener.actionPerformed(new FormEventObject(this));
				}
				if (null == decode)
				{
					return;
				}
			}
		}
	}

	/** 
	 * Removes an AddedFormFieldsAdded event listener from the collection of listeners for this form.
	 */
	public void removeFormFieldsAddedEventListener(FormFieldsAddedEventListener listener)
	{
		this.formFieldsAddedListeners.remove(listener);
	}
		
	/** 
	 * Adds the specified level to the license level required to process the current form.
	 */
	public void requireLicense(int level)
	{
		this.requiredLicenseLevel = level | this.requiredLicenseLevel;
	}
		
	/** 
	 * Sets a value that determines how all form fields in the form are aligned when
	 * they are output.
	 */
	public void setAlign(Align align)
	{
		String str21 = FormField.getDecodeKey();
		this.align = align;
		switch (align.getValue())
		{
			case 0:
				this.defaultAlign = FormFieldAlign.LEFT;
				if (null == str21)
				{
					this.defaultAlign = FormFieldAlign.RIGHT;
				}
				return;
			case 1:
				this.defaultAlign = FormFieldAlign.CENTER;
				if (null == str21)
				{
					this.defaultAlign = FormFieldAlign.RIGHT;
				}
				return;
			case 2:
				this.defaultAlign = FormFieldAlign.RIGHT;
				return;
		}
	}
		
	/** 
	 * Sets the default alignment for form fields.
	 */
	public void setDefaultAlign(FormFieldAlign defaultAlign)
	{
		this.defaultAlign = defaultAlign;
	}

	/** 
	 * Sets the default PDF operator appearance stream for all fields within the
	 * document.
	 */
	public void setDefaultAppearance(String defaultAppearance)
	{
		this.defaultAppearance = defaultAppearance;
		this.appearanceStream = null;
	}

	/** 
	 * Sets the default resources for the form.
	 */
	public void setDefaultResources(Resource defaultResources)
	{
		this.defaultResources = defaultResources;
	}

	/** 
	 * Sets a value indicating whether to exclude the XFA ‘Data’ packet from the PDF
	 * document, should any form fields change.
	 */
	public void setExcludeXfaDataIfValuesChanged(boolean value)
	{
		this.excludeXfaDataIfValuesChanged = value;
	}

	/** 
	 * Sets a value that determines whether the form needs appearance streams and
	 * appearance subdictionaries constructed.
	 */
	public void setNeedsAppearances(boolean needsAppearances)
	{
		this.needsAppearances = needsAppearances;
	}

	/** 
	 * Sets a value determing the behavior applied to the document being created.
	 */
	public void setOutput(FormOutput output)
	{
		this.output = output;
	}

	/** 
	 * Sets a value that determines whether the form is read only.
	 */
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	/** 
	 * Sets a value that determines how the signature fields will be presented in the
	 * document being created.
	 */
	public void setSignatureFieldsOutput(FormFieldOutput signatureFieldsOutput)
	{
		this.signatureFieldsOutput = signatureFieldsOutput;
	}

	/** 
	 * Sets the signature flags of the form fields within this current form.
	 */
	public void setSignatureFlags(SignatureFlags signatureFlags)
	{
		this.signatureFlags = signatureFlags;
	}

	/** 
	 * Sets the substitute font for form fields that have not been assigned a font.
	 */
	public void setSubstituteFont(Font substituteFont)
	{
		this.substituteFont = substituteFont;
	}

	/** Takes the default appearance and resources of an imported form whose fields come into this one. */
	public void importFields(PdfForm pdfForm)
	{
		initFromPdfForm(pdfForm);
	}
}
