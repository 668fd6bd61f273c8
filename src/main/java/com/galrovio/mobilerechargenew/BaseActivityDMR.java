package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivityDMR extends Activity {
    protected int pYear, pMonth, pDay;
    private ImageView imgViewchild;
    private String value2 = "";
    protected Button btnMenuLine;
    protected Button btnAboutMenu;
    private CheckBox checkBoxall;
    private EditText inputSearch;

    private EditText editText1;
    private EditText editText11;
    private EditText editText2;
    private EditText editText22;
    private EditText editText3;
    private EditText editText33;
    private EditText editText4;
    private EditText editText44;
    private EditText editText5;
    private EditText editText6;
    ArrayAdapter<String> adaptercont11;
    private List<ContactBean> list11 = new ArrayList<ContactBean>();
    private List<String> nameList11 = new ArrayList<String>();
    private ListView listViewcontact;
    String fetchednumber11 = "";
    String cnumber11 = "";

    private List<ChildNameBean> chldlist11 = new ArrayList<ChildNameBean>();
    private Context context11;
    private ImageView imgView;
    private Spinner commonSpinnercircled;
    private TextView textViewProvider;
    private LinearLayout linlaybackgroundimg;
    private LinearLayout linlayinvite;

    private String landindcorpbb = "LII";
    /**
     * For DTH book
     */
    private LinkedList<PlanListBean> planListDTHbb = new LinkedList<PlanListBean>();
    private ListView list_planbb;
    private DthBookPlanListAdapter adapterPlanListbb;
    private Dialog dialogBookFormbb;


    private int selectedMenuIndexbase = -1;

    private final Integer[] retailerGPRSmenuImagesbb = {R.drawable.home, R.drawable.dmt, R.drawable.utility,
            R.drawable.fastag, R.drawable.xp_offer,
            R.drawable.dthbook, R.drawable.postpaid, R.drawable.lasttentransaction,
            R.drawable.reportdispute, R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_logot, R.drawable.ic_grid_exit};
    private final String[] retailerGPRSmenuNamebb = {"Home", "Money Transfer", "Utility Bills", "Fastag",
            "GALROVIO Offers",
            "DTH Booking", "Postpaid", "Last10 Transaction", "Complaint", "Complaint Status",
            "Outstanding", "Logout", "Exit"};


    private final Integer[] otherGPRSmenuImagesbb = {R.drawable.home, R.drawable.dmt, R.drawable.xp_offer,
            R.drawable.createuser, R.drawable.paymenttransfer,
            R.drawable.paymentrevart, R.drawable.crdlist, R.drawable.dblist,
            R.drawable.payreq, R.drawable.lasttentransaction, R.drawable.searchmobileno,
            R.drawable.reportdispute, R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_logot, R.drawable.ic_grid_exit};

    private final String[] otherGPRSmenuNamebb = {"Home", "Money Transfer", "GALROVIO Offers",
            "Dealer List", "Payment Transfer",
            "Payment Revert", "Credit List", "Debit List",
            "Payment Request", "Last10 Transaction", "Recharge Status",
            "Complaint", "Complaint Status", "Outstanding", "Logout", "Exit"};
    private final String[] otherGPRSmenuCommandbb = {"", "",
            "", "", "TFR",
            "RET", "crlist", "dblist",
            "", "Last5", "srcmob",
    };

    private final String[] defaultFOSGPRSbb = {"Home", "Money Transfer", "Payment Transfer",
            "Payment Revert", "FOS Statements", "Logout", "Exit"};

    private final Integer[] mThumbIdsFOSbb = {R.drawable.home, R.drawable.dmt,
            R.drawable.paymenttransfer, R.drawable.paymentrevart,
            R.drawable.ic_fos_stmnt, R.drawable.ic_logot, R.drawable.ic_grid_exit};
    private final String[] gprscommandsFOSGPRSbb = {"", "", "TFR", "RET"};
    private String[] menuItems = new String[]{};
    private Integer[] mThumbIdsfinal = new Integer[]{};
    private String[] menuItemsoperator;
    ListView listview;
    ListView lvExp;
    private Integer[] mThumbIdsfinaloperator;
    private AdapterBase adapter123;
    private AdapterBase adapter12345;
    private ArrayList<DthPayBean> listdp = new ArrayList<>();
    private String selectedoperatorname = "";
    private String selectedoperatorshortcd;
    private String prefUserName = "";
    private String prefMob = "";
    private SharedPreferences sharedPrefs;
    private Dialog myDialogbase;

    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    System.out.println("--------datepicker call--------");
                    updateDisplay();

                    // Formats the picked date as yyyy-MM-dd
                    String strDay = (pDay) < 10 ? "0" : "";
                    String strMonth = (pMonth + 1) < 10 ? "0" : "";
                    StringBuilder pDate = new StringBuilder().append(pYear).append("-")
                            .append(strMonth).append(pMonth + 1).append("-")
                            .append(strDay).append(pDay);
                    edtDTHbookDOBbb.setText(pDate.toString());
                    System.out.println("Start Date Picker==" + pDate.toString());
                }

                private void updateDisplay() {
                    String strDay = "";
                    String strMonth = "";
                    if ((pMonth + 1) < 10) {
                        strMonth = "0";
                    }
                    if ((pDay) < 10) {
                        strDay = "0";
                    }
                    StringBuilder pDate = new StringBuilder().append(pYear).append("-")
                            .append((pMonth + 1) < 10 ? strMonth : "").append(pMonth + 1).append("-")
                            .append((pDay) < 10 ? strDay : "").append(pDay);

                    edtDTHbookDOBbb.setText(pDate.toString());
                    System.out.println("Start Date Picker==Update===" + pDate.toString());
                }
            };
    protected LinearLayout linearContentLayout;
    DrawerLayout drawer_layout;
    TextView txtHeader;
    SlideMenuModel slideMenu;
    ArrayList<SlideMenuModel> arrayMenu;
    protected EditText edtDTHbookDOBbb;
    Intent intent;
    private final String[] fastagProviderArrayb = {"Select Bank...", "HDFCBank-Fastag",
            "BankOfBaroda-Fastag", "CanaraBank-Fastag", "ICICIBank-Fastag",
            "IDBIBank-Fastag", "IndusladBank-Fastag", "EquitasBank-Fastag",
            "KotakMahindraBank-Fastag", "IDFCFIRSTBank-Fastag", "IndianHighwaysManagementCompanyLtd-Fastag",
            "PaulMerchants-Fastag", "Paytm-Fastag", "FedralBank-Fastag",
            "AirtelPaymentBank-Fastag","CityUnionBank-Fastag","KVBBank-Fastag","PunjabNationalBank-Fastag",
    "SouthIndianBank-Fastag","SBI-Fastag","AxisBank-Fastag"};

    private final String[] fastagProviderArrayinfob = {"", "HDFC", "BOBF", "",
            "ICIC", "IDBI", "INDU", "EQUI",
            "KOTB", "IDFC", "IHMC", "",
            "PAYTM", "FEDF", "",
            "","","",
            "","",""};

    private final Integer[] fastagProviderArrayImagesb = {0, R.drawable.fthdfc, R.drawable.ftbob, R.drawable.fcanara,
            R.drawable.fticici, R.drawable.fidbi, R.drawable.ftindusind, R.drawable.ftequitas,
            R.drawable.ftkotak, R.drawable.ftidfc, R.drawable.ftindusind, R.drawable.fpaulmerch,
            R.drawable.ftpaytm, R.drawable.ftfedral,R.drawable.ftairtel,R.drawable.ftcityunion,R.drawable.ftkvb,
    R.drawable.ftpunjab,R.drawable.ftsouthib,R.drawable.ftsbi,R.drawable.ftaxis};

    private final String[] postpaidProviderArraybbdmr = {"Vodafone", "Idea",
            "Airtel", "Docomo", "BSNL", "RelianceJio"};

    private final Integer[] postpaidProviderArrayImagesbbdmr = {R.drawable.vodafon_rgh, R.drawable.idea_logo,
            R.drawable.airtel_rgh, R.drawable.tatadocomo_rgh,
            R.drawable.bsnl_rgh, R.drawable.rel_jio,};

    private final String[] dthBookProvidersdmr = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD",
            "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"
    };
    private final Integer[] dthBookProvidersImagesdmr = {R.drawable.airtel_dth, R.drawable.airtel_dth, R.drawable.dishtv_dth,
            R.drawable.dishtv_dth, R.drawable.tatasky_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth,
            R.drawable.videocon_dth
    };

    /**
     * eletricity bills details
     */
    private final String[] eleProvidersgujaratbb = {"TorrentPower",
            "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};

    private final String[] eleProvidersgujaratbbcybinfo = {"TorrentPower",
            "UGVCL", "DGVCL",
            "MGVCL", "PGVCL", "DNDE"};

    private final Integer[] eleProvidersgujaratImagebb = {R.drawable.torrent, R.drawable.uttargujvij,
            R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij,
            R.drawable.ddl
    };
    private final String[] eleProvidersrajasthanbb = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd",
            "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};
    private final Integer[] eleProvidersrajasthanImagebb = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce,
            R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl
    };
    private final String[] eleProvidersmaharashtrabb = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited", "TataPower\uFFFDMumbai"};
    private final Integer[] eleProvidersmaharashtraImagebb = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani,
            R.drawable.tatapower
    };
    private final String[] eleProvidersothersbb = {"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd",
            "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd",
            "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd", "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited",
            "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited",
            "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms",
            "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"};
    private final Integer[] eleProvidersothersImagebb = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce,
            R.drawable.chattis, R.drawable.cesce, R.drawable.dhpvn,
            R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom,
            R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur,
            R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower,
            R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl,
            R.drawable.noida, R.drawable.northbihar, R.drawable.odisha,
            R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower,
            R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl,
            R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl,
            R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel
    };
    /**
     * gas, water, bradband, landline
     */
    private final String[] gasProvidershhbb = {"MahanagarGas", "IndraprastGas",
            "GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas",
            "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
    private final Integer[] gasProvidersImageshhbb = {R.drawable.mgas, R.drawable.igl,
            R.drawable.ggas, R.drawable.adani,
            R.drawable.hcg, R.drawable.sitigas,
            R.drawable.tngcl, R.drawable.sabarmatigas,
            R.drawable.ucpgl, R.drawable.vadogas
    };

    private final String[] waterProvidershhbb = {"UITBhiwadi-Retail",
            "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online",
            "DelhiJalBoard-Retail", "DelhiJalBoard-Online"
            ,"MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"};
    private final Integer[] waterProvidersImageshhbb = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi,
            R.drawable.uttjal, R.drawable.uttjal,
            R.drawable.djb, R.drawable.djb,
            R.drawable.mcg,R.drawable.mcg};

    private final String[] broadProvidershhbb = {"ConnectBroadband-Retail",
            "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};
    private final Integer[] broadProvidersImageshhbb = {R.drawable.connect,
            R.drawable.connect, R.drawable.hathway, R.drawable.hathway};

    private final String[] landlineproviderbb = {"BSNL"};
    private final Integer[] landlineproviderimagesbb = {R.drawable.bsnl_rgh};


    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa,
            R.drawable.bbb, R.drawable.sss};


    private Dialog viewDialogr;
    private Dialog viewDialogrHomebb;


}
