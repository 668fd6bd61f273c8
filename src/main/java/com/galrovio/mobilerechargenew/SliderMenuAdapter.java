/*
 * Supplies the rows of a slide-out menu list, pairing the label at each index of the string array
 * with the drawable resource id at the same index of the image array. getView inflates the row
 * layout only when no recycled view is passed in, and keeps the row's child views in a holder
 * stored as the view's tag. When a view is reused, only its text and icon are rebound.
 */
package com.galrovio.mobilerechargenew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SliderMenuAdapter extends BaseAdapter {
	
	String[] menuit;
	/**
	 * Read with the same index as menuit, so it must hold at least as many ids as there are
	 * labels.
	 */
	Integer[] menuimg;
    private Context context;
    private LayoutInflater inflater;
    
	public SliderMenuAdapter(Context con, String[] menuItems,
			Integer[] mThumbIdsfinal) {
		menuit=menuItems;
		menuimg=mThumbIdsfinal;
		context=con;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		// The label array alone fixes the row count.
		return menuit.length;
	}

	@Override
	public Object getItem(int position) {
		return menuit[position];
	}

	
	
	@Override
	public int getViewTypeCount() {
		// BaseAdapter's default is a single view type, so every row shares one layout and any
		// recycled view fits any position.
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final viewHolder holder;
        if (converView == null) {
            converView = inflater.inflate(R.layout.raw_slidemenu, null);
            holder = new viewHolder();
            holder.relativeLayout = (RelativeLayout) converView.findViewById(R.id.relativeSlideMain);
            // The holder is attached before its fields are filled, which works because the tag
            // holds the same object that the next two lines complete.
            converView.setTag(holder);
            
            holder.relMenuSlide=(TextView) converView.findViewById(R.id.relMenuSlide);
            holder.imgIcon=(ImageView) converView.findViewById(R.id.imgIcon);
        } else {
            holder = (viewHolder) converView.getTag();
        }
        holder.relMenuSlide.setText(menuit[position]);
        holder.imgIcon.setImageResource(menuimg[position]);
		
		return converView;
	}
	 static class viewHolder {
		 RelativeLayout relativeLayout;
		 TextView relMenuSlide;
		 ImageView imgIcon;
		 
	 }
	@Override
	public long getItemId(int position) {
		return position;
	}

}
