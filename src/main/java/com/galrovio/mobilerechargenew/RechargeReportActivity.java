/*
 * Shows a report of recharge transactions between two dates chosen through date pickers. The start
 * and end fields open managed date dialogs whose listeners store the picked year, month and day
 * and write a zero-padded yyyy-MM-dd string back into the fields. Submit reads both fields and
 * builds a GET URL for one of two endpoints, chosen by the "server_pref" preference. A background
 * task fetches that URL, parses the nested "Data" array into report rows kept in a shared list,
 * and binds the list to the ListView through a new adapter.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Covers the deprecated managed-dialog calls, ProgressDialog and the one-argument
 * URLEncoder.encode used below.
 */
@SuppressWarnings("deprecation")
public class RechargeReportActivity extends Activity {

	private RelativeLayout relRechargeReport,relDailyStatement,relStatementReport;
	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit;

	/**
	 * Rows of the current report; each task's onPostExecute clears and refills this list on the UI
	 * thread and hands it straight to a new adapter.
	 */
	private LinkedList<ModelClassRechargeReport> recharge_report = 
			new LinkedList<ModelClassRechargeReport>();

	LazyAdapterRechargeReportGridView adapterDailyStmt;
	ListView lazyList;

	private TextView txtHeader;

	public Dialog dialogRechargeReport,dialogDailyStatement,dialogStatementReport;

	/**
	 * The plain trio feeds the start-date dialog and the trio ending in 1 feeds the end-date
	 * dialog; months are zero-based, as Calendar and DatePicker give them.
	 */
	private int pYear,pYear1;
	private int pMonth,pMonth1;
	private int pDay,pDay1;

	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = df.format(c.getTime());
	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());

	/**
	 * Stores the picked values, then formats them; 1 is added to the zero-based month before
	 * padding, so monthOfYear 2 and day 7 give year-03-07. updateDisplay writes the same string
	 * first, so the field ends with that single value.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();
			String month = "";
			if(pMonth+1 < 10)
				month += "0";
			String day = "";
			if(pDay < 10)
				day += "0";
			StringBuilder startDate = new StringBuilder()
			.append(pYear)
			.append("-")
			.append(month+(pMonth + 1))
			.append("-")
			.append(day+pDay);

			edtStartDT.setText(startDate);
			System.out.println("Start Date Picker=="+startDate.toString());
		}

		private void updateDisplay() {
			String month = "";
			if(pMonth+1 < 10)
				month += "0";
			String day = "";
			if(pDay < 10)
				day += "0";
			StringBuilder startDate = new StringBuilder()
			.append(pYear)
			.append("-")
			.append(month+(pMonth + 1))
			.append("-")
			.append(day+pDay);
			edtStartDT.setText(startDate);
			System.out.println("Start Date Picker=="+"Update==="+startDate.toString());
		}
	};

	/**
	 * Mirrors the start-date listener but keeps its own year, month and day fields and writes only
	 * edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay1();
			String month = "";
			if(pMonth1+1 < 10)
				month += "0";
			String day = "";
			if(pDay1 < 10)
				day += "0";
			StringBuilder endDate = new StringBuilder()
			.append(pYear1)
			.append("-")
			.append(month+(pMonth1 + 1))
			.append("-")
			.append(day+pDay1);
			edtEndDT.setText(endDate);
			System.out.println("End Date Picker=="+endDate.toString());
		}

		private void updateDisplay1() {
			String month = "";
			if(pMonth1+1 < 10)
				month += "0";
			String day = "";
			if(pDay1 < 10)
				day += "0";
			StringBuilder endDate = new StringBuilder()
			.append(pYear1)
			.append("-")
			.append(month+(pMonth1 + 1))
			.append("-")
			.append(day+pDay1);
			edtEndDT.setText(endDate);
			System.out.println("End Date Picker=="+"Update==="+endDate.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_recharge_report);

		// On API levels above 9, this replaces the main thread's StrictMode policy with one that
		// permits every operation.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		}

		edtStartDT = (EditText)findViewById(R.id.edtStartDT);
		edtEndDT = (EditText)findViewById(R.id.edtEndDT);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		lazyList = (ListView)findViewById(R.id.lazyList);
		txtHeader = (TextView)findViewById(R.id.txtHeader);

		// The pickers start at today's date in the GMT+5:30 zone, while the fields below use the
		// device's default zone, so near midnight the two can show different days.
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = calender.get(Calendar.YEAR);
		pMonth = calender.get(Calendar.MONTH);
		pDay = calender.get(Calendar.DAY_OF_MONTH);
		pYear1 = calender.get(Calendar.YEAR);
		pMonth1 = calender.get(Calendar.MONTH);
		pDay1 = calender.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
		String startDT = temp.format(Calendar.getInstance().getTime());
		System.out.println("start DTTTTT"+startDT);
		edtStartDT.setText(""+startDT);
		edtEndDT.setText(""+startDT);

		// The credentials are read once here into static AppUtils fields, falling back to an empty
		// string when a key is absent; Submit uses these values.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");

		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ids 1 and 2 pick the dialog in onCreateDialog; managed dialogs are built once
				// per id and then reused, so later openings show the last picked date.
				showDialog(1);
			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

		// "server_pref" defaults to 1; only the value 2 selects the DMR header here and the DMR
		// endpoint on Submit.
		if(PreferenceManager.getDefaultSharedPreferences(RechargeReportActivity.this).getInt("server_pref", 1) == 2){
			txtHeader.setText("Recharge Report (DMR)");
		} else{
			txtHeader.setText("Recharge Report");
		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String startDT = edtStartDT.getText().toString().trim();
				String endDT = edtEndDT.getText().toString().trim();
				// Both dates get the same fixed time of day; URLEncoder later turns the space into
				// "+" and each colon into %3A.
				String startDate = startDT + " 23:15:30";
				String endDate = endDT + " 23:15:30";
				String finalURL = "";
				// Value 2 targets RechargeSearchDMR with an extra Balance=DMR parameter, and any
				// other value targets RechargeSearch; the credentials are inserted unencoded and
				// only the dates are encoded.
				if(PreferenceManager.getDefaultSharedPreferences(RechargeReportActivity.this).getInt("server_pref", 1) == 2){
					finalURL = "http://api.rechargehub.example/ReCharge/AndroidApi.asmx/RechargeSearchDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR"
							.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
							.replace("<startdt>", URLEncoder.encode(startDate))
							.replace("<enddt>", URLEncoder.encode(endDate));
				} else{
					finalURL = "http://api.rechargehub.example/ReCharge/AndroidApi.asmx/RechargeSearch?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>"
							.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
							.replace("<startdt>", URLEncoder.encode(startDate))
							.replace("<enddt>", URLEncoder.encode(endDate));
				}

				// log only the endpoint, the query carries the PIN
				System.out.println("Recharge Statement URL-->"+finalURL.split("\\?")[0]);	
				JSONDailtStmtAsyncTask asyncTask = new JSONDailtStmtAsyncTask();
				// executeOnExecutor exists from API 11, so older versions fall back to execute;
				// each click starts a new task, and overlapping tasks all clear and refill the
				// same list.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, finalURL);
				}
				else {
					asyncTask.execute(finalURL);
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1 and 2 produce a dialog; any other id yields null.
		switch (id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);
		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1,
					pDay1);
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this screen, opens HomeScreenActivityDMR and consumes the event; both
		// branches do the same thing whatever "server_pref" holds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(PreferenceManager.getDefaultSharedPreferences(RechargeReportActivity.this).getInt("server_pref", 1) == 2){
				finish();
				startActivity(new Intent(this, HomeScreenActivityDMR.class));
			} else {
				finish();
				startActivity(new Intent(this, HomeScreenActivityDMR.class));
			}
			
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * doInBackground fetches the body as a string, and onPostExecute parses it and rebinds the
	 * list on the UI thread; the result is true only when the fetch returned without an exception.
	 */
	class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Created along with the task, shown in onPreExecute and dismissed first in onPostExecute,
		 * whether the fetch succeeded or failed.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(RechargeReportActivity.this);
		/**
		 * Holds the raw response between the background and UI steps; it stays "" when the fetch
		 * throws.
		 */
		String data = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// log only the endpoint, the query carries the PIN
				System.out.println("url==="+params[0].split("\\?")[0]);
				// Any exception from the fetch falls through to the false return below.
				data = CustomHttpClient.executeHttpGet(params[0]);
				System.out.println("Line===>"+data);
				return true;
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			recharge_report.clear();
			try {
				// Wrapping the body in brackets lets a single JSON object parse as a one-element
				// array; if several objects arrive, the loop keeps only the last "Data" string,
				// which is itself a JSON array encoded as text.
				data = "[" + data + "]";
				String dataString = "";
				JSONArray jArray = new JSONArray(data);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					dataString = jsonObject.getString("Data");
				}

				// After a failed fetch, dataString is still "" and this parse throws, leaving the
				// list empty; a missing key or a wrong type in any row also ends the loop, but
				// rows added before it are kept.
				JSONArray jArray2 = new JSONArray(dataString);
				System.out.println("length is: "+ jArray2.length());

				for (int i=0; i<jArray2.length(); i++) {
					JSONObject jsonObject = jArray2.getJSONObject(i);
					System.out.println("location at: "+i);

					// Each row copies the server fields one to one, except that CreatedDate is
					// stored as the request date.
					ModelClassRechargeReport modelClass = new ModelClassRechargeReport();

					modelClass.setServiceName(jsonObject.getString("ServiceName"));
					modelClass.setMobileNo(jsonObject.getString("MobileNo"));
					modelClass.setOpeningBal(jsonObject.getDouble("OpeningBal"));
					modelClass.setAmount(jsonObject.getDouble("Amount"));
					modelClass.setClosingBal(jsonObject.getDouble("ClosingBal"));
					modelClass.setCommission(jsonObject.getString("Commission"));
					modelClass.setSurcharge(jsonObject.getDouble("Surcharge"));
					modelClass.setPSurcharge(jsonObject.getString("PSurcharge"));
					modelClass.setIncentive(jsonObject.getDouble("Incentive"));
					modelClass.setRechargeType(jsonObject.getString("RechargeType"));
					modelClass.setRequestDate(jsonObject.getString("CreatedDate"));
					modelClass.setId(jsonObject.getInt("Id"));
					modelClass.setTransactionId(jsonObject.getString("TransactionId"));
					modelClass.setClientTxid(jsonObject.getString("ClientTxid"));

					modelClass.setSource(jsonObject.getString("Source"));
					modelClass.setCircle(jsonObject.getString("Circle"));
					modelClass.setStatus(jsonObject.getInt("Status"));

					recharge_report.add(modelClass);
				}
			} catch (Exception e) {	}


			// The "no data" toast appears only when the fetch succeeded but yielded no rows, while
			// a failed fetch gets the server toast below; the adapter is rebuilt either way, so a
			// failure leaves the list visibly empty.
			if(result && recharge_report.size()<=0){
				Toast.makeText(getApplication(), "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
			}

			adapterDailyStmt = new LazyAdapterRechargeReportGridView(RechargeReportActivity.this, recharge_report);
			lazyList.setAdapter(adapterDailyStmt);
			adapterDailyStmt.notifyDataSetChanged();

			if (!result){
				Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();		
			}
		}
	}
}
