package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;

/**
  Represents a universal {@link TextLineList} object.
 */
public class UniversalTextLineList extends TextLineList 
{

	private static boolean defaultNewParagraph = true;
	
	private int spaceGlyphWidth;
	private int ideographicSpaceGlyphWidth;
	//the actual width of the committed characters.
	private int committedWidth;
	// How much width we have on the given line
	private int lineWidthLimit;
	
	private float usedHeight;
	
	// Whether the current line starts a new paragraph
	private boolean newParagraph;
	// Are we finished building the lines for this TextLineList
	private boolean finished;
	private int readIndex = 0;
	private int fullLineWidth;
	private int indentWidth;
	private int spaceCount = 0;
	private int pendingSpaceCount = 0;
	private int pendingSpaceWidth = 0;
	private int pendingCharCount = 0;
	private int pendingCharWidth = 0;
	private int lineStart = 0;
	private int committedLength = 0;

	// Private constructor to be used for splitting TextLineList when contents don't fit
	private UniversalTextLineList(int pointer, float width, float height, boolean newParagraph,
			TextLineList textLineList) 
	{
		super(pointer, width, height, newParagraph, textLineList);
	}
	
	UniversalTextLineList(TextLineList textLineList)
	{
		super(textLineList);
	}
	
	/**
	 * Creates a new instance of this class. 
	 * 
	 * @param text An array of characters to layout.
	 * @param start The index within the text array to begin laying out.
	 * @param end The index of the last character to layout.
	 * @param width The line width, expressed in points as a real number.
	 * @param height The maximum height allowed for the paragraph in points as a real number.
	 * @param font The font to use.
	 * @param fontSize The font size to use.
	 * 
	 */
    public UniversalTextLineList(char[] text, int start, int end, float width, float height, Font font, float fontSize) 
    {
		super(text, start, end, width, height, font, fontSize, defaultNewParagraph);
	}

    /**
     * Creates a new instance of this class. 
     * 
     * @param text An array of characters to layout.
     * @param start The index within the text array to begin laying out.
     * @param end The index of the last character to layout.
     * @param width The line width, expressed in points as a real number.
     * @param height The maximum height allowed for the paragraph in points as a real number.
     * @param font The font to use.
     * @param fontSize The font size to use.
     * @param paragraphIndent The indent at the start of each paragraph.
     * 
     */
    public UniversalTextLineList(char[] text, int start, int end, float width, float height, Font font, float fontSize, float paragraphIndent) 
    {
		super(text, start, end, width, height, font, fontSize, defaultNewParagraph, paragraphIndent);
	}
 
    private boolean isOpeningPunctuation(char ch) {
    	boolean b=false;
    	switch (ch) {
    		case '$':
    		case 0xa3: // Pound
    		case 0xa5: // Yen
    		case 0x20ac: // Euro
    		case '(':
    		case '[':
    		case '{':
    		case 0x3008:
    		case 0x300a:
    		case 0x300c:
    		case 0x300e:
    		case 0x3010:
    		case 0x3014:
    		case 0x3016:
    		case 0x3018:
    		case 0x301a:
    		case 0x301d:
    		case 0x2018:
    		case 0x201b:
    		case 0x201c:
    		case 0x201f:
    		case 0xff04: // Dollar
    		case 0xffe1: // Pound
    		case 0xffe5: // Yen
    		case 0xffe6: // Won
    		case 0xff08: // (
    		case 0xff1c:
    		case 0xff3b: // [
    		case 0xff5f:
    		case 0xff62: // Kagi
    		case 0x2116:
    			b = true;
    		  break;
    		
    		default:
    			b = false;
    	}
    	return b;
    }

    private boolean isClosingPunctuation(char ch) {
    	boolean b=false;
    	switch (ch) {
    		case '%':
    		case 0x00a2: // Cent
    		case 0x00b0: // Degree
    		case 0x2030:
    		case 0x2031:
    		case 0x2032:
    		case 0x2033:
    		case ')':
    		case ']':
    		case '}':
    		case 0x3009:
    		case 0x300b:
    		case 0x300d:
    		case 0x300f:
    		case 0x3011:
    		case 0x3015:
    		case 0x3017:
    		case 0x3019:
    		case 0x301b:
    		case 0x301e:
    		case '!': // Exclam
    		case '?': // Question
    		case 0xff01: // Exclam
    		case 0xff1f: // Question
    		case 0xff64:
    		case 0xff0e: // Fullstop
    		case 0x3002: // Ideographic fullstop
    		case 0xff61: // Fullstop
    		case 0xff09: // ")"
    		case 0xff0c: //,
    		case 0x2019:
    		case 0x201a: // ,
    		case 0x201d: // "
    		case 0x201e: // ,
    		case 0xff3d: // ]
    		case 0xff5d: //}
    		case 0xff60:
    		case 0xff63:
    		case 0xff65:
    		case 0x3001:
    		case 0xff0d:
    		case 0x301f:
    		case 0xff05:
    		case 0x2024:
    		case 0x2025:
    		case ',':
    		case '.':
    		case ':':
    		case ';':
    		case 0xff1e:
    		case 0x30fb:
    		case '-':
    		case 0x2014:
    		case 0x2026:
    		case 0xffe0:
    		  b = true;
    		  break;
    		
    		default:
    			break;
    	}
    	return b;
    }

    private boolean isCjkCharacter(char ch) {
    	boolean b=false;
    	if(ch<0x2e80) {
    		b = false;
    	} else if(ch<=0xd7af) {
    		b = true;
    	} else if(ch<0xf900) {
    		b = false;
    	} else if(ch<=0xfaff) {
    		b = true;
    	} else {
    		b = false;
    	}
    	 return b;
    }

    private void finishLastLine() {
        //add last part
        committedLength += (pendingCharCount + pendingSpaceCount);
        committedWidth += (pendingCharWidth + pendingSpaceWidth);
        this.pendingSpaceCount = 0;
        this.pendingSpaceWidth = 0;
        // check exit condition
        if (!finished) {
            commitWrappedLine();
            // if there are no lines created because
            // there are no characters, then always create a line
            // for 0 characters.
            if (super.getLineCount() == 0) {
                super.add(new TextLine(0, 0, 0, 0, 0, true /*newParagraph*/, false /*hard return*/, false /*suspect line width*/));
            }

            TextLine tl = super.getTextLine(super.getLineCount() - 1);
            tl.setHardReturn(true);

            finished = true;
        }
    }

    private void consumeWhitespace() {
        int[] lineFlags = TextLineList.getLineFlags();
        char ch = this.getTextArray()[readIndex];
        readIndex++;
        boolean el = false; // end of line
        while (ch <= ' ' || ch == 0x3000) {
            switch (ch) {
                case '\t':
                case ' ':
                    spaceCount++;
                    pendingSpaceCount++;
                    pendingSpaceWidth += spaceGlyphWidth;
                    if (lineFlags == null) {
                        el = false;
                        break;
                    }
                case 0x3000:
                    spaceCount++;
                    pendingSpaceCount++;
                    pendingSpaceWidth += ideographicSpaceGlyphWidth;
                    if (lineFlags == null) {
                        el = false;
                        break;
                    }
                    el = false;
                case '\n':
                    if (!el) {
                        commitHardReturnLine();
                        if (lineFlags == null) {
                            el = false;
                            break;
                        }
                        el = false;
                    }
                    // Skip the LF of a CR LF pair.
                    lineStart++;
                    if (lineFlags == null) {
                        break;
                    }
                case '\r':
                    commitHardReturnLine();
                    el = lineFlags == null;
                    break;
                default:
                    el = false;
            }
            if (readIndex == super.getEnd()) {
                readIndex++;
                if (lineFlags == null) {
                    break;
                }
            }
            if (readIndex > super.getEnd()) {
                return;
            }
            ch = super.getTextArray()[readIndex];
            readIndex++;
            if (lineFlags != null) {
                return;
            }
        }
        readIndex--;
    }

    private void commitHardReturnLine() {
        committedLength += (pendingCharCount + pendingSpaceCount);
        committedWidth += (pendingCharWidth + pendingSpaceWidth);
        // Next time around, reset to full width.
        super.add(new TextLine(lineStart, committedLength, committedWidth, usedHeight, spaceCount, newParagraph, true /*hard return*/, false /*suspect line width*/));
        lineStart = readIndex;
        spaceCount = 0;
        pendingSpaceCount = 0;
        pendingSpaceWidth = 0;
        committedLength = 0;
        committedWidth = 0;
        lineWidthLimit = fullLineWidth - indentWidth;
        usedHeight += getLeading() + getParagraphSpacing();
        newParagraph = true;
    }

    private void commitWrappedLine() {
        super.add(new TextLine(lineStart, committedLength, committedWidth, usedHeight, spaceCount - this.pendingSpaceCount, newParagraph, false /*hard return*/, false /*suspect line width*/));
        lineStart = readIndex - pendingCharCount;
        spaceCount = 0;
        pendingSpaceCount = 0;
        pendingSpaceWidth = 0;
        committedLength = 0;
        committedWidth = 0;
        lineWidthLimit = fullLineWidth;
        usedHeight += getLeading();
        newParagraph = false;
    }

    private void consumeWord() 
    {
    int gw;
    char ch;
    int[] lineFlags = TextLineList.getLineFlags();
    
	if (!(super.getEnd() < readIndex))
	{
        ch = super.getTextArray()[readIndex];
        //read next word
        while (ch > ' ' && ch != 0x3000)
        {
            gw = getFont().getGlyphWidth(ch);
            if (pendingCharCount != 0 && pendingCharWidth + gw > lineWidthLimit) {
                if (committedLength != 0)
                {
                    commitWrappedLine();
                }
                committedLength = pendingCharCount;
                committedWidth = pendingCharWidth;
                pendingCharCount = 0;
                pendingCharWidth = 0;
            }
            readIndex++;
            //update word
            pendingCharCount += 1;
            pendingCharWidth += gw;
            if(super.getEnd() < readIndex)
            {
                break;
            }
            if (isClosingPunctuation(ch))
            {
                break;
            }
            if (isCjkCharacter(ch))
            {
            	// A CJK character ends the word unless it follows opening
            	// punctuation or is followed by closing punctuation.
            	if ((readIndex == 1 && !isClosingPunctuation(super.getTextArray()[readIndex])) ||
            			(readIndex > 1 && !isOpeningPunctuation(super.getTextArray()[readIndex-2]) 
            			&& !isClosingPunctuation(super.getTextArray()[readIndex])))
                {
                    break;
                }
            }
            ch = super.getTextArray()[readIndex];
            if (lineFlags != null)
            {
                break;
            }
        }

        // A word was found; fit it on a line.
        int sum_pending = pendingCharWidth + pendingSpaceWidth + committedWidth;
        boolean fitsOnLine = sum_pending <= lineWidthLimit;
        if (fitsOnLine){
            committedLength += (pendingCharCount + pendingSpaceCount);
            committedWidth += (pendingCharWidth + pendingSpaceWidth);
        }
        if (!fitsOnLine || lineFlags != null)
        {
            if (0 < committedLength)
            {
                commitWrappedLine();
            }
            committedLength = pendingCharCount;
            committedWidth = pendingCharWidth;
        }

        this.pendingSpaceCount = 0;
        this.pendingCharCount = 0;
        this.pendingCharWidth = 0;
        this.pendingSpaceWidth = 0;
	}
	}

    @Override
	protected boolean calculateLines(TextDirection textDirection)
	{
		int[] lineFlags = TextLineList.getLineFlags();
		switch(textDirection.getValue())
		{
			case TextDirection.INDEX_ONE:
			    float lineLimit = getHeight() - getLeading();

			    //find all the lines' information
			    while (readIndex <= super.getEnd() && ( (usedHeight <= lineLimit) || super.getLineCount() == 0))
			    {
		            consumeWhitespace();
		            consumeWord();
		            if (lineFlags != null)
		            {
		                break;
		            }
			    }

			    if (readIndex <= super.getEnd())
			    {
			        break;
			    }
			    finishLastLine();
			    if (lineFlags == null)
			    {
			        break;
			    }
			case TextDirection.INDEX_TWO:
				//find all the lines' information
				while (readIndex <= super.getEnd())
				{
		            consumeWhitespace();
		            consumeWord();
		            if (lineFlags != null)
		            {
		                break;
		            }
				}
				finishLastLine();
				if (lineFlags == null)
				{
				    break;
				}
			case TextDirection.INDEX_ZERO:
				int oldLineCount = super.getLineCount() + 1;

				// find the information of one more line
				while (readIndex <= super.getEnd() && super.getLineCount() < oldLineCount)
				{
		            consumeWhitespace();
		            consumeWord();
		            if (lineFlags != null)
		            {
		                break;
		            }
				}

				if ((super.getEnd() < readIndex))
				{
				    finishLastLine();
				}
				break;
			default:
				break;
		}
		return finished;
	}
    
	@Override
	public TextLineList getOverflow(float width, float height)
	{
		super.setLines(false);
        if (super.getLineCount() == super.getVisibleLineCount())
        {
            if ((super.getEnd() < readIndex))
                return null;
            else
                return new UniversalTextLineList(lineStart, width, height, newParagraph, this);
        }

        return new UniversalTextLineList(super.getTextLine(super.getVisibleLineCount()).getStart(), width, height, super.getTextLine(super.getVisibleLineCount()).getNewParagraph(), this);
	}
	
	@Override
	public String getOverflowText() {
        super.setLines(false);
        if (super.getLineCount() == super.getVisibleLineCount())
        {
            if (finished)
                return new String();
            else
                return new String(super.getTextArray(), lineStart, super.getEnd() - lineStart + 1);
        }
        return new String(super.getTextArray(), super.getTextLine(super.getVisibleLineCount()).getStart(), super.getEnd() - super.getTextLine(super.getVisibleLineCount()).getStart() + 1);
    }
	
	// If there are lines remaining that aren't being displayed, then we have overflow text.
    // OR if readIndex has not passed the end, then we have overflow text.
	@Override
    public boolean hasOverflow() {
        super.setLines(false);
        return (super.getLineCount() != super.getVisibleLineCount() || readIndex <= super.getEnd());
    }
	
	@Override
	protected void initializeLines(final boolean paragraphFormattedLine)
	{
		this.newParagraph = paragraphFormattedLine;
		// The beginning of the next (current) line.  Set this value to the beginning of the first character
        lineStart = super.getStart();
        int[] lineFlags = TextLineList.getLineFlags();
        readIndex = super.getStart();

        float aspectRatio = 1000.0f / getFontSize();    // standard font glyphs are drawn on a 1000x1000 coord space
        fullLineWidth = (int)(super.getWidth() * aspectRatio);    // line width in glyph units
        indentWidth   = (int)(getParagraphIndent() * aspectRatio);  // calculate parag indent width
        spaceGlyphWidth             = getFont().getGlyphWidth(' ');
        ideographicSpaceGlyphWidth  = getFont().getGlyphWidth('\u3000'); // Ideographic full space
        committedWidth     = 0;
        usedHeight = 0.0f;

        if (paragraphFormattedLine)  {
            lineWidthLimit = fullLineWidth - indentWidth; 	// this is the first line of a paragraph, use indent
            if (lineFlags != null) {
                lineWidthLimit = fullLineWidth;
            }
        } else {
            lineWidthLimit = fullLineWidth;
        }

        finished = false;
        spaceCount = 0;
        pendingSpaceCount = 0;
        pendingSpaceWidth = 0;
        pendingCharCount = 0;
        pendingCharWidth = 0;
        committedLength = 0;
	}
	
}
