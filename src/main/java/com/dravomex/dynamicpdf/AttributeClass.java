package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.HashMap;

/**
 * A named set of attribute objects that structure elements share by naming it (the structure tree's ClassMap).
 */
public class AttributeClass {
	private String name;
	private AttributeTypeList attributeObjects = new AttributeTypeList(1);

	public AttributeClass(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Gets a copy of the class for another element (a list's next item). */
	public AttributeClass duplicate() {
		return copyWith(null);
	}

	/** Gets the name as written in the ClassMap and in an element's /C entry. */
	public String getPdfName() {
		return name;
	}

	/** Gets the class's name (as getName). */
	public String getClassName() {
		return name;
	}

	public void setClassName(String name) {
		this.name = name;
	}

	/** Gets a copy of the class with copies of its attribute objects (the object map is not used when null). */
	public AttributeClass copyWith(HashMap objectMap) {
		AttributeClass copy = new AttributeClass(name);
		for (int i = 0; i < attributeObjects.size(); i++) {
			copy.attributeObjects.add(attributeObjects.getAttributeType(i).copy());
		}
		return copy;
	}

	public AttributeTypeList getAttributeObjects() {
		return attributeObjects;
	}

	/** Gets the class with its attribute objects' values as they stand, null when it has none. */
	public AttributeClass resolve(HashMap objectMap) {
		AttributeClass resolved = new AttributeClass(name);
		for (int i = 0; i < attributeObjects.size(); i++) {
			AttributeObject attributes = attributeObjects.getAttributeType(i).resolve(objectMap);
			if (attributes != null) {
				resolved.attributeObjects.add(attributes);
			}
		}
		return resolved.attributeObjects.size() == 0 ? null : resolved;
	}

	/** Writes the class's object: its attribute object, or an array of them. */
	public void write(DocumentWriter writer) {
		writer.writeBeginObject();
		if (attributeObjects.size() == 1) {
			attributeObjects.getAttributeType(0).write(writer);
		} else {
			writer.writeArrayOpen();
			for (int i = 0; i < attributeObjects.size(); i++) {
				attributeObjects.getAttributeType(i).write(writer);
			}
			writer.writeArrayClose();
		}
		writer.writeEndObject();
	}
}
