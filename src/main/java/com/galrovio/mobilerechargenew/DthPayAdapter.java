/*
 * Adapts a list of DthPayBean to a spinner-style widget: the closed view reuses the ArrayAdapter's
 * TextView and shows the item's dpname in black, while each drop-down entry inflates the
 * spinnerimage layout with the name and a hidden image.
 */
package com.galrovio.mobilerechargenew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DthPayAdapter extends ArrayAdapter<DthPayBean> 
{
	private List<DthPayBean> data;
	private Context activity;
	private LayoutInflater inflater;

	public DthPayAdapter(Context context, int textViewResourceId,List<DthPayBean> objects) 
	{
		super(context, textViewResourceId, objects);
		activity = context;
		data = objects;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) 
	{
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// The cast assumes the resource passed to the constructor is a layout whose view is a
		// plain TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setPadding(0, 5, 0, 5);
		row.setTextColor(Color.parseColor("#000000"));
		// The text ArrayAdapter set from the item's toString is replaced with dpname.
		row.setText(data.get(position).getDpname());
		return row;
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) 
	{
		// A fresh row is inflated for every drop-down item; convertView is ignored, so these rows
		// are not recycled.
		View row = inflater.inflate(R.layout.spinnerimage, parent, false);
		String TutorialsName = data.get(position).getDpname();
		
		TextView tutorialsName = (TextView) row.findViewById(R.id.spinnerTarget1);
		final ImageView imageView = (ImageView) row.findViewById(R.id.imageView11);
		
		tutorialsName.setText(TutorialsName);
		// INVISIBLE hides the image but keeps its space in the layout, so the names keep the same
		// position as if an icon were shown.
		imageView.setVisibility(View.INVISIBLE);
		
		return row;
	}
}
