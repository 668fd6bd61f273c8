/*
 * Fetches and lists the user's OTF commission entries from a server, optionally limited to a start
 * and end date. onCreate reads the mobile number, pin and server choice from default shared
 * preferences, wires the two date fields to picker dialogs, and immediately requests the
 * unfiltered list; the submit button requests again with whatever dates are entered. doRequest
 * runs the HTTP GET on a background thread and passes the raw text to a Handler, which parses the
 * JSON, formats one string per entry and binds them to the ListView through OTFadapter. The
 * pYear/pMonth/pDay fields and their "1" twins are written by the pickers and read by
 * onCreateDialog.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTFReportsActivity extends Activity {

    private Context contfrgcrdr;
    private ListView ListViewcrdr;

    private Button btnSubmit;
    private Button btndeletedate;
    private TextView txtHeader;

    private EditText edtStartDT, edtEndDT;
    /**
     * Start-date (p*) and end-date (p*1) picker state; months are zero-based as Calendar and
     * DatePicker use them, so every display adds 1.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;

    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String startDT = df.format(c.getTime());

    Calendar c01 = Calendar.getInstance();
    SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = df01.format(c01.getTime());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otf_statement);
        contfrgcrdr = this;

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        btndeletedate = (Button) findViewById(R.id.btndeletedate);
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        ListViewcrdr = (ListView) findViewById(R.id.ListViewCrDr);
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
        // Stored in AppUtils statics so each URL builder in this class can substitute them;
        // missing preferences become empty strings.
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

        // server_pref defaults to 1; a value of 2 changes the header and appends balance=DMR to
        // the request URL in all three places it is built.
        int serverpos = prefs.getInt("server_pref", 1);
        if (serverpos == 2) {
            txtHeader.setText("OTF Commission Report (DMR)");
        } else {
            txtHeader.setText("OTF Commission Report");
        }

        // Both pickers open on today's date as seen in the GMT+5:30 zone, not the device zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        pYear1 = cal.get(Calendar.YEAR);
        pMonth1 = cal.get(Calendar.MONTH);
        pDay1 = cal.get(Calendar.DAY_OF_MONTH);


        Calendar calender = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(calender.getTime());
        System.out.println("start DTTTTT" + time);

        btndeletedate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying both fields makes the next submit fail the length check and send the
                // request with no date range.
                edtStartDT.setText("");
                edtEndDT.setText("");
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDT = edtStartDT.getText().toString().trim();
                String endDT = edtEndDT.getText().toString().trim();

                // The fixed time 23:15:30 is appended to both dates, so a yyyy-MM-dd value becomes
                // that date, a space, and the time.
                String stdt1 = startDT + " " + "23:15:30";
                String etdt1 = endDT + " " + "23:15:30";

                // Filtering needs both fields longer than 8 characters; picker output is 10
                // characters (four-digit year plus zero-padded month and day), so an empty or
                // shorter field sends both dates blank.
                if (startDT.length() > 8 && endDT.length() > 8) {
                    String url22 = "http://api.rechargehub.example/ReCharge/AndroidApi.asmx/OTFCommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
                    // URLEncoder.encode turns the space before the time into + and the colons into
                    // %3A before substitution.
                    String fnlurl = new String(url22).replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).
                            replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                            replaceAll("<stdt>", URLEncoder.encode(stdt1)).
                            replaceAll("<etdt>", URLEncoder.encode(etdt1));
                    if (serverpos == 2) {
                        fnlurl += "&balance=DMR";
                    }
                    // doRequest only throws if showing the progress dialog or starting the thread
                    // fails; network and JSON errors are handled in the thread and handler, so
                    // they never reach this toast.
                    try {
                        doRequest(fnlurl);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Same URL as the filtered branch but with StartDate and EndDate left empty.
                    String url22 = "http://api.rechargehub.example/ReCharge/AndroidApi.asmx/OTFCommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
                    String fnlurl = new String(url22).replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).
                            replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                            replaceAll("<stdt>", "").
                            replaceAll("<etdt>", "");
                    if (serverpos == 2) {
                        fnlurl += "&balance=DMR";
                    }
                    try {
                        doRequest(fnlurl);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        edtStartDT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ids 1 and 2 select the start and end pickers in onCreateDialog.
                showDialog(1);

            }
        });

        edtEndDT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2);


            }
        });

        // Initial load on entry: the full, undated list, built the same way as the submit button's
        // fallback branch.
        String url22 = "http://api.rechargehub.example/ReCharge/AndroidApi.asmx/OTFCommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
        String fnlurl = new String(url22).replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).
                replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                replaceAll("<stdt>", "").
                replaceAll("<etdt>", "");
        if (serverpos == 2) {
            fnlurl += "&balance=DMR";
        }
        try {
            doRequest(fnlurl);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Start-date listener: saves the chosen date into pYear/pMonth/pDay and writes it as
     * zero-padded yyyy-MM-dd into edtStartDT; updateDisplay writes the identical text first, so
     * the field is set twice with the same value.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay();
            String monthname = "";
            String dayname = "";
            // Padding example: monthOfYear 2 gives month 3, shown as "03"; day 12 needs no pad and
            // stays "12".
            if ((pMonth + 1) < 10) {
                monthname = "0";
            }
            if (pDay < 10) {
                dayname = "0";
            }
            String sdate = new StringBuilder().append(pYear)
                    .append("-").append(monthname).append((pMonth + 1)).append("-").append(dayname).append((pDay)).toString();
            edtStartDT.setText(sdate);
            System.out.println("Start Date Picker==" + sdate);

        }

        private void updateDisplay() {
            String monthname = "";
            String dayname = "";
            if ((pMonth + 1) < 10) {
                monthname = "0";
            }
            if (pDay < 10) {
                dayname = "0";
            }
            String sdate = new StringBuilder().append(pYear)
                    .append("-").append(monthname).append((pMonth + 1)).append("-").append(dayname).append((pDay)).toString();
            edtStartDT.setText(sdate);
            System.out.println("Start Date Picker==Update===" + sdate);

        }
    };

    /**
     * End-date counterpart: keeps pYear1/pMonth1/pDay1 and writes the same zero-padded format into
     * edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay1();
            String monthname = "";
            String dayname = "";
            if ((pMonth1 + 1) < 10) {
                monthname = "0";
            }
            if (pDay1 < 10) {
                dayname = "0";
            }
            String sdate = new StringBuilder().append(pYear1)
                    .append("-").append(monthname).append((pMonth1 + 1)).append("-").append(dayname).append((pDay1)).toString();
            edtEndDT.setText(sdate);
            System.out.println("End Date Picker==" + sdate);

        }

        private void updateDisplay1() {
            String monthname = "";
            String dayname = "";
            if ((pMonth1 + 1) < 10) {
                monthname = "0";
            }
            if (pDay1 < 10) {
                dayname = "0";
            }
            String sdate = new StringBuilder().append(pYear1)
                    .append("-").append(monthname).append((pMonth1 + 1)).append("-").append(dayname).append((pDay1)).toString();
            edtEndDT.setText(sdate);
            System.out.println("End Date Picker==Update===" + sdate);

        }
    };

    /**
     * Managed-dialog callback reached through showDialog; the picker starts on the p* or p*1
     * values held at creation time, and any id other than 1 or 2 yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this,
                        pDateSetListener, pYear, pMonth, pDay);
            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this,
                        pDateSetListener1, pYear1, pMonth1, pDay1);
        }
        return null;
    }

    /**
     * Shows msg in a non-cancelable, untitled custom dialog with "Info" as its heading; the text
     * scrolls if long, and both buttons only dismiss.
     */
    private void getInfoDialog22(final String msg) {
        final Dialog dialog2 = new Dialog(contfrgcrdr);
        Window window = dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        title1.setText("Info");

        TextView msgtxt = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        msgtxt.setText(msg);
        msgtxt.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);

        final Button okButton = (Button) dialog2.findViewById(R.id.BTN_OK1);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        final Button noButton = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        noButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Shows a progress dialog, then a worker thread waits about 300 ms (three 100 ms sleeps, cut
     * short on interrupt), performs the GET and posts the body as message what=2 under key "text".
     */
    private void doRequest(final String fnlurl) throws Exception {
        final ProgressDialog pdl = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");

        Thread t = new Thread() {

            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpmsg = Message.obtain();
                grpmsg.what = 2;
                Bundle bun = new Bundle();
                String res = "";
                try {
                    // On any request failure res stays empty, which later leads to the "not
                    // available" dialog.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bun.putString("text", res);
                grpmsg.setData(bun);
                grpmessageHandler2.sendMessage(grpmsg);
            }

            // This Handler is created while the Thread object is constructed in doRequest, on the
            // calling UI thread, so it binds to that Looper and handleMessage can safely touch
            // views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        String res = grpmsg2.getData().getString("text");
                        List<String> temp = new ArrayList<String>();

                        if (res != null && !res.equals("")) {
                            try {
                                // Wrapping the body in brackets lets a single JSON object parse as
                                // a one-element array; the loop keeps the last element's Status,
                                // Message and Data, and Data is itself a string holding a JSON
                                // array.
                                res = "[" + res + "]";
                                JSONArray jarry = new JSONArray(res);
                                String jstatus = "";
                                String jdata = "";
                                String jmessage = "";
                                for (int h = 0; h < jarry.length(); h++) {
                                    JSONObject jobj = jarry.getJSONObject(h);
                                    jstatus = jobj.getString("Status").trim();
                                    jmessage = jobj.getString("Message").trim();
                                    jdata = jobj.getString("Data").trim();
                                }
                                String jdata01 = jdata;
                                // Only a Status equal to "True", ignoring case, produces rows.
                                if (jstatus.equalsIgnoreCase("True")) {
                                    temp.clear();
                                    JSONArray jArr = new JSONArray(jdata01);
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jobj = jArr.getJSONObject(i);
                                        StringBuilder sb = new StringBuilder();
                                        String otfamt = jobj.getString("OTFAmount").trim();
                                        String datee = jobj.getString("CreatedDate").trim();
                                        // strip the JSON date wrapper down to the epoch millis
                                        String datee01 = datee.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
                                        // After stripping, only the digits of an epoch-millisecond
                                        // value remain; text of 8 or fewer characters, or that
                                        // Long.parseLong rejects, is shown as the stripped text,
                                        // otherwise it is formatted as dd-MM-yyyy HH:mm:ss in the
                                        // device time zone.
                                        if (datee01.length() > 8) {
                                            try {
                                                DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                                String dateString = datee01.trim();
                                                long dateInMillis = Long.parseLong(dateString);
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTimeInMillis(dateInMillis);
                                                datee01 = df.format(calendar.getTime());
                                            } catch (Exception e) {
                                            }
                                        }
                                        // Each row is two lines: "Date : " with the date, then
                                        // "OTF Amount : " with the amount.
                                        sb.append("Date : " + datee01).append("\nOTF Amount : " + otfamt.trim());
                                        temp.add(sb.toString());
                                    }
                                } else {
                                    temp.clear();
                                    // The server's Message is shown as a toast; temp stays empty,
                                    // so the info dialog also appears.
                                    Toast.makeText(contfrgcrdr, "" + jmessage, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Any parse error, such as a missing key or Data that is not an
                                // array, discards every row already built.
                                temp.clear();
                            }
                        }
                        // An empty result still gets an adapter below, so earlier rows are
                        // replaced by an empty list.
                        if (temp.size() <= 0) {
                            getInfoDialog22("OTF Commission Report not available.");
                        }
                        OTFadapter ocadapter = new OTFadapter(contfrgcrdr, temp);
                        ListViewcrdr.setAdapter(ocadapter);
                        ocadapter.notifyDataSetChanged();
                        // The progress dialog is dismissed only here, after the list is bound.
                        pdl.dismiss();
                    }
                }
            };
        };
        t.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and starts HomeScreenActivityDMR; both server_pref branches
        // open that same activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OTFReportsActivity.this);
            if (prefs.getInt("server_pref", 1) == 2) {
                finish();
                startActivity(new Intent(OTFReportsActivity.this, HomeScreenActivityDMR.class));
            } else {
                finish();
                startActivity(new Intent(OTFReportsActivity.this, HomeScreenActivityDMR.class));
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home finishes the activity and moves the task to the background.
            finish();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One row per formatted string, inflated from otfrownew with the text placed in textreport;
     * getItem returns the position rather than the string.
     */
    public class OTFadapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<String> data;
        private Context conttt;

        public OTFadapter(Context contfrggcminbox, List<String> d) {
            data = d;
            conttt = contfrggcminbox;
            inflater = (LayoutInflater) contfrggcminbox.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final View vi;

            // Reuses a recycled row view when the ListView offers one, and inflates with no parent
            // otherwise.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.otfrownew, null);
            } else
                vi = convertView;

            final TextView textsubcat = (TextView) vi.findViewById(R.id.textreport);
            textsubcat.setText(data.get(position));

            return vi;
        }
    }

}
