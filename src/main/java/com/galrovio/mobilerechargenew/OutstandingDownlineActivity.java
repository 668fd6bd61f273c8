/*
 * Fetches the outstanding balance that the signed-in user holds against each downline child, shows
 * those balances as a list with a running total, and lets the user adjust, collect, transfer,
 * message and export them. onCreate wires the toolbar icons and calls doRequest, whose worker
 * thread downloads the list and whose handler fills detaillist, the total line and the list
 * adapter on the main thread. Each submitting row action in CommsimpleAdapter2 builds a query URL
 * and hands it to doRequestAdjust, which shows the server's message and then calls doRequest again
 * so the list reflects the change. The collection dialog also calls doRequestBank, which fills
 * listdp and sets the adapter of the spinpcbank spinner that the collection buttons read later.
 * For the list, commission, adjustment and collection requests the preference server_pref chooses
 * between two endpoint families, and the value 2 selects the DMR variants.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
 * The activity keeps the last fetched rows in detaillist, which the four export paths and the list
 * adapter both read, and keeps bank choices in listdp for the collection dialog.
 */
public class OutstandingDownlineActivity extends Activity {

	private ImageView imageViewback;
	private ImageView imageViewshare;
	private ImageView imageaddoutstanding;
	private ImageView imagesettingsms;
	private TextView textttlrechamt;
	private ListView ListViewcrdr;
	/**
	 * Bank choices for the collection dialog, rebuilt by doRequestBank. After a successful load,
	 * index 0 is the "Select..." placeholder, so spinner positions equal list indexes and the
	 * collection buttons can call listdp.get(position) directly.
	 */
	private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
	/**
	 * Held as a field rather than a local because doRequestBank's handler sets its adapter after
	 * the request returns, long after the click handler that found it has finished. Each opening
	 * of the collection dialog reassigns it to that dialog's spinner.
	 */
	private Spinner spinpcbank;
	/**
	 * commperc and commflat record which of the two commission fields in the collection dialog the
	 * user is currently driving. The text watchers check them so that a value one watcher writes
	 * into the other field is not converted back, which would otherwise bounce between the two
	 * fields.
	 */
	private boolean commperc = false;
	private boolean commflat = false;


	/**
	 * Rows from the most recent response of doRequest. The response handler clears it before
	 * parsing, so after any failed load it is empty, and the share icon refuses to export while it
	 * is empty.
	 */
	private List<ModelClassOutstandingDownline> detaillist = new ArrayList<>();


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_outstandingdownline);

		imageViewback=(ImageView)findViewById(R.id.imageViewback);
		imageViewshare=(ImageView)findViewById(R.id.imageViewshare);
		imageaddoutstanding=(ImageView)findViewById(R.id.imageaddoutstanding);
		imagesettingsms=(ImageView)findViewById(R.id.imagesettingsms);
		ListViewcrdr=(ListView)findViewById(R.id.ListViewCrDr);
		textttlrechamt=(TextView)findViewById(R.id.textttlout);
		// Placeholder total shown until the first response arrives; the handler in doRequest
		// always overwrites this text.
		textttlrechamt.setText("Total Outstanding Balance :\nRs.0.00 (Dr)");

		// Copies the saved login into the shared static AppUtils fields. Every request builder in
		// this activity reads the preferences again before building its URL, so these values are
		// refreshed before each use.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

		try {

			// Only starts the load. The network call runs on a worker thread, so this catch sees
			// only failures while creating the progress dialog or starting the thread, not
			// failures of the request itself.
			doRequest();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
		}

		// Opens a full-screen list of the three stored message templates, kept under the
		// preference keys paysms, pursms and outsms. Each edit icon closes the list first and then
		// opens a separate editor dialog for one key, so only one dialog is on screen at a time.
		imagesettingsms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.outsmstampletelist);
				Window window = dialog.getWindow();
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

				final TextView txtpaytempedit= (TextView) dialog.findViewById(R.id.txtpaytempedit);
				final TextView txtpurtempedit= (TextView) dialog.findViewById(R.id.txtpurtempedit);
				final TextView txtouttempedit= (TextView) dialog.findViewById(R.id.txtouttempedit);

				final ImageView imagepaytempedit= (ImageView) dialog.findViewById(R.id.imagepaytempedit);
				final ImageView imagepurtempedit= (ImageView) dialog.findViewById(R.id.imagepurtempedit);
				final ImageView imageouttempedit= (ImageView) dialog.findViewById(R.id.imageouttempedit);

				Button btnadjcancel = (Button) dialog.findViewById(R.id.btnadjcancel);
				dialog.setCancelable(false);

				final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);

				// These defaults apply only while nothing has been saved under the key. Within
				// this activity only the outstanding template is filled in, by the row share
				// icons, which replace <child>, <dt>, <amnt> and <parent>.
				String paysms = settings.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
				String pursms = settings.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
				String outsms = settings.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

				txtpaytempedit.setText(paysms);
				txtpurtempedit.setText(pursms);
				txtouttempedit.setText(outsms);

				btnadjcancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				imagepaytempedit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The list dialog is closed before the editor opens; after saving or
						// cancelling, the user returns to the main screen rather than to the list.
						dialog.dismiss();
						final Dialog dialog2 = new Dialog(OutstandingDownlineActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);
						Window window = dialog2.getWindow();
						window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

						final TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						final TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp=(EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
						// The editor loads the currently stored text, falling back to the same
						// default as the list, so it always starts from what the list showed.
						String smstmp=settings.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
						texttitletemplate.setText("Payment Template");
						edtsmstemp.setText(smstmp);

						String tttt="Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.";
						texttagtitle.setText(tttt);

						btnadjcanceldf.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});

						btnadjok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String edttmp = edtsmstemp.getText().toString().trim();

								// A template of five characters or fewer after trimming is
								// rejected and the editor stays open; for example "Hi" shows the
								// invalid-format toast and nothing is written. Longer text is
								// saved with commit, which writes synchronously before the success
								// toast appears.
								if(edttmp.length()<=5){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG);toast.show();}
								else{
									final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("paysms", edttmp);
									editor.commit();
									Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Payment Template Edit Successfully.", Toast.LENGTH_LONG);toast.show();
									dialog2.dismiss();
								}
							}
						});

						dialog2.show();

					}
				});


				imagepurtempedit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow as the payment editor, but it reads and writes the pursms key
						// and shows the purchase default.
						dialog.dismiss();
						final Dialog dialog2 = new Dialog(OutstandingDownlineActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);
						Window window = dialog2.getWindow();
						window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

						final TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						final TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp=(EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
						String smstmp=settings.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
						texttitletemplate.setText("Purchase Template");
						edtsmstemp.setText(smstmp);

						String tttt="Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.";
						texttagtitle.setText(tttt);

						btnadjcanceldf.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});

						btnadjok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String edttmp = edtsmstemp.getText().toString().trim();

								if(edttmp.length()<=5){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG);toast.show();}
								else{
									final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("pursms", edttmp);
									editor.commit();
									Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Purchase Template Edit Successfully.", Toast.LENGTH_LONG);toast.show();
									dialog2.dismiss();
								}
							}
						});

						dialog2.show();

					}
				});

				imageouttempedit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow again for the outsms key. Its hint lists <parent> instead of
						// <amt>, matching the tags that the row share icons actually replace in
						// this template.
						dialog.dismiss();
						final Dialog dialog2 = new Dialog(OutstandingDownlineActivity.this);
						dialog2.getWindow();
						dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog2.setContentView(R.layout.outsmstampletedit);
						Window window = dialog2.getWindow();
						window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

						final TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
						final TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
						final EditText edtsmstemp=(EditText)dialog2.findViewById(R.id.edtsmstemp);
						Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
						Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
						dialog2.setCancelable(false);

						final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
						String smstmp=settings.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
						texttitletemplate.setText("Outstanding Template");
						edtsmstemp.setText(smstmp);

						String tttt="Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.";
						texttagtitle.setText(tttt);

						btnadjcanceldf.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog2.dismiss();
							}
						});

						btnadjok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String edttmp = edtsmstemp.getText().toString().trim();

								// The same five-character minimum applies; the row share icons
								// check the stored template against it again before sending.
								if(edttmp.length()<=5){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Template Format.", Toast.LENGTH_LONG);toast.show();}
								else{
									final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("outsms", edttmp);
									editor.commit();
									Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Outstanding Template Edit Successfully.", Toast.LENGTH_LONG);toast.show();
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


		imageViewshare.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Exporting is offered only when the last load produced rows; each of the four
				// options builds a file name from a prefix, the current time formatted as
				// ddMMyyyy_hhmmss and an extension, inside MobileTopup/ReportFolder on external
				// storage.
				if(detaillist.size()>0)
				{
					final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outstandingsharing);
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					
					TableRow tblshareexcel=(TableRow)dialog.findViewById(R.id.tblshareexcel);
					TableRow tblsharecsv=(TableRow)dialog.findViewById(R.id.tblsharecsv);
					TableRow tblsharetext=(TableRow)dialog.findViewById(R.id.tblsharetext);
					TableRow tblsharepdf=(TableRow)dialog.findViewById(R.id.tblsharepdf);
					
					dialog.setCancelable(true);
					
					tblshareexcel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							String An = "excel" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".xls";
							String dircreate = Environment.getExternalStorageDirectory().toString();
							// File.mkdir creates only one directory level, so MobileTopup must be
							// made before ReportFolder. When a directory already exists, mkdir
							// just returns false and the export continues.
							new File(dircreate + "/MobileTopup").mkdir();
							String allppath = Environment.getExternalStorageDirectory().toString() + "/MobileTopup";
							new File(allppath + "/ReportFolder").mkdir();
							
							// The chooser dialog closes before the export runs; any exception from
							// the export is only printed, so a failed export shows nothing to the
							// user.
							dialog.dismiss();
							try
							{
								generateExcelFile20(allppath + "/ReportFolder/" + An);
							}
							catch(Exception e){e.printStackTrace();}
						}
					});
					
					tblsharecsv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							String An = "csv" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".csv";
							String dircreate = Environment.getExternalStorageDirectory().toString();
							new File(dircreate + "/MobileTopup").mkdir();
							String allppath = Environment.getExternalStorageDirectory().toString() + "/MobileTopup";
							new File(allppath + "/ReportFolder").mkdir();
							
							dialog.dismiss();
							try
							{
								generateCsvFile20(allppath + "/ReportFolder/" + An);
							}
							catch(Exception e){e.printStackTrace();}
						}
					});
					
					// The text option reuses generateCsvFile20, so the .txt file holds exactly the
					// same comma-separated lines as the CSV option; only the name differs.
					tblsharetext.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							String An = "text" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".txt";
							String dircreate = Environment.getExternalStorageDirectory().toString();
							new File(dircreate + "/MobileTopup").mkdir();
							String allppath = Environment.getExternalStorageDirectory().toString() + "/MobileTopup";
							new File(allppath + "/ReportFolder").mkdir();
							
							dialog.dismiss();
							try
							{
								generateCsvFile20(allppath + "/ReportFolder/" + An);
							}
							catch(Exception e){e.printStackTrace();}
						}
					});
					
					tblsharepdf.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							String An = "pdf" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
							String dircreate = Environment.getExternalStorageDirectory().toString();
							new File(dircreate + "/MobileTopup").mkdir();
							String allppath = Environment.getExternalStorageDirectory().toString() + "/MobileTopup";
							new File(allppath + "/ReportFolder").mkdir();
							
							dialog.dismiss();
							try
							{
								generatePDFFile20(allppath + "/ReportFolder/" + An);
							}
							catch(Exception e){e.printStackTrace();}
						}
					});
					
					dialog.show();
				}
				else
				{
					Toast.makeText(OutstandingDownlineActivity.this, "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
				}
			}
		});

		imageaddoutstanding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() removes this screen from the back stack before the add screen opens, so
				// returning here creates a new instance that fetches the list again.
				finish();

				Intent intent = new Intent(OutstandingDownlineActivity.this, OutstandingAddActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		imageViewback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
				String utype=settings.getString("ut_type", "");
				// Any letter case of "admin" matches. Admins go to HomeScreenActivityDMR for
				// either value of server_pref; every other user type goes to OutstandingActivity.
				// onBackPressed repeats this routing so the icon and the system back key behave
				// the same.
				if(utype.toLowerCase().equalsIgnoreCase("admin"))
				{
					int server_pref=settings.getInt("server_pref", 1);

					if(server_pref == 2)
					{
						finish();

						Intent intent = new Intent(OutstandingDownlineActivity.this, HomeScreenActivityDMR.class);
						startActivity(intent);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
					else
					{
						finish();

						Intent intent = new Intent(OutstandingDownlineActivity.this, HomeScreenActivityDMR.class);
						startActivity(intent);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
				else
				{
					finish();

					Intent intent = new Intent(OutstandingDownlineActivity.this, OutstandingActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			}
		});
	}
	
	/**
	 * Writes every row of detaillist as one line of text into a PDF, starting a new page whenever
	 * the next line would not fit, then draws the document to exportFile and offers it through a
	 * share chooser. All exceptions are printed and end the export silently.
	 */
	private void generatePDFFile20(String exportFile) 
	{
		try
		{
			int sz = detaillist.size();
			com.dravomex.dynamicpdf.Document document = new com.dravomex.dynamicpdf.Document();
			document.setCreator("ReportWriter");
			document.setAuthor("ReportWriter");
			document.setTitle("pdf");
			
			// A4 portrait page with a margin of 30 on each side; continuation pages are created
			// the same way.
			Page page1 = new Page(com.dravomex.dynamicpdf.PageSize.A4, com.dravomex.dynamicpdf.PageOrientation.PORTRAIT, 30f);
			
			String titleline = "Child Username, Outstanding, Advance Commision, Parent Username, Type";
			// The header line sits at y 0 in a box 580 wide and 25 high with 14-point Helvetica.
			// Data lines use the same box size, which is why the vertical step below is 25.
			com.dravomex.dynamicpdf.pageelements.Label label5 = new com.dravomex.dynamicpdf.pageelements.Label(titleline, 0, 0, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page1.getElements().add(label5);
			// aa is the y of the next label. It starts at 5 and gains 25 before each row is
			// placed, so on the first page rows land at 30, 55, 80 and so on, leaving a 5-unit gap
			// under the header.
			float aa = 5;
			
			for(int i=0;i<sz;i++)
			{
				aa = aa+25;
				// If this row's box, from aa to aa+25, would run past the page body height, the
				// full page is stored, a new page begins and aa drops to 0. The first row on each
				// continuation page therefore sits at the very top, and continuation pages carry
				// no header.
				if(aa+25 > page1.getDimensions().getBodyHeight())
				{
					document.getPages().add(page1);
					page1 = new Page(com.dravomex.dynamicpdf.PageSize.A4, com.dravomex.dynamicpdf.PageOrientation.PORTRAIT, 30f);
					aa = 0;
				}
				ModelClassOutstandingDownline dt=detaillist.get(i);
				
				// Values are joined with ", " in the header's column order; the empty string at
				// the front makes any null getter print as "null" rather than throwing.
				String Childs = ""+dt.getChildUsername()+", "+dt.getOutstatding()+", "+dt.getAdvanceCommision()+", "+dt.getParentUsername()+", "+dt.getType();
				
				com.dravomex.dynamicpdf.pageelements.Label label = new com.dravomex.dynamicpdf.pageelements.Label(Childs, 0, aa, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
				page1.getElements().add(label);
			}
			// The last page, partly filled, is added after the loop; without this step the final
			// rows would never reach the document.
			document.getPages().add(page1);
			document.draw(exportFile);
			
			File filelocation = new File(exportFile);
			if(filelocation.exists())
			{
				Intent target = new Intent(Intent.ACTION_SEND);
				target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri path = Uri.fromFile(filelocation);
				target.putExtra(Intent.EXTRA_STREAM, path);
				target.setType("text/*");
				Intent intent = Intent.createChooser(target, "Share Report via");
				startActivity(intent);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}	
	/**
	 * Writes a header line and one line per row, each field separated by a comma and each line
	 * ended with \n, then offers the file through the same kind of share chooser as the PDF
	 * export. Fields are written as-is without quoting.
	 */
	protected void generateCsvFile20(String sFileName)
	{
		try
		{
			int sz = detaillist.size();
			File newFile = new File(sFileName);
			// FileWriter creates the file or truncates an existing one with the same name.
			FileWriter writer = new FileWriter(newFile);
			
			writer.append("Child Username");
			writer.append(',');
			writer.append("Outstanding");
			writer.append(',');
			writer.append("Advance Commision");
			writer.append(',');
			writer.append("Parent Username");
			writer.append(',');
			writer.append("Type");
			writer.append('\n');
			
			for(int i=0;i<sz;i++)
			{
				ModelClassOutstandingDownline dt=detaillist.get(i);
				
				// Prefixing with "" turns a null value into the text "null" instead of throwing,
				// so one incomplete row does not stop the export.
				writer.append(""+dt.getChildUsername());
				writer.append(',');
				writer.append(""+dt.getOutstatding());
				writer.append(',');
				writer.append(""+dt.getAdvanceCommision());
				writer.append(',');
				writer.append(""+dt.getParentUsername());
				writer.append(',');
				writer.append(""+dt.getType());
				writer.append('\n');	
			}
	
			// The writer is flushed and closed before the existence check so the receiving app
			// gets the complete file. An IOException anywhere above skips the share and is only
			// printed.
			writer.flush();
			writer.close();
			
			File file = newFile;
			if (file.exists())
			{
				Intent target = new Intent(Intent.ACTION_SEND);
				target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri path = Uri.fromFile(file);
	
				target.putExtra(Intent.EXTRA_STREAM, path);
				target.setType("text/*");
	
				Intent intent = Intent.createChooser(target, "Share Report via");
				startActivity(intent);
			}
		}
		catch (IOException e){e.printStackTrace();}
	}
	
	/**
	 * Builds the header list and one list of strings per row, in the same column order as the CSV,
	 * then hands them to exportToExcel20 with the sheet name "Test". Nothing is written by this
	 * method itself, and the thrown HPSFException comes from exportToExcel20.
	 */
	protected void generateExcelFile20(String sFileName) throws HPSFException
	{
		ArrayList<ArrayList<String>> rowdetails = new ArrayList<ArrayList<String>>();
		ArrayList<String> coldetails = new ArrayList<String>();
		
		int sz=detaillist.size();
		File file = new File(sFileName);
		
		coldetails.add("Child Username");
		coldetails.add("Outstanding");
		coldetails.add("Advance Commision");
		coldetails.add("Parent Username");
		coldetails.add("Type");
		
		for(int i=0;i<sz;i++)
		{
			ModelClassOutstandingDownline dt=detaillist.get(i);
			
			ArrayList<String> arrRowData2 = new ArrayList<String>();
			
			arrRowData2.add(""+dt.getChildUsername());
			arrRowData2.add(""+dt.getOutstatding());
			arrRowData2.add(""+dt.getAdvanceCommision());
			arrRowData2.add(""+dt.getParentUsername());
			arrRowData2.add(""+dt.getType());
			rowdetails.add(arrRowData2);
		}
		
		String msg = "Test";
		exportToExcel20(msg, coldetails, rowdetails, file);
	}
	
	/**
	 * Writes a single-sheet .xls workbook through Apache POI's HSSF classes: row 0 holds the
	 * centred headers and data rows follow from row 1. An IOException during writing is rethrown
	 * as HPSFException, which the share click handler catches and prints.
	 */
	private void exportToExcel20(String sSheetName, ArrayList<String> arrHeader, ArrayList<ArrayList<String>> arrData, File fileLocation) throws HPSFException
	{
		HSSFWorkbook hwb = new HSSFWorkbook();
		HSSFSheet sheet = hwb.createSheet(sSheetName);
		HSSFRow row = sheet.createRow((short) 0);
		// Only header cells receive this centred style; data cells keep the workbook default.
		HSSFCellStyle style = hwb.createCellStyle();
		style.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
		
		// Header cells and data cells both restart cellIndex at 0, so column positions line up
		// with the header even though each row is filled independently.
		short cellIndex = 0;
		for(String sColumn : arrHeader)
		{
			HSSFCell cell = row.createCell(cellIndex);
			cell.setCellStyle(style);
			cell.setCellValue(sColumn);
			cellIndex++;
		}
		
		// Data starts at sheet row 1 because row 0 is the header; the third data row, for example,
		// is written to sheet row 3.
		int i = 1;
		for(ArrayList<String> arrDataRow : arrData)
		{
			row = sheet.createRow(i);
			cellIndex = 0;
			for(String sData : arrDataRow)
			{
				row.createCell(cellIndex).setCellValue(sData);
				cellIndex++;
			}
			i++;
		}
		
		hwb.setSheetName(0, sSheetName);
		
		try
		{
			// The stream is closed before the existence check so the shared file is complete when
			// another app opens it.
			FileOutputStream fileOut = new FileOutputStream(fileLocation);
			hwb.write(fileOut);
			fileOut.close();
			
			File file = fileLocation;
			if (file.exists())
			{
				Intent target = new Intent(Intent.ACTION_SEND);
				target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri path = Uri.fromFile(file);

				target.putExtra(Intent.EXTRA_STREAM, path);
				target.setType("text/*");

				Intent intent = Intent.createChooser(target, "Share Report via");
				startActivity(intent);
			}
			
		}
		catch (IOException e){throw new HPSFException(e.getMessage());}	
	}

	@Override
	public void onBackPressed() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
		String utype=settings.getString("ut_type", "");
		if(utype.toLowerCase().equalsIgnoreCase("admin"))
		{
			int server_pref=settings.getInt("server_pref", 1);

			if(server_pref == 2)
			{
				finish();

				Intent intent = new Intent(OutstandingDownlineActivity.this, HomeScreenActivityDMR.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
			else
			{
				finish();

				Intent intent = new Intent(OutstandingDownlineActivity.this, HomeScreenActivityDMR.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		}
		else
		{
			finish();

			Intent intent = new Intent(OutstandingDownlineActivity.this, OutstandingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
	}

	/**
	 * Loads the downline outstanding list. It shows a blocking progress dialog, performs the GET
	 * on a worker thread, then posts message 2 to a handler that parses the JSON, rebuilds
	 * detaillist, recomputes the total, sets a fresh adapter and dismisses the dialog.
	 * doRequestAdjust calls it again after every submission to refresh the screen.
	 */
	private void doRequest() throws Exception
	{
		// A one-element final array lets the anonymous handler reach the dialog created here; the
		// dialog is dismissed only inside the handler's branch for message 2.
		final ProgressDialog [] prgDialog = new ProgressDialog[1];
		prgDialog[0]=ProgressDialog.show(OutstandingDownlineActivity.this, "Sending Request!!!", "Please Wait...");

		new Thread() {
			// res is written on the worker thread and read in the handler on the main thread;
			// sending the message after the assignment orders the two. If the request throws, res
			// keeps its empty initial value.
			String res="";

			public void run()
			{
				String url;
				try
				{
					// Credentials are read again on each call because this method also runs after
					// submissions, so it picks up whatever is saved at that moment.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
					AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
					int server_pref=prefs.getInt("server_pref", 1);

					if(server_pref == 2)
					{
						// The placeholders <pin> and <mob> are replaced inside a fixed template.
						// The DMR form calls a different method and adds Balance=DMR; both leave
						// Cid empty.
						url = new String("http://api.topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingListDMR?MobileNo=<mob>&PinNo=<pin>&Cid=&Balance=DMR").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
						res = CustomHttpClient.executeHttpGet(url);
					}
					else
					{
						url = new String("http://api.topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
						res = CustomHttpClient.executeHttpGet(url);
					}
					System.out.println(res);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The message is sent even after a failed request, so the handler always runs and
				// the progress dialog is always dismissed.
				Message msg = Message.obtain();msg.what = 2;
				Bundle data = new Bundle();
				data.putString("text", "done");
				msg.setData(data);
				grpmessageHandler2.sendMessage(msg);
			}

			// The handler is created in a field initializer of the Thread subclass, which runs
			// when the thread object is constructed on the calling main thread. It is therefore
			// bound to the main looper, and handleMessage may update views.
			private Handler grpmessageHandler2 = new Handler()
			{
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					if(msg.what == 2)
					{
						// Clearing first means any failure below leaves an empty list rather than
						// stale rows from an earlier load.
						detaillist.clear();

						// Running signed total of all parsed outstanding values; it starts at zero
						// so an empty or failed load shows 0.0.
						double bll=0.0;

						if(res!=null && !res.equals(""))
						{
							try
							{
								// The response is a single JSON object, so wrapping it in brackets
								// lets it be parsed as an array. The loop keeps Status, Message
								// and Data of the last element; Data is itself a JSON array
								// encoded as a string and is parsed separately below.
								res = "[" + res + "]";
								JSONArray jarr = new JSONArray(res);
								String stts="";
								String mlsgs="";
								String data="";

								for(int i=0;i<jarr.length();i++)
								{
									JSONObject jsn = jarr.getJSONObject(i);
									stts = jsn.getString("Status").trim();
									mlsgs = jsn.getString("Message").trim();
									data = jsn.getString("Data").trim();
								}

								// Any letter case of "True" counts as success; any other status
								// shows the server's Message text instead.
								if(stts.equalsIgnoreCase("True"))
								{
									detaillist.clear();

									JSONArray jarr2 = new JSONArray(data);

									for(int i=0;i<jarr2.length();i++)
									{
										JSONObject jsn = jarr2.getJSONObject(i);

										String parentid = jsn.getString("ParentId").trim();
										String childid = jsn.getString("ChildId").trim();
										String parentuser = jsn.getString("ParentUsername").trim();
										String childuser = jsn.getString("ChildUsername").trim();
										// The key spelled "Outstatding" is read exactly as
										// written; the model's getter and setter use the same
										// spelling.
										String outstanding = jsn.getString("Outstatding").trim();
										String id= jsn.getString("Id").trim();
										String type= jsn.getString("Type").trim();
										String MobileNo = jsn.getString("MobileNo").trim();
										String AdvanceCommision = jsn.getString("AdvanceCommision").trim();

										ModelClassOutstandingDownline mmdd = new ModelClassOutstandingDownline();
										mmdd.setParentId(parentid);
										mmdd.setChildId(childid);
										mmdd.setParentUsername(parentuser);
										mmdd.setChildUsername(childuser);
										mmdd.setOutstatding(outstanding);
										mmdd.setId(id);
										mmdd.setType(type);
										mmdd.setMobileNo(MobileNo);
										mmdd.setAdvanceCommision(AdvanceCommision);
										// The row is added before the total is updated, so a value
										// that fails to parse is still listed but contributes
										// nothing to the total.
										detaillist.add(mmdd);

										try
										{
											// The sign is judged by the presence of "-" in the
											// text: "-250.50" has the minus removed and 250.50 is
											// subtracted, while "100" is added. With only those
											// two rows, bll ends at -150.5.
											boolean isvry = outstanding.contains("-");

											if(isvry)
											{
												double atll=Double.parseDouble(outstanding.replace("-", "").trim());
												System.out.println("bll=="+atll);
												bll=bll-atll;
											}
											else
											{
												double atll=Double.parseDouble(outstanding);
												System.out.println("bll=="+atll);
												bll=bll+atll;
											}
										}
										catch(Exception e){}
									}
								}
								else
								{
									detaillist.clear();
									Toast toast = Toast.makeText(OutstandingDownlineActivity.this, ""+mlsgs, Toast.LENGTH_LONG);toast.show();
								}
							}
							catch(Exception e)
							{
								// A malformed response or a missing key empties the list; the only
								// feedback is the "Data Not Available." toast below.
								detaillist.clear();
							}
						}
						else
						{
							detaillist.clear();
						}

						// This toast fires for every empty outcome, including a successful status
						// whose Data array is empty and a non-True status, which therefore shows
						// two toasts.
						if(detaillist.size()<=0)
						{
							Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Data Not Available.", Toast.LENGTH_LONG);toast.show();
						}

						// bll is printed directly, so a negative total keeps its minus sign:
						// -150.5 shows as "Rs.-150.5 (Cr)", and zero shows as "Rs.0.0 (Dr)".
						if(bll<0)
						{
							String ttt="Total Outstanding Balance :\nRs."+bll+" (Cr)";
							textttlrechamt.setText(ttt);
						}
						else
						{
							String ttt="Total Outstanding Balance :\nRs."+bll+" (Dr)";
							textttlrechamt.setText(ttt);
						}

						// A new adapter is created on each load over the same detaillist object,
						// so the row count always follows the freshly rebuilt list.
						final CommsimpleAdapter2 mSchedule = new CommsimpleAdapter2(OutstandingDownlineActivity.this, detaillist);
						ListViewcrdr.setAdapter(mSchedule);
						mSchedule.notifyDataSetChanged();

						// The dialog is dismissed only after the list and total are updated; an
						// exception thrown before this point, outside the inner try blocks, would
						// leave it showing.
						prgDialog[0].dismiss();
					}
				}
			};

		}.start();
	}
	
	/**
	 * List adapter that shows one row per downline child and attaches all per-row actions: two
	 * share icons, the commission text, and the Adjust, Collection, Statement and Transfer
	 * buttons. Each action works on the row model captured when the row is bound.
	 */
	public class CommsimpleAdapter2 extends BaseAdapter
	{
	    private Activity activity;
	    private LayoutInflater inflater;
	    private List<ModelClassOutstandingDownline> items;

	    public CommsimpleAdapter2(Activity act,List<ModelClassOutstandingDownline> list) 
	    { 
	    	activity = act;
	    	// items is the caller's list object itself, so getCount reflects that list as it is at
	    	// the moment the list view asks.
	    	items = list;
	    	inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	    }
	    		   
	    @Override
	    public int getCount() { return items.size(); }
	    
	    @Override
	    public Object getItem(int location) { return null;}
	    
	    @Override
	    public long getItemId(int position) { return 0;}
	    		    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {	    
	    	// A recycled row view is reused as it is, and every listener below is set again on
	    	// each bind. A recycled view's buttons therefore always act on the model of the
	    	// position currently shown, never on an earlier one.
	    	View vi = convertView;
	        if(convertView == null)
	            vi = inflater.inflate(R.layout.outstandingdownlinstrow, null);
	        
	        TextView txtOpeningBal = (TextView)vi.findViewById(R.id.txtOpeningBal);
	        TextView txtCompayIn = (TextView)vi.findViewById(R.id.txtCompayIn);
	        TextView txtCompayOut = (TextView)vi.findViewById(R.id.txtCompayOut);
	        TextView txtBookingIn = (TextView)vi.findViewById(R.id.txtBookingIn);
	        TextView txtSurchargeIn = (TextView)vi.findViewById(R.id.txtSurchargeIn);
	        ImageView imageViewsharewhats= (ImageView)vi.findViewById(R.id.imageViewsharewhats);
	        ImageView imageViewshareother= (ImageView)vi.findViewById(R.id.imageViewshareother);
	        
	        Button BTN_Adjust=(Button)vi.findViewById(R.id.BTN_Adjust);
	        Button BTN_Collection=(Button)vi.findViewById(R.id.BTN_Collection);
	        Button BTN_Statement=(Button)vi.findViewById(R.id.BTN_Statement);
	        Button BTN_Transfer=(Button)vi.findViewById(R.id.BTN_Transfer);
	        
	        final ModelClassOutstandingDownline mmdd = items.get(position);
	        
	        // Each text field is trimmed before display, so a null username or type in the model
	        // would throw here while the list is being drawn.
	        txtOpeningBal.setText(""+mmdd.getParentUsername().trim());
	        txtCompayIn.setText(""+mmdd.getChildUsername().trim());
	        
	        String outstdd=mmdd.getOutstatding().trim();
	        
	        // The same "-" rule as the total: "-250.50" is shown as "-250.50 (Cr)", and "100" as
	        // "100 (Dr)".
	        if(outstdd.contains("-"))
	        {
	        	String outstddd=outstdd+" (Cr)";
	        	txtBookingIn.setText(outstddd);
	        }
	        else
	        {
	        	String outstddd=outstdd+" (Dr)";
	        	txtBookingIn.setText(outstddd);
	        }
	        
	        txtCompayOut.setText(""+mmdd.getType().trim());
	        txtSurchargeIn.setText(""+mmdd.getAdvanceCommision().trim());
	        
	        // Opens a chat link carrying the filled outstanding template. The row's mobile number
	        // must be exactly 10 characters and the stored template longer than 5, checked in that
	        // order; the first failing check shows its toast and nothing is opened.
	        imageViewsharewhats.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
					String smstmp=settings.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
					String Mobilee=mmdd.getMobileNo().trim();
					
					if(Mobilee.length()!=10){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG);toast.show();}
					else if(smstmp.length()<=5){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Template.", Toast.LENGTH_LONG);toast.show();}
					else
					{
						String childusr=mmdd.getChildUsername().trim();
						String parentusr=mmdd.getParentUsername().trim();
						String outstaand=mmdd.getOutstatding().trim();
						// <dt> receives the current time as day/month/year with 24-hour hours, for
						// example "05/03/..." style dates with the time after a space.
						String cureent_dtt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()).toString();
						// replace substitutes every occurrence of each tag literally; a tag
						// missing from the template is simply not filled, and <amt> is never
						// filled here because this template is not expected to carry it.
						smstmp=smstmp.replace("<child>", childusr).replace("<dt>", cureent_dtt).replace("<amnt>", outstaand).replace("<parent>", parentusr);
						
						try
						{
							String string = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
							// The filled message is URL-encoded before going into the link, and
							// the 10-digit number is appended to the fixed prefix already written
							// in the link.
							String fnlurl = new String(string).replaceAll("<msg>",URLEncoder.encode(smstmp)).replaceAll("<mob>",Mobilee);
							
							Intent sendIntent = new Intent("android.intent.action.VIEW");
							sendIntent.setData(Uri.parse(fnlurl));
							startActivity(sendIntent);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Error to send Template.", Toast.LENGTH_LONG);toast.show();
						}
					}
				}
			});
	        
	        // Same template filling as the chat icon but without the mobile number check; the text
	        // goes to any app through a plain-text share chooser.
	        imageViewshareother.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
					String smstmp=settings.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
					
					if(smstmp.length()<=5){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Template.", Toast.LENGTH_LONG);toast.show();}
					else
					{
						String childusr=mmdd.getChildUsername().trim();
						String parentusr=mmdd.getParentUsername().trim();
						String outstaand=mmdd.getOutstatding().trim();
						String cureent_dtt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()).toString();
						smstmp=smstmp.replace("<child>", childusr).replace("<dt>", cureent_dtt).replace("<amnt>", outstaand).replace("<parent>", parentusr);
						
						try
						{
							Intent sharingIntent = new Intent();
							sharingIntent.setAction(Intent.ACTION_SEND);
							sharingIntent.putExtra(Intent.EXTRA_TEXT, smstmp);
							sharingIntent.setType("text/plain");
							startActivity(Intent.createChooser(sharingIntent, "Share using"));
						}
						catch (Exception e) {e.printStackTrace();}
					}
				}
			});
	        
	        // Tapping the commission value opens a dialog that sets a new advance commission for
	        // this child, identified by ChildId.
	        txtSurchargeIn.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					final String cidd=mmdd.getChildId().trim();
					
					final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outstandingcommission);
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
					
					final EditText edtcommadv=(EditText)dialog.findViewById(R.id.edtcommadv);
					Button btncommok = (Button) dialog.findViewById(R.id.btncommok);
					Button btncommcancel = (Button) dialog.findViewById(R.id.btncommcancel);
					
					btncommok.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							String cmamt = edtcommadv.getText().toString().trim();
							
							// Any non-empty text is accepted and placed into the URL unencoded;
							// the server decides whether it is a valid number.
							if (cmamt.length() <= 0) {Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Commission.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
								AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
								AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
								int server_pref=prefs.getInt("server_pref", 1);

								String string,fnlurl;
								if(server_pref == 2)
								{
									string = "http://api.topup.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommissionDMR?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>&Balance=DMR";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<comm>", cmamt);
								}
								else
								{
									string = "http://api.topup.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<comm>", cmamt);
								}

								// The field is cleared and the dialog closed before the request
								// starts; doRequestAdjust shows the server's reply and then
								// reloads the list so the new commission appears.
								edtcommadv.setText("");
								dialog.dismiss();

								try
								{
									doRequestAdjust(fnlurl);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					btncommcancel.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							edtcommadv.setText("");
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
			});
	        
	        // Posts a manual credit or debit against this child. The dialog asks for CR or DR, an
	        // amount and an optional remark.
	        BTN_Adjust.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					final String pidd=mmdd.getParentId().trim();
					final String cidd=mmdd.getChildId().trim();
					final String pnmm=mmdd.getParentUsername().trim();
					final String cnmm=mmdd.getChildUsername().trim();
					
					// Index 0 is a prompt; the OK handler rejects that position, so only "CR" or
					// "DR" is ever sent.
					String[] item = {"Select...","CR","DR"};
					Integer[] disp = {0,0,0};
					
					final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outstandingadjustment);
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
					
					final EditText edtadjamount=(EditText)dialog.findViewById(R.id.edtadjamount);
					final Spinner spinadjcrdr=(Spinner)dialog.findViewById(R.id.spinadjcrdr);
					final EditText edtadjremark=(EditText)dialog.findViewById(R.id.edtadjremark);
					Button btnadjok = (Button) dialog.findViewById(R.id.btnadjok);
					Button btnadjcancel = (Button) dialog.findViewById(R.id.btnadjcancel);
					
					spinadjcrdr.setAdapter(new CustomAdapter(OutstandingDownlineActivity.this, R.layout.spinner, item, disp));
					
					btnadjok.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							String amnt = edtadjamount.getText().toString().trim();
							String pndng = edtadjremark.getText().toString().trim();
							int sptypppos=spinadjcrdr.getSelectedItemPosition();
							String sptypppname=spinadjcrdr.getSelectedItem().toString().trim();
							
							// Checks run in order: the CR/DR choice first, then a non-empty
							// amount; the first failure shows its toast and keeps the dialog open.
							// An empty remark is sent as "NA".
							if(sptypppos<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid CR/DR.", Toast.LENGTH_LONG);toast.show();}
							else if (amnt.length() <= 0) {Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Amount.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								if (pndng.length() <= 0) {pndng = "NA";}
								
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
								AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
								AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
								int server_pref=prefs.getInt("server_pref", 1);

								String string,fnlurl;
								if(server_pref == 2)
								{
									string = "http://api.topup.example/Recharge/AndroidApi.asmx/OutstadingAdjustmentDMR?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&Balance=DMR";
									// Parent and child names are URL-encoded. The remark has its
									// spaces turned into underscores before encoding, so "paid
									// cash" is sent as "paid_cash". CrDr receives the selected
									// label text itself.
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<pid>", pidd).replaceAll("<pnm>", URLEncoder.encode(pnmm)).replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm))
											.replaceAll("<cd>", sptypppname).replaceAll("<rmk>", URLEncoder.encode(pndng.replace(" ", "_"))).replaceAll("<amt>", amnt);
								}
								else
								{
									string = "http://api.topup.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<pid>", pidd).replaceAll("<pnm>", URLEncoder.encode(pnmm)).replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm))
											.replaceAll("<cd>", sptypppname).replaceAll("<rmk>", URLEncoder.encode(pndng.replace(" ", "_"))).replaceAll("<amt>", amnt);
								}

								// The form is reset before dismissing, so if the same dialog
								// object were shown again it would start blank.
								spinadjcrdr.setSelection(0);
								edtadjamount.setText("");
								edtadjremark.setText("");
								dialog.dismiss();

								try
								{
									doRequestAdjust(fnlurl);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					btnadjcancel.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							spinadjcrdr.setSelection(0);
							edtadjamount.setText("");
							edtadjremark.setText("");
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
			});
	        
	        // Opens a full-screen collection form for this child: payment type, the child's bank
	        // details, amount, commission as percent and as flat, total with commission and a
	        // remark. It fetches the user's bank list for spinpcbank and offers three submit
	        // buttons: plain collection, collection with transfer, and collection with partial
	        // transfer.
	        BTN_Collection.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					// Mobile and outstamt are captured here for the partial transfer dialog; they
					// are taken from the row at the moment the form opens.
					String Mobile=mmdd.getMobileNo().trim();
					final String cidd=mmdd.getChildId().trim();
					final String cnmm=mmdd.getChildUsername().trim();
					final String outstamt=mmdd.getOutstatding().trim();
					String adcm=mmdd.getAdvanceCommision().trim();
					String ctype=mmdd.getType().trim();
					
					final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outstandingcollection);
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
					
					// Stored in the activity field so that doRequestBank's handler, running after
					// this method returns, can give this spinner its adapter.
					spinpcbank=(Spinner)dialog.findViewById(R.id.spinpcbank);
					final Spinner spinpcpaytyp=(Spinner)dialog.findViewById(R.id.spinpcpaytyp);
					final EditText edtpcbanknm=(EditText)dialog.findViewById(R.id.edtpcbanknm);
					final EditText edtpcbranchnm=(EditText)dialog.findViewById(R.id.edtpcbranchnm);
					final EditText edtpcaccno=(EditText)dialog.findViewById(R.id.edtpcaccno);
					final EditText edtpcrefno=(EditText)dialog.findViewById(R.id.edtpcrefno);
					final EditText edtpcamount=(EditText)dialog.findViewById(R.id.edtpcamount);
					final EditText edtpccommadv=(EditText)dialog.findViewById(R.id.edtpccommadv);
					final EditText edtpccommadvflat=(EditText)dialog.findViewById(R.id.edtpccommadvflat);
					final EditText edtpcamountadv=(EditText)dialog.findViewById(R.id.edtpcamountadv);
					final EditText edtpcremark=(EditText)dialog.findViewById(R.id.edtpcremark);
					
					Button btnpccoll = (Button) dialog.findViewById(R.id.btnpccoll);
					Button btnpccollwithtrf = (Button) dialog.findViewById(R.id.btnpccollwithtrf);
					Button btnpccollwithtrfpartial = (Button) dialog.findViewById(R.id.btnpccollwithtrfpartial);
					
					// The percent field starts with the row's advance commission. The text
					// watchers are attached only after this, so this initial value does not
					// trigger a calculation.
					edtpccommadv.setText(""+adcm);
					
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
					AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
					
					// The bank list comes from one endpoint regardless of server_pref.
					String string = "http://api.topup.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";
					String fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					
					try
					{
						// The bank request runs asynchronously, so the bank spinner's entries are
						// set only when the response arrives, after the form is already visible.
						doRequestBank(fnlurl);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
					
					spinpcpaytyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
					{
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
						{
							// Payment type positions 0, 1 and 6 disable all four bank fields and
							// fill them with "Nan"; position 2 leaves only the branch name
							// editable; every other position enables all four and clears them.
							if(position==0||position==1||position==6)
							{
								edtpcbanknm.setEnabled(false);
								edtpcbanknm.setFocusable(false);
								edtpcbanknm.setFocusableInTouchMode(false);
								
								edtpcbranchnm.setEnabled(false);
								edtpcbranchnm.setFocusable(false);
								edtpcbranchnm.setFocusableInTouchMode(false);
								
								edtpcaccno.setEnabled(false);
								edtpcaccno.setFocusable(false);
								edtpcaccno.setFocusableInTouchMode(false);
								
								edtpcrefno.setEnabled(false);
								edtpcrefno.setFocusable(false);
								edtpcrefno.setFocusableInTouchMode(false);
								
								// The "Nan" filler keeps the disabled fields non-empty so the
								// submit buttons' empty-field checks still pass for these payment
								// types.
								edtpcbanknm.setText("Nan");
								edtpcbranchnm.setText("Nan");
								edtpcaccno.setText("Nan");
								edtpcrefno.setText("Nan");
							}
							else if(position==2)
							{
								edtpcbanknm.setEnabled(false);
								edtpcbanknm.setFocusable(false);
								edtpcbanknm.setFocusableInTouchMode(false);
								
								edtpcbranchnm.setEnabled(true);
								edtpcbranchnm.setFocusable(true);
								edtpcbranchnm.setFocusableInTouchMode(true);
								
								edtpcaccno.setEnabled(false);
								edtpcaccno.setFocusable(false);
								edtpcaccno.setFocusableInTouchMode(false);
								
								edtpcrefno.setEnabled(false);
								edtpcrefno.setFocusable(false);
								edtpcrefno.setFocusableInTouchMode(false);
								
								edtpcbanknm.setText("Nan");
								edtpcbranchnm.setText("");
								edtpcaccno.setText("Nan");
								edtpcrefno.setText("Nan");
							}
							else
							{
								edtpcbanknm.setEnabled(true);
								edtpcbanknm.setFocusable(true);
								edtpcbanknm.setFocusableInTouchMode(true);
								
								edtpcbranchnm.setEnabled(true);
								edtpcbranchnm.setFocusable(true);
								edtpcbranchnm.setFocusableInTouchMode(true);
								
								edtpcaccno.setEnabled(true);
								edtpcaccno.setFocusable(true);
								edtpcaccno.setFocusableInTouchMode(true);
								
								edtpcrefno.setEnabled(true);
								edtpcrefno.setFocusable(true);
								edtpcrefno.setFocusableInTouchMode(true);
								
								edtpcbanknm.setText("");
								edtpcbranchnm.setText("");
								edtpcaccno.setText("");
								edtpcrefno.setText("");
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> adapterView) 
						{
							
						}
					});
					
					// Both flags are activity fields shared by every collection dialog, so they
					// are reset each time a new form opens.
					commperc = false;
					commflat = false;
					
					// Amount watcher: derives the flat commission and the total from the percent
					// field. For an amount of 1000 and a percent of 2, the flat field becomes 20.0
					// and the total 1020.0. An empty amount or empty percent clears both derived
					// fields.
					edtpcamount.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) 
						{
							// Clearing both flags first means the flat value this watcher writes
							// is ignored by the flat watcher, which only recalculates while
							// commflat is set or its field has focus.
							commperc = false;
							commflat = false;
							if(s.length()>0)
							{
								String pccomm=edtpccommadv.getText().toString().trim();
								if(pccomm.length()>0)
								{
									try
									{
										// Text that is not a number, such as a lone ".", makes
										// parseDouble throw, and the catch clears both derived
										// fields instead of showing partial results.
										double amddd=Double.parseDouble(s.toString());
										double coddd=Double.parseDouble(pccomm);
										double pperc=(amddd*coddd)/100;
										double ttll=amddd+pperc;
										
										edtpccommadvflat.setText(""+pperc);
										edtpcamountadv.setText(""+ttll);
									}
									catch(Exception e)
									{
										edtpccommadvflat.setText("");
										edtpcamountadv.setText("");
									}
								}
								else
								{
									edtpccommadvflat.setText("");
									edtpcamountadv.setText("");
								}
							}
							else
							{
								edtpccommadvflat.setText("");
								edtpcamountadv.setText("");
							}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) 
						{
							
						}
						@Override
						public void afterTextChanged(Editable s)
						{
							
						}
					});
					
					// Percent watcher: when the percent field has focus it becomes the driver and
					// recalculates the flat commission and total with the same formula as the
					// amount watcher. Text written into it by the flat watcher arrives while it is
					// unfocused and commperc is false, so it is ignored.
					edtpccommadv.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) 
						{
							if(edtpccommadv.isFocused())
			                {
								commperc = true;
								commflat = false;
			                }
							if(commperc)
							{
								if(s.length()>0)
								{
									String pcamt=edtpcamount.getText().toString().trim();
									if(pcamt.length()>0)
									{
										try
										{
											double amddd=Double.parseDouble(pcamt);
											double coddd=Double.parseDouble(s.toString());
											double pperc=(amddd*coddd)/100;
											double ttll=amddd+pperc;
											
											edtpccommadvflat.setText(""+pperc);
											edtpcamountadv.setText(""+ttll);
										}
										catch(Exception e)
										{
											edtpccommadvflat.setText("");
											edtpcamountadv.setText("");
										}
									}
									else
									{
										edtpccommadvflat.setText("");
										edtpcamountadv.setText("");
									}
								}
								else
								{
									edtpccommadvflat.setText("");
									edtpcamountadv.setText("");
								}
							}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) 
						{
							
						}
						@Override
						public void afterTextChanged(Editable s)
						{
							
						}
					});
					
					// Flat watcher: when the flat field drives, the percent and total are derived
					// from it. For an amount of 1000 and a flat of 25, percent becomes 2.5 and
					// total 1025.0. An amount of 0 gives a non-finite percentage, because double
					// division does not throw.
					edtpccommadvflat.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) 
						{
							if(edtpccommadvflat.isFocused())
			                {
								commperc = false;
								commflat = true;
			                }
							if(commflat)
							{
								String pcamt=edtpcamount.getText().toString().trim();
								if(s.length()>0)
								{
									if(pcamt.length()>0)
									{
										try
										{
											double amddd=Double.parseDouble(pcamt);
											double coddd=Double.parseDouble(s.toString());
											double ttll=amddd+coddd;
											double perc=(coddd/amddd)*100;
											
											// Writing the percent here triggers the percent
											// watcher, but because the percent field is not
											// focused and commperc was set false above, that
											// watcher does nothing.
											edtpccommadv.setText(""+perc);
											edtpcamountadv.setText(""+ttll);
										}
										catch(Exception e)
										{
											edtpccommadvflat.setText("");
											edtpcamountadv.setText("");
										}
									}
									else
									{
										edtpcamountadv.setText("");
									}
								}
								else
								{
									edtpcamountadv.setText("");
								}
							}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) 
						{
							
						}
						@Override
						public void afterTextChanged(Editable s)
						{
							
						}
					});
					
					// Plain collection: reads every field, builds the parent bank detail text from
					// the chosen bank and the branch name, validates, and submits to the
					// collection endpoint through doRequestAdjust.
					btnpccoll.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							String pcbanknm=edtpcbanknm.getText().toString().trim();
							String pcbranchnm=edtpcbranchnm.getText().toString().trim();
							String pcaccno=edtpcaccno.getText().toString().trim();
							String pcrefno=edtpcrefno.getText().toString().trim();
							String pcamt=edtpcamount.getText().toString().trim();
							String pccom=edtpccommadv.getText().toString().trim();
							String pccomflt=edtpccommadvflat.getText().toString().trim();
							String pcamtadv=edtpcamountadv.getText().toString().trim();
							String pcrmk=edtpcremark.getText().toString().trim();
							String pytyp=spinpcpaytyp.getSelectedItem().toString().trim();
							
							int sptypppos = spinpcbank.getSelectedItemPosition();
							String crdrstrr1="";
							// A list size above 1 means at least one real bank besides the
							// placeholder. The spinner position is used directly as the list
							// index, so leaving position 0 sends "Select..., Branch Name:
							// <branch>", and a position outside the list falls back to "NA, NA".
							if(listdp.size()>1)
							{
								try
								{
									crdrstrr1=""+listdp.get(sptypppos).getDpname().toString().trim()+", Branch Name: "+pcbranchnm;
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									crdrstrr1="NA, NA";
								}
							}
							else
							{
								crdrstrr1="NA, NA";
							}
							
							// Fields are checked in form order and the first empty one shows its
							// toast and stops; the form stays open so the user can correct it.
							if (pcamt.length() <= 0) {Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Amount.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbanknm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Bank Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbranchnm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Branch Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcaccno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Account No.", Toast.LENGTH_LONG);toast.show();}
							else if(pcrefno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG);toast.show();}
							else if(pccom.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG);toast.show();}
							else if(pccomflt.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG);toast.show();}
							else if(pcamtadv.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Amount.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								if (pcrmk.length() <= 0) {pcrmk = "NA";}
								
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
								AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
								AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
								int server_pref=prefs.getInt("server_pref", 1);

								String string,fnlurl;
								if(server_pref == 2)
								{
									string = "http://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollectionDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>&Balance=DMR";
									// AdvanceCommision receives the flat amount,
									// AmountWithCommission the total and Amounts the base amount.
									// Text fields are URL-encoded, except the account number and
									// the numeric amounts, which are inserted as typed.
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
											.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
											.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
											.replaceAll("<advcomm>", pccomflt).replaceAll("<amt>", pcamt);
								}
								else
								{
									string = "http://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
											.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
											.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
											.replaceAll("<advcomm>", pccomflt).replaceAll("<amt>", pcamt);
								}

								// The form is cleared and both spinners reset before the dialog
								// closes. Clearing the amount triggers the amount watcher, which
								// also clears the derived fields.
								edtpcbanknm.setText("");
								edtpcbranchnm.setText("");
								edtpcaccno.setText("");
								edtpcrefno.setText("");
								edtpcamount.setText("");
								edtpccommadv.setText("");
								edtpccommadvflat.setText("");
								edtpcamountadv.setText("");
								edtpcremark.setText("");
								spinpcpaytyp.setSelection(0);
								spinpcbank.setSelection(0);
								dialog.dismiss();

								try
								{
									doRequestAdjust(fnlurl);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					// Collection with transfer: the same reading, bank detail and validation as
					// the plain collection, but it submits to the transfer endpoint and sends the
					// flat commission as Flat.
					btnpccollwithtrf.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							String pcbanknm=edtpcbanknm.getText().toString().trim();
							String pcbranchnm=edtpcbranchnm.getText().toString().trim();
							String pcaccno=edtpcaccno.getText().toString().trim();
							String pcrefno=edtpcrefno.getText().toString().trim();
							String pcamt=edtpcamount.getText().toString().trim();
							String pccom=edtpccommadv.getText().toString().trim();
							String pccomflt=edtpccommadvflat.getText().toString().trim();
							String pcamtadv=edtpcamountadv.getText().toString().trim();
							String pcrmk=edtpcremark.getText().toString().trim();
							String pytyp=spinpcpaytyp.getSelectedItem().toString().trim();
							
							int sptypppos = spinpcbank.getSelectedItemPosition();
							String crdrstrr1="";
							if(listdp.size()>1)
							{
								try
								{
									crdrstrr1=""+listdp.get(sptypppos).getDpname().toString().trim()+", Branch Name: "+pcbranchnm;
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									crdrstrr1="NA, NA";
								}
							}
							else
							{
								crdrstrr1="NA, NA";
							}
							
							if (pcamt.length() <= 0) {Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Amount.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbanknm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Bank Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbranchnm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Branch Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcaccno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Account No.", Toast.LENGTH_LONG);toast.show();}
							else if(pcrefno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG);toast.show();}
							else if(pccom.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG);toast.show();}
							else if(pccomflt.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG);toast.show();}
							else if(pcamtadv.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Amount.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								if (pcrmk.length() <= 0) {pcrmk = "NA";}
								
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
								AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
								AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
								int server_pref=prefs.getInt("server_pref", 1);

								String string,fnlurl;
								if(server_pref == 2)
								{
									string = "http://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransferDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>&Balance=DMR";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
											.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
											.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
											.replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);
								}
								else
								{
									string = "http://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
									fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
											.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
											.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
											.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
											.replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);
								}

								edtpcbanknm.setText("");
								edtpcbranchnm.setText("");
								edtpcaccno.setText("");
								edtpcrefno.setText("");
								edtpcamount.setText("");
								edtpccommadv.setText("");
								edtpccommadvflat.setText("");
								edtpcamountadv.setText("");
								edtpcremark.setText("");
								spinpcpaytyp.setSelection(0);
								spinpcbank.setSelection(0);
								dialog.dismiss();

								try
								{
									doRequestAdjust(fnlurl);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					btnpccollwithtrfpartial.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Values are final so the second dialog's button handler, which runs
							// later, can use them after this click has returned.
							final String pcbanknm=edtpcbanknm.getText().toString().trim();
							String pcbranchnm=edtpcbranchnm.getText().toString().trim();
							final String pcaccno=edtpcaccno.getText().toString().trim();
							final String pcrefno=edtpcrefno.getText().toString().trim();
							final String pcamt=edtpcamount.getText().toString().trim();
							final String pccom=edtpccommadv.getText().toString().trim();
							final String pccomflt=edtpccommadvflat.getText().toString().trim();
							final String pcamtadv=edtpcamountadv.getText().toString().trim();
							String remark=edtpcremark.getText().toString().trim();
							final String pytyp=spinpcpaytyp.getSelectedItem().toString().trim();
							
							int sptypppos = spinpcbank.getSelectedItemPosition();
							String bankdetail="";
							if(listdp.size()>1)
							{
								try
								{
									bankdetail=""+listdp.get(sptypppos).getDpname().toString().trim()+", Branch Name: "+pcbranchnm;
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									bankdetail="NA, NA";
								}
							}
							else
							{
								bankdetail="NA, NA";
							}
							// A final copy of the bank detail text is needed because bankdetail is
							// reassigned above and so cannot be captured by the inner listener.
							final String crdrstrr1=""+bankdetail;
							
							if (pcamt.length() <= 0) {Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Amount.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbanknm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Bank Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcbranchnm.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Branch Name.", Toast.LENGTH_LONG);toast.show();}
							else if(pcaccno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Your Account No.", Toast.LENGTH_LONG);toast.show();}
							else if(pcrefno.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG);toast.show();}
							else if(pccom.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG);toast.show();}
							else if(pccomflt.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG);toast.show();}
							else if(pcamtadv.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Advance Amount.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								final String pcrmk = remark.length() <= 0 ? "NA" : remark;
								
								// Instead of submitting directly, a second dialog shows the row's
								// outstanding amount and the approved total, and asks how much
								// balance to transfer.
								final Dialog dialog2 = new Dialog(OutstandingDownlineActivity.this);
								dialog2.getWindow();
								dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog2.setContentView(R.layout.outstandingtransferpartial);
								Window window2 = dialog2.getWindow();
								window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
								dialog2.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
								
								TextView textptoutstdamt=(TextView)dialog2.findViewById(R.id.textptoutstdamt);
								TextView textptapprvamt=(TextView)dialog2.findViewById(R.id.textptapprvamt);
								final EditText edttfrptamount=(EditText)dialog2.findViewById(R.id.edttfrptamount);
								Button btntrfptoutok = (Button) dialog2.findViewById(R.id.btntrfptoutok);
								Button btntrfptoutcancel = (Button) dialog2.findViewById(R.id.btntrfptoutcancel);
								
								textptoutstdamt.setText(""+outstamt);
								textptapprvamt.setText(""+pcamtadv);
								
								// Suggested transfer = approved amount minus current outstanding
								try
								{
									// For an approved total of 1020 and an outstanding of 500 the
									// suggestion is 520.0; an outstanding of "-200" gives 1220.0;
									// if either value does not parse, 0.0 is shown.
									double outstddd=Double.parseDouble(outstamt);
									double apprvdd=Double.parseDouble(pcamtadv);
									double finalbll=apprvdd-outstddd;
									edttfrptamount.setText(""+finalbll);
								}
								catch(Exception e){edttfrptamount.setText(""+0.0);}
								
								btntrfptoutok.setOnClickListener(new OnClickListener() 
								{
									@Override
									public void onClick(View v)
									{
										String amnt = edttfrptamount.getText().toString().trim();
										
										// The transfer amount must parse to a number above zero;
										// unparseable text leaves dblamt at 0 and is rejected. The
										// row's mobile number must also be exactly 10 characters.
										double dblamt=0.0;
										try
										{
											dblamt=Double.parseDouble(amnt);
										}
										catch(Exception e){}
										
										if(dblamt<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Transfer Amount.", Toast.LENGTH_LONG);toast.show();}
										else if(Mobile.length()!=10){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG);toast.show();}
										else
										{
											SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
											AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
											AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
											int server_pref=prefs.getInt("server_pref", 1);

											String string,fnlurl;
											if(server_pref == 2)
											{
												string = "http://api.topup.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransferDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>&Balance=DMR";
												// This endpoint receives both commission forms,
												// AdvCommission as the percent and Flat as the flat
												// amount, plus PartialBalanceTransfer with the
												// amount confirmed in this dialog.
												fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
														.replaceAll("<advcomm>", pccom).replaceAll("<prtamt>", amnt)
														.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
														.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
														.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
														.replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);
											}
											else
											{
												string = "http://api.topup.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
												fnlurl = new String(string).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
														.replaceAll("<advcomm>", pccom).replaceAll("<prtamt>", amnt)
														.replaceAll("<cid>", cidd).replaceAll("<cnm>", URLEncoder.encode(cnmm)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr1))
														.replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno))
														.replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv)
														.replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);
											}

											edttfrptamount.setText("");
											// The transfer dialog closes first, then the
											// collection form, so no form remains open while
											// doRequestAdjust runs and reloads the list.
											dialog2.dismiss();
											dialog.dismiss();

											try
											{
												doRequestAdjust(fnlurl);
											}
											catch (Exception e) 
											{
												e.printStackTrace();
												Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
											}
										}
									}
								});
								
								btntrfptoutcancel.setOnClickListener(new OnClickListener() 
								{
									@Override
									public void onClick(View v)
									{
										edttfrptamount.setText("");
										dialog2.dismiss();
									}
								});
								
								dialog2.show();
							}
						}
					});
					
					dialog.show();
				}
			});
	        
	        // Opens the child's statement screen with the child id and mobile number as the CID
	        // and MOB extras, finishing this screen first.
	        BTN_Statement.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					String cidd=mmdd.getChildId().trim();
					String Mobb=mmdd.getMobileNo().trim();
					
					finish();
			        
					Intent intent = new Intent(OutstandingDownlineActivity.this, OutstandingStatementActivity.class);
					intent.putExtra("CID", ""+cidd);
					intent.putExtra("MOB", ""+Mobb);
					startActivity(intent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			});
	        
	        BTN_Transfer.setOnClickListener(new OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					// cidd here holds the row's mobile number, not its child id; the heading shows
					// it and the transfer message uses it as the recipient.
					final String cidd=mmdd.getMobileNo().trim();
					String cnmm=mmdd.getChildUsername().trim();
					String commpp=mmdd.getAdvanceCommision().trim();
					String ctype=mmdd.getType().trim();
					
					final Dialog dialog = new Dialog(OutstandingDownlineActivity.this);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.outstandingtransfer);
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation_2;
					
					TextView textpaytrfr=(TextView)dialog.findViewById(R.id.textpaytrfr);
					final EditText edttrfoutamount=(EditText)dialog.findViewById(R.id.edttrfoutamount);
					final EditText edttrfoutcommadv=(EditText)dialog.findViewById(R.id.edttrfoutcommadv);
					final EditText edttrfoutadvamount=(EditText)dialog.findViewById(R.id.edttrfoutadvamount);
					Button btntrfoutok = (Button) dialog.findViewById(R.id.btntrfoutok);
					Button btntrfoutcancel = (Button) dialog.findViewById(R.id.btntrfoutcancel);
					
					// The commission field starts with the row's advance commission. Its watcher
					// is attached only afterwards, so this initial value does not trigger a
					// calculation.
					edttrfoutcommadv.setText(""+commpp);
					String tttttl="Balance Transfer To :- "+ctype+"\n"+cnmm+" - "+cidd;
					textpaytrfr.setText(tttttl);
					
					// Total = amount + amount × commission / 100; an amount of 500 with a
					// commission of 2 gives 510.0. These two watchers write only into the total
					// field, never into each other's fields, so no driver flags are needed here.
					edttrfoutamount.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) 
						{
							if(s.length()>0)
							{
								String pccomm=edttrfoutcommadv.getText().toString().trim();
								if(pccomm.length()>0)
								{
									try
									{
										double amddd=Double.parseDouble(s.toString());
										System.out.println("amdd="+amddd);
										double coddd=Double.parseDouble(pccomm);
										System.out.println("codd="+coddd);
										double pperc=(amddd*coddd)/100;
										System.out.println("perc="+pperc);
										double ttll=amddd+pperc;
										System.out.println("ttll="+ttll);
										
										edttrfoutadvamount.setText(""+ttll);
									}
									catch(Exception e){e.printStackTrace();edttrfoutadvamount.setText("");}
								}
								else
								{
									edttrfoutadvamount.setText("");
								}
							}
							else
							{
								edttrfoutadvamount.setText("");
							}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) 
						{
							
						}
						@Override
						public void afterTextChanged(Editable s)
						{
							
						}
					});
					
					// Same formula driven from the commission side, so editing either field keeps
					// the total current.
					edttrfoutcommadv.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) 
						{
							if(s.length()>0)
							{
								String pcamt=edttrfoutamount.getText().toString().trim();
								if(pcamt.length()>0)
								{
									try
									{
										double amddd=Double.parseDouble(pcamt);
										double coddd=Double.parseDouble(s.toString());
										double pperc=(amddd*coddd)/100;
										double ttll=amddd+pperc;
										
										edttrfoutadvamount.setText(""+ttll);
									}
									catch(Exception e){edttrfoutadvamount.setText("");}
								}
								else
								{
									edttrfoutadvamount.setText("");
								}
							}
							else
							{
								edttrfoutadvamount.setText("");
							}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) 
						{
							
						}
						@Override
						public void afterTextChanged(Editable s)
						{
							
						}
					});
					
					btntrfoutok.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							String advamt=edttrfoutadvamount.getText().toString().trim();
							
							// Only the computed total and the mobile number's length are checked;
							// an empty amount leaves the total empty and is rejected here.
							if(advamt.length()<=0){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Amount.", Toast.LENGTH_LONG);toast.show();}
							else if(cidd.length()!=10){Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG);toast.show();}
							else
							{
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingDownlineActivity.this);
								AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
								AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
								
								// The message text has the form "TFR <mobile> <total> <pin>". It
								// is URL-encoded into the message parameter, the user's own number
								// goes into Mob, and this request ignores server_pref.
								String msgg = "TFR "+cidd+" "+advamt+" "+AppUtils.RECHARGE_REQUEST_PIN;
								
								String string = new String("http://api.topup.example/ReCharge/APIs.aspx?");
								string = string + new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>",URLEncoder.encode(msgg)).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
								
								// The form is cleared and the dialog closed before the request;
								// doRequestAdjust reloads the list once the reply arrives.
								edttrfoutamount.setText("");
								edttrfoutcommadv.setText("");
								edttrfoutadvamount.setText("");
								dialog.dismiss();
								try
								{
									doRequestAdjust(string);
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									Toast toast = Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG);toast.show();
								}
							}
						}
					});
					
					btntrfoutcancel.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							edttrfoutamount.setText("");
							edttrfoutcommadv.setText("");
							edttrfoutadvamount.setText("");
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
			});
	        
	        return vi;
	    }
	}
	
	/**
	 * Fetches the user's bank accounts for the collection form. It rebuilds listdp with a
	 * "Select..." placeholder first and then sets an adapter over listdp on spinpcbank, using the
	 * same thread-and-handler pattern as doRequest.
	 */
	private void doRequestBank(final String fnlurl) throws Exception
	{
		final ProgressDialog [] prgDialog = new ProgressDialog[1];
		prgDialog[0]=ProgressDialog.show(OutstandingDownlineActivity.this, "Sending Request!!!", "Please Wait...");

		new Thread() {
			String res="";

			public void run()
			{
				try
				{
					res = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// On failure res is set empty, the handler skips parsing, and the spinner
					// shows only the placeholder.
					res="";
				}
				Message msg = Message.obtain();msg.what = 2;
				Bundle data = new Bundle();
				data.putString("text", "done");
				msg.setData(data);
				grpmessageHandler2.sendMessage(msg);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					if(msg.what == 2)
					{
						listdp.clear();
						// The placeholder at index 0 keeps spinner positions equal to listdp
						// indexes, which the collection buttons rely on when they look up the
						// selected bank.
						DthPayBean dthpay = new DthPayBean();dthpay.setDpid("");dthpay.setDpname("Select...");listdp.add(dthpay);

						if(res!=null && !res.equals(""))
						{
							try
							{
								// Same single-object wrapping as in doRequest; only the last
								// element's Status and Data are kept.
								res = "[" + res + "]";
								JSONArray jarr = new JSONArray(res);
								String stts="";
								String data="";

								for(int i=0;i<jarr.length();i++)
								{
									JSONObject jsn = jarr.getJSONObject(i);
									stts = jsn.getString("Status").trim();
									data = jsn.getString("Data").trim();
								}

								if(stts.equalsIgnoreCase("True"))
								{
									JSONArray jarr2 = new JSONArray(data);
									for(int i=0;i<jarr2.length();i++)
									{
										JSONObject jsn = jarr2.getJSONObject(i);
										DthPayBean dthpayaa = new DthPayBean();
										dthpayaa.setDpid(jsn.getString("Id").trim());
										dthpayaa.setDpname(jsn.getString("CommonBankDetails").trim());
										listdp.add(dthpayaa);
									}
								}
								else
								{
									// A non-True status or a parse failure clears the list
									// completely, placeholder included, so the spinner ends up
									// empty and the collection buttons fall back to "NA, NA".
									listdp.clear();
								}
							}
							catch(Exception e)
							{
								listdp.clear();
							}
						}

						// The progress dialog closes before the adapter is set, so the spinner
						// updates after the dialog has gone.
						prgDialog[0].dismiss();

						// The adapter is backed by listdp itself and reads the current contents
						// whenever the spinner draws.
						DthPayAdapter mSchedule = new DthPayAdapter(OutstandingDownlineActivity.this, R.layout.spinner, listdp);
						spinpcbank.setAdapter(mSchedule);
						mSchedule.notifyDataSetChanged();
					}
				}
			};

		}.start();
	}
	
	/**
	 * Spinner adapter for bank choices. The closed spinner uses the default row for the given
	 * layout with black text and vertical padding; the open dropdown inflates a separate layout
	 * whose image is hidden.
	 */
	public class DthPayAdapter extends ArrayAdapter<DthPayBean> 
	{
		private List<DthPayBean> data;
		private Context activity;
		private LayoutInflater inflater;

		public DthPayAdapter(Context context, int textViewResourceId,List<DthPayBean> objects) 
		{
			super(context, textViewResourceId, objects);
			activity = context;
			data = objects;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) 
		{
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// ArrayAdapter inflates the layout passed to the constructor; the cast requires that
			// layout's root to be a TextView. The text is overwritten with the bank name from
			// data.
			TextView row = (TextView) super.getView(position, convertView, parent);
			row.setPadding(0, 5, 0, 5);
			row.setTextColor(Color.parseColor("#000000"));
			row.setText(data.get(position).getDpname());
			return row;
		}

		/**
		 * Inflates a new row on every call, ignoring convertView, and keeps the image invisible so
		 * only the bank name shows in the dropdown.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) 
		{
			View row = inflater.inflate(R.layout.spinnerimage, parent, false);
			String TutorialsName = data.get(position).getDpname();
			
			TextView tutorialsName = (TextView) row.findViewById(R.id.spinnerTarget1);
			final ImageView imageView = (ImageView) row.findViewById(R.id.imageView11);
			
			tutorialsName.setText(TutorialsName);
			imageView.setVisibility(View.INVISIBLE);
			
			return row;
		}
	}
	
	/**
	 * Shared submitter for every row action: GETs the prepared URL on a worker thread, shows the
	 * server's Message text in a toast, then calls doRequest to reload the outstanding list and
	 * total.
	 */
	private void doRequestAdjust(final String fnlurl) throws Exception
	{
		final ProgressDialog [] prgDialog = new ProgressDialog[1];
		prgDialog[0]=ProgressDialog.show(OutstandingDownlineActivity.this, "Sending Request!!!", "Please Wait...");

		new Thread() {
			String res="";

			public void run() 
			{
				try
				{
					// If the request throws, res keeps its empty initial value and the handler
					// shows an empty toast before reloading.
					res = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Message msg = Message.obtain();msg.what = 2;
				Bundle data = new Bundle();
				data.putString("text", "done");
				msg.setData(data);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler()
			{
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					if(msg.what == 2)
					{
						// The progress dialog is dismissed first; doRequest, called below, then
						// shows its own progress dialog for the reload.
						prgDialog[0].dismiss();
						
						String message="";
						
						if(res!=null && !res.equals(""))
						{
							try
							{
								// Wrapped in brackets like the other responses; the loop keeps the
								// Message of the last element.
								res = "[" + res + "]";
								JSONArray jarr = new JSONArray(res);
								message="";
								
								for(int i=0;i<jarr.length();i++)
								{
									JSONObject jsn = jarr.getJSONObject(i);
									message = jsn.getString("Message").trim();
								}
							}
							catch (Exception e)
							{
								// If parsing or the Message lookup fails, the two brackets added
								// above are stripped again and the raw reply is shown: "OK"
								// becomes "[OK]" and then "OK".
								message = res.substring(1, res.length() - 1);
							}
						}
						else
						{
							message = "";
						}
						
						Toast toast = Toast.makeText(OutstandingDownlineActivity.this, ""+message, Toast.LENGTH_LONG);toast.show();
						
						try 
						{
							// The reload runs whether or not the submission succeeded, so the list
							// always shows the server's current state after any action.
							doRequest();
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							Toast.makeText(OutstandingDownlineActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};

		}.start();
	}

}
