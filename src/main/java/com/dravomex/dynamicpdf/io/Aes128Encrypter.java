package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.cryptography.EncryptDocumentComponents;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes128Encrypter
	extends Encrypter
{
	private EncryptDocumentComponents components = EncryptDocumentComponents.ALL;

	public Aes128Encrypter(byte[] upassword, byte[] opassword, byte[] documentId, int permissions, EncryptDocumentComponents cmp)
	{
		super(upassword, opassword, documentId, permissions);
		components = cmp;
	}

	private byte[] intToBytes(int value)
	{
		byte[] buffer = new byte[4];
		for(int i = 3, shift =24;i >= 0;shift-=8,--i)
			buffer[i] = (byte)((value >> shift) & 0xff);
		return buffer;
	}

	@Override
	public EncryptionAlgorithm getAlgorithm()
	{
		return EncryptionAlgorithm.AES;
	}
	
	@Override
	void encryptAndWrite(OutputStream os, byte[][] buffers, int start_buffer, int end_buffer, int position, int length)
	{
		int ALIGN_LENGTH = 16;
		int nBufferLength = buffers[start_buffer].length - position;
		for(int i = start_buffer+1;i < end_buffer;++i)
		{
			nBufferLength += buffers[i].length;
		}
		nBufferLength+=length;
		byte[] copyBuff = new byte[nBufferLength];
		
		System.arraycopy(buffers[start_buffer], position, copyBuff, 0, buffers[start_buffer].length - position );
		
		int i = buffers[start_buffer].length - position;
		for(int j = start_buffer + 1;j < end_buffer;++j)
		{
			System.arraycopy(buffers[j], 0, copyBuff, i, buffers[j].length);
			i+= buffers[j].length;
		}
		System.arraycopy(buffers[end_buffer], 0, copyBuff, i, length);
		byte[] b = new byte[ALIGN_LENGTH - nBufferLength % ALIGN_LENGTH + nBufferLength];
		byte[] iv = new byte[16]; 
		new SecureRandom().nextBytes(iv);	
		try
		{
			Cipher cipher = Cipher.getInstance(strings[5]);

			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(objectKey, strings[0]),
					new IvParameterSpec(iv));

			 b = cipher.doFinal(copyBuff, 0, nBufferLength);
			os.write(iv, 0, 16); //write an 16 byte IV
			os.write(b, 0, b.length);
		}
		catch(Exception ex)
		{
			System.out.println(strings[7] + ex.getMessage());
		}
	}

	
	@Override
	void encryptAndWrite(OutputStream os, byte[][] buffers, int start_buffer, int end_buffer, int position, int length, int[] buffer_lengths)
	{
		int ALIGN_LENGTH = 16;
		int nBufferLength = buffer_lengths[start_buffer] - position;
		for(int i = start_buffer+1;i < end_buffer;++i)
		{
			nBufferLength += buffer_lengths[i];
		}
		nBufferLength+=length;
		byte[] copyBuff = new byte[nBufferLength];
		
		System.arraycopy(buffers[start_buffer], position, copyBuff, 0, buffer_lengths[start_buffer] - position );
		
		int i = buffer_lengths[start_buffer] - position;
		for(int j = start_buffer + 1;j < end_buffer;++j)
		{
			System.arraycopy(buffers[j], 0, copyBuff, i, buffer_lengths[j]);
			i+= buffer_lengths[j];
		}
		System.arraycopy(buffers[end_buffer], 0, copyBuff, i, length);
		byte[] b = new byte[ALIGN_LENGTH - nBufferLength % ALIGN_LENGTH + nBufferLength]; 
		byte[] iv = new byte[16]; 
		new SecureRandom().nextBytes(iv);	
		try
		{
			Cipher cipher = Cipher.getInstance(strings[5]);

			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(objectKey, strings[0]),
					new IvParameterSpec(iv));

			 b = cipher.doFinal(copyBuff, 0, nBufferLength);
			 os.write(iv, 0, 16);
			 os.write(b, 0, b.length);
		}
		catch(Exception ex)
		{
			System.out.println(strings[4] + ex.getMessage());
		}
	}

	@Override
	public void encrypt(OutputStream os, byte[] buffer, int offset, int length)
	{
		int ALIGN_LENGTH = 16;
		byte[] b = new byte[ALIGN_LENGTH - length % ALIGN_LENGTH + length];
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);		
		try
		{
			Cipher cipher = Cipher.getInstance(strings[6]);
	
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(objectKey, strings[2]),
					new IvParameterSpec(iv));

			b = cipher.doFinal(buffer, offset, length);
			os.write(iv, 0, 16);
			os.write(b, 0, b.length);
		}
		catch(Exception ex)
		{
			throw new GeneratorException(ex.getMessage());
		}
	}

	@Override
	public byte[] encrypt(byte[] buffer) 
	{
		byte[] iv = new byte[16]; 
		new SecureRandom().nextBytes(iv);		
		byte[] b = new byte[buffer.length + (16 - buffer.length % 16 )];
		byte[] stream = new byte[buffer.length + (16 - buffer.length % 16 ) + 16];
		
		try
		{
			Cipher cipher = Cipher.getInstance(strings[5]);

			cipher.init(Cipher.ENCRYPT_MODE,
							new SecretKeySpec(objectKey, strings[0]),
							new IvParameterSpec(iv));

			b = cipher.doFinal(buffer);
			System.arraycopy(b, 0, stream, 16, b.length);
		}
		catch(Exception ex)
		{
			throw new GeneratorException(ex.getMessage());
		}
		System.arraycopy(iv, 0, stream, 0, 16);
		return stream;
	}

	// Derives the per-object key from the document key and the object number
	@Override
	public void reset(int nReference)
	{
		if(objectNumber != nReference)
		{
			if(components == EncryptDocumentComponents.ONLYFILEATTACHMENTS )
			{
				System.arraycopy(encryptionKey, 0, objectKey, 0, objectKey.length);
				objectNumber = nReference;
				return;
			}
			try
			{
				MessageDigest digest = MessageDigest.getInstance(strings[1]);
				byte[] buffer = new byte[encryptionKey.length + 9];

				System.arraycopy(encryptionKey, 0, buffer, 0, encryptionKey.length);
				System.arraycopy(intToBytes(nReference), 0, buffer, encryptionKey.length, 3);
				System.arraycopy(new byte[]{0x73, 0x41, 0x6C, 0x54}, 0, buffer, encryptionKey.length + 5, 4);
				byte[] b = digest.digest(buffer);
				System.arraycopy(b, 0, objectKey, 0, b.length);
			}
			catch(NoSuchAlgorithmException e)
			{
				throw new GeneratorException(strings[3] + e);
			}

			objectNumber = nReference;
		}
	}

	private static final String[] strings;

	// Decodes the class's string table
	static
	{
		String[] decoded = new String[8];
		int count = 0;
		int start = -1;
		int length = 3;
		for(;;)
		{
			start++;
			int end = length + start;
			decoded[count++] = decodeString(94, toChars("\u0014kJ\u0003\u0018j,\u0003\u0014kJ\"\u0016Owd'\u0017\u00071Kkc>\u0006\u0007!F|*\u0009&tuA{`-\u0000SuE|srC\u0011\u0014kJ*?\u0011N!K9o:\u0011H'\u00149\u0014\u0014kJ%\u000b!dz~RI\u001bVw4J}c&\u0004".substring(start, end)));
			if(end >= 85)
				break;
			length = "\u0014kJ\u0003\u0018j,\u0003\u0014kJ\"\u0016Owd'\u0017\u00071Kkc>\u0006\u0007!F|*\u0009&tuA{`-\u0000SuE|srC\u0011\u0014kJ*?\u0011N!K9o:\u0011H'\u00149\u0014\u0014kJ%\u000b!dz~RI\u001bVw4J}c&\u0004".charAt(end);
			start = end;
		}
		start = -1;
		length = 20;
		for(;;)
		{
			start++;
			int end = length + start;
			decoded[count++] = decodeString(119, toChars("=Bc\u000c\"\u0008MSW{`2\u007f^\u001dcTJ\u000f-\u00139iSQ\u0018:z\u0015h^\u0003\u0007+g\u0010bT\u0019A".substring(start, end)));
			if(end >= 40)
				break;
			length = "=Bc\u000c\"\u0008MSW{`2\u007f^\u001dcTJ\u000f-\u00139iSQ\u0018:z\u0015h^\u0003\u0007+g\u0010bT\u0019A".charAt(end);
			start = end;
		}
		strings = decoded;
	}

	private static char[] toChars(String value)
	{
		char[] cArr = value.toCharArray();
		if(cArr.length < 2)
			cArr[0] ^= 0x79;
		return cArr;
	}

	private static String decodeString(int xorCode, char[] cArr)
	{
		for(int i = 0, l = cArr.length; i < l; i++)
	    {
	      cArr[i] = (char)(cArr[i]^new int[]{11, 112, 71, 84, 22, 61, 121}[i%7]^xorCode);
	    }
		return new String(cArr).intern();
	}
}
