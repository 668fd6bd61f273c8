package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.FontFamily;

import java.util.HashMap;

/**
 * The font families a formatted text area's font faces name, by name (case ignored). It holds the standard
 * families Helvetica (also named Arial), Times (Times-Roman, Times New Roman) and Courier (Courier New).
 */
public class FontFamilyList {
	private HashMap families = new HashMap();

	public FontFamilyList() {
		FontFamily helvetica = FontFamily.getHelvetica();
		FontFamily times = FontFamily.getTimes();
		FontFamily courier = FontFamily.getCourier();
		add(helvetica);
		add("Arial", helvetica);
		add(times);
		add("Times-Roman", times);
		add("Times New Roman", times);
		add(courier);
		add("Courier New", courier);
	}

	/** Adds a font family under its name. */
	public void add(FontFamily family) {
		add(family.getName(), family);
	}

	/** Adds a font family under the given name. */
	public void add(String name, FontFamily family) {
		families.put(name.toLowerCase(), family);
	}

	/** Gets the font family of the given name, null if there is none. */
	public FontFamily get(String name) {
		return (FontFamily) families.get(name.trim().toLowerCase());
	}
}
