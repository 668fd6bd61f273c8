/*
 * Holds a list of group references and writes them one after another with no brackets, leaving the
 * array delimiters to its caller.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ObjectResolver;
import com.dravomex.dynamicpdf.merger.PdfArray;
import com.dravomex.dynamicpdf.merger.ReferenceObject;

import java.util.ArrayList;

public class OcGroupList
{
    /**
     * Package-visible, so code in the same package may read or replace the list directly.
     */
    ArrayList groups = new ArrayList();

    OcGroupList()
    {
    }
    
    void write(DocumentWriter writer)
    {
        int flagForIfBlock = 0;
        int count = groups.size();
        flagForIfBlock = Enums.getContinueFlag();
            for(int i = 0; i < count; i++)
            {
                ((ReferenceObject)this.groups.get(i)).draw(writer);
                if(flagForIfBlock == 0)
                break;
            }
    }

    /**
     * Each item is cast to ReferenceObject, so a direct object throws ClassCastException. The null
     * check recreates the list if it was set to null.
     */
    public void addGroups(PdfArray groups, ObjectResolver objectResolver)
    {
        int flagForIfBlock = 0;
       flagForIfBlock = Enums.getContinueFlag();
            for(int i = 0; i < groups.getCount(); i++)
            {
                if(this.groups == null)
                {
                    this.groups = new ArrayList();
                }
                this.groups.add((ReferenceObject)groups.getItem(i));
                if(flagForIfBlock == 0)
                break;
            }
    }
}
