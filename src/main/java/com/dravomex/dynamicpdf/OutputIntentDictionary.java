/*
 * Wraps an output-intent dictionary read from an existing PDF so it can be written back out, with
 * values set through the base class replacing the ones it came with. The constructor walks the
 * source entries, keeps the five recognised values as objects and hides those entries.
 * drawDictionary then writes the remaining source entries, followed by each recognised key,
 * preferring the kept object over the base-class value. Getters read the kept object first, and
 * setters clear it, so later gets and draws use the new base value.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.DictionaryObject;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfStringObject;

public class OutputIntentDictionary extends OutputIntent {

    private PdfStringObject outputCondition;
    private PdfStringObject outputConditionIdentifier;
    private PdfStringObject registryName;
    private PdfStringObject info;
    private PdfObject destOutputProfile;

    /**
     * Its still-visible entries are copied as they are by drawDictionary.
     */
    private DictionaryObject source;

    OutputIntentDictionary(DictionaryObject dictionary) {
        outputCondition = null;
        outputConditionIdentifier = null;
        registryName = null;
        info = null;
        destOutputProfile = null;
        source = dictionary;
        // Entries are chained through getParent, so the loop ends when that returns null; an empty
        // dictionary leaves every field null.
        ContentNode entry = dictionary.getFirstEntry();

        // Take over the known entries by the hash of their key and hide them from the copied entries
        while(entry != null) {
            switch(entry.getHeader().getKeyHash()) {
                case 2550191:
                    // The entry's content must be a string object, or the cast throws.
                    info = (PdfStringObject)entry.getContent();
                    // Hiding the entry stops drawEntries from writing this key a second time after
                    // the field is drawn.
                    entry.setVisible(false);
                    break;
                case 302722175:
                    outputCondition = (PdfStringObject)entry.getContent();
                    entry.setVisible(false);
                    break;
                case 563004151:
                    // No cast here, so the profile is kept as whatever object the entry holds.
                    destOutputProfile = entry.getContent();
                    entry.setVisible(false);
                    break;
                case 643687095:
                    registryName = (PdfStringObject)entry.getContent();
                    entry.setVisible(false);
                    break;
                case 839118521:
                    outputConditionIdentifier = (PdfStringObject)entry.getContent();
                    // Keys matching no case stay visible and are copied unchanged by drawEntries.
                    entry.setVisible(false);
            }

            entry = entry.getParent();
        }

    }

    @Override
    void drawDictionary(DocumentWriter dw) {
        dw.writeDictionaryOpen();
        // Source entries go first; the recognised keys were hidden in the constructor, so each
        // appears at most once.
        this.source.drawEntries(dw);
        if (this.info != null) {
            dw.writeName(infoKey);
            this.info.draw(dw);
        } else if (super.getInfo() != null && super.getInfo().length() > 0) {
            dw.writeName(infoKey);
            dw.writeText(super.getInfo());
        }

        if (this.outputCondition != null) {
            dw.writeName(outputConditionKey);
            this.outputCondition.draw(dw);
        } else if (super.getOutputCondition() != null && super.getOutputCondition().length() > 0) {
            dw.writeName(outputConditionKey);
            dw.writeText(super.getOutputCondition());
        }

        if (this.outputConditionIdentifier != null) {
            dw.writeName(outputConditionIdentifierKey);
            this.outputConditionIdentifier.draw(dw);
        } else if (super.getOutputConditionIdentifier() != null && super.getOutputConditionIdentifier().length() > 0) {
            dw.writeName(outputConditionIdentifierKey);
            dw.writeText(super.getOutputConditionIdentifier());
        }

        if (this.registryName != null) {
            dw.writeName(registryNameKey);
            this.registryName.draw(dw);
        } else if (super.getRegistryName() != null && super.getRegistryName().length() > 0) {
            dw.writeName(registryNameKey);
            dw.writeText(super.getRegistryName());
        }

        if (this.destOutputProfile != null) {
            dw.writeName(destOutputProfileKey);
            this.destOutputProfile.draw(dw);
        } else {
            // Used when no profile was read or setDestOutputProfile cleared it; the base class
            // decides what, if anything, to write.
            super.drawDestOutputProfile(dw);
        }

        dw.writeDictionaryClose();
    }

    @Override
    public String getInfo() {
        // For example, after setInfo("x") the field is null, so "x" comes from the base class.
        return this.info != null ? this.info.getString() : super.getInfo();
    }

    @Override
    public String getOutputCondition() {
        return this.outputCondition != null ? this.outputCondition.getString() : super.getOutputCondition();
    }

    @Override
    public String getOutputConditionIdentifier() {
        return this.outputConditionIdentifier != null ? this.outputConditionIdentifier.getString() : super.getOutputConditionIdentifier();
    }

    @Override
    public String getRegistryName() {
        return this.registryName != null ? this.registryName.getString() : super.getRegistryName();
    }

    @Override
    public void setDestOutputProfile(IccProfile dop) {
        // Clearing the read profile makes drawDictionary fall through to the base class's profile.
        this.destOutputProfile = null;
        super.setDestOutputProfile(dop);
    }

    @Override
    public void setInfo(String value) {
        super.setInfo(value);
        // Even setInfo(null) discards the read value, after which drawDictionary writes no info
        // key.
        this.info = null;
    }

    @Override
    public void setOutputCondition(String value) {
        super.setOutputCondition(value);
        this.outputCondition = null;
    }

    @Override
    public void setOutputConditionIdentifier(String value) {
        super.setOutputConditionIdentifier(value);
        this.outputConditionIdentifier = null;
    }

    @Override
    public void setRegistryName(String value) {
        super.setRegistryName(value);
        this.registryName = null;
    }
}
