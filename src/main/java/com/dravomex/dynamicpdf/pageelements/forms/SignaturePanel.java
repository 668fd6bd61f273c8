package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Certificate;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.W3cDates;
import com.dravomex.dynamicpdf.imaging.ImageData;

/**
 * A panel of a signature's appearance (the left, right or whole area): the lines of text it shows about the
 * signer and the signing, and an image.
 */
public class SignaturePanel {
	private boolean showLabels;
	private boolean showName;
	private boolean showDistinguishedName;
	private boolean showDate;
	private boolean showReason;
	private boolean showLocation;
	private ImageData imageData;
	private boolean fitImage = true;
	private boolean keepImageProportional = true;
	private float fontSize;
	private TextAlign textAlign = TextAlign.LEFT;
	private Color textColor = RgbColor.getBlack();
	private boolean textRightToLeft;

	SignaturePanel(boolean showLabels, boolean showName, boolean showDistinguishedName, boolean showDate, boolean showReason, boolean showLocation) {
		this.showLabels = showLabels;
		this.showName = showName;
		this.showDistinguishedName = showDistinguishedName;
		this.showDate = showDate;
		this.showReason = showReason;
		this.showLocation = showLocation;
	}

	/** Shows no text in the panel. */
	public void hideAllText() {
		showName = false;
		showDistinguishedName = false;
		showDate = false;
		showReason = false;
		showLocation = false;
	}

	/**
	 * Gets the lines the panel shows: the signer's name, the certificate's subject, the date, the reason and
	 * the location, each after its label when the panel shows labels. Without a certificate only the date,
	 * reason and location are known.
	 */
	public char[] getPanelText(Certificate certificate, Signature signature) {
		StringBuffer text = new StringBuffer();
		if (showName && certificate != null) {
			append(text, null, certificate.subjectName());
		}
		if (showDistinguishedName && certificate != null) {
			append(text, "Digitally signed by ", certificate.getX509Certificate().getSubjectX500Principal().getName());
		}
		if (showDate) {
			append(text, "Date: ", W3cDates.utcDate("yyyy.MM.dd HH:mm:ss 'Z'"));
		}
		if (showReason && signature.getReason() != null) {
			append(text, "Reason: ", signature.getReason());
		}
		if (showLocation && signature.getLocation() != null) {
			append(text, "Location: ", signature.getLocation());
		}
		return text.toString().toCharArray();
	}

	private void append(StringBuffer text, String label, String value) {
		if (text.length() > 0) {
			text.append('\n');
		}
		if (showLabels && label != null) {
			text.append(label);
		}
		text.append(value);
	}

	public ImageData getImageData() {
		return imageData;
	}

	public boolean getFitImage() {
		return fitImage;
	}

	public boolean getKeepImagePropotional() {
		return keepImageProportional;
	}

	/** Gets the font size of the text; 0 fits the text to the panel. */
	public float getFontSize() {
		return fontSize;
	}

	public TextAlign getTextAlign() {
		return textAlign;
	}

	public Color getTextColor() {
		return textColor;
	}

	public boolean getTextRightToLeft() {
		return textRightToLeft;
	}
}
