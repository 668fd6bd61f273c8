package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * A collection of <strong>IndexedYAxisLabel</strong> objects.
 */
public class IndexedYAxisLabelList extends YAxisLabelList  {

	IndexedYAxisLabelList()
	{
	}

	/**
	 * Adds an <code>IndexedYAxisLabel</code> to the <code>IndexedYAxisLabelList</code>
	 * @param axisLabel The indexed axis label.
	 */
	public void add(IndexedYAxisLabel axisLabel)
	{
		super.addLabel(axisLabel);
	}

	/**
	 * Gets an <strong>IndexedYAxisLabel</strong> object from the collection.
	 * @param value The value used to reference the <strong>IndexedYAxisLabel</strong>
	 * @return IndexedYAxisLabel associated with the value.
	 */
	public IndexedYAxisLabel getAxisLabel(int value)
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.size(); ++i)
		{
			if(this.getLabel(i) instanceof IndexedYAxisLabel)
			{
				IndexedYAxisLabel label = (IndexedYAxisLabel)this.getLabel(i);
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
