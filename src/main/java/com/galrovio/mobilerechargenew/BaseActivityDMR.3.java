package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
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

import androidx.drawerlayout.widget.DrawerLayout;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivityDMR extends Activity {
    private Integer[] mThumbIdsfinaloperator;
    private String[] menuItemsoperator;
    private String selectedoperatorshortcd;
    private Dialog viewDialogr;
    private int selectedMenuIndexbase = -1;
    private String selectedoperatorname;
    private final String[] fastagProviderArrayb;
    private final String[] fastagProviderArrayinfob;
    private final Integer[] fastagProviderArrayImagesb;
    private final String[] eleProvidersgujaratbb;
    private final Integer[] eleProvidersgujaratImagebb;
    private final String[] eleProvidersrajasthanbb;
    private final Integer[] eleProvidersrajasthanImagebb;
    private final String[] eleProvidersmaharashtrabb;
    private final Integer[] eleProvidersmaharashtraImagebb;
    private final String[] eleProvidersothersbb;
    private final Integer[] eleProvidersothersImagebb;

    public void openDrawer() {
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (!layout.isDrawerOpen(Gravity.START)) {
            layout.openDrawer(Gravity.START);
        }
    }

    protected void utilityMethodBasedmr() {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        titleoperator.setText("Utility Bill");

        String mMenuListOption[] = new String[]{"Electricity", "GAS", "Fastag", "Water", "BroadBand", "Landline"};
        Integer[] mThumbIds = new Integer[]{R.drawable.lightbulb, R.drawable.gastank, R.drawable.fastag, R.drawable.water, R.drawable.broadband, R.drawable.landline};

        String[] menuItems = AppUtils.arrayToString(mMenuListOption).split(",");
        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItems, mThumbIds,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        utilityMethodeleStatebb("Electricity", 200, "ele");
                        break;

                    case 1:
                        selectedMenuIndexbase = 201;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("GAS", 201, "gas");
                        break;

                    case 2:
                        viewDialogr.dismiss();
                        getfastagDialogBase();
                        break;

                    case 3:
                        selectedMenuIndexbase = 203;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("Water", 203, "wat");
                        break;

                    case 4:
                        selectedMenuIndexbase = 204;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("BroadBand", 204, "bro");
                        break;

                    case 5:
                        selectedMenuIndexbase = 205;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("Landline", 205, "ll");
                        break;
                }
            }
        });
    }


    private void getfastagDialogBase() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fastagrecharge);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        final TextView heading = (TextView) dialog.findViewById(R.id.textViewtitle);
        heading.setText("Fastag");

        final Spinner commonSpinner44 = (Spinner) dialog.findViewById(R.id.commonSpinner);
        final EditText rechedtmobile = (EditText) dialog.findViewById(R.id.rechedtmobile);
        final EditText rechedtname = (EditText) dialog.findViewById(R.id.rechedtname);
        final EditText rechedtmobilealt = (EditText) dialog.findViewById(R.id.rechedtmobilealt);
        final Button buttonContact = (Button) dialog.findViewById(R.id.rechbtnphbook);
        final EditText rechedtamount = (EditText) dialog.findViewById(R.id.rechedtamount);
        final Button btnok = (Button) dialog.findViewById(R.id.BTN_OK);
        final Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        final Button btncustinfo = (Button) dialog.findViewById(R.id.BTN_custinfo);

        rechedtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rechedtamount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        rechedtamount.setHint("Amount");
        rechedtmobile.setText("");

        CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, fastagProviderArrayb, fastagProviderArrayImagesb);
        commonSpinner44.setAdapter(adapter);

        buttonContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(rechedtmobilealt);
            }
        });

        btncustinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String vn = rechedtmobile.getText().toString().trim();
                if (vn.length() <= 7) {
                    Toast.makeText(BaseActivityDMR.this, "Invalid Vehicle Number.", Toast.LENGTH_LONG).show();
                } else {
                    int op = commonSpinner44.getSelectedItemPosition();
                    if (op == 0) {
                        Toast.makeText(BaseActivityDMR.this, "Invalid Bank Selection.", Toast.LENGTH_LONG).show();
                    } else {
                        final String opp = fastagProviderArrayb[op];
                        final String oppr = fastagProviderArrayinfob[op];

                        if (oppr.length() <= 1) {
                            Toast.makeText(BaseActivityDMR.this, "" + opp + " - Customer Info Not Available From Admin.", Toast.LENGTH_LONG).show();
                        } else {

                            String parameter1 = "http://plans.example/MPLAN/Services/API.asmx/FasTag?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<polno>%7Coperator=<optr>";
                            parameter1 = parameter1.replaceAll("<polno>", vn);
                            parameter1 = parameter1.replaceAll("<optr>", oppr);
                            final String parameter22 = parameter1;
                            final ProgressDialog progressDialog1 = new ProgressDialog(BaseActivityDMR.this, R.style.MyTheme);
                            progressDialog1.setMessage("Please Wait...");
                            progressDialog1.show();
                            Thread transferDMRThread21 = new Thread() {
                                String resp = "";

                                Message grpresp = Message.obtain();
                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg2) {
                                        super.handleMessage(msg2);
                                        switch (msg2.what) {
                                            case 2:
                                                progressDialog1.dismiss();

                                                if (resp.equalsIgnoreCase("")) {
                                                    Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                } else {
                                                    try {
                                                        resp = "[" + resp + "]";

                                                        JSONArray ary = new JSONArray(resp);
                                                        for (int i = 0; i < ary.length(); i++) {
                                                            String owner_mobile = ary.getJSONObject(i).getString("records").trim();
                                                            if (!owner_mobile.contains("["))
                                                                owner_mobile = "[" + owner_mobile + "]";

                                                            String info = opp + "\n" + vn + "\n";

                                                            JSONArray data = new JSONArray(owner_mobile);
                                                            for (int j = 0; j < data.length(); j++) {
                                                                JSONObject jsondata = data.getJSONObject(j);

                                                                try {
                                                                    String owner_name = jsondata.getString("CustomerName").trim();
                                                                    info += "CustomerName : " + owner_name + "\n";
                                                                    rechedtname.setText("" + owner_name);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    String Balance = jsondata.getString("Balance").trim();
                                                                    info += "Balance : " + Balance + "\n";
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    String Desc = jsondata.getString("desc").trim();
                                                                    info += "Desc : " + Desc;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    String Desc = jsondata.getString("msg").trim();
                                                                    info += "Desc : " + Desc;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }


                                                                getInfoDialog(info);
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                break;
                                        }

                                    }
                                };

                                @Override
                                public void run() {
                                    try {
                                        grpresp.what = 2;
                                        System.out.println("oper==" + parameter22);

                                        resp = CustomHttpClient.executeHttpGet(parameter22);
                                        System.out.println("oper==" + resp);

                                        Bundle b2 = new Bundle();
                                        b2.putString("text", "");
                                        grpresp.setData(b2);

                                    } catch (Exception e) {
                                        Bundle b2 = new Bundle();
                                        b2.putString("text", "");
                                        grpresp.setData(b2);
                                        e.printStackTrace();
                                        resp = "";
                                    }
                                    grpmessageHandler2.sendMessage(grpresp);


                                }


                            };
                            transferDMRThread21.start();
                        }
                    }
                }
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vn = rechedtmobile.getText().toString().trim();
                String amt = rechedtamount.getText().toString().trim();

                if (vn.length() != 10) {
                    rechedtmobile.setError("Please Enter Correct Mobile No");
                } else if (amt.length() <= 0) {
                    rechedtamount.setError("Please Enter Amount");
                } else {

                    String altMno = rechedtmobilealt.getText().toString().trim();
                    String cname = rechedtname.getText().toString().trim();

                    if (altMno.length() != 10) {
                        rechedtmobilealt.setError("Invalid Mobile Number.");
                    } else if (cname.length() <= 0) {
                        rechedtname.setError("Invalid Customer Name.");
                    } else {
                        int op = commonSpinner44.getSelectedItemPosition();
                        // Bill payment request: provider, vehicle number, customer name, alternate mobile, amount and PIN
                        String callit = "BP " + fastagProviderArrayb[op] + " " + URLEncoder.encode(vn.replace(" ", "_")) + "-NA-NA-" + URLEncoder.encode(cname.replace(" ", "_")) + "-" + altMno + " " + amt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                        createConfirmDialog(callit);
                        dialog.dismiss();
                    }
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    private void utilityMethodeleStatebb(String title, final int selectedMenuIndex, String shcode) {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        titleoperator.setText("Electricity");

        final String mMenuListOption[] = new String[]{"Gujarat", "Rajasthan", "Maharashtra", "Others"};

        final Integer[] mThumbIds = new Integer[]{R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

        String[] menuItems = AppUtils.arrayToString(mMenuListOption).split(",");

        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItems, mThumbIds,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Gujarat", 1);
                        break;

                    case 1:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Rajasthan", 2);
                        break;

                    case 2:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Maharashtra", 3);
                        break;

                    case 3:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Others", 4);
                        break;
                }
            }
        });
    }

    protected void methodOperatorSelectHomeUTelestatebb(String title, final int selectedMenuIndex) {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        titleoperator.setText("" + title);

        // Provider list of the chosen state
        switch (selectedMenuIndex) {
            case 1:
                menuItemsoperator = eleProvidersgujaratbb;
                mThumbIdsfinaloperator = eleProvidersgujaratImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 2:
                menuItemsoperator = eleProvidersrajasthanbb;
                mThumbIdsfinaloperator = eleProvidersrajasthanImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 3:
                menuItemsoperator = eleProvidersmaharashtrabb;
                mThumbIdsfinaloperator = eleProvidersmaharashtraImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 4:
                menuItemsoperator = eleProvidersothersbb;
                mThumbIdsfinaloperator = eleProvidersothersImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;
        }
        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItemsoperator, mThumbIdsfinaloperator,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                selectedoperatorname = menuItemsoperator[arg2];
                selectedoperatorshortcd = menuItemsoperator[arg2];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcd);
                getUTDialogHomeonlyelebb(selectedoperatorshortcd, arg2);
            }
        });
    }
}
