package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.forms.RadioButtonField;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.RadioButtonAppearance;

public class RadioButtonWidget extends RadioButtonField {
	private RadioButton button;
	private static final String[] textTokens;
	private static byte[] emptyBytes;
	private float rectTop, rectLeft, rectRight, rectBottom;
	private int pageIndex;
	private FormField listedField = null;
	private float originX = 0.0f;
	private float originY = 0.0f;

	RadioButtonWidget(String name, RadioButton button) {
		super(name, button.getFieldOptions());
		if(button.getToolTip() != null) { super.setAlternateName(button.getToolTip()); }
		if(button.getMappingName() != null) { super.setMappingName(button.getMappingName()); }
		this.button = button;
	}

	RadioButtonWidget(String name, RadioButton button, float originX, float originY, float rectBottom, float rectLeft, float rectRight, float rectTop, int pageIndex) {
		super(name, button.getFieldOptions());
		if(button.getToolTip() != null) { super.setAlternateName(button.getToolTip()); }
		if(button.getMappingName() != null) { super.setMappingName(button.getMappingName()); }
		this.button = button;
		this.originX = originX;
		this.originY = originY;
		this.rectTop = rectTop;
		this.rectLeft = rectLeft;
		this.rectRight = rectRight;
		this.rectBottom = rectBottom;
		this.pageIndex = pageIndex;
	}

	private void writeAppearance(RadioButtonAppearance ap, DocumentWriter writer) {
		
		ap.drawContents();
		ap.finishContents();
		writer.writeReference(writer.getResources().add(ap));

	}

	static {
		// Builds the string table from length-prefixed encoded segments
		String[] tokens = new String[5];
		int count = 0;
		int start = -1;
		char length = '\u0003';
		while(true) {
			start++;
			int end = length + start;
			tokens[count++] = decode(88, toChars("\011E{\003\011Ep\003\011Ez".substring(start, end)));
			if(end >= 11) { break; }
			length = "\011E{\003\011Ep\003\011Ez".charAt(end);
			start = end;
		}
		start = -1;
		length = '\u0003';
		while(true) {
			start++;
			int end = length + start;
			tokens[count++] = decode(2, toChars("S\037)\003S\037_".substring(start, end)));
			if(end >= 7) { break; }
			length = "S\037)\003S\037_".charAt(end);
			start = end;
		}
		textTokens = tokens;
		emptyBytes = new byte[]{ 79, 102, 102 };
	}

	private static String decode(int keyDecode, char[] ac){
		for(int i = 0, j = ac.length; j > i; i++) {
			int key;
			switch(i % 7) {
				case 0: key = 114; break;
				case 1: key = 47; break;
				case 2: key = 27; break;
				case 3: key = 13; break;
				case 5: key = 20; break;
				default: key = 19; break;
			}
			ac[i] = (char)(ac[i] ^ (keyDecode ^ key));
		}

		return new String(ac).intern();
	}

	private void writeDefaultAppearance(DocumentWriter document) {
		getForm().getFonts().add(button.getSymbolFont());
		getForm().drawResources(document);
		getForm().drawDefaultAppearance(document, button.getSymbolFont(), button.getSymbolFontSize(),
				button.getTextColor());
	}

	private void writeCharacteristics(DocumentWriter document) {
		document.writeName(text_MK);
		document.writeDictionaryOpen();

		int r = button.getRotate() % 360;
		if (r > 0) {
			document.writeName((byte) 82);
			document.writeNumber(r);
		}
		if (button.getBorderColor() != null) {
			document.writeName(text_BC);
			button.getBorderColor().drawArray(document);
		}
		if (button.getBackgroundColor() != null) {
			document.writeName(text_BG);
			button.getBackgroundColor().drawArray(document);
		}

		document.writeName(text_CA);
		document.writeText(new byte[] { (byte) button.getSymbol().getValue() });

		document.writeDictionaryClose();
	}
	
	// the export value as the name of its appearance state
	private String getEscapedExportValue() {
		String exportValue = button.getExportValue();
		exportValue = exportValue.replaceAll("#", textTokens[1]);
		exportValue = exportValue.replaceAll(" ", textTokens[3]);
		int flowState = FormElement.getFlowState();
		exportValue = exportValue.replaceAll("/", textTokens[4]);
		
		while(exportValue.indexOf("(") >= 0) {
			String pre = exportValue.substring(0, exportValue.indexOf("("));
			String post = exportValue.substring(exportValue.indexOf("(") + 1);
			exportValue = pre + textTokens[0] + post;
			if(flowState != 0) { break; }
		}
		
		while(exportValue.indexOf(")") >= 0) {
			String pre = exportValue.substring(0, exportValue.indexOf(")"));
			String post = exportValue.substring(exportValue.indexOf(")") + 1);
			exportValue = pre + textTokens[2] + post;
			if(flowState != 0) { break; }
		}
		
		return exportValue;
	}

	private void writeAppearances(DocumentWriter document) {
		int flowState = FormElement.getFlowState();
		String value = getEscapedExportValue();
		
		document.writeName(text_AP);
		document.writeDictionaryOpen();
		document.writeName((byte) 78);
		document.writeDictionaryOpen();
		document.writeName(value);
		writeAppearance(new RadioButtonAppearance(this, originX, originY, 1, document, document.getAppearanceOptions()),
				document);
		document.writeName(emptyBytes);
		writeAppearance(new RadioButtonAppearance(this, originX, originY, 2, document, document.getAppearanceOptions()),
				document);
		document.writeDictionaryClose();

		document.writeName((byte) 68);
		document.writeDictionaryOpen();
		document.writeName(value);
		writeAppearance(new RadioButtonAppearance(this, originX, originY, 3, document, document.getAppearanceOptions()),
				document);
		document.writeName(emptyBytes);
		writeAppearance(new RadioButtonAppearance(this, originX, originY, 4, document, document.getAppearanceOptions()),
				document);
		document.writeDictionaryClose();

		document.writeDictionaryClose();

		if (isSelected()) {
			document.writeName(text_AS);
			document.writeName(value);
			if(flowState == 0) { return; }
		}
		document.writeName(text_AS);
		document.writeName(emptyBytes);
	}

	private static char[] toChars(String key){
		char[] keyChars = key.toCharArray();
		if(keyChars.length < 2){
			keyChars[0] = (char)(keyChars[0] ^ 0x13);
		}

		return keyChars;
	}

	private boolean isSelected() {
		boolean result = true;
		if(getParent() instanceof RadioButtonWidget && inheritsName()) {
			boolean parentExportValueIsMine = ((RadioButtonWidget) getParent()).getRadioButton().getExportValue().
					equals(button.getExportValue());
			if(parentExportValueIsMine) {
				result = parentExportValueIsMine && ((RadioButtonWidget) getParent()).getRadioButton().isDefaultChecked();
			} else {
				result = parentExportValueIsMine && button.isDefaultChecked();
			}
		} else {
			result = button.isDefaultChecked();
		}
		return result;
	}

	FormField createListedField(FormFieldList fields) {
		if(listedField == null) {
			listedField = new RadioButtonWidget(getName(), button);
			fields.add(listedField);
			markAsChild();
			listedField.getChildFields().add(this);
		}
		return listedField;
	}

	@Override
	public void prepareForPage(PageWriter page) {
		if(button.isVisible()) {
			AppearanceOptions appearanceOptions = page.getDocumentWriter().getPageAppearanceOptions();
			RadioButtonAppearance normalAP = null; 
		
			if (button.isDefaultChecked()){
				normalAP = new RadioButtonAppearance(this, originX, originY, 1, page
						.getDocumentWriter(), appearanceOptions);
			} else {
				normalAP = new RadioButtonAppearance(this, originX, originY, 2, page
						.getDocumentWriter(), appearanceOptions);
			}
			normalAP.drawContents();
			normalAP.finishContents();
			
			page.write_q_();
			page.write_cm(1, 0, 0, 1, page.getDimensions()
					.transformX(button.getX()), page.getDimensions()
					.transformY(button.getY() + button.getHeight()));
			
			int rotation = button.getRotate() % 360;
			if (rotation > 0 && (rotation == 90 || rotation == 270)) {
				page.write_cm(1, 0, 0, 1, 0, -(button.getWidth() - button.getHeight()));
			}			
			page.write_Do(normalAP);
			page.write_Q();
		}
	}

	void setButton(RadioButton button) {
		this.button = button;
	}

	void applyFlags(int flags) {
		super.setFlag(flags);
	}

	void applyAlternateName(String value) {
		if(value != null) {
			setAlternateName(value);
		}
	}

	@Override
	protected void drawDictionary(DocumentWriter document) {
		super.drawDictionary(document);

		if(!inheritsValue()) {
			if(isSelected()) {
				// the value names the checked state
				String value = getEscapedExportValue();
				document.writeName((byte) 86);
				document.writeName(value);
				document.writeName(text_DV);
				document.writeName(value);
			}
		}

		if(!hasChildFields()) {
			document.writeName(text_Type);
			document.writeName(text_Annot);
			document.writeName(text_SubType);
			document.writeName(text_Widget);
			if(button.getFieldVariant() != FormFieldVariant.NONE) {
				document.writeName((byte) 70);
				document.writeNumber(button.getFieldVariant().getValue());
			}

			document.writeName((byte) 80);
			document.writeReferenceShallow(document.getPageObject(pageIndex));

			document.writeName(text_Rect);
			document.writeArrayOpen();
			document.writeNumber(rectLeft);
			document.writeNumber(rectBottom);
			document.writeNumber(rectRight);
			document.writeNumber(rectTop);
			document.writeArrayClose();
			if(button.getBorderStyle() != null) {
				button.getBorderStyle().draw(document);
			}
			writeCharacteristics(document);
			writeDefaultAppearance(document);

			if(!getForm().needsAppearances()) {
				writeAppearances(document);
			}

		}
		if(document.getDocument().getTag() != null && getStructParentIndex() != -1 && button.isVisible()) {
			getStructElement().drawStructParent(document, getStructParentIndex());
		}
	}

	@Override
	public RgbColor getBackgroundColor() {
		return button.getBackgroundColor();
	}

	@Override
	public DeviceColor getBorderColor() {
		return button.getBorderColor();
	}

	@Override
	public BorderStyle getBorderStyle() {
		return button.getBorderStyle();
	}

	@Override
	public Font getFont() {
		return button.getSymbolFont();
	}

	@Override
	public float getFontSize() {
		return button.getSymbolFontSize();
	}

	public RadioButton getRadioButton() {
		return button;
	}

	@Override
	public int getRotate() {
		return button.getRotate();
	}

	@Override
	public DeviceColor getTextColor() {
		return button.getTextColor();
	}

	@Override
	public Symbol getSymbol() {
		return button.getSymbol();
	}

}
