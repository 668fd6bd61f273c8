package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * A collection of <strong>IndexedXAxisLabel</strong> objects.
 */
public class IndexedXAxisLabelList extends XAxisLabelList  {

	IndexedXAxisLabelList()
	{
	}

	/**
	 * Adds an <code>IndexedXAxisLabel</code> to the <code>IndexedXAxisLabelList</code>
	 * @param axisLabel The indexed axis label.
	 */
	public void add(IndexedXAxisLabel axisLabel)
	{
		super.addLabel(axisLabel);
	}

	/**
	 * Gets an <strong>IndexedXAxisLabel</strong> object from the collection.
	 * @param value The value used to reference the <strong>IndexedXAxisLabel</strong>
	 * @return IndexedXAxisLabel associated with the value.
	 */
	public IndexedXAxisLabel getAxisLabel(int value)
	{
		String[] strings = XAxis.getStringTable();

		for(int i = 0; i < this.size(); ++i)
		{
			if(this.getLabel(i) instanceof IndexedXAxisLabel)
			{
				IndexedXAxisLabel label = (IndexedXAxisLabel)this.getLabel(i);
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
