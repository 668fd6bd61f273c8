package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * A collection of <strong>NumericXAxisLabel</strong> objects.
 */
public class NumericXAxisLabelList extends XAxisLabelList  {

	NumericXAxisLabelList()
	{
	}

	/**
	 * Adds a <code>NumericXAxisLabel</code> to the <code>NumericXAxisLabelList</code>
	 * @param axisLabel The numeric axis label.
	 */
	public void add(NumericXAxisLabel axisLabel)
	{
		super.addLabel(axisLabel);
	}

	/**
	 * Gets a <strong>NumericXAxisLabel</strong> object from the collection.
	 * @param value The value used to reference the <strong>NumericXAxisLabel</strong>
	 * @return NumericXAxisLabel associated with the value.
	 */
	public NumericXAxisLabel getAxisLabel(float value)
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.size(); ++i)
		{
			if(this.getLabel(i) instanceof NumericXAxisLabel)
			{
				NumericXAxisLabel label = (NumericXAxisLabel)this.getLabel(i);
				if(label.getValue() == value)
				{
					label.setDefault(false);
					return label;
				}
			}

			if(strings == null)
			{
				break;
			}
		}

		return null;
	}

}
