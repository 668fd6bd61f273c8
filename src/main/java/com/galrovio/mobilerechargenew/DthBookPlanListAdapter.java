/*
 * Feeds an AdapterView from a LinkedList of PlanListBean, inflating the translist row layout and
 * reusing recycled rows through a ViewHolder kept in each row's tag. Each row shows the plan's
 * name and amount on the first line and its offer text on the second.
 */
package com.galrovio.mobilerechargenew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

public class DthBookPlanListAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	/**
	 * The list passed in is kept by reference, so count and items always reflect its current
	 * contents.
	 */
	private LinkedList<PlanListBean> planlst;
	/**
	 * A single holder field is overwritten on every getView call and only carries the current
	 * row's views during that call.
	 */
	private ViewHolder holder;

	public DthBookPlanListAdapter(Context context,LinkedList<PlanListBean> planlist) 
	{
		planlst=planlist;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return planlst.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// LinkedList.get walks the list, so each lookup costs time proportional to position.
		return planlst.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	public class ViewHolder 
	{
		public TextView  row00,row11;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.translist, parent,false);
			holder=new ViewHolder();
			holder.row00=(TextView)convertView.findViewById(R.id.txtrow1); 
			holder.row11=(TextView)convertView.findViewById(R.id.txtrow2);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}

		PlanListBean pbn=planlst.get(position);
		// For a plan named "Basic" with amount "150", the first line reads "Basic - Rs. 150".
		holder.row00.setText(pbn.getSname()+" - Rs. "+pbn.getSamount());
		// Concatenating with an empty string turns a null offer into the text "null" on screen.
		holder.row11.setText(""+pbn.getSoffer());
		return convertView;
	}
}
