package com.dravomex.dynamicpdf.text;

/**
 * Where a line of text may break besides at a space: Latin text breaks at spaces only; the universal
 * breaker of the CJK fonts also breaks before and after ideographs, kana, Hangul and full-width forms.
 */
public class LineBreaker {
	private static final LineBreaker latin = new LineBreaker(false);
	private static final LineBreaker universal = new LineBreaker(true);

	private boolean breaksAtWideCharacters;

	private LineBreaker(boolean breaksAtWideCharacters) {
		this.breaksAtWideCharacters = breaksAtWideCharacters;
	}

	public static LineBreaker getLatin() {
		return latin;
	}

	public static LineBreaker getUniversal() {
		return universal;
	}

	/** Gets the breaker for text of any script: it also breaks around ideographs. */
	public static LineBreaker getDefault() {
		return universal;
	}

	/** Whether a line may break between two characters. */
	public boolean canBreakBetween(char before, char after) {
		return breaksAtWideCharacters && (isWide(before) || isWide(after));
	}

	private static boolean isWide(char c) {
		return (c >= '\u2e80' && c <= '\u9fff') || (c >= '\uac00' && c <= '\ud7af') || (c >= '\uf900' && c <= '\ufaff') || (c >= '\uff00' && c <= '\uffef');
	}
}
