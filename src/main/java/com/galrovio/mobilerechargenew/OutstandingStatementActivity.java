/*
 * Shows a downline member's outstanding-balance statement fetched from a web service, and lets the
 * user share it as plain text, a messaging link, or an XLS, CSV, text or PDF file. onCreate reads
 * the member id and mobile from the launching intent or saved state, copies login credentials from
 * default shared preferences into AppUtils statics, and requests the statement at once with empty
 * dates; the Submit button repeats the request with the chosen range. doRequest fetches on a
 * worker thread and hands the result to a main-thread Handler, which parses the JSON into
 * detaillist and binds it through CommsimpleAdapter2. Every share and export path reads
 * detaillist, and the share dialog will not open while the list is empty. SMS templates with
 * <child>, <dt>, <amnt>, <amt> and <parent> tags are edited and stored in the same preferences,
 * and the adapter's row buttons fill them in.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields: the picked date parts, the member id and mobile from the intent, and
 * detaillist, which the network handler fills and every share path reads.
 */
public class OutstandingStatementActivity extends Activity {

	private ImageView imageViewback,imageViewshare,imagesettingsms;
	private EditText edtStartDT,edtEndDT; 
	private ListView ListViewcrdr;
	private Button btnSubmit;
	/**
	 * Start-date picker state. The month is zero-based, as DatePicker and Calendar use it, and the
	 * day is 1-based.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * End-date picker state, with the same ranges as the start-date fields.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;	

	/**
	 * Zero-padded day strings indexed by day minus one, so day 5 maps to arrDay[4] = "05". Only
	 * days 1 to 31 have an entry.
	 */
	private String[] arrDay= { "01", "02", "03", "04", "05", "06","07", "08", "09", "10",  "11", "12",
			"13", "14", "15", "16", "17", "18","19", "20", "21", "22",  "23", "24", "25",
			"26", "27", "28", "29","30", "31"};
	/**
	 * Zero-padded month strings indexed by the zero-based month, so month index 2 maps to "03".
	 */
	private String[] arrMonth= { "01", "02", "03", "04", "05", "06","07", "08", "09", "10",  "11", "12",};
	/**
	 * newString is the member id (CID extra) that every request sends as Cid. newStringMobile is
	 * the mobile the messaging shares use. Both start empty, and an empty id means no request is
	 * ever sent.
	 */
	private String newString="",newStringMobile="";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_outstandingst);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);
		imageViewshare = (ImageView) findViewById(R.id.imageViewshare);
		imagesettingsms = (ImageView) findViewById(R.id.imagesettingsms);
		ListViewcrdr = (ListView) findViewById(R.id.ListViewout);
		edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		edtEndDT = (EditText) findViewById(R.id.edtEndDT);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		// On first launch the values come from intent extras. After recreation they come from the
		// Bundle written by onSaveInstanceState, under the same keys.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			// With no extras both values stay empty. The initial request is then skipped, and the
			// messaging share reports an invalid mobile.
			if(extras == null) {
				newString= "";
				newStringMobile= "";
			} else {
				newString= extras.getString("CID");
				newStringMobile= extras.getString("MOB");
			}
		} else {
			newString= (String) savedInstanceState.getSerializable("CID");
			newStringMobile= (String) savedInstanceState.getSerializable("MOB");
		}

		// Credentials are copied into AppUtils statics here and read back whenever a request URL
		// is built, including from the Submit button, so this must run before any doRequest call.
		// Missing keys give empty strings.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO=preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN=preferences.getString("pin", "");

		// The first load happens only when a member id was supplied. Start and end dates are sent
		// empty, so the date fields take effect only from Submit onward.
		if(!newString.equalsIgnoreCase("")) {
			// server_pref selects the endpoint. A value of 2 picks the DMR statement call with an
			// extra Balance=DMR parameter; any other value, 1 by default, picks the standard call.
			int ii=preferences.getInt("server_pref", 1);
			if(ii==2) {	
				String fnlurl="",strURLName="http://api.topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";
				// Each angle-bracket placeholder in the template is replaced by its value in turn;
				// <sdt> and <edt> become empty on this first load.
				fnlurl=strURLName.replaceAll("<pin>", ""+AppUtils.RECHARGE_REQUEST_PIN);		
				fnlurl=fnlurl.replaceAll("<mob>", ""+AppUtils.RECHARGE_REQUEST_MOBILENO);					
				fnlurl=fnlurl.replaceAll("<cid>", ""+newString);
				fnlurl=fnlurl.replaceAll("<sdt>", ""+"");
				fnlurl=fnlurl.replaceAll("<edt>", ""+"");

				// Network and parse errors are handled inside doRequest's worker and handler. This
				// catch sees only failures raised before the thread starts.
				try{
					doRequest(fnlurl);
				} catch(Exception e) {
					e.printStackTrace();					
					Toast.makeText(this, "Error in sending request.", Toast.LENGTH_LONG).show();		    					
				}
			} else {
				String fnlurl="",strURLName="http://api.topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
				fnlurl=strURLName.replaceAll("<pin>", ""+AppUtils.RECHARGE_REQUEST_PIN);		
				fnlurl=fnlurl.replaceAll("<mob>", ""+AppUtils.RECHARGE_REQUEST_MOBILENO);					
				fnlurl=fnlurl.replaceAll("<cid>", ""+newString);
				fnlurl=fnlurl.replaceAll("<sdt>", ""+"");
				fnlurl=fnlurl.replaceAll("<edt>", ""+"");

				try{
					doRequest(fnlurl);
				} catch(Exception e) {
					e.printStackTrace();					
					Toast.makeText(this, "Error in sending request.", Toast.LENGTH_LONG).show();		    					
				}	
			}
		}
		// Both pickers default to today. One Calendar snapshot feeds both the start and end
		// fields, so they start identical.
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);	
		pYear1 = c.get(Calendar.YEAR);
		pMonth1 = c.get(Calendar.MONTH);
		pDay1 = c.get(Calendar.DAY_OF_MONTH);	
		// The text is built as year-MM-dd through the padding tables: month index 2 and day 5 give
		// "-03-05" after the year. Submit later sends this text verbatim as StartDate and EndDate.
		edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
		edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));	
		// The picker opens at the last chosen start date, because datePickerListener1 writes each
		// selection back into pYear, pMonth and pDay.
		edtStartDT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(OutstandingStatementActivity.this, datePickerListener1, pYear, pMonth, pDay).show();
			}
		});

		// The end date uses its own field set, so start and end are picked independently. Nothing
		// here checks that start precedes end.
		edtEndDT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(OutstandingStatementActivity.this, datePickerListener2, pYear1, pMonth1, pDay1).show();
			}
		});
		// Opens a full-screen list of the three stored SMS templates. Each has an edit icon that
		// swaps the list for an editor dialog.
		imagesettingsms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String strpaytemplate,strpurtemplate,stroutstemplate;

				final Dialog dialog = new Dialog(OutstandingStatementActivity.this);
				dialog.getWindow();
				// requestWindowFeature must be called before setContentView, so the title is
				// removed first.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.outsmstampletelist);

				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				TextView txtpaytempedit = (TextView) dialog.findViewById(R.id.txtpaytempedit);
				TextView txtpurtempedit = (TextView) dialog.findViewById(R.id.txtpurtempedit);
				TextView txtouttempedit = (TextView) dialog.findViewById(R.id.txtouttempedit);
				ImageView imagepaytempedit = (ImageView) dialog.findViewById(R.id.imagepaytempedit);
				ImageView imagepurtempedit = (ImageView) dialog.findViewById(R.id.imagepurtempedit);
				ImageView imageouttempedit = (ImageView) dialog.findViewById(R.id.imageouttempedit);
				Button btnadjcanceldf = (Button) dialog.findViewById(R.id.btnadjcancel);
				// The list is not cancelable; it closes only through the cancel button or one of
				// the edit icons.
				dialog.setCancelable(false);

				// Keys paysms, pursms and outsms hold the payment, purchase and outstanding
				// templates. The same default text is repeated wherever this class reads a key, so
				// a changed default must be changed in every copy.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
				strpaytemplate = preferences.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
				strpurtemplate = preferences.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
				stroutstemplate = preferences.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
				txtpaytempedit.setText(strpaytemplate);	
				txtpurtempedit.setText(strpurtemplate);	
				txtouttempedit.setText(stroutstemplate);	

				btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				// Payment template editor. The list dialog is dismissed first, so after saving or
				// cancelling the user lands back on the statement screen, not on the list.
				imagepaytempedit.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						final Dialog dialog2 = new Dialog(OutstandingStatementActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);

						dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
						TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp = (EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button)dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button)dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
						String strpaytemplate = preferences.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
						texttitletemplate.setText("Payment Template");
						edtsmstemp.setText(strpaytemplate);
						// The hint names the tags that the row share buttons substitute. A
						// template missing a tag is still saved; that value is simply not inserted
						// when sharing.
						texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");
						btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});
						btnadjok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String strsmstemp=edtsmstemp.getText().toString().trim();

								// Trimmed text of five characters or fewer is rejected and the
								// editor stays open. The same threshold is checked again when a
								// template is used for sharing.
								if(strsmstemp.length()<=5) {
									Toast.makeText(OutstandingStatementActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG).show();
								} else {
									SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("paysms", strsmstemp);
									// commit writes to storage before returning, so the new text
									// is what the next preference read, such as a row share, gets.
									editor.commit();
									Toast.makeText(OutstandingStatementActivity.this, "Payment Template Edit Successfully.", Toast.LENGTH_LONG).show();
									dialog2.dismiss();
								}
							}
						});
						dialog2.show();
					}					
				});

				// Purchase template editor. It follows the same flow as the payment one but reads
				// and writes the pursms key.
				imagepurtempedit.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						final Dialog dialog2 = new Dialog(OutstandingStatementActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);

						dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
						TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp = (EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button)dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button)dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
						String strpurtemplate = preferences.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
						texttitletemplate.setText("Purchase Template");
						edtsmstemp.setText(strpurtemplate);
						texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");
						btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});
						btnadjok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String strsmstemp=edtsmstemp.getText().toString().trim();

								if(strsmstemp.length()<=5) {
									Toast.makeText(OutstandingStatementActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG).show();
								} else {
									SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("pursms", strsmstemp);
									editor.commit();
									Toast.makeText(OutstandingStatementActivity.this, "Purchase Template Edit Successfully.", Toast.LENGTH_LONG).show();
									dialog2.dismiss();
								}
							}
						});
						dialog2.show();
					}					
				});

				// Outstanding template editor. It writes outsms, and its hint lists <parent>
				// instead of <amt>.
				imageouttempedit.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						final Dialog dialog2 = new Dialog(OutstandingStatementActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);

						dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
						TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp = (EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button)dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button)dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
						String stroutstemplate = preferences.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
						texttitletemplate.setText("Outstanding Template");
						edtsmstemp.setText(stroutstemplate);
						texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.");
						btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});
						btnadjok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String strsmstemp=edtsmstemp.getText().toString().trim();

								if(strsmstemp.length()<=5) {
									Toast.makeText(OutstandingStatementActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG).show();
								} else {
									SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("outsms", strsmstemp);
									editor.commit();
									Toast.makeText(OutstandingStatementActivity.this, "Outstanding Template Edit Successfully.", Toast.LENGTH_LONG).show();
									dialog2.dismiss();
								}
							}
						});
						dialog2.show();
					}					
				});

				dialog.show();
			}
		});

		// The share menu is built only when the last request produced rows; otherwise a toast says
		// there is nothing to share.
		imageViewshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(detaillist.size()>0) {
					final Dialog dialog = new Dialog(OutstandingStatementActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outsharingstatement);
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					TableRow tblshareexcel = (TableRow) dialog.findViewById(R.id.tblshareexcel);
					TableRow tblsharecsv = (TableRow) dialog.findViewById(R.id.tblsharecsv);
					TableRow tblsharetext = (TableRow) dialog.findViewById(R.id.tblsharetext);
					TableRow tblsharepdf = (TableRow) dialog.findViewById(R.id.tblsharepdf);
					TableRow tblsharetextoth = (TableRow) dialog.findViewById(R.id.tblsharetextoth);
					TableRow tblsharetextwhats = (TableRow) dialog.findViewById(R.id.tblsharetextwhats);

					// Unlike the template dialogs, this one is cancelable, so back or an outside
					// touch closes it.
					dialog.setCancelable(true);

					// Plain-text share through the system chooser. It sends one message holding
					// the child name, the opening balance from the first row, then one block per
					// transaction.
					tblsharetextoth.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							String strchild="",strdetailFnl="";
							List<ModelClassOutstandingStatement> detailmodelFnl = new ArrayList<ModelClassOutstandingStatement>();
							// Reading row 0 relies on the outer size check having found at least
							// one row; the child name for the whole message comes from that row.
							ModelClassOutstandingStatement detailmodel = detaillist.get(0);	
							strchild = detailmodel.getChildUsername();   

							// Rows are copied in order into a separate list, and the loop below
							// iterates that copy.
							for(int i = 0; i < detaillist.size(); i++) {
								detailmodelFnl.add(detaillist.get(i));
							}
							String stropening="";
							for(int i = 0; i < detailmodelFnl.size(); i++) {							
								detailmodel = detailmodelFnl.get(i);				

								String strCreatedDt = detailmodel.getDateTime().trim();
								// The timestamp is the text between the last "(" and the last ")".
								// For "/Date(1500000000000)/" this yields 1500000000000, read as
								// epoch milliseconds and formatted in the device time zone. Any
								// non-numeric content there makes Long.parseLong throw
								// NumberFormatException.
								strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
								long l = Long.parseLong(strCreatedDt);
								Date d = new Date(l);
								SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								String strCrtDt = "" + dateFormatRequired.format(d).toString();		

								// Only the first row's opening balance and time head the message;
								// every row then adds its own closing balance.
								if(i==0) {
									stropening="Opening Balance : Rs."+detailmodel.getOpeningBal()+"\nOn Date  "+strCrtDt+"\n------------------------\n";								
								}
								// A CrDr of "cr", in any case, is labelled Payment; every other
								// value, including empty, is labelled Purchase.
								String strtyp="Payment";
								String strcrdr=detailmodel.getCrDr();
								if(strcrdr.equalsIgnoreCase("cr")) {
									strtyp="Payment";	
								} else {
									strtyp="Purchase";	
								}
								strdetailFnl="" + strdetailFnl + strtyp+" of Rs."+detailmodel.getAmount()+"\nOn Date "+strCrtDt+"\nTxn Type : "+detailmodel.getBalanceTrnsType()+"\nClosing Balance : "+detailmodel.getClosingBal()+"\n------------------------\n";
							}	

							// The header is prepended after the loop, because stropening is known
							// only once row 0 has been processed.
							strdetailFnl="Dear "+strchild+"\n------------------------\n"+stropening+strdetailFnl; 

							try {						   
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.putExtra(Intent.EXTRA_TEXT, strdetailFnl);
								shareIntent.setType("text/plain");
								startActivity(Intent.createChooser(shareIntent, "Share using"));
							} catch(Exception e) {
								e.printStackTrace(); 
							}
						}
					});

					// Messaging share of the same full statement text. It goes to newStringMobile
					// through a send link that the system opens with ACTION_VIEW.
					tblsharetextwhats.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {							
							// Only a mobile of exactly 10 characters passes. The link puts 91 in
							// front, so a number that already carries that prefix is rejected
							// here.
							if(!(newStringMobile.length()==10)) {
								Toast.makeText(OutstandingStatementActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();

							} else {
								String strchild="",strdetailFnl="";
								List<ModelClassOutstandingStatement> detailmodelFnl = new ArrayList<ModelClassOutstandingStatement>();
								ModelClassOutstandingStatement detailmodel = detaillist.get(0);	
								strchild = detailmodel.getChildUsername();	   

								for(int i = 0; i < detaillist.size(); i++) {
									detailmodelFnl.add(detaillist.get(i));
								}
								String stropening="";
								for(int i = 0; i < detailmodelFnl.size(); i++) {							
									detailmodel = detailmodelFnl.get(i);				

									String strCreatedDt = detailmodel.getDateTime().trim();
									strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
									long l = Long.parseLong(strCreatedDt);
									Date d = new Date(l);
									SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
									String strCrtDt = "" + dateFormatRequired.format(d).toString();		

									if(i==0) {
										stropening="Opening Balance : Rs."+detailmodel.getOpeningBal()+"\nOn Date  "+strCrtDt+"\n------------------------\n";								
									}
									String strtyp="Payment";
									String strcrdr=detailmodel.getCrDr();
									if(strcrdr.equalsIgnoreCase("cr")) {
										strtyp="Payment";	
									} else {
										strtyp="Purchase";	
									}
									strdetailFnl=strdetailFnl+strtyp+" of Rs."+detailmodel.getAmount()+"\nOn Date "+strCrtDt+"\nTxn Type : "+detailmodel.getBalanceTrnsType()+"\nClosing Balance : "+detailmodel.getClosingBal()+"\n------------------------\n";
								}	

								strdetailFnl="Dear "+strchild+"\n------------------------\n"+stropening+strdetailFnl; 

								try {
									String strw="";
									strw=new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
									// The message is URL-encoded before <mob> is filled, so its
									// angle brackets become %3C and %3E and the later replaceAll
									// can only hit the placeholder. The one-argument
									// URLEncoder.encode uses the platform default charset and
									// turns spaces into +.
									strw=strw.replaceAll("<msg>", URLEncoder.encode(strdetailFnl));	
									strw=strw.replaceAll("<mob>", ""+newStringMobile);	

									Intent intentw = new Intent(Intent.ACTION_VIEW);
									intentw.setData(Uri.parse(strw));
									startActivity(intentw);
								} catch(Exception e) {
									e.printStackTrace();
									Toast.makeText(OutstandingStatementActivity.this, "Error to send Template.", Toast.LENGTH_LONG).show();
								}					
							}							
						}
					});

					// Excel export: creates the folders, closes the share menu, then builds and
					// shares an .xls file.
					tblshareexcel.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							// The ddMMyyyy_hhmmss pattern uses hh, the 12-hour hour, so the
							// timestamped name carries no AM/PM marker.
							SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_hhmmss");
							String format = s.format(new Date());
							String fnlfile="excel"+format+".xls";
							
							File filessssss;
							// mkdir creates only one level, so TopUpApp is made before
							// ReportFolder; if the parent is missing, the second call creates
							// nothing. Return values are ignored, and an existing folder is left
							// as it is.
							File file      = Environment.getExternalStorageDirectory();
							filessssss         = new File(file.toString()+"/TopUpApp");
							filessssss.mkdir();
							
							String extStorageDirectory1 = Environment.getExternalStorageDirectory().toString();
							File folder1 = new File(extStorageDirectory1, "TopUpApp");
							File folder2 = new File(folder1, "ReportFolder");
							folder2.mkdir();						

							dialog.dismiss();
							String extStorageDirectory2 = Environment.getExternalStorageDirectory().toString();
							String path = extStorageDirectory2+"/TopUpApp/ReportFolder/"+fnlfile;
							// generateExcelFile20 rethrows write failures as HPSFException, which
							// is caught here and only printed.
							try {
								generateExcelFile20(path); 									
							} catch (Exception e) {							
								e.printStackTrace();
							}			
						}
					});

					// CSV export follows the same folder and naming steps as the Excel option,
					// with a csv prefix.
					tblsharecsv.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_hhmmss");
							String format = s.format(new Date());
							String fnlfile="csv"+format+".csv";
							
							File filessssss;
							File file      = Environment.getExternalStorageDirectory();
							filessssss         = new File(file.toString()+"/TopUpApp");
							filessssss.mkdir();
							
							String extStorageDirectory1 = Environment.getExternalStorageDirectory().toString();
							File folder1 = new File(extStorageDirectory1, "TopUpApp");
							File folder2 = new File(folder1, "ReportFolder");
							folder2.mkdir(); 

							dialog.dismiss();
							String extStorageDirectory2 = Environment.getExternalStorageDirectory().toString();
							String path = extStorageDirectory2+"/TopUpApp/ReportFolder/"+fnlfile;
							try {
								generateCsvFile20(path); 									
							} catch (Exception e) {							
								e.printStackTrace();
							}
						}
					});	 

					// Text export writes the same comma-separated content as the CSV option,
					// through generateCsvFile20, only under a .txt name.
					tblsharetext.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_hhmmss");
							String format = s.format(new Date());
							String fnlfile="text"+format+".txt";
							
							File filessssss;
							File file      = Environment.getExternalStorageDirectory();
							filessssss         = new File(file.toString()+"/TopUpApp");
							filessssss.mkdir();
							
							String extStorageDirectory1 = Environment.getExternalStorageDirectory().toString();
							File folder1 = new File(extStorageDirectory1, "TopUpApp");
							File folder2 = new File(folder1, "ReportFolder");
							folder2.mkdir(); 

							dialog.dismiss();
							String extStorageDirectory2 = Environment.getExternalStorageDirectory().toString();
							String path = extStorageDirectory2+"/TopUpApp/ReportFolder/"+fnlfile;
							try {
								generateCsvFile20(path); 									
							} catch (Exception e) {							
								e.printStackTrace();
							}
						}
					});	 

					// PDF export uses the same folder and naming steps and is rendered by
					// generatePDFFile20.
					tblsharepdf.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_hhmmss");
							String format = s.format(new Date());
							String fnlfile="pdf"+format+".pdf";
							
							File filessssss;
							File file      = Environment.getExternalStorageDirectory();
							filessssss         = new File(file.toString()+"/TopUpApp");
							filessssss.mkdir();
							
							String extStorageDirectory1 = Environment.getExternalStorageDirectory().toString();
							File folder1 = new File(extStorageDirectory1, "TopUpApp");
							File folder2 = new File(folder1, "ReportFolder");
							folder2.mkdir(); 

							dialog.dismiss();
							String extStorageDirectory2 = Environment.getExternalStorageDirectory().toString();
							String path = extStorageDirectory2+"/TopUpApp/ReportFolder/"+fnlfile;
							try {
								generatePDFFile20(path); 									
							} catch (Exception e) {							
								e.printStackTrace();
							}
						}
					});	 
					dialog.show();
				} else {
					Toast.makeText(OutstandingStatementActivity.this, "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
				}			
			}
		});	 


		// Submit reruns the statement request for the current member with the dates shown in the
		// two fields. Without a member id nothing is sent and no message appears.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String strsdt=edtStartDT.getText().toString().trim();
				String stredt=edtEndDT.getText().toString().trim();

				if(!newString.equalsIgnoreCase("")) {
					int ii=PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this).getInt("server_pref", 1);
					if(ii==2) {						
						String fnlurl="",strURLName="http://api.topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";
						fnlurl=strURLName.replaceAll("<pin>", ""+AppUtils.RECHARGE_REQUEST_PIN);		
						fnlurl=fnlurl.replaceAll("<mob>", ""+AppUtils.RECHARGE_REQUEST_MOBILENO);					
						fnlurl=fnlurl.replaceAll("<cid>", ""+newString);
						// Dates are sent exactly as the fields show them, in the year-MM-dd form
						// the pickers write.
						fnlurl=fnlurl.replaceAll("<sdt>", ""+strsdt);
						fnlurl=fnlurl.replaceAll("<edt>", ""+stredt);

						try{
							doRequest(fnlurl);					
						} catch(Exception e) {
							e.printStackTrace();					
							Toast.makeText(OutstandingStatementActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();		    					
						}
					} else {
						String fnlurl="",strURLName="http://api.topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
						fnlurl=strURLName.replaceAll("<pin>", ""+AppUtils.RECHARGE_REQUEST_PIN);		
						fnlurl=fnlurl.replaceAll("<mob>", ""+AppUtils.RECHARGE_REQUEST_MOBILENO);					
						fnlurl=fnlurl.replaceAll("<cid>", ""+newString);
						fnlurl=fnlurl.replaceAll("<sdt>", ""+strsdt);
						fnlurl=fnlurl.replaceAll("<edt>", ""+stredt);

						try{
							doRequest(fnlurl);
						} catch(Exception e) {
							e.printStackTrace();					
							Toast.makeText(OutstandingStatementActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();		    					
						}	
					}		
				}
			}
		});

		// The back icon does the same as onBackPressed: it finishes this screen and opens
		// OutstandingDownlineActivity with a slide-back animation.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {			
				finish();
				Intent launchActivity;
				launchActivity = new Intent(OutstandingStatementActivity.this, OutstandingDownlineActivity.class);
				startActivity(launchActivity);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
	}


	/**
	 * Lays out one PDF text label per row under a header label, then shares the written file. Rows
	 * are 50 units apart: intX starts at 5 and grows before each row, so the first row sits at 55
	 * and the next at 105. When a row would end past the page body height, the current page is
	 * added and a fresh page starts with its row at 0; later pages carry no header.
	 */
	private void generatePDFFile20(String filepath) {
		try {
			int iicount=detaillist.size();
			Document pdfDoc = new Document();
			pdfDoc.setCreator("examplesoft");
			pdfDoc.setAuthor("examplesoft");
			pdfDoc.setTitle("pdf");
			Page page1 = new Page(PageSize.A4,PageOrientation.PORTRAIT,30);			
			Label label1 = new Label("Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark", 0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
			page1.getElements().add(label1);			
			float intX=5;
			for(int i = 0; i < iicount; i++) {				
				intX = intX+50;
				// The check runs after the increment, so it tests the row about to be placed: it
				// breaks when that row's top plus 50 exceeds the body height.
				if(intX+50 > page1.getDimensions().getBodyHeight()) {
					pdfDoc.getPages().add(page1);
					page1 = new Page(PageSize.A4,PageOrientation.PORTRAIT,30);
					intX = 0;
				}

				ModelClassOutstandingStatement detailmodel = detaillist.get(i);
				String strCreatedDt = detailmodel.getDateTime().trim();
				strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
				long l = Long.parseLong(strCreatedDt);
				Date d = new Date(l);
				SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String strCrtDt = "" + dateFormatRequired.format(d).toString();

				// Holds the same eleven fields, in the same order, as the header label and the CSV
				// and Excel exports.
				String strtrnpdf="" + strCrtDt + ", " + detailmodel.getParentUsername() + ", " + detailmodel.getChildUsername() + ", " + detailmodel.getBalanceTrnsType() + ", " + detailmodel.getOpeningBal() + ", " + detailmodel.getAmount() + ", " + detailmodel.getClosingBal() + ", " + detailmodel.getCrDr() + ", " + detailmodel.getPaysReqId() + ", " + detailmodel.getPayTrnsId() + ", " + detailmodel.getRemark();
				Label label02 = new Label("" + strtrnpdf, 0, intX, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
				page1.getElements().add(label02);					
			}
			pdfDoc.getPages().add(page1);
			// draw writes the document to filepath, and the share step runs only if that file then
			// exists.
			pdfDoc.draw(filepath);
			File mFile = new File(filepath);
			if (mFile.exists())
			{
				Intent intentShareFile = new Intent(Intent.ACTION_SEND);
				intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentShareFile.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(mFile));
				intentShareFile.setType("text/*");
				startActivity(Intent.createChooser(intentShareFile, "Share Report via"));
			}									
		} catch (Exception e) {
			// Any exception from layout, drawing or sharing ends up here and is only printed.
			e.printStackTrace();
		} 
	}

	/**
	 * Writes a header line and one comma-separated line per row, then offers the file through the
	 * share chooser. Both the CSV and text exports use this method; only the extension in
	 * exportFile differs.
	 */
	protected void generateCsvFile20(String exportFile) { 
		try {
			int iicount=detaillist.size();

			File directory = new File(exportFile);
			// FileWriter replaces any existing file at this path and writes in the platform
			// default encoding.
			FileWriter fileWriter = new FileWriter(directory);

			fileWriter.append("Date");
			fileWriter.append(',');
			fileWriter.append("Parent Username");
			fileWriter.append(',');
			fileWriter.append("Child Username");
			fileWriter.append(',');
			fileWriter.append("Txn Type");
			fileWriter.append(',');
			fileWriter.append("Opening Bal");
			fileWriter.append(',');
			fileWriter.append("Amount");
			fileWriter.append(',');
			fileWriter.append("Closing Bal");
			fileWriter.append(',');
			fileWriter.append("CR/DR");
			fileWriter.append(',');
			fileWriter.append("PayReq ID");
			fileWriter.append(',');
			fileWriter.append("PayTfr ID");
			fileWriter.append(',');
			fileWriter.append("Remark");			
			fileWriter.append('\n');

			// Each row's date is the epoch-millisecond value parsed from DateTime, as in the share
			// text, formatted as yyyy/MM/dd HH:mm:ss.
			for(int i = 0; i < iicount; i++) {				
				ModelClassOutstandingStatement detailmodel = detaillist.get(i);
				String strCreatedDt = detailmodel.getDateTime().trim();
				strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
				long l = Long.parseLong(strCreatedDt);
				Date d = new Date(l);
				SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

				String strtrnrecord="" + dateFormatRequired.format(d).toString();					
				fileWriter.append(strtrnrecord);
				fileWriter.append(',');
				// The "" + prefix turns a null getter result into the text "null" instead of
				// failing.
				fileWriter.append(""+detailmodel.getParentUsername());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getChildUsername());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getBalanceTrnsType());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getOpeningBal());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getAmount());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getClosingBal());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getCrDr());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getPaysReqId());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getPayTrnsId());
				fileWriter.append(',');
				fileWriter.append(""+detailmodel.getRemark());							
				fileWriter.append('\n');
			}
			// The writer is flushed and closed before the existence check and share, so the shared
			// file is complete.
			fileWriter.flush();
			fileWriter.close();			

			File mFile1 = new File(exportFile);
			if (mFile1.exists())
			{
				Intent intentShareFile = new Intent(Intent.ACTION_SEND);
				intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentShareFile.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(mFile1));
				intentShareFile.setType("text/*");
				startActivity(Intent.createChooser(intentShareFile, "Share Report via"));
			}		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a header list and a list of string rows, then passes both to exportToExcel20, which
	 * writes and shares the workbook. The ArrayLists are raw: headers holds Strings and each row
	 * is an ArrayList of Strings, which exportToExcel20 casts back.
	 */
	protected void generateExcelFile20(String strpth) throws HPSFException {        
		ArrayList arListInternal = new ArrayList();
		ArrayList arListMain = new ArrayList();
		ArrayList arListRows = new ArrayList();
		int iicount=detaillist.size();

		File mFile1 = new File(strpth);		
		arListMain.add("Date");arListMain.add("Parent Username");arListMain.add("Child Username");arListMain.add("Txn Type");arListMain.add("Opening Bal");arListMain.add("Amount");arListMain.add("Closing Bal");arListMain.add("CR/DR");arListMain.add("PayReq ID");arListMain.add("PayTfr ID");arListMain.add("Remark");

		for(int i = 0; i < iicount; i++) {
			ModelClassOutstandingStatement detailmodel = detaillist.get(i);
			String strCreatedDt = detailmodel.getDateTime().trim();
			strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
			long l = Long.parseLong(strCreatedDt);
			Date d = new Date(l);
			SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String strCrtDt = "" + dateFormatRequired.format(d).toString();
			
			arListInternal = new ArrayList();
			arListInternal.add(""+strCrtDt);arListInternal.add(""+detailmodel.getParentUsername());arListInternal.add(""+detailmodel.getChildUsername());arListInternal.add(""+detailmodel.getBalanceTrnsType());arListInternal.add(""+detailmodel.getOpeningBal());arListInternal.add(""+detailmodel.getAmount());arListInternal.add(""+detailmodel.getClosingBal());arListInternal.add(""+detailmodel.getCrDr());arListInternal.add(""+detailmodel.getPaysReqId());arListInternal.add(""+detailmodel.getPayTrnsId());arListInternal.add(""+detailmodel.getRemark());
			arListRows.add(arListInternal);
		}
		// Every exported workbook has a single sheet under this name.
		String strnm="Test";
		exportToExcel20(strnm, arListMain, arListRows, mFile1);	
	}

	/**
	 * Writes the headers into row 0 with a centered style, then each data list into the following
	 * rows, cell by cell from column 0. columnID is a short that is reset for every row, and rowID
	 * advances once per data row, so sheet row n+1 holds detaillist entry n.
	 */
	private void exportToExcel20(String sheetName,ArrayList headers,ArrayList data,final File outputFile) throws HPSFException {
		final HSSFWorkbook wb = new HSSFWorkbook();
		final HSSFSheet sheet = wb.createSheet(sheetName);
		HSSFRow rowhead = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);

		short columnID = 0;
		// Only header cells get the centered style; data cells keep the default style.
		for (Iterator it=headers.iterator(); it.hasNext();) {
			HSSFCell cell = rowhead.createCell(columnID++);
			cell.setCellStyle(style);
			cell.setCellValue((String)it.next());
		}

		int rowID = 1;
		for (Iterator rows=data.iterator(); rows.hasNext();) {
			ArrayList row=(ArrayList)rows.next();
			HSSFRow dataRow = sheet.createRow(rowID++);
			columnID = 0;
			for (Iterator cells=row.iterator();cells.hasNext();) {
				HSSFCell cell = dataRow.createCell(columnID++);
				cell.setCellValue((String)cells.next());
			}						
		}
		// Sets sheet 0 to the same name it was created with.
		wb.setSheetName(0, sheetName);
		// Write the output to a file
		try {
			// The stream is closed before the existence check and share. An IOException anywhere
			// in this block is rethrown as HPSFException carrying only its message.
			FileOutputStream fileOut = new FileOutputStream(outputFile);
			wb.write(fileOut);
			fileOut.close();			
			File mFile1 = outputFile;
			if (mFile1.exists())
			{
				Intent intentShareFile = new Intent(Intent.ACTION_SEND);
				intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentShareFile.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(mFile1));
				intentShareFile.setType("text/*");
				startActivity(Intent.createChooser(intentShareFile, "Share Report via"));
			}			
		} catch (IOException e) {
			throw new HPSFException(e.getMessage());
		}
	}

	/**
	 * Saves the member id and mobile under the keys onCreate reads on recreation. detaillist and
	 * the picked dates are not saved, so a recreated screen refetches with empty dates and shows
	 * today in both fields.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("CID", newString);
		outState.putSerializable("MOB", newStringMobile);
	}

	/**
	 * Back explicitly finishes this screen and starts OutstandingDownlineActivity, instead of
	 * relying on the task back stack.
	 */
	public void onBackPressed() {
		finish();
		Intent launchActivity;
		launchActivity = new Intent(this, OutstandingDownlineActivity.class);
		startActivity(launchActivity);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}

	/**
	 * Start-date callback. It stores the chosen parts so the next picker opens there, then
	 * rewrites the field as year-MM-dd. DatePicker reports a zero-based month and a 1-based day,
	 * which matches the arrMonth and arrDay indexing.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			pYear = selectedYear;
			pMonth = selectedMonth;
			pDay = selectedDay;
			if(edtStartDT != null) {				
				edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
			}
		}
	};

	/**
	 * End-date callback. It follows the same rules as the start one but writes pYear1, pMonth1,
	 * pDay1 and edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			pYear1 = selectedYear;
			pMonth1 = selectedMonth;
			pDay1 = selectedDay;
			if(edtEndDT != null) {				
				edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1-1]));
			}
		}
	};

	/**
	 * Rows of the most recent statement response, in server order. Only the request handler
	 * changes its contents; the adapter, share dialog and exports read it, and the adapter is
	 * given this same list object.
	 */
	private List<ModelClassOutstandingStatement> detaillist = new ArrayList<ModelClassOutstandingStatement>();

	/**
	 * List adapter that draws one statement row per model, wires per-row share buttons, and opens
	 * a details dialog when the request-id cell is tapped. It reads newStringMobile and the stored
	 * templates from the enclosing activity at click time.
	 */
	public class CommsimpleAdapter2 extends BaseAdapter {
        private Activity activity;
        private List<ModelClassOutstandingStatement> items;
        private LayoutInflater inflater;
 
		public CommsimpleAdapter2(Activity activity,List<ModelClassOutstandingStatement> datalist) {
            this.activity = activity;
            this.items = datalist;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * The row count follows the list passed in. getItem and getItemId return fixed placeholder
         * values, so rows must be read through the list itself.
         */
        public int getCount() {
            return items.size();
        }
        public Object getItem(int location) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        /**
         * Reuses convertView when one is given. Every listener is reassigned on each bind, so a
         * recycled view always acts on the row at position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.outstandingstatementrow, null);

            TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
            TextView txtOpeningBal = (TextView) vi.findViewById(R.id.txtOpeningBal);
            TextView txtCompayIn = (TextView) vi.findViewById(R.id.txtCompayIn);
            TextView txtCompayOut = (TextView) vi.findViewById(R.id.txtCompayOut);
            TextView txtBookingIn = (TextView) vi.findViewById(R.id.txtBookingIn);
            TextView txtSurchargeIn = (TextView) vi.findViewById(R.id.txtSurchargeIn);
            TextView txtSurchargeOut = (TextView) vi.findViewById(R.id.txtSurchargeOut);
            TextView txtPaymentIn = (TextView) vi.findViewById(R.id.txtPaymentIn);
            TextView txtPaymentOut = (TextView) vi.findViewById(R.id.txtPaymentOut);
            TextView txtRevertIn = (TextView) vi.findViewById(R.id.txtRevertIn);
            TextView txtRevertOut = (TextView) vi.findViewById(R.id.txtRevertOut);  
            ImageView imageViewsharewhats = (ImageView) vi.findViewById(R.id.imageViewsharewhats); 
            ImageView imageViewshareother = (ImageView) vi.findViewById(R.id.imageViewshareother);
            
            final ModelClassOutstandingStatement mvmpmessage = items.get(position);

            String strCreatedDt = mvmpmessage.getDateTime().trim();
    		strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
    		long l = Long.parseLong(strCreatedDt);
    		Date d = new Date(l);
    		SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    		String strCrtDt = "" + dateFormatRequired.format(d).toString();

    		// Row layout mapping: time in txtCreatedDate, parent username in txtOpeningBal, child
    		// username in txtCompayIn, transaction type in txtCompayOut, amount in txtSurchargeIn,
    		// CrDr in txtPaymentIn, opening balance in txtBookingIn, closing balance in
    		// txtSurchargeOut, request id in txtPaymentOut, transfer id in txtRevertIn, remark in
    		// txtRevertOut.
    		txtCreatedDate.setText("" + strCrtDt);
    		txtOpeningBal.setText("" + mvmpmessage.getParentUsername().trim());
    		txtCompayIn.setText("" + mvmpmessage.getChildUsername().trim());
    		txtCompayOut.setText("" + mvmpmessage.getBalanceTrnsType().trim());
    		txtSurchargeIn.setText("" + mvmpmessage.getAmount().trim());
    		txtPaymentIn.setText("" + mvmpmessage.getCrDr().trim());

    		// A balance containing a minus sign is tagged (Cr) and any other as (Dr): "-250.00"
    		// shows as "-250.00 (Cr)", "250.00" as "250.00 (Dr)".
    		String strBal=mvmpmessage.getOpeningBal().trim();
    		if(strBal.contains("-")) {
    			txtBookingIn.setText(strBal + " (Cr)");
    		} else {
    			txtBookingIn.setText(strBal + " (Dr)");
    		}

    		strBal=mvmpmessage.getClosingBal().trim();
    		if(strBal.contains("-")) {
    			txtSurchargeOut.setText(strBal + " (Cr)");
    		} else {
    			txtSurchargeOut.setText(strBal + " (Dr)");
    		}

    		// Empty ids and the literal text "null" both count as absent and leave the cell blank.
    		// The same test gates the details dialog below.
    		String strtrid=mvmpmessage.getPaysReqId().trim();
    		if(strtrid!=null && !(strtrid.length()<=0) && !strtrid.equalsIgnoreCase("null")) {
    			txtPaymentOut.setText("" + strtrid);
    		} else {
    			txtPaymentOut.setText("");    			
    		}

    		String strprid=mvmpmessage.getPayTrnsId().trim();
    		if(strprid!=null && !(strprid.length()<=0) && !strprid.equalsIgnoreCase("null")) {
    			txtRevertIn.setText("" + strprid);
    		} else {
    			txtRevertIn.setText("");
    		}

    		String strrmrk=mvmpmessage.getRemark().trim();    		
    		txtRevertOut.setText("" + strrmrk); 
    		
    		// Messaging share of this one row. It picks the payment template for Cr rows and the
    		// purchase template otherwise, fills the tags, and opens the send link for the
    		// member's mobile.
    		imageViewsharewhats.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(!(newStringMobile.length()==10)) {
						Toast.makeText(OutstandingStatementActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();

					} else {						
				    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);

						String strpaytemplate = preferences.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
						String strpurtemplate = preferences.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");

						String strmsg="",strcrdr="",stramount="",strDateTimetmp="",strDateTime="",strchild="";
						strcrdr = mvmpmessage.getCrDr().trim();
						// <amnt> is filled from the closing balance, <amt> from the transaction
						// amount, <child> from the child username and <dt> from the formatted row
						// time.
						strDateTimetmp = mvmpmessage.getClosingBal().trim();
						strchild = mvmpmessage.getChildUsername().trim();
						stramount = mvmpmessage.getAmount().trim();
						
						String strCreatedDt = mvmpmessage.getDateTime().trim();
						strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
						long l = Long.parseLong(strCreatedDt);
						Date d = new Date(l);
						SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						String strCrtDt = "" + dateFormatRequired.format(d).toString();
						strDateTime="" + strCrtDt;					

						// String.replace substitutes every literal occurrence of a tag. No tag
						// text contains another, so the order of the four replacements does not
						// change the result.
						if(strcrdr.equalsIgnoreCase("cr")) {
							strmsg=strpaytemplate;
							// A stored template of five characters or fewer is refused, matching
							// the editor's save rule.
							if(strmsg.length()<=5) {
								Toast.makeText(OutstandingStatementActivity.this, "Invalid Template.", Toast.LENGTH_LONG).show();
							} else {
								strmsg=strmsg.replace("<child>", ""+strchild);
								strmsg=strmsg.replace("<dt>", ""+strDateTime);	
								strmsg=strmsg.replace("<amnt>", ""+strDateTimetmp);	
								strmsg=strmsg.replace("<amt>", ""+stramount);	
	
								try {
									String strw="";
									// As in the statement share, the message is encoded before
									// <mob> is replaced, and 91 is put in front of the
									// 10-character mobile.
									strw=new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
									strw=strw.replaceAll("<msg>", URLEncoder.encode(strmsg));	
									strw=strw.replaceAll("<mob>", ""+newStringMobile);	
									
									Intent intentw = new Intent(Intent.ACTION_VIEW);
									intentw.setData(Uri.parse(strw));
									startActivity(intentw);
								} catch(Exception e) {
									e.printStackTrace();
									Toast.makeText(OutstandingStatementActivity.this, "Error to send Template.", Toast.LENGTH_LONG).show();
								}
							}
						} else {
							strmsg=strpurtemplate;
							if(strmsg.length()<=5) {
								Toast.makeText(OutstandingStatementActivity.this, "Invalid Template.", Toast.LENGTH_LONG).show();
							} else {
								strmsg=strmsg.replace("<child>", ""+strchild);
								strmsg=strmsg.replace("<dt>", ""+strDateTime);	
								strmsg=strmsg.replace("<amnt>", ""+strDateTimetmp);	
								strmsg=strmsg.replace("<amt>", ""+stramount);	
	
								try {
									String strw="";
									strw=new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
									strw=strw.replaceAll("<msg>", URLEncoder.encode(strmsg));	
									strw=strw.replaceAll("<mob>", ""+newStringMobile);	
									
									Intent intentw = new Intent(Intent.ACTION_VIEW);
									intentw.setData(Uri.parse(strw));
									startActivity(intentw);
								} catch(Exception e) {
									e.printStackTrace();
									Toast.makeText(OutstandingStatementActivity.this, "Error to send Template.", Toast.LENGTH_LONG).show();
								}
							}
						}
					}					
				}
			});

    		// Uses the same template choice and tag filling as the messaging share, but sends
    		// plain text through the system chooser, so no mobile check applies.
    		imageViewshareother.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {					
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this);

					String strpaytemplate = preferences.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
					String strpurtemplate = preferences.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");

					String strmsg="",strcrdr="",stramount="",strDateTimetmp="",strDateTime="",strchild="";
					strcrdr = mvmpmessage.getCrDr().trim();
					strDateTimetmp = mvmpmessage.getClosingBal().trim();
					strchild = mvmpmessage.getChildUsername().trim();
					stramount = mvmpmessage.getAmount().trim();
					
					String strCreatedDt = mvmpmessage.getDateTime().trim();
					strCreatedDt=strCreatedDt.substring(strCreatedDt.lastIndexOf("(")+1,strCreatedDt.lastIndexOf(")"));		    		      
					long l = Long.parseLong(strCreatedDt);
					Date d = new Date(l);
					SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String strCrtDt = "" + dateFormatRequired.format(d).toString();
					strDateTime="" + strCrtDt;					

					if(strcrdr.equalsIgnoreCase("cr")) {
						strmsg=strpaytemplate;
						if(strmsg.length()<=5) {
							Toast.makeText(OutstandingStatementActivity.this, "Invalid Template.", Toast.LENGTH_LONG).show();
						} else {
							strmsg=strmsg.replace("<child>", ""+strchild);
							strmsg=strmsg.replace("<dt>", ""+strDateTime);	
							strmsg=strmsg.replace("<amnt>", ""+strDateTimetmp);	
							strmsg=strmsg.replace("<amt>", ""+stramount);	

							try {						   
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.putExtra(Intent.EXTRA_TEXT, strmsg);
								shareIntent.setType("text/plain");
								startActivity(Intent.createChooser(shareIntent, "Share using"));
							} catch(Exception e) {
								e.printStackTrace(); 
								Toast.makeText(OutstandingStatementActivity.this, "Error to send Template.", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						strmsg=strpurtemplate;
						if(strmsg.length()<=5) {
							Toast.makeText(OutstandingStatementActivity.this, "Invalid Template.", Toast.LENGTH_LONG).show();
						} else {
							strmsg=strmsg.replace("<child>", ""+strchild);
							strmsg=strmsg.replace("<dt>", ""+strDateTime);	
							strmsg=strmsg.replace("<amnt>", ""+strDateTimetmp);	
							strmsg=strmsg.replace("<amt>", ""+stramount);	

							try {						   
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.putExtra(Intent.EXTRA_TEXT, strmsg);
								shareIntent.setType("text/plain");
								startActivity(Intent.createChooser(shareIntent, "Share using"));
							} catch(Exception e) {
								e.printStackTrace(); 
								Toast.makeText(OutstandingStatementActivity.this, "Error to send Template.", Toast.LENGTH_LONG).show();
							}
						}
					}					
				}
			});
    		    		
    		// Tapping the request-id cell shows the payment-request bank details, only for rows
    		// that carry a request id. CreatedDate is parsed by the same bracketed
    		// epoch-millisecond rule as DateTime.
    		txtPaymentOut.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					String strtrid=mvmpmessage.getPaysReqId().trim();
		    		if(strtrid!=null && !(strtrid.length()<=0) && !strtrid.equalsIgnoreCase("null")) {
			    		String strParentBankDetails=mvmpmessage.getParentBankDetails().trim();
			    		String strChildBankName=mvmpmessage.getChildBankName().trim();
			    		String strChildAccountNo=mvmpmessage.getChildAccountNo().trim();
			    		String strTransferId=mvmpmessage.getTransferId().trim();
			    		String strPaymentType=mvmpmessage.getPaymentType().trim();
			    		String strCreatedDate=mvmpmessage.getCreatedDate().trim();	    		
			    		strCreatedDate=strCreatedDate.substring(strCreatedDate.lastIndexOf("(")+1,strCreatedDate.lastIndexOf(")"));		    		      
			    		long l = Long.parseLong(strCreatedDate);
			    		Date d = new Date(l);
			    		SimpleDateFormat dateFormatRequired = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			    		String strCrtDt = "" + dateFormatRequired.format(d).toString();
			    		
			    		// One labelled line per bank field, separated by newlines, which the
			    		// scrolling dialog shows in full.
			    		String strDtls="Parent BankDetails: "+strParentBankDetails+"\nChild BankName: "+strChildBankName+"\nChild AccountNo: "+strChildAccountNo+"\nTransfer Id: "+strTransferId+"\nPayment Type: "+strPaymentType+"\nCreated Date: "+strCrtDt;																	
						getInfoDialog22(""+strDtls);
		    		}					
				}
			});       		
        return vi;
        }
    	}

	/**
	 * Runs a GET for fnlurl off the main thread behind a progress dialog, then parses and binds
	 * the result on the main thread. The Handler is a field of the anonymous Thread, so it is
	 * created during new Thread() on the calling UI thread and its handleMessage runs on the main
	 * looper. res is written by the worker and read by the handler after the message arrives.
	 */
	private void doRequest(final String fnlurl) throws Exception {
		final ProgressDialog pd = ProgressDialog.show(OutstandingStatementActivity.this, "Sending Request!!!", "Please Wait...");
		Thread thread = new Thread() {
			public void run() {
				try {
					// A failed request leaves res at its initial empty value, which the handler
					// treats as no data.
					res= CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// The message is sent whether or not the request succeeded, so the handler still
				// runs and dismisses the progress dialog. what = 2 is the only code it acts on.
				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				Bundle grpb2 = new Bundle();
				grpb2.putString("text", "done");
				grpmsg2.setData(grpb2);
				grpmessageHandler2.sendMessage(grpmsg2);
			}

			// Response text shared between run and the handler. The empty string means no
			// response.
			String res="";
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if(grpmsg2.what == 2) {						
						// The list is cleared before parsing, so an empty or failed response
						// empties the view instead of leaving old rows.
						detaillist.clear();
						if (res == null || res.equals("")) {
						} else {
							try {
								// Wrapping in [ ] lets a single top-level JSON object, or several
								// comma-separated ones, be read as an array.
								String strjopdatafrmdb ="[" + res + "]";
								JSONArray jArray = new JSONArray(strjopdatafrmdb);
								JSONObject json_data;
								String strstatus="",strmsg="",strmessgelist="";

								// the last object in the response wins
								for(int i=0; i<jArray.length(); i++) {
									json_data = jArray.getJSONObject(i); 
									strstatus = json_data.getString("Status").trim();
									strmsg = json_data.getString("Message").trim();
									strmessgelist = json_data.getString("Data").trim();
								}

								// Status "True", in any case, means success, and Data is then
								// parsed as a JSON array of statement rows.
								if(strstatus.equalsIgnoreCase("True")) {
									detaillist.clear();
									JSONArray jArray2 = new JSONArray(strmessgelist);
									for(int ii=0; ii<jArray2.length(); ii++)  {		
										JSONObject json_data2 = jArray2.getJSONObject(ii);
										// Every one of these keys is required: a missing key
										// throws, and the outer catch empties the whole list.
										String Id=json_data2.getString("Id").trim();
										String ParentId=json_data2.getString("ParentId").trim();
										String ChildId=json_data2.getString("ChildId").trim();
										String ParentUsername=json_data2.getString("ParentUsername").trim();
										String ChildUsername=json_data2.getString("ChildUsername").trim();
										String CrDr=json_data2.getString("CrDr").trim();
										String BalanceTrnsType=json_data2.getString("BalanceTrnsType").trim();
										String Amount=json_data2.getString("Amount").trim();
										String OpeningBal=json_data2.getString("OpeningBal").trim();
										String ClosingBal=json_data2.getString("ClosingBal").trim();
										String DateTime=json_data2.getString("DateTime").trim();
										String PayTrnsId=json_data2.getString("PayTrnsId").trim();
										String PaysReqId=json_data2.getString("PaysReqId").trim();
										String Remark=json_data2.getString("Remark").trim();
										
										// PayRequestInfo is optional. It is parsed as a JSON
										// object string; if it is absent, not an object, or
										// missing any key, every bank field, the created date
										// included, ends up empty.
										String strPayRequestInfo="",strParentBankDetails="",strChildBankName="",strChildAccountNo="",strTransferId="",strPaymentType="",strCreatedDate="";					
										try {
											strPayRequestInfo = json_data2.getString("PayRequestInfo").trim();
											
											JSONObject jsonr2 = new JSONObject(strPayRequestInfo);
											strParentBankDetails = jsonr2.getString("parentBankDetails").trim();
											strChildBankName = jsonr2.getString("ChildBankName").trim();
											strChildAccountNo = jsonr2.getString("ChildAccountNo").trim();
											strTransferId = jsonr2.getString("TransferId").trim();
											strPaymentType = jsonr2.getString("PaymentType").trim();
											strCreatedDate = jsonr2.getString("CreatedDate").trim();
										} catch(Exception e1) {											
											strParentBankDetails="";
											strChildBankName="";
											strChildAccountNo="";
											strTransferId="";
											strPaymentType="";
										}																														

										// If building a model fails, the list is emptied and the
										// loop stops, so a partial statement is not shown.
										try {
											ModelClassOutstandingStatement detailmodel = new ModelClassOutstandingStatement();
											detailmodel.setId(Id);
											detailmodel.setParentId(ParentId);
											detailmodel.setChildId(ChildId);
											detailmodel.setParentUsername(ParentUsername);
											detailmodel.setChildUsername(ChildUsername);
											detailmodel.setCrDr(CrDr);
											detailmodel.setBalanceTrnsType(BalanceTrnsType);
											detailmodel.setAmount(Amount);
											detailmodel.setOpeningBal(OpeningBal);
											detailmodel.setClosingBal(ClosingBal);
											detailmodel.setDateTime(DateTime);
											detailmodel.setPayTrnsId(PayTrnsId);
											detailmodel.setPaysReqId(PaysReqId);
											detailmodel.setRemark(Remark);
											detailmodel.setParentBankDetails(strParentBankDetails);
											detailmodel.setChildBankName(strChildBankName);
											detailmodel.setChildAccountNo(strChildAccountNo);
											detailmodel.setTransferId(strTransferId);
											detailmodel.setPaymentType(strPaymentType);								
											detailmodel.setCreatedDate(strCreatedDate);								
											detaillist.add(detailmodel);	
										} catch(Exception exp2) {
											detaillist.clear();
											break;
										}																				
									}  		   
								} else {						
									// Failure reported by the server: its Message is shown, and
									// the empty-list toast below then also appears.
									detaillist.clear();																
									Toast.makeText(OutstandingStatementActivity.this, ""+ strmsg, Toast.LENGTH_LONG).show();	
								}				    		   
							} catch(Exception es) {
								detaillist.clear();
							}
						}
						// Covers every path that ended without rows: empty response, failure
						// status, parse error, or a Data array with no entries.
						if(detaillist.size()<=0) {
							Toast.makeText(OutstandingStatementActivity.this, "Data Not Available.", Toast.LENGTH_LONG).show();	
						}	 		    	
						// Each response sets a new adapter over detaillist. Because the adapter
						// holds the list itself, later changes to detaillist are what it draws.
						CommsimpleAdapter2 adapter = new CommsimpleAdapter2(OutstandingStatementActivity.this, detaillist);    
						ListViewcrdr.setAdapter(adapter);   
						adapter.notifyDataSetChanged();	
						// The progress dialog is dismissed only after the list is bound.
						pd.dismiss();	  	    		   
					}
				}
			};		   
		};
		thread.start();
	}

	/**
	 * Shows message in a full-width dialog titled Info, with scrolling text for long content. Back
	 * and outside touches cannot cancel it, and both buttons just dismiss it.
	 */
	private void getInfoDialog22(final String message) {
		final Dialog dialog = new Dialog(OutstandingStatementActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");
		TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button btnok = (Button)dialog.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				dialog.dismiss();
			}
		});

		Button btnno = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
