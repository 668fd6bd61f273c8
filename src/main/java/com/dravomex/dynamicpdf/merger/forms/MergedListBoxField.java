package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTreeRoot;
import com.dravomex.dynamicpdf.forms.ListBoxField;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.ListBoxFieldAppearance;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.MergerException;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;
import com.dravomex.dynamicpdf.pageelements.forms.ChoiceItemList;

public class MergedListBoxField extends ListBoxField {
   private boolean valuesSet = false;
   private ChoiceOption[] selectedItems = null;
   private String defaultValue = "";
   private ChoiceItemList choiceItems = null;
   private byte[] appearanceBytes = null;
   private PdfChoiceField field;
   private int pageNumber;
   private static final String[] messages2;

   static {
      String[] decoded = new String[2];
      int index = 0;
      char length = '?';
      int start = -1;
      while(true) {
         ++start;
         int end = length + start;
         String value = decodeString(126, toCharArray("\u0015\u001dHuie\u001e9\u001c\u001a\u007f'tV.\u0013Ve,1\u001f+RIu%t\u0015,\u0017^0 \u007fV9RIy'v\u001a=_Iu%t\u0015,\u001bU~i}\u001f+\u0006\u001ar&iX&\u000c\u001a_0/~\u0018,RUvie\u001e=RVy:eV:\u001dB0>p\u0005x\u001cUdiw\u0019-\u001c^".substring(start, end)));
         int next = index + 1;
         decoded[index] = value;
         if (end >= 102) {
            break;
         }

         length = "\u0015\u001dHuie\u001e9\u001c\u001a\u007f'tV.\u0013Ve,1\u001f+RIu%t\u0015,\u0017^0 \u007fV9RIy'v\u001a=_Iu%t\u0015,\u001bU~i}\u001f+\u0006\u001ar&iX&\u000c\u001a_0/~\u0018,RUvie\u001e=RVy:eV:\u001dB0>p\u0005x\u001cUdiw\u0019-\u001c^".charAt(end);
         start = end;
         index = next;
      }

      messages2 = decoded;
   }

   public MergedListBoxField(PdfChoiceField field, int pageNumber) {
      super(field.getName(), field.getFlags().getValue());
      super.setAnnotation(field.isWidget());
      this.field = field;
      this.pageNumber = pageNumber;
      if (field.getAlternateName() != null) {
         super.setAlternateName(field.getAlternateName().getString());
      }

      if (field.getMappingName() != null) {
         super.setMappingName(field.getMappingName().getString());
      }

   }

   @Override
   public RgbColor getBackgroundColor() {
      return this.field.getBackgroundColor();
   }

   @Override
   public DeviceColor getBorderColor() {
      return this.field.getBorderColor();
   }

   @Override
   public BorderStyle getBorderStyle() {
      return this.field.getBorderStyle();
   }

   @Override
   public String getDefault() {
      if ((this.defaultValue == null || this.defaultValue == "") && this.field.getDefaultValueObject() != null) {
         PdfObject valueObject = this.field.getDefaultValueObject().resolve(this.field.getDocumentContext());
         if (valueObject.getObjectType() == ObjectType.STRINGOBJECT) {
            this.defaultValue = ((PdfStringObject)valueObject).getString();
         } else if (valueObject.getObjectType() == ObjectType.ARRAYOBJECT) {
            PdfArray values = (PdfArray)valueObject;

            for(int index = 0; index < values.getCount(); ++index) {
               if (index > 0) {
                  this.defaultValue = this.defaultValue + ",";
               }

               this.defaultValue = this.defaultValue + ((PdfStringObject)values.getItem(index)).getString();
            }
         }
      }

      return this.defaultValue;
   }

   @Override
   public Font getFont() {
      return super.getFont() != null ? super.getFont() : this.field.getFont();
   }

   @Override
   public float getFontSize() {
      return super.getFontSize() > -1.0F ? super.getFontSize() : this.field.getFontSize();
   }

   @Override
   public int getRotate() {
      return this.field.getRotate();
   }

   @Override
   public DeviceColor getTextColor() {
      return this.field.getTextColor();
   }

   @Override
   public String getValue() {
      if (this.inheritsValue()) {
         return this.getParent().getValue();
      } else if (!this.valuesSet) {
         return this.field.getValue();
      } else {
         String value = "";

         for(int index = 0; index < this.selectedItems.length && this.selectedItems[index] != null; ++index) {
            if (index > 0) {
               value = value + ",";
            }

            if (this.choiceItems.getChoiceItem(this.selectedItems[index].getItemIndex()).getExportValue() != null && this.choiceItems.getChoiceItem(this.selectedItems[index].getItemIndex()).getExportValue().equals(this.selectedItems[index].getExportString().getString())) {
               value = value + this.choiceItems.getChoiceItem(this.selectedItems[index].getItemIndex()).getItemName();
            } else {
               value = value + this.selectedItems[index].getExportString().getString();
            }
         }

         return value;
      }
   }

   @Override
   public PdfFormField toPdfFormField() {
      return this.field;
   }

   @Override
   public String[] getValues() {
      if (this.choiceItems == null) {
         this.loadChoiceItems();
      }

      String[] names = new String[this.choiceItems.size()];

      for(int index = 0; index < this.choiceItems.size(); ++index) {
         names[index] = this.choiceItems.getChoiceItem(index).getItemName();
      }

      return names;
   }

   @Override
   public void setValue(String value) {
      if (this.inheritsValue()) {
         this.getParent().setValue(value);
      } else {
         String[] exportValues = new String[1];
         if (this.choiceItems == null) {
            this.loadChoiceItems();
         }

         if (this.choiceItems.getChoiceItem(value) != null && this.choiceItems.getChoiceItem(value).getExportValue() != null) {
            exportValues[0] = this.choiceItems.getChoiceItem(value).getExportValue();
         } else {
            exportValues[0] = value;
         }

         this.selectedItems = this.field.findOptions(exportValues);
         this.valuesSet = true;
         this.getForm().requireLicense(13);
         this.getForm().setFieldsModified(true);
      }
   }

   @Override
   public void setValues(String[] values) {
      if (this.inheritsValue()) {
         if (this.getParent() instanceof ListBoxField) {
            ((ListBoxField)this.getParent()).setValues(values);
         }
      } else {
         if ((this.getFlags().getValue() & 2097152) == 0 && values.length > 1) {
            throw new MergerException(messages2[0]);
         }

         if (this.choiceItems == null) {
            this.loadChoiceItems();
         }

         String[] exportValues = new String[values.length];

         for(int index = 0; index < values.length; ++index) {
            if (this.choiceItems.getChoiceItem(values[index]) != null && this.choiceItems.getChoiceItem(values[index]).getExportValue() != null) {
               exportValues[index] = this.choiceItems.getChoiceItem(values[index]).getExportValue();
            } else {
               exportValues[index] = values[index];
            }
         }

         this.selectedItems = this.field.findOptions(exportValues);
         this.valuesSet = true;
         this.getForm().setFieldsModified(true);
      }
   }

   @Override
   public int getSelectedIndex() {
      if (this.choiceItems == null) {
         this.loadChoiceItems();
      }

      return this.indexOfValue(this.getValue());
   }

   @Override
   public int indexOfValue(String value) {
      if (this.choiceItems == null) {
         this.loadChoiceItems();
      }

      return this.choiceItems.indexOf(this.choiceItems.getChoiceItem(value));
   }

   @Override
   public void prepareForPageIndex(PageWriter writer, int pageIndex) {
      if (!this.field.isVisible()) {
         this.drawOnPage(writer, pageIndex);
      } else if (!this.valuesSet && this.field.getProperties() != null) {
         ObjectStream stream = this.field.getActionObject();
         if (stream != null) {
            this.appearanceBytes = stream.getDecodedData();
         }

         if (this.appearanceBytes != null) {
            float width;
            float height;
            if (this.getRotate() % 360 != 90 && this.getRotate() % 360 != 270) {
               width = this.field.getWidth();
               height = this.field.getHeight();
            } else {
               width = this.field.getHeight();
               height = this.field.getWidth();
            }

            AppearanceOptions options = writer.getDocumentWriter().createPageStream();
            ListBoxFieldAppearance appearance = new ListBoxFieldAppearance(this, width, height, writer.getDocumentWriter(), options);
            options.reserve(this.appearanceBytes.length).write(this.appearanceBytes);
            appearance.setSource(stream);
            appearance.finish();
            writer.write_q_();
            writer.write_cm(1.0F, 0.0F, 0.0F, 1.0F, this.field.getRectangle().getLowerLeft().getX(), writer.getDimensions().flipY(this.field.getY(writer.getDocument().getPages().getPage(pageIndex - 1)) + this.field.getHeight()));
            writer.write_Do(appearance);
            writer.write_Q();
         }
      }

   }

   private void drawOnPage(PageWriter writer, int pageIndex) {
      float width;
      float height;
      if (this.getRotate() % 360 != 90 && this.getRotate() % 360 != 270) {
         width = this.field.getWidth();
         height = this.field.getHeight();
      } else {
         width = this.field.getHeight();
         height = this.field.getWidth();
      }

      ListBoxFieldAppearance appearance = new ListBoxFieldAppearance(this, width, height, writer.getDocumentWriter(), writer.getDocumentWriter().createPageStream());
      appearance.drawContents();
      appearance.setSource((ObjectStream)null);
      appearance.finish();
      writer.write_q_();
      writer.write_cm(1.0F, 0.0F, 0.0F, 1.0F, this.field.getRectangle().getLowerLeft().getX(), writer.getDimensions().flipY(this.field.getY(writer.getDocument().getPages().getPage(pageIndex - 1)) + this.field.getHeight()));
      writer.write_Do(appearance);
      writer.write_Q();
   }

   @Override
   protected void drawDictionary(DocumentWriter writer) {
      StructureTreeRoot root = writer.getDocument().getStructureTreeRoot();
      if (this.field.hasFieldIndex() && root != null) {
         StructureElement element = root.findElementAt(this.field.getMergeDocument().getReader().getPageCollection().getPage(this.field.getOriginalPageNumber()), this.field.getFieldIndex(), this.field.getIndex());
         if (element != null) {
            if (super.isOptional() && this.field.isAttached()) {
               super.setStructureElement(element);
               element.attachResource(this, this.field.getOriginalPageNumber() - 1);
               root.addElement(element);
            }
         }
      }

      this.field.write(writer);
      super.drawDictionary(writer);
      if (!this.inheritsValue() && (this.valuesSet && this.selectedItems.length > 0 || !this.valuesSet && this.field.getValueObject() != null)) {
         writer.writeName((byte)86);
         if (this.valuesSet) {
            writer.writeArrayOpen();

            for(int index = 0; index < this.selectedItems.length; ++index) {
               if (this.selectedItems[index] != null) {
                  this.selectedItems[index].getExportString().draw(writer);
               }
            }

            writer.writeArrayClose();
            writer.writeName((byte)73);
            writer.writeArrayOpen();

            for(int index = 0; index < this.selectedItems.length; ++index) {
               if (this.selectedItems[index] != null) {
                  writer.writeNumber(this.selectedItems[index].getItemIndex());
               }
            }

            writer.writeArrayClose();
         } else {
            this.field.getValueObject().draw(writer);
            if (this.field.getValueEntry() != null) {
               this.field.getValueEntry().getEntryKey().draw(writer);
               this.field.getValueEntry().getEntryValue().draw(writer);
            }
         }
      }

      if (this.field.getMkDictionary() != null) {
         writer.writeName(text_MK);
         this.field.getMkDictionary().draw(writer);
      }

      if (this.field.getBorderStyleDictionary() != null) {
         writer.writeName(text_BS);
         this.field.getBorderStyleDictionary().draw(writer);
      }

      if (this.valuesSet && !this.hasChildFields() || this.inheritsValue()) {
         if (this.getFont() == null) {
            if (!this.getUseSubstituteFont()) {
               throw new FontNotFoundException(messages2[1]);
            }

            if (!this.getUseSubstituteFont()) {
               this.setFont(writer.getDocument().getForm().getSubstituteFont());
            } else {
               if (writer.getDocument().getForm().getSubstituteFont() == null) {
                  throw new FontNotFoundException(messages2[1]);
               }

               this.setFont(writer.getDocument().getForm().getSubstituteFont());
            }
         }

         this.getForm().registerFont(writer, this.getFont(), this.getFontSize(), this.getTextColor());
         this.drawAppearance(writer);
      } else if (this.field.getProperties() != null) {
         this.getForm().registerResources(writer, this.field.resolveDefaultAppearance());
         writer.writeName(text_AP);
         this.field.getProperties().draw(writer);
      } else if (this.field.getDefaultAppearance() != null) {
         this.getForm().registerResources(writer, this.field.resolveDefaultAppearance());
      }

      if (this.field.getFlagsValue() != null) {
         writer.writeName(text_AS);
         this.field.getFlagsValue().draw(writer);
      }

      this.getForm().registerResources(writer, this.field.resolveResource());
      if (this.pageNumber > 0) {
         writer.writeName((byte)80);
         writer.writeReferenceShallow(writer.getPageObject(this.pageNumber));
      }

      if (this.getTaggedElement() != null && this.getSortOrder() != -1) {
         this.getTaggedElement().writeEntry(writer, this.getSortOrder());
      }

      if (Resource.getModeOffset() != 0) {
         PdfFormField.setSharedResources(new Resource[4]);
      }

   }

   private void loadChoiceItems() {
      PdfArray options = null;
      if (this.field.getOptions() != null) {
         options = this.field.getOptions();
      } else if (this.inheritsValue()) {
         PdfChoiceField parentField = (PdfChoiceField)this.getParent().toPdfFormField();
         options = parentField.getOptions();
      }

      this.choiceItems = new ChoiceItemList();
      if (options != null) {
         for(int index = 0; index < options.getCount(); ++index) {
            if (options.getItem(index).getObjectType() == ObjectType.STRINGOBJECT) {
               this.choiceItems.add(((PdfStringObject)options.getItem(index)).getString());
            } else if (options.getItem(index).getObjectType() == ObjectType.ARRAYOBJECT) {
               PdfArray pair = (PdfArray)options.getItem(index);
               this.choiceItems.add(((PdfStringObject)pair.getItem(1)).getString(), ((PdfStringObject)pair.getItem(0)).getString());
            }
         }
      }

   }

   private void drawAppearance(DocumentWriter writer) {
      float width;
      float height;
      if (this.getRotate() % 360 != 90 && this.getRotate() % 360 != 270) {
         width = this.field.getWidth();
         height = this.field.getHeight();
      } else {
         width = this.field.getHeight();
         height = this.field.getWidth();
      }

      writer.writeName(text_AP);
      writer.writeDictionaryOpen();
      writer.writeName(text_N);
      ListBoxFieldAppearance appearance = new ListBoxFieldAppearance(this, width, height, writer, writer.createAppearanceStream());
      appearance.drawContents();
      appearance.finish();
      writer.writeReference(writer.getResources().add(appearance));
      writer.writeDictionaryClose();
   }

   // Decodes an embedded string with a rotating XOR key combined with the given seed.
   private static String decodeString(int seed, char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char current = chars[index];
         byte key;
         switch(index % 7) {
         case 0:
            key = 38;
            break;
         case 1:
            key = 12;
            break;
         case 2:
            key = 68;
            break;
         case 3:
            key = 110;
            break;
         case 4:
            key = 55;
            break;
         case 5:
            key = 111;
            break;
         default:
            key = 8;
         }

         chars[index] = (char)(current ^ key ^ seed);
      }

      return (new String(chars)).intern();
   }

   private static char[] toCharArray(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 8);
      }

      return chars;
   }
}
