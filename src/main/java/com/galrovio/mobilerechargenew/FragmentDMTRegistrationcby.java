/*
 * Collects a remitter's mobile number, first and last name and pincode, checks them, and sends a
 * CreateAccount GET request built from stored credentials and the typed fields. Each request runs
 * on a worker thread and passes its raw reply to a Handler on the main thread, which parses the
 * JSON. A true inner status with an OTP message and a remitter id opens an OTP dialog whose submit
 * sends a ValidateCustomerOTP request. A true status without those, or a confirmed OTP, closes
 * this screen and opens FragmentDMTBenifiListcby. The static context and the AppUtils mobile and
 * pin fields are set in onCreate, before any click or hideKeyboard call can use them.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends Activity {

	private EditText dmtedtmobileno;
	private EditText dmtedtfirstname;
	private EditText dmtedtlastname;
	private EditText dmtedtpincode;
	/**
	 * Set to this activity in onCreate and read by the static hideKeyboard, the toasts and the
	 * dialogs; it is null until onCreate runs.
	 */
	private static Context contfrginquiry55;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtregicby);
		
		contfrginquiry55 = this;

		// On API levels above 9, lifts every thread-policy check for this thread, so disk or
		// network work on the main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		
		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
		dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
		Button btndmtsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry55);
		// Preferences prefill the mobile field from valimob and load the account username and pin
		// into AppUtils; both request URLs read those AppUtils values, so they must be loaded
		// before any submit.
		String validated_mobile = sharedPref.getString("valimob", "");
		
		AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString("username",
				"");
		AppUtils.RECHARGE_REQUEST_PIN = sharedPref.getString("pin", "");
		
		
		dmtedtmobileno.setText(validated_mobile);
		dmtedtfirstname.setText("");
		dmtedtlastname.setText("");
		dmtedtpincode.setText("");
		
		hideKeyboard();

		btndmtsubmitreg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Checks run in order and stop at the first failure with a short toast; trim
				// removes only outer spaces, so "98765 43210" is 11 characters and fails the
				// exact-10 rule.
				String mo_number = dmtedtmobileno.getText().toString().trim();
				if(mo_number.length()!=10){
					Toast.makeText(FragmentDMTRegistrationcby.contfrginquiry55, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				String firstname = dmtedtfirstname.getText().toString().trim();
				if(firstname.length()<=0){
					Toast.makeText(FragmentDMTRegistrationcby.contfrginquiry55, "Invalid First Name.", Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				String lastname = dmtedtlastname.getText().toString().trim();
				if(lastname.length()<=0){
					Toast.makeText(FragmentDMTRegistrationcby.contfrginquiry55, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				String pincode = dmtedtpincode.getText().toString().trim();
				// A pincode needs at least five characters: "1234" is rejected and "12345" passes;
				// digits are not checked.
				if(pincode.length()<=4){
					Toast.makeText(FragmentDMTRegistrationcby.contfrginquiry55, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				// Typed values are URL-encoded before substitution, so a first name like "Ann
				// Marie" becomes "Ann+Marie"; the stored account mobile and pin go in unchanged.
				String baseurl = "http://api.moneytransfer.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>";
				baseurl = baseurl.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				baseurl = baseurl.replaceAll("<validation_mobileno>", URLEncoder.encode(mo_number));
				baseurl = baseurl.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				baseurl = baseurl.replaceAll("<fname>", URLEncoder.encode(firstname));
				baseurl = baseurl.replaceAll("<lname>", URLEncoder.encode(lastname));
				baseurl = baseurl.replaceAll("<pincd>", URLEncoder.encode(pincode));
				
				// Failures while starting the request, such as creating the progress dialog, end
				// in a long error toast; network errors are handled inside doRequest instead.
				try {
					FragmentDMTRegistrationcby.hideKeyboard();
					doRequest(baseurl);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry55,
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				
			}
		});

	}
	
	
	/**
	 * Static so the dialog listeners can call it; it hides the soft keyboard using the decor
	 * view's window token and swallows any exception, including a null context before onCreate.
	 */
	public static void hideKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) contfrginquiry55.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					((Activity) contfrginquiry55).getWindow().getDecorView()
							.getWindowToken(), 0);
		} catch (Exception e) {
		}

	}

	
	/**
	 * Shows a progress dialog, then fetches the URL on a new thread; on the main thread the reply
	 * dismisses the dialog and then leads to an error toast, the OTP dialog or the beneficiary
	 * list.
	 */
	private void doRequest(final String parameter) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(
				contfrginquiry55, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			@Override
			public void run() {

				try {
					// A failed GET leaves res empty, which later fails JSON parsing and ends in
					// the error toast rather than a crash.
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}

				System.out.println("res==" + res);
				// The handler checks only what == 2; the bundle text is never read.
				Message msg3 = Message.obtain();
				msg3.what = 2;
				Bundle bundle1 = new Bundle();
				bundle1.putString("text", "done");
				msg3.setData(bundle1);

				grpmessageHandler2.sendMessage(msg3);
			}

			String res = "";

			// This field is initialised when the thread object is built in doRequest on the main
			// thread, so the no-argument Handler binds to the main looper and handleMessage may
			// touch dialogs and toasts.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						progressDialog.dismiss();

						String maessga = "";
						String RemitterId = "";
						String innerStatus = "";
						try {
							// Parsing is layered: a missing top-level status or message skips the
							// rest and leaves innerStatus empty, as does a missing Data object or
							// Data status, while a missing data.remitter.id only leaves RemitterId
							// empty, so a true status still counts.
							JSONObject jObject = new JSONObject(res);

							jObject.getString("status");
								maessga = ""+jObject.getString("message").trim();

								try {
								JSONObject jObject1 = jObject.getJSONObject("Data");
								innerStatus = jObject1.getString("status");
								
								System.out.println("message=="+maessga);
								System.out.println("jObject=="+jObject1.toString());
								System.out.println("innerStatus=="+innerStatus);
								
						
								JSONObject jObjectdata;
								try {
									jObjectdata = jObject1.getJSONObject("data");
									JSONObject jObjectRemitterId = jObjectdata.getJSONObject("remitter");
									RemitterId = jObjectRemitterId.getString("id");
									
									System.out.println("jObjectdata=="+jObjectdata.toString());
									System.out.println("jObjectRemitterId=="+jObjectRemitterId.toString());
									System.out.println("RemitterId55=="+RemitterId);
									
								} catch (Exception e) {
									System.out.println("error remiteer=========");
									e.printStackTrace();
								}
								

								} catch (JSONException e) {
									e.printStackTrace();
								}
								
		
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Matched ignoring case, so "true" and "TRUE" pass, and an empty
						// innerStatus from any parse failure gets the error toast; a true status
						// with message "OTP sent successfully" but no remitter id takes the else
						// branch and opens the list.
						if (innerStatus.equalsIgnoreCase("True")) {
							
							// an OTP with a remitter id needs confirmation; otherwise go straight to the list
							if (maessga.toLowerCase().trim()
									.contains("otp sent successfully") && RemitterId.length() > 0) {
									Toast.makeText(
											contfrginquiry55,
											"OTP sent on your Validate Number."
													+ maessga,
											Toast.LENGTH_LONG).show();

									// The OTP dialog dims the screen behind it, has no title and
									// cannot be closed with back; it spans the full width (-1 is
									// MATCH_PARENT) with wrapped height (-2 is WRAP_CONTENT), and
									// its resend button is hidden.
									final Dialog viewDialog112 = new Dialog(
											contfrginquiry55);
									viewDialog112.getWindow()
											.setFlags(
													WindowManager.LayoutParams.FLAG_DIM_BEHIND,
													WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog112
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									View view = ((LayoutInflater)contfrginquiry55.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.otp, null);
									
									viewDialog112.setContentView(view);
									viewDialog112.setCancelable(false);
									viewDialog112.getWindow().setLayout(-1, -2);
									viewDialog112.show();
									
									
									final EditText edtotpinsms = (EditText) view.findViewById(R.id.edtotp);									
									final Button btnotpsendsomsvalidate = (Button)view.findViewById(R.id.btnotpsend);
									final Button btnotpsendagain = (Button)view.findViewById(R.id.btnotpsendresend);
									final Button btnotpcancel = (Button)view.findViewById(R.id.btnotpcancel);
									btnotpsendagain.setVisibility(View.GONE);
	                              
									// RemitterId is reassigned above, so the anonymous listener
									// captures this final copy instead.
									final String finalRemitterId = RemitterId;
									btnotpsendsomsvalidate.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {

											
											String otp_value = edtotpinsms.getText().toString().trim();
											if(otp_value.length()<=0){
												Toast.makeText(contfrginquiry55, "Incorrect OTP.", Toast.LENGTH_LONG).show();
												
												return;
											}
											
											// The validation mobile comes from the stored valimob
											// preference, not from the edited field, and only the
											// OTP is URL-encoded here.
											SharedPreferences sharedPref = PreferenceManager
													.getDefaultSharedPreferences(contfrginquiry55);
											String mobilenumber = sharedPref.getString("valimob", "");
											
											
											String baseurl = "http://api.moneytransfer.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";
											baseurl = baseurl.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
											baseurl = baseurl.replaceAll("<rmid>", finalRemitterId);
											baseurl = baseurl.replaceAll("<validation_mobileno>", mobilenumber);
											baseurl = baseurl.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
											baseurl = baseurl.replaceAll("<otp>", URLEncoder.encode(otp_value));
											
											
											try {
												
												FragmentDMTRegistrationcby.hideKeyboard();
												// The dialog is passed along so it closes only when
												// verification succeeds; on failure it stays open
												// for another try.
												doRequestVarifyvalireg(baseurl,viewDialog112);

												
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});

									btnotpcancel.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Cancel only closes the dialog; this screen stays
											// open and the form can be submitted again.
											viewDialog112.dismiss();
										}
									});
								
							}else{
								// finish() before startActivity drops this screen from the back
								// stack, so back from the list does not return here.
								finish();
								Intent intent = new Intent(FragmentDMTRegistrationcby.this,
										FragmentDMTBenifiListcby.class);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							}
							
						} else {
							
							Toast.makeText(
									contfrginquiry55,
									"Something wrong. Please Try again with valid info.",
									Toast.LENGTH_LONG).show();

						}
					}

				}
			};
		}.start();
	}
	
	/**
	 * Uses the same worker-thread and main-thread Handler pattern as doRequest for the OTP check;
	 * the reply's message is always toasted, and a true Data status closes the OTP dialog and this
	 * screen and opens the beneficiary list.
	 */
	private void doRequestVarifyvalireg(final String parameter,final Dialog viewDialog112) throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry55);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			@Override
			public void run() {

				try {
					res = CustomHttpClient.executeHttpGet(parameter);

				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}

				System.out.println("res==" + res);
				Message msg3 = Message.obtain();
				msg3.what = 2;
				Bundle bundle1 = new Bundle();
				bundle1.putString("text", "done");
				msg3.setData(bundle1);
				grpmessageHandler2.sendMessage(msg3);
			}

			String res = "";

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {

						progressDialog.dismiss();

						// the single response object is wrapped so it parses as an array
						res = "["+res+"]";

						if (res != null && res.length() > 0) {
							try {
								// Wrapping gives a one-element array, so the loop runs once; an
								// empty reply becomes "[]" and loops zero times, showing nothing
								// and leaving the dialog open, while a missing message or Data key
								// throws and shows the Error toast with the exception text.
								JSONArray json = new JSONArray(res);

								for (int i = 0; i < json.length(); i++) {
									JSONObject JObject = json.getJSONObject(i);
									String msgcode1 = ""+JObject.getString("message").trim();

									JSONObject jObjectDATA = JObject.getJSONObject("Data");
									String innerStatus = jObjectDATA.getString("status");

									Toast.makeText(
											contfrginquiry55,
											""+msgcode1,
											Toast.LENGTH_LONG).show();
									if (innerStatus
											.equalsIgnoreCase("True")) {
										viewDialog112.dismiss();
										finish();
										Intent intent = new Intent(FragmentDMTRegistrationcby.this,
												FragmentDMTBenifiListcby.class);
										startActivity(intent);
										overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
										
									}

								}
							}

							catch (Exception e) {
								
								Toast.makeText(contfrginquiry55,
										"Error!!! " + e.getMessage(),
										Toast.LENGTH_LONG).show();

							}
						}

						else {
							Toast.makeText(contfrginquiry55,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();

						}

					}

				}
			};

		}.start();

	}
	
	
	/**
	 * Back always closes this screen and opens FragmentDMTValidatecby with a slide transition
	 * instead of returning to the screen below.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent i = new Intent(this, FragmentDMTValidatecby.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_left);
	}
	
}
