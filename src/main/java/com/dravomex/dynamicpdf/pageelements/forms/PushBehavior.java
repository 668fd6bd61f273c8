package com.dravomex.dynamicpdf.pageelements.forms;

/**
 * The push highlighting of a button (/H /P): the button shows a down appearance while it is
 * pressed and may show a rollover appearance, each with its own caption.
 */
public class PushBehavior extends Behavior {
	private String downLabel;
	private String rolloverLabel;

	public PushBehavior(String downLabel, String rolloverLabel) {
		super((byte) 'P');
		this.downLabel = downLabel;
		this.rolloverLabel = rolloverLabel;
	}

	public String getDownLabel() {
		return downLabel;
	}

	public String getRolloverLabel() {
		return rolloverLabel;
	}
}
