package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeScreenActivityDMR extends BaseActivityDMR {
    private Context conthome;
    private GridView gv;
    private LinearLayout linlaybottombalance;
    private TextView textViewnews;
    private TextView textusername;
    private TextView textusertype;
    private final Integer[] retailerGPRSmenuImages;
    private final String[] retailerGPRSmenuName;
    private final Integer[] otherGPRSmenuImages;
    private final String[] otherGPRSmenuName;
    private final String[] defaultFOSGPRS;
    private final Integer[] mThumbIdsFOS;
    private Integer[] mThumbIdsfinal;
    private String[] menuItemsHome;
    private ArrayList<DthPayBean> listdp;
    String acno;

    @Override
    protected void payReqMethod() {
        final Dialog dia = new Dialog(HomeScreenActivityDMR.this);
        dia.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alertLayout = inflater.inflate(R.layout.payreqform, null);
        dia.setContentView(alertLayout);
        dia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dia.show();
        final Spinner spinreqto = (Spinner) alertLayout.findViewById(R.id.spinreqto);
        final Spinner spinbanknam = (Spinner) alertLayout.findViewById(R.id.spinbanknam);
        final EditText edtprbank = (EditText) alertLayout.findViewById(R.id.edtprbank);
        final EditText edtpraccno = (EditText) alertLayout.findViewById(R.id.edtpraccno);
        final EditText edtprutrref = (EditText) alertLayout.findViewById(R.id.edtprutrref);
        final Spinner spinprpaytype = (Spinner) alertLayout.findViewById(R.id.spinprpaytype);
        final EditText edtpramnt = (EditText) alertLayout.findViewById(R.id.edtpramnt);
        final EditText edtprremark = (EditText) alertLayout.findViewById(R.id.edtprremark);
        Button btnok = (Button) alertLayout.findViewById(R.id.BTN_OK111);
        Button btncancel = (Button) alertLayout.findViewById(R.id.BTN_CANCEL111);
        spinreqto.setSelection(0);
        // Loads the bank list for the chosen request target (admin or parent)
        spinreqto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (arg2 == 0) {
                    listdp.clear();
                    try {
                        String url = new String("http://api.rechargehost.example/ReCharge/APIAndroid.aspx");
                        String strurl = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID").replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<comm>", "BNMADMIN");
                        url = url + strurl;
                        String res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("dth==" + res);
                        String[] val7 = res.split("#");
                        for (int i = 0; i < val7.length; i++) {
                            String bdpid = val7[i].substring(0, val7[i].indexOf(",")).trim();
                            String bdpname = val7[i].substring(val7[i].indexOf(",") + 1, val7[i].length()).trim();
                            DthPayBean dp = new DthPayBean();
                            dp.setDpid(bdpid);
                            dp.setDpname(bdpname);
                            listdp.add(dp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listdp.clear();
                    }
                    DthPayAdapter dpadapt = new DthPayAdapter(HomeScreenActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(dpadapt);
                    dpadapt.notifyDataSetChanged();
                } else {
                    listdp.clear();
                    try {
                        String url = new String("http://api.rechargehost.example/ReCharge/APIAndroid.aspx");
                        String strurl = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID").replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<comm>", "BNM");
                        url = url + strurl;
                        String res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("dth==" + res);
                        String[] val7 = res.split("#");
                        for (int i = 0; i < val7.length; i++) {
                            String bdpid = val7[i].substring(0, val7[i].indexOf(",")).trim();
                            String bdpname = val7[i].substring(val7[i].indexOf(",") + 1, val7[i].length()).trim();
                            DthPayBean dp = new DthPayBean();
                            dp.setDpid(bdpid);
                            dp.setDpname(bdpname);
                            listdp.add(dp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listdp.clear();
                    }
                    DthPayAdapter dpadapt = new DthPayAdapter(HomeScreenActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(dpadapt);
                    dpadapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dia.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String bnk = edtprbank.getText().toString().trim();
                String acno = edtpraccno.getText().toString().trim();
                String ref = edtprutrref.getText().toString().trim();
                String amnt = edtpramnt.getText().toString().trim();
                String remark = edtprremark.getText().toString().trim();
                String ptyp = spinprpaytype.getSelectedItem().toString().trim();
                if (amnt.length() <= 0) {
                    Toast.makeText(conthome, "Please enter valid Amount.", Toast.LENGTH_LONG).show();
                    return;
                } else if (Double.parseDouble(amnt) <= 0) {
                    Toast.makeText(conthome, "Amount should not be less then 0.", Toast.LENGTH_LONG).show();
                    return;
                } else if (bnk.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();
                    return;
                } else if (ref.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();
                    return;
                } else if (acno.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid Account No.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    final String remak = remark.length() <= 0 ? "NA" : remark;
                    if (listdp.size() <= 0) {
                        Toast.makeText(conthome, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    int posdp = spinbanknam.getSelectedItemPosition();
                    String pbnm = (listdp.get(posdp)).getDpname().trim();
                    final ProgressDialog pd = ProgressDialog.show(HomeScreenActivityDMR.this,
                            "Sending Request!!!", "Please Wait...");
                    final Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                String res = msg.getData().getString("text").trim();
                                getInfoDialog(res);
                            }
                            pd.dismiss();
                            dia.dismiss();

                        }
                    };
                    final Message msg2 = Message.obtain();

                    // Sends the payment request off the UI thread
                    Thread grpThread = new Thread() {
                        public void run() {
                            msg2.what = 2;
                            try {
                                ArrayList<NameValuePair> search = new ArrayList<NameValuePair>(1);
                                search.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                search.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                if ((spinreqto.getSelectedItemPosition() == 0)) {
                                    search.add(new BasicNameValuePair("Cmd", "PayReqAdmin"));
                                } else {
                                    search.add(new BasicNameValuePair("Cmd", "PayReq"));
                                }

                                search.add(new BasicNameValuePair("Amount", amnt));
                                search.add(new BasicNameValuePair("PBank", pbnm));
                                search.add(new BasicNameValuePair("CBank", bnk));
                                search.add(new BasicNameValuePair("CAC", acno));
                                search.add(new BasicNameValuePair("TID", ref));
                                search.add(new BasicNameValuePair("PType", ptyp));
                                search.add(new BasicNameValuePair("Remark", remak));
                                search.add(new BasicNameValuePair("source", "ANDROID"));
                                search.add(new BasicNameValuePair("balance", "DMR"));

                                String getDate = CustomHttpClient.executeHttpPost("http://api.rechargehost.example/ReCharge/APIAndroid.aspx", search);
                                Bundle bun = new Bundle();
                                bun.putString("text", getDate);
                                msg2.setData(bun);
                            } catch (Exception e) {
                                Bundle bun = new Bundle();
                                String getDate = "Error";
                                bun.putString("text", getDate);
                                msg2.setData(bun);
                                e.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(msg2);
                        }
                    };
                    grpThread.start();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(HomeScreenActivityDMR.this);

        String setusertype = sp.getString("ut_type", "Unknown");
        String setusername = sp.getString("un_name", "Unknown");
        {
            if (setusertype.equalsIgnoreCase("FOS")) {
                textViewnews.setVisibility(View.VISIBLE);

                menuItemsHome = defaultFOSGPRS;
                mThumbIdsfinal = mThumbIdsFOS;
                menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");
                linlaybottombalance.setVisibility(View.VISIBLE);
                textusertype.setText("" + setusertype);
                textusername.setText("" + setusername);
            } else {
                if (setusertype.toLowerCase().equalsIgnoreCase("retailer") || setusertype.toLowerCase().equalsIgnoreCase("dealer") || setusertype.toLowerCase().equalsIgnoreCase("user")) {
                    menuItemsHome = retailerGPRSmenuName;
                    mThumbIdsfinal = retailerGPRSmenuImages;
                    menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");

                } else {
                    menuItemsHome = otherGPRSmenuName;
                    mThumbIdsfinal = otherGPRSmenuImages;
                    menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");

                }
                textViewnews.setVisibility(View.VISIBLE);
                linlaybottombalance.setVisibility(View.VISIBLE);
                textusertype.setText("" + setusertype);
                textusername.setText("" + setusername);
            }
            System.out.println("gprs mode=============");

            updatenews();
            blanceMethod();
            balanceMethodoutdmr();
            System.out.println("server no=" + AppUtils.RECHARGE_REQUEST_MOBILENO);
            MenuArrayAdapter adapter2 = new MenuArrayAdapter(HomeScreenActivityDMR.this,
                    menuItemsHome, mThumbIdsfinal,"");
            gv.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();

        }

    }

    private void balanceMethodoutdmr() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(HomeScreenActivityDMR.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
        String strurl = new String(
                "http://api.rechargehost.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&Balance=DMR")
                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>",
                        AppUtils.RECHARGE_REQUEST_MOBILENO);

        try {
            doRequestoutbaldmr downloaderuprecent = new doRequestoutbaldmr();
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                downloaderuprecent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strurl);
            } else {
                downloaderuprecent.execute(strurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HomeScreenActivityDMR.this,
                    "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    private void blanceMethod() {
        DownloadBalance d = new DownloadBalance();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            d.execute();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(HomeScreenActivityDMR.this, LoginActivity.class));

        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

    private void FOSstaments() {
        finish();
        startActivity(new Intent(HomeScreenActivityDMR.this, FOSstatementsActivityDMR.class));
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

}
