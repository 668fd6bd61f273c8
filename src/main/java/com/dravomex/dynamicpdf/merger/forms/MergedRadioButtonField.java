package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTreeRoot;
import com.dravomex.dynamicpdf.forms.RadioButtonField;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.RadioButtonAppearance;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

import java.util.ArrayList;

/**
 * Wraps belatedly resolved radio button field object.
 */
public class MergedRadioButtonField extends RadioButtonField {

	private PdfButtonField field;
	private static final String decodedStrings[];

	private int pageNumber;

	private boolean valueSet = false;

	private ButtonState selectedState = null;

	private byte[] contentBytes = null;
	
	private static byte[] emptyName;

	// decodes the packed string table
	static {
		String[] strings = new String[2];
		int count = 0;
		int start = -1;
		char length = '\u0003';
		while (true) {
			start++;
			int end = length + start;
			String decoded = decodeString(21, toCharArrayPadded2("\020\007z\003\020\007z".substring(start, end)));
			strings[count++] = decoded;
			if (end >= 7)
				break;
			length = "\020\007z\003\020\007z".charAt(end);
			start = end;
		}
		decodedStrings = strings;
		emptyName = new byte[] { 79, 102, 102 };
	}
	
	MergedRadioButtonField(PdfButtonField field, int pageNumber) {

		super(field.getName(), field.getFlags().getValue());
		super.setAnnotation(field.getAnnotation());

		this.field = field;
		this.pageNumber = pageNumber;

		if (field.getAlternateNameObject() != null)
			super.setAlternateName(field.getAlternateNameObject().getText());

		if (field.getMappingNameObject() != null)
			super.setMappingName(field.getMappingNameObject().getText());
	}

	private MergedRadioButtonField findMatchingField(
			PdfFormField pdfFormField, MergedRadioButtonField[] fields) {
		Resource[] s;
		s=PdfFormField.getSharedResources();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].toPdfFormField().getObjectNumber() == pdfFormField.getObjectNumber()) {
				return fields[i];
			}
			if(s==null)
				break;
		}
		return null;
	}


	@java.lang.Override
	public ArrayList adjustList(ArrayList list) {
		Resource[] s;
		s=PdfFormField.getSharedResources();

		
		// array list containing objects
		// order of this array is unknown
		if (field.hasChildFields()) {

			MergedRadioButtonField[] usedFields = new MergedRadioButtonField[list
					.size()];
			for (int i = 0; i < list.size(); i++) {
				usedFields[i] = (MergedRadioButtonField) list.get(i);
				if(s==null)
					break;
			}
			PdfFormFieldList fieldList = field.getChildFields();
			MergedRadioButtonField[] resolvedFields = new MergedRadioButtonField[fieldList
					.size()];
			for (int i = 0; i < fieldList.size(); i++) {
				resolvedFields[i] = findMatchingField(
						fieldList.getPdfFormField(i), usedFields);
				if(s==null)
					break;
			}
			ArrayList resultList = new ArrayList(list.size());
			for (int i = 0; i < resolvedFields.length; i++) {
				resultList.add(resolvedFields[i]);
				if(s==null)
					break;
			}

			return resultList;
		}

		return list;
	}


	@java.lang.Override
	public void prepareForPageIndex(PageWriter writer, int pageIndex) {
		Resource[] s;
		float width;
		float height;
		ObjectStream object;
		s=PdfFormField.getSharedResources();
		if (field.isVisible()) {

			if (field.getProperties() != null) {
				String property = null;
				boolean work = true;
				
				if (this.isValueSet()) {
					ButtonState child = selectedState;
					if (child != null) {
						property = child.getStateName().getName();
						work = s == null;
					}
					if(work){

					String value = this.getValue();
					child = field.getState(value);
					if (value != null && child!=null) {
						property = child.getStateName().getName();
						if (s == null)
							property = decodedStrings[1];
					} else
						property = decodedStrings[1];
					work = s == null;
				}
				}
				if(work){

					if (field.getFlagsValue() != null) {
						property = field.getFlagsValue().getName();
						if (s == null)
							property = field.getValue();
					} else
						property = field.getValue();
				
			}
				object = field.getEntry(property);
				if (object != null && (contentBytes = object.getData()) != null) {

						if ((getRotate() % 360) == 90 || 
								(getRotate() % 360) == 270) {
							width = field.getHeight();
							height = field.getWidth();
							if(s==null){
							width = field.getWidth();
							height = field.getHeight();
							}
						} else {
							width = field.getWidth();
							height = field.getHeight();
						}

					AppearanceOptions options = writer
							.getDocumentWriter().createAppearanceOptions();
					RadioButtonAppearance ap = new RadioButtonAppearance(
							this, width, height, 1,
							writer.getDocumentWriter(), options);
					options.allocate(contentBytes.length).append(contentBytes);
					
					ap.setSourceStream(object);
					
					
					ap.finish();

					writer.write_q_();
					writer.write_cm(
							1,
							0,
							0,
							1,
							field.getRectangle()
							.getLowerLeft().getX(),
						writer.getDimensions().convertY(field.getY(writer.getDocument().
							getPages().getPage(pageIndex-1))+field.getHeight()));

					writer.write_Do(ap);
					writer.write_Q();
				}
				if(s!=null)
					return;

			}

			drawGeneratedAppearance(writer, pageIndex);
		}
	}

	private void drawGeneratedAppearance(PageWriter writer,
			int pageIndex) {
		Resource[] s;
		s=PdfFormField.getSharedResources();
		RadioButtonAppearance ap;
		float width, height;

		if ((getRotate() % 360) == 90 || (
				getRotate() % 360) == 270) {
			width = field.getHeight();
			height = field.getWidth();
			if(s==null){
			width = field.getWidth();
			height = field.getHeight();
			}
		} else {
			width = field.getWidth();
			height = field.getHeight();
		}

		if (this.getValue().equals(decodedStrings[0])) {

			ap = new RadioButtonAppearance(this,
					width, height, 1,
					writer.getDocumentWriter(), writer
							.getDocumentWriter().createAppearanceOptions());
			if (s == null)
				ap = new RadioButtonAppearance(this,
						width, height, 2,
						writer.getDocumentWriter(), writer
								.getDocumentWriter().createAppearanceOptions());
		} else {
			ap = new RadioButtonAppearance(this,
					width, height, 2,
					writer.getDocumentWriter(), writer
							.getDocumentWriter().createAppearanceOptions());
		}

		ap.drawContents();
		
		ap.setSourceStream((ObjectStream) null);
		
		ap.finish();

		writer.write_q_();
		writer.write_cm(
				1,
				0,
				0,
				1,
				field.getRectangle().getLowerLeft()
				.getX(),
			writer.getDimensions().convertY(field.getY(writer.getDocument().
									getPages().getPage(pageIndex-1))+field.getHeight()));

		writer.write_Do(ap);
		writer.write_Q();

	}

	@java.lang.Override
	protected void drawDictionary(DocumentWriter writer) {
		Resource[] s;
		s=PdfFormField.getSharedResources();

		// structure elements
		StructureElement st;
		StructureTreeRoot root = writer.getDocument()
				.getStructureTreeRoot();

		if (field.isTagged() && root != null) {

   			st = root.findElementAt(
							field.getFieldDictionary().getOwner().getPageList().getPage(field.getOriginalPageNumber()),field.getFieldIndex(),field.getObjectNumber());


			if (st != null && super.isOptional() && field.hasStructParent())
			{
				super.setStructureElement(st);
				st.attachResource(this, field.getOriginalPageNumber()-1);
				root.addElement(st);
			}
		
		}
		field.write(writer);
		
		super.drawDictionary(writer);

		if (!inheritsValue()) {
			boolean set = valueSet;
			if (set && selectedState != null || !set
					&& field.getValueObject() != null) {

				writer.writeName((byte) 86);//"V"
			
				if (valueSet) {
					
					selectedState.getStateName().draw(writer);
					if (s == null)
						field.getValueObject().draw(writer);
				}
				else
					field.getValueObject().draw(writer);
			}
		}

		getForm().drawFieldEntry(writer, field.resolveResource());

		if (field.resolveDefaultAppearance() != null) {
			getForm().drawFieldEntry(writer,
					field.resolveDefaultAppearance());
		}

		if (field.getMkDictionary() != null) {
			writer.writeName(text_MK);//"/MK"
			field.getMkDictionary().draw(writer);
		}

		if (field.getBorderStyleDictionary() != null) {
			writer.writeName(text_BS);//"/BS"
			field.getBorderStyleDictionary().draw(
					writer);
		}

		if (field.getProperties() != null) {
			writer.writeName(text_AP);//"/AP"
			field.getProperties().draw(writer);
		}

		boolean work3 = true;
		if (!hasChildFields()) {
			if (isValueSet()) {
				writer.writeName(text_AS);//"/AS"
				ButtonState as = selectedState;
				if (as != null) {
					as.getStateName().draw(writer);
					work3 = s == null;
				}
				if (work3) {
					String as2 = this.getValue();
					ButtonState state = field.getState(as2);
					if (as2 != "" && state != null) {
						state.getStateName()
								.draw(writer);
						if (s == null)
							writer.writeName(emptyName);

					} else
						writer.writeName(emptyName);
					work3 = s == null;
				}

			}
			if (work3 && field.getFlagsValue() != null) {
				writer.writeName(text_AS);//"/AS"
				field.getFlagsValue().draw(writer);
			}
		}

		if (pageNumber > 0) {
			writer.writeName((byte) 80);//"P"
			writer.writeReferenceShallow(writer
					.getPageObject(pageNumber));
		}

		if (getStructureElement() != null
				&& getIndex() != -1) {

			getStructureElement().writeReference(
					writer, getIndex());
		}
	}

	@java.lang.Override
	public RgbColor getBackgroundColor() {
		return field.getBackgroundColor();
	}

	@java.lang.Override
	public DeviceColor getBorderColor() {
		return field.getBorderColor();
	}

	@java.lang.Override
	public BorderStyle getBorderStyle() {
		return field.getBorderStyle();
	}

	@java.lang.Override
	public Font getFont() {
		if (super.getFont() != null)
			return super.getFont();
		return field.getFont();
	}

	@java.lang.Override
	public float getFontSize() {
		if (super.getFontSize() > -1)
			return super.getFontSize();
		return field.getFontSize();
	}

	@java.lang.Override
	public int getRotate() {
		return field.getRotate();
	}

	@java.lang.Override
	public DeviceColor getTextColor() {
		return field.getTextColor();
	}

	@java.lang.Override
	public String getValue() {
		if (inheritsValue()) {
			return getParent().getValue();
		} else if (valueSet) {
			ButtonState value = selectedState;
			if (value == null)
				return "";
			return value.getValue();
		} else {
			return field.getValue();
		}
	}

	@java.lang.Override
	public PdfFormField toPdfFormField() {
		return field;
	}

	@java.lang.Override 
	public void setValue(String value) {
		Resource[] s;
		s=PdfFormField.getSharedResources();
		
		if(inheritsValue()){
			getParent().setValue(value);
			if(s!=null)
			{
				selectedState=null;
				return;
			}
		}
		selectedState=field.getState(value);
		valueSet=true;
		this.getForm().requireLicense(13);
		this.getForm().setModified(true);
	}
	
	boolean isValueSet() {
		if (this.inheritsValue()) {
			if (this.getParent() instanceof MergedRadioButtonField) {
				return ((MergedRadioButtonField) this.getParent()).isValueSet();
			}
		}
		return valueSet;
	}
	
   private static String decodeString(int k,char[] buffer) {
		final int limit = buffer.length;
		 for (int i = 0; limit > i; i++) {
	            char c = buffer[i];
	            switch (i % 7) {
	                case 0: c ^= k ^ 0x4a;
	                    break;
	                case 1: c ^= k ^ 0x74;
	                    break;
	                case 2: c ^= k ^ 0x9;
	                    break;
	                case 3: c ^= k ^ 0x2f;
	                    break;
	                case 4: c ^= k ^ 0x3;
	                    break;
	                case 5: c ^= k ^ 0x70;
	                    break;
	                default: c ^= k ^ 0x10;
	            }
	            buffer[i] = c;
	        }
		 return new String(buffer).intern();
	}
	
	private static char[] toCharArrayPadded2(String s) {
		char[] byteArray = s.toCharArray();
		if (byteArray.length < 2)
			byteArray[0] ^= 0x10;
		return byteArray;
	}
}
