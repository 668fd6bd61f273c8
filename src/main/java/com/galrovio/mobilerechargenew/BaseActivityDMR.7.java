package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivityDMR extends Activity {

    private int selectedMenuIndexbase = -1;

    private TextView textViewProvider;
    private EditText editText11;
    private EditText editText22;
    private ImageView imgView;
    private Dialog myDialogbase;

    private ImageView imgViewchild;

    private String selectedoperatorname;

    private List<ChildNameBean> chldlist11 = new ArrayList<ChildNameBean>();

    private void showChildListDMR1() {
        String urlBase = new String("http://payapi.example/Recharge/AndroidApi.asmx/GetChildDetailDMR");
        String urlParams = new String("?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR");

        urlParams = urlParams.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
        urlParams = urlParams.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        String url = urlBase + urlParams;
        // The parameters carry the PIN, so only the base address is printed
        System.out.println(urlBase);
        chldlist11.clear();
        try {
            doRequestChildDMR1(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request the server
    private void doRequestChildDMR1(final String message) throws Exception {
        final ProgressDialog pd1 = new ProgressDialog(this);
        pd1.setMessage("Please Wait...");
        pd1.show();
        Thread grpregThread2 = new Thread() {

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        chldlist11.clear();
                        JSONObject View2i = null;
                        String success = "";
                        String Message = "";
                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(message);
                            System.out.println("res==" + res);
                            if (res != null && !res.equals("")) {
                                res = "[" + res + "]";
                                JSONArray eid = new JSONArray(res);
                                for (int i = 0; i < eid.length(); i++) {
                                    View2i = eid.getJSONObject(i);
                                    success = View2i.getString("Status").trim();
                                    Message = View2i.getString("Data").trim();
                                }
                                if (success.equalsIgnoreCase("True")) {

                                    chldlist11.clear();
                                    JSONArray eid1 = new JSONArray(Message);
                                    for (int i = 0; i < eid1.length(); i++) {
                                        View2i = eid1.getJSONObject(i);
                                        ChildNameBean mnsg = new ChildNameBean();
                                        mnsg.setName1(View2i.getString("UserName").trim());
                                        mnsg.setPhoneNo1(View2i.getString("MobileNo").trim());
                                        try {
                                            mnsg.setChbal(View2i.getString("DMRBalance").trim());
                                        } catch (Exception e1) {
                                            mnsg.setChbal("0");
                                        }
                                        chldlist11.add(mnsg);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pd1.dismiss();
                        if (chldlist11.size() > 0) {

                            Collections.sort(chldlist11, new Comparator<ChildNameBean>() {
                                @Override
                                public int compare(ChildNameBean lhs, ChildNameBean rhs) {

                                    return lhs.getName1().compareToIgnoreCase(rhs.getName1());
                                }
                            });

                            final Dialog myDialog = new Dialog(BaseActivityDMR.this);
                            myDialog.getWindow();
                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialog.setContentView(R.layout.contactsearchrecharge);
                            myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                            ListView listView2 = (ListView) myDialog.findViewById(R.id.ListView01);
                            EditText filterText = (EditText) myDialog.findViewById(R.id.EditText01);
                            final TansAdapter2DMR1 adapter22 = new TansAdapter2DMR1(BaseActivityDMR.this, chldlist11, chldlist11, myDialog);
                            listView2.setAdapter(adapter22);
                            adapter22.notifyDataSetChanged();
                            filterText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    adapter22.getFilter().filter(s);
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            myDialog.show();

                        } else {

                            getInfoDialog("Child not available.");
                        }

                    }

                }
            };

            public void run() {
                int timer = 0;
                while (timer < 300) {
                    try {
                        sleep(100);
                        timer = timer + 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                }
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }

            }
        };
        grpregThread2.start();


    }

    private Spinner commonSpinnercircled;

    private Spinner getSpinnerCircle(String[] rnoffers, Integer[] arrayimages) {
        commonSpinnercircled = new Spinner(this);
        commonSpinnercircled.setPrompt("Select Circle");
        CustomAdapter aspradpcircle = new CustomAdapter(this, R.layout.spinner, rnoffers, arrayimages);
        commonSpinnercircled.setAdapter(aspradpcircle);
        return commonSpinnercircled;
    }

    protected void AboutusMethod() {

        final Dialog myDialog = new Dialog(this);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.aboutuspopup, null);
        myDialog.setContentView(v);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        myDialog.show();

    }

    protected void bankMethod() {
        final Dialog myDialog = new Dialog(this);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.bankdetails, null);
        myDialog.setContentView(v);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        myDialog.show();
        myDialog.setCancelable(true);

    }


    private ArrayList<DthPayBean> listdp;

    protected void payReqMethod() {
        final Dialog viewDialog112 = new Dialog(this);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.payreqform, null);
        viewDialog112.setContentView(v);
        viewDialog112.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        viewDialog112.show();

        Spinner spinreqto;
        Spinner spinbanknam;
        EditText edtprbank;
        EditText edtpraccno;
        EditText edtprutrref;
        Spinner spinprpaytype;
        EditText edtpramnt;
        EditText edtprremark;
        Button BTN_OK111;
        Button BTN_CANCEL111;

        spinreqto = (Spinner) v.findViewById(R.id.spinreqto);
        spinbanknam = (Spinner) v.findViewById(R.id.spinbanknam);
        edtprbank = (EditText) v.findViewById(R.id.edtprbank);
        edtpraccno = (EditText) v.findViewById(R.id.edtpraccno);
        edtprutrref = (EditText) v.findViewById(R.id.edtprutrref);
        spinprpaytype = (Spinner) v.findViewById(R.id.spinprpaytype);
        edtpramnt = (EditText) v.findViewById(R.id.edtpramnt);
        edtprremark = (EditText) v.findViewById(R.id.edtprremark);
        BTN_OK111 = (Button) v.findViewById(R.id.BTN_OK111);
        BTN_CANCEL111 = (Button) v.findViewById(R.id.BTN_CANCEL111);

        spinreqto.setSelection(0);
        spinreqto.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    listdp.clear();
                    String dthplaname = "";
                    String dthplacode = "";
                    try {
                        String urlBase = new String("http://payapi.example/ReCharge/APIAndroid.aspx");
                        String urlParameters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");

                        urlParameters = urlParameters.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                        urlParameters = urlParameters.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                        urlParameters = urlParameters.replaceAll("<comm>", "BNMADMIN");

                        // The parameters carry the PIN, so only the base address is printed
                        System.out.println("url==" + urlBase);

                        String result = CustomHttpClient.executeHttpGet(urlBase + urlParameters);

                        System.out.println("dth==" + result);
                        String dp[] = result.split("#");
                        for (int cq = 0; cq < dp.length; cq++) {
                            dthplaname = dp[cq].substring(0, dp[cq].indexOf(",")).trim();
                            dthplacode = dp[cq].substring(dp[cq].indexOf(",") + 1, dp[cq].length()).trim();
                            DthPayBean dpb = new DthPayBean();
                            dpb.setDpid(dthplaname);
                            dpb.setDpname(dthplacode);
                            listdp.add(dpb);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listdp.clear();
                    }


                    DthPayAdapter bankadp = new DthPayAdapter(BaseActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(bankadp);
                    bankadp.notifyDataSetChanged();
                } else {
                    listdp.clear();
                    String dthplaname = "";
                    String dthplacode = "";
                    try {
                        String urlBase = new String("http://payapi.example/ReCharge/APIAndroid.aspx");
                        String urlParameters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");

                        urlParameters = urlParameters.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                        urlParameters = urlParameters.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                        urlParameters = urlParameters.replaceAll("<comm>", "BNM");

                        // The parameters carry the PIN, so only the base address is printed
                        System.out.println("url==" + urlBase);

                        String result = CustomHttpClient.executeHttpGet(urlBase + urlParameters);

                        System.out.println("dth==" + result);
                        String dp[] = result.split("#");
                        for (int cq = 0; cq < dp.length; cq++) {
                            dthplaname = dp[cq].substring(0, dp[cq].indexOf(",")).trim();
                            dthplacode = dp[cq].substring(dp[cq].indexOf(",") + 1, dp[cq].length()).trim();
                            DthPayBean dpb = new DthPayBean();
                            dpb.setDpid(dthplaname);
                            dpb.setDpname(dthplacode);
                            listdp.add(dpb);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listdp.clear();
                    }


                    DthPayAdapter bankadp = new DthPayAdapter(BaseActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(bankadp);
                    bankadp.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        BTN_CANCEL111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });


        BTN_OK111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtbank111v = edtprbank.getText().toString().trim();
                String edtaccno111v = edtpraccno.getText().toString().trim();
                String edtutr111v = edtprutrref.getText().toString().trim();
                String edtamt111v = edtpramnt.getText().toString().trim();

                String edtremk111v = edtprremark.getText().toString().trim();

                String ptyp = spinprpaytype.getSelectedItem().toString().trim();


                if (edtamt111v.length() <= 0) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Amount.", Toast.LENGTH_LONG).show();

                } else if (Double.parseDouble(edtamt111v) <= 0) {
                    Toast.makeText(BaseActivityDMR.this, "Amount should not be less then 0.", Toast.LENGTH_LONG).show();

                } else if (edtbank111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();

                } else if (edtutr111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();

                } else if (edtaccno111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Account No.", Toast.LENGTH_LONG).show();

                } else {
                    if (edtremk111v.length() <= 0) {
                        edtremk111v = "NA";
                    }
                    if (listdp.size() <= 0) {
                        Toast.makeText(BaseActivityDMR.this, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();

                    } else {
                        final int selectpos = spinbanknam.getSelectedItemPosition();
                        final String bcode = listdp.get(selectpos).getDpname().trim();
                        final String edtbank111 = edtbank111v;
                        final String edtaccno111 = edtaccno111v;
                        final String edtutr111 = edtutr111v;
                        final String edtamt111 = edtamt111v;
                        final String edtrmk111 = edtremk111v;

                        final ProgressDialog progressDialog = ProgressDialog.show(BaseActivityDMR.this, "Sending Request!!!", "Please Wait...");

                        Thread grpregThread = new Thread() {

                            private Handler grpmessageHandler = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg) {
                                    super.handleMessage(grpmsg);
                                    if (grpmsg.what == 2) {
                                        String res = grpmsg.getData().getString("text").trim();
                                        getInfoDialog(res);
                                    }
                                    progressDialog.dismiss();
                                    viewDialog112.dismiss();
                                }
                            };

                            @Override
                            public void run() {
                                String result = "";


                                Message msg = Message.obtain();
                                msg.what = 2;
                                try {
                                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                    nameValuePairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                    nameValuePairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                    if (spinreqto.getSelectedItemPosition() == 0) {
                                        nameValuePairs.add(new BasicNameValuePair("Cmd", "PayReqAdmin"));
                                    } else {
                                        nameValuePairs.add(new BasicNameValuePair("Cmd", "PayReq"));
                                    }
                                    nameValuePairs.add(new BasicNameValuePair("Amount", edtamt111));
                                    nameValuePairs.add(new BasicNameValuePair("PBank", bcode));
                                    nameValuePairs.add(new BasicNameValuePair("CBank", edtbank111));
                                    nameValuePairs.add(new BasicNameValuePair("CAC", edtaccno111));
                                    nameValuePairs.add(new BasicNameValuePair("TID", edtutr111));
                                    nameValuePairs.add(new BasicNameValuePair("PType", ptyp));
                                    nameValuePairs.add(new BasicNameValuePair("Remark", edtrmk111));
                                    nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                    nameValuePairs.add(new BasicNameValuePair("balance", "DMR"));

                                    result = CustomHttpClient.executeHttpPost("http://payapi.example/ReCharge/APIAndroid.aspx", nameValuePairs);

                                    Bundle b = new Bundle();
                                    b.putString("text", result);
                                    msg.setData(b);

                                } catch (Exception e) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "Error");
                                    msg.setData(b);
                                    e.printStackTrace();
                                }
                                grpmessageHandler.sendMessage(msg);
                            }
                        };

                        grpregThread.start();
                    }

                }
            }
        });

    }

    private void getSearchMobileDialog() {
        myDialogbase = getMyDialog(0);
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);

        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        imgView = getImgView();
        editText11.setHint("Mobile No");
        r11.addView(editText11);
        r11.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });

        myDialogbase.show();

    }


    private void getPaymentDialogbase() {
        myDialogbase = getMyDialog(0);
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
        TableRow r22 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
        r11.removeAllViews();
        r22.removeAllViews();
        imgViewchild = getImgViewchild();
        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText11.setHint("Mobile No");

        r11.addView(editText11);
        r11.addView(imgViewchild);


        imgViewchild.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showChildList1(editText11);
            }
        });

        editText22 = getEditText2();
        editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText22.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        imgView = getImgView();
        editText22.setHint("Amount");

        r22.addView(editText22);
        r22.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });


        myDialogbase.show();

    }

    private Dialog getMyDialogHomepayDMR() {
        Dialog myDialog = new Dialog(this);
        myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        final TextView tv = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tv.setText("Payment");
        textViewProvider = (TextView) myDialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatorname);

        myDialog.setCancelable(true);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setText("Transfer");
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedMenuIndexbase = 4;
                createConfirmDialog(getCommandString(0));
                myDialogbase.dismiss();
            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setText("Revert");
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedMenuIndexbase = 5;
                createConfirmDialog(getCommandString(0));
                myDialogbase.dismiss();

            }
        });

        return myDialog;

    }

    private void getPaymentDialogDMR(String mob) {
        myDialogbase = getMyDialogHomepayDMR();
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
        TableRow r22 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
        r11.removeAllViews();
        r22.removeAllViews();
        imgViewchild = getImgViewchild();
        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText11.setHint("Mobile No");
        editText11.setText(mob);

        r11.addView(editText11);
        r11.addView(imgViewchild);


        imgViewchild.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showChildList1(editText11);
            }
        });

        editText22 = getEditText2();
        editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText22.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        imgView = getImgView();
        editText22.setHint("Amount");

        r22.addView(editText22);
        r22.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });


        myDialogbase.show();

    }

}
