/*
 * Collects object content as segments on idSeed instead of writing it out directly. Plain bytes
 * build up in segmentBuffer. Each string, stream or embedded object first closes the pending bytes
 * with addRawSegment and is then added as its own entry. totalBytes grows by the length each value
 * will have once encrypted: unchanged for RC4, otherwise plus a 16-byte IV and padding to the next
 * 16-byte block. Stream writers also set bit 0x80 of idSeed's flags, keeping the other bits.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.OutputStream;
import java.util.zip.Deflater;

public class SegmentedPdfWriter extends PdfDocumentWriter {
	
	 public SegmentedPdfWriter(OutputStream out, Document doc) {
	        super(out, doc);
	    }
	 
	 @Override
	 public void writeInteger(int value) {
		 String x=ControlFlags.getFlag();
         if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
        	 	writeNumber(value);
        	 	if (null==x) return;
         }
         if (this.document.hasUnpaddedLengths()) {
        	   	writeNumber(value);
        	 	if (null==x) return;
         }
         // Example: 5 becomes 5+16+11 = 32.
         writeNumber(value + 16 + 16 - (value % 16)); // AES adds a 16-byte IV and block padding
     }
	 
	 @Override
	 public void writeEmbeddedObject(ContentSegment contentSegment) {
		 String x=ControlFlags.getFlag();
		 super.idSeed.setFlags((byte) (super.idSeed.getFlags()|0x80));
		 if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
       	 	super.totalBytes += contentSegment.getLength();
       	 	if (null!=x) {
       	 		super.totalBytes += contentSegment.getLength() + 16 + (16 - (contentSegment.getLength() % 16)); // AES adds a 16-byte IV and block padding
       	 	}
       	 } else
       		super.totalBytes += contentSegment.getLength() + 16 + (16 - (contentSegment.getLength() % 16)); // AES adds a 16-byte IV and block padding
		 // Closing the raw segment first keeps the bytes already buffered ahead of the embedded
		 // segment in the list.
		 super.addRawSegment();
		 super.idSeed.getSegments().add(new ContentSegmentEntry(contentSegment));
	 }
	 
	 @Override
	 public void writeUnicodeString(byte[] unicodeValue, boolean normalize) {
		 String x=ControlFlags.getFlag();
		 if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
			 // Reserves four bytes per input byte plus room for the IV and padding when the
			 // algorithm is not RC4.
			 super.ensureCapacity(unicodeValue.length*4+4);
		     if (null!=x) super.ensureCapacity(unicodeValue.length*4+16+(16 - (unicodeValue.length*4) % 16));}
		 else super.ensureCapacity(unicodeValue.length*4+16+(16 - (unicodeValue.length*4) % 16)); // AES adds a 16-byte IV and block padding
		 super.segmentBuffer[super.segmentPos++] = (int)('(');
		 // The '(' is written before the raw segment is closed, so the parenthesis stays in the
		 // raw part and only the string bytes form the TextEntry.
		 super.addRawSegment();
		 super.segmentBuffer[super.segmentPos++] = -2;
		 super.segmentBuffer[super.segmentPos++] = -1;
		 int i=0;
		 while (i<unicodeValue.length) {
			 super.segmentBuffer[super.segmentPos++] = 0;
			 super.segmentBuffer[super.segmentPos++] = unicodeValue[i];
			 i++;
			 if (null!=x) break;
		 }
		 // The entry covers FE FF plus two bytes per input byte, from segmentStart to segmentPos;
		 // the closing ')' then begins the next raw segment.
		 super.idSeed.getSegments().add(new TextEntry(super.segmentBuffer, super.segmentStart, super.segmentPos - super.segmentStart));
		 super.segmentStart = super.segmentPos;
		 super.segmentBuffer[super.segmentPos++] = 0x0029;
		 super.needsSpace = false;
	 }

	 @Override
	 public void writeStream(byte[] streamContent, int streamIndex) {
		 this.writeStream(streamContent, 0, streamIndex);
	 }
	 
	 @Override
	 public void writeStream(byte[] streamContent, int streamIndex, int length) {
		 String x=ControlFlags.getFlag();
		 super.idSeed.setFlags((byte) (super.idSeed.getFlags()|0x80));
		 if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
		   	 super.totalBytes += length;
		   	 if (null!=x) {
		   	 	super.totalBytes += length + 16 + (16 - (length % 16)); // AES adds a 16-byte IV and block padding
		   	 }
		   } else
		   	super.totalBytes += length + 16 + (16 - (length % 16)); // AES adds a 16-byte IV and block padding
		super.addRawSegment();
		super.idSeed.getSegments().add(new PdfDictEntry(streamContent, streamIndex, length));
	 }
	 
	 @Override
	 public int writeStreamWithCompression(byte[] streamContent, int streamIndex) {
		super.idSeed.setFlags((byte) (super.idSeed.getFlags()|0x80));
		String x=ControlFlags.getFlag();
		super.addRawSegment();
		// Deflate output bound; for example, 1000 input bytes allow 1014 output bytes.
		final int t = (int) (streamIndex * 1.002f + 12);
		if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
			super.ensureCapacity(t);
	     	if (null!=x) super.ensureCapacity(t + 16 + (16 - (t % 16)));
			}
			else super.ensureCapacity(t + 16 + (16 - (t % 16))); // AES adds a 16-byte IV and block padding
		Deflater deflater = new Deflater();
		deflater.setInput(streamContent, 0, streamIndex);
		deflater.finish();
		// Deflates straight into segmentBuffer at segmentPos; u is the count produced, the entry
		// points at that range, and both positions move past it.
		int u = deflater.deflate(super.segmentBuffer, super.segmentPos, t);
		super.idSeed.getSegments().add(new PdfDictEntry(super.segmentBuffer, super.segmentPos, u));
		super.segmentPos += u;
		super.segmentStart = super.segmentPos;
		if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
		   	super.totalBytes += u;
		   	if (null==x) return u;
		 }
			super.totalBytes += u + 16 + (16 - (u % 16)); // AES adds a 16-byte IV and block padding
			// Returns the unpadded u, unlike EncryptedPdfWriter, which returns the padded length
			// for AES; only totalBytes includes the padding.
			return u;
	 }
	 
	 @Override
	 public void writeText(String textValue) {
		 String x=ControlFlags.getFlag();
		 if (this.document.getEncryptionAlgorithm() == EncryptionAlgorithm.RC4) {
			 super.ensureCapacity(textValue.length()*4+4);
		     if (null!=x) super.ensureCapacity(textValue.length()*4+16+(16 - (textValue.length()*4) % 16));}
		 else super.ensureCapacity(textValue.length()*4+16+(16 - (textValue.length()*4) % 16)); // AES adds a 16-byte IV and block padding
		super.segmentBuffer[super.segmentPos++] = (int)('(');
		// Remembers the position just after '(' so that the UTF-16 fallback can rewrite the string
		// from there.
		int segmentBeginning = super.segmentPos;
		super.addRawSegment();
		boolean writeAsUtf16 = false;
		int i=0;
		while (i<textValue.length()) {
		final byte c = toAsciiByte(textValue.charAt(i));
		if (c == 0) {
			writeAsUtf16 = true;
			if (null==x) break;
		}
		super.segmentBuffer[super.segmentPos++] = c;
		i++;
		if (null!=x) break;
		}
		// The single-byte entry is added only when every char converted.
		if (!writeAsUtf16) super.idSeed.getSegments().add(new TextEntry(super.segmentBuffer, segmentBeginning, super.segmentPos - segmentBeginning));
		super.segmentStart = super.segmentPos;
		
		if (writeAsUtf16) {
			super.addRawSegment();
			// Both positions rewind to segmentBeginning, so the UTF-16BE bytes overwrite the
			// partial single-byte output.
			super.segmentPos = super.segmentStart = segmentBeginning;
			super.segmentBuffer[super.segmentPos++] = -2;
			super.segmentBuffer[super.segmentPos++] = -1;
			int q=0;
			while (q<textValue.length()) {
			super.segmentBuffer[super.segmentPos++] = (byte) (textValue.charAt(q) >> 8);
			super.segmentBuffer[super.segmentPos++] = (byte) textValue.charAt(q);
			q++;
			if (null!=x) break;
			}
			super.idSeed.getSegments().add(new TextEntry(super.segmentBuffer, super.segmentStart, super.segmentPos - super.segmentStart));
			super.segmentStart = super.segmentPos;
		}

		super.segmentBuffer[super.segmentPos++] = 0x0029;
		super.needsSpace = false;
	 }
	 
	 @Override
	 public void writeText(byte[] value) {
		 super.ensureCapacity(1);
		 super.segmentBuffer[super.segmentPos++] = 0x0028;
		 super.addRawSegment();
		 // The caller's array goes to TextEntry instead of being written into segmentBuffer, so
		 // capacity is ensured only for one parenthesis at a time.
		 super.idSeed.getSegments().add(new TextEntry(value, 0, value.length));
		 super.ensureCapacity(1);
		 super.segmentBuffer[super.segmentPos++] = 0x0029;
		 super.needsSpace = false;
	 }
}
