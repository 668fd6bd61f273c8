/*
 * Converts one TIFF directory into a PDF image XObject. The constructor reads the strip layout
 * tags and pulls in each strip, bit-reversing it when needed. It splits a single extra sample into
 * a separate alpha plane, interleaves planar RGB strips, and deflates the result into imageData
 * and, if alpha is present, alphaData. draw then writes the image dictionary and stream, followed
 * by an optional soft-mask object and a palette stream. horizontalPredictor, palette, alphaData
 * and hasSmask are set in the constructor and only read in draw, so draw relies on the constructor
 * having finished.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.StripData;

import java.util.zip.Deflater;

/**
 * Represents a PDF XObject containing tiff image data.
 */
public class TiffImageXObject extends PdfImageBase
{
	/**
	 * Eight error messages, filled once by the static block below; the constructor uses indexes 0,
	 * 1, 2, 4, 5, 6 and 7, and draw uses index 3.
	 */
	private static final String[] ERROR_MESSAGES;

	// The messages are stored encoded; each one is prefixed by its length.
	static
	{
		// Each encoded string is a run of segments, and a length character sits just before every
		// segment except the first, whose length is the char constant in code; start is bumped
		// past that length character before each substring is taken.
		String[] messages = new String[8];
		int secondStart = -1;
		int index = 0;
		char length = '#';
		int start = -1;
		int nextIndex;
		while (true)
		{
			start++;
			int end = length + start;
			String message = decodeString(63, decodeChars("\017\026aKb4Ehm\012o+3\004QT Lx`\004NAl\\e3\020LT#[\177%\001(iJ'Gd7\013\034p\005oM`\025TK8Ff%\021NM/\011b.\021YV<[n4\004HM#G%1y\\8[j`\026]I<En3ERA)M+!E[V-P'`7{flFy`&q}\007\011_\011#z\004%Dj'\0000\177E\"Gd4EXV-^+4\015UWl}B\006#\034T$F\177/\010YP>@h`\014RP)[{2\000HE8@d.(sJ P+/\013Y\004\030`M\006EY\\8[j`\026]I<En`\014O\004?\\{0\012NP)M%\"eg.jy`1ub\012\011b-\004[A?\011j2\000\034Q\"Z~0\025SV8Lon"
					.substring(start, end)));
			nextIndex = index + 1;
			messages[index] = message;
			// 251 marks the end of the first encoded run; once a segment reaches it, nextIndex
			// already points at the slot after the last one filled.
			if (end >= 251)
			{
				break;
			}
			// The character at end is the next segment's length prefix; start moves onto it and
			// the loop's start++ then steps past it.
			length = "\017\026aKb4Ehm\012o+3\004QT Lx`\004NAl\\e3\020LT#[\177%\001(iJ'Gd7\013\034p\005oM`\025TK8Ff%\021NM/\011b.\021YV<[n4\004HM#G%1y\\8[j`\026]I<En3ERA)M+!E[V-P'`7{flFy`&q}\007\011_\011#z\004%Dj'\0000\177E\"Gd4EXV-^+4\015UWl}B\006#\034T$F\177/\010YP>@h`\014RP)[{2\000HE8@d.(sJ P+/\013Y\004\030`M\006EY\\8[j`\026]I<En`\014O\004?\\{0\012NP)M%\"eg.jy`1ub\012\011b-\004[A?\011j2\000\034Q\"Z~0\025SV8Lon"
					.charAt(end);
			start = end;
			index = nextIndex;
		}
		// The second run starts with its own length constant and a different decode seed (84
		// instead of 63).
		char secondLength = '<';
		while (true)
		{
			secondStart++;
			int end = secondLength + secondStart;
			String message = decodeString(84, decodeChars("\003'Bb\023Jc'#B1@Dhw.\007\026)mHw&J#\007N.::T6@Jb;oO#\026N.#'Bb\023Jc2oE+\024\013j2?S*(\003\006a\004@_|6!T2\001Yk9,^b\015J}<<\007#\022N.\"!T7\020[a%;B&N"
					.substring(secondStart, end)));
			// Slots continue from nextIndex, so the second run fills the entries after the first
			// run's, up to the eight allocated.
			int following = nextIndex + 1;
			messages[nextIndex] = message;
			// 101 marks the end of the second encoded run.
			if (end >= 101)
			{
				break;
			}
			secondLength = "\003'Bb\023Jc'#B1@Dhw.\007\026)mHw&J#\007N.::T6@Jb;oO#\026N.#'Bb\023Jc2oE+\024\013j2?S*(\003\006a\004@_|6!T2\001Yk9,^b\015J}<<\007#\022N.\"!T7\020[a%;B&N"
					.charAt(end);
			nextIndex = following;
			secondStart = end;
		}
		// Assigned only after both loops finish, so the final field never holds a partly filled
		// array.
		ERROR_MESSAGES = messages;
	}

    /**
     * The predictor key.
     */
    private static byte[] predictorKeyName = {80, 114, 101, 100, 105, 99, 116, 111, 114};
    
    /**
     * The flate filter name.
     */
    private static byte[] flateFilterName = {70, 108, 97, 116, 101, 68, 101, 99, 111, 100, 101};

    /**
     * Name written into the soft mask dictionary of gray images.
     */
    private static byte[] deviceSpaceKey = {77, 97, 116, 116, 101, 32, 91, 48, 93};
    
    /**
     * Name written into the soft mask dictionary of RGB, palette and Lab images.
     */
    private static byte[] imageFilterKey = {77, 97, 116, 116, 101, 32, 91, 48, 32, 48, 32, 48, 93};

    /**
     * Name written into the soft mask dictionary of CMYK images.
     */
    private static byte[] indexedKey = {77, 97, 116, 116, 101, 32, 91, 48, 32, 48, 32, 48, 32, 48, 93};
    
    /**
     * The smask key.
     */
    private static byte[] smaskKey = {83, 77, 97, 115, 107};
    

	/**
	 * The tiff data.
	 */
	private TiffImageData tiffData;
	
	/**
	 * The tiff page.
	 */
	private TiffDirectory directory;
	
	/**
	 * The X object data.
	 */
	private byte[] imageData;
	
    /**
     * The alpha data.
     */
    private byte[] alphaData = null;
    
    /**
     * True if the extra sample type read from the page is 1.
     */
    private boolean hasSmask;
    
    /**
     * The palette data.
     */
    private byte[] palette;
    
	/**
	 * The number of color components per pixel.
	 */
	private int samplesPerPixel;
	
	/**
	 * Set when the Predictor tag holds 2; draw then adds Predictor, BitsPerComponent and Columns
	 * to the DecodeParms of the image and of the soft mask.
	 */
	private boolean horizontalPredictor;
	
	/**
	 * Taken from tag 278 when present; stays 0 otherwise, and in that case a single-strip image
	 * gets the full image height below.
	 */
	private int rowsPerStrip;
    
	/**
     * Initializes members of the TiffImageXObject class.
	 * @param data The tiff image data.
     * @param page The image page.
	 */
	public TiffImageXObject(TiffImageData data, TiffDirectory page)
	{
		this.imageData = null;
		this.hasSmask = false;
		this.palette = null;

		this.directory = page;
		this.tiffData = data;
		
		// 32-bit samples are rejected outright with message 0 before any tag is read.
		if (data.getBitsPerSample()[0] == 32)
		{
	          throw new ImageParsingException(ERROR_MESSAGES[0]);
		}
		
        int bitsPerSample = data.getBitsPerSample()[0];

        // Every sample must share the first sample's bit depth, or message 6 is thrown; the rest
        // of the code reads only element 0 of getBitsPerSample.
        for (int i = 1; i < data.getBitsPerSample().length; i++)
        {
            if (data.getBitsPerSample()[i] != bitsPerSample)
            {
                throw new ImageParsingException(ERROR_MESSAGES[6]);
            }
        }

        boolean bit=false;
        byte [][]rowsPdf = null;
        if (data.getPhotometricInterpretation() == 3)
        {
        	// A palette image needs a second PDF object for its colour table, which draw writes
        	// after the image.
        	data.setRequiredPdfObjects(2);
        }
        // FillOrder
        if(directory.moveTo(266) && directory.readShort()==2)
        {
        	// In TIFF, FillOrder 2 stores the bits of each byte lowest first, so each strip is
        	// passed through reverseBitOrder before it is used.
        	bit=true;
        }
        
        int[] offsets = null;
        // StripOffsets
        if (directory.moveTo(273))
        {
        	// One entry per strip; the strip loops below run once for each offset.
        	offsets = directory.readShortOrLongArray();
        }
        int[] bytesCounts = null;
        
        // RowsPerStrip
        if (directory.moveTo(278))
        {
        	// Used to size each strip and to find the short last strip.
        	rowsPerStrip = directory.readShortOrLong();
        }

        // StripByteCounts
        if (directory.moveTo(279))
        {
        	// When this tag is absent, bytesCounts stays null and each strip is read from its
        	// offset to the end of the directory's data.
        	bytesCounts = directory.readShortOrLongArray();
        }
        // 1 means samples are stored interleaved per pixel (the TIFF default); 2 means each colour
        // plane has its own strips.
        int planarConf = 1;
        // PlanarConfiguration
        if (directory.moveTo(284))
        {
        	planarConf = directory.readShort();
        }

        // Predictor
        if (directory.moveTo(317))
        {
        	// Only value 2 (horizontal differencing) sets the flag; other values leave it false.
        	horizontalPredictor = directory.readShort()==2;
        }
        // ColorMap
        if (directory.moveTo(320))
        {
        	// draw treats this as RGB triples, writing palette.length / 3 - 1 as the highest index
        	// and the bytes as a separate stream.
        	this.palette = directory.readColorMap();
        }

        // Example: a single strip with RowsPerStrip missing in a 600-row image gives rowsPerStrip
        // = 600, so the remainder tests below yield 0 and no strip is treated as partial.
        if (rowsPerStrip == 0 && offsets.length == 1)
        {
        	rowsPerStrip = data.getHeight();
        }

        
        if (planarConf == 2)
        {
        	// One slot per strip; planar RGB strips are held here and interleaved after the loop
        	// instead of being appended in order.
        	rowsPdf = new byte[offsets.length][];
        }

        // Maps the photometric interpretation to the number of colour components per pixel in the
        // PDF colour space: 0 and 1 (gray) and 3 (palette) give 1, 2 (RGB) and 8 (Lab) give 3, and
        // 5 (CMYK) gives 4; 4, 6 and any other value throw.
        switch (data.getPhotometricInterpretation())
        {
            case 0:
            case 1:
                this.samplesPerPixel = 1;
                break;
            case 2:
                this.samplesPerPixel = 3;
                break;
            case 3:
                this.samplesPerPixel = 1;
                break;
            case 4:
                throw new ImageParsingException(ERROR_MESSAGES[7]);
            case 5:
                this.samplesPerPixel = 4;
                break;
            case 6:
                throw new ImageParsingException(ERROR_MESSAGES[5]);
            case 8:
                this.samplesPerPixel = 3;
                break;
            default:
                throw new ImageParsingException(ERROR_MESSAGES[1]);
        }

        // decompressedBytes collects colour samples and the other array collects the single extra
        // sample. iterator1 is the write position in the colour buffer and, at the end, the number
        // of bytes compressed; alphaIterator and thisPointer are write positions in the
        // extra-sample buffer.
        byte[] decompressedBytes = null;
        byte[] stripCompressedBytes;
        byte[] cieImageDecompressedBytes = null;
        int thisPointer = 0;
        int iterator1 = 0;
        int alphaIterator = 0;

        // More samples per pixel in the file than the colour space uses means there are extra
        // samples to split off.
        if (this.samplesPerPixel < data.getSamplesPerPixel())
        {
            // Extra samples are handled only for RGB, CMYK and photometric 1 (gray); any other
            // interpretation throws message 2.
            if (data.getPhotometricInterpretation() == 2 || data.getPhotometricInterpretation() == 5 || data.getPhotometricInterpretation()==1)
            {
                // Exactly one extra sample is supported; two or more throw message 4.
                if (data.getSamplesPerPixel() - this.samplesPerPixel == 1)
                {   
                    int extraSamples = 0;
                    // ExtraSamples
                	if (directory.moveTo(338))
                    {
                    	// The ExtraSamples value; nonzero means the extra plane is kept and
                    	// compressed as alpha, zero means it is dropped.
                    	extraSamples = directory.readShort();
                    }

                    // Reads the next short at the directory's current position; a value of 1 sets
                    // hasSmask, which makes draw add one of the three name arrays to the soft-mask
                    // dictionary.
                    if (directory.readShort() == 1)
                        this.hasSmask = true;
                    
                	if(data.getPhotometricInterpretation() == 2)
                	{
                		if(data.getBitsPerSample()[0] == 16)
                		{
	                		// For 16-bit RGB the alpha buffer holds 2 bytes per pixel. Example:
	                		// 10x10 gives 200 alpha bytes and a 1200-byte colour buffer, of which
	                		// the loop fills 6 bytes per pixel (600).
	                		cieImageDecompressedBytes = new byte[data.getWidth() * data.getHeight() * 2];
	                		decompressedBytes = new byte[data.getWidth() * data.getHeight() * 2 * 3 * 2];
                		}
	                	else if(data.getBitsPerSample()[0] == 8)
	                	{
	                		// For 8-bit RGB, one alpha byte and three colour bytes per pixel.
	                		cieImageDecompressedBytes = new byte[data.getWidth() * data.getHeight()];
	                		decompressedBytes = new byte[data.getWidth() * data.getHeight() * 3];
	                	}
                	}
                	else if(data.getPhotometricInterpretation() == 1)
                	{
                		if(data.getBitsPerSample()[0] == 8)
                		{
                			// For 8-bit gray, one alpha byte per pixel; the loop fills one gray
                			// byte per pixel into this buffer.
                			cieImageDecompressedBytes = new byte[data.getWidth() * data.getHeight()];
                			decompressedBytes = new byte[data.getWidth() * data.getHeight() * 2];
                		}
                	}
                	else if(data.getPhotometricInterpretation() == 5)
                	{
                		if(data.getBitsPerSample()[0] == 16)
                		{
	                		// For 16-bit CMYK, 2 alpha bytes per pixel; the loop writes 8 colour
	                		// bytes per pixel.
	                		cieImageDecompressedBytes = new byte[data.getWidth() * data.getHeight() * 2];
	                		decompressedBytes = new byte[data.getWidth() * data.getHeight() * 2 * 4 * 2];
                		}
	                	else if(data.getBitsPerSample()[0] == 8)
	                	{
	                		// For 8-bit CMYK, one alpha byte and four colour bytes per pixel.
	                		cieImageDecompressedBytes = new byte[data.getWidth() * data.getHeight()];
	                		decompressedBytes = new byte[data.getWidth() * data.getHeight() * 4];
	                	}
                	}
                	
                	
                    
                    for (int i = 0; i < offsets.length; i++)
                    {
                        int off = offsets[i];

                        byte[] strips;
                        if(bytesCounts == null)
                        {
                            // Without byte counts the strip runs from its offset to the end of the
                            // directory's data.
                            strips = new byte[directory.getDataLength()-off];
                        }
                        else
                        {
                            strips = new byte[bytesCounts[i]];
                        }
                        directory.readBytes(off, strips, 0, strips.length);
                        if(bit)
                            super.reverseBitOrder(strips);
                        	
                        StripData realStripData;
                        // The last strip is short when the height is not a multiple of
                        // rowsPerStrip. Example: height 100, rowsPerStrip 30, width 50, 4 samples,
                        // 8 bits gives 4 strips, and the last one expects 50 * 10 * 4 * 8 / 8 =
                        // 2000 bytes.
                        if (i == offsets.length - 1 && data.getHeight() % rowsPerStrip != 0)
                        	realStripData = new StripData(strips, data.getWidth() * (data.getHeight() % rowsPerStrip) * data.getSamplesPerPixel() * data.getBitsPerSample()[0] / 8);
                        else
                        	realStripData = new StripData(strips, data.getWidth() * rowsPerStrip * data.getSamplesPerPixel() * data.getBitsPerSample()[0] / 8);
                        
                        stripCompressedBytes = realStripData.getData();
                        
                        if(data.getPhotometricInterpretation() == 2 && data.getBitsPerSample()[0] == 16)
                    	{
	                        // Pixels are 8 bytes: 6 colour bytes, then 2 alpha bytes.
	                        // alphaIterator advances once inside the body and once in the loop
	                        // update, so it moves 2 per pixel. The loop stops at the end of the
	                        // strip or when the alpha buffer is full.
	                        for (int j = 0; j < stripCompressedBytes.length && alphaIterator < cieImageDecompressedBytes.length; j+=8, alphaIterator++)
	                        {
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 3];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 4];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 5];
	                            cieImageDecompressedBytes[alphaIterator] = stripCompressedBytes[j + 6];
	                            cieImageDecompressedBytes[++alphaIterator] = stripCompressedBytes[j + 7];
	                        }
                    	}
                    	else if(data.getPhotometricInterpretation() == 2)
                    	{
	                        // Pixels are 4 bytes: R, G, B, then alpha.
	                        for (int j = 0; j < stripCompressedBytes.length && alphaIterator < cieImageDecompressedBytes.length; j+=4, alphaIterator++)
	                        {
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
	                            cieImageDecompressedBytes[alphaIterator] = stripCompressedBytes[j + 3];
	                        }
                    	}
                    	else if(data.getPhotometricInterpretation() == 1)
                    	{
	                        // Pixels are 2 bytes: gray, then alpha.
	                        for (int j = 0; j < stripCompressedBytes.length && thisPointer < cieImageDecompressedBytes.length; j+=2, thisPointer++)
	                        {
	                        	decompressedBytes[iterator1++] = stripCompressedBytes[j];
	                            cieImageDecompressedBytes[thisPointer] = stripCompressedBytes[j + 1];
	                        }
	                        	
                    	}
                    	else if(data.getPhotometricInterpretation() == 5)
    	                {
    	                	if(data.getBitsPerSample()[0] == 8)
    	                	{
		                        // Pixels are 5 bytes: C, M, Y, K and the extra sample, which is
		                        // kept only when ExtraSamples is nonzero.
		                        if(extraSamples != 0)
		                        {
				                    for (int j = 0; j < stripCompressedBytes.length; j+=5, thisPointer++)
				                    {
				                    	decompressedBytes[iterator1++] = stripCompressedBytes[j];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 3];
	
				                        cieImageDecompressedBytes[thisPointer] = stripCompressedBytes[j + 4];
				                    }
		                        }
		                        else
		                        {
		                        	// The extra sample is skipped and nothing goes into the alpha
		                        	// buffer, which is not compressed later.
		                        	for (int j = 0; j < stripCompressedBytes.length; j+=5)
		                        	{
		                        		decompressedBytes[iterator1++] = stripCompressedBytes[j];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 3];
		                        	}
		                        }
    	                	}
    	                	else if(data.getBitsPerSample()[0] == 16)
    	                	{
    	                		if(extraSamples != 0)
		                        {
				                    // Pixels are 10 bytes: 8 CMYK bytes, then 2 alpha bytes, with
				                    // thisPointer advancing 2 per pixel.
				                    for (int j = 0; j < stripCompressedBytes.length && thisPointer < cieImageDecompressedBytes.length; j+=10, thisPointer++)
				                    {
				                    	decompressedBytes[iterator1++] = stripCompressedBytes[j];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 3];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 4];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 5];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 6];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 7];
	
				                        cieImageDecompressedBytes[thisPointer] = stripCompressedBytes[j + 8];
				                        cieImageDecompressedBytes[++thisPointer] = stripCompressedBytes[j + 9];
				                    }
		                        }
		                        else
		                        {
		                        	// ExtraSamples is zero here, so the two trailing bytes of each
		                        	// 10-byte pixel are dropped.
		                        	for (int j = 0; j < stripCompressedBytes.length; j+=10)
		                        	{
		                        		decompressedBytes[iterator1++] = stripCompressedBytes[j];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 1];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 2];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 3];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 4];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 5];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 6];
				                        decompressedBytes[iterator1++] = stripCompressedBytes[j + 7];
		                        	}
		                        }
    	                	}
    	                }
                    }

                    // Applies only to 16-bit subfiles; the matching swap for the colour data is
                    // done just before compression at the end of the constructor.
                    if (data.isSubFile() && bitsPerSample == 16)
                    {
                    	// the alpha samples too are swapped to big-endian, as the colour samples are below
                    	for (int j = 0; j < cieImageDecompressedBytes.length; j += 2)
                    	{
                    		byte low = cieImageDecompressedBytes[j];
                    		cieImageDecompressedBytes[j] = cieImageDecompressedBytes[j + 1];
                    		cieImageDecompressedBytes[j + 1] = low;
                    	}
                    }
                    if (extraSamples != 0)
                    	this.alphaData = compress(cieImageDecompressedBytes, 0, cieImageDecompressedBytes.length);
                    // One object for the image alone, two when a soft mask will follow it.
                    data.setRequiredPdfObjects(extraSamples != 0 ? 2 : 1);
                }
                else
                {   
                	throw new ImageParsingException(ERROR_MESSAGES[4]);
                }
            }
            else
            {
            	throw new ImageParsingException(ERROR_MESSAGES[2]);
            }
        }
        else
        {   
            // No extra samples, so strip bytes are copied straight into the colour buffer.
            int stride = 0;
        	if (data.getBitsPerSample()[0] == 8)
        	{
        		// Example: 8-bit RGB, 100x50 gives 100 * 50 * 3 = 15000 bytes.
        		decompressedBytes = new byte[data.getWidth() * data.getHeight() * this.samplesPerPixel];
        	}
        	else if (data.getBitsPerSample()[0] == 16)
        	{
            	decompressedBytes = new byte[data.getWidth() * data.getHeight() * this.samplesPerPixel * 2];
            }
            else if (data.getBitsPerSample()[0] == 1)
            {
            	// Bits packed 8 per byte, with each row rounded up to whole bytes. Example: width
            	// 10 gives 10 / 8 = 1, plus 1 for the remainder, so stride 2.
            	stride=data.getWidth()/8;
            	if(data.getWidth()%8!=0){stride++;};
            	decompressedBytes = new byte[data.getHeight()*stride];
            }
            else if (data.getBitsPerSample()[0] == 4)
            {
                // Two 4-bit samples per byte. Example: width 10, height 4, 1 sample gives 10 * 4 /
                // 2 = 20 bytes.
                decompressedBytes = new byte[data.getWidth() * data.getHeight() / 2 * this.samplesPerPixel];
            }
        	


            for (int i = 0; i < offsets.length; i++)
            {
            	byte[] strips;
            	
            	if(bytesCounts == null)
            	{
            		strips = new byte[directory.getDataLength()-offsets[i]];
	            }
            	else
            	{
            		strips = new byte[bytesCounts[i]];
            	}
            	
                directory.readBytes(offsets[i], strips,0, strips.length);
                if(bit)
                {
                    super.reverseBitOrder(strips);
                }
                StripData readData=null;
                // Expected byte length per strip depends on bit depth. The last strip uses height
                // % rowsPerStrip rows for 8, 16 and 4 bits; for 1 bit it uses rowsPerStrip *
                // stride in both branches.
                if(i==offsets.length-1 && data.getHeight() % rowsPerStrip != 0)//adjust last subImage 
                {
                	if (data.getBitsPerSample()[0] == 8)
                		readData = new StripData(strips,data.getWidth()*(data.getHeight()%rowsPerStrip)*this.samplesPerPixel);
                	else if (data.getBitsPerSample()[0] == 16)
	                	readData = new StripData(strips,data.getWidth()*(data.getHeight()%rowsPerStrip)*this.samplesPerPixel*2);
	                else if (data.getBitsPerSample()[0] == 1)
	                    readData = new StripData(strips,rowsPerStrip*stride);
	                else if (data.getBitsPerSample()[0] == 4)
	                	readData = new StripData(strips,(data.getWidth() / 2)*(data.getHeight()%rowsPerStrip)*this.samplesPerPixel);
                }
                else//addjust the rest
                {
                	if (data.getBitsPerSample()[0] == 8)
                		readData = new StripData(strips,data.getWidth()*rowsPerStrip*this.samplesPerPixel);
                	else if (data.getBitsPerSample()[0] == 16)
	                	readData = new StripData(strips,data.getWidth()*rowsPerStrip*this.samplesPerPixel*2);
	                else if (data.getBitsPerSample()[0] == 1)
	                	readData = new StripData(strips,rowsPerStrip*stride);
	                else if (data.getBitsPerSample()[0] == 4)
	                	readData = new StripData(strips,(data.getWidth() / 2)*rowsPerStrip*this.samplesPerPixel);
                	
                }
                
                if(planarConf == 2)
                {
                	// Planar RGB strips are stored in rowsPdf, and continue skips the append so
                	// iterator1 does not move.
                	if(data.getPhotometricInterpretation()==2)
                	{
	                	rowsPdf[i] = new byte[readData.getLength()];
						System.arraycopy(readData.getData(), 0, rowsPdf[i], iterator1, readData.getLength());
	
	                	continue;
                	}
                }
                // Interleaved data: each strip is appended after the previous one, and iterator1
                // grows by the strip length.
                System.arraycopy(readData.getData(), 0, decompressedBytes, iterator1, readData.getLength());
                
                
                iterator1 += readData.getLength();
                
            }
            
            if(planarConf == 2)
            {
            	if(data.getPhotometricInterpretation()==2)
            	{
	                // Strips are split into three equal groups (R, G, B), and strip x of each
	                // group is merged byte by byte into R, G, B triples. Example: 6 strips gives
	                // groups of 2, so strips 0, 2, 4 are merged first, then 1, 3, 5.
	                for (int x = 0; x < offsets.length/3; x++)
	                {
	                	// Each group is walked for the length of the first strip.
	                	for (int i = 0, j = 0; i < rowsPdf[0].length; ++i, ++j)
                    	{	                    		
                    		decompressedBytes[iterator1++] = rowsPdf[x][j];
                    		decompressedBytes[iterator1++] = rowsPdf[x + (offsets.length/3)][j];
                    		decompressedBytes[iterator1++] = rowsPdf[x + (offsets.length/3)*2][j];
                    	}
	                }
            	}
            }
        }

    	// 16-bit subfile data has each byte pair swapped into a copy, so that every 2-byte sample
    	// is stored high byte first.
    	if(data.isSubFile() && bitsPerSample==16)
    	{
        	byte[] ttt = new byte[decompressedBytes.length];
        	for(int i = 0; i < ttt.length; i+=2)
        	{
        		ttt[i] = decompressedBytes[i+1];
        		ttt[i+1] = decompressedBytes[i];
        	}
        	
        	// Only the first iterator1 bytes are compressed, which is the count actually written
        	// into the buffer.
        	this.imageData = compress(ttt, 0, iterator1);
    	}
    	else
    	{
			// Compresses the iterator1 bytes filled by the loops, not the whole allocated buffer.
			this.imageData = compress(decompressedBytes, 0, iterator1);
    	}
	}
	
	/**
	 * Deflates count bytes from offset in one call into zlib-format output, which matches the
	 * FlateDecode filter written by draw. The output buffer is count * 1.002 + 12 bytes; for
	 * example, 1000 input bytes give a 1014-byte buffer. The result is trimmed to the length
	 * deflate reports.
	 */
	private byte[] compress(byte[] source, int offset, int count)
	{
		Deflater deflator = new Deflater();
		deflator.setInput(source, offset, count);
		deflator.finish();
		
		byte[] compressedBytes = new byte[(int)(12.0F + (1.002F * count))];
		int compressedLength = deflator.deflate(compressedBytes);
		
		byte[] truncatedBytes = new byte[compressedLength];
		System.arraycopy(compressedBytes, 0, truncatedBytes, 0, compressedLength);
		
		return truncatedBytes;
	}

	/**
	 * Returns the string's characters as an array; a one-character string also has that character
	 * XORed with a fixed value.
	 */
	private static char[] decodeChars(String cipeText)
    {        
        char[] cipherTextArray = cipeText.toCharArray();
        if (cipherTextArray.length < 2)
            cipherTextArray[0] ^= (char)0x5A; // 'Z'
        return cipherTextArray;
    }
    
    /**
     * XORs each character with a key picked by its position modulo 7 and then XORed with seed.
     * Example: position 9 gives 9 % 7 = 2, so that character is XORed with 0x73 ^ seed. The array
     * is changed in place and the result is interned.
     */
    private static String decodeString(int seed, char[] cipherTextArray)
    {        
        for (int i = 0; i < cipherTextArray.length; i++)
        {
            char cipherChar = cipherTextArray[i];
            int rem7 = i % 7;
            int key = 0;
            switch (rem7)
            {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 0x1B;
                    break;
                case 2:
                    key = 0x73; // 's'
                    break;
                case 3:
                    key = 0x16;
                    break;
                case 4:
                    key = 0x34; // '4'
                    break;
                case 5:
                    key = 0x7F;
                    break;
                case 6:
                    key = 0x5A; // 'Z'
                    break;
            }
            key ^= seed;
            cipherChar ^= key;
            cipherTextArray[i] = cipherChar;
        }
        return new String(cipherTextArray).intern();
    }
    
    private static ImageParsingException rethrow(ImageParsingException exception)
    {
    	return exception;
    }               
    
	/**
	 * Gets the image encoded in FLATE basis.
	 * @return The image encoded in FLATE basis.
	 */
	@Override
	public byte[] getImageBytes()
	{
		// The deflated colour data built by the constructor; draw writes this same array as the
		// image stream.
		return this.imageData;
	}

	/**
	 *  Draws this image using the given document writer.
	 *  @param writer A pdf document writer to write content.
	 */
	@Override
	public void draw(DocumentWriter writer)
	{
		    
		// The image object comes first; the soft mask and palette objects follow it in that order.
		writer.writeBeginObject();
		
		writer.writeDictionaryOpen();
		writer.writeName(PdfImageBase.text_Type);
		writer.writeName(PdfImageBase.text_XObject);

		writer.writeName(PdfImageBase.text_Subtype);
		writer.writeName(PdfImageBase.text_Image);
		// Interpolate is written only when requested, and only as true.
		if(tiffData.getInterpolate())
		{
			writer.writeName(PdfImageBase.text_Interpolate);
			writer.writeBoolean(true);
		}
		
		writer.writeName(PdfImageBase.text_Width);
        writer.writeNumber(tiffData.getWidth());
		writer.writeName(PdfImageBase.text_Height);
        writer.writeNumber(tiffData.getHeight());
		writer.writeName(PdfImageBase.text_BitsPerComponent);
        // The first sample's depth is used for every component, which the constructor's depth
        // check makes consistent.
        writer.writeNumber(tiffData.getBitsPerSample()[0]);
		
		switch(tiffData.getPhotometricInterpretation())
		{
		case 1:
		case 0: // Bi-level or grayscale
			// Photometric 0 stores white as zero, so a Decode array of 1 then 0 inverts the gray
			// values.
			if(tiffData.getPhotometricInterpretation() == 0)
			{
				writer.writeName(text_Decode);
				writer.writeArrayOpen();
				writer.writeNumber1();
				writer.writeNumber0();
				writer.writeArrayClose();
			}
			writer.writeName(text_ColorSpace);
			writer.writeName(text_DeviceGray);
			
			writer.writeName(text_DecodeParms);
			writer.writeArrayOpen();
			writer.writeDictionaryOpen();
			
			// A PNG-style predictor needs BitsPerComponent and Columns in the same DecodeParms
			// dictionary.
			if(horizontalPredictor)
			{
				writer.writeName(predictorKeyName);
				writer.writeNumber(2);
				writer.writeName(text_BitsPerComponent);
				writer.writeNumber(tiffData.getBitsPerSample()[0]);
			}
			
			writer.writeName(text_Columns);
	        writer.writeNumber(tiffData.getWidth());
			
			writer.writeDictionaryClose();
			writer.writeArrayClose();
			break;
		case 5: // CMYK
			writer.writeName(text_ColorSpace);
			writer.writeName(text_DeviceCMYK);
			writer.writeName(text_DecodeParms);
			writer.writeArrayOpen();
			writer.writeDictionaryOpen();
			
			if(horizontalPredictor)
			{
				writer.writeName(predictorKeyName);
				writer.writeNumber(2);
				writer.writeName(text_BitsPerComponent);
				writer.writeNumber(tiffData.getBitsPerSample()[0]);
			}
			
			writer.writeName(text_Colors);
			writer.writeNumber(4);

			writer.writeName(text_Columns);
	        writer.writeNumber(tiffData.getWidth());
			
			writer.writeDictionaryClose();
			writer.writeArrayClose();
			
			break;
		case 3: // Palette color
			
			writer.writeName(text_ColorSpace);
			writer.writeArrayOpen();
			writer.writeName(text_Indexed);
			writer.writeName(text_DeviceRGB);
			// Highest palette index. Example: a 768-byte palette gives 768 / 3 - 1 = 255.
			writer.writeNumber((this.palette.length / 3) - 1);

			// The lookup table is referenced as the object one past this one, the palette stream
			// written at the end of draw when no soft mask is present.
			writer.writeReference(writer.getObjectNumber(1));
			writer.writeArrayClose();
			

			

			writer.writeName(text_DecodeParms);
			writer.writeArrayOpen();
			writer.writeDictionaryOpen();
			
			if(horizontalPredictor)
			{
				writer.writeName(predictorKeyName);
				writer.writeNumber(2);
				writer.writeName(text_BitsPerComponent);
				writer.writeNumber(tiffData.getBitsPerSample()[0]);
			}

			writer.writeName(text_Columns);
	        writer.writeNumber(tiffData.getWidth());
			
			writer.writeDictionaryClose();
			writer.writeArrayClose();
			
			break;
		case 8: // CIE La*b*
			writer.writeName(text_ColorSpace);
			writer.writeName(text_Lab);
			writer.writeName(text_DecodeParms);
			writer.writeArrayOpen();
			writer.writeDictionaryOpen();
			
			if(horizontalPredictor)
			{
				writer.writeName(predictorKeyName);
				writer.writeNumber(2);
				writer.writeName(text_BitsPerComponent);
				writer.writeNumber(tiffData.getBitsPerSample()[0]);
			}
			
			writer.writeName(text_Colors);
			writer.writeNumber(3);

			writer.writeName(text_Columns);
	        writer.writeNumber(tiffData.getWidth());
			
			writer.writeDictionaryClose();
			writer.writeArrayClose();
			
			break;
        case 2: // RGB
            writer.writeName(text_ColorSpace);
            writer.writeName(text_DeviceRGB);
            writer.writeName(text_DecodeParms);
            writer.writeArrayOpen();
            writer.writeDictionaryOpen();
                        
            if(horizontalPredictor)
            {
                writer.writeName(predictorKeyName);
                writer.writeNumber(2);
                writer.writeName(text_BitsPerComponent);
                writer.writeNumber(tiffData.getBitsPerSample()[0]);
            }
            writer.writeName(text_Colors);
            writer.writeNumber(3);

            writer.writeName(text_Columns);
            writer.writeNumber(tiffData.getWidth());
            
            writer.writeDictionaryClose();
            writer.writeArrayClose();
            
            
            break;
		// Unsupported interpretations throw message 3 after the dictionary has already been
		// opened.
		default:
			throw new ImageParsingException(ERROR_MESSAGES[3]);
		}
		
		if(this.alphaData != null)
		{
			writer.writeName(smaskKey);
			// The soft mask is referenced as the object one past this one, which is the object
			// written next.
			writer.writeReference(writer.getObjectNumber(1));
		}
		
		
		writer.writeName(PdfImageBase.text_Filter);
		writer.writeArrayOpen();
		writer.writeName(flateFilterName);
		
        writer.writeArrayClose();
        writer.writeName(PdfImageBase.text_Length);
        // The length of the deflated stream, so the dictionary matches the bytes written right
        // after it.
        writer.writeLength(this.imageData.length);
        writer.writeDictionaryClose();
        writer.writeStream(this.imageData, this.imageData.length);
        
        
		
		writer.writeEndObject();
		
		
		if(this.alphaData != null)
		{						
			
			// The soft mask is a separate gray image with the same width, height and bit depth as
			// the main image.
			writer.writeBeginObject();
			writer.writeDictionaryOpen();
			writer.writeName(PdfImageBase.text_Type);
			writer.writeName(PdfImageBase.text_XObject);

			writer.writeName(PdfImageBase.text_Subtype);
			writer.writeName(PdfImageBase.text_Image);
			
			writer.writeName(PdfImageBase.text_Width);
	        writer.writeNumber(tiffData.getWidth());
			writer.writeName(PdfImageBase.text_Height);
	        writer.writeNumber(tiffData.getHeight());
			writer.writeName(PdfImageBase.text_BitsPerComponent);
	        writer.writeNumber(tiffData.getBitsPerSample()[0]);
			writer.writeName(PdfImageBase.text_ColorSpace);
			writer.writeName(PdfImageBase.text_DeviceGray);
			// For photometric 1 the mask gets a Decode array of 1 then 0.
			if(tiffData.getPhotometricInterpretation() == 1)
			{
				writer.writeName(text_Decode);
				writer.writeArrayOpen();
				writer.writeNumber1();
				writer.writeNumber0();
				writer.writeArrayClose();
			}
			
			
	
	        if(hasSmask)
	        {	            
		        // Picks one of the three name arrays by photometric interpretation: gray gets one,
		        // CMYK another, and RGB, palette and Lab share the third.
		        switch(tiffData.getPhotometricInterpretation())
		        {
		        case 0:
		        	writer.writeName(deviceSpaceKey);
		        	break;
		        case 1:
		        	writer.writeName(deviceSpaceKey);
		        	break;
		        case 5:
		        	writer.writeName(indexedKey);
		        	break;
		        case 3:
		        	writer.writeName(imageFilterKey);
		        	break;
		        case 8:
		        	writer.writeName(imageFilterKey);
		        	break;
		        case 2:
		        	writer.writeName(imageFilterKey);
		        	break;
		        }
	        }
	        
	        
			
			writer.writeName(PdfImageBase.text_Filter);
	        writer.writeArrayOpen();
			writer.writeName(flateFilterName);
			
            writer.writeArrayClose();
			// The alpha plane carries the same predictor parameters as the colour data.
			if(horizontalPredictor)
			{
				writer.writeName(text_DecodeParms);
				writer.writeArrayOpen();
				writer.writeDictionaryOpen();
				writer.writeName(predictorKeyName);
				writer.writeNumber(2);
				writer.writeName(text_BitsPerComponent);
				writer.writeNumber(tiffData.getBitsPerSample()[0]);
				writer.writeName(text_Columns);
				writer.writeNumber(tiffData.getWidth());
				writer.writeDictionaryClose();
				writer.writeArrayClose();
			}
			writer.writeName(PdfImageBase.text_Length);
            writer.writeLength(this.alphaData.length);
			writer.writeDictionaryClose();
			writer.writeStream(this.alphaData, this.alphaData.length);
			
	        
	        
			
			writer.writeEndObject();	
			
		}
		if(this.palette != null)
		{
			// The palette is written as an unfiltered stream with only a Length entry.
			writer.writeBeginObject();
			writer.writeDictionaryOpen();	
				
			writer.writeName(PdfImageBase.text_Length);
            writer.writeLength(this.palette.length);
            writer.writeDictionaryClose();
            writer.writeStream(this.palette, this.palette.length);

			writer.writeEndObject();
		}
		
		// When Resource's mode offset is nonzero, each draw adds one to the shared PdfImageBase
		// counter.
		if(Resource.getModeOffset() != 0)
			PdfImageBase.setCounter(PdfImageBase.getCounter() + 1);
	}
	
}
