package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedAreaSeriesElement;

/**
 * The values of an element of a 100 % stacked area series on an indexed x axis: at their own positions,
 * or at their places in the list.
 */
public class Indexed100PercentStackedAreaValueList extends Stacked100PercentAreaValueList {

	public Indexed100PercentStackedAreaValueList(Indexed100PercentStackedAreaSeriesElement element) {
		super(element);
	}

	public Indexed100PercentStackedAreaValue add(float value, int position) {
		Indexed100PercentStackedAreaValue item = new Indexed100PercentStackedAreaValue(value, position);
		add(item);
		return item;
	}

	public Stacked100PercentAreaValue[] add(float[] values) {
		Stacked100PercentAreaValue[] items = new Stacked100PercentAreaValue[values.length];
		for (int i = 0; i < values.length; i++) {
			items[i] = new Stacked100PercentAreaValue(values[i]);
			add(items[i]);
		}
		return items;
	}
}
