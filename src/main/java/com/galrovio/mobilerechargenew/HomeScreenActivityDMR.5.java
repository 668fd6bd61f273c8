package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivityDMR extends BaseActivityDMR {
    private Dialog myDialog;
    private EditText editText1, editText2, editText3, editText4, editText5, editText6;
    private ImageView imgView;
    private final String[] eleProvidersgujaratbbmplaninfo;
    private Spinner commonSpinnercirclehd;
    private final String[] cityarray;
    private final Integer[] cityarrayImages;

    /*
     * Builds the electricity bill dialog for the chosen operator, adds the
     * operator specific input fields and fetches the bill details on request.
     */
    private void getUTDialogHomeonlyele(final String selectedoperatorshortcd2, final int position) {
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView =getImgView();
        TableRow tableRow= (TableRow) myDialog.findViewById(R.id.tableRow1my);
        if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
            editText1.setHint("Service No");
        }else{
            editText1.setHint("Account No");
        }
        tableRow.addView(editText1);
        tableRow.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });

        TableRow tableRow2=(TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow2.removeAllViews();
        final TableRow tableRow22=(TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();

        if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            tableRow2.addView(getSpinnerCircle(cityarray,cityarrayImages));
        }else if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")
                || selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")){

            tableRow2.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);

            tableRow22.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            tableRow22.addView(editText4);


        }else if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);




        }else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tableRow2.addView(editText3);
        }



        final TableRow tableRow3=(TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow3.addView(editText5);

        final TableRow tableRow5=(TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow5.addView(editText6);





        final TableRow tableRow6=(TableRow) myDialog.findViewById(R.id.tableRow6my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow6.addView(editText2);


        final Button button=(Button) myDialog.findViewById(R.id.BTN_dthroffer);
        button.setVisibility(View.VISIBLE);
        button.setText("Bill Fetch Info");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String mobileNo=editText1.getText().toString().trim();
                if(mobileNo.length()<=0) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }
                String url="";
                if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
                    final String cityName=commonSpinnercirclehd.getSelectedItem().toString();
                    if(cityName.length()<=0) {
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid City Name.", Toast.LENGTH_LONG).show();
                        return;
                    }



                    if(cityName.equalsIgnoreCase("Agra")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));

                    }else if(cityName.equalsIgnoreCase("Ahmedabad")){

                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));

                    }else if(cityName.equalsIgnoreCase("Bhiwandi")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));

                    }else if(cityName.equalsIgnoreCase("Surat")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));

                    }
                    final String parameter22 = url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                System.out.println("parameter22==" + parameter22);
                                resp = CustomHttpClient.executeHttpGet(
                                        parameter22);

                                System.out.println("oper==" + resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr2 = new JSONArray(resp);
                                                for (int j = 0; j < arr2.length(); j++) {
                                                    JSONObject obj2 = arr2.getJSONObject(j);
                                                    String tel2 = obj2.getString("tel").trim();
                                                    String operator2 = obj2.getString("operator").trim();
                                                    String records2 = obj2.getString("records").trim();
                                                    String status2 = obj2.getString("status").trim();
                                                    if (status2.equalsIgnoreCase("1")) {
                                                        JSONArray arr = new JSONArray(records2);
                                                        for (int i = 0; i < arr.length(); i++) {
                                                            try {
                                                                JSONObject obj = arr.getJSONObject(i);
                                                                String balance = obj.getString("Billamount").trim();
                                                                System.out.println("Balance1==" + balance);
                                                                String customerName = obj.getString("CustomerName").trim();
                                                                String duedate = obj.getString("Duedate").trim();
                                                                String billdate = obj.getString("Billdate").trim();


                                                                Dialog dialog = new Dialog(HomeScreenActivityDMR.this);

                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);

                                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.MATCH_PARENT);

                                                                dialog.setCancelable(true);
                                                                final TextView textcustinfottl, textdthoperator, textdthcustname,
                                                                        textdthstatus, textdthmonthrech, textdthbalance, textdthplan,
                                                                        textdthnextrech;
                                                                final Button textdthcustclose;
                                                                try {

                                                                    textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                    textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                    textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                    textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                    textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                    textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                    textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                    textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                    textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                    textcustinfottl.setText("Electricity Customer Info");
                                                                    textdthoperator.setText(tel2 + " - " + operator2);
                                                                    textdthcustname.setText("Name : " + customerName);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + balance.replace("\\u00a0", "").trim());

                                                                    System.out.println("text==" + balance.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                                    textdthplan.setText("Due Date : " + duedate);
                                                                    textdthnextrech.setText("");

                                                                } catch (Exception exx) {
                                                                    throw exx;
                                                                }

                                                                editText5.setText("" + customerName.trim());


                                                                String amttext = "" + balance.replace("\\u00a0", "")
                                                                        .replace(" ", "").replace(",", "").replace("Rs.", "")
                                                                        .trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    int roundedAmount = (int) Math.ceil(Double.parseDouble(amttext));
                                                                    editText2.setText("" + roundedAmount);
                                                                } catch (Exception exe) {
                                                                    editText2.setText("" + amttext);

                                                                }


                                                                System.out.println("amttext==" + amttext);


                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();

                                                            } catch (Exception e) {
                                                                throw e;

                                                            }

                                                        }
                                                    } else {
                                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                    }
                                                }


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                    }.start();

                }else if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")){
                    String op3=editText3.getText().toString().trim();
                    String op4=editText4.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(op4.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", op4);

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
                    String op3=editText3.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
                    String op3=editText3.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")){

                    String operatorname=eleProvidersgujaratbbmplaninfo[position];
                    final String parameter22="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                            .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode(operatorname));

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                System.out.println("parameter22==" + parameter22);
                                resp = CustomHttpClient.executeHttpGet(
                                        parameter22);

                                System.out.println("oper==" + resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr2 = new JSONArray(resp);
                                                for (int j = 0; j < arr2.length(); j++) {
                                                    JSONObject obj2 = arr2.getJSONObject(j);
                                                    String tel2 = obj2.getString("tel").trim();
                                                    String operator2 = obj2.getString("operator").trim();
                                                    String records2 = obj2.getString("records").trim();
                                                    String status2 = obj2.getString("status").trim();
                                                    if (status2.equalsIgnoreCase("1")) {
                                                        JSONArray arr = new JSONArray(records2);
                                                        for (int i = 0; i < arr.length(); i++) {
                                                            try {
                                                                JSONObject obj = arr.getJSONObject(i);
                                                                String balance = obj.getString("Billamount").trim();
                                                                System.out.println("Balance1==" + balance);
                                                                String customerName = obj.getString("CustomerName").trim();
                                                                String duedate = obj.getString("Duedate").trim();
                                                                String billdate = obj.getString("Billdate").trim();


                                                                Dialog dialog = new Dialog(HomeScreenActivityDMR.this);

                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);

                                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.MATCH_PARENT);

                                                                dialog.setCancelable(true);
                                                                final TextView textcustinfottl, textdthoperator, textdthcustname,
                                                                        textdthstatus, textdthmonthrech, textdthbalance, textdthplan,
                                                                        textdthnextrech;
                                                                final Button textdthcustclose;
                                                                try {

                                                                    textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                    textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                    textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                    textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                    textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                    textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                    textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                    textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                    textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                    textcustinfottl.setText("Electricity Customer Info");
                                                                    textdthoperator.setText(tel2 + " - " + operator2);
                                                                    textdthcustname.setText("Name : " + customerName);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + balance.replace("\\u00a0", "").trim());

                                                                    System.out.println("text==" + balance.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                                    textdthplan.setText("Due Date : " + duedate);
                                                                    textdthnextrech.setText("");

                                                                } catch (Exception exx) {
                                                                    throw exx;
                                                                }

                                                                editText5.setText("" + customerName.trim());


                                                                String amttext = "" + balance.replace("\\u00a0", "")
                                                                        .replace(" ", "").replace(",", "").replace("Rs.", "")
                                                                        .trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    int roundedAmount = (int) Math.ceil(Double.parseDouble(amttext));
                                                                    editText2.setText("" + roundedAmount);
                                                                } catch (Exception exe) {
                                                                    editText2.setText("" + amttext);

                                                                }


                                                                System.out.println("amttext==" + amttext);


                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();

                                                            } catch (Exception e) {
                                                                throw e;

                                                            }

                                                        }
                                                    } else {
                                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                    }
                                                }


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                    }.start();

                }else{
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();;
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }


            }
        });


        myDialog.show();
    }

}
