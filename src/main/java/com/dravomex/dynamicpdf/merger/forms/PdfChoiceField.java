/*
 * Wraps a choice field's dictionary from a loaded PDF and answers option lookups, flag queries and
 * value reads for it. The constructor pulls out the field's option array and one value entry.
 * Options are searched either by a linear scan of the option array or through optionsByValue, a
 * value-to-option table that buildOptionIndex fills once; the scan is used only until that table
 * exists. Flag getters fall back to the parent field when this field has no flags object of its
 * own. createFormField turns the field into a combo box or a list box for output.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.ObjectType;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.PdfStringObject;

import java.util.Hashtable;

public class PdfChoiceField extends PdfFormField
{
    /**
     * Resolved option array. Each item is either a string that is its own value, or an array whose
     * first item is the value string. Stays null when the dictionary has no entry of that kind.
     */
    private com.dravomex.dynamicpdf.merger.PdfArray options          = null;
    /**
     * The dictionary entry read under key id 9, kept so getValueEntry can hand it out.
     */
    private ContentNode                         valueEntry       = null;
    /**
     * Null until buildOptionIndex runs; once set, findOptions and getOptionObject use it instead
     * of scanning options.
     */
    private Hashtable                           optionsByValue;

    PdfChoiceField(ObjectResolver documentContext, PdfForm form, int index, PdfFormField parent, DictionaryObject dictionary)
    {
        super(documentContext, form, index, parent, dictionary);

        optionsByValue = null;

        valueEntry = null;

        // Walks the dictionary's entries by following getParent from the first entry until it
        // returns null; keys other than the two handled are left alone.
        ContentNode entry = dictionary.getFirstEntry();

        // entries are dispatched on their numeric key id
        while (entry != null)
        {
            switch (entry.getHeader().getKind())
            {
                case 64564 :
                    // Resolving through the document context follows an indirect reference, so
                    // options holds the array itself; the cast requires the entry to be an array.
                    options = (PdfArray) entry.getContent().resolve(documentContext);
                    break;
                case 9 :
                    valueEntry = entry;

                    // The entry is hidden here while still being stored for getValueEntry.
                    entry.setVisible(false);
                    break;
            }
            entry = entry.getParent();
        }
    }

    /**
     * Sets the field's font from a dictionary only if no font is set yet. Entries with key ids 14
     * or 308085382 are resolved and searched recursively, and the entry with key id 1768372 (the
     * key PdfForm.loadFonts also reads fonts under) supplies the font. Helvetica is the fallback
     * whenever nothing is found, including for a null dictionary.
     */
    private void loadFont(DictionaryObject dictionaryObject)
    {
        if (dictionaryObject != null)
        {
            if (getFont() == null)
            {
                ContentNode node = dictionaryObject.getFirstEntry();

                while (node != null)
                {
                    switch (node.getHeader().getKind())
                    {
                        case 14 :
                        case 308085382 :
                            loadFont((DictionaryObject) node.getContent().resolve(getDocumentContext()));
                            break;
                        case 1768372 :
                            if (getFont() == null)
                            {
                                // Takes the first entry whose content is a reference, wraps it as
                                // a ReferencedFont and makes it the field font. It is also
                                // registered in the form under the entry's key text, and putFont
                                // replaces any font already stored under that key.
                                ContentNode idNode = ((DictionaryObject) node.getContent()
                                    .resolve(getDocumentContext())).getFirstEntry();

                                // the first referenced font becomes the field's font
                                while (idNode != null)
                                {
                                    if (idNode.getContent().getObjectType() == ObjectType.REFERENCEOBJECT)
                                    {
                                        ReferencedFont referencedFont = new ReferencedFont(idNode.getContent(),
                                            getDocumentContext());

                                        setFont(referencedFont);

                                        getForm().putFont(idNode.getHeader().getText(), referencedFont);

                                        break;
                                    }
                                    idNode = idNode.getParent();
                                }
                            }
                            break;
                        default :
                            break;
                    }
                    node = node.getParent();
                }
            }
        }

        if (getFont() == null)
        {
            setFont(Font.getHelvetica());
        }
    }

    /**
     * Looks a value up in optionsByValue, so the table must already be built; getOptionObject
     * checks this before calling.
     */
    private ChoiceOption findOption(String value)
    {
        Object tempValue = optionsByValue.get(value);

        if (tempValue == null)
        {
            return null;
        }
        else
        {
            return (ChoiceOption) tempValue;
        }
    }

    /**
     * Builds the value-to-option table once; later calls do nothing. Each string item is keyed by
     * its text and each array item by the text of its first element, with the item's position kept
     * in the ChoiceOption; items of other types are skipped. If two items share a value, the later
     * one replaces the earlier in the table. With options null the table is left empty but
     * non-null.
     */
    void buildOptionIndex()
    {
        if (optionsByValue == null)
        {
            optionsByValue = new Hashtable();

            if (options != null)
            {
                for (int index = 0; index < options.getCount(); index++)
                {
                    if (options.getItem(index).getObjectType() == ObjectType.STRINGOBJECT)
                    {
                        ChoiceOption tempOption = new ChoiceOption(index, (PdfStringObject) options.getItem(index));

                        optionsByValue.put(tempOption.getValueObject().getString(), tempOption);
                    }
                    else if (options.getItem(index).getObjectType() == ObjectType.ARRAYOBJECT)
                    {
                        PdfArray tempArray = (PdfArray) options.getItem(index);

                        // The first element of a pair is cast to a string object; the other
                        // elements are not read here.
                        ChoiceOption tempOption = new ChoiceOption(index, (PdfStringObject) tempArray.getItem(0));

                        optionsByValue.put(tempOption.getValueObject().getString(), tempOption);
                    }
                }
            }
        }
    }

    com.dravomex.dynamicpdf.merger.PdfArray getOptions()
    {
        return options;
    }

    ContentNode getValueEntry()
    {
        return valueEntry;
    }

    @Override
    public FormField createFormField(int fieldPosition)
    {
        // Flag bit 0x20000, the bit getCombo also tests, selects a combo box; any other field
        // becomes a list box.
        if ((getFlags().getValue() & 0x20000) == 0x20000)
        {
            return new MergedComboBoxField(this, fieldPosition);
        }
        else
        {
            return new MergedListBoxField(this, fieldPosition);
        }
    }

    /**
     * Returns the options matching the given values. Without a built table, a single value is
     * found by scanning options and returning the first match, and an empty request returns an
     * empty array without building anything. Two or more values, or a table that already exists,
     * go through buildOptionIndex, so the table is built on the first multi-value request.
     */
    ChoiceOption[] findOptions(String[] optionValues)
    {
        if ((optionValues.length < 2) && (optionsByValue == null))
        {
            if (optionValues.length == 1)
            {
                for (int index = 0; index < options.getCount(); index++)
                {
                    if (options.getItem(index).getObjectType() == ObjectType.STRINGOBJECT)
                    {
                        if (((PdfStringObject) options.getItem(index)).getString().equals(optionValues[0]))
                        {
                            ChoiceOption curOption = new ChoiceOption(index, (PdfStringObject) options.getItem(index));

                            return new ChoiceOption[]
                            { curOption };
                        }
                    }
                    else if (options.getItem(index).getObjectType() == ObjectType.ARRAYOBJECT)
                    {
                        PdfArray tempArray = (PdfArray) options.getItem(index);

                        if (((PdfStringObject) tempArray.getItem(0)).getString().equals(optionValues[0]))
                        {
                            ChoiceOption curOption = new ChoiceOption(index, (PdfStringObject) tempArray.getItem(0));

                            return new ChoiceOption[]
                            { curOption };
                        }
                    }
                }
                return new ChoiceOption[0];
            }
            else
            {
                return new ChoiceOption[0];
            }
        }
        else
        {
            buildOptionIndex();

            // Matches are packed at the front in request order, and values with no option are
            // passed over. For example, requesting {"x", "b"} where only "b" is an option puts "b"
            // at position 0.
            ChoiceOption[] foundOptions = new ChoiceOption[optionValues.length];

            int curOption = 0;
            for (int index = 0; index < optionValues.length; index++)
            {
                Object temp = optionsByValue.get(optionValues[index]);

                if (temp != null)
                {
                    foundOptions[curOption++] = (ChoiceOption) temp;
                }
            }
            // If nothing matched, an empty array is returned rather than the sized one.
            if (curOption == 0)
            {
                return new ChoiceOption[0];
            }
            else
            {
                return foundOptions;
            }
        }
    }

    /**
     * Returns the value string object of the option whose value equals the argument, or null when
     * there are no options or no match. The table is used only if something else has built it,
     * because this method never builds it; otherwise options are scanned and the first match is
     * returned.
     */
    PdfStringObject getOptionObject(String value)
    {
        if (options != null)
        {
            if (optionsByValue != null)
            {
                ChoiceOption tempOption = findOption(value);

                if (tempOption == null)
                {
                    return null;
                }
                return tempOption.getValueObject();
            }
            else
            {
                for (int index = 0; index < options.getCount(); index++)
                {
                    if (options.getItem(index).getObjectType() == ObjectType.STRINGOBJECT)
                    {
                        if (((PdfStringObject) options.getItem(index)).getString().equals(value))
                        {
                            return (PdfStringObject) options.getItem(index);
                        }
                    }
                    else if (options.getItem(index).getObjectType() == ObjectType.ARRAYOBJECT)
                    {
                        PdfArray tempArray = (PdfArray) options.getItem(index);

                        if (((PdfStringObject) tempArray.getItem(0)).getString().equals(value))
                        {
                            return (PdfStringObject) tempArray.getItem(0);
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public boolean getCombo()
    {
        // A field with no flags object of its own takes the answer from its parent, recursively up
        // the field tree, and a top-level field without one answers false. With a flags object
        // present, bit 0x20000 of getFieldFlags decides.
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getCombo();
            }
            return false;
        }
        return (getFieldFlags() & 0x20000) == 0x20000;
    }

    @Override
    public boolean getCommitOnSelChange()
    {
        // Same parent fallback as getCombo; the bit tested here is 0x4000000.
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getCommitOnSelChange();
            }

            return false;
        }

        return (getFieldFlags() & 0x4000000) == 0x4000000;
    }

    @Override
    public String getDefaultValue()
    {
        // With no default value object the base class answers, and a string is returned as is.
        // Anything else is treated as an array whose items are all string objects and joined with
        // commas.
        if (getDefaultValueObject() == null)
        {
            return super.getDefaultValue();
        }
        else if (getDefaultValueObject() instanceof PdfStringObject)
        {
            return ((PdfStringObject) getDefaultValueObject()).getString();
        }
        else
        {
            PdfArray valArray = (PdfArray) getDefaultValueObject();

            String valValue = " ";

            for (int index = 0; index < valArray.getCount(); index++)
            {
                if (index > 0)
                {
                    valValue = valValue + ",";
                }

                valValue = valValue + ((PdfStringObject) valArray.getItem(index)).getString();
            }

            return valValue;
        }
    }

    /**
     * Same three cases as getDefaultValue, but an array yields one string per item instead of a
     * joined string, and a missing default gives a one-element array.
     */
    public String[] getDefaultValues()
    {
        if (getDefaultValueObject() == null)
        {
            return new String[]
            { " " };
        }
        else if (getDefaultValueObject() instanceof PdfStringObject)
        {
            return new String[]
            { ((PdfStringObject) getDefaultValueObject()).getString() };
        }
        else
        {
            PdfArray valArray = (PdfArray) getDefaultValueObject();

            String[] valValues = new String[valArray.getCount()];

            for (int index = 0; index < valValues.length; index++)
            {
                valValues[index] = ((PdfStringObject) valArray.getItem(index)).getString();
            }
            return valValues;
        }
    }

    @Override
    public boolean getDoNotSpellCheck()
    {
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getDoNotSpellCheck();
            }
            return false;
        }

        return (getFieldFlags() & 0x400000) == 0x400000;
    }

    @Override
    public boolean getEdit()
    {
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getEdit();
            }
            return false;
        }

        return (getFieldFlags() & 0x40000) == 0x40000;
    }

    @Override
    public com.dravomex.dynamicpdf.Font getFont()
    {
        return super.getFont();
    }

    @Override
    public boolean getMultiSelect()
    {
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getMultiSelect();
            }
            return false;
        }

        return (getFieldFlags() & 0x200000) == 0x200000;
    }

    @Override
    public boolean getSort()
    {
        NumberObject fieldFlagsForClass = getFlagObject();

        if (fieldFlagsForClass == null)
        {
            if (getParent() != null)
            {
                return getParent().getSort();
            }
            return false;
        }

        return (getFieldFlags() & 0x80000) == 0x80000;
    }

    @Override
    public String getValue()
    {
        // Mirrors getDefaultValue for the current value. For an array value {"a", "b"} the loop
        // builds "a,b", adding a comma before every item after the first.
        if (getValueObject() == null)
        {
            return super.getValue();
        }
        else if (getValueObject() instanceof PdfStringObject)
        {
            return ((PdfStringObject) getValueObject()).getString();
        }
        else
        {
            PdfArray valArray = (PdfArray) getValueObject();

            String valValue = "";

            for (int index = 0; index < valArray.getCount(); index++)
            {
                if (index > 0)
                {
                    valValue = valValue + ",";
                }

                valValue = valValue + ((PdfStringObject) valArray.getItem(index)).getString();
            }

            return valValue;
        }
    }

    /**
     * Returns the current value as separate strings: one element for a missing or string value,
     * and one per item for an array value. Array items must all be string objects or the cast
     * fails.
     */
    public String[] getValues()
    {
        if (getValueObject() == null)
        {
            return new String[]
            { "" };
        }
        else if (getValueObject() instanceof PdfStringObject)
        {
            return new String[]
            { ((PdfStringObject) getValueObject()).getString() };
        }
        else
        {
            PdfArray valArray = (PdfArray) getValueObject();

            String[] valValues = new String[valArray.getCount()];

            for (int index = 0; index < valValues.length; index++)
            {
                valValues[index] = ((PdfStringObject) valArray.getItem(index)).getString();
            }

            return valValues;
        }
    }
}
