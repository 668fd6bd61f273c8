package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes256Encrypter
	extends Encrypter
{
	public Aes256Encrypter(byte[] upassword, byte[] opassword, byte[] documentId, int permissions, byte[] ueValue, byte[] oeValue, byte[] permsValue)
	{
		super(upassword, opassword, documentId, permissions);
		this.ueValue = ueValue;
		this.oeValue = oeValue;
		this.permsValue = permsValue;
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
			Cipher cipher = Cipher.getInstance(strings[6]);

			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(encryptionKey, strings[3]),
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
				Cipher cipher = Cipher.getInstance(strings[6]);

				cipher.init(Cipher.ENCRYPT_MODE,
						new SecretKeySpec(encryptionKey, strings[3]),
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
			Cipher cipher = Cipher.getInstance(strings[0]);
	
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(encryptionKey, strings[5]),
					new IvParameterSpec(iv));

			b = cipher.doFinal(buffer, offset, length);
			os.write(iv, 0, 16);
			os.write(b, 0, b.length);
		}
		catch(Exception ex)
		{
			System.out.println(strings[2] + ex.getMessage());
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
			Cipher cipher = Cipher.getInstance(strings[6]);

			cipher.init(Cipher.ENCRYPT_MODE,
							new SecretKeySpec(encryptionKey, strings[3]),
							new IvParameterSpec(iv));

			b = cipher.doFinal(buffer);
			System.arraycopy(b, 0, stream, 16, b.length);
		}
		catch(Exception ex)
		{
			System.out.println(strings[1] + ex.getMessage());
		}
		System.arraycopy(iv, 0, stream, 0, 16);
		return stream;
	}

	@Override
	public void draw(DocumentWriter document_writer)
	{
		super.draw(document_writer);
		
		document_writer.writeName(ueName);
		document_writer.writeTextWithoutEncryption(ueValue);
		document_writer.writeName(oeName);
		document_writer.writeTextWithoutEncryption(oeValue);
		document_writer.writeName(permsName);
		document_writer.writeTextWithoutEncryption(permsValue);
	}

	@Override
	public void reset(int nReference)
	{
		if(objectNumber != nReference)
		{
			System.arraycopy(encryptionKey, 0, objectKey, 0, objectKey.length);
			objectNumber = nReference;
		}
	}

	private byte[] ueValue = new byte[32];
	private byte[] oeValue = new byte[32];
	private byte[] permsValue = new byte[16];
	
	private static byte[] ueName = new byte[]{'U','E'};
	private static byte[] oeName = new byte[]{'O','E'};
	private static byte[] permsName = new byte[]{'P','e','r','m','s'};
	
	private static final String[] strings;

	// Decodes the class's string table
	static
	{
		String[] decoded = new String[8];
		int count = 0;
		int start = -1;
		int length = 20;
		for(;;)
		{
			start++;
			int end = length + start;
			decoded[count++] = decodeString(24, toChars("o\u0013Mk;Ly\u0001\u0006U\u0007+;jO2z-\u0016i\u001bm7p*\u0017z\u001aK8}6\u0001~N\u000e\"v!X}N\\?p#B.\u0013k8}6\u0001~NG9pd\u001eoSB3z~X\u0003o\u0013M\u0011o\u0013Md\u000f|SZ3>!\n|U\\l>\u0003o\u0013M".substring(start, end)));
			if(end >= 94)
				break;
			length = "o\u0013Mk;Ly\u0001\u0006U\u0007+;jO2z-\u0016i\u001bm7p*\u0017z\u001aK8}6\u0001~N\u000e\"v!X}N\\?p#B.\u0013k8}6\u0001~NG9pd\u001eoSB3z~X\u0003o\u0013M\u0011o\u0013Md\u000f|SZ3>!\n|U\\l>\u0003o\u0013M".charAt(end);
			start = end;
		}
		start = -1;
		length = 20;
		for(;;)
		{
			start++;
			int end = length + start;
			decoded[count++] = decodeString(60, toChars("K7iO\u001fh]%\"q#\u000f\u001fNk\u0016^\u00092M\u0013O\u001cY\u0012%Zjc\u001dT@:Kwf\u0017^Z|".substring(start, end)));
			if(end >= 40)
				break;
			length = "K7iO\u001fh]%\"q#\u000f\u001fNk\u0016^\u00092M\u0013O\u001cY\u0012%Zjc\u001dT@:Kwf\u0017^Z|".charAt(end);
			start = end;
		}
		strings = decoded;
	}

	private static char[] toChars(String value)
	{
		char[] cArr = value.toCharArray();
		if(cArr.length < 2)
			cArr[0] ^= 0x22;
		return cArr;
	}

	private static String decodeString(int xorCode, char[] cArr)
	{
		for(int i = 0, l = cArr.length; i < l; i++)
	    {
	      cArr[i] = (char)(cArr[i]^new int[]{54, 78, 6, 92, 96, 22, 34}[i%7]^xorCode);
	    }
		return new String(cArr).intern();
	}
}
