/*
 * Shows BankBean items by bank name, as black text with 5 pixels of vertical padding. The
 * drop-down list reuses getView, so open and closed rows look the same.
 */
package com.galrovio.mobilerechargenew;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {
    private List<BankBean> data;

    public BankAdapter(Context context, int textViewResourceId, List<BankBean> objects) {
        super(context, textViewResourceId, objects);
        data = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row from textViewResourceId, and that layout
        // must have a TextView root for this cast to work.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setPadding(0, 5, 0, 5);
        row.setTextColor(Color.parseColor("#000000"));
        row.setText(data.get(position).getBankName());
        return row;
    }
}
