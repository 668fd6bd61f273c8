/*
 * Spinner adapter that shows the selected string as a plain black text row and each drop-down
 * entry as a spinnerimage row with a matching icon. Entry i of the string array is paired with
 * entry i of the icon resource array.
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

public class  CustomAdapter extends ArrayAdapter<String> {
    /**
     * Resource ids parallel to data; a zero entry means no icon for that position.
     */
    public Integer[] res;
    private Context activity;
    private String[] data;
    LayoutInflater inflater;

    public CustomAdapter(Context ctx, int txtViewResourceId, String[] objects, Integer[] mobileproviderarrayimages2) {
        super(ctx, txtViewResourceId, objects);
        activity = ctx;
        data = objects;
        res=mobileproviderarrayimages2;

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // Relies on the row layout passed to the constructor having a TextView as its root,
        // otherwise the cast fails.
        TextView label    = (TextView) super.getView(pos, cnvtView, prnt);
        label.setPadding(0, 5, 0, 5);
        label.setTextColor(Color.parseColor("#000000"));
        return label;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View mySpinner = inflater.inflate(R.layout.spinnerimage, parent, false);

        String current = data[position];
        // res must be at least as long as data, and a null entry throws when unboxed in the check
        // below.
        Integer current1 = res[position];

        TextView main_text = (TextView) mySpinner.findViewById(R.id.spinnerTarget1);
        ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.imageView11);

        main_text.setText(current);
        // Example: res[2] == 0 hides the icon as INVISIBLE, so the text keeps the same indent as
        // rows that have icons.
        if (current1!=0)
        left_icon.setImageResource(current1);
        else
            left_icon.setVisibility(View.INVISIBLE);
        return mySpinner;
    }
}
