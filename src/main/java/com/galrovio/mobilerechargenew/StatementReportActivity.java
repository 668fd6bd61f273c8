/*
 * Lets the user pick a start and end date, then fetches an account statement for that range from a
 * web service and lists each entry. Two date-picker dialogs write yyyy-MM-dd strings into the date
 * fields. On submit, those strings and the stored username and pin are placed into a request URL
 * whose endpoint depends on the "server_pref" setting. A JSONDailtStmtAsyncTask runs the GET off
 * the main thread, then back on the main thread it parses the reply into list_stmt and binds the
 * list through a new adapter.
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

public class StatementReportActivity extends Activity {

	public Dialog dialogDailyStatement, dialogStatementReport, dialogRechargeReport;

	private RelativeLayout relDailyStatement, relStatementReport,
			relRechargeReport;

	private EditText edtStartDT, edtEndDT;
	private Button btnSubmit;
	/**
	 * Year, month and day that seed the start-date picker; the month is zero-based, as Calendar
	 * and DatePicker give it.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	/**
	 * The same values for the end-date picker, kept apart so each dialog has its own starting
	 * date.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	private TextView txtHeader;

	/**
	 * Filled only in onPostExecute and cleared at the start of each result, so a failed request
	 * leaves it empty.
	 */
	private LinkedList<ModelClassStatement> list_stmt = new LinkedList<ModelClassStatement>();

	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = df.format(c.getTime());

	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());

	ListView lazyList;
	LazyAdapterStatementGridView adapterDailyStmt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement_report);

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		edtEndDT = (EditText) findViewById(R.id.edtEndDT);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		lazyList = (ListView) findViewById(R.id.lazyList);
		txtHeader = (TextView) findViewById(R.id.txtHeader);

		// Both pickers start on today's date in the GMT+5:30 zone, while the text fields below use
		// the device's default zone.
		Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = ca.get(Calendar.YEAR);
		pMonth = ca.get(Calendar.MONTH);

		pDay = ca.get(Calendar.DATE);

		pYear1 = ca.get(Calendar.YEAR);
		pMonth1 = ca.get(Calendar.MONTH);

		pDay1 = ca.get(Calendar.DATE);

		// Ids 1 and 2 select the start and end pickers in onCreateDialog.
		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showDialog(1);
			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

		SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Copied into shared AppUtils fields that the request URL is built from; an unset
		// preference gives an empty string.
		AppUtils.RECHARGE_REQUEST_MOBILENO = SP.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = SP.getString("pin", "");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDT=sdf.format(Calendar.getInstance().getTime());  
		
		System.out.println("start DTTTTT"+startDT);
		edtStartDT.setText(startDT+"");
		edtEndDT.setText(startDT+"");

		// A server_pref of 2 selects the DMR variant of the header and the request; any other
		// value, including the default 1, selects the plain statement.
		if (PreferenceManager.getDefaultSharedPreferences(
				StatementReportActivity.this).getInt("server_pref", 1) == 2) {
			txtHeader.setText("Statement Report (DMR)");
		} else {
			txtHeader.setText("Statement Report");
		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String startDT = edtStartDT.getText().toString().trim();
				String endDT = edtEndDT.getText().toString().trim();

				// Both bounds get the same clock time before being sent; URLEncoder turns the
				// space into "+" and each colon into "%3A".
				startDT = startDT+" 23:15:30";
				endDT = endDT+" 23:15:30";

				String URL_STATEMENT_REQUEST = "";
				if (PreferenceManager.getDefaultSharedPreferences(
						StatementReportActivity.this).getInt("server_pref", 1) == 2) {
					URL_STATEMENT_REQUEST = "http://recharge-api.example/ReCharge/AndroidApi.asmx/StatementDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR"
							.replace("<mobileno>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replace("<pinnumber>",
									AppUtils.RECHARGE_REQUEST_PIN)
							.replace("<startdt>", URLEncoder.encode(startDT))
							.replace("<enddt>", URLEncoder.encode(endDT));
				} else {
					URL_STATEMENT_REQUEST = "http://recharge-api.example/ReCharge/AndroidApi.asmx/Statement?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>"
							.replace("<mobileno>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replace("<pinnumber>",
									AppUtils.RECHARGE_REQUEST_PIN)
							.replace("<startdt>", URLEncoder.encode(startDT))
							.replace("<enddt>", URLEncoder.encode(endDT));
				}

				// A new task is made per click, since an AsyncTask instance can run only once.
				JSONDailtStmtAsyncTask SAT = new StatementReportActivity.JSONDailtStmtAsyncTask();

				// From API 11 onward plain execute runs tasks one at a time, so the thread pool is
				// requested explicitly; older versions already run them in parallel.
				if (Build.VERSION.SDK_INT >= 11)
					SAT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							URL_STATEMENT_REQUEST);
				else
					SAT.execute(URL_STATEMENT_REQUEST);
			}
		});
	}


	@Override
	protected Dialog onCreateDialog(int id) {

		// Activity caches a dialog per id after its first creation, so the p* values only seed the
		// first showing, and later showings keep the dialog's own date.
		switch (id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);
		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(this, pDateSetListener1, pYear1,
					pMonth1, pDay1);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();

			String v1 = "";
			// The picker's month index is zero-based, so one is added, and single digits get a
			// leading zero: month index 2 and day 7 become "03" and "07", keeping the yyyy-MM-dd
			// shape the request uses.
			if (pMonth + 1 < 10) {
				v1 = "0";
			}

			String v2 = "";
			if (pDay < 10) {
				v2 = "0";
			}

			String startDT = new StringBuilder().append(pYear).append("-")
					.append(v1).append(pMonth + 1).append("-").append(v2)
					.append(pDay).toString();

			edtStartDT.setText(startDT);

			System.out.println("Start Date Picker==" + startDT);
		}

		private void updateDisplay() {

			String v1 = "";
			if (pMonth + 1 < 10) {
				v1 = "0";
			}

			String v2 = "";
			if (pDay < 10) {
				v2 = "0";
			}

			String startDT = new StringBuilder().append(pYear).append("-")
					.append(v1).append(pMonth + 1).append("-").append(v2)
					.append(pDay).toString();

			edtStartDT.setText(startDT);

			System.out.println("Start Date Picker==Update===" + startDT);
		}

	};

	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay1();

			// The same zero padding as the start picker, applied to the end date.
			String v1 = "";
			if (pMonth1 + 1 < 10) {
				v1 = "0";
			}

			String v2 = "";
			if (pDay1 < 10) {
				v2 = "0";
			}

			String endDT = new StringBuilder().append(pYear1).append("-")
					.append(v1).append(pMonth1 + 1).append("-").append(v2)
					.append(pDay1).toString();

			edtEndDT.setText(endDT);

			System.out.println("End Date Picker==" + endDT);
		}

		private void updateDisplay1() {

			String v1 = "";
			if (pMonth1 + 1 < 10) {
				v1 = "0";
			}

			String v2 = "";
			if (pDay1 < 10) {
				v2 = "0";
			}

			String endDT = new StringBuilder().append(pYear1).append("-")
					.append(v1).append(pMonth1 + 1).append("-").append(v2)
					.append(pDay1).toString();

			edtEndDT.setText(endDT);

			System.out.println("End Date Picker==Update===" + endDT);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// replaces the default 'Back' button action
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In both branches Back finishes this screen and opens HomeScreenActivityDMR; Home
			// sends the whole task to the background instead.
			if (PreferenceManager.getDefaultSharedPreferences(
					StatementReportActivity.this).getInt("server_pref", 1) == 2) {
				finish();
				Intent I = new Intent(StatementReportActivity.this,
						HomeScreenActivityDMR.class);
				startActivity(I);
			} else {
				finish();
				Intent I = new Intent(StatementReportActivity.this,
						HomeScreenActivityDMR.class);
				startActivity(I);
			}

			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	class JSONDailtStmtAsyncTask extends
	AsyncTask<String, Void, Boolean> {
/**
 * Created with the task on the main thread, where the click handler builds it; it is shown in
 * onPreExecute and dismissed in onPostExecute.
 */
private ProgressDialog progressDialog = new ProgressDialog(
		StatementReportActivity.this);
/**
 * Raw reply text, which stays empty when the request fails.
 */
String data="";


@Override
protected void onPreExecute() {
	super.onPreExecute();
	progressDialog.setMessage("Please Wait");
	progressDialog.show();
}

@Override
protected Boolean doInBackground(String... params) {

	try {

		// Any exception from the request becomes a false result, which onPostExecute reports with
		// a toast.
		data = CustomHttpClient.executeHttpGet(params[0]);
		System.out.println("Line===>" + data);

	} catch (IOException e) {
		// writing exception to log
		e.printStackTrace();
		return false;
	} catch (JSONException e) {
		// writing exception to log
		e.printStackTrace();
		return false;
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	return true;
}
@Override
protected void onPostExecute(Boolean result) {
	progressDialog.dismiss();
	list_stmt.clear();

	try {
		
		// the response is a single object; wrap it so it parses as an array
		data="["+data+"]";
		
		JSONArray listArray = new  JSONArray(data);
		String dataArray = "";
		// Keeps the "Data" string of the last object, which is the only one after wrapping; it
		// holds a JSON array encoded as text, parsed next.
		for (int loopnum = 0; loopnum < listArray.length(); loopnum++) { 
			
			JSONObject jobj = listArray.getJSONObject(loopnum); 
			 dataArray = jobj.getString("Data");
			 
		}
		
		// If no reply arrived, dataArray is still empty, so parsing fails and the catch below
		// leaves list_stmt empty.
		JSONArray jsonNameArray=new JSONArray(dataArray);
		System.out.println("length is: " + jsonNameArray.length());
		// A missing or mistyped field in any entry throws to the outer catch, which stops the loop
		// silently, so entries parsed before it are still shown.
		for (int i = 0; i < jsonNameArray.length(); i++) {
			JSONObject c = jsonNameArray.getJSONObject(i);
			System.out.println("location at: " + i);
			ModelClassStatement modStmt = new ModelClassStatement();
			modStmt.setCreateDate(c.getString("CreateDate"));
			modStmt.setRemark(c.getString("Remark"));
			modStmt.setPaymentType(c.getString("PaymentType"));
			modStmt.setAmount(c.getString("Amount"));
			modStmt.setUserAmount(c.getDouble("UserAmount"));
			modStmt.setPaymentTypeId(c.getInt("TransactionType"));
			modStmt.setUserName(c.getString("UserName"));
			modStmt.setMobileNo(c.getString("MobileNo"));
			// Entries without a usable RechargeId get 0 instead of ending the parse.
			try {
				modStmt.setRechargeId(c.getInt("RechargeId"));
			} catch (Exception e2) {
				modStmt.setRechargeId(0);
			}
			modStmt.setPayTrfId(c.getInt("PayTrfId"));
			
			list_stmt.add(modStmt);
		}
	}catch (Exception e) {
		
	} 

	// The empty-list toast covers only a successful request; a failed one gets the server-error
	// toast below instead.
	if (result && list_stmt.size() <= 0) {
		Toast.makeText(StatementReportActivity.this.getApplication(),
				"No Data Found between Selected Dates..!",
				Toast.LENGTH_LONG).show();
	}

	 // A new adapter is bound for every result, so an empty list clears rows left from an earlier
	 // search.
	 adapterDailyStmt = new LazyAdapterStatementGridView(
			StatementReportActivity.this, list_stmt);
	lazyList.setAdapter(adapterDailyStmt);
	adapterDailyStmt.notifyDataSetChanged();

	if (!result) {
		Toast.makeText(
				StatementReportActivity.this.getApplicationContext(),
				"Unable to fetch data from server", Toast.LENGTH_LONG)
				.show();
	}
}
}

}
