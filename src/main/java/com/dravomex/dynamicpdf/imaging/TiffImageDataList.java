package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.imaging.tiff.TiffSource;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents a list of images in a TIFF file with multiple pages.
 * Multiple pages in a TIFF file are called subfiles.
 * <p>
 * The iterator is useful for sequential access to all the images, e.g. when drawing the all the images. The
 * index getter is useful for random access.
 */
public class TiffImageDataList{/**
 * Constructs a list whose first entry is the given image.
 */
TiffImageDataList(TiffSource source, TiffImageData firstImage)
{
	this.source = source;
	this.firstImage = firstImage;
	images.add(firstImage);
}	private static final String errorPrefix = decodeChars(19, toXorChars("\023F}\016\012\\\027&h^hC[\036\"w\033'_AZ(i\033:K[\035\"5\033"));		
private ArrayList images = new ArrayList<>();
    private TiffImageData firstImage;
    private TiffSource source;
    private boolean subFilesLoaded;

	private static String decodeChars(int key, char[] chars)
	{
		int length = chars.length;
		for(int i = 0; length > i; i++)
		{
			char c = chars[i];
			int mod = i % 7;
			chars[i] = (char) (c ^ ((mod != 0
					? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 105 : 38 : 57 : 91 : 40 : 28 : 84) ^ key));
		}
		return new String(chars).intern();
	}

	/**
	 * Loads all subfiles following the first image, once.
	 */
	private void loadSubFiles()
	{
		if(!subFilesLoaded)
		{
			TiffImageData data = firstImage.getNextImage();
			while(data != null)
			{
				images.add(data);
				data = data.getNextImage();
			}
			subFilesLoaded = true;
		}
	}

	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 0x69;
		return chars;
	}

	/**
	 * Returns an iterator over all images.
	 * 
	 * @return Iterator of TiffImageData objects.
	 */
	public Iterator getIterator()
	{
		loadSubFiles();
		return images.iterator();
	}

	/**
	 * Returns the image at the given index.
	 * 
	 * @param i Image index.
	 * @return Image data.
	 */
	public TiffImageData getTiffImageData(int i)
	{
		if(i > 0)
			loadSubFiles();
		try
		{
			return (TiffImageData) images.get(i);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new GeneratorException(new StringBuffer().append(errorPrefix).append(e).toString());
		}
	}

	/**
	 * Returns the number of images.
	 * 
	 * @return Number of images.
	 */
	public int size()
	{
		loadSubFiles();
		return images.size();
	}}
