/*
 * Fills a grid with one row per menu label. Each row shows the label and, depending on gate,
 * either the icon at the same index or a larger label alone.
 */
package com.galrovio.mobilerechargenew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	  private final String[] values;
	  private final Integer[] valuesimages;
	  private final String gate;

	  public MenuArrayAdapter(Context context, String[] values,Integer[] imageid,String gate) {
	    super(context, R.layout.gridview_row, values);
	    this.context = context;
	    this.values = values;
	    valuesimages = imageid;
	    this.gate = gate;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflates a fresh row on every call instead of reusing convertView. Passing false lets
	    // the parent supply layout params without adding the row to it.
	    View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
	    TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
	    textView.setText(values[position]);

	    // An empty gate shows images, so the image array needs at least as many entries as values.
	    // Any other gate hides the image and sets the text to 18 scaled pixels. A null gate
	    // throws.
	    if (gate.equalsIgnoreCase("")) {
	      imageView.setImageResource(valuesimages[position]);
	    } else {
	    	imageView.setVisibility(View.GONE);
	      textView.setTextSize(18);
	    }
	    return rowView;
	  }
}
