/*
 * Builds one level of a form's field tree from a kids array, creating a PdfFormField for each live
 * referenced object and indexing it by name. Dotted names are resolved one level at a time through
 * child lists.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.ReferenceObject;

import java.util.ArrayList;
import java.util.Hashtable;

public class PdfFormFieldList
{
    private ArrayList  formFields       = new ArrayList();
    private Hashtable  fieldsByName     = new Hashtable();

    PdfFormFieldList(ObjectResolver documentContext, PdfForm form, PdfFormField parent, PdfArray kids)
    {
        for (int index = 0; index < kids.getCount(); index++)
        {
            if (kids.getItem(index).getObjectType() == ObjectType.REFERENCEOBJECT)
            {
                ReferenceObject curRef = (ReferenceObject) kids.getItem(index);

                // A reference passes when its target is absent or not deleted. addField then drops
                // absent targets, so only existing, non-deleted objects become fields, and
                // non-reference items are ignored.
                if (curRef.getObject() == null || curRef.getObject().isDeleted() == false)
                {
                    addField(documentContext, form, parent, curRef);
                }
            }
        }
    }

    private void addField(ObjectResolver documentContext, PdfForm form, PdfFormField parent, ReferenceObject refObj)
    {
        if (refObj.getObject() != null)
        {
            PdfFormField curField = refObj.getObject().createField(refObj, form, parent, documentContext);

            formFields.add(curField);

            if (curField.getNameObject() != null)
            {
                // Unnamed fields stay reachable only by position. If two fields share a name, the
                // later one replaces the earlier in the map while both remain in the list.
                fieldsByName.put(curField.getNameObject().getString(), curField);
            }
        }
    }

    public PdfFormField getPdfFormField(int index)
    {
        return (PdfFormField) formFields.get(index);
    }

    public PdfFormField getPdfFormField(String name)
    {
        // For "a.b.c" the part "a" is looked up at this level, then "b.c" in a's child list,
        // recursively. The result is null when the first part is not found at this level.
        int index = name.indexOf('.');

        if (index < 0)
        {
            return (PdfFormField) fieldsByName.get(name);
        }
        PdfFormField parentField = (PdfFormField) fieldsByName.get(name.substring(0, index));
        if (parentField == null)
        {
            return null;
        }
        return parentField.getChildFields().getPdfFormField(
            name.substring(index + 1));
    }

    public int size()
    {
        return formFields.size();
    }
}
