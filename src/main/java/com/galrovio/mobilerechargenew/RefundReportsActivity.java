/*
 * Shows a refund report fetched over HTTP for the user whose username and pin are stored in the
 * default shared preferences. The server_pref setting chooses between a plain variant and a DMR
 * variant. onCreate wires the views and fetches the undated report at once. Two date dialogs fill
 * the start and end fields, and Submit sends a dated request only when both fields hold a date.
 * Every request goes through doRequest, which runs the GET on a worker thread and passes the
 * response to a Handler that parses the JSON and fills the list.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundReportsActivity extends Activity{


	/**
	 * Activity context used for dialogs, toasts, preferences and the list adapter, including from
	 * the worker's Handler.
	 */
	private Context contfrgcrdr;
	private ListView ListViewcrdr;

	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit, btndeletedate;

	/**
	 * Today's date as yyyy-MM-dd in the device's default zone, computed when the activity object
	 * is built.
	 */
	Calendar startCal = Calendar.getInstance();
	SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = startFormat.format(startCal.getTime());

	Calendar endCal = Calendar.getInstance();
	SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = endFormat.format(endCal.getTime());


	/**
	 * Last date chosen in the start picker, month zero-based as DatePicker reports it; these
	 * values seed dialog 1 when it is first created.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	/**
	 * Last date chosen in the end picker, with the same zero-based month; these values seed dialog
	 * 2.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;

	private TextView txtHeader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_statement);
		contfrgcrdr=RefundReportsActivity.this;
		// Permits everything under StrictMode's thread policy, so disk or network work on the main
		// thread is neither flagged nor rejected.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		btndeletedate=(Button)findViewById(R.id.btndeletedate);
		edtStartDT=(EditText)findViewById(R.id.edtStartDT);
		edtEndDT=(EditText)findViewById(R.id.edtEndDT);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		ListViewcrdr=(ListView)findViewById(R.id.ListViewCrDr);
		txtHeader=(TextView)findViewById(R.id.txtHeader);
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		// Copies the stored credentials into AppUtils' shared static fields; a missing key yields
		// an empty string, which is then placed into the request URLs as is.
		AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin","");

		// Read once and captured by the click listeners, so a change to server_pref while this
		// screen is open reaches only onKeyDown, which rereads it; 2 selects the DMR variant, and
		// any other value, including the default 1, selects the plain one.
		final int serverpos = pref.getInt("server_pref", 1);
		switch (serverpos) {
		case 2: txtHeader.setText("Refund Report (DMR)"); break;
		default: txtHeader.setText("Refund Report"); break;
		}

		// Seeds both pickers with today's date as seen in the fixed GMT+5:30 zone, whatever the
		// device zone is.
		final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		pYear1 = c.get(Calendar.YEAR);
		pMonth1 = c.get(Calendar.MONTH);
		pDay1 = c.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calllllll = Calendar.getInstance();
		String startDT = sdfff.format(calllllll.getTime());
		System.out.println("start DTTTTT"+startDT);


		// Resets the date filter: empties both fields and re-requests the undated report.
		btndeletedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtStartDT.setText("");
				edtEndDT.setText("");

				String url ="";
				switch (serverpos) {
				case 2: {
					url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
					url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
					url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
				} break;
				default: {
					url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
					url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
					url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
				} break;
				};

				try {
					doRequest(url);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrdr, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String stdt=edtStartDT.getText().toString().trim();
				String etdt=edtEndDT.getText().toString().trim();
				String time=" 23:15:30";

				// only the picked dates decide whether a date range is sent
				boolean hasDates = stdt.length()>8 && etdt.length()>8;

				// The fixed time is appended after the check, so it never affects hasDates; a
				// yyyy-MM-dd value is 10 characters and passes the length test, while an empty
				// field fails it and sends the undated report instead.
				stdt=stdt+time;
				etdt=etdt+time;

				if (hasDates) {
					String url ="";
					switch (serverpos) {
					case 2: {
						url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReportDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR";
						url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
						url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
						// URLEncoder turns the space into '+' and each ':' into %3A, so the
						// date-time fits in the query string.
						url = url.replace("<stdt>", URLEncoder.encode(stdt));
						url = url.replace("<etdt>", URLEncoder.encode(etdt));
					} break;
					default: {
						url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReportDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
						url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
						url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
						url = url.replace("<stdt>",	URLEncoder.encode(stdt));
						url = url.replace("<etdt>",	URLEncoder.encode(etdt));
					} break;
					};
					try {
						doRequest(url);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrgcrdr, "Error in sending request.",
								Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					String url ="";
					switch (serverpos) {
					case 2: {
						url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
						url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
						url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
					} break;
					default: {
						url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
						url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
						url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
					} break;
					};

					try {
						doRequest(url);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrgcrdr, "Error in sending request.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});


		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Activity.showDialog calls onCreateDialog only the first time for each id and
				// reuses that dialog afterwards, so later opens show the dialog's own last state.
				showDialog(1);

			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(2);

			}
		});

		// Loads the undated report as soon as the activity is created, before any date is picked.
		String url ="";
		switch (serverpos) {
		case 2: {
			url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
			url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
			url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
		} break;
		default: {
			url = "http://api.recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
			url = url.replace("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
			url = url.replace("<pinnumber>",	AppUtils.RECHARGE_REQUEST_PIN);
		} break;
		};

		try {
			doRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Id 1 builds the start picker and id 2 the end picker, each seeded from its own p fields;
		// any other id returns null, so no dialog is shown.
		switch (id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			DatePickerDialog startDialog=new DatePickerDialog(this,pDateSetListener,pYear,pMonth,pDay);

			return startDialog;

		case 2:
			System.out.println("=========case dialog end date-------");
			DatePickerDialog endDialog=new DatePickerDialog(this,pDateSetListener1,pYear1,pMonth1,pDay1);

			return endDialog;

		default:
			return null;
		}

	}

	/**
	 * Handles the start picker: stores the picked date and writes it into edtStartDT as
	 * zero-padded yyyy-MM-dd.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();

			String gg = "", hh = "";

			// DatePicker months are zero-based, so 1 is added before padding; monthOfYear 2 with
			// dayOfMonth 5 gives text ending -03-05, and monthOfYear 10 with dayOfMonth 12 gives
			// -11-12.
			if ((pMonth + 1) < 10) {

				gg = "0";
			} else {
				gg = "";
			}
			if (pDay >= 10) {
				hh = "";
			} else {
				hh = "0";
			}

			String tt	= pYear + "-" + gg + (pMonth + 1) + "-" + hh + pDay;
			
			edtStartDT.setText(tt);
			System.out.println("Start Date Picker=="+tt);
		}

		// Formats pYear, pMonth and pDay the same way as onDateSet and puts the result in the
		// start field.
		private void updateDisplay() {

			String gg = "", hh = "";

			if ((pMonth + 1) < 10) {

				gg = "0";
			} else {
				gg = "";
			}
			if (pDay >= 10) {
				hh = "";
			} else {
				hh = "0";
			}

			String tt	= pYear + "-" + gg + (pMonth + 1) + "-" + hh + pDay;
			
			
			edtStartDT.setText(tt);
			System.out.println("Start Date Picker==Update==="+tt);
		
		}

	};

	/**
	 * Mirrors the start handler for the end picker, updating pYear1, pMonth1, pDay1 and edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 =
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay1();

			String gg = "", hh = "";

			if ((pMonth1 + 1) < 10) {

				gg = "0";
			} else {
				gg = "";
			}
			if (pDay1 >= 10) {
				hh = "";
			} else {
				hh = "0";
			}

			String tt	= pYear1 + "-" + gg + (pMonth1 + 1) + "-" + hh + pDay1;
			
			edtEndDT.setText(tt);
			System.out.println("End Date Picker=="+tt);       

		}

		private void updateDisplay1() {

			String gg = "", hh = "";

			if ((pMonth1 + 1) < 10) {

				gg = "0";
			} else {
				gg = "";
			}
			if (pDay1 >= 10) {
				hh = "";
			} else {
				hh = "0";
			}

			String tt	= pYear1 + "-" + gg + (pMonth1 + 1) + "-" + hh + pDay1;
			
			edtEndDT.setText(tt);

			System.out.println("End Date Picker==Update==="+tt);      
		
		}

	};

	/**
	 * Shows a title-less info dialog with a scrollable message; it cannot be cancelled, so the
	 * back key does not close it, and OK and Cancel both only dismiss it.
	 */
	private void getInfoDialog22(final String msg1) {
		final Dialog dialog4 = new Dialog(contfrgcrdr);
		dialog4.getWindow();
		dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog4.setContentView(R.layout.customdialog);
		dialog4.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView tv = (TextView) dialog4.findViewById(R.id.textViewtitle1);
		tv.setText("Info");
		TextView tv1 = (TextView) dialog4.findViewById(R.id.textViewmsg1);
		tv1.setText(msg1);
		tv1.setMovementMethod(new ScrollingMovementMethod());
		dialog4.setCancelable(false);
		Button btnok = (Button) dialog4.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog4.dismiss();
			}
		});

		Button btncancel = (Button) dialog4.findViewById(R.id.BTN_CANCEL1);
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog4.dismiss();
			}
		});

		dialog4.show();

	}


	/**
	 * The caller's try/catch sees only failures raised before the worker starts, such as showing
	 * the progress dialog; failures of the request itself are handled inside the thread.
	 */
	private void doRequest(final String fnlurl) throws Exception {
		final ProgressDialog pd4 = ProgressDialog.show(contfrgcrdr,
				"Sending Request!!!", "Please Wait...");
		Thread thread4 = new Thread() {
			@Override
			public void run() {
				// short pause, then the request runs here and the handler shows the result
				try {
					// Waits three 100 ms sleeps, about 300 ms, before sending; an interrupt ends
					// the wait early and the request still goes out.
					int logoTimer = 0;
					while (logoTimer < 300) {
						sleep(100);
						logoTimer = logoTimer + 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg4 = Message.obtain();
				// 2 is the only code the Handler acts on.
				msg4.what = 2;

				Bundle b4 = new Bundle();
				String response4 = "";
				// A failed request is logged and leaves the response empty, which the Handler
				// reports as no data.
				try {
					response4 = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(response4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				b4.putString("text", response4);
				msg4.setData(b4);

				grpmessageHandler2.sendMessage(msg4);
			}

			// Built as a field of the anonymous Thread, so it is created while doRequest
			// constructs the thread on the calling UI thread and binds to that thread's Looper;
			// handleMessage therefore runs where views may be touched.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg4) {
					super.handleMessage(msg4);

					if (msg4.what == 2) {

						String response4 = msg4.getData().getString("text");

						List<String> lstContacts = new ArrayList<String>();

						// An empty response skips parsing and falls straight to the not-available
						// dialog.
						if (response4 != null && !response4.equals("")) {
							try {
								final String oa = "[";
								final String cc = "]";
								// The added brackets let a single JSON object reply parse as a
								// one-element array; a reply that is already an array becomes a
								// nested array, getJSONObject throws, and the catch below clears
								// the rows.
								final String tot = oa + response4 + cc;
								JSONArray jarry = new JSONArray(tot);
								String status1 = "";
								String serverrecharegstring = "";
								String jdata = "";
								// When several objects arrive, only the last one's Status, Message
								// and Data survive the loop; getString throws if any of these keys
								// is missing.
								for (int i = 0; i < jarry.length(); i++) {
									final JSONObject jObject = jarry
											.getJSONObject(i);
									status1 = jObject.getString("Status").trim();
									serverrecharegstring = jObject.getString(
											"Message").trim();
									jdata = jObject.getString("Data").trim();
								}

								// Only a case-insensitive True status builds rows; any other
								// status shows the server's Message as a toast and leaves the list
								// empty, so the not-available dialog follows as well.
								if (status1.equalsIgnoreCase("True")) {

									lstContacts.clear();							
									// Data is itself a string holding a JSON array of refund
									// entries.
									JSONArray jarrycc = new JSONArray(jdata);
									for (int j = 0; j < jarrycc.length(); j++) {
										final JSONObject jObjectcc = jarrycc
												.getJSONObject(j);

										// Each listed key must be present in every entry; a
										// missing one throws, and the catch discards all rows
										// gathered so far.
										final String CreditCreatedDate = jObjectcc
												.getString("CreditCreatedDate").trim();
										final String CreditAmount = jObjectcc
												.getString("CreditAmount").trim();
										final String OpeningBal = jObjectcc
												.getString("OpeningBal").trim();
										final String ClosingBal = jObjectcc
												.getString("ClosingBal").trim();
										final String RechargeType = jObjectcc
												.getString("RechargeType").trim();
										final String ServiceName = jObjectcc
												.getString("ServiceName").trim();
										final String MobileNo = jObjectcc
												.getString("MobileNo").trim();
										final String Amount = jObjectcc
												.getString("Amount").trim();
										final String Status = jObjectcc
												.getString("Status").trim();		
										final String RechargeId = jObjectcc
												.getString("RechargeId").trim();
										final String UserName = jObjectcc
												.getString("UserName").trim();
										final String Remark = jObjectcc
												.getString("Remark").trim();
										final String Reason = jObjectcc
												.getString("Reason").trim();

										// strips the "/Date(...)/" wrapper down to the millisecond value
										String ll= CreditCreatedDate.replace("\\","").replace("/","")
												.replace("Date","")
												.replace("(","")
												.replace(")","")
												.replace(" ","")
												.trim();

										final StringBuilder zz = new StringBuilder();

										String formattedDate = "";
										// A stripped value longer than 8 characters is read as
										// epoch milliseconds and shown as dd-MM-yyyy HH:mm:ss in
										// the device's default zone; shorter text, or text that
										// Long.parseLong rejects, such as digits followed by
										// +0530, is shown as the stripped string.
										if (ll.length()>8) {
											SimpleDateFormat sdf = null;
											try {
												sdf = new SimpleDateFormat(
														"dd-MM-yyyy HH:mm:ss");
											} catch (Exception ex) {
												sdf = new SimpleDateFormat(
														"dd-MM-yyyy HH:mm:ss");
											}

											try {
												long timestamp = Long.parseLong(ll);

												Calendar calendar = Calendar
														.getInstance();
												calendar.setTimeInMillis(timestamp);
												formattedDate = sdf.format(calendar
														.getTime());
											} catch (Exception e) {

												formattedDate = ll;
											}
										}
										else {
											formattedDate = ll;
										}

										final String CrCreditAmt = "CreditAmount : Rs." + CreditAmount.trim();
										final String COpeningBal = "OpeningBal : Rs." + OpeningBal.trim();
										final String CClosingBal = "ClosingBal : Rs." + ClosingBal.trim();
										final String CrDrType =  RechargeType + " - " + ServiceName + " - " + MobileNo + " - Rs." + Amount + " - " + Status;
										final String CBy = "RechargeId : " + RechargeId.trim();
										final String CSt = "UserName : " + UserName.trim();
										final String Rmrk = "Remark : " + Remark.trim();
										final String Rsn = "Reason : " + Reason.trim();

										// Each row is one multi-line string: date, credit amount,
										// opening and closing balance, a dashed separator, a
										// type-service-number-amount-status line, then recharge
										// id, user name, remark and reason.
										final String abc = zz.append(formattedDate + "\n" +
												CrCreditAmt + "\n" +
												COpeningBal + "\n" +
												CClosingBal + "\n" +
												"--------------------------" + "\n" +
												CrDrType + "\n" +
												CBy + "\n" +
												CSt + "\n" +
												Rmrk + "\n" +											
												Rsn).toString();
										lstContacts.add(abc);
									}
								} else {
									lstContacts.clear();
									Toast.makeText(contfrgcrdr, ""
											+ serverrecharegstring,
											Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								// Any parse or key error drops every row, so a partly parsed reply
								// is never shown.
								lstContacts.clear();
							}
						}

						// Reached for an empty response, a non-True status, a parse error or an
						// empty Data array.
						if (lstContacts.size() <= 0)
						{
							getInfoDialog22("Refund Report not available.");
						}

						// The adapter is replaced even when the list is empty, so rows from an
						// earlier request disappear.
						final ArrayAdapter<String> aaItems = new ArrayAdapter<String>(
								contfrgcrdr, R.layout.crdrrow, lstContacts);	

						ListViewcrdr.setAdapter(aaItems);
						aaItems.notifyDataSetChanged();

						// The progress dialog stays up until the worker's message has been handled
						// and the list updated.
						pd4.dismiss();
					}
				}
			};
		};
		thread4.start();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this screen and opens HomeScreenActivityDMR; both server_pref branches do
		// the same, and returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(this);	
			final int serverpos1 = pref1.getInt("server_pref", 1);
			switch (serverpos1) {
			case 2: 
				finish();
				startActivity(new Intent(RefundReportsActivity.this, HomeScreenActivityDMR.class));
				break;

			default: 
				finish();
				startActivity(new Intent(RefundReportsActivity.this, HomeScreenActivityDMR.class));
				break;
			};
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home finishes the activity and sends the task to the background, consuming the key.
			finish();
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
