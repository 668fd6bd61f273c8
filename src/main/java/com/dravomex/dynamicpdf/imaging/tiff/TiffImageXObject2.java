/*
 * Converts one TIFF directory's strip data into a PDF image XObject, with an optional soft-mask
 * image and an optional palette stream. The constructor checks bit depths and the photometric
 * interpretation, and reads the fill order, strip offsets, byte counts and color map from the
 * directory. It joins the strips into one buffer and, when there is one extra sample beyond the
 * color components, splits that sample into a separate alpha buffer. The pixelData, alphaChannel,
 * colorPalette and invertAlpha fields are the state draw later reads to write the image dictionary
 * and stream, then the alpha and palette objects in that order. Error texts come from a message
 * table built once in the static initializer.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * @exclude
 */
public class TiffImageXObject2 extends PdfImageBase {

    /**
     * Message texts indexed by the error checks in the constructor and in draw; the static
     * initializer fills it from length-prefixed encoded segments.
     */
    private static final String[] messages;

    /**
     * Color sample bytes written as the image stream; this is either the joined strip buffer
     * itself or a new array when bytes are swapped or alpha is split off.
     */
    private byte[] pixelData = null;
    /**
     * Extra-sample bytes separated from the color samples; set only for RGB or CMYK images with
     * exactly one extra sample, and when set draw writes a soft-mask object.
     */
    private byte[] alphaChannel = null;
    /**
     * Set from the ExtraSamples tag; when true, draw adds a name to the soft-mask dictionary that
     * depends on the photometric interpretation.
     */
    private boolean invertAlpha = false;
    /**
     * Raw ColorMap tag bytes; when present, draw writes them as a separate stream after the image,
     * and for palette images the color count is derived from their length.
     */
    private byte[] colorPalette = null;
    private TiffImageData imageData;
    /**
     * Number of color samples implied by the photometric interpretation; it is compared with
     * samples per pixel to detect an extra alpha sample.
     */
    private int componentCount;

    /**
     * Byte sequences that draw writes as names; the first three go into the soft-mask dictionary
     * when invertAlpha is set, chosen by photometric interpretation, and smaskKey names the
     * image's reference to the mask.
     */
    private static byte[] decodeKey;
    private static byte[] colorKey;
    private static byte[] indexedKey;
    private static byte[] smaskKey;

    public TiffImageXObject2(TiffImageData imageData, TiffDirectory rootDirectory) {
        int[] thisRowOffsets;
        int[] thisByteCounts;
        boolean reverseBits;
        boolean isSingleFileMultipage;
        int total;
        int indexOffset;
        int rowOffset;
        int alphaPos;
        int index;
        try {
            this.imageData = imageData;

            // A first-sample depth of 32 bits is rejected before any directory tag is read.
            if (imageData.getBitsPerSample()[0] == 32) {
                throw new ImageParsingException(messages[4]);
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        int firstbits = imageData.getBitsPerSample()[0];
        try {
            // Every sample must share the first sample's depth, because the PDF dictionary carries
            // a single BitsPerComponent taken from element 0.
            for (int bi = 1; bi < imageData.getBitsPerSample().length; bi++) {
                if (imageData.getBitsPerSample()[bi] != firstbits) {
                    throw new ImageParsingException(messages[6]);
                }
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        try {
            // Photometric 3 (palette) needs a second PDF object, the color map stream that the
            // Indexed color space in draw refers to.
            if (imageData.getPhotometricInterpretation() == 3) {
                imageData.setRequiredPdfObjects(2);
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        try {
            // FillOrder 2 means the bits of each byte are stored in reverse order
            reverseBits = rootDirectory.moveTo(266) && rootDirectory.readShort() == 2;
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        // Tags 273 (StripOffsets) and 279 (StripByteCounts) give the file position and length of
        // each strip; element s of both arrays describes the same strip.
        if (rootDirectory.moveTo(273)) {
            thisRowOffsets = rootDirectory.readIntArray();
        } else {
            thisRowOffsets = null;
        }
        if (rootDirectory.moveTo(279)) {
            thisByteCounts = rootDirectory.readIntArray();
        } else {
            thisByteCounts = null;
        }
        try {
            // Tag 320 is the ColorMap; it is read whatever the photometric value, not only for
            // palette images.
            if (rootDirectory.moveTo(320)) {
                this.colorPalette = rootDirectory.readByteArray();
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        try {
            // Maps the TIFF photometric interpretation to color samples per pixel: 0 and 1 gray, 2
            // RGB, 3 palette index, 5 CMYK and 8 CIELab; transparency masks (4), YCbCr (6) and
            // unknown values are rejected.
            switch (imageData.getPhotometricInterpretation()) {
                case 1:
                    this.componentCount = 1;
                    break;
                case 2:
                    this.componentCount = 3;
                    break;
                case 3:
                    this.componentCount = 1;
                    imageData.setRequiredPdfObjects(2);
                    break;
                case 4:
                    throw new ImageParsingException(messages[2]);
                case 0:
                    this.componentCount = 1;
                    break;
                case 5:
                    this.componentCount = 4;
                    break;
                case 6:
                    throw new ImageParsingException(messages[8]);
                case 8:
                    this.componentCount = 3;
                    break;
                default:
                    throw new ImageParsingException(messages[5]);
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        // The total is the sum of all strip byte counts, so the strips lie end to end in one
        // buffer; for example, counts 100, 100 and 40 give a 240-byte buffer in which the third
        // strip starts at offset 200.
        total = 0;
        for (int n = 0; n < thisByteCounts.length; ++n) {
            total += thisByteCounts[n];
        }
        byte[] pixelBytes = new byte[total];
        int destPosition = 0;
        for (int s = 0; s < thisRowOffsets.length; ++s) {
            rootDirectory.copyBytes(thisRowOffsets[s], pixelBytes, destPosition, thisByteCounts[s]);
            destPosition += thisByteCounts[s];
        }
        // Bit reversal is applied to the whole joined buffer before the byte swap and the alpha
        // split below, which only move whole bytes.
        if (reverseBits) {
            try {
                this.reverseBitOrder(pixelBytes);
            } catch (ImageParsingException ex) {
                throw this.passThrough(ex);
            }
        }
        try {
            // More samples than color components means extra samples are present; only RGB and
            // CMYK with exactly one extra sample are accepted, and the other cases throw
            // messages[0] or messages[7].
            if (this.componentCount < imageData.getSamplesPerPixel()) {
                if (imageData.getPhotometricInterpretation() == 2 || imageData.getPhotometricInterpretation() == 5) {
                    if (imageData.getSamplesPerPixel() - this.componentCount == 1) {
                        // Tag 338 is ExtraSamples; it must be present with a nonzero first value
                        // or the extra sample is rejected, and a further readShort result of 1
                        // sets invertAlpha.
                        if (rootDirectory.moveTo(338) && rootDirectory.readShort() != 0) {
                            if (rootDirectory.readShort() == 1) {
                                this.invertAlpha = true;
                            }
                        } else {
                            throw new ImageParsingException(messages[1]);
                        }
                        // The alpha becomes a second PDF object, the soft-mask image that draw
                        // writes after the main image.
                        imageData.setRequiredPdfObjects(2);
                        indexOffset = 0;
                        rowOffset = 0;
                        alphaPos = 0;
                        // Sub-file images with 16-bit samples are swapped here, before the split,
                        // because this branch returns without reaching the swap further down.
                        if (imageData.isSubFile() && firstbits == 16) {
                            // swap the two bytes of every 16-bit sample before the alpha is split off
                            for (int b = 0; b < total; b += 2) {
                                byte low = pixelBytes[b];
                                pixelBytes[b] = pixelBytes[b + 1];
                                pixelBytes[b + 1] = low;
                            }
                        }
                        // Four split layouts follow; each copies a pixel's color bytes to
                        // pixelData and its trailing extra-sample bytes to alphaChannel, stopping
                        // when the input runs out or the alpha buffer is full.
                        if (imageData.getPhotometricInterpretation() == 2 && firstbits == 16) {
                            // Example: a 2x1 16-bit RGBA image gives a 4-byte alpha buffer and a
                            // 12-byte color buffer; each pixel takes 8 input bytes, 6 for R, G and
                            // B and 2 for alpha.
                            this.alphaChannel = new byte[imageData.getWidth() * imageData.getHeight() * 2];
                            this.pixelData = new byte[3 * this.alphaChannel.length];
                            while (indexOffset < total && alphaPos < this.alphaChannel.length) {
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                            }
                        }
                        else if (imageData.getPhotometricInterpretation() == 2) {
                            // Example for 8-bit RGBA: the input R G B A R G B A for two pixels
                            // becomes pixelData R G B R G B and alphaChannel A A.
                            this.alphaChannel = new byte[imageData.getWidth() * imageData.getHeight()];
                            this.pixelData = new byte[3 * this.alphaChannel.length];
                            while (indexOffset < total && alphaPos < this.alphaChannel.length) {
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                            }
                        }
                        else if (firstbits == 16) {
                            // CMYK with alpha at 16 bits uses 10 input bytes per pixel, 8 of color
                            // and 2 of alpha.
                            this.alphaChannel = new byte[imageData.getWidth() * imageData.getHeight() * 2];
                            this.pixelData = new byte[4 * this.alphaChannel.length];
                            while (indexOffset < total && alphaPos < this.alphaChannel.length) {
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                            }
                        }
                        else {
                            // 8-bit CMYK with alpha uses 5 input bytes per pixel, 4 of color and 1
                            // of alpha.
                            this.alphaChannel = new byte[imageData.getWidth() * imageData.getHeight()];
                            this.pixelData = new byte[4 * this.alphaChannel.length];
                            while (indexOffset < total && alphaPos < this.alphaChannel.length) {
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.pixelData[rowOffset++] = pixelBytes[indexOffset++];
                                this.alphaChannel[alphaPos++] = pixelBytes[indexOffset++];
                            }
                        }
                        // Returning here skips the byte swap and the plain assignment below, since
                        // this branch has already built pixelData.
                        return;
                    }
                    throw new ImageParsingException(messages[0]);
                }
                throw new ImageParsingException(messages[7]);
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        // Without extra samples, the color data is the joined buffer, byte-swapped into a new
        // array for sub-file 16-bit images.
        index = 0;
        try {
            isSingleFileMultipage = imageData.isSubFile();
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        if (isSingleFileMultipage && firstbits == 16) {
            // swap the two bytes of every 16-bit sample
            this.pixelData = new byte[total];
            // Each pair is exchanged, so bytes 0x12 0x34 become 0x34 0x12.
            while (index < total) {
                this.pixelData[index] = pixelBytes[index + 1];
                this.pixelData[index + 1] = pixelBytes[index];
                index += 2;
            }
            return;
        }
        try {
            // The strip buffer is used directly rather than copied, so getPixelData returns that
            // same array.
            this.pixelData = pixelBytes;
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
    }

    /**
     * Restores a string by XORing each character with a key that cycles over seven positions and
     * with the mask; for example, index 8 has position 1, so its character is XORed with 127 ^
     * mask. The result is interned.
     */
    private static String decodeString(int mask, char[] str) {
        int length = str.length;
        for (int i = 0; length > i; i++) {
            char c = str[i];
            int p = i % 7;
            int key = p != 0 ? (p != 1 ? (p != 2 ? (p != 3 ? (p != 4 ? (p != 5 ? 89 : 33) : 57) : 87) : 112) : 127) : 19;
            str[i] = (char) (c ^ (key ^ mask));
        }
        return new String(str).intern();
    }

    /**
     * Only a one-character string is altered, by XOR with 89; longer strings come back as their
     * plain character arrays.
     */
    private static char[] toXoredChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 89);
        }
        return chars;
    }

    /**
     * Returns the exception unchanged, so each catch block can write throw passThrough(ex) and
     * rethrow the same instance.
     */
    private static ImageParsingException passThrough(ImageParsingException ex) {
        return ex;
    }

    static {
        // Each segment is prefixed by its length; segments are decoded into the message table
        String[] strings = new String[11];
        // Each pass decodes the characters up to the current length with mask 42 and stores them
        // in the next slot, then reads the next length from the character just after them; the
        // first length is ':' (58), so the first segment is characters 0 to 57 and character 58
        // holds the next length.
        int firstPos = -1;
        int secondPos = -1;
        int count = 0;
        int next;
        char firstLength = ':';
        while (true) {
            firstPos++;
            int end = firstLength + firstPos;
            String decoded = decodeString(42, toXoredChars("v;6\0043d\035\\u?\005gy\022\031&;\020cg\026\031<)]`~\003I:(\011voSP;z\034}+!~\027z\022a+0t\014\021]GB5\177{9m=?]GB5\177u3\020rl\026\031=;\0163n\013M';]`j\036I9?\0163i\006Mu4\0223N\013M';.rf\003U0)]gj\024\027(m\034\034;3\177\001X;)\015ry\026W6#]~j\000R&z\034anSL;)\010c{\034K!?\031=(m\034\034;3\177\001X;)\015ry\026W6#]~j\000R&z\036re\035V!z\037v+\027K4-\023=&\012gw\037z\177Sm\034\034;3x\022T%6\030`+\022K0z\023|\177SJ *\015|y\007\\1t(l;1\023||\035\031\001\023;U+\003Q:.\022~n\007K<9]ze\007\\'*\017v\177\022M<5\023=4x96]`j\036I9?\0163d\025\0314z)ZM5\031<7\034tnSW0?\0313\177\033\\u)\034~nS[<.]wn\003M=t6|-.\017r+\000X8*\021vxSX'?]|e\037@u)\010c{\034K!?\0313b\035\031\007\035?3j\035]u\0310J@Sm\034\034;=\"`\0268>a+'p\023\034]zf\022^0)]ry\026\031 4\016f{\003V'.\030w%".substring(firstPos, end)));
            next = count + 1;
            strings[count] = decoded;
            // The loop stops once a segment ends at or past position 421.
            if (end >= 421) {
                break;
            }
            firstLength = "v;6\0043d\035\\u?\005gy\022\031&;\020cg\026\031<)]`~\003I:(\011voSP;z\034}+!~\027z\022a+0t\014\021]GB5\177{9m=?]GB5\177u3\020rl\026\031=;\0163n\013M';]`j\036I9?\0163i\006Mu4\0223N\013M';.rf\003U0)]gj\024\027(m\034\034;3\177\001X;)\015ry\026W6#]~j\000R&z\034anSL;)\010c{\034K!?\031=(m\034\034;3\177\001X;)\015ry\026W6#]~j\000R&z\036re\035V!z\037v+\027K4-\023=&\012gw\037z\177Sm\034\034;3x\022T%6\030`+\022K0z\023|\177SJ *\015|y\007\\1t(l;1\023||\035\031\001\023;U+\003Q:.\022~n\007K<9]ze\007\\'*\017v\177\022M<5\023=4x96]`j\036I9?\0163d\025\0314z)ZM5\031<7\034tnSW0?\0313\177\033\\u)\034~nS[<.]wn\003M=t6|-.\017r+\000X8*\021vxSX'?]|e\037@u)\010c{\034K!?\0313b\035\031\007\035?3j\035]u\0310J@Sm\034\034;=\"`\0268>a+'p\023\034]zf\022^0)]ry\026\031 4\016f{\003V'.\030w%".charAt(end);
            firstPos = end;
            count = next;
        }
        // The second table is read the same way with mask 57, starting with length '\'' (39); its
        // entries continue from the slot after the first table's last entry, and the loop ends
        // once a segment reaches position 75.
        char secondLength = '\'';
        while (true) {
            secondPos++;
            int end = secondLength + secondPos;
            String decoded = decodeString(57, toXoredChars("i''\000ol@N4(\031 l\010C5i:I^&\0126!\001tw\015O2;\007c8\024S6,@#s\005+-r84c\000\017Niu\001M#:Ncy\016\012(&\032 z\005\012\";\017wvN".substring(secondPos, end)));
            int following = next + 1;
            strings[next] = decoded;
            if (end >= 75) {
                break;
            }
            secondLength = "i''\000ol@N4(\031 l\010C5i:I^&\0126!\001tw\015O2;\007c8\024S6,@#s\005+-r84c\000\017Niu\001M#:Ncy\016\012(&\032 z\005\012\";\017wvN".charAt(end);
            next = following;
            secondPos = end;
        }
        messages = strings;

        decodeKey = new byte[]{77, 97, 116, 116, 101, 32, 91, 48, 93};
        colorKey = new byte[]{77, 97, 116, 116, 101, 32, 91, 48, 32, 48, 32, 48, 93};
        indexedKey = new byte[]{77, 97, 116, 116, 101, 32, 91, 48, 32, 48, 32, 48, 32, 48, 93};
        smaskKey = new byte[]{83, 77, 97, 115, 107};
    }

    @Override
    public byte[] getPixelData() {
        return this.pixelData;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_XObject);
        try {
            writer.writeName(text_Subtype);
            writer.writeName(text_Image);
            if (this.imageData.getInterpolate()) {
                writer.writeName(text_Interpolate);
                writer.writeBoolean(true);
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        try {
            writer.writeName(text_Width);
            writer.writeNumber(this.imageData.getWidth());
            writer.writeName(text_Height);
            writer.writeNumber(this.imageData.getHeight());
            writer.writeName(text_BitsPerComponent);
            // BitsPerComponent comes from the first sample only; the constructor checked that it
            // matches every other sample.
            writer.writeNumber(this.imageData.getBitsPerSample()[0]);
            switch (this.imageData.getPhotometricInterpretation()) {
                case 1: 
                    writer.writeName(text_ColorSpace);
                    writer.writeName(text_DeviceGray);
                    break;
                case 2: 
                    writer.writeName(text_ColorSpace);
                    writer.writeName(text_DeviceRGB);
                    break;
                // The Indexed high value is the number of RGB triples minus one, so a 768-byte map
                // gives 768 / 3 - 1 = 255; the lookup table is referenced by object number rather
                // than written inline.
                case 3: 
                    writer.writeName(text_ColorSpace);
                    writer.writeArrayOpen();
                    writer.writeName(text_Indexed);
                    writer.writeName(text_DeviceRGB);
                    writer.writeNumber(this.colorPalette.length / 3 - 1);
                    writer.writeReference(writer.getObjectNumber(1));
                    writer.writeArrayClose();
                    break;
                // Photometric 4, 6 and unknown values are rejected here too, as in the
                // constructor, with their own messages.
                case 4: 
                    throw new ImageParsingException(messages[3]);
                // WhiteIsZero gray is written as DeviceGray with a Decode array of 1 0, which
                // inverts sample values so that zero shows as white.
                case 0: 
                    writer.writeName(text_Decode);
                    writer.writeArrayOpen();
                    writer.writeNumber1();
                    writer.writeNumber0();
                    writer.writeArrayClose();
                    writer.writeName(text_ColorSpace);
                    writer.writeName(text_DeviceGray);
                    break;
                case 5: 
                    writer.writeName(text_ColorSpace);
                    writer.writeName(text_DeviceCMYK);
                    break;
                case 6: 
                    throw new ImageParsingException(messages[10]);
                case 8: 
                    writer.writeName(text_ColorSpace);
                    writer.writeName(text_Lab);
                    break;
                default: 
                    throw new ImageParsingException(messages[9]);
            }
            // Length is the byte count of pixelData, the same count passed to writeStream below.
            writer.writeName(text_Length);
            writer.writeNumber(this.pixelData.length);
            // The soft-mask entry is written only when the constructor split off an alpha buffer;
            // draw writes that mask object immediately after this image object.
            if (this.alphaChannel != null) {
                writer.writeName(smaskKey);
                writer.writeReference(writer.getObjectNumber(1));
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
        try {
            writer.writeDictionaryClose();
            writer.writeStream(this.pixelData, this.pixelData.length);
            writer.writeEndObject();
            if (this.alphaChannel != null) {
                // The mask has the image's width, height and bit depth, so each alpha sample lines
                // up with one pixel; its color space is always DeviceGray.
                writer.writeBeginObject();
                writer.writeDictionaryOpen();
                writer.writeName(text_Type);
                writer.writeName(text_XObject);
                writer.writeName(text_Subtype);
                writer.writeName(text_Image);
                writer.writeName(text_Width);
                writer.writeNumber(this.imageData.getWidth());
                writer.writeName(text_Height);
                writer.writeNumber(this.imageData.getHeight());
                writer.writeName(text_BitsPerComponent);
                writer.writeNumber(this.imageData.getBitsPerSample()[0]);
                // When invertAlpha is set, one of three name byte sequences is added according to
                // photometric interpretation; values not listed add nothing.
                if (this.invertAlpha) {
                    switch (this.imageData.getPhotometricInterpretation()) {
                        case 0: 
                        case 1:
                            writer.writeName(decodeKey);
                            break;
                        case 2: 
                        case 3:
                        case 8:
                            writer.writeName(colorKey);
                            break;
                        case 5:
                            writer.writeName(indexedKey);
                            break;
                    }
                }
                writer.writeName(text_ColorSpace);
                writer.writeName(text_DeviceGray);
                writer.writeName(text_Length);
                writer.writeNumber(this.alphaChannel.length);
                writer.writeDictionaryClose();
                writer.writeStream(this.alphaChannel, this.alphaChannel.length);
                writer.writeEndObject();
            }
            // The color map is written as a bare stream with only a Length entry, after the
            // optional mask object.
            if (this.colorPalette != null) {
                writer.writeBeginObject();
                writer.writeDictionaryOpen();
                writer.writeName(text_Length);
                writer.writeNumber(this.colorPalette.length);
                writer.writeDictionaryClose();
                writer.writeStream(this.colorPalette, this.colorPalette.length);
                writer.writeEndObject();
            }
        } catch (ImageParsingException ex) {
            throw this.passThrough(ex);
        }
    }
}
