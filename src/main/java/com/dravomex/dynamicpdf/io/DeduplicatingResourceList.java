/*
 * Gives PDF object numbers to resources and reuses one object for image data that repeats. add
 * first returns the number already recorded for a resource's uid. For image streams inside a
 * PdfReference and for ImageData, it builds a fingerprint from width, height, byte length and a
 * digest of the bytes. If an earlier fingerprint matches, it returns that resource's object number
 * instead of registering a new object. Other resources are appended to the inherited list, mapped
 * from uid to number, and advance the current object number by the count of PDF objects they need.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.ImageData;
import com.dravomex.dynamicpdf.imaging.ImageFingerprint;
import com.dravomex.dynamicpdf.merger.ObjectResource;
import com.dravomex.dynamicpdf.merger.PdfReference;
import com.dravomex.dynamicpdf.merger.PdfObject;

import java.security.MessageDigest;
import java.util.ArrayList;

public class DeduplicatingResourceList extends PageResourceList {

    /**
     * Holds one ImageFingerprint per distinct image registered so far; clearImageEntries sets it
     * to null and add creates a new list on the next image.
     */
    private ArrayList imageEntries=new ArrayList();
        
    public DeduplicatingResourceList(int startNumber) {
        super(startNumber);
    }

    public DeduplicatingResourceList(int startNumber, int pageCount) {
        super(startNumber, pageCount);
    }
 
    /**
     * Linear scan that returns the object number recorded for the uid of the first matching
     * fingerprint, or -1 when nothing matches or the list is null; the scan reaches every entry
     * when the control flags are null.
     */
    private int findImageObject(int dataLength, byte[] imageHash, int imageWidth, int imageHeight) {
    	String[] x=DocumentWriter.getControlFlags();
        if (null!=this.imageEntries) {
        int i=0;
        do {
            if(i>=this.imageEntries.size()) return -1;
            
            ImageFingerprint currentEntry=(ImageFingerprint) this.imageEntries.get(i);
            
            // The cheap integer fields are compared before the byte-by-byte digest check; the
            // stored number is read from the uid map, turned into a String and parsed back to an
            // int.
            if (currentEntry.getWidth()==imageWidth && currentEntry.getHeight()==imageHeight && currentEntry.getDataLength()==dataLength && sameBytes(imageHash, currentEntry.getHash()))
                return Integer.parseInt(new StringBuffer().append("").append(super.getObjectNumbers().get(new Long(currentEntry.getUid()))).toString());
            
            i++;} while (null==x);}
        return -1;
    }
    
    private boolean sameBytes(byte[] first, byte[] second) {
    	String[] x=DocumentWriter.getControlFlags();
    	// Arrays of different length are unequal before any element is read; otherwise the first
    	// differing byte ends the comparison.
    	if (first.length!=second.length) return false;
        int i=0;
        while(i<first.length) {
            if (first[i]!=second[i]) return false;
        i++; if (x!=null) break;}
        
        return true;
    }
    
    /**
     * Algorithm name given to MessageDigest.getInstance, built once when the class loads.
     */
    private static final String digestAlgorithm=decodeString(23, prepareChars("#zg"));
    
    /**
     * Returns the digest of the whole array, or null if looking up the algorithm or hashing
     * throws; each call gets its own MessageDigest, so no digest state is shared between calls.
     */
    private byte[] hashBytes(byte[] bytes) {
        try {
            MessageDigest md=MessageDigest.getInstance(digestAlgorithm);
            return md.digest(bytes);
        }
        catch(Exception e) {
            return null;
        }
    }
    
    /**
     * XORs each char in place with key XOR a mask that repeats every seven positions, then returns
     * the interned String.
     */
    private static String decodeString(int key, char[] value) {
        final int length = value.length;
        for (int i = 0; length > i; i++) {
            final char c = value[i];
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 118;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 78;
                    break;
            }
            value[i] = (char) (c ^ (mask ^ key));
        }
        return new String(value).intern();
    }
    
    /**
     * Input of a single character is XORed with 0x4E here before decodeString applies its own
     * masks.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x004E);
        }
        return chars;
    }
    
    @Override
    public int add(Resource resource) {
        // A uid seen before gets its earlier number back and nothing else changes, so adding the
        // same resource twice uses no new object numbers.
        Long tempUid=new Long(resource.getUid());
        if (super.getObjectNumbers().containsKey(tempUid))
            return Integer.parseInt(new StringBuffer().append("").append(super.getObjectNumbers().get(tempUid)).toString());
        
        long uid;
        
        // Only an ObjectResource wrapping a PdfReference image stream is fingerprinted; any other
        // ObjectResource goes straight to plain registration below.
        if (resource instanceof ObjectResource) {
            ObjectResource r=(ObjectResource) resource;
            uid=r.getUid();
            
            PdfObject obj=r.getPdfObject();
            
            if (obj instanceof PdfReference) {
                PdfReference pdf=(PdfReference) obj;
                if (pdf.isImageStream()) {
                byte[] imageBytes=pdf.getStreamBytes();
                byte[] hash=hashBytes(imageBytes);
                int width=pdf.getImageWidth();
                int height=pdf.getImageHeight();
                int existing=findImageObject(imageBytes.length, hash, width, height);
                // On a match the earlier number is returned and this resource is neither added to
                // the list nor mapped by uid; the test existing>0 treats 0 the same as the -1 "not
                // found".
                if (existing>0) return existing;
            
                // The fingerprint stores this resource's uid, and the uid is mapped to its number
                // at the end of this same call, so later lookups through findImageObject can
                // resolve it.
                ImageFingerprint entry=new ImageFingerprint(width, height, hash, imageBytes.length, uid);
                if (null==this.imageEntries) this.imageEntries=new ArrayList();
            
                this.imageEntries.add(entry);}
            }
        }
        else if (resource instanceof ImageData) {
            ImageData img=(ImageData) resource;
        
            byte[] dataBytes=img.getImageBytes();
            byte[] hash=hashBytes(dataBytes);
            int width=img.getWidth();
            int height=img.getHeight();
            uid=resource.getUid();
        
            int existing=findImageObject(dataBytes.length, hash, width, height);
            if (existing>0) return existing;
            
            ImageFingerprint entry=new ImageFingerprint(width, height, hash, dataBytes.length, uid);
            if (null==this.imageEntries) this.imageEntries=new ArrayList();
            
            this.imageEntries.add(entry);}
        
            // Worked example: if the current number is 10 and the resource needs 2 PDF objects, it
            // gets 10 and the next resource starts at 12.
            int newObjectNumber=super.getCurrentObjectNumber();
            super.getResources().add(resource);
            super.getObjectNumbers().put(new Long(resource.getUid()), new Integer(newObjectNumber));
            super.setCurrentObjectNumber(super.getCurrentObjectNumber()+resource.getRequiredPdfObjects());
            return newObjectNumber;
    }
    
    /**
     * After this, findImageObject returns -1 until add creates a fresh list, so later images are
     * no longer matched against earlier ones.
     */
    @Override
    void clearImageEntries() {
    	this.imageEntries=null;
    }
}
