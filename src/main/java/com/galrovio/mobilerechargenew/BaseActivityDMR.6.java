package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// Covers the DMR mobile recharge dialog, BSNL postpaid lookup, the DTH operator and plan
// selection screens, and the DTH booking form.
public class BaseActivityDMR extends Activity {
	private ImageView imgView;
	private EditText editText1;
	private EditText editText2;    
	private Dialog myDialogbase;
	private String[] menuItemsoperator;
	private Integer[] mThumbIdsfinaloperator;
	private final Integer[] dthBookProvidersImagesdmr;
	private final String[] dthBookProvidersdmr;
	private String selectedoperatorshortcd;
	private String selectedoperatorname;
	private ListView list_planbb;
	private LinkedList<PlanListBean> planListDTHbb;
	
	private DthBookPlanListAdapter adapterPlanListbb;
	private Dialog dialogBookFormbb;
	protected EditText edtDTHbookDOBbb;
	protected int pYear,pMonth,pDay;
	private Dialog viewDialogrHomebb;
	private DatePickerDialog.OnDateSetListener pDateSetListener;
	
	private void getPPDialogHomeDMRbb(final String selectedoperatornameHome, int position) {
		myDialogbase =getMyDialog(position);
		myDialogbase.setCancelable(true);


		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		imgView  = getImgView();		
		TableRow tableRow2 = (TableRow)myDialogbase.findViewById(R.id.tableRow1my);
		editText1.setHint("Mobile No");
		editText1.setHeight(100);
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View arg0) {
				FetchFromContactBase1(editText1);
			}
		});		


		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		TableRow tableRow3 = (TableRow)myDialogbase.findViewById(R.id.tableRow3my);
		editText2.setHint("Amount");
		tableRow3.addView(editText2);


		Button btnbsnlinfo = (Button)myDialogbase.findViewById(R.id.btnbsnlinfo);
		Button btnbsnlinfovalidity = (Button)myDialogbase.findViewById(R.id.btnbsnlinfovalidity);
		if (selectedoperatornameHome.equalsIgnoreCase("BSNL")) {
			btnbsnlinfo.setVisibility(View.VISIBLE);
			btnbsnlinfovalidity.setVisibility(View.GONE);
		}else{
			btnbsnlinfo.setVisibility(View.GONE);
			btnbsnlinfovalidity.setVisibility(View.GONE);
		}
		
		btnbsnlinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					String rech_mobileno2 = editText1.getText().toString().trim();
					if(rech_mobileno2.length() != 10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					}else{
						getBSNLpostpaidbb(rech_mobileno2);
					}
				}	
		});
		

		myDialogbase.show();		            
	}
	
	
	private void getBSNLpostpaidbb(final String mob) {
		String Urldata = "apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
		
		Urldata=Urldata.replaceAll("<mobi>", mob);
		
		final	String	requestUrl="http://plans.example/MPLAN/Services/API.asmx/BSNL"+"?Url="+Urldata;
	    
	    final ProgressDialog  progressDialog = new ProgressDialog(BaseActivityDMR.this);
	    	progressDialog.setTitle("Sending Request!!!");
	    	progressDialog.setMessage("Please Wait...");
	    	progressDialog.show();
	    
	    
	     class recrechbb extends Thread {
	    	 Message grpresp=Message.obtain();
	    	 String resp = "";
	    	 @Override
	    	 public void run() {
	    		try{ 
	    			grpresp.what= 2;
	    			resp=CustomHttpClient.executeHttpGet(requestUrl);
	    			System.out.println("oper=="+resp);
	    			Bundle bun=new Bundle();
	    			bun.putString("text","");
	    			grpresp.setData(bun);
	    			
	    		}
	    		catch (Exception e) {
	    			Bundle bun=new Bundle();
	    			bun.putString("text","");
	    			grpresp.setData(bun);
	    			e.printStackTrace();
	    			resp="";
	    		}			
	    		
	    		grpmessageHandler2.sendMessage(grpresp);
	    	 }
	    	 private Handler grpmessageHandler2 = new Handler() {
	 			@Override	public void handleMessage(Message grpmsg2) {
	 				super.handleMessage(grpmsg2);
	 				if(grpmsg2.what==2){
	 					progressDialog.dismiss();
	 					if(!resp.equalsIgnoreCase("")){
	 					try{
	 						resp= "["+resp+"]";
	 						JSONArray kkj = new JSONArray(resp);

	 						for(int i=0;i<kkj.length();i++){

	 							JSONObject j_temp = kkj.getJSONObject(i);


	 							String tel = j_temp.getString("tel");
	 							tel=tel.trim();

	 							String operator = j_temp.getString("operator");
	 							operator=operator.trim();

	 							String records = j_temp.getString("records");
	 							records=records.trim();
	 							
	 							if(!records. contains("[")){
	 								records= "["+records+"]";
	 							}
	 							
	 							JSONArray rec= new JSONArray(records);
	 							
	 							for(int j=0;j<rec.length();j++){

	 								JSONObject j_temp22 = rec.getJSONObject(j);

	 							   String desc = j_temp22.getString("desc");
	 							   desc=desc.trim();

	 							   String msg = "BSNL Postpaid\n"+mob+"\nDesc :\n"+desc;
	 								
	 								getInfoDialog(msg);

	 							}

	 						}

	 					}catch (Exception e) {
	 						e.printStackTrace();
	 						Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
	 					}
	 					}else{
	 						Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
	 					}
	 				}
	 			}
	 		};

		};

	   new recrechbb().start();
	}
		
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case 1:
	    	System.out.println("=========case dialog start date-------");
	        return new DatePickerDialog(this,pDateSetListener,pYear, pMonth, pDay);
	        
	    }
	    return null;
	}
	
	@SuppressWarnings("deprecation")
	protected void methodOperatorSelectDthBookDMRbb(String name, final int position) {
		viewDialogrHomebb = new Dialog(BaseActivityDMR.this);
		viewDialogrHomebb.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.home_grid, null);
		viewDialogrHomebb.setContentView(view);
		viewDialogrHomebb.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewDialogrHomebb.show();
		TextView txttitleoperator=(TextView)view.findViewById(R.id.texttitleoperator);
		GridView gridoperator=(GridView)view.findViewById(R.id.gridoperator);
		
		txttitleoperator.setText(""+name);
		
		
		menuItemsoperator = dthBookProvidersdmr;
		mThumbIdsfinaloperator = dthBookProvidersImagesdmr;
		menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");							
		MenuArrayAdapter myAdapter=new MenuArrayAdapter(BaseActivityDMR.this, menuItemsoperator,mThumbIdsfinaloperator,"");
		gridoperator.setAdapter(myAdapter); 
		myAdapter.notifyDataSetChanged();
		
		gridoperator.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				selectedoperatorname = menuItemsoperator[position];
				
				System.out.println("Select Operator is: "+selectedoperatorname);
				
				selectedoperatorshortcd = dthBookProvidersdmr[position];
				
				// Map the selected DTH operator to its service id
				String temp = "";
				if(selectedoperatorname.equalsIgnoreCase("AirtelDTH SD")){
					
					 temp = "1";
					
				}else if(selectedoperatorname.equalsIgnoreCase("AirtelDTH HD")){
					
					 temp = "2";
					
				}else if(selectedoperatorname.equalsIgnoreCase("DishTV SD")){
					
					 temp = "3";
					
				}else if(selectedoperatorname.equalsIgnoreCase("DishTV HD")){
					
					 temp = "4";
					
				}else if(selectedoperatorname.equalsIgnoreCase("TataSky SD")){
					
					temp = "5";
					
				}else if(selectedoperatorname.equalsIgnoreCase("TataSky HD")){
					
					 temp = "6";
					
				}else if(selectedoperatorname.equalsIgnoreCase("VideoconD2H SD")){
					 
					 temp = "7";
					
				}else if(selectedoperatorname.equalsIgnoreCase("VideoconD2H HD")){
					
					 temp = "8";
				}
				
					getListDthBookPlansDMRbb(temp);
				
				SharedPreferences sp = getApplication().getSharedPreferences("mypref", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.clear();
				editor.putString("operator",selectedoperatorname);
				editor.commit();

			}
		});
	}
	
	
protected void getListDthBookPlansDMRbb(final String temp) {
				
				viewDialogrHomebb = new Dialog(this);
				viewDialogrHomebb.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view5 = inflater.inflate(R.layout.dthbook_planlist,null);
				viewDialogrHomebb.setContentView(view5);
				viewDialogrHomebb.getWindow().setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				viewDialogrHomebb.show();
				list_planbb=(ListView)viewDialogrHomebb.findViewById(R.id.list_plan);
				TextView txtHeaderDTH=(TextView)viewDialogrHomebb.findViewById(R.id.txtHeaderDTH);
				
				System.out.println("selection is: "+temp);
				
				txtHeaderDTH.setText(selectedoperatorname+" Plan list");
				
				try{
					planListDTHbb.clear();
					
					String Url = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
					
					Url=Url.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
					Url=Url.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					Url=Url.replaceAll("<comm>", "DSN");
					Url=Url.replaceAll("<serviceid>", temp);
					
					final	String	requestUrl="http://recharge.example/ReCharge/APIAndroid.aspx"+Url;
			    	
			    	String resp=CustomHttpClient.executeHttpGet(requestUrl);
		    			
			    	System.out.println("dth=="+resp);

		    	// Each "#"-separated entry is "name,amount,offer"
		    	String[] str =  resp.split("#");
		    	
		    	for(int i=0; i<str.length; i++){
		    		
		    		String OfferName = str[i].substring(0, str[i].indexOf(",")).trim();
		    		
		    		String temp2 = str[i].substring(str[i].indexOf(",")+1, str[i].length()).trim();
		    		temp2=temp2.replaceAll("", "");
		    		
		    		String temp3[] = temp2.split(",");
		    		
		    		System.out.println("Amount: "+temp3[0]+", OfferName:"+ temp3[1]);
		    		
		    		String amount = temp3[0];

		    		String offerdesc = temp3[1];
		    		

		    		PlanListBean beanObj = new PlanListBean();
		    		beanObj.setSname(OfferName);
		    		beanObj.setSamount(amount);
		    		beanObj.setSoffer(offerdesc);

		    		planListDTHbb.add(beanObj);
		    	}

			}catch(Exception e){
				e.printStackTrace();
				planListDTHbb.clear();
			}

			adapterPlanListbb = new DthBookPlanListAdapter(BaseActivityDMR.this, planListDTHbb);
			
			list_planbb.setAdapter(adapterPlanListbb);
			adapterPlanListbb.notifyDataSetChanged();
				
		list_planbb.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position2,long id) { 

			dialogBookFormbb = new Dialog(BaseActivityDMR.this);
			dialogBookFormbb.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialogBookFormbb.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) BaseActivityDMR.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view30 = inflater.inflate(R.layout.dth_request,null);
			dialogBookFormbb.setContentView(view30);
			dialogBookFormbb.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			dialogBookFormbb.show();
			
			final EditText edtDTHbookProvider = (EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookProvider);
			final EditText edtDTHbookSchemeName = (EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookSchemeName);						
			final EditText edtDTHbookAmt=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAmt);
			final EditText edtDTHbookOfferName=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookOfferName);							
			final EditText edtDTHbookName=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookName);
			final EditText edtDTHbookMobile=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookMobile);
			final EditText edtDTHbookAltMobile=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAltMobile);
			final EditText edtDTHbookAddress=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAddress);
			final EditText edtDTHbookPincode=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookPincode);
			edtDTHbookDOBbb=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookDOB);						

			Button BTN_DTHBOOK_REQUEST=(Button)dialogBookFormbb.findViewById(R.id.BTN_DTHBOOK_REQUEST);
			Button BTN_DTHBOOK_CANCEL=(Button)dialogBookFormbb.findViewById(R.id.BTN_DTHBOOK_CANCEL);

			String offerNmae = planListDTHbb.get(position2).getSname();
			String offerPrice = planListDTHbb.get(position2).getSamount();
			String offerDesc = planListDTHbb.get(position2).getSoffer();
			
			System.out.println("offer name is ==> "+offerNmae);
			System.out.println("offer price is ==> "+offerPrice);
			System.out.println("offer desc. is ==> "+offerDesc);
			
			SharedPreferences sp = getApplication().getSharedPreferences("mypref", 0);
			String name = sp.getString("operator", "");
			System.out.println("Operator. is ==> "+name);
			
			edtDTHbookProvider.setText(""+name);
			edtDTHbookSchemeName.setText(""+offerNmae);
			edtDTHbookAmt.setText(""+offerPrice);
			edtDTHbookOfferName.setText(""+offerDesc);

			// for startdate
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
			pYear = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay = c.get(Calendar.DAY_OF_MONTH); 

			edtDTHbookDOBbb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {
					showDialog(1);
				}
			});
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			final Calendar c1 = Calendar.getInstance();

			String tempdtstart = sdf.format(c1.getTime());
			System.out.println("start DTTTTT" + tempdtstart);
			edtDTHbookDOBbb.setText(""+tempdtstart);

			BTN_DTHBOOK_REQUEST.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {

					String namedth=edtDTHbookName.getText().toString().trim();						
					String mobdth=edtDTHbookMobile.getText().toString().trim();
					String mobaltdth=edtDTHbookAltMobile.getText().toString().trim();
					String amount=edtDTHbookAmt.getText().toString().trim();
					String offer=edtDTHbookOfferName.getText().toString().trim();
					String adddth=edtDTHbookAddress.getText().toString().trim();
					String pincode=edtDTHbookPincode.getText().toString().trim();
					String dthScheme = edtDTHbookSchemeName.getText().toString().trim();
					
					if(namedth.length()<=1 ){
						Toast.makeText(BaseActivityDMR.this, "Invalid Name.", Toast.LENGTH_LONG).show();
					}else if(mobdth.length()!=10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
					}else if(mobaltdth.length()!=10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Alternate Mobile No.", Toast.LENGTH_LONG).show();
					}else if(adddth.length()<=3){
						Toast.makeText(BaseActivityDMR.this, "Invalid Address.", Toast.LENGTH_LONG).show();
					}else if(pincode.length()<6){
						Toast.makeText(BaseActivityDMR.this, "Invalid Pincode.", Toast.LENGTH_LONG).show();
					}else{

						final	ProgressDialog	progressDialog	= ProgressDialog.show(BaseActivityDMR.this, "Sending Request!!!", "Please Wait...");
						class recrechbb extends Thread {	
							Message grpresp = Message.obtain();
							public void run() {
								grpresp.what = 2;
								try {
									List<NameValuePair> mylst=new ArrayList<NameValuePair>(1);
									mylst.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
									mylst.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
									mylst.add(new BasicNameValuePair("ReqMobileno", mobdth));
									mylst.add(new BasicNameValuePair("AltMobileno", mobaltdth));
									mylst.add(new BasicNameValuePair("Name", namedth));
									mylst.add(new BasicNameValuePair("Address", adddth));
									mylst.add(new BasicNameValuePair("offerddetails", offer));
									mylst.add(new BasicNameValuePair("Amount", amount));							
									mylst.add(new BasicNameValuePair("SchemeName", dthScheme));
									mylst.add(new BasicNameValuePair("Cmd", "DTHBook"));
									mylst.add(new BasicNameValuePair("ServiceId", temp));
									mylst.add(new BasicNameValuePair("source", "ANDROID"));
									mylst.add(new BasicNameValuePair("pincode", pincode));
									mylst.add(new BasicNameValuePair("balance","DMR"));
									String url = "http://recharge.example/ReCharge/APIAndroid.aspx";
									String resstr = CustomHttpClient.executeHttpPost(url, mylst);
									System.out.println("url----" + resstr);

									Bundle bun = new Bundle();
									bun.putString("text", resstr);
									grpresp.setData(bun);
								} catch (Exception e) {

									Bundle bun = new Bundle();
									bun.putString("text", "Error");
									grpresp.setData(bun);
									e.printStackTrace();
								}

								grpmessageHandler2.sendMessage(grpresp);
							}

							private Handler grpmessageHandler2 = new Handler() {
								@SuppressWarnings("deprecation")
								@Override	
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									if (grpmsg2.what == 2) {

										String responsestr = grpmsg2.getData().getString("text").trim();
										getInfoDialog(responsestr);
										
									}									
									progressDialog.dismiss();
									dialogBookFormbb.dismiss();
								}
							};
						};

						new recrechbb().start();
					}
				}
			});

			BTN_DTHBOOK_CANCEL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {
					dialogBookFormbb.dismiss();
				}
			});

			}

		});
	}	
}
