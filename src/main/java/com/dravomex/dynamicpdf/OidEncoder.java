package com.dravomex.dynamicpdf;

import java.io.ByteArrayOutputStream;

/**
 * Encodes an object identifier in dotted form as a DER OBJECT IDENTIFIER, and decodes its contents.
 */
/*package*/ class OidEncoder {

	byte[] encode(String oid) {
		String[] arcs = oid.split("\\.");
		ByteArrayOutputStream contents = new ByteArrayOutputStream();
		writeArc(contents, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
		for (int i = 2; i < arcs.length; i++) {
			writeArc(contents, Long.parseLong(arcs[i]));
		}
		return new TlvEncoder().encodeTlv((byte) 0x06, contents.toByteArray());
	}

	// base 128, most significant group first, the high bit set on all groups but the last
	private static void writeArc(ByteArrayOutputStream out, long arc) {
		int groups = 1;
		while ((arc >> (7 * groups)) != 0) {
			groups++;
		}
		for (int i = groups - 1; i >= 0; i--) {
			out.write((int) ((arc >> (7 * i)) & 0x7f) | (i > 0 ? 0x80 : 0));
		}
	}

	String decode(byte[] contents) {
		StringBuilder oid = new StringBuilder();
		long arc = 0;
		for (int i = 0; i < contents.length; i++) {
			arc = (arc << 7) | (contents[i] & 0x7f);
			if ((contents[i] & 0x80) == 0) {
				if (oid.length() == 0) {
					int first = (int) Math.min(arc / 40, 2);
					oid.append(first).append('.').append(arc - 40 * first);
				} else {
					oid.append('.').append(arc);
				}
				arc = 0;
			}
		}
		return oid.toString();
	}
}
