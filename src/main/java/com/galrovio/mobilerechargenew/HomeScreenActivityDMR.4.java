package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the utility, electricity and operator selection dialogs and the
 * fastag recharge dialog, and handles the clicks in them.
 */
public class HomeScreenActivityDMR extends BaseActivityDMR {

    private Context conthome;
    private Integer[] mThumbIdsfinaloperatorh;
    private String[] menuItemsoperatorHome;
    private String selectedoperatorshortcdh;
    private Dialog viewDialogrHome;
    private int selectedMenuIndex;
    private String selectedoperatornameHome;
    private final String[] eleProvidersgujarat;
    private final Integer[] eleProvidersgujaratImage;
    private final String[] eleProvidersrajasthan;
    private final Integer[] eleProvidersrajasthanImage;
    private final String[] eleProvidersmaharashtra;
    private final Integer[] eleProvidersmaharashtraImage;
    private final String[] eleProvidersothers;
    private final Integer[] eleProvidersothersImage;
    private final String[] fastagProviderArray;
    private final String[] fastagProviderArrayinfo;
    private final Integer[] fastagProviderArrayImages;


    private void utilityMethod() {


        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);

        texttitleoperator.setText("Utility Bill");
        String[] menuItemsoperatorUtility = {"Electricity", "GAS", "Fastag", "Water", "BroadBand", "Landline"};
        Integer[] mThumbIdsfinaloperatoru = {R.drawable.lightbulb, R.drawable.gastank, R.drawable.fastag, R.drawable.water,
                R.drawable.broadband, R.drawable.landline};

        menuItemsoperatorUtility = AppUtils.arrayToString(menuItemsoperatorUtility).split(",");
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsoperatorUtility, mThumbIdsfinaloperatoru, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        utilityMethodeleState("Electricity", 200, "ele");
                        break;

                    case 1:
                        selectedMenuIndex = 201;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("GAS", 201, "gas");
                        break;

                    case 2:
                        viewDialogrHome.dismiss();
                        //method to manage fastag details
                        getfastagDialogHome();
                        break;

                    case 3:
                        selectedMenuIndex = 203;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("Water", 203, "wat");
                        break;

                    case 4:
                        selectedMenuIndex = 204;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("BroadBand", 204, "bro");
                        break;

                    case 5:
                        selectedMenuIndex = 205;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("Landline", 205, "ll");
                        break;

                }

            }
        });
    }

    //method to manage FASTag related details
    private void getfastagDialogHome() {

        final Dialog dialog = new Dialog(this);


        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fastagrecharge);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);


        TextView textViewtitle;
        final Spinner commanspinner;
        final EditText rechedtmobile, rechedtname, rechedtamount, rechedtmobilealt;
        Button btnok, btncancel, custinfo, phbook;
        commanspinner = (Spinner) dialog.findViewById(R.id.commonSpinner);
        textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle);
        rechedtmobile = (EditText) dialog.findViewById(R.id.rechedtmobile);
        rechedtname = (EditText) dialog.findViewById(R.id.rechedtname);
        rechedtmobilealt = (EditText) dialog.findViewById(R.id.rechedtmobilealt);
        phbook = (Button) dialog.findViewById(R.id.rechbtnphbook);
        rechedtamount = (EditText) dialog.findViewById(R.id.rechedtamount);
        btnok = (Button) dialog.findViewById(R.id.BTN_OK);
        btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        custinfo = (Button) dialog.findViewById(R.id.BTN_custinfo);

        rechedtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rechedtamount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        textViewtitle.setText("Fastag");
        rechedtamount.setHint("Amount");
        rechedtmobile.setText("");

        final CustomAdapter adapter = new CustomAdapter(this,
                R.layout.spinner, fastagProviderArray, fastagProviderArrayImages);
        commanspinner.setAdapter(adapter);


        phbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact(rechedtmobilealt);
            }
        });

        //method to invoke to get fastag profile info
        custinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final String mob = rechedtmobile.getText().toString().trim();
                if (mob.length() <= 7) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Vehicle Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                int idx = commanspinner.getSelectedItemPosition();
                if (idx == 0) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bank Selection.", Toast.LENGTH_LONG).show();
                    return;
                }
                final String operatorName = fastagProviderArray[idx];
                final String operator = fastagProviderArrayinfo[idx];
                if (operator.length() <= 1) {

                    Toast.makeText(HomeScreenActivityDMR.this, operatorName + " - Customer Info Not Available From Admin.", Toast.LENGTH_LONG).show();
                    return;
                }

                String finalurl = "https://plan-api.example/MPLAN/Services/API.asmx/FasTag?Url=apikey=YOUR_API_KEY%7Coffer=" +
                        "roffer" + "%7C" + "tel=<polno>%7Coperator=<optr>";
                finalurl = finalurl.replace("<polno>", URLEncoder.encode(mob)).replace("<optr>", URLEncoder.encode(operator));

                final int serverresponse = 2;
                final ProgressDialog progress;
                progress = new ProgressDialog(HomeScreenActivityDMR.this, R.style.MyTheme);
                progress.setMessage("Please Wait...");
                progress.show();
                final String parameter = finalurl;
                Thread thread = new Thread() {
                    String resp = "";
                    Message grpresp = Message.obtain();
                    // shows the fetched customer info on the UI thread
                    private final Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg) {
                            super.handleMessage(grpmsg);
                            if (grpmsg.what == serverresponse) {
                                progress.dismiss();
                                if (!resp.equalsIgnoreCase("")) {
                                    try {
                                        resp = "[" + resp + "]";
                                        JSONArray ja = new JSONArray(resp);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            String records = jo.getString("records").trim();
                                            if (records.contains("[") == false)
                                                records = "[" + records + "]";
                                            String message = operatorName + "\n" + mob + "\n";

                                            JSONArray ja2 = new JSONArray(records);
                                            for (int j = 0; j < ja2.length(); j++) {
                                                JSONObject jo2 = ja2.getJSONObject(j);
                                                try {
                                                    String CustomerName = jo2.getString("CustomerName").trim();
                                                    message = message + "CustomerName : " + CustomerName + "\n";
                                                    rechedtname.setText("" + CustomerName);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String Balance = jo2.getString("Balance").trim();
                                                    message = message + "Balance : " + Balance + "\n";
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String desc = jo2.getString("desc").trim();
                                                    message = message + "Desc : " + desc;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String msg = jo2.getString("msg").trim();
                                                    message = message + "Desc : " + msg;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                getInfoDialog(message);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }
                                } else
                                    Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                    @Override
                    public void run() {
                        try {
                            grpresp.what = serverresponse;

                            resp = CustomHttpClient.executeHttpGet(parameter);
                            System.out.println("oper==" + resp);
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                        } catch (Exception e) {
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                            e.printStackTrace();
                            resp = "";
                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }
                };
                thread.start();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobileno = "";

                mobileno = rechedtmobile.getText().toString().trim();
                String amnt = rechedtamount.getText().toString().trim();
                if (mobileno.length() != 10) {
                    rechedtmobile.setError("Please Enter Correct Mobile No");
                    return;
                } else if (amnt.length() <= 0) {
                    rechedtamount.setError("Please Enter Amount");
                    return;
                }

                String altnumber = rechedtmobilealt.getText().toString().trim();
                String name = rechedtname.getText().toString().trim();
                if (altnumber.length() != 10) {
                    rechedtmobilealt.setError("Invalid Mobile Number.");
                    return;
                } else if (name.length() <= 0) {
                    rechedtname.setError("Invalid Customer Name.");
                    return;
                }

                int idx = commanspinner.getSelectedItemPosition();
                String operatorCode = fastagProviderArray[idx];

                String message = "BP" + " " + operatorCode + " " + URLEncoder.encode(mobileno.replace(" ", "_")) +
                        "-" + "NA" + "-" + "NA" + "-" + URLEncoder.encode(name.replace(" ", "_")) + "-" + altnumber + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                createConfirmDialog(message);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void utilityMethodeleState(String ele, int seleS, String billinfo) {


        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);

        texttitleoperator.setText("Electricity");
        String[] menuItemsUTelet = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] mThumbIdsfinalUTelet = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

        menuItemsUTelet = AppUtils.arrayToString(menuItemsUTelet).split(",");
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsUTelet, mThumbIdsfinalUTelet, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);
                        break;

                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);
                        break;

                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);
                        break;

                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;

                }

            }
        });

    }

    protected void methodOperatorSelectHomeUTelestate(String menuname, final int selectedMenuIndex2) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);


        texttitleoperator.setText("" + menuname);

        // 1 = Gujarat, 2 = Rajasthan, 3 = Maharashtra, 4 = Others
        switch (selectedMenuIndex2) {

            case 1:
                menuItemsoperatorHome = eleProvidersgujarat;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 2:
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 3:
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 4:
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
        }
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                selectedoperatornameHome = menuItemsoperatorHome[arg2];
                selectedoperatorshortcdh = menuItemsoperatorHome[arg2];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHomeonlyele(selectedoperatorshortcdh, arg2);

            }
        });
    }

}
