/*
 * Fetches the signed-in user's payment requests from a web service and lists them, one row per
 * request. onCreate reads the saved mobile number and PIN, builds the PaymentRequestList GET URL
 * and calls doRequest. doRequest shows a progress dialog and runs the request on a worker thread,
 * which then posts a message to a Handler bound to the main thread. The handler parses the JSON
 * envelope into PaymentRequestListModel objects, attaches a Creditadapter to the ListView and
 * dismisses the progress dialog. An empty result, whether from a failed call, a false status or a
 * parse error, opens an info dialog instead of showing rows.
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
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPayReqListActivity extends Activity {
    /**
     * Looked up once in onCreate; each handled response gives it a brand-new adapter.
     */
    private ListView ListViewCrDr;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById call below, or that lookup returns null.
        setContentView(R.layout.fragment_creditlist);
        // On API levels above 9 the thread policy is relaxed so that no disk or network access on
        // the calling thread is flagged; the request itself still runs on the worker thread that
        // doRequest starts.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }

        ListViewCrDr = (ListView) findViewById(R.id.ListViewCrDr);

        // Both values come from default shared preferences, with "" when a key is absent. They are
        // copied into static AppUtils fields, so any other code reading those fields sees the
        // values loaded on this screen's last start.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

        // The mobile number and PIN travel as the MobileNo and PinNo query parameters of a plain
        // GET.
        String fnlurl = "http://api.rechargeportal.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // doRequest only shows the dialog and starts the thread, so this catch covers failures up
        // to that point; exceptions raised later inside the thread never reach it.
        try {
            doRequest(fnlurl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyPayReqListActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Must be called on the main thread, because both the progress dialog and the Handler are
     * created here before the worker starts. The worker fetches fnlurl, and the Handler does all
     * parsing and view updates back on the main thread.
     */
    private void doRequest(final String fnlurl) throws Exception {
        final ProgressDialog myProgressDialog = ProgressDialog.show(MyPayReqListActivity.this, "Sending Request!!!", "Please Wait...");

        // res is shared between run on the worker and handleMessage on the main thread. It is
        // written before the message is sent, so the handler reads the final response.
        Thread t = new Thread() {
            String res = "";

            public void run() {
                //pass data to connect through our custom HttpClient
                try {
                    // On any failure the stack trace is printed and res keeps its initial "",
                    // which the handler treats as no data.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The message is sent whether or not the request succeeded, so the handler still
                // runs after a failure and reaches the call that dismisses the progress dialog.
                Message msg = Message.obtain();
                // handleMessage acts only on what == 2.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }

            // This field is initialized while the Thread object is constructed in doRequest, which
            // runs on the main thread. The no-argument Handler therefore binds to the main looper,
            // which is what lets handleMessage touch views and show toasts and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // The list starts empty for every response, and every error path clears
                        // it, so the list view ends up with either every parsed row or none.
                        List<PaymentRequestListModel> GetCreditReportdetaillist = new ArrayList<>();
                        // A failed request leaves res as "", so this block is skipped and the list
                        // stays empty.
                        if (res != null && !res.equals("")) {

                            try {
                                String Status = "";
                                String returnval = "";
                                String ResponseObj = "";

                                // the response is a single object; wrap it so it parses as an array
                                res = "[" + res + "]";
                                // If the service returned a bare array instead of an object, the
                                // wrapping nests it, getJSONObject throws, and control lands in
                                // the outer catch.
                                JSONArray GetCreditReporttArrlist = new JSONArray(res);

                                // After wrapping, the array holds one element, so Status,
                                // returnval and ResponseObj come from that object. getString
                                // throws if any of the three keys is missing, which also ends in
                                // the outer catch with an empty list.
                                for (int i = 0; i < GetCreditReporttArrlist.length(); i++) {
                                    JSONObject perfo = GetCreditReporttArrlist.getJSONObject(i);
                                    Status = perfo.getString("Status").trim();
                                    returnval = perfo.getString("Message").trim();
                                    ResponseObj = perfo.getString("Data").trim();
                                }

                                // Any Status other than "True" (case ignored), including "", shows
                                // the server's Message text as a toast and leaves the list empty,
                                // so the info dialog below opens as well.
                                if (!Status.equalsIgnoreCase("True")) {
                                    GetCreditReportdetaillist.clear();
                                    Toast.makeText(MyPayReqListActivity.this, "" + returnval, Toast.LENGTH_LONG).show();


                                } else {
                                    GetCreditReportdetaillist.clear();
                                    // ResponseObj must be JSON array text; each element becomes
                                    // one model, and optString yields "" for any field the element
                                    // lacks.
                                    JSONArray GetCreditReportArrlist1 = new JSONArray(ResponseObj);
                                    // iii is a 1-based running row number stored on each model
                                    // through setI; three elements get "1", "2" and "3" in array
                                    // order.
                                    int iii = 0;
                                    for (int iiii = 0; iiii < GetCreditReportArrlist1.length(); iiii++) {
                                        JSONObject perfo = GetCreditReportArrlist1.getJSONObject(iiii);
                                        PaymentRequestListModel cls = new PaymentRequestListModel();

                                        String parentBankDetails = perfo.optString("parentBankDetails");

                                        String ChildBankName = perfo.optString("ChildBankName");
                                        String ChildAccountNo = perfo.optString("ChildAccountNo");

                                        String TransferId = perfo.optString("TransferId");
                                        String PaymentType = perfo.optString("PaymentType");

                                        String Amount = perfo.optString("Amount");
                                        String Remark = perfo.optString("Remark");
                                        String CreatedDate = perfo.optString("CreatedDate");
                                        // The value is read under the key PaymetStatus; getView
                                        // turns it into the status label.
                                        String paymentstatus = perfo.optString("PaymetStatus");

                                        // Each of these three fields has its own fallback if its
                                        // block throws: "0" for the two amounts and "" for the
                                        // creator.
                                        try {
                                            cls.setApproveAmount(perfo.optString("ApproveAmount").trim());
                                        } catch (Exception e) {
                                            cls.setApproveAmount("0");
                                        }
                                        try {
                                            cls.setOutstanding(perfo.optString("Outstanding").trim());
                                        } catch (Exception e) {
                                            cls.setOutstanding("0");
                                        }

                                        try {
                                            cls.setCreatedBy(perfo.optString("CreatedBY").trim());
                                        } catch (Exception e) {
                                            cls.setCreatedBy("");
                                        }

                                        // If any setter here throws, the whole list is cleared and
                                        // the loop stops, so one bad element hides every row.
                                        try {
                                            iii = iii + 1;
                                            cls.setI(String.valueOf(iii));
                                            cls.setParentBankDetails(parentBankDetails);
                                            cls.setChildBankName(ChildBankName);
                                            cls.setChildAccountNo(ChildAccountNo);
                                            cls.setRemark(Remark);
                                            cls.setTransferId(TransferId);
                                            cls.setPaymentType(PaymentType);
                                            cls.setAmount(Amount);
                                            cls.setCreatedDate(CreatedDate);
                                            cls.setPaymetStatus(paymentstatus);

                                            GetCreditReportdetaillist.add(cls);
                                        } catch (Exception e) {
                                            GetCreditReportdetaillist.clear();
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse failure, such as a missing Status key or Data that is
                                // not array text, discards everything parsed so far.
                                GetCreditReportdetaillist.clear();

                            }
                        }


                        // An empty list opens the info dialog, but the adapter is still attached
                        // below, so rows from an earlier response are replaced by an empty list.
                        if (GetCreditReportdetaillist.size() <= 0) {
                            getInfoDialog22("Credit Report not available.");
                        }

                        // A fresh adapter wraps the new list each time; the ListView then asks it
                        // for one view per row.
                        Creditadapter ArrayAdapterObj = new Creditadapter(MyPayReqListActivity.this, GetCreditReportdetaillist);
                        ListViewCrDr.setAdapter(ArrayAdapterObj);
                        ArrayAdapterObj.notifyDataSetChanged();
                        // The progress dialog is dismissed only after the adapter is in place, so
                        // the spinner stays up until the list has its data.
                        myProgressDialog.dismiss();
                    }
                }
            };
        };
        t.start();

    }

    /**
     * Shows a modal, titleless dialog with the heading "Info" and the given text. Its OK and
     * Cancel buttons both just dismiss it.
     */
    private void getInfoDialog22(String msg22) {
        final Dialog dialog2 = new Dialog(this);

        dialog2.getWindow();
        // The window feature has to be requested before setContentView; Android rejects a feature
        // request once content is set.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);

        // Set after the content so the dialog spans the full screen width, with its height fitting
        // the message.
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");
        TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msg22);
        // Lets a long message scroll inside its text view.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        // Back presses and outside touches do not close it; only the two buttons do.
        dialog2.setCancelable(false);
        Button BTN_OK1 = (Button) dialog2.findViewById(R.id.BTN_OK1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                dialog2.dismiss();
            }
        });
        Button BTN_CANCEL1 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                dialog2.dismiss();

            }
        });
        dialog2.show();

    }

    /**
     * Binds each PaymentRequestListModel to a mypayreqlistrows row. It keeps the list reference it
     * is given rather than a copy, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public class Creditadapter extends BaseAdapter {

        private Context conttt;
        private List<PaymentRequestListModel> data;

        private LayoutInflater inflater = null;

        public Creditadapter(Context contfrggcminbox, List<PaymentRequestListModel> d) {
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
            // Returns the position itself rather than the model; code that needs the model reads
            // data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View vi, ViewGroup parent) {
            View vie = vi;

            // A recycled row from the ListView is reused, and a new one is inflated only when none
            // is supplied. Every text field and the row visibility are rewritten below, so no
            // values from the previous occupant remain.
            if (vie == null) {
                vie = inflater.inflate(R.layout.mypayreqlistrows, null);
            }

            TextView txtCreatedDate = (TextView) vie.findViewById(R.id.txtCreatedDate);
            TextView txtOpeningBal = (TextView) vie.findViewById(R.id.txtOpeningBal);
            TextView txtCompayIn = (TextView) vie.findViewById(R.id.txtCompayIn);
            TextView txtCompayOut = (TextView) vie.findViewById(R.id.txtCompayOut);
            TextView txtBookingIn = (TextView) vie.findViewById(R.id.txtBookingIn);
            TextView txtSurchargeIn = (TextView) vie.findViewById(R.id.txtSurchargeIn);
            TextView txtoutst = (TextView) vie.findViewById(R.id.txtoutst);

            TextView txtSurchargeOut = (TextView) vie.findViewById(R.id.txtSurchargeOut);
            TextView txtPaymentIn = (TextView) vie.findViewById(R.id.txtPaymentIn);
            TextView txtPaymentOut = (TextView) vie.findViewById(R.id.txtPaymentOut);
            TextView txtRevertIn = (TextView) vie.findViewById(R.id.txtRevertIn);

            TableRow tablerowaccrej = (TableRow) vie.findViewById(R.id.tablerowaccrej);
            PaymentRequestListModel cls = data.get(position);

          // tablerowaccrej is hidden on every row, whatever the status.
          tablerowaccrej.setVisibility(View.GONE);

            // the milliseconds value sits between the last "(" and ")"
            String JDateString = cls.getCreatedDate();
            // For a CreatedDate of "Date(86400000)", the indices are 4 and 13, and substring(5,
            // 13) gives "86400000" ms, one day past the epoch; in UTC that formats as 02/01/1970
            // 12:00:00, because hh is the 12-hour field. Without "(", lastIndexOf returns -1 and
            // the substring starts at 0. Without ")", or with non-digits inside, substring or
            // parseLong throws out of getView.
            int DateStartIndex = JDateString.lastIndexOf("(");
            int DateEmdIndex = JDateString.lastIndexOf(")");
            String dateInMiliseconds = JDateString.substring(DateStartIndex + 1, DateEmdIndex);
            long dateTime = Long.parseLong(dateInMiliseconds);
            String datestring = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(new Date(dateTime)).toString();
            txtCreatedDate.setText("" + datestring);

            // The trimmed code maps to a label as follows. "1" means rejected, "3" and "5" mean
            // collected with full or partial transfer, and "4" means collected. Any other value,
            // including "" or "2", shows Payment Requested.
            String QoutPayStatus = cls.getPaymetStatus().trim();
            if (QoutPayStatus.equalsIgnoreCase("1")) {
                txtOpeningBal.setText("Payment Rejected");
            } else if (QoutPayStatus.equalsIgnoreCase("3")) {
                txtOpeningBal.setText("Payment Collected With Transfer");
            } else if (QoutPayStatus.equalsIgnoreCase("4")) {
                txtOpeningBal.setText("Payment Collected");
            } else if (QoutPayStatus.equalsIgnoreCase("5")) {
                txtOpeningBal.setText("Payment Collected With Partial Transfer");
                tablerowaccrej.setVisibility(View.GONE);
            } else {
                txtOpeningBal.setText("Payment Requested");
            }

            // The remaining fields are shown as stored; the "" prefix makes a null getter result
            // display as the text "null".
            txtoutst.setText("" + cls.getOutstanding());
            txtCompayIn.setText("" + cls.getPaymentType());
            txtCompayOut.setText("" + cls.getAmount());

            txtBookingIn.setText("" + cls.getApproveAmount());
            txtSurchargeIn.setText("" + cls.getTransferId());
            txtSurchargeOut.setText("" + cls.getParentBankDetails());
            txtPaymentIn.setText("" + cls.getChildBankName());
            txtPaymentOut.setText("" + cls.getChildAccountNo());
            txtRevertIn.setText("" + cls.getRemark());

            return vie;
        }
    }

    /**
     * Back finishes this screen and opens HomeScreenActivityDMR for every server_pref value; the
     * preference defaults to 1 when unset.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyPayReqListActivity.this);
            int pref = settings.getInt("server_pref", 1);
            if (pref == 2) {
                finish();
                startActivity(new Intent(MyPayReqListActivity.this,
                        HomeScreenActivityDMR.class));

            } else {

                finish();
                startActivity(new Intent(MyPayReqListActivity.this,
                        HomeScreenActivityDMR.class));
            }
            return true;
        }


        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // The home key finishes the screen and moves its task to the background; returning
            // true marks the key as consumed.
            finish();
            moveTaskToBack(true);
            return true;
        }
        // Any other key keeps the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
