package com.dravomex.dynamicpdf;

/**
 * The type of an artifact.
 */
public class ArtifactType extends Enums {
	public static final int VAR_BACKGROUND = 3;

	/** A background artifact: images or colours behind the content. */
	public static final ArtifactType BACKGROUND = new ArtifactType(VAR_BACKGROUND);

	private ArtifactType(int value) {
		super(value);
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case VAR_BACKGROUND:
			return "Background";
		}
		return String.valueOf(getValue());
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ArtifactType && ((ArtifactType) obj).getValue() == getValue();
	}
}
