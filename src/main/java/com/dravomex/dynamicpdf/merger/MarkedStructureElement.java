package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.OrderedEntry;
import com.dravomex.dynamicpdf.AnnotationItem;
import com.dravomex.dynamicpdf.ElementLink;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceItem;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTreeRoot;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

public class MarkedStructureElement extends StructureElement {

   private static final String identifierName = xorString(81, splitChars("9G7\u001aN?y\u0009"));
   private static byte parentKey2 = 80;
   private static byte kidsKey2 = 75;
   private static byte[] pageKey2 = new byte[]{80, 103};

   private static byte hiddenKey = 83;
   private static byte[] emptyValue = new byte[]{80, 97, 114, 116};

   private DictionaryObject dictionary = null;
   private ObjectResolver resolver = null;
   private boolean hasChildren = false;
   private ArrayList entries2 = null;
   private PdfObject valueObject = null;
   private ReferenceObject pageReference = null;
   private int[] pageIndices = null;
   boolean visible = true;
   private int currentPageIndex = -1;
   private boolean matchesFilter = false;
   private int pageNumber = -1;
   private int[] destinationPages = new int[2];
   private boolean showSubtype = true;
   private String nameValue = null;
   private int objectNumberBase = 0;

   public MarkedStructureElement(DictionaryObject dictionary, ObjectResolver resolver, int bias) {
      this.dictionary = dictionary;
      this.resolver = resolver;
      this.objectNumberBase = bias;
   }

   private void collectPageIndices() {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.valueObject.getObjectType() == ObjectType.ARRAYOBJECT) {
         int index = 0;
         int count = 0;

         do {
            if (index >= ((PdfArray)this.valueObject).getitems().length) {
               return;
            }

            PdfObject value = ((PdfArray)this.valueObject).getitems()[index];
            if (value != null && value.getObjectType() != ObjectType.NUMBEROBJECT) {
               count = this.readPageIndices((DictionaryObject)value.resolve(this.resolver), count);
            }

            ++index;
         } while (processID != null);

      } else {
         if (this.valueObject.getObjectType() != ObjectType.NUMBEROBJECT) {
            PdfObject value = this.valueObject.resolve(this.resolver);
            if (value.getObjectType() == ObjectType.ARRAYOBJECT) {
               PdfArray arrayValue = (PdfArray)value;
               int index = 0;
               int count = 0;

               do {
                  if (index >= arrayValue.getitems().length) {
                     return;
                  }

                  PdfObject itemValue = arrayValue.getitems()[index];
                  if (itemValue != null && itemValue.getObjectType() != ObjectType.NUMBEROBJECT) {
                     count = this.readPageIndices((DictionaryObject)itemValue.resolve(this.resolver), count);
                  }

                  ++index;
               } while (processID != null);

            } else {
               int index = 0;
               this.readPageIndices((DictionaryObject)this.valueObject.resolve(this.resolver), index);
            }
         }
      }
   }

   private int readPageIndices(DictionaryObject dictionary, int currentCount) {
      Resource[] processID = PdfDocument.getResourceArray();
      ContentNode current = dictionary.getFirstEntry();

      while (current != null) {
         if (current.getHeader().getHash() == 63658) {
            if (currentCount >= this.destinationPages.length) {
               // grow the array by one slot
               int[] expanded = new int[this.destinationPages.length + 1];
               System.arraycopy(this.destinationPages, 0, expanded, 0, this.destinationPages.length);
               this.destinationPages = expanded;
            }

            if (current.getContent().getObjectType() != ObjectType.NULLOBJECT) {
               this.destinationPages[currentCount] = ((ReferenceObject)current.getContent()).getObjectNumber();
               ++currentCount;
            }
         }

         current = current.getParent();
         if (processID == null) {
            break;
         }
      }

      return currentCount;
   }

   // Decodes the characters in place with a position-dependent XOR mask.
   private static String xorString(int key, char[] chars) {
      int charCount = chars.length;

      for(int index = 0; charCount > index; ++index) {
         char currentChar = chars[index];
         byte maskForPos = 5;
         switch(index % 7) {
         case 0:
            maskForPos = 44;
            break;
         case 1:
            maskForPos = 121;
            break;
         case 2:
            maskForPos = 5;
            break;
         case 3:
            maskForPos = 62;
            break;
         case 4:
            maskForPos = 114;
            break;
         case 5:
            maskForPos = 11;
            break;
         default:
            maskForPos = 70;
         }

         chars[index] = (char)(currentChar ^ (key ^ maskForPos));
      }

      return (new String(chars)).intern();
   }

   private void writeEntries(DocumentWriter writer) {
      Resource[] processID = PdfDocument.getResourceArray();
      int index = 0;

      while (index < this.entries2.size()) {
         if (((OrderedEntry)this.entries2.get(index)).isWritable()) {
            ((OrderedEntry)this.entries2.get(index)).draw(writer, this.currentPageIndex);
         }

         if (!((OrderedEntry)this.entries2.get(index)).isResource() && !((OrderedEntry)this.entries2.get(index)).isRegistered() && writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(index)).getPageIndex()).getStructParentsIndex() >= 0) {
            writer.getDocument().getStructureData().addPageReference(writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(index)).getPageIndex()).getStructParentsIndex(), ((AnnotationItem)this.entries2.get(index)).getAnnotation(), this);
         }

         ++index;
         if (processID == null) {
            break;
         }
      }
   }

   private static char[] splitChars(String text) {
      char[] buffer = text.toCharArray();
      if (buffer.length < 2) {
         buffer[0] ^= 'F';
      }

      return buffer;
   }

   @Override
   public boolean hasContent() {
      return this.visible;
   }

   void disableSubtype() {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.nameValue != null && this.nameValue.equals(identifierName)) {
         ContentNode current = this.dictionary.getFirstEntry();

         do {
            if (current == null) {
               return;
            }

            if (current.getHeader().getHash() == 19) {
               current.setVisible(false);
               this.showSubtype = false;
            }

            current = current.getParent();
         } while (processID != null);
      }
   }

   PdfObject getValueObject() {
      return this.valueObject;
   }

   ReferenceObject getPageReference() {
      return this.pageReference;
   }

   public boolean isMatchesFilter() {
      return this.matchesFilter;
   }

   public int getPageNumber() {
      return this.pageNumber;
   }

   @Override
   public void attachResource(Resource resource, int tagNumber) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.entries2 != null) {
         int index = 0;

         while(true) {
            if (index >= this.entries2.size()) {
               return;
            }

            OrderedEntry itemObj = (OrderedEntry)this.entries2.get(index);
            if (itemObj.isResource()) {
               ResourceItem itemObjAsResourceItem = (ResourceItem)itemObj;
               if (itemObjAsResourceItem.getResource() == null && itemObjAsResourceItem.matchesTag(tagNumber)) {
                  itemObjAsResourceItem.setResource(resource);
                  itemObjAsResourceItem.setAttached(true);
                  if (processID != null) {
                     return;
                  }
               }
            }

            ++index;
            if (processID == null) {
               return;
            }
         }
      }
   }

   @Override
   public void addChild(StructureElement element) {
      Resource[] processID = PdfDocument.getResourceArray();
      int index = 0;

      // drops the links that point to the given element
      while (index < super.getEntries().size()) {
         if (super.getEntries().get(index) != null && !super.getEntries().get(index).isContent() && ((ElementLink)super.getEntries().get(index)).getElement() == element) {
            super.getEntries().remove(super.getEntries().get(index));
         }

         ++index;
         if (processID == null) {
            break;
         }
      }
   }

   void addEntry(Object entry) {
      if (this.entries2 == null) {
         this.entries2 = new ArrayList<Object>();
      }

      this.entries2.add(entry);
   }

   boolean initFromEntries(StructureElement parent, int[] pageIndices3, int pageCrop, int pageSize, StructureTreeRoot tree) {
      Resource[] processID = PdfDocument.getResourceArray();
      this.pageIndices = pageIndices3;
      if (parent != null) {
         super.setParent(parent);
      }

      ContentNode current = this.dictionary.getFirstEntry();

      while (current != null) {
         switch(current.getHeader().getHash()) {
         case 11:
            this.valueObject = current.getContent();
            this.collectPageIndices();
            current.setVisible(false);
            if (processID != null) {
               break;
            }
         case 16:
            this.hasChildren = true;
            current.setVisible(false);
            if (processID != null) {
               break;
            }
         case 1063:
            if (current.getContent().getObjectType() == ObjectType.REFERENCEOBJECT) {
               this.pageReference = (ReferenceObject)current.getContent();
            }

            current.setVisible(false);
            if (processID != null) {
               break;
            }
         case 580:
            if (current.getContent().getObjectType() == ObjectType.STRINGOBJECT) {
               super.setIdentifier(((PdfStringObject)current.getContent()).getString());
               if (processID != null) {
                  break;
               }
            }

            if (current.getContent().getObjectType() != ObjectType.REFERENCEOBJECT || current.getContent().resolve(this.resolver).getObjectType() != ObjectType.STRINGOBJECT) {
               break;
            }

            super.setIdentifier(((PdfStringObject)current.getContent().resolve(this.resolver)).getString());
            if (processID != null) {
               break;
            }
         case 1:
            if (!tree.isInherited() || tree.isAttributesFound()) {
               break;
            }

            this.matchesFilter = StructureTreeRoot.containsTaggedMarker(current.getContent(), this.resolver);
            if (processID != null) {
               break;
            }
         case 19:
            if (current.getContent().getObjectType() == ObjectType.NAMEOBJECT) {
               this.nameValue = ((NameObject)current.getContent()).getValue();
            }
         }

         current = current.getParent();
         if (processID == null) {
            break;
         }
      }

      // hides the element when its page lies outside the imported range
      if (this.pageReference != null && this.pageReference.getTarget() != null && this.pageReference.getTarget().getObject() != null && this.getValueObject() != null && this.getValueObject().getObjectType() == ObjectType.NUMBEROBJECT) {
         int pageIndex = this.pageReference.getTarget().getPage().getIndex();
         if (pageIndex < pageCrop - 1 || pageIndex >= pageSize + pageCrop - 1) {
            this.visible = false;
         }
      }

      return this.visible;
   }

   @Override
   public boolean matchesPage(PdfPage page, int second) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.entries2 != null) {
         int index = 0;

         do {
            if (index >= this.entries2.size()) {
               return false;
            }

            OrderedEntry entry = (OrderedEntry)this.entries2.get(index);
            if (entry != null && entry.getPageReference() != null && entry.getPageReference().getTarget() != null && ((OrderedEntry)this.entries2.get(index)).getPageReference().getTarget().getPage() == page) {
               int slot = 0;

               do {
                  if (slot >= this.pageIndices.length) {
                     break;
                  }

                  if (this.pageIndices[slot] == second && ((OrderedEntry)this.entries2.get(index)).isResource()) {
                     return true;
                  }

                  ++slot;
               } while (processID != null);
            }

            ++index;
         } while (processID != null);
      }

      return false;
   }

   @Override
   public boolean matchesPageRange(PdfPage first, int page, int second) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.entries2 != null) {
         int index = 0;

         do {
            if (index >= this.entries2.size()) {
               return false;
            }

            OrderedEntry entry = (OrderedEntry)this.entries2.get(index);
            if (entry != null && entry.getPageReference() != null && entry.getPageReference().getTarget() != null && ((OrderedEntry)this.entries2.get(index)).getPageReference().getTarget().getPage() == first) {
               int slot = 0;

               do {
                  if (slot >= this.pageIndices.length) {
                     break;
                  }

                  if (this.pageIndices[slot] == page && ((OrderedEntry)this.entries2.get(index)).isResource()) {
                     int destSlot = 0;

                     do {
                        if (destSlot >= this.destinationPages.length) {
                           break;
                        }

                        if (this.destinationPages[destSlot] == second) {
                           return true;
                        }

                        ++destSlot;
                     } while (processID != null);
                  }

                  ++slot;
               } while (processID != null);
            }

            ++index;
         } while (processID != null);
      }

      return false;
   }

   public void setPageNumber(int value) {
      this.pageNumber = value;
   }

   @Override
   public void draw(DocumentWriter writer) {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.dictionary != null) {
         writer.writeBeginObject();
         writer.writeDictionaryOpen();
         this.dictionary.drawEntries(writer);
         if (!this.showSubtype) {
            writer.writeName(hiddenKey);
            writer.writeName(emptyValue);
         }

         if (this.hasChildren) {
            writer.writeName(parentKey2);
            writer.writeReferenceShallow(super.getParent() == null ? writer.getDocument().getStructureData().getLastObjectNumber() + this.objectNumberBase + 1 : Integer.parseInt(writer.getDocument().getStructureData().getElementObjectNumbers().get(super.getParent()).toString()));
         }

         if (this.pageReference != null && this.pageReference.getTarget() != null) {
            PdfPage drawingPage = this.pageReference.getTarget().getPage();
            if (drawingPage != null) {
               int pageNumber = writer.findPageObject(drawingPage);
               if (pageNumber >= 0) {
                  writer.writeName(pageKey2);
                  this.getPageReference().draw(writer);
                  int index = 0;

                  do {
                     if (index >= writer.getDocument().getPages().size()) {
                        break;
                     }

                     if (pageNumber == writer.getPageObject(index + 1)) {
                        this.currentPageIndex = index;
                        if (processID != null) {
                           break;
                        }
                     }

                     ++index;
                  } while (processID != null);
               }
            }
         }

         if (this.entries2 != null) {
            if (this.entries2.size() == 1 && super.getEntries().size() == 0) {
               if (this.entries2.get(0) == null) {
                  writer.writeDictionaryClose();
                  writer.writeEndObject();
                  return;
               }

               if (((OrderedEntry)this.entries2.get(0)).isWritable()) {
                  writer.writeName(kidsKey2);
                  ((OrderedEntry)this.entries2.get(0)).draw(writer, this.currentPageIndex);
               }

               if (((OrderedEntry)this.entries2.get(0)).isResource() || ((OrderedEntry)this.entries2.get(0)).isRegistered() || writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(0)).getPageIndex()).getStructParentsIndex() < 0) {
                  writer.writeDictionaryClose();
                  writer.writeEndObject();
                  return;
               }

               writer.getDocument().getStructureData().addPageReference(writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(0)).getPageIndex()).getStructParentsIndex(), ((AnnotationItem)this.entries2.get(0)).getAnnotation(), this);
               if (processID != null) {
                  writer.writeDictionaryClose();
                  writer.writeEndObject();
                  return;
               }
            }

            if (super.getEntries() != null && super.getEntries().size() > 0 && this.entries2.size() > 0) {
               writer.writeName(kidsKey2);
               writer.writeArrayOpen();
               int entriesIndex = 0;
               int childIndex = 0;

               // merges both lists by their order
               while (entriesIndex < super.getEntries().size() && childIndex < this.entries2.size()) {
                  if (super.getEntries().get(entriesIndex).getOrder() < ((OrderedEntry)this.entries2.get(childIndex)).getOrder()) {
                     super.getEntries().get(entriesIndex).draw(writer, this.currentPageIndex);
                     ++entriesIndex;
                     if (processID != null) {
                        continue;
                     }
                  }

                  if (((OrderedEntry)this.entries2.get(childIndex)).isWritable()) {
                     ((OrderedEntry)this.entries2.get(childIndex)).draw(writer, this.currentPageIndex);
                  }

                  if (!((OrderedEntry)this.entries2.get(childIndex)).isResource() && !((OrderedEntry)this.entries2.get(childIndex)).isRegistered() && writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(childIndex)).getPageIndex()).getStructParentsIndex() >= 0) {
                     writer.getDocument().getStructureData().addPageReference(writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(childIndex)).getPageIndex()).getStructParentsIndex(), ((AnnotationItem)this.entries2.get(childIndex)).getAnnotation(), this);
                  }

                  ++childIndex;
                  if (processID == null) {
                     break;
                  }
               }

               while(entriesIndex < super.getEntries().size()) {
                  super.getEntries().get(entriesIndex).draw(writer, this.currentPageIndex);
                  ++entriesIndex;
                  if (processID == null) {
                     break;
                  }
               }

               while(childIndex < this.entries2.size()) {
                  if (((OrderedEntry)this.entries2.get(childIndex)).isWritable()) {
                     ((OrderedEntry)this.entries2.get(childIndex)).draw(writer, this.currentPageIndex);
                  }

                  if (!((OrderedEntry)this.entries2.get(childIndex)).isResource() && !((OrderedEntry)this.entries2.get(childIndex)).isRegistered() && writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(childIndex)).getPageIndex()).getStructParentsIndex() >= 0) {
                     writer.getDocument().getStructureData().addPageReference(writer.getDocument().getPages().getPage(((OrderedEntry)this.entries2.get(childIndex)).getPageIndex()).getStructParentsIndex(), ((AnnotationItem)this.entries2.get(childIndex)).getAnnotation(), this);
                  }

                  ++childIndex;
                  if (processID == null) {
                     break;
                  }
               }

               writer.writeArrayClose();
               if (processID != null) {
                  writer.writeDictionaryClose();
                  writer.writeEndObject();
                  return;
               }
            }

            if (this.entries2.size() <= 0) {
               writer.writeDictionaryClose();
               writer.writeEndObject();
               return;
            }

            writer.writeName((byte)75);
            writer.writeArrayOpen();
            this.writeEntries(writer);
            writer.writeArrayClose();
            if (processID != null) {
               writer.writeDictionaryClose();
               writer.writeEndObject();
               return;
            }
         }

         if (super.getEntries() != null) {
            writer.writeName(kidsKey2);
            if (super.getEntries().size() == 1) {
               super.getEntries().get(0).draw(writer, this.currentPageIndex);
               if (processID != null) {
                  writer.writeDictionaryClose();
                  writer.writeEndObject();
                  return;
               }
            }

            writer.writeArrayOpen();
            int childIndex = 0;

            do {
               if (childIndex >= super.getEntries().size()) {
                  break;
               }

               super.getEntries().get(childIndex).draw(writer, this.currentPageIndex);
               ++childIndex;
            } while (processID != null);

            writer.writeArrayClose();
         }
      }

      writer.writeDictionaryClose();
      writer.writeEndObject();
   }

   @Override
   public boolean isContainer() {
      Resource[] processID = PdfDocument.getResourceArray();
      boolean entriesCount = true;
      if (this.entries2 != null) {
         if (this.entries2.size() == 1) {
            if (this.entries2.get(0) == null && (super.getEntries() == null || super.getEntries() != null && super.getEntries().size() >= 0)) {
               return false;
            }

            if (!((OrderedEntry)this.entries2.get(0)).isWritable()) {
               return true;
            }
         }

         int index = 0;

         while (index < this.entries2.size()) {
            if (((OrderedEntry)this.entries2.get(index)).isWritable()) {
               entriesCount = false;
            }

            ++index;
            if (processID == null) {
               break;
            }
         }

         if (processID != null) {
            return entriesCount;
         }
      }

      if (super.getEntries() == null || super.getEntries() != null && super.getEntries().size() <= 0) {
         return false;
      }

      return entriesCount;
   }

   @Override
   public boolean isReference() {
      return super.getEntries() == null || super.getEntries() != null && super.getEntries().size() <= 0;
   }

   @Override
   public boolean isSupported() {
      Resource[] processID = PdfDocument.getResourceArray();
      if (this.entries2 != null) {
         int index = 0;

         do {
            if (index >= this.entries2.size()) {
               return false;
            }

            if (((OrderedEntry)this.entries2.get(index)).isContent()) {
               return true;
            }

            ++index;
         } while (processID != null);
      }

      return false;
   }

   /** Tells whether the imported element has attributes that are kept (the structure tree then writes them). */
   public boolean hasAttributes() {
      return this.matchesFilter;
   }

   /** Tells whether the imported element has no kids: neither child elements nor content on the imported pages. */
   @Override
   public boolean isEmpty() {
      return this.isReference() && !this.isSupported();
   }
}
