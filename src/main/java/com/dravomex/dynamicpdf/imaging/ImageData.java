package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.AesV3Handler;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PatternSegment;
import com.dravomex.dynamicpdf.pageelements.BackgroundImage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The base of the images (JPEG, PNG, TIFF, JPEG 2000): an image XObject resource drawn on pages.
 */
public abstract class ImageData extends Resource {
	protected static final byte[] interpolateName = { 73, 110, 116, 101, 114, 112, 111, 108, 97, 116, 101 };
	protected static final byte[] widthName = { 87, 105, 100, 116, 104 };
	protected static final byte[] heightName = { 72, 101, 105, 103, 104, 116 };
	protected static final byte[] bitsPerComponentName = { 66, 105, 116, 115, 80, 101, 114, 67, 111, 109, 112, 111, 110, 101, 110, 116 };
	protected static final byte[] colorSpaceName = { 67, 111, 108, 111, 114, 83, 112, 97, 99, 101 };
	protected static final byte[] deviceGrayName = { 68, 101, 118, 105, 99, 101, 71, 114, 97, 121 };
	protected static final byte[] deviceRgbName = { 68, 101, 118, 105, 99, 101, 82, 71, 66 };
	protected static final byte[] deviceCmykName = { 68, 101, 118, 105, 99, 101, 67, 77, 89, 75 };

	// Opaque-predicate flags read by the subclasses (see the call sites).
	private static boolean controlFlag = true;
	private static boolean loopFlag = false;
	private static boolean continueFlag = true;
	private static boolean parseFlag = false;

	private boolean interpolate;

	public static boolean controlFlag() {
		return controlFlag;
	}

	public static boolean isControlFlagSet() {
		return controlFlag;
	}

	public static void setControlFlag(boolean value) {
		controlFlag = value;
	}

	public static boolean loopFlag() {
		return loopFlag;
	}

	public static boolean isLoopFlagSet() {
		return continueFlag;
	}

	public static boolean isParseFlagSet() {
		return parseFlag;
	}

	/**
	 * Reads an image file (JPEG, PNG, TIFF or JPEG 2000).
	 * @param fileName Path of the image file.
	 * @return The image; for a TIFF file, its first image.
	 */
	public static ImageData getImage(String fileName) throws FileNotFoundException {
		AesV3Handler source = new AesV3Handler(new FileInputStream(fileName));
		byte[] data = new byte[source.length()];
		source.read(data, 0, data.length);
		return getImage(data);
	}

	/**
	 * Reads an image (JPEG, PNG, TIFF or JPEG 2000) from its bytes.
	 * @param data The image file's bytes.
	 * @return The image; for a TIFF file, its first image.
	 */
	public static ImageData getImage(byte[] data) {
		if (data.length >= 16) {
			if ((data[0] & 255) == 255 && (data[1] & 255) == 216) {
				return new JpegImageData(data);
			}
			if ((data[0] & 255) == 137 && data[1] == 80 && data[2] == 78 && data[3] == 71) {
				return new PngImageData(data);
			}
			if (TiffFile.isValid(data)) {
				return new TiffFile(data).getFirstImage();
			}
			if (Jpeg2000ImageData.isValid(data)) {
				return new Jpeg2000ImageData(new PatternSegment(data));
			}
		}
		throw new ImageParsingException("The data is not a JPEG, PNG, TIFF or JPEG 2000 image.");
	}

	public abstract int getWidth();

	public abstract int getHeight();

	/** Gets the horizontal scale that gives the image its size in points from its size in pixels. */
	public abstract float getScaleX();

	/** Gets the vertical scale that gives the image its size in points from its size in pixels. */
	public abstract float getScaleY();

	/** Gets the image's data as read from its file. */
	public abstract byte[] getRawData();

	/** Gets the bytes that identify the image's content (its data). */
	public byte[] getImageBytes() {
		return getRawData();
	}

	@Override
	public abstract void draw(DocumentWriter writer);

	public boolean getInterpolate() {
		return interpolate;
	}

	public void setInterpolate(boolean interpolate) {
		this.interpolate = interpolate;
	}

	/**
	 * Draws the image in a content stream.
	 * @param writer The content writer.
	 * @param x PDF x coordinate of the image's lower left corner.
	 * @param y PDF y coordinate of the image's lower left corner.
	 * @param width Width of the image on the page.
	 * @param height Height of the image on the page.
	 */
	public void draw(OperatorWriter writer, float x, float y, float width, float height) {
		writer.write_q_();
		writer.write_cm(width, 0, 0, height, x, y);
		writer.write_Do(this);
		writer.write_Q();
	}

	/** Gets a page of the image's size at its resolution with the image as its background. */
	public Page getPage() {
		Page page = new Page(new PageDimensions(getWidth() * getScaleX(), getHeight() * getScaleY(), 0));
		page.getElements().add(new BackgroundImage(this));
		return page;
	}
}
