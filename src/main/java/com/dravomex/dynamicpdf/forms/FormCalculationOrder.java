/*
 * Keeps form fields in the order they are added and writes them into the form dictionary as a
 * named array of object references; Form writes it only when at least one entry exists.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;
import java.util.Iterator;

public class FormCalculationOrder
{
	private ArrayList entries;
	private static byte[] calcOrderName = { 67, 79 };

	FormCalculationOrder()
	{
		this.entries = new ArrayList();
	}

	void writeCalculationOrder(DocumentWriter writer)
	{
		writer.writeName(FormCalculationOrder.calcOrderName);
		String license = FormField.getDecodeKey();
		writer.writeArrayOpen();
		for (int i = 0; i < this.entries.size(); i++)
		{
			writer.writeReference((Resource)this.entries.get(i));
			if (null == license)
			{
				break;
			}
		}
		writer.writeArrayClose();
	}

	/**
	 * Appends the field and returns its zero-based position, so the third call returns 2;
	 * duplicates are kept as separate entries.
	 */
	public int add(FormField formField)
	{
		this.entries.add(formField);
		return this.entries.size() - 1;
	}

	public FormField getFormField(int index)
	{
		return (FormField)this.entries.get(index);
	}

	public Iterator getIterator()
	{
		return this.entries.iterator();
	}

	public int size()
	{
		return this.entries.size();
	}
}
