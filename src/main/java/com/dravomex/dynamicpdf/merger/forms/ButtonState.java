package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.NameObject;

/**
 * A state of an imported button: a name its widgets have an appearance for (the name of its "on" state, or Off).
 */
public class ButtonState {
	private NameObject stateName;

	ButtonState(NameObject stateName) {
		this.stateName = stateName;
	}

	NameObject getStateName() {
		return stateName;
	}

	String getValue() {
		return stateName.getValue();
	}
}
