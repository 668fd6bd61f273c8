package com.dravomex.dynamicpdf;

/**
 * A colour space of the colours written to the content streams.
 */
public class ColorSpace {
	private static final ColorSpace deviceRgb = new ColorSpace("DeviceRGB");
	private static final ColorSpace deviceGray = new ColorSpace("DeviceGray");
	private static final ColorSpace deviceCmyk = new ColorSpace("DeviceCMYK");

	private String name;

	private ColorSpace(String name) {
		this.name = name;
	}

	public static ColorSpace getDeviceRgb() { return deviceRgb; }
	public static ColorSpace getDeviceGray() { return deviceGray; }
	public static ColorSpace getDeviceCmyk() { return deviceCmyk; }

	public String getName() {
		return name;
	}

	/** Gets the Pattern colour space, of the colours that paint with a pattern. */
	public static ColorSpace getPattern() { return pattern; }
	private static final ColorSpace pattern = new ColorSpace("Pattern");
}
