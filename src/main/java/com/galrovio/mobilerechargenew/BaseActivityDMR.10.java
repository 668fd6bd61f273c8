package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class BaseActivityDMR extends Activity {

	/************ for contact list start *********************/
	private List<ChildNameBean> chldlist11=new ArrayList<ChildNameBean>();
	public class AdapterBase extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater=null;
		private List<ContactBean> listcont,listcont2;

		@Override
		public Object getItem(int position) {
			return position;
		}

		public AdapterBase(Activity a, List<ContactBean> lst, List<ContactBean> lst2) {
			activity = a;
			listcont = lst;
			listcont2 = lst;
			inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return listcont.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			DataHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.contactrow, null);
				holder = new DataHolder();
				holder.textcontname = (TextView) convertView.findViewById(R.id.textcontname);
				holder.textcontph = (TextView) convertView.findViewById(R.id.textcontph);
				holder.checkBoxcont = (CheckBox) convertView.findViewById(R.id.checkBoxcont);
				convertView.setTag(holder);
			} else {
				holder =(DataHolder)convertView.getTag();
			}

			ContactBean data12= listcont.get(position);
			holder.textcontname.setText(""+data12.getName());
			holder.textcontph.setText(""+data12.getPhoneNo());
			holder.checkBoxcont.setOnCheckedChangeListener(null);
			holder.checkBoxcont.setChecked(data12.isCheck());

			holder.checkBoxcont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					data12.setCheck(isChecked);
					System.out.println("pos="+position+"--"+data12.getName());
				}   
			});
			return convertView;
		}

		private Filter fRecords;

		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = listcont2;
					results.count = listcont2.size();
				} else {
					List<ContactBean> filterLst = new ArrayList<ContactBean>();
					for (ContactBean datat2 : listcont2) {
						if (datat2.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					listcont = (List<ContactBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					listcont = (List<ContactBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}

		public class DataHolder {
			TextView textcontname;
			TextView textcontph;
			CheckBox checkBoxcont;
		}
	}
	/******************* for contact list end ********************/


	/********** Transaction list Adapter Start*****************/
	public class TansAdapter extends BaseAdapter 
	{
		private Context context;
		private LayoutInflater inflater;
		private List<TranslistBean> translst11;
		private ViewHolder holder;

		public TansAdapter(Context homeScreenActivity,List<TranslistBean> translst) 
		{
			context=homeScreenActivity;
			translst11=translst;
			inflater=(LayoutInflater)homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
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

			final TranslistBean tbn=translst11.get(position);
			holder.row00.setText(""+tbn.getRr1());
			holder.row11.setText(""+tbn.getRr2());
			return convertView;
		}
	}

	/********* Transaction list Adapter End***********/

	/**********Child Name List Detail Adapter**********/
	public class TansAdapter21 extends BaseAdapter 
	{
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11,items22;
		private EditText edtmobch;
		private Dialog dlgch;

		public TansAdapter21(Context homeScreenActivity,List<ChildNameBean> translst,List<ChildNameBean> chldlist,EditText edt1,Dialog dialg) 
		{
			context=homeScreenActivity;
			translst11=translst;
			items22=chldlist;
			edtmobch=edt1;
			dlgch=dialg;
			inflater=(LayoutInflater)homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{
			public TextView  row11,row22,row33;
			public LinearLayout LinearLayout01;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.childrow, parent,false);
				holder=new ViewHolder();

				holder.LinearLayout01=(LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				holder.row11=(TextView)convertView.findViewById(R.id.textname); 
				holder.row22=(TextView)convertView.findViewById(R.id.textphone);
				holder.row33=(TextView)convertView.findViewById(R.id.textbal);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}

			final ChildNameBean rm=translst11.get(position);
			holder.row11.setText(""+rm.getName1());
			holder.row22.setText(""+rm.getPhoneNo1());
			holder.row33.setText(""+rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// keep only the last 10 digits of the phone number
					String fullNo=rm.getPhoneNo1();
					String mobNo=fullNo;
					if(mobNo.length()>10)
					{
						mobNo=fullNo.substring(fullNo.length() - 10);
					}

					dlgch.dismiss();           
					edtmobch.setText(""+mobNo);
				}
			});
			return convertView;
		}


		private Filter fRecords;

		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new  RecordFilter();
			}
			return fRecords;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = items22;
					results.count = items22.size();
				} else {
					List<ChildNameBean> filterLst = new ArrayList<ChildNameBean>();
					for (ChildNameBean datat2 : items22) {
						if (datat2.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}


	public class TansAdapter2DMR1 extends BaseAdapter 
	{
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11,translst22;
		private Dialog childDialog;

		public TansAdapter2DMR1(Context BaseActivity,List<ChildNameBean> translst,List<ChildNameBean> chldlist,Dialog dialg) 
		{
			context=BaseActivity;
			translst11=translst;
			translst22=chldlist;
			childDialog=dialg;
			inflater=(LayoutInflater)BaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return translst11.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{
			public TextView  row11,row22,row33;
			public LinearLayout LinearLayout01;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.childrow, parent,false);
				holder=new ViewHolder();

				holder.LinearLayout01=(LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				holder.row11=(TextView)convertView.findViewById(R.id.textname); 
				holder.row22=(TextView)convertView.findViewById(R.id.textphone);
				holder.row33=(TextView)convertView.findViewById(R.id.textbal);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}

			final ChildNameBean rm=translst11.get(position);
			holder.row11.setText(""+rm.getName1());
			holder.row22.setText(""+rm.getPhoneNo1());
			holder.row33.setText(""+rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					String custmobilm=rm.getPhoneNo1().trim();	

					// keep only the last 10 digits of the phone number
					String str = custmobilm;
					if (str.length() > 10)
					{
						int ot= str.length()- 10 ;
						str = str.substring(ot);
					}

					childDialog.dismiss();
					getPaymentDialogDMR(str);
				}
			});
			return convertView;
		}

		private Filter fRecords;

		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new  RecordFilter();
			}
			return fRecords;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = translst22;
					results.count = translst22.size();
				} else {
					List<ChildNameBean> filterLst = new ArrayList<ChildNameBean>();
					for (ChildNameBean datat2 : translst22) {
						if (datat2.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}

	/**********Child Name List Detail Adapter**********/

	private void navigateScreen(Class objClass, String from) {
		finish();
		Intent intent = new Intent(this, objClass);
		if (from != null) {
			intent.putExtra("from", from);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{   // Check if we've received a key press
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();

			Intent intent=new Intent(this,HomeScreenActivityDMR.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			return true;
		}


		else if (keyCode == 3)
		{
			finish();
			moveTaskToBack(true);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}   



}
