package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.forms.RadioButtonField;

/**
 * An appearance of a radio button: state 1 on, 2 off, 3 on while pressed, 4 off while pressed.
 * A circle in the background and border colours; an "on" state shows the button's symbol.
 */
public class RadioButtonAppearance extends FieldAppearance {
	private RadioButtonField button;
	private int state;

	public RadioButtonAppearance(RadioButtonField button, float width, float height, int state, DocumentWriter writer, AppearanceOptions options) {
		super(button, width, height, writer, options);
		this.button = button;
		this.state = state;
	}

	// Adds a circle about (cx, cy) to the path, as four Bezier curves.
	private void writeCircle(float cx, float cy, float r) {
		float k = r * 0.5523f;
		write_m_(cx + r, cy);
		write_c(cx + r, cy + k, cx + k, cy + r, cx, cy + r);
		write_c(cx - k, cy + r, cx - r, cy + k, cx - r, cy);
		write_c(cx - r, cy - k, cx - k, cy - r, cx, cy - r);
		write_c(cx + k, cy - r, cx + r, cy - k, cx + r, cy);
	}

	@Override
	public void drawContents() {
		float cx = width / 2f;
		float cy = height / 2f;
		float r = Math.min(width, height) / 2f;
		boolean down = state > 2;
		if (button.getBackgroundColor() != null || down) {
			if (down) {
				new Grayscale(0.75f).drawFill(this);
			} else {
				button.getBackgroundColor().drawFill(this);
			}
			writeCircle(cx, cy, r - getBorderWidth() / 2f);
			write_f();
		}
		if (getBorderWidth() > 0) {
			button.getBorderColor().drawStroke(this);
			drawBorderStyle(button.getBorderStyle());
			writeCircle(cx, cy, r - getBorderWidth() / 2f);
			write_s_();
		}
		if (state == 1 || state == 3) {
			float fontSize = button.getFontSize() > 0 ? button.getFontSize() : r;
			float markWidth = button.getFont().getGlyphWidth((char) 0x25CF) * fontSize / 1000f;
			write_BT();
			setFont(button.getFont(), fontSize);
			setFillColor(button.getTextColor() != null ? button.getTextColor() : Grayscale.getBlack());
			write_Td_(cx - markWidth / 2f, cy - fontSize * 0.35f);
			write(new byte[] { '(', (byte) button.getSymbol().getValue(), ')', ' ', 'T', 'j', '\n' });
			write_ET();
		}
	}
}
