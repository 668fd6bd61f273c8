package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.HeaderWriter;

class DataMatrixAsciiDecoder extends DataMatrixEncoder {
    private static final String[] errorMessages;

    static {
        // builds the message table from the packed string data
        String[] messages = new String[4];
        int count = 0;
        int start = -1;
        char partLength = '\"';
        while (true) {
            start++;
            int end = partLength + start;
            messages[count++] = decrypt(106, toChars(";A\u001f\u0015\u0012\n\u0014\u0002E\u0000@\u0019E\u0004MF\u001a\u0014WC\u001eMS\n\r\u0015E\u001cMS\u001a\u001a\u0012\u0004\u0015$N\u0005\u0001\u001bC\u0014Me7)1k39\u0000\u0005\u0001\u001b_\u0015".substring(start, end)));
            if (end >= 56) {
                break;
            }
            partLength = ";A\u001f\u0015\u0012\n\u0014\u0002E\u0000@\u0019E\u0004MF\u001a\u0014WC\u001eMS\n\r\u0015E\u001cMS\u001a\u001a\u0012\u0004\u0015$N\u0005\u0001\u001bC\u0014Me7)1k39\u0000\u0005\u0001\u001b_\u0015".charAt(end);
            start = end;
        }
        start = -1;
        partLength = '\u0015';
        while (true) {
            start++;
            int end = partLength + start;
            messages[count++] = decrypt(6, toChars("B$~~z%hd>?bt2<d\"|c\u007f#x\"W-sy~fxn)l,u)h!*vx;/r!?fay)p!?vv~h".substring(start, end)));
            if (end >= 56) {
                break;
            }
            partLength = "B$~~z%hd>?bt2<d\"|c\u007f#x\"W-sy~fxn)l,u)h!*vx;/r!?fay)p!?vv~h".charAt(end);
            start = end;
        }
        errorMessages = messages;
    }

    DataMatrixAsciiDecoder(int symbolSize, boolean fnc1Usage, boolean callerAppendsEncodedDataOnRight, DataMatrixEncodingType latchType, boolean rectangularEncoding) {
        super(symbolSize, latchType, callerAppendsEncodedDataOnRight, fnc1Usage, rectangularEncoding);
    }

    private HeaderWriter decodeAscii(byte[] encData, HeaderWriter writer, boolean is5Format) {
        String marker = BarCode.getStateFlag();
        try {
            if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII) {
                this.writeUnlatch(this.getEncodingType(), writer);
            }
        }
        catch (BarCodeException e) {
            throw rethrow(e);
        }
        int index = 0;
        while (index < encData.length) {
            // a "~2" sequence needs four codewords, anything else one
            int needed = 1;
            if (is5Format && encData[index] == 126 && index < encData.length - 1 && encData[index + 1] == 50 && index + 7 <= encData.length) {
                needed = 4;
            }
            step:
            {
                if (this.isLookAhead() && writer.size() + needed > this.getCapacity() - 4) {
                    if (writer.size() == 0) {
                        throw new BarCodeException(errorMessages[0]);
                    }
                    writer = this.saveBlock(writer);
                    --index;
                    break step;
                }
                int last;
                consumed:
                {
                    if (is5Format) {
                        if (encData[index] == 126 && index < encData.length - 1 && encData[index + 1] == 49) {
                            // FNC1
                            writer.write((byte) -24);
                            index = index + 1;
                            if (marker == null) {
                                break step;
                            }
                        }
                        if (encData[index] == 126 && index < encData.length - 1 && encData[index + 1] == 50) {
                            last = index + 7;
                            if (last <= encData.length) {
                                int digitsStart = index + 2;
                                index += 8;
                                this.encodeDigits(encData, digitsStart, index, writer);
                                if (marker == null) {
                                    break consumed;
                                }
                                index = last;
                            }
                        }
                    }
                    if (encData[index] > 47 && encData[index] < 58 && index < encData.length - 1) {
                        last = index + 1;
                        if (encData[last] > 47 && encData[last] < 58) {
                            // two digits share one codeword
                            byte pair = (byte) ((encData[index] - 48) * 10 + (encData[last] - 48) + 130);
                            writer.write(pair);
                            if (marker == null) {
                                break consumed;
                            }
                            index = last;
                        }
                    }
                    if (encData[index] >= 0 && encData[index] <= 127) {
                        writer.write((byte) (encData[index] + 1));
                        if (marker == null) {
                            break step;
                        }
                    }
                    if (toUnsigned5(encData[index]) > 127 && toUnsigned5(encData[index]) <= 255) {
                        // upper shift
                        writer.write((byte) -21);
                        writer.write((byte) (encData[index] - 128 + 1));
                        if (marker == null) {
                            break step;
                        }
                    }
                    throw new BarCodeException(errorMessages[2]);
                }
                index = last;
            }
            ++index;
            if (marker != null) {
                break;
            }
        }
        return writer;
    }

    private static int toUnsigned5(byte value) {
        int result = value;
        return result < 0 ? result + 256 : result;
    }

    private static BarCodeException rethrow(BarCodeException e) {
        return e;
    }

    private static String decrypt(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int mask;
            switch (i % 7) {
                case 0: {
                    mask = 7;
                    break;
                }
                case 1: {
                    mask = 74;
                    break;
                }
                case 2: {
                    mask = 25;
                    break;
                }
                case 3: {
                    mask = 10;
                    break;
                }
                case 4: {
                    mask = 29;
                    break;
                }
                case 5: {
                    mask = 64;
                    break;
                }
                default: {
                    mask = 26;
                    break;
                }
            }
            chars[i] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    @Override
    HeaderWriter encode(byte[] data, boolean isGs1, HeaderWriter result) {
        return decodeBytes(data, isGs1, result);
    }

    HeaderWriter decodeBytes(byte[] encData, boolean is5Format, HeaderWriter writer) {
        int length = encData.length;
        String marker = BarCode.getStateFlag();
        int remainder = length % 4;
        if (remainder != 0) {
            length -= remainder;
        }
        if (remainder == 0 && length > 0) {
            length -= 4;
            remainder = 4;
        }
        int copied = 0;
        HeaderWriter headerWriter = writer;
        int index = 0;
        while (index < length) {
            step:
            {
                if (is5Format) {
                    // offset of the first '~' within this group of four, or -1
                    int tilde;
                    scan:
                    {
                        if (encData[index] == 126) {
                            tilde = 0;
                            if (marker == null) {
                                break scan;
                            }
                        } else {
                            tilde = -1;
                        }
                        if (encData[index + 1] == 126) {
                            tilde = 1;
                            if (marker == null) {
                                break scan;
                            }
                        }
                        if (encData[index + 2] == 126) {
                            tilde = 2;
                            if (marker == null) {
                                break scan;
                            }
                        }
                        if (encData[index + 3] == 126) {
                            tilde = 3;
                        }
                    }
                    if (tilde >= 0) {
                        if (tilde <= 2 && encData[index + tilde + 1] == 49) {
                            byte[] group = new byte[4];
                            int i = 0;
                            while (i < 4) {
                                group[i] = encData[index + i];
                                i++;
                                if (marker != null) {
                                    break;
                                }
                            }
                            headerWriter = this.decodeAscii(group, headerWriter, is5Format);
                            index += 3;
                            if (marker == null) {
                                break step;
                            }
                        }
                        if (tilde >= 3 && encData[index + tilde + 1] == 49) {
                            byte[] group = new byte[5];
                            int i = 0;
                            while (i < 5) {
                                group[i] = encData[index + i];
                                i++;
                                if (marker != null) {
                                    break;
                                }
                            }
                            HeaderWriter result = this.decodeAscii(group, headerWriter, is5Format);
                            int restStart = index + 5;
                            int restLength = length - restStart + remainder;
                            byte[] rest = new byte[restLength];
                            System.arraycopy(encData, restStart, rest, 0, restLength);
                            return this.decodeBytes(rest, is5Format, result);
                        }
                        if (tilde <= 3) {
                            int tildeIndex = index + tilde;
                            if (encData[tildeIndex + 1] == 50 && tildeIndex + 7 <= encData.length) {
                                int groupLength = tilde + 8;
                                byte[] group = new byte[groupLength];
                                int i = 0;
                                while (i < groupLength) {
                                    group[i] = encData[index + i];
                                    i++;
                                    if (marker != null) {
                                        break;
                                    }
                                }
                                HeaderWriter result = this.decodeAscii(group, headerWriter, is5Format);
                                int restStart = tildeIndex + 8;
                                int restLength = length - restStart + remainder;
                                if (restLength > 0) {
                                    byte[] rest = new byte[restLength];
                                    System.arraycopy(encData, restStart, rest, 0, restLength);
                                    result = this.decodeBytes(rest, is5Format, result);
                                    if (marker == null) {
                                        return result;
                                    }
                                }
                                if (restLength == 0 && this.isCompact()) {
                                    result = this.saveBlockOnly(result);
                                }
                                return result;
                            }
                        }
                    }
                }
                if (this.isLookAhead() && headerWriter.size() + 4 > this.getCapacity() - 4) {
                    if (headerWriter.size() == 0) {
                        throw new BarCodeException(errorMessages[3]);
                    }
                    headerWriter = this.saveBlock(headerWriter);
                    --index;
                    break step;
                }
                try {
                    if (this.getEncodingType() != DataMatrixEncodingType.EDIFACT) {
                        this.writeUnlatch(this.getEncodingType(), headerWriter);
                        this.writeLatch(DataMatrixEncodingType.EDIFACT, headerWriter);
                    }
                }
                catch (BarCodeException e) {
                    throw rethrow(e);
                }
                if (encData[index] >= 32 && encData[index] <= 94
                        && encData[index + 1] >= 32 && encData[index + 1] <= 94
                        && encData[index + 2] >= 32 && encData[index + 2] <= 94
                        && encData[index + 3] >= 32 && encData[index + 3] <= 94) {
                    // four 6-bit values packed into three bytes
                    int packed = (encData[index] & 0x3f) << 18
                            | (encData[index + 1] & 0x3f) << 12
                            | (encData[index + 2] & 0x3f) << 6 | encData[index + 3] & 0x3f;
                    headerWriter.write((byte) (packed >> 16 & 0xff));
                    headerWriter.write((byte) (packed >> 8 & 0xff));
                    headerWriter.write((byte) (packed & 0xff));
                    if (marker == null) {
                        index += 3;
                        break step;
                    }
                }
                throw new BarCodeException(errorMessages[1]);
            }
            ++index;
            if (marker != null) {
                break;
            }
        }
        if (remainder != 0 && remainder >= 1) {
            byte[] tail = new byte[remainder];
            while (copied < remainder) {
                tail[copied] = encData[length + copied];
                copied++;
                if (marker != null) {
                    break;
                }
            }
            headerWriter = this.decodeAscii(tail, headerWriter, is5Format);
        }
        return this.isCompact() ? this.saveBlockOnly(headerWriter) : headerWriter;
    }
}
