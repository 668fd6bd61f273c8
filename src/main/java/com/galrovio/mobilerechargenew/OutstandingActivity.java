/*
 * Shows the user's outstanding balances in a list with a signed total, fetched as JSON from a web
 * API. onCreate copies the saved username and PIN from default SharedPreferences into AppUtils
 * static fields, builds one of two query URLs from "server_pref" and calls doRequest. doRequest
 * shows a progress dialog and runs the HTTP GET on a worker thread. It then hands off to a Handler
 * on the UI thread, which parses the reply, refills detaillist, sums the total and binds
 * CommsimpleAdapter2. The adapter holds the same detaillist instance, and its rows, the downline
 * button and the back actions each finish this screen before starting another.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingActivity extends Activity {
    private ImageView imageViewback;
    private ListView ListViewcrdr;
    private TextView textttlrechamt;
    /**
     * Shared by the response handler and the adapter: the handler clears and refills it, and the
     * adapter receives this same list reference, so the adapter shows the latest parsed reply.
     */
    private List<ModelClassOutstanding> detaillist = new ArrayList<ModelClassOutstanding>();
    private Button btndownoutstanding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_outstanding);

        imageViewback = (ImageView)findViewById(R.id.imageViewback);
        ListViewcrdr = (ListView)findViewById(R.id.ListViewout);
        textttlrechamt = (TextView)findViewById(R.id.textttlout);
        // Placeholder shown until the response handler overwrites it with the computed total.
        textttlrechamt.setText("Total Outstanding Balance :\nRs."+"0.00"+" (Dr)");
        btndownoutstanding = (Button)findViewById(R.id.btndownoutstanding);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(OutstandingActivity.this);
        // Stored in static AppUtils fields so that the URL substitution below, and any other code
        // reading those fields, sees the saved credentials; missing keys yield empty strings.
        AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");

        // A value of 2 selects the DMR endpoint; any other value, including the default 1 when the
        // key is absent, selects the plain balance endpoint.
        int server_preference = pref.getInt("server_pref", 1);
        if (server_preference == 2) {
            // The <pin> and <mob> tokens are swapped for the saved values; replaceAll treats each
            // token as a regular expression, which here matches the literal text.
            String url = new String("http://api.rechargehub.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&Balance=DMR").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            try {
                // Only failures while showing the dialog or creating and starting the thread land
                // in this catch; network errors happen later on the worker thread and are caught
                // there.
                doRequest(url);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(OutstandingActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        } else {
            String url = new String("http://api.rechargehub.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            try {
                doRequest(url);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(OutstandingActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        }
        String utype = pref.getString("ut_type","");
        // Users whose saved type is "dealer" in any letter case get no downline button; all
        // others, including those with no saved type, see it.
        if (utype.toLowerCase().equalsIgnoreCase("dealer")){
            btndownoutstanding.setVisibility(View.GONE);
        }else {
            btndownoutstanding.setVisibility(View.VISIBLE);
        }


        btndownoutstanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished before OutstandingDownlineActivity starts, so Back from
                // there does not return here.
                finish();
                Intent botreg = new Intent(OutstandingActivity.this, OutstandingDownlineActivity.class);
                startActivity(botreg);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either server_pref branch finishes this screen and opens HomeScreenActivityDMR
                // with the same slide animation.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(OutstandingActivity.this);
                int server_preference = pref.getInt("server_pref", 1);
                if (server_preference == 2) {
                    finish();
                    Intent botreg = new Intent(OutstandingActivity.this, HomeScreenActivityDMR.class);
                    startActivity(botreg);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                } else {
                    finish();
                    Intent botreg = new Intent(OutstandingActivity.this, HomeScreenActivityDMR.class);
                    startActivity(botreg);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: instead of just closing, it finishes and starts
        // HomeScreenActivityDMR for any server_pref value.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(OutstandingActivity.this);
        int server_preference = pref.getInt("server_pref", 1);
        if (server_preference == 2) {
            finish();
            Intent botreg = new Intent(OutstandingActivity.this, HomeScreenActivityDMR.class);
            startActivity(botreg);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else {
            finish();
            Intent botreg = new Intent(OutstandingActivity.this, HomeScreenActivityDMR.class);
            startActivity(botreg);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
    }

    /**
     * The dialog is dismissed only at the end of handleMessage, so it stays up until the reply has
     * been parsed and bound.
     */
    private void doRequest(final String fnlurl) throws Exception {
        final    ProgressDialog pd = ProgressDialog.show(this, "Sending Request!!!",
                "Please Wait...");

        Thread thred = new Thread() {
            // Left as the empty string when the GET throws, which the handler treats the same as
            // an empty reply.
            String res="";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failed request, so the handler always runs, shows the fallback
                // state and dismisses the dialog.
                Message msgObj = Message.obtain();

                // The handler acts only on what == 2; it does not read the "text" entry in the
                // bundle.
                msgObj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgObj.setData(b);

                grpmessageHandler2.sendMessage(msgObj);
            }
            // This field initialiser runs while doRequest constructs the thread on the UI thread,
            // so the Handler binds to the UI thread's Looper and handleMessage may update views.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {


                        detaillist.clear();
                        double totclosing = 0.0;
                        if (res != null && !res.equals("")) {
                            try {
                                // Wrapping the body in brackets lets a single JSON object parse as
                                // a one-element array.
                                res="["+res+"]";
                                JSONArray mainjsnaray = new JSONArray(res);
                                String status = "";
                                String message = "";
                                String data = "";

                                // If the array held several objects, only the last one's Status,
                                // Message and Data would survive this loop.
                                for (int i = 0; i < mainjsnaray.length(); i++) {
                                    JSONObject mainjsnarayobj = mainjsnaray.getJSONObject(i);

                                    status = mainjsnarayobj.getString("Status").trim();
                                    message = mainjsnarayobj.getString("Message").trim();
                                    data = mainjsnarayobj.getString("Data").trim();
                                }
                                if (status.equalsIgnoreCase("True")) {
                                    detaillist.clear();
                                    // Data holds a JSON array encoded as a string, so it is parsed
                                    // a second time to get the rows.
                                    JSONArray jsonarry = new JSONArray(data);
                                    for (int i = 0; i < jsonarry.length(); i++) {
                                        JSONObject jsnObj = jsonarry.getJSONObject(i);
                                        String ParentId = jsnObj.getString("ParentId").trim();
                                        String ChildId = jsnObj.getString("ChildId").trim();
                                        String ParentUsername = jsnObj.getString("ParentUsername").trim();
                                        String ChildUsername = jsnObj.getString("ChildUsername").trim();
                                        // getString throws if any of these keys is missing, which
                                        // aborts the whole parse and empties the list in the outer
                                        // catch.
                                        String Outstatding = jsnObj.getString("Outstatding").trim();

                                        ModelClassOutstanding fullDetails1 = new ModelClassOutstanding();
                                        fullDetails1.setParentId(ParentId);
                                        fullDetails1.setChildId(ChildId);
                                        fullDetails1.setParentUsername(ParentUsername);
                                        fullDetails1.setChildUsername(ChildUsername);
                                        fullDetails1.setOutstatding(Outstatding);
                                        detaillist.add(fullDetails1);

                                        // The row has already been added above, so an amount that
                                        // fails to parse still appears in the list but not in the
                                        // total.
                                        try {
                                            // a leading "-" marks a credit balance
                                            boolean isCr = Outstatding.contains("-");
                                            // Any "-" in the amount marks a credit, and every "-"
                                            // is stripped before parsing; for rows "150.50" and
                                            // "-200" the total becomes 0 + 150.5 - 200 = -49.5.
                                            if (isCr){
                                            double bll = Double.parseDouble( Outstatding.replace("-","").trim());
                                            System.out.println("bll=="+bll);
                                            totclosing = totclosing - bll;
                                            }else {
                                                double bll = Double.parseDouble(Outstatding);
                                                System.out.println("bll==" + bll);
                                                totclosing = totclosing + bll;
                                            }
                                        }catch (Exception e){
                                            // amounts that cannot be parsed are left out of the total
                                        }
                                    }


                                } else {
                                    detaillist.clear();
                                    // The list is empty after this toast, so the "Data Not
                                    // Available." toast below also appears.
                                    Toast.makeText(OutstandingActivity.this, ""+message , Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception ex) {
                                detaillist.clear();
                            }
                        }
                        // This branch is reached for an empty or failed reply, a false Status, or
                        // an empty Data array, since each of these leaves the list empty.
                        if (detaillist.size()>0){
                        }else {
                            Toast.makeText(OutstandingActivity.this, "Data Not Available." , Toast.LENGTH_LONG).show();
                        }
                        // The double is concatenated as is, so -49.5 shows as "Rs.-49.5 (Cr)" and
                        // an empty reply shows "Rs.0.0 (Dr)".
                        if(totclosing<0){
                            textttlrechamt.setText("Total Outstanding Balance :\nRs." + totclosing+ " (Cr)");
                        }else {
                            textttlrechamt.setText("Total Outstanding Balance :\nRs." + totclosing+ " (Dr)");
                        }



                        CommsimpleAdapter2 adapter;
                        // Each handled reply sets a new adapter over the same detaillist.
                        adapter = new CommsimpleAdapter2(OutstandingActivity.this,detaillist);
                        ListViewcrdr.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        pd.dismiss();
                    }
                }
            };
        };
        thred.start();

    }

    /**
     * Binds each ModelClassOutstanding to an outstandinglistrow view; getCount follows the size of
     * the list passed in, here detaillist.
     */
    public class CommsimpleAdapter2 extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<ModelClassOutstanding> items;

        public CommsimpleAdapter2(Activity activity,
                                  List<ModelClassOutstanding> items) {
            this.activity = activity;
            this.items = items;
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused, and a new one is inflated only when none is offered;
            // both texts and the click listener are set again below, so nothing stale from a
            // reused row remains.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.outstandinglistrow, null);

            TextView txtOpeningBal = (TextView) convertView.findViewById(R.id.txtOpeningBal);
            TextView txtCompayIn = (TextView) convertView.findViewById(R.id.txtCompayIn);
            TextView txtCompayOut = (TextView) convertView.findViewById(R.id.txtCompayOut);

            final ModelClassOutstanding vmpMessage = items.get(position);

            // Requires a non-null parent username, since trim is called on it directly.
            txtOpeningBal.setText( ""+vmpMessage.getParentUsername().trim().toUpperCase());

            String out = vmpMessage.getOutstatding().trim();
            // Same sign rule as the total: any "-" means credit, and the amount keeps its sign,
            // e.g. "-200 (Cr)".
            if (out.contains("-")){
                txtCompayIn.setText(out+" (Cr)");
            }else {
                txtCompayIn.setText(out+" (Dr)");
            }

            txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // vmpMessage captures this row, so its ParentId is passed as the "PID" extra;
                    // this screen finishes before the statement screen opens.
                    finish();
                    Intent passbookintent = new Intent(OutstandingActivity.this, OutstandingStatementMyActivity.class);
                    passbookintent.putExtra("PID",""+vmpMessage.getParentId());
                    startActivity(passbookintent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                }
            });

            return convertView;
        }



    }

}
