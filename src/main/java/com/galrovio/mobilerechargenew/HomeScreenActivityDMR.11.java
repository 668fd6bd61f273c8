package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

// This file is an excerpt of a larger class. It holds the dialogs, list adapters and background
// tasks that show transactions, children, news, balance and outstanding amounts.
// Members used here but declared elsewhere in the class:
//   private void getPaymentDialog1DMR(String mob)
public class HomeScreenActivityDMR extends BaseActivityDMR {
	private Context conthome;
	private TextView textViewnews, textuserbalance, textuserbalanceout;
	private List<ChildNameBean> chldlist;

	private void getCrdDbtInfoDialog(
			final List<TranslistBean> translst1122,
			final List<String> detaillist) {

		final Dialog dialog22 = new Dialog(conthome);
		dialog22.getWindow();
		dialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog22.setContentView(R.layout.crdrlistdialog);

		dialog22.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textView = (TextView) dialog22
				.findViewById(R.id.textViewtitle111);
		textView.setText(" Info");

		ListView lv = (ListView) dialog22.findViewById(R.id.lvtransaction111);

		TansAdapter adaper2 = new TansAdapter(this, translst1122);
		lv.setAdapter(adaper2);
		adaper2.notifyDataSetChanged();

		// select one entry
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				String detailvalue = detaillist.get(arg2);

				final Dialog dlg22 = new Dialog(
						HomeScreenActivityDMR.this);
				dlg22.getWindow();
				dlg22.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg22.setContentView(R.layout.customdialog);

				dlg22.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView Tv1 = (TextView) dlg22
						.findViewById(R.id.textViewtitle1);
				Tv1.setText("Detail Info");


				TextView Tv = (TextView) dlg22
						.findViewById(R.id.textViewmsg1);
				Tv.setText("" + detailvalue);

				Button btnok = (Button) dlg22.findViewById(R.id.BTN_OK1);
				btnok.setText("OK");
				btnok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dlg22.dismiss();
					}
				});

				Button btncancel = (Button) dlg22
						.findViewById(R.id.BTN_CANCEL1);
				btncancel.setText("Cancel");
				btncancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dlg22.dismiss();
					}
				});
				dlg22.show();
			}
		});

		dialog22.setCancelable(false);
		Button btnchildok = (Button) dialog22.findViewById(R.id.BTN_OK111);
		btnchildok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog22.dismiss();
			}
		});
		Button btnchildcancel = (Button) dialog22
				.findViewById(R.id.BTN_CANCEL111);
		btnchildcancel.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("null")
			@Override
			public void onClick(View v) {

				dialog22.dismiss();

			}
		});
		dialog22.show();
	}

	public class DownloadNews extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... args) {
			String response = "";
			try {
				// Send data
				String strMessage = new String("news "
						+ AppUtils.RECHARGE_REQUEST_PIN);
				String strURLPart1 = new String(
						"http://api.example/ReCharge/APIs.aspx?");
				String strURLPart2 = new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID")
				.replaceAll("<message>",
						URLEncoder.encode(strMessage))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO);
				response = CustomHttpClient
						.executeHttpGet(strURLPart1
								+ strURLPart2);

				System.out.println("news="+response);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					String msg = result.trim();
					String msg1 = msg
							+ "                           "
							+ msg
							+ "                                  "
							+ msg;
					textViewnews.setText(Html.fromHtml(msg1));
				} else {
					textViewnews.setText("");
				}
			} catch (Exception err) {
				err.printStackTrace();
				textViewnews.setText("");
			}
		}
	}
	public class DownloadBalance extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... args) {
			String response = "";
			try {
				// Send data
				String strMessage = new String("Bal "
						+ AppUtils.RECHARGE_REQUEST_PIN);
				String strURLPart1 = new String(
						"http://api.example/ReCharge/APIs.aspx?");
				String strURLPart2 = new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID")
				.replaceAll("<message>",
						URLEncoder.encode(strMessage))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO);
				response = CustomHttpClient
						.executeHttpGet(strURLPart1
								+ strURLPart2+"&balance=DMR");
				System.out.println("balancedmrrrr==" + response);

			} catch (Exception ex) {
				System.out
				.println("error to get balance==================");
				ex.printStackTrace();

			}
			return response;
		}

		protected void onPostExecute(String res) {
			try {
				if (res != null && res.contains("Your Balance")) {
					String add = res.replace("Your Balance is", "").replace("Rs",
							"").trim();


					textuserbalance.setText("Bal: " + add);
				} else {
					textuserbalance.setText("Bal: 0.00");
				}
			} catch (Exception err) {
				err.printStackTrace();
				textuserbalance.setText("Bal: 0.00");

			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(HomeScreenActivityDMR.this,LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right); return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	public class TansAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<TranslistBean> translst11;

		public TansAdapter(Context cntx,
				List<TranslistBean> listofFeed) {

			context = cntx;
			translst11 = listofFeed;
			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView row00, row11;

		}

		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.translist, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.txtrow1);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.txtrow2);

				convertView.setTag(holder);




			}

			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final TranslistBean rm = translst11.get(position);

			holder.row00.setText("" + rm.getRr1());
			holder.row11.setText("" + rm.getRr2());
			return convertView;
		}
	}



	// ********** child list -- childrow
	// -- textname,textphone,textbal******//


	public class TansAdapter212 extends BaseAdapter {


		private Filter fRecords;
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11;
		private List<ChildNameBean> items22;
		private EditText mobileedtchild;
		private Dialog dlgchild;

		public TansAdapter212(Context cntx,
				List<ChildNameBean> listofFeed, List<ChildNameBean> itemss,
				EditText tredtmobile, Dialog dialog) {

			context = cntx;
			translst11 = listofFeed;

			items22 = itemss;
			mobileedtchild = tredtmobile;
			dlgchild = dialog;

			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView row11, row22, row33;
			public LinearLayout LinearLayout01;

		}

		


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent,
						false);

				holder = new ViewHolder();

				holder.LinearLayout01 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);


				holder.row11 = (TextView) convertView
						.findViewById(R.id.textname);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textphone);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textbal);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ChildNameBean rm = translst11.get(position);

			holder.row11.setText("" + rm.getName1());
			holder.row22.setText("" + rm.getPhoneNo1());
			holder.row33.setText("" + rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String phone = rm.getPhoneNo1();
					if (phone.length() > 10) {
						StringBuilder sb = new StringBuilder(phone);
						String valDepth = sb.substring(phone.length() - 10,
								phone.length());
						phone = valDepth;

						dlgchild.dismiss();

						mobileedtchild.setText("" + phone);

					} else {
						dlgchild.dismiss();

						mobileedtchild.setText("" + phone);
					}
				}
			});
			return convertView;
		}

		public Filter getFilter() {
			if (fRecords == null) {

				fRecords = new RecordFilter();
			}

			return fRecords;
		}
		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults result = new FilterResults();

				System.out.println("filter text===="+ constraint);

				if (constraint == null || constraint.length() == 0) {
					result.values = items22;
					result.count = items22.size();

					System.out.println("---------No need for filter--------");

				} else {

					List<ChildNameBean> FilteredItems = new ArrayList<ChildNameBean>();

					for (ChildNameBean item : items22) {

						if (item.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {

							FilteredItems.add(item);

						}
					}
					result.values = FilteredItems;

					result.count = FilteredItems.size();

				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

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






	public class doRequestoutbaldmr extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... args) {

			String response = "";

			for (String url : args) {
				try {

					String newUrl = url;

					System.out.println("outst="+newUrl);

					response = CustomHttpClient
							.executeHttpGet(newUrl).toString();

					System.out.println("out bal="+response);


				} catch (Exception ex) {
					ex.printStackTrace();
					response = "";

				}
			}

			return response;

		}

		protected void onPostExecute(String result) {

			try {

				if (result != null && !result.equals("")) {
					String newres = "[" + result + "]";

					JSONArray jArray = new JSONArray(newres);
					double balupi=0.0;
					String status = "";
					String Data = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						status = jObject.getString("Status").trim();
						Data = jObject.getString("Data").trim();

					}
					if (status.equalsIgnoreCase("True")) {

						JSONArray jArray1 = new JSONArray(Data);

						for (int i = 0; i < jArray1.length(); i++) {

							JSONObject jObject1 = jArray1.getJSONObject(i);

							String balance = jObject1.getString("Outstatding")
									.trim();

							if (balance.contains("-")) {
								balance = balance.replace("-","");
								double bal = Double.parseDouble(balance
										.toString().trim());
								System.out.println("bll==" + bal);
								balupi -= bal;
							} else {
								double bal = Double.parseDouble(balance);
								System.out.println("bll==" + bal);
								balupi += bal;
							}

						}

						if(balupi < 0){

						textuserbalanceout.setText("Out: " + balupi
								+ " (Cr)");

					    } else{
						textuserbalanceout.setText("Out: " + balupi
								+ " (Dr)");
					}


					}

				}

			} catch (Exception e) {

			}

		}

	}



	public class TansAdapter2DMR extends BaseAdapter {
		private Filter fRecords;
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11;
		private List<ChildNameBean> translst22;

		private Dialog childDialog;

	

		public TansAdapter2DMR(Context cntx,
				List<ChildNameBean> translst, List<ChildNameBean> chldlist,
				Dialog dialog22) {

			context = cntx;
			translst11 = translst;
			translst22 = chldlist;

			childDialog = dialog22;

			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			return translst11.get(position);

		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent,
						false);

				holder = new ViewHolder();

				holder.LinearLayout01 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.textname);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textphone);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textbal);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ChildNameBean rm = translst11.get(position);

			holder.row11.setText("" + rm.getName1());
			holder.row22.setText("" + rm.getPhoneNo1());
			holder.row33.setText("" + rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String phone = "" + rm.getPhoneNo1().trim();
					if (phone.length() > 10) {
						StringBuilder sb = new StringBuilder(phone);
						String valDepth = sb.substring(phone.length() - 10,
								phone.length());
						phone = valDepth;
					}
					childDialog.dismiss();

					getPaymentDialog1DMR(phone);

				}
			});

			return convertView;
		}

		public class ViewHolder {
			public TextView row11, row22, row33;

			public LinearLayout LinearLayout01;

		}

		private ViewHolder holder;

		public Filter getFilter() {
			if (fRecords == null) {

				fRecords = new RecordFilter();
			}

			return fRecords;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults result = new FilterResults();

				System.out.println("filter text====" + constraint);

				if (constraint == null || constraint.length() == 0) {

					result.values = translst22;
					result.count = translst22.size();

					System.out.println("---------No need for filter--------");

				} else {

					List<ChildNameBean> FilteredItems = new ArrayList<ChildNameBean>();

					for (ChildNameBean item : translst22) {

						if (item.getName1().toUpperCase()
								.contains(constraint.toString().toUpperCase())) {

							FilteredItems.add(item);

						}
					}
					result.values = FilteredItems;

					result.count = FilteredItems.size();

				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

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

}
