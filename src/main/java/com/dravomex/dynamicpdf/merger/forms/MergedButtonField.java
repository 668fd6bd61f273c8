/*
 * Adapts a button field read from an existing PDF so it can be written out again as a ButtonField.
 * The constructor copies the parsed field's name, flags, annotation and optional alternate and
 * mapping names into the base class. prepareForPageIndex draws the field onto the page, reusing
 * the stored appearance stream when one exists and generating one otherwise. drawDictionary then
 * writes the field dictionary from the parsed field's entries and the base class's entries. Style
 * getters read from the wrapped field, so generated appearances use the source field's look.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.ButtonField;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.ButtonAppearance;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * Wraps belatedly resolved button field object.
 */
public class MergedButtonField extends ButtonField{

	/**
	 * Parsed source field that supplies geometry, styling, appearance streams and dictionary
	 * entries.
	 */
	private PdfButtonField field;
	
	/**
	 * Page written as the /P reference; values of zero or less omit /P.
	 */
	private int pageNumber;
	
	/**
	 * Holds the stored appearance stream data captured in prepareForPageIndex.
	 */
	private byte[] contentBytes=null;
	
	MergedButtonField(PdfButtonField field,int pageNumber){

		super(field.getName(),field.getFlags().getValue());
		super.setAnnotation(field.getAnnotation());
		
		this.field=field;
		this.pageNumber=pageNumber;
		
		if(field.getAlternateNameObject()!=null)
			super.setAlternateName(field.getAlternateNameObject().getText());
		
		if(field.getMappingNameObject()!=null)
			super.setMappingName(field.getMappingNameObject().getText());
	}
   
	@java.lang.Override
	public void prepareForPageIndex(PageWriter writer,int pageIndex){
		Resource[] s;
		ButtonAppearance ap;
		float width,height;
		ObjectStream object;
		s=PdfFormField.getSharedResources();
		if(field.isVisible()){
			
			if(field.getProperties()!=null){
			object=field.getActionObject();
				
				// Assigning inside the condition keeps the stream bytes; an action object without
				// data falls through to the generated appearance.
				if(object!=null && (contentBytes=object.getData())!=null){
				
					// A rotation such as 450 gives 450 % 360 = 90 and takes this branch.
					if((getRotate()%360)==90||(getRotate()%360)==270){
						width=field.getHeight();
						height=field.getWidth();
						// Width and height stay swapped only when shared resources exist.
						if(s==null){
						width = field.getWidth();
						height = field.getHeight();
						}
					}
					else
					{
						width=field.getWidth();
						height=field.getHeight();
					}
				
				AppearanceOptions options=writer.getDocumentWriter().createAppearanceOptions();
				ap=new ButtonAppearance(this,width,height,
						11,writer.getDocumentWriter(),
						options);
				// Copies the stored stream bytes into a buffer sized to their exact length.
				options.allocate(contentBytes.length).append(contentBytes);
				
				// Resources are loaded from the stored stream before it is set as the source and
				// the appearance is finished.
				ap.loadResources(object);
				
				ap.setSourceStream(object);
				ap.finish();
				
				// The cm translation places the appearance at the field's left X and the converted
				// Y of its top edge (Y plus height); q and Q keep the translation local to this
				// draw.
				writer.write_q_();
				writer.write_cm(1,0,0,1,field.getRectangle().getLowerLeft().getX(),
						writer.getDimensions().convertY(field.getY(writer.getDocument().
								getPages().getPage(pageIndex-1))+field.getHeight()));
				writer.write_Do(ap);
				writer.write_Q();
				}
				// With no shared resources, the generated appearance is drawn after the stored
				// one.
				if(s!=null)
					return;
			}
			
			drawGeneratedAppearance(writer,pageIndex);
		}		
	}
	
	
	
	private void drawGeneratedAppearance(PageWriter writer, int pageIndex) {
		Resource[] s;
		s=PdfFormField.getSharedResources();
		ButtonAppearance ap;
		float width,height;
		
		if((getRotate()%360)==90 ||(getRotate()%360)==270){
			width=field.getHeight();
			height=field.getWidth();
			if(s==null){
			width = field.getWidth();
			height = field.getHeight();
			}
		}
		else
		{
			width=field.getWidth();
			height=field.getHeight();
		}
		
		// The caption is copied from the parsed field so drawContents can render it.
		this.setCaption(field.getCaption());
		
		ap=new ButtonAppearance(this,width,height,11,writer.getDocumentWriter(),
				writer.getDocumentWriter().createAppearanceOptions());
		
		ap.drawContents();
		
		// A null source stream marks the appearance as generated rather than copied.
		ap.setSourceStream((ObjectStream)null);
		
		ap.finish();
		
		writer.write_q_();
		writer.write_cm(1,0,0,1,field.getRectangle().getLowerLeft().getX(),
			writer.getDimensions().convertY(field.getY(writer.getDocument().
					getPages().getPage(pageIndex-1))+field.getHeight()));
		writer.write_Do(ap);
		writer.write_Q();
		
	}



	@java.lang.Override
	protected void drawDictionary(DocumentWriter writer) {
		StructureElement st;
		
		
			// The structure element is looked up by the field's original page and field index only
			// when the field is tagged and the document has a structure tree.
			if(field.isTagged() && writer.getDocument().getStructureTreeRoot()!=null)
				st=writer.getDocument().getStructureTreeRoot().findElement(field.getFieldDictionary().getOwner().getPageList()
						.getPage(field.getOriginalPageNumber()),field.getFieldIndex());
			else
				st=null;
			
			// The original page number is one-based, so one is subtracted for the attachment
			// index.
			if(st!=null && super.isOptional())
			{
				super.setStructureElement(st);
				st.attachResource(this,field.getOriginalPageNumber()-1);
				writer.getDocument().getStructureTreeRoot().addElement(st);
			}
			
			
			// Parsed field entries are written first, followed by the base class entries.
			field.write(writer);
			
			super.drawDictionary(writer);
			
			getForm().drawFieldEntry(writer, field.resolveResource());
			getForm().drawFieldEntry(writer, field.resolveDefaultAppearance());
			
				if(field.getProperties()!=null )
				{
					writer.writeName(text_AP);//"/AP"
					field.getProperties().draw(writer);
				}				
				
				if(field.getFlagsValue()!=null)
				{
					
					writer.writeName(text_AS);//"/AS"
					field.getFlagsValue().draw(writer);
					
				}
			if(pageNumber>0) {
				
				writer.writeName((byte)80);//"P"
				
				writer.writeReferenceShallow(writer.getPageObject(pageNumber));
				
			}
			
				
				if(field.getMkDictionary()!=null)
				{
					
					writer.writeName(text_MK);//"/MK"
					field.getMkDictionary().draw(writer);
				}
				
				if(field.getBorderStyleDictionary()!=null){
					
					writer.writeName(text_BS);//"/BS"
					field.getBorderStyleDictionary().draw(writer);
					
				}
			
					// An index of -1 means no structure reference is written.
					if(getStructureElement()!=null&&getIndex()!=-1){
						
					getStructureElement().writeReference(writer,getIndex());
					}
			
	}

	/**
	 * Style values come straight from the parsed field.
	 */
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
		return field.getFont();
	}

	@java.lang.Override
	public float getFontSize() {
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
	public PdfFormField toPdfFormField() {
		return field;
	}

	
}
