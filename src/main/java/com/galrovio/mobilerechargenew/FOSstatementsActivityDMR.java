/*
 * Shows a statement list for a date range the user picks. Tapping either date field opens a date
 * picker that writes yyyy-MM-dd text back into that field. The submit button checks both fields,
 * fills a request URL with the stored mobile number, PIN and the two dates, and starts
 * JSONAsyncTask. The task downloads a JSON array on a background thread and turns each element
 * into a ModelClassFOSstatements in the shared fos_stmt list. Back on the UI thread it binds that
 * list to the list view through a new adapter.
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
import android.widget.TextView;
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

public class FOSstatementsActivityDMR extends Activity {

	/**
	 * Shared by the task's background work, which clears and refills it, and onPostExecute, which
	 * hands it to the adapter; the list object itself is never replaced.
	 */
	private LinkedList<ModelClassFOSstatements> fos_stmt = new LinkedList<ModelClassFOSstatements>();

	private Button btnSubmit;
	private TextView txtHeader;

	ListView lazyList;
	protected HorizontalScrollView hrzscrollfunction;
	LazyAdapterFosStatementsGridView adapter;

	/**
	 * Computed once when the activity object is built, in the device's default time zone; onCreate
	 * and the submit handler declare their own locals with these names instead.
	 */
	Calendar startCalendar = Calendar.getInstance();
	SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = startFormat.format(startCalendar.getTime());

	Calendar endCalendar = Calendar.getInstance();
	SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = endFormat.format(endCalendar.getTime());

	private EditText edtStartDT, edtEndDT;

	// Variable for storing current date and time
	private int pYear;
	/**
	 * Month is zero-based as Calendar and DatePicker report it, so January is 0; the formatting
	 * code adds one before display.
	 */
	private int pMonth;
	private int pDay;

	// Variable for storing current date and time
	private int pYear1;
	/**
	 * End-date counterparts of the three fields above, read and written only by the second picker.
	 */
	private int pMonth1;
	private int pDay1;

	/**
	 * Static reference set to the current instance in onCreate; the submit handler uses it as the
	 * toast context.
	 */
	static Context cont;

	// =============================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fosstatements);
		cont = this;
		// Relaxes the thread policy on API levels above 9, so network calls made on the main
		// thread are not rejected by StrictMode.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		txtHeader = ((TextView) findViewById(R.id.txtHeader));
		lazyList = (ListView) findViewById(R.id.lazyList);

		edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		edtEndDT = (EditText) findViewById(R.id.edtEndDT);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		hrzscrollfunction = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

		txtHeader.setText("FOS Statements (DMR)");

		// Picker start values come from a fixed GMT+5:30 offset, while the text fields below are
		// filled from the device's default time zone.
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone("GMT+5:30"));
		pYear = calendar.get(Calendar.YEAR);
		pMonth = calendar.get(Calendar.MONTH);
		pDay = calendar.get(Calendar.DAY_OF_MONTH);

		Calendar calendar1 = Calendar.getInstance(TimeZone
				.getTimeZone("GMT+5:30"));
		pYear1 = calendar1.get(Calendar.YEAR);
		pMonth1 = calendar1.get(Calendar.MONTH);
		pDay1 = calendar1.get(Calendar.DAY_OF_MONTH);

		SharedPreferences spref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Missing preference keys give empty strings, which go into the request as they are.
		AppUtils.RECHARGE_REQUEST_MOBILENO = spref.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = spref.getString("pin", "");

		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Id 1 maps to the start-date picker in onCreateDialog; showDialog builds each
				// id's dialog once and reuses it afterwards.
				showDialog(1);

			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

		// Both fields start with today's date, so submitting without picking anything asks for a
		// single day.
		SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
		String startDT = startFormat.format(Calendar.getInstance().getTime());
		System.out.println("start DTTTTT"+startDT);
		edtStartDT.setText("" + startDT);
		edtEndDT.setText("" + startDT);


		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String startDT = edtStartDT.getText().toString().trim();
				String endDT = edtEndDT.getText().toString().trim();

				// Only empty or one-character text is rejected; any longer text is sent without
				// checking its format.
				if (startDT.length() <= 1) {
					Toast.makeText(cont, "Invalid Start Date",
							Toast.LENGTH_LONG).show();
				} else if (endDT.length() <= 1) {
					Toast.makeText(cont, "Invalid End Date", Toast.LENGTH_LONG)
							.show();
				} else {

					String URL = "http://dmr.recharge-api.example/ReCharge/APIAndroid.aspx?Mob="
							+ "<mobileno>" + "&pin=" + "<pinnumber>"
							+ "&StartDate=" + "<startdt>" + "&EndDate="
							+ "<enddt>" + "&Cmd=FosStatement&source=ANDROID";

					// Each placeholder is swapped by literal String.replace, so every occurrence
					// of a token is filled; the credentials are the static values loaded in
					// onCreate.
					String FinalURL = URL
							.replace("<mobileno>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replace("<pinnumber>",
									AppUtils.RECHARGE_REQUEST_PIN)
							.replace("<startdt>", "" + startDT)
							.replace("<enddt>", "" + endDT);

					// PIN is masked so it never reaches the log
					System.out.println("FOS_Statement URL-->" + FinalURL.replaceAll("pin=[^&]*", "pin=****"));

					// A new task instance is needed for each submit because an AsyncTask can be
					// executed only once.
					new JSONAsyncTask().execute(FinalURL);
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1 and 2, as sent from the two date fields, produce a dialog; any other id
		// yields null.
		switch (id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			// date picker dialog
			return new DatePickerDialog(FOSstatementsActivityDMR.this,
					pDateSetListener, pYear, pMonth, pDay);
		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(FOSstatementsActivityDMR.this,
					pDateSetListener1, pYear1, pMonth1, pDay1);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Date picker
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The chosen values are stored back, so these fields always hold the last picked start
			// date.
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();

			String month, day;
			// Padding works on the one-based month: index 2 becomes 3, which is below 10, so it
			// prints as 03. The day is padded the same way, so day 5 prints as 05, giving
			// yyyy-03-05.
			if (pMonth + 1 < 10) {
				month = "0";
			} else {
				month = "";
			}
			if (pDay < 10) {
				day = "0";
			} else {
				day = "";
			}

			StringBuilder strdate = new StringBuilder()
					// Month is 0 based so add 1
					.append(pYear)
					.append("-")
					.append(month + (pMonth + 1))
					.append("-")
					.append(day + pDay);

			edtStartDT.setText(strdate.toString());

			System.out.println("Start Date Picker==" + strdate.toString());

		}

		// Formats the stored start fields exactly as onDateSet does and sets the start field's
		// text.
		private void updateDisplay() {
			String month, day;
			if (pMonth + 1 < 10) {
				month = "0";
			} else {
				month = "";
			}
			if (pDay < 10) {
				day = "0";
			} else {
				day = "";
			}

			StringBuilder strdate = new StringBuilder()
					// Month is 0 based so add 1
					.append(pYear)
					.append("-")
					.append(month + (pMonth + 1))
					.append("-")
					.append(day + pDay);

			edtStartDT.setText(strdate.toString());

			System.out.println("Start Date Picker==Update===" + strdate.toString());
		}
	};

	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		// Date picker
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same flow as the start listener, but on the end-date fields and the end text field.
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay1();

			String month, day;
			if (pMonth1 + 1 < 10) {
				month = "0";
			} else {
				month = "";
			}
			if (pDay1 < 10) {
				day = "0";
			} else {
				day = "";
			}

			StringBuilder strdate = new StringBuilder()
					// Month is 0 based so add 1
					.append(pYear1)
					.append("-")
					.append(month + (pMonth1 + 1))
					.append("-")
					.append(day + pDay1);

			edtEndDT.setText(strdate.toString());

			System.out.println("End Date Picker==" + strdate.toString());

		}

		// Formats the stored end fields with the same zero padding and sets the end field's text.
		private void updateDisplay1() {
			String month, day;
			if (pMonth1 + 1 < 10) {
				month = "0";
			} else {
				month = "";
			}
			if (pDay1 < 10) {
				day = "0";
			} else {
				day = "";
			}

			StringBuilder strdate = new StringBuilder()
					// Month is 0 based so add 1
					.append(pYear1)
					.append("-")
					.append(month + (pMonth1 + 1))
					.append("-")
					.append(day + pDay1);

			edtEndDT.setText(strdate.toString());

			System.out.println("End Date Picker==Update===" + strdate.toString());
		}
	};

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes this screen and opens the home screen activity rather than just returning;
		// the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(FOSstatementsActivityDMR.this,HomeScreenActivityDMR.class));
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home sends the whole task to the background without finishing this activity.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs one statement request. onPreExecute shows a progress dialog, doInBackground fetches and
	 * parses, and onPostExecute dismisses the dialog and shows the result; only a success flag
	 * passes between them.
	 */
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Created together with the task, which the submit handler constructs on the UI thread.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(FOSstatementsActivityDMR.this);

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {

			try {

				// PIN is masked so it never reaches the log
				System.out.println("url===" + urls[0].replaceAll("pin=[^&]*", "pin=****"));


				// Emptying first means a failed request leaves no stale rows from a previous range
				// in the list.
				fos_stmt.clear();

				String response = null;
				response = CustomHttpClient.executeHttpGet(urls[0]);
				System.out.println("Line===>" + response);

				JSONArray jsonArray = null;
				try {
					// If the response does not parse as a JSON array, the catch below returns
					// false.
					jsonArray = new JSONArray(response);

					System.out.println("length is: " + jsonArray.length());

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						System.out.println("location at: " + i);

						ModelClassFOSstatements Pack = new ModelClassFOSstatements();

						// Each field is read in its own try block, so a missing or mistyped key
						// sets only that field to 0, 0.0 or an empty string, and the record is
						// still added.
						try {
							Pack.setId(jsonObject.getInt("Id"));
						} catch (Exception e1) {
							e1.printStackTrace();
							Pack.setId(0);
						}

						try {
							// Milliseconds are taken from between the last '(' and the last '+':
							// for "/Date(1500000000000+0530)/" the substring is 1500000000000.
							// Without a '+' the end index is -1, substring throws and the date
							// becomes empty. The digits after '+' are not applied; the time is
							// formatted in the device's default time zone.
							String createDT = jsonObject.getString("CreateDate");
							Long timeInMilliSecond = Long.valueOf(createDT.substring(createDT.lastIndexOf("(") + 1,
									 createDT.lastIndexOf("+") ));
							Date date = new Date(timeInMilliSecond);
							// if you need format the date in simpledateformate
							Calendar calendar = new GregorianCalendar();
							SimpleDateFormat dateFormat =
									new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							dateFormat.setCalendar(calendar);
							calendar.setTime(date);
							System.out.println(dateFormat.format(date));
							Pack.setCreateDate(""+ dateFormat.format(date));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setCreateDate("");
						}

						try {
							Pack.setRemark(jsonObject.getString("Remark"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setRemark("");
						}

						try {
							Pack.setType(jsonObject.getString("Type"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setType("");
						}

						try {
							Pack.setPaymentTypeId(jsonObject.getInt("PaymentTypeId"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setPaymentTypeId(0);
						}

						try {
							Pack.setPaymentType(jsonObject.getString("PaymentType"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setPaymentType("");
						}

						try {
							Pack.setAmount(jsonObject.getDouble("Amount"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setAmount(0.0);
						}

						try {
							Pack.setUserAmount(jsonObject.getDouble("UserAmount"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setUserAmount(0.0);
						}

						try {
							Pack.setUserName(jsonObject.getString("UserName"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setUserName("");
						}

						try {
							Pack.setTransactionType(jsonObject.getInt("TransactionType"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setTransactionType(0);
						}

						try {
							Pack.setRechargeId(jsonObject.getInt("RechargeId"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setRechargeId(0);
						}

						try {
							Pack.setPayTrfId(jsonObject.getInt("PayTrfId"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setPayTrfId(0);
						}

						try {
							Pack.setRechargeInfo(jsonObject.getString("RechargeInfo"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setRechargeInfo("");
						}

						try {
							Pack.setPayTransferInfo(jsonObject.getString("PayTransferInfo"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setPayTransferInfo("");
						}

						try {
							Pack.setMobileNo(jsonObject.getString("MobileNo"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setMobileNo("");
						}

						try {
							Pack.setPOSName(jsonObject.getString("POSName"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setPOSName("");
						}

						try {
							Pack.setOpeningBal(jsonObject.getDouble("OpeningBal"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setOpeningBal(0.0);
						}

						try {
							// This key is lower-case, unlike the other keys read here.
							Pack.setDifference(jsonObject.getDouble("difference"));
						} catch (Exception e) {
							e.printStackTrace();
							Pack.setDifference(0.0);
						}

						fos_stmt.add(Pack);
					}

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				return true;

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();

			// A fresh adapter is bound on every result, built over the same shared list.
			adapter = new LazyAdapterFosStatementsGridView(
					FOSstatementsActivityDMR.this, fos_stmt);

			lazyList.setAdapter(adapter);

			adapter.notifyDataSetChanged();

			// Success with no rows and outright failure give different messages; since result is
			// either true or false, at most one of the two toasts is shown.
			if(result && fos_stmt.size()<=0){
				Toast.makeText(getApplication(), "No Data Found between Selected Dates..!",Toast.LENGTH_LONG).show();
			}

			if (!result) {
				Toast.makeText(
						FOSstatementsActivityDMR.this.getApplicationContext(),
						"Unable to fetch data from server", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
