/*
 * Models one node of a PDF logical structure tree and writes it in two phases. While pages are
 * laid out, the write methods give the element a marked-content ID. They take it from the page's
 * shared counter, or else from the page writer. They also record a kid entry, register the element
 * with the document's StructureTreeRoot and refresh its attribute objects and class attributes
 * from the laid-out element. Variants for content also open a tagged marked-content sequence in
 * the page stream. Later, prepare resolves the attribute and class lists through objectMap, and
 * draw writes the element dictionary with its parent, page, classes, attributes, sorted kids and
 * text entries. The two phases share entries, mcid and the attribute lists, so draw writes only
 * the kids the write methods recorded before it.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.GridContext;
import com.dravomex.dynamicpdf.pageelements.Cell2;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.ElementPlacement;
import com.dravomex.dynamicpdf.pageelements.FormattedTextAreaStyle;
import com.dravomex.dynamicpdf.pageelements.ListItem;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A structure tree node that is itself a Tag. It keeps its own attribute lists, class list and kid
 * entries. It serves both as the tag a page writer opens around content and as the object draw
 * writes into the document.
 */
public class StructureElement extends Tag {

    /**
     * PDF name bytes used by draw and writeReference. StructElem is the /Type value; the others
     * are the dictionary keys /S, /ID, /P, /Pg, /C, /A, /K, /Lang, /Alt, /ActualText, /E, /T and
     * /StructParent.
     */
    private static byte[] typeValue = {'S', 't', 'r', 'u', 'c', 't', 'E', 'l', 'e', 'm'};
    private static byte subtypeKey = 'S';
    private static byte[] identifierKey = {'I', 'D'};
    private static byte parentKey = 'P';
    private static byte[] pageKey = {'P', 'g'};
    private static byte classKey = 'C';
    private static byte attributesKey = 'A';
    private static byte kidsKey = 'K';
    private static byte[] languageKey = {'L', 'a', 'n', 'g'};
    private static byte[] alternateTextKey = {'A', 'l', 't'};
    private static byte actualTextKey[] = {'A', 'c', 't', 'u', 'a', 'l', 'T', 'e', 'x', 't'};
    private static byte abbreviationKey = 'E';
    private static byte titleKey = 'T';
    private static byte[] structParentKey = {'S', 't', 'r', 'u', 'c', 't', 'P', 'a', 'r', 'e', 'n', 't'};
    /**
     * Written by draw as /ActualText, and only when not null.
     */
    private String actualText;
    /**
     * Attribute classes named under /C. The field may be null until getClasses creates it, and
     * prepare replaces it with the resolved list, which is null when nothing resolves.
     */
    private AttributeClassList classList;
    /**
     * Attribute objects written under /A. The write methods read its size before adding any
     * default layout object. prepare swaps in the resolved list, which is null when nothing
     * resolves.
     */
    private AttributeTypeList attributeTypes;
    /**
     * Kid entries: marked content, resources and links to child elements. getEntries creates the
     * list lazily, and draw sorts it before writing it under /K.
     */
    private ElementList entries;
    /**
     * Null means the element hangs directly under the structure tree root; draw then writes the
     * root's object number as /P.
     */
    private StructureElement parent;
    /**
     * Optional strings that draw writes as /T, /ID, /Lang, /Alt and /E; a null value leaves its
     * key out. toString returns identifier.
     */
    private String title;
    private String identifier;
    private String language;
    private String alternateText;
    private String abbreviation;
    /**
     * -1 means unset, and draw writes /Pg only when mcid is not -1. Every write method that
     * records a kid stores the page number here, not the marked-content ID. draw passes this value
     * to getContentCount and to each kid's write.
     */
    private int mcid = -1;
    /**
     * Kept by getOrder and setOrder and carried over by copy; no other code in this class reads
     * it.
     */
    private int order = 0;
    /**
     * When true, the attribute write methods add or refresh a layout attribute object derived from
     * the element being laid out.
     */
    private boolean includeDefaultAttributes = false;
    /**
     * Set by each attribute write method and carried over by copy.
     */
    private boolean attributesWritten = false;
    /**
     * Reported by isIncluded. copy does not carry it over, so a copy starts out included.
     */
    private boolean included = true;
    /**
     * Passed to resolve during prepare. getObjectMap creates it lazily, and a copy gets a new
     * empty map.
     */
    private HashMap objectMap = null;
    /**
     * Set once prepare has replaced the attribute and class lists with their resolved forms.
     */
    private boolean prepared = false;
    /**
     * Structure type written as /S and as the marked-content tag. When it is null, draw omits /S.
     */
    private TagType tagType;

    /**
     * Leaves tagType null, so draw writes no /S until setTagType or setNamedTagType supplies one.
     */
    public StructureElement() {
        super();
    }

    public StructureElement(TagType type) {
        super();
        this.tagType = type;
    }

    /**
     * Presets mcid; any write method that records a kid later overwrites it with the page number.
     */
    public StructureElement(TagType type, int mcid) {
        super();
        this.tagType = type;
        this.mcid = mcid;
    }

    /**
     * With includeDefaultAttributes true, each attribute write method builds or refreshes a layout
     * attribute object from the element being tagged.
     */
    public StructureElement(TagType type, boolean includeDefaultAttributes) {
        super();
        this.tagType = type;
        this.includeDefaultAttributes = includeDefaultAttributes;
    }

    /**
     * Answers false for this class; the element reaches content only through its kids.
     */
    public boolean hasContent() {
        return false;
    }

    public void setClasses(AttributeClassList classes) {
        classList = classes;
    }

    public void setAttributeLists(AttributeTypeList attributes) {
        attributeTypes = attributes;
    }

    public void attachResource(Resource resource, int order) {

    }

    public void addChild(StructureElement element) {

    }

    public void setTagType(TagType type) {
        this.tagType = type;

    }

    /**
     * Writes a /StructParent entry into the dictionary being written. It then tells the structure
     * tree root that the current object, by writer.getObjectNumber(), carries that value, and
     * links the value to this element. drawStructParent, write, writeEntry and writeTag all end
     * here.
     */
    public void writeReference(DocumentWriter writer, int mcid) {
        writer.writeName(structParentKey);
        writer.writeNumber(mcid);
        writer.getDocument().getStructureTreeRoot().addMarkedContent(mcid, writer.getObjectNumber(), true);
        writer.getDocument().getStructureTreeRoot().setContentElement(mcid, 0, this);
    }

    /**
     * Tags a list item in five steps: take the next marked-content ID, record it as a kid,
     * register with the root, refresh attributes for the item at the given offsets, and open a
     * tagged marked-content sequence. The sequence is still open when the method returns.
     */
    @Override
    public void writeListItem(PageWriter writer, ListItem item, float xOffset, float yOffset) {
        int continueFlag = Enums.getContinueFlag();
        if (writer.getPage().getMarkedContentCounter() == null) {
            // Without a page counter, the writer's own ID simply advances by one.
            writer.setMarkedContentId(writer.getMarkedContentId() + 1);
            if (continueFlag == 0) {
                writer.setMarkedContentId(writer.getPage().getMarkedContentCounter().getCount() + 1);
                writer.getPage().getMarkedContentCounter().setCount(writer.getPage().getMarkedContentCounter().getCount() + 1);
            }
        } else {
            // With a page counter, the ID comes from the counter the page shares. For example,
            // count 4 gives ID 5 and leaves the count at 5, so successive elements on one page get
            // distinct IDs.
            writer.setMarkedContentId(writer.getPage().getMarkedContentCounter().getCount() + 1);
            writer.getPage().getMarkedContentCounter().setCount(writer.getPage().getMarkedContentCounter().getCount() + 1);
        }
        // mcid receives the page number, not the marked-content ID just chosen.
        this.mcid = writer.getPage().getPageNumber();
        // The kid entry keeps the marked-content ID, the page number, the item's tag order and the
        // page object's number.
        this.getEntries().add(new AnnotationItem(writer.getMarkedContentId(), writer.getPage().getPageNumber(), item.getTagOrder(), writer.getDocumentWriter().getPageObjectNumber()));
        // Mapping page number plus marked-content ID to this element lets the root find the owner
        // of each marked-content sequence.
        writer.getDocument().getStructureTreeRoot().addElement(this);
        writer.getDocument().getStructureTreeRoot().setContentElement(writer.getPage().getPageNumber(), writer.getMarkedContentId(), this);
        if (item != null) {
            writeListItemAttributes(writer, item, xOffset, yOffset, writer.getDocument().getStructureTreeRoot(), false, false);
        }
        // The tag, ID and begin are written in this order and use the same ID as the kid entry, so
        // the structure tree and the content stream name the same sequence.
        writer.writeTag(tagType);
        writer.writeMarkedContentId(writer.getMarkedContentId());
        writer.writeBeginMarkedContent();
    }

    /**
     * Refreshes the element's attribute objects and class attributes from a list item's layout.
     * count is taken before any default is added, so a default layout object appended here is not
     * also updated by the loop below.
     */
    public void writeListItemAttributes(PageWriter writer, ListItem item, float xOffset, float yOffset, StructureTreeRoot root, boolean updateWriter, boolean useBackgroundAttributes) {
        int breakFlag = Enums.getBreakFlag();
        attributesWritten = true;
        int count = 0;
        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // A new layout object is built when the list is empty or its first object has owner
            // value 11 (userProperties); otherwise defaults load into that first object in place.
            // For example, an empty list with defaults on gains one layout object, kept only if
            // loadDefaults gave it attributes.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(writer, item, xOffset, yOffset, null, updateWriter);
                if (defaultAttribute.getAttributes().size() > 0) {
                    this.getAttributeLists().add(defaultAttribute);
                }
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(writer, item, xOffset, yOffset, null, updateWriter);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(writer, item, xOffset, yOffset, null, updateWriter);
            }
        }
        int i = 0;
        // Entries with owner value 11 only flag the root through setAttributesFound. With
        // breakFlag zero, every entry is visited and only the others are updated. A nonzero
        // breakFlag stops after the first entry and updates it whatever its owner. Objects whose
        // isDynamic is false keep their values.
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                root.setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(writer, item, xOffset, yOffset, useBackgroundAttributes);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        // With no classes the method ends here. Otherwise each class's attribute objects pass
        // through the same owner and isDynamic checks as the element's own list.
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    root.setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(writer, item, xOffset, yOffset, useBackgroundAttributes);
                    }
                }
                element++;
                if (breakFlag != 0) {
                    break;
                }
            }
            // A nonzero breakFlag ends the whole method after the first class, not just the inner
            // loop.
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Follows the same sequence as writeListItem for any taggable element, but here the element
     * may be null. A null element gives tag order 0 and no attribute refresh, and the
     * marked-content sequence is still opened.
     */
    @Override
    public void writeElement(PageWriter writer, TaggablePageElement element) {
        int breakFlag = Enums.getBreakFlag();
        this.mcid = writer.getPage().getPageNumber();

        if (writer.getPage().getMarkedContentCounter() == null) {
            writer.setMarkedContentId(writer.getMarkedContentId() + 1);
            if (breakFlag != 0) {
                writer.setMarkedContentId(writer.getPage().getMarkedContentCounter().getCount() + 1);
                writer.getPage().getMarkedContentCounter().setCount(writer.getPage().getMarkedContentCounter().getCount() + 1);
            }
        } else {
            // Page counter case: the ID is the counter plus one, and the counter advances to match
            // it.
            writer.setMarkedContentId(writer.getPage().getMarkedContentCounter().getCount() + 1);
            writer.getPage().getMarkedContentCounter().setCount(writer.getPage().getMarkedContentCounter().getCount() + 1);
        }
        // A null element records tag order 0.
        this.getEntries().add(new AnnotationItem(writer.getMarkedContentId(), writer.getPage().getPageNumber(), (element == null ? 0 : element.getTagOrder()), writer.getDocumentWriter().getPageObjectNumber()));
        writer.getDocument().getStructureTreeRoot().addElement(this);
        writer.getDocument().getStructureTreeRoot().setContentElement(writer.getPage().getPageNumber(), writer.getMarkedContentId(), this);
        if (element != null) {
            writeElementAttributes(writer, element, writer.getDocument().getStructureTreeRoot());
        }
        writer.writeTag(tagType);
        writer.writeMarkedContentId(writer.getMarkedContentId());
        writer.writeBeginMarkedContent();
    }

    /**
     * Refreshes attributes from a generic taggable element. writeElement, writeElementWithResource
     * and writeStructureElement all call it, so it is the path every element-level tagging shares.
     */
    public void writeElementAttributes(PageWriter writer, TaggablePageElement element, StructureTreeRoot root) {
        int breakFlag = Enums.getBreakFlag();

        attributesWritten = true;

        int count = 0;

        // Reading the field, rather than calling getAttributeLists, avoids creating an empty list
        // just to learn that its size is zero.
        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }

        if (includeDefaultAttributes) {
            // Defaults come from the element and the writer. A new layout object that ends up with
            // no attributes is not added to the list.
            if (count == 0 || this.getAttributeLists().getAttributeType(0).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(element, writer);
                if (defaultAttribute.getAttributes().size() > 0) {
                    this.getAttributeLists().add(defaultAttribute);
                }
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(element, writer);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(element, writer);
            }
        }
        int i = 0;
        // Same visiting rules as the list item variant, with update drawing on the element and the
        // writer.
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                root.setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(element, writer);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        // Classes are refreshed last, each one's attribute objects in turn, under the same
        // breakFlag exits.
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element2 = 0;
            while (element2 < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element2).getOwner().getValue() == 11;
                if (userProperties) {
                    root.setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element2);
                    if (attribute.isDynamic()) {
                        attribute.update(element, writer);
                    }
                }
                element2++;
                if (breakFlag != 0) {
                    break;
                }
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Records a resource as a kid instead of marked content; addAnnotation passes an annotation
     * this way. No marked-content ID is taken and nothing is written to the content stream.
     * element must not be null, since its tag order is read directly.
     */
    public void writeElementWithResource(PageWriter writer, TaggablePageElement element, Resource resource) {
        this.mcid = writer.getPage().getPageNumber();
        // The entry holds the element's tag order, the page object's number, the resource and the
        // page number.
        this.getEntries().add(new ResourceItem(element.getTagOrder(), writer.getDocumentWriter().getPageObjectNumber(), resource,
                writer.getPage().getPageNumber()));
        writer.getDocument().getStructureTreeRoot().addElement(this);
        writeElementAttributes(writer, element, writer.getDocument().getStructureTreeRoot());
    }

    /**
     * Table counterpart of writeElementAttributes: defaults and dynamic updates come from the
     * Table and the page writer.
     */
    public void writeTableAttributes(ElementPlacement placement, PageWriter writer, Table table, StructureTreeRoot root) {
        int breakFlag = Enums.getBreakFlag();

        attributesWritten = true;
        int typeCount = 0;

        if (attributeTypes == null) {
            typeCount = 0;
        } else {
            typeCount = this.getAttributeLists().size();
        }

        if (includeDefaultAttributes) {
            // An empty list, or a first object with owner value 11, gets a new layout default,
            // dropped if it has no attributes; otherwise the first object is refreshed in place.
            if (typeCount == 0 || this.getAttributeLists().getAttributeType(0).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(table, writer);
                if (defaultAttribute.getAttributes().size() > 0) {
                    this.getAttributeLists().add(defaultAttribute);
                }
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(table, writer);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(table, writer);
            }
        }
        int i = 0;
        // With breakFlag zero, every own attribute object is visited and owner value 11 objects
        // are not updated; with it nonzero, only the first is visited.
        while (i < typeCount) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                root.setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(table, writer);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        // The class attribute objects of the table follow the same rules.
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    root.setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(table, writer);
                    }
                }
                element++;
                if (breakFlag != 0) {
                    break;
                }
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Tags a table cell: takes a marked-content ID from the placement's page writer and records
     * the kid with tag order 0. It then registers with the root, refreshes attributes inline with
     * updateWriter true and opens the marked-content sequence.
     */
    public void writeCell(ElementPlacement placement, Cell cell) {
        int continueFlag = Enums.getContinueFlag();
        PageWriter pageWriter = placement.getWriter();
        if (pageWriter.getPage().getMarkedContentCounter() == null) {
            pageWriter.setMarkedContentId(pageWriter.getMarkedContentId() + 1);
            if (continueFlag == 0) {
                pageWriter.setMarkedContentId(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
                pageWriter.getPage().getMarkedContentCounter().setCount(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
            }
        } else {
            pageWriter.setMarkedContentId(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
            pageWriter.getPage().getMarkedContentCounter().setCount(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
        }
        this.mcid = pageWriter.getPage().getPageNumber();
        // Cells record tag order 0 rather than an order taken from an element.
        this.getEntries().add(new AnnotationItem(pageWriter.getMarkedContentId(), pageWriter.getPage().getPageNumber(), 0,
                pageWriter.getDocumentWriter().getPageObjectNumber()));
        pageWriter.getDocument().getStructureTreeRoot().addElement(this);
        pageWriter.getDocument().getStructureTreeRoot().setContentElement(pageWriter.getPage().getPageNumber(), pageWriter.getMarkedContentId(), this);
        attributesWritten = true;

        int count = 0;
        if (this.attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // Unlike the element and table variants, the layout default is added even when
            // loadDefaults leaves it with no attributes.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(placement, cell, true);
                this.getAttributeLists().add(defaultAttribute);
                if (continueFlag == 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, cell, true);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, cell, true);
            }
        }
        int i = 0;
        // Here continueFlag governs the loop. When it is zero, only the first entry is visited and
        // updated regardless of owner. Otherwise every entry is visited, and owner value 11
        // entries are not updated.
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || continueFlag == 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(cell, placement, true);
                }
            }
            i++;
            if (continueFlag == 0) {
                break;
            }
        }
        // Classes are optional. When they are absent, control falls through to the tag writing
        // below instead of returning, so the marked-content sequence is still opened.
        if (classList != null && classList.size() > 0) {
            for (int j = 0; j < classList.size(); j++) {
                AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
                int element = 0;
                while (element < typeList.size()) {
                    boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                    if (userProperties) {
                        pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                    }
                    if (!userProperties || continueFlag == 0) {
                        AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                        if (attribute.isDynamic()) {
                            attribute.update(cell, placement, true);
                        }
                    }
                    element++;
                    if (continueFlag == 0) {
                        break;
                    }
                }
                if (continueFlag == 0) {
                    break;
                }
            }
        }
        // Opens the cell's marked-content sequence under the ID recorded in its kid entry.
        pageWriter.writeTag(tagType);
        pageWriter.writeMarkedContentId(pageWriter.getMarkedContentId());
        pageWriter.writeBeginMarkedContent();
    }

    /**
     * Attribute-only form of writeCell, with the same default and update rules. updateWriter is
     * passed through, and nothing is added to the structure tree or written to the content stream.
     */
    public void writeCellAttributes(ElementPlacement placement, Cell cell, boolean updateWriter) {
        PageWriter pageWriter = placement.getWriter();
        int continueFlag = Enums.getContinueFlag();

        attributesWritten = true;

        int count = 0;

        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // An empty list, or a first object with owner value 11, gets a new layout default,
            // which is always appended; otherwise the first object is refreshed.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(placement, cell, updateWriter);
                this.getAttributeLists().add(defaultAttribute);
                if (continueFlag == 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, cell, updateWriter);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, cell, updateWriter);
            }
        }
        int i = 0;
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || continueFlag == 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(cell, placement, updateWriter);
                }
            }
            i++;
            if (continueFlag == 0) {
                break;
            }
        }
        // No classes means nothing further to refresh. Otherwise each class is processed under the
        // same continueFlag exits.
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                }
                if (!userProperties || continueFlag == 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(cell, placement, updateWriter);
                    }
                }
                element++;
                if (continueFlag == 0) {
                    break;
                }
            }
            if (continueFlag == 0) {
                return;
            }
        }
    }

    /**
     * Refreshes attributes from a row's placement. It adds no kid entry and opens no marked
     * content.
     */
    public void writeRow(ElementPlacement placement, Row row) {
        PageWriter pageWriter = placement.getWriter();
        int continueFlag = Enums.getContinueFlag();
        attributesWritten = true;

        int count = 0;

        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // Defaults come from the placement and the row, and a new layout object is appended
            // even if it stays empty.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(placement, row);
                this.getAttributeLists().add(defaultAttribute);
                if (continueFlag == 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, row);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(placement, row);
            }
        }
        int i = 0;
        // A zero continueFlag stops after the first entry; otherwise every entry is visited and
        // owner value 11 entries are not updated.
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || continueFlag == 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(row, placement);
                }
            }
            i++;
            if (continueFlag == 0) {
                break;
            }
        }
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                }
                if (!userProperties || continueFlag == 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(row, placement);
                    }
                }
                element++;
                if (continueFlag == 0) {
                    break;
                }
            }
            if (continueFlag == 0) {
                return;
            }
        }
    }

    /**
     * Same flow as writeTableAttributes, except that a new layout default is appended even when
     * loadDefaults leaves it empty.
     */
    public void writeTable2Attributes(ElementPlacement context, PageWriter writer, Table table, StructureTreeRoot root) {
        int breakFlag = Enums.getBreakFlag();

        attributesWritten = true;
        int count = 0;

        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // An empty list, or a first object with owner value 11, triggers a new layout default
            // built from the table and the writer.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(table, writer);
                this.getAttributeLists().add(defaultAttribute);
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(table, writer);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(table, writer);
            }
        }
        int i = 0;
        while (i < count) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                root.setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(table, writer);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    root.setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(table, writer);
                    }
                }
                element++;
                if (breakFlag != 0) {
                    break;
                }
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Same flow as writeCell, but breakFlag governs the loops, and ownership is tested against
     * AttributeOwner.USERPROPERTIES rather than the numeric value 11.
     */
    public void writeCell2(ElementPlacement context, Cell cell) {

        int breakFlag = Enums.getBreakFlag();

        PageWriter pageWriter = context.getWriter();
        if (pageWriter.getPage().getMarkedContentCounter() == null) {
            pageWriter.setMarkedContentId(pageWriter.getMarkedContentId() + 1);
            if (breakFlag != 0) {
                pageWriter.setMarkedContentId(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
                pageWriter.getPage().getMarkedContentCounter().setCount(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
            }
        } else {
            pageWriter.setMarkedContentId(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
            pageWriter.getPage().getMarkedContentCounter().setCount(pageWriter.getPage().getMarkedContentCounter().getCount() + 1);
        }
        this.mcid = pageWriter.getPage().getPageNumber();
        this.getEntries().add(new AnnotationItem(pageWriter.getMarkedContentId(), pageWriter.getPage().getPageNumber(), 0,
                pageWriter.getDocumentWriter().getPageObjectNumber()));
        pageWriter.getDocument().getStructureTreeRoot().addElement(this);
        pageWriter.getDocument().getStructureTreeRoot().setContentElement(pageWriter.getPage().getPageNumber(), pageWriter.getMarkedContentId(), this);
        attributesWritten = true;

        int count = 0;

        if (attributeTypes == null) {
            count = 0;
        } else {
            count = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // The owner is compared by identity with USERPROPERTIES here, where the other methods
            // compare getValue() with 11.
            if (count == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner() == AttributeOwner.USERPROPERTIES) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(context, cell, true);
                this.getAttributeLists().add(defaultAttribute);
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, cell, true);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, cell, true);
            }
        }
        int i = 0;
        while (i < count) {
            // With breakFlag zero, every entry is visited and userProperties ones are not updated;
            // a nonzero breakFlag stops after the first entry.
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner() == AttributeOwner.USERPROPERTIES;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(cell, context, true);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }

        // The class loop is a for loop but keeps the same early exits. Classes may be absent, and
        // the tag is still written afterwards.
        if (classList != null && classList.size() > 0) {
            for (int j = 0; j < classList.size(); j++) {
                AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
                for (int element = 0; element < typeList.size(); element++) {
                    boolean userProperties = typeList.getAttributeType(element).getOwner() == AttributeOwner.USERPROPERTIES;
                    if (userProperties) {
                        pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                    }
                    if (!userProperties || breakFlag != 0) {
                        AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                        if (attribute.isDynamic()) {
                            attribute.update(cell, context, true);
                        }
                    }
                    if (breakFlag != 0) {
                        break;
                    }
                }
                if (breakFlag != 0) {
                    break;
                }
            }
        }
        // Opens the marked-content sequence under the ID recorded in the kid entry, and leaves it
        // open on return.
        pageWriter.writeTag(tagType);
        pageWriter.writeMarkedContentId(pageWriter.getMarkedContentId());
        pageWriter.writeBeginMarkedContent();
    }

    /**
     * Attribute-only form of writeCell2 for a Cell: the rules of writeCell2, with updateWriter
     * passed through and no kid, registration or content writing.
     */
    public void writeCell2Attributes(ElementPlacement context, Cell cell, boolean updateWriter) {
        PageWriter pageWriter = context.getWriter();
        int breakFlag = Enums.getBreakFlag();

        attributesWritten = true;
        int typeCount = 0;

        if (attributeTypes == null) {
            typeCount = 0;
        } else {
            typeCount = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // The layout default is built from the placement and the cell and is appended
            // unconditionally; otherwise the first object is refreshed in place.
            if (typeCount == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(context, cell, updateWriter);
                this.getAttributeLists().add(defaultAttribute);
                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, cell, updateWriter);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, cell, updateWriter);
            }
        }
        int i = 0;
        while (i < typeCount) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(cell, context, updateWriter);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(cell, context, updateWriter);
                    }
                }
                element++;
                if (breakFlag != 0) {
                    break;
                }
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Row attribute refresh governed by breakFlag, in the manner of writeCell2Attributes, with no
     * kid entry and no marked content.
     */
    public void writeRow2(ElementPlacement context, Row row) {
        PageWriter pageWriter = context.getWriter();
        int breakFlag = Enums.getBreakFlag();

        attributesWritten = true;

        int typeCount = 0;
        if (attributeTypes == null) {
            typeCount = 0;
        } else {
            typeCount = this.getAttributeLists().size();
        }
        if (includeDefaultAttributes) {
            // Defaults come from the placement context and the row, and a new layout object is
            // appended even if it stays empty.
            if (typeCount == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
                AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
                defaultAttribute.loadDefaults(context, row);
                this.getAttributeLists().add(defaultAttribute);

                if (breakFlag != 0) {
                    ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, row);
                }
            } else {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(context, row);
            }
        }
        int i = 0;
        while (i < typeCount) {
            boolean userProperties = this.getAttributeLists().getAttributeType(i).getOwner().getValue() == 11;
            if (userProperties) {
                pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
            }
            if (!userProperties || breakFlag != 0) {
                AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
                if (attribute.isDynamic()) {
                    attribute.update(row, context);
                }
            }
            i++;
            if (breakFlag != 0) {
                break;
            }
        }
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element = 0;
            while (element < typeList.size()) {
                boolean userProperties = typeList.getAttributeType(element).getOwner().getValue() == 11;
                if (userProperties) {
                    pageWriter.getDocument().getStructureTreeRoot().setAttributesFound(true);
                }
                if (!userProperties || breakFlag != 0) {
                    AttributeObject attribute = (AttributeObject) typeList.getAttributeType(element);
                    if (attribute.isDynamic()) {
                        attribute.update(row, context);
                    }
                }
                element++;
                if (breakFlag != 0) {
                    break;
                }
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Refreshes attributes for a span of formatted text. It skips the includeDefaultAttributes
     * check and the owner value 11 test. A layout default is built only for underlined or raised
     * text, and every dynamic attribute the loops reach is updated.
     */
    public void writeTextAttributes(FormattedTextAreaStyle style, TaggablePageElement element, PageWriter pageWriter,
            float left, float top, float width, float height) {


        int continueFlag = Enums.getContinueFlag();

        attributesWritten = true;


        // A missing list counts as zero without being created.
        int typeCount = (attributeTypes == null ? 0 : this.getAttributeLists().size());

        if (typeCount == 0 || ((AttributeObject) this.getAttributeLists().getAttributeType(0)).getOwner().getValue() == 11) {
            AttributeObject defaultAttribute = new AttributeObject(AttributeOwner.LAYOUT);
            // A default is built only when the style underlines or has a non-zero textRise;
            // loadDefaults receives left and height, while top and width reach only the dynamic
            // updates below.
            if (style.underline || style.textRise != 0) {
                defaultAttribute.loadDefaults(style, element, pageWriter, left, height);
                this.getAttributeLists().add(defaultAttribute);
            }
            if (continueFlag == 0) {
                ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(style, element, pageWriter, left, height);
            }
        } else {
            ((AttributeObject) this.getAttributeLists().getAttributeType(0)).loadDefaults(style, element, pageWriter, left, height);
        }
        int i = 0;

        // With continueFlag zero, only the first attribute object is visited; otherwise every one
        // is.
        while (i < typeCount) {
            AttributeObject attribute = (AttributeObject) this.getAttributeLists().getAttributeType(i);
            if (attribute.isDynamic()) {
                attribute.update(style, element, pageWriter, left, top, width, height);
            }
            i++;
            if (continueFlag == 0) {
                break;
            }
        }
        // Class attribute objects get the same updates with the full box.
        if (classList == null || classList.size() <= 0) {
            return;
        }
        for (int j = 0; j < classList.size(); j++) {
            AttributeTypeList typeList = classList.getAttributeClass(j).getAttributeObjects();
            int element2 = 0;
            while (element2 < typeList.size()) {
                AttributeObject attribute2 = (AttributeObject) typeList.getAttributeType(element2);
                if (attribute2.isDynamic()) {
                    attribute2.update(style, element, pageWriter, left, top, width, height);
                }
                element2++;
                if (continueFlag == 0) {
                    break;
                }
            }
            // A zero continueFlag ends the method after the first class.
            if (continueFlag == 0) {
                return;
            }
        }
    }

    public void setEntries(ElementList entries) {
        this.entries = entries;
    }


    /**
     * Supplies the map that resolve uses in prepare; prepare replaces it only when it is given a
     * non-null map.
     */
    public void setObjectMap(HashMap objectMap) {
        this.objectMap = objectMap;
    }

    public void setIncluded(boolean newIncluded) {
        included = newIncluded;
    }

    /**
     * This class never matches a page by object number; matches delegates here.
     */
    public boolean matchesPage(PdfPage page, int objectNumber) {
        return false;
    }

    public boolean matchesPageRange(PdfPage page, int startObjectNumber, int endObjectNumber) {
        return false;
    }

    public void setAttributesWritten(boolean attributesWritten) {
        this.attributesWritten = attributesWritten;
    }

    public void setMcid(int mcid) {
        this.mcid = mcid;
    }

    /**
     * Writes the element as one indirect object. The dictionary holds optional /Type, /S, /ID and
     * /T, then the required /P, then /Pg, /C, /A and /K, then the text entries, in that order.
     */
    @Override
    public void draw(DocumentWriter writer) {
        int continueFlag = Enums.getContinueFlag();

        // Entries are sorted by their natural order and then reordered by the root's sortEntries
        // before anything is written. The sort covers only the first size slots of the array, and
        // one entry or none needs no sorting.
        if (this.entries != null) {
            if (this.entries.size() > 1) {
                OrderedEntry[] objects = this.entries.toArray();
                Arrays.sort(objects, 0, this.entries.size());
                this.entries.setItems(StructureTreeRoot.sortEntries(objects, this.entries.size()));
            }
        }
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        // /Type /StructElem appears only when the root reports that it is wrapped; text_Type is
        // the inherited type key.
        if (writer.getDocument().getStructureTreeRoot().isWrapped()) {
            writer.writeName(text_Type);
            writer.writeName(typeValue);
        }
        if (tagType != null) {
            writer.writeName(subtypeKey);
            writer.writeName(tagType.toString());
        }

        if (identifier != null) {
            writer.writeName(identifierKey);
            writer.writeText(identifier);
        }

        if (this.title != null) {
            writer.writeName(titleKey);
            writer.writeText(this.title);
        }
        // /P is always written: the root's object number when there is no parent, and otherwise
        // the parent's number from the root's element map.
        writer.writeName(parentKey);

        if (parent == null) {
            writer.writeReferenceShallow(writer.getDocument().getStructureTreeRoot().getRootObjectNumber());
        } else {
            // The map value is converted through its string form, so the map must hold an entry
            // for parent whose text parses as an int.
            int objectNumber = Integer.parseInt(writer.getDocument().getStructureTreeRoot().getElementObjectNumbers().get(parent).toString());
            writer.writeReferenceShallow(objectNumber);
        }
        if (entries != null) {

            // Writes at most one /Pg. A page-content entry yields a reference from
            // getContentCount(mcid) when mcid is set. A nonzero continueFlag stops the loop once
            // that is written, and a zero continueFlag stops it after the first entry whatever it
            // holds.
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).isPageContent()) {
                    if (mcid != -1) {
                        writer.writeName(pageKey);
                        writer.writeReferenceShallow(writer.getDocument().getStructureTreeRoot().getContentCount(mcid));
                        if (continueFlag != 0) {
                            break;
                        }
                    }
                }
                if (continueFlag == 0) {
                    break;
                }
            }
        }
        // /C appears only when there are classes. A single class is written as a bare name, and
        // with a nonzero continueFlag the labelled break then skips the array form. Several
        // classes go in an array whose loop covers all of them only while continueFlag is nonzero.
        classes:
        if (classList != null && classList.size() > 0) {
            writer.writeName(classKey);
            if (classList.size() == 1) {
                writer.writeName(classList.getAttributeClass(0).getPdfName());
                if (continueFlag != 0) {
                    break classes;
                }
            }
            writer.writeArrayOpen();
            for (int i = 0; i < classList.size(); i++) {
                writer.writeName(classList.getAttributeClass(i).getPdfName());
                if (continueFlag == 0) {
                    break;
                }
            }
            writer.writeArrayClose();
        }
        // A lone attribute object with no attributes is left out, key and all. A lone object with
        // attributes is written directly, and several go in an array, under the same continueFlag
        // rules as /C.
        attributes:
        if (attributeTypes != null && attributeTypes.size() > 0) {
            if (attributeTypes.size() == 1) {
                if (attributeTypes.getAttributeType(0).getAttributeCount() <= 0) {
                    break attributes;
                }
                writer.writeName(attributesKey);
                attributeTypes.getAttributeType(0).write(writer);
                if (continueFlag != 0) {
                    break attributes;
                }
            }
            writer.writeName(attributesKey);
            writer.writeArrayOpen();
            for (int j = 0; j < attributeTypes.size(); j++) {
                attributeTypes.getAttributeType(j).write(writer);
                if (continueFlag == 0) {
                    break;
                }
            }
            writer.writeArrayClose();
        }
        // Each kid writes itself given mcid, which holds the page number. A single kid is written
        // bare and several as an array, with the same labelled-break pattern as /C and /A.
        kids:
        if (entries != null && entries.size() > 0) {
            writer.writeName(kidsKey);

            if (entries.size() == 1) {
                entries.get(0).write(writer, mcid);
                if (continueFlag != 0) {
                    break kids;
                }
            }

            writer.writeArrayOpen();

            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).write(writer, mcid);
                if (continueFlag == 0) {
                    break;
                }
            }
            writer.writeArrayClose();
        }
        // Text entries come last, and each appears only when its string is set.
        if (language != null) {
            writer.writeName(languageKey);
            writer.writeText(language);
        }
        if (this.actualText != null) {
            writer.writeName(actualTextKey);
            writer.writeText(actualText);
        }
        if (abbreviation != null) {
            writer.writeName(abbreviationKey);
            writer.writeText(abbreviation);
        }
        if (alternateText != null) {
            writer.writeName(alternateTextKey);
            writer.writeText(alternateText);
        }
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getActualText() {
        return actualText;
    }

    public String getAlternateText() {
        return alternateText;
    }

    /**
     * Creates an empty list on first use. Callers that only need to look use peekAttributeLists,
     * and the write methods test the field for null before calling this.
     */
    public AttributeTypeList getAttributeLists() {
        if (attributeTypes == null) {
            attributeTypes = new AttributeTypeList(1);
        }

        return attributeTypes;
    }

    /**
     * Creates an empty list on first use; peekClasses and getAttributeClasses return the field
     * without creating it.
     */
    public AttributeClassList getClasses() {
        if (classList == null) {
            classList = new AttributeClassList(1);
        }
        return classList;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean getIncludeDefaultAttributes() {
        return includeDefaultAttributes;
    }

    public String getLanguage() {
        return language;
    }

    public int getOrder() {
        return order;
    }

    public StructureElement getParent() {
        return parent;
    }


    @Override
    public TagType getTagType() {
        return tagType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Elements of this class always count as containers.
     */
    public boolean isContainer() {
        return true;
    }

    /**
     * Makes a detached copy. Attribute and class lists are cloned and reset, the same entry
     * objects are added to a new kid list, and objectMap starts empty. included and prepared are
     * not copied, so the copy starts included and unprepared.
     */
    @Override
    public Tag copy() {
        StructureElement newElement = new StructureElement(this.getTagType(), this.getMcid());
        newElement.parent = this.parent;
        newElement.tagType = this.tagType;
        newElement.mcid = this.mcid;
        newElement.title = this.title;
        newElement.identifier = this.identifier;
        newElement.language = this.language;
        newElement.alternateText = this.alternateText;
        newElement.abbreviation = this.abbreviation;
        newElement.actualText = this.actualText;
        // Calling getAttributeLists and getClasses here creates empty lists on this element if it
        // had none.
        if (this.getAttributeLists().size() > 0) {
            newElement.setAttributeLists(this.getAttributeLists().cloneList());
            newElement.getAttributeLists().reset();
        }
        if (this.getClasses().size() > 0) {
            newElement.setClasses(this.getClasses().cloneList());
            newElement.getClasses().reset();
        }
        // Entries are shared, not cloned: a change to an entry object shows in both elements.
        if (this.entries != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                newElement.getEntries().add(this.entries.get(i));
            }
        }
        newElement.order = this.order;
        newElement.includeDefaultAttributes = this.includeDefaultAttributes;
        newElement.attributesWritten = this.attributesWritten;
        // A fresh map keeps the copy's later resolve from seeing objects mapped for this element.
        newElement.setObjectMap(new HashMap());
        return newElement;
    }

    public boolean isReference() {
        return false;
    }

    public boolean isIncluded() {
        return included;
    }
    public boolean isSupported() {
        return true;
    }

    /**
     * Every write method that records a kid goes through this lazy getter, so entries exists after
     * the first one.
     */
    public ElementList getEntries() {
        if (entries == null) {
            entries = new ElementList(3);
        }
        return entries;
    }

    public HashMap getObjectMap() {
        if (objectMap == null) {
            objectMap = new HashMap();
        }
        return objectMap;
    }

    /**
     * Holds the constructor's value, -1 by default, until a write method that records a kid stores
     * the page number.
     */
    public int getMcid() {
        return mcid;
    }

    /** Puts the element, which holds no content of its own (its kids do), in the structure tree with the element's attributes. */
    public void writeStructureElement(PageWriter writer, TaggablePageElement element, StructureTreeRoot root) {
        // No kid entry or marked-content ID is added. The element joins the tree and gets its
        // attributes, with mcid set to the page number.
        this.mcid = writer.getPage().getPageNumber();
        root.addElement(this);
        writeElementAttributes(writer, element, root);
    }

    /** Writes the text attributes of a span of a formatted text area: its box and, for underlined or raised text, its decoration. */
    public void writeBoundingBox(FormattedTextAreaStyle style, TaggablePageElement element, PageWriter writer, float height, float left, float top, float width) {
        // The parameter order differs: height comes before left, top and width here, and is passed
        // last to writeTextAttributes.
        writeTextAttributes(style, element, writer, left, top, width, height);
    }

    /**
     * Returns the list without creating it, so the result may be null.
     */
    public AttributeClassList peekClasses() {
        return classList;
    }

    public void setAbbreviation(String value) {
        abbreviation = value;
    }

    public void setActualText(String value) {
        this.actualText = value;
    }

    public void setAlternateText(String value) {
        this.alternateText = value;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public void setIncludeDefaultAttributes(boolean include) {
        this.includeDefaultAttributes = include;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public void setParent(StructureElement parentElement) {
        this.parent = parentElement;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AttributeTypeList peekAttributeLists() {
        return attributeTypes;
    }

    @Override
    public String toString() {
        // Returns the identifier, which may be null.
        return identifier;
    }

    /**
     * Builds the list of attributes to write. It resets the source, leaves out owner value 11
     * objects, resolves each other one through objectMap and keeps any non-null result. An empty
     * result becomes null, so draw then writes no /A.
     */
    public AttributeTypeList resolveAttributes() {
        int continueFlag = Enums.getContinueFlag();
        AttributeTypeList resolvedAttributeTypes = null;
        if (attributeTypes != null) {
            attributeTypes.reset();
            resolvedAttributeTypes = new AttributeTypeList(attributeTypes.size());
            for (int i = 0; i < attributeTypes.size(); i++) {

                if (attributeTypes.getAttributeType(i).getOwner().getValue() != 11) {
                    AttributeObject resolvedAttribute = (AttributeObject) attributeTypes.getAttributeType(i);
                    resolvedAttribute = resolvedAttribute.resolve(objectMap);
                    if (resolvedAttribute != null) {
                        resolvedAttributeTypes.add(resolvedAttribute);
                    }
                }
                // A zero continueFlag stops after the first attribute object.
                if (continueFlag == 0) {
                    break;
                }
            }
            if (resolvedAttributeTypes.size() == 0) {
                resolvedAttributeTypes = null;
            }
        }
        return resolvedAttributeTypes;
    }

    /**
     * Same for classes, with no owner filter. A nonzero breakFlag stops after the first class, and
     * an empty result becomes null, so draw writes no /C.
     */
    public AttributeClassList resolveClasses() {
        int breakFlag = Enums.getBreakFlag();

        AttributeClassList resolvedClasses = null;
        if (classList != null) {
            classList.reset();
            resolvedClasses = new AttributeClassList(classList.size());
            for (int i = 0; i < classList.size(); i++) {

                AttributeClass resolvedClass = classList.getAttributeClass(i).resolve(objectMap);

                if (resolvedClass != null) {
                    resolvedClasses.add(resolvedClass);
                }
                if (breakFlag != 0) {
                    break;
                }
            }
            if (resolvedClasses.size() == 0) {
                resolvedClasses = null;
            }
        }
        return resolvedClasses;
    }

    public boolean isAttributesWritten() {
        return attributesWritten;
    }

    public AttributeClassList getAttributeClasses() {
        return classList;
    }

    /** Gets the kids of the element: child elements and marked content. */
    public ElementList getKids() {
        return getEntries();
    }

    /** Tells whether the element has child elements. */
    public boolean hasChildren() {
        // Child elements are the ElementLink entries; marked content and resources do not count.
        for (int i = 0; entries != null && i < entries.size(); i++) {
            if (entries.get(i) instanceof ElementLink) {
                return true;
            }
        }
        return false;
    }

    /** Tells whether the element has no kids. */
    public boolean isEmpty() {
        return entries == null || entries.size() == 0;
    }

    /** Tells whether marked content of a page belongs to the element, which the parent tree then names. */
    public boolean isInParentTree() {
        // Any page-content entry places the element in the parent tree, even if other entries are
        // links.
        for (int i = 0; entries != null && i < entries.size(); i++) {
            if (entries.get(i).isPageContent()) {
                return true;
            }
        }
        return false;
    }

    /** Tells whether the element's attributes and classes were resolved for writing. */
    public boolean isPrepared() {
        return prepared;
    }

    /** Resolves the element's attributes and classes to the values they have for writing. */
    public void prepare(PdfPage page, HashMap map, StructureTreeRoot root) {
        // A null map keeps the existing objectMap. The lists are replaced, not merged, so after
        // prepare either field may be null, as peekAttributeLists and peekClasses then show.
        if (map != null) {
            objectMap = map;
        }
        attributeTypes = resolveAttributes();
        classList = resolveClasses();
        prepared = true;
    }

    /** Tells whether the element can be left out: it has no kids. */
    public boolean isRemovable() {
        return isEmpty();
    }

    /**
     * Delegates to matchesPage, which answers false in this class; the mcid argument travels as
     * the object number.
     */
    public boolean matches(PdfPage page, int mcid) {
        return matchesPage(page, mcid);
    }

    public boolean matches(PdfPage page, int startObjectNumber, int endObjectNumber) {
        return matchesPageRange(page, startObjectNumber, endObjectNumber);
    }

    public void removeChild(StructureElement child) {
        // Compares by identity and removes only the first matching link. A child that is not
        // linked leaves entries unchanged.
        for (int i = 0; entries != null && i < entries.size(); i++) {
            if (entries.get(i) instanceof ElementLink && ((ElementLink) entries.get(i)).getElement() == child) {
                entries.remove(entries.get(i));
                return;
            }
        }
    }

    /** Sets the named type under which the element is written (a name of the role map). */
    public void setNamedTagType(NamedTagType namedType) {
        // The named type is stored in the same field, so it becomes both /S and the marked-content
        // tag.
        tagType = namedType;
    }

    /** Writes the /StructParent of an annotation (a form field's widget) that this element holds. */
    public void drawStructParent(DocumentWriter writer, int structParent) {
        writeReference(writer, structParent);
    }

    /** Writes the /StructParent of a widget that this element holds, under its sort order. */
    public void write(DocumentWriter writer, int sortOrder) {
        writeTag(writer, sortOrder);
    }

    /**
     * write, writeEntry and writeTag all route to writeReference, with sortOrder as the
     * /StructParent value.
     */
    public void writeEntry(DocumentWriter writer, int sortOrder) {
        writeTag(writer, sortOrder);
    }

    public void writeTag(DocumentWriter writer, int sortOrder) {
        writeReference(writer, sortOrder);
    }

    /** Makes an annotation of an element (a note) a kid of this element: an object reference to it. */
    public void addAnnotation(PageWriter writer, TaggablePageElement element, Resource annotation) {
        writeElementWithResource(writer, element, annotation);
    }

    /** Opens the marked content of a Table2 cell's text, as writeCell2 does for a Cell. */
    public void writeCell2(GridContext context, Cell2 cell) {
        // The counter is advanced before it is read, which gives the same IDs as the other
        // variants: count 4 becomes 5, and 5 is the ID.
        PageWriter pageWriter = context.getWriter();
        Page.MarkedContentCounter counter = pageWriter.getPage().getMarkedContentCounter();
        if (counter == null) {
            pageWriter.setMarkedContentId(pageWriter.getMarkedContentId() + 1);
        } else {
            counter.setCount(counter.getCount() + 1);
            pageWriter.setMarkedContentId(counter.getCount());
        }
        this.mcid = pageWriter.getPage().getPageNumber();
        this.getEntries().add(new AnnotationItem(pageWriter.getMarkedContentId(), pageWriter.getPage().getPageNumber(), 0,
                pageWriter.getDocumentWriter().getPageObjectNumber()));
        pageWriter.getDocument().getStructureTreeRoot().addElement(this);
        pageWriter.getDocument().getStructureTreeRoot().setContentElement(pageWriter.getPage().getPageNumber(), pageWriter.getMarkedContentId(), this);
        writeCell2Attributes(context, cell, true);
        pageWriter.writeTag(tagType);
        pageWriter.writeMarkedContentId(pageWriter.getMarkedContentId());
        pageWriter.writeBeginMarkedContent();
    }

    /** Gives the element the layout of a Table2 cell as its default attributes, as writeCell2Attributes does for a Cell. */
    public void writeCell2Attributes(GridContext context, Cell2 cell, boolean updateWriter) {
        // Adds a layout default only when defaults are on and no attribute objects exist yet;
        // existing objects and classes are not refreshed here.
        attributesWritten = true;
        if (includeDefaultAttributes && (attributeTypes == null || this.getAttributeLists().size() == 0)) {
            AttributeObject layout = new AttributeObject(AttributeOwner.LAYOUT);
            layout.writeCell2Attributes(context, cell, updateWriter);
            this.getAttributeLists().add(layout);
        }
    }
}
