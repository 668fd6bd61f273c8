package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class UnsupportedEntry extends MergeEntry {

	private static final String errorMessage;
	private ObjectStream content;

	static {
		errorMessage = decodeString(4, toCharArrayMasked("pR:VnJ\u001eRH:JxR\u001ePQ:ZmN\u0015^H:[i\u0000\u0018^Ls\\h\u0000\u0012_Hu\u0019xH\u001e\u0011Q\u007fKkE\u001f\u0011XuZyM\u001e_H4"));
	}

	UnsupportedEntry(ObjectStream input) {
		super(input);
		content = input;
	}

	private static String decodeString(int i, char a1[]) {
		int l = a1.length;
		for (int i1 = 0; l > i1; i1++) {
			char c = a1[i1];
			int k = i1 % 7;
			int j = k == 0 ? 53 : k == 1 ? 56 : k == 2 ? 30 : k == 3 ? 61
					: k == 4 ? 8 : k == 5 ? 36 : 127;
			a1[i1] = (char) (c ^ (j ^ i));
		}
		return (new String(a1)).intern();
	}

	private static char[] toCharArrayMasked(String s) {
		char a2[] = s.toCharArray();
		if (a2.length < 2)
			a2[0] ^= 0x7f;
		return a2;
	}

	@Override
	public void write(DocumentWriter writter) {
		throw new MergerException(errorMessage);
	}

	@Override
	ObjectStream getContent() {
		return content;
	}
}
