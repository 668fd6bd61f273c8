package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivityDMR extends Activity {
	private Spinner commonSpinnercircled;

	private int selectedMenuIndexbase = -1;

	private String[] menuItems;
	
private String landindcorpbb;

private final String[] postpaidProviderArraybbdmr;
private final String[] gprscommandsFOSGPRSbb;
private final String[] otherGPRSmenuCommandbb;
private EditText editText11,editText22;
private EditText editText44,editText33;
private EditText editText5,editText6;
private ImageView imgView,imgViewchild;

private List<ContactBean> list11=new ArrayList<ContactBean>();
private List<String> nameList11 = new ArrayList<String>();
String fetchednumber11 = "";
String cnumber11 = "";
ArrayAdapter<String> adaptercont11;
private String value2 = "";
private List<ChildNameBean> chldlist11=new ArrayList<ChildNameBean>();
private TextView textViewProvider;
private Dialog myDialogbase;
private String selectedoperatorshortcd;
private String selectedoperatorname;

private void showChildList1(final EditText tredtmobile)
{

	final String url = new String("http://dmr.rechargeapi.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR").replaceAll(
			"<message>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
					"<mobile_number>",
					AppUtils.RECHARGE_REQUEST_MOBILENO);
	System.out.println(url);
	chldlist11.clear();
	
	try {
		
		doRequestChild(url,tredtmobile);

	} catch (Exception e) {
		
		e.printStackTrace();

	}


}
private void doRequestChild(final String url,final EditText tredtmobile) throws Exception {
	
		
		
		final ProgressDialog loagindDialog=new ProgressDialog(this);
		loagindDialog.setMessage("Please Wait...");
		loagindDialog.show();
	    
		Thread grpt = new Thread() {

			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					if (grpmsg2.what == 2) {
						
						chldlist11.clear();
						String result = "";
						
						try {
							
							result = CustomHttpClient
									.executeHttpGet(url);
							
							
							System.out.println("res==" + result);

							if (result == null || result.equals("")) {
								

							} else {
								
								String mystring = "[" + result + "]";
								JSONArray jArray = new JSONArray(mystring);
								String response = "";
								String descript="";
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json = jArray.getJSONObject(i);
									response = json.getString("Status").trim();
									descript = json.getString("Data").trim();
								}
								
								if(response.equalsIgnoreCase("True"))
								{
									chldlist11.clear();
									// The child records come as a JSON array inside "Data"
									JSONArray jArray1 = new JSONArray(descript);
									
									for (int i = 0; i < jArray1.length(); i++) {
										JSONObject json = jArray1.getJSONObject(i);
										
										ChildNameBean bn=new ChildNameBean();
										bn.setName1(json.getString("UserName").trim());
										bn.setPhoneNo1(json.getString("MobileNo").trim());
										try
										{
											bn.setChbal(json.getString("DMRBalance").trim());

										}
										catch(Exception e)
										{
											bn.setChbal("0");
										}

										chldlist11.add(bn);
										
									}
									
								}
								
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						
						
						loagindDialog.dismiss();
						if(chldlist11.size()>0)
						{
							
							final Dialog dl=new Dialog(BaseActivityDMR.this);
							dl.getWindow();
							dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dl.setContentView(R.layout.contactsearchrecharge);

							dl.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);
							ListView listView_name=(ListView)dl.findViewById(R.id.ListView01);

							EditText filterText=(EditText)dl.findViewById(R.id.EditText01);
							
							 final TansAdapter21 adapter = new TansAdapter21(BaseActivityDMR.this,chldlist11,chldlist11,tredtmobile,dl);
							 listView_name.setAdapter(adapter);
							 adapter.notifyDataSetChanged();
							    
							    filterText.addTextChangedListener(new TextWatcher() {
							        

									@Override
									public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
										adapter.getFilter().filter(s);
										
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});
							 
									
									
							 dl.show();
						}
						else
						{
							getInfoDialog("Child not available.");
						}
					}
				}
			};

			public void run() {
				
				// Short delay before handing over to the handler
				int i = 0;
				while (i < 300) {

					try {
						sleep(100);
						i += 100;

					} catch (InterruptedException e) {
						
						e.printStackTrace();
						break;
					}

				}

				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				grpmsg2.setData(b);
				grpmessageHandler2.sendMessage(grpmsg2);

			}
		};

		grpt.start();
	}
public String FetchFromContactBase1(final EditText rechedtmobilealt) 
{

	final Dialog cdlogD=new Dialog(BaseActivityDMR.this);

	cdlogD.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
			WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	cdlogD.requestWindowFeature(Window.FEATURE_NO_TITLE);

	LayoutInflater factoryD = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	View viewDialog1123 = factoryD.inflate(R.layout.contactsearchrecharge, null);
	cdlogD.setContentView(viewDialog1123);
	cdlogD.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);

	EditText filterText=(EditText)viewDialog1123.findViewById(R.id.EditText01);
	
	ListView listView=(ListView)viewDialog1123.findViewById(R.id.ListView01);


	cdlogD.show();
				
			list11.clear();
			this.nameList11.clear();
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI,null,null,null, null);
			while (phones.moveToNext())
			{
				String name=phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
				String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
				
				
				ContactBean c=new ContactBean();
				c.setName(name);
				c.setPhoneNo(phoneNumber);
				list11.add(c);
				
				this.nameList11.add(name + "\n" + phoneNumber);
					
			}
			
			phones.close();
			
			if(nameList11!=null && nameList11.size()!=0)
			{
				Collections.sort(nameList11);
			}

			adaptercont11 = new ArrayAdapter<String>(this,R.layout.contactrww,nameList11);
			listView.setAdapter(adaptercont11);
			listView.setTextFilterEnabled(true);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
				{


					cnumber11 = ((TextView) view).getText().toString();
					cnumber11 = cnumber11.substring(cnumber11.indexOf("\n"));
					fetchednumber11 = cnumber11;
					fetchednumber11 = fetchednumber11.trim();
					fetchednumber11 = SplRemoverInt(fetchednumber11);

					cdlogD.dismiss();
				
					if (fetchednumber11.length() > 10)
					{
						fetchednumber11 = fetchednumber11.substring(fetchednumber11.length() - 10);
					}
					
					System.out.println("Fetch number---- "+fetchednumber11);

					rechedtmobilealt.setText(fetchednumber11,TextView.BufferType.EDITABLE);
					fetchednumber11 = "";

				}
			});

	

			/* Enabling Search Filter */
			filterText.addTextChangedListener(new TextWatcher() {
			

									@Override
									public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
										adaptercont11.getFilter().filter(s);
										
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});

	return cnumber11;
}
public String SplRemoverInt(String number) 
{

	number = number.replaceAll("[^\\d]","");

	return number;
}
	private EditText getEditText1() {
		editText11 = new EditText(this);
		editText11.setMaxLines(1);
		editText11.setTypeface(editText11.getTypeface(), Typeface.BOLD);
		editText11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText11;
	}

	private EditText getEditText2() {
		editText22 = new EditText(this);
		editText22.setMaxLines(1);
		editText22.setTypeface(editText22.getTypeface(), Typeface.BOLD);
		editText22.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText22;
	}
	
	private EditText getEditText3() {
		editText33 = new EditText(this);
		editText33.setMaxLines(1);
		editText33.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText33;
	}
	
	private EditText getEditText5() {
		editText5 = new EditText(this);
		editText5.setMaxLines(1);
		editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText5;
	}
	
	
	private EditText getEditText6() {
		editText6 = new EditText(this);
		editText6.setMaxLines(1);
		editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText6;
	}
	
	private EditText getEditText4() {
		editText44 = new EditText(this);
		editText44.setMaxLines(1);
		editText44.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText44;
	}
	private ImageView getImgView() {
		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	private ImageView getImgViewchild() {
		imgViewchild = new ImageView(this);
		imgViewchild.setImageResource(R.drawable.childlist);
		return imgViewchild;
	}
	
	private Dialog getMyDialog(final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		
		final TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		if (selectedMenuIndexbase == 200)title.setText("Electricity");
		else if (selectedMenuIndexbase == 201)title.setText("GAS");
		else if (selectedMenuIndexbase == 203)title.setText("Water");
		else if (selectedMenuIndexbase == 204)title.setText("BroadBand");
		else if (selectedMenuIndexbase == 205)title.setText("Landline");
		else title.setText(this.menuItems[selectedMenuIndexbase]);
		
		
		textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
		this.textViewProvider.setText(this.selectedoperatorname);
		dialog.setCancelable(false);
		
		final Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK);
		BTN_OK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				 createConfirmDialog(getCommandString(position));
				
				 myDialogbase.dismiss();
			}
			
		});
		
		 final Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		BTN_CANCEL.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				myDialogbase.dismiss();
			}
			
		});
		return dialog;
	}
	
	
	String getCommandString(int position) {
		String command = "";
		
		String value1="";
		String value3 = "", value4 = "", value5 = "", value6 = "";
        if(editText11!=null)
        	value1 = editText11.getText().toString();
        
        if(editText22!=null)
        	value2 = editText22.getText().toString();
        
        if(editText33!=null)
        	value3 = editText33.getText().toString();
        
        if(editText44!=null)
        	value4 = editText44.getText().toString();
        
        if(editText5!=null)
        	value5 = editText5.getText().toString();
        
        if(editText6!=null)
        	value6 = editText6.getText().toString();
        
        
		
		System.out.println("before="+selectedMenuIndexbase);
		Log.d("command", ":spinnerSelection>" + selectedoperatorname + " : value1 >" +value1 +" :value2>"+value2);
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndexbase);
		
		 String usertype = PreferenceManager.getDefaultSharedPreferences(this).
					getString("ut_type", "Unknown");
		 
		 if(usertype.equalsIgnoreCase("FOS"))
		 {
			 if (selectedMenuIndexbase == 2 || selectedMenuIndexbase == 3) {
				 command = gprscommandsFOSGPRSbb[selectedMenuIndexbase] + " "+value1+" "+value2+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}
			
			 
		 } 
		 else if (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user"))
		 {
			 System.out.println("Enter GPRS retailer");
			 System.out.println("after="+selectedMenuIndexbase);
			 if (selectedMenuIndexbase == 6) {
				command = "Last5 " + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 5) {
				command = "PP "+postpaidProviderArraybbdmr[position]+" " +value1 + " " +value2 +" "+ AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndexbase == 8) {
				command = "comstatus "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 7) {
				
				command = "com "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN+" "+URLEncoder.encode(value2);
			}
			 else if (selectedMenuIndexbase == 200) {
					System.out.println("GPRS menu selection--- electricity");
					if(selectedoperatorshortcd.equalsIgnoreCase("TorrentPower")){
						//KNI, Z, C/L NO, MOBILe, Dealer Code, Amount, 
						String zonefinal = commonSpinnercircled.getSelectedItem().toString();
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +zonefinal+"-NA-"+value5.replace(" ", "_") + "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("MSEDCLimited")){
						//KNI, C, C/L, MOBILE,Dealer Code, 
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-"+value4+"-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else if(selectedoperatorshortcd.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcd.equalsIgnoreCase("WestBengalStateElectricity")){
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value6+"-NA-" + value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				} 
				else if (selectedMenuIndexbase == 201) {
					System.out.println("GPRS menu selection--- gas");
					//KNI, CANO, MOBILE, Dealer Code, Amount, 
					if(selectedoperatorshortcd.equalsIgnoreCase("MahanagarGas")){
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else{
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
				} else if (selectedMenuIndexbase == 203) 
				{
					//KNI, CANO, Mobile, Dealer Code, Amount, 
					command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-"+value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				}else if (selectedMenuIndexbase == 204) 
				{
					//KNI, CANO, Mobile, DealerCode, amount
					command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				} else if (selectedMenuIndexbase == 205) 
				{
					command = "BP BSNL "+value1+"-"+landindcorpbb+"-NA-"+value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
				} 
				
		}
		 else
		 {
		   System.out.println("Enter GPRS other");
		 System.out.println("after="+selectedMenuIndexbase);
		 if (selectedMenuIndexbase == 6 || selectedMenuIndexbase == 7 || selectedMenuIndexbase == 9) {
				command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "
						 + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 10) {
				command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "
						+value1+" "+ AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndexbase == 4||selectedMenuIndexbase == 5) {
				 command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "+value1+" "+value2+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 12) {
				command = "comstatus "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 11) {
				
				command = "com "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN+" "+URLEncoder.encode(value2);
			}
			 
		 }
		 
		Log.i("command", ":" + command);
		reset();
		return command;
	}
	
}
