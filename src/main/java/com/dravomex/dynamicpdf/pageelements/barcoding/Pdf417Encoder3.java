package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

class Pdf417Encoder3
{
	// Text compaction sub-mode flags returned by classifyChar
	private static final int UPPER_MODE = 0x00010000;
	private static final int LOWER_MODE = 0x00020000;
	private static final int MIXED_MODE = 0x00040000;
	private static final int PUNCT_MODE = 0x00080000;
	private static final int CHAR_ESCAPE = 0x00100000;
	// Codeword for a single-character byte shift
	private static final int BYTE_SHIFT = 913; // 0x0391
	
	// Number of letters in the alphabet
	private static final int LETTER_COUNT = 26;
	private static final int MAX_CODEWORDS = 1850;

	private Pdf417Encoder2 source = null;
	private int position = 0;

	private static final String[] MESSAGES = build();
	private static String MIXED_TABLE = MESSAGES[2];
	private static String PUNCT_TABLE = MESSAGES[0];
	private static String[] build()
	{
		String[] messages = new String[4];
		int index = 0;
		// Each block holds several segments; every later segment is prefixed by its length
		String alphabet = ".]#=1I/J\u0001c\\g\u001c^/k0SN:PiK5TUn\u000f2\u0014[\u000ei]\u000b5\u0006p\u0019i]\u0009}\u0013g\u0000~\u0009\u000fg";
		int start = 0;
		int length = 29;
		while(true)
		{
			int end = start + length;
			char[] decodeChars = toDecodeChars(alphabet.substring(start, end));
			String decoded = decodeString(4, decodeChars);
			messages[index++] = decoded;
			if(end >= 50)
			{
				break;
			}
			length = alphabet.charAt(end);
			start = end + 1;
		}

		alphabet = "P%Z;+U1W,Q.\u0012i+Z7E&;O,E>UV\u0014.{\u001c(~@s\u0005l\u001c(|\u0008f\u0012u\u000b|z\u0012";
		start = 0;
		length = 25;
		while(true)
		{
			int end = start + length;
			char[] decodeChars = toDecodeChars(alphabet.substring(start, end));
			String decoded = decodeString(113, decodeChars);
			messages[index++] = decoded;
			if(end >= 46)
			{
				break;
			}
			length = alphabet.charAt(end);
			start = end + 1;
		}
		return messages;
	}

	private static String decodeString(int number, char[] chars)
	{
		int length = chars.length;
		for(int i = 0; i < length; i++)
		{
			int ch = chars[i];
			int value;
			switch(i % 7)
			{
			case 0:
				value = ch ^ number ^ 17;
				break;
			case 1:
				value = ch ^ number ^ 101;
				break;
			case 2:
				value = ch ^ number ^ 25;
				break;
			case 3:
				value = ch ^ number ^ 121;
				break;
			case 4:
				value = ch ^ number ^ 110;
				break;
			case 5:
				value = ch ^ number ^ 17;
				break;
			default:
				value = ch ^ number ^ 118;
				break;
			}
			chars[i] = (char)value;
		}
		return new String(chars).intern();
	}

	private static char[] toDecodeChars(String value)
	{
		char[] chars = value.toCharArray();
		if(chars.length < 2)
		{
			chars[0] = (char)(chars[0] ^ 'v');
		}
		return chars;
	}

	Pdf417Encoder3()
	{
	}
	Pdf417Encoder3(Pdf417Encoder2 source)
	{
		this.source = source;
	}

	// ===== Mode navigation helpers =====
	private int getPunctLatch()
	{
		return 25;
	}
	private int classifyChar(byte[] data, int idx)
	{
		try
		{
			if(idx >= data.length)
			{
				return 0;
			}
			char ch = (char)(data[idx] & 255);
			if(ch >= 65 && ch <= 90)
			{
				return UPPER_MODE + ch - 65;
			}
			if(ch >= 97 && ch <= 122)
			{
				return LOWER_MODE + ch - 97;
			}
			if(ch == 32)
			{
				return 458778;
			}
			int mixed = MIXED_TABLE.indexOf(ch);
			int punct = PUNCT_TABLE.indexOf(ch);
			if(mixed < 0 && punct < 0)
			{
				return ch + CHAR_ESCAPE;
			}
			if(mixed == punct)
			{
				return mixed + MIXED_MODE + PUNCT_MODE;
			}
			if(mixed < 0)
			{
				return punct + PUNCT_MODE;
			}
			return mixed + MIXED_MODE;
		}
		catch (GeneratorException e)
		{
			throw rethrow(e);
		}
	}
	private static GeneratorException rethrow(GeneratorException e)
	{
		return e;
	}
	private int getLowerLatch()
	{
		return 27;
	}
	private int getUpperLatch()
	{
		return 27;
	}
	private int getMixedLatch()
	{
		return 28;
	}

	private int getPunctShift()
	{
		return 28;
	}
	private int getAlphaShift()
	{
		return 29;
	}
	private int getMixedShift()
	{
		return 29;
	}

	private int[] compactText(byte[] data, int startPos)
	{
		int[] out = new int[7400];
		int p = 0;
		int mode = UPPER_MODE;
		int i = startPos;
		while(i < data.length)
		{
			int f = classifyChar(data, i);
			if((f & mode) != 0)
			{
				try
				{
					out[p++] = f & 255;
				}
				catch(GeneratorException err1)
				{
					throw rethrow(err1);
				}
			}
			else if((f & CHAR_ESCAPE) != 0)
			{
				// Byte shifts must start on an even slot
				if((p & 1) != 0)
				{
					try
					{
						out[p++] = (mode & PUNCT_MODE) != 0 ? getMixedShift() : getAlphaShift();
						if((mode & PUNCT_MODE) != 0)
						{
							mode = UPPER_MODE;
						}
					}
					catch(GeneratorException err1)
					{
						throw rethrow(err1);
					}
				}
				try
				{
					out[p++] = BYTE_SHIFT;
					out[p++] = f & 255;
				}
				catch(GeneratorException err1)
				{
					throw rethrow(err1);
				}
			}
			else
			{
				switch(mode)
				{
				case UPPER_MODE:
					if((f & LOWER_MODE) != 0)
					{
						out[p++] = getLowerLatch();
						out[p++] = f & 255;
						mode = LOWER_MODE;
					}
					else if((f & MIXED_MODE) != 0)
					{
						out[p++] = getMixedLatch();
						out[p++] = f & 255;
						mode = MIXED_MODE;
					}
					else if((classifyChar(data, i + 1) & classifyChar(data, i + 2) & PUNCT_MODE) != 0)
					{
						out[p++] = getMixedLatch();
						out[p++] = getPunctLatch();
						out[p++] = f & 255;
						mode = PUNCT_MODE;
					}
					else
					{
						out[p++] = getAlphaShift();
						out[p++] = f & 255;
					}
					break;
				case LOWER_MODE:
					if((f & UPPER_MODE) != 0)
					{
						if((classifyChar(data, i + 1) & classifyChar(data, i + 2) & UPPER_MODE) != 0)
						{
							out[p++] = getMixedLatch();
							out[p++] = getPunctShift();
							mode = UPPER_MODE;
						}
						else
						{
							out[p++] = getUpperLatch();
						}
						out[p++] = f & 255;
					}
					else if((f & MIXED_MODE) != 0)
					{
						out[p++] = getMixedLatch();
						out[p++] = f & 255;
						mode = MIXED_MODE;
					}
					else if((classifyChar(data, i + 1) & classifyChar(data, i + 2) & PUNCT_MODE) != 0)
					{
						out[p++] = getMixedLatch();
						out[p++] = getPunctLatch();
						out[p++] = f & 255;
						mode = PUNCT_MODE;
					}
					else
					{
						out[p++] = getAlphaShift();
						out[p++] = f & 255;
					}
					break;
				case MIXED_MODE:
					if((f & LOWER_MODE) != 0)
					{
						out[p++] = getLowerLatch();
						out[p++] = f & 255;
						mode = LOWER_MODE;
					}
					else if((f & UPPER_MODE) != 0)
					{
						out[p++] = getPunctShift();
						out[p++] = f & 255;
						mode = UPPER_MODE;
					}
					else if((classifyChar(data, i + 1) & classifyChar(data, i + 2) & PUNCT_MODE) != 0)
					{
						out[p++] = getPunctLatch();
						out[p++] = f & 255;
						mode = PUNCT_MODE;
					}
					else
					{
						out[p++] = getAlphaShift();
						out[p++] = f & 255;
					}
					break;
				case PUNCT_MODE:
					// Return to upper mode and read this character again
					out[p++] = getMixedShift();
					i--;
					mode = UPPER_MODE;
					break;
				}
			}
			i++;
		}
		if((p & 1) != 0)
		{
			try
			{
				out[p++] = getAlphaShift();
			}
			catch(GeneratorException ae)
			{
				throw rethrow(ae);
			}
		}
		// Pack two text values into one codeword; byte shifts are copied as they are
		int[] result = new int[p / 2];
		int readIdx = 0;
		int writeIdx = 0;
		while(readIdx < p)
		{
			int hi = out[readIdx++];
			if(hi >= 30)
			{
				try
				{
					result[writeIdx++] = hi;
					result[writeIdx++] = out[readIdx++];
				}
				catch(GeneratorException ae)
				{
					throw rethrow(ae);
				}
			}
			else
			{
				result[writeIdx++] = hi * 30 + out[readIdx++];
			}
		}
		return result;
	}

	private int[] compactTextLimited(byte[] data, int maxCount)
	{
		int[] out = new int[7400];
		int p = 0;
		int mode = UPPER_MODE;
		int maxValues = maxCount * 2;
		while(position < data.length && p < maxValues)
		{
			int f = classifyChar(data, position);
			if((f & mode) != 0)
			{
				try
				{
					out[p++] = f & 255;
				}
				catch(GeneratorException e)
				{
					throw rethrow(e);
				}
				if(p <= maxValues)
				{
					position++;
				}
				continue;
			}
			if((f & CHAR_ESCAPE) != 0)
			{
				if((p & 1) != 0)
				{
					try
					{
						out[p++] = (mode & PUNCT_MODE) != 0 ? getMixedShift() : getAlphaShift();
						if((mode & PUNCT_MODE) != 0)
						{
							mode = UPPER_MODE;
						}
					}
					catch(GeneratorException e)
					{
						throw rethrow(e);
					}
				}
				out[p++] = 913;
				out[p++] = f & 255;
				continue;
			}
			switch(mode)
			{
			case UPPER_MODE:
				if((f & LOWER_MODE) != 0)
				{
					out[p++] = getLowerLatch();
					out[p++] = f & 255;
					mode = LOWER_MODE;
				}
				else if((f & MIXED_MODE) != 0)
				{
					out[p++] = getMixedLatch();
					out[p++] = f & 255;
					mode = MIXED_MODE;
				}
				else if((classifyChar(data, position + 1) & classifyChar(data, position + 2) & PUNCT_MODE) != 0)
				{
					out[p++] = getMixedLatch();
					out[p++] = getPunctLatch();
					out[p++] = f & 255;
					mode = PUNCT_MODE;
				}
				else
				{
					out[p++] = getAlphaShift();
					out[p++] = f & 255;
				}
				break;
			case LOWER_MODE:
				if((f & UPPER_MODE) != 0)
				{
					if((classifyChar(data, position + 1) & classifyChar(data, position + 2) & UPPER_MODE) != 0)
					{
						out[p++] = getMixedLatch();
						out[p++] = getPunctShift();
						mode = UPPER_MODE;
					}
					else
					{
						out[p++] = getUpperLatch();
					}
					out[p++] = f & 255;
				}
				else if((f & MIXED_MODE) != 0)
				{
					out[p++] = getMixedLatch();
					out[p++] = f & 255;
					mode = MIXED_MODE;
				}
				else if((classifyChar(data, position + 1) & classifyChar(data, position + 2) & PUNCT_MODE) != 0)
				{
					out[p++] = getMixedLatch();
					out[p++] = getPunctLatch();
					out[p++] = f & 255;
					mode = PUNCT_MODE;
				}
				else
				{
					out[p++] = getAlphaShift();
					out[p++] = f & 255;
				}
				break;
			case MIXED_MODE:
				if((f & LOWER_MODE) != 0)
				{
					out[p++] = getLowerLatch();
					out[p++] = f & 255;
					mode = LOWER_MODE;
				}
				else if((f & UPPER_MODE) != 0)
				{
					out[p++] = getPunctShift();
					out[p++] = f & 255;
					mode = UPPER_MODE;
				}
				else if((classifyChar(data, position + 1) & classifyChar(data, position + 2) & PUNCT_MODE) != 0)
				{
					out[p++] = getPunctLatch();
					out[p++] = f & 255;
					mode = PUNCT_MODE;
				}
				else
				{
					out[p++] = getAlphaShift();
					out[p++] = f & 255;
				}
				break;
			case PUNCT_MODE:
				// Return to upper mode and read this character again
				out[p++] = getMixedShift();
				if(p <= maxValues)
				{
					try
					{
						position--;
					}
					catch(GeneratorException e)
					{
						throw rethrow(e);
					}
				}
				mode = UPPER_MODE;
				break;
			}
			if(p <= maxValues)
			{
				position++;
			}
		}
		if((p & 1) != 0)
		{
			try
			{
				out[p++] = getAlphaShift();
			}
			catch(GeneratorException ae)
			{
				throw rethrow(ae);
			}
		}
		int size = p < maxValues ? p / 2 : 0;
		if(p >= maxValues)
		{
			size = maxCount;
		}
		int end = p < maxValues ? p : maxValues;
		int[] result = new int[size];
		int readIdx = 0;
		int writeIdx = 0;
		while(readIdx < end)
		{
			int hi = out[readIdx++];
			if(hi >= 30)
			{
				try
				{
					result[writeIdx++] = hi;
					result[writeIdx++] = out[readIdx++];
				}
				catch(GeneratorException ae)
				{
					throw rethrow(ae);
				}
			}
			else
			{
				result[writeIdx++] = hi * 30 + out[readIdx++];
			}
		}
		return result;
	}

	int[] encodeSource()
	{
		byte[] data = source.getData();
		int chunkSize = source.getLimit();
		int startPos = source.getPosition();
		int i = startPos;
		while(i < data.length)
		{
			if(data[i] < 32 || data[i] > 126)
			{
				if(data[i] != 9)
				{
					if(data[i] != 10)
					{
						if(data[i] != 13)
						{
							throw new GeneratorException(MESSAGES[3]);
						}
					}
				}
			}
			i++;
		}
		position = startPos;
		int[] result = compactTextLimited(data, chunkSize);
		source.setPosition(position);
		return result;
	}

	int[] encodeBytes(byte[] data)
	{
		int i = 0;
		while(i < data.length)
		{
			if(data[i] < 32 || data[i] > 126)
			{
				if(data[i] != 9)
				{
					if(data[i] != 10)
					{
						if(data[i] != 13)
						{
							throw new GeneratorException(MESSAGES[1]);
						}
					}
				}
			}
			i++;
		}
		position = 0;
		return compactText(data, 0);
	}

	int[] encodeBytesLimited(byte[] data, int limit)
	{
		int i = 0;
		while(i < data.length)
		{
			if(data[i] < 32 || data[i] > 126)
			{
				if(data[i] != 9)
				{
					if(data[i] != 10)
					{
						if(data[i] != 13)
						{
							throw new GeneratorException(MESSAGES[3]);
						}
					}
				}
			}
			i++;
		}
		position = 0;
		int[] result = compactTextLimited(data, limit);
		int remaining = 0;
		if(result == null)
		{
			remaining = limit;
		}
		else
		{
			remaining = limit - result.length;
		}
		source.setRemaining(remaining);
		source.setPosition(position);
		return result;
	}

}
