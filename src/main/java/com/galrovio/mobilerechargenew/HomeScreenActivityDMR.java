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

public class HomeScreenActivityDMR extends BaseActivityDMR {
	static String gcmMobileNo="";
	private ImageView imgViewchild;



	private int pYear;
	private int pMonth;
	private int pDay;

	private LinearLayout linlaybottombalance;
	private TextView textusertype;
	private TextView textusername;

	private TextView textuserbalance;
	private TextView textuserbalanceout;
	private TextView textViewProvider;


	private Dialog dialogBookForm;
	private Dialog viewDialogrHome;
	private Dialog myDialog;

	private ImageView  imgView;
	private TextView  textViewnews;

	protected EditText edtStartDT;
	private EditText edtStartDTg;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private EditText edtDTHbookDOB;

	private Spinner commonSpinnercirclehd;
	ArrayAdapter<String> adaptercontH22;
	private ListView list_plan;
	private DthBookPlanListAdapter adapterPlanList;
	private GridView gv;

	private Integer[] mThumbIdsfinaloperatorh;
	private String[] menuItemsoperatorHome;
	private String selectedoperatorshortcdh;

	public HomeScreenActivityDMR(){
	}




	private Context conthome;


	private final Integer[] retailerGPRSmenuImages = new Integer[]{R.drawable.dmt, R.drawable.utility,R.drawable.xp_offer,R.drawable.dthbook,R.drawable.postpaid,R.drawable.lasttentransaction,R.drawable.reportdispute,R.drawable.compstatus,R.drawable.report, R.drawable.outstanding,R.drawable.payreq,R.drawable.ic_user_req,R.drawable.payment, R.drawable.ic_logot, R.drawable.ic_grid_exit };
	private final String[] retailerGPRSmenuName = new String[]{"Money Transfer", "Utility Bills","GALROVIO Offers","DTH Booking","Postpaid","Last10 Transaction","Complaint","Complaint Status","Reports","Outstanding","Payment Request","My Payment Request List","Child Payment Request List","Logout","Exit" };

	private final Integer[] otherGPRSmenuImages = new Integer[]{R.drawable.dmt,R.drawable.xp_offer, R.drawable.createuser, R.drawable.paymenttransfer,R.drawable.paymentrevart,R.drawable.crdlist,R.drawable.dblist,R.drawable.payreq,R.drawable.report,R.drawable.lasttentransaction,
			R.drawable.searchmobileno,R.drawable.reportdispute,R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_user_req,R.drawable.payment,R.drawable.ic_logot, R.drawable.ic_grid_exit};
	private final String[] otherGPRSmenuName = new String[]{"Money Transfer", "GALROVIO Offers","Dealer List","Payment Transfer","Payment Revert","Credit List","Debit List","Payment Request","Reports","Last10 Transaction","Recharge Status","Complaint","Complaint Status","Outstanding","My Payment Request List","Child Payment Request List","Logout","Exit" };
	private final String[] otherGPRSmenuCommand = new String[] {"","", "","TFR", "RET", "crlist", "dblist","","", "Last5", "srcmob" };

	private final String[] defaultFOSGPRS = new String[]{"Money Transfer", "Payment Transfer", "Payment Revert", "FOS Statements","Logout","Exit" };
	private final Integer[] mThumbIdsFOS = new Integer[]{R.drawable.dmt, R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.ic_fos_stmnt, R.drawable.ic_logot, R.drawable.ic_grid_exit};
	private final String[] gprscommandsFOSGPRS = new String[]{"", "TFR", "RET"};

	private Integer[] mThumbIdsfinal = new Integer[]{};

	private String[] menuItemsHome = {};
	private int selectedMenuIndex = -1;



	private String landindcorphh = "LII";

	private String selectedoperatornameHome = "";
	private String selectedoperatorshortcd = "";

	private List<ChildNameBean> chldlist = new ArrayList<>();

	private List<ContactBean> list22 = new ArrayList<ContactBean>();
	private List<String> nameList22 = new ArrayList<String>();
	String fetchednumber22 = "";
	String cnumber22 = "";
	private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
	private ArrayList<SchemeBean> listscheme = new ArrayList<SchemeBean>();
	private ArrayList<PostpaidBean> listpostpaid = new ArrayList<PostpaidBean>();
	String amt="";
	private LinkedList<PlanListBean> planListDTH = new LinkedList<PlanListBean>();
	private Integer[] mThumbIdsfinaloperator = new Integer[]{};
	private LinkedList<ModelClassBankDetails> banklist = new LinkedList<ModelClassBankDetails>();
	private String value2 = "";
	String userName2 ="";
	String mobNo="";


	private int mYear;
	private int mMonth;
	private int mDay;

	private int mYearg;
	private int mMonthg;
	private int mDayg;


	private String[] arrDayg = new String[]{"01","02","03","04", "05","06","07","08", "09","10","11","12", "13","14","15","16",
			"17","18","19","20", "21","22","23","24", "25","26","27","28", "29","30","31"};
	private String[] arrMonthg = new String[]{"01","02","03","04", "05","06","07","08","09", "10","11","12"};
	private String[] arrDay = new String[]{"01","02","03","04", "05","06","07","08", "09","10","11","12", "13","14","15","16",
			"17","18","19","20", "21","22","23","24", "25","26","27","28", "29","30","31"};
	private String[] arrMonth = new String[]{"01","02","03","04", "05","06","07","08","09", "10","11","12"};



	String bankname="";
	String acname="";
	String acno="";
	String branch="";
	String ifsc="";


	private final String[] eleProvidersgujarat  = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited","MadhyaGujaratVijCompanyLimited","PaschimGujaratVijCompanyLimited","DamanandDiuElectricityDepartment"};
	private final String[] eleProvidersgujaratbbmplaninfo  = {"TorrentPower", "UGVCL", "DGVCL","MGVCL","PGVCL","DNDE"};
	private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij,
			R.drawable.paschimgujvij,R.drawable.ddl};
	private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam","JodhpurVidyutVitranNigamLtd", "BharatpurElectricityServicesLtd",  "BikanerElectricitySupplyLimited",
			"KotaElectricityDistributionLtd",  "RajasthanVidyutVitranNigamLimited",  "TPAjmerDistributionLtd" };
	private final Integer[] eleProvidersrajasthanImage =new Integer[] {R.drawable.avvnl,  R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce,
			R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};
	private final String[] eleProvidersmaharashtra = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited",  "TataPower\ufffdMumbai"};
	private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani,  R.drawable.tatapower};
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

	private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas","GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited",
			"UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
	private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,
			R.drawable.ucpgl, R.drawable.vadogas} ;

	private final String[] fastagProviderArray = new String[]{"Select Bank...","HDFCBank-Fastag","BankOfBaroda-Fastag","CanaraBank-Fastag","ICICIBank-Fastag","IDBIBank-Fastag","IndusladBank-Fastag","EquitasBank-Fastag","KotakMahindraBank-Fastag",
			"IDFCFIRSTBank-Fastag", "IndianHighwaysManagementCompanyLtd-Fastag","PaulMerchants-Fastag","Paytm-Fastag","FedralBank-Fastag", "AirtelPaymentBank-Fastag", "CityUnionBank-Fastag", "KVBBank-Fastag","PunjabNationalBank-Fastag","SouthIndianBank-Fastag", "SBI-Fastag", "AxisBank-Fastag"};


	private final String[] fastagProviderArrayinfo = new String[]{"","HDFC","BOBF","","ICIC","IDBI","INDU","EQUI","KOTB","IDFC", "IHMC","","PAYTM","FEDF","", "", "", "", "", "",""} ;







	private final Integer[] fastagProviderArrayImages = {0, R.drawable.fthdfc,R.drawable.ftbob,R.drawable.fcanara,R.drawable.fticici, R.drawable.fidbi, R.drawable.ftindusind, R.drawable.ftequitas, R.drawable.ftkotak,
			R.drawable.ftidfc,R.drawable.ftindusind,R.drawable.fpaulmerch,R.drawable.ftpaytm,R.drawable.ftfedral,R.drawable.ftairtel,R.drawable.ftcityunion,R.drawable.ftkvb,R.drawable.ftpunjab,R.drawable.ftsouthib,
			R.drawable.ftsbi, R.drawable.ftaxis} ;

	private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online","UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online","DelhiJalBoard-Retail","DelhiJalBoard-Online",
			"MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"};

	private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb
			,R.drawable.djb,R.drawable.mcg,R.drawable.mcg} ;

	private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online","HathwayBroadband-Retail","HathwayBroadband-Online"};

	private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect,R.drawable.hathway,R.drawable.hathway} ;

	private final String[] landlineproviderhh = {"BSNL"};

	private final Integer[] landlineproviderimageshh = {R.drawable.bsnl_rgh} ;

	private final String[] cityarray = {"Agra","Ahmedabad","Bhiwandi","Surat"};

	private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss} ;


	private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD",
			"TataSky HD","VideoconD2H SD", "VideoconD2H HD"};

	private final Integer[] dthBookProvidersImages = {R.drawable.airtel_dth, R.drawable.airtel_dth, R.drawable.dishtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth
			,R.drawable.tatasky_dth,R.drawable.videocon_dth,R.drawable.videocon_dth} ;

	private final String[] postpaidProviderArray = {"Vodafone", "Idea","Airtel","Docomo","BSNL","RelianceJio"};
	private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafon_rgh, R.drawable.idea_logo,R.drawable.airtel_rgh, R.drawable.tatadocomo_rgh,
			R.drawable.bsnl_rgh, R.drawable.rel_jio } ;

	// Writes the picked date of birth as yyyy-MM-dd
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year,
							  int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();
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
				edtStartDTg.setText(new StringBuilder()
						.append(arrMonthg[mMonthg]).append("-").append(arrDayg[mDayg-1]).append("-")
						.append(mYearg));
			}
		}
	};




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
				edtStartDT.setText(new StringBuilder()
						.append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-")
						.append(mYear));
			}
		}
	};}
