/*
 * Finds the array under header hash 4 in a dictionary's entry chain. Its first reference is turned
 * into a one-based page number.
 */
package com.dravomex.dynamicpdf.merger;

class PageTreeResolver {
    PdfArray kids = null;
    
    PageTreeResolver(ObjectResolver resolver, DictionaryObject obj){
        ContentNode currentChild = obj.getFirstEntry();
        while(currentChild != null){
            if(currentChild.getHeader().getHashCode() == 4){
                kids = (PdfArray) currentChild.getContent().resolve(resolver);
                break;
            }
            currentChild = currentChild.getParent();
        }
    }
    
    /**
     * Returns the owner's index plus one, so index 0 gives 1. Returns -1 when no array was found
     * or its first item is a NullObject.
     */
    int resolvePageIndex(PdfDocument source){
        if(kids != null && !(kids.getItem(0) instanceof NullObject)){
            ReferenceObject aKid = (ReferenceObject) kids.getItem(0);
            return source.getXrefTable().getIndirectObject(aKid).getOwner().getIndex() + 1;
        } 
        else{
            return -1;
        }
    }
    

}
