/*
 * Shows one account's outstanding statement, a list of credit and debit entries with opening and
 * closing balances, and lets the user share it as plain text, an .xls sheet, a comma-separated
 * file or a PDF. The account key arrives as the "PID" extra (or from saved state), and onCreate
 * uses it at once to request the statement with empty dates; the Submit button repeats the request
 * with the dates picked. doRequest fetches on a worker thread and hands off to a Handler that
 * parses the JSON on the UI thread, refills the shared detaillist and rebuilds the list adapter.
 * The share options and exporters only read detaillist, so they reflect whatever the last
 * completed request loaded.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
 * Activity that owns the statement screen; detaillist is the single store read by the adapter, the
 * share dialog and all exporters, and only the response handler in doRequest writes to it.
 */
public class OutstandingStatementMyActivity extends Activity{
	private ImageView imageViewback, imageViewshare,imagesettingsms;
	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit;
	private ListView ListViewcrdr;
	/**
	 * Zero-padded day labels indexed by day minus one, so day 1 maps to index 0 and day 31 to
	 * index 30.
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	/**
	 * Zero-padded month labels indexed directly by Calendar's zero-based month, so index 0 yields
	 * "01".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	private TextView textsharettlll;
	
	/**
	 * Start-date picker state (pYear, pMonth, pDay), with pMonth zero-based as Calendar and
	 * DatePicker report it.
	 */
	private int pYear;
	/**
	 * End-date picker state (pYear1, pMonth1, pDay1), kept apart from the start date so each
	 * picker reopens on its own last choice.
	 */
	private int pYear1;
	private int pMonth;
	private int pMonth1;
	private int pDay;
	private int pDay1;
	/**
	 * Account key sent as the Pid query value; an empty value suppresses every request, both on
	 * open and on Submit.
	 */
	private String newString="";
	/**
	 * Statement rows from the last successful response, in server order; cleared at the start of
	 * each response and on any parse failure.
	 */
	private List<ModelClassOutstandingStatement> detaillist=new ArrayList<ModelClassOutstandingStatement>();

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
		btnSubmit= (Button) findViewById(R.id.btnSubmit);
		textsharettlll = (TextView) findViewById(R.id.textsharettlll);
		// The settings icon and the share caption are hidden on this screen; only the share image
		// and back image respond to taps.
		imagesettingsms.setVisibility(View.GONE);
		textsharettlll.setVisibility(View.GONE);
		// On a fresh start the key comes from the launching intent, and after recreation it comes
		// from the value onSaveInstanceState stored under the same "PID" key.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				newString= "";
			} else {
				newString= extras.getString("PID");
			}
		} else {
			newString= (String) savedInstanceState.getSerializable("PID");
		}
		
		// Login number and PIN are copied from default preferences into AppUtils statics, which
		// the URL builders below and in the Submit handler read.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(OutstandingStatementMyActivity.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString(
				"username", "");
		AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");
		// A stored value of 2 selects the DMR statement endpoint with Balance=DMR; any other
		// value, including the default 1 when unset, selects the plain endpoint.
		int server_pref = pref.getInt("server_pref", 1);

		if (!newString.equalsIgnoreCase("")) {
			if (server_pref==2) {
				String fnlurl="";
				String str = "http://api.rechargeservice.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";
				   // replaceAll treats its first argument as a regular expression and its second
				   // as a replacement string, so each placeholder token is substituted wherever it
				   // appears in the template.
				   fnlurl=str.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
				   fnlurl=fnlurl.replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);
				   fnlurl=fnlurl.replaceAll("<pid>",newString);
				   // The first request on open sends both dates empty, so the server decides the
				   // default range.
				   fnlurl=fnlurl.replaceAll("<sdt>", "");
				   fnlurl=fnlurl.replaceAll("<edt>", "");
				try {
				   doRequest(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(OutstandingStatementMyActivity.this, 
							"Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}else{
				String fnlurl="";
				String str = "http://api.rechargeservice.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
				   fnlurl=str.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
				   fnlurl=fnlurl.replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);
				   fnlurl=fnlurl.replaceAll("<pid>",newString);
				   fnlurl=fnlurl.replaceAll("<sdt>", "");
				   fnlurl=fnlurl.replaceAll("<edt>", "");
				try {
				   doRequest(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(OutstandingStatementMyActivity.this, 
							"Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		}

		// Both pickers start on today's date, and the text fields show it as year-month-day; for
		// example month index 0 and day 5 appear as "-01-05" after the year.
		Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		pYear1 = cal.get(Calendar.YEAR);
		pMonth1 = cal.get(Calendar.MONTH);
		pDay1 = cal.get(Calendar.DAY_OF_MONTH);
		edtStartDT.setText(new StringBuilder().append(pYear).append("-")
				.append(arrMonth[pMonth]).append("-")
				.append(arrDay[pDay - 1]));

		edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
				.append(arrMonth[pMonth1]).append("-")
				.append(arrDay[pDay1 - 1]));
		
		// Each field opens its own picker seeded with its last chosen date; the field is filled
		// only through the matching listener.
		edtStartDT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(OutstandingStatementMyActivity.this, datePickerListener1,
						pYear, pMonth, pDay).show();
			}
		});
		
		edtEndDT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(OutstandingStatementMyActivity.this, datePickerListener2,
						pYear1, pMonth1, pDay1).show();
			}
		});
		
		// The share dialog is built fresh on each tap, and its option rows each capture this
		// dialog instance so they can dismiss it.
		imageViewshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is offered only when the last request produced at least one row;
				// otherwise a toast explains that no data is available.
				if(detaillist.size()>0){
					final Dialog dialog = new Dialog(OutstandingStatementMyActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outsharingstatement);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					TableRow tblshareexcel, tblsharecsv, tblsharetext, tblsharepdf,
					tblsharetextoth, tblsharetextwhats;
					tblshareexcel = (TableRow) dialog
							.findViewById(R.id.tblshareexcel);
					tblsharecsv = (TableRow) dialog.findViewById(R.id.tblsharecsv);
					tblsharetext = (TableRow) dialog.findViewById(R.id.tblsharetext);
					tblsharepdf = (TableRow) dialog.findViewById(R.id.tblsharepdf);
					tblsharetextoth = (TableRow) dialog
							.findViewById(R.id.tblsharetextoth);
					tblsharetextwhats = (TableRow) dialog
							.findViewById(R.id.tblsharetextwhats);					
					dialog.setCancelable(true);
					// The WhatsApp row is hidden, leaving the text-to-any-app, Excel, CSV,
					// text-file and PDF options.
					tblsharetextwhats.setVisibility(View.GONE);
					
					// Builds a readable message and passes it to the system share chooser as plain
					// text, without writing any file.
					tblsharetextoth.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String msgtosend="";
							// The greeting uses the child username of the first row; the size
							// check before the dialog opened guarantees that row exists.
							String childUsername=detaillist.get(0).getChildUsername();
							List<ModelClassOutstandingStatement> recordList=new ArrayList<ModelClassOutstandingStatement>();
							for(int i=0;i<detaillist.size();i++){
								ModelClassOutstandingStatement model=detaillist.get(i);
								recordList.add(model);
							}
							String strrecharge="";
							for(int i=0;i<recordList.size();i++){
								ModelClassOutstandingStatement model=recordList.get(i);
								final String strDateandtime=model.getDateTime().trim();
								// The timestamp is the number between the last "(" and the last
								// ")", read as milliseconds since the epoch; for example
								// "Date(86400000)" gives 86400000, one day after the epoch, shown
								// in the device's time zone.
								final long dateandtime=Long.parseLong(strDateandtime.substring(strDateandtime.lastIndexOf("(")+1, strDateandtime.lastIndexOf(")")));
								String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime)).toString();
								// The opening balance and its date are printed once, taken from
								// the first row only, before the per-entry blocks.
								if(i==0){
									strrecharge+="Opening Balance : Rs."+model.getOpeningBal()+"\nOn Date  "+finaldateandtime+"\n"+
									"------------------------\n";
								}
								String strTxnType="";
								// A "cr" flag, matched without regard to case, is worded as a
								// Payment; every other value, including "dr", is worded as a
								// Purchase.
								if(model.getCrDr().equalsIgnoreCase("cr")){
									strTxnType="Payment";
								}else{
									strTxnType="Purchase";
								}
								
								strrecharge+=strTxnType+" of Rs."+model.getAmount()+"\n"+
								"On Date "+finaldateandtime+"\n"+
								"Txn Type : "+model.getBalanceTrnsType()+"\n"+
								"Closing Balance : "+model.getClosingBal()+"\n"+
								"------------------------\n";							
							}
							msgtosend="Dear "+childUsername+"\n"+
							"------------------------\n"+strrecharge+"";
							
							try {
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.putExtra(Intent.EXTRA_TEXT, msgtosend);
								sendIntent.setType("text/plain");
								startActivity(Intent.createChooser(sendIntent, "Share using"));
							} catch (Exception e) {
								e.printStackTrace();							
							}
						}
					});
					
					// Creates the RechargeApp and ReportFolder directories under external storage
					// if they do not exist, then writes a time-stamped .xls file there and opens a
					// share chooser for it.
					tblshareexcel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {							
							Date now = new Date();							
							// The file name embeds day, month, year and time to the second, so
							// exports made in different seconds do not overwrite each other.
							String fnm = "excel" + new SimpleDateFormat("ddMMyyyy_hhmmss")
									.format(now).toString() + ".xls";

							String baseDir = android.os.Environment
									.getExternalStorageDirectory().toString();
							String path = baseDir + "/RechargeApp";
							File fnew = new File(path);
							// mkdir only creates one level, so the parent RechargeApp folder has
							// to be made before ReportFolder; both calls do nothing if the folder
							// already exists.
							fnew.mkdir();
							String path1 = Environment.getExternalStorageDirectory()
									.toString() + "/RechargeApp";
							File fnew1 = new File(path1 + "/ReportFolder");
							fnew1.mkdir();
							// The dialog closes before the file is written, so an export failure
							// is only printed to the log and nothing is shown on screen.
							dialog.dismiss();
							try {								
								generateExcelFile20(path1 + "/ReportFolder/" + fnm);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					// Same folder preparation as the Excel option, then writes a comma-separated
					// .csv file and shares it.
					tblsharecsv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {							
							Date now = new Date();							
							String fnm = "csv" + new SimpleDateFormat("ddMMyyyy_hhmmss")
									.format(now).toString() + ".csv";

							String baseDir = android.os.Environment
									.getExternalStorageDirectory().toString();
							String path = baseDir + "/RechargeApp";
							File fnew = new File(path);
							fnew.mkdir();
							String path1 = Environment.getExternalStorageDirectory()
									.toString() + "/RechargeApp";
							File fnew1 = new File(path1 + "/ReportFolder");
							fnew1.mkdir();
							dialog.dismiss();
							try {								
								generateCsvFile20(path1 + "/ReportFolder/" + fnm);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					// Writes the same comma-separated content as the CSV option through
					// generateCsvFile20, only under a name with a .txt extension.
					tblsharetext.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Date now = new Date();							
							String fnm = "text" + new SimpleDateFormat("ddMMyyyy_hhmmss")
									.format(now).toString() + ".txt";

							String baseDir = android.os.Environment
									.getExternalStorageDirectory().toString();
							String path = baseDir + "/RechargeApp";
							File fnew = new File(path);
							fnew.mkdir();
							String path1 = Environment.getExternalStorageDirectory()
									.toString() + "/RechargeApp";
							File fnew1 = new File(path1 + "/ReportFolder");
							fnew1.mkdir();
							dialog.dismiss();
							try {								
								generateCsvFile20(path1 + "/ReportFolder/" + fnm);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					// Same folder preparation, then renders the rows into a PDF and shares it.
					tblsharepdf.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Date now = new Date();							
							String fnm = "pdf" + new SimpleDateFormat("ddMMyyyy_hhmmss")
									.format(now).toString() + ".pdf";

							String baseDir = android.os.Environment
									.getExternalStorageDirectory().toString();
							String path = baseDir + "/RechargeApp";
							File fnew = new File(path);
							fnew.mkdir();
							String path1 = Environment.getExternalStorageDirectory()
									.toString() + "/RechargeApp";
							File fnew1 = new File(path1 + "/ReportFolder");
							fnew1.mkdir();
							dialog.dismiss();
							try {								
								generatePDFFile20(path1 + "/ReportFolder/" + fnm);
							} catch (Exception e) {							
								e.printStackTrace();
							}
						}
					});					
					dialog.show();
				}else{
					Toast.makeText(OutstandingStatementMyActivity.this, 
							"You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Repeats the statement request with the dates currently shown in the two fields; the PIN
		// and number come from the AppUtils values loaded in onCreate, while the server choice is
		// read again here so a changed preference takes effect.
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field text, in year-month-day form as set by the pickers, is inserted
				// unchanged as StartDate and EndDate.
				final String startdt=edtStartDT.getText().toString().trim();
				final String enddt=edtEndDT.getText().toString().trim();
				
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(OutstandingStatementMyActivity.this);
				int server_pref = pref.getInt("server_pref", 1);				
				if (!newString.equalsIgnoreCase("")) {
					if (server_pref==2) {
						String fnlurl="";
						String str = "http://api.rechargeservice.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";
						   fnlurl=str.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
						   fnlurl=fnlurl.replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);
						   fnlurl=fnlurl.replaceAll("<pid>",newString);
						   fnlurl=fnlurl.replaceAll("<sdt>", startdt);
						   fnlurl=fnlurl.replaceAll("<edt>", enddt);
						try {
						   doRequest(fnlurl);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(OutstandingStatementMyActivity.this, 
									"Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}else{
						String fnlurl="";
						String str = "http://api.rechargeservice.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
						   fnlurl=str.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
						   fnlurl=fnlurl.replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);
						   fnlurl=fnlurl.replaceAll("<pid>",newString);
						   fnlurl=fnlurl.replaceAll("<sdt>", startdt);
						   fnlurl=fnlurl.replaceAll("<edt>", enddt);
						try {
						   doRequest(fnlurl);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(OutstandingStatementMyActivity.this, 
									"Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		
		// Back closes this screen and explicitly starts OutstandingActivity with a backward slide
		// animation, rather than relying on the back stack.
		imageViewback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent inno = new Intent(OutstandingStatementMyActivity.this, OutstandingActivity.class);
				startActivity(inno);				
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
	}
	
	/**
	 * Stores the picked start date and writes it into the start field; the null check skips the
	 * text update if the field was not yet bound.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear = selectedYear;
			pMonth = selectedMonth;
			pDay = selectedDay;

			if (edtStartDT != null) {
				edtStartDT.setText(new StringBuilder().append(pYear).append("-")
						.append(arrMonth[pMonth]).append("-")
						.append(arrDay[pDay - 1]));
			}
		}
	};
	
	/**
	 * Stores the picked end date and writes it into the end field, using the same zero-padded
	 * year-month-day form as the start date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear1 = selectedYear;
			pMonth1 = selectedMonth;
			pDay1 = selectedDay;

			if (edtEndDT != null) {
				edtEndDT.setText(new StringBuilder().append(pYear1)
						.append("-").append(arrMonth[pMonth1]).append("-")
						.append(arrDay[pDay1 - 1]));
			}
		}
	};
	
	/**
	 * Lays out one Helvetica 14-point label per statement row on A4 portrait pages with a 30-point
	 * margin, writes the document to fnm and offers it through the share chooser; any exception is
	 * only logged.
	 */
	private void generatePDFFile20(String fnm){
		try {
			final int size=detaillist.size();
			Document doc = new Document();
			doc.setCreator("reportapp");
			doc.setAuthor("reportapp");
			doc.setTitle("pdf");
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
			// The header line naming the eleven columns is placed only at the top of the first
			// page; continuation pages carry rows alone.
			final String strtitle="Date, Parent Username, Child Username, Txn Type, " +
					"Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark";
			// a is the vertical position of the next label; after the header it is nudged to 5 so
			// the first row lands at 55, just below the 50-high header label.
			float a=0f;
			Label title = new Label(strtitle, 0, a, 580, 50,
					Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(title);
			a=a+5f;
			for(int i=0;i<size;i++){
				a=a+50f;
				// When the next 50-high label would pass the page body height, the current page is
				// added and a fresh one is started with a at 0; rows then continue at 50, 100 and
				// so on.
				if(a+50f > page.getDimensions().getBodyHeight()){
					doc.getPages().add(page);
					page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
					a=0f;
				}
				ModelClassOutstandingStatement model=detaillist.get(i);
				final String strDateandtime=model.getDateTime().trim();
				final long dateandtime=Long.parseLong(strDateandtime.substring(strDateandtime.lastIndexOf("(")+1, strDateandtime.lastIndexOf(")")));
				String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime)).toString();
				// Each row is joined with ", " in the same column order as the header, so the PDF
				// reads like the CSV output.
				String allvalue=finaldateandtime+", "+model.getParentUsername()+", "+model.getChildUsername()+", "+
				model.getBalanceTrnsType()+", "+model.getOpeningBal()+", "+model.getAmount()+", "+
				model.getClosingBal()+", "+model.getCrDr()+", "+model.getPaysReqId()+", "+model.getPayTrnsId()+", "+model.getRemark();
				Label rechlbl =new Label(allvalue, 0, a, 580, 50,
						Font.getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(rechlbl);								
			}
			// The last page, full or partly filled, is added only here after the loop, and draw
			// writes the whole document to the path.
			doc.getPages().add(page);
			doc.draw(fnm);
			final File file = new File(fnm);
			if (file.exists()) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				i.setType("text/*");
				startActivity(Intent.createChooser(i, "Share Report via"));
			}
		} catch (Exception e) {
			e.printStackTrace();	    							
		}
	}
	
	/**
	 * Writes a header line and one comma-separated line per row to sFileName, flushes and closes
	 * the writer, then offers the file through the share chooser; an IOException is only logged.
	 */
	protected void generateCsvFile20(String sFileName) {
		try {
			final int size=detaillist.size();
			File fnew = new File(sFileName);
			FileWriter writer = new FileWriter(fnew);
			writer.append("Date");
			writer.append(',');
			writer.append("Parent Username");
			writer.append(',');
			writer.append("Child Username");
			writer.append(',');
			writer.append("Txn Type");
			writer.append(',');
			writer.append("Opening Bal");
			writer.append(',');
			writer.append("Amount");
			writer.append(',');
			writer.append("Closing Bal");
			writer.append(',');
			writer.append("CR/DR");
			writer.append(',');
			writer.append("PayReq ID");
			writer.append(',');
			writer.append("PayTfr ID");
			writer.append(',');
			writer.append("Remark");
			writer.append('\n');
			// Field values are written as they are, without quoting, in the same eleven-column
			// order as the header.
			for(int i=0;i<size;i++){
				ModelClassOutstandingStatement model=detaillist.get(i);
				final String strDateandtime=model.getDateTime().trim();
				final long dateandtime=Long.parseLong(strDateandtime.substring(strDateandtime.lastIndexOf("(")+1, strDateandtime.lastIndexOf(")")));
				String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime)).toString();				
				writer.append(""+finaldateandtime);
				writer.append(',');
				writer.append(""+model.getParentUsername());
				writer.append(',');
				writer.append(""+model.getChildUsername());
				writer.append(',');
				writer.append(""+model.getBalanceTrnsType());
				writer.append(',');
				writer.append(""+model.getOpeningBal());
				writer.append(',');
				writer.append(""+model.getAmount());
				writer.append(',');
				writer.append(""+model.getClosingBal());
				writer.append(',');
				writer.append(""+model.getCrDr());
				writer.append(',');
				writer.append(""+model.getPaysReqId());
				writer.append(',');
				writer.append(""+model.getPayTrnsId());
				writer.append(',');
				writer.append(""+model.getRemark());
				writer.append('\n');				
			}
			// Flushing and closing before the exists check makes sure all content is on disk
			// before another app is asked to read the file.
			writer.flush();
			writer.close();
			if (fnew.exists()) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fnew));
				i.setType("text/*");
				startActivity(Intent.createChooser(i, "Share Report via"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts detaillist into a header list and a list of per-row string lists, then hands both
	 * to exportToExcel20 together with the target file.
	 */
	protected void generateExcelFile20(String fnm) throws HPSFException {
		
		// Each element added here is itself an ArrayList of eleven strings, one per column,
		// matching the header order.
		final ArrayList arrayList = new ArrayList<>();							
		ArrayList tmpString=new ArrayList();	
		
		final int size=detaillist.size();
		File fnew = new File(fnm);
		tmpString.add("Date");
		tmpString.add("Parent Username");
		tmpString.add("Child Username");
		tmpString.add("Txn Type");
		tmpString.add("Opening Bal");
		tmpString.add("Amount");
		tmpString.add("Closing Bal");
		tmpString.add("CR/DR");
		tmpString.add("PayReq ID");
		tmpString.add("PayTfr ID");
		tmpString.add("Remark");
		for(int i=0;i<size;i++){
			ModelClassOutstandingStatement model=detaillist.get(i);
			final String strDateandtime=model.getDateTime().trim();
			final long dateandtime=Long.parseLong(strDateandtime.substring(strDateandtime.lastIndexOf("(")+1, strDateandtime.lastIndexOf(")")));
			String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime)).toString();
			ArrayList arrayList2=new ArrayList();
			arrayList2.add(""+finaldateandtime);
			arrayList2.add(""+model.getParentUsername());
			arrayList2.add(""+model.getChildUsername());
			arrayList2.add(""+model.getBalanceTrnsType());
			arrayList2.add(""+model.getOpeningBal());
			arrayList2.add(""+model.getAmount());
			arrayList2.add(""+model.getClosingBal());
			arrayList2.add(""+model.getCrDr());
			arrayList2.add(""+model.getPaysReqId());
			arrayList2.add(""+model.getPayTrnsId());
			arrayList2.add(""+model.getRemark());
			arrayList.add(arrayList2);
		}
		// The sheet is named "Test"; any IOException during writing reaches the caller as an
		// HPSFException, which the Excel option logs.
		exportToExcel20("Test", tmpString, arrayList, fnew);
	}
	
	/**
	 * Builds an HSSF workbook with one sheet: row 0 holds the header cells in a centred style, and
	 * each following row holds one list's strings as plain cells. It writes the workbook to fnew
	 * and shares the file.
	 */
	private void exportToExcel20(String sheetName, ArrayList cellDataList,
			ArrayList cellDataList2, File fnew) throws HPSFException {
		final HSSFWorkbook wb = new HSSFWorkbook();
		final HSSFSheet sheet = wb.createSheet(sheetName);
		// Row and cell indexes are shorts in this API; counters start at 0, so the first header
		// goes in column A.
		final HSSFRow row = sheet.createRow((short) 0);
		final HSSFCellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
		short ctr = 0;
		for (Iterator iter = cellDataList.iterator(); iter.hasNext();) {
			final HSSFCell cell = row.createCell(ctr);
			cell.setCellStyle(cellStyle);
			cell.setCellValue((String) iter.next());
			ctr++;
		}
		// Data rows start at 1 because row 0 is the header; rowNum increases once per inner list.
		int rowNum = 1;
		Iterator iterator = cellDataList2.iterator();
		while (iterator.hasNext()) {
			final ArrayList list = (ArrayList) iterator.next();
			final HSSFRow row2 = sheet.createRow(rowNum++);
			short ctr2 = 0;
			for (Iterator i = list.iterator(); i.hasNext();) {
				row2.createCell(ctr2).setCellValue((String) i.next());
				ctr2++;
			}
		}
		// Sets the name of sheet 0 again to the same value createSheet already gave it.
		wb.setSheetName(0, sheetName);
		FileOutputStream fileOut;
		// The stream is closed before the existence check so the share target gets the complete
		// workbook.
		try {
			fileOut = new FileOutputStream(fnew);
			wb.write(fileOut);						
			fileOut.close();
			if (fnew.exists()) {
				final Intent i = new Intent(Intent.ACTION_SEND);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fnew));
				i.setType("text/*");
				startActivity(Intent.createChooser(i, "Share Report via"));
			}
		} catch (IOException e) {
			// Wraps the I/O failure so the method matches its declared HPSFException, keeping only
			// the message text.
			throw new HPSFException(e.getMessage());
		}
	}
	
	/**
	 * Saves the account key so that a recreated activity repeats the same statement request in
	 * onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("PID", newString);
	}
	
	/**
	 * Hardware back behaves like the on-screen back image: finish, start OutstandingActivity and
	 * play the backward slide.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent inno = new Intent(
				OutstandingStatementMyActivity.this,
				OutstandingActivity.class);
		startActivity(inno);
		overridePendingTransition(R.anim.backslide_in_left,
				R.anim.backslide_out_left);
	}
	
	/**
	 * List adapter over a statement row list; it inflates outstandingstatementrow and fills it
	 * from the row at each position.
	 */
	public class CommsimpleAdapter2 extends BaseAdapter {
		private Activity activity;
		private List<ModelClassOutstandingStatement> items;
		private LayoutInflater inflater;
		
		/**
		 * Keeps the list it is given without copying it, so the adapter shows whatever detaillist
		 * holds.
		 */
		public CommsimpleAdapter2(Activity context,
				List<ModelClassOutstandingStatement> detaillist) {
			activity = context;
			items = detaillist;
			inflater = (LayoutInflater) activity
					.getSystemService(OutstandingStatementMyActivity.this.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * getItem returns null and getItemId returns 0; getView reads rows straight from items
		 * instead of going through them.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Fills one recycled or freshly inflated row, formats the date and balances, and makes the
		 * payment request ID open a details dialog.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup v) {
			// A recycled view is reused as is; every text below is set on each call so no value
			// from an earlier row remains.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.outstandingstatementrow, null);
			TextView txtCreatedDate = (TextView) convertView.findViewById(R.id.txtCreatedDate); /* Created Date */
			TextView txtOpeningBal = (TextView) convertView.findViewById(R.id.txtOpeningBal);   /*ParentUsername */
			TextView txtCompayIn = (TextView) convertView.findViewById(R.id.txtCompayIn);       /*ChildUsername */
			TextView txtCompayOut = (TextView) convertView.findViewById(R.id.txtCompayOut);      /*Balance Trns Type */
			TextView txtBookingIn = (TextView) convertView.findViewById(R.id.txtBookingIn);      /*Opening Balance */
			TextView txtSurchargeIn = (TextView) convertView.findViewById(R.id.txtSurchargeIn);   /*Amount */
			TextView txtSurchargeOut = (TextView) convertView.findViewById(R.id.txtSurchargeOut);  /*Closing Balance */
			TextView txtPaymentIn = (TextView) convertView.findViewById(R.id.txtPaymentIn);        /*CR/DR */
			TextView txtPaymentOut = (TextView) convertView.findViewById(R.id.txtPaymentOut);      /*Paysrequest ID */
			TextView txtRevertIn = (TextView) convertView.findViewById(R.id.txtRevertIn);        /*Pay Trans Id */
			TextView txtRevertOut = (TextView) convertView.findViewById(R.id.txtRevertOut);        /*Remark */
			
			ImageView imageViewsharewhats = (ImageView) convertView.findViewById(R.id.imageViewsharewhats);        /*shareWhatsApp icon */
			ImageView imageViewshareother = (ImageView) convertView.findViewById(R.id.imageViewshareother);        /*shareother icon */
			
			
			final ModelClassOutstandingStatement vmpMessage = items.get(position);
			// The per-row share icons are hidden, so only the payment request ID cell responds to
			// taps.
			imageViewsharewhats.setVisibility(View.GONE);
			imageViewshareother.setVisibility(View.GONE);
			
			final String strDateandtime=vmpMessage.getDateTime().trim();
			// Same millisecond extraction as the exporters: the number between the last
			// parentheses, formatted as year/month/day and 24-hour time.
			final long dateandtime=Long.parseLong(strDateandtime.substring(strDateandtime.lastIndexOf("(")+1, strDateandtime.lastIndexOf(")")));
			String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime)).toString();
			txtCreatedDate.setText(""+finaldateandtime);																                /* Created Date */
			txtOpeningBal.setText(""+vmpMessage.getParentUsername().trim());															                /*ParentUsername */
			txtCompayIn.setText(""+vmpMessage.getChildUsername().trim());																   		                /*ChildUsername */
			txtCompayOut.setText(""+vmpMessage.getBalanceTrnsType().trim());															            /*Balance Trns Type */
			txtSurchargeIn.setText(""+vmpMessage.getAmount().trim());																                /*Amount */
			txtPaymentIn.setText(""+vmpMessage.getCrDr().trim());																	                /*CR/DR */
			
			// A balance containing a minus sign is labelled Cr and any other is labelled Dr; for
			// example "-250.00" shows "-250.00 (Cr)" and "100" shows "100 (Dr)".
			final String openingbal=vmpMessage.getOpeningBal().trim();
			if(openingbal.contains("-")){
				txtBookingIn.setText(openingbal+" (Cr)");																						
			}else{
				txtBookingIn.setText(openingbal+" (Dr)");
			}
			
			final String closingbal=vmpMessage.getClosingBal().trim();
			if(closingbal.contains("-")){
				txtSurchargeOut.setText(closingbal+" (Cr)");																						
			}else{
				txtSurchargeOut.setText(closingbal+" (Dr)");
			}
			
			final String paysreqid=vmpMessage.getPaysReqId().trim();																 
			// An empty ID or the literal text "null" shows as blank, so the cell has nothing to
			// tap.
			if(paysreqid!=null && paysreqid.length()>0 && !paysreqid.equalsIgnoreCase("null")){
				txtPaymentOut.setText(""+paysreqid);																                    /*Paysrequest ID */
			}else{
				txtPaymentOut.setText("");
			}
			
			final String paystrid=vmpMessage.getPayTrnsId().trim();																 
			if(paystrid!=null && paystrid.length()>0 && !paystrid.equalsIgnoreCase("null")){
				txtRevertIn.setText(""+paystrid);																                    /*Pay Trans Id */
			}else{
				txtRevertIn.setText("");
			}
			txtRevertOut.setText(""+vmpMessage.getRemark().trim());																	                /*Remark */
			// The listener checks the ID again at tap time because it is set on every row,
			// including rows whose ID cell is blank.
			txtPaymentOut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String paysreqid=vmpMessage.getPaysReqId().trim();																 
					if(paysreqid!=null && paysreqid.length()>0 && !paysreqid.equalsIgnoreCase("null")){
						final String strParentBankDetails=vmpMessage.getParentBankDetails().trim();
						final String strChildBankName=vmpMessage.getChildBankName().trim();
						final String strChildAccountNo=vmpMessage.getChildAccountNo().trim();
						final String strTransferId=vmpMessage.getTransferId().trim();
						final String strPaymentType=vmpMessage.getPaymentType().trim();
						final String strCreatedDate=vmpMessage.getCreatedDate().trim();						
						// CreatedDate comes from the nested PayRequestInfo object and is converted
						// with the same parenthesised-milliseconds rule as DateTime.
						final long dateandtime1=Long.parseLong(strCreatedDate.substring(strCreatedDate.lastIndexOf("(")+1, strCreatedDate.lastIndexOf(")")));
						String finaldateandtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(dateandtime1)).toString();						
						String packagedetails="Parent BankDetails: "+strParentBankDetails+"\n"+
						"Child BankName: "+strChildBankName+"\n"+
						"Child AccountNo: "+strChildAccountNo+"\n"+
						"Transfer Id: "+strTransferId+"\n"+
						"Payment Type: "+strPaymentType+"\n"+
						"Created Date: "+finaldateandtime;
						// The six pay-request details are joined into one multi-line string and
						// shown in the scrollable info dialog.
						getInfoDialog22(packagedetails);
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Shows a progress dialog, fetches fnlurl on a new thread, then parses the reply and rebinds
	 * the list on the UI thread; the progress dialog is dismissed only at the end of that handler.
	 */
	private void doRequest(final String fnlurl) throws Exception {
		final ProgressDialog progressdialog = ProgressDialog.show(
				OutstandingStatementMyActivity.this, "Sending Request!!!",
				"Please Wait...");
		// res is a field of this thread object, so the worker writes it and the handler reads it;
		// if the GET throws, res stays empty and the handler reports no data.
		Thread t1 = new Thread() {
			String res = "";
			@Override
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A message is sent whether or not the request succeeded, so the progress dialog
				// is always closed.
				Message msgm = Message.obtain();
				msgm.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msgm.setData(b);
				grpmessageHandler2.sendMessage(msgm);
			}
			
			// The Handler is created while the Thread object is constructed on the calling UI
			// thread, so it attaches to the main looper and handleMessage can touch views and
			// toasts.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						String status="";
						String message="";
						String data="";						
						// Clearing first means a failed or empty reply leaves an empty list
						// instead of stale rows from an earlier request.
						detaillist.clear();
						try {
							if (res != null && !res.equals("")) {
								// Wrapping the body in brackets lets a single JSON object be read
								// as a one-element array.
								res = "[" + res + "]";
								final JSONArray jArray = new JSONArray(res);
								// Status, Message and Data are taken from each element in turn, so
								// if the array has several elements the last one wins.
								for (int i = 0; i < jArray.length(); i++) {
									final JSONObject jsonObjUR = jArray.getJSONObject(i);
									
									status = jsonObjUR.getString("Status").trim();
									message = jsonObjUR.getString("Message").trim();
									data = jsonObjUR.getString("Data").trim();
								}								
								// Only a Status of "True", matched without regard to case, is
								// treated as success; Data is then itself a string holding a JSON
								// array of statement rows.
								if (status.equalsIgnoreCase("True")) {
									detaillist.clear();
									final JSONArray jArray2 = new JSONArray(data);
									for (int i = 0; i < jArray2.length(); i++) {
										final JSONObject jsonObjUR = jArray2.getJSONObject(i);
										
										final String strId=jsonObjUR.getString("Id").trim();
										final String strParentId=jsonObjUR.getString("ParentId").trim();
										final String strChildId=jsonObjUR.getString("ChildId").trim();
										final String strParentUsername=jsonObjUR.getString("ParentUsername").trim();
										final String strChildUsername=jsonObjUR.getString("ChildUsername").trim();
										final String strCrDr=jsonObjUR.getString("CrDr").trim();
										final String strBalanceTrnsType=jsonObjUR.getString("BalanceTrnsType").trim();
										final String strAmount=jsonObjUR.getString("Amount").trim();
										final String strOpeningBal=jsonObjUR.getString("OpeningBal").trim();
										final String strClosingBal=jsonObjUR.getString("ClosingBal").trim();
										final String strDateTime=jsonObjUR.getString("DateTime").trim();
										final String strPayTrnsId=jsonObjUR.getString("PayTrnsId").trim();
										final String strPaysReqId=jsonObjUR.getString("PaysReqId").trim();
										final String strRemark=jsonObjUR.getString("Remark").trim();
										String strParentBankDetails="";
										String strChildBankName="";
										String strChildAccountNo="";
										String strTransferId="";
										String strPaymentType="";
										String strCreatedDate="";
										// PayRequestInfo is a string holding a JSON object; if it
										// is missing or cannot be parsed, the bank and transfer
										// fields stay empty and the row is still added.
										try {
											final String strPayRequestInfo=jsonObjUR.getString("PayRequestInfo").trim();
											final JSONObject jObjUR = new JSONObject(strPayRequestInfo);
											strParentBankDetails=jObjUR.getString("parentBankDetails").trim();
											strChildBankName=jObjUR.getString("ChildBankName").trim();
											strChildAccountNo=jObjUR.getString("ChildAccountNo").trim();
											strTransferId=jObjUR.getString("TransferId").trim();
											strPaymentType=jObjUR.getString("PaymentType").trim();
											strCreatedDate=jObjUR.getString("CreatedDate").trim();											
										} catch (Exception e) {
											strParentBankDetails="";
											strChildBankName="";
											strChildAccountNo="";
											strTransferId="";
											strPaymentType="";
										}
										
										// If building a row throws, the whole list is emptied and
										// parsing stops, so the screen never shows a partial
										// statement.
										try {
											ModelClassOutstandingStatement statement = new ModelClassOutstandingStatement();
											statement.setId(strId);
											statement.setParentId(strParentId);
											statement.setChildId(strChildId);
											statement.setParentUsername(strParentUsername);
											statement.setChildUsername(strChildUsername);
											statement.setCrDr(strCrDr);
											statement.setBalanceTrnsType(strBalanceTrnsType);
											statement.setAmount(strAmount);
											statement.setOpeningBal(strOpeningBal);
											statement.setClosingBal(strClosingBal);
											statement.setDateTime(strDateTime);
											statement.setPayTrnsId(strPayTrnsId);
											statement.setPaysReqId(strPaysReqId);
											statement.setRemark(strRemark);
											statement.setParentBankDetails(strParentBankDetails);
											statement.setChildBankName(strChildBankName);
											statement.setChildAccountNo(strChildAccountNo);
											statement.setTransferId(strTransferId);
											statement.setPaymentType(strPaymentType);
											statement.setCreatedDate(strCreatedDate);
											detaillist.add(statement);
										} catch (Exception e) {
											detaillist.clear();
											break;
										}
									}
								}else{
									detaillist.clear();
									Toast.makeText(OutstandingStatementMyActivity.this, 
											""+message, Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							// Any JSON error in the outer reply, such as a missing Status key,
							// also leaves the list empty.
							detaillist.clear();
						}
						
						// An empty list, whether the server sent no rows or parsing failed, gets a
						// "Data Not Available." toast, possibly after the server's own message.
						if (detaillist.size()<=0) {
							Toast.makeText(OutstandingStatementMyActivity.this,
									"Data Not Available.", Toast.LENGTH_LONG).show();
						}
						// A new adapter is bound on each response so the list always matches
						// detaillist after the refill.
						final CommsimpleAdapter2 adapter = new CommsimpleAdapter2(OutstandingStatementMyActivity.this, detaillist);
						ListViewcrdr.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						progressdialog.dismiss();
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Shows a titled, non-cancelable info dialog with scrollable text; both of its buttons only
	 * dismiss it.
	 */
	private void getInfoDialog22(final String strCounterMob) {
		final Dialog dialog = new Dialog(OutstandingStatementMyActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow()
				.setLayout(
						android.view.WindowManager.LayoutParams.MATCH_PARENT,
						android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		// Assigns the DialogAnimation_2 style to the window's animations before the dialog is
		// shown.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2; // setting
																							// the
																							// animation
		final TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);

		textViewtitle.setText("Info");

		final TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		txtmsg.setText(strCounterMob);
		// Scrolling movement lets long detail text scroll inside the fixed-size message view.
		txtmsg.setMovementMethod(new ScrollingMovementMethod());
		final Button btcoutary, BTN_CANCEL;
		// Back and outside taps do not close this dialog, so OK or Cancel is the only way out.
		dialog.setCancelable(false);

		// Confirm Button
		btcoutary = (Button) dialog.findViewById(R.id.BTN_OK1);
		btcoutary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		// Cancel Button
		BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
