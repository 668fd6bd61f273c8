package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ReferenceObject;
import com.dravomex.dynamicpdf.merger.NameObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

public class StructureTreeRoot extends Resource
{
    private final static String[] strings;
    private static byte[] rootTypeName = new byte[]{83, 116, 114, 117, 99, 116, 84, 114, 101, 101, 82, 111, 111, 116};
    private static byte[] roleMapKey = new byte[]{82, 111, 108, 101, 77, 97, 112};
    private static byte[] namesKey = new byte[]{67, 108, 97, 115, 115, 77, 97, 112};
    private static byte[] reservedKey = new byte[]{};
    private static byte[] parentTreeKey = new byte[]{80, 97, 114, 101, 110, 116, 84, 114, 101, 101};
    private static byte[] idTreeKey = new byte[]{73, 68, 84, 114, 101, 101};
    private static byte kidsKey = 'K';
    private static byte[] parentTreeNextKey = new byte[]{80, 97, 114, 101, 110, 116, 84, 114, 101, 101, 78, 101, 120, 116, 75, 101, 121};
    private static byte[] idNamesKey = new byte[]{78, 97, 109, 101, 115};
    private static byte[] unusedKey = new byte[]{};
    private static byte typeKey = 'S';
    private static byte[] versionKey = new byte[]{68, 111, 99, 117, 109, 101, 110, 116};
    private static byte[] roleKey = new byte[]{80, 97, 114, 116};
    private static byte parentKey = 'P';

    static
    {
        String[] stringArray = new String[4];
        int count = 0;
        int start = -1;
        char length = 5;
        while (true)
        {
            start++;
            int end = length + start;
            stringArray[count++] = decodeString(34, decodeChars("6yRR\u000b\u0009;z]r\u000c\u0019<\u0016a".substring(start, end)));
            if (end >= 15) break;
            length = "6yRR\u000b\u0009;z]r\u000c\u0019<\u0016a".charAt(end);
            start = end;
        }
        start = -1;
        length = 5;
        while (true)
        {
            start++;
            int end = length + start;
            stringArray[count++] = decodeString(123,
                                                decodeChars("e\"\u000e\u001dYE\u000c%\u0019XEWvE\"\u000f\u001c\u0001FgE/\u000fXV[dDl\u000e\u0011GTu^)\u0004\u000c\u0001SdX>\u0003\u001aTFu_wJ\u001bMSc_l\u0004\u0019LWc\u000c!\u001f\u000bU\u0012tE*\u000c\u001dS\u001c"
                                                    .substring(start, end)));
            if (end >= 75) break;
            length = "e\"\u000e\u001dYE\u000c%\u0019XEWvE\"\u000f\u001c\u0001FgE/\u000fXV[dDl\u000e\u0011GTu^)\u0004\u000c\u0001SdX>\u0003\u001aTFu_wJ\u001bMSc_l\u0004\u0019LWc\u000c!\u001f\u000bU\u0012tE*\u000c\u001dS\u001c"
                .charAt(end);
            start = end;
        }
        strings = stringArray;
    }

    private ObjectList contents = new ObjectList(10);
    private ElementList elementList = new ElementList(10);
    private Hashtable elementObjectNumbers = new Hashtable();
    private int rootObjectNumber = -1;
    private boolean attributesFound = false;
    private boolean wrapped = false;
    private com.dravomex.dynamicpdf.merger.StructureElementList structureTree = null;
    private ArrayList pageRefs = null;
    private int arrayEntryCount = 0;
    private boolean structureRequested = false;
    private ArrayList identifiedElements = null;
    private java.util.Hashtable namedObjects = null;
    private boolean inherited = false;
    private int uniqueSuffix = 1;
    private Hashtable attributeClasses;
    private Hashtable pageIndexes = new Hashtable();
    private int writeIndex = 0;
    private int lastObjectNumber = -1;
    private final String tagName = strings[2];
    private Hashtable tagTypes;
    private int lastTreeSize = 0;
    private Object contextObject;
    private Object tag;

    public StructureTreeRoot()
    {
        super(Resource.newUid());
    }

    private void addPageReference(int parentEntry,
                                  com.dravomex.dynamicpdf.merger.PdfObject pdf,
                                  com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        PageReferenceEntry pageRef;
        int key = indexOfPageRef(parentEntry);
        if (key == -1)
        {
            pageRef = new PageReferenceEntry(
                parentEntry);
        }
        else
        {
            pageRef = (PageReferenceEntry)pageRefs
                .get(key);
        }
        if (pdf.getObjectType() == com.dravomex.dynamicpdf.merger.ObjectType.REFERENCEOBJECT)
        {
            if ((!(pdf.resolve(resolver) == null)))
            {
                if (pdf.resolve(resolver).getObjectType() ==
                    com.dravomex.dynamicpdf.merger.ObjectType.DICTIONARYOBJECT)
                {
                    int[] pageRefValues = { ((ReferenceObject)
                        pdf).getObjectNumber() };
                    pageRef.getReferences().add(pageRefValues);
                }
                else
                {
                    if (pdf.resolve(resolver).getObjectType() ==
                        com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
                    {
                        {
                            com.dravomex.dynamicpdf.merger.PdfArray pdfArray =
                                (com.dravomex.dynamicpdf.merger.PdfArray)pdf
                                    .resolve(resolver);
                            int[] values = new int[pdfArray.getCount()];
                            for (int n = 0; n < pdfArray.getCount(); n++)
                            {
                                if (!(pdfArray.getItem(n).getObjectType() ==
                                    com.dravomex.dynamicpdf.merger.ObjectType
                                        .NULLOBJECT))
                                {
                                    values[n] = ((ReferenceObject)
                                        pdfArray.getItem(n)).getObjectNumber();
                                }
                            }
                            pageRef.getReferences().add(values);
                        }
                    }
                }
            }
        }
        else
        {
            if (pdf.getObjectType() == com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
            {
                {
                    com.dravomex.dynamicpdf.merger.PdfArray pdfArray =
                        (com.dravomex.dynamicpdf.merger.PdfArray)pdf;
                    int[] values = new int[pdfArray.getCount()];
                    for (int n = 0; n < pdfArray.getCount(); n++)
                    {
                        if (!(pdfArray.getItem(n).getObjectType() ==
                            com.dravomex.dynamicpdf.merger.ObjectType.NULLOBJECT))
                        {
                            values[n] = ((ReferenceObject)
                                pdfArray.getItem(n)).getObjectNumber();
                        }
                    }
                    pageRef.getReferences().add(values);
                }
            }
        }
        if (!(pageRef == null) && key == -1)
        {
            pageRefs.add(pageRef);
        }
    }

    public static boolean containsTaggedMarker(com.dravomex.dynamicpdf.merger.PdfObject contentObj,
                                               com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        boolean containsMarker = false;
        if (contentObj.getObjectType() ==
            com.dravomex.dynamicpdf.merger.ObjectType.DICTIONARYOBJECT)
        {
            containsMarker =
                hasTaggedFlag(((com.dravomex.dynamicpdf.merger.DictionaryObject)contentObj)
                        .getFirstEntry());
        }
        if (contentObj.getObjectType() == com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
        {
            {
                for (int n = 0; (!containsMarker) &&
                    (n <
                     ((com.dravomex.dynamicpdf.merger.PdfArray)contentObj)
                         .getCount());
                     n++)
                {
                    containsMarker =
                        containsTaggedMarker(((com.dravomex.dynamicpdf.merger.PdfArray)
                        contentObj).getItem(n), resolver);
                }
            }
        }
        if (contentObj.getObjectType() == com.dravomex.dynamicpdf.merger.ObjectType.REFERENCEOBJECT)
        {
            containsMarker =
                containsTaggedMarker(contentObj.resolve(
                    resolver), resolver);
        }
        return containsMarker;
    }

    private static boolean hasTaggedFlag(com.dravomex.dynamicpdf.merger.ContentNode node)
    {
        boolean returnFlag = false;
        boolean foundFlag = false;
        while (!returnFlag && node != null)
        {
            if (node.getKey().getHash() == 15)
            {
                if ((665046161 == ((NameObject)node.getValue())
                    .getHash()))
                {
                    returnFlag = true;
                }
                foundFlag = true;
            }
            if (foundFlag)
            {
                break;
            }
            node = node.getNext();
        }
        return returnFlag;
    }

    public static KidEntry[] sortEntries(
        KidEntry[] entries,
        int length)
    {
        int index = 0;
        KidEntry temp = null;
        while (index < length)
        {
            int loopIndex = index + 1;
            while (loopIndex < length)
            {
                // Entries are already ordered; only neighbours with the same order are compared
                if (entries[index].getOrder() != entries[loopIndex].getOrder())
                {
                    loopIndex = length;
                }
                else if (entries[index].getIndex() > entries[loopIndex].getIndex())
                {
                    temp = entries[index];
                    entries[index] = entries[loopIndex];
                    entries[loopIndex] = temp;
                }
                loopIndex += 1;
            }
            index += 1;
        }
        return entries;
    }

    private void addPageEntries(com.dravomex.dynamicpdf.merger.PdfArray contents,
                                com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        if (pageRefs == null)
        {
            pageRefs = new ArrayList();
        }
        int n = 0;
        while (n < contents.getCount())
        {
            // Number entries are followed by their value
            if (contents.getItem(n).getObjectType() ==
                com.dravomex.dynamicpdf.merger.ObjectType.NUMBEROBJECT)
            {
                int next = n + 1;
                if (!(contents.getItem(next) == null))
                {
                    addPageReference(((NumberObject)contents.getItem(n)).getIntValue(),
                                     contents.getItem(next), resolver);
                    n = next;
                }
            }
            else
            {
                n++;
            }
            n++;
        }
    }

    private int indexOfPageRef(int key)
    {
        if (pageRefs != null)
        {
            for (int n = 0; n < pageRefs.size(); n++)
            {
                if (((PageReferenceEntry)pageRefs.get(n)).getKey() == key)
                {
                    return n;
                }
            }
        }
        return -1;
    }

    private void removeElement(StructureElement element)
    {
        if (element.getParent() != null)
        {
            detachElement(element);
            return;
        }
        if (elementObjectNumbers.containsKey(element) &&
            element.isEmpty())
        {
            elementObjectNumbers.remove(element);
            removeFromElementList(element);
        }
    }

    private void writeElementRecords(DocumentWriter writer)
    {
        int pageIndex = 0;
        for (int n = 0; n < pageIndexes.size(); n++)
        {
            int eIndex = ((Integer)pageIndexes.get(new Integer(n))).intValue();
            writer.writeBeginObject();
            writer.writeDictionaryOpen();
            writer.writeName(typeKey);
            writer.writeName(roleKey);
            writer.writeName(parentKey);
            writer.writeReference(lastObjectNumber);
            if (eIndex > pageIndex)
            {
                writer.writeName(kidsKey);
                writer.writeArrayOpen();
                if (eIndex > elementList.size() - 1)
                {
                    eIndex = elementList.size() - 1;
                }
                for (int elementIndex = pageIndex; elementIndex <= eIndex;
                     elementIndex++)
                {
                    elementList.get(elementIndex).write(writer, -1);
                }
                pageIndex = eIndex + 1;
                writer.writeArrayClose();
            }
            else if (!(elementList.get(pageIndex) == null))
            {
                writer.writeName(kidsKey);
                elementList.get(pageIndex).write(writer, -1);
                pageIndex = eIndex + 1;
            }
            writer.writeDictionaryClose();
            writer.writeEndObject();
        }
    }

    private void writeParentTreeNode(DocumentWriter writer)
    {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(typeKey);
        writer.writeName(versionKey);
        writer.writeName(parentKey);
        writer.writeReference(rootObjectNumber);
        writer.writeName(kidsKey);
        int startingObjectNumber = lastObjectNumber;
        writer.writeArrayOpen();
        for (int n = 0; n < pageIndexes.size(); n++)
        {
            writer.writeReference(++startingObjectNumber);
        }
        Object[] elements = elementObjectNumbers.keySet().toArray();
        for (int n = 0; n < elements.length; n++)
        {
            if (!(elements[n] instanceof
                com.dravomex.dynamicpdf.merger.MarkedStructureElement))
            {
                StructureElement element = (StructureElement)elements[n];
                if (element.isInParentTree())
                {
                    writer.writeReference(Integer.parseInt(elementObjectNumbers
                            .get(elements[n]).toString()));
                }
            }
        }
        writer.writeArrayClose();
        writer.writeDictionaryClose();
        writer.writeEndObject();
        writeElementRecords(writer);
    }

    private void writeIdTree(DocumentWriter writer, ArrayList elementIds)
    {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(idNamesKey);
        writer.writeArrayOpen();
        for (int n = 0; n < elementIds.size(); n++)
        {
            writer.writeText(elementIds.get(n).toString());
            writer.writeReferenceShallow(((Integer)elementObjectNumbers
                .get(elementIds.get(n))).intValue());
        }
        writer.writeArrayClose();
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    private void collectStructureKids(com.dravomex.dynamicpdf.merger.PdfArray kids,
                                      com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        com.dravomex.dynamicpdf.merger.PdfArray structKids = null;
        com.dravomex.dynamicpdf.merger.PdfArray structContent = null;
        for (int n = 0; n < kids.getCount(); n++)
        {
            com.dravomex.dynamicpdf.merger.ContentNode contents =
                ((com.dravomex.dynamicpdf.merger.DictionaryObject)kids.getItem(n)
                    .resolve(resolver)).getFirstEntry();
            structKids = null;
            structContent = null;
            while (contents != null)
            {
                if (contents.getKey().getHash() == 3890035)
                {
                    structContent = (com.dravomex.dynamicpdf.merger.PdfArray)contents
                        .getValue();
                }
                if (contents.getKey().getHash() == 3053875)
                {
                    if (contents.getValue().getObjectType() ==
                        com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
                        structKids = (com.dravomex.dynamicpdf.merger.PdfArray)contents
                            .getValue();
                }
                contents = contents.getNext();
            }
            if (!(structKids == null))
            {
                collectStructureKids(structKids, resolver);
            }
            if (!(structContent == null))
            {
                addPageEntries(structContent, resolver);
            }
        }
    }

    private void collectRecordEntries(com.dravomex.dynamicpdf.merger.PdfObject pdf,
                                      com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        com.dravomex.dynamicpdf.merger.PdfArray structKids = null;
        com.dravomex.dynamicpdf.merger.PdfArray structContent = null;
        com.dravomex.dynamicpdf.merger.ContentNode contents =
            ((com.dravomex.dynamicpdf.merger.DictionaryObject)pdf.resolve(resolver))
                .getFirstEntry();
        while (contents != null)
        {
            if (contents.getKey().getHash() == 3890035)
            {
                structContent = (com.dravomex.dynamicpdf.merger.PdfArray)contents
                    .getValue().resolve(resolver);
            }
            if (contents.getKey().getHash() == 3053875)
            {
                if (contents.getValue().getObjectType() ==
                    com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
                    structKids = (com.dravomex.dynamicpdf.merger.PdfArray)contents
                        .getValue();
            }
            contents = contents.getNext();
        }
        if (!(structKids == null))
        {
            collectStructureKids(structKids, resolver);
        }
        if (!(structContent == null))
        {
            addPageEntries(structContent, resolver);
        }
    }

    private void registerElementRefs(com.dravomex.dynamicpdf.merger.DictionaryObject dictionary,
                                     com.dravomex.dynamicpdf.merger.ObjectResolver resolver)
    {
        com.dravomex.dynamicpdf.merger.ContentNode contents = dictionary.getFirstEntry();
        if (namedObjects == null)
        {
            namedObjects = new java.util.Hashtable();
        }
        while (contents != null)
        {
            if (!namedObjects.containsKey(contents.getKey().getName()))
            {
                namedObjects.put(contents.getKey().getName(), contents.getValue());
                if (contents.getValue().getObjectType() ==
                    com.dravomex.dynamicpdf.merger.ObjectType.ARRAYOBJECT)
                {
                    arrayEntryCount += ((com.dravomex.dynamicpdf.merger.PdfArray)contents
                        .getValue()).getCount();
                }
                else
                {
                    if (contents.getValue().getObjectType() ==
                        com.dravomex.dynamicpdf.merger.ObjectType.REFERENCEOBJECT)
                    {
                        {
                            arrayEntryCount++;
                        }
                    }
                }
            }
            if (inherited && !attributesFound)
            {
                attributesFound = containsTaggedMarker(
                    contents.getValue(), resolver);
            }
            contents = contents.getNext();
        }
    }

    private void writeRoleMap(DocumentWriter writer)
    {
        if (tagTypes == null)
        {
            return;
        }
        writer.writeName(roleMapKey);
        writer.writeDictionaryOpen();
        Enumeration keys = tagTypes.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            if (!(key == null))
            {
                writer.writeName(key.toString());
                writer.writeName(tagTypes.get(key).toString());
            }
            else
            {
                writer.writeName(key.toString() + strings[1]);
            }
        }
        writer.writeDictionaryClose();
    }

    private void registerRoleMappings(
        com.dravomex.dynamicpdf.merger.DictionaryObject roleMapObj)
    {
        com.dravomex.dynamicpdf.merger.ContentNode contents = roleMapObj.getFirstEntry();
        if (tagTypes == null)
        {
            tagTypes = new Hashtable();
        }
        while (contents != null)
        {
            if (tagTypes.containsKey(contents.getKey().getName()))
            {
                String newName = contents.getKey().getName();
                StandardTagType tagTypeChild =
                    TagType.fromName(((NameObject)contents
                        .getValue()).getName());
                if (!(tagTypes.get(newName) == tagTypeChild))
                {
                    while (true)
                    {
                        String uniqueName = newName + "" + ++uniqueSuffix;
                        if (!tagTypes.containsKey(uniqueName))
                        {
                            tagTypes.put(uniqueName, tagTypeChild);
                            break;
                        }
                    }
                }
            }
            else
            {
                if (contents.getValue().getObjectType()
                    .equals(com.dravomex.dynamicpdf.merger.ObjectType.NULLOBJECT))
                {
                    tagTypes.put(contents.getKey().getName(),
                                 strings[1]);
                }
                else
                {
                    tagTypes.put(contents.getKey().getName(),
                                 TagType.fromName(
                                     ((NameObject)contents.getValue())
                                         .getName()));
                }
            }
            contents = contents.getNext();
        }
    }

    private void registerAttributeClasses(
        AttributeClassList attrClassObj)
    {
        if (attrClassObj == null)
        {
            return;
        }
        if (attributeClasses == null)
        {
            attributeClasses = new Hashtable(attrClassObj.size());
        }
        for (int n = 0; n < attrClassObj.size(); n++)
        {
            String className = attrClassObj.getAttributeClass(n).getName();
            Object tmpClass = attributeClasses.get(className);
            if (tmpClass == null)
            {
                attributeClasses.put(className, attrClassObj
                    .getAttributeClass(n));
            }
            else
            {
                if (!(attrClassObj.getAttributeClass(n) == tmpClass))
                {
                    throw new GeneratorException(strings[0]
                                                     + className +
                        strings[3]);
                }
            }
        }
    }

    private void registerTagType(StructureElement element)
    {
        if (element.getTagType() == null || !element.getTagType().isNamed())
        {
            return;
        }
        if (tagTypes == null)
        {
            tagTypes = new Hashtable(3);
        }
        NamedTagType namedType = (NamedTagType)element.getTagType();
        Object existing = tagTypes.get(namedType.getName());
        if (existing == null)
        {
            tagTypes.put(namedType.getName(), namedType.getTagType());
            return;
        }
        if (existing != namedType.getTagType())
        {
            while (true)
            {
                String uniqueName = namedType.getName() + "" + ++uniqueSuffix;
                if (!tagTypes.containsKey(uniqueName))
                {
                    namedType.setName(uniqueName);
                    element.setNamedTagType(namedType);
                    tagTypes.put(uniqueName, namedType.getTagType());
                    return;
                }
            }
        }
    }

    private static char[] decodeChars(String strSource)
    {
        char[] bytes = strSource.toCharArray();
        if (bytes.length < 2)
        {
            bytes[0] = (char)(bytes[0] ^ 107);
        }
        return bytes;
    }

    private static String decodeString(int offset, char[] str)
    {
        for (int n = 0; n < str.length; n++)
        {
            str[n] = (char)(str[n] ^ offset ^
                (n % 7 == 0
                    ? 87
                    : n % 7 == 1
                        ? 55
                        : n % 7 == 2
                            ? 17
                            : n % 7 == 3
                                ? 3
                                : n % 7 == 4
                                    ? 90
                                    : n % 7 == 5
                                        ? 73
                                        : 107));
        }
        return new String(str).intern();
    }

    @Override
    public void draw(DocumentWriter writer)
    {
        drawStructureTreeRoot(writer);
        writeAttributes(writer);
    }

    @Override
    public int getRequiredPdfObjects()
    {
        return (attributeClasses == null ? 0 : attributeClasses.size())
            + (identifiedElements == null ? 0 : 1) + 1
            + (structureRequested ? pageIndexes.size() + 1 : 0);
    }

    public StructureElement findElement(
        com.dravomex.dynamicpdf.merger.PdfPage page,
        int mcId)
    {
        StructureElement element = null;
        if (!(structureTree == null))
        {
            for (int n = 0; n < structureTree.size(); n++)
            {
                if (structureTree.get(n).matches(page, mcId))
                {
                    element = structureTree.get(n);
                    break;
                }
            }
        }
        if (element == null)
        {
            StructureElement tElement = null;
            Enumeration keys = elementObjectNumbers.keys();
            while (keys.hasMoreElements())
            {
                tElement = (StructureElement)keys.nextElement();
                if (tElement.matches(page, mcId))
                {
                    element = tElement;
                    break;
                }
            }
        }
        return element;
    }

    public StructureElement findElementAt(
        com.dravomex.dynamicpdf.merger.PdfPage page,
        int mcId,
        int structElementIndex)
    {
        StructureElement element = null;
        if (!(structureTree == null))
        {
            for (int n = 0; n < structureTree.size(); n++)
            {
                if (structureTree.get(n).matches(page, mcId,
                                                 structElementIndex))
                {
                    element = structureTree.get(n);
                    break;
                }
            }
        }
        if (element == null)
        {
            StructureElement tElement = null;
            Enumeration keys = elementObjectNumbers.keys();
            while (keys.hasMoreElements())
            {
                tElement = (StructureElement)keys.nextElement();
                if (tElement.matches(page, mcId,
                                     structElementIndex))
                {
                    element = tElement;
                    break;
                }
            }
        }
        return element;
    }

    public void addContentAt(
        int insertIndex,
        int pageObjectNumber)
    {
        ContentEntry entry = new ContentEntry(this, pageObjectNumber);
        contents.insert(entry, insertIndex);
    }

    public void setContentElement(
        int pageListIndex,
        int elementIndex,
        StructureElement element)
    {
        contents.get(pageListIndex).getElements().set(elementIndex, element);
    }

    public void addMarkedContent(
        int pageListIndex,
        int pageObjectNumber,
        boolean isContent)
    {
        ContentEntry entry = new ContentEntry(this, pageObjectNumber, isContent);
        contents.insert(entry, pageListIndex);
    }

    public void buildStructureTree(
        Document doc,
        com.dravomex.dynamicpdf.merger.DictionaryObject rootDict,
        com.dravomex.dynamicpdf.merger.ObjectResolver resolver,
        int anchorValues,
        int anchorFieldIndex)
    {
        structureRequested = true;
        com.dravomex.dynamicpdf.merger.ContentNode contents = rootDict.getFirstEntry();
        com.dravomex.dynamicpdf.merger.PdfObject typeKeyContents = null;
        com.dravomex.dynamicpdf.merger.DictionaryObject dictObj = null;
        while (contents != null)
        {
            switch (contents.getKey().getHash())
            {
                case 11:
                {
                    typeKeyContents = contents.getValue();
                    contents.setVisible(false);
                    break;
                }
                case 62047363:
                {
                    registerElementRefs((com.dravomex.dynamicpdf.merger.DictionaryObject)contents
                        .getValue().resolve(resolver), resolver);
                    contents.setVisible(false);
                    break;
                }
                case 314491197:
                {
                    dictObj = (com.dravomex.dynamicpdf.merger.DictionaryObject)contents
                        .getValue().resolve(resolver);
                    registerRoleMappings(dictObj);
                    contents.setVisible(false);
                    break;
                }
                case 617873419:
                {
                    collectRecordEntries(contents.getValue(), resolver);
                    contents.setVisible(false);
                    break;
                }
                case 152128640:
                {
                    contents.setVisible(false);
                    break;
                }
            }
            contents = contents.getNext();
        }
        if (!(typeKeyContents == null))
        {
            elementList.size();
            structureTree = new com.dravomex.dynamicpdf.merger.StructureElementList();
            structureTree.ensureCapacity(pageIndexes.size());
            structureTree.load(typeKeyContents, resolver, this,
                               anchorValues, anchorFieldIndex);
            for (int n = 0; n < structureTree.size(); n++)
            {
                if (!(structureTree.get(n) == null))
                {
                    addElement(structureTree.get(n));
                }
            }
            for (int n = 0; n < structureTree.size(); n++)
            {
                if (structureTree.get(n) == null ||
                    structureTree.get(n).hasContent()) continue;
                removeElement(structureTree.get(n));
            }
            for (int n = 0; (!attributesFound) && (n < structureTree.size());
                 n++)
            {
                if (!(structureTree.get(n) ==
                      null) && ((com.dravomex.dynamicpdf.merger.MarkedStructureElement)structureTree
                            .get(n)).hasAttributes())
                {
                    attributesFound = true;
                    break;
                }
            }
            if (elementList.size() <= 0 || elementList.size() == lastTreeSize) return;
            pageIndexes.put(new Integer(writeIndex),
                            new Integer(elementList.size() - 1));
            writeIndex++;
            lastTreeSize = elementList.size();
        }
    }

    public void addElement(StructureElement element)
    {
        if (!(element.getIdentifier() == null) && identifiedElements == null)
        {
            identifiedElements = new ArrayList();
        }
        if (element.getParent() != null)
        {
            addChildElement(element);
            return;
        }
        if (!elementObjectNumbers.containsKey(element))
        {
            elementObjectNumbers.put(element, new Integer(0));
            elementList.add(new ElementLink(element.getOrder(),
                                            elementList.size(),
                                            element));
            registerTagType(element);
            registerAttributeClasses(element.getAttributeClasses());
        }
    }

    public ElementList getElementList()
    {
        return elementList;
    }

    public Hashtable getElementObjectNumbers()
    {
        return elementObjectNumbers;
    }

    public ObjectList getContents()
    {
        return contents;
    }

    public void setContextObject(Object doc)
    {
        contextObject = doc;
    }

    public Object getContextObject()
    {
        return contextObject;
    }

    void detachElement(StructureElement element)
    {
        StructureElement parent = element.getParent();
        if (elementObjectNumbers.containsKey(element))
        {
            if (element.isEmpty())
            {
                elementObjectNumbers
                    .remove(element);
                parent.removeChild(element);
            }
            else
            {
                if (!(element.getKids() == null) &&
                    element.getKids().size() <= 0)
                {
                    parent.removeChild(element);
                }
            }
        }
        if (elementObjectNumbers.containsKey(parent) &&
            !parent.hasChildren())
        {
            removeElement(parent);
        }
    }

    public void addChildElement(StructureElement element)
    {
        StructureElement parent = element.getParent();
        if (!elementObjectNumbers.containsKey(element))
        {
            elementObjectNumbers.put(element, new Integer(0));
            registerTagType(element);
            registerAttributeClasses(element.getAttributeClasses());
            parent.getKids().add(new ElementLink(element.getOrder(),
                                                 parent.getKids()
                                                     .size(), element));
        }
        if (!elementObjectNumbers.containsKey(parent))
        {
            addElement(parent);
        }
    }

    public Hashtable contextFeatures()
    {
        return tagTypes;
    }

    public void setTag(Object obj)
    {
        tag = obj;
    }

    public Object getTag()
    {
        return tag;
    }

    public void setWrapped(boolean flag)
    {
        wrapped = flag;
    }

    public boolean isWrapped()
    {
        return wrapped;
    }

    public StructureElement getContentElement(
        int pageListIndex,
        int contentIndex)
    {
        return contents.get(pageListIndex).getElements().get(contentIndex);
    }

    public int getContentCount(
        int pageListIndex)
    {
        return contents.get(pageListIndex).getCount();
    }

    public int[] findPageReferences(int objectNumber)
    {
        int[] result = new int[2];
        int count = 0;
        if (pageRefs != null)
        {
            for (int n = 0; n < pageRefs.size(); n++)
            {
                PageReferenceEntry entry = (PageReferenceEntry)pageRefs.get(n);
                int key = entry.getKey();
                ArrayList references = entry.getReferences();
                for (int m = 0; m < references.size(); m++)
                {
                    int[] values = (int[])references.get(m);
                    for (int v = 0; v < values.length; v++)
                    {
                        if (values[v] == objectNumber)
                        {
                            if (count >= result.length)
                            {
                                int[] grown = new int[result.length * 2];
                                System.arraycopy(result, 0, grown, 0, result.length);
                                result = grown;
                            }
                            result[count++] = key;
                        }
                    }
                }
            }
        }
        return Arrays.copyOf(result, count);
    }

    public int getLastObjectNumber()
    {
        return lastObjectNumber;
    }

    public int getRootObjectNumber()
    {
        return rootObjectNumber;
    }

    public void setTagTypes(Hashtable types)
    {
        tagTypes = types;
    }

    public void setElementList(ElementList elements)
    {
        elementList = elements;
    }

    public void setInherited(boolean flag)
    {
        inherited = flag;
    }

    public boolean isInherited()
    {
        return inherited;
    }

    public void setAttributesFound(boolean attrFound)
    {
        attributesFound = attrFound;
    }

    public boolean isAttributesFound()
    {
        return attributesFound;
    }

    private void removeFromElementList(StructureElement element)
    {
        for (int n = 0; n < elementList.size(); n++)
        {
            if (!(elementList.get(n).isMarkedContent()) &&
                ((ElementLink)elementList.get(n)).getElement() ==
                element)
            {
                elementList.remove(elementList.get(n));
                for (int m = 0; m < pageIndexes.size(); m++)
                {
                    int pageIndex = ((Integer)pageIndexes.get(new Integer(m)))
                    .intValue();
                    if (pageIndex >= n)
                    {
                        pageIndexes.put(new Integer(m),
                                        new Integer(--pageIndex));
                        for (int l = m + 1; l < pageIndexes.size(); l++)
                        {
                            pageIndex = ((Integer)pageIndexes.get(new Integer(l)))
                            .intValue();
                            pageIndexes.put(new Integer(l),
                                            new Integer(pageIndex - 1));
                        }
                        break;
                    }
                }
            }
        }
    }

    public void resetElements()
    {
        Enumeration keys = elementObjectNumbers.keys();
        while (keys.hasMoreElements())
        {
            StructureElement element = (StructureElement)keys.nextElement();
            if (!(element.isPrepared()))
            {
                element.setIncludeDefaultAttributes(false);
                element.prepare(null, null, this);
            }
        }
    }

    private void removeDetachedElements()
    {
        Object[] elements = elementObjectNumbers.keySet().toArray();
        for (int n = 0; n < elements.length; n++)
        {
            StructureElement element = (StructureElement)elements[n];
            if (element.isRemovable())
            {
                removeElement(element);
            }
        }
    }

    private void writeAttributes(DocumentWriter writer)
    {
        if (attributeClasses == null)
        {
            return;
        }
        Enumeration elements = attributeClasses.elements();
        while (elements.hasMoreElements())
        {
            AttributeClass attr = (AttributeClass)elements.nextElement();
            attr.write(writer);
        }
    }

    public void drawStructureTreeRoot(DocumentWriter writer)
    {
        if (structureRequested)
        {
            removeDetachedElements();
        }
        else
        {
            if (elementList.size() > 1)
            {
                KidEntry[] elArr = elementList.toArray();
                Arrays.sort(elArr, 0, elementList.size());
                elementList.setEntries(sortEntries(
                    elArr, elementList.size()));
            }
        }
        writer.writeBeginObject();
        rootObjectNumber = writer.getObjectNumber();
        Object[] elements = elementObjectNumbers.keySet().toArray();
        for (int n = 0; n < elements.length; n++)
        {
            StructureElement element = (StructureElement)elements[n];
            if (!(element.getIdentifier() == null))
            {
                if (identifiedElements == null)
                {
                    identifiedElements = new ArrayList();
                }
                identifiedElements.add(element);
            }
        }
        for (int n = 0; n < elements.length; n++)
        {
            StructureElement element = (StructureElement)elements[n];
            elementObjectNumbers.put(element, new Integer(writer.getResources()
                    .add(element)));
        }
        int referenceObjectNumber = rootObjectNumber;
        if (identifiedElements != null)
        {
            Collections.sort(identifiedElements,
                             new ElementOrderComparator());
        }
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(rootTypeName);
        if (identifiedElements != null)
        {
            writer.writeName(idTreeKey);
            writer.writeReference(++referenceObjectNumber);
        }
        writer.writeName(parentTreeKey);
        ParentTree node = new ParentTree(this);
        writer.writeReferenceShallow(writer.getResources()
                .add(node));
        if (!(attributeClasses == null))
        {
            writer.writeName(namesKey);
            writer.writeDictionaryOpen();
            Enumeration namesKeys = attributeClasses.keys();
            ++referenceObjectNumber;
            for (int n = 0; namesKeys.hasMoreElements(); n++)
            {
                writer.writeName(namesKeys.nextElement().toString());
                writer.writeReferenceShallow(referenceObjectNumber + n + (structureRequested ? pageIndexes.size() + 1 : 0));
            }
            if (!(namedObjects == null))
            {
                namesKeys = namedObjects.keys();
                while (namesKeys.hasMoreElements())
                {
                    Object key = namesKeys.nextElement();
                    writer.writeName(key.toString());
                    ((com.dravomex.dynamicpdf.merger.PdfObject)namedObjects
                        .get(key)).draw(writer);
                }
            }
            writer.writeDictionaryClose();
        }
        else
        {
            if (!(namedObjects == null))
            {
                writer.writeName(namesKey);
                writer.writeDictionaryOpen();
                Enumeration namesKeys = namedObjects.keys();
                while (namesKeys.hasMoreElements())
                {
                    Object key = namesKeys.nextElement();
                    writer.writeName(key.toString());
                    ((com.dravomex.dynamicpdf.merger.PdfObject)namedObjects
                        .get(key)).draw(writer);
                }
                writer.writeDictionaryClose();
            }
        }
        writer.writeName(parentTreeNextKey);
        writer.writeNumber(writer.getDocument().getParentTreeNextKey());
        if (structureRequested)
        {
            writer.writeName(kidsKey);
            lastObjectNumber = rootObjectNumber + (identifiedElements == null ? 1 : 2);
            writer.writeReference(lastObjectNumber);
        }
        else
        {
            writer.writeName(kidsKey);
            if (elementList.size() == 1)
            {
                elementList.get(0).write(
                    writer, -1);
            }
            else
            {
                writer.writeArrayOpen();
                for (int n = 0; n < elementList.size(); n++)
                {
                    elementList.get(n).write(writer,
                                             -1);
                }
                writer.writeArrayClose();
            }
        }
        writeRoleMap(writer);
        writer.writeDictionaryClose();
        writer.writeEndObject();
        if (!(identifiedElements == null))
        {
            writeIdTree(writer, identifiedElements);
        }
        if (structureRequested)
        {
            writeParentTreeNode(writer);
        }
    }

    /** Records the element of a marked-content id of the parent tree's entry with the given key. */
    public void addPageReference(int key, int markedContentId, StructureElement element)
    {
        contents.get(key).getElements().set(markedContentId, element);
    }

    /** Adds a structure element (with its parent, if any) to the tree. */
    public void addChild(StructureElement element)
    {
        addElement(element);
    }

    /** Gets the elements of the tree, with their object numbers once written. */
    public Hashtable getTagMap()
    {
        return elementObjectNumbers;
    }

    /** Gets the elements in the tree (with their object numbers once written). */
    public Hashtable getElementMap() {
        return elementObjectNumbers;
    }

    /** Adds the parent tree entry of an imported page, under its StructParents key. */
    public void addPage(int structParents, int pageObjectNumber)
    {
        addContentAt(structParents, pageObjectNumber);
    }

    /** Gets the number of imported structure trees placed so far: the index of the next one's Part element. */
    public int getImportedTreeCount()
    {
        return pageIndexes.size();
    }
}
