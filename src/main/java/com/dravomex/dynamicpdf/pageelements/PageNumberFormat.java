/*
 * Parses a label's character pattern once into PatternSegment entries, each a literal run of the
 * pattern plus an optional marker, and later renders those segments into a new char buffer for
 * given page values. The constructor scans for %% tokens, records where each literal run ends and
 * which marker and numbering follow, and sums a buffer size estimate in length. format copies each
 * literal run from the same pattern array and appends the formatted number or section prefix,
 * growing the buffer when a number is longer than the room reserved. Token text that matches no
 * form stays in the output as literal text.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.NumberFormatter;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.IntTableHolder;

import java.util.ArrayList;

/**
	Splits a page numbering label's text into literal segments and page
	numbering tokens (%%CP%%, %%TP%%, %%SP%%, %%ST%%, %%PR%%) and formats them.
*/ 

class PageNumberFormat {
	private final PageNumberingLabel label;
	/**
	 * PatternSegment objects in pattern order; format walks them front to back.
	 */
	private ArrayList segments;
	/**
	 * Buffer size used by format: the pattern length plus extra room from addTagWidth, raised
	 * whenever a formatted number overflows the buffer.
	 */
	private int length;
	/**
	 * Set once an ST token is parsed.
	 */
	private boolean hasSectionNumbering;
	/**
	 * Number of PR tokens; format reserves the section prefix length once per token.
	 */
	private int pageRefCount;
	/**
	 * Formatter from the latest format call, replaced for every numbered segment.
	 */
	private NumberFormatter numberer;
	/**
	 * The array given to the constructor, kept as given; segment offsets index into it.
	 */
	private char[] pattern;

	PageNumberFormat(PageNumberingLabel label, char[] chars) {
		this.label = label;
		this.segments = new ArrayList();
		int lastIndex = 0;
		this.length = 0;
		this.hasSectionNumbering = false;
		this.pageRefCount = 0;
		this.numberer = null;
		this.pattern = chars;
		int flowFlag = TaggablePageElement.getBranchFlag();
		// Starts at 1 because each test compares chars[i] with chars[i - 1], so i lands on the
		// second percent sign of a pair.
		int i = 1;

		while (i < chars.length) {
			scan: {
				if (chars[i] == 37 && chars[i - 1] == 37) {
					// "%%%": the middle percent sign is dropped
					if (i + 1 < chars.length && chars[i + 1] == 37) {
						// Keeps the text up to and including the first percent sign and resumes
						// after the middle one, so "%%%" on its own yields segments (0,1) and
						// (2,1) and renders as "%%".
						this.segments.add(new PatternSegment(lastIndex, i - lastIndex));
						lastIndex = i + 1;
						i = lastIndex;
						if (flowFlag == 0) {
							break scan;
						}
					}

					token: {
						if (i + 4 < chars.length && chars[i + 1] == 67 && chars[i + 2] == 80) {
							if (chars[i + 3] == 37 && chars[i + 4] == 37) {
								// The literal length is i - lastIndex - 1, leaving out the token's
								// first percent sign: for "Page %%CP%%", i is 6, the segment
								// covers the five characters "Page ", and i moves to 11, past the
								// token.
								this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, NumberingType.NUMERIC, MarkerStyle.FIRST));
								i += 5;
								if (flowFlag == 0) {
									break token;
								}
								lastIndex = i;
							}

							// Otherwise only the "%%CP(x)%%" form is accepted, with the single
							// character x as the numbering; anything else adds no segment, so the
							// text stays literal and scanning continues.
							if (i + 7 >= chars.length || chars[i + 3] != 40 || chars[i + 5] != 41 || chars[i + 6] != 37 || chars[i + 7] != 37) {
								break scan;
							}

							this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, chars[i + 4], MarkerStyle.FIRST));
							// Adds extra buffer room for the style character; see addTagWidth.
							this.addTagWidth(chars[i + 4]);
							i += 8;
							if (flowFlag == 0) {
								break token;
							}
							lastIndex = i;
						}

						// TP, SP and ST accept the same two forms as CP, with markers SECOND,
						// THIRD and FOURTH; SP and ST without a style get NumberingType.NONE
						// rather than NUMERIC.
						if (i + 4 < chars.length && chars[i + 1] == 84 && chars[i + 2] == 80) {
							if (chars[i + 3] == 37 && chars[i + 4] == 37) {
								this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, NumberingType.NUMERIC, MarkerStyle.SECOND));
								i += 5;
								if (flowFlag == 0) {
									break token;
								}
								lastIndex = i;
							}

							if (i + 7 >= chars.length || chars[i + 3] != 40 || chars[i + 5] != 41 || chars[i + 6] != 37 || chars[i + 7] != 37) {
								break scan;
							}

							this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, chars[i + 4], MarkerStyle.SECOND));
							this.addTagWidth(chars[i + 4]);
							i += 8;
							if (flowFlag == 0) {
								break token;
							}
							lastIndex = i;
						}

						if (i + 4 < chars.length && chars[i + 2] == 80 && chars[i + 1] == 83) {
							if (chars[i + 3] == 37 && chars[i + 4] == 37) {
								this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, NumberingType.NONE, MarkerStyle.THIRD));
								i += 5;
								if (flowFlag == 0) {
									break token;
								}
								lastIndex = i;
							}

							if (i + 7 >= chars.length || chars[i + 3] != 40 || chars[i + 5] != 41 || chars[i + 6] != 37 || chars[i + 7] != 37) {
								break scan;
							}

							this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, chars[i + 4], MarkerStyle.THIRD));
							this.addTagWidth(chars[i + 4]);
							i += 8;
							if (flowFlag == 0) {
								break token;
							}
							lastIndex = i;
						}

						if (i + 4 < chars.length && chars[i + 2] == 84 && chars[i + 1] == 83) {
							if (chars[i + 3] == 37 && chars[i + 4] == 37) {
								this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, NumberingType.NONE, MarkerStyle.FOURTH));
								i += 5;
								// Lets callers ask isSectionNumbered.
								this.hasSectionNumbering = true;
								if (flowFlag == 0) {
									break token;
								}
								lastIndex = i;
							}

							if (i + 7 >= chars.length || chars[i + 3] != 40 || chars[i + 5] != 41 || chars[i + 6] != 37 || chars[i + 7] != 37) {
								break scan;
							}

							this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, chars[i + 4], MarkerStyle.FOURTH));
							this.addTagWidth(chars[i + 4]);
							i += 8;
							this.hasSectionNumbering = true;
							if (flowFlag == 0) {
								break token;
							}
							lastIndex = i;
						}

						// PR has no style form; each one adds to the prefix room reserved in
						// format.
						if (i + 4 >= chars.length || chars[i + 1] != 80 || chars[i + 2] != 82 || chars[i + 3] != 37 || chars[i + 4] != 37) {
							break scan;
						}

						this.segments.add(new PatternSegment(lastIndex, i - lastIndex - 1, NumberingType.NONE, MarkerStyle.FIFTH));
						i += 5;
						++this.pageRefCount;
					}

					// The next literal run starts right after the token.
					lastIndex = i;
				}
			}

			++i;
			if (flowFlag != 0) {
				break;
			}
		}

		// Trailing text after the last token; when the pattern ends in a token, lastIndex equals
		// the length and nothing is added.
		if (lastIndex < chars.length) {
			this.segments.add(new PatternSegment(lastIndex, i - lastIndex));
		}

		// The whole pattern, tokens included, counts as room for the output, on top of any style
		// extras.
		this.length += chars.length;
	}

	/**
	 * Maps section numbering style values 1 to 4 to the letter and Roman types; every other value
	 * falls back to NUMERIC.
	 */
	private NumberingType toNumberingType(NumberingStyle pNumberingStyle) {
		NumberingType type;
		switch (pNumberingStyle.getValue()) {
			case 1:
				type = NumberingType.ALPHABETIC_LOWER_CASE;
				break;
			case 2:
				type = NumberingType.ALPHABETIC_UPPER_CASE;
				break;
			case 3:
				type = NumberingType.ROMAN_LOWER_CASE;
				break;
			case 4:
				type = NumberingType.ROMAN_UPPER_CASE;
				break;
			default:
				type = NumberingType.NUMERIC;
		}

		return type;
	}

	/**
	 * With flowFlag zero, 'A' and 'a' add 2 to length, 'I' and 'i' add 6, and any other style
	 * character adds nothing.
	 */
	private void addTagWidth(char pTemplateId) {
		int flowFlag = TaggablePageElement.getBranchFlag();

		romanLower: {
			if (pTemplateId != 'A') {
				if (pTemplateId == 'I') {
					this.length += 6;
					return;
				}
				if (pTemplateId != 'a') {
					if (pTemplateId != 'i') {
						return;
					}
					break romanLower;
				}
			} else {
				this.length += 2;
				if (flowFlag == 0) {
					return;
				}
			}

			this.length += 2;
			if (flowFlag == 0) {
				return;
			}
		}

		this.length += 6;
		if (flowFlag == 0) {
			return;
		}

		this.length += 6;
	}

	static boolean isSectionNumberedIn(PageNumberFormat obj) {
		return obj.hasSectionNumbering;
	}

	boolean isSectionNumbered() {
		return this.hasSectionNumbering;
	}

	/**
	 * Passes the page count as the page reference number.
	 */
	char[] format(Section pSection, IntTableHolder numberOfCharactersHolder, int pPageNumber, int pPageCount, int pPageTotal) {
		return this.format(pSection, numberOfCharactersHolder, pPageNumber, pPageCount, pPageTotal, pPageCount);
	}

	/**
	 * Allocates length plus prefix room per PR token, then for each segment copies its literal run
	 * and appends the value its kind selects: kind 0 pPageNumber, 1 pPageCount, 2 pPageTotal and 3
	 * pPageRefNumber, each through NumberFormatter, and kind 4 the section prefix. The returned
	 * array may be longer than the text.
	 */
	char[] format(Section pSection, IntTableHolder numberOfCharactersHolder, int pPageNumber, int pPageCount, int pPageTotal, int pPageRefNumber) {
		NumberingType numberingType = NumberingType.NUMERIC;
		int flowFlag = TaggablePageElement.getBranchFlag();
		int position = 0;
		int prefixLength = 0;
		int segmentCount = this.segments.size();
		// A null section reserves no prefix room, and kind 4 then appends nothing.
		if (pSection != null) {
			prefixLength = pSection.getPrefix().length() * this.pageRefCount;
		}

		char[] chars = new char[this.length + prefixLength];

		for (int i = 0; i < segmentCount; ++i) {
			PatternSegment segment = (PatternSegment) this.segments.get(i);
			System.arraycopy(this.pattern, segment.offset, chars, position, segment.length);
			position += segment.length;
			char[] tempNumber = (char[]) null;
			int kind = segment.kind.getValue();

			switch (kind) {
				case 0:
					this.numberer = new NumberFormatter(segment.numbering);
					tempNumber = this.numberer.getNumber(pPageNumber);
					break;
				case 1:
					this.numberer = new NumberFormatter(segment.numbering);
					tempNumber = this.numberer.getNumber(pPageCount);
					break;
				case 2:
					numberingType = segment.numbering;
					// 7: take the numbering style from the section
					if (numberingType.getValue() == 7) {
						sectionStyle: {
							// Without a section, style 7 falls back to numeric.
							if (pSection == null) {
								numberingType = NumberingType.NUMERIC;
								if (flowFlag == 0) {
									break sectionStyle;
								}
							}

							numberingType = this.toNumberingType(pSection.getNumberingStyle());
						}
					}

					this.numberer = new NumberFormatter(numberingType);
					tempNumber = this.numberer.getNumber(pPageTotal);
					break;
				case 3:
					numberingType = segment.numbering;
					// Same section-style rule as kind 2.
					if (numberingType.getValue() == 7) {
						sectionStyle: {
							if (pSection == null) {
								numberingType = NumberingType.NUMERIC;
								if (flowFlag == 0) {
									break sectionStyle;
								}
							}

							numberingType = this.toNumberingType(pSection.getNumberingStyle());
						}
					}

					this.numberer = new NumberFormatter(numberingType);
					tempNumber = this.numberer.getNumber(pPageRefNumber);
					break;
				case 4:
					if (pSection == null) {
						break;
					}
					char[] pfx = pSection.getPrefix().toCharArray();
					System.arraycopy(pfx, 0, chars, position, pfx.length);
					position += pfx.length;
			}

			if (tempNumber != null) {
				// If the number is longer than the space left, the buffer is replaced by one
				// exactly large enough, and length is raised so later calls start with that size.
				if (tempNumber.length + position > chars.length) {
					int newSz = tempNumber.length + position;
					char[] temp = new char[newSz];
					System.arraycopy(chars, 0, temp, 0, chars.length);
					chars = temp;
					this.length = newSz;
				}

				System.arraycopy(tempNumber, 0, chars, position, tempNumber.length);
				position += tempNumber.length;
			}

			if (flowFlag != 0) {
				break;
			}
		}

		// Characters actually written; slots past this stay zero.
		numberOfCharactersHolder.value = position;
		return chars;
	}
}
