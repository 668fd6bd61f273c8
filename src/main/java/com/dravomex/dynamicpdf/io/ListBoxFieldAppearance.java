/*
 * Builds the appearance of a list box form field as PDF content operators (re, W n, f, s, BT/ET,
 * Tf, Td, Tj) emitted through the write_ methods inherited from FieldAppearance. drawContents
 * paints the background, strokes the border, draws the visible items and strokes the border once
 * more. drawListItems chooses a font through resolveFonts or the form's substitute font, and sizes
 * it with fitFontSize when the field gives no size. It also scrolls the list so the first selected
 * value is in view. The static block fills messages, whose entries become the text of the
 * exceptions thrown here.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.ListBoxField;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.pageelements.forms.FormFieldFont;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

public class ListBoxFieldAppearance extends FieldAppearance {
	/**
	 * The same object handed to the superclass, kept with its ListBoxField type for reading items,
	 * value, flags and border style.
	 */
	private ListBoxField listBox;
	
	public ListBoxFieldAppearance(ListBoxField listBoxField, float width,
			float height, DocumentWriter documentWriter,
			AppearanceOptions appearanceOptions) {
		super(listBoxField, width, height, documentWriter, appearanceOptions);
		this.listBox = listBoxField;
	}
	
	private void drawListItems() {
		Font font = listBox.getFont();
		// Stays true until the field's own font has been resolved; it then decides whether the
		// form's substitute font is needed.
		boolean shouldThrowException = true;
		float fontSize = listBox.getFontSize();
		DeviceColor fontColor = getOptions().getTextColor();
		float currentY;
		float itemHeight;
		// Twice the border width, so a 1.5 border gives 3; it is 2 when the field has no border
		// style.
		float widthAdjustment = 0;
		if (listBox.getBorderStyle() != null) {
			widthAdjustment = 2F * listBox.getBorderStyle().getBorderWidth();
		} else {
			widthAdjustment = 2F;
		}		
		float listBoxFieldWidth = width;
		float listBoxFieldHeight = height;
		String[] items = listBox.getItemTexts();
		String longestItem = longestItem(items);
		try {
			if (font != null) {
				setFonts(resolveFonts(font));
				shouldThrowException = false;
			}
			// Without a field font, the code throws if substitutes are disabled, throws if they
			// are enabled but the form has none, and otherwise uses the form's substitute.
			if (shouldThrowException
					&& !super.getOptions().getUseSubstituteFont()) {
				throw new FontNotFoundException(messages[1]);
			} 

			else if (shouldThrowException 
					&& super.getOptions().getUseSubstituteFont() 
					&& super.getDocument().getForm().getSubstituteFont() == null) {
				throw new FontNotFoundException(messages[1]);
			} 
			else {
				if (shouldThrowException) {
					font = super.getDocument().getForm().getSubstituteFont();
					super.setFont(font);
				}
				// Prefers slot 1, which holds the OpenType font itself, then slot 0, which holds
				// the wrapper or a non-OpenType font, then the field's font.
				if (super.getFonts() != null) {
					if (super.getFonts()[1] != null) {
						font = super.getFonts()[1];
					} else if (super.getFonts()[0] != null) {
						font = super.getFonts()[0];
					} else {
						font = listBox.getFont();
					}
				}
			}

			// A size of zero or less means automatic: the longest item is fitted to the width
			// minus widthAdjustment on each side, doubled.
			if (fontSize <= 0) {
				fontSize = fitFontSize(longestItem.toCharArray(), font,
						listBoxFieldWidth - widthAdjustment * 2F);
			}
			// Font metrics are per 1000 units: ascender 900, descender -200 and size 10 give (900
			// + 200) * 10 / 1000 = 11.
			itemHeight = (font.getAscender() - font.getDescender())
					* fontSize / 1000F;
			
			// Height 60 with adjustment 2 gives round(58 / 11) = 5 rows. A field shorter than half
			// a row gives 0, and then nothing is drawn.
			int maxListItemsInView = Math
				.round((listBoxFieldHeight - widthAdjustment) / itemHeight);
			int offsetIndex = 0;
			if (maxListItemsInView > 0) {
				setMarkedContent(true);
				setFont(font);
				write_BMC();
				write_q_();
				// Clips to the inner area, inset half the adjustment on every side; W n sets the
				// clip without painting anything.
				write_re(widthAdjustment / 2F,
						widthAdjustment - (widthAdjustment / 2F), listBoxFieldWidth
								- widthAdjustment, listBoxFieldHeight
								- widthAdjustment);
				write_W();
				write_n();
				currentY = listBoxFieldHeight - itemHeight;
				int numberOfItemsToPrint = items.length;
				if (numberOfItemsToPrint > maxListItemsInView) {
					numberOfItemsToPrint = maxListItemsInView;
				}
				// The value is a comma-separated list of selected values.
				if (!(listBox.getValue() == null)) {
					String[] selectedItemValues = listBox.getValue().split(",");
					// More than one selected value needs the 0x200000 bit (2097152) set in the
					// field flags; otherwise a GeneratorException is thrown.
					if (selectedItemValues.length > 1
							&& (listBox.getFlags().getValue() & 0x200000) != 2097152) {
						throw new GeneratorException(messages[0]);
					}
					for (int i = 0; i < selectedItemValues.length; i++) {
						int index = listBox.indexOfValue(selectedItemValues[i]);
						if (index != -1) {
							// scroll so that the first selected item falls within view
							if (i == 0 && index + 1 >= maxListItemsInView) {
								// Only the first selected value sets the offset. With index 7 and
								// 5 rows in view, the offset is 3, and every selected index is
								// shifted down by 3.
								offsetIndex = index + 1 - maxListItemsInView;
							}
							index = index - offsetIndex;
							if (index > maxListItemsInView) {
								continue;
							}
							// The highlight rises index * itemHeight above the border inset.
							float listIndexAdjustor = (index * itemHeight);
							write_rg_(new RgbColor(0.698044F, 0.705887F,
									0.749023F));
							// border type 'B' (66) or 'I' (73)
							if (listBox.getBorderStyle() != null
									&& (listBox.getBorderStyle().getType() == 66 || listBox
											.getBorderStyle().getType() == 73)) {
								// Beveled and inset borders narrow the highlight by the full
								// adjustment on both sides instead of by half.
								write_re(widthAdjustment, getListBoxOriginalHeight()
										+ listIndexAdjustor + (widthAdjustment / 2F),
										listBoxFieldWidth - (2F * widthAdjustment),
										itemHeight);
							} else {
								write_re(widthAdjustment / 2F, getListBoxOriginalHeight()
										+ listIndexAdjustor, listBoxFieldWidth
										- widthAdjustment, itemHeight);
							}
							write_f();
						}
					}
				}

				// The descender is negative, so subtracting it lifts the baseline of the top row
				// above that row's bottom; the border inset is then taken off.
				currentY = currentY - font.getDescender() * fontSize / 1000F
						- getListBoxOriginalHeight();
				// border type 'B' (66) or 'I' (73)
				if (listBox.getBorderStyle() != null
						&& (listBox.getBorderStyle().getType() == 66 || listBox
								.getBorderStyle().getType() == 73)) {
					// From here on widthAdjustment is the text's x position; for these borders it
					// is doubled and the text moves down by half the old value.
					currentY -= widthAdjustment / 2F;
					widthAdjustment += widthAdjustment;
				}
				write_BT();
				write_Tf(font, fontSize);
				fontColor.drawFill(this);
				write_Td_(widthAdjustment, currentY);
				// The font and fill colour are set only in this first text block; PDF keeps them
				// in the graphics state, so the later blocks inherit them.
				write_Tj_(items[offsetIndex].toCharArray(), false);
				write_ET();
				for (int i = 1; i < numberOfItemsToPrint; i++) {
					// Stops early when the list runs out before the visible rows do.
					if (offsetIndex < (items.length - 1)) {
						currentY -= itemHeight;
						write_BT();
						write_Td_(widthAdjustment, currentY);
						offsetIndex++;
						write_Tj_(items[offsetIndex].toCharArray(), false);
						write_ET();
					} else {
						break;
					}
				}

				write_Q();
				write_EMC();
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e1) {
			throw unwrapException(e1);
		}
	}

	/** Gets the height below the list's items: the inset of the border. */
	private float getListBoxOriginalHeight() {
		// Uses getBorderWidth from the superclass.
		return getBorderWidth();
	}

	/**
	 * Passes the stream to the superclass through setSourceStream.
	 */
	public void setSource(ObjectStream source) {
		setSourceStream(source);
	}

	/**
	 * Starts at size 1 and grows in steps of 5, stepping back and halving the step on each
	 * overshoot. If width 100 and text width 8 per point, it goes 1, 6, 11, overshoots at 16, then
	 * tries 13.5 and 12.25 and settles near 12.5. The result is clamped to 12.
	 */
	private float fitFontSize(char[] text, Font font, float width) {
		boolean fitsInsideInputField = true;
		float fontSize = 1;
		float fontDifferential = 5;
		float adjustmentDifferential = 0;
		
		try {
			// border type 'B' (66) or 'I' (73)
			if (listBox.getBorderStyle() != null
					&& (listBox.getBorderStyle().getType() == 66 || listBox
							.getBorderStyle().getType() == 73)) {
				float calculatedBorderWidth = listBox.getBorderStyle()
						.getBorderWidth();
				// A zero border width is counted as 1, and four widths are taken off the available
				// width.
				if (calculatedBorderWidth == 0) {
					calculatedBorderWidth = 1;
				} else {
					calculatedBorderWidth = listBox.getBorderStyle()
							.getBorderWidth();
				}
				adjustmentDifferential = adjustmentDifferential
						+ (calculatedBorderWidth * 4F);
				width -= adjustmentDifferential;
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e2) {
			throw unwrapException(e2);
		}
		
		// grow while the text fits, step back and halve the step when it does not
		while (fitsInsideInputField && fontSize < 1600) {
			if (font.getTextWidth(text, fontSize) < width) {
				fontSize += fontDifferential;
			} else if (fontDifferential <= 0.01F) {
				fontSize -= fontDifferential;
				fitsInsideInputField = false;
			} else {
				fontSize = fontSize - fontDifferential;
				fontDifferential = fontDifferential / 2;
			}
		}
		// The result is always between 4 and 12.
		if (fontSize < 4) {
			return 4;
		}
		if (fontSize > 12) {
			fontSize = 12;
		}
		return fontSize;
	}
	
	/**
	 * The first of equally long items wins; an empty array gives an empty string.
	 */
	private String longestItem(String[] items) {
		String excessString = "";
		int previousExecessIndex = 0;
		for (int i = 0; i < items.length; i++) {
			if (previousExecessIndex < items[i].length()) {
				previousExecessIndex = items[i].length();
				excessString = items[i];
			}
		}
		return excessString;
	}
	
	/**
	 * For an OpenType font, slot 1 holds the font. Slot 0 holds a FormFieldFont wrapper only when
	 * the font is not symbolic; that wrapper is the form font list's existing entry if find
	 * returns one. Any other font goes in slot 0 alone.
	 */
	private Font[] resolveFonts(Font font) {
		Font[] returnedFonts = new Font[2];
		
		try {
			if (font instanceof OpenTypeFont) {
				if (!((OpenTypeFont) font).getOutline().getFontInfo().isSymbolic()) {
					Font nameKey = new FormFieldFont(
							(OpenTypeFont) font, LineBreaker.getDefault());
					if (getDocument().getForm().getFontList().find(nameKey) == null) {
						getDocument().getForm().getFontList().add(nameKey);
					} else {
						nameKey = getDocument().getForm().getFontList().find(nameKey);
					}
					getDocument().getForm().getFontList().add(nameKey);
					returnedFonts[0] = nameKey;
				}
				returnedFonts[1] = font;
			} else {
				returnedFonts[0] = font;
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e) {
			throw unwrapException(e);
		}
		
		return returnedFonts;
	}
	
	/**
	 * Background, border, items and then the border again, so that the items cannot cover the
	 * border.
	 */
	public void drawContents() {
		// draw the background (if any)
		try {
			if (getOptions().getBackgroundColor() != null) {
				getOptions().getBackgroundColor().drawFill(this);
				write_re(0, 0, width, height);
				write_f();
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e) {
			throw unwrapException(e);
		}
		
		boolean useBorderStyle = true;
		
		float borderWidth = 1F;
		
		// draw the border color (if any)
		try {
			if (getOptions().getBorderColor() != null) {
				getOptions().getBorderColor().drawStroke(this);
			}
			if (listBox.getBorderStyle() != null) {
				borderWidth = listBox.getBorderStyle().getBorderWidth();
			}
			if (getOptions().getBorderStyle() != null) {
				// drawBorderStyle runs before the check for the underline type, which is stroked
				// right away and draws no rectangle.
				drawBorderStyle(getOptions().getBorderStyle());
				// border type 'U' (85)
				if (getOptions().getBorderStyle().getType() == 85) {
					write_s_();
					useBorderStyle = false;
				}
			} else {
				useBorderStyle = false;
			}
			if (useBorderStyle) {

				// The rectangle is inset by half the border width so that the stroke stays inside
				// the field: width 2 gives origin (1, 1) and size (width - 2, height - 2).
				write_re(borderWidth / 2F, borderWidth - (borderWidth / 2F),
						width - borderWidth, height - borderWidth);
				write_s_();
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e) {
			throw unwrapException(e);
		}
		
		// draw the list items (if any)
		try {
			if (listBox.getItemCount() > 0) {
				drawListItems();
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e) {
			throw unwrapException(e);
		}

		// outline the border again over the items
		try {
			// Lays out the rectangle again after the items; the s after this block strokes it.
			if (getOptions().getBorderStyle() != null && useBorderStyle) {
				write_re(borderWidth / 2F, borderWidth - (borderWidth / 2F),
						width - borderWidth, height - borderWidth);
			}
		} catch (com.dravomex.dynamicpdf.merger.forms.FontNotFoundException e) {
			throw unwrapException(e);
		}
		write_s_();
	}
	
	/**
	 * XORs every char, in place, with charMask and with a key that repeats every seven positions,
	 * then returns the interned string.
	 */
	private static String decodeString(final int charMask, final char[] strChars) {
        int strLength = strChars.length;

        for (int i = 0; strLength > i; i++) {
            int i1 = i % 7;
            char baseChar = 0;
            switch (i1) {
                case 0:  
                    baseChar = 61;
                    break;
                case 1:  
                    baseChar = 112;
                    break;
                case 2:  
                    baseChar = 23;
                    break;
                case 3:  
                    baseChar = 103;
                    break;
                case 4:  
                    baseChar = 47;
                    break;
                case 5:  
                    baseChar = 109;
                    break;
                case 6:  
                    baseChar = 22;
                    break;
                default: 
                    baseChar = 0;
                    break;
            }
            char maskedValue = (char) (strChars[i] ^ baseChar ^ charMask);
            strChars[i] = maskedValue;
        }
        return new String(strChars).intern();
    }
	
	/**
	 * Returns the exception unchanged, so each catch rethrows the same object.
	 */
	private static FontNotFoundException unwrapException(FontNotFoundException ex) {
        return ex;
    }
	
    /**
     * A one-char source has its char XORed with 0x16 before decoding.
     */
    private static char[] toCharArrayAdjusted(String source) {
        char[] arr = source.toCharArray();
        if (arr.length < 2) {
            arr[0] ^= 0x16;
        }
        return arr;
    }

    /**
     * Entry 0 is the message for a multiple selection that the flags do not allow; entry 1 is the
     * message for a missing font.
     */
    private static final String[] messages;

    static {
        // Decodes one segment at a time into decoded, in order, and stops once a segment ends at
        // or past position 102.
        String[] decoded = new String[2];
        int index = 0;
        char segmentLength = '?';
        int start = -1;
        // each segment's length is stored in the character that follows it
        while (true) {
            start++;
            int end = segmentLength + start;
            String message = decodeString(113,
                    toCharArrayAdjusted("\001n\024s~h\017-oFy0yG:`\012c;<\016?!\025s2y\0048d\00267rG-!\025\1770{\013),\025s2y\0048h\011x~p\016?uFt1dI&\030i\00368s\0118!\011p~h\017)!\012\177-hG.n\0366)}\024lo\011b~z\0109o\002"
                    .substring(start, end)));
            int nextIndex = index + 1;
            decoded[index] = message;
            if (end >= 102) {
                break;
            }
            segmentLength = "\001n\024s~h\017-oFy0yG:`\012c;<\016?!\025s2y\0048d\00267rG-!\025\1770{\013),\025s2y\0048h\011x~p\016?uFt1dI&\030i\00368s\0118!\011p~h\017)!\012\177-hG.n\0366)}\024lo\011b~z\0109o\002"
                    .charAt(end);
            start = end;
            index = nextIndex;
        }
        messages = decoded;
    }

}
