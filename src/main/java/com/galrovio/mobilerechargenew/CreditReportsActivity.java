/*
 * Fetches a credit report from a remote ASMX endpoint and lists its entries, optionally filtered
 * by a start and end date the user picks. onCreate reads the stored username, pin and server_pref,
 * picks the DMR or plain endpoint, and calls doRequest at once for the unfiltered report. The
 * clear and submit buttons rebuild a URL and call doRequest again. doRequest runs the GET on a
 * background thread and passes the raw reply to a Handler, which parses the JSON, builds one text
 * block and one invoice URL per entry, and gives both lists to Creditadapter. The two date pickers
 * write yyyy-MM-dd text into the start and end fields, and submit reads that text back.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditReportsActivity extends Activity {

    /**
     * Holds the activity itself once onCreate runs, and serves as the Context for preferences,
     * dialogs, toasts and the adapter.
     */
    private Context contfrgcrdr;
    private Button btndeletedate,btnSubmit;
    private ListView ListViewcrdr;
    private EditText edtStartDT,edtEndDT;
    private TextView txtHeader;

    /**
     * These values are formatted from the device's current time in the default time zone when the
     * instance is built, before onCreate runs.
     */
    Calendar startCalendar = Calendar.getInstance();
    SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String startDT = startDateFormat.format(startCalendar.getTime());

    Calendar endCalendar = Calendar.getInstance();
    SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = endDateFormat.format(endCalendar.getTime());

    /**
     * Start-picker state. The month is zero-based, as Calendar.MONTH is. onCreate seeds these
     * fields and the start listener overwrites them; onCreateDialog reads them only when it builds
     * dialog 1.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * End-picker state, kept apart from the start fields so the two pickers can hold different
     * dates. onCreateDialog reads it for dialog 2.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;

    /** Callback received when the date picker date is set */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked date, then fills edtStartDT. updateDisplay writes the field first, and
        // the lines below write the same yyyy-MM-dd text again.
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay();


            // monthOfYear is zero-based, so 1 is added before padding. For example, monthOfYear 2
            // with dayOfMonth 5 gives "-03-05", and monthOfYear 10 with dayOfMonth 21 gives
            // "-11-21".
            String monthzero ="";
            if((pMonth+1)<10){
                monthzero = "0";
            }

            String datezero ="";
            if(pDay>=10){
                datezero = "";
            }else{
                datezero = "0";
            }
            // The year is appended as a plain int, so the text is ten characters long only for
            // four-digit years. Submit's length check depends on that length.
            StringBuilder strtdt = new StringBuilder().append(pYear).append("-").append(monthzero +(pMonth+1)).append("-").append(datezero + pDay);
            edtStartDT.setText(strtdt.toString());
            System.out.println("Start Date Picker=="+strtdt.toString());

        }

        /** Update the date in the start date field */
        private void updateDisplay() {
            // updateDisplay pads the month and day the same way onDateSet does, so a single-digit
            // month or day still yields the fixed yyyy-MM-dd shape.
            String monthzero ="";
            if((pMonth+1)<10){
                monthzero = "0";
            }


            String datezero ="";
            if(pDay>=10){
                datezero = "";
            }else{
                datezero = "0";
            }
            StringBuilder strtdt = new StringBuilder().append(pYear).append("-").append(monthzero + (pMonth+1)).append("-").append(datezero + pDay);
            edtStartDT.setText(strtdt.toString());
            System.out.println("Start Date Picker=="+"Update==="+strtdt.toString());
        }
    };

    /**
     * End-date listener, shown as dialog 2. It mirrors the start listener but stores into pYear1,
     * pMonth1 and pDay1 and writes edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay1();

            // The padding rule is the same as for the start date. The zero-based month gets 1
            // added, and values below 10 get a leading "0".
            String monthzero ="";
            if((pMonth1+1)<10){
                monthzero = "0";
            }

            String datezero ="";
            if(pDay1>=10){
                datezero = "";
            }else{
                datezero = "0";
            }
            StringBuilder endt = new StringBuilder().append(pYear1).append("-").append(monthzero + (pMonth1+1)).append("-").append(datezero + pDay1);
            edtEndDT.setText(endt.toString());
            System.out.println("End Date Picker=="+endt.toString());

        }

        /** Update the date in the end date field */
        private void updateDisplay1() {

            // updateDisplay1 builds the same yyyy-MM-dd text from the end fields.
            String monthzero ="";
            if((pMonth1+1)<10){
                monthzero = "0";
            }

            String datezero ="";
            if(pDay1>=10){
                datezero = "";
            }else{
                datezero = "0";
            }

            StringBuilder endt = new StringBuilder().append(pYear1).append("-").append(monthzero + (pMonth1+1)).append("-").append(datezero + pDay1);
            edtEndDT.setText(endt.toString());
            System.out.println("End Date Picker=="+"Update==="+endt.toString());
        }
    };


    /**
     * Wires the views and listeners, loads the credentials, seeds both pickers, and then fires the
     * first unfiltered request. The report therefore starts loading as soon as the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_statement);

        // The activity is stored as a Context so the anonymous listeners and the adapter can reach
        // it without qualifying the outer class.
        contfrgcrdr=CreditReportsActivity.this;
        // Above API level 9 the thread policy is relaxed with permitAll. Disk or network access on
        // the main thread is then not detected or penalised by StrictMode.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        btndeletedate=(Button)findViewById(R.id.btndeletedate);

        edtStartDT =(EditText)findViewById(R.id.edtStartDT);
        edtEndDT = (EditText)findViewById(R.id.edtEndDT);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        ListViewcrdr = (ListView)findViewById(R.id.ListViewCrDr);
        txtHeader = (TextView)findViewById(R.id.txtHeader);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);

        // The credentials go into shared static AppUtils fields that every URL builder below
        // reads. A missing preference becomes an empty string, which is substituted into the URL
        // as is.
        AppUtils.RECHARGE_REQUEST_MOBILENO=pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN=pref.getString("pin", "");
        // server_pref defaults to 1. Only the value 2 selects the DMR title and DMR endpoints; any
        // other value uses the plain ones.
        final int serverpos = pref.getInt("server_pref",1);

        if (serverpos==2) {
            txtHeader.setText("Credit Report (DMR)");
        }else{
            txtHeader.setText("Credit Report");
        }

        // Get current date by calender
        final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        // Both pickers are seeded from a calendar in GMT+5:30, not the device zone. On a device at
        // UTC 20:00, for example, the pickers open on the next day, because it is already 01:30
        // there.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // This date uses the device's default zone and is only logged, so near midnight it can
        // differ from the pickers' starting date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();
        final String startDTTTTT = formatter.format(date);

        System.out.println("start DTTTTT"+startDTTTTT);

        // Clears both date fields and reloads the unfiltered report with the same URL choice
        // onCreate uses. An empty field also makes a later submit fall back to the unfiltered
        // request.
        btndeletedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edtStartDT.setText("");
                edtEndDT.setText("");


                String requrl="";
                if (serverpos==2) {
                    requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUpDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR"
                            .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                }else {
                    requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>"
                            .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                }

                // doRequest can throw only from its synchronous part, such as showing the progress
                // dialog. Network failures happen on its background thread and never reach this
                // catch.
                try {
                    doRequest(requrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrgcrdr,"Error in sending request.",Toast.LENGTH_LONG).show();
                }


            }
        });

        // Builds either a dated or an undated request from the current field text, depending on
        // whether both fields look filled.
        btnSubmit .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String strtdt = edtStartDT.getText().toString().trim();
                String endt = edtEndDT.getText().toString().trim();

                // A fixed time of 23:15:30 is appended to both dates. URL encoding then turns
                // "yyyy-MM-dd 23:15:30" into "yyyy-MM-dd+23%3A15%3A30", because the space becomes
                // '+' and each ':' becomes %3A.
                String strtdttime=""+strtdt+" 23:15:30";
                String endttime=""+endt+" 23:15:30";
                String requrl="";



                 // Only the lengths are tested. Text written by the pickers is ten characters for
                 // four-digit years, so any picked pair passes. If either field is empty or
                 // shorter than nine characters, the unfiltered endpoint is used.
                 if(strtdt.length()>8 && endt.length()>8){
                     if (serverpos==2) {
                         requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUpDateDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR"
                                 .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                 .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                                 .replace("<stdt>",URLEncoder.encode(strtdttime))
                                 .replace("<etdt>",URLEncoder.encode(endttime));
                     }else {
                         requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUpDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>"
                                 .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                 .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                                 .replace("<stdt>", URLEncoder.encode(strtdttime))
                                 .replace("<etdt>",URLEncoder.encode(endttime));
                     }
                }else{
                     if (serverpos==2) {
                         requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUpDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR"
                                 .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                 .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                     }else {
                         requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>"
                                 .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                 .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);

                     }

                 }

                try {
                    doRequest(requrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrgcrdr,"Error in sending request.",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Tapping a field opens its picker through the managed-dialog API. onCreateDialog runs
        // only the first time for each id, and later taps reuse that dialog, which keeps its own
        // last-picked date.
        edtStartDT.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                showDialog(1);

            }
        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showDialog(2);

            }
        });


        // The initial load uses the same endpoint choice as the clear button, with no date filter.
        String requrl="";
        if (serverpos==2) {
            requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUpDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR"
                    .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
        }else {
            requrl= "http://api.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>"
                    .replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
        }
        try {
            doRequest(requrl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrgcrdr,"Error in sending request.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps id 1 to the start picker and id 2 to the end picker, each opened on its stored year,
     * zero-based month and day.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,pDay);
            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1,pDay1);
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Shows a custom message dialog with the title "Info" and scrollable text. Back and outside
     * taps cannot cancel it, and both OK and Cancel simply dismiss it.
     */
    private void getInfoDialog22(final String msgdata) {

        final Dialog dialog2 = new Dialog(contfrgcrdr);
        dialog2.getWindow();
        // The title feature must be requested before setContentView; requesting it afterwards
        // throws at runtime.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        // The width is stretched to the screen after the content is set, so it overrides the
        // layout's default window size.
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog2
                .findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");
        TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msgdata);
        // The message TextView is given a scrolling movement method, so long messages can be
        // scrolled inside the dialog.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button BTN_OK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        BTN_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });

        Button BTN_CANCEL = (Button) dialog2
                .findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Shows a blocking progress dialog and starts a thread that waits, fetches fnlurl, and posts
     * the result back. The Handler then rebuilds the list and dismisses the dialog.
     */
    private void doRequest(final String fnlurl) throws Exception
    {
        final ProgressDialog progressdialog = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
        // The Handler field belongs to this Thread subclass, so it is created when the Thread
        // object is built on the calling UI thread. The no-argument Handler binds to that thread's
        // Looper, which lets handleMessage touch views safely.
        new Thread() {
            public void run() {
                // ch goes 0, 100, 200, 300, so there are three sleeps of 100 ms, about 300 ms
                // before the request. An interrupt ends the wait early, and the request is still
                // made.
                int ch = 0;
                while (ch < 300) {
                    try {
                        sleep(100);
                        ch = ch + 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                String ret = "";
                // If the GET throws, ret stays "". The handler treats that as an empty reply and
                // ends by showing "Credit Report not available.".
                try {
                    ret = CustomHttpClient.executeHttpGet(fnlurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // what is set to 2, the only code the handler acts on. The "text" entry is not
                // read by the handler shown here.
                Message message1 = Message.obtain();
                message1.what = 2;
                Bundle bb = new Bundle();
                bb.putString("text", "done");
                bb.putString("ret", ret);
                message1.setData(bb);
                grpmessageHandler2.sendMessage(message1);
            }

            private Handler grpmessageHandler2 = new Handler()
            {
                // Runs on the UI thread. It parses ret into two index-aligned lists, mylist for
                // display text and mylistinvurl for invoice links, and then installs a new
                // adapter.
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        String ret = grpmsg2.getData().getString("ret");
                        System.out.println(ret);
                        List<String> mylist = new ArrayList<String>();
                        List<String> mylistinvurl = new ArrayList<String>();
                        try {
                            if (ret != null && !ret.equals("")) {

                                // The reply is wrapped in brackets, so a single object such as
                                // {"Status":"True","Message":"...","Data":"[...]"} parses as a
                                // one-element array. If several objects arrive, the loop keeps
                                // only the last one's fields.
                                JSONArray jarray = new JSONArray("[" + ret + "]");
                                String status1 = "";
                                String msg ="";
                                String data ="";
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object = jarray.getJSONObject(i);
                                    status1 = object.getString("Status".trim()).trim();
                                    msg = object.getString("Message".trim()).trim();
                                    data = object.getString("Data".trim()).trim();
                                }
                                // Status is compared to "True" ignoring case, so "true" is also
                                // accepted.
                                if (status1.equalsIgnoreCase("True")) {
                                    mylist.clear();
                                    // Data may arrive as a JSON array or as a string that holds
                                    // one. getString returns text in both cases, and that text is
                                    // parsed again here.
                                    JSONArray jarray2 = new JSONArray(data);
                                    for (int j = 0; j < jarray2.length(); j++) {
                                        JSONObject object2 = jarray2.getJSONObject(j);
                                        // These eight fields are required. getString throws when
                                        // any of them is missing, and the outer catch then clears
                                        // both lists, so one bad entry drops the whole report.
                                        String Amount = object2.getString("Amount".trim()).trim();
                                        String CurrentAmount = object2.getString("CurrentAmount".trim()).trim();
                                        String Remark = object2.getString("Remark".trim()).trim();
                                        String UserName = object2.getString("UserName".trim()).trim();
                                        String PayTrfId = object2.getString("PayTrfId".trim()).trim();
                                        String CreditTypeName = object2.getString("CreditTypeName".trim()).trim();
                                        String PaymentTypeName = object2.getString("PaymentTypeName".trim()).trim();
                                        String CreatedDate = object2.getString("CreatedDate".trim()).trim();


                                        // These fields are optional. InvoiceName defaults to ""
                                        // and DebitUserName defaults to "NA" when the key is
                                        // absent.
                                        String InvoiceName = "";
                                        try {
                                            InvoiceName = object2.getString("InvoiceName".trim()).trim();
                                        } catch (Exception e1) {
                                        }

                                        String DebitUserName = "NA";
                                        try {
                                            DebitUserName = object2.getString("DebitUserName".trim()).trim();
                                        } catch (Exception e1) {

                                        }

                                        // A JSON null comes back from getString as the text
                                        // "null". This replace removes every "null" substring in
                                        // the value, including one inside a longer name.
                                        InvoiceName = InvoiceName.replace("null", "").trim();

                                        String InvoiceUrl = "";
                                        try {
                                            InvoiceUrl = object2.getString("InvoiceUrl".trim()).trim();
                                        } catch (Exception e1) {
                                        }

                                        InvoiceUrl = InvoiceUrl.replace("null", "").trim();

                                        // Strip "/Date(...)/" wrapping to get the epoch milliseconds
                                        CreatedDate =  CreatedDate.replace("\\", "").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();

                                        // After stripping, a value such as \/Date(<millis>)\/
                                        // leaves only the digits, which are parsed as epoch
                                        // milliseconds. If the value carries a suffix like
                                        // "+0530", parseLong fails and the stripped text is shown
                                        // as is.
                                        if(CreatedDate.length()>8) {
                                            try {
                                                // The timestamp is rendered as dd-MM-yyyy HH:mm:ss
                                                // in the device's default time zone.
                                                SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                                Calendar cal = Calendar.getInstance();
                                                long milliSeconds = Long.parseLong(CreatedDate);
                                                cal.setTimeInMillis(milliSeconds);
                                                CreatedDate = dt.format(cal.getTime());
                                            } catch (Exception e1) {
                                            }
                                        }
                                        // Each entry becomes one multi-line block with the date
                                        // first. The adapter shows that block as the row text.
                                        mylist.add(new StringBuilder()
                                                .append(CreatedDate)
                                                .append("\nAmount : "+Amount.trim())
                                                .append("\nCurrent Amt : "+CurrentAmount.trim())
                                                .append("\nUserName : "+UserName.trim())
                                                .append("\nDebitUserName : "+DebitUserName.trim())
                                                .append("\nPayTrfId : "+PayTrfId.trim())
                                                .append("\nCreditTypeName : "+CreditTypeName.trim())
                                                .append("\nPaymentTypeName:"+PaymentTypeName.trim())
                                                .append("\nRemark : "+Remark.trim())
                                                .append("\nInvoice : "+InvoiceName.trim())
                                                .toString());

                                        // Every entry adds exactly one invoice URL, possibly "",
                                        // so index i in mylistinvurl matches index i in mylist.
                                        mylistinvurl.add(InvoiceUrl);
                                    }
                                } else {
                                    // When Status is not "True", the server's Message is shown as
                                    // a toast. The lists stay empty, so the info dialog also
                                    // appears below.
                                    mylist.clear();
                                    mylistinvurl.clear();
                                    Toast.makeText(contfrgcrdr, ""+msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                mylist.clear();
                                mylistinvurl.clear();
                            }

                        } catch (Exception e) {
                            // Any parse failure empties both lists, so partial results are never
                            // shown.
                            mylist.clear();
                            mylistinvurl.clear();
                        }


                        // The adapter is still installed when the list is empty, which clears rows
                        // left from an earlier request.
                        if(mylist.size()<=0){
                            getInfoDialog22("Credit Report not available.");
                        }
                        Creditadapter callAdapter = new Creditadapter(contfrgcrdr, mylist,mylistinvurl);
                        ListViewcrdr.setAdapter(callAdapter);
                        callAdapter.notifyDataSetChanged();

                        // The progress dialog is dismissed only here, after the list is updated.
                        // The worker thread always posts what 2, so the dialog is closed in every
                        // case.
                        progressdialog.dismiss();
                    }
                }
            };
        }.start();
    }

    /**
     * Shows one report block per row, with a download icon when that row has an invoice URL. data
     * and dataurl must have the same length and order.
     */
    public class Creditadapter extends BaseAdapter {

        private List<String> data;
        private List<String> dataurl;
        private LayoutInflater inflater = null;
        private Context conttt;

        public Creditadapter(Context contfrggcminbox,
                             List<String> d,List<String> invoiceurllist) {
            data = d;
            dataurl = invoiceurllist;
            this.conttt = contfrggcminbox;
            inflater = (LayoutInflater) contfrggcminbox
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position itself rather than the row's text.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given one and otherwise inflates a new row. Each call rebinds
         * the text, the icon visibility and the click listener, so recycled rows show the correct
         * data.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crdrrownew, null);
            }

            TextView textreport = (TextView) vi.findViewById(R.id.textreport);
            ImageView imageinvdown = (ImageView)vi.findViewById(R.id.imageinvdown);
            final String urldata = data.get(position);
            String urldata1 = dataurl.get(position);

            textreport.setText(urldata);

            // The icon is shown only when the URL has more than five characters, so an empty URL
            // hides it. Both branches set visibility, so a recycled row never keeps the previous
            // row's state.
            if(urldata1.length()>5){
                imageinvdown.setVisibility(View.VISIBLE);
            }else{
                imageinvdown.setVisibility(View.GONE);
            }


            // The listener captures position and reads dataurl when clicked. The URL opens through
            // an ACTION_VIEW intent, and any failure, such as no app being able to open it, is
            // only printed.
            imageinvdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{

                        String urldata1 = dataurl.get(position);
                        System.out.println("urldata1=="+urldata1);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urldata1));
                        startActivity(browserIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            return vi;
        }

    }

    /**
     * Back finishes this screen and opens HomeScreenActivityDMR for either server_pref value.
     * Returning true consumes the key so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

            int serverpos = pref.getInt("server_pref",1);

            if (serverpos==2) {
                finish();
                startActivity(new Intent(CreditReportsActivity.this,HomeScreenActivityDMR.class));
            }else{
                finish();
                startActivity(new Intent(CreditReportsActivity.this,HomeScreenActivityDMR.class));
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // For the HOME key code, the activity finishes and its task moves to the background,
            // and the event is consumed.
            finish();
            moveTaskToBack(true);
            return true;
        }

        // Every other key goes to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
