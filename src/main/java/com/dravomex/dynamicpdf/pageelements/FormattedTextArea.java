package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeClass;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.StandardTagType;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.PageTreeWriter;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.FontFamilyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a formatted text area.
 */
public class FormattedTextArea extends RotatingPageElement implements IArea, ICoordinate, Measurable {
	private static final String[] MESSAGES;
	private float width;
	private char[] textChars;
	private boolean styleApplied = false;
	private int startLine = 0;
	private int lineCount = 0;
	private float requiredHeight = 0;
	private float yOffset = 0;
	private boolean layoutValid = false;
	private boolean isOverflow = false;
	private FontFamilyList fontFaces = new FontFamilyList();
	private LineLayout lines = null;
	private FormattedTextAreaStyle layoutStyle;
	private FormattedTextAreaStyle style;
	private int markedLine = 0;
	private float spanStartX = 0;
	private float lastSpanY = 0;
	private boolean spanOpen = false;
	private int spanTextOffset = 0;
	private int spanCharCount = 0;
	private float currentTextRise = 0;
	private float textPositionX = 0;
	private VAlign vAlign = VAlign.TOP;
	private boolean lineBreakFound = false;
	private boolean styledTextFound = false;
	private StructureElement spanElement = null;
	private boolean forceNewSpan = true;
	private boolean paragraphOpen = false;
	private boolean simpleTagged = false;
	private boolean currentUnderline = false;
	private String text;
	String extraText;

	static {
		String[] decoded = new String[5];
		int second = -1;
		int index = 0;
		char length = ':';
		int start = -1;
		int next;
		while (true) {
			start++;
			int end = length + start;
			String value = decodeString(23, decodeChars("y&'#\u001eT\u001eA+bl\u000b\u0000\u0006Cn-u\u0008R\u0001A!5#\u0019E\u001fYn#q\u0008AGN/,m\u0002TGO+bp\u0008TGI'0f\u000eT\u000bT`4y&'#\u0019E\u001fYn-eMA\u0009\r!4f\u001fF\u000bB9bw\u0008X\u0013\r/0f\u000c\u0000\u000e^n,l\u0019\u0000\u0006N-'p\u001eI\u0005A+l8y&'#\u001fA\u0010\r:'{\u0019\u0000\u0008Kn#mMO\u0011H<$o\u0002WGY+:wMA\u0015H/bj\u001e\u0000\u0009B:bb\u000eC\u0002^=+a\u0001EI".substring(start, end)));
			next = index + 1;
			decoded[index] = value;
			if (end >= 168) {
				break;
			}
			length = "y&'#\u001eT\u001eA+bl\u000b\u0000\u0006Cn-u\u0008R\u0001A!5#\u0019E\u001fYn#q\u0008AGN/,m\u0002TGO+bp\u0008TGI'0f\u000eT\u000bT`4y&'#\u0019E\u001fYn-eMA\u0009\r!4f\u001fF\u000bB9bw\u0008X\u0013\r/0f\u000c\u0000\u000e^n,l\u0019\u0000\u0006N-'p\u001eI\u0005A+l8y&'#\u001fA\u0010\r:'{\u0019\u0000\u0008Kn#mMO\u0011H<$o\u0002WGY+:wMA\u0015H/bj\u001e\u0000\u0009B:bb\u000eC\u0002^=+a\u0001EI".charAt(end);
			start = end;
			index = next;
		}
		char length2 = '9';
		while (true) {
			second++;
			int end = length2 + second;
			String value = decodeString(16, decodeChars("~! $\u0018F\u0017\n= |\u001e\u0007\u000fLi$jJH\u0016O;#h\u0005P@^,=pJF\u0012O(eg\u000bI@D&1$\u0008B@I!$j\rB\u0004\u0004:~! $\u001dN\u0004^!ek\u000c\u0007\u0001Di*r\u000fU\u0006F&2$\u001eB\u0018^i$v\u000fF@I(+j\u0005S@H,ew\u000fS@N 7a\u0009S\u000cSg".substring(second, end)));
			int after = next + 1;
			decoded[next] = value;
			if (end >= 116) {
				break;
			}
			length2 = "~! $\u0018F\u0017\n= |\u001e\u0007\u000fLi$jJH\u0016O;#h\u0005P@^,=pJF\u0012O(eg\u000bI@D&1$\u0008B@I!$j\rB\u0004\u0004:~! $\u001dN\u0004^!ek\u000c\u0007\u0001Di*r\u000fU\u0006F&2$\u001eB\u0018^i$v\u000fF@I(+j\u0005S@H,ew\u000fS@N 7a\u0009S\u000cSg".charAt(end);
			next = after;
			second = end;
		}
		MESSAGES = decoded;
	}

	public FormattedTextArea(FormattedTextArea area, float rightMarginX) {
		super(area.getX(), 0f, rightMarginX);
		isOverflow = true;
		fontFaces = area.getFontFaces();
		width = area.getWidth();
		startLine = area.getStartLineIndex() + area.getLineCount();
		lines = area.getLines();
		textChars = area.textChars;
		lineCount = lines.getLineCount(getHeight(), startLine);
		requiredHeight = lines.getRequiredHeight(startLine);
		yOffset = area.getLines().getLine(startLine).getYOffset() - area.getLines().getLine(startLine).getAscender();
		layoutValid = true;
		style = area.getStyle();
		layoutStyle = style;
	}

	private FormattedTextArea(FormattedTextArea area, float x, float y, float height) {
		super(x, y, height);
		isOverflow = true;
		fontFaces = area.getFontFaces();
		width = area.getWidth();
		startLine = area.getStartLineIndex() + area.getLineCount();
		lines = area.getLines();
		textChars = area.textChars;
		lineCount = lines.getLineCount(getHeight(), startLine);
		requiredHeight = lines.getRequiredHeight(startLine);
		yOffset = area.getLines().getLine(startLine).getYOffset() - area.getLines().getLine(startLine).getAscender();
		layoutValid = true;
		style = area.getStyle();
		layoutStyle = style;
		markedLine = startLine;
		vAlign = area.getVAlign();
	}

	/**
	 * Initializes a new instance of the <code>FormattedTextArea</code> class with
	 * default style properties.
	 * 
	 * @param text       Text to display in the <code>FormattedTextArea</code>.
	 * @param x          X coordinate of the upper left corner of the
	 *                   <code>FormattedTextArea</code>.
	 * @param y          Y coordinate of the upper left corner of the
	 *                   <code>FormattedTextArea</code>.
	 * @param width      Width of the <code>FormattedTextArea</code>.
	 * @param height     Height of the <code>FormattedTextArea</code>.
	 * @param fontFamily Font family for the <code>FormattedTextArea</code>.
	 * @param fontSize   Font size for the <code>FormattedTextArea</code>.
	 * @param embedFont  Whether to embed the true type font in the PDF file.
	 */
	public FormattedTextArea(String text, float x, float y, float width, float height, FontFamily fontFamily,
			float fontSize, boolean embedFont) {
		this(text.toCharArray(), x, y, width, height, new FormattedTextAreaStyle(fontFamily, fontSize, embedFont));
		this.text = text;
	}

	/**
	 * Initializes a new instance of the <code>FormattedTextArea</code> class with
	 * the style object supplied.
	 * 
	 * @param text   Text to display in the <code>FormattedTextArea</code>.
	 * @param x      X coordinate of the upper left corner of the
	 *               <code>FormattedTextArea</code>.
	 * @param y      Y coordinate of the upper left corner of the
	 *               <code>FormattedTextArea</code>.
	 * @param width  Width of the <code>FormattedTextArea</code>.
	 * @param height Height of the <code>FormattedTextArea</code>.
	 * @param style  The <code>FormattedTextAreaStyle</code> object used for
	 *               rendering the <code>FormattedTextArea</code>.
	 */
	public FormattedTextArea(String text, float x, float y, float width, float height,
			FormattedTextAreaStyle style) {
		this(text.toCharArray(), x, y, width, height, style);
		this.text = text;
	}

	/**
	 * Initializes a new instance of the <code>FormattedTextArea</code> class.
	 * 
	 * @param text       Unicode text to display in the
	 *                   <code>FormattedTextArea</code>.
	 * @param x          X coordinate of the upper left corner of the
	 *                   <code>FormattedTextArea</code>.
	 * @param y          Y coordinate of the upper left corner of the
	 *                   <code>FormattedTextArea</code>.
	 * @param width      Width of the <code>FormattedTextArea</code>.
	 * @param height     Height of the <code>FormattedTextArea</code>.
	 * @param fontFamily Font family for the <code>FormattedTextArea</code>.
	 * @param fontSize   Font size for the <code>FormattedTextArea</code>.
	 * @param embedFont  Whether to embed the true type font in the PDF file.
	 */
	public FormattedTextArea(char[] text, float x, float y, float width, float height, FontFamily fontFamily,
			float fontSize, boolean embedFont) {
		this(text, x, y, width, height, new FormattedTextAreaStyle(fontFamily, fontSize, embedFont));
		this.text = new String(text);
	}

	/**
	 * Initializes a new instance of the <code>FormattedTextArea</code> class with
	 * the style object supplied.
	 * 
	 * @param text   Unicode text to display in the <code>FormattedTextArea</code>.
	 * @param x      X coordinate of the upper left corner of the
	 *               <code>FormattedTextArea</code>.
	 * @param y      Y coordinate of the upper left corner of the
	 *               <code>FormattedTextArea</code>.
	 * @param width  Width of the <code>FormattedTextArea</code>.
	 * @param height Height of the <code>FormattedTextArea</code>.
	 * @param style  Style object for the <code>FormattedTextArea</code>.
	 */
	public FormattedTextArea(char[] text, float x, float y, float width, float height,
			FormattedTextAreaStyle style) {
		super(x, y, height);
		this.text = new String(text);
		textChars = text;
		this.width = width;
		this.style = style;
	}

	private int countLinesFrom(int index) {
		int flow = TaggablePageElement.getFlowMode();
		int line = index;
		while (line < lineCount + startLine) {
			TextLine textLine = lines.getLine(line);
			if (!textLine.getHardReturn() && !textLine.getEndParagraph()) {
				line++;
				if (flow == 0) {
					break;
				}
				continue;
			}
			return line - index + 1;
		}
		return lineCount + startLine - index + 1;
	}

	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int position = i % 7;
			chars[i] = (char) (c ^ ((position != 0
					? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 112 : 55 : 122 : 20 : 85 : 89 : 58) ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] decodeChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x70;
		}
		return chars;
	}

	// Writes the bounding box of the open span element.
	private void writeSpan(int lineIndex, FormattedTextAreaStyle wstyle, PageWriter writer,
			float lineOffset, int toffset, int charCount) {
		int flow = TaggablePageElement.getFlowMode();
		if (spanElement != null) {
			int nextLine = lineIndex + 1;
			float spanX;
			boolean advanced;
			if (nextLine != 0 && nextLine - markedLine != 0) {
				advanced = false;
				spanX = getX();
			} else {
				nextLine++;
				advanced = true;
				if (flow != 0) {
					spanX = spanStartX;
				} else {
					spanX = getX();
				}
			}
			Font font = wstyle.getFont();
			float defLeading = font.getDefaultLeading(wstyle.font.size);
			float top;
			positioned: {
				if (lastSpanY != 0 || markedLine != getStartLineIndex()) {
					top = lineOffset;
				} else {
					top = getY() + lines.getVAlignOffset(vAlign, super.getHeight(), startLine, lineCount);
					if (flow != 0) {
						break positioned;
					}
				}
				float previousY = lastSpanY;
				if (previousY == 0 && markedLine != 0) {
					top -= defLeading;
					if (flow != 0) {
						break positioned;
					}
				}
				top = previousY - defLeading;
			}
			if (markedLine == 0) {
				defLeading *= (float) (nextLine - markedLine - 1);
				if (flow == 0) {
					defLeading *= (float) (nextLine - markedLine);
				}
			} else {
				defLeading *= (float) (nextLine - markedLine);
			}
			char[] chars = new char[charCount];
			System.arraycopy(textChars, toffset, chars, 0, charCount);
			float textWidth = font.getTextWidth(chars, wstyle.font.size);
			float textBoxWidth = textWidth;
			if (textWidth > getWidth()) {
				textBoxWidth = getWidth();
			}
			spanElement.writeBoundingBox(wstyle, this, writer, defLeading, spanX, top, textBoxWidth);
			lastSpanY = lineOffset;
			if (advanced) {
				markedLine = nextLine - 1;
			} else {
				markedLine = nextLine;
			}
		}
		spanCharCount = 0;
	}

	private void applyAttributes(StructureElement pStructureElement, AttributeTypeList attributeLists,
			AttributeClassList attributeClasses, int count) {
		int flow = TaggablePageElement.getAltFlowMode();
		if (attributeLists != null) {
			int i = 0;
			while (i < attributeLists.size()) {
				AttributeObject attributeType = ((AttributeObject) attributeLists.getAttributeType(i)).copy();
				pStructureElement.getAttributeLists().add(attributeType);
				i++;
				if (flow != 0) {
					break;
				}
			}
		}
		if (attributeClasses != null) {
			int i = 0;
			while (i < attributeClasses.size()) {
				AttributeClass aClass = attributeClasses.getAttributeClass(i).copyWith((HashMap) null);
				aClass.setClassName(aClass.getClassName() + count);
				pStructureElement.getClasses().add(aClass);
				i++;
				if (flow != 0) {
					break;
				}
			}
		}
	}

	private void drawTagged(PageWriter writer) {
		ensureLayout();
		int flow = TaggablePageElement.getFlowMode();
		writer.setTextMode();
		int i = 0;
		while (i < lines.size()) {
			TextLine textLine = lines.getLine(i);
			if (i < lines.size() - 1) {
				if (textLine.getHardReturn() || textLine.getEndParagraph()) {
					lineBreakFound = true;
				}
			}
			if (!styledTextFound) {
				Iterator wordgroups = textLine.getWords().wordIterator();
				while (wordgroups.hasNext()) {
					Iterator spans = ((WordGroup) wordgroups.next()).getSpans().spanIterator();
					while (spans.hasNext()) {
						CharSpan cSpan = (CharSpan) spans.next();
						if (0 != cSpan.getStyle().textRise || cSpan.getStyle().underline) {
							styledTextFound = true;
							break;
						}
						if (flow == 0) {
							break;
						}
					}
					if (flow == 0) {
						break;
					}
				}
			}
			i++;
			if (flow == 0) {
				break;
			}
		}
		if (lines.size() == 1) {
			lineBreakFound = false;
		}
		StructureElement se;
		AttributeTypeList atypes = null;
		AttributeClassList aclasses = null;
		if (getTag() != null) {
			if (getTag().isStructural()) {
				se = (StructureElement) getTag();
				se.setOrder(getTagOrder());
				if (lineBreakFound || styledTextFound) {
					se.writeStructureElement(writer, this, writer.getDocument().getStructureTreeRoot());
					atypes = se.peekAttributeLists();
					aclasses = se.peekClasses();
				}
			} else {
				getTag().writeElement(writer, this);
				simpleTagged = true;
				se = null;
			}
		} else {
			se = new StructureElement(TagType.getParagraph(), true);
		}
		StructureElement stSpan = null;
		if (!simpleTagged) {
			if (!lineBreakFound && !styledTextFound) {
				se.writeElement(writer, this);
				paragraphOpen = true;
				forceNewSpan = false;
			} else {
				if (lineBreakFound) {
					StandardTagType standardType = (StandardTagType) se.getTagType();
					stSpan = new StructureElement(standardType, true);
					stSpan.setParent(se);
				}
				if (!styledTextFound) {
					forceNewSpan = false;
				}
			}
		}
		styledTextFound = false;
		FormattedTextAreaStyle currentStyle = style;
		float vAlignOffset = lines.getVAlignOffset(vAlign, super.getHeight(), startLine, lineCount);
		UnderlineRun uRun = new UnderlineRun(this, 0f, 0f, 0f, Grayscale.getBlack());
		if (!simpleTagged) {
			int ui = startLine;
			while (ui < lineCount + startLine) {
				TextLine textLine = lines.getLine(ui);
				Iterator wordgroups = textLine.getWords().wordIterator();
				while (wordgroups.hasNext()) {
					WordGroup wordGroup = (WordGroup) wordgroups.next();
					if (0 != wordGroup.getSpans().getSpan(0).getStyle().textRise
							|| wordGroup.getSpans().getSpan(0).getStyle().underline) {
						styledTextFound = true;
						break;
					}
					if (flow == 0) {
						break;
					}
				}
				if (textLine.getHardReturn() || textLine.getEndParagraph()) {
					break;
				}
				ui++;
				if (flow == 0) {
					break;
				}
			}
		}
		int i2 = startLine;
		ArrayList uBreaks = null;
		float yoffset = 0f;
		float underlineX = 0f;
		boolean underlined = false;
		float riseX = 0f;
		while (i2 < lineCount + startLine) {
			TextLine textLine = lines.getLine(i2);
			yoffset = textLine.getYOffset() - yOffset + vAlignOffset;
			if (i2 != startLine && yoffset > getHeight()) {
				break;
			}
			lineDone: {
				if (textLine.getWords().getWordCount() > 0) {
					textLine.calculatePlacement();
					PageTreeWriter aw1 = new PageTreeWriter(0f);
					writeListItem(writer, textLine, yoffset + getY(), aw1);
					float current_x = aw1.value;
					if (!styledTextFound && stSpan != null) {
						if (!simpleTagged) {
							writer.getDocumentWriter().setTagCount(writer.getDocumentWriter().getTagCount() + 1);
							stSpan.writeElement(writer, null);
							applyAttributes(stSpan, atypes, aclasses, writer.getDocumentWriter().getTagCount());
							int ct = countLinesFrom(i2);
							if (ct < 1) {
								ct = 1;
							}
							markedLine = ct;
							float off;
							if (i2 == 0) {
								off = getY();
								if (flow == 0) {
									off = yoffset;
								}
							} else {
								off = yoffset;
							}
							stSpan.writeBoundingBox(currentStyle, this, writer, lines.getTextHeight(i2, ct), current_x, off,
									getWidth());
							paragraphOpen = true;
							styledTextFound = true;
							forceNewSpan = false;
						}
					}
					Iterator wordgroups = textLine.getWords().wordIterator();
					int txtLength = 0;
					int txtOffset = 0;
					ArrayList uList = null;
					while (wordgroups.hasNext()) {
						Iterator spans = ((WordGroup) wordgroups.next()).getSpans().spanIterator();
						CharSpan prevSpan = null;
						while (spans.hasNext()) {
							CharSpan cSpan = (CharSpan) spans.next();
							if (underlined != cSpan.getStyle().underline) {
								runRecorded: {
									if (cSpan.getStyle().underline) {
										if (uList == null) {
											uList = new ArrayList();
										}
										uRun = new UnderlineRun(this, current_x, cSpan.getStyle().font.size * 0.1f,
												cSpan.getStyle().font.size * 0.05f, cSpan.getStyle().font.color);
										uRun.lineY = yoffset;
										underlineX = current_x;
										if (flow != 0) {
											break runRecorded;
										}
									}
									if (prevSpan == null) {
										uRun.endX = current_x;
									}
									if (prevSpan != null || flow == 0) {
										uRun.endX = current_x - prevSpan.getTrailingWidth();
									}
									uList.add(uRun);
								}
								underlined = cSpan.getStyle().underline;
							}
							boolean contiguous = txtOffset + txtLength == cSpan.getOffset();
							if (contiguous) {
								txtLength += cSpan.getLength();
							}
							if (!contiguous || flow == 0) {
								if (txtLength > 0) {
									positioned: {
										if (!currentStyle.underline && currentStyle.textRise == 0) {
											break positioned;
										}
										if (currentStyle.underline && currentStyle.textRise != 0) {
											writer.write_Tm(riseX, yoffset + getY());
											if (flow != 0) {
												break positioned;
											}
										}
										if (currentStyle.underline && underlineX != textPositionX) {
											writer.write_Tm(underlineX, yoffset + getY());
											textPositionX = underlineX;
											if (flow != 0) {
												break positioned;
											}
										}
										if (currentStyle.textRise != 0 && riseX != textPositionX) {
											writer.write_Tm(riseX, yoffset + getY());
											textPositionX = riseX;
										}
									}
								}
								writeSegment(writer, currentStyle, txtOffset, txtLength, textLine.getWordSpacing(), stSpan,
										aclasses, atypes, se, i2, yoffset + getY());
								if (currentStyle.underline && uList != null) {
									if (uList.size() > 0) {
										drawUnderlinesWithBreaks(writer, uList, yoffset, uBreaks);
										if (textPositionX != current_x) {
											writer.write_Tm(current_x, yoffset + getY());
											textPositionX = current_x;
										}
										uList.clear();
									}
								}
								if (txtLength > 0) {
									if (currentUnderline != currentStyle.underline) {
										currentUnderline = currentStyle.underline;
									}
									if (currentStyle.underline) {
										underlineX = current_x;
									}
								}
								if (currentTextRise != currentStyle.textRise && txtLength > 0) {
									currentTextRise = currentStyle.textRise;
									if (textPositionX != current_x) {
										writer.write_Tm(current_x, yoffset + getY());
										textPositionX = current_x;
									}
								}
								txtOffset = cSpan.getOffset();
								txtLength = cSpan.getLength();
								currentStyle = cSpan.getStyle();
								if (currentStyle.underline && currentStyle.textRise != 0) {
									underlineX = current_x;
								}
								riseX = current_x;
							}
							current_x += cSpan.getWidth();
							if (textLine.getStyle().paragraph.align == TextAlign.JUSTIFY) {
								current_x += cSpan.getLength() * textLine.getCharacterSpacing()
										+ (cSpan.getSpaceCount() * textLine.getWordSpacing());
							}
							if (flow == 0) {
								break;
							}
							prevSpan = cSpan;
						}
						if (flow == 0) {
							break;
						}
					}
					if (underlined) {
						uRun.endX = current_x;
						uList.add(uRun);
						underlined = false;
					}
					if (currentStyle.underline && txtLength > 0) {
						if (textPositionX != underlineX) {
							writer.write_Tm(underlineX, yoffset + getY());
							textPositionX = underlineX;
						}
					}
					writeSegment(writer, currentStyle, txtOffset, txtLength, textLine.getWordSpacing(), stSpan, aclasses,
							atypes, se, i2, yoffset + getY());
					if (txtLength > 0) {
						if (currentUnderline != currentStyle.underline) {
							currentUnderline = currentStyle.underline;
						}
						if (currentTextRise != currentStyle.textRise) {
							currentTextRise = currentStyle.textRise;
						}
					}
					int nextLine = i2 + 1;
					if (nextLine < lines.size() && uList != null) {
						if (!hasUnderlineLine(lines.getLine(nextLine))) {
							break lineDone;
						}
						if (uBreaks == null) {
							uBreaks = new ArrayList();
						}
						// Underlines continuing on the next line are carried over.
						for (Object run : uList) {
							uBreaks.add(run);
							if (flow == 0) {
								break;
							}
						}
						if (flow != 0) {
							break lineDone;
						}
					}
					if (uList != null && uList.size() > 0) {
						drawUnderlinesWithBreaks(writer, uList, yoffset, uBreaks);
					}
				}
			}
			if (textLine.getEndParagraph() || textLine.getHardReturn()) {
				if (!simpleTagged) {
					if (paragraphOpen) {
						writeSpan(i2, currentStyle, writer, yoffset + getY(), spanTextOffset, spanCharCount);
						Tag.writeEnd(writer);
						paragraphOpen = false;
					}
					int ui = i2 + 1;
					if (ui < lineCount + startLine) {
						if (spanOpen) {
							writeSpan(i2, currentStyle, writer, yoffset + getY(), spanTextOffset, spanCharCount);
							Tag.writeEnd(writer);
							spanOpen = false;
						}
						StandardTagType standardType = (StandardTagType) se.getTagType();
						stSpan = new StructureElement(standardType, true);
						spanStartX = textPositionX;
						stSpan.setParent(se);
						forceNewSpan = true;
						styledTextFound = false;
						while (ui < lineCount + startLine) {
							TextLine thisLine = lines.getLine(ui);
							Iterator wgs = thisLine.getWords().wordIterator();
							while (wgs.hasNext()) {
								WordGroup thisWG = (WordGroup) wgs.next();
								if (0 != thisWG.getSpans().getSpan(0).getStyle().textRise
										|| thisWG.getSpans().getSpan(0).getStyle().underline) {
									styledTextFound = true;
									break;
								}
								if (flow == 0) {
									break;
								}
							}
							if (thisLine.getHardReturn() || thisLine.getEndParagraph()) {
								break;
							}
							ui++;
							if (flow == 0) {
								break;
							}
						}
						if (!styledTextFound) {
							if (currentStyle.underline || currentStyle.textRise > 0) {
								currentUnderline = false;
								currentTextRise = 0f;
							}
							forceNewSpan = false;
						}
					}
				}
			}
			i2++;
			if (flow == 0) {
				break;
			}
		}
		writer.setCharacterSpacing(0f);
		if (spanOpen || paragraphOpen) {
			if (!simpleTagged) {
				if (spanElement != null) {
					writeSpan(lineCount + startLine, currentStyle, writer, yoffset + getY(), spanTextOffset,
							spanCharCount);
				}
				Tag.writeEnd(writer);
			}
		}
		if (simpleTagged) {
			Tag.writeEnd(writer);
		}
		writer.setTextRise(0f);
	}

	private void applyTextStyle(PageWriter writer, FormattedTextAreaStyle style) {
		if (!styleApplied) {
			styleApplied = true;
		}
		writer.setFillColor(style.font.color);
		writer.setFont(style.getFont(), style.font.size);
		writer.setTextRise(style.textRise);
	}

	private void writeText(PageWriter writer, FormattedTextAreaStyle style, int offset,
			int charCount, float charSpacing) {
		int flow = TaggablePageElement.getAltFlowMode();
		if (charCount > 0) {
			applyTextStyle(writer, style);
			if (charSpacing != 0) {
				writer.write_TJ(textChars, offset, charCount, charSpacing, false);
				if (flow == 0) {
					return;
				}
			}
			writer.write_Tj_(textChars, offset, charCount, false);
		}
	}

	private void writeSegment(PageWriter writer, FormattedTextAreaStyle style, int offset,
			int charCount, float charSpacing, StructureElement pStructureElement,
			AttributeClassList attributeClasses, AttributeTypeList attributeLists,
			StructureElement parentParagraph, int idx, float lineOffset) {
		int flow = TaggablePageElement.getAltFlowMode();
		if (charCount > 0) {
			beginSpan(writer, style, pStructureElement, attributeClasses, attributeLists,
					parentParagraph, idx, lineOffset, offset, charCount);
			if (charSpacing != 0) {
				writer.writeTaggedTJ(textChars, offset, charCount, charSpacing, false);
				if (flow == 0) {
					spanCharCount += charCount;
					return;
				}
			}
			writer.writeTaggedTj(textChars, offset, charCount, false);
			spanCharCount += charCount;
		}
	}

	private void beginSpan(PageWriter writer, FormattedTextAreaStyle style, StructureElement pStructureElement,
			AttributeClassList attributeClasses, AttributeTypeList attributeLists,
			StructureElement parentParagraph, int idx, float lineOffset, int toffset, int charCount) {
		int flow = TaggablePageElement.getFlowMode();
		if (!styleApplied) {
			styleApplied = true;
		}
		if (currentUnderline == style.underline && !forceNewSpan && currentTextRise == style.textRise) {
			applyTextStyle(writer, style);
			return;
		}
		if (!simpleTagged) {
			if (spanOpen) {
				FormattedTextAreaStyle subStyle = new FormattedTextAreaStyle(style);
				subStyle.underline = currentUnderline;
				subStyle.textRise = currentTextRise;
				writeSpan(idx, subStyle, writer, lineOffset, spanTextOffset, spanCharCount);
				Tag.writeEnd(writer);
			}
			spanElement = new StructureElement(TagType.getSpan(), true);
			DocumentWriter documentWriter = writer.getDocumentWriter();
			documentWriter.setTagCount(documentWriter.getTagCount() + 1);
			applyAttributes(spanElement, attributeLists, attributeClasses, documentWriter.getTagCount());
			spanStartX = textPositionX;
			if (pStructureElement == null) {
				spanElement.setParent(parentParagraph);
				spanElement.setIncludeDefaultAttributes(parentParagraph.getIncludeDefaultAttributes());
			}
			if (pStructureElement != null || flow == 0) {
				spanElement.setParent(pStructureElement);
				spanElement.setIncludeDefaultAttributes(pStructureElement.getIncludeDefaultAttributes());
			}
			spanElement.writeElement(writer, null);
			spanTextOffset = toffset;
			spanOpen = true;
			forceNewSpan = false;
		}
		applyTextStyle(writer, style);
	}

	private void writeListItem(PageWriter writer, TextLine textLine, float yPosition, PageTreeWriter pageTree) {
		int flow = TaggablePageElement.getAltFlowMode();
		pageTree.value = super.getX() + textLine.getStyle().paragraph.leftIndent;
		if (textLine.getNewParagraph()) {
			pageTree.value = pageTree.value + textLine.getStyle().paragraph.indent;
		}
		// Alignment value 3 moves the line right, value 2 centers it.
		int align = textLine.getStyle().paragraph.align.getValue();
		if (align == 3) {
			pageTree.value = pageTree.value + (textLine.getMaximumWidth() - textLine.getWidth());
		}
		if (align == 2 || (align == 3 && flow != 0)) {
			pageTree.value = pageTree.value + ((textLine.getMaximumWidth() - textLine.getWidth()) / 2.0f);
		}
		writer.setCharacterSpacing(textLine.getCharacterSpacing());
		writer.write_Tm(pageTree.value, yPosition);
		textPositionX = pageTree.value;
	}

	private void drawUnderlines(PageWriter writer, ArrayList uList, float yPosition) {
		writer.setGraphicsMode();
		int flow = TaggablePageElement.getFlowMode();
		writer.setLineCap(LineCap.BUTT);
		writer.setLineStyle(LineStyle.getSolid());
		int i = 0;
		while (i <= (uList.size() - 1)) {
			UnderlineRun uRun = (UnderlineRun) uList.get(i);
			writer.setStrokeColor(uRun.color);
			writer.setLineWidth(uRun.thickness);
			writer.write_m_(uRun.startX, super.getY() + yPosition + uRun.offsetY);
			writer.write_l_(uRun.endX, super.getY() + yPosition + uRun.offsetY);
			writer.write_S();
			i++;
			if (flow == 0) {
				break;
			}
		}
		if (writer.getDocument().getTag() != null) {
			spanOpen = true;
		}
		writer.setTextMode();
	}

	private void drawUnderlinesWithBreaks(PageWriter writer, ArrayList uList, float yPosition,
			ArrayList uBreaks) {
		writer.endMarkedContent();
		writer.setGraphicsMode();
		Artifact.beginArtifact(writer);
		int flow = TaggablePageElement.getFlowMode();
		writer.setLineCap(LineCap.BUTT);
		writer.setLineStyle(LineStyle.getSolid());
		int breakIndex = 0;
		int i = 0;
		while (i <= (uList.size() - 1)) {
			UnderlineRun uRun = (UnderlineRun) uList.get(i);
			writer.setStrokeColor(uRun.color);
			writer.setLineWidth(uRun.thickness);
			writer.write_m_(uRun.startX, uRun.lineY + super.getY() + uRun.offsetY);
			writer.write_l_(uRun.endX, uRun.lineY + super.getY() + uRun.offsetY);
			writer.write_S();
			i = i + 1;
			if (flow == 0) {
				break;
			}
		}
		if (uBreaks != null) {
			while (breakIndex <= (uBreaks.size() - 1)) {
				UnderlineRun uRun = (UnderlineRun) uBreaks.get(breakIndex);
				writer.setStrokeColor(uRun.color);
				writer.setLineWidth(uRun.thickness);
				writer.write_m_(uRun.startX, uRun.lineY + super.getY() + uRun.offsetY);
				writer.write_l_(uRun.endX, uRun.lineY + super.getY() + uRun.offsetY);
				writer.write_S();
				breakIndex = breakIndex + 1;
				if (flow == 0) {
					break;
				}
			}
		}
		writer.endMarkedContent();
		writer.setTextMode();
	}

	private boolean hasUnderlineLine(TextLine textLine) {
		int flow = TaggablePageElement.getAltFlowMode();
		Iterator iterator = textLine.getWords().wordIterator();
		while (iterator.hasNext()) {
			WordGroup wordGroup = (WordGroup) iterator.next();
			Iterator spans = wordGroup.getSpans().spanIterator();
			if (spans.hasNext()) {
				CharSpan cSpan = (CharSpan) spans.next();
				if (cSpan.getStyle().underline) {
					return true;
				}
				return false;
			}
			if (flow != 0) {
				break;
			}
		}
		return false;
	}

	private void ensureLayout() {
		if (layoutValid == false || layoutStyle.equals(style) == false) {
			layoutStyle = new FormattedTextAreaStyle(style);
			lines = new LineLayout(this, this, textChars, 0);
			startLine = 0;
			yOffset = 0;
			lineCount = lines.getLineCount(getHeight(), 0);
			requiredHeight = lines.getRequiredHeight(0);
			layoutValid = true;
		}
	}

	/**
	 * Gets the type of page element.
	 */
	@Override
	public byte getElementType() {
		return 67;
	}

	@Override
	protected void onTagId(long value) {
	}

	void setRawText(String value) {
		if (isOverflow) {
			throw new GeneratorException(MESSAGES[3]);
		}
		layoutValid = false;
		textChars = value.toCharArray();
	}

	@Override
	protected void drawRotated(PageWriter writer) {
		int flow = TaggablePageElement.getFlowMode();
		if (writer.getDocument().getTag() != null) {
			drawTagged(writer);
			return;
		}
		ensureLayout();
		writer.setTextMode();
		FormattedTextAreaStyle currentStyle = style;
		float vAlignOffset = lines.getVAlignOffset(vAlign, super.getHeight(), startLine, lineCount);
		UnderlineRun uRun = new UnderlineRun(this, 0f, 0f, 0f, Grayscale.getBlack());
		int i = startLine;
		boolean underlined = false;
		while (i < (lineCount + startLine)) {
			TextLine textLine = lines.getLine(i);
			float yoffset = textLine.getYOffset() - yOffset + vAlignOffset;
			if (i != startLine && yoffset > getHeight()) {
				break;
			}
			if (textLine.getWords().getWordCount() > 0) {
				textLine.calculatePlacement();
				PageTreeWriter aw1 = new PageTreeWriter(0f);
				writeListItem(writer, textLine, getY() + yoffset, aw1);
				float current_x = aw1.value;
				Iterator iterator = textLine.getWords().wordIterator();
				ArrayList uList = null;
				int txtOffset = 0;
				int txtLength = 0;
				while (iterator.hasNext()) {
					Iterator spans = ((WordGroup) iterator.next()).getSpans().spanIterator();
					CharSpan prevSpan = null;
					while (spans.hasNext()) {
						CharSpan cSpan = (CharSpan) spans.next();
						if (underlined != cSpan.getStyle().underline) {
							runRecorded: {
								if (cSpan.getStyle().underline) {
									if (uList == null) {
										uList = new ArrayList();
									}
									uRun = new UnderlineRun(this, current_x, cSpan.getStyle().font.size * 0.1f,
											cSpan.getStyle().font.size * 0.05f, cSpan.getStyle().font.color);
									if (flow != 0) {
										break runRecorded;
									}
								}
								if (prevSpan == null) {
									uRun.endX = current_x;
								}
								if (prevSpan != null || flow == 0) {
									uRun.endX = current_x - prevSpan.getTrailingWidth();
								}
								uList.add(uRun);
							}
							underlined = cSpan.getStyle().underline;
						}
						boolean contiguous = txtOffset + txtLength == cSpan.getOffset();
						if (contiguous) {
							txtLength += cSpan.getLength();
						}
						if (!contiguous || flow == 0) {
							writeText(writer, currentStyle, txtOffset, txtLength, textLine.getWordSpacing());
							txtOffset = cSpan.getOffset();
							txtLength = cSpan.getLength();
							currentStyle = cSpan.getStyle();
						}
						current_x += cSpan.getWidth();
						if (textLine.getStyle().paragraph.align == TextAlign.JUSTIFY) {
							current_x += (cSpan.getLength()) * (textLine.getCharacterSpacing())
									+ (cSpan.getSpaceCount() * textLine.getWordSpacing());
						}
						if (flow == 0) {
							break;
						}
						prevSpan = cSpan;
					}
					if (flow == 0) {
						break;
					}
				}
				if (underlined) {
					uRun.endX = current_x;
					uList.add(uRun);
					underlined = false;
				}
				writeText(writer, currentStyle, txtOffset, txtLength, textLine.getWordSpacing());
				if (uList != null) {
					drawUnderlines(writer, uList, yoffset);
				}
			}
			i++;
			if (flow == 0) {
				break;
			}
		}
		writer.setCharacterSpacing(0f);
		writer.setTextRise(0f);
	}

	String getRawText() {
		if (isOverflow) {
			throw new GeneratorException(MESSAGES[2]);
		}
		return new String(textChars);
	}

	/**
	 * Gets the <code>FontFamilyList</code> in use by the
	 * <code>FormattedTextArea</code>.
	 */
	public FontFamilyList getFontFaces() {
		return fontFaces;
	}

	/**
	 * Gets the height of the <code>FormattedTextArea</code>.
	 */
	@Override
	public float getHeight() {
		return super.getHeight();
	}

	protected int getLineCount() {
		return lineCount;
	}

	protected LineLayout getLines() {
		return lines;
	}

	protected int getMaxSplitPointLine() {
		if (lineCount <= 1) {
			return startLine;
		}
		int current = startLine + lineCount - 2;
		if (!lines.getLine(current).getEndParagraph()) {
			if (!(lines.getLine(current).getStyle().paragraph.allowOrphanLines)) {
				current--;
				if (!(lines.getLine(current).getEndParagraph())) {
					current--;
					if (!(lines.getLine(current).getEndParagraph())) {
						return current + 1;
					}
				}
			}
		}
		return current;
	}

	protected int getMinSplitPointLine() {
		if (!lines.getLine(startLine).getStyle().paragraph.allowOrphanLines) {
			if (!lines.getLine(startLine).getEndParagraph()) {
				if (lineCount > 1) {
					if (lineCount == 2) {
						return startLine + 1;
					} else {
						if (!lines.getLine(startLine + 1).getEndParagraph()) {
							if (!(lineCount == 3) && !(lines.getLine(startLine + 2).getEndParagraph())) {
								return startLine + 1;
							}
							return startLine + 2;
						} else {
							return startLine + 1;
						}
					}
				}
			}
		}
		return startLine;
	}

	/**
	 * Gets a contiguous <code>FormattedTextArea</code> object that contains the PDF
	 * elements contained in the source <code>FormattedTextArea</code> object that
	 * did not fit in the rendering region.
	 * 
	 * @return The overflow <code>FormattedTextArea</code> object.
	 */
	public FormattedTextArea getOverflowFormattedTextArea() {
		return getOverflowFormattedTextArea(super.getX(), super.getY(), getHeight());
	}

	/**
	 * Gets a contiguous <code>FormattedTextArea</code> object that contains the PDF
	 * elements contained in the source <code>FormattedTextArea</code> object that
	 * did not fit in the rendering region.
	 * 
	 * @param x Left position of the rendering region.
	 * @param y Top position of the rendering region.
	 * @return The overflow <code>FormattedTextArea</code> object.
	 */
	public FormattedTextArea getOverflowFormattedTextArea(float x, float y) {
		return getOverflowFormattedTextArea(x, y, getHeight());
	}

	/**
	 * Gets a contiguous <code>FormattedTextArea</code> object that contains the PDF
	 * elements contained in the source <code>FormattedTextArea</code> object that
	 * did not fit in the rendering region.
	 * 
	 * @param x      Left position of the rendering region.
	 * @param y      Top position of the rendering region.
	 * @param height Height of the rendering region.
	 * @return The overflow <code>FormattedTextArea</code> object.
	 */
	public FormattedTextArea getOverflowFormattedTextArea(float x, float y, float height) {
		if (hasOverflowText()) {
			FormattedTextArea overflowTextArea = new FormattedTextArea(this, x, y, height);
			overflowTextArea.setTag(getTag());
			overflowTextArea.setTagOrder(getTagOrder());
			return overflowTextArea;
		} else {
			return null;
		}
	}

	/**
	 * Gets the required height of the <code>FormattedTextArea</code>.
	 */
	public float getRequiredHeight() {
		ensureLayout();
		return requiredHeight;
	}

	protected int getSplitPointLine(float yoffset) {
		return startLine + lines.getLineCountNoMin(yoffset - getY(), startLine) - 1;
	}

	protected int getStartLineIndex() {
		return startLine;
	}

	/**
	 * Gets the <code>FormattedTextAreaStyle</code> object which specifies the style
	 * properties for the <code>FormattedTextArea</code>.
	 */
	public FormattedTextAreaStyle getStyle() {
		return style;
	}

	/**
	 * Gets the text of the <code>FormattedTextArea</code>.
	 */
	public String getText() {
		if (isOverflow) {
			throw new GeneratorException(MESSAGES[1]);
		}
		return text;
	}

	/**
	 * Gets the vertical alignment of the text in the
	 * <code>FormattedTextArea</code>.
	 */
	public VAlign getVAlign() {
		return vAlign;
	}

	/**
	 * Gets the width of the <code>FormattedTextArea</code>.
	 */
	@Override
	public float getWidth() {
		return width;
	}

	protected float getYOffset() {
		return yOffset;
	}

	/**
	 * Gets a value indicating whether underlined or raised text was found.
	 */
	public boolean hasUnderline() {
		return (styledTextFound);
	}

	/**
	 * Gets whether there is overflow text in the <code>FormattedTextArea</code>.
	 */
	public boolean hasOverflowText() {
		ensureLayout();
		return ((startLine + lineCount) < lines.size());
	}

	/**
	 * Indicates whether there is a line break in the <code>FormattedTextArea</code>.
	 */
	public boolean hasLineBreak() {
		return (lineBreakFound);
	}

	public float getFirstLineWidth() {
		return (TextLine.calculateWidth(lines.getLine(0)));
	}

	/**
	 * Sets the height of the <code>FormattedTextArea</code>.
	 */
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		if (layoutValid) {
			lineCount = lines.getLineCount(getHeight(), startLine);
		}
	}

	/**
	 * Sets the style of the <code>FormattedTextArea</code>.
	 */
	public void setStyle(FormattedTextAreaStyle value) {
		if (isOverflow) {
			throw new GeneratorException(MESSAGES[0]);
		}
		layoutValid = false;
		style = value;
	}

	/**
	 * Sets the text of the <code>FormattedTextArea</code>.
	 */
	public void setText(String value) {
		layoutValid = false;
		text = value;
		textChars = value.toCharArray();
	}

	/**
	 * Sets the text of the <code>FormattedTextArea</code>.
	 */
	@Override
	public void setText(char[] value) {
		layoutValid = false;
		text = new String(value);
		textChars = value;
	}

	/**
	 * Sets the vertical alignment of the text.
	 */
	public void setVAlign(VAlign value) {
		vAlign = value;
	}

	/**
	 * Sets the width of the <code>FormattedTextArea</code>.
	 */
	@Override
	public void setWidth(float value) {
		if (isOverflow) {
			throw new GeneratorException(MESSAGES[4]);
		}
		layoutValid = false;
		width = value;
		textChars = text.toCharArray();
	}
}
