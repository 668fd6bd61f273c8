package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivityDMR extends BaseActivityDMR {

	private Context conthome;
	private TextView textusername;
	private TextView textuserbalance;
	private TextView textuserbalanceout;
	private TextView textusertype;
	private LinearLayout linlaybottombalance;
	private TextView textViewnews;
	String userName2;
	
	String mobNo;
	
	
	private String selectedoperatorshortcd;
	
	private GridView gv;
	private String[] menuItemsHome;
	private String[] menuItemsoperatorHome;
	private Integer[] mThumbIdsfinaloperator;
	private String selectedoperatornameHome;
	
	
	private ImageView imgView;
	
	
	
	 private Dialog viewDialogrHome;
	 private int selectedMenuIndex;
	 private Dialog myDialog;
	 private EditText editText1,editText2;
	 private TextView textViewProvider;
	 
	private final String[] postpaidProviderArray;
	
	private final Integer[] postpaidProviderArrayImages;
	
	private final String[] dthBookProviders;
		
	private final Integer[] dthBookProvidersImages;
	 
	 
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			
			ViewGroup.inflate(this, R.layout.homegrid, linearContentLayout);

			txtHeader.setText("GALROVIO Recharge");		
			
			
				conthome = this;
				
			    if (Build.VERSION.SDK_INT > 9) {
		            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		            StrictMode.setThreadPolicy(policy);
		        }
			    
			 
			    
				gv = (GridView) findViewById(R.id.gridView1);
				textusertype = (TextView) findViewById(R.id.textusertype);
				textusername = (TextView) findViewById(R.id.textusername);
				textuserbalance = (TextView) findViewById(R.id.textuserbalance1);
				textuserbalanceout = (TextView) findViewById(R.id.textuserbalanceout);

				linlaybottombalance = (LinearLayout) findViewById(R.id.linlaybottombalance);
				textViewnews = (TextView) findViewById(R.id.textViewnews);
				userName2 = PreferenceManager.getDefaultSharedPreferences(
						conthome).getString("un_name", "");
				
				mobNo=AppUtils.RECHARGE_REQUEST_MOBILENO;
				System.out.println("HOMESCREEN==>MOBILE NO: "+mobNo);
				
				textViewnews.setSelected(true);
				textViewnews.setSingleLine(true);
				textViewnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textViewnews.setMarqueeRepeatLimit(-1);
				textViewnews.setHorizontallyScrolling(true);
				textViewnews.setFocusableInTouchMode(true);

				textViewnews.setText("");

				gv.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						 selectedMenuIndex = position;
						 String temp = menuItemsHome[position];
						 
						 if(temp.equalsIgnoreCase("Reports")){
							 Reports();
						 }
						 else if(temp.equalsIgnoreCase("Payment Request")){
							 payReqMethod();
						 }
						 
						 else if(temp.equalsIgnoreCase("My Payment Request List")){
							 finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										MyPayReqListActivityDMR.class);
								startActivity(iohome);
								overridePendingTransition(R.anim.backslide_in_left,
										R.anim.backslide_out_left);
						 }
						 
						 else if(temp.equalsIgnoreCase("Child Payment Request List")){
							 finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										ChildPayReqListActivityDMR.class);
								startActivity(iohome);
								overridePendingTransition(R.anim.backslide_in_left,
										R.anim.backslide_out_left);
						 }
						 
						 
						 else if(temp.equalsIgnoreCase("Money Transfer")){
							 
							 finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										FragmentDMTValidatecby.class);
								startActivity(iohome);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left);
						 }
						
						 
						 else if (temp.equalsIgnoreCase("Dealer List")) {
								showChildListDMR();
							}
						 
						 
						 else if (temp.equalsIgnoreCase("Outstanding")) {
							 
							 String ut_type = PreferenceManager
									    	.getDefaultSharedPreferences(HomeScreenActivityDMR.this).getString("ut_type", "Unknown");
									     
							 
							 if(ut_type.toLowerCase().equalsIgnoreCase("admin")){
					
						 
							 finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										OutstandingDownlineActivity.class);
								startActivity(iohome);
								overridePendingTransition(R.anim.backslide_in_left,
										R.anim.backslide_out_left);
								
						 }
								else{
									finish();
									Intent iohome = new Intent(HomeScreenActivityDMR.this,
											OutstandingActivity.class);
									startActivity(iohome);
									overridePendingTransition(R.anim.backslide_in_left,
											R.anim.backslide_out_left);
								}
					
					}
					
					 else if (temp.equalsIgnoreCase("Logout")) {
								finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										LoginActivity.class);
								startActivity(iohome);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left);
							}
					
					 else if (temp.equalsIgnoreCase("Exit")) {
									finish();
									moveTaskToBack(true);
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_left);
								}
						 else if(temp.equalsIgnoreCase("GALROVIO Offers")){
								finish();
								Intent iohome = new Intent(HomeScreenActivityDMR.this,
										OffersActivity.class);
								startActivity(iohome);
						}
						
						 
							
							else {
							 getDialog();
							 
						 }
						
					}
				});

		
			
		}
	
		
		
		private void getDialog() {
			
			System.out.println("selectedMenuIndex=" + selectedMenuIndex);
			
			
			String ut_type = PreferenceManager
			    	.getDefaultSharedPreferences(this).getString("ut_type", "Unknown");
			if (!ut_type.equalsIgnoreCase("FOS")) {
			    if(ut_type.toLowerCase().equalsIgnoreCase("retailer") || ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")){
				  
			    	switch (selectedMenuIndex)
					{
					
					case 1:
						utilityMethod();
						break;
					case 3:
						methodOperatorSelectDthBookDMR("DTH Booking",2);
						break;
					case 4:methodOperatorSelectHomeDMR();
						break;
					case 5:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 6:
						getComplaintDialog(6);
						break;
					case 7:
						getComplaintStatusDialog(7);
						break;
						
					}
				  
			    }
			    

						
			    else{
					
					switch (selectedMenuIndex)
					{
					
					case 3:getPaymentDialog();
						break;
					case 4:getPaymentDialog();
						break;
					case 5:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 6:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 9:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 10:
						getSearchMobileDialog();
						break;
					case 11:
						getComplaintDialog(11);
						break;
					case 12:
						getComplaintStatusDialog(12);
						break;
						
					}
			    }
					
				
			} else {
				
				System.out.println("fos command==");
				
				switch (selectedMenuIndex)
				{

				case 1:getPaymentDialog();
					break;
				case 2:getPaymentDialog();
				break;
				case 3:
					FOSstaments();
					break;
				
				}
			}
		}
		
		private void getComplaintDialog(int position) {
			
			myDialog = getMyDialogHome(position);
			textViewProvider.setVisibility(View.GONE);
			myDialog.setCancelable(true);
			TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
			editText1 = getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
			editText1.setHint("Recharge Id");
			
			tr1.addView(editText1);
			
			editText2 = getEditText2();
			editText2.setLines(3);
			TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
			editText2.setHint("Remarks");
			tr2.addView(editText2);
			
			
			
			myDialog.show();
			
		}
		
		private void getComplaintStatusDialog(int position) {
			
			myDialog = getMyDialogHome(position);
			textViewProvider.setVisibility(View.GONE);
			myDialog.setCancelable(true);
			TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
			editText1 = getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
			editText1.setHint("Complaint Id");
			tr1.addView(editText1);
			
			myDialog.show();
			
			
			
		}
		
		
		
		
		protected void methodOperatorSelectHomeDMR() {

			viewDialogrHome = new Dialog(conthome);
					viewDialogrHome.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);

					viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

					LayoutInflater	inflater = (LayoutInflater) conthome
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					final View layout = inflater.inflate(R.layout.home_grid, null);
					viewDialogrHome.setContentView(layout);
					viewDialogrHome.getWindow().setLayout(-1, -1);

					viewDialogrHome.show();
					
				
					
					TextView textview = (TextView) layout.findViewById(R.id.texttitleoperator);
					GridView gv = (GridView) layout.findViewById(R.id.gridoperator);
					textview.setText("Postpaid");
					
					menuItemsoperatorHome = postpaidProviderArray;
					mThumbIdsfinaloperator = postpaidProviderArrayImages;
					
					menuItemsoperatorHome = AppUtils.arrayToString(
							menuItemsoperatorHome).split(",");

					
					
					
					MenuArrayAdapter mAdjAdapter = new MenuArrayAdapter(this.conthome,
							menuItemsoperatorHome, mThumbIdsfinaloperator, "");
					gv.setAdapter(mAdjAdapter);
					mAdjAdapter.notifyDataSetChanged();
					
					
					
					gv.setOnItemClickListener(new OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position1, long arg3) {

							selectedoperatornameHome = menuItemsoperatorHome[position1];
							
							System.out.println("Select Operator is: " + selectedoperatornameHome);															
							selectedoperatorshortcd = postpaidProviderArray[position1];								
							getPPDialogHomeDMR(selectedoperatornameHome,position1);
						}
					});
			}

		
		private void getPPDialogHomeDMR(final String temp, int position) {
			myDialog = getMyDialogHome(position);
			myDialog.setCancelable(true);
			editText1 = getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
			imgView = getImgView();
			TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow1my);

			editText1.setHint("Mobile No");
			editText1.setHeight(100);
			tr2.addView(editText1);
			tr2.addView(imgView);
			
			imgView.setOnClickListener(new View.OnClickListener()  
		    {  
		        public void onClick(View arg0)  
		        {  
		        	FetchFromContact(editText1);
		        }  
		    });
			
			editText2 = getEditText2();
			editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
			TableRow tr3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
			editText2.setHint("Amount");
			tr3.addView(editText2);
			
			Button btnbsnlinfopostpaid = (Button) myDialog.findViewById(R.id.btnbsnlinfo);
			Button btnbsnlinfovalidity = (Button) myDialog.findViewById(R.id.btnbsnlinfovalidity);
			
			if(temp.equalsIgnoreCase("BSNL")){
				btnbsnlinfopostpaid.setVisibility(View.VISIBLE);
				btnbsnlinfovalidity.setVisibility(View.GONE);
			}
			else{
				btnbsnlinfopostpaid.setVisibility(View.GONE);
				btnbsnlinfovalidity.setVisibility(View.GONE);
			}
			
			btnbsnlinfopostpaid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String mob = editText1.getText().toString().trim();
					
					if(mob.length()!=10){
						Toast.makeText(HomeScreenActivityDMR.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					}
					else{
						getBSNLpostpaid(mob);
					}

				}
			});
			
			myDialog.show();
		}

		private void getBSNLpostpaid(final String mob) {

			String URL = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost".replaceAll("<mobi>", mob);
			
			final ProgressDialog progressDialog = new ProgressDialog(conthome);
			progressDialog.setTitle("Sending Request!!!");
			progressDialog.setMessage("Please Wait...");		
			progressDialog.show();

			new Thread() {
				String resp = "";
				Message grpresp = Message.obtain();
				public void run() {
					try {
						grpresp.what = 2;
						
						resp = CustomHttpClient
								.executeHttpGet(URL);

						System.out.println("oper==" + resp);
						


						Bundle bundle = new Bundle();
						bundle.putString("text", "");
						grpresp.setData(bundle);

					} catch (Exception e) {
						Bundle bundle = new Bundle();
						bundle.putString("text", "");
						grpresp.setData(bundle);

						e.printStackTrace();
						 resp ="";
					}

					grpmessageHandler2.sendMessage(grpresp);
				}

				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						
						if (grpmsg2.what == 2) {
							progressDialog.dismiss();
							
							if(!resp.equalsIgnoreCase("")){
								 try {
									 
									 
									 resp = "["+resp+"]";
									 
									 JSONArray jsone = new JSONArray(resp);
                                    
                                     for(int i=0;i<jsone.length();i++)
                                     {
                                         JSONObject jsone2 = jsone.getJSONObject(i);

                                         
                                         jsone2.getString("tel").trim();
                                         jsone2.getString("operator").trim();
                                         String desc =   jsone2.getString("records").trim();
                                         
                                         if(!desc.contains("[")){
                                        	 desc = "["+desc+"]";
                                         }
                                         
                                             JSONArray jsone3 = new JSONArray(desc);
                                             
                                             for(int j=0;j<jsone3.length();j++)
                                             {
                                                 JSONObject jsone4 = jsone3.getJSONObject(j);
                                              
                                                 String plan =   jsone4.getString("desc").trim();
                                                 
                                                 
                                                 String temp = "BSNL Postpaid\n"+mob+"\nDesc :\n"+plan;
                                                 
                                                 getInfoDialog(temp);
                                             }
                                     
                                     }
                                     
                                    } catch (Exception e) {

										 e.printStackTrace();
										Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									
									 

								}
								}
								else{
									Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							
							
						}
					}
				};
			}.start();
		}

		
		
		protected void methodOperatorSelectDthBookDMR(String menuname, final int selectedMenuIndex2) {
			
			viewDialogrHome = new Dialog(conthome);
			viewDialogrHome
					.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater	inflater2 = (LayoutInflater) conthome
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					final View layout2 = inflater2.inflate(R.layout.home_grid, null);
					viewDialogrHome.setContentView(layout2);
					viewDialogrHome.getWindow().setLayout(-1, -1);
			
					viewDialogrHome.show();
			

			
			
			TextView textview2 = (TextView) layout2.findViewById(R.id.texttitleoperator);
			GridView gv2 = (GridView) layout2.findViewById(R.id.gridoperator);
			textview2.setText(""+menuname);
			 
			 menuItemsoperatorHome = dthBookProviders; 
			 mThumbIdsfinaloperator = dthBookProvidersImages;
			
			 menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
			 MenuArrayAdapter mAdjAdapter2 = new MenuArrayAdapter(this.conthome,
					 menuItemsoperatorHome,mThumbIdsfinaloperator,"");
			 gv2.setAdapter(mAdjAdapter2);
			 mAdjAdapter2.notifyDataSetChanged();
			 
			
			 gv2.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position2, long arg3) {

						selectedoperatornameHome = menuItemsoperatorHome[position2];
						
						System.out.println("Select Operator is: " + selectedoperatornameHome);															
						selectedoperatorshortcd = dthBookProviders[position2];
						
						String operatorInfo="";
						
						
					  if(selectedoperatornameHome.equalsIgnoreCase("AirtelDTH SD")){
		        			operatorInfo = "1";
		        		}
						
						
						else if(selectedoperatornameHome.equalsIgnoreCase("AirtelDTH HD")){
		        			operatorInfo = "2";
		        		}
						
						else if(selectedoperatornameHome.equalsIgnoreCase("DishTV SD")){
							operatorInfo = "3";
						}
						
						else if(selectedoperatornameHome.equalsIgnoreCase("DishTV HD")){
							operatorInfo = "4";
						}
						
						else if(selectedoperatornameHome.equalsIgnoreCase("TataSky SD")){
		        			operatorInfo = "5";
		        		}
		        		else if(selectedoperatornameHome.equalsIgnoreCase("TataSky HD")){
		        			operatorInfo = "6";
		        		}
		        		else if(selectedoperatornameHome.equalsIgnoreCase("VideoconD2H SD")){
		        			operatorInfo = "7";
		        		}
		        		else if(selectedoperatornameHome.equalsIgnoreCase("VideoconD2H HD")){
		        			operatorInfo = "8";
		        		}
						
					
						getListDthBookPlansDMR(operatorInfo);
						
						SharedPreferences mypref = getApplication()
								.getSharedPreferences("mypref", MODE_PRIVATE);
						SharedPreferences.Editor editor = mypref.edit();
						editor.clear();
						
						editor.putString("operator", selectedoperatornameHome);
						
						 editor.commit();
						
					}
				});
				 
		}

}
