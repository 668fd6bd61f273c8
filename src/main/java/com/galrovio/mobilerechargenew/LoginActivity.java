/*
 * Logs a user in with a mobile number and pin: the click handler checks both are non-empty, fills
 * the login URL template with URL-encoded values, shows a progress dialog and starts
 * doRequestLogin on the thread pool executor. The task fetches the response in the background,
 * then parses it on the UI thread. On a True status it stores the credentials and user details in
 * default shared preferences, copies the credentials into AppUtils and opens
 * HomeScreenActivityDMR; otherwise it toasts the server message.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

public class LoginActivity extends Activity {

	private EditText edtloginmobile, edtloginpin;
	private Button btnlogin;
	/**
	 * Shown by the click handler and dismissed in onPostExecute, so one dialog spans each request.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		edtloginmobile = (EditText) findViewById(R.id.edtloginmobile);
		edtloginpin = (EditText) findViewById(R.id.edtloginpin);
		btnlogin = (Button) findViewById(R.id.btnlogin);

		btnlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String mob = edtloginmobile.getText().toString().trim();
				String pin = edtloginpin.getText().toString().trim();
				// Checked after trimming, so a field holding only spaces counts as empty.
				if (mob.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
					return;
				}
				if (pin.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Invalid PIN.", Toast.LENGTH_LONG).show();
					return;
				}

				String strurl = AppUtils.LOGIN_URL.replaceAll("<mob>", URLEncoder.encode(mob))
						.replaceAll("<pin>", URLEncoder.encode(pin));

				progressDialog = ProgressDialog.show(LoginActivity.this, "", "Please Wait...");
				new doRequestLogin(mob, pin).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strurl);
			}
		});
	}

	public class doRequestLogin extends AsyncTask<String, Void, String> {

		/**
		 * The raw, unencoded values are kept so they, not the encoded forms, are what get saved
		 * after a successful login.
		 */
		private String mob, pin;

		public doRequestLogin(String mob, String pin) {
			this.mob = mob;
			this.pin = pin;
		}

		protected String doInBackground(String... args) {
			String response = "";
			try {
				// Any failure leaves response empty; onPostExecute then parses [] , status stays
				// empty and the else branch toasts an empty message.
				response = CustomHttpClient.executeHttpGet(args[0]);
				System.out.println("login=" + response);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// Wrapping in brackets lets a single JSON object parse as a one-element array.
				JSONArray jArray = new JSONArray("[" + result + "]");
				String status = "", message = "", data = "";
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					status = jObject.getString("Status").trim();
					message = jObject.getString("Message").trim();
					// Data is read as a string and parsed again below as a JSON array whose first
					// element supplies UserType and UserName.
					data = jObject.getString("Data").trim();
				}
				if (status.equalsIgnoreCase("True")) {
					// An empty Data array makes getJSONObject(0) throw, so the catch shows the
					// connection error toast even though status was True.
					JSONObject user = new JSONArray(data).getJSONObject(0);

					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(LoginActivity.this).edit();
					editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, mob);
					editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, pin);
					editor.putString(AppUtils.UT_PREFERENCE, user.getString("UserType"));
					editor.putString(AppUtils.UN_PREFERENCE, user.getString("UserName"));
					// SERVER_PREFERENCE is set to 2 on every successful login.
					editor.putInt(AppUtils.SERVER_PREFERENCE, 2);
					editor.commit();

					AppUtils.RECHARGE_REQUEST_MOBILENO = mob;
					// The AppUtils fields are set too, so code in this process that reads them
					// sees the new login without consulting preferences.
					AppUtils.RECHARGE_REQUEST_PIN = pin;

					finish();
					startActivity(new Intent(LoginActivity.this, HomeScreenActivityDMR.class));
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				} else {
					Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(LoginActivity.this, "Error to connect server.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
