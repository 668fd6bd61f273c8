/*
 * Lists the payment requests of the user's children in a date range and lets the user act on each
 * pending one. loadList builds a GET URL from the saved credentials and the two date fields, and
 * doRequest fetches it on a worker thread. A Handler then parses the JSON on the UI thread and
 * fills the list through Creditadapter. Each row's buttons call processRequest with a status code,
 * directly or after the partial-transfer dialog. processRequest posts that decision and calls
 * loadList again, so the list always reflects the server's state after an action.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/** The payment requests of the user's children (downline) between two dates: approve, reject or approve with a partial transfer. */
public class ChildPayReqListActivityDMR extends Activity {
    /**
     * Gets a new Creditadapter on every load, replacing the previous rows.
     */
    private ListView ListViewCrDr;
    /**
     * These hold yyyy-MM-dd text written by pickDate; loadList reads them on each load.
     */
    private EditText edtStartDT, edtEndDT;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_statement);
        // Replaces the thread policy with one that permits everything, including network calls on
        // this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }

        ListViewCrDr = (ListView) findViewById(R.id.ListViewCrDr);
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        Button btndeletedate = (Button) findViewById(R.id.btndeletedate);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("Child Payment Request List (DMR)");

        // The saved username and pin are copied into AppUtils static fields, which loadList and
        // processRequest read to build their URLs. A missing key gives an empty string.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(edtStartDT);
            }
        });
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(edtEndDT);
            }
        });
        // Clearing both dates makes loadList drop the date filter and fetch every request.
        btndeletedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtStartDT.setText("");
                edtEndDT.setText("");
                loadList();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });

        // The first load runs with empty date fields, so it starts unfiltered.
        loadList();
    }

    private void pickDate(final EditText edt) {
        // The picker opens on today's date as seen at a fixed +5:30 offset.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // This calendar uses the device's default zone, but only its year, month and day
                // reach the formatted text.
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                edt.setText(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Both dates (yyyy-MM-dd) narrow the list; without them it holds every request. */
    private void loadList() {
        String strtdt = edtStartDT.getText().toString().trim();
        String endt = edtEndDT.getText().toString().trim();
        // A picked date is ten characters long and passes this check. If either field has eight
        // characters or fewer, including when empty, both dates are cleared, so a half-filled
        // range is never sent.
        if (strtdt.length() <= 8 || endt.length() <= 8) {
            strtdt = "";
            endt = "";
        }
        // The values go into the URL unencoded; CustomHttpClient escapes only spaces.
        String fnlurl = AppUtils.PAYREQLISTDMR_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replace("<dt1>", strtdt).replace("<dt2>", endt);
        // Only failures while showing the progress dialog or starting the thread reach this catch;
        // network errors are caught inside the worker.
        try {
            doRequest(fnlurl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ChildPayReqListActivityDMR.this, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the GET off the UI thread and hands the result back through a Handler, which parses it,
     * fills the list and closes the progress dialog.
     */
    private void doRequest(final String fnlurl) throws Exception {
        final ProgressDialog myProgressDialog = ProgressDialog.show(ChildPayReqListActivityDMR.this, "Sending Request!!!", "Please Wait...");

        Thread t = new Thread() {
            // Starts as an empty string, so a failed fetch leaves it empty and the handler shows
            // "Data not available".
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                msg.what = 2;
                grpmessageHandler2.sendMessage(msg);
            }

            // This field is set while the Thread object is being built, on the UI thread, so the
            // Handler is bound to the main looper. Its handleMessage therefore runs where views
            // may be touched.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // 2 is the only code the worker sends.
                    if (msg.what == 2) {
                        List<PaymentRequestListModel> GetCreditReportdetaillist = new ArrayList<>();
                        if (res != null && !res.equals("")) {
                            try {
                                JSONObject perfo = new JSONObject(res);
                                String Status = perfo.getString("Status").trim();
                                String returnval = perfo.getString("Message").trim();
                                String ResponseObj = perfo.getString("Data").trim();

                                // Any status other than "True" (compared without case) shows the
                                // server's message, and the list stays empty.
                                if (!Status.equalsIgnoreCase("True")) {
                                    Toast.makeText(ChildPayReqListActivityDMR.this, "" + returnval, Toast.LENGTH_LONG).show();
                                } else {
                                    // Data is read as a string and then parsed, so a nested array
                                    // and a quoted array string both work.
                                    JSONArray GetCreditReportArrlist1 = new JSONArray(ResponseObj);
                                    for (int iiii = 0; iiii < GetCreditReportArrlist1.length(); iiii++) {
                                        JSONObject row = GetCreditReportArrlist1.getJSONObject(iiii);
                                        PaymentRequestListModel cls = new PaymentRequestListModel();
                                        cls.setI(String.valueOf(iiii + 1));
                                        cls.setId(row.optString("Id"));
                                        cls.setRequestedusername(row.optString("Requestedusername"));
                                        cls.setParentBankDetails(row.optString("parentBankDetails"));
                                        cls.setChildBankName(row.optString("ChildBankName"));
                                        cls.setChildAccountNo(row.optString("ChildAccountNo"));
                                        cls.setTransferId(row.optString("TransferId"));
                                        cls.setPaymentType(row.optString("PaymentType"));
                                        cls.setAmount(row.optString("Amount"));
                                        cls.setRemark(row.optString("Remark"));
                                        cls.setCreatedDate(row.optString("CreatedDate"));
                                        cls.setPaymetStatus(row.optString("PaymetStatus"));
                                        // ApproveAmount and Outstanding default to "0" when
                                        // absent, which keeps getPartialDialog's arithmetic
                                        // parseable. The other optString fields default to an
                                        // empty string.
                                        cls.setApproveAmount(row.optString("ApproveAmount", "0").trim());
                                        cls.setOutstanding(row.optString("Outstanding", "0").trim());
                                        cls.setCreatedBy(row.optString("CreatedBY").trim());
                                        GetCreditReportdetaillist.add(cls);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // One bad row throws away the rows already parsed, so the list
                                // shows all rows or none.
                                GetCreditReportdetaillist.clear();
                            }
                        }

                        // An empty result still reaches the adapter below, so rows from an earlier
                        // load are cleared rather than left showing.
                        if (GetCreditReportdetaillist.size() <= 0) {
                            getInfoDialog22("Data not available.");
                        }

                        Creditadapter ArrayAdapterObj = new Creditadapter(ChildPayReqListActivityDMR.this, GetCreditReportdetaillist);
                        ListViewCrDr.setAdapter(ArrayAdapterObj);
                        ArrayAdapterObj.notifyDataSetChanged();
                        // The progress dialog closes only here, after the list has been set.
                        myProgressDialog.dismiss();
                    }
                }
            };
        };
        t.start();

    }

    /** PaymentRequestProcessNew: ProcessStatus 1 rejects, 3 approves with the whole amount transferred, 5 with a partial transfer. */
    private void processRequest(PaymentRequestListModel cls, String status, String approveamt, String transferamt) {
        // The placeholders become the request id, the chosen status, the requested amount, the
        // approved and transfer amounts, and the row's CreatedBy value. A reject call, for
        // example, sends "1", "0" and "0".
        final String fnlurl = AppUtils.PAYPARTIALTFRDMR_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replace("<pid>", cls.getId()).replace("<st>", status)
                .replace("<ramt>", cls.getAmount()).replace("<appamt>", approveamt).replace("<btamt>", transferamt)
                .replace("<cby>", cls.getCreatedBy());
        final ProgressDialog myProgressDialog = ProgressDialog.show(ChildPayReqListActivityDMR.this, "Sending Request!!!", "Please Wait...");

        Thread t = new Thread() {
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                msg.what = 2;
                grpmessageHandler2.sendMessage(msg);
            }

            // This is bound to the UI thread for the same reason as in doRequest.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        myProgressDialog.dismiss();
                        String returnval;
                        try {
                            // An empty or non-JSON response, or one without Message, falls back to
                            // the generic error text.
                            returnval = new JSONObject(res).getString("Message").trim();
                        } catch (Exception e) {
                            returnval = "Error in sending request.";
                        }
                        Toast.makeText(ChildPayReqListActivityDMR.this, "" + returnval, Toast.LENGTH_LONG).show();
                        // Reloading picks up the new status, so the acted-on row loses its
                        // buttons.
                        loadList();
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Asks for a transfer amount smaller than the full amount. It shows the outstanding and
     * requested amounts and pre-fills the difference, and only a positive amount goes on to
     * processRequest with status 5.
     */
    private void getPartialDialog(final PaymentRequestListModel cls) {
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.outstandingtransferpartial);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textptoutstdamt = (TextView) dialog2.findViewById(R.id.textptoutstdamt);
        TextView textptapprvamt = (TextView) dialog2.findViewById(R.id.textptapprvamt);
        final EditText edttfrptamount = (EditText) dialog2.findViewById(R.id.edttfrptamount);
        Button btntrfptoutok = (Button) dialog2.findViewById(R.id.btntrfptoutok);
        Button btntrfptoutcancel = (Button) dialog2.findViewById(R.id.btntrfptoutcancel);

        textptoutstdamt.setText("" + cls.getOutstanding());
        textptapprvamt.setText("" + cls.getAmount());

        // Suggested transfer = approved amount minus current outstanding
        try {
            // With Amount "500" and Outstanding "200" this shows 300.0; if either value is not a
            // number, it shows 0.0.
            edttfrptamount.setText("" + (Double.parseDouble(cls.getAmount()) - Double.parseDouble(cls.getOutstanding())));
        } catch (Exception e) {
            edttfrptamount.setText("" + 0.0);
        }

        btntrfptoutok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amnt = edttfrptamount.getText().toString().trim();
                // Text that does not parse leaves 0.0 and is rejected like zero or a negative
                // value.
                double dblamt = 0.0;
                try {
                    dblamt = Double.parseDouble(amnt);
                } catch (Exception e) {
                }
                if (dblamt <= 0) {
                    Toast.makeText(ChildPayReqListActivityDMR.this, "Invalid Transfer Amount.", Toast.LENGTH_LONG).show();
                } else {
                    dialog2.dismiss();
                    // The approved amount is the full requested amount, and the transfer amount is
                    // sent as the trimmed text typed, not reformatted.
                    processRequest(cls, "5", cls.getAmount(), amnt);
                }
            }
        });
        btntrfptoutcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Shows a message in a dialog that back and outside taps cannot close; both buttons only
     * dismiss it.
     */
    private void getInfoDialog22(String msg22) {
        final Dialog dialog2 = new Dialog(this);

        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);

        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");
        TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msg22);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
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
     * Binds PaymentRequestListModel rows to mypayreqlistrows views. Pending rows show accept,
     * reject and partial buttons that call back into the activity.
     */
    public class Creditadapter extends BaseAdapter {

        private List<PaymentRequestListModel> data;

        private LayoutInflater inflater = null;

        public Creditadapter(Context contfrggcminbox, List<PaymentRequestListModel> d) {
            data = d;
            inflater = (LayoutInflater) contfrggcminbox.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the model; callers needing the request must use the
            // list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View vi, ViewGroup parent) {
            View vie = vi;

            // A recycled row arrives with the previous item's texts, visibility and listeners, so
            // everything below is set again for each bind.
            if (vie == null) {
                vie = inflater.inflate(R.layout.mypayreqlistrows, null);
            }

            TextView txtCreatedDate = (TextView) vie.findViewById(R.id.txtCreatedDate);
            TextView txtOpeningBal = (TextView) vie.findViewById(R.id.txtOpeningBal);
            TextView txtrequsername = (TextView) vie.findViewById(R.id.txtrequsername);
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
            Button btnaccept = (Button) vie.findViewById(R.id.btnaccept);
            Button btnreject = (Button) vie.findViewById(R.id.btnreject);
            Button btnpartial = (Button) vie.findViewById(R.id.btnpartial);
            final PaymentRequestListModel cls = data.get(position);
            // Reset first, because a recycled row may have had its buttons hidden for an earlier,
            // settled request.
            tablerowaccrej.setVisibility(View.VISIBLE);

            // the milliseconds value sits between the last "(" and ")"
            String JDateString = cls.getCreatedDate();
            // For "x(1500)" this yields "1500", which becomes a Date 1500 ms after the epoch. The
            // value must hold both parentheses with only digits between them, or the substring or
            // parse throws.
            String dateInMiliseconds = JDateString.substring(JDateString.lastIndexOf("(") + 1, JDateString.lastIndexOf(")"));
            String datestring = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(new Date(Long.parseLong(dateInMiliseconds)));
            txtCreatedDate.setText("" + datestring);

            // Statuses 1, 3, 4 and 5 are settled and hide the action buttons, and the status text
            // goes into txtOpeningBal. Any other value counts as pending and keeps them visible.
            String QoutPayStatus = cls.getPaymetStatus().trim();
            if (QoutPayStatus.equalsIgnoreCase("1")) {
                txtOpeningBal.setText("Payment Rejected");
                tablerowaccrej.setVisibility(View.GONE);
            } else if (QoutPayStatus.equalsIgnoreCase("3")) {
                txtOpeningBal.setText("Payment Collected With Transfer");
                tablerowaccrej.setVisibility(View.GONE);
            } else if (QoutPayStatus.equalsIgnoreCase("4")) {
                txtOpeningBal.setText("Payment Collected");
                tablerowaccrej.setVisibility(View.GONE);
            } else if (QoutPayStatus.equalsIgnoreCase("5")) {
                txtOpeningBal.setText("Payment Collected With Partial Transfer");
                tablerowaccrej.setVisibility(View.GONE);
            } else {
                txtOpeningBal.setText("Payment Requested");
            }

            txtrequsername.setText("" + cls.getRequestedusername());
            txtoutst.setText("" + cls.getOutstanding());
            txtCompayIn.setText("" + cls.getPaymentType());
            txtCompayOut.setText("" + cls.getAmount());
            txtBookingIn.setText("" + cls.getApproveAmount());
            txtSurchargeIn.setText("" + cls.getTransferId());
            txtSurchargeOut.setText("" + cls.getParentBankDetails());
            txtPaymentIn.setText("" + cls.getChildBankName());
            txtPaymentOut.setText("" + cls.getChildAccountNo());
            txtRevertIn.setText("" + cls.getRemark());

            // Each bind sets new listeners, so a recycled row acts on its current request, not the
            // one it showed before.
            btnaccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 3 sends the requested amount as both the approved and the transferred
                    // amount.
                    processRequest(cls, "3", cls.getAmount(), cls.getAmount());
                }
            });
            btnreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 rejects, with zero approved and zero transferred.
                    processRequest(cls, "1", "0", "0");
                }
            });
            btnpartial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPartialDialog(cls);
                }
            });

            return vie;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and opens HomeScreenActivityDMR in its place rather than
        // returning to the previous activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(ChildPayReqListActivityDMR.this,
                    HomeScreenActivityDMR.class));
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
