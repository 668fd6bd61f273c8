package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivityDMR extends BaseActivityDMR {
	
	
	private EditText editText1,editText3,editText4,editText5,editText6,editText2;
	private ImageView imgViewchild,imgView;
	private Dialog myDialog;
	private TextView textViewProvider;
	
	private Spinner commonSpinnercirclehd;
	private String selectedoperatorshortcdh,landindcorphh;
	
	private List<ChildNameBean> chldlist;
	private String value2;
	
	
	
	
	private final String[] postpaidProviderArray;
	
	private final String[] gprscommandsFOSGPRS;
	private final String[] otherGPRSmenuCommand;
	private int selectedMenuIndex=0;
	
	private String getCommandStringh(int providerarrayindex) {
		String command = "";
		
		String AccNo = "", AccNo1 = "", AccNo2="",  AccNo3="", AccNo5="";
		
		
		if (editText1 != null)
			AccNo = editText1.getText().toString();
		if (editText2 != null)
			value2 = editText2.getText().toString();
		
		if(editText3 != null)
			AccNo1 = editText3.getText().toString();
		if(editText4 != null)
			AccNo2 = editText4.getText().toString();
		if(editText5 != null)
			AccNo5 = editText5.getText().toString();
		if(editText6 != null)
			AccNo3 = editText6.getText().toString();
		
		
		
		
		
		System.out.println("Selected Menu :: "+selectedMenuIndex);
		String ut_type = PreferenceManager.getDefaultSharedPreferences(
				HomeScreenActivityDMR.this).getString("ut_type", "Unknown");
		if (ut_type.equalsIgnoreCase("FOS")) {

			if (selectedMenuIndex==1 || selectedMenuIndex==2) {
				command = gprscommandsFOSGPRS[selectedMenuIndex]+ " " + AccNo + " " + value2 + " "+ AppUtils.RECHARGE_REQUEST_PIN;
			} 
		} else if (ut_type.toLowerCase().equalsIgnoreCase("retailer")|| ut_type.toLowerCase().equalsIgnoreCase("dealer") ||ut_type.toLowerCase().equalsIgnoreCase("user")) {
			if(selectedMenuIndex==5){
				command = "Last5" + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if(selectedMenuIndex==4){
				command = "PP"+" "+postpaidProviderArray[providerarrayindex] + " " + AccNo + " " + value2 + " "+ AppUtils.RECHARGE_REQUEST_PIN;
			}  else if (selectedMenuIndex == 7) {
				command = "comstatus" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndex == 6) {
				command = "com" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN+ " "+URLEncoder.encode(value2);
			}else if(selectedMenuIndex==200){  // electricity bill payment
				System.out.println("GPRS menu selection---"+" electricity");
				if(selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")){
					String torrentcity=commonSpinnercirclehd.getSelectedItem().toString();
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+torrentcity+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-"+AccNo2+"-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
				else if(selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo3+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else{
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
			}else if(selectedMenuIndex==201){  // gas bill payment
				System.out.println("GPRS menu selection---"+" gas");
				if(selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else{
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
			}else if(selectedMenuIndex==203){
				command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==204) {
				command = "BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==205) {
				command = "BP"+" "+"BSNL"+" "+AccNo+"-"+landindcorphh+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}
		
		} else {
			// other user types use the generic GPRS menu commands
			if (selectedMenuIndex==5 || selectedMenuIndex==6 || selectedMenuIndex==9) {
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==10) {
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==3 || selectedMenuIndex==4) {
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AccNo + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex == 12) {
				command = "comstatus" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex == 11) {
				command = "com" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + URLEncoder.encode(value2);
			}
		}
		Log.i("command", ":" + command.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " ****"));
		reset();
		return command;
	}

	private void reset() {
		if(editText1 != null)
			editText1.setText("");
		if(editText2 != null)
			editText2.setText("");
		
	}
	
	private void createConfirmDialog(final String message) {
		String ut_type = PreferenceManager.getDefaultSharedPreferences(
				HomeScreenActivityDMR.this).getString("ut_type", "Unknown");
		if (!ut_type.equalsIgnoreCase("FOS")) {
			System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Confirm Details");
		String newPin = "";
		
			for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
				newPin = newPin + "*";
			}
			String maskedMessage = message
					.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newPin);
			TextView textViewmsg1 = ((TextView) dialog
					.findViewById(R.id.textViewmsg1));
			textViewmsg1.setText(maskedMessage);
		
		
		dialog.setCancelable(true);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					buttonOK1.setVisibility(View.INVISIBLE);
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				dialog.dismiss();
			}
		});

		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	} else {
		System.out.println("Elllllllllllllllllllllllllllllllllllse");
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Confirm Details");
		String newPin = "";
		
			for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
				newPin = newPin + "*";
			}
			final String maskedMessage = message
					.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newPin);
			TextView textViewmsg1 = ((TextView) dialog
					.findViewById(R.id.textViewmsg1));
			textViewmsg1.setText(maskedMessage);

		
		dialog.setCancelable(true);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					try {
						buttonOK1.setVisibility(View.INVISIBLE);
						System.out.println("message-----==="+maskedMessage);
						doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO,message);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}
				dialog.dismiss();
			}
		});

		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	}

	private void getInfoDialog(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText(" Info");
		TextView textViewmsg1 = ((TextView) dialog
				.findViewById(R.id.textViewmsg1));
		textViewmsg1.setText(message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void getInfoDialogFOS(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText(" Info");
		TextView textViewmsg1 = ((TextView) dialog
				.findViewById(R.id.textViewmsg1));
		textViewmsg1.setText(message);
		System.out.println("received---message===>"+message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	
	private void getPaymentDialog() {
		myDialog = getMyDialogHome(0);
		textViewProvider.setVisibility(View.GONE);
		myDialog.setCancelable(true);

		TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
		
		tr1.removeAllViews();
		tr2.removeAllViews();
		
		imgViewchild = getImgViewchild();
		editText1 = getEditText1();
		
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		editText1.setHint("Mobile No");
		
		tr1.addView(editText1);
		tr1.addView(imgViewchild);
	
		imgViewchild.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showChildList(editText1);
			}
		});
		

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		imgView = getImgView();
		
		editText2.setHint("Amount");
		
		tr2.addView(editText2);
		tr2.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				FetchFromContact(editText1);
			}
		});
		myDialog.show();
	}
	
	private void showChildList(final EditText tredtmobile) {
		String url = "";
		String baseURL = "http://api.recharge.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR";	
		
		url = baseURL.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
		url = url.replaceAll("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
		
		System.out.println(url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
		chldlist.clear();
		try {
			doRequestChild(url,tredtmobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void doRequestChild(final String message,final EditText tredtmobile) throws Exception {
		final ProgressDialog pd = new ProgressDialog(HomeScreenActivityDMR.this);
		pd.setMessage("Please Wait...");
		pd.show();
		new Thread() {
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						String res = "",status="",data="";
						chldlist.clear();
						try {
							
							res = CustomHttpClient.executeHttpGet(message);
							
							System.out.println("res=="+res);
							if (res != null && !res.equals("")) {
								res="["+res+"]";
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									 status = jo.getString("Status").trim();
									 data = jo.getString("Data").trim();
								}
								if (status.equalsIgnoreCase("True")) {
									chldlist.clear();
									ja = new JSONArray(data);
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										ChildNameBean xsg = new ChildNameBean();
										xsg.setName1(jo.getString("UserName").trim());
										xsg.setPhoneNo1(jo.getString("MobileNo").trim());
										try{
										xsg.setChbal(jo.getString("DMRBalance").trim());
										}catch(Exception e){
											xsg.setChbal("0");
										}
										chldlist.add(xsg);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						pd.dismiss();
						if (chldlist.size() > 0) {
							final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
							dialog.getWindow();
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.contactsearchrecharge);
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							ListView gossipper = (ListView) dialog.findViewById(R.id.ListView01);
							EditText filterq = ((EditText) dialog.findViewById(R.id.EditText01));
							final TansAdapter212 globaladapter2 = new TansAdapter212(HomeScreenActivityDMR.this, chldlist, chldlist,tredtmobile,dialog);
							gossipper.setAdapter(globaladapter2);
							globaladapter2.notifyDataSetChanged();
							
							filterq.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
									globaladapter2.getFilter().filter(s);
								}

								@Override
								public void afterTextChanged(Editable s) {
								}

								@Override
								public void beforeTextChanged(
										CharSequence s, int start,
										int count, int after) {
								}
							});
							dialog.show();
						} else {
							getInfoDialog("Child not available.");
						}
						
					}
				}
			};

			public void run() {
				try {
					int un = 0;
					while (un < 300) {
						sleep(100);
						un = un + 100;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				grpmsg2.setData(b);
				grpmessageHandler2.sendMessage(grpmsg2);
			}
		}.start();

	}
	
	private void getSearchMobileDialog() {
		myDialog = getMyDialogHome(0);
		textViewProvider.setVisibility(View.GONE);
		myDialog.setCancelable(true);

		TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		imgView = getImgView();
		editText1.setHint("Mobile No");
		
		tr1.addView(editText1);
		tr1.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				FetchFromContact(editText1);
			}
		});
		myDialog.show();
	}
	

}
