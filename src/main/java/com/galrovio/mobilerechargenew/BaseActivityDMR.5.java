package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import org.json.JSONArray;

public class BaseActivityDMR extends Activity{
	private String selectedoperatorname;
	private Dialog myDialogbase;
	private ImageView imgView;
	private String selectedoperatorshortcd;
	private String[] menuItemsoperator;
	private Integer[] mThumbIdsfinaloperator;
	private Dialog viewDialogr,viewDialogrHomebb;
	private TextView textViewProvider;

	private final String[] postpaidProviderArraybbdmr;
	private final Integer[] postpaidProviderArrayImagesbbdmr;

	private final String[] gasProvidershhbb;
	private final Integer[] gasProvidersImageshhbb;
	
	private final String[] waterProvidershhbb;
	private final Integer[] waterProvidersImageshhbb;
	
	private final String[] broadProvidershhbb;
	private final Integer[] broadProvidersImageshhbb;
	
	private final String[] landlineproviderbb;
	private final Integer[] landlineproviderimagesbb;
	private EditText editText1,editText2, editText3, editText5,editText6;
	
	private String landindcorpbb;

	protected void methodOperatorSelectHomeUTbase(String srnm,int method,final String springsrrurl) {
		viewDialogr = new Dialog(BaseActivityDMR.this);
		viewDialogr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View finalView = li.inflate(R.layout.home_grid, null);
		viewDialogr.setContentView(finalView);
		viewDialogr.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		viewDialogr.show();

		TextView txt = (TextView) finalView.findViewById(R.id.texttitleoperator);
		GridView gridView = (GridView) finalView.findViewById(R.id.gridoperator);
		txt.setText("" + srnm);

		switch (method) {
		case 203:
			menuItemsoperator = waterProvidershhbb;
			mThumbIdsfinaloperator = waterProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;
		case 205:
			menuItemsoperator = landlineproviderbb;
			mThumbIdsfinaloperator = landlineproviderimagesbb;
			break;
		case 201:
			menuItemsoperator = gasProvidershhbb;
			mThumbIdsfinaloperator = gasProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;
		case 204:
			menuItemsoperator = broadProvidershhbb;
			mThumbIdsfinaloperator = broadProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;

		default:
			break;
		}
		MenuArrayAdapter adapter = new MenuArrayAdapter(
				BaseActivityDMR.this, menuItemsoperator,
				mThumbIdsfinaloperator, "");
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedoperatorname = menuItemsoperator[position];
				selectedoperatorshortcd = menuItemsoperator[position];
				System.out.println("Select Operator Position is: "
						+ selectedoperatorshortcd);
				getUTDialogHomebase(selectedoperatorshortcd, position,springsrrurl);
			}
		});
	}

	private void getUTDialogHomebase(final String selectedoperatornamebase,
			int ii,final String plrsrr) {
		landindcorpbb="LLI";
		myDialogbase = getMyDialog(ii);
		myDialogbase.setCancelable(true);
		editText1 = getEditText1();
		editText1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		
		imgView = getImgView();
		
			TableRow tableRow1 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
			if(plrsrr.equalsIgnoreCase("ll")){
				editText1.setHint("Landline No");
			}
			else{
				editText1.setHint("Account No");
			}
			RadioButton landindradio = (RadioButton) myDialogbase
					.findViewById(R.id.radioindi);
			RadioButton landcoiradio = (RadioButton) myDialogbase
					.findViewById(R.id.radiocorpo);

			final Button customerinfo = (Button) myDialogbase
					.findViewById(R.id.BTN_dthroffer);
			customerinfo.setText("Bill Fetch Info");
			customerinfo.setVisibility(View.VISIBLE);

			final Button bsnlpayment = (Button) myDialogbase
					.findViewById(R.id.btnbsnlinfo);
			final Button bsnlpayandval = (Button) myDialogbase
					.findViewById(R.id.btnbsnlinfovalidity);
			bsnlpayment.setVisibility(View.GONE);
			bsnlpayandval.setVisibility(View.GONE);

			landindradio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					landindcorpbb="LLI";
				}
			});
			landcoiradio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					landindcorpbb="LLC";
				}
			});
			
			TableRow tableRow22 = (TableRow) myDialogbase.findViewById(R.id.tableRow22my);
			editText5 = getEditText5();
			editText5.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			editText5.setHint("Cust Name");
			tableRow22.addView(editText5);
			
			
			TableRow tableRow3 = (TableRow) myDialogbase.findViewById(R.id.tableRow3my);
			editText6 = getEditText6();
			editText6.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			editText6.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			editText6.setHint("Cust Mobile No");
			tableRow3.addView(editText6);
			
			TableRow tableRow5 = (TableRow) myDialogbase.findViewById(R.id.tableRow5my);
			editText2 = getEditText2();
			editText2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			editText2.setHint("Amount");
			tableRow5.addView(editText2);
			
			
			TableRow tableRow200 = (TableRow) myDialogbase.findViewById(R.id.tableRow200my);
			
			if(plrsrr.equalsIgnoreCase("ll")){
				customerinfo.setVisibility(View.GONE);
				tableRow200.setVisibility(View.VISIBLE);
			}
			else{
				customerinfo.setVisibility(View.VISIBLE);
				tableRow200.setVisibility(View.GONE);
			}
			
		
			TableRow tableRow2 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
			tableRow2.removeAllViews();
			if(selectedoperatornamebase.equalsIgnoreCase("MahanagarGas")){
				tableRow2.removeAllViews();
				editText3 = getEditText3();
				editText3.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
				editText3.setHint("Bill Group");
				tableRow2.addView(editText3);
			}
		
	

		tableRow1.addView(editText1);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContactBase1(editText1);

			}

		});
		
		bsnlpayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String conno;	
				conno=editText1.getText().toString().trim();
				
				 if (conno.length() != 10) {
					Toast.makeText(BaseActivityDMR.this, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
				} 
				else {
					getBSNLpostpaidbb(conno);

				}

				
				
			}
		});
		
		

		customerinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String conno;	
				conno=editText1.getText().toString().trim();
				
					
				if (conno.length() <= 0) {
					Toast.makeText(BaseActivityDMR.this,
							"Invalid Number.", Toast.LENGTH_LONG)
							.show();
				} else {

					String billfetchurl = "";
					
				if(plrsrr.equalsIgnoreCase("gas")){
					if(selectedoperatornamebase.equalsIgnoreCase("MahanagarGas")){
						String option1=editText3.getText().toString().trim();
						if(option1.length() <= 0){
							Toast.makeText(BaseActivityDMR.this,
										"Invalid Bill Group.", Toast.LENGTH_LONG)
										.show();
							return;
						}
						else{
							billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
									.replaceAll("<srtyp>", "BP")
									.replaceAll("<opnm>", selectedoperatornamebase)
									.replaceAll("<accno>", Uri.encode(conno))
									.replaceAll("<op1>", Uri.encode(option1))
									.replaceAll("<op2>", "");
							}
					}
					else{
						billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
								.replaceAll("<srtyp>", "BP")
								.replaceAll("<opnm>", selectedoperatornamebase)
								.replaceAll("<accno>", Uri.encode(conno))
								.replaceAll("<op1>", "")
								.replaceAll("<op2>", "");
						
					}
				}
				else if(plrsrr.equalsIgnoreCase("wat")){
					billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP")
							.replaceAll("<opnm>", selectedoperatornamebase)
							.replaceAll("<accno>", Uri.encode(conno))
							.replaceAll("<op1>", "")
							.replaceAll("<op2>", "");
				}
				else if(plrsrr.equalsIgnoreCase("bro")){
					billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP")
							.replaceAll("<opnm>", selectedoperatornamebase)
							.replaceAll("<accno>", Uri.encode(conno))
							.replaceAll("<op1>", "")
							.replaceAll("<op2>", "");
				}
				else{
					billfetchurl="";
					Toast.makeText(BaseActivityDMR.this,
							"Customer Info not available for "+selectedoperatornamebase, Toast.LENGTH_LONG).show();
					return;
				}

					final String billfetchurlfinal = billfetchurl;
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					Thread thread = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								if (grpmsg2.what == 2) {
									progressDialog.dismiss();

									if (resp.equalsIgnoreCase("")) {
										Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									} else {

										try {
											resp = "[" + resp + "]";
											JSONArray jsonArray = new JSONArray(
													resp);
											for (int i = 0; i < jsonArray
													.length(); i++) {
												
												String STATUS_UT_Mob = jsonArray.getJSONObject(i).getString("Message").trim().replace("<", "").replace(">", ",").trim();
												STATUS_UT_Mob = STATUS_UT_Mob.substring(0,STATUS_UT_Mob.length() - 1).trim();
												String PendingDue="",BillNum="";
												String dueDate="",billDate="",PartialPay="";
												String billAmount="",custName="";
												try{
													String mobileinfo[]=STATUS_UT_Mob.split(",");
													billAmount=""+mobileinfo[0].trim();
							  		    	          try{
							  		    	        	  if(billAmount.contains(".")){
							  		    	        		  billAmount=billAmount.substring(0, billAmount.lastIndexOf("."));
							  		    	        		  billAmount=billAmount.trim();
							  		    	        	}
							  		    	          }
							  		    	          catch(Exception e){
							  		    	        	  
							  		    	          }
							  		    	          BillNum=""+mobileinfo[1].trim();
													billDate=""+mobileinfo[2].trim();
													dueDate=""+mobileinfo[3].trim();
													PendingDue=""+mobileinfo[4].trim();
													PartialPay=""+mobileinfo[5].trim();
													custName=""+mobileinfo[6].trim();
													
						  		    	          
												}catch(Exception e){
													// fields from the first missing one on stay empty
												}
												
												
												
												
												final Dialog dialog = new Dialog(
														BaseActivityDMR.this);
												dialog.getWindow();
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.dthcustinfodialog);
												dialog.getWindow()
														.setLayout(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
												dialog.setCancelable(true);

												TextView ttl = (TextView) dialog
														.findViewById(R.id.textcustinfottl);
												TextView operator = (TextView) dialog
														.findViewById(R.id.textdthoperator);
												TextView name = (TextView) dialog
														.findViewById(R.id.textdthcustname);
												TextView status = (TextView) dialog
														.findViewById(R.id.textdthstatus);
												TextView plantype = (TextView) dialog
														.findViewById(R.id.textdthmonthrech);
												TextView expdate = (TextView) dialog
														.findViewById(R.id.textdthbalance);
												TextView plname = (TextView) dialog
														.findViewById(R.id.textdthplan);
												TextView monthrech = (TextView) dialog
														.findViewById(R.id.textdthnextrech);

												Button bt = (Button) dialog
														.findViewById(R.id.textdthcustclose);
												ttl.setText("Customer Info");
												operator.setText("" +selectedoperatornamebase);
												name.setText("Cust Name : "
														+ custName);	
												status.setText("Bill No : "
														+ BillNum+"\nPatial Pay : "+PartialPay);
												plantype.setText("Bill Amount : "
														+ billAmount);
												expdate.setText("Bill Date : "
														+ billDate);
												plname.setText("Due Date : "
														+ dueDate);
												monthrech.setText("Outstanding Amount : "
														+ PendingDue);
												
												editText2.setText(""+billAmount);

												bt.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {

														dialog.dismiss();
													}
												});

												dialog.show();

											}
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available",
													Toast.LENGTH_LONG).show();
										}

									}

								}
							}
						};

						@Override
						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient
										.executeHttpGet(billfetchurlfinal);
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

			}

		});
		
		myDialogbase.show();
	}

	protected void methodOperatorSelectHomeDMRbb() {

		viewDialogrHomebb = new Dialog(BaseActivityDMR.this);
		viewDialogrHomebb.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View finalView = li.inflate(R.layout.home_grid, null);
		viewDialogrHomebb.setContentView(finalView);
		viewDialogrHomebb.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		viewDialogrHomebb.show();

		TextView txt = (TextView) finalView
				.findViewById(R.id.texttitleoperator);
		GridView gridView = (GridView) finalView
				.findViewById(R.id.gridoperator);
		txt.setText("Postpaid");

		menuItemsoperator = postpaidProviderArraybbdmr;
		mThumbIdsfinaloperator = postpaidProviderArrayImagesbbdmr;
		menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");

		MenuArrayAdapter adapter = new MenuArrayAdapter(BaseActivityDMR.this,
				menuItemsoperator, mThumbIdsfinaloperator, "");
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedoperatorname = menuItemsoperator[position];
				System.out.println("Select Operator is: "
						+ selectedoperatorname);
				selectedoperatorshortcd = postpaidProviderArraybbdmr[position];

				getPPDialogHomeDMRbb(selectedoperatorname, position);

			}
		});
	}

	
	private void getComplaintStatusDialog(int ii) {
		myDialogbase = getMyDialog(ii);
		textViewProvider.setVisibility(View.GONE);
		myDialogbase.setCancelable(true);
		TableRow rowtx = (TableRow) myDialogbase
				.findViewById(R.id.tableRow1my);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		editText1.setHint("Complaint Id");
		rowtx.addView(editText1);

		myDialogbase.show();

	}

	private void getComplaintDialog(int ii) {
		myDialogbase = getMyDialog(ii);
		textViewProvider.setVisibility(View.GONE);
		myDialogbase.setCancelable(true);
		TableRow rowtx = (TableRow) myDialogbase
				.findViewById(R.id.tableRow1my);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		editText1.setHint("Recharge Id");
		rowtx.addView(editText1);

		editText2 = getEditText2();
		editText2.setLines(3);
		TableRow drop = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
		editText2.setHint("Remarks");
		drop.addView(editText2);

		myDialogbase.show();

	}
	
	
}
