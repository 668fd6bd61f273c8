/*
 * Collects section entries from a number tree and later copies those that fall within a merged
 * page range into a MergeDocument's sections. The constructor walks the tree: a node with the
 * /Nums key adds its pairs of page number and dictionary, and a node with /Kids recurses into each
 * kid dictionary. Entries are stored in tree order in a growing array, and applySections relies on
 * that order being ascending by page index.
 */
package com.dravomex.dynamicpdf.merger;

/**
 * SectionMap class for creating or modifying a map of section entries
 * 
 */
class SectionMap
{
   private SectionEntry[] entries = null;
   private int count = 0;
   
   SectionMap(DictionaryObject dictionaryObject, ObjectResolver resolver) {
	   addFromDictionary(dictionaryObject, resolver);
   }

   /**
    * The first call allocates exactly entryCount slots; later calls grow the array to count +
    * entryCount and copy the old slots. For example, 3 entries followed by a leaf of 4 items gives
    * 3 + 2 = 5 slots.
    */
   private void ensureCapacity(int entryCount)
   {
      int[] i = PdfObject.getFlagArray();
      
      if (entries == null)
      {
         entries = new SectionEntry[entryCount];
         
         if (i != null)
        	     return;
      }

      SectionEntry[] old = entries;
      entries = new SectionEntry[count + entryCount];

      System.arraycopy(old, 0, entries, 0, old.length);
   }

   private void addEntry(SectionEntry entry)
   {
      entries[count++] = entry;
   }

   private void addFromArray(PdfArray pdfArray, ObjectResolver resolver)
   {
      int[] i = PdfObject.getFlagArray();
      int j = 0;
      
      while (j < pdfArray.getCount())
      {
         DictionaryObject dictionaryObject = (DictionaryObject)(pdfArray.getItem(j++).resolve(resolver));
         addFromDictionary(dictionaryObject, resolver);
         
         if (i == null)
        	    break;
      }
   }

   private void addFromDictionary(DictionaryObject dictionaryObject, ObjectResolver resolver)
   {
      int[] i = PdfObject.getFlagArray();
      // Walks nodes through getParent and handles only the first /Nums or /Kids key found; a /Nums
      // value that resolves to null adds nothing.
      ContentNode contentNode = dictionaryObject.getFirstEntry();

      while (contentNode != null)
      {
         // hash of the /Nums key
         if (contentNode.getHeader().getHash() == 3890035)
         {
            PdfObject obj = contentNode.getContent().resolve(resolver);
            if (obj != null)
               loadEntries((PdfArray)obj, resolver);

            break;
         }
         // hash of the /Kids key
         else if (contentNode.getHeader().getHash() == 3053875)
         {
            PdfArray kidsArray = (PdfArray)contentNode.getContent().resolve(resolver);
            addFromArray(kidsArray, resolver);
            break;
         }

         contentNode = contentNode.getParent();
         
         if (i == null)
        	    break;
      }
   }

   private void loadEntries(PdfArray numsArray, ObjectResolver resolver)
   {
      int[] i = PdfObject.getFlagArray();
      
      // Once entries exist, later leaves go to loadPairedEntries, which does not check for an even
      // item count.
      if (entries != null)
      {
         loadPairedEntries(numsArray, resolver);
         return;
      }

      // An odd-length first leaf is ignored as a whole, since each page number must pair with a
      // dictionary.
      if (numsArray.getCount() % 2 != 0)
         return;

      ensureCapacity(numsArray.getCount() / 2);

      int j = 0;

      while (j < numsArray.getCount())
      {
         NumberObject pageNumber = (NumberObject)numsArray.getItem(j++);
         // Pairs whose value resolves to null are dropped, which leaves unused slots at the end of
         // entries.
         DictionaryObject catalogObject = (DictionaryObject)(numsArray.getItem(j++).resolve(resolver));

         if (catalogObject != null)
            addEntry(new SectionEntry(pageNumber, catalogObject));
         
         if (i == null)
            break;
      }
   }

   private void loadPairedEntries(PdfArray numsArray, ObjectResolver resolver)
   {
      ensureCapacity(numsArray.getCount() / 2);

      int[] i = PdfObject.getFlagArray();
      int j = 0;

      while (j < numsArray.getCount())
      {
         NumberObject pageNumber = (NumberObject)numsArray.getItem(j++);
         DictionaryObject catalogObject = (DictionaryObject)(numsArray.getItem(j++).resolve(resolver));

         if (catalogObject != null)
            addEntry(new SectionEntry(pageNumber, catalogObject));
         
         if (i == null)
        	    break;
      }
   }

   void applySections(MergeDocument mergeDocument, int page, int pageCount)
   {
      // Converts the one-based first page to a zero-based index; for example, page 3 with 5 pages
      // gives min 2 and max 6.
      int min = page - 1;
      int max = min + pageCount - 1;

      int[] i = PdfObject.getFlagArray();
      int localCount = mergeDocument.getPages().size();
      int j = 0;
      
      // Skips entries before min; stopping at the first entry at or past min works only if page
      // indexes ascend.
      while (j < this.count)
      {
         if (entries[j].getPageIndex() >= min)
        	    break;

         j++;
         
         if (i == null)
             break;
      }

      while (j < this.count)
      {
         if (entries[j].getPageIndex() > max)
        	    break;

         // When the document's last section starts at min plus its current page count, and this
         // entry has that same page index, the entry adjusts that section. The insert in this
         // branch runs only when the flag array is null.
         if (mergeDocument.getSections().getLastSection() != null && min + localCount == mergeDocument.getSections().getLastSection().getPageIndex()
               && entries[j].getPageIndex() == mergeDocument.getSections().getLastSection().getPageIndex())
         {
            entries[j].adjust(mergeDocument.getSections().getLastSection(), localCount);

            if (i == null)
               mergeDocument.getSections().insert(entries[j].getPageIndex() - min + localCount, entries[j].toSection(localCount));
         }
         else
         {
            // Places the section after the pages already in the document; for example, entry index
            // 4, min 2 and 10 existing pages gives position 12.
            mergeDocument.getSections().insert(entries[j].getPageIndex() - min + localCount, entries[j].toSection(localCount));
         }
         
         j++;
         
         if (i == null)
        	    break;
      }
   }

   /**
    * The array can be longer than count, with null slots after the filled entries.
    */
   SectionEntry[] getEntries()
   {
      return this.entries;
   }

}
