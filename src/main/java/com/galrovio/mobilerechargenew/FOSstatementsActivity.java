/*
 * Lets the user pick a start and an end date, fetches a statement list for that range from a
 * remote API, and shows the rows in a list. onCreate copies the stored mobile number and PIN into
 * static AppUtils fields, fills both date fields with today and wires the click handlers. The
 * submit handler builds the request URL from those fields and the two date texts, then starts
 * JSONAsyncTask. That task clears and refills the shared fos_stmt list on a background thread, and
 * onPostExecute binds the same list to a new adapter on the UI thread. Each date picker keeps its
 * own year, month and day fields and writes to its own edit text.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FOSstatementsActivity extends Activity {

	protected HorizontalScrollView hrzscrollfunction;

	/**
	 * Rows of the current result. They are written only in doInBackground and read in
	 * onPostExecute, which runs after it, so the two never touch the list at the same moment.
	 */
	private LinkedList<ModelClassFOSstatements> fos_stmt = new LinkedList<ModelClassFOSstatements>();
	LazyAdapterFosStatementsGridView adapter;
	ListView lazyList;
	
	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = df.format(c.getTime());
	
	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());
	
	/**
	 * Static reference to the last created instance of this activity, used as the Context for the
	 * validation toasts in the submit handler.
	 */
	static Context cont;
	
	
	private EditText edtStartDT;
	private EditText edtEndDT;
	
	private Button btnSubmit;
	/**
	 * Current selection for the start-date picker. Month is zero-based as Calendar and DatePicker
	 * use it, so January is 0.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fosstatements);
		
		cont=this;
		
		// A thread policy that permits everything stops StrictMode from flagging disk or network
		// work on the main thread. The statement fetch itself still runs inside AsyncTask.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		lazyList = (ListView) findViewById(R.id.lazyList);
		
		this.edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		this.edtEndDT = (EditText) findViewById(R.id.edtEndDT);
		this.btnSubmit = (Button) findViewById(R.id.btnSubmit);
		
		this.hrzscrollfunction = (HorizontalScrollView) this.findViewById(R.id.horizontalScrollView1);
		
		// This calendar is pinned to GMT+5:30 and seeds both pickers. The edit texts further down
		// use the device's default zone, so near midnight the picker and the text can start on
		// different days.
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		
		this.pYear = calendar.get(Calendar.YEAR);
		this.pMonth = calendar.get(Calendar.MONTH);
		this.pDay = calendar.get(Calendar.DATE);
		
		this.pYear1 = calendar.get(Calendar.YEAR);
		this.pMonth1 = calendar.get(Calendar.MONTH);
		this.pDay1 = calendar.get(Calendar.DATE);
		
		// An empty string is the fallback when no login has been saved, and that empty value then
		// goes into the URL unchanged.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    String mobile_no = prefs.getString("username", "");
	    String mobile_pin = prefs.getString("pin", "");
	    
	    // These statics are read later by the submit handler, so the request uses the credentials
	    // that were stored when this activity was created.
	    AppUtils.RECHARGE_REQUEST_MOBILENO = mobile_no;
	    AppUtils.RECHARGE_REQUEST_PIN = mobile_pin;
		
	    edtStartDT.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// With the managed dialog API, onCreateDialog runs only the first time each id is
				// shown. Later taps reopen the same picker, which keeps its last selection.
				showDialog(1);
			}
		});
	    
	    edtEndDT.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				showDialog(2);
			}
		});
	    
		// Both fields start as today's date in yyyy-MM-dd form, so a submit with no picking at all
		// queries a single day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String strDt = dateFormat.format(c.getTime());
		System.out.println("start DTTTTT"+strDt);
		edtStartDT.setText(""+strDt);
		edtEndDT.setText(""+strDt);
		
		
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) 
			{				
				final String startDt = edtStartDT.getText().toString().trim();
				final String endDt = edtEndDT.getText().toString().trim();
				
				// A length of 0 or 1 is rejected, which covers an empty or whitespace-only field.
				// Any other text passes, even if it is not a date.
				if(startDt.length() <= 1){
					Toast.makeText(cont, "Invalid Start Date",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(endDt.length() <= 1){
					Toast.makeText(cont, "Invalid End Date",Toast.LENGTH_LONG).show();
					return;
				}
				
				// Each angle-bracket placeholder is replaced by plain String.replace, so the
				// credentials and the date texts are inserted exactly as they are.
				String project_url = "http://api.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
				project_url = project_url.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				project_url = project_url.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
				project_url = project_url.replace("<startdt>", startDt);
				project_url = project_url.replace("<enddt>", endDt);

				// the PIN is masked before logging
				System.out.println("FOS_Statement URL-->" + project_url.replaceAll("pin=[^&]*", "pin=****"));

				// Each tap starts a new task, and every task clears and refills the same fos_stmt
				// list.
				new JSONAsyncTask().execute(project_url);
			}
		});
	}


	/**
	 * Handles the start-date picker. It stores the chosen values in pYear, pMonth and pDay and
	 * writes the formatted date to edtStartDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
				pYear = year;
				pMonth = monthOfYear;
				pDay = dayOfMonth;
				
				System.out.println("--------datepicker call--------");
				updateDisplay();
				
				String mon = "";
				String days = "";
				// The month is shifted from zero-based to one-based and both parts are
				// zero-padded. For example, monthOfYear 2 and dayOfMonth 5 become "03" and "05",
				// which keeps the yyyy-MM-dd form the request expects.
				if ((pMonth+1)<10) {
					mon = "0";
				}
				if (pDay<10) {
					days = "0";
				}
				
				StringBuilder b = new StringBuilder();
				b.append(pYear).append("-").append(mon + (pMonth + 1)).append("-").append(days + pDay);
				
				edtStartDT.setText(b.toString());
				System.out.println("Start Date Picker=="+b.toString());
			}
			
			// Builds the same padded yyyy-MM-dd text as onDateSet from the stored fields and
			// writes it to edtStartDT.
			private void updateDisplay() 
			{			
					String mon = "";
					String days = "";
					if ((pMonth+1)<10) {
						mon = "0";
					}
					if (pDay<10) {
						days = "0";
					}
					
					StringBuilder b = new StringBuilder();
					b.append(pYear).append("-").append(mon + (pMonth + 1)).append("-").append(days + pDay);
							
					edtStartDT.setText(b.toString());
					 System.out.println("Start Date Picker==Update==="+b.toString());
			}	
	};

	
	/**
	 * Current selection for the end-date picker, with the same zero-based month rule as the start
	 * fields.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	
	/**
	 * The end-date counterpart of pDateSetListener. It writes to pYear1, pMonth1 and pDay1 and to
	 * edtEndDT, and onCreateDialog passes this outer listener to the dialog for id 2.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() 
	{
			private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() 
			{
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
					{
						pYear1 = year;
						pMonth1 = monthOfYear;
						pDay1 = dayOfMonth;
						
						System.out.println("--------datepicker call--------");
						updateDisplay1();
						
						String mon = "";
						String days = "";
						if ((pMonth1+1)<10) {
							mon = "0";
						}
						if (pDay1<10) {
							days = "0";
						}
						
						StringBuilder b = new StringBuilder();
						b.append(pYear1).append("-").append(mon + (pMonth1 + 1)).append("-").append(days + pDay1);
						
						edtEndDT.setText(b.toString());
						System.out.println("End Date Picker=="+b.toString());
					}
					
					private void updateDisplay1() 
					{			
							String mon = "";
							String days = "";
							if ((pMonth1+1)<10) {
								mon = "0";
							}
							if (pDay1<10) {
								days = "0";
							}
							
							StringBuilder b = new StringBuilder();
							b.append(pYear1).append("-").append(mon + (pMonth1 + 1)).append("-").append(days + pDay1);
									
							edtEndDT.setText(b.toString());
							 System.out.println("End Date Picker==Update==="+b.toString());
					}	
			};
			
			// Stores the picked end date, then formats it as zero-padded yyyy-MM-dd into edtEndDT,
			// the same way the start picker does.
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
				pYear1 = year;
				pMonth1 = monthOfYear;
				pDay1 = dayOfMonth;
				
				System.out.println("--------datepicker call--------");
				updateDisplay1();
				
				String mon = "";
				String days = "";
				if ((pMonth1+1)<10) {
					mon = "0";
				}
				if (pDay1<10) {
					days = "0";
				}
				
				StringBuilder b = new StringBuilder();
				b.append(pYear1).append("-").append(mon + (pMonth1 + 1)).append("-").append(days + pDay1);
				
				edtEndDT.setText(b.toString());
				System.out.println("End Date Picker=="+b.toString());
			}
			
			// Builds the yyyy-MM-dd text from the pYear1, pMonth1 and pDay1 fields and writes it
			// to edtEndDT.
			private void updateDisplay1() 
			{			
					String mon = "";
					String days = "";
					if ((pMonth1+1)<10) {
						mon = "0";
					}
					if (pDay1<10) {
						days = "0";
					}
					
					StringBuilder b = new StringBuilder();
					b.append(pYear1).append("-").append(mon + (pMonth1 + 1)).append("-").append(days + pDay1);
							
					edtEndDT.setText(b.toString());
					 System.out.println("End Date Picker==Update==="+b.toString());
			}	
	};
	

	/**
	 * Id 1 builds the start picker and id 2 the end picker, each opening on its own stored year,
	 * month and day. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id) 	
		{
			case 1:
				 	System.out.println("=========case dialog start date-------");
				 	return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,pDay);
			case 2:
				 	System.out.println("=========case dialog end date-------");
				 	return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1,pDay1);
		}
		
		return null;
	}
	
	
	/**
	 * Finishes this screen before starting the target with a slide-in-right / slide-out-left
	 * transition. The "from" extra is added only when flag is not null.
	 */
	protected void navigateScreen(Class objClass, String flag) {
		finish();
		Intent intent = new Intent(this, objClass);
		if (flag != null) {
			intent.putExtra("from", flag);
		}
		startActivity(intent);

		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and opens HomeScreenActivityDMR instead of returning to
		// whatever was below it in the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(FOSstatementsActivity.this,
					HomeScreenActivityDMR.class));
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	
	/**
	 * Fetches and parses the statement JSON off the UI thread. It returns true when the whole
	 * array was read, and false on any failure.
	 */
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Built when the task is constructed, which happens on the UI thread in the submit
		 * handler, so the dialog is created there before execute runs.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(
				FOSstatementsActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {

				System.out.println("url===" + urls[0].replaceAll("pin=[^&]*", "pin=****"));

				// Clearing first means rows from an earlier query never mix with the new ones. If
				// parsing fails partway, the list holds only the rows read before the failure.
				fos_stmt.clear();

				// The response is expected to be a top-level JSON array, with one object per
				// statement row.
				String line = CustomHttpClient.executeHttpGet(urls[0]);

				System.out.println("Line===>" + line);

				try {
					JSONArray recharge_array = new JSONArray(line);

					System.out.println("length is: " + recharge_array.length());

					for (int i = 0; i < recharge_array.length(); i++) {

						JSONObject jsonObject = recharge_array.getJSONObject(i);

						System.out.println("location at: " + i);

						ModelClassFOSstatements mcr = new ModelClassFOSstatements();
						 
						 // Each field is read in its own try block. A missing or mistyped key only
						 // sets that field to 0, 0.0 or "", and the row is still added.
						 try{
							 mcr.setId(jsonObject.getInt("Id"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setId(0);	
						 }
						 try{
							 String output = jsonObject.getString("CreateDate");
							 
							 // epoch millis between the last '(' and the last '+'
							 Long timestamp = Long.valueOf(output.substring(output.lastIndexOf("(")+1, output.lastIndexOf("+")));
									   
							 // Formatting uses the device's default time zone through the
							 // GregorianCalendar. For input text "(123+0)" the substring is "123"
							 // and that many milliseconds are formatted. If there is no '(' or
							 // '+', the substring or parse throws and CreateDate becomes "".
							 Date date = new Date(timestamp);
							 
							 Calendar calendar = new GregorianCalendar();
							 
							 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							 
							 simpleDateFormat.setCalendar(calendar);
							 
							 calendar.setTime(date);
							 
							 System.out.println(simpleDateFormat.format(date));
							 
							 mcr.setCreateDate(""+simpleDateFormat.format(date));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setCreateDate("");	
						 }
						 
						 try{
							 mcr.setRemark(jsonObject.getString("Remark"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setRemark("");	
						 }
						 
						 try{
							 mcr.setType(jsonObject.getString("Type"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setType("");	
						 }
						 
						 try{
							 mcr.setPaymentTypeId(jsonObject.getInt("PaymentTypeId"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setPaymentTypeId(0);	
						 }
						 
						 try{
							 mcr.setPaymentType(jsonObject.getString("PaymentType"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setPaymentType("");	
						 }
						 
						 try{
							 mcr.setAmount(jsonObject.getDouble("Amount"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setAmount(0.0);	
						 }
						 
						 try{
							 mcr.setUserAmount(jsonObject.getDouble("UserAmount"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setUserAmount(0.0);	
						 }
						 
						 try{
							 mcr.setUserName(jsonObject.getString("UserName"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setUserName("");	
						 }

						 try{
							 mcr.setTransactionType(jsonObject.getInt("TransactionType"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setTransactionType(0);	
						 }

						 try{
							 mcr.setRechargeId(jsonObject.getInt("RechargeId"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setRechargeId(0);	
						 }
						 
						 try{
							 mcr.setPayTrfId(jsonObject.getInt("PayTrfId"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setPayTrfId(0);	
						 }
						 
						 try{
							 mcr.setRechargeInfo(jsonObject.getString("RechargeInfo"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setRechargeInfo("");	
						 }
						 
						 try{
							 mcr.setPayTransferInfo(jsonObject.getString("PayTransferInfo"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setPayTransferInfo("");	
						 }
						 
						 try{
							 mcr.setMobileNo(jsonObject.getString("MobileNo"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setMobileNo("");	
						 }
						 
						 try{
							 mcr.setPOSName(jsonObject.getString("POSName"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setPOSName("");	
						 }

						 try{
							 mcr.setOpeningBal(jsonObject.getDouble("OpeningBal"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setOpeningBal(0.0);	
						 }
						 
						 try{
							 mcr.setDifference(jsonObject.getDouble("difference"));
						 }catch(Exception e){
							 e.printStackTrace();
							 mcr.setDifference(0.0);	
						 }
														 
						 fos_stmt.add(mcr);
						 
					} // End of FOR Loop
				} catch (Exception e) {
					// Anything thrown by the array parse or the loop ends the task with false.
					// Rows already added stay in fos_stmt.
					e.printStackTrace();
					return false;
				}
				

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// Reached only when the whole array was walked, including when it is empty.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// A new adapter is bound even when the result is false, so the list shows whatever
			// fos_stmt holds, which may be empty or partial.
			progressDialog.dismiss();

			adapter = new LazyAdapterFosStatementsGridView(
					FOSstatementsActivity.this, fos_stmt);
			lazyList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// "No data" is shown only for a successful fetch with zero rows. The failure message
			// below is shown only when result is false, so the two toasts never appear together.
			if(result && fos_stmt.size() <= 0)
				Toast.makeText(getApplication(), "No Data Found between Selected Dates..!",Toast.LENGTH_LONG).show();

			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server", Toast.LENGTH_LONG)
						.show();
			}

		}
	}
}
