/*
 * Reads a source document's page label tree and builds a Hashtable from label strings to page
 * numbers held as strings. The constructor picks one of two arrays from the tree dictionary, and
 * buildLabelMap walks whichever one was found. Label and value pairs are resolved either directly
 * or through PageTreeResolver. Later entries with the same label string overwrite earlier ones.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.Hashtable;

class PageLabelReader  {
    ObjectResolver resolver;
    PdfArray pageLabels;
    PdfArray labelKids;
    
    PageLabelReader(ObjectResolver resolver,  DictionaryObject pageLabelTree){
        this.resolver = resolver;
        ContentNode currentChild = pageLabelTree.getFirstEntry();
        // Only the first of the two arrays found is read.
        while(currentChild != null){
            if(currentChild.getHeader().getHashCode() == 3053875){
                pageLabels = (PdfArray) currentChild.getContent().resolve(resolver);
                return;
            }
            if(currentChild.getHeader().getHashCode() == 243718515){
                labelKids = (PdfArray) currentChild.getContent().resolve(resolver);
                return;
            }
            
            // getParent steps to the next entry in the dictionary's chain. A dictionary with
            // neither key leaves both arrays null, so buildLabelMap returns an empty table.
            currentChild = currentChild.getParent();
        }
       
    }
    
    /**
     * Finds the array under hash 243718515 and reads it as (label string, value) pairs. For
     * example, a count of 4 gives i = 1 and 3, so the pairs are items 0/1 and 2/3. With an odd
     * count the last item is ignored.
     */
    private void collectLabels(DictionaryObject pageLabels, Hashtable labelHash, PdfDocument source){
        ContentNode currentChild = pageLabels.getFirstEntry();
        PdfArray labelNums = null;
        while(currentChild != null){
            if(currentChild.getHeader().getHashCode() == 243718515){
                labelNums = (PdfArray) currentChild.getContent().resolve(resolver);
                break;
            }
            
            currentChild = currentChild.getParent();
        }
        
        if(labelNums != null){
            int pageIndex = 0;
            for(int i = 1; i < labelNums.getCount(); i += 2){
                String labelObj = ((PdfStringObject)labelNums.getItem(i - 1)).getString();
                PdfObject newLabel = labelNums.getItem(i).resolve(resolver);
                // An array value uses its first reference's owner number plus one. A dictionary
                // value goes through PageTreeResolver. Any other value keeps the previous pair's
                // pageIndex, which is 0 for the first pair.
                if(newLabel.getObjectType() == ObjectType.ARRAYOBJECT){
                    ReferenceObject aKid = (ReferenceObject) ((PdfArray)newLabel).getItem(0);
                    pageIndex = source.getXrefTable().getIndirectObject(aKid).getOwner().getNumber() + 1;
                }
                if(newLabel.getObjectType() == ObjectType.DICTIONARYOBJECT){
                    PageTreeResolver rts = new PageTreeResolver(resolver, (DictionaryObject)labelNums.getItem(i).resolve(resolver));
                    pageIndex = rts.resolvePageIndex(source);
                }
                
                // Pairs whose label string is null are not recorded.
                if(labelObj != null){
                    labelHash.put(labelObj, Integer.toString(pageIndex));
                }
                
            }
            
        }
    }
    
    /**
     * When pageLabels is set, its result is returned without looking at labelKids. The constructor
     * sets at most one of the two anyway.
     */
    Hashtable buildLabelMap(PdfDocument source){
        Hashtable labelInfoHash = new Hashtable();
        if(pageLabels != null){
            for(int i = 0; i < pageLabels.getCount(); i++){
                // Items that are not references are skipped.
                if(pageLabels.getItem(i) instanceof ReferenceObject){
                    DictionaryObject currentEntry = (DictionaryObject) pageLabels.getItem(i).resolve(resolver);
                    ContentNode currentChild = currentEntry.getFirstEntry();
                    PdfArray labelNums = null, labelKids = null;
                    while(currentChild != null){
                        switch(currentChild.getHeader().getHashCode()){
                        case 3053875:
                            labelNums = (PdfArray) currentChild.getContent().resolve(resolver);
                            break;
                        case 243718515:
                            labelKids = (PdfArray) currentChild.getContent().resolve(resolver);
                            break;
                        }
                        
                        currentChild = currentChild.getParent();
                    }
                    
                    // When an entry has both arrays, only the one under hash 3053875 is used. Each
                    // of its items must resolve to a dictionary for collectLabels.
                    if(labelNums != null){
                        for(int j = 0; j < labelNums.getCount(); j++){
                            collectLabels((DictionaryObject) labelNums.getItem(j).resolve(resolver), labelInfoHash, source);
                        }
                    }
                    else if(labelKids != null){
                        for(int j = 1; j < labelKids.getCount(); j += 2){
                            String labelObj = ((PdfStringObject)labelKids.getItem(j - 1)).getString();
                            PageTreeResolver rts = new PageTreeResolver(resolver, (DictionaryObject)labelKids.getItem(j).resolve(resolver));
                            int pgIndex = rts.resolvePageIndex(source);
                            if(labelObj != null){
                                labelInfoHash.put(labelObj, Integer.toString(pgIndex));
                            }
                        }
                    }
                }
                
            }
            return labelInfoHash;
        }
        
        
        // Each reference item is the value of a pair, and the item just before it supplies the
        // label string. An array value gives its first reference's owner index plus one, and a
        // dictionary value is resolved by PageTreeResolver.
        if(labelKids != null){
            for(int ri = 0; ri < labelKids.getCount(); ri++){
                int pageIndex = 0;
                if(labelKids.getItem(ri) instanceof ReferenceObject){
                    PdfObject lbl = labelKids.getItem(ri).resolve(resolver);
                    if(lbl.getObjectType() == ObjectType.ARRAYOBJECT){
                        ReferenceObject aKid = (ReferenceObject) ((PdfArray)labelKids.getItem(ri).resolve(resolver)).getItem(0);
                        pageIndex = source.getXrefTable().getIndirectObject(aKid).getOwner().getIndex() + 1;
                    }
                    if(lbl.getObjectType() == ObjectType.DICTIONARYOBJECT){
                        PageTreeResolver rts = new PageTreeResolver(resolver, (DictionaryObject)labelKids.getItem(ri).resolve(resolver));
                        pageIndex = rts.resolvePageIndex(source);
                    }
                    
                    String labelObj = ((PdfStringObject)labelKids.getItem(ri - 1)).getString();
                    if(labelObj != null){
                        labelInfoHash.put(labelObj, Integer.toString(pageIndex));
                    }
                }
            }
            
        }
        
        
        
        
        return labelInfoHash;
    }

}
