package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.forms.ButtonField;
import com.dravomex.dynamicpdf.merger.ObjectStream;
import com.dravomex.dynamicpdf.pageelements.forms.PushBehavior;

/**
 * An appearance of a push button: 11 normal, 22 pressed (down), 33 rollover. The box in the
 * background colour (darker while pressed), its border, and the caption of the state centred.
 */
public class ButtonAppearance extends FieldAppearance {
	private ButtonField button;
	private int mode;
	private ObjectStream objectStream;

	public ButtonAppearance(ButtonField button, float width, float height, int mode, DocumentWriter writer, AppearanceOptions options) {
		super(button, width, height, writer, options);
		this.button = button;
		this.mode = mode;
	}

	/** Takes the resources of an imported appearance whose content the appearance is given. */
	public void loadResources(ObjectStream stream) {
		setSourceStream(stream);
	}

	/** Sets the object stream the appearance is written into (null: an object of its own). */
	public void setObjectStream(ObjectStream objectStream) {
		this.objectStream = objectStream;
	}

	// The caption of the state: the down or rollover label of a push behavior, else the button's.
	private String getCaption() {
		if (button.getBehavior() instanceof PushBehavior) {
			PushBehavior behavior = (PushBehavior) button.getBehavior();
			if (mode == 22 && behavior.getDownLabel() != null) {
				return behavior.getDownLabel();
			}
			if (mode == 33 && behavior.getRolloverLabel() != null) {
				return behavior.getRolloverLabel();
			}
		}
		return button.getLabelText();
	}

	@Override
	public void drawContents() {
		if (mode == 22) {
			new Grayscale(0.75f).drawFill(this);
			write_re(0, 0, width, height);
			write_f();
		} else if (button.getBackgroundColor() != null) {
			button.getBackgroundColor().drawFill(this);
			write_re(0, 0, width, height);
			write_f();
		}
		int border = getBorderWidth();
		if (border > 0) {
			button.getBorderColor().drawStroke(this);
			drawBorderStyle(button.getBorderStyle());
			write_re(border / 2f, border / 2f, width - border, height - border);
			write_s_();
		}
		String caption = getCaption();
		if (caption == null) {
			return;
		}
		Font font = button.getFont() != null ? button.getFont() : getDocument().getForm().getSubstituteFont();
		float padding = border == 0 ? 1 : border;
		float fontSize = button.getFontSize();
		if (fontSize <= 0) {
			fontSize = Math.min((height - 2 * padding) * 1000f / (font.getAscender() - font.getDescender()),
					(width - 4 * padding) / Math.max(font.getTextWidth(caption, 1f), 0.001f));
		}
		write_BT();
		setFont(font, fontSize);
		setFillColor(button.getTextColor() != null ? button.getTextColor() : Grayscale.getBlack());
		write_Td_((width - font.getTextWidth(caption, fontSize)) / 2f,
				height / 2f - (font.getAscender() + font.getDescender()) / 2f * fontSize / 1000f);
		write_Tj_(caption.toCharArray(), false);
		write_ET();
	}
}
