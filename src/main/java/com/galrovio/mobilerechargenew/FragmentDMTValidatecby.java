/*
 * Asks the server whether a sender mobile number is known, then opens either the beneficiary list
 * or the registration screen. onCreate copies the stored login number and pin into AppUtils and
 * prefills the field with the last validated number; the submit click checks the length, fills the
 * URL template and calls doRequest. doRequest shows a progress dialog, fetches on a background
 * thread, then posts a message to a Handler that parses the JSON on the UI thread and picks the
 * next screen. The static context field lets the static hideKeyboard and the handler reach the
 * current instance.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidatecby extends Activity {

	private EditText dmtedtmobilenovali;
	/**
	 * Static so the static hideKeyboard can reach the activity; each onCreate reassigns it, so it
	 * holds the most recently created instance.
	 */
	private static Context contfrginquiry56;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtvalidatecby);

		contfrginquiry56 = this;

		// Above API level 9 the thread policy for this thread is replaced with one that permits
		// all operations.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		dmtedtmobilenovali = (EditText) findViewById(R.id.dmtedtmobilenovali);
		Button btndmtsubmitvali = (Button) findViewById(R.id.dmtbtnsubmitvali);

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry56);
		// Empty strings result when nothing was stored under these keys, and they are then
		// inserted into the URL as they are.
		AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = sharedPref.getString("pin", "");
		dmtedtmobilenovali.setText(sharedPref.getString("valimob", ""));

		btndmtsubmitvali.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String mo_number = dmtedtmobilenovali.getText().toString().trim();
				// Only length is checked: after trimming the text must be exactly 10 characters,
				// so "9876543210" passes while "987654321" shows the toast and returns.
				if (mo_number.length() != 10) {
					Toast.makeText(contfrginquiry56, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}

				String baseurl = AppUtils.Validate_cyber_DMT1;
				// replaceAll reads its replacement text as a pattern replacement, where $ and
				// backslash are special; only the typed number is URL-encoded before insertion.
				baseurl = baseurl.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				baseurl = baseurl.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				baseurl = baseurl.replaceAll("<validation_mobileno>", URLEncoder.encode(mo_number));

				try {
					hideKeyboard();
					doRequest(baseurl, mo_number);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry56, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public static void hideKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) contfrginquiry56.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					((Activity) contfrginquiry56).getWindow().getDecorView()
							.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	private void doRequest(final String parameter, final String mo_number) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(
				contfrginquiry56, "Validate Sender!!!", "Please Wait...");

		new Thread() {
			@Override
			public void run() {
				try {
					// Any failure leaves res empty; the handler then parses [] , finds no status
					// or message, and shows the generic error toast.
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg3 = Message.obtain();
				msg3.what = 2;
				grpmessageHandler2.sendMessage(msg3);
			}

			// Written by run on the worker thread and read by the handler after the message is
			// delivered.
			String res = "";

			// Created as a field when the Thread object is built inside doRequest, which runs on
			// the UI thread, so the Handler binds to that thread's looper and handleMessage can
			// dismiss the dialog and start activities.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						progressDialog.dismiss();

						String status = "";
						String maessga = "";
						String innerStatus = "";
						try {
							// Wrapping the response in brackets lets a single JSON object parse as
							// a one-element array; an empty response becomes [] and the loop sets
							// nothing.
							JSONArray json = new JSONArray("[" + res + "]");
							for (int i = 0; i < json.length(); i++) {
								JSONObject jObject = json.getJSONObject(i);
								status = jObject.getString("status");
								maessga = jObject.getString("message").trim();
								// If Data or its status is missing this throws; status and message
								// are already set, so the catch leaves only innerStatus empty.
								innerStatus = jObject.getJSONObject("Data").getString("status");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (status.equalsIgnoreCase("True")) {
							// the call went through: keep the sender mobile for the registration and list screens
							SharedPreferences.Editor edit = PreferenceManager
									.getDefaultSharedPreferences(contfrginquiry56).edit();
							edit.putString("valimob", mo_number);
							edit.commit();

							// Finishing first removes this screen, so back from the next screen
							// does not return here.
							finish();
							Intent intent;
							// Inner status True opens FragmentDMTBenifiListcby; anything else,
							// including the empty value left by a parse failure, toasts the
							// message and opens FragmentDMTRegistrationcby.
							if (innerStatus.equalsIgnoreCase("True")) {
								intent = new Intent(FragmentDMTValidatecby.this, FragmentDMTBenifiListcby.class);
							} else {
								Toast.makeText(contfrginquiry56, maessga, Toast.LENGTH_LONG).show();
								intent = new Intent(FragmentDMTValidatecby.this, FragmentDMTRegistrationcby.class);
							}
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						} else if (maessga.length() > 0) {
							Toast.makeText(contfrginquiry56, maessga, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(contfrginquiry56, "Error to get response.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent i = new Intent(this, HomeScreenActivityDMR.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
