/*
 * Reads a form dictionary from a loaded PDF once, in the constructor, keeping its field tree,
 * resource dictionary, calculation order, default appearance, flags and signature settings. Those
 * settings are later copied into an output Document. Fonts from the resource dictionary are loaded
 * lazily on the first getFont call into fontMap, which field code can also add to through putFont.
 * applyCalculationOrder maps each calculation-order reference to a field, first through the
 * FormOutput2 and then by searching the output document's field tree.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.forms.SignatureFlags;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.FormOutput2;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.ObjectResource;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfBoolean;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;
import com.dravomex.dynamicpdf.merger.ReferenceObject;

import java.util.Hashtable;

public class PdfForm
{
    /**
     * Resource dictionary, kept either as a direct dictionary wrapped in an ObjectResource or as
     * the resource of the object a reference points to; loadFonts reads it only when it is an
     * ObjectResource.
     */
    private Resource                acroForm            = null;
    private PdfStringObject         defaultAppearance   = null;
    private NumberObject            fieldFlagsObject    = null;
    private PdfFormFieldList        fieldList           = null;
    private PdfArray                calculationOrderRefs = null;
    private boolean                 needsAppearances    = false;
    private SignatureFlags          signatureFlags      = SignatureFlags.NONE;
    private PdfObject               formObject          = null;
    private PdfArray                dataArray           = null;

    /**
     * Set by loadFonts so the resource dictionary is scanned only once; fontMap then holds keys
     * from loading as well as from putFont.
     */
    private boolean                 fontsLoaded         = false;
    private Hashtable               fontMap             = new Hashtable();
    private ObjectResolver          documentContext     = null;
    private PdfDocument             pdfDocument;

    public PdfForm(ObjectResolver documentContext, DictionaryObject formDictionary)
    {
        pdfDocument = formDictionary.getDocument().getPdfDocument();

        // Entries are visited by following getParent from the first entry until null, and
        // unhandled keys are ignored.
        ContentNode entry = formDictionary.getFirstEntry();

        // entries are dispatched on their numeric key id
        while (entry != null)
        {
            switch (entry.getHeader().getKind())
            {
                case 274 :
                    if (entry.getContent().getObjectType() == ObjectType.DICTIONARYOBJECT)
                    {
                        acroForm = new ObjectResource(entry.getContent());
                    }
                    else if (entry.getContent().getObjectType() == ObjectType.REFERENCEOBJECT)
                    {
                        ReferenceObject drReference = (ReferenceObject) entry.getContent();

                        // An indirect resource dictionary is looked up in the referencing
                        // document's object table rather than resolved through documentContext.
                        acroForm = drReference.getDocument().getObjects().getIndirectObject(drReference).getResource();
                    }
                    break;
                case 111565591 :
                    // The top-level field list is built from the resolved kids array with no
                    // parent field. Fields are created during this loop, before documentContext is
                    // stored at the end of the constructor and possibly before later entries such
                    // as the default appearance are read.
                    fieldList = new PdfFormFieldList(documentContext, this, null, (PdfArray) entry.getContent()
                        .resolve(documentContext));
                    break;
                case 535705600 :
                    // The value must be a direct boolean, since the cast is applied without
                    // resolving a reference.
                    needsAppearances = ((PdfBoolean) entry.getContent()).getValue();
                    break;
                case 329541727 :
                    // Values 0 to 3 map to none, signature-exists, append-only, or both combined.
                    // Any other value leaves signatureFlags unchanged.
                    int sigFlagsValue = ((NumberObject) entry.getContent()).getValue();
                    if (sigFlagsValue == 0)
                    {
                        signatureFlags = SignatureFlags.NONE;
                        break;
                    }
                    if (sigFlagsValue == 1)
                    {
                        signatureFlags = SignatureFlags.SIGNATURE_EXISTS;
                        break;
                    }
                    if (sigFlagsValue == 2)
                    {
                        signatureFlags = SignatureFlags.APPEND_ONLY;
                        break;
                    }
                    if (sigFlagsValue == 3)
                    {
                        signatureFlags = SignatureFlags.SIGNATURE_EXISTS.or(SignatureFlags.APPEND_ONLY.getValue());
                        break;
                    }
                    break;
                case 207 :
                    calculationOrderRefs = (PdfArray) entry.getContent().resolve(documentContext);
                    break;
                case 257 :
                    defaultAppearance = (PdfStringObject) entry.getContent().resolve(documentContext);
                    break;
                case 17 :
                    fieldFlagsObject = (NumberObject) entry.getContent();
                    break;
                case 98689 :
                    formObject = entry.getContent();
                    break;
            }
            entry = entry.getParent();
        }

        // Stored after the loop; getFont later passes this to loadFonts.
        this.documentContext = documentContext;
    }

    /**
     * Depth-first search by object number. A field that maps to a PdfFormField matches on its
     * index, and only fields without one are descended into through their child fields. Returns
     * the first match in list order, or null.
     */
    private FormField findField(int objectNumber, FormFieldList fieldList)
    {
        for (int index = 0; index < fieldList.size(); index++)
        {
            if (fieldList.getFormField(index).toPdfFormField() != null
                && fieldList.getFormField(index).toPdfFormField().getIndex() == objectNumber)
            {
                return fieldList.getFormField(index);
            }
            if (fieldList.getFormField(index).toPdfFormField() == null)
            {
                if (fieldList.getFormField(index).hasChildFields())
                {
                    FormField found = findField(objectNumber, fieldList.getFormField(index).getChildFields());

                    if (found != null)
                    {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private void loadFonts(ObjectResolver documentContext)
    {
        // Only a resource dictionary held as an ObjectResource with a dictionary inside is
        // scanned. Otherwise the map stays empty, but fontsLoaded is still set, so there is no
        // retry.
        if (acroForm != null && acroForm instanceof ObjectResource)
        {
            PdfObject resourcesObject = ((ObjectResource) acroForm).getPdfObject();

            if (resourcesObject instanceof DictionaryObject)
            {
                ContentNode entry = ((DictionaryObject) resourcesObject).getFirstEntry();

                while (entry != null)
                {
                    // Key id 1768372 holds the font dictionary, and a reference to it is resolved
                    // first.
                    if (entry.getHeader().getKind() == 1768372)
                    {
                        PdfObject fontObject = entry.getContent();

                        if (fontObject.getObjectType() == ObjectType.REFERENCEOBJECT)
                        {
                            fontObject = fontObject.resolve(documentContext);
                        }
                        if (fontObject != null && fontObject.getObjectType() == ObjectType.DICTIONARYOBJECT)
                        {
                            ContentNode fontEntry = ((DictionaryObject) fontObject).getFirstEntry();

                            while (fontEntry != null)
                            {
                                if (fontEntry.getContent().getObjectType() == ObjectType.REFERENCEOBJECT)
                                {
                                    ReferencedFont refFont = new ReferencedFont(fontEntry.getContent(), documentContext);

                                    String id;

                                    // A font key with no '+' after its first character is used as
                                    // the map key, so "F1" maps to itself. A key such as "AB+C" is
                                    // replaced by the font object's name, or by an empty string
                                    // when the font object is null.
                                    if (fontEntry.getHeader().getText().indexOf('+') <= 0)
                                    {
                                        id = fontEntry.getHeader().getText();
                                    }
                                    else
                                    {
                                        id = "";

                                        if (refFont.getFontObject() != null)
                                        {
                                            id = refFont.getFontObject().getName();
                                        }
                                    }

                                    // The first font registered under a key wins during loading,
                                    // unlike putFont, which overwrites.
                                    if (fontMap.containsKey(id) == false)
                                    {
                                        fontMap.put(id, refFont);
                                    }
                                }
                                fontEntry = fontEntry.getParent();
                            }

                            // only the first font dictionary is read
                            break;
                        }
                    }
                    entry = entry.getParent();
                }
            }
        }
        fontsLoaded = true;
    }

    /**
     * Loads the resource fonts on the first call, then returns the font stored under the key, or
     * null when there is none.
     */
    Font getFont(String key)
    {
        if (fontsLoaded == false)
        {
            loadFonts(documentContext);
        }
        if (fontMap != null && fontMap.containsKey(key))
        {
            return (Font) fontMap.get(key);
        }
        return null;
    }

    public PdfArray getCalculationOrder()
    {
        return calculationOrderRefs;
    }

    public void applyCalculationOrder(Document document, FormOutput2 formOutput, boolean includeXFA)
    {
        // needsAppearances is only switched on here, never cleared, so a document already set
        // keeps it.
        if (needsAppearances)
        {
            document.getFormSettings().setNeedsAppearances(true);
        }

        // Signature flags are OR'd into the document's existing flags, so merging several forms
        // accumulates them.
        document.getFormSettings().setSignatureFlags(document.getFormSettings().getSignatureFlags().or(signatureFlags.getValue()));

        if (formOutput != null && calculationOrderRefs != null)
        {
            int index = 0;
            // Each calculation-order item is cast to a reference, and its object number is looked
            // up in formOutput and, failing that, in the document's field tree. References that
            // match no field are skipped, so the added order keeps the original sequence minus the
            // unmatched entries.
            for (index = 0; index < calculationOrderRefs.getCount(); index++)
            {
                FormField tempField = formOutput
                    .getFieldByObjectNumber(((ReferenceObject) calculationOrderRefs.getItem(index)).getObjectNumber());

                if (tempField == null)
                {
                    tempField = findField(((ReferenceObject) calculationOrderRefs.getItem(index)).getObjectNumber(),
                        document.getForm().getFields());
                }

                if (tempField != null)
                {
                    document.getForm().getCalculationOrder().add(tempField);
                }
            }
        }

        // The form object read in the constructor is passed on only when XFA is included; it is
        // null if the dictionary had no such entry.
        if (includeXFA)
        {
            document.getForm().setFormObject(formObject);
        }
    }

    /** Copies the form's settings and calculation order to the document its fields are merged into. */
    public void copyTo(Document document, FormOutput2 formOutput, boolean includeXFA)
    {
        applyCalculationOrder(document, formOutput, includeXFA);
    }

    public PdfFormFieldList getFieldTree()
    {
        return fieldList;
    }

    /**
     * Overwrites any font under the key. A later loadFonts still keeps this entry, because it
     * never replaces existing keys.
     */
    void putFont(String key, Font font)
    {
        fontMap.put(key, font);
    }

    public Resource getAcroFormResource()
    {
        return acroForm;
    }

    public PdfStringObject getDefaultAppearance()
    {
        return defaultAppearance;
    }

    NumberObject getFieldFlagsObject()
    {
        return fieldFlagsObject;
    }

    public PdfFormFieldList getFields()
    {
        return fieldList;
    }
}
