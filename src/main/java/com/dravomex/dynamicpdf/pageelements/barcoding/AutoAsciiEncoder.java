package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.HeaderWriter;

class AutoAsciiEncoder extends DataMatrixEncoder
{

	@Override
	HeaderWriter encode(byte[] data, boolean isGs1, HeaderWriter result)
	{
		int codewordCount = 0;
		String flag = BarCode.getFlag();
		int index = 0;
		while (index<data.length) {
			step: {
				if (!isGs1 || data[index]!='\176' || index >= data.length-1 || data[index+1]!='\62' || index+7 > data.length) {
					codewordCount = 1;
				} else {
					codewordCount = 4;
				}
				if (isLookAhead() && result.length()+codewordCount > getCapacity()-4) {
					if (result.length() == 0)
						throw new BarCodeException(messages[1]);
					result = saveBlock(result);
					index--;
					break step;
				}
				if (isGs1) {
					if (data[index]=='\176' && index < data.length-1 && data[index+1]=='\61') {
						result.append((byte)0xE8);
						index++;
						if (flag==null)
							break step;
					}
					if (data[index]=='\176' && index < data.length-1 && data[index+1]=='\62' && index+7 <= data.length) {
						encodeDigits(data,index+2,index+8,result);
						index+=7;
						if (flag==null)
							break step;
					}
				}
				if (data[index] > 47 && data[index] < 58 && index < data.length-1 && data[index+1] > 47 && data[index+1] < 58) {
					byte val = (byte)((data[index]-48)*10+(data[index+1]-48)+130);
					result.append(val);
					index++;
					if (flag==null)
						break step;
				}
				if (data[index] >= 0 && data[index]<=127) {
					result.append((byte)(data[index]+1));
					if (flag==null)
						break step;
				}
				if (toUnsigned2(data[index]) > 127 && toUnsigned2(data[index])<=255) {
					result.append((byte)0xEB);
					result.append((byte)(data[index]-128+1));
					if (flag==null)
						break step;
				}
				throw new BarCodeException(messages[0]);
			}
			index++;
			if (flag!=null)
				break;
		}
		if (isCompact()) {
			result = saveBlockOnly(result);
		}
		return result;
	}

	static private final String[] messages;
	// Unpacks the message table from its encoded form.
	static {
		String[] strings = new String[2];
		int count = 0;
		char length = '\u0015';
		int start = -1;
		while (true) {
			start++;
			int end = length + start;
			String s = decode(75, toChars("\u0005%,\n_\u0010+#?m\u0016Q\u0007\u007f##.\u0017Z\u0016;\"\u0010,!\r[S;)(>XP\u001c+f+$\u000c\u001e\u001a1f>4\u0015\\\u001c3f>$\u0002[]".substring(start, end)));
			int next = count + 1;
			strings[count] = s;
			if (end >= 56) {
				break;
			}
			length = "\u0005%,\n_\u0010+#?m\u0016Q\u0007\u007f##.\u0017Z\u0016;\"\u0010,!\r[S;)(>XP\u001c+f+$\u000c\u001e\u001a1f>4\u0015\\\u001c3f>$\u0002[]".charAt(end);
			start = end;
			count = next;
		}
		messages = strings;
	}

	AutoAsciiEncoder(int capacity,boolean tripletMode,boolean compactMode,boolean strictMode) 
	{
		super(capacity,DataMatrixEncodingType.AUTOASCII,compactMode,tripletMode,strictMode);
	}

	static private int toUnsigned2(byte c){
	int n=(int)c;
	if (n<0) n+=256;
		return n;
	}

	static private String decode(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int slot = i % 7;
			int mask = 6;
			if (slot != 0) {
				if (slot != 1 && slot != 2) {
					mask = slot != 3 ? slot != 4 ? slot != 5 ? 20 : 56 : 117 : 51;
				}
			} else {
				mask = 13;
			}
			chars[i] = (char)(c ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	static private char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x14;
		}
		return chars;
	}

}
