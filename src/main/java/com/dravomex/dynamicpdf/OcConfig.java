/*
 * Collects the settings of one optional-content configuration dictionary and writes them back out
 * as key and value pairs. parseDictionary walks a source DictionaryObject, resolves each entry it
 * recognises by header hash, stores the result in a single field or appends it to a list, and
 * hides that entry. write then emits the stored values in a fixed order under the static name
 * keys. Alternatively, setSourceArray supplies a prepared array that write draws before anything
 * else. Lists only grow, so a second parseDictionary call appends to what the first call stored.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.MergeDocument;
import com.dravomex.dynamicpdf.merger.NameObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.merger.ReferenceObject;

import java.util.ArrayList;

public class OcConfig
{
    /**
     * Name keys passed to writer.writeName. Which key heads which value is decided only by the
     * pairings in write, so any change to a key or a field must be made together with write.
     */
    private static byte[] baseStateKey = {78, 97, 109, 101};
    private static byte[] intentKey = {67, 114, 101, 97, 116, 111, 114};
    private static byte[] viewKey = {66, 97, 115, 101, 83, 116, 97, 116, 101};
    private static byte[] onKey = {(byte)'O', (byte)'N'};
    private static byte[] offKey = {79, 70, 70};
    private static byte[] orderKey = {73, 110, 116, 101, 110, 116};
    private static byte[] creatorKey = {76, 105, 115, 116, 77, 111, 100, 101};
    private static byte[] autoStateKey = {(byte)'A', (byte)'S'};
    private static byte[] listModeKey = {79, 114, 100, 101, 114};
    private static byte[] ruleKey = {82, 66, 71, 114, 111, 117, 112, 115};
    private static byte[] lockedKey = {76, 111, 99, 107, 101, 100};

    /**
     * Single values set by parseDictionary. While one stays null, write emits neither its key nor
     * a value for it.
     */
    private PdfStringObject baseState = null;
    private PdfStringObject intent = null;
    private NameObject view = null;
    /**
     * Holds whatever object the entry resolved to, with no type check, and is drawn as it is.
     */
    private PdfObject order = null; 
    private NameObject creator = null; 
    /**
     * Filled by the add helpers and by the dictionary case of parseDictionary. Nothing ever clears
     * these lists, and write emits a list only when it is non-empty.
     */
    private ArrayList onGroups = new ArrayList(); 
    private ArrayList offGroups = new ArrayList(); 
    private ArrayList autoGroups = new ArrayList();
    private ArrayList orderItems = new ArrayList();
    private ArrayList ruleGroups = new ArrayList();
    private ArrayList lockedGroups = new ArrayList();
    /**
     * When set, write draws this array first and, if the continue flag is nonzero, returns right
     * after it.
     */
    private PdfArray sourceArray = null;
    
    /**
     * Public ctor
     */
    public OcConfig()
    {
        
    }
    
    /**
     * Casts the resolved value to PdfArray, so any other type throws ClassCastException. The items
     * are appended unresolved, which lets write draw references as references. With a nonzero
     * break flag, only the first item is taken.
     */
    private void addOrderItems(PdfObject parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = (PdfArray)parsedChild;
        
        flagForIfBlock = Enums.getBreakFlag();
            count = children.getCount();
            for(i = 0; i < count; i++)
            {
                orderItems.add(children.getItem(i));
                if(flagForIfBlock != 0)
                break;
            }
    }
    /**
     * Items are kept exactly as they appear in the array. write later casts each one to
     * ReferenceObject, so a direct object here would fail only at write time.
     */
    private void addOnGroups(PdfArray parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = parsedChild;
         count = children.getCount();
        flagForIfBlock = Enums.getBreakFlag();
            for(i = 0; i < count; i++)
            {
                onGroups.add(children.getItem(i));
                if(flagForIfBlock != 0)
                break;
            }
    }
    /**
     * Same rule as addOnGroups: the items must be references, because write casts each to
     * ReferenceObject.
     */
    private void addOffGroups(PdfArray parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = (PdfArray)parsedChild;
            count = children.getCount();
            flagForIfBlock = Enums.getBreakFlag();
                for(i = 0; i < count; i++)
                {
                    offGroups.add(children.getItem(i));
                    if(flagForIfBlock != 0)
                break;
                }
    }
    /**
     * Unlike the other helpers, this resolves every item through objectResolver and keeps the
     * DictionaryObject, so write draws the dictionaries inline. An item that is not a dictionary
     * throws ClassCastException. Here the loop stops after one item when the continue flag is
     * zero.
     */
    private void addAutoGroups(PdfArray parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = (PdfArray)parsedChild;
            count = children.getCount();
            flagForIfBlock = Enums.getContinueFlag();
                for(i = 0; i < count; i++)
                {
                    autoGroups.add((DictionaryObject)children.getItem(i).resolve(objectResolver));
                    if(flagForIfBlock == 0)
                break;
                }
    }
    /**
     * Items are stored unresolved and later drawn as generic PdfObjects, so any item type is
     * accepted.
     */
    private void addRuleGroups(PdfArray parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = (PdfArray)parsedChild;
            count = children.getCount();
            flagForIfBlock = Enums.getBreakFlag();
                for(i = 0; i < count; i++)
                {
                    ruleGroups.add(children.getItem(i));
                    if(flagForIfBlock != 0)
                break;
                }
    }
    /**
     * Items are stored unresolved. The loop keeps going while the continue flag is nonzero and
     * stops after the first item when it is zero.
     */
    private void addLockedGroups(PdfArray parsedChild, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        PdfArray children = (PdfArray)parsedChild;
            count = children.getCount();
            flagForIfBlock = Enums.getContinueFlag();
                for(i = 0; i < count; i++)
                {
                    lockedGroups.add(children.getItem(i));
                    if(flagForIfBlock == 0)
                break;
                }
    }
    
    /**
     * Writes only the entries, not the dictionary delimiters; the caller must open the dictionary
     * before this call and close it after. Entries always come out in this method's order, not in
     * the order the source dictionary had.
     */
    void write(DocumentWriter writer)
    {
        int flagForIfBlock = 0;
        int count = 0;
        int i = 0;
        
        // Every list loop below uses this flag: when it is zero, each list emits only its first
        // item.
        flagForIfBlock = Enums.getContinueFlag();
            if(this.sourceArray != null)
            {
                this.sourceArray.draw(writer);
                if(flagForIfBlock != 0)
                {
                    return;
                }
            }
                // Each single value writes its key first and then draws itself, so the key and the
                // value stay adjacent.
                if(this.baseState != null)
                {
                    writer.writeName(baseStateKey);
                    this.baseState.draw(writer);
                }
                if(this.intent != null)
                {
                    writer.writeName(intentKey);
                    this.intent.draw(writer);
                }
                if(this.view != null)
                {
                    writer.writeName(viewKey);
                    this.view.draw(writer);
                }
                // Each list is bracketed by writeArrayOpen and writeArrayClose. For example, two
                // on-groups with a nonzero flag produce the key, an open bracket, two references
                // and a close bracket, while zero groups produce nothing at all.
                count = this.onGroups.size();
                if(count > 0)
                {
                    writer.writeName(onKey);
                    writer.writeArrayOpen();
                        for(i = 0; i < count; i++)
                        {
                            ((ReferenceObject)this.onGroups.get(i)).draw(writer);
                            if(flagForIfBlock == 0)
                break;
                        }
                    writer.writeArrayClose();
                }
                count = this.offGroups.size();
                if(count > 0)
                {
                    writer.writeName(offKey);
                    writer.writeArrayOpen();
                        for(i = 0; i < count; i++)
                        {
                            ((ReferenceObject)this.offGroups.get(i)).draw(writer);
                            if(flagForIfBlock == 0)
                break;
                        }
                    writer.writeArrayClose();
                }
                if(this.order != null)
                {
                    writer.writeName(orderKey);
                    this.order.draw(writer);
                }
                // Auto groups hold resolved dictionaries, so each one is written inline rather
                // than as a reference.
                count = this.autoGroups.size();
                if(count > 0)
                {
                    writer.writeName(autoStateKey);
                    writer.writeArrayOpen();
                        for(i = 0; i < count; i++)
                        {
                            ((DictionaryObject)this.autoGroups.get(i)).draw(writer);
                            if (flagForIfBlock == 0)
                break;
                        }
                    writer.writeArrayClose();
                }
                // The items drawn here may be references, dictionaries or any other PdfObject,
                // depending on which branch of parseDictionary stored them.
                count = this.orderItems.size();
                if(count > 0)
                {
                    writer.writeName(listModeKey);
                    
                    if(count > 0)
                    {
                        writer.writeArrayOpen();
                    }
                        for(i = 0; i < count; i++)
                        {
                            ((PdfObject)this.orderItems.get(i)).draw(writer);
                            if(flagForIfBlock == 0)
                break;
                        }
                    if(this.orderItems.size() > 0)
                    {
                        writer.writeArrayClose();
                    }
                }
                if(this.creator != null)
                {
                    writer.writeName(creatorKey);
                    this.creator.draw(writer);
                }
                count = this.ruleGroups.size();
                if(count > 0)
                {
                    writer.writeName(ruleKey);
                    writer.writeArrayOpen();
                        for(i = 0; i < count; i++)
                        {
                            ((PdfObject)this.ruleGroups.get(i)).draw(writer);
                            if(flagForIfBlock == 0)
                break;
                        }
                    writer.writeArrayClose();
                }
                count = this.lockedGroups.size();
                if(count > 0)
                {
                    writer.writeName(lockedKey);
                    writer.writeArrayOpen();
                        for(i = 0; i < count; i++)
                        {
                            ((PdfObject)this.lockedGroups.get(i)).draw(writer);
                            if (flagForIfBlock == 0)
                                break;
                        }
                    writer.writeArrayClose();
                }
    }
    
    /**
     * Only the array is kept; write then draws it ahead of the parsed fields.
     */
    public void setSourceArray(MergeDocument mergeDoc, PdfArray array)
    {
        this.sourceArray = array;
    }
    
    /**
     * Walks the fragment's entries from getFirstEntry along getParent links and dispatches on the
     * hash of each entry's header. Each handled entry is resolved, stored and marked with
     * setVisible(false), while entries with unknown hashes stay visible. The casts throw
     * ClassCastException when a resolved value is not the expected PdfStringObject, NameObject or
     * PdfArray.
     */
    public void parseDictionary(DictionaryObject fragment, ObjectResolver objectResolver)
    {
        ContentNode nameNode = null;

        int flagForIfBlock = 0;

        PdfObject parsedChild = null;
     
        // A nonzero break flag also ends the while loop after the first entry.
        flagForIfBlock = Enums.getBreakFlag();
            nameNode = fragment.getFirstEntry();
        while(nameNode != null)
        {
            // While the break flag is set, each case falls through into the next one.
            switch (nameNode.getHeader().getHash())
            {
                case 3808101:
                    parsedChild = (PdfStringObject)nameNode.getContent().resolve(objectResolver);
                    this.baseState = (PdfStringObject)parsedChild;
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 63591302:
                    parsedChild = (PdfStringObject)nameNode.getContent().resolve(objectResolver);
                    this.intent = (PdfStringObject)parsedChild;
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 39134326:
                    parsedChild = (NameObject)nameNode.getContent().resolve(objectResolver);
                    this.view = (NameObject)parsedChild;
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                // The resolved array is handed to a helper that appends its items to the matching
                // list.
                case 974:
                    parsedChild = (PdfArray)nameNode.getContent().resolve(objectResolver);
                    addOnGroups((PdfArray)parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 61830:
                    parsedChild = (PdfArray)nameNode.getContent().resolve(objectResolver);
                    addOffGroups((PdfArray)parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                // Any resolved type is accepted and stored as the single value.
                case 163268954:
                    parsedChild = nameNode.getContent().resolve(objectResolver);
                    this.order = parsedChild;
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 83:
                    parsedChild = (PdfArray)nameNode.getContent().resolve(objectResolver);
                    addAutoGroups((PdfArray)parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                
                // When the value resolves to a dictionary, the unresolved content, for example an
                // indirect reference, is appended as one item, and with a zero break flag the
                // entry is left visible. Any other value must be an array whose items are
                // appended.
                case 264915314:
                    parsedChild = nameNode.getContent().resolve(objectResolver);
                    if(parsedChild.getObjectType() == ObjectType.DICTIONARYOBJECT)
                    {
                        orderItems.add(nameNode.getContent());
                        if(flagForIfBlock == 0)
                        break;
                    }
                    addOrderItems(parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 212190248:
                    parsedChild = (NameObject)nameNode.getContent().resolve(objectResolver);
                    this.creator = (NameObject)parsedChild;
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                case 302719132:
                    parsedChild = (PdfArray)nameNode.getContent().resolve(objectResolver);
                    addRuleGroups((PdfArray)parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    if(flagForIfBlock == 0)
                    break;
                    
                // The last case breaks unconditionally, so even a nonzero flag never falls out of
                // the switch.
                case 213793473:
                    parsedChild = (PdfArray)nameNode.getContent().resolve(objectResolver);
                    addLockedGroups((PdfArray)parsedChild, objectResolver);
                    nameNode.setVisible(false);
                    break;
            }
            // getParent serves as the link to the next entry, and a null result ends the walk.
            nameNode = nameNode.getParent();
            if(flagForIfBlock != 0)
            break;
        }
   }
}
