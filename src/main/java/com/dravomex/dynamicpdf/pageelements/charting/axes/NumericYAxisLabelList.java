package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * A collection of <strong>NumericYAxisLabel</strong> objects.
 */
public class NumericYAxisLabelList extends YAxisLabelList  {

	NumericYAxisLabelList()
	{
	}

	/**
	 * Adds a <code>NumericYAxisLabel</code> to the <code>NumericYAxisLabelList</code>
	 * @param axisLabel The numeric axis label.
	 */
	public void add(NumericYAxisLabel axisLabel)
	{
		super.addLabel(axisLabel);
	}

	/**
	 * Gets a <strong>NumericYAxisLabel</strong> object from the collection.
	 * @param value The value used to reference the <strong>NumericYAxisLabel</strong>
	 * @return NumericYAxisLabel associated with the value.
	 */
	public NumericYAxisLabel getAxisLabel(float value)
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.size(); ++i)
		{
			if(this.getLabel(i) instanceof NumericYAxisLabel)
			{
				NumericYAxisLabel label = (NumericYAxisLabel)this.getLabel(i);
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
