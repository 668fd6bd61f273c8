package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import org.json.JSONArray;

public class HomeScreenActivityDMR extends BaseActivityDMR {
    private String selectedoperatornameHome="";
    private String [] menuItemsoperatorHome;
    private Integer[] mThumbIdsfinaloperatorh;
    private Dialog viewDialogrHome;
    private Context conthome;
    private String landindcorphh;
    private String selectedoperatorshortcdh;
    private Dialog myDialog;
    private Spinner commonSpinnercirclehd;
    private final String[] gasProvidershh;
    private final Integer[] gasProvidersImageshh;
    private final String[] waterProvidershh;
    private final Integer[] waterProvidersImageshh;
    private final String[] broadProvidershh;
    private final Integer[] broadProvidersImageshh;
    private final String[] landlineproviderhh;
    private final Integer[] landlineproviderimageshh;
    protected void methodOperatorSelectHomeUT(String headername,int categorytype, final String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) conthome.getSystemService(LAYOUT_INFLATER_SERVICE);
        View vi = li.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(vi);
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        viewDialogrHome.show();
        TextView tit = (TextView) vi.findViewById(R.id.texttitleoperator);
        GridView removedoperator1SBGrid = (GridView) vi.findViewById(R.id.gridoperator);
        tit.setText(headername+"");
        switch (categorytype) {
            case 201:
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 203:
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 204:
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 205:
                menuItemsoperatorHome = landlineproviderhh;
                mThumbIdsfinaloperatorh = landlineproviderimageshh;
                break;
        }
        MenuArrayAdapter listItemsh = new MenuArrayAdapter(conthome,menuItemsoperatorHome,mThumbIdsfinaloperatorh, "");
        removedoperator1SBGrid.setAdapter(listItemsh);
        listItemsh.notifyDataSetChanged();
        // grid item selection
        removedoperator1SBGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                selectedoperatornameHome = menuItemsoperatorHome[pos];
                selectedoperatorshortcdh = menuItemsoperatorHome[pos];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                getUTDialogHome(selectedoperatorshortcdh,pos,custinfo);
            }
        });
    }//End OF Select Operator Method

    private ImageView imgView;
    private EditText editText1,editText2,editText3,editText5,editText6;
    private void getUTDialogHome(final String header, final int pos, final String custinfo) {
        landindcorphh="LLI";
        myDialog=getMyDialogHome(pos);
        myDialog.setCancelable(true);
        //Number Field
        editText1=getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength = 12;
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Call Picker Image
        imgView= getImgView();
        TableRow tbrow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        if(custinfo.equalsIgnoreCase("ll")){
            editText1.setHint("Landline No");
        }else{
            editText1.setHint("Account No");
        }
        tbrow1.addView(editText1);
        tbrow1.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });
        TableRow tbrowz1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tbrowz1.removeAllViews();
        if(header.equalsIgnoreCase("MahanagarGas")){
            tbrowz1.removeAllViews();
            editText3=getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tbrowz1.addView(editText3);
        }
        // Customer Name
        TableRow tbrow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5=getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tbrow22.addView(editText5);
        // Mobile Number
        TableRow tbrow3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6=getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxLength = 10;
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText6.setHint("Cust Mobile No");
        tbrow3.addView(editText6);
        // Amount Field
        TableRow tbrow5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2=getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxLength = 8;
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText2.setHint("Amount");
        tbrow5.addView(editText2);
        TableRow tbrow200 = (TableRow) myDialog.findViewById(R.id.tableRow200my);
        RadioButton rd1=(RadioButton) myDialog.findViewById(R.id.radioindi);
        RadioButton rd2=(RadioButton) myDialog.findViewById(R.id.radiocorpo);
        final Button btnfindoffer=(Button)myDialog.findViewById(R.id.BTN_dthroffer);
        btnfindoffer.setText("Bill Fetch Info");
        btnfindoffer.setVisibility(View.VISIBLE);
        Button btnbsnlinfo=(Button)myDialog.findViewById(R.id.btnbsnlinfo);
        Button btnbsnlinfovalidity=(Button)myDialog.findViewById(R.id.btnbsnlinfovalidity);
        btnbsnlinfo.setVisibility(View.GONE);
        btnbsnlinfovalidity.setVisibility(View.GONE);
        if(custinfo.equalsIgnoreCase("ll")){
            btnfindoffer.setVisibility(View.GONE);
            tbrow200.setVisibility(View.VISIBLE);
        }else{
            btnfindoffer.setVisibility(View.VISIBLE);
            tbrow200.setVisibility(View.GONE);
        }
        rd1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landindcorphh="LLI";
            }
        });
        rd2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landindcorphh="LLC";
            }
        });
        btnbsnlinfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String landline = editText1.getText().toString().trim();
                if (landline.length() != 10) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    getBSNLpostpaid(landline);
                }
            }
        });
        btnfindoffer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String num=editText1.getText().toString().trim();
                if(num.length()<=0){
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG).show();
                }else{
                    String billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                    String billfetchurlfinal="";
                    if(custinfo.equalsIgnoreCase("gas")){
                        if (header.equalsIgnoreCase("MahanagarGas")) {
                            String op1=editText3.getText().toString().trim();
                            if(op1.length()<=0){
                                Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            }else{
                                billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>",op1).replaceAll("<op2>","");
                            }
                        } else {
                            billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                        }
                    }else if(custinfo.equalsIgnoreCase("wat")){
                        billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                    }else if(custinfo.equalsIgnoreCase("bro")){
                        billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                    }else{
                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info not available for "+header, Toast.LENGTH_LONG).show();
                    }
                    if(!billfetchurlfinal.equalsIgnoreCase("")){
                        System.out.println("billfetchurlfinal=="+billfetchurlfinal);
                        final ProgressDialog progressDialog=new ProgressDialog(HomeScreenActivityDMR.this);
                        progressDialog.setIcon(R.drawable.smallicon);
                        progressDialog.setTitle("Sending Request!!!");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();
                        final String requestUrl = billfetchurlfinal;
                        Thread thread = new Thread() {
                            String resp = "";
                            Message msg = Message.obtain();
                            public void run() {
                                try {
                                    msg.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(requestUrl);
                                    System.out.println("oper=="+resp);
                                    Bundle bnd = new Bundle();
                                    bnd.putString("text", "");
                                    msg.setData(bnd);
                                } catch (Exception ex) {
                                    Bundle bnd = new Bundle();
                                    bnd.putString("text", "");
                                    msg.setData(bnd);
                                    ex.printStackTrace();
                                    resp = "";
                                }
                                messageHandler.sendMessage(msg);
                            }
                            private Handler messageHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            progressDialog.dismiss();
                                            if (!resp.equalsIgnoreCase("")) {
                                                try {
                                                    resp = "[" + resp + "]";
                                                    JSONArray arr = new JSONArray(resp);
                                                    for (int i = 0; i < arr.length(); i++) {
                                                        String billamount = "",billno = "",billdate= "", duedate= "", outstandingamt= "", paramial= "", custname= "";
                                                        // Fields in order: bill amount, bill number, bill date, due date, outstanding amount, partial pay, customer name
                                                        String rcmsg = arr.getJSONObject(i).getString("Message").trim();
                                                        rcmsg = rcmsg.replace("<", "");
                                                        rcmsg = rcmsg.replace(">", ",");
                                                        rcmsg = rcmsg.trim();
                                                        rcmsg = rcmsg.substring(0, rcmsg.length() - 1);
                                                        rcmsg = rcmsg.trim();
                                                        try {
                                                            String[] resarr = rcmsg.split(",");
                                                            billamount = "" + resarr[0].trim();
                                                            try {
                                                                if (billamount.contains(".")) {
                                                                    int dot = billamount.lastIndexOf(".");
                                                                    billamount = billamount.substring(0, dot).trim();
                                                                }
                                                            } catch (Exception ex) {}
                                                            billno = "" + resarr[1].trim();
                                                            billdate = "" + resarr[2].trim();
                                                            duedate = "" + resarr[3].trim();
                                                            outstandingamt = "" + resarr[4].trim();
                                                            paramial = "" + resarr[5].trim();
                                                            custname = "" + resarr[6].trim();
                                                        } catch (Exception ex) {
                                                        }
                                                        final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
                                                        dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
                                                        dialog.setCancelable(true);
                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        final TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        final Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                        textcustinfottl.setText("Customer Info");
                                                        textdthoperator.setText(header);
                                                        textdthcustname.setText("Cust Name : " + custname);
                                                        textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + paramial);
                                                        textdthmonthrech.setText("Bill Amount : " + billamount);
                                                        textdthbalance.setText("Bill Date : " + billdate);
                                                        textdthplan.setText("Due Date : " + duedate);
                                                        textdthnextrech.setText("Outstanding Amount : " + outstandingamt);
                                                        editText2.setText(""+billamount);
                                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };
                        };
                        thread.start();
                    }
                }
            }
        });
        myDialog.show();
    }

    private Spinner getSpinnerCircle(String atmtype[],Integer atmtypeimages[]){
        commonSpinnercirclehd = new Spinner(this);
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, atmtype,atmtypeimages);
        commonSpinnercirclehd.setAdapter(adapter);
        return commonSpinnercirclehd;
    }
}
