package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.merger.ContentNode;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

import java.util.ArrayList;

/**
 * The normal appearance of a form field's widget: a form XObject of the widget's size, drawn in
 * the field's colours and border, with the fonts it uses as its resources.
 */
public abstract class FieldAppearance extends OperatorWriter {
	private static final byte[] text_BBox = { 66, 66, 111, 120 };
	private static final byte[] text_Resources = { 82, 101, 115, 111, 117, 114, 99, 101, 115 };
	private static final byte[] text_Tx = { 84, 120 };
	private static final byte[] text_Tf = { 32, 84, 102, 10 };
	private static final byte[] text_Do = { 32, 68, 111, 10 };

	// Loop flags read by the callers: the loops run to their end and the branches exit as else-ifs.
	private static boolean controlFlag = true;
	private static boolean altControlFlag = false;

	private boolean markedContent = true;
	private ObjectStream sourceStream;
	protected float width;
	protected float height;
	private FormField field;
	private ArrayList fonts = new ArrayList();
	private ArrayList xObjects = new ArrayList();
	private Font[] fontPair;
	private boolean prepared;

	protected FieldAppearance(FormField field, float width, float height, DocumentWriter writer, AppearanceOptions options) {
		super(writer, options, new PageDimensions(width, height, 0f));
		this.field = field;
		this.width = width;
		this.height = height;
	}

	public static boolean isControlFlagSet() {
		return controlFlag;
	}

	public static boolean isAltControlFlagSet() {
		return altControlFlag;
	}

	// the signature writers' names of the same two flags
	public static boolean isNormalFlow() {
		return controlFlag;
	}

	public static boolean isAlternateFlow() {
		return altControlFlag;
	}

	/** Draws the appearance: background, border and value. */
	public abstract void drawContents();

	/** Closes the appearance's content stream. */
	public void finishContents() {
		openStream();
	}

	public void finish() {
		finishContents();
	}

	/** Sets the stream of an imported appearance whose content the appearance takes (null: drawn anew). */
	public void setSourceStream(ObjectStream sourceStream) {
		this.sourceStream = sourceStream;
	}

	/** Gets the field whose colours, border and font the appearance is drawn with. */
	public FormField getOptions() {
		return field;
	}

	/** Gets the width of the border drawn: 0 when the field has no border colour or style. */
	public int getBorderWidth() {
		if (field.getBorderStyle() == null || field.getBorderColor() == null) {
			return 0;
		}
		return field.getBorderStyle().getBorderWidth();
	}

	/** Sets the line width and, for a dashed border, the dash pattern of the border. */
	public void drawBorderStyle(BorderStyle borderStyle) {
		setLineWidth(borderStyle.getBorderWidth());
		if (borderStyle.getType() == 68) {
			write_d(3, 0);
		}
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	/** Sets the font the value is shown in when the field has none. */
	public void setDisplayFont(Font font) {
		setFontPair(new Font[] { font, null });
	}

	public void setFont(Font font) {
		setDisplayFont(font);
	}

	/** Sets the font written in the form's resources and the font the text is measured with. */
	public void setFontPair(Font[] fontPair) {
		this.fontPair = fontPair;
	}

	public Font[] getFontPair() {
		return fontPair;
	}

	public void setFonts(Font[] fonts) {
		setFontPair(fonts);
	}

	public Font[] getFonts() {
		return fontPair;
	}

	/** When reset, forgets the font of the text state, so that the text that follows sets its own. */
	public void setTextState(boolean reset) {
		if (reset) {
			getPageState().font = null;
		}
	}

	/** Sets whether the contents are marked as the variable text of the field (/Tx BMC ... EMC). */
	public void setMarkedContent(boolean markedContent) {
		this.markedContent = markedContent;
	}

	/** Opens the marked content of a variable text field (/Tx BMC). */
	public void write_BMC() {
		if (markedContent) {
			writeName(text_Tx);
			writeSpace();
			writeBMC();
		}
	}

	public void write_EMC() {
		if (markedContent) {
			writeEMC();
		}
	}

	@Override
	public void write_Tf(Font font, float fontSize) {
		if (!fonts.contains(font)) {
			fonts.add(font);
		}
		writeName(font.getFormFontName().getBytes());
		writeSpace();
		write(fontSize);
		write(text_Tf);
		getPageState().font = font;
		getPageState().fontSize = fontSize;
		if (font instanceof com.dravomex.dynamicpdf.text.IFontSubsettable) {
			getDocumentWriter().setFontSubsetter((com.dravomex.dynamicpdf.text.IFontSubsettable) font);
		}
	}

	@Override
	public void write_Do(Resource xObject) {
		if (!xObjects.contains(xObject)) {
			xObjects.add(xObject);
		}
		setGraphicsMode();
		writeName(("X" + (xObjects.indexOf(xObject) + 1)).getBytes());
		write(text_Do);
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(getTextType());
		writer.writeName(text_XObject);
		writer.writeName(getTextSubType());
		writer.writeName(text_Form);
		writer.writeName(text_BBox);
		writer.writeArrayOpen();
		writer.writeNumber0();
		writer.writeNumber0();
		writer.writeNumber(width);
		writer.writeNumber(height);
		writer.writeArrayClose();
		writer.writeName(text_Resources);
		// an appearance with an imported appearance's content takes that appearance's resources
		PdfObject sourceResources = null;
		for (ContentNode n = sourceStream == null ? null : sourceStream.getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getKind() == 308085382) { // Resources
				sourceResources = n.getContent();
			}
		}
		if (sourceResources != null) {
			sourceResources.draw(writer);
		} else {
			writer.writeDictionaryOpen();
			if (fonts.size() > 0) {
				writer.writeName(getTextFont());
				writer.writeDictionaryOpen();
				for (int i = 0; i < fonts.size(); i++) {
					writer.writeName(((Font) fonts.get(i)).getFormFontName());
					writer.writeReference(writer.getResources().add((Resource) fonts.get(i)));
				}
				writer.writeDictionaryClose();
			}
			if (xObjects.size() > 0) {
				writer.writeName(text_XObject);
				writer.writeDictionaryOpen();
				for (int i = 0; i < xObjects.size(); i++) {
					writer.writeName("X" + (i + 1));
					writer.writeReference(writer.getResources().add((Resource) xObjects.get(i)));
				}
				writer.writeDictionaryClose();
			}
			writer.writeDictionaryClose();
		}
		int level = getDocument().getCompressionLevel();
		if (level >= 1 && level <= 9) {
			writer.writeName(getTextFilter());
			writer.writeName(getTextFlateDecode());
		}
		writer.writeName(getTextLength());
		writer.writeLength(getStream().getLength());
		writer.writeDictionaryClose();
		writer.writeEmbeddedObject(getStream());
		writer.writeEndObject();
	}
}
