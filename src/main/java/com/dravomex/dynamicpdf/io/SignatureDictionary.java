package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Certificate;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.SigningParameters;
import com.dravomex.dynamicpdf.W3cDates;

public class SignatureDictionary extends Resource
{
	private SigningParameters certificateSource;
	private int sourceIndex;
	private String signerName;
	private String reason;
	private static byte[] paddingBytes = null;
	private static byte[] hexDigits = new byte[] {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	private static byte[] lengthKey = new byte[]{67, 111, 110, 116, 101, 110, 116, 115};
	private static byte[] contentsKey = new byte[]{66, 121, 116, 101, 82, 97, 110, 103, 101};
	private static byte[] typeKey = new byte[]{83, 105, 103};
	private static byte[] filterNameKey = new byte[]{83, 117, 98, 70, 105, 108, 116, 101, 114};
	private static byte[] subFilterKey = new byte[]{97, 100, 98, 101, 46, 112, 107, 99, 115, 55, 46, 100, 101, 116, 97, 99, 104, 101, 100};
	private static byte[] filterKey = new byte[]{65, 100, 111, 98, 101, 46, 80, 80, 75, 76, 105, 116, 101};
	private static byte[] referenceKey = new byte[]{82, 101, 102, 101, 114, 101, 110, 99, 101};
	private static byte[] transformKey = new byte[]{84, 114, 97, 110, 115, 102, 111, 114, 109, 80, 97, 114, 97, 109, 115};
	private static byte methodKey = 80;
	private static byte transformMethodKey = 86;
	private static byte[] docMdpKey = new byte[]{49, 46, 50};
	private static byte[] signatureKey = new byte[]{84, 114, 97, 110, 115, 102, 111, 114, 109, 77, 101, 116, 104, 111, 100};
	private static byte[] byteRangeKey = new byte[]{68, 111, 99, 77, 68, 80};
	private static byte[] parametersKey = new byte[] {83, 105, 103, 82, 101, 102};
	private static byte[] signerKey = new byte[] {78, 97, 109, 101};
	private static byte[] reasonKey = new byte[] {82, 101, 97, 115, 111, 110};
	private static byte[] locationKey = new byte[] {76, 111, 99, 97, 116, 105, 111, 110};
	private static byte dateKey = 77;
	private static final String[] dateStrings;
	static 
	{
		char length = '\u0002';
		String[] strings = new String[2];
		int count = 0;
		int start = -1;
		while (true)
		{
			start++;
			int end = length + start;
			String decoded = decodeString(87, toCharArray("\u000bu\u001166'gc\u0014\u001d+\u0007\u0016sC*\nh\u0015y".substring(start, end)));
			int next = count + 1;
			strings[count] = decoded;
			if (end >= 20)
				break;
			length = "\u000bu\u001166'gc\u0014\u001d+\u0007\u0016sC*\nh\u0015y".charAt(end);
			start = end;
			count = next;
		}
		dateStrings = strings;
	}

	public SignatureDictionary(SigningParameters certificateSource, String signerName, String reason, int sourceIndex)
	{
		this.certificateSource = certificateSource;
		this.sourceIndex = sourceIndex;
		this.signerName = signerName;
		this.reason = reason;
	}
	
	private static int toUnsigned(byte n)
	{
		return n < 0 ? n + 256 : n;
	}
	private static String decodeString( int value, char[] chars) {
		int l = chars.length;
		
		for (int x = 0; x < l; x++)
		{
			char cix = chars[x];
	    	int k = 46;

			switch (x % 7)
			{
				case 0:
					{
						k = 24;
					}
					break; 
				case 1:
					{
						k = 24;
					}
					break; 
				case 2:
					{
						k = 9;
					}
					break; 
				case 3:
					{
						k = 73;
					}
					break; 
				case 4:
					{
						k = 121;
					}
					break; 
				case 5:
					{
						k = 14;
					}
					break; 
			}
			
			cix =  (char) ((int)cix ^ (value ^ k));
			chars[x] = cix;
		}	
		
		return new String(chars).intern();
	}
	
	public static byte[] toHex(byte[] key)
	{
		byte[] hex = new byte[2 * key.length];
		boolean boo = FieldAppearance.isNormalFlow();
		int index = 0;
		
		for (int i = 0; i < key.length; i++)
		{           
			int b = toUnsigned(key[i]);
			int hi = b >> 4;
			int lo = b & 0xf;
			hex[index++] = hexDigits[hi];
			hex[index++] = hexDigits[lo];                   
			if(!boo) {
				break;
			}
		}
		return hex;
	}	
	
	private static char[] toCharArray(String text) 
	{ 
	      char chars[] = text.toCharArray();
	      
	      if(chars.length < 2 ) {
	  			chars[0] = (char) (chars[0] ^ '.' );
	  			
	      }
	      
	      return chars; 
	}

	@Override
	public void draw(DocumentWriter documentWriter)
	{
		documentWriter.writeBeginObject();
		boolean boo = FieldAppearance.isAlternateFlow();
		
		documentWriter.writeDictionaryOpen();
		Certificate certificate = this.certificateSource.getCertificate();
		documentWriter.getSignatureFields()[(this.sourceIndex)].setObjectNumber(documentWriter.getObjectNumber());
		documentWriter.getSignatureFields()[this.sourceIndex].setKeyData(certificateSource.getCertificate().getKeyData());
		documentWriter.getSignatureFields()[this.sourceIndex].setTimestampServer(certificateSource.getTimestampServer());
		documentWriter.getSignatureFields()[this.sourceIndex].setSignSilently(certificate.getSignSilently());
		
		documentWriter.writeName(lengthKey);
		documentWriter.getSignatureFields()[this.sourceIndex].setContentsOffset(documentWriter.getPosition());
		documentWriter.write(new byte[documentWriter.getSignatureFields()[this.sourceIndex].getContentsLength()]);
		documentWriter.writeName(contentsKey);
		documentWriter.getSignatureFields()[this.sourceIndex].setByteRangeOffset(documentWriter.getPosition());

		if(paddingBytes == null)
		{
			paddingBytes = new byte[] {' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' '};
		}
		documentWriter.write(paddingBytes);
		
		if((documentWriter.getDocument()).getCertifyingPermission() != null && (documentWriter.getDocument()).getCertifyingPermission().getValue() != 0) {
			documentWriter.writeName(referenceKey);
			documentWriter.writeArrayOpen();
			documentWriter.writeDictionaryOpen();
			documentWriter.writeName(transformKey);
			documentWriter.writeDictionaryOpen();
			documentWriter.writeName(methodKey);
			documentWriter.writeNumber((documentWriter.getDocument()).getCertifyingPermission().getValue());
			documentWriter.writeName(transformMethodKey);
			documentWriter.writeName(docMdpKey);
			documentWriter.writeName(text_Type);
			documentWriter.writeName(transformKey);
			documentWriter.writeDictionaryClose();
			documentWriter.writeName(signatureKey);
			documentWriter.writeName(byteRangeKey);
			documentWriter.writeName(text_Type);
			documentWriter.writeName(parametersKey);
			documentWriter.writeDictionaryClose();
			documentWriter.writeArrayClose();

		} 
		

		documentWriter.writeName(text_Type);
		documentWriter.writeName(typeKey);
		documentWriter.writeName(filterNameKey);
		documentWriter.writeName(subFilterKey);
		documentWriter.writeName(text_Filter);
		documentWriter.writeName(filterKey);
		documentWriter.writeName(dateKey);
		
		StringBuffer sb = new StringBuffer();
		sb.append(dateStrings[0]).append(W3cDates.utcDate(dateStrings[1]));
		
		documentWriter.writeText(sb.toString());
		documentWriter.writeName(signerKey);
		documentWriter.writeText(this.certificateSource.getCertificate().subjectName());

		if(this.signerName != null && this.signerName.length() > 0)
		{
			documentWriter.writeName(reasonKey);
			documentWriter.writeText(this.signerName);
		}

		if(this.reason != null && this.reason.length() > 0)
		{
			documentWriter.writeName(locationKey);
			documentWriter.writeText(this.reason);
		}

		documentWriter.writeDictionaryClose();
		documentWriter.writeEndObject();
		if(boo)
		Resource.setMode(Resource.getMode() + 1);
	}

	@Override
	public int getRequiredPdfObjects()
	{
		return 1;
	}

	@Override
	public ResourceType getResourceType()
	{
		return ResourceType.DEFAULT;
	}

}
