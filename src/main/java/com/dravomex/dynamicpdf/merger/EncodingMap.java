package com.dravomex.dynamicpdf.merger;

/**
 * Maps the two-byte codes of a composite (Type0) font to characters by its encoding CMap: named (a predefined
 * CMap) or embedded (its /CMapName). The codes of the Unicode CMaps (Uni...-UCS2-H/V, Uni...-UTF16-H/V) are their
 * characters. Other CMaps (Identity-H/V, the CJK ones) map codes to CIDs of the font's character collection
 * (Registry-Ordering), whose characters are data the library doesn't carry: their codes stay unmapped (a space).
 */
class EncodingMap {
	private String cmapName;

	/** Makes the map of an encoding CMap's name, the font's character collection and the embedded CMap, if any. */
	EncodingMap(String encodingName, String collection, PdfReference encoding) {
		this.cmapName = encodingName;
		for (ContentNode n = encoding != null ? encoding.getFirstEntry() : null; n != null; n = n.getParent()) {
			if (n.getHeader().getHash() == NameObject.hashName("CMapName") && n.getContent() instanceof NameObject) {
				this.cmapName = ((NameObject) n.getContent()).getValue();
			}
		}
	}

	/** Gets the character of a code given by its hex digits, a space when the CMap gives none. */
	char mapChar(String value) {
		boolean unicode = cmapName != null && cmapName.startsWith("Uni")
				&& (cmapName.indexOf("-UCS2-") > 0 || cmapName.indexOf("-UTF16-") > 0);
		return unicode ? (char) Integer.parseInt(value, 16) : ' ';
	}

	/** Gets the text of a string: its codes (a literal string) or their hex digits, two bytes a code. */
	String mapText(PageMergeSettings text) {
		byte[] data = text.getData();
		String hex = text.getTitle();
		if (text.isEnabled()) {
			StringBuffer digits = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				digits.append(Integer.toHexString(0x100 | (data[i] & 0xFF)).substring(1));
			}
			hex = digits.toString();
		}
		StringBuffer chars = new StringBuffer();
		for (int i = 0; i + 4 <= hex.length(); i += 4) {
			chars.append(mapChar(hex.substring(i, i + 4)));
		}
		return chars.toString();
	}
}
