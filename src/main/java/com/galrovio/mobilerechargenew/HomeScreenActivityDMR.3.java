package com.galrovio.mobilerechargenew;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivityDMR extends BaseActivityDMR {

	private Dialog viewDialogrHome;

	private LinkedList<PlanListBean> planListDTH;
	private List<ChildNameBean> chldlist;
	private DthBookPlanListAdapter adapterPlanList;

	private ListView list_plan;

	private TextView textViewProvider;

	private ImageView imgViewchild;
	private EditText editText1;
	private EditText editText2;
	private ImageView imgView;

	private DatePickerDialog.OnDateSetListener pDateSetListener;
	private int pYear;
	private int pMonth;
	private int pDay;
	private EditText edtDTHbookDOB;

	String amt;
	private Context conthome;
	private Dialog dialogBookForm;
	private String selectedoperatornameHome;
	private Dialog myDialog;

	private int selectedMenuIndex;

	
	protected void getListDthBookPlansDMR(final String selection) {

		this.viewDialogrHome = new Dialog(this.conthome);
		this.viewDialogrHome.getWindow().setFlags(2, 2);
		this.viewDialogrHome.requestWindowFeature(1);
		View v = ((LayoutInflater) conthome.getSystemService("layout_inflater"))
				.inflate(R.layout.dthbook_planlist, null);
		this.viewDialogrHome.setContentView(v);
		this.viewDialogrHome.getWindow().setLayout(-1, -1);
		this.viewDialogrHome.show();

		list_plan = (ListView) viewDialogrHome.findViewById(R.id.list_plan);
		TextView txtHeaderDTH = (TextView) viewDialogrHome
				.findViewById(R.id.txtHeaderDTH);
		System.out.println("selection is: " + selection);
		txtHeaderDTH.setText(selectedoperatornameHome + " Plan list");
		
		try {
			

			planListDTH.clear();

	        String urlStr = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
	        urlStr=urlStr.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
	        urlStr=urlStr.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
	        urlStr=urlStr.replaceAll("<comm>", "DSN");
	        urlStr=urlStr.replaceAll("<serviceid>", selection);
			String url = "http://recharge.example/ReCharge/APIAndroid.aspx";

			System.out.println("url==" + url);
			String res = CustomHttpClient.executeHttpGet(url + urlStr);
			System.out.println("dth==" + res);
			String[] fruits = res.split("#");
			for (int i = 0; i < fruits.length; i++) {
				String offername, offerprice;
				int index = fruits[i].indexOf(",");
				offername = fruits[i].substring(0, index).trim();
				amt = fruits[i].substring(index + 1, fruits[i].length()).trim();
				String newamt = amt.replaceAll("", "");
				String[] fruits2 = newamt.split(",");
				System.out.println("Amount: " + fruits2[0] + ", OfferName:"
						+ fruits2[1]);
				offerprice = fruits2[0];
				String offerdesc = fruits2[1];
				PlanListBean adtmpc = new PlanListBean();
				adtmpc.setSname(offername);
				adtmpc.setSamount(offerprice);
				adtmpc.setSoffer(offerdesc);

				planListDTH.add(adtmpc);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			planListDTH.clear();
		}

		this.adapterPlanList = new DthBookPlanListAdapter(this, planListDTH);

		list_plan.setAdapter(adapterPlanList);
		this.adapterPlanList.notifyDataSetChanged();

		list_plan
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						dialogBookForm = new Dialog(HomeScreenActivityDMR.this);
						dialogBookForm.getWindow().setFlags(2, 2);
						dialogBookForm.requestWindowFeature(1);
						View v = ((LayoutInflater) HomeScreenActivityDMR.this
								.getSystemService("layout_inflater")).inflate(
								R.layout.dth_request, null);
						dialogBookForm.setContentView(v);
						dialogBookForm.getWindow().setLayout(-1, -1);
						dialogBookForm.show();
						

						final EditText edtDTHbookProvider = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookProvider);

						final EditText edtDTHbookSchemeName = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookSchemeName);
						
						final EditText edtDTHbookAmt = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookAmt);

						final EditText edtDTHbookOfferName = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookOfferName);

						final EditText edtDTHbookName = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookName);
						final EditText edtDTHbookMobile = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookMobile);
						final EditText edtDTHbookAltMobile = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookAltMobile);
						final EditText edtDTHbookAddress = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookAddress);

						final EditText edtDTHbookPincode = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookPincode);

						edtDTHbookDOB = (EditText) dialogBookForm
								.findViewById(R.id.edtDTHbookDOB);
						
						final Button button = (Button) dialogBookForm
								.findViewById(R.id.BTN_DTHBOOK_REQUEST);

						Button button1 = (Button) dialogBookForm
								.findViewById(R.id.BTN_DTHBOOK_CANCEL);

						String offername = planListDTH.get(position).getSname();
						
						String offerprice = planListDTH.get(position)
								.getSamount();
						String desc = planListDTH.get(position).getSoffer();

						System.out.println("offer name is ==> " + offername);
						System.out.println("offer price is ==> " + offerprice);
						System.out.println("offer desc. is ==> " + desc);
						SharedPreferences globalValues = getApplication()
								.getSharedPreferences("mypref", 0);
						String operatorname = globalValues.getString(
								"operator", "");
						System.out.println("Operator. is ==> " + operatorname);
						edtDTHbookProvider.setText(operatorname + "");

						edtDTHbookSchemeName.setText(offername + "");
						edtDTHbookAmt.setText(offerprice + "");
						edtDTHbookOfferName.setText(desc + "");

						final Calendar cal = Calendar
								.getInstance(TimeZone
										.getTimeZone("GMT+5:30"));
						pYear = cal.get(Calendar.YEAR);
						pMonth = cal.get(Calendar.MONTH);
						pDay = cal.get(Calendar.DAY_OF_MONTH);
						edtDTHbookDOB.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// 1 is the date picker dialog id
										showDialog(1);
									}
								});

						/** Get the current date */

						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

						Calendar instance = Calendar.getInstance();

						String startDate = sdf.format(instance.getTime());

						System.out.println("start DTTTTT" + startDate);

						edtDTHbookDOB.setText(startDate + "");

						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								String namedth = edtDTHbookName.getText().toString()
										.trim();
								String mobdth = edtDTHbookMobile.getText()
										.toString().trim();
								String mobaltdth = edtDTHbookAltMobile.getText()
										.toString().trim();
								
								String amount = edtDTHbookAmt.getText().toString().trim();
								final String offer = edtDTHbookOfferName.getText()
										.toString().trim();
								final String adddth = edtDTHbookAddress.getText()
										.toString().trim();
								final String pincode = edtDTHbookPincode.getText()
										.toString().trim();
								
								final String dthScheme = edtDTHbookSchemeName.getText()
										.toString().trim();
								
								
								
								if (namedth.length() <= 1) {
									Toast.makeText(HomeScreenActivityDMR.this.conthome, "Invalid Name.",
											1).show();
									return;
								}
								if (mobdth.length() != 10) {
									Toast.makeText(HomeScreenActivityDMR.this.conthome, "Invalid Mobile No.",
											1).show();
									return;
								}
								if (mobaltdth.length() != 10) {
									Toast.makeText(
											HomeScreenActivityDMR.this.conthome,
											"Invalid Alternate Mobile No.", 1)
											.show();
									return;
								}
								if (adddth.length() <= 3) {
									Toast.makeText(HomeScreenActivityDMR.this.conthome, "Invalid Address.",
											1).show();
									return;
								}
								if (pincode.length() < 6) {
									Toast.makeText(HomeScreenActivityDMR.this.conthome, "Invalid Pincode.",
											1).show();
									return;
								}

								

								final ProgressDialog progressDialog = ProgressDialog
										.show(HomeScreenActivityDMR.this,
												"Sending Request!!!",
												"Please Wait...");

								new Thread() {
									public void run() {
										Message grpmsg = Message.obtain();
										grpmsg.what = 2;
										try {
											final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
													1);

											nameValuePairs
													.add(new BasicNameValuePair(
															"Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
											nameValuePairs
													.add(new BasicNameValuePair(
															"pin", AppUtils.RECHARGE_REQUEST_PIN));
											nameValuePairs
													.add(new BasicNameValuePair(
															"ReqMobileno", mobdth));
											nameValuePairs
													.add(new BasicNameValuePair(
															"AltMobileno", mobaltdth));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Name", namedth));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Address", adddth));
											nameValuePairs
													.add(new BasicNameValuePair(
															"offerddetails", offer));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Amount", amount));
											nameValuePairs
													.add(new BasicNameValuePair(
															"SchemeName", dthScheme));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Cmd", "DTHBook"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"ServiceId", selection));
											nameValuePairs
													.add(new BasicNameValuePair(
															"source", "ANDROID"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"pincode", pincode));
											 
								             nameValuePairs.add(new BasicNameValuePair("balance","DMR"));

											String url = "http://recharge.example/ReCharge/APIAndroid.aspx";

											String res = CustomHttpClient
													.executeHttpPost(url,
															nameValuePairs);
											System.out.println("url----" + res);

											Bundle res1 = new Bundle();
											res1.putString("text", res);
											grpmsg.setData(res1);
										} catch (Exception e) {
											Bundle res = new Bundle();
											res.putString("text", "Error");
											grpmsg.setData(res);
											e.printStackTrace();
										}
										grpmessageHandler2.sendMessage(grpmsg);
									}

									private Handler grpmessageHandler2 = new Handler() {
										@Override
										public void handleMessage(Message grpmsg2) {
											super.handleMessage(grpmsg2);
											if (grpmsg2.what == 2) {
												String text = grpmsg2.getData()
														.getString("text").trim();
												getInfoDialog(text);

											}
											progressDialog.dismiss();
											
											dialogBookForm.dismiss();
										}
									};
								}.start();

							}
						});

						button1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogBookForm.dismiss();
							}
						});

					}
				});

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		// date picker dialog
		case 1:

			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);
		}

		return null;
	}

	private void showChildListDMR() {
		String url = new String("http://recharge.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo="
				+ "<mobile_number>" + "&PinNo=" + "<message>" + "&Balance=DMR");
		url = url.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
		url = url.replaceAll("<mobile_number>",
				AppUtils.RECHARGE_REQUEST_MOBILENO);
		final String temp = url;

		chldlist.clear();
		try {
			doRequestChildDMR(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void doRequestChildDMR(final String temp) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(
				HomeScreenActivityDMR.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			public void run() {
				for (int i = 0; i < 300; i += 100) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle res = new Bundle();
				res.putString("text", "done");
				msg.setData(res);
				messageHandler2.sendMessage(msg);
			}

			private Handler messageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						int count;
						chldlist.clear();
						try {
							// response: {"Status":..,"Message":..,"Data":"[{\"UserName\":..,\"MobileNo\":..,\"DMRBalance\":..}]"}

							String response = CustomHttpClient
									.executeHttpGet(temp);
							System.out.println("res==" + response);
							if (response != null) {
								if (!response.equals("")) {

									response = "[" + response + "]";
									JSONArray jsonArray = new JSONArray(
											response);
									String Status = "", Data = "";
									for (count = 0; count < jsonArray.length(); count++) {
										JSONObject jb = jsonArray
												.getJSONObject(count);
										Status = jb.getString("Status").trim();
										Data = jb.getString("Data").trim();
									}
									if (Status.equalsIgnoreCase("True")) {

										chldlist.clear();
										JSONArray jb2 = new JSONArray(Data);
										for (int i = 0; i < jb2.length(); i++) {
											JSONObject jb = jb2.getJSONObject(i);
											ChildNameBean cdb = new ChildNameBean();
											cdb.setName1(jb.getString("UserName").trim());
											cdb.setPhoneNo1(jb.getString("MobileNo").trim());
											try{

											   cdb.setChbal(jb.getString("DMRBalance").trim());
											   
											   }catch (Exception ex1) {
												   cdb.setChbal("0");
												}
											chldlist.add(cdb);
										}

									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						progressDialog.dismiss();
						if (chldlist.size() > 0) {
							Collections.sort(chldlist,
									new Comparator<ChildNameBean>() {
										public int compare(ChildNameBean v1,
												ChildNameBean v2) {
											return v1.getName1()
													.compareToIgnoreCase(v2.getName1());
										}
									});

							final Dialog myDialog;
							myDialog = new Dialog(HomeScreenActivityDMR.this);
							myDialog.getWindow();
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							myDialog.setContentView(R.layout.contactsearchrecharge);
							myDialog.getWindow().setLayout(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);

							final ListView contactReList;

							contactReList = (ListView) myDialog
									.findViewById(R.id.ListView01);

							final EditText inputSearch;
							inputSearch = (EditText) myDialog
									.findViewById(R.id.EditText01);

							final TansAdapter2DMR adpt2 = new TansAdapter2DMR(HomeScreenActivityDMR.this, chldlist, chldlist,
									myDialog);
							contactReList.setAdapter(adpt2);
							adpt2.notifyDataSetChanged();
							inputSearch
									.addTextChangedListener(new TextWatcher() {

										@Override
										public void onTextChanged(
												CharSequence cs, int arg1,
												int arg2, int arg3) {
											// When user changed the Text
											adpt2.getFilter().filter(cs);
										}

										@Override
										public void beforeTextChanged(
												CharSequence arg0, int arg1,
												int arg2, int arg3) {

										}

										@Override
										public void afterTextChanged(
												Editable arg0) {

										}
									});
							myDialog.show();
						} else {

							getInfoDialog("Child not available.");
						}
					}

				}
			};
		}.start();
	}

	private void getPaymentDialog1DMR(String mob) {

		myDialog = getMyDialogHomepayDMR();
		textViewProvider.setVisibility(View.GONE);

		myDialog.setCancelable(true);

		TableRow tr0 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		TableRow tr01 = (TableRow) myDialog.findViewById(R.id.tableRow2my);

		tr0.removeAllViews();
		tr01.removeAllViews();

		imgViewchild = getImgViewchild();
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		editText1.setHint("Mobile No");
		editText1.setText(mob);

		tr0.addView(editText1);
		tr0.addView(imgViewchild);

		imgViewchild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showChildList(editText1);
				
			}
		});
		
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });

		imgView = getImgView();
		editText2.setHint("Amount");

		tr01.addView(editText2);
		tr01.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContact(editText1);
			}
		});

		myDialog.show();

	}

	private Dialog getMyDialogHomepayDMR() {
		Dialog myDialog;
		myDialog = new Dialog(HomeScreenActivityDMR.this);
		myDialog.getWindow();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.mydialog);
		myDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) myDialog.findViewById(R.id.textViewtitle);
		title.setText("Payment");
		textViewProvider = (TextView) myDialog
				.findViewById(R.id.textViewProvider);
		textViewProvider.setText(selectedoperatornameHome);

		myDialog.setCancelable(true);
		Button done = (Button) myDialog.findViewById(R.id.BTN_OK);
		done.setText("Transfer");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedMenuIndex = 3;
				createConfirmDialog(getCommandStringh(0));
				HomeScreenActivityDMR.this.myDialog.dismiss();
			}
		});
		Button cancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
		cancel.setText("Revert");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				selectedMenuIndex = 4;
				createConfirmDialog(getCommandStringh(0));
				HomeScreenActivityDMR.this.myDialog.dismiss();
			}
		});
		return myDialog;
	}
}
