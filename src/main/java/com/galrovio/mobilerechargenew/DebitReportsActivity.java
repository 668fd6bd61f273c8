/*
 * Shows the signed-in account's debit report as a scrolling list, with an optional date range
 * chosen from two date dialogs. onCreate copies the stored username and pin into AppUtils static
 * fields, then reads "server_pref": 2 selects the DMR endpoints and any other value the plain
 * ones. The first fetch starts from onCreate, and the submit and clear buttons fetch again. Every
 * fetch goes through doRequest, which runs the GET on a worker thread and passes the raw reply to
 * a Handler on the UI thread. The Handler parses the reply into row texts and matching invoice
 * URLs and hands both lists to Debitadapter.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebitReportsActivity extends Activity {
    private Context contfrgcrdr;
    private ListView ListViewcrdr;
    private EditText edtStartDT,edtEndDT;
    private Button btnSubmit,btndeletedate;
    private TextView txtHeader;
    /**
     * Year, zero-based month and day used to open the start-date dialog (p*) and the end-date
     * dialog (p*1); the two listeners below overwrite them with whatever the user picks.
     */
    private int pYear,pMonth, pDay;
    private int pYear1,pMonth1, pDay1;

    /**
     * These fields are formatted as yyyy-MM-dd once, when the activity instance is constructed;
     * onCreate declares its own local startDT, which hides the field of the same name.
     */
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String startDT = df.format(c.getTime());
    Calendar c01 = Calendar.getInstance();
    SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = df01.format(c01.getTime());

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debit_statement);
        contfrgcrdr = this;

        // Allows every operation on the main thread under StrictMode for API levels above 9, so
        // disk or network calls made there are not flagged or stopped by the thread policy.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        btndeletedate=(Button)findViewById(R.id.btndeletedate);
        edtStartDT=(EditText)findViewById(R.id.edtStartDT);
        edtEndDT=(EditText)findViewById(R.id.edtEndDT);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        ListViewcrdr =  (ListView) findViewById(R.id.ListViewCrDr);
        txtHeader=(TextView)findViewById(R.id.txtHeader);


        // The credentials must be in AppUtils before any URL is built, because every request below
        // substitutes them into its placeholders; a missing key gives an empty string and the
        // request is still sent.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin","");
        // Final so the click listeners can capture it; the value is read once here, so a
        // preference change only takes effect when the activity is created again.
        final int serverpos = prefs.getInt("server_pref", 1);

        if(serverpos == 2)
        {
            txtHeader.setText("Debit Report (DMR)");
        }
        else
        {
            txtHeader.setText("Debit Report");
        }
/////////////start datepicker///////////////
        final Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        pYear = ca.get(Calendar.YEAR);
        pMonth = ca.get(Calendar.MONTH);
        pDay = ca.get(Calendar.DAY_OF_MONTH);
/////////////end datepicker///////////////
/////////////start datepicker end///////////////
        pYear1 = ca.get(Calendar.YEAR);
        pMonth1 = ca.get(Calendar.MONTH);
        pDay1 = ca.get(Calendar.DAY_OF_MONTH);
/////////////end datepicker///////////////

        String startDT = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        System.out.println("start DTTTTT"+startDT);



        // Clearing empties both date fields and fetches the unfiltered list again; the picker
        // fields keep their last values, so the dialogs reopen on the previously chosen dates.
        btndeletedate.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                edtStartDT.setText("");
                edtEndDT.setText("");

                // Placeholders are replaced with plain String.replace, so each token is swapped
                // for the stored text exactly as it is.
                String urlString2="";
                if(serverpos == 2){
                    urlString2="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
                    urlString2 = urlString2.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                    urlString2 = urlString2.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                }
                else {
                    urlString2="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
                    urlString2 = urlString2.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                    urlString2 = urlString2.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                }
                // doRequest catches network and parse errors on its own thread, so this catch only
                // sees failures raised while showing the progress dialog or starting the thread.
                try{
                    doRequest(urlString2);
                }
                catch(Exception ex){ex.printStackTrace();Toast.makeText(contfrgcrdr, "Error in sending request.",Toast.LENGTH_LONG).show();}



            }});


        btnSubmit.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                String stdt,etdt;
                // Both fields must hold more than 8 characters to filter; a picked date in
                // yyyy-MM-dd form has 10, while an empty or partly filled range falls through to
                // the unfiltered request below.
                stdt = edtStartDT.getText().toString().trim();
                etdt = edtEndDT.getText().toString().trim();
                // Both dates get the same fixed time-of-day suffix before encoding.
                String stdtTime = stdt + " 23:15:30";
                String etdtTime = etdt + " 23:15:30";
                if(stdt.length() > 8 && etdt.length() > 8){

                    String urlString="";
                    if(serverpos == 2){
                        // The DMR variant differs from the plain one by its method name and the
                        // extra Balance=DMR parameter.
                        urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDateDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR";
                        urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                        urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                        // The one-argument URLEncoder.encode uses the platform default charset; it
                        // turns the space before the time into "+" and each colon into "%3A".
                        urlString = urlString.replace("<stdt>",URLEncoder.encode(stdtTime));
                        urlString = urlString.replace("<etdt>",URLEncoder.encode(etdtTime));
                    }
                    else {
                        urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
                        urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                        urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                        urlString = urlString.replace("<stdt>",URLEncoder.encode(stdtTime));
                        urlString = urlString.replace("<etdt>",URLEncoder.encode(etdtTime));
                    }

                    try{
                        doRequest(urlString);
                    }
                    catch(Exception ex){ex.printStackTrace();Toast.makeText(contfrgcrdr, "Error in sending request.",Toast.LENGTH_LONG).show();}
                }else{

                    // Same unfiltered request as on first load, used whenever the date range is
                    // incomplete.
                    String urlString="";
                    if(serverpos == 2){
                        urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
                        urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                        urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                    }
                    else {
                        urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
                        urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                        urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
                    }
                    try{
                        doRequest(urlString);
                    }
                    catch(Exception ex){ex.printStackTrace();Toast.makeText(contfrgcrdr, "Error in sending request.",Toast.LENGTH_LONG).show();}

                }

            }
        });




        // The ids passed to showDialog are mapped to pickers in onCreateDialog; Activity builds
        // the dialog once per id and reuses it, so its own date state persists between opens.
        edtStartDT.setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                showDialog(1);
            }
        });


        edtEndDT.setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                showDialog(2);
            }
        });

        // First load: fetches the unfiltered list as soon as the screen is created, before any
        // date is chosen.
        String urlString="";
        if(serverpos == 2){
            urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";
            urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
            urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);
        }
        else {
            urlString="http://dmr.rechargeportal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
            urlString = urlString.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
            urlString = urlString.replace("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN);

        }
        try{
            doRequest(urlString);
        }
        catch(Exception ex){ex.printStackTrace();Toast.makeText(contfrgcrdr, "Error in sending request.",Toast.LENGTH_LONG).show();}

    }




    @Override
    protected Dialog onCreateDialog(int id) {

        // Id 1 is the start-date picker and 2 the end-date picker; any other id returns null, so
        // no dialog is shown.
        switch (id) {
            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);

        }
        return null;
    }

    /////////////start datepicker///////////////

    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Stores the pick and writes it zero-padded to the start field; for example
                // monthOfYear 2 and dayOfMonth 5 become "-03-05", while day 12 gets no pad.
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    System.out.println("--------datepicker call--------");
                    // updateDisplay writes the same text that the lines below build again, so the
                    // field ends with a single yyyy-MM-dd value.
                    updateDisplay();
                    String mnth = "";
                    String day = "";

                    if ((pMonth + 1) < 10) {
                        mnth = "0";
                    } else {
                        mnth = "";
                    }

                    if (pDay < 10) {
                        day = "0";
                    } else {
                        day = "";
                    }
                    StringBuilder dtate = new StringBuilder().append(pYear)
                            .append("-").append(mnth + (pMonth + 1)).append("-")
                            .append(day + pDay);
                    edtStartDT.setText(dtate);

                    System.out.println("Start Date Picker==" + dtate.toString());
                }

                // Formats the stored start date with the same padding rules as onDateSet and sets
                // it on the start field.
                private void updateDisplay() {
                    String mnth = "";
                    String day = "";
                    if ((pMonth + 1) < 10) {
                        mnth = "0";
                    } else {
                        mnth = "";
                    }

                    if (pDay < 10) {
                        day = "0";
                    } else {
                        day = "";
                    }
                    StringBuilder dtate = new StringBuilder().append(pYear)
                            .append("-").append(mnth + (pMonth + 1)).append("-")
                            .append(day + pDay);
                    edtStartDT.setText(dtate);

                    System.out.println("Start Date Picker==Update===" + dtate.toString());
                }
            };


    /////////////////// end datepickerrrrrrrrrrrrrrr

    /////////////start datepicker end///////////////

    private DatePickerDialog.OnDateSetListener pDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                // End-date counterpart of the start listener: stores the pick in the *1 fields and
                // writes the padded date to the end field.
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

                    pYear1 = year;
                    pMonth1 = monthOfYear;
                    pDay1 = dayOfMonth;
                    System.out.println("--------datepicker call--------");
                    updateDisplay1();
                    String mnth = "";
                    String day = "";

                    if ((pMonth1 + 1) < 10) {
                        mnth = "0";
                    } else {
                        mnth = "";
                    }

                    if (pDay1 < 10) {
                        day = "0";
                    } else {
                        day = "";
                    }
                    StringBuilder dtate = new StringBuilder().append(pYear1)
                            .append("-").append(mnth + (pMonth1 + 1)).append("-")
                            .append(day + pDay1);
                    edtEndDT.setText(dtate);

                    System.out.println("End Date Picker==" + dtate.toString());
                }

                // Formats the stored end date the same way and sets it on the end field.
                private void updateDisplay1() {
                    String mnth = "";
                    String day = "";
                    if ((pMonth1 + 1) < 10) {
                        mnth = "0";
                    } else {
                        mnth = "";
                    }

                    if (pDay1 < 10) {
                        day = "0";
                    } else {
                        day = "";
                    }
                    StringBuilder dtate = new StringBuilder().append(pYear1)
                            .append("-").append(mnth + (pMonth1 + 1)).append("-")
                            .append(day + pDay1);
                    edtEndDT.setText(dtate);

                    System.out.println("End Date Picker==Update===" + dtate.toString());
                }
            };


    /////////////////// end datepickerrrrrrrrrrrrrrr



    private void doRequest(final String fnlurl)
            throws Exception {


        // send request
        final ProgressDialog dialog = ProgressDialog.show(contfrgcrdr,
                "Sending Request!!!", "Please Wait...");

        // Each call starts a new thread, so overlapping requests each get their own progress
        // dialog and the last reply to arrive sets the list.
        Thread t = new Thread() {
            public void run() {
                int i = 0;
                // The loop sleeps 100 ms three times, for about 300 ms in all, before the GET; an
                // interrupt ends the wait early, but the request is still sent.
                while (i < 300) {
                    try {
                        sleep(100);
                        i += 100;
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
                // hand over to the UI thread
                Message msg = Message.obtain();
                // The value 2 is the only what code that handleMessage acts on.
                msg.what = 2;
                Bundle b = new Bundle();
                String res = "";
                try {
                    // Any failure leaves res as an empty string, which the Handler treats as
                    // having no data.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b.putString("text", "done");
                b.putString("result", res);
                msg.setData(b);
                messageHandler.sendMessage(msg);

            }

            // This field is initialised while the thread object is constructed, on the thread that
            // called doRequest (the UI thread here), so the no-argument Handler binds to that
            // thread's looper and can safely touch views.
            private Handler messageHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String result = msg.getData().getString("result");
                        List<String> stData = new ArrayList<String>();
                        List<String> invoiceurllist = new ArrayList<String>();

                        // process message
                        if (result != null && !result.equals("")) {
                            try {
                                String completeJSONresult="";
                                // Wrapping the reply in brackets lets a single JSON object parse
                                // as a one-element array; if several objects arrived, the loop
                                // keeps only the last one's values.
                                completeJSONresult = "[" + result + "]";
                                JSONArray array = new JSONArray(completeJSONresult);
                                String status="";
                                String message="";
                                String data="";

                                for (int i = 0; i < array.length(); i++){
                                    JSONObject objtopups = array.getJSONObject(i);
                                    // getString throws if Status, Message or Data is missing,
                                    // which jumps to the catch below and leaves both lists empty.
                                    status = objtopups.getString("Status").trim();	// "True"
                                    message = objtopups.getString("Message").trim();
                                    data = objtopups.getString("Data").trim();
                                }

                                // Any Status other than "True" (case-insensitive) shows the
                                // server's Message as a toast; the empty lists then also bring up
                                // the "not available" dialog below.
                                if (!status.equalsIgnoreCase("True")) {
                                    // failure
                                    stData.clear();
                                    invoiceurllist.clear();
                                    Toast.makeText(contfrgcrdr, ""+message,Toast.LENGTH_LONG).show();
                                } else {
                                    // success(Data)
                                    stData.clear();
                                    // Data is parsed a second time as a JSON array; org.json's
                                    // getString returns the text of the value, so this works
                                    // whether the server sent an escaped string or a nested array.
                                    JSONArray datawise = new JSONArray(data);
                                    for (int j = 0; j < datawise.length(); j++) {
                                        JSONObject objcredit = datawise.getJSONObject(j);

                                        // add only useful string
                                        StringBuilder sb = new StringBuilder();

                                        // These eight keys are required: one missing key in any
                                        // row throws, and the outer catch discards the whole list,
                                        // not just that row.
                                        String strAmt = objcredit.getString("Amount").trim();
                                        String strcurramt = objcredit.getString("CurrentAmount").trim();
                                        String strRemark = objcredit.getString("Remark").trim();
                                        String strUserName = objcredit.getString("UserName").trim();
                                        String strPayTrfId = objcredit.getString("PayTrfId").trim();
                                        String strDebitTypeName = objcredit.getString("DebitTypeName").trim();
                                        String strPaymentTypeName = objcredit.getString("PaymentTypeName").trim();
                                        String strCreatedDate = objcredit.getString("CreatedDate").trim();

                                        String strCreditUserName = "NA";
                                        // CreditUserName, InvoiceName and InvoiceUrl are optional
                                        // and default to "NA", "" and "" when absent.
                                        try{strCreditUserName = objcredit.getString("CreditUserName").trim();}catch(Exception ex){}

                                        String strInvoiceName = "";
                                        try{strInvoiceName = objcredit.getString("InvoiceName").trim();}catch(Exception ex){}
                                        // A JSON null comes back from getString as the text
                                        // "null"; replace removes every occurrence of that text,
                                        // so a null value becomes an empty string.
                                        strInvoiceName = strInvoiceName.replace("null","").trim();

                                        String strInvoiceUrl = "";
                                        try{strInvoiceUrl = objcredit.getString("InvoiceUrl").trim();}catch(Exception ex){}
                                        strInvoiceUrl = strInvoiceUrl.replace("null","").trim();

                                        // strip "/Date(...)/" wrapping down to the millisecond value
                                        strCreatedDate = strCreatedDate.replace("\\","").replace("/","").replace("Date","")
                                                .replace("(","").replace(")","").replace(" ","").trim();

                                        // Only values longer than 8 characters are converted; if
                                        // the text is not a plain long it is shown as stripped,
                                        // and otherwise the milliseconds are formatted in the
                                        // device's default time zone.
                                        if(strCreatedDate.length() > 8){
                                            //create date
                                            try{
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                                try{
                                                    long ltime = Long.parseLong(strCreatedDate);
                                                    Calendar cal = Calendar.getInstance();
                                                    cal.setTimeInMillis(ltime);
                                                    strCreatedDate = sdf.format(cal.getTime());
                                                }catch(Exception ex){}
                                            }catch(Exception ex){}
                                        }

                                        sb.append(strCreatedDate)
                                                .append("\nAmount : " + strAmt.trim())
                                                .append("\nCurrent Amt : " + strcurramt.trim())
                                                .append("\nUserName : " + strUserName.trim())
                                                .append("\nCreditUserName : " + strCreditUserName.trim())
                                                .append("\nPayTrfId : " + strPayTrfId.trim())
                                                .append("\nDebitTypeName : " + strDebitTypeName.trim())
                                                .append("\nPaymentTypeName:"+strPaymentTypeName.trim())
                                                .append("\nRemark : " + strRemark.trim())
                                                .append("\nInvoice : " + strInvoiceName.trim());

                                        // The two lists grow together, so index j in stData and in
                                        // invoiceurllist refers to the same row; Debitadapter
                                        // relies on this when it reads both by position.
                                        stData.add(sb.toString());
                                        invoiceurllist.add(strInvoiceUrl);

                                    }
                                }
                            } catch (Exception e) {
                                // Any parsing error clears both lists so they stay the same
                                // length, and the screen falls back to the empty-report path.
                                stData.clear();
                                invoiceurllist.clear();
                            }
                        }

                        /***** Set Adapter Here **********/
                        if (stData.size() <= 0) {
                            //	-no record found

                            getInfoDialog22("Debit Report not available.");
                        }
                        // A new adapter is set even when the lists are empty, so rows from a
                        // previous request are cleared from the screen.
                        Debitadapter adp = new Debitadapter(
                                contfrgcrdr, stData, invoiceurllist);
                        ListViewcrdr.setAdapter(adp);
                        adp.notifyDataSetChanged();

                        /***** Set Adapter Here **********/

                        // common code
                        dialog.dismiss();
                    }
                }

            };
        };
        t.start();
    }

    /**
     * Shows a non-cancelable dialog with a fixed "Info" title and the given text; both of its
     * buttons simply dismiss it.
     */
    private void getInfoDialog22(final String info) {

        final Dialog dialog = new Dialog(contfrgcrdr);
        dialog.getWindow();
        // requestWindowFeature must run before setContentView, or the dialog throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        // The width is set after the content view, so the dialog fills the screen horizontally and
        // its height fits the message.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        txtTitle.setText("Info");
        TextView txtMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        txtMsg.setText(info);
        // A scrolling movement method lets a long message scroll inside its TextView.
        txtMsg.setMovementMethod(new ScrollingMovementMethod());
        Button bOk = (Button) dialog.findViewById(R.id.BTN_OK1);
        dialog.setCancelable(false);
        bOk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });
        Button bCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        bCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

        dialog.show();
    }

    /**
     * Adapter over the two parallel lists built by the Handler: data holds the multi-line row
     * texts and dataurl the invoice URLs at the same indexes, and both must be the same length.
     */
    public class Debitadapter extends BaseAdapter {
        private List<String> data;
        private List<String> dataurl;
        private LayoutInflater inflater = null;
        private Context conttt;

        public Debitadapter(final Context contfrggcminbox,
                            final List<String> d,List<String> invoiceurllist) {
            this.data = d;
            this.dataurl = invoiceurllist;
            this.conttt = contfrggcminbox;
            inflater = (LayoutInflater) contfrggcminbox
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than the row string; nothing in this class calls
            // getItem.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled row views are reused, so the visibility and click listener of the invoice icon
         * are reset on every bind to match the current position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.crdrrownew, null);
            TextView textViewrec = (TextView) convertView
                    .findViewById(R.id.textreport);
            ImageView imgdownload = (ImageView) convertView
                    .findViewById(R.id.imageinvdown);




            //get current item
            String dataprint = data.get(position);
            String dataprinturl = dataurl.get(position);
            textViewrec.setText(dataprint);

            // The icon shows only for URLs longer than 5 characters; the empty default and blanked
            // "null" values hide it.
            if(dataprinturl.length()>5){
                imgdownload.setVisibility(View.VISIBLE);
            }
            else{
                imgdownload.setVisibility(View.GONE);
            }

            imgdownload.setOnClickListener(new OnClickListener() {


                public void onClick(View v) {
                    try{
                        String dataurl1 = dataurl.get(position);
                        System.out.println("urldata1=="+dataurl1);
                        // Passes the URL to whichever app handles ACTION_VIEW for it; if none
                        // does, the exception is caught and only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataurl1)));
                    }catch(Exception ex){ex.printStackTrace();}
                }

            });

            return convertView;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the activity finishes and HomeScreenActivityDMR is started for
        // either value of server_pref, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            final int serverpos = prefs.getInt("server_pref", 1);
            if(serverpos == 2)
            {
                finish();
                Intent i01 = new Intent(DebitReportsActivity.this,HomeScreenActivityDMR.class);
                startActivity(i01);
            }
            else
            {
                finish();
                Intent i01 = new Intent(DebitReportsActivity.this,HomeScreenActivityDMR.class);
                startActivity(i01);
            }

            return true;
        }

        // On a HOME key event the activity finishes, its task moves to the background, and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            finish();
            moveTaskToBack(true);
            return true;
        }
        // Every other key goes to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
