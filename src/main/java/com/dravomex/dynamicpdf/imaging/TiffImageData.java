package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.tiff.CcittGroup4Decoder;
import com.dravomex.dynamicpdf.imaging.tiff.JpegDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.LzwDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.PackBitsDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.UncompressedDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.IfdReader;
import com.dravomex.dynamicpdf.imaging.tiff.TiffSource;
import com.dravomex.dynamicpdf.imaging.tiff.TiffDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.CcittRleDecoder;
import com.dravomex.dynamicpdf.imaging.tiff.CcittGroup3Decoder;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * This class represents an image in a TIFF file.
 */
public class TiffImageData extends ImageData {	/**
	 * Constructs an image data.
	 * 
	 * @param index Image index.
	 * @param source TIFF source to load.
	 * @param canBeMult Whether the image is in a multiple images TIFF.
	 */
	public TiffImageData(int index, TiffSource source, boolean canBeMult)
	{
		this(new IfdReader(source, index));
		subFile = canBeMult;
	}	/**
	 * Constructs an ImageData from the file pointed by the IFD reader.
	 * 
	 */
	public TiffImageData(IfdReader reader)
	{
	    boolean doNotNumb = isControlFlagSet();
		nextImage = null;
		nextLoaded = false;
		decoded = false;
		requiredPdfObjects = 1;
		scaleX = 1.0F;
		scaleY = 1.0F;
		subFile = false;
		this.reader = reader;
		if(reader.moveTo(256))
			width = reader.readShortOrLong();
		if(reader.moveTo(257))
			height = reader.readShortOrLong();
		if(reader.moveTo(258))
			bitsPerSample = reader.readShortArray();
		if(reader.moveTo(259))
			compression = reader.readShort();
		if(reader.moveTo(262))
			photometric = reader.readShort();
		if(reader.moveTo(277))
			samplesPerPixel = reader.readShortOrLong();
		if(bitsPerSample == null)
		{
			bitsPerSample = new int[samplesPerPixel];
			for(int i = 0; i < samplesPerPixel; i++)
				bitsPerSample[i] = 1;

		}
		float xResolution = reader.moveTo(282) ? reader.readRational() : 0.0F;
		float yResolution = reader.moveTo(283) ? reader.readRational() : 0.0F;
		int resolutionUnit = reader.moveTo(296) ? reader.readShort() : 1;
		reader.moveBackTo(262);
		// Resolution unit 2 is inches, 3 is centimetres; other units keep a scale of 1.
		if(resolutionUnit == 2)
		{
			if(xResolution <= 0.0F)
				scaleX = 0.24F;
			else
				scaleX = 72F / xResolution;
			if(yResolution <= 0.0F)
				scaleY = 0.24F;
			else
				scaleY = 72F / yResolution;
		} else if(resolutionUnit == 3)
		{
			if(xResolution <= 0.0F)
				scaleX = 0.24F;
			else
				scaleX = 28.346457F / xResolution;
			if(yResolution <= 0.0F)
				scaleY = 0.24F;
			else
				scaleY = 28.346457F / yResolution;
		}
		if(Resource.getModeOffset() != 0)
		{
		    setControlFlag(!doNotNumb);
		}
	}	private static ImageParsingException keepParseError(ImageParsingException image){
		return image ;
	}	

	private static String decodeChars(int key, char[] chars)
	{
		int length = chars.length;
		for(int i = 0; length > i; i++)
		{
			char c = chars[i];
			int mod = i % 7;
			chars[i] = (char) (c ^ ((mod != 0
					? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 23 : 65 : 13 : 6 : 64 : 14 : 40) ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 0x17;
		return chars;
	}
	
	/**
	 * Sets the required PDF objects to draw this object.
	 * 
	 * @param requiredPdfObjects Required PDF objects.
	 */
	public void setRequiredPdfObjects(int requiredPdfObjects)
	{
		this.requiredPdfObjects = requiredPdfObjects;
	}

	/**
	 * Draws this image.
	 * 
	 * @param doc PDF Document being created.
	 * @see ImageData#draw(DocumentWriter)
	 */
	@Override
	public void draw(DocumentWriter doc)
	{
		ensureDecoded();
		decoder.draw(doc);
	}

	/**
	 * Draws this image.
	 * 
	 * @param dow Document to be drawn.
	 * @param x Left position on the PDF page.
	 * @param y Top position on the PDF page.
	 * @param scaleX A float value representing the scaling of the image along the x axis.
	 * @param scaleY A float value representing the scaling of the image along the y axis.
	 * @see ImageData#draw(OperatorWriter, float, float, float, float)
	 */
	@Override
	public void draw(OperatorWriter dow, float x, float y, float scaleX, float scaleY)
	{
		ensureDecoded();
		super.draw(dow, x, y, scaleX, scaleY);
	}	
	
	/**
	 * Returns the image's height.
	 * 
	 * @return Image's height in pixels.
	 */
	@Override
	public int getHeight()
	{
		return height;
	}

	/**
	 * Returns the required PDF objects to draw this object.
	 * 
	 * @return Required PDF objects.
	 */
	@Override
	public int getRequiredPdfObjects()
	{
		return requiredPdfObjects;
	}	/**
	 * Returns the horizontal scale to display the image in the correct size.
	 * 
	 * @return Horizontal scale.
	 */
	@Override
	public float getScaleX()
	{
		return scaleX;
	}




	/**
	 * Returns the vertical scale to display the image in the correct size.
	 * 
	 * @return Vertical scale.
	 */
	@Override
	public float getScaleY()
	{
		return scaleY;
	}

	/**
	 * Returns the image's width.
	 * 
	 * @return Image's width in pixels.
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	/**
	 * Returns the raw image data.
	 * 
	 * @return Image data.
	 */
	@Override
	public byte[] getRawData()
	{
		return decoder.getData();
	}	/**
	 * Returns the number of samples per pixel.
	 * 
	 * @return Samples per pixel.
	 */
	public int getSamplesPerPixel()
	{
		return samplesPerPixel;
	}




	/**
	 * Returns an array with the number of bits per sample.
	 * 
	 * @return Bits per sample.
	 */
	public int[] getBitsPerSample()
	{
		return bitsPerSample;
	}	private void ensureDecoded()
	{
		try
		{
			if(!decoded)
			{
				createDecoder();
				decoded = true;
			}
		}
		catch(ImageParsingException imageexception)
		{
			throw keepParseError(imageexception);
		}
	}




	/**
	 * Returns the photometric interpretation (color space) for this image.
	 * @return Photometric interpretation.
	 */
	public int getPhotometricInterpretation()
	{
		return photometric;
	}	// Picks the decoder for the image's TIFF compression scheme.
	private void createDecoder() throws ImageParsingException
	{
		switch(compression)
		{
		case 1:
			decoder = new UncompressedDecoder(this, reader);
			return;

		case 2:
			decoder = new CcittRleDecoder(this, reader);
			return;

		case 3:
			decoder = new CcittGroup3Decoder(this, reader);
			return;

		case 4:
			decoder = new CcittGroup4Decoder(this, reader);
			return;

		case 5:
			decoder = new LzwDecoder(this, reader);
			return;

		case 6:
			decoder = new JpegDecoder(this, reader);
			return;

		case 7:
			throw new ImageParsingException(messages[2]);

		case 8:
			throw new ImageParsingException(messages[0]);

		case 32773:
			decoder = new PackBitsDecoder(this, reader);
			return;

		}
		throw new ImageParsingException((new StringBuffer()).append(messages[1]).append(compression).append(messages[3]).toString());
	}	


	

	/**
	 * Returns the subfile flag.
	 * 
	 * @return True if the image is in a multiple images TIFF.
	 */
	public boolean isSubFile()
	{
		return subFile;
	}

	private static final String messages[];


	/**
	 * Returns the next image in a multiple images TIFF, loading it on first use.
	 * 
	 * @return Next image, or null if there is none.
	 */
	public TiffImageData getNextImage()
	{
		if(!nextLoaded)
		{
			IfdReader nextReader = reader.getNextSubFile();
			if(nextReader != null)
				try
				{
					nextImage = new TiffImageData(nextReader);
				}
				catch(ImageParsingException imageparsingexception)
				{	
					throw keepParseError(imageparsingexception);

				}
			nextLoaded = true;
		}
		return nextImage;
	}

	
	
	private boolean decoded;
    private TiffDecoder decoder;
    private int width;
    private int height;
    private int bitsPerSample[];
    private int compression;
    private int photometric;
    private int requiredPdfObjects;
    private float scaleX;
    private float scaleY;
    private int samplesPerPixel;
    private boolean subFile;
    private IfdReader reader;
    private boolean nextLoaded;
    private TiffImageData nextImage;

	// Decodes the message table.
	static
	{
		String[] table = new String[4];
		int secondStart = -1;
		char secondLength = ':';
		int index = 0;
		int firstStart = -1;
		char firstLength = ':';
		int nextIndex;
		while(true)
		{
			firstStart++;
			int end = firstLength + firstStart;
			String s = decodeChars(67,
					toXorChars("?\004E\003nk9\012*f6nu=\037%#\004*m6\016mG (n5\037(#&!o$\031(p6'm:K,q nw:\0308s5!p \016)\027(\"n5<g'\030$l+nq7\003(n nl;Em"
					.substring(firstStart, end)));
			nextIndex = index + 1;
			table[index] = s;
			if(end >= 82)
				break;
			firstLength = "?\004E\003nk9\012*f6nu=\037%#\004*m6\016mG (n5\037(#&!o$\031(p6'm:K,q nw:\0308s5!p \016)\027(\"n5<g'\030$l+nq7\003(n nl;Em"
					.charAt(end);
			firstStart = end;
			index = nextIndex;
		}
		while(true)
		{
			secondStart++;
			int end = secondLength + secondStart;
			String s = decodeChars(45,
					toXorChars("Qj+m\000\005WdD\010X\000\033SqKMEE\033\027vW\024GELpUf*\013C\003WuQ\010XS\005Uk\031MEO\030\032vV\035[O\036N`G!%J\036\013N\003N%P\030[P\003HqF\011\013F\003H%w$mfLShB\012NS"
					.substring(secondStart, end)));
			int following = nextIndex + 1;
			table[nextIndex] = s;
			if(end >= 92)
				break;
			secondLength = "Qj+m\000\005WdD\010X\000\033SqKMEE\033\027vW\024GELpUf*\013C\003WuQ\010XS\005Uk\031MEO\030\032vV\035[O\036N`G!%J\036\013N\003N%P\030[P\003HqF\011\013F\003H%w$mfLShB\012NS"
					.charAt(end);
			nextIndex = following;
			secondStart = end;
		}
		messages = table;
	}



}
