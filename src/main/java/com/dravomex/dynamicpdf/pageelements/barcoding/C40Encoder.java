/*
 * Turns bytes into Data Matrix C40 values and writes them as codewords to a HeaderWriter, starting
 * a new block through the base class when look-ahead finds that the block's capacity would be
 * exceeded. encode maps each byte into one or more values in a pending buffer, keeps a copy of the
 * longest pending run that still fits, and flushes through writeLatch, writeUnlatch,
 * encodeDigitPairs and saveBlock. GS1 markers go through encodeSegment, which takes the pending
 * buffers and returns the host writer to continue with. The two character sets used for lookup are
 * filled by the static initializer when the class loads, so they are set before any encode call.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.HeaderWriter;

class C40Encoder extends DataMatrixEncoder
{
    /**
     * Characters that take a single C40 value, their index plus 3, because values 0 to 2 are the
     * shift values.
     */
    private static String basicSet;
    /**
     * Characters reached through shift value 1, where the second value is the character's index in
     * this string.
     */
    private static String shiftSet;

    @Override
    HeaderWriter encode(byte[] data, boolean isGs1, HeaderWriter result) {
        // Holds the unpacked C40 values for all bytes read since the last flush.
        HeaderWriter comparisonEncoder = new HeaderWriter();
        String flag = BarCode.getFlag();
        // Holds the last copy of the pending values that was known to fit in the current block.
        HeaderWriter segmentEncoder = new HeaderWriter();
        // The writer currently being filled; saveBlock and encodeSegment return a replacement, so
        // this variable is reassigned instead of using result.
        HeaderWriter hostEncoder = result;
        int byteIndex = 0;
        while (byteIndex < data.length) {
            step: {
                // A GS1 marker is a 126 byte followed by 49, or by 50 when at least seven more
                // bytes remain, counting the 126 byte.
                if (isGs1 && (data[byteIndex] == 126 && byteIndex < data.length - 1 && data[byteIndex + 1] == 49
                        || data[byteIndex] == 126 && byteIndex < data.length - 1 && data[byteIndex + 1] == 50 && byteIndex + 7 <= data.length)) {
                    boolean isFnc1 = data[byteIndex] == 126 && byteIndex < data.length - 1 && data[byteIndex + 1] == 49 && flag == null;
                    hostEncoder = encodeSegment(segmentEncoder, comparisonEncoder, data, byteIndex + 2, byteIndex + 8, isFnc1, hostEncoder, DataMatrixEncodingType.C40);
                    segmentEncoder = new HeaderWriter();
                    comparisonEncoder = new HeaderWriter();
                    // With a null flag a 126,49 marker consumes two bytes, and a 126,50 marker
                    // consumes eight once the loop's increment runs: a marker at index 3 leaves
                    // the next read at index 11.
                    ++byteIndex;
                    if (isFnc1) {
                        break step;
                    }
                    byteIndex += 6;
                    if (flag == null) {
                        break step;
                    }
                }
                mapped: {
                    if (C40Encoder.basicSet.indexOf((char)data[byteIndex]) >= 0) {
                        comparisonEncoder.append((byte)(C40Encoder.basicSet.indexOf((char)data[byteIndex]) + 3));
                        if (flag == null) {
                            break mapped;
                        }
                    }
                    // Control bytes 0 to 31 become shift value 0 followed by the byte itself.
                    if (data[byteIndex] >= 0 && data[byteIndex] <= 31) {
                        comparisonEncoder.append((byte)0);
                        comparisonEncoder.append(data[byteIndex]);
                        if (flag == null) {
                            break mapped;
                        }
                    }
                    if (C40Encoder.shiftSet.indexOf((char)data[byteIndex]) >= 0) {
                        comparisonEncoder.append((byte)1);
                        comparisonEncoder.append((byte)C40Encoder.shiftSet.indexOf((char)data[byteIndex]));
                        if (flag == null) {
                            break mapped;
                        }
                    }
                    // Bytes 96 to 127 become shift value 2 followed by the byte minus 96, so 97
                    // gives 2,1.
                    if (data[byteIndex] >= 96 && data[byteIndex] <= 127) {
                        comparisonEncoder.append((byte)2);
                        comparisonEncoder.append((byte)(data[byteIndex] - 96));
                        if (flag == null) {
                            break mapped;
                        }
                    }
                    // Bytes above 127 are written as shift value 1, value 30, then the byte minus
                    // 128 mapped by the same rules: byte 193 gives 65, which is then looked up in
                    // the sets.
                    if (C40Encoder.toUnsigned4(data[byteIndex]) > 127 && C40Encoder.toUnsigned4(data[byteIndex]) <= 255) {
                        int shifted = (byte)(C40Encoder.toUnsigned4(data[byteIndex]) - 128);
                        char shiftedChar = (char)shifted;
                        if (C40Encoder.basicSet.indexOf(shiftedChar) >= 0) {
                            comparisonEncoder.append((byte)1);
                            comparisonEncoder.append((byte)30);
                            comparisonEncoder.append((byte)(C40Encoder.basicSet.indexOf(shiftedChar) + 3));
                            if (flag == null) {
                                break mapped;
                            }
                        }
                        comparisonEncoder.append((byte)1);
                        comparisonEncoder.append((byte)30);
                        if (shifted >= 0 && shifted <= 31) {
                            comparisonEncoder.append((byte)0);
                            comparisonEncoder.append((byte)shifted);
                            if (flag == null) {
                                break mapped;
                            }
                        }
                        if (C40Encoder.shiftSet.indexOf(shiftedChar) >= 0) {
                            comparisonEncoder.append((byte)1);
                            comparisonEncoder.append((byte)C40Encoder.shiftSet.indexOf(shiftedChar));
                            if (flag == null) {
                                break mapped;
                            }
                        }
                        if (shifted >= 96 && shifted <= 127) {
                            comparisonEncoder.append((byte)2);
                            comparisonEncoder.append((byte)(shifted - 96));
                        }
                    }
                }
                // Look-ahead decisions start only once at least three pending values exist, the
                // size of one C40 triplet.
                if (isLookAhead() && comparisonEncoder.length() >= 3) {
                    // If the block length plus the codewords for the pending values still fits
                    // within two less than the capacity, the pending values are copied into the
                    // segment buffer, which is reallocated when its backing array size differs.
                    if (!isLookAhead() || this.fitsWithin(hostEncoder.length() + this.computeCodewordCount(comparisonEncoder.length()), this.getCapacity() - 2)) {
                        if (comparisonEncoder.getBuffer().length != segmentEncoder.getBuffer().length) {
                            segmentEncoder = new HeaderWriter(comparisonEncoder.getBuffer().length);
                        }
                        System.arraycopy(comparisonEncoder.getBuffer(), 0, segmentEncoder.getBuffer(), 0, comparisonEncoder.length());
                        segmentEncoder.setLength(comparisonEncoder.length());
                        if (flag == null) {
                            break step;
                        }
                    }
                    // When the newest value no longer fits, the last run that did fit is written,
                    // the byte index is stepped back so the loop's increment makes this byte the
                    // first of the next block, and a new block is started.
                    if (segmentEncoder.length() > 0) {
                        if (this.getEncodingType() != DataMatrixEncodingType.C40) {
                            this.writeUnlatch(this.getEncodingType(), hostEncoder);
                        }
                        if (this.getEncodingType() != DataMatrixEncodingType.C40) {
                            this.writeLatch(DataMatrixEncodingType.C40, hostEncoder);
                        }
                        this.encodeDigitPairs(segmentEncoder, hostEncoder);
                        --byteIndex;
                        segmentEncoder = new HeaderWriter();
                        comparisonEncoder = new HeaderWriter();
                        this.writeUnlatch(this.getEncodingType(), hostEncoder);
                        hostEncoder = this.saveBlock(hostEncoder);
                        if (flag == null) {
                            break step;
                        }
                    }
                    // When even the first triplet does not fit, a new block is started first and
                    // the pending values are written into it.
                    if (segmentEncoder.length() == 0 && comparisonEncoder.length() > 0) {
                        hostEncoder = this.saveBlock(hostEncoder);
                        this.writeLatch(DataMatrixEncodingType.C40, hostEncoder);
                        this.encodeDigitPairs(comparisonEncoder, hostEncoder);
                        segmentEncoder = new HeaderWriter();
                        comparisonEncoder = new HeaderWriter();
                    }
                }
            }
            ++byteIndex;
            if (flag != null) {
                break;
            }
        }
        // Values left pending after the loop are written either into a new block when look-ahead
        // says they no longer fit, or into the current block after latching into C40.
        if (comparisonEncoder.length() > 0) {
            if (isLookAhead() && !this.fitsWithin(hostEncoder.length() + this.computeCodewordCount(comparisonEncoder.length()), this.getCapacity() - 2)) {
                hostEncoder = this.saveBlock(hostEncoder);
                this.writeLatch(DataMatrixEncodingType.C40, hostEncoder);
                this.encodeDigitPairs(comparisonEncoder, hostEncoder);
            } else {
                if (this.getEncodingType() != DataMatrixEncodingType.C40) {
                    this.writeUnlatch(this.getEncodingType(), hostEncoder);
                }
                if (this.getEncodingType() != DataMatrixEncodingType.C40) {
                    this.writeLatch(DataMatrixEncodingType.C40, hostEncoder);
                }
                this.encodeDigitPairs(comparisonEncoder, hostEncoder);
                if (flag != null) {
                    hostEncoder = this.saveBlock(hostEncoder);
                    this.writeLatch(DataMatrixEncodingType.C40, hostEncoder);
                    this.encodeDigitPairs(comparisonEncoder, hostEncoder);
                }
            }
        }
        HeaderWriter encodedData = hostEncoder;
        // Compact mode ends the output with saveBlockOnly instead of returning the open block.
        if (this.isCompact()) {
            encodedData = this.saveBlockOnly(encodedData);
        }
        return encodedData;
    }

    /**
     * The encoding type is passed second to the base constructor, ahead of the three flags.
     */
    C40Encoder(int capacity, boolean lookAheadEnabled, boolean compactMode, DataMatrixEncodingType encodingType, boolean reuseInternalArrays) {
        super(capacity, encodingType, compactMode, lookAheadEnabled, reuseInternalArrays);
    }

    /**
     * Maps a signed byte to the range 0 to 255, so -63 becomes 193.
     */
    static private int toUnsigned4(byte c) {
        int n = (int)c;
        if (n < 0) {
            n += 256;
        }
        return n;
    }

    /**
     * XORs each character with the key combined with a value chosen by its position modulo 7, and
     * returns the interned result.
     */
    private static String decode(int n, char[] arrC) {
        int n2 = arrC.length;
        for (int i = 0; n2 > i; ++i) {
            char c = arrC[i];
            int n3 = i % 7;
            arrC[i] = (char)(c ^ ((n3 != 0 ? (n3 != 1 ? (n3 != 2 ? (n3 != 3 ? (n3 != 4 ? (n3 != 5 ? 86 : 65) : 64) : 88) : 83) : 93) : 94) ^ n));
        }
        return new String(arrC).intern();
    }

    /**
     * A single-character string gets an extra XOR with 86 before decoding.
     */
    private static char[] toChars(String string) {
        char[] arrC = string.toCharArray();
        if (arrC.length < 2) {
            int n = 0;
            arrC[n] = (char)(arrC[n] ^ 86);
        }
        return arrC;
    }

    // Unpacks the two character sets from their encoded form.
    static {
        String[] strings = new String[2];
        char length = '%';
        int end = -1;
        int count = 0;
        while (true) {
            int start = end + 1;
            end = length + start;
            String s = C40Encoder.decode(40, C40Encoder.toChars("VEJB[]K@BCI)+=20=7  4=96>'9/$&/%>>&//\u001bWWXTMOY^\\Q[DDPYO@LUWA6.'-66".substring(start, end)));
            int next = count + 1;
            strings[count] = s;
            if (end >= 65) {
                break;
            }
            length = "VEJB[]K@BCI)+=20=7  4=96>'9/$&/%>>&//\u001bWWXTMOY^\\Q[DDPYO@LUWA6.'-66".charAt(end);
            count = next;
        }
        C40Encoder.basicSet = strings[0];
        C40Encoder.shiftSet = strings[1];
    }
}
