/*
 * Shows a per-day balance statement for a chosen date range. Two date pickers fill the start and
 * end fields, which both start at today. The submit button builds a GET URL from the stored
 * username, pin and the two dates, and picks the DMR endpoint when the "server_pref" preference is
 * 2. JSONDailtStmtAsyncTask fetches the body off the UI thread, then on the UI thread unwraps its
 * "Data" field, turns each row into a ModelClassDailyStatements and rebinds the list. The
 * pYear/pMonth/pDay fields are shared: onCreateDialog seeds each picker from them and the
 * listeners write back into them.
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

public class DailyStatementReportsActivity extends Activity {

    private RelativeLayout relRechargeReport, relDailyStatement, relStatementReport;
    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    private TextView txtHeader;

    public Dialog dialogRechargeReport,dialogDailyStatement,dialogStatementReport;

    /**
     * Picker state. The plain trio backs the start-date dialog (id 1) and the "1" trio backs the
     * end-date dialog (id 2). Months are zero-based, as in Calendar.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;

    /**
     * Rows from the latest response. onPostExecute clears and refills this list on the UI thread,
     * then hands it to a fresh adapter.
     */
    private LinkedList<ModelClassDailyStatements> daily_stmt = new LinkedList<ModelClassDailyStatements>();
    // today's date
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formatted once, when the instance is built, in the default time zone; the submit handler
     * builds its request from the edit texts.
     */
    String startDT = df.format(c.getTime());

    Calendar c01 = Calendar.getInstance();
    SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = df01.format(c01.getTime());

    LazyAdapterDailyStatementGridView adapterDailyStmt;
    ListView lazyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_daily_statement);

        // Relaxing StrictMode permits disk and network calls on this thread from here on; the
        // statement request itself still runs through an AsyncTask.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        lazyList = (ListView) findViewById(R.id.lazyList);
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        // The pickers' first date comes from a GMT+5:30 calendar, while the text fields below are
        // filled in the device's default zone.
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        pYear = cal1.get(Calendar.YEAR);
        pMonth = cal1.get(Calendar.MONTH);
        pDay = cal1.get(Calendar.DAY_OF_MONTH);

        pYear1 = cal1.get(Calendar.YEAR);
        pMonth1 = cal1.get(Calendar.MONTH);
        pDay1 = cal1.get(Calendar.DAY_OF_MONTH);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Credentials are copied into static AppUtils fields here, and the submit handler reads
        // them back when it builds the URL.
        AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");

        //open start date picker
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Leads to onCreateDialog case 1. The Activity keeps a managed dialog after it is
                // first created, so later opens reuse that instance instead of reseeding it from
                // pYear, pMonth and pDay.
                showDialog(1);
            }
        });


        //open end date picker
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2);
            }
        });

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(c.getTime());
        System.out.println("start DTTTTT" + today);
        // Both fields start as today in yyyy-MM-dd, the same format the picker listeners write, so
        // submitting without picking queries just today.
        edtStartDT.setText("" + today);
        edtEndDT.setText("" + today);

        //Default shared prefrs to check server selection
        SharedPreferences appSharedPrefsLogo = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 1 when the preference was never set; only the value 2 selects the DMR
        // header.
        int server_pref = appSharedPrefsLogo.getInt("server_pref", 1);

        if (server_pref == 2) {
            txtHeader.setText("Daily Statements (DMR)");
        } else {
            txtHeader.setText("Daily Statements");
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "";
                //Default shared prefrs to check server selection
                SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(DailyStatementReportsActivity.this);
                // Read again on every click, so a preference changed since onCreate still selects
                // the matching endpoint.
                int server_pref = appSharedPrefs.getInt("server_pref", 1);

                String start_dt = edtStartDT.getText().toString().trim();
                String end_dt = edtEndDT.getText().toString().trim();

                // Both bounds get the same fixed time of day. URLEncoder later turns the space
                // into '+' and each colon into %3A.
                start_dt = start_dt + " 23:15:30";
                end_dt = end_dt + " 23:15:30";

                if (server_pref == 2) {
                    // Placeholders are filled with plain String.replace. Mobile number and pin go
                    // in as they are; only the two dates pass through the one-argument
                    // URLEncoder.encode. The DMR URL also adds Balance=DMR.
                    url = "http://recharge-api.example/ReCharge/AndroidApi.asmx/DailyStatementDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR".replace("<mobileno>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pinnumber>",
                                    AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<startdt>",
                                    URLEncoder.encode(start_dt))
                            .replace("<enddt>",
                                    URLEncoder.encode(end_dt));

                } else {
                    url = "http://recharge-api.example/ReCharge/AndroidApi.asmx/DailyStatement?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>".replace("<mobileno>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pinnumber>",
                                    AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<startdt>",
                                    URLEncoder.encode(start_dt))
                            .replace("<enddt>",
                                    URLEncoder.encode(end_dt));
                }
                JSONDailtStmtAsyncTask execRequest = new JSONDailtStmtAsyncTask();
                // From Honeycomb on, execute() runs tasks one at a time on a serial executor, so
                // the thread pool is asked for explicitly. Repeated clicks can then run several
                // requests at once, and each one clears and refills daily_stmt when it finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    execRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    execRequest.execute(url);
                }
            }
        });
    }

    /**
     * Start-date listener. It stores the picked values in the p fields and writes them zero-padded
     * into the start field. updateDisplay writes the same text first, so the field is set twice
     * with identical content.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay();
            String m = "";
            String d = "";
            // pMonth is zero-based, so one is added before padding: index 8 becomes "09", while
            // index 9 becomes "10" with no pad. Day 7 becomes "07".
            if ((pMonth + 1) < 10) {
                m = "0";
            }
            if (pDay < 10) {
                d = "0";
            }
            String start = pYear + "-" + m + (pMonth + 1) + "-" + d + pDay;
            edtStartDT.setText(start);
            System.out.println("Start Date Picker==" + start);
        }

        private void updateDisplay() {
            String m = "";
            String d = "";
            if ((pMonth + 1) < 10) {
                m = "0";
            }
            if (pDay < 10) {
                d = "0";
            }
            String start = pYear + "-" + m + (pMonth + 1) + "-" + d + pDay;
            edtStartDT.setText(start);
            System.out.println("Start Date Picker==Update===" + start);
        }
    };

    /**
     * Mirrors the start listener, using the "1" fields and writing into the end-date field.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year1, int monthOfYear1, int dayOfMonth1) {
            pYear1 = year1;
            pMonth1 = monthOfYear1;
            pDay1 = dayOfMonth1;
            System.out.println("--------datepicker call--------");
            updateDisplay1();
            String m = "";
            String d = "";
            if ((pMonth1 + 1) < 10) {
                m = "0";
            }
            if (pDay1 < 10) {
                d = "0";
            }
            String start1 = pYear1 + "-" + m + (pMonth1 + 1) + "-" + d + pDay1;
            edtEndDT.setText(start1);
            System.out.println("End Date Picker==" + start1);
        }

        private void updateDisplay1() {
            String m = "";
            String d = "";
            if ((pMonth1 + 1) < 10) {
                m = "0";
            }
            if (pDay1 < 10) {
                d = "0";
            }
            String start1 = pYear1 + "-" + m + (pMonth1 + 1) + "-" + d + pDay1;
            edtEndDT.setText(start1);
            System.out.println("End Date Picker==Update===" + start1);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {

        // Ids 1 and 2 match the showDialog calls in the field click handlers; any other id yields
        // null.
        switch (id) {
            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear,
                    pMonth, pDay);

            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1,
                        pMonth1, pDay1);

        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For both server_pref values, Back finishes this screen and opens HomeScreenActivityDMR.
        // Returning true consumes the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Default shared prefrs to check server selection
            SharedPreferences appSharedPrefsLogo = PreferenceManager.getDefaultSharedPreferences(this);
            int server_pref = appSharedPrefsLogo.getInt("server_pref", 1);
            if (server_pref == 2) {
                finish();
                startActivity(new Intent(this, HomeScreenActivityDMR.class));
            } else {
                finish();
                startActivity(new Intent(this, HomeScreenActivityDMR.class));
            }
            return true;
        }

        // Finishes the activity and moves the whole task to the background, consuming the key.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches in the background, then parses on the UI thread. A true result means only that the
     * GET returned without throwing, not that the body parsed.
     */
    class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Built when the task is constructed, which happens on the UI thread inside the click
         * handler.
         */
        private ProgressDialog progressDialog = new ProgressDialog(DailyStatementReportsActivity.this);

        /**
         * Raw response body. doInBackground writes it and onPostExecute reads it; AsyncTask orders
         * those two steps.
         */
        String data = "";

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Any exception here leaves data unchanged and makes the task return false.
                data = CustomHttpClient.executeHttpGet(params[0]);

                System.out.println("Line===>" + data);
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
            // Cleared before parsing, so a failed or empty response shows an empty list rather
            // than the previous rows.
            daily_stmt.clear();
            ModelClassDailyStatements statements;

            try {
                // Brackets let a single JSON object parse as a one-element array. If the body
                // holds no object, data_in_string is never assigned from "Data", and parsing it
                // below throws into the catch.
                data = "[" + data + "]";
                // the response object carries the rows as a JSON string in "Data"
                JSONArray jarrRoot = new JSONArray(data);
                String data_in_string = "";
                // When the wrapped array holds several objects, only the last object's "Data" is
                // kept.
                for (int i = 0; i < jarrRoot.length(); i++) {
                    JSONObject jsonobj = jarrRoot.getJSONObject(i);
                    data_in_string = jsonobj.getString("Data");
                }
                // "Data" holds JSON as text, so it is parsed a second time to get the row array.
                JSONArray jsonArray = new JSONArray(data_in_string);

                System.out.println("length is: " + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString and getDouble throw on a missing key or a non-numeric value. Rows
                    // before the failing one stay in daily_stmt, and later rows are skipped.
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    System.out.println("location at: " + i);
                    statements = new ModelClassDailyStatements();
                    statements.setCreatedDate(jsonObj.getString("CreatedDate"));
                    statements.setOpeningbal(jsonObj.getDouble("openingbal"));
                    statements.setCompayin(jsonObj.getDouble("compayin"));
                    statements.setCompayout(jsonObj.getDouble("compayout"));
                    statements.setBookingin(jsonObj.getDouble("Bookingin"));
                    statements.setSurchargein(jsonObj.getDouble("surchargein"));
                    statements.setSurchargeout(jsonObj.getDouble("surchargeout"));
                    statements.setPaymentin(jsonObj.getDouble("paymentin"));
                    statements.setPaymentout(jsonObj.getDouble("paymentout"));
                    statements.setRevertin(jsonObj.getDouble("revertin"));
                    statements.setRevertout(jsonObj.getDouble("revertout"));
                    statements.setRefundin(jsonObj.getDouble("refundin"));
                    statements.setRefundout(jsonObj.getDouble("refundout"));
                    statements.setClosingbal(jsonObj.getDouble("closingbal"));
                    daily_stmt.add(statements);
                }
            } catch (Exception e) {
                // malformed response: keep whatever rows were parsed
            }
            // The "no data" toast appears only when the fetch succeeded; a failed fetch gets the
            // server-error toast below instead.
            if (result && daily_stmt.size() <= 0) {
                Toast.makeText(getApplication(),
                        "No Data Found between Selected Dates..!",
                        Toast.LENGTH_LONG).show();
            }
            // A new adapter is set on every response, so the list shows exactly the rows parsed
            // this time.
            adapterDailyStmt = new LazyAdapterDailyStatementGridView(DailyStatementReportsActivity.this,
                    daily_stmt);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();
            if (result == false) {
                Toast.makeText(getApplicationContext(),
                        "Unable to fetch data from server", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
