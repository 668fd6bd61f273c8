package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BaseActivityDMR extends Activity {

	ArrayList<SlideMenuModel> arrayMenu;
	private EditText editText22;
	private EditText editText11;
	private Context context11;

	protected LinearLayout linearContentLayout;
	ListView listview;
	TextView txtHeader;
	private LinearLayout linlaybackgroundimg;

	protected Button btnMenuLine;
	protected Button btnAboutMenu;
	private int selectedMenuIndexbase=-1;

	private void reset() {
		if(editText11!=null)
			editText11.setText("");
		if(editText22!=null)
			editText22.setText("");

	}

	private void createConfirmDialog(final String message) {
		// custom dialog
		final Dialog dialog = new Dialog(BaseActivityDMR.this);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");

		// Mask the PIN before showing the request
		String newmsg = "";
		for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
			newmsg = newmsg + "*";
		}
		String finaltobediplay = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN,
				" " + newmsg);
		TextView textViewmsg = (TextView) dialog
				.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(finaltobediplay);

		dialog.setCancelable(true);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				try {
					buttonOK.setVisibility(View.INVISIBLE);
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

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void doRequest(String mobileNumber, String message)
			throws Exception {

		String request_url = "";
		String response = "";
		Log.i("doRequest", "mobile number :: " + mobileNumber);

		String ut_type = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("ut_type", "Unknown");
		System.out.println("uttt=="+ut_type);

			Log.i("doRequest", "Mode :: GPRS");
			request_url = new String("https://dmr.recharge.example/ReCharge/APIs.aspx?"
					+ "Mob=<mobile_number>&message=<message>&source=ANDROID");


		// Fill in the placeholders
		request_url=request_url.replaceAll(
				"<message>", URLEncoder.encode(message));
		request_url = request_url.replaceAll(
				"<mobile_number>", mobileNumber);
		PreferenceManager.getDefaultSharedPreferences(this);
		
		if ((selectedMenuIndexbase == 200)
				||(selectedMenuIndexbase == 201)||(selectedMenuIndexbase == 203)||(selectedMenuIndexbase == 204)
				||(selectedMenuIndexbase == 205)||(selectedMenuIndexbase == 5)){
			if(ut_type.toLowerCase ().equalsIgnoreCase ("retailer") || ut_type.toLowerCase ().equalsIgnoreCase ("dealer")|| ut_type.toLowerCase ().equalsIgnoreCase ("user")){
				response = CustomHttpClient.executeHttpGet(request_url);
			}else{
				response = CustomHttpClient.executeHttpGet(request_url+"&balance=DMR");
			}
		}else{
			response = CustomHttpClient.executeHttpGet(request_url+"&balance=DMR");
		}

		
		if (ut_type.equalsIgnoreCase("FOS")) {
			System.out.println("FOsss........"+response);
			System.out.println("else-----> fos dialog" + response);
			getInfoDialogFOS(response);
		}else {
			if (ut_type.toLowerCase ().equalsIgnoreCase ("retailer") || ut_type.toLowerCase ().equalsIgnoreCase ("dealer")|| ut_type.toLowerCase ().equalsIgnoreCase ("user")) {
				System.out.println("Enter GPRS retailer");
				System.out.println("res=" + response);
				if ((selectedMenuIndexbase == 6)) {
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransRchgId=new ArrayList<String>();
					List<String> listTransDetail=new ArrayList<String>();
					if(response!=null)
					{
						int ttlTrnsRcrds=0;
						if(response.indexOf("<br>")>0)
						{
							String[] strrespmsgDetails;
							strrespmsgDetails=response.split("<br>");
							listTransData.clear();

							ttlTrnsRcrds=strrespmsgDetails.length;
							for(int i=0;i<ttlTrnsRcrds;i++)
							{
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll("<br>", "");
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll(",", "");
								StringBuilder sbbb=new StringBuilder();
								sbbb.append("( "+(i+1)+" )\n");


								String det="";
								String[] dataDet=strrespmsgDetails[i].split("\\*");
								if(dataDet.length>0)
								{
									TranslistBean trnsobj=new TranslistBean();
									String status=dataDet[0].substring(dataDet[0].indexOf(":")+1,
											dataDet[0].length()).toString().toUpperCase().trim();
									trnsobj.setRr1( status+" - "+dataDet[5].trim()+" - "+dataDet[2].trim());
									trnsobj.setRr2(dataDet[8].trim());
									det=""
									+sbbb.append("Status : "+status)
									.append("\nTxn ID : "+dataDet[1].trim())
									.append("\nMobile : "+dataDet[2].trim())
									.append("\nOperator : "+dataDet[3].trim().toUpperCase())
									.append("\nOpening Bal : "+dataDet[4].trim())
									.append("\nAmount : "+dataDet[5].trim())
									.append("\nClosing Bal : "+dataDet[6].trim())
									.append("\nCommission : "+dataDet[7].trim())
									.append("\nDate-Time:"+dataDet[8].trim());
									listTransRchgId.add(dataDet[1]);
									listTransData.add(trnsobj);
									listTransDetail.add(det);
								}
							}}}
					getTransactionInfoDialog(listTransData,listTransRchgId,listTransDetail);
				}
				else {
					getInfoDialog(response);
				}
			} else {
				System.out.println("Enter GPRS other");
				System.out.println("res=" + response);
				if ((selectedMenuIndexbase == 9)||(selectedMenuIndexbase == 10)) {
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransDetail=new ArrayList<String>();
					List<String> listTransRchgId=new ArrayList<String>();
					if(response!=null)
					{
						int ttlTrnsRcrds=0;
						if(response.indexOf("<br>")>0)
						{
							String[] strrespmsgDetails;
							strrespmsgDetails=response.split("<br>");
							listTransData.clear();

							ttlTrnsRcrds=strrespmsgDetails.length;
							for(int i=0;i<ttlTrnsRcrds;i++)
							{
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll("<br>", "");
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll(",", "");
								StringBuilder sbbb=new StringBuilder();
								sbbb.append("( "+(i+1)+" )\n");

								String det="";
								String[] dataDet=strrespmsgDetails[i].split("\\*");
								if(dataDet.length>0) {
									TranslistBean trnsobj = new TranslistBean();
									String status = dataDet[0].substring(dataDet[0].indexOf(":") + 1,
											dataDet[0].length()).toString().toUpperCase().trim();
									trnsobj.setRr1(status + " - " + dataDet[5].trim() + " - " + dataDet[2].trim());
									trnsobj.setRr2(dataDet[8].trim());
									det = ""
											+ sbbb.append("Status : " + status)
											.append("\nTxn ID : " + dataDet[1].trim())
											.append("\nMobile : " + dataDet[2].trim())
											.append("\nOperator : " + dataDet[3].trim().toUpperCase())
											.append("\nOpening Bal : " + dataDet[4].trim())
											.append("\nAmount : " + dataDet[5].trim())
											.append("\nClosing Bal : " + dataDet[6].trim())
											.append("\nCommission : " + dataDet[7].trim())
											.append("\nDate-Time:" + dataDet[8].trim());
									listTransRchgId.add(dataDet[1]);
									listTransData.add(trnsobj);
									listTransDetail.add(det);

								}
							}
						}


					}
					getTransactionInfoDialog(listTransData,listTransRchgId,listTransDetail);
				}
				else if ((selectedMenuIndexbase == 6)||(selectedMenuIndexbase == 7)) {
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransDetail=new ArrayList<String>();
					if(response!=null){
						int ttlTrnsRcrds=0;
						if(response.indexOf("<br>")>0){
							String[] strrespmsgDetails;
							strrespmsgDetails=response.split("<br>");
							listTransData.clear();
							ttlTrnsRcrds=strrespmsgDetails.length;
							for(int i=0;i<ttlTrnsRcrds;i++)
							{
								StringBuilder sbbb=new StringBuilder();
								sbbb.append("( "+(i+1)+" )\n");

								String det="";
								String[] dataDet=strrespmsgDetails[i].split("\\*");
								if(dataDet.length==7){
									TranslistBean trnsobj=new TranslistBean();
									trnsobj.setRr1( dataDet[0].trim()+" - "+dataDet[1].trim()+" - "+dataDet[2].trim());
									trnsobj.setRr2(dataDet[5].trim());
									det=""
											+sbbb.append("Amount : "+dataDet[0].trim())
											.append("\nCurrent Amt : "+dataDet[1].trim())
											.append("\nTxn Type : "+dataDet[2].trim())
											.append("\nUserName : "+dataDet[3].trim())
											.append("\nPaymentType : "+dataDet[4].trim())
											.append("\nDate-Time:"+dataDet[5].trim())
											.append("\nRemark : "+dataDet[6].trim());
									listTransData.add(trnsobj);
									listTransDetail.add(det);
								}else if(dataDet.length>0){
									TranslistBean trnsobj=new TranslistBean();
									trnsobj.setRr1( dataDet[0].trim()+" - "+dataDet[1].trim()+" - "+dataDet[2].trim());
									trnsobj.setRr2(dataDet[5].trim());
									det=""
											+sbbb.append("Amount : "+dataDet[0].trim())
											.append("\nCurrent Amt : "+dataDet[1].trim())
											.append("\nTxn Type : "+dataDet[2].trim())
											.append("\nUserName : "+dataDet[3].trim())
											.append("\nPaymentType : "+dataDet[4].trim())
											.append("\nDate-Time:"+dataDet[5].trim())
											.append("\nRemark : ");
									listTransData.add(trnsobj);
									listTransDetail.add(det);
								}
							}
						}
					}
					getCrdDbtInfoDialog(listTransData,listTransDetail);
				} else {
					getInfoDialog(response);
				}
			}
		}
	}

	private void getInfoDialog(final String message) {
		// custom dialog
		final Dialog dialog = new Dialog(BaseActivityDMR.this);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText(" Info");

		TextView textViewmsg = (TextView) dialog
				.findViewById(R.id.textViewmsg1);
		String finaltobediplay = message;
		textViewmsg.setText(finaltobediplay);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		

		dialog.setCancelable(false);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void getInfoDialogFOS(final String message) {
		// custom dialog
		final Dialog dialog = new Dialog(BaseActivityDMR.this);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText(" Info");

		TextView textViewmsg = (TextView) dialog
				.findViewById(R.id.textViewmsg1);
		String finaltobediplay = message;
		textViewmsg.setText(finaltobediplay);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());


		dialog.setCancelable(false);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);

		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void getCrdDbtInfoDialog(final List<TranslistBean> translst,final List <String> detaillist)
	{
		// custom dialog
		final Dialog dialog = new Dialog(context11);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.crdrlistdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle111);
		textViewtitle.setText(" Info");

		ListView lvtransview=(ListView)dialog.findViewById(R.id.lvtransaction111);
		TansAdapter adapter = new TansAdapter (this, translst);
		lvtransview.setAdapter (adapter);
		adapter.notifyDataSetChanged();
		lvtransview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String  item = detaillist.get(position);
				final Dialog dialog = new Dialog(BaseActivityDMR.this);
				android.view.Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView textViewtitle = (TextView) dialog
						.findViewById(R.id.textViewtitle1);
				textViewtitle.setText("Detail Info");

				TextView textViewmsg = (TextView) dialog
						.findViewById(R.id.textViewmsg1);
				textViewmsg.setText(""+item);


				final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
				buttonOK.setText("OK");
				buttonOK.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				// Cancel functionality of CANCEL button
				final Button buttonCancel = (Button) dialog
						.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Cancel");
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		dialog.setCancelable(false);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK111);

		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL111);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();


	}
	private void getCrdDbtInfoDialogFos(final List<TranslistBean> translst,final List <String> detaillist)
	{
		// custom dialog
		final Dialog dialog = new Dialog(context11);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.crdrlistdialogfos);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle111);
		textViewtitle.setText(" Info");

		ListView lvtransview=(ListView)dialog.findViewById(R.id.lvtransaction111);
		TansAdapter adapter = new TansAdapter (this, translst);
		lvtransview.setAdapter (adapter);
		adapter.notifyDataSetChanged();
		lvtransview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String  item = detaillist.get(position);
				final Dialog dialog = new Dialog(BaseActivityDMR.this);
				android.view.Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView textViewtitle = (TextView) dialog
						.findViewById(R.id.textViewtitle1);
				textViewtitle.setText("Detail Info");

				TextView textViewmsg = (TextView) dialog
						.findViewById(R.id.textViewmsg1);
				textViewmsg.setText(""+item);


				final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
				buttonOK.setText("OK");
				buttonOK.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				// Cancel functionality of CANCEL button
				final Button buttonCancel = (Button) dialog
						.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Cancel");
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		dialog.setCancelable(false);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK111);

		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL111);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();


	}
	private void getTransactionInfoDialog(final List<TranslistBean> translst,final List <String> rchgid,final List <String> detaillist) {

		// custom dialog
		final Dialog dialog = new Dialog(context11);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.complistdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle123);
		textViewtitle.setText(" Info");

		ListView lvtransview=(ListView)dialog.findViewById(R.id.lvtransaction123);
		TansAdapter adapter = new TansAdapter (context11, translst);
		lvtransview.setAdapter (adapter);
		adapter.notifyDataSetChanged();
		lvtransview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				String  item = rchgid.get(position);
				String  item1 = detaillist.get(position);




				final Dialog detailDialog = new Dialog(BaseActivityDMR.this);
				Window window = detailDialog.getWindow();
				detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				detailDialog.setContentView(R.layout.customdialog);
				detailDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView textViewtitle = (TextView) detailDialog
						.findViewById(R.id.textViewtitle1);
				textViewtitle.setText("Detail Info");

				TextView textViewmsg = (TextView) detailDialog
						.findViewById(R.id.textViewmsg1);
				textViewmsg.setText(""+item1);


				final Button buttonOK = (Button) detailDialog.findViewById(R.id.BTN_OK1);
				buttonOK.setText("OK");
				buttonOK.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Close the detail and the list dialog
						detailDialog.dismiss();
						dialog.dismiss();


					}
				});

				// Cancel functionality of CANCEL button
				final Button buttonCancel = (Button) detailDialog
						.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Cancel");
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						detailDialog.dismiss();
					}
				});
				detailDialog.show();

			}
		});

		dialog.setCancelable(false);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK123);

		buttonOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL123);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	

	
	
	private void initialization() {

		btnMenuLine = (Button) findViewById(R.id.btnMenuLine);
		btnAboutMenu  = (Button) findViewById(R.id.btnAboutMenu);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		linearContentLayout = (LinearLayout) findViewById(R.id.linearContentLayout);
		listview=(ListView)findViewById(R.id.listMenuItems);
		linlaybackgroundimg=(LinearLayout)findViewById(R.id.linlaybackgroundimg);






	}

	private void displayMessage(int pos) {
		Toast.makeText(getBaseContext(), arrayMenu.get(pos).menuTitle,
				Toast.LENGTH_LONG).show();
	}
}
