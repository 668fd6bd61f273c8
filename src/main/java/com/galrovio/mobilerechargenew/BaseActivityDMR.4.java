package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

public class BaseActivityDMR extends Activity {
	private ImageView imgView;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private Dialog myDialogbase;

	private Spinner commonSpinnercircled;
	private final String[] cityarray;
	private final Integer[] cityarrayImages;
	private final String[] eleProvidersgujaratbbcybinfo;

	// Builds the electricity bill payment dialog and wires its bill fetch button.
	private void getUTDialogHomeonlyelebb(final String selectedoperatorshortcd2, final int position) {
		myDialogbase = getMyDialog(position);
		myDialogbase.setCancelable(true);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		imgView = getImgView();
		TableRow tableRow1 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
		if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
			editText1.setHint("Service No");
		} else {
			editText1.setHint("Account No");
		}

		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				FetchFromContactBase1(editText1);
			}
		});
		TableRow tableRow2 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
		tableRow2.removeAllViews();
		TableRow tableRow22 = (TableRow) myDialogbase.findViewById(R.id.tableRow22my);
		tableRow22.removeAllViews();
		if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			Spinner spinnerCircle = getSpinnerCircle(cityarray, cityarrayImages);
			tableRow2.addView(spinnerCircle);
		} else if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")
				|| selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")) {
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
		} else if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Cycle");
			tableRow2.addView(editText3);
		} else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Sub Division Code");
			tableRow2.addView(editText3);
		}

		TableRow tableRow3 = (TableRow) myDialogbase.findViewById(R.id.tableRow3my);
		editText5 = getEditText5();
		editText5.setInputType(InputType.TYPE_CLASS_TEXT);
		editText5.setHint("Cust Name");
		tableRow3.addView(editText5);
		TableRow tableRow5 = (TableRow) myDialogbase.findViewById(R.id.tableRow5my);
		editText6 = getEditText6();
		editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText6.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		editText6.setHint("Cust Mobile No");
		tableRow5.addView(editText6);
		TableRow tableRow6 = (TableRow) myDialogbase.findViewById(R.id.tableRow6my);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		editText2.setHint("Amount");
		tableRow6.addView(editText2);
		Button btnoffer = (Button) myDialogbase.findViewById(R.id.BTN_dthroffer);
		btnoffer.setText("Bill Fetch Info");
		btnoffer.setVisibility(View.VISIBLE);
		btnoffer.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String scno = editText1.getText().toString().trim();
				if (scno.length() <= 0) {
					Toast.makeText(BaseActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG)
							.show();
					return;
				}

				if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
					String circle = commonSpinnercircled.getSelectedItem().toString();
					if (circle.length() <= 0) {
						Toast.makeText(BaseActivityDMR.this, "Invalid City Name.", Toast.LENGTH_LONG)
								.show();
						return;
					}
					String url = "";
					if (circle.equalsIgnoreCase("Agra")) {
						url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
					} else if (circle.equalsIgnoreCase("Ahmedabad")) {
						url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
					} else if (circle.equalsIgnoreCase("Bhiwandi")) {
						url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
					} else if (circle.equalsIgnoreCase("Surat")) {
						url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
								.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
					}
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();

					final String parameter22 = url;
					Thread t = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String tel = jobt.getString("tel").trim();
												String operator = jobt.getString("operator").trim();
												String records = jobt.getString("records").trim();
												String status = jobt.getString("status").trim();
												if (status.equalsIgnoreCase("1")) {
													JSONArray jarrro = new JSONArray(records);
													for (int k = 0; k < jarrro.length(); k++) {
														JSONObject jobtro = jarrro.getJSONObject(k);
														String Balance1 = jobtro.getString("Billamount").trim();
														System.out.println("Balance1==" + Balance1);
														String planame = jobtro.getString("CustomerName").trim();
														String MonthlyRental = jobtro.getString("Duedate").trim();
														String NextRecharge = jobtro.getString("Billdate").trim();

														final Dialog dthdialog = new Dialog(BaseActivityDMR.this);
														dthdialog.getWindow();
														dthdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
														dthdialog.setContentView(R.layout.dthcustinfodialog);
														dthdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
														dthdialog.setCancelable(true);
														TextView dthtitle = (TextView) dthdialog.findViewById(R.id.textcustinfottl);
														TextView dthoperator = (TextView) dthdialog.findViewById(R.id.textdthoperator);
														TextView dthcustname = (TextView) dthdialog.findViewById(R.id.textdthcustname);
														TextView dthstatus = (TextView) dthdialog.findViewById(R.id.textdthstatus);
														TextView dthmonthrech = (TextView) dthdialog.findViewById(R.id.textdthmonthrech);
														TextView dthbalance = (TextView) dthdialog.findViewById(R.id.textdthbalance);
														final Button dthclose;
														try {
															TextView dthplan = (TextView) dthdialog.findViewById(R.id.textdthplan);
															TextView dthnextrech = (TextView) dthdialog.findViewById(R.id.textdthnextrech);
															dthclose = (Button) dthdialog.findViewById(R.id.textdthcustclose);
															dthtitle.setText("Electricity Customer Info");
															dthoperator.setText(tel + " - " + operator);
															dthcustname.setText("Name : " + planame);
															dthstatus.setText("");
															dthmonthrech.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
															System.out.println("text=="+Balance1.replace("\\u00a0", "").trim());
															dthbalance.setText("Bill Date : " + NextRecharge);
															dthplan.setText("Due Date : " + MonthlyRental);
															dthnextrech.setText("");
														} catch (Exception ex) {
															ex.printStackTrace();
															Toast.makeText(BaseActivityDMR.this,"Customer Info Not Available",Toast.LENGTH_LONG).show();
															return;
														}
														editText5.setText(""+planame.trim());
														String amttext=""+Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)","");
														try
														{
														int rechargeamt=(int)Math.ceil(Double.parseDouble(amttext));
														editText2.setText(""+rechargeamt);
														}catch(Exception ex)
														{
															editText2.setText(amttext);
														}
														System.out.println("amttext=="+amttext);
														dthclose.setOnClickListener(new OnClickListener() {
															public void onClick(View v) {
																dthdialog.dismiss();
															}
														});
														dthdialog.show();
													}
												} else {
													Toast.makeText(BaseActivityDMR.this,
															"Customer Info Not Available",
															Toast.LENGTH_LONG).show();
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
											Toast.makeText(BaseActivityDMR.this,
													"Customer Info Not Available",
													Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(BaseActivityDMR.this,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}

									break;
								default:
									break;
								}
							}
						};

						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(parameter22);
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
					};
					t.start();
				} else if(selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
						|| selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
						|| selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")){
					String oper=eleProvidersgujaratbbcybinfo[position];
					String url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
							.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode(oper));
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();

					final String parameter22 = url;
					Thread t = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String tel = jobt.getString("tel").trim();
												String operator = jobt.getString("operator").trim();
												String records = jobt.getString("records").trim();
												String status = jobt.getString("status").trim();
												if (status.equalsIgnoreCase("1")) {
													JSONArray jarrro = new JSONArray(records);
													for (int k = 0; k < jarrro.length(); k++) {
														JSONObject jobtro = jarrro.getJSONObject(k);
														String Balance1 = jobtro.getString("Billamount").trim();
														System.out.println("Balance1==" + Balance1);
														String planame = jobtro.getString("CustomerName").trim();
														String MonthlyRental = jobtro.getString("Duedate").trim();
														String NextRecharge = jobtro.getString("Billdate").trim();

														final Dialog dthdialog = new Dialog(BaseActivityDMR.this);
														dthdialog.getWindow();
														dthdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
														dthdialog.setContentView(R.layout.dthcustinfodialog);
														dthdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
														dthdialog.setCancelable(true);
														TextView dthtitle = (TextView) dthdialog.findViewById(R.id.textcustinfottl);
														TextView dthoperator = (TextView) dthdialog.findViewById(R.id.textdthoperator);
														TextView dthcustname = (TextView) dthdialog.findViewById(R.id.textdthcustname);
														TextView dthstatus = (TextView) dthdialog.findViewById(R.id.textdthstatus);
														TextView dthmonthrech = (TextView) dthdialog.findViewById(R.id.textdthmonthrech);
														TextView dthbalance = (TextView) dthdialog.findViewById(R.id.textdthbalance);
														final Button dthclose;
														try {
															TextView dthplan = (TextView) dthdialog.findViewById(R.id.textdthplan);
															TextView dthnextrech = (TextView) dthdialog.findViewById(R.id.textdthnextrech);
															dthclose = (Button) dthdialog.findViewById(R.id.textdthcustclose);
															dthtitle.setText("Electricity Customer Info");
															dthoperator.setText(tel + " - " + operator);
															dthcustname.setText("Name : " + planame);
															dthstatus.setText("");
															dthmonthrech.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
															System.out.println("text=="+Balance1.replace("\\u00a0", "").trim());
															dthbalance.setText("Bill Date : " + NextRecharge);
															dthplan.setText("Due Date : " + MonthlyRental);
															dthnextrech.setText("");
														} catch (Exception ex) {
															ex.printStackTrace();
															Toast.makeText(BaseActivityDMR.this,"Customer Info Not Available",Toast.LENGTH_LONG).show();
															return;
														}
														editText5.setText(""+planame.trim());
														String amttext=""+Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)","");
														try
														{
														int rechargeamt=(int)Math.ceil(Double.parseDouble(amttext));
														editText2.setText(""+rechargeamt);
														}catch(Exception ex)
														{
															editText2.setText(amttext);
														}
														System.out.println("amttext=="+amttext);
														dthclose.setOnClickListener(new OnClickListener() {
															public void onClick(View v) {
																dthdialog.dismiss();
															}
														});
														dthdialog.show();
													}
												} else {
													Toast.makeText(BaseActivityDMR.this,
															"Customer Info Not Available",
															Toast.LENGTH_LONG).show();
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
											Toast.makeText(BaseActivityDMR.this,
													"Customer Info Not Available",
													Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(BaseActivityDMR.this,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}

									break;
								default:
									break;
								}
							}
						};

						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(parameter22);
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
					};
					t.start();
				}
				else
				{
					String url="";
					if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")) {
						String cycle = editText3.getText().toString().trim();
						String billunit = editText4.getText().toString().trim();
						
						if (cycle.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
							return;
						}
						if (billunit.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
							return;
						}
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
							.replaceAll("<accno>", scno).replaceAll("<op1>", cycle).replaceAll("<op2>", billunit);
					} else if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
						String cycle = editText3.getText().toString().trim();
						if (cycle.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
							return;
						}
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
							.replaceAll("<op1>", cycle).replaceAll("<op2>", "");
					} else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
						String division = editText3.getText().toString().trim();
						if (division.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
							return;
						}
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
							.replaceAll("<op1>", division).replaceAll("<op2>", "");
					} else {
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
								.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
								.replaceAll("<op1>", "").replaceAll("<op2>", "");
					}

					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					final String billfetchurlfinal = url;
					Thread t = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String message = jobt.getString("Message").trim();
												message = message.replace("<", "").replace(">", ",").trim();
												message = message.substring(0, message.length() - 1).trim();
												String txtbillamt="",txtbillno="",txtbilldt="",txtduedt="",txtoutamt="",txtpartpay="",txtcust="";
												try
												{
												  String msgar[]=message.split(",");
												  txtbillamt=""+msgar[0].trim();
												  if(txtbillamt.contains("."))
												  {
													  txtbillamt=txtbillamt.substring(0, txtbillamt.lastIndexOf(".")).trim();
												  }
												  txtbillno=""+msgar[1].trim();
												  txtbilldt=""+msgar[2].trim();
												  txtduedt=""+msgar[3].trim();
												  txtoutamt=""+msgar[4].trim();
												  txtpartpay=""+msgar[5].trim();
												  txtcust=""+msgar[6].trim();
												}catch(Exception ee)
												{
													// fields missing from the message stay empty
												}
													final Dialog dthdialog =new Dialog(BaseActivityDMR.this);
													dthdialog.getWindow();
													dthdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
													dthdialog.setContentView(R.layout.dthcustinfodialog);
													dthdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
													dthdialog.setCancelable(true);
													TextView dthtitle=(TextView)dthdialog.findViewById(R.id.textcustinfottl);
													TextView dthoperator=(TextView)dthdialog.findViewById(R.id.textdthoperator);
													TextView dthcustname=(TextView)dthdialog.findViewById(R.id.textdthcustname);
													TextView dthstatus=(TextView)dthdialog.findViewById(R.id.textdthstatus);
													TextView dthmonthrech=(TextView)dthdialog.findViewById(R.id.textdthmonthrech);
													TextView dthbalance=(TextView)dthdialog.findViewById(R.id.textdthbalance);
													TextView dthplan=(TextView)dthdialog.findViewById(R.id.textdthplan);
													TextView dthnextrech=(TextView)dthdialog.findViewById(R.id.textdthnextrech);
													final Button dthclose=(Button)dthdialog.findViewById(R.id.textdthcustclose);
													dthtitle.setText("Customer Info");	
											        dthoperator.setText(selectedoperatorshortcd2);
											        dthcustname.setText("Cust Name : "+txtcust);
											        dthstatus.setText("Bill No : "+txtbillno +"\nPatial Pay : "+txtpartpay);
											        dthmonthrech.setText("Bill Amount : "+txtbillamt);
											        dthbalance.setText("Bill Date : "+txtbilldt);
											        dthplan.setText("Due Date : "+txtduedt);
											        dthnextrech.setText("Outstanding Amount : "+txtoutamt);
											        editText2.setText(""+txtbillamt);
											        dthclose.setOnClickListener(new OnClickListener() {
														public void onClick(View v) {
															dthdialog.dismiss();
														}
													});
													dthdialog.show();
											}
										} catch (Exception ex) {
											ex.printStackTrace();
											Toast.makeText(BaseActivityDMR.this,
													"Customer Info Not Available",
													Toast.LENGTH_LONG)
													.show();
										}
									} else {
										Toast.makeText(BaseActivityDMR.this,
												"Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									}

									break;
								default:
									break;
								}
							}
						};

						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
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
					};
					t.start();
				}

				}
					
		});
		myDialogbase.show();
	}

}
