package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldAlign;
import com.dravomex.dynamicpdf.forms.FormFieldFlags;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.merger.PdfPageList;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ReferenceObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.IndirectObject;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfRectangle;
import com.dravomex.dynamicpdf.merger.DecryptionContext;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.PdfReference;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.merger.NameObject;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.ObjectResource;
import com.dravomex.dynamicpdf.pageelements.IArea;
import com.dravomex.dynamicpdf.pageelements.ICoordinate;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;
import com.dravomex.dynamicpdf.pageelements.forms.FormFieldVariant;

import java.util.ArrayList;

public class PdfFormField {
	PdfFormField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject fieldDictionary) {
		Resource[] resources = getSharedResources();
	
		this.form = form;
		this.index = index;
		this.fieldDictionary = fieldDictionary;
		this.parent = parent;
		this.documentContext = documentContext;

		// Entries are identified by the hash of their key name; without shared resources the cases fall through.
		ContentNode node = fieldDictionary.getFirstEntry();
		while (node != null) {
			switch (node.getHeader().getHash()) {
			case 5479461:
				if (((NameObject) node.getContent()).getHash() != 29027316) {
					break;
				}
				isPageAnnotation = true;
				if (resources != null) break;
			case 332800284:
				if (((NameObject) node.getContent()).getHash() != 396773841) {
					break;
				}
				widget = true;
				if (resources != null) break;
			case 277293402:
				node.setVisible(false);
				if (resources != null) break;
			case 16:
				if (node.getContent().getObjectType() == ObjectType.REFERENCEOBJECT) {
					pageReference = (ReferenceObject) node.getContent();
				}
				node.setVisible(false);
				if (resources != null) break;
			case 3053875:
				node.setVisible(false);
				childFields = new PdfFormFieldList(documentContext, form, this, (PdfArray) node.getContent().resolve(documentContext));
				if (resources != null) break;
			case 20:
				node.setVisible(false);
				nameValue = (PdfStringObject) node.getContent();
				lookupName = getName();
				if (resources != null) break;
			case 22:
				node.setVisible(false);
				valueObject = node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 4872436:
				PdfArray rect = (PdfArray) node.getContent().resolve(documentContext);
				if (rect.getItem(0).getObjectType()==ObjectType.REFERENCEOBJECT) 
					for (int i = 0; i < rect.getCount(); i++) {
						rect.setItem(i, rect.getItem(i).resolve(documentContext));
						if (resources == null) break;
					}
				this.rectangle = new PdfRectangle(rect);
				rectangle = new PdfRectangle((PdfArray) node.getContent().resolve(documentContext));
				if (resources != null) break;
			case 422:
				node.setVisible(false);
				flagBits = (NumberObject) node.getContent().resolve(documentContext);
				fieldFlags = flagBits.getIntValue();
				if (resources != null) break;
			case 1301:
				node.setVisible(false);
				alternateName = (PdfStringObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 1293:
				node.setVisible(false);
				mappingName = (PdfStringObject) node.getContent();
				if (resources != null) break;
			case 278:
				defaultValue = node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 65:
				if (resources != null) break;
			case 80:
				node.setVisible(false);
				properties = (DictionaryObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 83:
				node.setVisible(false);
				flagsValue = (NameObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 274:
				node.setVisible(false);
				if (node.getContent().getObjectType() == ObjectType.DICTIONARYOBJECT) {
					pageResource = new ObjectResource(node.getContent());
					if (resources != null) break;
				}
				if (node.getContent().getObjectType() != ObjectType.REFERENCEOBJECT) {
					break;
				}
				ReferenceObject ref = (ReferenceObject) node.getContent();
				pageResource = ref.getResolver().getObjectTable().getIndirectObject(ref).getResource();
				if (resources != null) break;
			case 257:
				node.setVisible(false);
				defaultAppearance = (PdfStringObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 17:
				node.setVisible(false);
				alignment = (NumberObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 843:
				node.setVisible(false);
				mkDictionary = (DictionaryObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 147:
				node.setVisible(false);
				borderStyleDictionary = (DictionaryObject) node.getContent().resolve(documentContext);
				if (resources != null) break;
			case 8:
				if (resources != null) break;
			case 663829106:
				hasFieldIndex = true;
				fieldIndex = ((NumberObject) node.getContent()).getIntValue();
				node.setVisible(false); 
				break;
			}
			node = node.getParent();
			if (resources == null) break;
		}
	}

	public ObjectStream getActionObject() {
		Resource[] resources = getSharedResources();

		for (ContentNode node = getProperties().getFirstEntry() ; node != null ; node = node.getParent()) {
			if (node.isVisible() && node.getHeader().getValue().equals("N")){
				if (node.getContent().getObjectType() == ObjectType.REFERENCEOBJECT) {
					ReferenceObject tempReferenceObject = (ReferenceObject) node.getContent();
					IndirectObject indirectObject = tempReferenceObject.getResolver().getObjectTable().getIndirectObject(tempReferenceObject.getObjectNumber());
					if (indirectObject == null) {
						return null;
					}
					else {
						return indirectObject.toObjectStream(documentContext);
					}
				}
			}
			if(resources == null) break;
		}
		return null;
	}

	public Label createLabel(Page page, String text) {
		float localFontSize = getFontSize();
		if (localFontSize <= 0) {
			localFontSize = 12;
		}
		Label label = new Label(text, this.getX(page), this.getY(page), this.getWidth(), this.getHeight(),  this.getFont(), localFontSize , resolveTextAlign(), this.getTextColor());
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, String text, Font font, float size) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page), this.getY(page), this.getWidth(), this.getHeight(),  localFont, localFontSize);		
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, String text, Font font, float size, TextAlign align) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page), this.getY(page), this.getWidth(), this.getHeight(),  localFont, localFontSize, align);		
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, String text, Font font, float size, TextAlign align, Color color) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page), this.getY(page), this.getWidth(), this.getHeight(),  localFont, localFontSize, align, color);		
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, float xOffset, float yOffset, String text) {
		float localFontSize = getFontSize();
		if (localFontSize <= 0) {
			localFontSize = 12;
		}
		Label label = new Label(text, this.getX(page) + xOffset, this.getY(page) + yOffset, this.getWidth(), this.getHeight(),  this.getFont(), localFontSize, resolveTextAlign(), this.getTextColor());
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, float xOffset, float yOffset, String text, Font font, float size) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page) + xOffset, this.getY(page) + yOffset, this.getWidth(), this.getHeight(),  localFont, localFontSize);		
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, float xOffset, float yOffset, String text, Font font, float size, TextAlign align) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page) + xOffset, this.getY(page) + yOffset, this.getWidth(), this.getHeight(),  localFont, localFontSize, align);		
		page.getElements().add(label);
		return label;
	}

	public Label createLabel(Page page, float xOffset, float yOffset, String text, Font font, float size, TextAlign align, Color color) {
		Font localFont = font;
		if (localFont == null) {
			localFont = this.getFont();
		}
		float localFontSize = size;
		if (localFontSize <= 0) {
			localFontSize = getFontSize();
			if (localFontSize <= 0) {
				localFontSize = 12;
			}
		}
		Label label = new Label(text, this.getX(page) + xOffset, this.getY(page) + yOffset, this.getWidth(), this.getHeight(),  localFont, localFontSize, align, color);		
		page.getElements().add(label);
		return label;
	}

	public FormField createFormField(int formFieldZOrder) {
		return new FormFieldWrapper(this);
	}

	FormField resolveFormField(FormFieldList fields, Document document) {
		if (parent == null) {
			FormField formField = fields.getFormField(lookupName);
			if (formField != null && formField.toPdfFormField() == this) {
				return formField;
			}
			else {
				FormField formField2 = createFormField(-1);
				fields.add(formField2);
				if (this.getName() != formField2.getName())
					lookupName = formField2.getName();
				return formField2;
			}
		}
		else {
			FormField formField = parent.resolveFormField(fields, document);
			FormField formField2 = formField.getChildFields().getFormField(lookupName);
			if (formField2 != null && formField2.toPdfFormField() == this) {
				return formField2;
			}
			else {
				FormField formField3 = createFormField(-1);
				formField.getChildFields().add(formField3);
				if (this.getName() != formField3.getName())
					lookupName = formField3.getName();
				return formField3;
			}
		}
	}

	public FormField addFormField(FormFieldList fields, Document document, int formFieldZOrder) {
		FormField formField = null;
		FormFieldList fieldList = fields;
		if (parent == null)
			formField = createFormField(formFieldZOrder);
		else {
			FormField parentFormField = parent.resolveFormField(fields, document);
			formField = createFormField(formFieldZOrder);				
			fieldList = parentFormField.getChildFields();
		}
		fieldList.add(formField);
		return formField;
	}

	public ObjectStream getEntry(String entry) {
		ContentNode node = null;
		Resource[] resources = getSharedResources();

		DictionaryObject dict = getProperties().getDictionary(14);
		if (dict != null) {
			node = dict.getFirstEntry();
		}
		else {
			ReferenceObject referenceObject = getProperties().getReference(14);
			if (referenceObject != null) {
 				IndirectObject indirectObject = referenceObject.getResolver().getObjectTable().getIndirectObject(referenceObject.getObjectNumber());
				if (indirectObject == null) {
					return null;
				}
				PdfObject obj = indirectObject.loadPdfObject(getDocumentContext());
				if (obj instanceof PdfReference) {
					return indirectObject.toObjectStream(getDocumentContext());
				}
				else {
					DictionaryObject dconv = (DictionaryObject) obj;
					node = dconv.getFirstEntry();
				}
 			}
		}

		while (node != null) {
			if (node.isVisible() && node.getHeader().getValue().equals(entry)){
				if (node.getContent().getObjectType() == ObjectType.REFERENCEOBJECT) {
					ReferenceObject tempReferenceObject = (ReferenceObject) node.getContent();
					IndirectObject indirectObject = tempReferenceObject.getResolver().getObjectTable().getIndirectObject(tempReferenceObject.getObjectNumber());
					if (indirectObject == null) {
						return null;
					}
					else {
						return indirectObject.toObjectStream(getDocumentContext());
					}
				}
			}
			node = node.getParent();
			if (resources == null) break;
		}
		return null;
	}

	DictionaryObject getMkDictionary() {
		return mkDictionary;
	}
	
	NumberObject resolveAlignment() {
		if (alignment != null) {
			return alignment;
		}
		if (getParent() != null) {
			return getParent().resolveAlignment();
		}
		else {
			return getForm().getFieldFlagsObject();
		}
	}

	void write(DocumentWriter document) {
		fieldDictionary.drawEntries(document);
	}

	
	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	PdfStringObject resolveDefaultAppearance() {
		if (defaultAppearance != null) {
			return defaultAppearance;
		}
		if (getParent() != null) {
			return getParent().resolveDefaultAppearance();
		}
		else {
			return getForm().getDefaultAppearance();
		}
	}

	Resource resolveResource() {
		if (pageResource != null) {
			return pageResource;
		}
		if (getParent() != null) {
			return getParent().resolveResource();
		}
		else {
			return getForm().getAcroFormResource();
		}
	}

	Font findStandardFont(String pdfFromString) {
		if(pdfFromString.equalsIgnoreCase(Font.getCourier().getFormFontName()))
			return Font.getCourier();

		if(pdfFromString.equalsIgnoreCase(Font.getCourierBold().getFormFontName()))
			return Font.getCourierBold();

		if(pdfFromString.equalsIgnoreCase(Font.getCourierBoldOblique().getFormFontName()))
			return Font.getCourierBoldOblique();

		if(pdfFromString.equalsIgnoreCase(Font.getCourierOblique().getFormFontName()))
			return Font.getCourierOblique();

		if(pdfFromString.equalsIgnoreCase(Font.getHelvetica().getFormFontName()))
			return Font.getHelvetica();

		if(pdfFromString.equalsIgnoreCase(Font.getHelveticaBold().getFormFontName()))
			return Font.getHelveticaBold();

		if(pdfFromString.equalsIgnoreCase(Font.getHelveticaBoldOblique().getFormFontName()))
			return Font.getHelveticaBoldOblique();

		if(pdfFromString.equalsIgnoreCase(Font.getHelveticaOblique().getFormFontName()))
			return Font.getHelveticaOblique();

		if(pdfFromString.equalsIgnoreCase(Font.getSymbol().getFormFontName()))
			return Font.getSymbol();

		if(pdfFromString.equalsIgnoreCase(Font.getTimesBold().getFormFontName()))
			return Font.getTimesBold();

		if(pdfFromString.equalsIgnoreCase(Font.getTimesBoldItalic().getFormFontName()))
			return Font.getTimesBoldItalic();

		if(pdfFromString.equalsIgnoreCase(Font.getTimesItalic().getFormFontName()))
			return Font.getTimesItalic();

		if(pdfFromString.equalsIgnoreCase(Font.getTimesRoman().getFormFontName()))
			return Font.getTimesRoman();

		if(pdfFromString.equalsIgnoreCase(Font.getZapfDingbats().getFormFontName()))
			return Font.getZapfDingbats();

		return null;
	}

	FormFieldAlign resolveFormFieldAlign() {
		NumberObject alignment = resolveAlignment();
		if (alignment == null) {
			return FormFieldAlign.LEFT;
		}
		switch (alignment.getIntValue()) {
		case  1:
				return FormFieldAlign.CENTER;
		case  0:
				return FormFieldAlign.LEFT;
		case  2:
				return FormFieldAlign.RIGHT;
		default:
				return FormFieldAlign.LEFT;
		}
  	}

	TextAlign resolveTextAlign() {
		switch (resolveFormFieldAlign().getValue()) {
		case  1:
				return TextAlign.CENTER;
		case  0:
				return TextAlign.LEFT;
		case  2:
				return TextAlign.RIGHT;
		default:
				return TextAlign.LEFT;
		}
		
	}

	public boolean hasFieldIndex() {
		return hasFieldIndex;
	}

	public int getFieldIndex() {
		return fieldIndex;
	}

	public int getIndex() {
		return index;
	}
	/** Gets the number of the object the field was read from. */
	public int getObjectNumber() {
		return index;
	}

	public Align getAlign() {
		switch (resolveFormFieldAlign().getValue()) {
		case  0:
				return Align.LEFT;
		case  1:
				return Align.CENTER;
		case  2:
				return Align.RIGHT;
		}
		return Align.LEFT;
	}

	private void loadMkColors() {
		Resource[] resources = getSharedResources();
		if (getMkDictionary() != null) {
			ContentNode node = getMkDictionary().getFirstEntry();
			do {
				if (node == null) {
					return;
				}
				switch (node.getHeader().getHash()) {
				case 18:
					rotation = ((NumberObject) node.getContent()).getIntValue();
					rotationSet = true;
					if(resources != null) break;
				case 131:
					applyBorderColor((PdfArray) node.getContent());
					if (resources == null) {
						parseBackgroundColor((PdfArray) node.getContent());
					}
					break;
				case 135:
					parseBackgroundColor((PdfArray) node.getContent());
					break;
				}
				node = node.getParent();
			} while (resources != null);
		}
	}

	public RgbColor getBackgroundColor() {
		if (backgroundColor == null) {
			loadMkColors();
		}
		return backgroundColor;
	}

	public DeviceColor getBorderColor() {
		if (borderColor == null) {
			loadMkColors();
		}
		return borderColor;
	}

	public BorderStyle getBorderStyle() {
		if (borderStyle == null || !borderStyleLoaded) {
			loadBorderStyle();
		}
		return borderStyle;
	}

	private void loadBorderStyle() {
		Resource[] resources = getSharedResources();
		if (getBorderStyleDictionary() == null || borderStyleLoaded) {
			return;
		}
			
		ContentNode node = getBorderStyleDictionary() != null ? getBorderStyleDictionary().getFirstEntry() : null;
		if (borderStyle == null) {
			borderStyle = new BorderStyle();
		}
		while (node != null) {
			switch (node.getHeader().getHash()) {
			case 23:
				applyBorderWidth((NumberObject) node.getContent());
				if(resources != null) break;
			case 19:
				applyBorderStyle((NameObject) node.getContent());
				break;
			}
			node = node.getParent();
			if(resources == null) break;
		}
		borderStyleLoaded = true;
	}

	private void applyBorderColor(PdfArray array){
		if (borderColor == null || borderColor == Grayscale.getBlack()) {
			if (array.getCount() == 1) {
				float g = ((NumberObject) array.getItem(0)).getFloatValue();
				borderColor = new Grayscale(g);
			}
			
			if (array.getCount() == 3) {
				float r = ((NumberObject) array.getItem(0)).getFloatValue();
				float g = ((NumberObject) array.getItem(1)).getFloatValue();
				float b = ((NumberObject) array.getItem(2)).getFloatValue();
				borderColor = new RgbColor(r, g, b);
			}
			
			if (array.getCount() == 4) {
				float c = ((NumberObject) array.getItem(0)).getFloatValue();
				float m = ((NumberObject) array.getItem(1)).getFloatValue();
				float y = ((NumberObject) array.getItem(2)).getFloatValue();
				float k = ((NumberObject) array.getItem(3)).getFloatValue();
				borderColor = new CmykColor(c, m, y, k);
			}
			
			if (borderStyle == null) {
				borderStyle = new BorderStyle();
			}
		}
	}

	private void applyBorderStyle(NameObject name) {
		Resource[] resources = getSharedResources();
		switch (name.getHash()) {
		case 21:
				borderStyle.setType(85);
				return;
		case 19:
				borderStyle.setType(83);
				if(resources != null) return;
		case  4:
				borderStyle.setType(68);
				if(resources != null) return;
		case  2:
				borderStyle.setType(66);
				if(resources != null) return;
		case  9:
				borderStyle.setType(73);
				if(resources != null) return;
				borderStyle.setType(85);
		}
	}

	private void applyBorderWidth(NumberObject width) {
		Resource[] resources = getSharedResources();
		if (borderStyle.getBorderWidth() == 1) {
			if (width.getIntValue() == 1) {
				borderStyle.setThinBorder();
				if(resources != null) return;
			}
			
			if (width.getIntValue() == 2) {
				borderStyle.setMediumBorder();
				if(resources != null) return;
			}
			
			if (width.getIntValue() == 3) {
				borderStyle.setThickBorder();
			}
		}
	}

	public PdfFormFieldList getChildFields() {
		return childFields;
	}

	public boolean getComb() {
		return false;
	}

	public boolean getCombo() {
		return false;
	}
	
	public boolean getCommitOnSelChange() {
		return false;
	}

	
	public String getDefaultValue() {
		if (parent == null) {
			return " ";
		}
		else {
			return parent.getDefaultValue();
		}
	}
	
	public boolean getDoNotScroll() {
		return false;
	}

	public boolean getDoNotSpellCheck() {
		return false;
	}

	public boolean getEdit() {
		return false;
	}

	public String getExportValue() {
		return "";
	}

	public boolean getFileSelect() {
		return false;
	}

	public FormFieldFlags getFlags() {
		if (flagBits == null){
			if (parent != null) {
				return parent.getFlags();
			}
			else {
				return FormFieldFlags.NONE;
			}
		}
		return new FormFieldFlags(flagBits.getIntValue());
	}
	
	public Font getFont() {
		if(font == null || !defaultsParsed) {
			parseDefaultAppearance();
		}
		if(font == null && resolveResource() != null) {
			String fontRef = resolveDefaultAppearance().getString();
			fontRef = fontRef.substring(1, fontRef.indexOf(32));
			font = getForm().getFont(fontRef);
		}
 		return font;
	}

	public float getFontSize() {
		if (fontSize == -1) {
			parseDefaultAppearance();
		}
		return fontSize;
	}

	protected PdfForm getForm() {
		return form;
	}

	public String getFullName() {
		if (parent == null) {
			return getName();
		}
		else {
			if (nameValue == null) {
				return parent.getFullName();
			}
			else {
				return new StringBuffer().append(parent.getFullName()).append('.').append(getName()).toString();
			}
		}
	}

	public float getHeight() {
		return rectangle.getTop().getFloatValue() - rectangle.getBottom().getFloatValue();
	}

	public boolean getMultiSelect() {
		return false;
	}
	
	public boolean getMultiline() {
		return false;
	}

	public String getName() {
		if (nameValue == null) {
			return "";
		}
		else {
			return nameValue.getString();
		}
	}

	public boolean getNoExport() {
		if (flagBits == null){
			if (parent != null) {
				return parent.getNoExport();
			}
			else {
				return false;
			}
		}
		return ((fieldFlags & 4) == 4);
	}

	public boolean getNoToggleToOff() {
		return false;
	}

	public boolean getNone() {
		return ((fieldFlags & 0) == 0);
	}

	public int getOriginalPageNumber() {
		Resource[] resources = getSharedResources();	

		if (isPageAnnotation || widget) {
			if(pageReference != null) {
				return fieldDictionary.getDocument().getDocumentContext().getObjectTable().getIndirectObject(pageReference.getObjectNumber()).getPage().getPageNumber() + 1;
			}
			PdfPageList pages = fieldDictionary.getDocument().getDocumentContext().getPages();
			for (int i = 0; i < pages.size(); i++) {
				PdfPage pdfPage = pages.getPdfPage(i);
				if (pdfPage.getAnnotations() != null) {
					if (pdfPage.getAnnotations().contains(this)) {
						return i + 1;
					}
				}
				if(resources == null) break;
			}
		}
		return -1;
	}

	protected PdfFormField getParent() {
		return parent;
	}

	public boolean getPassword() {
		return false;
	}

	
	public boolean getPushbutton() {
		return false;
	}

	public boolean getRadio() {
		return false;
	}

	public boolean getRadiosInUnison() {
		return false;
	}

	public boolean getReadOnly() {
		if (flagBits == null){
			if (parent != null) {
				return parent.getReadOnly();
			}
			else {
				return false;
			}
		}
		return ((fieldFlags & 1) == 1);
	}

	public boolean getRequired() {
		if (flagBits == null){
			if (parent != null) {
				return parent.getRequired();
			}
			else {
				return false;
			}
		}
		return ((fieldFlags & 2) == 2);
	}

	public boolean getRichText() {
		return false;
	}

	public int getRotate() {
		if (rotation == 0 && !rotationSet) {
			loadMkColors();
		}
		return rotation;
	}

	public boolean getSort() {
		return false;
	}

	public DeviceColor getTextColor() {
		if (textColor == null) {
			parseDefaultAppearance();
		}
		return textColor;
	}

	public String getValue() {
		if (parent == null) {
			return "";
		}
		else {
			return parent.getValue();
		}
	}

	public float getWidth() {
		return rectangle.getRight().getFloatValue() - rectangle.getLeft().getFloatValue();
	}
	
	public float getX(Page page) {
		return rectangle.getLeft().getFloatValue() - page.getDimensions().getBody().getLeft();
	}

	public float getY(Page page) {
		return page.getDimensions().getEdge().getBottom() - rectangle.getTop().getFloatValue() - page.getDimensions().getTopMargin();
	}

	public int getFieldFlags() {
		return fieldFlags;
	}

	public boolean hasChildFields() {
		if (childFields != null && childFields.size() > 0) {
			return true;
		}
		return false;
	}

	public NumberObject getFlagObject() {
		return flagBits;
	}

	public DictionaryObject getFieldDictionary() {
		return fieldDictionary;
	}

	PdfStringObject getNameObject() {
		return nameValue;
	}

	PdfStringObject getAlternateName() {
		return alternateName;
	}

	PdfStringObject getMappingName() {
		return mappingName;
	}

	DictionaryObject getProperties() {
		return properties;
	}

	NameObject getFlagsValue() {
		return flagsValue;
	}

	PdfObject getValueObject() {
		return valueObject;
	}

	public void positionPageElement(PageElement element, Page page) {
		if (element instanceof IArea) {
			IArea area = (IArea) element;
			area.setWidth(getWidth());
			area.setHeight(getHeight());
		}
		if (element instanceof ICoordinate) {
			ICoordinate area = (ICoordinate) element;
			area.setX(getX(page));
			area.setY(getY(page));
		}
	}

	PdfObject getDefaultValueObject() {
		return defaultValue;
	}

	boolean isAttached() {
		return attached;
	}

	public boolean isWidget() {
		return widget;
	}
	public void setFont(Font font) {
		this.font = font;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	private String[] splitOnSpaces(String fragment) {
		ArrayList list = new ArrayList();
		Resource[] resources = getSharedResources();

		fragment = fragment.trim();
		while (true) {
			int i = fragment.indexOf(32);
			if (i > 0) {
				list.add(fragment.substring(0, i));
			}
			fragment = fragment.substring(i + 1, fragment.length());
			if(i < 0 || fragment == null || fragment.length() <= 1) {
				break;
			}
		}
		String tempStringArray[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			tempStringArray[i] = list.get(i).toString();
			if(resources == null) break;
		}
		return tempStringArray;
	}

	DictionaryObject getBorderStyleDictionary() {
		return borderStyleDictionary;
	}

	PdfRectangle getRectangle() {
		return rectangle;
	}
	PdfRectangle getBounds() {
		return rectangle;
	}
	/** Gets the reader of the document the field was read from. */
	DecryptionContext getOwner() {
		return fieldDictionary.getDocument();
	}
	DecryptionContext getMergeDocument() {
		return fieldDictionary.getDocument();
	}

	
	PdfStringObject getDefaultAppearance() {
		return defaultAppearance;
	}

	ObjectResolver getDocumentContext() {
		return documentContext;
	}

	public static PdfFormField create(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject fieldDictionary) {
		Resource[] resources = getSharedResources();
		for (ContentNode node = fieldDictionary.getFirstEntry() ; node != null ; node = node.getParent()) {
			if (node.getHeader().getHash() == 404){
				node.setVisible(false);
				NameObject fieldType = (NameObject) node.getContent();
				switch (fieldType.getHash()) {
				case  232:
						return new PdfChoiceField(documentContext, form, index, parent, fieldDictionary);
				case  1336:
						return new PdfTextField(documentContext, form, index, parent, fieldDictionary);
				case  11566:
						return new PdfButtonField(documentContext, form, index, parent, fieldDictionary);
				case  80487:
						return new PdfSignatureField(documentContext, form, index, parent, fieldDictionary);
				}
			}
			if(resources == null) break;
		}

		if (parent != null) {
			if (parent instanceof PdfTextField) {
				return new PdfTextField(documentContext, form, index, parent, fieldDictionary);
			}
			else if (parent instanceof PdfButtonField) {
				return new PdfButtonField(documentContext, form, index, parent, fieldDictionary);
			}
			else if (parent instanceof PdfChoiceField) {
				return new PdfChoiceField(documentContext, form, index, parent, fieldDictionary);
			}
			else if (parent instanceof PdfSignatureField) {
				return new PdfSignatureField(documentContext, form, index, parent, fieldDictionary);
			}
		}
		return new PdfFormField(documentContext, form, index, parent, fieldDictionary);
	}

	public boolean isVisible() {
		ContentNode node = fieldDictionary.getFirstEntry();
		Resource[] resources = getSharedResources();
		int flags = 0;
		while (node != null) {
			if (node.getHeader().getHash() == 6) {
				if (node.getContent().getObjectType() == ObjectType.NUMBEROBJECT) {
					flags = ((NumberObject) node.getContent()).getIntValue();
					break;
				}
			}
			node = node.getParent();			
			if(resources == null) break;
		}

		if (flags != 0) {
			FormFieldVariant variant;
			switch (flags) {
			case  0:
					variant = FormFieldVariant.NONE;
					break;
			case  1:
					variant = FormFieldVariant.INVISIBLE;
					break;
			case  2:
					variant = FormFieldVariant.HIDDEN;
					break;
			case  4:
					variant = FormFieldVariant.PRINT;
					break;
			case  8:
					variant = FormFieldVariant.NO_ZOOM;
					break;
			case 16:
					variant = FormFieldVariant.NO_ROTATE;
					break;
			case 32:
					variant = FormFieldVariant.NO_VIEW;
					break;
			case 64:
					variant = FormFieldVariant.READ_ONLY;
					break;
			default:
					variant = new FormFieldVariant(flags);
					break;
			}

			if ((variant.getValue() & 2) == 2 ||
				(variant.getValue() & 1) == 1 ||
				(variant.getValue() & 0x20) == 32
				) return false;
		}
		return true;
	}

	private int fieldFlags;
	private boolean attached = true;
	private int fieldIndex = -1;
	private int index;
	private boolean hasFieldIndex = false;
	private PdfFormFieldList childFields = null;
	private boolean isPageAnnotation = false;
	private boolean widget = false;
	
	private PdfForm form;
	private DictionaryObject fieldDictionary;
	private PdfFormField parent;

	private PdfStringObject nameValue = null;
	private PdfStringObject alternateName = null;
	private PdfStringObject mappingName = null;
	private PdfObject valueObject = null;
	private PdfObject defaultValue = null;
	private DictionaryObject properties = null;
	private NameObject flagsValue = null;
	private PdfRectangle rectangle = null;
	private NumberObject flagBits = null;
	private ReferenceObject pageReference = null;
	private String lookupName = null;
	private Resource pageResource = null;
	private ObjectResolver documentContext;

	private PdfStringObject defaultAppearance = null;
	private NumberObject alignment = null;
	private Font font;
	private DictionaryObject mkDictionary = null;
	private DictionaryObject borderStyleDictionary = null;
	private boolean borderStyleLoaded = false;
	private DeviceColor borderColor = null;
	private RgbColor backgroundColor = null;
	private BorderStyle borderStyle = null;
	private DeviceColor textColor = null;

	private float fontSize = -1;

	private static String decodeString(int key, char[] stringChars) {
		for (int i = 0, j = stringChars.length; j > i; i++) { 
			int codeValue;
			switch (i % 7) {
			case  0:
					codeValue = 22;
					break;
			case  1:
					codeValue = 55;
					break;
			case  2:
					codeValue = 19;
					break;
			case  3:
					codeValue = 127;
					break;
			case  4:
					codeValue = 117;
					break;
			case  5:
					codeValue = 106;
					break;
			default:
					codeValue = 55;
					break;
			}
			stringChars[i] = (char) (stringChars[i] ^ (codeValue ^ key));
		}
		return new String(stringChars).intern();
	}

	private static char[] toXorChars(String preConversionString) {
		char postConversionChar[] = preConversionString.toCharArray();
	
		if (postConversionChar.length < 2) {
			postConversionChar[0] = (char) (postConversionChar[0] ^ 0x37);
		}
		return postConversionChar;
	}

	private static Resource[] sharedResources;
	private boolean defaultsParsed = false;
	private boolean rotationSet = false;
	private int rotation = 0;
	private static final String[] formStrings;
	public static void setSharedResources(Resource[] r) { sharedResources = r; }
	public static Resource[] getSharedResources() { return sharedResources; }

	static {
		String[] strings = new String[3];
		setSharedResources(new Resource[4]);
		int index = 0;
		char length = '\u0002';
		int start = -1;
		// Each encoded piece is prefixed by its length.
		while (true) {
			start++;
			int end = length + start;
			String decoded = decodeString(75, toXorChars("\u0009\u001a\u0002/\u001b\u0002\u0009\u001a".substring(start, end)));
			strings[index++] = decoded;
			if (end >= 8) {
				break;
			}
			length = "\u0009\u001a\u0002/\u001b\u0002\u0009\u001a".charAt(end);
			start = end;
		}
		formStrings = strings;
	}

	private void parseDefaultAppearance() {
		Resource[] resources = getSharedResources();		

		//parse the font name from the pdf
		if (resolveDefaultAppearance() != null && !defaultsParsed) {
			defaultsParsed = true;
			String temp = resolveDefaultAppearance().getString().trim();
			String fontNameAndSize;
			
			if (temp.indexOf('/') > 0) {
				fontNameAndSize = temp.substring(temp.indexOf('/')).trim();
				if(resources == null) {
					fontNameAndSize = temp.substring(0, temp.indexOf(formStrings[2]) +2).trim();
				}
			}
			else {
				fontNameAndSize = temp.substring(0, temp.indexOf(formStrings[2]) +2).trim();
			}
			
			String fontSizeArray[] = splitOnSpaces(fontNameAndSize);
			String fontColorAndLeftover = null;
			if (temp.indexOf('/') > 0) {
				fontColorAndLeftover = temp.substring(0, temp.indexOf('/') - 1).trim();
				if(resources == null) {
					fontColorAndLeftover = temp.substring(temp.indexOf(formStrings[0]) + 2);
				}
			}
			else {
				fontColorAndLeftover = temp.substring(temp.indexOf(formStrings[0]) + 2);			
			}
			String formElementArray[] = splitOnSpaces(fontColorAndLeftover);			
			if (font == null) {
				font = findStandardFont(fontSizeArray[0].substring(1));
			}
			if(fontSize < 0) {
				fontSize = Float.parseFloat(fontSizeArray[1]);
			}
			
			if (textColor == null) {
				if (fontColorAndLeftover.endsWith(formStrings[1])) {
					float r = Float.parseFloat(formElementArray[formElementArray.length - 3]);
					float g = Float.parseFloat(formElementArray[formElementArray.length - 2]);
					float b = Float.parseFloat(formElementArray[formElementArray.length - 1]);
					textColor = new RgbColor(r, g, b);
					if(resources != null) return;
				}

				if (fontColorAndLeftover.endsWith("g")) {
					float g = Float.parseFloat(formElementArray[formElementArray.length - 1]);
					textColor = new Grayscale(g);
					if(resources != null) return;
				}

				if (fontColorAndLeftover.endsWith("k")) {
					float c = Float.parseFloat(formElementArray[formElementArray.length - 4]);
					float m = Float.parseFloat(formElementArray[formElementArray.length - 3]);
					float y = Float.parseFloat(formElementArray[formElementArray.length - 2]);
					float k = Float.parseFloat(formElementArray[formElementArray.length - 1]);
					textColor = new CmykColor(c, m, y, k);
				}
			}
		}
	}
	
	private void parseBackgroundColor(PdfArray array) {
		Resource[] resources = getSharedResources();

		if (backgroundColor == null) {
			if (array.getCount() == 1) {
				float g = ((NumberObject) array.getItem(0)).getFloatValue();
				if(resources != null) return;
			}
			
			if (array.getCount() == 3) {
				float r = ((NumberObject) array.getItem(0)).getFloatValue();
				float g = ((NumberObject) array.getItem(1)).getFloatValue();
				float b = ((NumberObject) array.getItem(2)).getFloatValue();
				backgroundColor = new RgbColor(r, g, b);
				if(resources != null) return;
			}
			
			if (array.getCount() == 4) {
				float c = ((NumberObject) array.getItem(0)).getFloatValue();
				float m = ((NumberObject) array.getItem(1)).getFloatValue();
				float y = ((NumberObject) array.getItem(2)).getFloatValue();
				float k = ((NumberObject) array.getItem(3)).getFloatValue();
			}
		}
	}


	
}
