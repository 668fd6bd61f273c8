/*
 * Turns a push-button page element into a form field whose dictionary doubles as a widget
 * annotation, reading every style, label and behavior setting from the wrapped Button. prepare
 * draws the normal appearance stream, plus down and rollover streams when the behavior calls for
 * them. drawDictionary later writes the field keys and then the widget, characteristics,
 * default-appearance and appearance-reference entries, so prepare must run first or the stored
 * appearances are still null. prepareForPage separately paints the normal appearance straight into
 * the page content. createListedField splits the field into a shared parent plus this widget as
 * its child.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.ButtonField;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.AppearanceOptions;
import com.dravomex.dynamicpdf.io.ButtonAppearance;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.ObjectStream;

public class PushButtonWidget extends ButtonField {
	/**
	 * Source of every visual property; the overriding getters at the end of the class delegate to
	 * it.
	 */
	private Button button;
	/**
	 * Annotation rectangle, written to Rect in the order left, bottom, right, top.
	 */
	private float rectTop, rectLeft, rectRight, rectBottom;
	private int pageIndex;
	private FormField listedField = null;
	private float originX = 0.0f;
	private float originY = 0.0f;
	private ButtonAppearance normalAppearance = null;
	private ButtonAppearance downAppearance = null;
	private ButtonAppearance rolloverAppearance = null;

	/**
	 * Used by createListedField for the parent field, so geometry keeps its defaults: zero
	 * corners, origin 0,0 and page index 0.
	 */
	PushButtonWidget(String name, Button button) {
		super(name, button.getFieldOptions());

		if(button.getToolTip() != null) { super.setAlternateName(button.getToolTip()); }
		if(button.getMappingName() != null) { super.setMappingName(button.getMappingName()); }

		this.button = button;
	}

	PushButtonWidget(String name, Button button, float originX, float originY, float rectBottom, float rectLeft, float rectRight, float rectTop, int pageIndex) {
		super(name, button.getFieldOptions());

		if(button.getToolTip() != null) { super.setAlternateName(button.getToolTip()); }
		if(button.getMappingName() != null) { super.setMappingName(button.getMappingName()); }

		this.button = button;
		this.originX = originX;
		this.originY = originY;
		this.rectTop = rectTop;
		this.rectLeft = rectLeft;
		this.rectRight = rectRight;
		this.rectBottom = rectBottom;
		this.pageIndex = pageIndex;
	}

	/**
	 * Drawing must come before finishing, since the finished stream is the one later added to the
	 * resources.
	 */
	private void writeAppearance(ButtonAppearance ap) {
		ap.drawContents();
		ap.finishContents();
	}

	private void writeCharacteristics(DocumentWriter document) {
		document.writeName(text_MK);
		document.writeDictionaryOpen();
		// Normalised to one turn, for example 450 becomes 90; zero, and negative results such as
		// -90, write no rotation entry.
		int r = button.getRotate() % 360;
		if(r > 0) {
			document.writeName((byte) 82);
			document.writeNumber(r);
		}

		if(button.getBorderColor() != null) {
			document.writeName(text_BC);
			button.getBorderColor().drawArray(document);
		}

		if(button.getBackgroundColor() != null) {
			document.writeName(text_BG);
			button.getBackgroundColor().drawArray(document);
		}

		if(button.getLabel() != null) {
			document.writeName(text_CA);
			document.writeText(button.getLabel());
		}

		// The cast assumes any behavior reporting highlight mode 80 is a PushBehavior.
		if(button.getBehavior().getHighlightMode() == (byte) 80) {
			PushBehavior pb = (PushBehavior) button.getBehavior();

			if(pb.getDownLabel() != null) {
				document.writeName(text_AC);
				document.writeText(pb.getDownLabel());
			}
			if(pb.getRolloverLabel() != null) {
				document.writeName(text_RC);
				document.writeText(pb.getRolloverLabel());
			}
		}

		document.writeDictionaryClose();
	}

	private void writeDefaultAppearance(DocumentWriter document) {
		// The font is added to the form's fonts before the resources are drawn, so the default
		// appearance can refer to it.
		getForm().getFonts().add(button.getFont());
		getForm().drawResources(document);
		getForm().drawDefaultAppearance(document, button.getFont(), button.getFontSize(),
				button.getTextColor());
	}

	/**
	 * Adds the streams built in prepare to the resources and references them, under the same
	 * highlight-mode and rollover-label tests prepare used, so each referenced stream was created.
	 */
	private void writeAppearances(DocumentWriter document) {

		document.writeName(text_AP);
		document.writeDictionaryOpen();
		document.writeName((byte) 78);
		document.writeReference(document.getResources().add(normalAppearance));
		if(button.getBehavior().getHighlightMode() == (byte) 80) {
			document.writeName((byte) 68);
			document.writeReference(document.getResources().add(downAppearance));
			if(((PushBehavior) button.getBehavior()).getRolloverLabel() != null) {
				document.writeName((byte) 82);
				document.writeReference(document.getResources().add(
						rolloverAppearance));
			}
		}

		document.writeDictionaryClose();
	}

	/**
	 * Built at most once; later calls return the same parent, which takes this widget as its child
	 * and is added to the list just once.
	 */
	FormField createListedField(FormFieldList fields) {
		if(listedField == null) {
			listedField = new PushButtonWidget(getName(), button);
			fields.add(listedField);
			markAsChild();
			listedField.getChildFields().add(this);
		}
		return listedField;
	}


	@Override
	public void prepare(DocumentWriter document) {

		normalAppearance = new ButtonAppearance(this, originX, originY, 11, document, document.getAppearanceOptions());
		writeAppearance(normalAppearance);

		// Down and rollover streams exist only for highlight mode 80, and rollover also needs a
		// rollover label.
		if(button.getBehavior().getHighlightMode() == (byte) 80) {
			downAppearance = new ButtonAppearance(this, originX, originY, 22, document, document.getAppearanceOptions());
			writeAppearance(downAppearance);

			if(((PushBehavior) button.getBehavior()).getRolloverLabel() != null) {
				rolloverAppearance = new ButtonAppearance(this, originX, originY, 33, document, document.getAppearanceOptions());
				writeAppearance(rolloverAppearance);
			}
		}
	}


	@Override
	public void prepareForPage(PageWriter page) {
		if(button.isVisible()) {
			// Uses the page appearance options, not the document options used in prepare.
			AppearanceOptions appearanceOptions = page.getDocumentWriter().getPageAppearanceOptions();
			ButtonAppearance normalAP = new ButtonAppearance(this, originX, originY, 11,
					page.getDocumentWriter(), appearanceOptions);
			normalAP.drawContents();
			normalAP.setObjectStream((ObjectStream) null);
			normalAP.finishContents();
			page.write_q_();
			// Moves the origin to the button's top-left corner, transformY(y + height), in page
			// coordinates.
			page.write_cm(1, 0, 0, 1, page.getDimensions().transformX(
					button.getX()), page.getDimensions().transformY(
					button.getY() + button.getHeight()));

			int rotation = button.getRotate() % 360;
			// Quarter turns swap the box's sides, so content drops by width minus height; a 100 by
			// 30 button shifts down 70.
			if(rotation > 0 && (rotation == 90 || rotation == 270)) {
				page.write_cm(1, 0, 0, 1, 0, -(button.getWidth() - button.getHeight()));
			}

			page.write_Do(normalAP);
			page.write_Q();
		}
	}

	void applyFlags(int flags) {
		super.setFlag(flags);
	}

	void applyAlternateName(String value) {
		if(value != null) {
			setAlternateName(value);
		}
	}

	@Override
	protected void drawDictionary(DocumentWriter document) {
		super.drawDictionary(document);

		// A field with children, such as the parent from createListedField, writes only field
		// keys; only leaf widgets get annotation entries.
		if(!hasChildFields()) {
			document.writeName(text_Type);
			document.writeName(text_Annot);
			document.writeName(text_SubType);
			document.writeName(text_Widget);

			if(button.getFieldVariant() != FormFieldVariant.NONE) {
				document.writeName((byte) 70);
				document.writeNumber(button.getFieldVariant().getValue());
			}

			document.writeName((byte) 80);
			// Links the widget to its page, looked up by the stored index.
			document.writeReferenceShallow(document.getPageObject(pageIndex));

			document.writeName(text_Rect);
			document.writeArrayOpen();
			document.writeNumber(rectLeft);
			document.writeNumber(rectBottom);
			document.writeNumber(rectRight);
			document.writeNumber(rectTop);
			document.writeArrayClose();

			if(button.getBorderStyle() != null) {
				button.getBorderStyle().draw(document);
			}

			if(button.getAction() != null) {
				button.getAction().draw(document);
			}

			if(button.getBehavior() != null) {
				document.writeName((byte) 72);
				document.writeName((byte) button.getBehavior().getHighlightMode());
			}

			writeCharacteristics(document);
			writeDefaultAppearance(document);
			// When the form needs appearances, no appearance streams are referenced.
			if(!getForm().needsAppearances()) {
				writeAppearances(document);
			}

			// The struct parent is written only for a tagged document, an assigned index and a
			// visible button.
			if(document.getDocument().getTag() != null && getStructParentIndex() != -1 && button.isVisible()) {
				getStructElement().drawStructParent(document, getStructParentIndex());
			}
		}
	}

	@Override
	public RgbColor getBackgroundColor() {
		return button.getBackgroundColor();
	}

	@Override
	public DeviceColor getBorderColor() {
		return button.getBorderColor();
	}

	@Override
	public BorderStyle getBorderStyle() {
		return button.getBorderStyle();
	}

	@Override
	public Font getFont() {
		return button.getFont();
	}

	@Override
	public float getFontSize() {
		return button.getFontSize();
	}

	@Override
	public int getRotate() {
		return button.getRotate();
	}

	@Override
	public DeviceColor getTextColor() {
		return button.getTextColor();
	}

	@Override
	public String getLabelText() {
		return button.getLabel();
	}

	@Override
	public Behavior getBehavior() {
		return button.getBehavior();
	}
}
