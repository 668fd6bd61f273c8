/*
 * Represents a signature field read from a loaded form; it adds nothing to the base field except
 * that createFormField turns it into a SignatureField2 at the given position.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;

public class PdfSignatureField extends PdfFormField
{
    PdfSignatureField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent,
        DictionaryObject dictionary)
    {
        super(documentContext, form, index, parent, dictionary);
    }

    @Override
    public FormField createFormField(int fieldPosition)
    {
        return new SignatureField2(this, fieldPosition);
    }
}
