/*
 * Runs the beneficiary screen of a money-transfer flow. It loads the beneficiaries of the sender
 * mobile stored in preferences, adds them, deletes and verifies them with an OTP, validates
 * accounts, sends transfers split into parts, and lists past transactions with status check,
 * complaint and a PDF receipt. Each server call goes through CustomHttpClient.executeHttpGet, with
 * a URL made by filling placeholders in a template with the login mobile and PIN from AppUtils.
 * The call runs on a Thread whose Handler, created on the UI thread, handles the reply. doRequest
 * stores the remitter id, pincode and consumed limit in preferences, and the later add, delete and
 * verify actions need them.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three panels share one screen and are switched by the header layouts wired in onCreate: the
 * beneficiary list, the add form and the transaction list. Rows are drawn by the inner adapters,
 * whose click handlers call back into this class's request methods. Those methods then reload the
 * list that is visible.
 */
public class FragmentDMTBenifiListcby extends Activity {

    /**
     * Static handle to the most recently created instance, set at the start of onCreate. The
     * static hideKeyboard uses it, and so does every toast, dialog, inflater and preference read
     * in this class. It must therefore be set before any of them run, and it points at whichever
     * instance was created last.
     */
    private static Context contfrginquiry5537 = null;
    /**
     * lvbenilist shows benbeanlist and lvtranslist shows transbeanlist. Each reload attaches a new
     * adapter over the same list object instead of changing the old adapter.
     */
    private ListView lvbenilist, lvtranslist;
    /**
     * Replaced by a fresh BenAdapter on every beneficiary reload, so any reference held elsewhere
     * may point at an adapter that is no longer attached.
     */
    private BenAdapter adapterbb;
    private TransAdapter adaptertrans;
    /**
     * Holds one result line per part of a multi-part transfer. doRequestTransferbb fills it in
     * part order on the transfer thread, and it is read at the last part to build the summary. Its
     * first entry decides whether later parts are sent at all. The Proceed click clears it, so
     * each transfer starts with an empty list.
     */
    private List<String> splitlist = new ArrayList<String>();
    /**
     * The consumed limit comes from the 'consumedlmtpref' preference and is refreshed by
     * doRequest. The remaining limit is set to the fixed text 75000 everywhere in this class and
     * is not computed from the consumed value.
     */
    private TextView textconsumedlimit, textremaininglimit;
    /**
     * Beneficiaries parsed by doRequest. It is cleared before each parse, so a failed reply leaves
     * it empty instead of holding the previous list.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<BencbyBean>();
    /**
     * Transactions parsed by doRequestTrans. It is cleared before parsing and again on any parse
     * error, so a partly parsed reply is never shown.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();
    /**
     * Add-beneficiary form: sender mobile (pre-filled from 'valimob'), account number, full name,
     * IFSC and beneficiary mobile.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb,
            dmtedtaccnamebbfirstlast, dmtedtifscbby, dmtedtmobilenoaddbbcust;
    /**
     * Bank spinner whose positions are used as indexes into AppUtils.allbanklist. Position 0 is
     * the 'Select Bank' entry with an empty short code that DownloadBanksbb puts first.
     */
    private Spinner dmtspinbankbb;
    private Button dmtbtnsubmitaddbb;
    /**
     * Opens the searchable bank dialog; it only responds once the shared bank list has entries.
     */
    private ImageView imagesearchspinnerbb;
    /**
     * Underline markers for the three header tabs: list, add form and transactions. Each tab
     * switch in this class leaves exactly one of them VISIBLE.
     */
    private TextView txtlinerechargebb, txtlinestvbb, txtlinetrbb;
    /**
     * Scroll container of the add form; GONE whenever the list tab or the transactions tab is
     * shown.
     */
    private ScrollView scrollViewaddbene;

    /**
     * Binds the views, shows the list tab and copies the login mobile and PIN into AppUtils. It
     * starts the background beneficiary reload, resets the add form, and either reuses the cached
     * bank list or downloads it. All later actions are driven by the listeners set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtbenlistcby);
        // Must come before any helper call below, since hideKeyboard, the adapters and the
        // preference reads all use this static context.
        contfrginquiry5537 = FragmentDMTBenifiListcby.this;

        // On API levels above 9, turns off every StrictMode check for the calling thread, disk and
        // network access included.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Views are looked up once here and kept in fields, because the handlers of the many
        // background requests switch tabs through them later.
        lvbenilist = (ListView) findViewById(R.id.lvbenilist);
        lvtranslist = (ListView) findViewById(R.id.lvtranslist);
        textconsumedlimit = (TextView) findViewById(R.id.textconsumedlimit);
        textremaininglimit = (TextView) findViewById(R.id.textremaininglimit);

        // These header layouts act as tab buttons. Their click listeners below set the visibility
        // of the underlines and panels.
        LinearLayout linlayhrzrechargebb = (LinearLayout) findViewById(R.id.linlayhrzrechargebb);
        LinearLayout linlayhrzstvbb = (LinearLayout) findViewById(R.id.linlayhrzstvbb);
        LinearLayout linlayhrztrbb = (LinearLayout) findViewById(R.id.linlayhrztrbb);

        txtlinerechargebb = (TextView) findViewById(R.id.txtlinerechargebb);
        txtlinestvbb = (TextView) findViewById(R.id.txtlinestvbb);
        txtlinetrbb = (TextView) findViewById(R.id.txtlinetrbb);
        scrollViewaddbene = (ScrollView) findViewById(R.id.scrollViewaddbene);
        dmtedtmobilenoaddbb = (EditText) findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = (Spinner) findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = (EditText) findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust = (EditText) findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) findViewById(R.id.dmtbtnsubmitaddbb);

        // Start on the list tab: the list underline is shown, the add form and the transaction
        // list are hidden.
        txtlinerechargebb.setVisibility(View.VISIBLE);
        txtlinestvbb.setVisibility(View.INVISIBLE);
        txtlinetrbb.setVisibility(View.INVISIBLE);
        lvtranslist.setVisibility(View.GONE);
        lvbenilist.setVisibility(View.VISIBLE);
        scrollViewaddbene.setVisibility(View.GONE);
        // Login mobile and PIN are copied into static AppUtils fields that every URL template in
        // this class reads. A missing key gives an empty string.
        SharedPreferences sharepreff = PreferenceManager.getDefaultSharedPreferences(contfrginquiry5537);
        AppUtils.RECHARGE_REQUEST_MOBILENO = sharepreff.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sharepreff.getString("pin", "");
        // 'valimob' is the sender mobile. It pre-fills the add form and is sent by the
        // ValidateCustomer, TransactionList, validatebeneficiary and SendMoney requests.
        final String valdmob = sharepreff.getString("valimob", "");
        // Shows the last stored consumed limit, or 0 when none is stored, until doRequest replaces
        // it with the server value.
        String sssss = sharepreff.getString("consumedlmtpref", "0");
        textconsumedlimit.setText(sssss);
        textremaininglimit.setText("75000");
        // An empty adapter is attached first so the list is valid while the reload runs in the
        // background.
        benbeanlist.clear();
        adapterbb = new BenAdapter(contfrginquiry5537, benbeanlist);

        lvbenilist.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        // doRequest only starts a thread, so this catch sees errors raised while starting it.
        // Network failures are reported later by the handler.
        try {
            hideKeyboard();
            doRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrginquiry5537, "Error in sending request.",
                    Toast.LENGTH_LONG).show();
        }
        // Resets the add form so that only the sender mobile is filled in. The IFSC field is
        // overwritten again whenever the spinner selection changes.
        this.dmtedtmobilenoaddbb.setText(valdmob);
        this.dmtedtaccnobb.setText("");
        this.dmtedtaccnamebbfirstlast.setText("");
        this.dmtedtmobilenoaddbbcust.setText("");
        this.dmtedtifscbby.setText("");
        // AppUtils.allbanklist is shared static state. A list loaded on an earlier visit is reused
        // without a new Banklist request. When it is empty, loadBanks fetches it and fills the
        // spinner when the download finishes.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()=="
                    + AppUtils.allbanklist.size());

            // The spinner adapter is built on the same shared list, which keeps spinner positions
            // equal to list indexes for the selection listener.
            BankAdapter bankAdapter = new BankAdapter(contfrginquiry5537,
                    R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(bankAdapter);
            bankAdapter.notifyDataSetChanged();
        } else {
            hideKeyboard();
            loadBanks();
        }
        // The search icon opens a full-screen dialog that lists banks with a text filter. It does
        // nothing while the shared bank list is empty.
        imagesearchspinnerbb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.allbanklist.size() > 0) {
                    // Dims the screen behind the dialog and drops its title bar; the layout is
                    // then sized to fill the window.
                    Dialog dialog = new Dialog(contfrginquiry5537);
                    dialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater li = (LayoutInflater) contfrginquiry5537
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View viewDialog = li.inflate(R.layout.contactsearchh, null);
                    dialog.setContentView(viewDialog);
                    Window window = dialog.getWindow();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.show();

                    final ListView lv = (ListView) viewDialog.findViewById(R.id.ListView01);
                    final EditText edtview = (EditText) viewDialog.findViewById(R.id.EditText01);
                    // The same cached list is passed twice. The first is what the adapter shows
                    // and the filter replaces; the second is the full source the filter always
                    // searches. The dialog is passed so that a row tap can close it.
                    final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(contfrginquiry5537,
                            AppUtils.allbanklist, AppUtils.allbanklist, dialog);
                    lv.setAdapter(adapterbnkbb);
                    // Built-in text filtering is enabled, but the typing below goes to the
                    // adapter's own filter through the TextWatcher.
                    lv.setTextFilterEnabled(true);
                    adapterbnkbb.notifyDataSetChanged();

                    edtview.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(
                                Editable paramAnonymousEditable) {
                        }

                        public void beforeTextChanged(
                                CharSequence paramAnonymousCharSequence,
                                int paramAnonymousInt1, int paramAnonymousInt2,
                                int paramAnonymousInt3) {
                        }

                        // Each change reruns RecordFilter with the whole current text. Typing
                        // 'sta' keeps the banks whose upper-cased name contains 'STA'.
                        public void onTextChanged(
                                CharSequence paramAnonymousCharSequence,
                                int paramAnonymousInt1, int paramAnonymousInt2,
                                int paramAnonymousInt3) {
                            adapterbnkbb.getFilter().filter(
                                    paramAnonymousCharSequence);

                        }
                    });
                }
            }
        });
        // Selecting a bank copies its short code into the IFSC field. position indexes
        // AppUtils.allbanklist directly, which only works because the spinner adapter is built on
        // that list. Position 0 ('Select Bank') writes an empty code.
        dmtspinbankbb.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Guards against a callback that arrives before the bank list is loaded, when
                // get(position) would have nothing to return.
                if (AppUtils.allbanklist.size() > 0) {
                    hideKeyboard();
                    BankBean bb = AppUtils.allbanklist.get(position);
                    String shortcd = bb.getShortCode().trim();
                    dmtedtifscbby.setText("" + shortcd);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Submit checks the form, builds the AddRecipient URL and sends it on a background thread.
        // On success it returns to the list tab and reloads.
        dmtbtnsubmitaddbb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String remimob = FragmentDMTBenifiListcby.this.dmtedtmobilenoaddbb
                        .getText().toString().trim();
                // Mobile numbers must be exactly 10 characters after trimming. The account must be
                // longer than 5 characters, the name longer than 1 and the IFSC longer than 4. The
                // first rule that fails shows a toast and stops the submit.
                if (remimob.length() != 10) {
                    Toast.makeText(contfrginquiry5537, "Invalid Mobile No.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String accno = FragmentDMTBenifiListcby.this.dmtedtaccnobb
                        .getText().toString().trim();
                if (accno.length() <= 5) {
                    Toast.makeText(contfrginquiry5537, "Invalid Account Number.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String acctnmefullz = FragmentDMTBenifiListcby.this.dmtedtaccnamebbfirstlast
                        .getText().toString().trim();
                if (acctnmefullz.length() <= 1) {
                    Toast.makeText(contfrginquiry5537,
                            "Invalid Beneficiary Name.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The name is split at the last space: 'First Middle Last' gives fnm 'First
                // Middle' and lnm 'Last'. A single word such as 'Name' gives 'Name' for both.
                String fnm = acctnmefullz;
                String lnm = acctnmefullz;
                if (acctnmefullz.contains(" ")) {
                    fnm = acctnmefullz.substring(0,
                            acctnmefullz.lastIndexOf(" ")).trim();
                    lnm = acctnmefullz.substring(
                            acctnmefullz.lastIndexOf(" "),
                            acctnmefullz.length()).trim();
                }
                // From here acctnmefullz carries only the last name, and that is the value that
                // fills the LastName parameter.
                if (lnm.length() > 0) {
                    acctnmefullz = lnm;
                }
                // The beneficiary mobile follows the same 10-character rule as the sender mobile
                // above.
                String benmobil = FragmentDMTBenifiListcby.this.dmtedtmobilenoaddbbcust
                        .getText().toString().trim();
                if (benmobil.length() != 10) {
                    Toast.makeText(contfrginquiry5537,
                            "Invalid Beneficiary Mobile No.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String ifsccodeafford = FragmentDMTBenifiListcby.this.dmtedtifscbby.getText().toString()
                        .trim();
                if (ifsccodeafford.length() <= 4) {
                    Toast.makeText(contfrginquiry5537, "Invalid IFSC Code.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sharepreff = PreferenceManager
                        .getDefaultSharedPreferences(contfrginquiry5537);
                // remitterId is written by doRequest from the ValidateCustomer reply. If that
                // reload never succeeded the key is empty and the add is refused with a prompt to
                // validate again.
                String remitterid = sharepreff.getString("remitterId", "");
                if (remitterid.length() <= 0) {
                    Toast.makeText(contfrginquiry5537,
                            "Invalid Remitter ID. Please Validate again.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";
                // Placeholders are filled with String.replaceAll. The remitter id and both name
                // parts are URL-encoded; the mobile, PIN, account, IFSC and beneficiary mobile are
                // inserted as typed.
                final String fnlpara = new String(parameterst)
                        .replaceAll("<mobile_number>",
                                AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<rmid>", URLEncoder.encode(remitterid))
                        .replaceAll("<fname>", URLEncoder.encode(fnm))
                        .replaceAll("<lname>", URLEncoder.encode(acctnmefullz))
                        .replaceAll("<accno>", accno)
                        .replaceAll("<ifsccd>", ifsccodeafford)
                        .replaceAll("<benmob>", benmobil);
                hideKeyboard();
                try {
                    // The handler dismisses the progress dialog on both success and failure,
                    // because run sends message 2 even after an exception.
                    final ProgressDialog progressDialog = ProgressDialog.show(
                            contfrginquiry5537, "Add Beneficiary!!!",
                            "Please Wait...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Thread startSession = new Thread() {
                        // This Handler is created together with the Thread object on the UI
                        // thread, so handleMessage runs on the UI thread and may change views and
                        // show toasts.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // Message 2 is the only message the worker sends; it marks that
                                // res now holds the reply.
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    // An empty reply, which is also what a failed request leaves,
                                    // ends here with a toast and the form stays open for another
                                    // try.
                                    if (res == null || res.length() <= 0) {
                                        Toast.makeText(contfrginquiry5537,
                                                "Error to get response.",
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String msg = "";
                                    try {
                                        // Expected shape: a top-level 'message', then 'Data' with
                                        // a 'status'. On 'True', the nested 'data' must hold
                                        // 'remitter' and 'beneficiary' objects that each have an
                                        // 'id'. A missing key throws into the catch, which shows
                                        // whatever message was read.
                                        JSONObject jsonObject = new JSONObject(res);
                                        msg = jsonObject.getString("message").trim();
                                        JSONObject jsobdatamain = jsonObject.getJSONObject("Data");
                                        String sstus = jsobdatamain.getString("status");
                                        if (sstus.equalsIgnoreCase("True")) {
                                            JSONObject jsobdata = jsobdatamain.getJSONObject("data");

                                            JSONObject jsobdatarem = jsobdata.getJSONObject("remitter");
                                            String idrem = jsobdatarem.getString("id");

                                            JSONObject jsobdatarecp = jsobdata.getJSONObject("beneficiary");
                                            String idrecp = jsobdatarecp.getString("id");

                                            // A 'True' status whose remitter or beneficiary id is
                                            // the text 'null' is treated as not added, and only
                                            // the server message is shown.
                                            if (idrem
                                                    .equalsIgnoreCase("null")
                                                    || idrecp
                                                    .equalsIgnoreCase("null")) {
                                                Toast.makeText(contfrginquiry5537,
                                                        "" + msg,
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            } else {
                                                Toast.makeText(
                                                        contfrginquiry5537,
                                                        "Beneficiary Added Successfully.",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                // Switches back to the list tab before reloading, so
                                                // the new beneficiary appears in the visible list.
                                                txtlinerechargebb
                                                        .setVisibility(View.VISIBLE);
                                                txtlinestvbb
                                                        .setVisibility(View.INVISIBLE);
                                                lvbenilist
                                                        .setVisibility(View.VISIBLE);
                                                scrollViewaddbene
                                                        .setVisibility(View.GONE);
                                                txtlinetrbb
                                                        .setVisibility(View.INVISIBLE);
                                                lvtranslist
                                                        .setVisibility(View.GONE);
                                                // A reload failure here only shows a toast; the
                                                // success toast has already been shown.
                                                try {
                                                    hideKeyboard();
                                                    doRequest();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(
                                                            contfrginquiry5537,
                                                            "Error in sending request.",
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                }


                                            }
                                        }
                                    } catch (Exception e) {
                                        // msg is still empty if parsing failed before 'message'
                                        // was read, in which case the toast shows no text.
                                        Toast.makeText(contfrginquiry5537, "" + msg,
                                                Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        };


                        // Reply text, written by run on the worker thread and read by the handler
                        // after sendMessage. It stays empty when the request fails.
                        String res = "";

                        // Runs off the UI thread: one request, then message 2 to the handler. The
                        // handler never reads the Bundle content.
                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet(fnlpara);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }
                    };
                    // start returns at once; the click handler ends while the request is still in
                    // progress.
                    startSession.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry5537, "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Add tab: shows the form, hides both lists and resets the spinner to position 0. When
        // that changes the selection, the listener writes the empty 'Select Bank' code into IFSC.
        linlayhrzstvbb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);
                FragmentDMTBenifiListcby.this.dmtspinbankbb.setSelection(0);
                FragmentDMTBenifiListcby.this.dmtedtmobilenoaddbb
                        .setText(valdmob);
                FragmentDMTBenifiListcby.this.dmtedtaccnobb.setText("");
                FragmentDMTBenifiListcby.this.dmtedtaccnamebbfirstlast
                        .setText("");
                FragmentDMTBenifiListcby.this.dmtedtmobilenoaddbbcust
                        .setText("");
                hideKeyboard();
            }
        });
        // List tab: shows the beneficiary list and reloads it from the server on every tap.
        linlayhrzrechargebb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);
                try {
                    hideKeyboard();
                    doRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry5537, "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Transactions tab: an empty adapter is attached first so old rows disappear at once.
        // doRequestTrans then fetches the list and replaces the adapter.
        linlayhrztrbb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);
                txtlinetrbb.setVisibility(View.VISIBLE);
                lvtranslist.setVisibility(View.VISIBLE);

                // Clearing the shared list before attaching the adapter keeps the adapter's count
                // at zero until the new reply has been parsed.
                transbeanlist.clear();
                adaptertrans = new TransAdapter(contfrginquiry5537, transbeanlist);
                lvtranslist.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();
                try {
                    hideKeyboard();
                    doRequestTrans();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry5537, "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Adapter for beneficiary rows. Each row shows its details and status labels and has four
     * actions: delete, validate account, verify with OTP and transfer. Every action re-reads the
     * bean by position when clicked.
     */
    public class BenAdapter extends BaseAdapter {
        private Context context;
        private List<BencbyBean> translst11;
        private LayoutInflater inflater = null;

        /**
         * Keeps a reference to the list, not a copy, so a clear in doRequest changes what this
         * adapter reads.
         */
        public BenAdapter(Context mainhome, List<BencbyBean> translst) {
            this.context = mainhome;
            this.translst11 = translst;
            inflater = (LayoutInflater) mainhome
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.translst11.size();
        }

        /**
         * Returns the position instead of the bean. The row handlers get the bean from translst11
         * by position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row's holder and binds every listener again on each call. Each
         * listener therefore captures the position being drawn, not one left over from the row's
         * earlier use.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.benelistrowcby, parent, false);
                holder = new ViewHolder();
                holder.txtverify = (TextView) convertView
                        .findViewById(R.id.txtverify);
                holder.txtvalidate = (TextView) convertView
                        .findViewById(R.id.txtvalidate);
                holder.row00 = (TextView) convertView.findViewById(R.id.spinnerTarget1);
                holder.btntransfer = (Button) convertView
                        .findViewById(R.id.btntransfer);
                holder.btnvarify = (Button) convertView
                        .findViewById(R.id.btnvalidate);
                holder.btnvalidateacc = (Button) convertView
                        .findViewById(R.id.btnvalidateacc);
                holder.imagedeletebene = (ImageView) convertView.findViewById(R.id.imagedeletebene);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BencbyBean bb = translst11.get(position);
            // is_verified '1' hides the OTP verify button and marks the row verified; any other
            // value, empty included, keeps the button. The validated flag, which doRequest fills
            // from last_success_imps, hides the validate button the same way when it is '1'.
            String is_verified = bb.getIs_verified();
            String txtvarify = "No";
            if (is_verified.equalsIgnoreCase("1")) {
                holder.btnvarify.setVisibility(View.GONE);
                txtvarify = "Yes";
            } else {
                holder.btnvarify.setVisibility(View.VISIBLE);
            }
            String validaye = "No";
            if (bb.getValidated().equalsIgnoreCase("1")) {
                holder.btnvalidateacc.setVisibility(View.GONE);
                holder.btnvalidateacc.setText("Re-Validate");
                validaye = "Yes";
            } else {
                holder.btnvalidateacc.setVisibility(View.VISIBLE);
                holder.btnvalidateacc.setText("Validate");
            }
            // Both status labels are rewritten on every bind, so a recycled row never keeps the
            // previous row's Yes or No.
            holder.txtverify.setText("Varified: " + txtvarify);
            holder.txtvalidate.setText("Validated: " + validaye);
            String recipient_mobile = bb.getRecipient_mobile();
            String recipient_name = bb.getRecipient_name();
            String account = bb.getAccount();
            String bank = bb.getBank();
            String ifsc = bb.getIfsc();
            // Four-line details block: name, bank, account number and IFSC code.
            holder.row00.setText("Name: " + recipient_name + "\nBank: " + bank + "\nAcc No: " + account + "\nIFSC Code: " + ifsc);

            // Delete flow: DeleteBeneficiary asks the server to start the deletion. On a 'True'
            // status an OTP dialog opens, and its submit calls doRequestotpdeletebene with
            // DeleteValidateBeneficiary.
            holder.imagedeletebene.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looked up again by position when clicked, so the id matches the list as it
                    // stands at the time of the tap.
                    BencbyBean bb = translst11.get(position);

                    final String benidstr = bb.getRecipient_id();

                    SharedPreferences sharepreff = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry5537);
                    String remitterid = sharepreff.getString("remitterId", "");
                    // The delete needs the remitter id that doRequest stored. Without it the user
                    // is asked to validate again and no request is sent.
                    if (remitterid.length() <= 0) {
                        Toast.makeText(contfrginquiry5537,
                                "Invalid Remitter ID. Please Validate again.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The remitter id and beneficiary id are URL-encoded here. The OTP request
                    // built later inserts them unencoded.
                    String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>";
                    final String fnlpara = new String(parameterst)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<rmid>", URLEncoder.encode(remitterid))
                            .replaceAll("<benid>",
                                    URLEncoder.encode(benidstr));
                    hideKeyboard();
                    try {
                        final ProgressDialog progressDialog = ProgressDialog.show(
                                contfrginquiry5537, "Delete Beneficiary!!!",
                                "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();
                        Thread startSession = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        // An empty reply ends the delete with a toast; no OTP
                                        // dialog is opened.
                                        if (res == null || res.length() <= 0) {
                                            Toast.makeText(contfrginquiry5537,
                                                    "Error to get response.",
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        String msg = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            msg = jsonObject.getString("message").trim();
                                            JSONObject jsobdatamain = jsonObject.getJSONObject("Data");
                                            String sstus = jsobdatamain.getString("status");
                                            // Only status 'True' opens the OTP dialog. Any other
                                            // status just closes the progress dialog and shows
                                            // nothing.
                                            if (sstus.equalsIgnoreCase("True")) {
                                                final Dialog viewDialog112 = new Dialog(
                                                        contfrginquiry5537);
                                                viewDialog112
                                                        .getWindow()
                                                        .setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                viewDialog112
                                                        .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                LayoutInflater li112 = (LayoutInflater) contfrginquiry5537
                                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                View viewDialog = li112
                                                        .inflate(R.layout.otp, null);
                                                viewDialog112.setContentView(viewDialog);
                                                // Not cancelable, so the OTP dialog closes only
                                                // through its Cancel button or a 'True' answer
                                                // handled in doRequestotpdeletebene.
                                                viewDialog112.setCancelable(false);
                                                Window window112 = viewDialog112
                                                        .getWindow();
                                                window112
                                                        .setLayout(
                                                                WindowManager.LayoutParams.MATCH_PARENT,
                                                                WindowManager.LayoutParams.WRAP_CONTENT);
                                                viewDialog112.show();
                                                final EditText edtotpinsms = (EditText) viewDialog
                                                        .findViewById(R.id.edtotp);
                                                Button btnotpsendresend = (Button) viewDialog
                                                        .findViewById(R.id.btnotpsendresend);
                                                Button btnotpsend = (Button) viewDialog
                                                        .findViewById(R.id.btnotpsend);
                                                Button btnotpcancel = (Button) viewDialog
                                                        .findViewById(R.id.btnotpcancel);
                                                // The resend button of the shared OTP layout is
                                                // hidden; only submit and cancel are used in this
                                                // flow.
                                                btnotpsendresend
                                                        .setVisibility(View.GONE);
                                                btnotpsend
                                                        .setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                String userotp = edtotpinsms
                                                                        .getText()
                                                                        .toString()
                                                                        .trim();
                                                                // An empty OTP is refused locally. Any non-empty
                                                                // text is sent and the server decides whether it
                                                                // matches.
                                                                if (userotp
                                                                        .length() <= 0) {
                                                                    Toast.makeText(
                                                                            contfrginquiry5537,
                                                                            "Incorrect OTP.",
                                                                            Toast.LENGTH_LONG)
                                                                            .show();
                                                                    return;
                                                                }
                                                                String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/DeleteValidateBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&OTP=<otp>";
                                                                String fnlpara = new String(
                                                                        parameterst)
                                                                        .replaceAll(
                                                                                "<mobile_number>",
                                                                                AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                                        .replaceAll(
                                                                                "<rmid>",
                                                                                remitterid)
                                                                        .replaceAll(
                                                                                "<benid>",
                                                                                benidstr)
                                                                        .replaceAll(
                                                                                "<pinno>",
                                                                                AppUtils.RECHARGE_REQUEST_PIN)
                                                                        .replaceAll(
                                                                                "<otp>",
                                                                                userotp);

                                                                try {
                                                                    hideKeyboard();
                                                                    // The dialog is passed along so it is dismissed only
                                                                    // when the server answers 'True'. On failure it
                                                                    // stays open for another try.
                                                                    doRequestotpdeletebene(
                                                                            fnlpara,
                                                                            viewDialog112);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                btnotpcancel
                                                        .setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                viewDialog112
                                                                        .dismiss();
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(contfrginquiry5537, "" + msg,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };


                            // Reply of the DeleteBeneficiary request; empty after a failed
                            // request.
                            String res = "";

                            // Same worker pattern as the add request: one request, then message 2
                            // to the UI-thread handler.
                            public void run() {
                                try {
                                    res = CustomHttpClient
                                            .executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        };
                        startSession.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry5537, "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Validate account: sends validatebeneficiary with the row's name, id, account, IFSC,
            // bank and mobile, plus the sender mobile. It then shows the server message and
            // reloads the list whatever the outcome.
            holder.btnvalidateacc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharepreff = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry5537);
                    // The sender mobile is read at click time, so it reflects the current
                    // 'valimob' value.
                    String valimobl = sharepreff.getString("valimob", "");

                    BencbyBean bb = translst11.get(position);

                    final String accountstr = bb.getAccount();
                    final String recipient_namestr = bb.getRecipient_name();
                    final String recipient_mobilenostr = bb
                            .getRecipient_mobile();
                    final String recipientidstr = bb.getRecipient_id();
                    final String ifscstr = bb.getIfsc();
                    final String bankstr = bb.getBank();
                    // This template contains <pinno> twice (PinNo and pinnno); replaceAll fills
                    // both with the login PIN.
                    String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>";
                    final String fnlpara = new String(parameterst)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<validation_mobileno>", valimobl)
                            .replaceAll("<bennm>",
                                    URLEncoder.encode(recipient_namestr))
                            .replaceAll("<benid>",
                                    URLEncoder.encode(recipientidstr))
                            .replaceAll("<bnknm>", URLEncoder.encode(bankstr))
                            .replaceAll("<accno>", accountstr)
                            .replaceAll("<ifsc>", ifscstr)
                            .replaceAll("<benmo>", recipient_mobilenostr);
                    hideKeyboard();
                    try {
                        final ProgressDialog progressDialog = ProgressDialog.show(
                                contfrginquiry5537, "Validate Account!!!",
                                "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();
                        Thread startSession = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        // Both an empty reply and a parsed one end by switching to
                                        // the list tab and reloading, so the list picks up the
                                        // server's current validated flag.
                                        if (res == null || res.length() <= 0) {
                                            Toast.makeText(contfrginquiry5537,
                                                    "Error to get response.",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            String msg = "";
                                            // Only 'message' is read. A reply that is not JSON
                                            // leaves msg empty and the toast shows no text.
                                            try {
                                                JSONObject jsonObject = new JSONObject(res);
                                                msg = jsonObject.getString("message").trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Toast.makeText(contfrginquiry5537, "" + msg,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        txtlinerechargebb.setVisibility(View.VISIBLE);
                                        txtlinestvbb.setVisibility(View.INVISIBLE);
                                        lvbenilist.setVisibility(View.VISIBLE);
                                        scrollViewaddbene.setVisibility(View.GONE);
                                        txtlinetrbb.setVisibility(View.INVISIBLE);
                                        lvtranslist.setVisibility(View.GONE);
                                        try {
                                            hideKeyboard();
                                            doRequest();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(contfrginquiry5537,
                                                    "Error in sending request.",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };


                            // Reply of the validatebeneficiary request, read only by the handler
                            // above.
                            String res = "";

                            public void run() {
                                try {
                                    res = CustomHttpClient
                                            .executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        };
                        startSession.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry5537, "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Verify flow: ResendOtp asks the server to send an OTP for this beneficiary. On a
            // 'True' status the OTP dialog opens, and its submit calls doRequestVarifybene with
            // VerifyBeneficiary.
            holder.btnvarify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    BencbyBean bb = translst11.get(position);

                    final String accountstr = bb.getAccount();
                    final String recipient_mobilenostr = bb
                            .getRecipient_mobile();
                    final String recipientidstr = bb.getRecipient_id();
                    final String ifscstr = bb.getIfsc();

                    SharedPreferences sharepreff = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry5537);
                    // The remitter id and pincode are both written by doRequest; only a missing
                    // remitter id blocks the request.
                    String remitterid = sharepreff.getString("remitterId", "");
                    String remitpincode = sharepreff
                            .getString("remitpincode", "");
                    if (remitterid.length() <= 0) {
                        Toast.makeText(contfrginquiry5537,
                                "Invalid Remitter ID. Please Validate again.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With no stored pincode, a fixed fallback value is sent so that the PinCode
                    // parameter is never empty.
                    if (remitpincode.length() <= 0) {
                        remitpincode = "123456";
                    }
                    // FirstName and LastName carry fixed literal values in this template instead
                    // of the beneficiary's name.
                    String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>";
                    final String fnlpara = new String(parameterst)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<rmid>", URLEncoder.encode(remitterid))
                            .replaceAll("<benid>",
                                    URLEncoder.encode(recipientidstr))
                            .replaceAll("<pincd>", remitpincode)
                            .replaceAll("<accno>", accountstr)
                            .replaceAll("<ifsc>", ifscstr)
                            .replaceAll("<benmob>", recipient_mobilenostr);
                    hideKeyboard();
                    try {
                        final ProgressDialog progressDialog = ProgressDialog.show(
                                contfrginquiry5537, "Sending Request!!!",
                                "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();
                        Thread startSession = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        // An empty reply stops here with a toast; no OTP dialog
                                        // opens.
                                        if (res == null || res.length() <= 0) {
                                            Toast.makeText(contfrginquiry5537,
                                                    "Error to get response.",
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        String msg = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            msg = jsonObject.getString("message").trim();
                                            JSONObject jsobdatamain = jsonObject.getJSONObject("Data");
                                            String sstus = jsobdatamain.getString("status");
                                            // Only a 'True' status opens the OTP dialog. Other
                                            // statuses close the progress dialog without a
                                            // message.
                                            if (sstus.equalsIgnoreCase("True")) {
                                                final Dialog viewDialog112 = new Dialog(
                                                        contfrginquiry5537);
                                                viewDialog112
                                                        .getWindow()
                                                        .setFlags(
                                                                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                                                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                viewDialog112
                                                        .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                LayoutInflater li112 = (LayoutInflater) contfrginquiry5537
                                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                View viewDialog = li112.inflate(
                                                        R.layout.otp, null);
                                                viewDialog112
                                                        .setContentView(viewDialog);
                                                viewDialog112.setCancelable(false);
                                                Window window112 = viewDialog112
                                                        .getWindow();
                                                window112
                                                        .setLayout(
                                                                WindowManager.LayoutParams.MATCH_PARENT,
                                                                WindowManager.LayoutParams.WRAP_CONTENT);
                                                viewDialog112.show();
                                                final EditText edtotpinsms = (EditText) viewDialog
                                                        .findViewById(R.id.edtotp);
                                                Button btnotpsendresend = (Button) viewDialog
                                                        .findViewById(R.id.btnotpsendresend);
                                                Button btnotpsend = (Button) viewDialog
                                                        .findViewById(R.id.btnotpsend);
                                                Button btnotpcancel = (Button) viewDialog
                                                        .findViewById(R.id.btnotpcancel);
                                                btnotpsendresend
                                                        .setVisibility(View.GONE);
                                                btnotpsend
                                                        .setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String userotp = edtotpinsms
                                                                        .getText()
                                                                        .toString()
                                                                        .trim();
                                                                // An empty OTP is refused before any request; the
                                                                // dialog stays open.
                                                                if (userotp.length() <= 0) {
                                                                    Toast.makeText(
                                                                            contfrginquiry5537,
                                                                            "Incorrect OTP.",
                                                                            Toast.LENGTH_LONG)
                                                                            .show();
                                                                    return;
                                                                }
                                                                String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>";
                                                                String fnlpara = new String(
                                                                        parameterst)
                                                                        .replaceAll(
                                                                                "<mobile_number>",
                                                                                AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                                        .replaceAll(
                                                                                "<rmid>",
                                                                                remitterid)
                                                                        .replaceAll(
                                                                                "<benid>",
                                                                                recipientidstr)
                                                                        .replaceAll(
                                                                                "<pinno>",
                                                                                AppUtils.RECHARGE_REQUEST_PIN)
                                                                        .replaceAll(
                                                                                "<otp>",
                                                                                userotp);
                                                                try {
                                                                    hideKeyboard();
                                                                    // The OTP dialog stays open until
                                                                    // doRequestVarifybene sees status 'True'.
                                                                    doRequestVarifybene(
                                                                            fnlpara,
                                                                            viewDialog112);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                btnotpcancel
                                                        .setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                viewDialog112
                                                                        .dismiss();
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {

                                            Toast.makeText(contfrginquiry5537, "" + msg,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };


                            // Reply of the ResendOtp request, read only by the handler above.
                            String res = "";

                            public void run() {
                                try {
                                    res = CustomHttpClient
                                            .executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        };
                        startSession.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry5537, "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });
            // A transfer starts with a BankIMPS check for the row's bank. Only an 'IMPS' value of
            // 'true' opens the dialog that leads to the transfer form; anything else shows an info
            // dialog saying IMPS is not working.
            holder.btntransfer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    BencbyBean bb = translst11.get(position);

                    final String bankstr = bb.getBank();
                    // The trimmed bank name is used both in the BankIMPS query and in the messages
                    // shown to the user.
                    final String bankstr1NEW = bankstr.trim();
                    SharedPreferences sharepreff = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry5537);
                    // Login mobile and PIN are reloaded from preferences before the URL is built,
                    // so the values stored now are the ones used.
                    AppUtils.RECHARGE_REQUEST_MOBILENO = sharepreff.getString(
                            "username", "");
                    AppUtils.RECHARGE_REQUEST_PIN = sharepreff.getString("pin", "");
                    String parameterst;

                    parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>";

                    final String parameterst45 = new String(parameterst)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<bknm>",
                                    URLEncoder.encode(bankstr1NEW));
                    try {
                        hideKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The beneficiary details are captured in finals here, because the dialogs and
                    // threads below outlive this call and the row may be recycled meanwhile.
                    BencbyBean bb2 = translst11.get(position);
                    final String bbstr1 = bb2.getRecipient_name();
                    final String bbstr2 = bb2.getBank();
                    final String bbstr3 = bb2.getAccount();
                    final String bbstr4 = bb2.getIfsc();
                    final String rmob = bb2.getRecipient_mobile();
                    final String rid = bb2.getRecipient_id();
                    // Unlike the other actions, this progress dialog has no title and is not
                    // created with ProgressDialog.show.
                    final ProgressDialog progressDialog66 = new ProgressDialog(
                            contfrginquiry5537);
                    progressDialog66.setMessage("Checking IMPS Status...");
                    progressDialog66.show();
                    Thread startSession66 = new Thread() {
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {

                                    progressDialog66.dismiss();
                                    String ntimps = "";
                                    try {
                                        // A failed or empty reply leaves ntimps empty, which falls
                                        // into the 'not working' branch.
                                        JSONObject jsonObject = new JSONObject(res);
                                        ntimps = jsonObject.getString("IMPS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (ntimps.equalsIgnoreCase("true")) {
                                        ntimps = bankstr1NEW + " IMPS is working OK.";
                                        getInfoDialogTransfer(ntimps);
                                    } else {
                                        ntimps = bankstr1NEW + " IMPS is right now not working. Please try after sometime.";
                                        getInfoDialog(ntimps);
                                    }

                                }
                            }

                            // Shows the IMPS-OK message with a 'Transfer' button that opens the
                            // full-screen transfer form. The form's Proceed button starts the PIN,
                            // charge, balance and send chain.
                            private void getInfoDialogTransfer(final String ntimps) {
                                final Dialog dialog = new Dialog(contfrginquiry5537);
                                Window window = dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.customdialog);
                                Window window2 = dialog.getWindow();
                                window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                textViewtitle1.setText("DMR Transfer");

                                TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                textViewmsg1.setText(ntimps);
                                textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
                                dialog.setCancelable(false);
                                Button btnotpcancelcstball = (Button) dialog.findViewById(R.id.BTN_OK1);
                                // The shared customdialog layout's OK button is relabelled; its
                                // click replaces this dialog with the transfer form.
                                btnotpcancelcstball.setText("Transfer");
                                btnotpcancelcstball.setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // This local dialog shadows the outer one. From here on,
                                        // 'dialog' means the transfer form.
                                        final Dialog dialog = new Dialog(
                                                contfrginquiry5537);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.frgmntdmttransfercby);
                                        Window window3 = dialog.getWindow();
                                        window3
                                                .setLayout(
                                                        WindowManager.LayoutParams.MATCH_PARENT,
                                                        WindowManager.LayoutParams.MATCH_PARENT);
                                        // Not cancelable, so the form closes only through Cancel
                                        // or Proceed.
                                        dialog.setCancelable(false);
                                        TextView textbankdet = (TextView) dialog
                                                .findViewById(R.id.textbankdet);
                                        final EditText dmtedtamnt = (EditText) dialog
                                                .findViewById(R.id.dmtedtamnt);
                                        Button dmtbtntfrdmrcharge = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button dmtbtntfrproceed = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrproceed);
                                        Button dmtbtntfrcancel = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrcancel);
                                        final RadioButton radioButtonimps = (RadioButton) dialog
                                                .findViewById(R.id.radioButtonimps);
                                        final RadioButton radioButtonneft = (RadioButton) dialog.
                                                findViewById(R.id.radioButtonneft);
                                        // Shows the beneficiary the form will pay, taken from the
                                        // finals captured at the tap.
                                        textbankdet.setText("Name: " + bbstr1 + "\nBank: "
                                                + bbstr2 + "\nAcc No: " + bbstr3 + "\nIFSC Code: "
                                                + bbstr4);
                                        // Charges button: asks DMRCharges for the whole amount as
                                        // a single request, without splitting, and shows the
                                        // reply's DMRCharge text.
                                        dmtbtntfrdmrcharge
                                                .setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String amntt = dmtedtamnt
                                                                .getText()
                                                                .toString()
                                                                .trim();
                                                        // A non-numeric or empty amount leaves 0, so '12a'
                                                        // and '' both fail the check below. Decimals such as
                                                        // '100.5' fail too, because Integer.parseInt rejects
                                                        // them.
                                                        int amntnt = 0;
                                                        try {
                                                            amntnt = Integer
                                                                    .parseInt(amntt);
                                                        } catch (Exception e) {
                                                        }
                                                        if (amntnt <= 0) {
                                                            Toast.makeText(
                                                                    contfrginquiry5537,
                                                                    "Invalid Amount.",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                            return;
                                                        }
                                                        SharedPreferences sharepreff = PreferenceManager
                                                                .getDefaultSharedPreferences(contfrginquiry5537);
                                                        // Login details are reloaded from preferences so the
                                                        // quote uses the values stored now.
                                                        AppUtils.RECHARGE_REQUEST_MOBILENO = sharepreff
                                                                .getString("username",
                                                                        "");
                                                        AppUtils.RECHARGE_REQUEST_PIN = sharepreff
                                                                .getString("pin", "");

                                                        String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";

                                                        String fnlurl = new String(
                                                                parameterst)
                                                                .replaceAll(
                                                                        "<mobile_number>",
                                                                        AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                                .replaceAll(
                                                                        "<pinno>",
                                                                        AppUtils.RECHARGE_REQUEST_PIN)
                                                                .replaceAll(
                                                                        "<amnt>",
                                                                        amntt);
                                                        try {
                                                            hideKeyboard();
                                                            doRequestDMRCHARGE(fnlurl);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(
                                                                    contfrginquiry5537,
                                                                    "Error in sending request.",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    }
                                                });

                                        // Proceed: reads the mode and amount, checks the amount
                                        // against a fixed ceiling, and splits it into 5000 parts
                                        // plus a remainder. It then asks for the PIN before
                                        // quoting charges.
                                        dmtbtntfrproceed
                                                .setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            hideKeyboard();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Removes the results of any earlier transfer, so
                                                        // doRequestTransferbb sees an empty list for the
                                                        // first part.
                                                        splitlist.clear();
                                                        final String fnlimpsneft;
                                                        // Service code: '2' when the IMPS radio is checked,
                                                        // '1' otherwise. It goes unchanged into every
                                                        // SendMoney request of this transfer.
                                                        if (radioButtonimps.isChecked()) {
                                                            fnlimpsneft = "2";
                                                        } else {
                                                            fnlimpsneft = "1";
                                                        }
                                                        String amntt = dmtedtamnt
                                                                .getText()
                                                                .toString()
                                                                .trim();
                                                        int amntnt = 0;
                                                        try {
                                                            amntnt = Integer
                                                                    .parseInt(amntt);
                                                        } catch (Exception e) {
                                                        }
                                                        if (amntnt <= 0) {
                                                            Toast.makeText(
                                                                    contfrginquiry5537,
                                                                    "Invalid Amount.",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                            return;
                                                        }

                                                        try {
                                                            // The ceiling is the same fixed 75000 shown as the
                                                            // remaining limit, so an amount of 80000 is refused
                                                            // here.
                                                            double aaa = Double
                                                                    .parseDouble("75000");
                                                            if (aaa < amntnt) {
                                                                Toast.makeText(
                                                                        contfrginquiry5537,
                                                                        "Remaining Limit is lower than Transfer Amount.",
                                                                        Toast.LENGTH_LONG)
                                                                        .show();
                                                                return;
                                                            }
                                                        } catch (Exception e) {
                                                        }

                                                        // split into 5000 parts; the remainder is sent last
                                                        int amtint = amntnt;
                                                        // Worked examples: 12000 gives loopcount 2 and
                                                        // remainder 2000, so the parts are 5000, 5000 and
                                                        // 2000. 10000 gives loopcount 1 and remainder 5000.
                                                        // Any amount up to 5000 gives loopcount 0 and is
                                                        // sent as a single part. The remainder is therefore
                                                        // between 1 and 5000.
                                                        int loopcount = 0;

                                                        try {
                                                            System.out.println(amtint + "==0");
                                                            if (amtint > 5000) {
                                                                amtint = amtint - 5000;
                                                                loopcount++;
                                                                System.out.println(amtint + "==1");
                                                                for (; ; ) {

                                                                    if (amtint > 5000) {
                                                                        amtint = amtint - 5000;
                                                                        loopcount++;
                                                                        System.out.println(amtint
                                                                                + "=="
                                                                                + loopcount);
                                                                    } else {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                        // amtint13 is the last part's amount and
                                                        // countforloop1 the index of the last part, so
                                                        // countforloop1 + 1 parts will be sent.
                                                        final int amtint13 = amtint;
                                                        final int countforloop1 = loopcount;
                                                        try {
                                                            hideKeyboard();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        SharedPreferences sharepreff = PreferenceManager
                                                                .getDefaultSharedPreferences(contfrginquiry5537);
                                                        AppUtils.RECHARGE_REQUEST_MOBILENO = sharepreff
                                                                .getString("username",
                                                                        "");
                                                        AppUtils.RECHARGE_REQUEST_PIN = sharepreff
                                                                .getString("pin", "");

                                                        String parameterst = "http://api.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";

                                                        // <amnt> is left in the URL.
                                                        // doRequestDMRCHARGEstring1 fills it per part with
                                                        // 5000 or the remainder.
                                                        final String parameterere = new String(
                                                                parameterst)
                                                                .replaceAll(
                                                                        "<mobile_number>",
                                                                        AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                                .replaceAll(
                                                                        "<pinno>",
                                                                        AppUtils.RECHARGE_REQUEST_PIN);
                                                        System.out
                                                                .println(amtint13
                                                                        + "*==*"
                                                                        + countforloop1);

                                                        // Heading of the final summary dialog;
                                                        // doRequestTransferbb adds one line per part under
                                                        // it.
                                                        final String fnlsplitmsg = "Transfer Total Amount = "
                                                                + amntnt;

                                                        // The transfer form closes before the PIN prompt,
                                                        // and cancelling the prompt does not reopen it.
                                                        dialog.dismiss();

                                                        final Dialog dialog2 = new Dialog(
                                                                contfrginquiry5537);
                                                        dialog2.getWindow();
                                                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog2.setContentView(R.layout.dmrtransferpin);
                                                        Window window32 = dialog2.getWindow();
                                                        window32
                                                                .setLayout(
                                                                        WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.WRAP_CONTENT);
                                                        // The PIN dialog is not cancelable, so it closes
                                                        // only through its two buttons.
                                                        dialog2.setCancelable(false);
                                                        final EditText edttrfpin = (EditText) dialog2
                                                                .findViewById(R.id.edttrfpin);
                                                        Button btntrfoutokpin = (Button) dialog2
                                                                .findViewById(R.id.btntrfoutokpin);
                                                        Button btntrfoutcancelpin = (Button) dialog2
                                                                .findViewById(R.id.btntrfoutcancelpin);
                                                        dialog2.show();
                                                        // The full amount is kept for the confirm breakdown,
                                                        // where the charge is shown as the quoted total
                                                        // minus this value.
                                                        final int fnlcountamnttransfer = amntnt;
                                                        btntrfoutokpin.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String enteredpintransmbr = edttrfpin
                                                                        .getText()
                                                                        .toString()
                                                                        .trim();
                                                                // The typed PIN must equal the stored login PIN,
                                                                // ignoring case. On a mismatch the prompt stays
                                                                // open.
                                                                if (!enteredpintransmbr.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)) {
                                                                    Toast.makeText(contfrginquiry5537, "Invalid PIN.",
                                                                            Toast.LENGTH_LONG).show();
                                                                    return;
                                                                }
                                                                dialog2.dismiss();
                                                                try {
                                                                    // Starts the charge quote. No money moves until the
                                                                    // later confirm dialog calls methodTransfer.
                                                                    doRequestDMRCHARGEstring1(parameterere, amtint13,
                                                                            countforloop1, fnlsplitmsg, rid, rmob, bbstr1, bbstr2, bbstr3, bbstr4, fnlcountamnttransfer, fnlimpsneft);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                        btntrfoutcancelpin.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog2.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                        dmtbtntfrcancel
                                                .setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                    }
                                });

                                // Cancel just closes the IMPS dialog; nothing has been sent at
                                // that point.
                                Button btnotpcancelcst1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                btnotpcancelcst1.setText("Cancel");
                                btnotpcancelcst1.setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }


                        };


                        // Reply of the BankIMPS request; empty after a failed request.
                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet(parameterst45);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }
                    };
                    // The IMPS check runs on its own thread, and its handler opens the dialogs on
                    // the UI thread.
                    startSession66.start();
                }
            });
            return convertView;
        }

        /**
         * Views of one recycled row, looked up once when it is inflated and stored as the row's
         * tag.
         */
        public class ViewHolder {
            public Button btntransfer, btnvarify, btnvalidateacc;
            public TextView row00, txtverify, txtvalidate;
            public ImageView imagedeletebene;
        }
    }

    /**
     * Back closes this screen and opens FragmentDMTValidatecby with a slide animation, instead of
     * returning to whatever was below.
     */
    public void onBackPressed() {
        finish();
        Intent open = new Intent(this, FragmentDMTValidatecby.class);
        startActivity(open);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Static, so thread handlers and adapters can call it without an instance. It hides the soft
     * keyboard using this activity's window token and only logs failures, such as a context that
     * is not an Activity.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) contfrginquiry5537
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Activity) contfrginquiry5537)
                            .getWindow().getDecorView().getWindowToken(),
                    0);
        } catch (Exception e) {
            System.out.println("error in old hide====");
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the bank search dialog. Tapping a row selects that bank in the spinner, fills
     * the IFSC field and closes the dialog. Rows are narrowed by name through RecordFilter.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        private List<BankBean> translst11, translst1122;
        private LayoutInflater inflater = null;
        /**
         * A single holder field shared by all rows; it is reassigned on every getView call before
         * it is used.
         */
        private ViewHolder holder;
        private Dialog viewDialog11;

        public BankAdapterlstbb(Context mainhome, List<BankBean> translst,
                                List<BankBean> allbanklist, Dialog viewDialog2) {
            this.context = mainhome;
            this.translst11 = translst;
            this.translst1122 = allbanklist;
            this.viewDialog11 = viewDialog2;
            inflater = (LayoutInflater) mainhome
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.translst11.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, parent,
                        false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Read from the currently shown list, which after filtering may be shorter than the
            // full list.
            final BankBean bb = translst11.get(position);
            String bankname = bb.getBankName();
            holder.row00.setText(bankname);

            // The tapped bank is looked up by name in the full list, because the shown list may be
            // a filtered subset whose positions differ from the spinner's. The loop does not stop
            // at the first match, so with duplicate names the last match stays selected.
            holder.row00.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String bankname = bb.getBankName();
                    for (int k = 0; k < AppUtils.allbanklist.size(); k++) {
                        BankBean bb2 = AppUtils.allbanklist.get(k);
                        String bank_name = bb2.getBankName();
                        String shortcd = bb2.getShortCode().trim();
                        if (bank_name.equalsIgnoreCase(bankname)) {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(k);
                            dmtedtifscbby.setText("" + shortcd);
                        }
                    }

                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView row00;
        }

        /**
         * Created on first use and reused for every keystroke.
         */
        private Filter fRecords;

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }

            return fRecords;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oResult = new FilterResults();

                System.out.println("filter text====" + constraint);
                if ((constraint == null) || (constraint.length() == 0)) {
                    System.out
                            .println("---------No need for filter--------");
                    oResult.values = translst1122;
                    oResult.count = translst1122.size();
                } else {
                    ArrayList mFilterList = new ArrayList();
                    for (BankBean pc : translst1122) {
                        String bname = pc.getBankName().toUpperCase();
                        if (bname.contains(constraint.toString().toUpperCase())) {
                            mFilterList.add(pc);
                        }
                    }
                    oResult.values = mFilterList;
                    oResult.count = mFilterList.size();
                }

                return oResult;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * From Honeycomb on, the download runs on the thread pool so it does not wait behind other
     * AsyncTasks on the serial executor. Earlier versions use execute.
     */
    private void loadBanks() {
        DownloadBanksbb bankloading = new DownloadBanksbb();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            bankloading
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            bankloading.execute();
        }
    }

    /**
     * Downloads the bank list off the UI thread and rebuilds AppUtils.allbanklist in
     * onPostExecute, which runs on the UI thread.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // A failed request returns an empty string, which onPostExecute reports as an error.
            String str22 = "";
            try {
                String parameterst22 = "http://api.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>";
                String parameterst33 = new String(parameterst22)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<mobile_number>",
                                AppUtils.RECHARGE_REQUEST_MOBILENO);
                str22 = CustomHttpClient.executeHttpGet(parameterst33)
                        .toString();
            } catch (Exception e) {
                str22 = "";
                e.printStackTrace();
            }
            return str22;
        }

        @Override
        protected void onPostExecute(String res) {
            // Wrapping the reply in brackets lets it parse as a one-element array. An empty reply
            // becomes '[]', which leaves status empty and ends in 'Error to get response.'.
            String fnlval = "[" + res + "]";
            String status = "";
            String message = "";
            String data = "";
            if (fnlval != null && fnlval.length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(fnlval);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        status = jsonObject.getString("status").trim();
                        message = jsonObject.getString("message").trim();
                        data = jsonObject.getString("data").trim();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is shown raw inside the error toast.
                    Toast.makeText(contfrginquiry5537, "Error!!! " + fnlval,
                            Toast.LENGTH_LONG).show();
                    status = "";
                }
            } else {
                Toast.makeText(contfrginquiry5537, "Error to get response.",
                        Toast.LENGTH_LONG).show();
            }
            // Only a 'True' status rebuilds the list: first the 'Select Bank' placeholder with an
            // empty code, then one entry per 'data' item from 'bank_name' and 'branch_ifsc'. A
            // parse error midway keeps the entries added so far, and the spinner adapter is still
            // set.
            if (status.equalsIgnoreCase("True")) {
                try {
                    AppUtils.allbanklist.clear();
                    BankBean bb = new BankBean();
                    bb.setBankName("Select Bank");
                    bb.setShortCode("");
                    AppUtils.allbanklist.add(bb);
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BankBean banks = new BankBean();
                        String bank_name = jsonObject.getString("bank_name").trim();
                        String shortcode = jsonObject.getString("branch_ifsc").trim();
                        banks.setBankName(bank_name);
                        banks.setShortCode(shortcode);
                        AppUtils.allbanklist.add(banks);
                    }
                } catch (Exception e) {
                    Toast.makeText(contfrginquiry5537, e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

                BankAdapter bankAdapter = new BankAdapter(contfrginquiry5537,
                        R.layout.spinner, AppUtils.allbanklist);
                dmtspinbankbb.setAdapter(bankAdapter);
                bankAdapter.notifyDataSetChanged();
            } else if (status.equalsIgnoreCase("False")) {
                Toast.makeText(contfrginquiry5537, "" + message,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(contfrginquiry5537, "Error to get response.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the sender's transactions with TransactionList and rebuilds transbeanlist and the
     * transaction adapter on the UI thread.
     */
    private void doRequestTrans() throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(
                contfrginquiry5537);
        progressDialog.setMessage("Getting Transaction List...");
        progressDialog.show();
        final Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // An empty reply becomes '[]', which parses to no items, so the list stays
                        // empty and 'Data Not Available.' appears.
                        res = "[" + res + "]";
                        transbeanlist.clear();
                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(i);
                                    // Each top-level item's 'data' value is itself parsed as an
                                    // array of transactions.
                                    String data = jsonObject.getString("data")
                                            .trim();
                                    JSONArray jsonArray2 = new JSONArray(data);
                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                        JSONObject jsonObject22 = jsonArray2
                                                .getJSONObject(j);
                                        DMTTransBean benbx = new DMTTransBean();

                                        // Every field is read on its own with its own fallback. A
                                        // missing key gives 'NA' for text fields and '0' for Id
                                        // and Amount, so one absent key never drops the row.
                                        String id;
                                        try {
                                            id = jsonObject22.getString("Id")
                                                    .trim();
                                            System.out.println("Id==" + id);
                                            benbx.setId(id);
                                        } catch (Exception e) {
                                            System.out
                                                    .println("error to get id-------------");
                                            id = "0";
                                            benbx.setId(id);
                                        }

                                        String mobilenoo = "NA";
                                        try {
                                            mobilenoo = jsonObject22.getString(
                                                    "MobileNo").trim();
                                            benbx.setMobileNo(mobilenoo);
                                        } catch (Exception e) {
                                            mobilenoo = "NA";
                                            benbx.setMobileNo(mobilenoo);
                                        }

                                        // Both spellings of the fail-reason key are tried. The
                                        // lower-case 'failReason' wins when both are present
                                        // because it is read second; with neither, 'NA' stays.
                                        String failReason = "NA";
                                        try {
                                            failReason = jsonObject22
                                                    .getString("FailReason")
                                                    .trim();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            failReason = jsonObject22.getString(
                                                    "failReason").trim();
                                        } catch (Exception e) {
                                        }
                                        benbx.setFailreason(failReason);
                                        String RecipientId = "NA";
                                        try {
                                            RecipientId = jsonObject22
                                                    .getString("RecipientId")
                                                    .trim();
                                            benbx.setRecipientId(RecipientId);
                                        } catch (Exception e) {
                                            RecipientId = "NA";
                                            benbx.setRecipientId(RecipientId);
                                        }

                                        String recipient_mobilestr = "NA";
                                        try {
                                            recipient_mobilestr = jsonObject22
                                                    .getString(
                                                            "recipient_mobile")
                                                    .trim();
                                            benbx.setRecipient_mobile(recipient_mobilestr);
                                        } catch (Exception e) {
                                            recipient_mobilestr = "NA";
                                            benbx.setRecipient_mobile(recipient_mobilestr);
                                        }

                                        String recipient_namestr = "NA";
                                        try {
                                            recipient_namestr = jsonObject22
                                                    .getString(
                                                            "recipient_name")
                                                    .trim();
                                            benbx.setRecipient_name(recipient_namestr);
                                        } catch (Exception e) {
                                            recipient_namestr = "NA";
                                            benbx.setRecipient_name(recipient_namestr);
                                        }

                                        String accountnoo = "NA";
                                        try {
                                            accountnoo = jsonObject22.getString(
                                                    "accountno").trim();
                                            benbx.setAccountno(accountnoo);
                                        } catch (Exception e) {
                                            accountnoo = "NA";
                                            benbx.setAccountno(accountnoo);
                                        }

                                        String bankName = "NA";
                                        try {
                                            bankName = jsonObject22.getString(
                                                    "bankName").trim();
                                            benbx.setBankName(bankName);
                                        } catch (Exception e) {
                                            bankName = "NA";
                                            benbx.setBankName(bankName);
                                        }

                                        String ifsccode = "NA";
                                        try {
                                            ifsccode = jsonObject22.getString(
                                                    "ifsc").trim();
                                            benbx.setIfsc(ifsccode);
                                        } catch (Exception e) {
                                            ifsccode = "NA";
                                            benbx.setIfsc(ifsccode);
                                        }

                                        String Amount;
                                        try {
                                            Amount = jsonObject22.getString(
                                                    "Amount").trim();
                                            System.out.println("Amount=="
                                                    + Amount);
                                            benbx.setAmount(Amount);
                                        } catch (Exception e) {
                                            System.out
                                                    .println("error to get amount----------");
                                            Amount = "0";
                                            benbx.setAmount(Amount);
                                        }

                                        String ServiceName = "NA";
                                        try {
                                            ServiceName = jsonObject22
                                                    .getString("ServiceName")
                                                    .trim();
                                            benbx.setServiceName(ServiceName);
                                        } catch (Exception e) {
                                            ServiceName = "NA";
                                            benbx.setServiceName(ServiceName);
                                        }

                                        String MDSName = "NA";
                                        try {
                                            MDSName = jsonObject22.getString(
                                                    "MDSName").trim();
                                            benbx.setMDSName(MDSName);
                                        } catch (Exception e) {
                                            MDSName = "NA";
                                            benbx.setMDSName(MDSName);
                                        }

                                        String DistName = "NA";
                                        try {
                                            DistName = jsonObject22.getString(
                                                    "DistName").trim();
                                            benbx.setDistName(DistName);
                                        } catch (Exception e) {
                                            DistName = "NA";
                                            benbx.setDistName(DistName);
                                        }

                                        String CreateByUserName = "NA";
                                        try {
                                            CreateByUserName = jsonObject22
                                                    .getString("CreateByUserName")
                                                    .trim();
                                            benbx.setCreateByUserName(CreateByUserName);
                                        } catch (Exception e) {
                                            CreateByUserName = "NA";
                                            benbx.setCreateByUserName(CreateByUserName);
                                        }

                                        String CreatedDate = "NA";
                                        try {
                                            CreatedDate = jsonObject22
                                                    .getString("CreatedDate")
                                                    .trim();
                                            benbx.setCreatedDate(CreatedDate);
                                        } catch (Exception e) {
                                            CreatedDate = "NA";
                                            benbx.setCreatedDate(CreatedDate);
                                        }

                                        String rechargeid = "NA";
                                        try {
                                            rechargeid = jsonObject22
                                                    .getString("RechargeId")
                                                    .trim();
                                            benbx.setRechargeId(rechargeid);
                                        } catch (Exception e) {
                                            rechargeid = "NA";
                                            benbx.setRechargeId(rechargeid);
                                        }

                                        String transactionid = "NA";
                                        try {
                                            transactionid = jsonObject22
                                                    .getString("TransactionId")
                                                    .trim();
                                            benbx.setTransactionId(transactionid);
                                        } catch (Exception e) {
                                            transactionid = "NA";
                                            benbx.setTransactionId(transactionid);
                                        }

                                        String BankRefrenceNo = "NA";
                                        try {
                                            BankRefrenceNo = jsonObject22
                                                    .getString("BankRefrenceNo")
                                                    .trim();
                                            benbx.setBankRefrenceNo(BankRefrenceNo);
                                        } catch (Exception e) {
                                            BankRefrenceNo = "NA";
                                            benbx.setBankRefrenceNo(BankRefrenceNo);
                                        }

                                        String TransactionStatus = "NA";
                                        try {
                                            TransactionStatus = jsonObject22
                                                    .getString(
                                                            "TransactionStatus")
                                                    .trim();
                                            benbx.setTransactionStatus(TransactionStatus);
                                        } catch (Exception e) {
                                            TransactionStatus = "NA";
                                            benbx.setTransactionStatus(TransactionStatus);
                                        }
                                        // The print tick starts cleared for every freshly loaded
                                        // row.
                                        try {
                                            benbx.setPrintyesno(false);
                                        } catch (Exception e) {
                                            benbx.setPrintyesno(false);
                                        }

                                        transbeanlist.add(benbx);
                                    }

                                }
                            } catch (Exception e) {
                                // Any parse error clears the whole list instead of showing part of
                                // it.
                                transbeanlist.clear();
                            }

                        }
                        // This runs whether or not parsing succeeded, so an empty result always
                        // shows the message and an empty adapter.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(contfrginquiry5537,
                                    "Data Not Available.", Toast.LENGTH_LONG)
                                    .show();
                        }
                        adaptertrans = new TransAdapter(contfrginquiry5537, transbeanlist);
                        lvtranslist.setAdapter(adaptertrans);
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };


            String res = "";

            public void run() {

                // Built inside run, so the 'valimob' preference is read on the worker thread when
                // the request is sent.
                String fnlurl = "http://api.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
                try {
                    SharedPreferences sharepreff = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry5537);
                    String valimobl = sharepreff.getString("valimob", "");

                    String fnlurl2 = new String(fnlurl)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<validation_mobileno>", valimobl)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl2);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }

                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Adapter for transaction rows. It formats each row as coloured HTML, maps the status code to
     * text, and wires the print tick, receipt, status check and complaint actions.
     */
    public class TransAdapter extends BaseAdapter {
        private Context context;
        private List<DMTTransBean> translst11;
        private LayoutInflater inflater = null;

        public TransAdapter(Context mainhome, List<DMTTransBean> translst) {
            this.context = mainhome;
            this.translst11 = translst;
            inflater = (LayoutInflater) mainhome
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.translst11.size();

        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A single holder field shared by all rows and reassigned in every getView call.
         */
        private ViewHolder holder;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.transrowdmt, parent,
                        false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView
                        .findViewById(R.id.transTarget1);
                holder.imagechkst = (ImageView) convertView
                        .findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) convertView
                        .findViewById(R.id.imagerefund);
                holder.imagecomplaint = (ImageView) convertView
                        .findViewById(R.id.imagecomplaint);
                holder.imageprintrec = (ImageView) convertView
                        .findViewById(R.id.imageprintrec);
                holder.checkboxprint = (CheckBox) convertView
                        .findViewById(R.id.checkboxprint);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The bean is captured as a final so the row's listeners act on the transaction drawn
            // here.
            final DMTTransBean bb = translst11.get(position);
            // Name, bank, IFSC and service are upper-cased for display; the other fields are shown
            // as stored.
            String recipient_name = bb.getRecipient_name().toUpperCase();
            String recipient_mobile = bb.getRecipient_mobile();
            String bankName = bb.getBankName().toUpperCase();
            String CreatedDate = bb.getCreatedDate();

            String ifsc = bb.getIfsc().toUpperCase();
            String account = bb.getAccountno();
            String ServiceName = bb.getServiceName().toUpperCase();
            String Amount = bb.getAmount();
            String RechargeId = bb.getRechargeId();
            String TransactionId = bb.getTransactionId();
            String BankRefrenceNo = bb.getBankRefrenceNo();
            String FailReason = bb.getFailreason().trim();
            String TransactionStatus = bb.getTransactionStatus();

            String statustxt = "";
            // Status codes map as '7' Success, '6' Fail, '5' Response Awaited/Initiated, '3'
            // Refund Pending, '4' Refunded, empty Request Rejected, anything else Unknown. Only
            // code '5' shows the status-check icon.
            if (TransactionStatus.equalsIgnoreCase("7")) {
                statustxt = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                statustxt = "Fail";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                statustxt = "Response Awaited/Initiated";
                holder.imagechkst.setVisibility(View.VISIBLE);
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                statustxt = "Refund Pending";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                statustxt = "Refunded";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                statustxt = "Request Rejected";
                holder.imagechkst.setVisibility(View.GONE);
            } else {
                statustxt = "Unknown";
                holder.imagechkst.setVisibility(View.GONE);
            }
            // The refund icon is always hidden. The complaint icon shows for every status except
            // Success.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            if (statustxt.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }
            // Strips slashes, backslashes, 'Date', brackets and spaces, so a value like
            // '/Date(<millis>)/' becomes '<millis>'. Only results longer than 8 characters are
            // parsed as epoch milliseconds and formatted; anything else, or a parse failure, is
            // shown as stripped.
            String dtnewneww = CreatedDate.replace("\\", "").replace("/", "")
                    .replace("Date", "").replace("(", "").replace(")", "")
                    .replace(" ", "").trim();
            if (dtnewneww.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat(
                            "dd-MM-yyyy HH:mm:ss");
                    long dt3 = Long.parseLong(dtnewneww);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dt3);
                    dtnewneww = formatter.format(cal.getTime());
                } catch (Exception e) {
                }
            }

            // Html.fromHtml renders the field labels in blue and starts a new line at each <br>.
            holder.row00.setText(Html.fromHtml(dtnewneww
                    + "<br><font color=#0000ff>Status: </font>" + statustxt
                    + "<br><font color=#0000ff>Amount: </font>" + Amount
                    + "<br><font color=#0000ff>Name: </font>" + recipient_name
                    + "<br><font color=#0000ff>Mobile: </font>"
                    + recipient_mobile + "<br><font color=#0000ff>Bank: </font>"
                    + bankName + " (" + ifsc + ")"
                    + "<br><font color=#0000ff>Acc: </font>" + account + " ("
                    + ServiceName + ")"
                    + "<br><font color=#0000ff>RechargeId: </font>" + RechargeId
                    + "<br><font color=#0000ff>TransactionId: </font>"
                    + TransactionId
                    + "<br><font color=#0000ff>BankRefrenceNo: </font>"
                    + BankRefrenceNo
                    + "<br><font color=#0000ff>Reason: </font>" + FailReason));

            // Toggles the print flag and redraws. The flag is set on both the captured bean and
            // the bean now at this position, which are the same object unless the list changed
            // after drawing.
            holder.checkboxprint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tick on print==" + position);
                    boolean ynprnt = bb.isPrintyesno();
                    System.out.println("tick on print===" + ynprnt);
                    if (ynprnt == true) {
                        bb.setPrintyesno(false);
                        DMTTransBean bbb = translst11.get(position);
                        bbb.setPrintyesno(false);
                        notifyDataSetChanged();
                    } else {
                        bb.setPrintyesno(true);
                        DMTTransBean bbb = translst11.get(position);
                        bbb.setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });
            // The receipt icon works only when its own row is ticked. It then prints all ticked
            // rows together as one receipt.
            holder.imageprintrec.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ynprnt = bb.isPrintyesno();
                    if (ynprnt) {

                        List<DMTTransBean> tcklst = new ArrayList<DMTTransBean>();
                        for (int k = 0; k < translst11.size(); k++) {
                            DMTTransBean tkbb = translst11.get(k);
                            boolean ynprntnn = tkbb.isPrintyesno();
                            if (ynprntnn) {
                                tcklst.add(tkbb);
                            }
                        }
                        System.out.println("ynprnt==" + tcklst.size());
                        if (tcklst.size() > 0) {
                            int kljkjllll = 0;
                            int ttlamnt = 0;
                            String mobnoo = "";
                            // Sums the amounts of the ticked rows, skipping any that are not whole
                            // numbers, and counts rows whose name, mobile, bank, IFSC or account
                            // differ from the first ticked row. Ticking 5000 and 2000 for the same
                            // beneficiary gives ttlamnt 7000 and no mismatch.
                            for (int k = 0; k < tcklst.size(); k++) {
                                String amntt = tcklst.get(k).getAmount().trim();
                                try {
                                    int amntttt = Integer.parseInt(amntt);
                                    ttlamnt = ttlamnt + amntttt;
                                } catch (Exception e) {
                                }
                                DMTTransBean tkbb = tcklst.get(0);
                                String recipient_name = tkbb
                                        .getRecipient_name().toUpperCase();
                                String mb = tkbb.getRecipient_mobile();
                                mobnoo = "" + mb;
                                String bankName = tkbb.getBankName()
                                        .toUpperCase();

                                String ifsc = tkbb.getIfsc().toUpperCase();
                                String account = tkbb.getAccountno();

                                if (k > 0) {
                                    DMTTransBean tkbb2 = tcklst.get(k);
                                    String recipient46 = tkbb2
                                            .getRecipient_name().toUpperCase();
                                    String mb46 = tkbb2.getRecipient_mobile();
                                    String bankName46 = tkbb2.getBankName()
                                            .toUpperCase();

                                    String ifsc46 = tkbb2.getIfsc()
                                            .toUpperCase();
                                    String account46 = tkbb2.getAccountno();
                                    if ((!recipient_name
                                            .equalsIgnoreCase(recipient46))
                                            || (!mb.equalsIgnoreCase(mb46))
                                            || (!bankName
                                            .equalsIgnoreCase(bankName46))
                                            || (!ifsc.equalsIgnoreCase(ifsc46))
                                            || (!account
                                            .equalsIgnoreCase(account46))) {
                                        kljkjllll++;
                                    }
                                }
                            }
                            // Any mismatch blocks the receipt, because the receipt prints only the
                            // first row's beneficiary details.
                            if (kljkjllll > 0) {
                                System.out.println("wrong something trans=="
                                        + kljkjllll);
                                Toast.makeText(
                                        contfrginquiry5537,
                                        "We found some selected Transactions not Match with other selected. So please double check selected Transactions.",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()=="
                                        + tcklst.size());
                                // The file name is 'DMR', the beneficiary mobile and the local
                                // time as ddMMyyyy_hhmmss with a 12-hour hour, plus '.pdf'. Both
                                // folder levels are created one at a time because mkdir makes a
                                // single level.
                                String str1 = "DMR" + mobnoo + "_"
                                        + new SimpleDateFormat("ddMMyyyy_hhmmss")
                                        .format(new Date()).toString();
                                String strFileDate = new StringBuilder().append(
                                        str1).append(".pdf").toString();
                                String strFilePath = Environment
                                        .getExternalStorageDirectory()
                                        .toString();
                                new File(strFilePath + "/ExampleCorp").mkdir();
                                String strFilePath1 = Environment.getExternalStorageDirectory().toString()
                                        + "/ExampleCorp";
                                new File(strFilePath1 + "/ReceiptFolder")
                                        .mkdir();
                                try {
                                    strFilePath1 = strFilePath1
                                            + "/ReceiptFolder/" + strFileDate;
                                    generatePDFFile20dmr(strFilePath1, tcklst, ttlamnt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        Toast.makeText(
                                contfrginquiry5537,
                                "To Print Receipt please first tick Print Checkbox.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Status check: sends StatusCheck for the row's recharge id; an empty id is refused.
            // The reply is shown raw in an info dialog.
            holder.imagechkst.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rechargeid = bb.getRechargeId();
                    if (rechargeid.length() <= 0) {
                        Toast.makeText(contfrginquiry5537,
                                "Invalid Recharge Id. You can not check Status.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only the recharge id is URL-encoded; the PIN and mobile are inserted as
                    // stored.
                    final String fnlurl = new String("http://api.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>")
                            .replaceAll("<rid>",
                                    URLEncoder.encode(rechargeid))
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO);
                    hideKeyboard();
                    final ProgressDialog progressDialog = ProgressDialog.show(
                            contfrginquiry5537, "Check Status!!!",
                            "Please Wait...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Thread startSession = new Thread() {
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    // An empty reply shows an empty info dialog and skips the
                                    // reload.
                                    if (res == null || res.length() <= 0) {
                                        String s2 = res;
                                        getInfoDialog(s2);
                                        return;
                                    }
                                    String msg = "";
                                    try {
                                        JSONObject jsOBj = new JSONObject(res);
                                        msg = jsOBj.getString("Message").trim();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A non-empty reply reloads the transaction list before
                                    // showing the raw reply, so the dialog sits over the
                                    // refreshing list.
                                    try {
                                        hideKeyboard();
                                        doRequestTrans();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(
                                                contfrginquiry5537,
                                                "Error in sending request.",
                                                Toast.LENGTH_LONG).show();
                                    }
                                    String s2 = res;
                                    getInfoDialog(s2);
                                }
                            }
                        };


                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet(fnlurl);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }
                    };
                    startSession.start();
                }
            });
            // Complaint: sends a text command to the general APIs endpoint. The message is 'com',
            // the recharge id, the login PIN and a note with the recharge id, joined by spaces and
            // URL-encoded as one string.
            holder.imagecomplaint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rechargeid = bb.getRechargeId();
                    if (rechargeid.length() <= 0) {
                        Toast.makeText(contfrginquiry5537,
                                "Invalid Recharge Id. You can not Complaint.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    String cmmntt = "ComplaintforDMR " + "RechargeId-"
                            + rechargeid;
                    String fnlmsth = "com " + rechargeid + " "
                            + AppUtils.RECHARGE_REQUEST_PIN + " " + cmmntt;

                    String url = "http://api.example/ReCharge/APIs.aspx?";
                    String parameters = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                    // '&balance=DMR' is appended after the filled-in parameters.
                    final String fnlurl = new String(url)
                            + new String(parameters)
                            .replaceAll("<message>",
                                    URLEncoder.encode(fnlmsth))
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            + "&balance=DMR";
                    hideKeyboard();
                    final ProgressDialog progressDialog = ProgressDialog.show(
                            contfrginquiry5537, "Sending Complaint!!!",
                            "Please Wait...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Thread startSession = new Thread() {
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    // The raw reply is shown as is, even when it is empty.
                                    String s2 = res;
                                    getInfoDialog(s2);
                                }
                            }
                        };


                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet(fnlurl);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }
                    };
                    startSession.start();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund, imagecomplaint,
                    imageprintrec;
            public CheckBox checkboxprint;
        }
    }

    /**
     * Draws a one-page A4 portrait receipt for the ticked transactions, saves it to strFilePath1
     * and, if the file then exists, opens a share chooser for it. Date, beneficiary, bank and
     * status come from the first transaction; the amount is the total passed in.
     */
    private void generatePDFFile20dmr(String strFilePath1,
                                      final List<DMTTransBean> tcklst, int ttlamnt) {
        try {
            // create a new document
            Document document = new Document();
            document.setCreator("ExampleCorp");
            document.setAuthor("ExampleCorp");
            document.setTitle("pdf");
            // Every label below spans x 0 to 580 and is placed by its y offset. The fixed header
            // lines sit at 0, 60 and 70, and the detail lines from 90 to 240 in steps of 30.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // First line
            Label labelfirst = new Label("Example Corp", 0, 0, 580, 25,
                    Font.getHelveticaBold(), 30, TextAlign.CENTER,
                    com.dravomex.dynamicpdf.Color.parse("blue"));
            page.getElements().add(labelfirst);

            Label labeltrp = new Label("Transaction Receipt", 0, 60, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labeltrp);

            Label labellm22 = new Label("--------------------------------", 0,
                    70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labellm22);

            // The same date cleanup as the transaction rows: only strings longer than 8 characters
            // are parsed as epoch milliseconds.
            String crn = tcklst.get(0).getCreatedDate()
                    .replace("\\", "").replace("/", "")
                    .replace("Date", "").replace("(", "")
                    .replace(")", "").replace(" ", "")
                    .trim();
            if (crn.length()>8) {
                try {
                    DateFormat formatter = new SimpleDateFormat(
                            "dd-MM-yyyy HH:mm:ss");
                    long dt = Long.parseLong(crn);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dt);
                    crn = formatter.format(cal.getTime());
                } catch (Exception e) {
                }
            }

            String lm23 = "Date : "+crn;
            Label labellm23 = new Label(lm23, 0, 90, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellm23);

            // The name and mobile come from the first ticked row only; the print check makes the
            // other rows match it.
            String lml2 = "Name/Mobile : "
                    + tcklst.get(0).getRecipient_name().toUpperCase()
                    + " / "
                    + tcklst.get(0).getRecipient_mobile();
            Label labellml = new Label(lml2, 0, 120, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellml);

            String lml3 = "Bank : "
                    + tcklst.get(0).getBankName().toUpperCase()
                    + " ("
                    + tcklst.get(0).getIfsc().toUpperCase()
                    + ")";
            Label labellml3 = new Label(lml3, 0, 150, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellml3);

            String lml4 = "Bank Acc : " + tcklst.get(0).getAccountno();
            Label labellml4 = new Label(lml4, 0, 180, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellml4);

            // ttlamnt is the sum computed by the receipt click, not an amount read from any single
            // row.
            String lml5 = "Amount : " + ttlamnt;
            Label labellml5 = new Label(lml5, 0, 210, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellml5);

            // The same status-code mapping as the transaction rows.
            String statstxt = tcklst.get(0).getTransactionStatus().trim();
            String lml6 = "Status : "
                    + (statstxt.equalsIgnoreCase("7") ? "Success"
                    : (statstxt.equalsIgnoreCase("6") ? "Fail"
                    : (statstxt.equalsIgnoreCase("5") ? "Response Awaited/Initiated"
                    : (statstxt.equalsIgnoreCase("3") ? "Refund Pending"
                    : (statstxt.equalsIgnoreCase("4") ? "Refunded" : statstxt
                    .equalsIgnoreCase("") ? "Request Rejected"
                    : "Unknown")))));
            Label labellml6 = new Label(lml6, 0, 240, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellml6);

            // transaction ids, three per row
            String labellt = "Txn. Id : ";
            String labellt2 = "          ";
            String labellt3 = "          ";
            String labellt4 = "          ";
            // rowH starts under the status line. A label is added only when a row fills or the
            // list ends. With 4 ids, 'Txn. Id : a , b , c ,' is drawn at 270 and '          d' at
            // 295. Ids after the twelfth have no branch and are left out.
            int rowH = 270;
            for (int kk = 0; kk < tcklst.size(); kk++) {
                if (kk == 0) {
                    labellt = labellt
                            + tcklst.get(0).getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 1) {
                    labellt = labellt
                            + " , "
                            + tcklst.get(1)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 2) {
                    labellt = labellt
                            + " , "
                            + tcklst.get(2)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    } else {
                        labellt = labellt + " ,";
                        Label labellm24NEWnnnn = new Label(labellt, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 3) {
                    // Each new row moves down 25 units before its first id is appended.
                    rowH = rowH + 25;
                    labellt2 = labellt2
                            + tcklst.get(3)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt2, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 4) {
                    labellt2 = labellt2
                            + " , "
                            + tcklst.get(4)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt2, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 5) {
                    labellt2 = labellt2
                            + " , "
                            + tcklst.get(5)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt2, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    } else {
                        labellt2 = labellt2 + " ,";
                        Label labellm24NEWnnnn = new Label(labellt2, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 6) {
                    rowH = rowH + 25;
                    labellt3 = labellt3
                            + tcklst.get(6)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt3, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 7) {
                    labellt3 = labellt3
                            + " , "
                            + tcklst.get(7)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt3, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 8) {
                    labellt3 = labellt3
                            + " , "
                            + tcklst.get(8)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt3, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    } else {
                        labellt3 = labellt3 + " ,";
                        Label labellm24NEWnnnn = new Label(labellt3, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 9) {
                    rowH = rowH + 25;
                    labellt4 = labellt4
                            + tcklst.get(9)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt4, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 10) {
                    labellt4 = labellt4
                            + " , "
                            + tcklst.get(10)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt4, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                } else if (kk == 11) {
                    labellt4 = labellt4
                            + " , "
                            + tcklst.get(11)
                            .getTransactionId()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEWnnnn = new Label(labellt4, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    } else {
                        // The twelfth id closes the last row without a trailing comma, whether or
                        // not more follow.
                        Label labellm24NEWnnnn = new Label(labellt4, 0,
                                rowH, 580, 25, Font
                                .getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEWnnnn);
                    }
                }
            }

            // bank reference numbers, two per row
            String bottoml281 = "Bank Ref Id : ";
            String bottoml282 = "              ";
            String bottoml283 = "              ";
            String bottoml284 = "              ";
            String bottoml285 = "              ";
            String bottoml286 = "              ";
            // The first reference row sits 30 below the last id row. With 4 transactions and ids
            // ending at 295, 'Bank Ref Id : x , y ,' is drawn at 325 and '              z , w' at
            // 350.
            for (int kk = 0; kk < tcklst.size(); kk++) {
                if (kk == 0) {
                    rowH = rowH + 30;
                    bottoml281 = bottoml281
                            + tcklst.get(0).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml281,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 1) {
                    bottoml281 = bottoml281
                            + " , "
                            + tcklst.get(1).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml281,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        bottoml281 = bottoml281 + " ,";
                        Label labellm24NEW8551 = new Label(bottoml281,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 2) {
                    rowH = rowH + 25;
                    bottoml282 = bottoml282
                            + tcklst.get(2).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml282,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 3) {
                    bottoml282 = bottoml282
                            + " , "
                            + tcklst.get(3).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml282,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        bottoml282 = bottoml282 + " ,";
                        Label labellm24NEW8551 = new Label(bottoml282,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 4) {
                    rowH = rowH + 25;
                    bottoml283 = bottoml283
                            + tcklst.get(4).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml283,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 5) {
                    bottoml283 = bottoml283
                            + " , "
                            + tcklst.get(5).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml283,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        bottoml283 = bottoml283 + " ,";
                        Label labellm24NEW8551 = new Label(bottoml283,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 6) {
                    // Rows four, five and six use bottoml286, bottoml285 and bottoml284 in that
                    // order. Each is a separate blank-padded buffer, so the order has no visible
                    // effect.
                    rowH = rowH + 25;
                    bottoml286 = bottoml286
                            + tcklst.get(6).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml286,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 7) {
                    bottoml286 = bottoml286
                            + " , "
                            + tcklst.get(7).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml286,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        bottoml286 = bottoml286 + " ,";
                        Label labellm24NEW8551 = new Label(bottoml286,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 8) {
                    rowH = rowH + 25;
                    bottoml285 = bottoml285
                            + tcklst.get(8).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml285,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 9) {
                    bottoml285 = bottoml285
                            + " , "
                            + tcklst.get(9).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml285,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        bottoml285 = bottoml285 + " ,";
                        Label labellm24NEW8551 = new Label(bottoml285,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 10) {
                    rowH = rowH + 25;
                    bottoml284 = bottoml284
                            + tcklst.get(10).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml284,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                } else if (kk == 11) {
                    bottoml284 = bottoml284
                            + " , "
                            + tcklst.get(11).getBankRefrenceNo()
                            .trim();
                    if (kk == (tcklst.size() - 1)) {
                        Label labellm24NEW8551 = new Label(bottoml284,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    } else {
                        Label labellm24NEW8551 = new Label(bottoml284,
                                0, rowH, 580, 25,
                                Font.getHelveticaBold(), 14,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color
                                .parse("blue"));
                        page.getElements().add(labellm24NEW8551);
                    }
                }

            }

            // The retailer block starts 40 below the last reference row: a heading, a rule 10
            // lower, the name 20 lower and the mobile 30 below that.
            rowH = rowH + 40;
            Label runnrrnn = new Label("Retailer Info", 0, rowH, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(runnrrnn);

            rowH = rowH + 10;
            Label labellmllnn = new Label("--------------------------------",
                    0, rowH, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(labellmllnn);

            rowH = rowH + 20;
            SharedPreferences sharepreff = PreferenceManager
                    .getDefaultSharedPreferences(contfrginquiry5537);
            // The 'un_name' preference gives the retailer name; the mobile shown is the login
            // mobile.
            String rnnmnnn = "Name : " + sharepreff.getString("un_name", "");
            Label labellnnn = new Label(rnnmnnn, 0, rowH, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labellnnn);

            String rmobnn = "Mobile No : " + AppUtils.RECHARGE_REQUEST_MOBILENO;
            rowH = rowH + 30;
            Label labelrnntt = new Label(rmobnn, 0, rowH, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelrnntt);

            // The page must be added before draw so that it is written into the file.
            document.getPages().add(page);
            File f1 = new File(strFilePath1);
            // saving to the path
            document.draw(strFilePath1);
            // Sharing happens only if draw produced the file. The URI comes from the app's
            // FileProvider with a read grant, so the receiving app can open it.
            if (f1.exists()) {
                try {
                    File file11 = new File(f1.toString());
                    Uri uri = FileProvider.getUriForFile(contfrginquiry5537, "com.qpssolution.mobilerechargenew.provider", file11);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/*");
                    // displays a chooser to share
                    contfrginquiry5537.startActivity(Intent.createChooser(intent,"Share Receipt via"));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic info dialog built from the shared customdialog layout. Both buttons only dismiss it,
     * and it is not cancelable, so the back key does not close it.
     */
    private void getInfoDialog(final String notr) {
        final Dialog dialog = new Dialog(contfrginquiry5537);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        Window window2 = dialog.getWindow();
        window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle1 = (TextView) dialog
                .findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");

        TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(notr);
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button btnotpcancelcstball = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnotpcancelcstball.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnotpcancelcst1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btnotpcancelcst1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends VerifyBeneficiary with the OTP. On status 'True' it closes the OTP dialog, returns to
     * the list tab and reloads. Every parsed reply shows the server message in a toast.
     */
    private void doRequestVarifybene(final String fnlpara,
                                     final Dialog viewDialog112) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(
                contfrginquiry5537);
        progressDialog.setMessage("Varify Beneficiary...");
        progressDialog.show();
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // Wrapping keeps the length check below from failing. An empty reply
                        // becomes '[]', which parses to no items, so nothing is shown and the OTP
                        // dialog stays open.
                        res = "[" + res + "]";
                        if (res == null || res.length() <= 0) {
                            Toast.makeText(contfrginquiry5537,
                                    "Error to get response.", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }

                        try {
                            JSONArray jsonArray = new JSONArray(res);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                String msg = jsonObject.getString("message")
                                        .trim();
                                JSONObject jsobdatamain = jsonObject
                                        .getJSONObject("Data");
                                String sstus = jsobdatamain.getString("status");
                                Toast.makeText(contfrginquiry5537, "" + msg,
                                        Toast.LENGTH_LONG).show();
                                // A status other than 'True' leaves the OTP dialog open for
                                // another code.
                                if (sstus.equalsIgnoreCase("True")) {
                                    viewDialog112.dismiss();
                                    txtlinerechargebb
                                            .setVisibility(View.VISIBLE);
                                    txtlinestvbb
                                            .setVisibility(View.INVISIBLE);
                                    lvbenilist
                                            .setVisibility(View.VISIBLE);
                                    scrollViewaddbene
                                            .setVisibility(View.GONE);
                                    txtlinetrbb
                                            .setVisibility(View.INVISIBLE);
                                    lvtranslist
                                            .setVisibility(View.GONE);
                                    try {
                                        hideKeyboard();
                                        doRequest();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(
                                                contfrginquiry5537,
                                                "Error in sending request.",
                                                Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(contfrginquiry5537,
                                    "Error!!! " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };


            // Reply of the VerifyBeneficiary request; empty after a failed request.
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Works like doRequestVarifybene, but for the delete OTP check; on 'True' the reload drops the
     * deleted beneficiary from the list.
     */
    private void doRequestotpdeletebene(final String fnlpara,
                                        final Dialog viewDialog112) {
        final ProgressDialog progressDialog = new ProgressDialog(
                contfrginquiry5537);
        progressDialog.setMessage("Delete Beneficiary OTP Varify...");
        progressDialog.show();
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // As in the verify check, an empty reply becomes '[]' and produces no
                        // message.
                        res = "[" + res + "]";
                        if (res == null || res.length() <= 0) {
                            Toast.makeText(contfrginquiry5537,
                                    "Error to get response.", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }

                        try {
                            JSONArray jsonArray = new JSONArray(res);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                String msg = jsonObject.getString("message")
                                        .trim();
                                JSONObject jsobdatamain = jsonObject
                                        .getJSONObject("Data");
                                String sstus = jsobdatamain.getString("status");
                                Toast.makeText(contfrginquiry5537, "" + msg,
                                        Toast.LENGTH_LONG).show();
                                if (sstus.equalsIgnoreCase("True")) {
                                    viewDialog112.dismiss();
                                    txtlinerechargebb
                                            .setVisibility(View.VISIBLE);
                                    txtlinestvbb
                                            .setVisibility(View.INVISIBLE);
                                    lvbenilist
                                            .setVisibility(View.VISIBLE);
                                    scrollViewaddbene
                                            .setVisibility(View.GONE);
                                    txtlinetrbb
                                            .setVisibility(View.INVISIBLE);
                                    lvtranslist
                                            .setVisibility(View.GONE);
                                    try {
                                        hideKeyboard();
                                        doRequest();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(
                                                contfrginquiry5537,
                                                "Error in sending request.",
                                                Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(contfrginquiry5537,
                                    "Error!!! " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };


            // Reply of the DeleteValidateBeneficiary request.
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Runs on the transfer thread started by methodTransfer, once per part in index order, and
     * blocks on its request. The first part is always sent. Later parts go out only if the first
     * result line contains 'success' in any case, each after a 10-second wait. At the last index
     * the summary and list reload are posted to the UI thread.
     */
    private void doRequestTransferbb(final String fnlpara,
                                     final String fnlsplitmsg, final int countamnttransfer,
                                     final int countforloop, final int amtttrfer) throws Exception {
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String noresponsee = "";
            if (splitlist.size() > 0) {
                String msgg = splitlist.get(0).toString().trim();
                // later parts are only sent after a successful first part
                if (msgg.toLowerCase().contains("success")) {
                    try {
                        // The ten-second pause comes before each later part, so the parts of one
                        // transfer reach the server at least that far apart.
                        Thread.sleep(10 * 1000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    String res = CustomHttpClient.executeHttpGet(fnlpara);
                    System.out.println(countamnttransfer + "==res==" + res);

                    // A null or empty reply is recorded as 'No Response' for this part.
                    if (res != null && res.length() > 0) {
                        String fnlval = "[" + res + "]";
                        String msg = "";
                        try {
                            JSONArray jsonArray = new JSONArray(fnlval);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                msg = jsonObject.getString("message").trim();
                                JSONObject jsobdatamain = jsonObject
                                        .getJSONObject("Data");

                                JSONObject jsobdata = jsobdatamain
                                        .getJSONObject("Data");
                                // Both levels are named 'Data': the outer one holds a nested
                                // 'Data' object whose 'ipay_id' goes into the result line, for
                                // example '1). Transfer Amount = Rs.5000 [msg-id]'.
                                String ipay_id = jsobdata.getString("ipay_id");
                                noresponsee = countamnttransfer
                                        + "). Transfer Amount = Rs."
                                        + amtttrfer + " " + "[" + msg + "-"
                                        + ipay_id + "]";
                            }
                        } catch (Exception e) {
                            // If parsing failed before 'message' was read, the raw bracketed reply
                            // is recorded instead of the message.
                            if (msg == null || (msg != null && msg.equalsIgnoreCase(""))) {
                                noresponsee = countamnttransfer
                                        + "). Transfer Amount = Rs."
                                        + amtttrfer + " " + fnlval;
                            } else {
                                noresponsee = countamnttransfer
                                        + "). Transfer Amount = Rs."
                                        + amtttrfer + " " + msg;
                            }
                        }

                    } else {
                        noresponsee = countamnttransfer
                                + "). Transfer Amount = Rs." + amtttrfer + " "
                                + "No Response";
                    }

                    // Appended only when the first part succeeded. If the first line lacks
                    // 'success', later parts add nothing and the summary lists only the first
                    // part.
                    splitlist.add(noresponsee);
                }
            } else {
                // The first part has no earlier result to check, so it is sent without a wait.
                String res = CustomHttpClient.executeHttpGet(fnlpara);
                System.out.println(countamnttransfer + "==res==" + res);

                if (res != null && res.length() > 0) {
                    String fnlval = "[" + res + "]";
                    String msg = "";
                    try {
                        JSONArray jsonArray = new JSONArray(fnlval);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            msg = jsonObject.getString("message").trim();
                            JSONObject jsobdatamain = jsonObject
                                    .getJSONObject("Data");

                            JSONObject jsobdata = jsobdatamain
                                    .getJSONObject("Data");
                            String ipay_id = jsobdata.getString("ipay_id");

                            noresponsee = countamnttransfer
                                    + "). Transfer Amount = Rs." + amtttrfer
                                    + " " + "[" + msg + "-" + ipay_id + "]";
                        }
                    } catch (Exception e) {
                        if (msg == null || (msg != null && msg.equalsIgnoreCase(""))) {
                            noresponsee = countamnttransfer
                                    + "). Transfer Amount = Rs." + amtttrfer
                                    + " " + fnlval;
                        } else {
                            noresponsee = countamnttransfer
                                    + "). Transfer Amount = Rs." + amtttrfer
                                    + " " + msg;
                        }
                    }

                } else {
                    noresponsee = countamnttransfer
                            + "). Transfer Amount = Rs." + amtttrfer + " "
                            + "No Response";
                }

                splitlist.add(noresponsee);
            }

            // Runs at the last index even when later parts were skipped, so the summary appears
            // for a transfer whose first part failed too.
            if (countamnttransfer == countforloop) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Summary: the heading, then each part's line, separated by dashed rules.
                        String mnsgg = fnlsplitmsg;
                        for (int k = 0; k < splitlist.size(); k++) {
                            mnsgg = mnsgg + "\n----------------------------\n"
                                    + splitlist.get(k);
                        }
                        try {
                            getInfoDialog(mnsgg);
                            txtlinerechargebb
                                    .setVisibility(View.VISIBLE);
                            txtlinestvbb
                                    .setVisibility(View.INVISIBLE);
                            lvbenilist.setVisibility(View.VISIBLE);
                            scrollViewaddbene
                                    .setVisibility(View.GONE);
                            txtlinetrbb
                                    .setVisibility(View.INVISIBLE);
                            lvtranslist
                                    .setVisibility(View.GONE);
                            try {
                                hideKeyboard();
                                doRequest();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrginquiry5537,
                                        "Error in sending request.",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Quotes charges for one amount with DMRCharges and shows the DMRCharge text. Any parse error,
     * an empty reply included, shows the exception message in a toast.
     */
    private void doRequestDMRCHARGE(final String fnlpara) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(
                contfrginquiry5537);
        progressDialog.setMessage("Checking DMR Charges...");
        progressDialog.show();
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        try {
                            JSONObject js = new JSONObject(res);
                            String dmrch = js.getString("DMRCharge");
                            getInfoDialog("DMR Charges = " + dmrch);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(contfrginquiry5537,
                                    "Error!!! " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };

            // Reply of the DMRCharges request.
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Quotes charges for a split transfer, checks the DMR balance, then asks for confirmation. The
     * per-part quotes are summed: the 5000 parts share one quote and the remainder gets its own.
     * Money is sent only after the confirm button calls methodTransfer.
     */
    private void doRequestDMRCHARGEstring1(final String parameterst,
                                           final int amint13, final int countforloop1,
                                           final String fnlsplitmsg, final String rid, final String rmob, final String
                                                   bbstr1, final String bbstr2, final String bbstr3, final String bbstr4,
                                           final int fnlcountamnttransfer, final String fnlimpsneft)
            throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(
                contfrginquiry5537);
        progressDialog.setMessage("Getting DMR Charges...");
        progressDialog.show();
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        try {
                            // Index countforloop1 is the remainder and uses res11; every lower
                            // index uses the single 5000 quote in res22. For 12000 (countforloop1
                            // 2) the total adds res22 twice and res11 once.
                            for (int k = 0; k <= countforloop1; k++) {
                                if (k == countforloop1) {
                                    JSONObject js = new JSONObject(res11);
                                    String dmrch = js.getString("DMRCharge");
                                    // Reads the figure after 'Total Rs'. The offset 9 skips the 8
                                    // characters of 'Total Rs' plus one more, then everything from
                                    // the last '.' is dropped, so '... Total Rs 5050.00' gives
                                    // 5050. A reply without 'Total Rs' adds nothing.
                                    if (dmrch.contains("Total Rs")) {
                                        String chgdmr11 = dmrch
                                                .substring(
                                                        dmrch.lastIndexOf("Total Rs") + 9,
                                                        dmrch.length()).trim();
                                        String chgdmr11newnew = "";
                                        if (chgdmr11.contains(".")) {
                                            chgdmr11newnew = chgdmr11newnew
                                                    + chgdmr11.substring(0,
                                                    chgdmr11.lastIndexOf("."))
                                                    .trim();
                                        } else {
                                            chgdmr11newnew = chgdmr11newnew + chgdmr11;
                                        }
                                        System.out.println(k + "==chgdmr11=="
                                                + chgdmr11newnew);
                                        try {
                                            double chgint = Double
                                                    .parseDouble(chgdmr11newnew);
                                            chgdmrint = chgdmrint + chgint;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A parse failure sets the running sum to -1; later
                                            // parts still add to it.
                                            chgdmrint = -1;
                                        }
                                        System.out.println(k + "==chgdmrint11=="
                                                + chgdmrint);
                                    }

                                } else {
                                    JSONObject js = new JSONObject(res22);
                                    String dmrch = js.getString("DMRCharge");
                                    if (dmrch.contains("Total Rs")) {
                                        String chgdmr22 = dmrch
                                                .substring(
                                                        dmrch.lastIndexOf("Total Rs") + 9,
                                                        dmrch.length()).trim();
                                        String chgdmr22NNNNN = "";
                                        if (chgdmr22.contains(".")) {
                                            chgdmr22NNNNN = chgdmr22NNNNN
                                                    + chgdmr22.substring(0,
                                                    chgdmr22.lastIndexOf("."))
                                                    .trim();
                                        } else {
                                            chgdmr22NNNNN = chgdmr22NNNNN + chgdmr22;
                                        }
                                        System.out.println(k + "==chgdmr22=="
                                                + chgdmr22NNNNN);
                                        try {
                                            double chgint = Double
                                                    .parseDouble(chgdmr22NNNNN);
                                            chgdmrint = chgdmrint + chgint;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = -1;
                                        }
                                        System.out.println(k + "==chgdmrint22=="
                                                + chgdmrint);
                                    }

                                }

                            }
                            // undo the -1 start value
                            chgdmrint = chgdmrint + 1;
                            // The total here includes the transfer amount itself; the charge alone
                            // is derived later by subtracting the amount.
                            System.out.println("chgdmrinttotal==" + chgdmrint);
                            // A non-negative total goes on to the balance check; otherwise the
                            // charge error dialog is shown.
                            if (chgdmrint >= 0) {
                                final ProgressDialog progressDialog4 = new ProgressDialog(
                                        contfrginquiry5537);
                                progressDialog4.setMessage("Checking Balance...");
                                progressDialog4.show();
                                Thread startSession2 = new Thread() {
                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(Message grpmsg4) {
                                            super.handleMessage(grpmsg4);
                                            if (grpmsg4.what == 2) {
                                                progressDialog4.dismiss();
                                                try {
                                                    // The balance reply must contain 'Your Balance'.
                                                    // After removing 'Your Balance is' and 'Rs' and
                                                    // dropping everything from the last '.', 'Your
                                                    // Balance is Rs 12500.75' becomes 12500.
                                                    if (!response
                                                            .contains("Your Balance")) {
                                                        String s2 = "Error to find Balance.";
                                                        getInfoDialog(s2);
                                                        return;
                                                    }
                                                    String baldmr = response
                                                            .replace("Your Balance is", "")
                                                            .replace("Rs", "").trim();
                                                    String bal11 = "";
                                                    if (baldmr.contains(".")) {
                                                        bal11 = bal11
                                                                + baldmr
                                                                .substring(
                                                                        0,
                                                                        baldmr.lastIndexOf("."))
                                                                .trim();
                                                    } else {
                                                        bal11 = bal11 + baldmr;
                                                    }
                                                    System.out.println("baldmr==" + bal11);
                                                    double bldmrint = -1;
                                                    try {
                                                        bldmrint = Double.parseDouble(bal11);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        bldmrint = -1;
                                                    }
                                                    System.out.println("bldmrint=="
                                                            + bldmrint);
                                                    // The checks run in order: charge error, then
                                                    // missing or zero balance, then balance lower than
                                                    // the total with charges.
                                                    if (chgdmrint < 0) {
                                                        String s2 = "Error to find DMR Charges.";
                                                        getInfoDialog(s2);
                                                        return;
                                                    }
                                                    if (bldmrint <= 0) {
                                                        String s2 = "Insufficiant Balance. or Error to find Balance.";
                                                        getInfoDialog(s2);
                                                        return;
                                                    }
                                                    // The charge shown is the quoted total minus the
                                                    // requested amount, truncated to int: a total of
                                                    // 12090 for 12000 shows 90.
                                                    double dmrdmr = chgdmrint
                                                            - fnlcountamnttransfer;
                                                    int dmrdmrint = (int) dmrdmr;
                                                    // A balance lower than the total with charges shows
                                                    // a breakdown and stops. Otherwise the same
                                                    // breakdown appears in a confirm dialog whose
                                                    // Transfer button starts methodTransfer.
                                                    if (bldmrint < chgdmrint) {
                                                        String s2 = "Balance is lower than Transfer Amount."
                                                                + "\nMain DMR Balance = "
                                                                + bldmrint
                                                                + "\nTransfer without Dmr Charges = "
                                                                + fnlcountamnttransfer
                                                                + "\nDmr Charges = "
                                                                + dmrdmrint
                                                                + "\nTotal Transfer with Dmr Charges = "
                                                                + chgdmrint;
                                                        getInfoDialog(s2);
                                                    } else {
                                                        final Dialog dialog2 = new Dialog(
                                                                contfrginquiry5537);
                                                        dialog2.getWindow();
                                                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog2.setContentView(R.layout.customdialog);
                                                        Window window3 = dialog2.getWindow();
                                                        window3
                                                                .setLayout(
                                                                        WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.WRAP_CONTENT);

                                                        TextView textViewtitle1 = (TextView) dialog2
                                                                .findViewById(R.id.textViewtitle1);
                                                        textViewtitle1
                                                                .setText("Are you sure want to Transfer?");

                                                        TextView textViewmsg1 = (TextView) dialog2
                                                                .findViewById(R.id.textViewmsg1);
                                                        String s22 = "Main DMR Balance = "
                                                                + bldmrint
                                                                + "\nTransfer without Dmr Charges = "
                                                                + fnlcountamnttransfer + "\nDmr Charges = "
                                                                + dmrdmrint + "\nTotal Transfer with Dmr Charges = "
                                                                + chgdmrint;

                                                        textViewmsg1.setText(s22);
                                                        textViewmsg1
                                                                .setMovementMethod(new ScrollingMovementMethod());
                                                        // Not cancelable, so the transfer goes ahead only
                                                        // through the Transfer button, and Cancel drops it.
                                                        dialog2.setCancelable(false);
                                                        Button btnotpcancelcstball = (Button) dialog2
                                                                .findViewById(R.id.BTN_OK1);
                                                        btnotpcancelcstball
                                                                .setText("Transfer");
                                                        btnotpcancelcstball
                                                                .setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog2.dismiss();
                                                                        methodTransfer(
                                                                                amint13,
                                                                                countforloop1,
                                                                                fnlsplitmsg,
                                                                                rid, rmob,
                                                                                bbstr1,
                                                                                bbstr2,
                                                                                bbstr3,
                                                                                bbstr4,
                                                                                fnlimpsneft);
                                                                    }
                                                                });
                                                        Button btnotpcancelcst1 = (Button) dialog2
                                                                .findViewById(R.id.BTN_CANCEL1);
                                                        btnotpcancelcst1
                                                                .setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog2.dismiss();
                                                                    }
                                                                });
                                                        dialog2.show();
                                                        System.out.println("value==0.7");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(contfrginquiry5537,
                                                            "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();

                                                    String s2 = "Error to find Balance.";
                                                    getInfoDialog(s2);
                                                }
                                            }
                                        }

                                    };


                                    // Reply of the balance request, written by the worker thread
                                    // below.
                                    String response = "";

                                    // The balance is fetched as a 'Bal <PIN>' text command on the
                                    // general APIs endpoint with '&balance=DMR' appended.
                                    public void run() {
                                        try {
                                            String message = "Bal "
                                                    + AppUtils.RECHARGE_REQUEST_PIN;
                                            String parameterstre = "http://api.example/ReCharge/APIs.aspx?";
                                            String parameterstre2222 = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                                            String fnlparedmr = new String(parameterstre2222)
                                                    .replaceAll("<message>", URLEncoder.encode(message))
                                                    .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                            response = CustomHttpClient.executeHttpGet(parameterstre
                                                    + fnlparedmr + "&balance=DMR");
                                            System.out.println("balancedmrrrr==" + response);
                                        } catch (Exception e) {
                                            response = "";
                                            e.printStackTrace();
                                        }

                                        System.out.println("res==" + response);
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        msg.setData(b);
                                        grpmessageHandler2.sendMessage(msg);
                                    }
                                };
                                startSession2.start();

                            } else {
                                String s2 = "Error to find DMR Charges.";
                                getInfoDialog(s2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(contfrginquiry5537,
                                    "Error!!! " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            String s2 = "Error to find DMR Charges.";
                            getInfoDialog(s2);
                        }
                    }
                }
            };


            // res11 holds the remainder quote and res22 the 5000 quote. Either stays empty if its
            // request fails or is not needed, such as res22 when the whole amount is a single
            // part.
            String res11 = "", res22 = "";
            // Running charge total shared with the handler. It starts at -1 and is raised by 1
            // after summing.
            double chgdmrint = -1;

            public void run() {
                try {
                    // Sends at most two quote requests whatever the number of parts: one for the
                    // remainder at the last index, and one for 5000 at index 0 when there is more
                    // than one part.
                    for (int k = 0; k <= countforloop1; k++) {
                        if (k == countforloop1) {
                            String parameterere1 = parameterst.replaceAll(
                                    "<amnt>", "" + amint13);
                            try {
                                res11 = CustomHttpClient
                                        .executeHttpGet(parameterere1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res11 = "";
                            }
                        } else if (k == 0) {
                            try {
                                String parameterere2 = parameterst
                                        .replaceAll("<amnt>", "5000");
                                res22 = CustomHttpClient
                                        .executeHttpGet(parameterere2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res22 = "";
                            }
                        }

                    }
                } catch (Exception e) {
                    res11 = "";
                    res22 = "";
                    e.printStackTrace();
                }
                System.out.println("res11==" + res11);
                System.out.println("res22==" + res22);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Sends every part of a transfer in order on one background thread and closes the progress
     * dialog after the last part is handled. Result lines and the summary come from
     * doRequestTransferbb.
     */
    private void methodTransfer(final int amint13, final int countforloop1,
                                final String fnlsplitmsg, final String rid, final String rmob, final String bbstr1,
                                final String bbstr2, final String bbstr3, final String bbstr4,
                                final String fnlimpsneft) {
        // Login details and the sender mobile are reloaded so the SendMoney URLs use the values
        // stored now.
        SharedPreferences sharepreff = PreferenceManager
                .getDefaultSharedPreferences(contfrginquiry5537);
        AppUtils.RECHARGE_REQUEST_MOBILENO = sharepreff.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sharepreff.getString("pin", "");
        final String valimobl = sharepreff.getString("valimob", "");
        final ProgressDialog progressDialog77 = ProgressDialog
                .show(contfrginquiry5537, "Transfer Money!!!", "Please Wait...");
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {

                        progressDialog77.dismiss();

                    }
                }
            };


            public void run() {
                try {
                    // Pauses 300 ms before sending: after each 100 ms sleep k jumps to 99, 199 and
                    // 299, so the loop sleeps three times.
                    for (int k = 0; k < 300; k++) {
                        Thread.sleep(100);
                        k = k + 99;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Indexes below countforloop1 send 5000 each and the last index sends the
                    // remainder; for 12000 that is 5000, 5000 and 2000. All beneficiary fields are
                    // URL-encoded; the sender mobile and PIN are not.
                    for (int k = 0; k <= countforloop1; k++) {
                        if (k == countforloop1) {
                            String url = "http://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";
                            String fnlurl = new String(url)
                                    .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<validation_mobileno>", valimobl)
                                    .replaceAll("<amnt>", "" + amint13)
                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                    .replaceAll("<bennm>", URLEncoder.encode(bbstr1))
                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr2))
                                    .replaceAll("<accno>", URLEncoder.encode(bbstr3))
                                    .replaceAll("<ifsc>", URLEncoder.encode(bbstr4))
                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));
                            try {
                                // k is passed as the part number, so result lines start at '0). '.
                                doRequestTransferbb(fnlurl, fnlsplitmsg, k,
                                        countforloop1, amint13);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String url = "http://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";
                            String fnlurl = new String(url)
                                    .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<validation_mobileno>", valimobl)
                                    .replaceAll("<amnt>", "5000")
                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                    .replaceAll("<bennm>", URLEncoder.encode(bbstr1))
                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr2))
                                    .replaceAll("<accno>", URLEncoder.encode(bbstr3))
                                    .replaceAll("<ifsc>", URLEncoder.encode(bbstr4))
                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));
                            try {
                                doRequestTransferbb(fnlurl, fnlsplitmsg, k,
                                        countforloop1, 5000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after every part has been handled, so the progress dialog stays up for the
                // whole transfer, waits included.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }

    /**
     * Reloads beneficiaries with ValidateCustomer for the sender mobile, with the reply carried in
     * the message Bundle. On a 'True' status it stores the remitter id, pincode and consumed limit
     * in preferences and rebuilds the list and adapter.
     */
    private void doRequest() throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry5537);
        progressDialog.setMessage("Getting Beneficiary List...");
        progressDialog.show();
        Thread startSession = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        SharedPreferences sharepreff;
                        String res = grpmsg2.getData().getString("text");
                        System.out.println("res==" + res);
                        progressDialog.dismiss();

                        // An empty reply becomes '[]', so status stays empty and the else branch
                        // shows message as it stands.
                        String fnlval = "[" + res + "]";
                        String status = "";
                        String message = "";
                        String data = "";
                        benbeanlist.clear();
                        if (fnlval != null && fnlval.length() > 0) {
                            try {
                                JSONArray jsonArray = new JSONArray(fnlval);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    message = jsonObject.getString("message").trim();
                                    JSONObject jsobdatamain = jsonObject.getJSONObject("Data");
                                    status = jsobdatamain.getString("status");
                                    data = jsobdatamain.getString("Data");
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry5537,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry5537,
                                    "Error to get response.", Toast.LENGTH_LONG)
                                    .show();
                        }
                        // 'Data' holds a second 'Data' value that is parsed, after bracket
                        // wrapping, into 'remitter' and 'beneficiary' strings. Each of those is
                        // then parsed as an array.
                        if (status.equalsIgnoreCase("True")) {

                            String fnlvaldata = "[" + data + "]";
                            String remitter = "";
                            String beneficiary = "";
                            try {
                                JSONArray jsonArray = new JSONArray(fnlvaldata);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(i);
                                    beneficiary = jsonObject.getString(
                                            "beneficiary").trim();
                                    remitter = jsonObject.getString("remitter")
                                            .trim();

                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry5537,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                            try {
                                // Each remitter entry overwrites the stored id, pincode and
                                // consumed limit, so with several entries the last one wins. A
                                // parse error blanks remitterId and remitpincode, and add, delete
                                // and verify then refuse until a later reload succeeds.
                                JSONArray jsonArray = new JSONArray(remitter);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(i);
                                    String id = jsonObject.getString("id")
                                            .trim();
                                    String pincode = jsonObject.getString(
                                            "pincode").trim();
                                    String consumedlimit = jsonObject
                                            .getString("consumedlimit").trim();
                                    sharepreff = PreferenceManager
                                            .getDefaultSharedPreferences(contfrginquiry5537);
                                    SharedPreferences.Editor edit = sharepreff.edit();
                                    edit.putString("remitterId", id);
                                    edit.putString("remitpincode", pincode);
                                    edit.putString("consumedlmtpref",
                                            consumedlimit);
                                    edit.commit();
                                    textconsumedlimit.setText(consumedlimit);
                                    textremaininglimit.setText("75000");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                sharepreff = PreferenceManager
                                        .getDefaultSharedPreferences(contfrginquiry5537);
                                SharedPreferences.Editor edit = sharepreff.edit();
                                edit.putString("remitterId", "");
                                edit.putString("remitpincode", "");
                                edit.commit();
                            }

                            try {
                                // The beneficiary 'status' becomes the verified flag and
                                // 'last_success_imps' the validated flag, which BenAdapter
                                // compares against '1'. A missing key stops the loop and keeps the
                                // entries added before it.
                                JSONArray jsonArray = new JSONArray(beneficiary);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String status34 = jsonObject.getString("status")
                                            .trim();
                                    String id34 = jsonObject.getString("id")
                                            .trim();

                                    String mobile34 = jsonObject.getString("mobile")
                                            .trim();

                                    String name34 = jsonObject.getString("name")
                                            .trim();
                                    String account34 = jsonObject
                                            .getString("account").trim();
                                    String ifsc34 = jsonObject.getString("ifsc")
                                            .trim();
                                    String bank = jsonObject.getString("bank")
                                            .trim();
                                    String last_success_imps = jsonObject.getString(
                                            "last_success_imps").trim();
                                    BencbyBean ss = new BencbyBean();
                                    ss.setIs_verified(status34);
                                    ss.setRecipient_id(id34);
                                    ss.setRecipient_mobile(mobile34);
                                    ss.setRecipient_name(name34);
                                    ss.setAccount(account34);
                                    ss.setBank(bank);
                                    ss.setIfsc(ifsc34);
                                    ss.setValidated(last_success_imps);
                                    benbeanlist.add(ss);
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry5537,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry5537, message,
                                    Toast.LENGTH_LONG).show();
                        }
                        // A new adapter is set even on failure, so a failed reload shows an empty
                        // list.
                        adapterbb = new BenAdapter(contfrginquiry5537, benbeanlist);
                        lvbenilist.setAdapter(adapterbb);
                        adapterbb.notifyDataSetChanged();
                    }
                }
            };


            public void run() {
                // short pause before the list is loaded
                try {
                    // Three 100 ms sleeps, as k jumps to 99, 199 and 299.
                    for (int k = 0; k < 300; k++) {
                        Thread.sleep(100);
                        k = k + 99;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences sharepreff = PreferenceManager
                        .getDefaultSharedPreferences(contfrginquiry5537);
                // The sender mobile is read on the worker thread at send time, so a value stored
                // before this call is used.
                String valimobl = sharepreff.getString("valimob", "");

                String url = "http://api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";
                String fnlpara = new String(url)
                        .replaceAll("<mobile_number>",
                                AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", valimobl)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(fnlpara);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                // Unlike the other request threads, this one passes the reply itself in the Bundle
                // under 'text' instead of through a field.
                b.putString("text", res);
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        startSession.start();
    }
}
