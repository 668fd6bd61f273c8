/*
 * Home screen activity that picks a grid menu from the stored user type ("FOS",
 * retailer/dealer/user, or any other type) and sends each tap either to another activity or to a
 * chain of dialogs. Those dialogs collect account numbers, amounts and operator choices into the
 * shared editText1..editText6 fields. getCommandStringh turns those fields, selectedMenuIndex and
 * the chosen operator into one space-separated command string. createConfirmDialog shows that
 * command with the PIN masked, and doRequest sends it and displays the reply. Bill fetch, child
 * lists, reports, news and balances run on worker threads or AsyncTasks and return to the UI
 * thread through Handlers or onPostExecute. Because every flow shares the same fields and
 * selectedMenuIndex, a dialog has to be built and confirmed before another flow overwrites them.
 */
package com.galrovio.mobilerechargenew;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.Toast;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActivityDMR. The base class provides linearContentLayout and txtHeader, which
 * onCreate uses, and it declares payReqMethod and SplRemoverInt, which this class overrides.
 */
public class HomeScreenActivityDMR extends BaseActivityDMR {
	static String gcmMobileNo="";
	private ImageView imgViewchild;



	/**
	 * Date-of-birth picker state for the DTH booking form. A plan-row click seeds it with the
	 * current date, onCreateDialog(1) reads it to open the picker, and pDateSetListener overwrites
	 * it with the picked date.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	/**
	 * Bottom bar that holds both balance labels; onResume makes it visible for every user type.
	 */
	private LinearLayout linlaybottombalance;
	private TextView textusertype;
	private TextView textusername;

	/**
	 * Filled by DownloadBalance.onPostExecute with "Bal: <amount>", falling back to "Bal: 0.00"
	 * when the reply does not contain the expected balance phrase.
	 */
	private TextView textuserbalance;
	/**
	 * Filled by doRequestoutbaldmr.onPostExecute with the summed outstanding value, tagged "(Cr)"
	 * when negative and "(Dr)" otherwise.
	 */
	private TextView textuserbalanceout;
	/**
	 * Points at the provider label of whichever dialog getMyDialogHome or getMyDialogHomepayDMR
	 * built last. Callers that have no operator to show hide it right after creating their dialog.
	 */
	private TextView textViewProvider;


	/**
	 * DTH booking form opened from a plan row. The booking reply handler dismisses it through this
	 * field after showing the server answer.
	 */
	private Dialog dialogBookForm;
	/**
	 * Full-screen grid dialog for operators, categories or states. Each grid method reassigns it,
	 * and the utility click handlers dismiss it before opening the next level.
	 */
	private Dialog viewDialogrHome;
	/**
	 * Current input dialog. The OK and Cancel handlers built in getMyDialogHome and
	 * getMyDialogHomepayDMR dismiss the dialog through this field, so every caller assigns the new
	 * dialog here before showing it.
	 */
	private Dialog myDialog;

	private ImageView  imgView;
	private TextView  textViewnews;

	/**
	 * Date field of the date-wise commission dialog. datePickerListener writes MM-dd-yyyy into it,
	 * and the submit button rejects any text that is not exactly 10 characters.
	 */
	protected EditText edtStartDT;
	/**
	 * Target of datePickerListenerg, which writes to it only when it is non-null.
	 */
	private EditText edtStartDTg;
	/**
	 * Shared input fields that the getEditTextN helpers recreate for each dialog.
	 * getCommandStringh reads every non-null one. A field that the current dialog did not recreate
	 * still holds the view from an earlier dialog, so its text can still be read.
	 */
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	/**
	 * DOB field of the booking form; both pDateSetListener methods write the picked date into it.
	 */
	private EditText edtDTHbookDOB;

	/**
	 * City spinner that getSpinnerCircle creates for the one electricity provider that asks for a
	 * city. The bill-fetch button and getCommandStringh read its selection for that provider only.
	 */
	private Spinner commonSpinnercirclehd;
	/**
	 * Adapter behind the contact picker list; the picker's search box calls its filter on every
	 * text change.
	 */
	ArrayAdapter<String> adaptercontH22;
	private ListView list_plan;
	private DthBookPlanListAdapter adapterPlanList;
	private GridView gv;

	/**
	 * Icon array for the current utility or state operator grid, kept in step with
	 * menuItemsoperatorHome.
	 */
	private Integer[] mThumbIdsfinaloperatorh;
	/**
	 * Labels of the operator grid currently on screen. Click handlers index it by grid position,
	 * so it must hold the list of the grid opened last; each grid method reassigns it.
	 */
	private String[] menuItemsoperatorHome;
	/**
	 * Provider label chosen in a utility grid. getCommandStringh puts it into the BP command and
	 * uses it to decide which optional fields go into the command.
	 */
	private String selectedoperatorshortcdh;

	public HomeScreenActivityDMR(){
	}




	/**
	 * Set to this activity in onCreate and used as the Context for dialogs, inflaters and toasts.
	 */
	private Context conthome;


	/**
	 * Retailer, dealer and user menu icons, index-aligned with retailerGPRSmenuName (15 entries
	 * each).
	 */
	private final Integer[] retailerGPRSmenuImages = new Integer[]{R.drawable.dmt, R.drawable.utility,R.drawable.xp_offer,R.drawable.dthbook,R.drawable.postpaid,R.drawable.lasttentransaction,R.drawable.reportdispute,R.drawable.compstatus,R.drawable.report, R.drawable.outstanding,R.drawable.payreq,R.drawable.ic_user_req,R.drawable.payment, R.drawable.ic_logot, R.drawable.ic_grid_exit };
	/**
	 * Labels for the retailer, dealer and user menu. Positions matter: getDialog,
	 * getCommandStringh and doRequest switch on the index. For example, 1 is Utility Bills, 3 DTH
	 * Booking, 4 Postpaid, 5 Last10 Transaction, 6 Complaint and 7 Complaint Status.
	 */
	private final String[] retailerGPRSmenuName = new String[]{"Money Transfer", "Utility Bills","GALROVIO Offers","DTH Booking","Postpaid","Last10 Transaction","Complaint","Complaint Status","Reports","Outstanding","Payment Request","My Payment Request List","Child Payment Request List","Logout","Exit" };

	/**
	 * Icons for all other user types, index-aligned with otherGPRSmenuName (18 entries each).
	 */
	private final Integer[] otherGPRSmenuImages = new Integer[]{R.drawable.dmt,R.drawable.xp_offer, R.drawable.createuser, R.drawable.paymenttransfer,R.drawable.paymentrevart,R.drawable.crdlist,R.drawable.dblist,R.drawable.payreq,R.drawable.report,R.drawable.lasttentransaction,
			R.drawable.searchmobileno,R.drawable.reportdispute,R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_user_req,R.drawable.payment,R.drawable.ic_logot, R.drawable.ic_grid_exit};
	/**
	 * Labels for the other user types. Here 3 is Payment Transfer, 4 Payment Revert, 5 Credit
	 * List, 6 Debit List, 9 Last10 Transaction, 10 Recharge Status, 11 Complaint and 12 Complaint
	 * Status.
	 */
	private final String[] otherGPRSmenuName = new String[]{"Money Transfer", "GALROVIO Offers","Dealer List","Payment Transfer","Payment Revert","Credit List","Debit List","Payment Request","Reports","Last10 Transaction","Recharge Status","Complaint","Complaint Status","Outstanding","My Payment Request List","Child Payment Request List","Logout","Exit" };
	/**
	 * Command words indexed by selectedMenuIndex for the other user types. 3→"TFR", 4→"RET",
	 * 5→"crlist", 6→"dblist", 9→"Last5" and 10→"srcmob"; the empty slots are positions that
	 * getCommandStringh never looks up here.
	 */
	private final String[] otherGPRSmenuCommand = new String[] {"","", "","TFR", "RET", "crlist", "dblist","","", "Last5", "srcmob" };

	/**
	 * FOS menu, index-aligned with mThumbIdsFOS. Position 1 is Payment Transfer, 2 Payment Revert
	 * and 3 FOS Statements; these are the cases getDialog handles for FOS users.
	 */
	private final String[] defaultFOSGPRS = new String[]{"Money Transfer", "Payment Transfer", "Payment Revert", "FOS Statements","Logout","Exit" };
	private final Integer[] mThumbIdsFOS = new Integer[]{R.drawable.dmt, R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.ic_fos_stmnt, R.drawable.ic_logot, R.drawable.ic_grid_exit};
	/**
	 * FOS command words; getCommandStringh only reads slots 1 ("TFR") and 2 ("RET").
	 */
	private final String[] gprscommandsFOSGPRS = new String[]{"", "TFR", "RET"};

	/**
	 * Icons of the menu shown in the main grid; onResume assigns them together with menuItemsHome.
	 */
	private Integer[] mThumbIdsfinal = new Integer[]{};

	/**
	 * Labels of the main grid, assigned in onResume. onItemClick looks up the tapped label here,
	 * and getMyDialogHome uses it as the dialog title for non-utility indexes.
	 */
	private String[] menuItemsHome = {};
	/**
	 * Menu position of the last tap, or -1 before any tap. Utility flows overwrite it with 200,
	 * 201, 203, 204 or 205, and the payment dialog buttons set it to 3 or 4. getDialog,
	 * getMyDialogHome, getCommandStringh and doRequest all branch on it.
	 */
	private int selectedMenuIndex = -1;



	/**
	 * Second field of the landline BP command. getUTDialogHome resets it to "LLI" each time, and
	 * its two radio buttons switch it between "LLI" and "LLC".
	 */
	private String landindcorphh = "LII";

	/**
	 * Display label of the chosen operator, copied into each new dialog's provider text.
	 */
	private String selectedoperatornameHome = "";
	private String selectedoperatorshortcd = "";

	/**
	 * Child accounts shared by both child-list flows. It is cleared before each request and
	 * refilled, then sorted or shown, on the UI thread when the reply arrives.
	 */
	private List<ChildNameBean> chldlist = new ArrayList<>();

	/**
	 * Contact beans and the matching "name\nnumber" strings that FetchFromContact rebuilds on
	 * every call.
	 */
	private List<ContactBean> list22 = new ArrayList<ContactBean>();
	private List<String> nameList22 = new ArrayList<String>();
	String fetchednumber22 = "";
	String cnumber22 = "";
	/**
	 * Bank list for the payment request form, rebuilt whenever the request-target spinner changes.
	 * The OK button reads the entry at the bank spinner's position.
	 */
	private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
	private ArrayList<SchemeBean> listscheme = new ArrayList<SchemeBean>();
	private ArrayList<PostpaidBean> listpostpaid = new ArrayList<PostpaidBean>();
	/**
	 * Text after the first comma of the last DTH plan record parsed, for example "299,HD pack".
	 */
	String amt="";
	/**
	 * Plans shown in the DTH plan list. Row clicks read name, amount and description back from it
	 * by position.
	 */
	private LinkedList<PlanListBean> planListDTH = new LinkedList<PlanListBean>();
	private Integer[] mThumbIdsfinaloperator = new Integer[]{};
	private LinkedList<ModelClassBankDetails> banklist = new LinkedList<ModelClassBankDetails>();
	/**
	 * Amount text read from editText2 in getCommandStringh and placed after the account or mobile
	 * number in most commands.
	 */
	private String value2 = "";
	String userName2 ="";
	String mobNo="";


	/**
	 * Date picked for the commission report; its month is 0-based, as Calendar and DatePicker give
	 * it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Date state of datePickerListenerg, in the same form as mYear, mMonth and mDay.
	 */
	private int mYearg;
	private int mMonthg;
	private int mDayg;


	/**
	 * Two-digit day strings indexed by day-1; together with arrMonthg this turns month index 2 and
	 * day 7 into "03-07-".
	 */
	private String[] arrDayg = new String[]{"01","02","03","04", "05","06","07","08", "09","10","11","12", "13","14","15","16",
			"17","18","19","20", "21","22","23","24", "25","26","27","28", "29","30","31"};
	/**
	 * Two-digit month strings indexed by the 0-based month, so index 0 gives "01" and index 11
	 * gives "12".
	 */
	private String[] arrMonthg = new String[]{"01","02","03","04", "05","06","07","08","09", "10","11","12"};
	/**
	 * Same lookup tables for the commission report date. Day 31 maps to index 30, the last entry.
	 */
	private String[] arrDay = new String[]{"01","02","03","04", "05","06","07","08", "09","10","11","12", "13","14","15","16",
			"17","18","19","20", "21","22","23","24", "25","26","27","28", "29","30","31"};
	private String[] arrMonth = new String[]{"01","02","03","04", "05","06","07","08","09", "10","11","12"};



	String bankname="";
	String acname="";
	String acno="";
	String branch="";
	String ifsc="";


	/**
	 * Gujarat electricity providers shown in the state grid. Index i here, in
	 * eleProvidersgujaratbbmplaninfo and in eleProvidersgujaratImage must name the same provider.
	 */
	private final String[] eleProvidersgujarat  = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited","MadhyaGujaratVijCompanyLimited","PaschimGujaratVijCompanyLimited","DamanandDiuElectricityDepartment"};
	/**
	 * Operator codes sent to the plan-info electricity endpoint. getUTDialogHomeonlyele picks one
	 * with the grid position, so reordering either Gujarat array changes which code is queried.
	 */
	private final String[] eleProvidersgujaratbbmplaninfo  = {"TorrentPower", "UGVCL", "DGVCL","MGVCL","PGVCL","DNDE"};
	private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij,
			R.drawable.paschimgujvij,R.drawable.ddl};
	/**
	 * Rajasthan providers; 7 labels matched by 7 icons in eleProvidersrajasthanImage.
	 */
	private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam","JodhpurVidyutVitranNigamLtd", "BharatpurElectricityServicesLtd",  "BikanerElectricitySupplyLimited",
			"KotaElectricityDistributionLtd",  "RajasthanVidyutVitranNigamLimited",  "TPAjmerDistributionLtd" };
	private final Integer[] eleProvidersrajasthanImage =new Integer[] {R.drawable.avvnl,  R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce,
			R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};
	/**
	 * Maharashtra providers, matched by eleProvidersmaharashtraImage. The label here is also the
	 * ServiceName sent to bill fetch and the provider token in the BP command.
	 */
	private final String[] eleProvidersmaharashtra = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited",  "TataPower\ufffdMumbai"};
	private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani,  R.drawable.tatapower};
	/**
	 * Providers for the "Others" state entry. It holds 36 labels and eleProvidersothersImage holds
	 * 36 icons, and the two must stay aligned because the grid pairs them by index.
	 */
	private final String[] eleProvidersothers = {
			"RAssamPowerDistributionCompanyLtd",
			"AssamPowerDistributionCompanyLtd", "BSESRajdhaniPowerLimitedDelhi",
			"BSESYamunaPowerLimitedDelhi",

			"BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd",
			"ChhattisgarhStateElectricityBoard",
			"ChamundeshwariElectricitySupplyCorpLtd",

			"DakshinHaryanaBijliVitranNigam",
			"DNHPowerDistributionCompanyLimited",
			"EasternPowerDistributionCompanyofAndhraPradeshLimited",
			"GulbargaElectricitySupplyCompanyLimited",

			"HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited",
			"JamshedpurUtilitiesandServicesCompanyLimited",
			"JharkhandBijliVitranNigamLimited",

			"MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
			"MeghalayaPowerDistributionCorporationLtd",
			"MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
			"MadhyaPradeshPaschimKshetraVidyutVitaran",

			"northdelhipowerlimited", "NoidaPowerCompanyLimited",
			"NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms",

			"PunjabStatePowerCorporationLtd",
			"SouthernPowerDistributionCompanyofTelanganaLimited",
			"SouthernpowerDistributionCompanyLtdofAndhraPradesh",
			"SouthBiharPowerDistributionCompanyLtd",

			"SNDLNagpur", "TripuraStateElectricityCorporationLtd",
			"TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam",

			"UttarakhandPowerCorporationLimited",
			"UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL",
			"WestBengalStateElectricity" };

	private final Integer[] eleProvidersothersImage = {
			R.drawable.apdcl,
			R.drawable.apdcl,
			R.drawable.bsesrajdhani,
			R.drawable.bsesyamuna,
			R.drawable.bescom,
			R.drawable.cesce,
			R.drawable.chattis,
			R.drawable.cesce,
			R.drawable.dhpvn,
			R.drawable.dnhpdcl,
			R.drawable.apepdcl,
			R.drawable.gescom, R.drawable.hescom, R.drawable.indiapower,
			R.drawable.jamshedpur, R.drawable.jbvnl,
			R.drawable.madhyaele,
			R.drawable.megapower, R.drawable.madhyaele,
			R.drawable.madhyaele, R.drawable.ndpl,
			R.drawable.noida, R.drawable.northbihar,
			R.drawable.odisha,
			R.drawable.pspcl,
			R.drawable.southernpower,
			R.drawable.southernpower,
			R.drawable.southbihar,
			R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn,
			R.drawable.upcl, R.drawable.uppcl,
			R.drawable.uppcl, R.drawable.wbdcsel };

	/**
	 * Gas providers paired by index with gasProvidersImageshh (10 each). The label goes unchanged
	 * into bill fetch and into the BP command.
	 */
	private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas","GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited",
			"UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
	private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,
			R.drawable.ucpgl, R.drawable.vadogas} ;

	/**
	 * Bank list for the fastag spinner. Index 0 is a placeholder that the customer-info button
	 * rejects; the selected label becomes the operator token of the fastag command.
	 */
	private final String[] fastagProviderArray = new String[]{"Select Bank...","HDFCBank-Fastag","BankOfBaroda-Fastag","CanaraBank-Fastag","ICICIBank-Fastag","IDBIBank-Fastag","IndusladBank-Fastag","EquitasBank-Fastag","KotakMahindraBank-Fastag",
			"IDFCFIRSTBank-Fastag", "IndianHighwaysManagementCompanyLtd-Fastag","PaulMerchants-Fastag","Paytm-Fastag","FedralBank-Fastag", "AirtelPaymentBank-Fastag", "CityUnionBank-Fastag", "KVBBank-Fastag","PunjabNationalBank-Fastag","SouthIndianBank-Fastag", "SBI-Fastag", "AxisBank-Fastag"};


	/**
	 * Lookup codes for fastag customer info, index-aligned with fastagProviderArray (21 entries).
	 * An entry of one character or less makes the info button report that info is not available
	 * for that bank.
	 */
	private final String[] fastagProviderArrayinfo = new String[]{"","HDFC","BOBF","","ICIC","IDBI","INDU","EQUI","KOTB","IDFC", "IHMC","","PAYTM","FEDF","", "", "", "", "", "",""} ;







	/**
	 * Spinner icons for fastagProviderArray; 0 at index 0 stands for the placeholder row's icon.
	 */
	private final Integer[] fastagProviderArrayImages = {0, R.drawable.fthdfc,R.drawable.ftbob,R.drawable.fcanara,R.drawable.fticici, R.drawable.fidbi, R.drawable.ftindusind, R.drawable.ftequitas, R.drawable.ftkotak,
			R.drawable.ftidfc,R.drawable.ftindusind,R.drawable.fpaulmerch,R.drawable.ftpaytm,R.drawable.ftfedral,R.drawable.ftairtel,R.drawable.ftcityunion,R.drawable.ftkvb,R.drawable.ftpunjab,R.drawable.ftsouthib,
			R.drawable.ftsbi, R.drawable.ftaxis} ;

	/**
	 * Water providers with their icons in waterProvidersImageshh (8 each); the Retail and Online
	 * variants share an icon.
	 */
	private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online","UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online","DelhiJalBoard-Retail","DelhiJalBoard-Online",
			"MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"};

	private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb
			,R.drawable.djb,R.drawable.mcg,R.drawable.mcg} ;

	/**
	 * Broadband providers paired with broadProvidersImageshh (4 each).
	 */
	private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online","HathwayBroadband-Retail","HathwayBroadband-Online"};

	private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect,R.drawable.hathway,R.drawable.hathway} ;

	/**
	 * Only landline provider entry. methodOperatorSelectHomeUT uses this array as is for category
	 * 205, without the arrayToString round trip.
	 */
	private final String[] landlineproviderhh = {"BSNL"};

	private final Integer[] landlineproviderimageshh = {R.drawable.bsnl_rgh} ;

	/**
	 * Cities for the city spinner of the one electricity provider that needs it. The selected
	 * label chooses the operator code for the info lookup and goes into the command's first option
	 * slot.
	 */
	private final String[] cityarray = {"Agra","Ahmedabad","Bhiwandi","Surat"};

	private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss} ;


	/**
	 * DTH booking grid labels. The click handler maps them, in this order, to ServiceId "1"
	 * through "8".
	 */
	private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD",
			"TataSky HD","VideoconD2H SD", "VideoconD2H HD"};

	private final Integer[] dthBookProvidersImages = {R.drawable.airtel_dth, R.drawable.airtel_dth, R.drawable.dishtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth
			,R.drawable.tatasky_dth,R.drawable.videocon_dth,R.drawable.videocon_dth} ;

	/**
	 * Postpaid operators. getCommandStringh puts postpaidProviderArray[position] into the "PP"
	 * command, so the grid order and this array must match.
	 */
	private final String[] postpaidProviderArray = {"Vodafone", "Idea","Airtel","Docomo","BSNL","RelianceJio"};
	private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafon_rgh, R.drawable.idea_logo,R.drawable.airtel_rgh, R.drawable.tatadocomo_rgh,
			R.drawable.bsnl_rgh, R.drawable.rel_jio } ;

	// Writes the picked date of birth as yyyy-MM-dd
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the picked date in the shared pYear, pMonth and pDay fields, which onCreateDialog
		// also reads.
		@Override
		public void onDateSet(DatePicker view, int year,
							  int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			// Writes the same yyyy-MM-dd text that the following lines write again, so the field
			// ends up with one formatted date.
			updateDisplay();
			// Zero-pads month and day. DatePicker gives a 0-based month, so monthOfYear 2 with day
			// 7 becomes "-03-07".
			String month = ((pMonth+1) < 10)?"0":"";
			String day = (pDay < 10)?"0":"";
			StringBuilder sbStartDateTime = new StringBuilder().append(pYear).append("-").append(month+	(pMonth+1)).append("-")
					.append((day+pDay));
			edtDTHbookDOB.setText(sbStartDateTime.toString());
			System.out.println("Start Date Picker=="+sbStartDateTime.toString());
		}

		private void updateDisplay() {
			String month = ((pMonth+1) < 10)?"0":"";
			String day = (pDay < 10)?"0":"";
			StringBuilder sbStartDateTime = new StringBuilder().append(pYear).append("-").append(month+(pMonth+1)).append("-")
					.append(day+pDay);
			edtDTHbookDOB.setText(sbStartDateTime.toString());
			System.out.println("Start Date Picker==Update==="+sbStartDateTime.toString());
		}
	};






	/**
	 * Picker callback for edtStartDTg. It writes MM-dd-yyyy using the lookup tables and does
	 * nothing when that field has not been set.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerg
			= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			mYearg = selectedYear;
			mMonthg = selectedMonth;
			mDayg = selectedDay;
			if(edtStartDTg != null){
				// arrDayg is 0-based while days run 1 to 31, hence the -1; picked month index 4
				// and day 9 yield "05-09-" followed by the year.
				edtStartDTg.setText(new StringBuilder()
						.append(arrMonthg[mMonthg]).append("-").append(arrDayg[mDayg-1]).append("-")
						.append(mYearg));
			}
		}
	};




	/**
	 * Picker callback for the commission report date field. The 10-character MM-dd-yyyy text it
	 * writes is what the report submit check expects.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener
			= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			mYear = selectedYear;
			mMonth = selectedMonth;
			mDay = selectedDay;
			if(edtStartDT != null){
				// Same table lookup as datePickerListenerg: mMonth is already 0-based, and the day
				// needs -1 to index arrDay.
				edtStartDT.setText(new StringBuilder()
						.append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-")
						.append(mYear));
			}
		}
	};
	 
	 
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			
			// Inflates the home grid layout into the content container supplied by the base
			// activity, so the views looked up below exist.
			ViewGroup.inflate(this, R.layout.homegrid, linearContentLayout);

			txtHeader.setText("GALROVIO Recharge");		
			
			
				// Kept as a field so inner classes and helper methods have a Context.
				conthome = this;
				
			    // permitAll stops StrictMode from rejecting the network calls made directly on the
			    // UI thread: the DTH plan list load, the bank-list spinner listener and doRequest
			    // after a confirm tap.
			    if (Build.VERSION.SDK_INT > 9) {
		            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		            StrictMode.setThreadPolicy(policy);
		        }
			    
			 
			    
				gv = (GridView) findViewById(R.id.gridView1);
				textusertype = (TextView) findViewById(R.id.textusertype);
				textusername = (TextView) findViewById(R.id.textusername);
				// Tapping the user name closes this screen and opens the profile screen.
				textusername.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						finish();
						startActivity(new Intent(HomeScreenActivityDMR.this, MyProfile.class));
					}
				});
				textuserbalance = (TextView) findViewById(R.id.textuserbalance1);
				textuserbalanceout = (TextView) findViewById(R.id.textuserbalanceout);

				linlaybottombalance = (LinearLayout) findViewById(R.id.linlaybottombalance);
				textViewnews = (TextView) findViewById(R.id.textViewnews);
				userName2 = PreferenceManager.getDefaultSharedPreferences(
						conthome).getString("un_name", "");
				
				// Copies the request mobile number as it is at creation time. onResume later
				// reloads AppUtils.RECHARGE_REQUEST_MOBILENO from preferences through
				// balanceMethodoutdmr, and this copy is not updated.
				mobNo=AppUtils.RECHARGE_REQUEST_MOBILENO;
				System.out.println("HOMESCREEN==>MOBILE NO: "+mobNo);
				
				// setSelected, single line, MARQUEE ellipsis and horizontal scrolling together
				// make the news text scroll; a repeat limit of -1 keeps it scrolling forever.
				textViewnews.setSelected(true);
				textViewnews.setSingleLine(true);
				textViewnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textViewnews.setMarqueeRepeatLimit(-1);
				textViewnews.setHorizontallyScrolling(true);
				textViewnews.setFocusableInTouchMode(true);

				textViewnews.setText("");

				// Dispatches by label text rather than position, so one handler serves all three
				// menus. Labels that none of the checks match fall through to getDialog, which
				// switches on the position for the current user type.
				gv.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						 selectedMenuIndex = position;
						 // menuItemsHome was assigned in onResume before the grid adapter was set,
						 // so position indexes the array shown on screen.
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
							 
							 // "Outstanding" opens the downline screen for users stored as admin
							 // and the user's own outstanding screen for every other type.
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
									// Exit closes this activity and then sends the whole task to
									// the background rather than returning to another screen.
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
							 // Positions without a label match, such as Utility Bills or Postpaid,
							 // need an input dialog that depends on the user type.
							 getDialog();
							 
						 }
						
					}
				});

		
			
		}
	
		
		
		/**
		 * Opens the dialog for a menu position that the label checks did not handle. The meaning
		 * of a position depends on the user type, because each type sees a different menu array:
		 * position 4 is Postpaid for retailers but Payment Revert for other types. Positions with
		 * no case do nothing.
		 */
		private void getDialog() {
			
			System.out.println("selectedMenuIndex=" + selectedMenuIndex);
			
			
			String ut_type = PreferenceManager
			    	.getDefaultSharedPreferences(this).getString("ut_type", "Unknown");
			if (!ut_type.equalsIgnoreCase("FOS")) {
			    // Retailer, dealer and user share retailerGPRSmenuName, so the cases below follow
			    // that array's order.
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
					// Last10 needs no input. getCommandStringh(0) returns "Last5 <pin>", which
					// goes straight to confirmation.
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
					
					// For other user types the positions follow otherGPRSmenuName.
					switch (selectedMenuIndex)
					{
					
					// Transfer and Revert share one input dialog. The command word is chosen later
					// from selectedMenuIndex 3 or 4 through otherGPRSmenuCommand.
					case 3:getPaymentDialog();
						break;
					case 4:getPaymentDialog();
						break;
					// Credit List, Debit List and Last10 take no input. Their commands ("crlist
					// <pin>", "dblist <pin>", "Last5 <pin>") are built at once, and doRequest
					// later shows the replies as lists.
					case 5:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 6:
						createConfirmDialog(getCommandStringh(0));
						break;
					case 9:
						createConfirmDialog(getCommandStringh(0));
						break;
					// Recharge Status asks for a mobile number that getCommandStringh turns into
					// "srcmob <mobile> <pin>".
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

				// For FOS, positions 1 and 2 open the payment dialog. getCommandStringh then uses
				// gprscommandsFOSGPRS[1] or [2] to form "TFR ..." or "RET ...".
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
		
		/**
		 * Complaint form with a recharge id and remarks. Its OK button, wired in getMyDialogHome,
		 * calls getCommandStringh while selectedMenuIndex is still 6 or 11, which produces "com
		 * <id> <pin> <url-encoded remarks>".
		 */
		private void getComplaintDialog(int position) {
			
			myDialog = getMyDialogHome(position);
			// A complaint has no operator, so the provider label left by getMyDialogHome is
			// hidden.
			textViewProvider.setVisibility(View.GONE);
			myDialog.setCancelable(true);
			TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
			editText1 = getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Numeric input with a 16-character cap for the recharge id; the value becomes AccNo
			// in getCommandStringh.
			editText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
			editText1.setHint("Recharge Id");
			
			// The layout's table rows start empty of these dynamic fields; each dialog adds the
			// fields it needs.
			tr1.addView(editText1);
			
			editText2 = getEditText2();
			// Three visible lines for free-text remarks, which are URL-encoded when the command is
			// built so spaces do not split it.
			editText2.setLines(3);
			TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
			editText2.setHint("Remarks");
			tr2.addView(editText2);
			
			
			
			myDialog.show();
			
		}
		
		/**
		 * Complaint status form with only a complaint id. With selectedMenuIndex 7 or 12,
		 * getCommandStringh builds "comstatus <id> <pin>".
		 */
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
		
		
		
		
		/**
		 * Opens the full-screen postpaid operator grid. A tap stores the operator and opens the
		 * mobile/amount dialog for that grid position.
		 */
		protected void methodOperatorSelectHomeDMR() {

			viewDialogrHome = new Dialog(conthome);
					viewDialogrHome.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);

					viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

					LayoutInflater	inflater = (LayoutInflater) conthome
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					// home_grid is the shared grid layout used by every operator and category
					// picker in this class.
					final View layout = inflater.inflate(R.layout.home_grid, null);
					viewDialogrHome.setContentView(layout);
					// -1 for both sizes gives a full-screen dialog, the same effect as the
					// MATCH_PARENT constants used elsewhere.
					viewDialogrHome.getWindow().setLayout(-1, -1);

					viewDialogrHome.show();
					
				
					
					TextView textview = (TextView) layout.findViewById(R.id.texttitleoperator);
					GridView gv = (GridView) layout.findViewById(R.id.gridoperator);
					textview.setText("Postpaid");
					
					// Both arrays are reassigned so the click handler below reads the postpaid
					// labels by position.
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

							// The position is passed on as the provider index, and
							// getCommandStringh uses postpaidProviderArray[position] when it
							// builds "PP <operator> <mobile> <amount> <pin>".
							selectedoperatornameHome = menuItemsoperatorHome[position1];
							
							System.out.println("Select Operator is: " + selectedoperatornameHome);															
							selectedoperatorshortcd = postpaidProviderArray[position1];								
							getPPDialogHomeDMR(selectedoperatornameHome,position1);
						}
					});
			}

		
		/**
		 * Postpaid input dialog with a 10-digit mobile field, a phone-book icon and an amount
		 * capped at 8 characters. The OK button built by getMyDialogHome forms the PP command.
		 */
		private void getPPDialogHomeDMR(final String temp, int position) {
			myDialog = getMyDialogHome(position);
			myDialog.setCancelable(true);
			editText1 = getEditText1();
			editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
			imgView = getImgView();
			TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow1my);

			editText1.setHint("Mobile No");
			// A fixed height in pixels, so the field lines up with the phone-book icon in the same
			// row.
			editText1.setHeight(100);
			tr2.addView(editText1);
			tr2.addView(imgView);
			
			imgView.setOnClickListener(new View.OnClickListener()  
		    {  
		        public void onClick(View arg0)  
		        {  
		        	// The contact picker writes the chosen number straight into editText1.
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
			
			// Only the operator named in this literal gets the customer-info button; the validity
			// button stays hidden either way.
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
					
					// The lookup runs only for exactly 10 characters; anything else gets a toast
					// and no request.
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

		/**
		 * Looks up customer info for a number on a worker thread and shows each returned record's
		 * description in an info dialog.
		 */
		private void getBSNLpostpaid(final String mob) {

			// The number is spliced into the query template with replaceAll, so it is used as a
			// regex replacement string; callers pass it only after a 10-character check.
			String URL = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost".replaceAll("<mobi>", mob);
			
			final ProgressDialog progressDialog = new ProgressDialog(conthome);
			progressDialog.setTitle("Sending Request!!!");
			progressDialog.setMessage("Please Wait...");		
			progressDialog.show();

			new Thread() {
				// The reply travels in this field of the thread object and not in the message
				// bundle; the message carries only what=2 so the handler knows the call finished.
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
						 // A failed call leaves resp empty, which the handler reports as "Customer
						 // Info Not Available".
						 resp ="";
					}

					grpmessageHandler2.sendMessage(grpresp);
				}

				// Handler created while the Thread object is constructed on the UI thread, so it
				// binds to the main Looper and handleMessage can touch views safely.
				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message grpmsg2) {
						super.handleMessage(grpmsg2);
						
						if (grpmsg2.what == 2) {
							progressDialog.dismiss();
							
							if(!resp.equalsIgnoreCase("")){
								 try {
									 
									 
									 // Wrapping in brackets lets a single JSON object parse as a
									 // one-element JSONArray.
									 resp = "["+resp+"]";
									 
									 JSONArray jsone = new JSONArray(resp);
                                    
                                     for(int i=0;i<jsone.length();i++)
                                     {
                                         JSONObject jsone2 = jsone.getJSONObject(i);

                                         
                                         // The values are discarded, but getString throws when
                                         // "tel" or "operator" is missing, so these lines reject
                                         // incomplete replies through the catch toast.
                                         jsone2.getString("tel").trim();
                                         jsone2.getString("operator").trim();
                                         String desc =   jsone2.getString("records").trim();
                                         
                                         // "records" may be one object or an array; wrapping when
                                         // no '[' is present makes both parse as an array.
                                         if(!desc.contains("[")){
                                        	 desc = "["+desc+"]";
                                         }
                                         
                                             JSONArray jsone3 = new JSONArray(desc);
                                             
                                             for(int j=0;j<jsone3.length();j++)
                                             {
                                                 JSONObject jsone4 = jsone3.getJSONObject(j);
                                              
                                                 String plan =   jsone4.getString("desc").trim();
                                                 
                                                 
                                                 String temp = "BSNL Postpaid\n"+mob+"\nDesc :\n"+plan;
                                                 
                                                 // Shows one info dialog per record, so a reply with
                                                 // three records stacks three dialogs.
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

		
		
		/**
		 * Opens the DTH provider grid. A tap maps the label to a numeric ServiceId, loads that
		 * operator's plans and saves the operator name for the booking form.
		 */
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
			 
			 // Both arrays are reassigned so the handler below and the adapter refer to the DTH
			 // labels and icons.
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
						
						
					  // Maps each label to ServiceId "1" to "8" in the order of dthBookProviders.
					  // An unmatched label leaves "" and the plan request is sent with an empty
					  // ServiceId.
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
						
					
						// Loads the plan list synchronously before the preference write below,
						// which is fine because the booking form reads the preference only on a
						// later row click.
						getListDthBookPlansDMR(operatorInfo);
						
						SharedPreferences mypref = getApplication()
								.getSharedPreferences("mypref", MODE_PRIVATE);
						SharedPreferences.Editor editor = mypref.edit();
						// clear() empties the whole "mypref" file, so "operator" ends up as its
						// only key.
						editor.clear();
						
						editor.putString("operator", selectedoperatornameHome);
						
						 editor.commit();
						
					}
				});
				 
		}

	
	/**
	 * Shows the plan list for a DTH ServiceId. The plan request runs directly on the UI thread,
	 * which the StrictMode policy set in onCreate allows. A row click opens a booking form that
	 * posts a DTHBook request on a worker thread.
	 */
	protected void getListDthBookPlansDMR(final String selection) {

		this.viewDialogrHome = new Dialog(this.conthome);
		// Raw constant values for the same dim-behind flag and no-title feature used by the other
		// grid dialogs.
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
			

			// Cleared first so plans from an earlier operator never mix with this reply.
			planListDTH.clear();

	        // Query template with Cmd "DSN", the caller's mobile and PIN, and the chosen
	        // ServiceId.
	        String urlStr = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
	        urlStr=urlStr.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
	        urlStr=urlStr.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
	        urlStr=urlStr.replaceAll("<comm>", "DSN");
	        urlStr=urlStr.replaceAll("<serviceid>", selection);
			String url = "http://recharge.example/ReCharge/APIAndroid.aspx";

			System.out.println("url==" + url);
			String res = CustomHttpClient.executeHttpGet(url + urlStr);
			System.out.println("dth==" + res);
			// Records are separated by '#', and each record is "name,amount,description". For
			// "Gold,299,HD pack" the name is "Gold", amt is "299,HD pack", and the split below
			// gives amount "299" and description "HD pack".
			String[] fruits = res.split("#");
			for (int i = 0; i < fruits.length; i++) {
				String offername, offerprice;
				int index = fruits[i].indexOf(",");
				// A record without a comma makes substring throw. The catch then clears the whole
				// list, so one bad record leaves the screen empty.
				offername = fruits[i].substring(0, index).trim();
				amt = fruits[i].substring(index + 1, fruits[i].length()).trim();
				String newamt = amt.replaceAll("", "");
				// Only the text between the first and second comma after the name becomes the
				// description; "299,HD pack,extra" yields "HD pack".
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
			// Any parse or network failure leaves an empty list and not a partial one.
			planListDTH.clear();
		}

		// The adapter receives the planListDTH list object itself, and row clicks index the same
		// list.
		this.adapterPlanList = new DthBookPlanListAdapter(this, planListDTH);

		list_plan.setAdapter(adapterPlanList);
		this.adapterPlanList.notifyDataSetChanged();

		list_plan
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						// Each plan row opens a new booking form prefilled with operator, plan
						// name, amount and description.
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

						// Stored in the field so both pDateSetListener methods can write the
						// picked date into this form's DOB box.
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
						// Reads back the operator name that the DTH grid click saved under
						// "operator".
						SharedPreferences globalValues = getApplication()
								.getSharedPreferences("mypref", 0);
						String operatorname = globalValues.getString(
								"operator", "");
						System.out.println("Operator. is ==> " + operatorname);
						edtDTHbookProvider.setText(operatorname + "");

						edtDTHbookSchemeName.setText(offername + "");
						edtDTHbookAmt.setText(offerprice + "");
						edtDTHbookOfferName.setText(desc + "");

						// Seeds the picker state with today's date in the GMT+5:30 zone, so the
						// picker opens on today.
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

						// The default DOB text is today's date in the device's zone, formatted
						// yyyy-MM-dd like the picker output.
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
								
								
								
								// Validation order: name longer than 1 character, mobile and
								// alternate mobile exactly 10 characters, address longer than 3,
								// pincode at least 6. Each failure shows a toast and returns with
								// the form still open.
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

								

								// Blocks the form with a progress dialog while the booking POST
								// runs.
								final ProgressDialog progressDialog = ProgressDialog
										.show(HomeScreenActivityDMR.this,
												"Sending Request!!!",
												"Please Wait...");

								new Thread() {
									public void run() {
										// what=2 is the only code this thread sends; the handler
										// checks it before reading the text.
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
											 
								             // Marks the request with the balance flag that this
								             // screen adds to most of its API calls.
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
											// On failure the handler shows the literal "Error" in
											// the info dialog.
											Bundle res = new Bundle();
											res.putString("text", "Error");
											grpmsg.setData(res);
											e.printStackTrace();
										}
										grpmessageHandler2.sendMessage(grpmsg);
									}

									// Created on the UI thread during thread construction, so it
									// can show dialogs. It dismisses the progress dialog and the
									// booking form whether or not what equals 2.
									private Handler grpmessageHandler2 = new Handler() {
										@Override
										public void handleMessage(Message grpmsg2) {
											super.handleMessage(grpmsg2);
											if (grpmsg2.what == 2) {
												String text = grpmsg2.getData()
														.getString("text").trim();
												// The server's reply text is shown to the user as
												// is.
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
	
	/**
	 * Legacy managed-dialog hook for showDialog. Id 1 builds the DOB picker from the current
	 * pYear, pMonth and pDay with pDateSetListener as its callback; any other id returns null. The
	 * Activity keeps the dialog it builds for an id and shows that same dialog on later showDialog
	 * calls with that id.
	 */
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

	/**
	 * Builds the child-detail URL from the stored mobile and PIN and starts the request. The
	 * chosen child then opens the transfer/revert payment dialog.
	 */
	private void showChildListDMR() {
		String url = new String("http://recharge.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo="
				+ "<mobile_number>" + "&PinNo=" + "<message>" + "&Balance=DMR");
		url = url.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
		url = url.replaceAll("<mobile_number>",
				AppUtils.RECHARGE_REQUEST_MOBILENO);
		final String temp = url;

		// Cleared before the request so an empty or failed reply leads to "Child not available."
		// and not a stale list.
		chldlist.clear();
		try {
			doRequestChildDMR(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the child list on a worker thread, then sorts it by name and shows a searchable
	 * dialog on the UI thread.
	 */
	private void doRequestChildDMR(final String temp) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(
				HomeScreenActivityDMR.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			public void run() {
				// Waits about 300 ms before the request: i takes the values 0, 100 and 200, so
				// sleep(100) runs three times. An interrupt stops the wait early.
				for (int i = 0; i < 300; i += 100) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// Stays empty when the request throws; the handler treats an empty reply as no
				// children.
				String response = "";
				try {
					response = CustomHttpClient.executeHttpGet(temp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle res = new Bundle();
				res.putString("text", response);
				msg.setData(res);
				messageHandler2.sendMessage(msg);
			}

			// Constructed with the thread object on the UI thread, so it runs on the main Looper.
			private Handler messageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						int count;
						chldlist.clear();
						try {
							// response: {"Status":..,"Message":..,"Data":"[{\"UserName\":..,\"MobileNo\":..,\"DMRBalance\":..}]"}

							String response = msg.getData().getString("text");
							System.out.println("res==" + response);
							if (response != null) {
								if (!response.equals("")) {

									// The reply is one JSON object; wrapping it lets it parse as a
									// one-element array.
									response = "[" + response + "]";
									JSONArray jsonArray = new JSONArray(
											response);
									String Status = "", Data = "";
									// Keeps Status and Data of the last element; after the wrap
									// there is exactly one.
									for (count = 0; count < jsonArray.length(); count++) {
										JSONObject jb = jsonArray
												.getJSONObject(count);
										Status = jb.getString("Status").trim();
										Data = jb.getString("Data").trim();
									}
									if (Status.equalsIgnoreCase("True")) {

										chldlist.clear();
										// "Data" is a string that itself holds a JSON array, so it
										// is parsed a second time.
										JSONArray jb2 = new JSONArray(Data);
										for (int i = 0; i < jb2.length(); i++) {
											JSONObject jb = jb2.getJSONObject(i);
											ChildNameBean cdb = new ChildNameBean();
											cdb.setName1(jb.getString("UserName").trim());
											cdb.setPhoneNo1(jb.getString("MobileNo").trim());
											// A child without a "DMRBalance" key shows "0" and not
											// an error.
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
							// Sorts by user name ignoring case, so "amit" comes before "Bharat".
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

							// chldlist is passed twice: once as the list on screen and once as the
							// unfiltered source that the filter searches. A row tap closes this
							// dialog and opens getPaymentDialog1DMR with the child's number.
							final TansAdapter2DMR adpt2 = new TansAdapter2DMR(HomeScreenActivityDMR.this, chldlist, chldlist,
									myDialog);
							contactReList.setAdapter(adpt2);
							adpt2.notifyDataSetChanged();
							// Each edit runs the adapter's name filter on the typed text.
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

	/**
	 * Transfer/revert dialog prefilled with a child's mobile. Its Transfer and Revert buttons set
	 * selectedMenuIndex to 3 or 4 before building the command.
	 */
	private void getPaymentDialog1DMR(String mob) {

		myDialog = getMyDialogHomepayDMR();
		textViewProvider.setVisibility(View.GONE);

		myDialog.setCancelable(true);

		TableRow tr0 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		TableRow tr01 = (TableRow) myDialog.findViewById(R.id.tableRow2my);

		// Emptied so only the fields added below appear in these rows.
		tr0.removeAllViews();
		tr01.removeAllViews();

		imgViewchild = getImgViewchild();
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		editText1.setHint("Mobile No");
		// Prefills the number taken from the child row.
		editText1.setText(mob);

		tr0.addView(editText1);
		tr0.addView(imgViewchild);

		imgViewchild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The child icon opens the other child-list flow, which writes the picked number
				// back into editText1.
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

		// The phone-book icon sits in the amount row, but the contact picker fills the mobile
		// field, editText1.
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContact(editText1);
			}
		});

		myDialog.show();

	}

	/**
	 * Builds the payment dialog used by getPaymentDialog1DMR. OK and Cancel are relabelled
	 * Transfer and Revert.
	 */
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
		// Setting index 3 first makes getCommandStringh choose the transfer word; for non-FOS,
		// non-retailer users it builds "TFR <mobile> <amount> <pin>" from otherGPRSmenuCommand[3].
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedMenuIndex = 3;
				createConfirmDialog(getCommandStringh(0));
				// Dismisses through the field, which getPaymentDialog1DMR set to this dialog.
				// getCommandStringh has already cleared editText1 and editText2 by then.
				HomeScreenActivityDMR.this.myDialog.dismiss();
			}
		});
		Button cancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
		cancel.setText("Revert");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Index 4 selects "RET"; the command then has the same shape as Transfer.
				selectedMenuIndex = 4;
				createConfirmDialog(getCommandStringh(0));
				HomeScreenActivityDMR.this.myDialog.dismiss();
			}
		});
		return myDialog;
	}


    /**
     * Utility category grid. Each choice sets selectedMenuIndex to a category code (200
     * electricity, 201 gas, 203 water, 204 broadband, 205 landline). getMyDialogHome,
     * getCommandStringh and doRequest branch on that code later.
     */
    private void utilityMethod() {


        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);

        texttitleoperator.setText("Utility Bill");
        String[] menuItemsoperatorUtility = {"Electricity", "GAS", "Fastag", "Water", "BroadBand", "Landline"};
        Integer[] mThumbIdsfinaloperatoru = {R.drawable.lightbulb, R.drawable.gastank, R.drawable.fastag, R.drawable.water,
                R.drawable.broadband, R.drawable.landline};

        menuItemsoperatorUtility = AppUtils.arrayToString(menuItemsoperatorUtility).split(",");
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsoperatorUtility, mThumbIdsfinaloperatoru, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndex = 200;
                        // Closes this grid before opening the next level, so only one grid dialog
                        // is on screen.
                        viewDialogrHome.dismiss();
                        utilityMethodeleState("Electricity", 200, "ele");
                        break;

                    case 1:
                        selectedMenuIndex = 201;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("GAS", 201, "gas");
                        break;

                    case 2:
                        viewDialogrHome.dismiss();
                        //method to manage fastag details
                        getfastagDialogHome();
                        break;

                    case 3:
                        selectedMenuIndex = 203;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("Water", 203, "wat");
                        break;

                    case 4:
                        selectedMenuIndex = 204;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("BroadBand", 204, "bro");
                        break;

                    case 5:
                        selectedMenuIndex = 205;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUT("Landline", 205, "ll");
                        break;

                }

            }
        });
    }

    //method to manage FASTag related details
    private void getfastagDialogHome() {

        // Full-screen fastag form that cannot be dismissed by touching outside or pressing back;
        // Cancel or a valid OK closes it.
        final Dialog dialog = new Dialog(this);


        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fastagrecharge);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);


        TextView textViewtitle;
        final Spinner commanspinner;
        final EditText rechedtmobile, rechedtname, rechedtamount, rechedtmobilealt;
        Button btnok, btncancel, custinfo, phbook;
        commanspinner = (Spinner) dialog.findViewById(R.id.commonSpinner);
        textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle);
        rechedtmobile = (EditText) dialog.findViewById(R.id.rechedtmobile);
        rechedtname = (EditText) dialog.findViewById(R.id.rechedtname);
        rechedtmobilealt = (EditText) dialog.findViewById(R.id.rechedtmobilealt);
        phbook = (Button) dialog.findViewById(R.id.rechbtnphbook);
        rechedtamount = (EditText) dialog.findViewById(R.id.rechedtamount);
        btnok = (Button) dialog.findViewById(R.id.BTN_OK);
        btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        custinfo = (Button) dialog.findViewById(R.id.BTN_custinfo);

        // The "mobile" field holds the vehicle or tag number, capped at 10 characters here and
        // checked in both button handlers.
        rechedtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rechedtamount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        textViewtitle.setText("Fastag");
        rechedtamount.setHint("Amount");
        rechedtmobile.setText("");

        // Spinner over fastagProviderArray, where position 0 is the "Select Bank..." placeholder.
        final CustomAdapter adapter = new CustomAdapter(this,
                R.layout.spinner, fastagProviderArray, fastagProviderArrayImages);
        commanspinner.setAdapter(adapter);


        phbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone-book button fills the alternate mobile field, not the vehicle field.
                FetchFromContact(rechedtmobilealt);
            }
        });

        //method to invoke to get fastag profile info
        custinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final String mob = rechedtmobile.getText().toString().trim();
                // Numbers of 7 characters or fewer are rejected before any lookup.
                if (mob.length() <= 7) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Vehicle Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                int idx = commanspinner.getSelectedItemPosition();
                if (idx == 0) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bank Selection.", Toast.LENGTH_LONG).show();
                    return;
                }
                final String operatorName = fastagProviderArray[idx];
                final String operator = fastagProviderArrayinfo[idx];
                // Banks whose code in fastagProviderArrayinfo is empty get a toast instead of a
                // request; for example, position 3 has "" and stops here.
                if (operator.length() <= 1) {

                    Toast.makeText(HomeScreenActivityDMR.this, operatorName + " - Customer Info Not Available From Admin.", Toast.LENGTH_LONG).show();
                    return;
                }

                String finalurl = "https://plan-api.example/MPLAN/Services/API.asmx/FasTag?Url=apikey=YOUR_API_KEY%7Coffer=" +
                        "roffer" + "%7C" + "tel=<polno>%7Coperator=<optr>";
                // Both the number and the code are URL-encoded before they replace the
                // placeholders.
                finalurl = finalurl.replace("<polno>", URLEncoder.encode(mob)).replace("<optr>", URLEncoder.encode(operator));

                final int serverresponse = 2;
                final ProgressDialog progress;
                progress = new ProgressDialog(HomeScreenActivityDMR.this, R.style.MyTheme);
                progress.setMessage("Please Wait...");
                progress.show();
                final String parameter = finalurl;
                Thread thread = new Thread() {
                    String resp = "";
                    Message grpresp = Message.obtain();
                    // shows the fetched customer info on the UI thread
                    private final Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg) {
                            super.handleMessage(grpmsg);
                            if (grpmsg.what == serverresponse) {
                                progress.dismiss();
                                // An empty resp means the request failed or returned nothing.
                                if (!resp.equalsIgnoreCase("")) {
                                    try {
                                        // Wraps the reply object so it parses as a one-element
                                        // array.
                                        resp = "[" + resp + "]";
                                        JSONArray ja = new JSONArray(resp);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            String records = jo.getString("records").trim();
                                            // "records" may be a single object; wrapping makes it
                                            // iterable like an array.
                                            if (records.contains("[") == false)
                                                records = "[" + records + "]";
                                            String message = operatorName + "\n" + mob + "\n";

                                            JSONArray ja2 = new JSONArray(records);
                                            for (int j = 0; j < ja2.length(); j++) {
                                                JSONObject jo2 = ja2.getJSONObject(j);
                                                // Each field sits in its own try, so a record
                                                // without a key just leaves that line out. "msg" is
                                                // added under the same "Desc :" label as "desc".
                                                try {
                                                    String CustomerName = jo2.getString("CustomerName").trim();
                                                    message = message + "CustomerName : " + CustomerName + "\n";
                                                    // Copies the returned customer name into the name
                                                    // field, so OK can be pressed without typing it.
                                                    rechedtname.setText("" + CustomerName);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String Balance = jo2.getString("Balance").trim();
                                                    message = message + "Balance : " + Balance + "\n";
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String desc = jo2.getString("desc").trim();
                                                    message = message + "Desc : " + desc;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    String msg = jo2.getString("msg").trim();
                                                    message = message + "Desc : " + msg;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // One info dialog per record.
                                                getInfoDialog(message);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }
                                } else
                                    Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                    @Override
                    public void run() {
                        try {
                            grpresp.what = serverresponse;

                            // The reply is kept in resp for the handler; the bundle text is always
                            // empty.
                            resp = CustomHttpClient.executeHttpGet(parameter);
                            System.out.println("oper==" + resp);
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                        } catch (Exception e) {
                            Bundle b = new Bundle();
                            b.putString("text", "");
                            grpresp.setData(b);
                            e.printStackTrace();
                            resp = "";
                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }
                };
                thread.start();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobileno = "";

                mobileno = rechedtmobile.getText().toString().trim();
                String amnt = rechedtamount.getText().toString().trim();
                // Checks in order: exactly 10 characters in the vehicle field, a non-empty amount,
                // a 10-character alternate mobile and a non-empty name. setError marks the failing
                // field and keeps the dialog open.
                if (mobileno.length() != 10) {
                    rechedtmobile.setError("Please Enter Correct Mobile No");
                    return;
                } else if (amnt.length() <= 0) {
                    rechedtamount.setError("Please Enter Amount");
                    return;
                }

                String altnumber = rechedtmobilealt.getText().toString().trim();
                String name = rechedtname.getText().toString().trim();
                if (altnumber.length() != 10) {
                    rechedtmobilealt.setError("Invalid Mobile Number.");
                    return;
                } else if (name.length() <= 0) {
                    rechedtname.setError("Invalid Customer Name.");
                    return;
                }

                int idx = commanspinner.getSelectedItemPosition();
                // Takes the spinner label, not the lookup code, as the operator token of the
                // command.
                String operatorCode = fastagProviderArray[idx];

                // Format: "BP <bank label> <vehicle>-NA-NA-<name>-<alt mobile> <amount> <pin>".
                // Spaces in vehicle and name become '_' before encoding, so a name "X Y" is sent
                // as "X_Y". The two NA slots keep the same dash layout as the utility bill
                // commands.
                String message = "BP" + " " + operatorCode + " " + URLEncoder.encode(mobileno.replace(" ", "_")) +
                        "-" + "NA" + "-" + "NA" + "-" + URLEncoder.encode(name.replace(" ", "_")) + "-" + altnumber + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                // selectedMenuIndex is not changed here, so doRequest picks its query from
                // whatever menu position was set last.
                createConfirmDialog(message);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Electricity state grid. The four positions map to codes 1 to 4, which
     * methodOperatorSelectHomeUTelestate uses to choose a provider list.
     */
    private void utilityMethodeleState(String ele, int seleS, String billinfo) {


        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);

        texttitleoperator.setText("Electricity");
        String[] menuItemsUTelet = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] mThumbIdsfinalUTelet = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

        menuItemsUTelet = AppUtils.arrayToString(menuItemsUTelet).split(",");
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsUTelet, mThumbIdsfinalUTelet, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        // Keeps 200 so the later dialog title, command format and query choice all
                        // follow the electricity path.
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);
                        break;

                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);
                        break;

                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);
                        break;

                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;

                }

            }
        });

    }

    /**
     * Shows the provider grid for one state. A tap passes the provider label and its grid position
     * to getUTDialogHomeonlyele.
     */
    protected void methodOperatorSelectHomeUTelestate(String menuname, final int selectedMenuIndex2) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflshare = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogshare = inflshare.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(dialogshare);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();


        TextView texttitleoperator = (TextView) dialogshare.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) dialogshare.findViewById(R.id.gridoperator);


        texttitleoperator.setText("" + menuname);

        // 1 = Gujarat, 2 = Rajasthan, 3 = Maharashtra, 4 = Others
        switch (selectedMenuIndex2) {

            case 1:
                menuItemsoperatorHome = eleProvidersgujarat;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 2:
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 3:
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;

            case 4:
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
        }
        // An index outside 1 to 4 would leave the arrays from the previous grid in place.
        MenuArrayAdapter mainArraymenu = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperator.setAdapter(mainArraymenu);
        mainArraymenu.notifyDataSetChanged();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Display name and command token are the same label here; the grid position is
                // passed on for the Gujarat code lookup.
                selectedoperatornameHome = menuItemsoperatorHome[arg2];
                selectedoperatorshortcdh = menuItemsoperatorHome[arg2];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHomeonlyele(selectedoperatorshortcdh, arg2);

            }
        });
    }

    /*
     * Builds the electricity bill dialog for the chosen operator, adds the
     * operator specific input fields and fetches the bill details on request.
     */
    private void getUTDialogHomeonlyele(final String selectedoperatorshortcd2, final int position) {
        // Built while selectedMenuIndex is 200, so the title is "Electricity" and the OK button
        // produces a BP electricity command.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Account or service number, digits only, at most 12 characters.
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView =getImgView();
        TableRow tableRow= (TableRow) myDialog.findViewById(R.id.tableRow1my);
        if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
            editText1.setHint("Service No");
        }else{
            editText1.setHint("Account No");
        }
        tableRow.addView(editText1);
        tableRow.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });

        TableRow tableRow2=(TableRow) myDialog.findViewById(R.id.tableRow2my);
        // Both option rows are emptied before the provider-specific fields go in.
        // getCommandStringh reads editText3 and editText4 only for providers that create them
        // here.
        tableRow2.removeAllViews();
        final TableRow tableRow22=(TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();

        if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            // The provider matched here gets a city spinner instead of text options; its selection
            // is read both for bill fetch and for the command.
            tableRow2.addView(getSpinnerCircle(cityarray,cityarrayImages));
        }else if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")
                || selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")){

            tableRow2.removeAllViews();
            // This pair of providers asks for Cycle and Billing Unit. These fill the two option
            // slots of the command and Option1/Option2 of bill fetch.
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);

            tableRow22.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            tableRow22.addView(editText4);


        }else if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            // Only a Cycle field; the second option slot is sent as "NA" in the command.
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);




        }else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            // Sub Division Code goes into the first option slot; the second is "NA".
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tableRow2.addView(editText3);
        }



        final TableRow tableRow3=(TableRow) myDialog.findViewById(R.id.tableRow3my);
        // Customer name; getCommandStringh replaces its spaces with '_' so the command stays
        // space-separated.
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow3.addView(editText5);

        final TableRow tableRow5=(TableRow) myDialog.findViewById(R.id.tableRow5my);
        // Customer mobile, max 10 digits, the last dash-separated field before the amount.
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow5.addView(editText6);





        final TableRow tableRow6=(TableRow) myDialog.findViewById(R.id.tableRow6my);
        // Amount field. Bill-fetch replies overwrite it with the fetched bill amount.
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow6.addView(editText2);


        // The layout's offer button is reused as the bill-fetch trigger.
        final Button button=(Button) myDialog.findViewById(R.id.BTN_dthroffer);
        button.setVisibility(View.VISIBLE);
        button.setText("Bill Fetch Info");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Named mobileNo, but it holds the account or service number typed in editText1.
                final String mobileNo=editText1.getText().toString().trim();
                if(mobileNo.length()<=0) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }
                String url="";
                if(selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")){
                    final String cityName=commonSpinnercirclehd.getSelectedItem().toString();
                    if(cityName.length()<=0) {
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid City Name.", Toast.LENGTH_LONG).show();
                        return;
                    }



                    // Each of the four cities has its own operator code in the info URL; a city
                    // outside these four leaves url empty.
                    if(cityName.equalsIgnoreCase("Agra")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));

                    }else if(cityName.equalsIgnoreCase("Ahmedabad")){

                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));

                    }else if(cityName.equalsIgnoreCase("Bhiwandi")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));

                    }else if(cityName.equalsIgnoreCase("Surat")){
                        url="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                                .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));

                    }
                    final String parameter22 = url;

                    // The progress dialog is dismissed in the handler once the worker posts
                    // what=2.
                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                System.out.println("parameter22==" + parameter22);
                                resp = CustomHttpClient.executeHttpGet(
                                        parameter22);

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

                        // Bound to the main Looper because it is created while the thread object
                        // is built on the UI thread.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {

                                                // Wraps the single reply object into an array.
                                                resp = "[" + resp + "]";
                                                JSONArray arr2 = new JSONArray(resp);
                                                for (int j = 0; j < arr2.length(); j++) {
                                                    JSONObject obj2 = arr2.getJSONObject(j);
                                                    String tel2 = obj2.getString("tel").trim();
                                                    String operator2 = obj2.getString("operator").trim();
                                                    String records2 = obj2.getString("records").trim();
                                                    String status2 = obj2.getString("status").trim();
                                                    // Only status "1" carries usable records; any other
                                                    // status gives a toast.
                                                    if (status2.equalsIgnoreCase("1")) {
                                                        JSONArray arr = new JSONArray(records2);
                                                        for (int i = 0; i < arr.length(); i++) {
                                                            try {
                                                                JSONObject obj = arr.getJSONObject(i);
                                                                String balance = obj.getString("Billamount").trim();
                                                                System.out.println("Balance1==" + balance);
                                                                String customerName = obj.getString("CustomerName").trim();
                                                                String duedate = obj.getString("Duedate").trim();
                                                                String billdate = obj.getString("Billdate").trim();


                                                                Dialog dialog = new Dialog(HomeScreenActivityDMR.this);

                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);

                                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.MATCH_PARENT);

                                                                dialog.setCancelable(true);
                                                                final TextView textcustinfottl, textdthoperator, textdthcustname,
                                                                        textdthstatus, textdthmonthrech, textdthbalance, textdthplan,
                                                                        textdthnextrech;
                                                                final Button textdthcustclose;
                                                                try {

                                                                    textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                    textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                    textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                    textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                    textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                    textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                    textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                    textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                    textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                    textcustinfottl.setText("Electricity Customer Info");
                                                                    textdthoperator.setText(tel2 + " - " + operator2);
                                                                    textdthcustname.setText("Name : " + customerName);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + balance.replace("\\u00a0", "").trim());

                                                                    System.out.println("text==" + balance.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                                    textdthplan.setText("Due Date : " + duedate);
                                                                    textdthnextrech.setText("");

                                                                } catch (Exception exx) {
                                                                    // Rethrows to the outer catch, which shows "Customer
                                                                    // Info Not Available"; a failure on one record also
                                                                    // skips the rest.
                                                                    throw exx;
                                                                }

                                                                // Fills the customer name field from the reply.
                                                                editText5.setText("" + customerName.trim());


                                                                // Strips the escaped no-break space text, spaces,
                                                                // commas and "Rs.", then any horizontal whitespace
                                                                // at either end. "Rs. 1,234.50" becomes "1234.50".
                                                                String amttext = "" + balance.replace("\\u00a0", "")
                                                                        .replace(" ", "").replace(",", "").replace("Rs.", "")
                                                                        .trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    // Rounds up to whole rupees, so "1234.50" becomes
                                                                    // 1235; text that does not parse as a number is put
                                                                    // in the field as cleaned.
                                                                    int roundedAmount = (int) Math.ceil(Double.parseDouble(amttext));
                                                                    editText2.setText("" + roundedAmount);
                                                                } catch (Exception exe) {
                                                                    editText2.setText("" + amttext);

                                                                }


                                                                System.out.println("amttext==" + amttext);


                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();

                                                            } catch (Exception e) {
                                                                throw e;

                                                            }

                                                        }
                                                    } else {
                                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                    }
                                                }


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                    }.start();

                }else if(selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")){
                    // This provider needs both Cycle and Billing Unit before bill fetch; either
                    // one empty gives a toast.
                    String op3=editText3.getText().toString().trim();
                    String op4=editText4.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(op4.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Bill-fetch query with service type "BP", the provider label as ServiceName,
                    // the account number and both options. The values go in through replaceAll, so
                    // they act as regex replacement strings.
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", op4);

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    // The Message field is a run of "<value>" groups.
                                                    // Removing '<' and turning '>' into ',' gives
                                                    // "v1,v2,...,v7,", and the next line drops the
                                                    // trailing comma.
                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        // Field order: amount, bill no, bill date, due date,
                                                        // outstanding, partial pay, name. A reply with fewer
                                                        // fields fills the fields before the gap and leaves
                                                        // the rest empty through the empty catch.
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        // Cuts the amount at the last dot instead of
                                                        // rounding, so "150.75" shows as 150. This differs
                                                        // from the ceil used by the plan-info branches.
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    // Puts the fetched bill amount into the amount field
                                                    // for the payment command.
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
                    // Only the Cycle option is required here; Option2 is sent empty.
                    String op3=editText3.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                // Same "<value>" group parsing and 7-field order as
                                                // the branch above.
                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
                    // Requires the sub division code, which goes in as Option1 with Option2 empty.
                    String op3=editText3.getText().toString().trim();
                    if(op3.length()<=0){
                        Toast.makeText(HomeScreenActivityDMR.this, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", op3).replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                // Same reply parsing as the other bill-fetch
                                                // branches; the amount is cut at its last dot.
                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }else if(selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")){

                    // Uses the grid position to pick the matching code from
                    // eleProvidersgujaratbbmplaninfo. Position 0 never reaches this branch,
                    // because that provider takes the city-spinner branch.
                    String operatorname=eleProvidersgujaratbbmplaninfo[position];
                    final String parameter22="http://plan-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                            .replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode(operatorname));

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                System.out.println("parameter22==" + parameter22);
                                resp = CustomHttpClient.executeHttpGet(
                                        parameter22);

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

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr2 = new JSONArray(resp);
                                                for (int j = 0; j < arr2.length(); j++) {
                                                    JSONObject obj2 = arr2.getJSONObject(j);
                                                    String tel2 = obj2.getString("tel").trim();
                                                    String operator2 = obj2.getString("operator").trim();
                                                    String records2 = obj2.getString("records").trim();
                                                    String status2 = obj2.getString("status").trim();
                                                    // Same status and record handling as the city
                                                    // branch; the amount is rounded up with Math.ceil.
                                                    if (status2.equalsIgnoreCase("1")) {
                                                        JSONArray arr = new JSONArray(records2);
                                                        for (int i = 0; i < arr.length(); i++) {
                                                            try {
                                                                JSONObject obj = arr.getJSONObject(i);
                                                                String balance = obj.getString("Billamount").trim();
                                                                System.out.println("Balance1==" + balance);
                                                                String customerName = obj.getString("CustomerName").trim();
                                                                String duedate = obj.getString("Duedate").trim();
                                                                String billdate = obj.getString("Billdate").trim();


                                                                Dialog dialog = new Dialog(HomeScreenActivityDMR.this);

                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);

                                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                                                        WindowManager.LayoutParams.MATCH_PARENT);

                                                                dialog.setCancelable(true);
                                                                final TextView textcustinfottl, textdthoperator, textdthcustname,
                                                                        textdthstatus, textdthmonthrech, textdthbalance, textdthplan,
                                                                        textdthnextrech;
                                                                final Button textdthcustclose;
                                                                try {

                                                                    textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                    textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                    textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                    textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                    textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                    textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                    textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                    textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                                    textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                    textcustinfottl.setText("Electricity Customer Info");
                                                                    textdthoperator.setText(tel2 + " - " + operator2);
                                                                    textdthcustname.setText("Name : " + customerName);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + balance.replace("\\u00a0", "").trim());

                                                                    System.out.println("text==" + balance.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + billdate);
                                                                    textdthplan.setText("Due Date : " + duedate);
                                                                    textdthnextrech.setText("");

                                                                } catch (Exception exx) {
                                                                    throw exx;
                                                                }

                                                                editText5.setText("" + customerName.trim());


                                                                String amttext = "" + balance.replace("\\u00a0", "")
                                                                        .replace(" ", "").replace(",", "").replace("Rs.", "")
                                                                        .trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    int roundedAmount = (int) Math.ceil(Double.parseDouble(amttext));
                                                                    editText2.setText("" + roundedAmount);
                                                                } catch (Exception exe) {
                                                                    editText2.setText("" + amttext);

                                                                }


                                                                System.out.println("amttext==" + amttext);


                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();

                                                            } catch (Exception e) {
                                                                throw e;

                                                            }

                                                        }
                                                    } else {
                                                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                                    }
                                                }


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                    }.start();

                }else{
                    // Any other provider gets a plain bill fetch with both options empty.
                    url = "http://billpay-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
                            .replaceAll("<srtyp>", "BP")
                            .replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

                    final String billfetchurlfinal=url;

                    final ProgressDialog progressDialog = new ProgressDialog(HomeScreenActivityDMR.this);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");

                    progressDialog.show();
                    new Thread()
                    {
                        String resp="";
                        Message grpresp = Message.obtain();
                        public void run()
                        {
                            try
                            {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(
                                        billfetchurlfinal);

                                System.out.println("oper=="+resp);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                            } catch (Exception e) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", "");
                                grpresp.setData(bundle);
                                e.printStackTrace();
                                resp="";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message grpmsg2)
                            {
                                super.handleMessage(grpmsg2);

                                switch(grpmsg2.what)
                                {
                                    case 2:
                                        progressDialog.dismiss();
                                        if(!resp.equalsIgnoreCase("")){

                                            try {

                                                resp = "[" + resp + "]";
                                                JSONArray arr = new JSONArray(resp);
                                                for (int i = 0; i < arr.length(); i++) {
                                                    JSONObject obj = arr.getJSONObject(i);

                                                    // Same "<value>" parsing and field order as the
                                                    // option-based branches.
                                                    String msgresp=obj.getString("Message").trim().replace("<","").replace(">",",").trim();;
                                                    msgresp=msgresp.substring(0, msgresp.length() - 1).trim();
                                                    String billamt="",billno="",billdt="",duedt="",ostamt="",pptamt="",custnm="";
                                                    try{
                                                        String[] arrmsgrsp=msgresp.split(",");
                                                        billamt=""+arrmsgrsp[0].trim();
                                                        try{if(billamt.contains(".")){billamt=billamt.substring(0,billamt.lastIndexOf(".")).trim();} }catch(Exception erre){}
                                                        billno=""+arrmsgrsp[1].trim();
                                                        billdt=""+arrmsgrsp[2].trim();
                                                        duedt=""+arrmsgrsp[3].trim();
                                                        ostamt=""+arrmsgrsp[4].trim();
                                                        pptamt=""+arrmsgrsp[5].trim();
                                                        custnm=""+arrmsgrsp[6].trim();
                                                    }catch(Exception errmsgrsp){

                                                    }


                                                    Dialog dialog=new Dialog(HomeScreenActivityDMR.this);

                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);

                                                    dialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                                                            WindowManager.LayoutParams.MATCH_PARENT);

                                                    dialog.setCancelable(true);
                                                    TextView textcustinfottl,textdthoperator,textdthcustname,textdthstatus,
                                                            textdthmonthrech,textdthbalance,textdthplan,textdthnextrech;
                                                    Button textdthcustclose;


                                                    textcustinfottl=(TextView)dialog.findViewById(R.id.textcustinfottl);
                                                    textdthoperator=(TextView)dialog.findViewById(R.id.textdthoperator);
                                                    textdthcustname=(TextView)dialog.findViewById(R.id.textdthcustname);
                                                    textdthstatus=(TextView)dialog.findViewById(R.id.textdthstatus);
                                                    textdthmonthrech=(TextView)dialog.findViewById(R.id.textdthmonthrech);
                                                    textdthbalance=(TextView)dialog.findViewById(R.id.textdthbalance);
                                                    textdthplan=(TextView)dialog.findViewById(R.id.textdthplan);
                                                    textdthnextrech=(TextView)dialog.findViewById(R.id.textdthnextrech);
                                                    textdthcustclose=(Button)dialog.findViewById(R.id.textdthcustclose);
                                                    textcustinfottl.setText("Customer Info");
                                                    textdthoperator.setText(selectedoperatorshortcd2);
                                                    textdthcustname.setText("Cust Name : "+custnm);
                                                    textdthstatus.setText("Bill No : "+billno+"\nPatial Pay : "+pptamt);
                                                    textdthmonthrech.setText("Bill Amount : "+billamt);
                                                    textdthbalance.setText("Bill Date : "+billdt);
                                                    textdthplan.setText("Due Date : "+duedt);
                                                    textdthnextrech.setText("Outstanding Amount : "+ostamt);
                                                    editText2.setText(""+billamt);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        }else{
                                            Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }


                                        break;
                                }
                            }
                        };

                    }.start();
                }


            }
        });


        // Shown after every listener is wired, so no input reaches an unconfigured button.
        myDialog.show();
    }
    /**
     * Grid for gas, water, broadband or landline. categorytype is the utility code set in
     * utilityMethod, and custinfo ("gas", "wat", "bro", "ll") picks the hint and the bill-fetch
     * path in getUTDialogHome.
     */
    protected void methodOperatorSelectHomeUT(String headername,int categorytype, final String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) conthome.getSystemService(LAYOUT_INFLATER_SERVICE);
        View vi = li.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(vi);
        // FILL_PARENT in both directions makes the grid full-screen.
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        viewDialogrHome.show();
        TextView tit = (TextView) vi.findViewById(R.id.texttitleoperator);
        GridView removedoperator1SBGrid = (GridView) vi.findViewById(R.id.gridoperator);
        tit.setText(headername+"");
        // An unknown category keeps the arrays of the previous grid.
        switch (categorytype) {
            case 201:
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 203:
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 204:
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 205:
                // The landline array is used as is, without the arrayToString and split round
                // trip.
                menuItemsoperatorHome = landlineproviderhh;
                mThumbIdsfinaloperatorh = landlineproviderimageshh;
                break;
        }
        MenuArrayAdapter listItemsh = new MenuArrayAdapter(conthome,menuItemsoperatorHome,mThumbIdsfinaloperatorh, "");
        removedoperator1SBGrid.setAdapter(listItemsh);
        listItemsh.notifyDataSetChanged();
        // grid item selection
        removedoperator1SBGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Name and command token are the same label; getUTDialogHome also uses it as the
                // dialog's operator text.
                selectedoperatornameHome = menuItemsoperatorHome[pos];
                selectedoperatorshortcdh = menuItemsoperatorHome[pos];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                getUTDialogHome(selectedoperatorshortcdh,pos,custinfo);
            }
        });
    }
    /**
     * Input dialog for gas, water, broadband and landline bills. Its rows differ from the
     * electricity dialog: name in row 22, mobile in row 3, amount in row 5.
     */
    private void getUTDialogHome(final String header, final int pos, final String custinfo) {
        // Resets the landline type so each dialog starts from the first radio choice unless the
        // user taps the other one.
        landindcorphh="LLI";
        myDialog=getMyDialogHome(pos);
        myDialog.setCancelable(true);
        //Number Field
        editText1=getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength = 12;
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Call Picker Image
        imgView= getImgView();
        TableRow tbrow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // Landline numbers and utility account numbers share editText1; only the hint changes.
        if(custinfo.equalsIgnoreCase("ll")){
            editText1.setHint("Landline No");
        }else{
            editText1.setHint("Account No");
        }
        tbrow1.addView(editText1);
        tbrow1.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });
        TableRow tbrowz1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tbrowz1.removeAllViews();
        // Only the gas provider named in the check asks for a Bill Group. It goes into the first
        // option slot of both bill fetch and the command.
        if(header.equalsIgnoreCase("MahanagarGas")){
            tbrowz1.removeAllViews();
            editText3=getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tbrowz1.addView(editText3);
        }
        // Customer Name
        TableRow tbrow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5=getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tbrow22.addView(editText5);
        // Mobile Number
        TableRow tbrow3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6=getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxLength = 10;
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText6.setHint("Cust Mobile No");
        tbrow3.addView(editText6);
        // Amount Field
        TableRow tbrow5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2=getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxLength = 8;
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText2.setHint("Amount");
        tbrow5.addView(editText2);
        TableRow tbrow200 = (TableRow) myDialog.findViewById(R.id.tableRow200my);
        RadioButton rd1=(RadioButton) myDialog.findViewById(R.id.radioindi);
        RadioButton rd2=(RadioButton) myDialog.findViewById(R.id.radiocorpo);
        final Button btnfindoffer=(Button)myDialog.findViewById(R.id.BTN_dthroffer);
        btnfindoffer.setText("Bill Fetch Info");
        btnfindoffer.setVisibility(View.VISIBLE);
        Button btnbsnlinfo=(Button)myDialog.findViewById(R.id.btnbsnlinfo);
        Button btnbsnlinfovalidity=(Button)myDialog.findViewById(R.id.btnbsnlinfovalidity);
        // Both info buttons from the layout are hidden in this dialog.
        btnbsnlinfo.setVisibility(View.GONE);
        btnbsnlinfovalidity.setVisibility(View.GONE);
        // Landline shows the radio row and hides bill fetch; the other categories show bill fetch
        // and hide the radio row.
        if(custinfo.equalsIgnoreCase("ll")){
            btnfindoffer.setVisibility(View.GONE);
            tbrow200.setVisibility(View.VISIBLE);
        }else{
            btnfindoffer.setVisibility(View.VISIBLE);
            tbrow200.setVisibility(View.GONE);
        }
        // The radio choice is read only when getCommandStringh builds the landline command.
        rd1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landindcorphh="LLI";
            }
        });
        rd2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landindcorphh="LLC";
            }
        });
        btnbsnlinfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String landline = editText1.getText().toString().trim();
                if (landline.length() != 10) {
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    getBSNLpostpaid(landline);
                }
            }
        });
        btnfindoffer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String num=editText1.getText().toString().trim();
                // Bill fetch needs a non-empty number; there is no length rule here.
                if(num.length()<=0){
                    Toast.makeText(HomeScreenActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG).show();
                }else{
                    String billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                    String billfetchurlfinal="";
                    if(custinfo.equalsIgnoreCase("gas")){
                        if (header.equalsIgnoreCase("MahanagarGas")) {
                            String op1=editText3.getText().toString().trim();
                            // A missing bill group leaves billfetchurlfinal empty, so no request
                            // is sent after the toast.
                            if(op1.length()<=0){
                                Toast.makeText(HomeScreenActivityDMR.this, "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            }else{
                                billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>",op1).replaceAll("<op2>","");
                            }
                        } else {
                            billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                        }
                    }else if(custinfo.equalsIgnoreCase("wat")){
                        billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                    }else if(custinfo.equalsIgnoreCase("bro")){
                        billfetchurlfinal=billfetchurl.replaceAll("<srtyp>","BP").replaceAll("<opnm>",header).replaceAll("<accno>",num).replaceAll("<op1>","").replaceAll("<op2>","");
                    }else{
                        // Categories without a fetch path, such as landline, only get a toast.
                        Toast.makeText(HomeScreenActivityDMR.this, "Customer Info not available for "+header, Toast.LENGTH_LONG).show();
                    }
                    // An empty URL means a toast has already explained why nothing is sent.
                    if(!billfetchurlfinal.equalsIgnoreCase("")){
                        System.out.println("billfetchurlfinal=="+billfetchurlfinal);
                        final ProgressDialog progressDialog=new ProgressDialog(HomeScreenActivityDMR.this);
                        progressDialog.setIcon(R.drawable.smallicon);
                        progressDialog.setTitle("Sending Request!!!");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();
                        final String requestUrl = billfetchurlfinal;
                        Thread thread = new Thread() {
                            String resp = "";
                            Message msg = Message.obtain();
                            public void run() {
                                try {
                                    msg.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(requestUrl);
                                    System.out.println("oper=="+resp);
                                    Bundle bnd = new Bundle();
                                    bnd.putString("text", "");
                                    msg.setData(bnd);
                                } catch (Exception ex) {
                                    Bundle bnd = new Bundle();
                                    bnd.putString("text", "");
                                    msg.setData(bnd);
                                    ex.printStackTrace();
                                    resp = "";
                                }
                                messageHandler.sendMessage(msg);
                            }
                            // Created during thread construction on the UI thread, so the result
                            // dialog and field updates run on the main Looper.
                            private Handler messageHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            progressDialog.dismiss();
                                            if (!resp.equalsIgnoreCase("")) {
                                                try {
                                                    resp = "[" + resp + "]";
                                                    JSONArray arr = new JSONArray(resp);
                                                    for (int i = 0; i < arr.length(); i++) {
                                                        String billamount = "",billno = "",billdate= "", duedate= "", outstandingamt= "", paramial= "", custname= "";
                                                        // Fields in order: bill amount, bill number, bill date, due date, outstanding amount, partial pay, customer name
                                                        String rcmsg = arr.getJSONObject(i).getString("Message").trim();
                                                        // Same "<value>" parsing as the electricity
                                                        // bill-fetch branches: strip '<', turn '>' into ',',
                                                        // drop the final comma, then split.
                                                        rcmsg = rcmsg.replace("<", "");
                                                        rcmsg = rcmsg.replace(">", ",");
                                                        rcmsg = rcmsg.trim();
                                                        rcmsg = rcmsg.substring(0, rcmsg.length() - 1);
                                                        rcmsg = rcmsg.trim();
                                                        try {
                                                            String[] resarr = rcmsg.split(",");
                                                            billamount = "" + resarr[0].trim();
                                                            try {
                                                                // Cuts the amount at its last dot; "99.90" becomes
                                                                // "99".
                                                                if (billamount.contains(".")) {
                                                                    int dot = billamount.lastIndexOf(".");
                                                                    billamount = billamount.substring(0, dot).trim();
                                                                }
                                                            } catch (Exception ex) {}
                                                            billno = "" + resarr[1].trim();
                                                            billdate = "" + resarr[2].trim();
                                                            duedate = "" + resarr[3].trim();
                                                            outstandingamt = "" + resarr[4].trim();
                                                            paramial = "" + resarr[5].trim();
                                                            custname = "" + resarr[6].trim();
                                                        } catch (Exception ex) {
                                                        }
                                                        final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
                                                        dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
                                                        dialog.setCancelable(true);
                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        final TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        final Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                        textcustinfottl.setText("Customer Info");
                                                        textdthoperator.setText(header);
                                                        textdthcustname.setText("Cust Name : " + custname);
                                                        textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + paramial);
                                                        textdthmonthrech.setText("Bill Amount : " + billamount);
                                                        textdthbalance.setText("Bill Date : " + billdate);
                                                        textdthplan.setText("Due Date : " + duedate);
                                                        textdthnextrech.setText("Outstanding Amount : " + outstandingamt);
                                                        // Copies the fetched amount into the amount field,
                                                        // ready for OK.
                                                        editText2.setText(""+billamount);
                                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(HomeScreenActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };
                        };
                        thread.start();
                    }
                }
            }
        });
        myDialog.show();
    }

    /**
     * Creates a new spinner on each call and stores it in commonSpinnercirclehd, so later reads
     * always see the most recent electricity dialog's spinner.
     */
    private Spinner getSpinnerCircle(String atmtype[],Integer atmtypeimages[]){
        commonSpinnercirclehd = new Spinner(this);
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, atmtype,atmtypeimages);
        commonSpinnercirclehd.setAdapter(adapter);
        return commonSpinnercirclehd;
    }

	// Shows the report menu; commission reports open in dialogs, the others in their own activities.
	protected void Reports() {

		// Full-screen report menu. Two commission rows open dialogs in place; every other row
		// finishes this activity and starts a report activity.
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
		// The OTF commission row is always hidden.
		relCommisionReportotf.setVisibility(View.GONE);

		// Date-wise commission dialog: pick a date, fetch per-service recharge and commission
		// rows, and show the totals.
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
				// Starts from today's date, formatted MM-dd-yyyy through the lookup tables so the
				// submit length check passes.
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				edtStartDT.setText(arrMonth[mMonth] + "-"
						+ arrDay[mDay - 1] + "-" + mYear);
				edtStartDT.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The picker writes its result back into edtStartDT through
						// datePickerListener.
						new DatePickerDialog(HomeScreenActivityDMR.this,
								datePickerListener, mYear, mMonth, mDay).show();
					}
				});

				btnSubmit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Totals reset before each request, so a failed request shows zeros and
						// not the previous totals.
						textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
						textttlcommamt.setText("Total Commission Amount : Rs.0.00");
						String dt1 = edtStartDT.getText().toString().trim();
						// MM-dd-yyyy is always 10 characters; anything else is rejected before the
						// request.
						if (dt1.length() != 10) {
							Toast.makeText(
									HomeScreenActivityDMR.this,
									"Invalid Date.",
									Toast.LENGTH_LONG).show();
							return;
						}

						// The date goes into the query as typed, with the balance flag appended
						// after the template.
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

							// Bound to the main Looper because the thread object is built on the
							// UI thread; it reads the res field that run() fills.
							private Handler grpmessageHandler2 = new Handler() {
								@Override
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);

									if (grpmsg2.what == 2) {
										List<String> listSpray = new ArrayList<String>();
										double recamt = 0.0;
										double commamt = 0.0;
										try {
											// An empty or null reply skips parsing and leads to
											// the "not available" dialog.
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
														// Sums both columns across rows. Rows (100, 2.5) and
														// (50, 1) give totals 150.0 and 3.5. If a recharge
														// amount does not parse, that row's commission is
														// skipped too, because both sit in one try.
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
										// An empty list shows the info dialog, but the empty
										// adapter and totals are still set below.
										if (listSpray.size() <= 0) {
										
											getInfoDialog("Commission Report not available.");

										}
										// Totals use Java's double text, so 150 shows as
										// "Rs.150.0".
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

							// Written by run() on the worker and read by the handler after the
							// message arrives.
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
								// The bundle text is only a marker; the reply itself is in res.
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

		// Commission slab list: each row shows service name and rate, for example "Prepaid (2.5
		// %)".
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

				// Only mobile and PIN are needed, with the balance flag appended.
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
												// Formats each row as name plus the percentage in
												// brackets.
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
								// An empty list brings up the info dialog, and the empty adapter
								// is still set.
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

				// Report screens replace this activity instead of stacking on top of it.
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

	/**
	 * Fetches the news text in the background; executeOnExecutor lets it run in parallel with the
	 * balance tasks instead of waiting in the serial queue.
	 */
	private void updatenews() {

		DownloadNews task = new DownloadNews();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

    /**
     * Payment request form. Choosing the request target loads a bank list, and OK posts the
     * request on a worker thread and shows the reply.
     */
    @Override
    protected void payReqMethod() {
        final Dialog dia = new Dialog(HomeScreenActivityDMR.this);
        dia.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alertLayout = inflater.inflate(R.layout.payreqform, null);
        dia.setContentView(alertLayout);
        dia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dia.show();
        final Spinner spinreqto = (Spinner) alertLayout.findViewById(R.id.spinreqto);
        final Spinner spinbanknam = (Spinner) alertLayout.findViewById(R.id.spinbanknam);
        final EditText edtprbank = (EditText) alertLayout.findViewById(R.id.edtprbank);
        final EditText edtpraccno = (EditText) alertLayout.findViewById(R.id.edtpraccno);
        final EditText edtprutrref = (EditText) alertLayout.findViewById(R.id.edtprutrref);
        final Spinner spinprpaytype = (Spinner) alertLayout.findViewById(R.id.spinprpaytype);
        final EditText edtpramnt = (EditText) alertLayout.findViewById(R.id.edtpramnt);
        final EditText edtprremark = (EditText) alertLayout.findViewById(R.id.edtprremark);
        Button btnok = (Button) alertLayout.findViewById(R.id.BTN_OK111);
        Button btncancel = (Button) alertLayout.findViewById(R.id.BTN_CANCEL111);
        // Selecting position 0 at setup makes the listener fire for the initial selection, so a
        // bank list loads as soon as the form opens.
        spinreqto.setSelection(0);
        // Loads the bank list for the chosen request target (admin or parent)
        spinreqto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 asks for the admin bank list with "BNMADMIN"; other positions use
                // "BNM". The request runs directly on the UI thread.
                if (arg2 == 0) {
                    listdp.clear();
                    try {
                        String url = new String("http://api.rechargehost.example/ReCharge/APIAndroid.aspx");
                        String strurl = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID").replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<comm>", "BNMADMIN");
                        url = url + strurl;
                        String res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("dth==" + res);
                        // Records are "id,name" separated by '#'. "1,Bank A#2,Bank B" gives two
                        // entries. A record without a comma makes substring throw, and the catch
                        // empties the whole list.
                        String[] val7 = res.split("#");
                        for (int i = 0; i < val7.length; i++) {
                            String bdpid = val7[i].substring(0, val7[i].indexOf(",")).trim();
                            String bdpname = val7[i].substring(val7[i].indexOf(",") + 1, val7[i].length()).trim();
                            DthPayBean dp = new DthPayBean();
                            dp.setDpid(bdpid);
                            dp.setDpname(bdpname);
                            listdp.add(dp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listdp.clear();
                    }
                    // Rebinds the bank spinner to the refreshed list so its positions match
                    // listdp.
                    DthPayAdapter dpadapt = new DthPayAdapter(HomeScreenActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(dpadapt);
                    dpadapt.notifyDataSetChanged();
                } else {
                    listdp.clear();
                    try {
                        String url = new String("http://api.rechargehost.example/ReCharge/APIAndroid.aspx");
                        String strurl = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID").replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<comm>", "BNM");
                        url = url + strurl;
                        String res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("dth==" + res);
                        String[] val7 = res.split("#");
                        for (int i = 0; i < val7.length; i++) {
                            String bdpid = val7[i].substring(0, val7[i].indexOf(",")).trim();
                            String bdpname = val7[i].substring(val7[i].indexOf(",") + 1, val7[i].length()).trim();
                            DthPayBean dp = new DthPayBean();
                            dp.setDpid(bdpid);
                            dp.setDpname(bdpname);
                            listdp.add(dp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listdp.clear();
                    }
                    DthPayAdapter dpadapt = new DthPayAdapter(HomeScreenActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(dpadapt);
                    dpadapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dia.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String bnk = edtprbank.getText().toString().trim();
                String acno = edtpraccno.getText().toString().trim();
                String ref = edtprutrref.getText().toString().trim();
                String amnt = edtpramnt.getText().toString().trim();
                String remark = edtprremark.getText().toString().trim();
                String ptyp = spinprpaytype.getSelectedItem().toString().trim();
                // Checks in order: a non-empty amount, an amount above 0, then bank name,
                // reference and account number longer than 1 character each.
                if (amnt.length() <= 0) {
                    Toast.makeText(conthome, "Please enter valid Amount.", Toast.LENGTH_LONG).show();
                    return;
                } else if (Double.parseDouble(amnt) <= 0) {
                    Toast.makeText(conthome, "Amount should not be less then 0.", Toast.LENGTH_LONG).show();
                    return;
                } else if (bnk.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();
                    return;
                } else if (ref.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();
                    return;
                } else if (acno.length() <= 1) {
                    Toast.makeText(conthome, "Please enter valid Account No.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // An empty remark is sent as "NA".
                    final String remak = remark.length() <= 0 ? "NA" : remark;
                    // Without a bank list there is nothing to send as PBank, so the request stops
                    // here.
                    if (listdp.size() <= 0) {
                        Toast.makeText(conthome, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    int posdp = spinbanknam.getSelectedItemPosition();
                    // The selected bank's name, not its id, is sent as PBank.
                    String pbnm = (listdp.get(posdp)).getDpname().trim();
                    final ProgressDialog pd = ProgressDialog.show(HomeScreenActivityDMR.this,
                            "Sending Request!!!", "Please Wait...");
                    // Created inside the click handler on the UI thread. It shows the reply, then
                    // closes both the progress dialog and the form.
                    final Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                String res = msg.getData().getString("text").trim();
                                getInfoDialog(res);
                            }
                            pd.dismiss();
                            dia.dismiss();

                        }
                    };
                    final Message msg2 = Message.obtain();

                    // Sends the payment request off the UI thread
                    Thread grpThread = new Thread() {
                        public void run() {
                            msg2.what = 2;
                            try {
                                ArrayList<NameValuePair> search = new ArrayList<NameValuePair>(1);
                                search.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                search.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                // The request target chosen in the spinner decides between
                                // "PayReqAdmin" and "PayReq".
                                if ((spinreqto.getSelectedItemPosition() == 0)) {
                                    search.add(new BasicNameValuePair("Cmd", "PayReqAdmin"));
                                } else {
                                    search.add(new BasicNameValuePair("Cmd", "PayReq"));
                                }

                                search.add(new BasicNameValuePair("Amount", amnt));
                                search.add(new BasicNameValuePair("PBank", pbnm));
                                search.add(new BasicNameValuePair("CBank", bnk));
                                search.add(new BasicNameValuePair("CAC", acno));
                                search.add(new BasicNameValuePair("TID", ref));
                                search.add(new BasicNameValuePair("PType", ptyp));
                                search.add(new BasicNameValuePair("Remark", remak));
                                search.add(new BasicNameValuePair("source", "ANDROID"));
                                search.add(new BasicNameValuePair("balance", "DMR"));

                                String getDate = CustomHttpClient.executeHttpPost("http://api.rechargehost.example/ReCharge/APIAndroid.aspx", search);
                                Bundle bun = new Bundle();
                                bun.putString("text", getDate);
                                msg2.setData(bun);
                            } catch (Exception e) {
                                Bundle bun = new Bundle();
                                // On failure the dialog shows the literal "Error".
                                String getDate = "Error";
                                bun.putString("text", getDate);
                                msg2.setData(bun);
                                e.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(msg2);
                        }
                    };
                    grpThread.start();

                }
            }
        });
    }

    /**
     * Rebuilds the main menu on every resume from the stored user type and name, refreshes news
     * and both balances, and resets the grid adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(HomeScreenActivityDMR.this);

        String setusertype = sp.getString("ut_type", "Unknown");
        String setusername = sp.getString("un_name", "Unknown");
        {
            // FOS users get their own short menu. Everyone else gets the retailer menu or the
            // general menu.
            if (setusertype.equalsIgnoreCase("FOS")) {
                textViewnews.setVisibility(View.VISIBLE);

                menuItemsHome = defaultFOSGPRS;
                mThumbIdsfinal = mThumbIdsFOS;
                menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");
                linlaybottombalance.setVisibility(View.VISIBLE);
                textusertype.setText("" + setusertype);
                textusername.setText("" + setusername);
            } else {
                if (setusertype.toLowerCase().equalsIgnoreCase("retailer") || setusertype.toLowerCase().equalsIgnoreCase("dealer") || setusertype.toLowerCase().equalsIgnoreCase("user")) {
                    menuItemsHome = retailerGPRSmenuName;
                    mThumbIdsfinal = retailerGPRSmenuImages;
                    menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");

                } else {
                    menuItemsHome = otherGPRSmenuName;
                    mThumbIdsfinal = otherGPRSmenuImages;
                    menuItemsHome = AppUtils.arrayToString(menuItemsHome).split(",");

                }
                textViewnews.setVisibility(View.VISIBLE);
                linlaybottombalance.setVisibility(View.VISIBLE);
                textusertype.setText("" + setusertype);
                textusername.setText("" + setusername);
            }
            System.out.println("gprs mode=============");

            // balanceMethodoutdmr is the call that copies username and PIN from preferences into
            // AppUtils. The news and balance tasks read AppUtils only when their background step
            // runs.
            updatenews();
            blanceMethod();
            balanceMethodoutdmr();
            System.out.println("server no=" + AppUtils.RECHARGE_REQUEST_MOBILENO);
            MenuArrayAdapter adapter2 = new MenuArrayAdapter(HomeScreenActivityDMR.this,
                    menuItemsHome, mThumbIdsfinal,"");
            // Sets the adapter after menuItemsHome is assigned, so click positions match the
            // labels shown.
            gv.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();

        }

    }

    /**
     * Reloads credentials into AppUtils from preferences, then fetches the outstanding balance
     * with an AsyncTask that updates textuserbalanceout.
     */
    private void balanceMethodoutdmr() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(HomeScreenActivityDMR.this);
        // Keys "username" and "pin" feed the static request fields that every other request in
        // this class uses.
        AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
        String strurl = new String(
                "http://api.rechargehost.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&Balance=DMR")
                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>",
                        AppUtils.RECHARGE_REQUEST_MOBILENO);

        try {
            doRequestoutbaldmr downloaderuprecent = new doRequestoutbaldmr();
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                downloaderuprecent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strurl);
            } else {
                downloaderuprecent.execute(strurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HomeScreenActivityDMR.this,
                    "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the balance fetch; on API 11 and above it uses the thread pool so it does not queue
     * behind the news task.
     */
    private void blanceMethod() {
        DownloadBalance d = new DownloadBalance();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            d.execute();
        }
    }

    /**
     * Back closes the home screen and returns to the login screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(HomeScreenActivityDMR.this, LoginActivity.class));

        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

    /**
     * FOS statements open in their own activity, and this one finishes.
     */
    private void FOSstaments() {
        finish();
        startActivity(new Intent(HomeScreenActivityDMR.this, FOSstatementsActivityDMR.class));
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }
	
	/**
	 * Builds the command for the current selectedMenuIndex and user type. providerarrayindex is
	 * used only for the retailer postpaid command. Cases with no match return "". After building,
	 * reset() clears editText1 and editText2, so a second call returns commands with empty number
	 * and amount.
	 */
	private String getCommandStringh(int providerarrayindex) {
		String command = "";
		
		String AccNo = "", AccNo1 = "", AccNo2="",  AccNo3="", AccNo5="";
		
		
		// Fields are null until some dialog has created them. Mapping: editText1→AccNo,
		// editText2→value2, editText3→AccNo1, editText4→AccNo2, editText5→AccNo5 (name),
		// editText6→AccNo3 (mobile).
		if (editText1 != null)
			AccNo = editText1.getText().toString();
		if (editText2 != null)
			value2 = editText2.getText().toString();
		
		if(editText3 != null)
			AccNo1 = editText3.getText().toString();
		if(editText4 != null)
			AccNo2 = editText4.getText().toString();
		if(editText5 != null)
			AccNo5 = editText5.getText().toString();
		if(editText6 != null)
			AccNo3 = editText6.getText().toString();
		
		
		
		
		
		System.out.println("Selected Menu :: "+selectedMenuIndex);
		String ut_type = PreferenceManager.getDefaultSharedPreferences(
				HomeScreenActivityDMR.this).getString("ut_type", "Unknown");
		if (ut_type.equalsIgnoreCase("FOS")) {

			// FOS transfer or revert, for example "TFR 9000000000 500 <pin>".
			if (selectedMenuIndex==1 || selectedMenuIndex==2) {
				command = gprscommandsFOSGPRS[selectedMenuIndex]+ " " + AccNo + " " + value2 + " "+ AppUtils.RECHARGE_REQUEST_PIN;
			} 
		} else if (ut_type.toLowerCase().equalsIgnoreCase("retailer")|| ut_type.toLowerCase().equalsIgnoreCase("dealer") ||ut_type.toLowerCase().equalsIgnoreCase("user")) {
			// The Last10 menu entry sends the "Last5" command word.
			if(selectedMenuIndex==5){
				command = "Last5" + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if(selectedMenuIndex==4){
				// Postpaid uses the grid position to pick the operator label: "PP <label> <mobile>
				// <amount> <pin>".
				command = "PP"+" "+postpaidProviderArray[providerarrayindex] + " " + AccNo + " " + value2 + " "+ AppUtils.RECHARGE_REQUEST_PIN;
			}  else if (selectedMenuIndex == 7) {
				command = "comstatus" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndex == 6) {
				// Remarks are URL-encoded, so spaces become '+' and the remark stays one
				// space-free token ("bad recharge" becomes "bad+recharge"); doRequest encodes the
				// whole message again.
				command = "com" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN+ " "+URLEncoder.encode(value2);
			}else if(selectedMenuIndex==200){  // electricity bill payment
				System.out.println("GPRS menu selection---"+" electricity");
				// Electricity commands read "BP <provider> <account>-<opt1>-<opt2>-<name>-<mobile>
				// <amount> <pin>", with NA in unused option slots. Account 123456, name "A B",
				// mobile 9000000000 and amount 500 give "BP <provider> 123456-NA-NA-A_B-9000000000
				// 500 <pin>".
				if(selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")){
					// The city selected in the spinner fills the first option slot for this
					// provider.
					String torrentcity=commonSpinnercirclehd.getSelectedItem().toString();
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+torrentcity+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-"+AccNo2+"-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else if(selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
				else if(selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")){
					// These two providers repeat the customer mobile in the first option slot.
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo3+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else{
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
			}else if(selectedMenuIndex==201){  // gas bill payment
				System.out.println("GPRS menu selection---"+" gas");
				if(selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")){
					// This gas provider carries the bill group in the first option slot.
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-"+AccNo1+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}else{
					command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
			}else if(selectedMenuIndex==203){
				command="BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==204) {
				command = "BP"+" "+selectedoperatorshortcdh+" "+AccNo+"-NA-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==205) {
				// Landline sends a fixed operator token and puts the LLI/LLC radio value in the
				// first option slot.
				command = "BP"+" "+"BSNL"+" "+AccNo+"-"+landindcorphh+"-NA-"+AccNo5.replace(" ", "_")+"-"+AccNo3+" "+value2+" "+AppUtils.RECHARGE_REQUEST_PIN;
			}
		
		} else {
			// other user types use the generic GPRS menu commands
			if (selectedMenuIndex==5 || selectedMenuIndex==6 || selectedMenuIndex==9) {
				// For example, index 5 gives "crlist <pin>" and index 9 gives "Last5 <pin>".
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==10) {
				// Recharge status: "srcmob <mobile> <pin>".
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex==3 || selectedMenuIndex==4) {
				command = otherGPRSmenuCommand[selectedMenuIndex] + " " + AccNo + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex == 12) {
				command = "comstatus" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndex == 11) {
				command = "com" + " " + AccNo + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + URLEncoder.encode(value2);
			}
		}
		// The log replaces " <pin>" with " ****" so the PIN is not written to logcat.
		Log.i("command", ":" + command.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " ****"));
		// Clears the number and amount fields once their values have been captured.
		reset();
		return command;
	}

	/**
	 * Clears only the number and amount fields; the name, mobile and option fields keep their
	 * text.
	 */
	private void reset() {
		if(editText1 != null)
			editText1.setText("");
		if(editText2 != null)
			editText2.setText("");
		
	}
	
	/**
	 * Shows the command for confirmation with the PIN masked; OK sends the unmasked command
	 * through doRequest. The FOS and non-FOS branches build the same dialog.
	 */
	private void createConfirmDialog(final String message) {
		String ut_type = PreferenceManager.getDefaultSharedPreferences(
				HomeScreenActivityDMR.this).getString("ut_type", "Unknown");
		if (!ut_type.equalsIgnoreCase("FOS")) {
			System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Confirm Details");
		String newPin = "";
		
			// Builds one '*' per PIN character, so PIN "1234" shows as "****". Only occurrences
			// preceded by a space are masked.
			for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
				newPin = newPin + "*";
			}
			String maskedMessage = message
					.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newPin);
			TextView textViewmsg1 = ((TextView) dialog
					.findViewById(R.id.textViewmsg1));
			textViewmsg1.setText(maskedMessage);
		
		
		dialog.setCancelable(true);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Hides OK before sending so a second tap cannot send the command twice.
					// doRequest runs here on the UI thread, under the StrictMode policy set in
					// onCreate.
					buttonOK1.setVisibility(View.INVISIBLE);
					// The real message, not the masked one, is what gets sent.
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

		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	} else {
		System.out.println("Elllllllllllllllllllllllllllllllllllse");
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Confirm Details");
		String newPin = "";
		
			// Same masking as the non-FOS branch.
			for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
				newPin = newPin + "*";
			}
			final String maskedMessage = message
					.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newPin);
			TextView textViewmsg1 = ((TextView) dialog
					.findViewById(R.id.textViewmsg1));
			textViewmsg1.setText(maskedMessage);

		
		dialog.setCancelable(true);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					try {
						buttonOK1.setVisibility(View.INVISIBLE);
						System.out.println("message-----==="+maskedMessage);
						doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO,message);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}
				dialog.dismiss();
			}
		});

		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	}

	/**
	 * Shows a server reply or notice in a dialog that only its buttons can close, with scrollable
	 * text for long replies.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText(" Info");
		TextView textViewmsg1 = ((TextView) dialog
				.findViewById(R.id.textViewmsg1));
		textViewmsg1.setText(message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same dialog as getInfoDialog, also logging the message; doRequest uses it for FOS replies.
	 */
	private void getInfoDialogFOS(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText(" Info");
		TextView textViewmsg1 = ((TextView) dialog
				.findViewById(R.id.textViewmsg1));
		textViewmsg1.setText(message);
		System.out.println("received---message===>"+message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		final Button buttonOK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final Button buttonCancel1 = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		buttonCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	
	/**
	 * Transfer/revert dialog with a mobile field, a child-list icon, an amount field and a
	 * phone-book icon. Position 0 goes to getCommandStringh, which ignores it outside the retailer
	 * postpaid case.
	 */
	private void getPaymentDialog() {
		myDialog = getMyDialogHome(0);
		textViewProvider.setVisibility(View.GONE);
		myDialog.setCancelable(true);

		TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		TableRow tr2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
		
		tr1.removeAllViews();
		tr2.removeAllViews();
		
		imgViewchild = getImgViewchild();
		editText1 = getEditText1();
		
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		editText1.setHint("Mobile No");
		
		tr1.addView(editText1);
		tr1.addView(imgViewchild);
	
		imgViewchild.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The child picker writes the chosen child's number into editText1.
				showChildList(editText1);
			}
		});
		

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		imgView = getImgView();
		
		editText2.setHint("Amount");
		
		tr2.addView(editText2);
		tr2.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Fills the mobile field, even though the icon sits in the amount row.
				FetchFromContact(editText1);
			}
		});
		myDialog.show();
	}
	
	/**
	 * Builds the child-detail URL and starts the request; the chosen child's number goes into
	 * tredtmobile.
	 */
	private void showChildList(final EditText tredtmobile) {
		String url = "";
		String baseURL = "http://api.recharge.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR";	
		
		url = baseURL.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
		url = url.replaceAll("<mobile_number>",	AppUtils.RECHARGE_REQUEST_MOBILENO);
		
		// Logs the URL with the PIN replaced by "****".
		System.out.println(url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
		chldlist.clear();
		try {
			doRequestChild(url,tredtmobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the child list on a worker thread. On the UI thread it shows a searchable list whose
	 * rows write a number into tredtmobile; an empty list gives "Child not available.".
	 */
	private void doRequestChild(final String message,final EditText tredtmobile) throws Exception {
		final ProgressDialog pd = new ProgressDialog(HomeScreenActivityDMR.this);
		pd.setMessage("Please Wait...");
		pd.show();
		new Thread() {
			// Created with the thread object on the UI thread, so it can build and show dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						String res = "",status="",data="";
						chldlist.clear();
						try {
							
							res = grpmsg2.getData().getString("text");
							
							System.out.println("res=="+res);
							if (res != null && !res.equals("")) {
								// Wraps the single reply object in an array.
								res="["+res+"]";
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									 status = jo.getString("Status").trim();
									 data = jo.getString("Data").trim();
								}
								if (status.equalsIgnoreCase("True")) {
									chldlist.clear();
									ja = new JSONArray(data);
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										ChildNameBean xsg = new ChildNameBean();
										xsg.setName1(jo.getString("UserName").trim());
										xsg.setPhoneNo1(jo.getString("MobileNo").trim());
										try{
										// A missing "DMRBalance" shows "0".
										xsg.setChbal(jo.getString("DMRBalance").trim());
										}catch(Exception e){
											xsg.setChbal("0");
										}
										chldlist.add(xsg);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						pd.dismiss();
						if (chldlist.size() > 0) {
							final Dialog dialog = new Dialog(HomeScreenActivityDMR.this);
							dialog.getWindow();
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.contactsearchrecharge);
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							ListView gossipper = (ListView) dialog.findViewById(R.id.ListView01);
							EditText filterq = ((EditText) dialog.findViewById(R.id.EditText01));
							// Given the target field and this dialog, so a row tap fills the field
							// and closes the list. Both list arguments are the same chldlist.
							final TansAdapter212 globaladapter2 = new TansAdapter212(HomeScreenActivityDMR.this, chldlist, chldlist,tredtmobile,dialog);
							gossipper.setAdapter(globaladapter2);
							globaladapter2.notifyDataSetChanged();
							
							filterq.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
									globaladapter2.getFilter().filter(s);
								}

								@Override
								public void afterTextChanged(Editable s) {
								}

								@Override
								public void beforeTextChanged(
										CharSequence s, int start,
										int count, int after) {
								}
							});
							dialog.show();
						} else {
							getInfoDialog("Child not available.");
						}
						
					}
				}
			};

			public void run() {
				try {
					int un = 0;
					// Sleeps three times 100 ms, about 300 ms, before the request.
					while (un < 300) {
						sleep(100);
						un = un + 100;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String res = "";
				try {
					res = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				Bundle b = new Bundle();
				b.putString("text", res);
				grpmsg2.setData(b);
				grpmessageHandler2.sendMessage(grpmsg2);
			}
		}.start();

	}
	
	/**
	 * Recharge status dialog with one mobile field; OK builds "srcmob <mobile> <pin>" with
	 * selectedMenuIndex 10.
	 */
	private void getSearchMobileDialog() {
		myDialog = getMyDialogHome(0);
		textViewProvider.setVisibility(View.GONE);
		myDialog.setCancelable(true);

		TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		imgView = getImgView();
		editText1.setHint("Mobile No");
		
		tr1.addView(editText1);
		tr1.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				FetchFromContact(editText1);
			}
		});
		myDialog.show();
	}
	/**
	 * Shows a searchable list of all phone contacts; tapping one writes its last 10 digits into
	 * edt. The return value is cnumber22 as it is when the dialog opens, that is, the text from an
	 * earlier pick or "".
	 */
	public  String FetchFromContact(final EditText edt) {
		final Dialog ctdialog = new Dialog(HomeScreenActivityDMR.this);
		ctdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		ctdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.contactsearchrecharge,null); 
		ctdialog.setContentView(layout);
		ctdialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);

		ctdialog.show();
		final EditText edt1=(EditText)layout.findViewById(R.id.EditText01);
		final ListView lv1=(ListView)layout.findViewById(R.id.ListView01);
		// Both lists are rebuilt from the contacts provider on every call.
		list22.clear();
		nameList22.clear();

		ContentResolver cr = getContentResolver();
		// A null projection returns all phone columns; only DISPLAY_NAME and NUMBER are read.
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				null, null, null, null);

		while (cursor.moveToNext()) 
		{
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contact=new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(phoneNumber);
			list22.add(contact);
			// Rows are "name\nnumber", so the later sort orders by name first and by number among
			// equal names.
			nameList22.add(name +"\n"+phoneNumber);
		}
		cursor.close();
		if(nameList22!=null&&nameList22.size()!=0)
		{
			Collections.sort(nameList22);
		}
		adaptercontH22=new ArrayAdapter<String>(HomeScreenActivityDMR.this, R.layout.contactrww, nameList22);
		lv1.setAdapter(adaptercontH22);
		// The search box below drives adaptercontH22's filter directly.
		lv1.setTextFilterEnabled(true);

		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Each row is "name\nnumber"; keep only the digits of the number part
				cnumber22 =((TextView)arg1).getText().toString();
				// Keeps the text from the newline onward, which is the number part.
				cnumber22=cnumber22.substring(cnumber22.indexOf("\n"));  
				fetchednumber22 = cnumber22;
				fetchednumber22=fetchednumber22.trim();
				// Drops every non-digit: "+91 98765-43210" becomes "919876543210", and the length
				// check below keeps "9876543210".
				fetchednumber22=SplRemoverInt(fetchednumber22);

				ctdialog.dismiss();
				if(fetchednumber22.length()>10)
				{
					fetchednumber22=fetchednumber22.substring(fetchednumber22.length() - 10);
				}
				System.out.println("Fetch number---- "+fetchednumber22);
				edt.setText(fetchednumber22, TextView.BufferType.EDITABLE);
				// Cleared so the next pick starts empty.
				fetchednumber22="";
			}
		});

		edt1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
			{
				adaptercontH22.getFilter().filter(cs);  
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) 
			{

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			} 
		});

		return cnumber22;
	}

	/**
	 * Keeps only the digits 0 to 9; "(022) 555-01" becomes "02255501".
	 */
	@Override
	public String SplRemoverInt(String text) {
		return text.replaceAll("[^\\d]", "");
	}


	/**
	 * Transaction list dialog. Rows come from transactionList, and a tap shows the matching
	 * detaillist text; all three lists must share indexes.
	 */
	private void getTransactionInfoDialog(final List<TranslistBean> transactionList, final List<String> rechargeidlist, final List<String> detaillist){
        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complistdialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title=(TextView)
                dialog.findViewById(R.id.textViewtitle123);
        title.setText(" Info");
        ListView lv=(ListView)dialog.findViewById(R.id.lvtransaction123);
        HomeScreenActivityDMR.TansAdapter tn=new HomeScreenActivityDMR.TansAdapter(HomeScreenActivityDMR.this, transactionList);
        lv.setAdapter(tn);
        tn.notifyDataSetChanged();

        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                final String rechid = rechargeidlist.get(arg2);
                final String detailinfo = detaillist.get(arg2);
                final Dialog detailDialog = new Dialog(HomeScreenActivityDMR.this);
                detailDialog.getWindow();
                detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                detailDialog.setContentView(R.layout.customdialog);
                detailDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

                TextView title=(TextView)detailDialog.findViewById(R.id.textViewtitle1);
                title.setText("Detail Info");
                TextView msgtxt=(TextView)detailDialog.findViewById(R.id.textViewmsg1);
                msgtxt.setText(""+detailinfo);

                Button yes=(Button)detailDialog.findViewById(R.id.BTN_OK1);
                yes.setText("OK");
                yes.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK in the detail dialog closes both the detail and the list; Cancel
                        // closes only the detail.
                        detailDialog.dismiss();
                        dialog.dismiss();

                    }
                });
                Button no=(Button)detailDialog.findViewById(R.id.BTN_CANCEL1);
                no.setText("Cancel");
                no.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog.dismiss();
                    }
                });
                detailDialog.show();

            }
        });
        dialog.setCancelable(false);
        Button yes=(Button)dialog.findViewById(R.id.BTN_OK123);
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        Button no=(Button)dialog.findViewById(R.id.BTN_CANCEL123);
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


	/**
	 * Builds the shared input dialog. The title comes from the utility code (200 to 205) or
	 * otherwise from menuItemsHome[selectedMenuIndex], so the index must be a valid menu position
	 * there. OK builds the command with position, asks for confirmation and dismisses the dialog
	 * through the myDialog field, so callers must store the returned dialog in myDialog.
	 */
	private Dialog getMyDialogHome(final int position){

		Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);

		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		TextView title=(TextView)dialog.findViewById(R.id.textViewtitle);
		if(selectedMenuIndex==200)
		{
			title.setText("Electricity");
		}
		else if(selectedMenuIndex==201)
		{
			title.setText("GAS");
		}
		else if(selectedMenuIndex==203)
		{
			title.setText("Water");
		}
		else if(selectedMenuIndex==204)
		{
			title.setText("BroadBand");
		}
		else if(selectedMenuIndex==205)
		{
			title.setText("Landline");
		}
		else
		{
			title.setText(menuItemsHome[selectedMenuIndex]);
		}

		textViewProvider=(TextView)dialog.findViewById(R.id.textViewProvider);
		textViewProvider.setText(selectedoperatornameHome);
		// The dialog cannot be cancelled from outside; only OK or Cancel closes it.
		dialog.setCancelable(false);
		Button yes=(Button)dialog.findViewById(R.id.BTN_OK);
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String commandString = getCommandStringh(position);
				createConfirmDialog(commandString);
				myDialog.dismiss();
			}
		});
		Button no=(Button)dialog.findViewById(R.id.BTN_CANCEL);
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		return dialog;
	}


	private EditText getEditText1(){
		// Each call replaces the shared field with a new view, so getCommandStringh reads the
		// field of the newest dialog. Bold 20dp text marks it as the primary input.
		editText1 = new EditText(this);
		editText1.setMaxLines(1);
		editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText1;
	}

	private EditText getEditText2(){
		editText2 = new EditText(this);
		editText2.setMaxLines(1);
		editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText2;
	}

	private EditText getEditText3(){
		// Option fields use 18sp text and get their input type and hint from the caller.
		editText3 = new EditText(this);
		editText3.setMaxLines(1);
		editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText3;
	}

	private EditText getEditText5(){
		editText5 = new EditText(this);
		editText5.setMaxLines(1);
		editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText5;
	}

	private EditText getEditText6(){
		editText6 = new EditText(this);
		editText6.setMaxLines(1);
		editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText6;
	}

	private EditText getEditText4(){
		editText4 = new EditText(this);
		editText4.setMaxLines(1);
		editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText4;
	}

	private ImageView getImgView(){
		// Phone-book icon; each caller attaches its own contact-picker click handler.
		imgView=new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	
	private ImageView getImgViewchild(){
		// Child-list icon shown next to the mobile field in the payment dialogs.
		imgViewchild=new ImageView(this);
		imgViewchild.setImageResource(R.drawable.childlist);
		return imgViewchild;
	}
	
	/**
	 * Returns input without the entries equal to deleteMe. Because toArray reuses input when it is
	 * large enough, removing "b" from ["a","b","c"] returns that same array as ["a","c",null].
	 */
	public static String[] removeElements(String[] input, String deleteMe) {
		List result = new LinkedList();
		
		for(String item : input)
			if(!deleteMe.equals(item))
				result.add(item);
		return (String[]) result.toArray(input); 
    }
	
	/**
	 * Sends a text command to the recharge API, then shows the reply: FOS users get a plain
	 * dialog, and list commands are parsed into row dialogs. Non-FOS users then get both balances
	 * refreshed. It runs on the calling thread, which is the UI thread when called from confirm.
	 */
	private void doRequest(final String recipientMobileNumber, final String messageFormat)
			throws Exception 
	{
		android.util.Log.i("doRequest", "Message Format :: "+messageFormat.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " ****"));
		android.util.Log.i("doRequest", "mobile number :: "+recipientMobileNumber);
		System.out.println("Received----,msg-----"+messageFormat.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " ****"));
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String MODE = "GPRS";
		String UTYPE = sharedPref.getString("ut_type", "Unknown"); 
		System.out.println("uttt="+UTYPE);
		android.util.Log.i("doRequest", "Mode :: "+MODE);
		String url = new String("http://service.example/ReCharge/APIs.aspx?");
		String urlParam =new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
		
		// The whole command is URL-encoded into the message parameter, so spaces and '+' from
		// earlier encoding survive the trip.
		urlParam = urlParam.replaceAll("<message>", URLEncoder.encode(messageFormat));
		urlParam = urlParam.replaceAll("<mobile_number>", recipientMobileNumber);
		String result = "";
		// Utility codes and position 4 skip the balance flag for retailer, dealer and user. Every
		// other case, including these codes for other types, appends "&balance=DMR".
		if(selectedMenuIndex==200||selectedMenuIndex==201||selectedMenuIndex==203||selectedMenuIndex==204||selectedMenuIndex==205||selectedMenuIndex==4){
			System.out.println("urldmrrrrrrr="+url+urlParam.replace("+" + AppUtils.RECHARGE_REQUEST_PIN, "+****"));
			if (UTYPE.toLowerCase().equalsIgnoreCase("retailer")||UTYPE.toLowerCase().equalsIgnoreCase("dealer")||UTYPE.toLowerCase().equalsIgnoreCase("user")) {   
                result = CustomHttpClient.executeHttpGet(url+urlParam);   
            }
			else
			{
				result = CustomHttpClient.executeHttpGet(url+urlParam+"&balance=DMR");
			}
		}
		else{
				System.out.println("urldmrrrrrrr="+url+urlParam.replace("+" + AppUtils.RECHARGE_REQUEST_PIN, "+****")+"&balance=DMR");
				result = CustomHttpClient.executeHttpGet(url+urlParam+"&balance=DMR");
		}
		System.out.println("dmrresp=="+result);
		// FOS replies are shown as is, with no balance refresh.
		if(UTYPE.equalsIgnoreCase("FOS"))
		{
			System.out.println("Do req------- else");
			String res=result;
			System.out.println("fosss=res==="+result);
			System.out.println("else-----> fos dialog"+res);
			getInfoDialogFOS(res);
		}
		else
		{

			System.out.println("res="+result);
			if(UTYPE.toLowerCase().equalsIgnoreCase("retailer")||UTYPE.toLowerCase().equalsIgnoreCase("dealer")||UTYPE.toLowerCase().equalsIgnoreCase("user"))
			{
				// Retailer Last10: the reply has one record per "<br>", with fields split on '*'.
				// Field 0 is "label:status", then txn id, mobile, operator, opening balance,
				// amount, closing balance, commission and date-time.
				if(selectedMenuIndex==5){

					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> rechargeidlist = new ArrayList<String>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						// A reply with no "<br>" after its first character leaves the list empty,
						// and an empty dialog is shown.
						if(result.indexOf("<br>")>0)
						{
							// One transaction per "<br>" line, fields separated by '*'
							String[] transactions = result.split("<br>");
							transactionList.clear();
							for(int i=0;i<transactions.length;i++)
							{
								transactions[i]=transactions[i].replaceAll("<br>","");
								// Commas are removed before splitting, so amounts like "1,000"
								// show as "1000".
								transactions[i]=transactions[i].replaceAll(",","");
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								if(transactionMounth.length>0)
								{
									TranslistBean tl=new TranslistBean();
									String ResponseCode="";
									String ResponseMsg="";
									// Takes the text after the first ':' in upper case:
									// "Status:success" becomes "SUCCESS".
									String StatusCode=transactionMounth[0].substring(transactionMounth[0].indexOf(":")+1,transactionMounth[0].length()).toString().toUpperCase();
									// Row summary is "STATUS - amount - mobile", and the second
									// line shows the date-time.
									ResponseCode=StatusCode.trim()+" - "+transactionMounth[5].trim()+" - "+transactionMounth[2].trim();
									ResponseMsg=transactionMounth[8].trim();
									tl.setRr1(ResponseCode);
									tl.setRr2(ResponseMsg);
									s.append("Status : "+ StatusCode.trim());
									s.append("\nTxn ID : "+transactionMounth[1].trim());
									s.append("\nMobile : "+transactionMounth[2].trim());
									s.append("\nOperator : "+transactionMounth[3].trim().toUpperCase());
									s.append("\nOpening Bal : "+transactionMounth[4].trim());
									s.append("\nAmount : "+transactionMounth[5].trim());
									s.append("\nClosing Bal : "+transactionMounth[6].trim());
									s.append("\nCommission : "+transactionMounth[7].trim());
									s.append("\nDate-Time:"+transactionMounth[8].trim());
									rechargeidlist.add(transactionMounth[1]);
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
							}
						}
					}
					getTransactionInfoDialog(transactionList,rechargeidlist, detaillist);
				}
				else{
					System.out.println("If-----> fos dialog"+result);
					getInfoDialog(result);
				}
				// Refreshes both balance labels after every non-FOS reply.
				blanceMethod();
				balanceMethodoutdmr();
			}
			else{
				// For other user types, Last10 (9) and Recharge Status (10) use the same
				// '*'-separated record layout.
				if(selectedMenuIndex==9||selectedMenuIndex==10){
					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> rechargeidlist = new ArrayList<String>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						if(result.indexOf("<br>")>0)
						{
							String[] transactions = result.split("<br>");
							transactionList.clear();
							for(int i=0;i<transactions.length;i++)
							{
								transactions[i]=transactions[i].replaceAll("<br>","");
								transactions[i]=transactions[i].replaceAll(",","");
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								if(transactionMounth.length>0)
								{
									TranslistBean tl=new TranslistBean();
									String ResponseCode="";
									String ResponseMsg="";
									String StatusCode=transactionMounth[0].substring(transactionMounth[0].indexOf(":")+1,transactionMounth[0].length()).toString().toUpperCase();
									ResponseCode=StatusCode.trim()+" - "+transactionMounth[5].trim()+" - "+transactionMounth[2].trim();
									ResponseMsg=transactionMounth[8].trim();
									tl.setRr1(ResponseCode);
									tl.setRr2(ResponseMsg);
									s.append("Status : "+ StatusCode.trim());
									s.append("\nTxn ID : "+transactionMounth[1].trim());
									s.append("\nMobile : "+transactionMounth[2].trim());
									s.append("\nOperator : "+transactionMounth[3].trim().toUpperCase());
									s.append("\nOpening Bal : "+transactionMounth[4].trim());
									s.append("\nAmount : "+transactionMounth[5].trim());
									s.append("\nClosing Bal : "+transactionMounth[6].trim());
									s.append("\nCommission : "+transactionMounth[7].trim());
									s.append("\nDate-Time:"+transactionMounth[8].trim());
									rechargeidlist.add(transactionMounth[1]);
									transactionList.add(tl);
									detaillist.add(s.toString());
								}

							}
						}
					}
					getTransactionInfoDialog(transactionList,rechargeidlist, detaillist);
				}
				else if(selectedMenuIndex==5||selectedMenuIndex==6){
					List<TranslistBean> transactionList = new ArrayList<TranslistBean>();
					List<String> detaillist = new ArrayList<String>();
					if(result!=null)
					{
						if(result.indexOf("<br>")>0)
						{
							transactionList.clear();
							String[] transactions = result.split("<br>");
							for(int i=0;i<transactions.length;i++)
							{
								StringBuilder s=new StringBuilder();
								s.append("( "+(i+1)+" )"+"\n");
								String[] transactionMounth = transactions[i].split("\\*");
								// Seven fields include the remark. The next branch handles other
								// counts that still reach index 5, showing an empty remark.
								if(transactionMounth.length==7)
								{
									TranslistBean tl=new TranslistBean();
									tl.setRr1(transactionMounth[0].trim()+" - "+transactionMounth[1].trim()+" - "+transactionMounth[2].trim());
									tl.setRr2(transactionMounth[5].trim());
									s.append("Amount : "+transactionMounth[0].trim());
									s.append("\nCurrent Amt : "+transactionMounth[1].trim());
									s.append("\nTxn Type : "+transactionMounth[2].trim());
									s.append("\nUserName : "+transactionMounth[3].trim());
									s.append("\nPaymentType : "+transactionMounth[4].trim());
									s.append("\nDate-Time:"+transactionMounth[5].trim());
									s.append("\nRemark : "+transactionMounth[6].trim());
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
								else if(transactionMounth.length>0)
								{
									// Same as above, without a remark field
									TranslistBean tl=new TranslistBean();
									tl.setRr1(transactionMounth[0].trim()+" - "+transactionMounth[1].trim()+" - "+transactionMounth[2].trim());
									tl.setRr2(transactionMounth[5].trim());
									s.append("Amount : "+transactionMounth[0].trim());
									s.append("\nCurrent Amt : "+transactionMounth[1].trim());
									s.append("\nTxn Type : "+transactionMounth[2].trim());
									s.append("\nUserName : "+transactionMounth[3].trim());
									s.append("\nPaymentType : "+transactionMounth[4].trim());
									s.append("\nDate-Time:"+transactionMounth[5].trim());
									s.append("\nRemark : ");
									transactionList.add(tl);
									detaillist.add(s.toString());
								}
							}
						}
					}
					getCrdDbtInfoDialog(transactionList, detaillist);
				}
				else{
					System.out.println("If-----> fos dialog"+result);
					getInfoDialog(result);
				}
				blanceMethod();
				balanceMethodoutdmr();
			}
		}
	}

	/**
	 * List dialog for credit and debit records; a row tap shows the matching detail text in a
	 * second dialog.
	 */
	private void getCrdDbtInfoDialog(
			final List<TranslistBean> translst1122,
			final List<String> detaillist) {

		final Dialog dialog22 = new Dialog(conthome);
		dialog22.getWindow();
		dialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog22.setContentView(R.layout.crdrlistdialog);

		dialog22.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textView = (TextView) dialog22
				.findViewById(R.id.textViewtitle111);
		textView.setText(" Info");

		ListView lv = (ListView) dialog22.findViewById(R.id.lvtransaction111);

		TansAdapter adaper2 = new TansAdapter(this, translst1122);
		lv.setAdapter(adaper2);
		adaper2.notifyDataSetChanged();

		// select one entry
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				String detailvalue = detaillist.get(arg2);

				final Dialog dlg22 = new Dialog(
						HomeScreenActivityDMR.this);
				dlg22.getWindow();
				dlg22.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg22.setContentView(R.layout.customdialog);

				dlg22.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView Tv1 = (TextView) dlg22
						.findViewById(R.id.textViewtitle1);
				Tv1.setText("Detail Info");


				TextView Tv = (TextView) dlg22
						.findViewById(R.id.textViewmsg1);
				Tv.setText("" + detailvalue);

				Button btnok = (Button) dlg22.findViewById(R.id.BTN_OK1);
				btnok.setText("OK");
				btnok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dlg22.dismiss();
					}
				});

				Button btncancel = (Button) dlg22
						.findViewById(R.id.BTN_CANCEL1);
				btncancel.setText("Cancel");
				btncancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dlg22.dismiss();
					}
				});
				dlg22.show();
			}
		});

		dialog22.setCancelable(false);
		Button btnchildok = (Button) dialog22.findViewById(R.id.BTN_OK111);
		btnchildok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog22.dismiss();
			}
		});
		Button btnchildcancel = (Button) dialog22
				.findViewById(R.id.BTN_CANCEL111);
		btnchildcancel.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("null")
			@Override
			public void onClick(View v) {

				dialog22.dismiss();

			}
		});
		dialog22.show();
	}

	/**
	 * Fetches the news line with the command "news <pin>" and puts it into the scrolling marquee.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... args) {
			String response = "";
			try {
				// Send data
				String strMessage = new String("news "
						+ AppUtils.RECHARGE_REQUEST_PIN);
				String strURLPart1 = new String(
						"http://api.example/ReCharge/APIs.aspx?");
				String strURLPart2 = new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID")
				.replaceAll("<message>",
						URLEncoder.encode(strMessage))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO);
				response = CustomHttpClient
						.executeHttpGet(strURLPart1
								+ strURLPart2);

				System.out.println("news="+response);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					String msg = result.trim();
					// Repeats the text three times with wide gaps so the marquee has enough
					// content to scroll continuously.
					String msg1 = msg
							+ "                           "
							+ msg
							+ "                                  "
							+ msg;
					// Html.fromHtml renders any markup in the news text before display.
					textViewnews.setText(Html.fromHtml(msg1));
				} else {
					textViewnews.setText("");
				}
			} catch (Exception err) {
				err.printStackTrace();
				textViewnews.setText("");
			}
		}
	}
	/**
	 * Fetches the balance with the command "Bal <pin>" and the balance flag, and shows it in
	 * textuserbalance.
	 */
	public class DownloadBalance extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... args) {
			String response = "";
			try {
				// Send data
				String strMessage = new String("Bal "
						+ AppUtils.RECHARGE_REQUEST_PIN);
				String strURLPart1 = new String(
						"http://api.example/ReCharge/APIs.aspx?");
				String strURLPart2 = new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID")
				.replaceAll("<message>",
						URLEncoder.encode(strMessage))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO);
				response = CustomHttpClient
						.executeHttpGet(strURLPart1
								+ strURLPart2+"&balance=DMR");
				System.out.println("balancedmrrrr==" + response);

			} catch (Exception ex) {
				System.out
				.println("error to get balance==================");
				ex.printStackTrace();

			}
			return response;
		}

		protected void onPostExecute(String res) {
			try {
				// Only replies containing "Your Balance" are parsed: "Your Balance is Rs 1500.00"
				// becomes "1500.00". Anything else shows "Bal: 0.00".
				if (res != null && res.contains("Your Balance")) {
					String add = res.replace("Your Balance is", "").replace("Rs",
							"").trim();


					textuserbalance.setText("Bal: " + add);
				} else {
					textuserbalance.setText("Bal: 0.00");
				}
			} catch (Exception err) {
				err.printStackTrace();
				textuserbalance.setText("Bal: 0.00");

			}
		}
	}


	/**
	 * Back finishes this screen and opens login with a slide-out animation, returning true so the
	 * default back handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(HomeScreenActivityDMR.this,LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right); return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Adapter for transaction rows: line one shows Rr1 and line two shows Rr2 of each
	 * TranslistBean.
	 */
	public class TansAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<TranslistBean> translst11;

		public TansAdapter(Context cntx,
				List<TranslistBean> listofFeed) {

			context = cntx;
			translst11 = listofFeed;
			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position and not the bean; click handlers index their own lists instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView row00, row11;

		}

		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows reuse the holder kept in the view tag, so findViewById runs once per
			// row view.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.translist, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.txtrow1);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.txtrow2);

				convertView.setTag(holder);




			}

			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final TranslistBean rm = translst11.get(position);

			holder.row00.setText("" + rm.getRr1());
			holder.row11.setText("" + rm.getRr2());
			return convertView;
		}
	}



	// ********** child list -- childrow
	// -- textname,textphone,textbal******//


	public class TansAdapter212 extends BaseAdapter {


		/**
		 * Built lazily by getFilter and reused for every search keystroke.
		 */
		private Filter fRecords;
		private Context context;
		private LayoutInflater inflater;
		/**
		 * translst11 is the list on screen and is replaced by filter results; items22 is the
		 * unfiltered source the filter searches. Both start as the same chldlist object.
		 */
		private List<ChildNameBean> translst11;
		private List<ChildNameBean> items22;
		private EditText mobileedtchild;
		private Dialog dlgchild;

		public TansAdapter212(Context cntx,
				List<ChildNameBean> listofFeed, List<ChildNameBean> itemss,
				EditText tredtmobile, Dialog dialog) {

			context = cntx;
			translst11 = listofFeed;

			items22 = itemss;
			mobileedtchild = tredtmobile;
			dlgchild = dialog;

			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView row11, row22, row33;
			public LinearLayout LinearLayout01;

		}

		


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent,
						false);

				holder = new ViewHolder();

				holder.LinearLayout01 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);


				holder.row11 = (TextView) convertView
						.findViewById(R.id.textname);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textphone);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textbal);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The filtered list is indexed, so positions match the visible rows.
			final ChildNameBean rm = translst11.get(position);

			holder.row11.setText("" + rm.getName1());
			holder.row22.setText("" + rm.getPhoneNo1());
			holder.row33.setText("" + rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String phone = rm.getPhoneNo1();
					// Numbers longer than 10 characters keep their last 10: "919876543210" becomes
					// "9876543210".
					if (phone.length() > 10) {
						StringBuilder sb = new StringBuilder(phone);
						String valDepth = sb.substring(phone.length() - 10,
								phone.length());
						phone = valDepth;

						dlgchild.dismiss();

						mobileedtchild.setText("" + phone);

					} else {
						dlgchild.dismiss();

						mobileedtchild.setText("" + phone);
					}
				}
			});
			return convertView;
		}

		/**
		 * Filtering runs off the UI thread in performFiltering and swaps the list in
		 * publishResults.
		 */
		public Filter getFilter() {
			if (fRecords == null) {

				fRecords = new RecordFilter();
			}

			return fRecords;
		}
		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults result = new FilterResults();

				System.out.println("filter text===="+ constraint);

				// An empty query restores the full unfiltered list.
				if (constraint == null || constraint.length() == 0) {
					result.values = items22;
					result.count = items22.size();

					System.out.println("---------No need for filter--------");

				} else {

					List<ChildNameBean> FilteredItems = new ArrayList<ChildNameBean>();

					for (ChildNameBean item : items22) {

						// Case-insensitive substring match on the name: "ram" matches "Sriram".
						if (item.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {

							FilteredItems.add(item);

						}
					}
					result.values = FilteredItems;

					result.count = FilteredItems.size();

				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Both branches install the result list, so an empty match shows an empty list.
				if (results.count == 0) {

					System.out.println("if results.count == 0");

					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();

				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();

				}

			}

		}

	}






	/**
	 * Fetches the outstanding balance for each URL passed; only the last response is kept.
	 */
	public class doRequestoutbaldmr extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... args) {

			String response = "";

			for (String url : args) {
				try {

					String newUrl = url;

					System.out.println("outst="+newUrl.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

					// A failure resets the response to "", so onPostExecute leaves the label
					// unchanged.
					response = CustomHttpClient
							.executeHttpGet(newUrl).toString();

					System.out.println("out bal="+response);


				} catch (Exception ex) {
					ex.printStackTrace();
					response = "";

				}
			}

			return response;

		}

		protected void onPostExecute(String result) {

			try {

				if (result != null && !result.equals("")) {
					// Wraps the reply object into an array, the same as the other JSON replies
					// here.
					String newres = "[" + result + "]";

					JSONArray jArray = new JSONArray(newres);
					double balupi=0.0;
					String status = "";
					String Data = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						status = jObject.getString("Status").trim();
						Data = jObject.getString("Data").trim();

					}
					if (status.equalsIgnoreCase("True")) {

						JSONArray jArray1 = new JSONArray(Data);

						for (int i = 0; i < jArray1.length(); i++) {

							JSONObject jObject1 = jArray1.getJSONObject(i);

							String balance = jObject1.getString("Outstatding")
									.trim();

							// Each "Outstatding" value is added, with a '-' sign turning it into a
							// subtraction. "-200" and "50" give -150.0, shown as "Out: -150.0
							// (Cr)".
							if (balance.contains("-")) {
								balance = balance.replace("-","");
								double bal = Double.parseDouble(balance
										.toString().trim());
								System.out.println("bll==" + bal);
								balupi -= bal;
							} else {
								double bal = Double.parseDouble(balance);
								System.out.println("bll==" + bal);
								balupi += bal;
							}

						}

						// A negative total is labelled "(Cr)"; zero and positive totals are
						// labelled "(Dr)".
						if(balupi < 0){

						textuserbalanceout.setText("Out: " + balupi
								+ " (Cr)");

					    } else{
						textuserbalanceout.setText("Out: " + balupi
								+ " (Dr)");
					}


					}

				}

			} catch (Exception e) {

			}

		}

	}



	/**
	 * Child-list adapter for the transfer flow. A row tap trims the number to its last 10
	 * characters, closes the list and opens getPaymentDialog1DMR with it.
	 */
	public class TansAdapter2DMR extends BaseAdapter {
		private Filter fRecords;
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11;
		private List<ChildNameBean> translst22;

		private Dialog childDialog;

	

		public TansAdapter2DMR(Context cntx,
				List<ChildNameBean> translst, List<ChildNameBean> chldlist,
				Dialog dialog22) {

			context = cntx;
			// translst11 is shown and replaced by filter results; translst22 stays the full list
			// that the filter searches.
			translst11 = translst;
			translst22 = chldlist;

			childDialog = dialog22;

			inflater = (LayoutInflater) cntx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {

			// Unlike the other adapters, this returns the bean itself.
			return translst11.get(position);

		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent,
						false);

				holder = new ViewHolder();

				holder.LinearLayout01 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.textname);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textphone);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textbal);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ChildNameBean rm = translst11.get(position);

			holder.row11.setText("" + rm.getName1());
			holder.row22.setText("" + rm.getPhoneNo1());
			holder.row33.setText("" + rm.getChbal());

			holder.LinearLayout01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Trims the number and keeps its last 10 characters before it prefills the
					// payment dialog.
					String phone = "" + rm.getPhoneNo1().trim();
					if (phone.length() > 10) {
						StringBuilder sb = new StringBuilder(phone);
						String valDepth = sb.substring(phone.length() - 10,
								phone.length());
						phone = valDepth;
					}
					childDialog.dismiss();

					getPaymentDialog1DMR(phone);

				}
			});

			return convertView;
		}

		public class ViewHolder {
			public TextView row11, row22, row33;

			public LinearLayout LinearLayout01;

		}

		private ViewHolder holder;

		public Filter getFilter() {
			if (fRecords == null) {

				fRecords = new RecordFilter();
			}

			return fRecords;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults result = new FilterResults();

				System.out.println("filter text====" + constraint);

				// An empty query shows the full child list again.
				if (constraint == null || constraint.length() == 0) {

					result.values = translst22;
					result.count = translst22.size();

					System.out.println("---------No need for filter--------");

				} else {

					List<ChildNameBean> FilteredItems = new ArrayList<ChildNameBean>();

					for (ChildNameBean item : translst22) {

						// Matches names case-insensitively by substring, like the other child
						// adapter.
						if (item.getName1().toUpperCase()
								.contains(constraint.toString().toUpperCase())) {

							FilteredItems.add(item);

						}
					}
					result.values = FilteredItems;

					result.count = FilteredItems.size();

				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				if (results.count == 0) {

					System.out.println("if results.count == 0");

					// Any result list, even an empty one, replaces the displayed list.
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();

				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();

				}

			}

		}

	}
}
