/*
 * Copies a page range and optional document-level data from a source PDF into a merge target, with
 * each kind of data gated by a flag in the merge options. appendPages works in a fixed order:
 * catalog-level data, then pages, then form fields and outlines, and clearing the source resolver
 * last. Each AppendedPage receives this writer and can read the same options through the include
 * accessors.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.PageZoom;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.forms.FormFieldList;

public class MergeWriter {
    private MergeDocument target;
    private PdfDocument source;
    private MergeOptions options;
    private FormOutput2 formOutput = null;
    private FormFieldList formFields;
    
    MergeWriter(MergeDocument target,
            PdfDocument source,
            MergeOptions options)
    {
        this.target = target;
        this.source = source;
        this.options = options;
    }
    
    /**
     * The source's first top-level outline is nested under the configured root outline when one is
     * set. Otherwise it goes into the target's own outline list. Nothing is added when the source
     * has no first outline.
     */
    private void appendOutlines(){
        if(options.getOutlines() && source.getOutlineRoot() != null){
            if(options.getRootOutline() == null || source.getOutlineRoot().getFirst() == null){
                if(source.getOutlineRoot().getFirst() != null){
                    target.getOutlines().add(source.getOutlineRoot().getFirst());  
                }
            }
            else{
                options.getRootOutline().getChildOutlines().add(source.getOutlineRoot().getFirst());
            }
        }
    }
    
    public FormOutput2 getFormOutput(){
    	return formOutput;
    
    }
    /**
     * index is one-based: pi starts at index - 1 and advances once per page. For example, index 3
     * with count 2 reads source pages 2 and 3 in zero-based terms. The returned array keeps the
     * order in which pages were added to the target.
     */
    AppendedPage[] appendPages(int index, int count) throws Exception
    {
        ObjectResolver resolver = source.getReader().getResolver();
        // An encrypted source makes the target require a license before anything is copied.
        if(source.getEncryption() != null){
            target.requireLicense(31);
        }
        if(options.getDocumentInfo())
        {
            source.setDocumentInfo(target);
        }
        if(options.getDocumentProperties())
        {
            source.copyDocumentProperties(target, resolver);
        }
        if(options.getOpenAction())
        {
            source.getCatalog().copyOpenAction(target);
        }
        else{
            // When the open action is not copied, the target's initial zoom is set to NONE instead
            // of being left as it was.
            target.setInitialPageZoom(PageZoom.NONE);
        }
        if(options.getPageLabelsAndSections())
        {
            source.getCatalog().copyPageLabels(target, resolver, index, count);
        }
        if(options.getXmpMetadata())
        {
            source.getCatalog().copyXmpMetadata(target, resolver);
        }
        if(options.getDocumentJavaScript()){
            source.getCatalog().copyJavaScript(target, resolver);
        }
        if(options.getEmbeddedFiles())
        {
            source.getCatalog().copyEmbeddedFiles(target, resolver);
        }
        if(options.getOutputIntent())
        {
            source.copyOutputIntent(target, resolver);
        }
        if(options.getAllOtherData())
        {
            source.getCatalog().copyOtherData(target);
        }
        if(options.getOptionalContentInfo())
        {
            source.getCatalog().copyOptionalContent(target, resolver);
        }
        if(options.getLogicalStructure()){
            source.getCatalog().copyLogicalStructure((Document) target, resolver, index, count);
            // TagOptions is attached only when the source has a structure tree and the target
            // ended up with a structure root; an existing one is kept.
            if(source.getCatalog().hasStructureTree() && target.getStructureRoot() != null){
                if(target.getTag() == null){
                    target.setTag(new TagOptions());
                }
            }
        }
        AppendedPage pages[] = new AppendedPage[count];
        if(options.getFormFields())
        {
            if(source.getForm() != null && source.getForm().getFieldTree() != null){
                formOutput = new FormOutput2();
            }
        }
        int pi = index - 1;
        for(int i = 0; i < count; i++)
        {
            pages[i] = new AppendedPage(source.getPages().getPdfPage(pi++), this);
            target.getPages().add(pages[i]);
        }

        // Fields are copied after every page is in the target, using the form output made before
        // the loop, which stays null when the source had no field tree.
        if(options.getFormFields() && source.getForm() != null){
            source.getForm().copyTo(target, formOutput, options.getFormsXfaData());
        }
        appendOutlines();
        resolver.clear();
        return pages;
    }
    
    public FormFieldList getFormFields(){
        // Built once on the first call and then cached. Source fields are imported only when the
        // source form has a non-empty field list.
        if(formFields == null){
            formFields = target.createFormFieldList(options.getRootFormField());
            if(source.getForm() != null && source.getForm().getFields() != null && source.getForm().getFields().size() > 0){
                target.getForm().importFields(source.getForm());
            }
        }
        
        return formFields;
    }
    
    boolean includeFormFields(){
        return options.getFormFields();
    }
    
    boolean includePageAnnotations(){
        return options.getPageAnnotations();
    }
    
    boolean includeAllOtherData(){
        return options.getAllOtherData();
    }
    
    MergeDocument getTarget(){
        return target;
    }
    
    boolean includeLogicalStructure(){
        return options.getLogicalStructure();
    }
}
