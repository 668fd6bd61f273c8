package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

class ByteCompactor {

	private static final String[] errorMessages;
	
	static {
		// Decodes the messages: the first segment has a fixed length,
		// every further segment is preceded by a character holding its length.
		int start, end, count;
		char segLen;
		start = -1;
		count = 0;
		segLen = 0x16;
		String[] strArray = new String[3];
		while (true)
		{
			int pos, mask, key;
			start = start + 1;
			end = start + segLen;
			char chars[] = "^g\rE\u0014R\u000fim\r\u0000\u0005\u0017B,>\rOG@W)\u008fRqYR\u0008\u001d\u000f<w\u0017\u0000\u0013\u001a\u0007<m\u0000M\u0005\u001d\u000e<x\u0016RG\u0010\u001bh{YC\u0008\u001f\u0012}}\rI\u0008\u001cX<\u007f\r\u0000\u000b\u0017\u0003ojYF\u000e\u0004\u0007<}\u0016D\u0002\u0005\rnz\n\u0000\n\u0007\u0011h>\u001bEG\u001e\u0007zjYA\u0001\u0006\u0007n>\rH\u0002R\u000e}j\u001aH\\R\u0017o{YAG\u001e\u0003ny\u001cRG\u0001\u001bq|\u0016LG\u001d\u0010<{\u0017C\u0008\u0016\u0007<\u007fYS\u000f\u001d\u0010h{\u000b\u0000\u0011\u0013\u000ei{W\u0016^g\rE\u0014R\u000fim\r\u0000\u0005\u0017B,>\rOG@W)".substring( start, end ).toCharArray();
			if ( chars.length < 2 )
				chars[0] ^= 0x49;
			pos = 0;
			while( chars.length > pos )
			{
				switch( pos % 7)
				{
					case 0:
						mask = 0x37;
						key = mask ^ 0x2B;
						break;
					case 1:
						mask = 0x35;
						key = mask ^ 0x2B;
						break;
					case 2:
						mask = 0x52;
						key = mask ^ 0x2B;
						break;
					case 3:
						mask = 0x0B;
						key = mask ^ 0x2B;
						break;
					case 4:
						mask = 0x4C;
						key = mask ^ 0x2B;
						break;
					case 5:
						mask = 0x59;
						key = mask ^ 0x2B;
						break;
					default:
						mask = 0x49;
						key = mask ^ 0x2B;
				}
				chars[ pos ] = (char)(key ^ chars[ pos ]);
				pos = pos + 1;
			}
			String str = new String(chars).intern();
			strArray[ count++ ] = str;
			if ( end >= 0xBD )
				break;
			segLen = "^g\rE\u0014R\u000fim\r\u0000\u0005\u0017B,>\rOG@W)\u008fRqYR\u0008\u001d\u000f<w\u0017\u0000\u0013\u001a\u0007<m\u0000M\u0005\u001d\u000e<x\u0016RG\u0010\u001bh{YC\u0008\u001f\u0012}}\rI\u0008\u001cX<\u007f\r\u0000\u000b\u0017\u0003ojYF\u000e\u0004\u0007<}\u0016D\u0002\u0005\rnz\n\u0000\n\u0007\u0011h>\u001bEG\u001e\u0007zjYA\u0001\u0006\u0007n>\rH\u0002R\u000e}j\u001aH\\R\u0017o{YAG\u001e\u0003ny\u001cRG\u0001\u001bq|\u0016LG\u001d\u0010<{\u0017C\u0008\u0016\u0007<\u007fYS\u000f\u001d\u0010h{\u000b\u0000\u0011\u0013\u000ei{W\u0016^g\rE\u0014R\u000fim\r\u0000\u0005\u0017B,>\rOG@W)".charAt( end );
			start = end;
		}
		errorMessages = strArray;
	}

	private Pdf417Encoder2 encoder;

	ByteCompactor(Pdf417Encoder2 pdf417Encoder2) {
		encoder = pdf417Encoder2;
	}

	int[] compactBytes(byte[] bytes) {
		// When the flag is set, the loops stop after their first step.
		String outEx;
		outEx = BarCode.getFlag();

		int[] ai = new int[bytes.length];
		int[] tempResult = new int[128];
		
		
		for (int i = 0; i < bytes.length; i++) {
			ai[i] = (bytes[i] < 0 && outEx == null) ? (bytes[i] + 256) : bytes[i];
			if ( outEx != null ) break;
		}

		for (int i = 0; i < ai.length; i++) {
			if (ai[i] < 0 || ai[i] > 255 )
				throw new GeneratorException(errorMessages[0]);
			if ( outEx != null ) break;
		}

		int limit = ai.length;
		int posn = 0;
		int count = limit;
		int posOfT = 0;

		// Groups of six bytes are packed into base-900 codewords; the rest is copied as it is.
		while (count > 0) {
			if (count >= 6) {
				long num = 0;
				int b = 5;
				for (int j = posn; j < posn + 6; j++) {
					num += ((long) ai[j]) * ((long) Math.pow(256, b));
					b--;

					if ( outEx != null ) break;
				}

				int[] workArray = toBase900(num);

				for (int i = 0; i < workArray.length; i++) {
					if (posOfT < tempResult.length) {
						tempResult[posOfT++] = workArray[i];
						if ( outEx != null ) {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = workArray[i];
						}
					} else {
						tempResult = growArray(tempResult);
						tempResult[posOfT++] = workArray[i];
					}

					if ( outEx != null )
						break;
				}
			}
			if (count < 6 || outEx != null) {
				for (int f = posn; f < limit; f++) {
					if (posOfT < tempResult.length) {
						tempResult[posOfT++] = ai[f];
						if ( outEx != null ) {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = ai[f];
						}
					} else {
						tempResult = growArray(tempResult);
						tempResult[posOfT++] = ai[f];
					}

					if ( outEx != null ) break;
				}
			}

			count -= 6;
			posn += 6;

			if ( outEx != null ) break;
		}

		int aiResult[] = new int[posOfT];
		System.arraycopy(tempResult, 0, aiResult, 0,
				posOfT);
		return aiResult;
	}

	int[] compactBytesLimited(byte[] bytes, int limit) {
		String flag;
		flag = BarCode.getFlag();

		int[] ai = new int[bytes.length];
		int[] tempResult = new int[128];
		
		for (int i = 0; i < bytes.length; i++) {
			ai[i] = (bytes[i] < 0 && flag == null) ? (bytes[i] + 256) : bytes[i];
			if ( flag != null )
				break;
		}

		for (int i = 0; i < ai.length; i++) {
			if (ai[i] < 0 || ai[i] > 255 )
				throw new GeneratorException(errorMessages[2]);
			if ( flag != null )
				break;
		}

		int count = ai.length;
		int posn = 0;
		int posOfT = 0;

		while (count > 0 && limit > 0) {
			if (count >= 6) {
				if (limit >= 5) {
					long num = 0;
					int b = 5;
					for (int j = posn; j < posn + 6; j++) {
						num += ((long) ai[j]) * ((long) Math.pow(256, b));
						b--;
						if ( flag != null)
							break;
					}

					int[] workArray = toBase900(num);
					for (int i = 0; i < workArray.length; i++) {
						if (posOfT < tempResult.length) {
							tempResult[posOfT++] = workArray[i];
							if ( flag != null ) {
								tempResult = growArray(tempResult);
								tempResult[posOfT++] = workArray[i];
							}
						} else {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = workArray[i];
						}
						if ( flag != null )
							break;
					}

					count -= 6;
					limit -= workArray.length;
					posn += 6;
					if ( flag == null )
						continue;
				}

				// No room for a whole group: fill the remaining codewords with 900.
				int f = 0;
				while (f < limit) {
					if (posOfT < tempResult.length) {
						tempResult[posOfT++] = 900;
						if ( flag != null ) {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = 900;
						}
					} else {
						tempResult = growArray(tempResult);
						tempResult[posOfT++] = 900;
					}
					f++;
					if ( flag != null)
						break;
				}

				limit -= f;
				if ( flag == null )
					continue;
			}

			int e = 0;
			for (int j = posn; j < ai.length; j++) {
				if (e < limit) {
					if (posOfT < tempResult.length) {
						tempResult[posOfT++] = ai[j];
						if ( flag != null ) {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = ai[j];
						}
					} else {
						tempResult = growArray(tempResult);
						tempResult[posOfT++] = ai[j];
					}
					e++;
				}
				if ( flag != null)
					break;
			}

			count -= e;				
			posn += e;
			limit -= e;

			if ( flag != null )
				break;
		}

		encoder.setRemaining(limit);
		encoder.setPosition(posn);
		
		int[] result = new int[posOfT];
		System.arraycopy(tempResult, 0, result, 0,
				posOfT);
		
		return result;
	}

	int[] compactPending() {
		String flag;
		
		byte[] bStr = encoder.getData();
		int[] tempResult = new int[128];
		int b = encoder.getLimit();
		int posn = encoder.getPosition();
		int size = bStr.length - posn;
		
		flag = BarCode.getFlag();
		
		int[] ai = new int[size];
		for (int i = posn, j = 0; i < bStr.length; i++) {
			if (bStr[i] < 0) {
				ai[j++] = bStr[i] + 256;
				if ( flag != null )
					ai[j++] = bStr[i];
			} else
				ai[j++] = bStr[i];
			if ( flag != null )
				break;
		}
		
		for( int i = 0; i < ai.length; i++ ) {
			if ( ai[i] < 0 || ai[i] > 255 ) {				
				throw new GeneratorException(errorMessages[0]); 
			}
			if ( flag != null )
				break;
		}
			
		b--;
		int numRows = b/5;
		int residue = b%5;
		
		int count = ai.length;
		int posOfT = 0;
		int d = 0;
		if ( numRows>0 ) {
			while ( count > 0 && numRows>0 ) {
				group: {
					if ( count >= 6 ) {
						long num = 0;
						int s = 5;
						for ( int k=d; k<d+6; k++ ) {
							num += ((long)ai[k])*((long)Math.pow( 256d, (double)s ) );
							
							s--;
							
							if ( flag != null )
								break;
						}
						int[] workArray = toBase900(num);
						
						for (int i = 0; i < workArray.length; i++) {
							if (posOfT < tempResult.length) {
								tempResult[posOfT++] = workArray[i];
								if ( flag != null ) {
									tempResult = growArray(tempResult);
									tempResult[posOfT++] = workArray[i];
								}
							} else {
								tempResult = growArray(tempResult);
								tempResult[posOfT++] = workArray[i];
							}
							if ( flag != null )
								break;
						}

						count -= 6;
						d += 6;
						if ( flag == null )
							break group;
					}

					int e = 0;
					for ( int k=d; k<ai.length; k++ ) {
						if ( posOfT < tempResult.length ) {
							tempResult[posOfT++] = ai[k];
							e++;
							if ( flag != null ) {
								tempResult = growArray(tempResult);
								tempResult[posOfT++] = ai[k];
								e++;
							}
						} else {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = ai[k];
							e++;
						}
						
						if ( flag != null )
							break;
					}

					count -= e;
					d += e;
				}

				numRows--;
				if ( flag != null )
					break;
			}
			
			if ( residue > 0 && numRows==0 ) {
				for ( int k=0; k<residue; k++ )	{
					if ( posOfT < tempResult.length ) {
						tempResult[posOfT++] = 900;  
						if ( flag != null ) {
							tempResult = growArray(tempResult);
							tempResult[posOfT++] = 900;
						}
					} else {
						tempResult = growArray(tempResult);
						tempResult[posOfT++] = 900;  
					}
					if ( flag != null )
						break;
				}	
			}		

			encoder.setPosition(posn+d);
			encoder.setCount(d);
			
			
			int[] result = new int[posOfT];
			System.arraycopy(tempResult, 0, result, 0,
					posOfT);
				
			return result;
		} else 
			throw new GeneratorException(errorMessages[1]);
	}

	private int[] growArray(int[] array) {
		int[] result = new int[array.length * 2];
		System.arraycopy(array, 0, result, 0, array.length);
		
		return result;
	}

	private int[] toBase900(long num) {
		int index = 0;
		long temp = num;
		int[] base = new int[5];
		String outEx;

		outEx = BarCode.getFlag();

		for (int i = 0; i < 5; i++) {
			base[index++] = (int) (temp % 900);
			temp /= 900;

			if ( outEx != null ) break;
		}

		int converted[] = new int[index];		
		System.arraycopy(base, 0, converted, 0, index);
		int result[] = new int[converted.length];

		for (int i = converted.length - 1, j = 0; i >= 0; i--, j++) {
			result[j] = converted[i];

			if ( outEx != null) break;
		}
			

		return result;
	}

}
