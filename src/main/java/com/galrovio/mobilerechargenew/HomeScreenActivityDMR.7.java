package com.galrovio.mobilerechargenew;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivityDMR extends BaseActivityDMR {

	private DatePickerDialog.OnDateSetListener datePickerListener;
	protected EditText edtStartDT;
	private int mYear, mMonth, mDay;
	private String[] arrDay;
	private String[] arrMonth;

	// Shows the report menu; commission reports open in dialogs, the others in their own activities.
	protected void Reports() {

		final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View layout = inflater.inflate(R.layout.activity_reports, null);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		final RelativeLayout relDailyStatement = (RelativeLayout) dialog
				.findViewById(R.id.relDailyStatement);
		final RelativeLayout relStatementReport = (RelativeLayout) dialog
				.findViewById(R.id.relStatementReport);
		final RelativeLayout relRechargeReport = (RelativeLayout) dialog
				.findViewById(R.id.relRechargeReport);
		final RelativeLayout relCreditReport = (RelativeLayout) dialog
				.findViewById(R.id.relCreditReport);
		final RelativeLayout relDebitReport = (RelativeLayout) dialog
				.findViewById(R.id.relDebitReport);
		final RelativeLayout relRrfundReport = (RelativeLayout) dialog
				.findViewById(R.id.relRrfundReport);
		final RelativeLayout relCommisionReport = (RelativeLayout) dialog
				.findViewById(R.id.relCommisionReport);
		final RelativeLayout relCommisionReportrecharge = (RelativeLayout) dialog
				.findViewById(R.id.relCommisionReportrecharge);
		final RelativeLayout relCommisionReportotf = (RelativeLayout) dialog
				.findViewById(R.id.relCommisionReportotf);
		relCommisionReportotf.setVisibility(View.GONE);

		relCommisionReportrecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
				Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreport);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);

				final ListView ListViewcrdr = (ListView) dialog
						.findViewById(R.id.ListViewCrDr);
				edtStartDT = (EditText) dialog.findViewById(R.id.edtStartDT);
				final Button btnSubmit = (Button) dialog
						.findViewById(R.id.btnSubmit);
				final TextView textttlrechamt = (TextView) dialog
						.findViewById(R.id.textttlrechamt);
				final TextView textttlcommamt = (TextView) dialog
						.findViewById(R.id.textttlcommamt);
				textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
				textttlcommamt.setText("Total Commission Amount : Rs.0.00");
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				edtStartDT.setText(arrMonth[mMonth] + "-"
						+ arrDay[mDay - 1] + "-" + mYear);
				edtStartDT.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						new DatePickerDialog(HomeScreenActivityDMR.this,
								datePickerListener, mYear, mMonth, mDay).show();
					}
				});

				btnSubmit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
						textttlcommamt.setText("Total Commission Amount : Rs.0.00");
						String dt1 = edtStartDT.getText().toString().trim();
						if (dt1.length() != 10) {
							Toast.makeText(
									HomeScreenActivityDMR.this,
									"Invalid Date.",
									Toast.LENGTH_LONG).show();
							return;
						}

						String fnlurl = new String(
								"http://dmr.rechargehost.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>")
								.replaceAll("<pinnumber>",
										AppUtils.RECHARGE_REQUEST_PIN)
								.replaceAll("<mobile_number>",
										AppUtils.RECHARGE_REQUEST_MOBILENO)
								.replaceAll("<dt1>", dt1)+"&balance=DMR";
						final ProgressDialog dialog12 = ProgressDialog.show(
								HomeScreenActivityDMR.this,
								"Sending Request!!!", "Please Wait...");

						Thread thread2 = new Thread() {

							private Handler grpmessageHandler2 = new Handler() {
								@Override
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);

									if (grpmsg2.what == 2) {
										List<String> listSpray = new ArrayList<String>();
										double recamt = 0.0;
										double commamt = 0.0;
										try {
											if (res != null && !res.equals("")) {
												res = "[" + res + "]";
												org.json.JSONArray jarray = new org.json.JSONArray(
														res);
												String data = "";
												String status = "";
												String msg = "";
												for (int count = 0; count < jarray
														.length(); count++) {
													JSONObject jsn = jarray
															.getJSONObject(count);
													status = jsn
															.getString("Status").trim();
													msg = jsn.getString("Message").trim();
													data = jsn.getString("Data").trim();

												}
												if (status
														.equalsIgnoreCase("True")) {
													listSpray.clear();
													JSONArray jsnARy = new JSONArray(
															data);
													for (int countx = 0; countx < jsnARy
															.length(); countx++) {
														JSONObject jsnObj = jsnARy
																.getJSONObject(countx);
														String ServiceName = jsnObj
																.getString(
																		"ServiceName")
																.trim();
														String RechargeAmount = jsnObj
																.getString(
																		"RechargeAmount")
																.trim();
														String Commission = jsnObj
																.getString(
																		"Commission")
																.trim();
														try {
															if (RechargeAmount
																	.length() > 0)
																recamt += Double
																		.parseDouble(RechargeAmount);
															if (Commission
																	.length() > 0)
																commamt += Double
																		.parseDouble(Commission);
														} catch (Exception e1) {
														}
														
														
														listSpray
																.add(""
																		+ "ServiceName : "
																		+ ServiceName
																				.trim()
																		+ "\nRechargeAmount : Rs."
																		+ RechargeAmount
																				.trim()
																		+ "\nCommission : Rs."
																		+ Commission
																				.trim());

													}

												} else {
													listSpray.clear();
													Toast.makeText(
															HomeScreenActivityDMR.this,
															""
																	+ msg,
															Toast.LENGTH_LONG)
															.show();
												}
											}

										} catch (Exception e) {
											listSpray.clear();
										}
										if (listSpray.size() <= 0) {
										
											getInfoDialog("Commission Report not available.");

										}
										textttlrechamt
										.setText("Total Recharge Amount : Rs."
												+ recamt);
								textttlcommamt
										.setText("Total Commission Amount : Rs."
												+ commamt);
										ArrayAdapter<String> adptLogList = new ArrayAdapter<String>(
												HomeScreenActivityDMR.this,
												R.layout.crdrrow,
												listSpray);
										ListViewcrdr
												.setAdapter(adptLogList);
										adptLogList
												.notifyDataSetChanged();

										dialog12.dismiss();
									}
								}
							};

							String res = "";

							@Override
							public void run() {
								try {

									res = CustomHttpClient
											.executeHttpGet(fnlurl);
									System.out.println(res);
								} catch (Exception e) {
									e.printStackTrace();
								}

								Message msg = Message.obtain();
								msg.what = 2;
								Bundle data = new Bundle();
								data.putString("text", "done");
								msg.setData(data);
								

								grpmessageHandler2.sendMessage(msg);
							}
						};

						thread2.start();
					}
				});

				dialog.show();
			}
		});

		relCommisionReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
				Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreportsimple);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
				dialog.setCancelable(true);

				final ListView ListViewcrdr = (ListView) dialog
						.findViewById(R.id.ListViewCrDr);

				String fnlurl = new String(
						"http://dmr.rechargehost.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>")
						.replaceAll("<pinnumber>",
								AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
								"<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO)+"&balance=DMR";
				final ProgressDialog dialog1 = ProgressDialog.show(
						HomeScreenActivityDMR.this, "Sending Request!!!",
						"Please Wait...");

				Thread thread = new Thread() {

					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message grpmsg2) {
							super.handleMessage(grpmsg2);

							if (grpmsg2.what == 2) {
								List<String> listSpray = new ArrayList<String>();
								try {
									if (res != null && !res.equals("")) {
										res = "[" + res + "]";
										org.json.JSONArray jarray = new org.json.JSONArray(
												res);
										String data = "";
										String status = "";
										String msg = "";
										for (int count = 0; count < jarray
												.length(); count++) {
											JSONObject jsn = jarray
													.getJSONObject(count);
											status = jsn
													.getString("Status").trim();
											msg = jsn.getString("Message").trim();
											data = jsn.getString("Data").trim();

										}
										if (status.equalsIgnoreCase("True")) {
											listSpray.clear();
											JSONArray jsnARy = new JSONArray(
													data);
											for (int countx = 0; countx < jsnARy
													.length(); countx++) {
												JSONObject jsnObj = jsnARy
														.getJSONObject(countx);
												String ServiceName = jsnObj
														.getString(
																"ServiceName")
														.trim();
												String Commission = jsnObj
														.getString(
																"Commission")
														.trim();
												String title = ServiceName.trim()
														+ " ("
														+ Commission.trim()
														+ " %)";

												listSpray.add(title + "");
											}

										} else {
											listSpray.clear();
											Toast.makeText(
													HomeScreenActivityDMR.this,
													"" + msg,
													Toast.LENGTH_LONG)
													.show();
										}
									}

								} catch (Exception e) {
									listSpray.clear();
								}
								if (listSpray.size() <= 0) {
									getInfoDialog("Commission Report not available.");

								}
								ArrayAdapter<String> adptLogList = new ArrayAdapter<String>(
										HomeScreenActivityDMR.this,
										R.layout.crdrrow, listSpray);
								ListViewcrdr.setAdapter(adptLogList);
								adptLogList.notifyDataSetChanged();

								dialog1.dismiss();
							}
						}
					};

					String res = "";

					@Override
					public void run() {
						try {

							res = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(res);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Message msg = Message.obtain();
						msg.what = 2;
						Bundle data = new Bundle();
						data.putString("text", "done");
						msg.setData(data);

						grpmessageHandler2.sendMessage(msg);
					}
				};

				thread.start();

				dialog.show();
			}
		});
		relCreditReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						CreditReportsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});
		relDebitReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						DebitReportsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		relRrfundReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						RefundReportsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		relDailyStatement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						DailyStatementReportsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);

			}
		});

		relDailyStatement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						DailyStatementReportsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		relStatementReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						StatementReportActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});
		relRechargeReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent intent = new Intent(HomeScreenActivityDMR.this,
						RechargeReportActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		dialog.show();

	}

	private void updatenews() {

		DownloadNews task = new DownloadNews();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

}
