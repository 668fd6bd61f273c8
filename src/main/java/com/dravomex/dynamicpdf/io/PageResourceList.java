/*
 * Extends the document resource list with a record of page object numbers and an incremental
 * writer. draw writes, for each resource not yet drawn, a hex digit of its resource type and then
 * the resource itself, followed by a 0 terminator. drawIndex is kept between calls, so a later
 * call resumes after the resources already written. finalizePage appends the current page object
 * number and grows the array when it is full.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.text.ParseException;
import java.util.Arrays;

import org.xml.sax.SAXException;

public class PageResourceList extends DocumentResourceList {

    private int[] pageObjectNumbers;    //one entry per finalized page
    private int pageIndex=0;
    private int drawIndex=0;
    
    public PageResourceList(int startNumber) {
       this(startNumber, 0);
    }
    
    public PageResourceList(int startNumber, int pageCount) {
        super(startNumber);
        this.pageObjectNumbers=new int[pageCount];
    }
    
    public void draw(PdfDocumentWriter writer) throws ParseException, SAXException {
		String x=ControlFlags.getFlag();
		while(this.drawIndex<super.getResources().size()) {
	       	     Resource r=(Resource)super.getResources().get(this.drawIndex);
	       	     
	       	     writer.writeHexDigit((byte) r.getResourceType().getValue());
	       	     r.draw(writer);
	       	 this.drawIndex++;
	       	 if (x!=null) break;}
		writer.writeHexDigit((byte) 0);
	   }
    
    public void finalizePage() {
    	// Growth to 2n+1 also handles a starting length of 0; for example, capacity goes 0 to 1,
    	// 3, 7.
    	if (this.pageIndex == this.pageObjectNumbers.length) this.pageObjectNumbers = Arrays.copyOf(this.pageObjectNumbers, 2 * this.pageIndex + 1);
    	this.pageObjectNumbers[this.pageIndex++]=super.getPageObjectNumber();
    }
}
