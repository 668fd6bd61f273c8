/*
 * Serves as the base screen for a payments app. It builds a navigation drawer and a header popup,
 * then sends each drawer pick to a dialog flow: money transfer, utility bills, Fastag top-up,
 * postpaid, DTH booking, complaints, payment requests and reports. The user type stored under
 * "ut_type" picks one of three menus, and getCommandString and doRequest later check the same
 * type. Most flows fill shared EditText fields together with selectedMenuIndexbase and the
 * selected provider name. getCommandString turns these into one space-separated command,
 * createConfirmDialog shows it with the PIN masked, and doRequest sends it by HTTP GET. Bill
 * lookups run on a worker thread and post a single Message to a Handler that parses the JSON reply
 * on the UI thread.
 */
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
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.Toast;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivityDMR extends Activity {
    /**
     * Hold the date that the booking form's picker opens on and last returned. pMonth is
     * zero-based as in Calendar, so 0 is the first month, and every formatter below adds 1 before
     * printing it.
     */
    protected int pYear, pMonth, pDay;
    private ImageView imgViewchild;
    /**
     * Unlike the other values read by getCommandString, this one is a field and not a local. When
     * editText22 is null, it keeps whatever text the previous command read from the second field.
     */
    private String value2 = "";
    protected Button btnMenuLine;
    protected Button btnAboutMenu;
    private CheckBox checkBoxall;
    private EditText inputSearch;

    /**
     * These fields are handed out per dialog by the getEditTextN helpers. Each helper also stores
     * its new view in editText11, editText22, editText33 or editText44 (editText5 and editText6
     * store in themselves). After editText1 = getEditText1(), editText1 and editText11 are the
     * same view, and getCommandString reads only the six helper-held fields.
     */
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
    /**
     * Adapter over nameList11 for the phone-contact picker. The picker's search box filters it,
     * and a row's text is split at its newline to recover the number.
     */
    ArrayAdapter<String> adaptercont11;
    /**
     * Shared by the phone-contact picker and the email share list. Each of them clears and refills
     * it, so opening one replaces the other's rows. Beans hold either a phone number or an address
     * in the phone field.
     */
    private List<ContactBean> list11 = new ArrayList<ContactBean>();
    private List<String> nameList11 = new ArrayList<String>();
    private ListView listViewcontact;
    /**
     * Working strings for the contact picker. cnumber11 keeps the tapped row's text from its
     * newline onward, and fetchednumber11 keeps the digits-only form cut to at most the last 10
     * characters.
     */
    String fetchednumber11 = "";
    String cnumber11 = "";

    /**
     * Child accounts parsed from the child-detail reply. Both child-list flows clear and refill
     * it, and their adapters keep this same list as the unfiltered source for name searches.
     */
    private List<ChildNameBean> chldlist11 = new ArrayList<ChildNameBean>();
    private Context context11;
    private ImageView imgView;
    /**
     * City spinner built by getSpinnerCircle for the first Gujarat electricity provider. The bill
     * fetch and getCommandString both read its selection for that provider, so it must exist
     * before either runs.
     */
    private Spinner commonSpinnercircled;
    private TextView textViewProvider;
    private LinearLayout linlaybackgroundimg;
    private LinearLayout linlayinvite;

    /**
     * Landline customer kind placed in the first option slot of the landline command at menu index
     * 205. The radio buttons in getUTDialogHomebase set it to "LLI" or "LLC".
     */
    private String landindcorpbb = "LII";
    /**
     * For DTH book
     */
    private LinkedList<PlanListBean> planListDTHbb = new LinkedList<PlanListBean>();
    private ListView list_planbb;
    private DthBookPlanListAdapter adapterPlanListbb;
    /**
     * The booking form that is currently open. The request Handler dismisses it after the reply
     * arrives, and opening another plan row replaces it.
     */
    private Dialog dialogBookFormbb;


    /**
     * Says which action the next command belongs to: a drawer position from 0 to 15, or 200, 201,
     * 203, 204 and 205 for electricity, gas, water, broadband and landline. getMyDialog picks its
     * title by it, getCommandString picks the command format by it, and doRequest picks the
     * balance parameter and reply parser by it. It starts at -1.
     */
    private int selectedMenuIndexbase = -1;

    /**
     * Drawer icons for retailer, dealer and user accounts. Each entry pairs by index with
     * retailerGPRSmenuNamebb, and the switch in onCreate's item listener depends on this order.
     */
    private final Integer[] retailerGPRSmenuImagesbb = {R.drawable.home, R.drawable.dmt, R.drawable.utility,
            R.drawable.fastag, R.drawable.xp_offer,
            R.drawable.dthbook, R.drawable.postpaid, R.drawable.lasttentransaction,
            R.drawable.reportdispute, R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_logot, R.drawable.ic_grid_exit};
    /**
     * Thirteen retailer labels. getMyDialog also uses them as dialog titles by
     * selectedMenuIndexbase, so 6 titles Postpaid, 8 titles Complaint and 9 titles Complaint
     * Status.
     */
    private final String[] retailerGPRSmenuNamebb = {"Home", "Money Transfer", "Utility Bills", "Fastag",
            "GALROVIO Offers",
            "DTH Booking", "Postpaid", "Last10 Transaction", "Complaint", "Complaint Status",
            "Outstanding", "Logout", "Exit"};


    /**
     * Icons for all other user types, paired by index with otherGPRSmenuNamebb.
     */
    private final Integer[] otherGPRSmenuImagesbb = {R.drawable.home, R.drawable.dmt, R.drawable.xp_offer,
            R.drawable.createuser, R.drawable.paymenttransfer,
            R.drawable.paymentrevart, R.drawable.crdlist, R.drawable.dblist,
            R.drawable.payreq, R.drawable.lasttentransaction, R.drawable.searchmobileno,
            R.drawable.reportdispute, R.drawable.compstatus, R.drawable.outstanding, R.drawable.ic_logot, R.drawable.ic_grid_exit};

    /**
     * Sixteen labels for other user types. The positions match the cases of the third switch in
     * onCreate, and getMyDialog reads titles from them by index.
     */
    private final String[] otherGPRSmenuNamebb = {"Home", "Money Transfer", "GALROVIO Offers",
            "Dealer List", "Payment Transfer",
            "Payment Revert", "Credit List", "Debit List",
            "Payment Request", "Last10 Transaction", "Recharge Status",
            "Complaint", "Complaint Status", "Outstanding", "Logout", "Exit"};
    /**
     * Command words by drawer position for other user types. Positions 4 and 5 give transfer and
     * revert, 6 and 7 give credit and debit lists, 9 gives the last-transactions call and 10 gives
     * the mobile search. There are eleven entries, so getCommandString only indexes positions 0 to
     * 10.
     */
    private final String[] otherGPRSmenuCommandbb = {"", "",
            "", "", "TFR",
            "RET", "crlist", "dblist",
            "", "Last5", "srcmob",
    };

    /**
     * Seven FOS drawer labels, paired by index with mThumbIdsFOSbb and with the FOS switch cases
     * in onCreate.
     */
    private final String[] defaultFOSGPRSbb = {"Home", "Money Transfer", "Payment Transfer",
            "Payment Revert", "FOS Statements", "Logout", "Exit"};

    private final Integer[] mThumbIdsFOSbb = {R.drawable.home, R.drawable.dmt,
            R.drawable.paymenttransfer, R.drawable.paymentrevart,
            R.drawable.ic_fos_stmnt, R.drawable.ic_logot, R.drawable.ic_grid_exit};
    /**
     * FOS command words. getCommandString reads only positions 2 and 3, which line up with the
     * Payment Transfer and Payment Revert drawer entries.
     */
    private final String[] gprscommandsFOSGPRSbb = {"", "", "TFR", "RET"};
    /**
     * Labels of the drawer in use, set in onCreate. getMyDialog falls back to this array for its
     * title, so outside the 200 range selectedMenuIndexbase must be a valid index into it.
     */
    private String[] menuItems = new String[]{};
    private Integer[] mThumbIdsfinal = new Integer[]{};
    /**
     * Provider names of the grid currently open. Grid listeners read the tapped name from this
     * field, so each new grid replaces what earlier listeners would see.
     */
    private String[] menuItemsoperator;
    ListView listview;
    ListView lvExp;
    private Integer[] mThumbIdsfinaloperator;
    /**
     * Adapter of the email share list, built over list11 after duplicate addresses are removed.
     */
    private AdapterBase adapter123;
    private AdapterBase adapter12345;
    /**
     * Bank entries for the payment-request form. Every selection in the request-to spinner refills
     * it, and the OK handler looks the bank spinner position up in it.
     */
    private ArrayList<DthPayBean> listdp = new ArrayList<>();
    /**
     * Display name shown in getMyDialog's provider line and in the DTH plan header. Each provider
     * grid sets it when tapped.
     */
    private String selectedoperatorname = "";
    /**
     * Provider name that getCommandString writes into bill-payment commands and compares against
     * fixed provider strings to choose a format.
     */
    private String selectedoperatorshortcd;
    private String prefUserName = "";
    private String prefMob = "";
    private SharedPreferences sharedPrefs;
    /**
     * The form dialog most recently built by getMyDialog or getMyDialogHomepayDMR. OK and Cancel
     * handlers dismiss through this field, so they close whichever form is current.
     */
    private Dialog myDialogbase;

    /**
     * Receives the picked date from the DatePickerDialog built in onCreateDialog and writes it
     * into edtDTHbookDOBbb as yyyy-MM-dd.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the picked parts in the shared fields, because both updateDisplay and
                    // the formatting below read from them.
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    System.out.println("--------datepicker call--------");
                    // updateDisplay writes the same formatted text that the lines below write
                    // again into the same field.
                    updateDisplay();

                    // Formats the picked date as yyyy-MM-dd
                    String strDay = (pDay) < 10 ? "0" : "";
                    // Because pMonth is zero-based, both the padding test and the printed value
                    // add 1. Index 8 prints as "09", index 9 as "10", and a day of 7 prints as
                    // "07".
                    String strMonth = (pMonth + 1) < 10 ? "0" : "";
                    StringBuilder pDate = new StringBuilder().append(pYear).append("-")
                            .append(strMonth).append(pMonth + 1).append("-")
                            .append(strDay).append(pDay);
                    edtDTHbookDOBbb.setText(pDate.toString());
                    System.out.println("Start Date Picker==" + pDate.toString());
                }

                // Builds the same yyyy-MM-dd text as onDateSet. The ternaries repeat the tests
                // that set strMonth and strDay, so each pad is "0" only when that part is below
                // 10.
                private void updateDisplay() {
                    String strDay = "";
                    String strMonth = "";
                    if ((pMonth + 1) < 10) {
                        strMonth = "0";
                    }
                    if ((pDay) < 10) {
                        strDay = "0";
                    }
                    // Example: month index 0 and day 5 give "...-01-05", while month index 10 and
                    // day 21 give "...-11-21".
                    StringBuilder pDate = new StringBuilder().append(pYear).append("-")
                            .append((pMonth + 1) < 10 ? strMonth : "").append(pMonth + 1).append("-")
                            .append((pDay) < 10 ? strDay : "").append(pDay);

                    edtDTHbookDOBbb.setText(pDate.toString());
                    System.out.println("Start Date Picker==Update===" + pDate.toString());
                }
            };
    /**
     * Content area below the header. onCreate looks it up, and initialization looks it up again
     * with the same id.
     */
    protected LinearLayout linearContentLayout;
    DrawerLayout drawer_layout;
    TextView txtHeader;
    SlideMenuModel slideMenu;
    ArrayList<SlideMenuModel> arrayMenu;
    /**
     * Date field of the open booking form. It is reassigned each time a plan row opens a form, and
     * the date listener writes into whichever form was opened last.
     */
    protected EditText edtDTHbookDOBbb;
    Intent intent;
    /**
     * Bank names for the Fastag spinner. Position 0 is a prompt that the customer-info button
     * rejects, and the OK button writes the chosen name into the BP command as it is.
     */
    private final String[] fastagProviderArrayb = {"Select Bank...", "HDFCBank-Fastag",
            "BankOfBaroda-Fastag", "CanaraBank-Fastag", "ICICIBank-Fastag",
            "IDBIBank-Fastag", "IndusladBank-Fastag", "EquitasBank-Fastag",
            "KotakMahindraBank-Fastag", "IDFCFIRSTBank-Fastag", "IndianHighwaysManagementCompanyLtd-Fastag",
            "PaulMerchants-Fastag", "Paytm-Fastag", "FedralBank-Fastag",
            "AirtelPaymentBank-Fastag","CityUnionBank-Fastag","KVBBank-Fastag","PunjabNationalBank-Fastag",
    "SouthIndianBank-Fastag","SBI-Fastag","AxisBank-Fastag"};

    /**
     * Lookup codes for the customer-info request, paired by index with fastagProviderArrayb. An
     * entry of length 0 or 1 means no lookup exists, and the button shows a not-available toast
     * instead.
     */
    private final String[] fastagProviderArrayinfob = {"", "HDFC", "BOBF", "",
            "ICIC", "IDBI", "INDU", "EQUI",
            "KOTB", "IDFC", "IHMC", "",
            "PAYTM", "FEDF", "",
            "","","",
            "","",""};

    /**
     * Spinner icons paired by index with the bank names. The prompt row gets 0 instead of a
     * drawable id.
     */
    private final Integer[] fastagProviderArrayImagesb = {0, R.drawable.fthdfc, R.drawable.ftbob, R.drawable.fcanara,
            R.drawable.fticici, R.drawable.fidbi, R.drawable.ftindusind, R.drawable.ftequitas,
            R.drawable.ftkotak, R.drawable.ftidfc, R.drawable.ftindusind, R.drawable.fpaulmerch,
            R.drawable.ftpaytm, R.drawable.ftfedral,R.drawable.ftairtel,R.drawable.ftcityunion,R.drawable.ftkvb,
    R.drawable.ftpunjab,R.drawable.ftsouthib,R.drawable.ftsbi,R.drawable.ftaxis};

    /**
     * Postpaid provider names. getCommandString uses the tapped grid position to pick the provider
     * word of the PP command, so this array and the grid must stay in the same order.
     */
    private final String[] postpaidProviderArraybbdmr = {"Vodafone", "Idea",
            "Airtel", "Docomo", "BSNL", "RelianceJio"};

    private final Integer[] postpaidProviderArrayImagesbbdmr = {R.drawable.vodafon_rgh, R.drawable.idea_logo,
            R.drawable.airtel_rgh, R.drawable.tatadocomo_rgh,
            R.drawable.bsnl_rgh, R.drawable.rel_jio,};

    /**
     * Eight DTH booking providers. The grid listener maps each name to a service id from 1 to 8 in
     * this order.
     */
    private final String[] dthBookProvidersdmr = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD",
            "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"
    };
    /**
     * Icons for the DTH grid; SD and HD entries of the same provider share an image.
     */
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

    /**
     * Lookup codes for the Gujarat providers, paired by index with eleProvidersgujaratbb. The bill
     * fetch for grid positions 1 to 5 reads the code at the tapped position, so both arrays must
     * keep the same order.
     */
    private final String[] eleProvidersgujaratbbcybinfo = {"TorrentPower",
            "UGVCL", "DGVCL",
            "MGVCL", "PGVCL", "DNDE"};

    /**
     * Gujarat grid icons paired by index with eleProvidersgujaratbb.
     */
    private final Integer[] eleProvidersgujaratImagebb = {R.drawable.torrent, R.drawable.uttargujvij,
            R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij,
            R.drawable.ddl
    };
    /**
     * Rajasthan provider names. They reach the bill fetch as ServiceName and the BP command as the
     * provider word without further mapping.
     */
    private final String[] eleProvidersrajasthanbb = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd",
            "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};
    private final Integer[] eleProvidersrajasthanImagebb = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce,
            R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl
    };
    /**
     * Maharashtra provider names. Two of them get extra cycle or billing-unit fields in the
     * payment form.
     */
    private final String[] eleProvidersmaharashtrabb = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited", "TataPower\uFFFDMumbai"};
    private final Integer[] eleProvidersmaharashtraImagebb = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani,
            R.drawable.tatapower
    };
    /**
     * Provider names for all other states. Two of them put the customer mobile into the first
     * option slot of their command, and one gets a sub-division field.
     */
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
    /**
     * Icons paired by index with eleProvidersothersbb; several providers share one image.
     */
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
    /**
     * Gas grid icons paired by index with gasProvidershhbb.
     */
    private final Integer[] gasProvidersImageshhbb = {R.drawable.mgas, R.drawable.igl,
            R.drawable.ggas, R.drawable.adani,
            R.drawable.hcg, R.drawable.sitigas,
            R.drawable.tngcl, R.drawable.sabarmatigas,
            R.drawable.ucpgl, R.drawable.vadogas
    };

    /**
     * Water provider names. Retail and online variants are separate entries and are sent as
     * separate provider words.
     */
    private final String[] waterProvidershhbb = {"UITBhiwadi-Retail",
            "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online",
            "DelhiJalBoard-Retail", "DelhiJalBoard-Online"
            ,"MunicipalCorporationofGurugram-Retail","MunicipalCorporationofGurugram-Online"};
    /**
     * Water icons; each retail and online pair shares one image.
     */
    private final Integer[] waterProvidersImageshhbb = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi,
            R.drawable.uttjal, R.drawable.uttjal,
            R.drawable.djb, R.drawable.djb,
            R.drawable.mcg,R.drawable.mcg};

    /**
     * Broadband provider names, with retail and online variants kept as separate entries.
     */
    private final String[] broadProvidershhbb = {"ConnectBroadband-Retail",
            "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};
    private final Integer[] broadProvidersImageshhbb = {R.drawable.connect,
            R.drawable.connect, R.drawable.hathway, R.drawable.hathway};

    /**
     * The single landline provider. methodOperatorSelectHomeUTbase uses this array directly
     * without re-splitting it.
     */
    private final String[] landlineproviderbb = {"BSNL"};
    private final Integer[] landlineproviderimagesbb = {R.drawable.bsnl_rgh};


    /**
     * Cities for the first Gujarat provider's spinner. The bill fetch maps each city to its own
     * operator code, and getCommandString puts the selected city name into the command.
     */
    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa,
            R.drawable.bbb, R.drawable.sss};


    /**
     * Grid dialog of the utility flow. Each step replaces it, and item listeners dismiss the
     * current grid before opening the next one, except the provider grids, which stay open under
     * the form.
     */
    private Dialog viewDialogr;
    /**
     * Grid dialog for the postpaid and DTH flows. The DTH plan list replaces it while the operator
     * grid stays on screen.
     */
    private Dialog viewDialogrHomebb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context11 is set right away because dialogs, toasts and the email query all use it.
        super.onCreate(savedInstanceState);
        context11 = this;
        // Allows network calls on the UI thread. getListDthBookPlansDMRbb, the payment-request
        // bank spinner and doRequest make such calls directly through CustomHttpClient.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The title and fullscreen window settings are made before setContentView, the order in
        // which the platform accepts a feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);

        // Reads the saved login name and PIN entry from default preferences.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefUserName = sharedPrefs.getString("username", "");
        prefMob = sharedPrefs.getString("pin", "");
        System.out.println("login------" + prefUserName);

        // The drawer list and drawer layout are looked up here, and the item listener below uses
        // them to close the drawer after each pick.
        linearContentLayout = (LinearLayout) findViewById(R.id.linearContentLayout);
        linlayinvite = (LinearLayout) findViewById(R.id.linlayinvite);
        lvExp = (ListView) findViewById(R.id.lvExp);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Looks up btnMenuLine and btnAboutMenu, so it must run before the listeners below are
        // attached to them.
        initialization();

        // The menu button only opens the drawer; openDrawer skips the call when the drawer is
        // already open.
        btnMenuLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openDrawer();
            }
        });

        // The header button shows a popup with share, about, logout and exit entries. A new
        // PopupWindow is built on every click, and the pwindo field keeps the latest one so the
        // entries can dismiss it.
        btnAboutMenu.setOnClickListener(new View.OnClickListener() {
            private PopupWindow pwindo;

            @Override
            public void onClick(View v) {
                // The popup is anchored at the bottom-right corner of the background layout in
                // screen coordinates. locateView returns null when that layout is missing, so the
                // anchor must exist in activity_base.
                Rect rect = locateView(linlaybackgroundimg);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.aboutmenu,
                        (ViewGroup) findViewById(R.id.popup_elementgcm));
                // The final true makes the popup focusable, so it takes key and touch input while
                // shown.
                pwindo = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // The background drawable together with setOutsideTouchable lets a touch outside
                // the popup close it.
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                pwindo.setOutsideTouchable(true);
                pwindo.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, rect.right, rect.bottom);
                // All four popup buttons are looked up in the inflated popup view, not in the
                // activity layout.
                Button btnppShare = (Button) popupView.findViewById(R.id.btnppShare);
                Button btnppAboutUs = (Button) popupView.findViewById(R.id.btnppAboutUs);
                Button btnppLogout = (Button) popupView.findViewById(R.id.btnppLogout);
                Button btnppExit = (Button) popupView.findViewById(R.id.btnppExit);
                btnppShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        // The share dialog fills the screen and offers five targets. Each target
                        // listener below closes this dialog before it opens its own step.
                        final Dialog viewDialog333 = new Dialog(BaseActivityDMR.this);
                        viewDialog333.getWindow().setFlags(2, 2);
                        viewDialog333.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Inflated without a parent because the Dialog becomes its container
                        // through setContentView.
                        View dialogView333 = inflater.inflate(R.layout.share_it, null);
                        viewDialog333.setContentView(dialogView333);
                        viewDialog333.getWindow().setLayout(-1, -1);
                        viewDialog333.show();
                        ImageView share_whatsapp_image = (ImageView) dialogView333.findViewById(R.id.share_whatsapp_image);
                        ImageView share_email_image = (ImageView) dialogView333.findViewById(R.id.share_email_image);
                        ImageView share_facebook_image = (ImageView) dialogView333.findViewById(R.id.share_facebook_image);
                        ImageView share_twitter_image = (ImageView) dialogView333.findViewById(R.id.share_twitter_image);
                        ImageView share_google_plus_image = (ImageView) dialogView333.findViewById(R.id.share_google_plus_image);

                        // Sends the fixed invitation text through a chooser limited to a single
                        // messaging app's package.
                        share_whatsapp_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String androidAppMessages = "";
                                try {
                                    androidAppMessages = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                            + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("androidAppMessages===" + androidAppMessages);
                                if (!androidAppMessages.equalsIgnoreCase("") && !androidAppMessages.equalsIgnoreCase("null")) {
                                    viewDialog333.dismiss();
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    // setPackage limits the send to one app, so the chooser only
                                    // lists that app's targets.
                                    shareIntent.setPackage("com.whatsapp");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, androidAppMessages);
                                    // The chooser is built from the restricted intent, so it shows
                                    // only that app's share screens.
                                    startActivity(Intent.createChooser(shareIntent, "Send Message"));
                                } else {
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // The email path lists device email addresses with checkboxes, asks for
                        // confirmation, then opens a mail chooser with the checked addresses as
                        // recipients.
                        share_email_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog333.dismiss();
                                // Replaces the share dialog with a full-screen checklist of
                                // addresses.
                                final Dialog viewDialog555 = new Dialog(BaseActivityDMR.this);
                                viewDialog555.getWindow().setFlags(2, 2);
                                viewDialog555.requestWindowFeature(1);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View dialogView555 = inflater.inflate(R.layout.emailpopup, null);
                                viewDialog555.setContentView(dialogView555);
                                viewDialog555.getWindow().setLayout(-1, -1);
                                viewDialog555.show();
                                ListView ListView01shareemail = (ListView) dialogView555.findViewById(R.id.ListView01shareemail);
                                Button BTN_OKINshareemail = (Button) dialogView555.findViewById(R.id.BTN_OKINshareemail);
                                // Refills list11 with one bean per distinct address; the returned
                                // list is not used here.
                                getNameEmailDetails();
                                // Drop duplicate addresses, keeping the first occurrence order
                                Map<String, ContactBean> contactsHash = new LinkedHashMap<String, ContactBean>();
                                for (ContactBean obj : list11) {
                                    // put with an existing key replaces the stored bean but keeps
                                    // its slot, so the order stays that of first appearance while
                                    // each address is kept once.
                                    contactsHash.put(obj.getPhoneNo(), obj);
                                }
                                list11.clear();
                                list11.addAll(contactsHash.values());
                                // The same list is passed as both the shown list and the filter
                                // source, and checkbox changes write straight into its beans.
                                adapter123 = new AdapterBase(BaseActivityDMR.this, list11, list11);
                                ListView01shareemail.setAdapter(adapter123);
                                ListView01shareemail.setChoiceMode(2);
                                // Lets typed text filter the list through AdapterBase.getFilter,
                                // which matches by name.
                                ListView01shareemail.setTextFilterEnabled(true);
                                adapter123.notifyDataSetChanged();
                                // The OK listener keeps its own address list and clears it at the
                                // start of every tap, so a repeated tap does not stack addresses.
                                BTN_OKINshareemail.setOnClickListener(new View.OnClickListener() {
                                    private List<String> listcontemail = new ArrayList();

                                    @Override
                                    public void onClick(View v) {
                                        // Clearing first means a second press rebuilds the
                                        // recipients only from the boxes checked now.
                                        listcontemail.clear();
                                        for (int i = 0; i < list11.size(); i++) {
                                            if (list11.get(i).isCheck()) {
                                                // Spaces are removed from each checked entry, and
                                                // only entries containing "@" count as addresses.
                                                String phnNod = list11.get(i).getPhoneNo().trim().replace(" ", "").trim();
                                                if (phnNod.contains("@")) {
                                                    listcontemail.add(phnNod);
                                                }
                                            }
                                        }
                                        // With no checked addresses, the final toast tells the
                                        // user nothing was selected.
                                        if (listcontemail.size() > 0) {
                                            String androidAppMessages1 = "";
                                            try {
                                                androidAppMessages1 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                        + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!androidAppMessages1.equalsIgnoreCase("") && !androidAppMessages1.equalsIgnoreCase("null")) {
                                                final String downurlsms = androidAppMessages1;
                                                viewDialog555.dismiss();
                                                System.out.println("contact num = " + listcontemail);
                                                // The confirmation dialog sends only on its positive
                                                // button; Cancel just closes it.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivityDMR.this);
                                                builder.setTitle("Share To Download App");
                                                builder.setMessage("Are you sure want to Share via Email?").setPositiveButton("Send EMAIL", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        String[] recipients;
                                                        System.out.println("===============send sms====================");
                                                        // The list's toString gives "[a@x, b@y]". Stripping
                                                        // the brackets leaves "a@x, b@y", and splitting at
                                                        // the comma yields the recipient array.
                                                        String numbers = listcontemail.toString().replace("[", "").replace("]", "").trim();
                                                        System.out.println("numbers====" + numbers);
                                                        recipients = numbers.split(",");
                                                        dialog.dismiss();
                                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                        // This MIME type narrows the chooser to apps that
                                                        // handle mail.
                                                        emailIntent.setType("message/rfc822");
                                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                        emailIntent.putExtra(Intent.EXTRA_TEXT, downurlsms);
                                                        try {
                                                            // With no mail app installed, the catch shows a
                                                            // toast instead of failing.
                                                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                                                        } catch (ActivityNotFoundException ex) {
                                                            Toast.makeText(context11, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }).setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                                // The return skips the error toasts below once the
                                                // confirmation is shown.
                                                return;
                                            }
                                            Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Toast.makeText(context11, "You dont have select any Email ID to Share.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            // Queries email rows sorted so that display names without "@" come
                            // first, then by name and address ignoring case. Each address already
                            // seen in lower case is skipped. A row whose name is empty or equals
                            // its address gets "--" as its name, and every bean starts unchecked.
                            public ArrayList<String> getNameEmailDetails() {
                                list11.clear();
                                ArrayList<String> emlRecs = new ArrayList<String>();
                                HashSet<String> emlRecsHS = new HashSet<String>();
                                ContentResolver cr = context11.getContentResolver();
                                String[] PROJECTION = new String[]{ContactsContract.RawContacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID,};
                                // The CASE expression ranks names without "@" as 1 and the rest as
                                // 2, so real names are listed before names that are only
                                // addresses.
                                String order = "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
                                // The selection drops rows whose address is empty.
                                Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''", null, order);
                                // moveToFirst is false when there are no rows, which leaves list11
                                // empty and the list blank.
                                if (emailCursor.moveToFirst()) {
                                    do {
                                        String name = emailCursor.getString(1);
                                        String email = emailCursor.getString(3);
                                        // HashSet.add returns false for a lower-cased address seen
                                        // before, so "A@x" and "a@x" produce one row.
                                        if (emlRecsHS.add(email.toLowerCase())) {
                                            // Name-only-address rows show "--" so the list does
                                            // not print the address twice.
                                            if (name.equalsIgnoreCase(email) || name.equalsIgnoreCase("")) {
                                                ContactBean objContBean = new ContactBean();
                                                objContBean.setName("--");
                                                objContBean.setPhoneNo(email);
                                                objContBean.setCheck(false);
                                                list11.add(objContBean);
                                            } else {
                                                ContactBean objContBean2 = new ContactBean();
                                                objContBean2.setName(name);
                                                objContBean2.setPhoneNo(email);
                                                objContBean2.setCheck(false);
                                                list11.add(objContBean2);
                                            }
                                        }
                                    } while (emailCursor.moveToNext());
                                }
                                emailCursor.close();
                                return emlRecs;
                            }
                        });
                        // Copies the text to the clipboard, asks for confirmation, then starts the
                        // first installed share target whose activity name contains the app's
                        // name.
                        share_facebook_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Checks the app by package name; when the package is absent, only
                                // the not-installed toast at the end runs.
                                if (appInstalledOrNot("com.facebook.katana")) {
                                    String androidAppMessages2 = "";
                                    try {
                                        androidAppMessages2 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!androidAppMessages2.equalsIgnoreCase("") && !androidAppMessages2.equalsIgnoreCase("null")) {
                                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(androidAppMessages2);
                                        Toast.makeText(context11, "Text is copied and now you can paste it in Facebook.", Toast.LENGTH_SHORT).show();
                                        viewDialog333.dismiss();
                                        final String downurlsms1 = androidAppMessages2;
                                        // The Share button of this dialog does the actual launch;
                                        // Cancel only closes it.
                                        AlertDialog.Builder builder22 = new AlertDialog.Builder(BaseActivityDMR.this);
                                        builder22.setTitle("Share To Faceebook");
                                        builder22.setMessage("Sharing Text is copied allready so after open Facebook just Paste this Text in Message Box and Post it.").setPositiveButton("Share", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                share.setType("text/plain");
                                                share.putExtra(Intent.EXTRA_TEXT, downurlsms1);
                                                // Walks every text/plain share target and starts the
                                                // first one whose activity class name matches,
                                                // stopping with return. If none matches, nothing
                                                // starts.
                                                for (final ResolveInfo app : v.getContext().getPackageManager().queryIntentActivities(share, 0)) {
                                                    if (app.activityInfo.name.contains("facebook")) {
                                                        ActivityInfo activity123 = app.activityInfo;
                                                        ComponentName name123 = new ComponentName(activity123.applicationInfo.packageName, activity123.name);
                                                        share.addCategory("android.intent.category.LAUNCHER");
                                                        share.setFlags(270532608);
                                                        share.setComponent(name123);
                                                        v.getContext().startActivity(share);
                                                        return;
                                                    }
                                                }
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder22.create().show();
                                        return;
                                    }
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context11, "Facebook Not Installed.", Toast.LENGTH_LONG).show();
                            }

                            // getPackageInfo throws NameNotFoundException when the package is
                            // missing, and that is the only way this returns false.
                            private boolean appInstalledOrNot(String uri) {
                                PackageManager pm = getPackageManager();
                                boolean app_installed = true;
                                try {
                                    pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                                } catch (PackageManager.NameNotFoundException e) {
                                    app_installed = false;
                                }
                                return app_installed;
                            }
                        });
                        // Builds a share intent per matching target of one app, then opens a
                        // chooser with the first as the main intent and the rest as extra choices.
                        share_twitter_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The local appInstalledOrNot also prints its result before
                                // returning it.
                                if (appInstalledOrNot("com.twitter.android")) {
                                    String androidAppMessages22 = "";
                                    try {
                                        androidAppMessages22 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!androidAppMessages22.equalsIgnoreCase("") && !androidAppMessages22.equalsIgnoreCase("null")) {
                                        System.out.println("mesg====" + androidAppMessages22);
                                        viewDialog333.dismiss();
                                        try {
                                            // Only targets whose package or activity name contains
                                            // the app's package string are added, each with its
                                            // package set so the intent goes only there.
                                            List<Intent> targetedShareIntents = new ArrayList();
                                            Intent share1 = new Intent(Intent.ACTION_SEND);
                                            share1.setType("text/plain");
                                            List<ResolveInfo> resInfo123 = getPackageManager().queryIntentActivities(share1, 0);
                                            // An empty query result means no app can take plain
                                            // text, so the code returns without a message.
                                            if (!resInfo123.isEmpty()) {
                                                for (ResolveInfo info123 : resInfo123) {
                                                    Intent targetedShare123 = new Intent(Intent.ACTION_SEND);
                                                    targetedShare123.setType("text/plain");
                                                    // The package and activity names are both
                                                    // lower-cased before matching, so case differences
                                                    // in either name still match.
                                                    if (info123.activityInfo.packageName.toLowerCase().contains("com.twitter.android") || info123.activityInfo.name.toLowerCase().contains("com.twitter.android")) {
                                                        targetedShare123.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                        targetedShare123.putExtra(Intent.EXTRA_TEXT, androidAppMessages22);
                                                        targetedShare123.setPackage(info123.activityInfo.packageName);
                                                        targetedShareIntents.add(targetedShare123);
                                                    }
                                                }
                                                // remove(0) throws when no target matched; the catch
                                                // below turns that into the error toast.
                                                Intent chooserIntent123 = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                                                chooserIntent123.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                                                startActivity(chooserIntent123);
                                                return;
                                            }
                                            // This return runs only when the share-target query
                                            // found nothing, so the dialog stays open in that
                                            // case.
                                            return;
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            System.out.println("twitter error");
                                            Toast.makeText(context11, "Error to share message in Twitter.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context11, "Twitter Not Installed.", Toast.LENGTH_LONG).show();
                            }

                            // Same package check as the other share target, with the result
                            // printed for tracing.
                            private boolean appInstalledOrNot(String uri) {
                                PackageManager pm = getPackageManager();
                                boolean app_installed = false;
                                try {
                                    pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                                    app_installed = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                    app_installed = false;
                                }
                                System.out.println("app_installed===" + app_installed);
                                return app_installed;
                            }
                        });
                        // Shares the invitation through one social app's targets using the same
                        // chooser pattern as above, and closes the share dialog only after the
                        // chooser starts.
                        share_google_plus_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The check uses getApplicationInfo rather than getPackageInfo,
                                // with the same meaning for a missing package.
                                if (isGooglePlusInstalled()) {
                                    System.out.println("Google plus installed");
                                    try {
                                        List<Intent> targetedShareIntents2 = new ArrayList();
                                        Intent share2 = new Intent(Intent.ACTION_SEND);
                                        share2.setType("text/plain");
                                        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share2, 0);
                                        // With no plain-text targets at all, nothing starts and
                                        // the dialog still closes below.
                                        if (!resInfo.isEmpty()) {
                                            for (ResolveInfo info : resInfo) {
                                                Intent targetedShare2 = new Intent(Intent.ACTION_SEND);
                                                targetedShare2.setType("text/plain");
                                                if (info.activityInfo.packageName.toLowerCase().contains("com.google.android.apps.plus") || info.activityInfo.name.toLowerCase().contains("com.google.android.apps.plus")) {
                                                    targetedShare2.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                    targetedShare2.putExtra(Intent.EXTRA_TEXT, "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                            + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile");
                                                    targetedShare2.setPackage(info.activityInfo.packageName);
                                                    targetedShareIntents2.add(targetedShare2);
                                                }
                                            }
                                            // The first matching target becomes the chooser's main
                                            // intent; an empty match list throws into the catch.
                                            Intent chooserIntent = Intent.createChooser(targetedShareIntents2.remove(0), "Select app to share");
                                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents2.toArray(new Parcelable[0]));
                                            startActivity(chooserIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("google plus error");
                                        Toast.makeText(context11, "Error to share message in Google Plus.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Reached only when no exception occurred, so a failed share
                                    // keeps the dialog open for another choice.
                                    viewDialog333.dismiss();
                                } else {
                                    System.out.println("Google plus not installed");
                                    Toast.makeText(context11, "Google Plus Not Installed.", Toast.LENGTH_LONG).show();
                                }
                            }

                            // z stays false unless getApplicationInfo returns normally.
                            private boolean isGooglePlusInstalled() {
                                boolean z = false;
                                try {
                                    getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
                                    z = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                return z;
                            }
                        });
                    }
                });
                // Closes the popup and shows the about screen as a full-screen dialog.
                btnppAboutUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        final Dialog viewDialog444 = new Dialog(BaseActivityDMR.this);
                        viewDialog444.getWindow().setFlags(2, 2);
                        viewDialog444.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView444 = inflater.inflate(R.layout.aboutuspopup, null);
                        viewDialog444.setContentView(dialogView444);
                        viewDialog444.getWindow().setLayout(-1, -1);
                        viewDialog444.show();
                    }
                });
                // Logout finishes this screen and opens the login screen with no extra.
                btnppLogout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateScreen(LoginActivity.class, null);
                    }
                });

                // Exit asks for confirmation in a full-screen dialog before closing.
                btnppExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        final Dialog viewDialog222 = new Dialog(BaseActivityDMR.this);
                        viewDialog222.getWindow().setFlags(2, 2);
                        viewDialog222.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        viewDialog222.setContentView(inflater.inflate(R.layout.exit, null));
                        viewDialog222.getWindow().setLayout(-1, -1);
                        viewDialog222.show();
                        Button BTN_OKE = (Button) viewDialog222.findViewById(R.id.BTN_OKE);
                        Button BTN_CANCELE = (Button) viewDialog222.findViewById(R.id.BTN_CANCELE);
                        // finish closes this screen and moveTaskToBack sends the whole task to the
                        // background.
                        BTN_OKE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog222.dismiss();
                                finish();
                                moveTaskToBack(true);
                            }
                        });
                        BTN_CANCELE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog222.dismiss();
                            }
                        });
                    }
                });
            }

            // Returns v's rectangle on screen from getLocationOnScreen plus its width and height,
            // or null when v is null or the lookup throws. Example: a view at (0, 120) that is 300
            // by 80 gives right 300 and bottom 200.
            private Rect locateView(View v) {
                int[] loc_int = new int[2];
                if (v == null) {
                    return null;
                }
                try {
                    v.getLocationOnScreen(loc_int);
                } catch (NullPointerException npe) {
                    return null;
                }
                Rect location = new Rect();
                // loc_int holds x at index 0 and y at index 1 after getLocationOnScreen.
                location.left = loc_int[0];
                location.top = loc_int[1];
                location.right = location.left + v.getWidth();
                location.bottom = location.top + v.getHeight();
                return location;
            }
        });

        // FOS, retailer/dealer/user and all other user types each get their own menu
        final String uttt = PreferenceManager.getDefaultSharedPreferences(context11).getString("ut_type", "Unknown");
        // FOS gets the seven-entry menu whose payment entries build TFR and RET commands.
        if (uttt.equalsIgnoreCase("FOS")) {
            System.out.println("Enter FOS");
            menuItems = defaultFOSGPRSbb;
            mThumbIdsfinal = mThumbIdsFOSbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        } else if (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user")) {
            System.out.println("Enter GPRS retailer");
            menuItems = retailerGPRSmenuNamebb;
            mThumbIdsfinal = retailerGPRSmenuImagesbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        } else {
            System.out.println("Enter GPRS other");
            menuItems = otherGPRSmenuNamebb;
            mThumbIdsfinal = otherGPRSmenuImagesbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        }
        // SliderMenuAdapter pairs each label with the icon at the same index, so both arrays must
        // stay the same length.
        SliderMenuAdapter adapter = new SliderMenuAdapter(this, menuItems, mThumbIdsfinal);
        lvExp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Routes a tap by the same user type as the menu, so each position means the entry at that
        // index of the matching label array.
        lvExp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Stored before the switch, so getMyDialog, getCommandString and doRequest, all
                // called from the chosen flow, know which entry was picked.
                selectedMenuIndexbase = position;
                // FOS positions follow defaultFOSGPRSbb. Positions 2 and 3 open the same payment
                // dialog, and the stored index alone decides between transfer and revert in
                // getCommandString.
                if (uttt.equalsIgnoreCase("FOS")) {
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            // Passing false closes the drawer without animation.
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            // finish runs before startActivity, so Back from the next screen does
                            // not return here.
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            // getPaymentDialogbase builds its form with getMyDialog(0), whose
                            // title comes from menuItems at this position.
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FOSstatementsActivityDMR.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                } else if (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user")) {
                    System.out.println("Enter GPRS retailer");
                    // Positions 2, 3, 5 and 6 open grids or forms whose commands are built later.
                    // Positions 7 to 9 build or ask for report and complaint commands.
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            utilityMethodBasedmr();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            getfastagDialogBase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OffersActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            // Opens the DTH operator grid; this flow sends its booking by POST and
                            // does not use getCommandString.
                            methodOperatorSelectDthBookDMRbb("DTH Booking", 5);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            // Opens the postpaid grid while selectedMenuIndexbase stays 6, the
                            // index getCommandString needs for the PP format.
                            methodOperatorSelectHomeDMRbb();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 7:
                            // Runs with no form. getCommandString(0) sees index 7 and returns
                            // "Last5" plus the PIN, and createConfirmDialog asks before sending.
                            // doRequest then parses the reply into the transaction list.
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 8:
                            // The 7 and 8 passed here are only dialog positions. The command
                            // follows selectedMenuIndexbase, which is 8 for complaint and 9 for
                            // complaint status.
                            getComplaintDialog(7);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 9:
                            getComplaintStatusDialog(8);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 10:
                            // Outstanding uses the backslide animations instead of the slide pair
                            // used elsewhere.
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OutstandingActivity.class));
                            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 11:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 12:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                } else {
                    System.out.println("Enter GPRS other");
                    // The other-type branch follows otherGPRSmenuNamebb positions.
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OffersActivity.class));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            // Loads the child accounts; tapping one opens the Transfer/Revert form
                            // prefilled with that child's number.
                            showChildListDMR1();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            // Payment Transfer (4) and Payment Revert (5) share one form, and the
                            // stored index picks TFR or RET.
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            // Credit list (6) and debit list (7) send "crlist" or "dblist" with
                            // the PIN, and doRequest shows the reply in getCrdDbtInfoDialog.
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 7:
                            // Same flow as position 6, with the debit-list command word.
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 8:
                            // Opens the payment-request form, which posts its own request and does
                            // not use getCommandString.
                            payReqMethod();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 9:
                            // Sends "Last5" with the PIN; doRequest parses the reply for index 9
                            // into the transaction list.
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 10:
                            // Asks for a mobile number; OK builds "srcmob <mobile> <PIN>", and
                            // doRequest shows the reply as a transaction list.
                            getSearchMobileDialog();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 11:
                            // Complaint forms use positions 11 and 12 for other types, matching
                            // the "com" and "comstatus" cases in getCommandString.
                            getComplaintDialog(11);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 12:
                            getComplaintStatusDialog(12);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 13:
                            // Admin accounts see the downline outstanding screen, and every other
                            // type in this branch sees its own outstanding screen.
                            if (PreferenceManager.getDefaultSharedPreferences(BaseActivityDMR.this).getString("ut_type", "Unknown").toLowerCase().equalsIgnoreCase("admin")) {
                                finish();
                                startActivity(new Intent(BaseActivityDMR.this, OutstandingDownlineActivity.class));
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            } else {
                                finish();
                                startActivity(new Intent(BaseActivityDMR.this, OutstandingActivity.class));
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            }
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 14:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 15:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Looks the drawer up again rather than using drawer_layout. Both refer to the same id.
     */
    public void openDrawer() {
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Opening is skipped when the drawer is already open at the start edge.
        if (!layout.isDrawerOpen(Gravity.START)) {
            layout.openDrawer(Gravity.START);
        }
    }

    /**
     * Shows the utility category grid. Each pick stores the 200-range index that getMyDialog and
     * getCommandString rely on, then opens that category's flow. The Fastag pick leaves the index
     * unchanged because its form builds the command itself.
     */
    protected void utilityMethodBasedmr() {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        // The grid's title is fixed here, whatever drawer entry opened it.
        titleoperator.setText("Utility Bill");

        String mMenuListOption[] = new String[]{"Electricity", "GAS", "Fastag", "Water", "BroadBand", "Landline"};
        Integer[] mThumbIds = new Integer[]{R.drawable.lightbulb, R.drawable.gastank, R.drawable.fastag, R.drawable.water, R.drawable.broadband, R.drawable.landline};

        // The labels are rebuilt through AppUtils.arrayToString and split on commas before being
        // handed to the adapter.
        String[] menuItems = AppUtils.arrayToString(mMenuListOption).split(",");
        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItems, mThumbIds,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        // Positions follow mMenuListOption. Index 202 is never stored, because position 2 opens
        // the Fastag form instead of a provider grid.
        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // Each case dismisses this grid before opening the next, so only one utility grid
                // stays open at a time.
                switch (arg2) {
                    case 0:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        utilityMethodeleStatebb("Electricity", 200, "ele");
                        break;

                    case 1:
                        selectedMenuIndexbase = 201;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("GAS", 201, "gas");
                        break;

                    // Fastag skips selectedMenuIndexbase, so doRequest later treats the send as
                    // the drawer entry that opened this grid.
                    case 2:
                        viewDialogr.dismiss();
                        getfastagDialogBase();
                        break;

                    case 3:
                        selectedMenuIndexbase = 203;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("Water", 203, "wat");
                        break;

                    case 4:
                        selectedMenuIndexbase = 204;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("BroadBand", 204, "bro");
                        break;

                    case 5:
                        selectedMenuIndexbase = 205;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTbase("Landline", 205, "ll");
                        break;
                }
            }
        });
    }


    /**
     * Builds the Fastag form: bank spinner, vehicle number, customer name, alternate mobile and
     * amount. The info button looks up the owner for banks that have a lookup code. OK validates
     * the fields and hands a ready BP command to createConfirmDialog.
     */
    private void getfastagDialogBase() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fastagrecharge);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The form cannot be closed by Back, only by its Cancel or OK button.
        dialog.setCancelable(false);

        final TextView heading = (TextView) dialog.findViewById(R.id.textViewtitle);
        heading.setText("Fastag");

        final Spinner commonSpinner44 = (Spinner) dialog.findViewById(R.id.commonSpinner);
        final EditText rechedtmobile = (EditText) dialog.findViewById(R.id.rechedtmobile);
        final EditText rechedtname = (EditText) dialog.findViewById(R.id.rechedtname);
        final EditText rechedtmobilealt = (EditText) dialog.findViewById(R.id.rechedtmobilealt);
        final Button buttonContact = (Button) dialog.findViewById(R.id.rechbtnphbook);
        final EditText rechedtamount = (EditText) dialog.findViewById(R.id.rechedtamount);
        final Button btnok = (Button) dialog.findViewById(R.id.BTN_OK);
        final Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        final Button btncustinfo = (Button) dialog.findViewById(R.id.BTN_custinfo);

        // The vehicle field is capped at 10 characters. OK later requires exactly 10, while the
        // info button accepts more than 7.
        rechedtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rechedtamount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        rechedtamount.setHint("Amount");
        rechedtmobile.setText("");

        // The spinner rows pair bank names with icons by index, starting with the prompt row.
        CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, fastagProviderArrayb, fastagProviderArrayImagesb);
        commonSpinner44.setAdapter(adapter);

        buttonContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The phone-book button fills the alternate mobile field, not the vehicle field.
                FetchFromContactBase1(rechedtmobilealt);
            }
        });

        // Looks up the tag owner for the typed vehicle and bank, fills the name field and shows
        // the returned details.
        btncustinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String vn = rechedtmobile.getText().toString().trim();
                // Vehicle numbers of 7 characters or fewer are rejected before any request.
                if (vn.length() <= 7) {
                    Toast.makeText(BaseActivityDMR.this, "Invalid Vehicle Number.", Toast.LENGTH_LONG).show();
                } else {
                    int op = commonSpinner44.getSelectedItemPosition();
                    // Position 0 is the prompt row and cannot be looked up.
                    if (op == 0) {
                        Toast.makeText(BaseActivityDMR.this, "Invalid Bank Selection.", Toast.LENGTH_LONG).show();
                    } else {
                        // The display name and the lookup code come from the same index of the two
                        // parallel arrays.
                        final String opp = fastagProviderArrayb[op];
                        final String oppr = fastagProviderArrayinfob[op];

                        // Banks without a usable code stop here with a toast naming the bank.
                        if (oppr.length() <= 1) {
                            Toast.makeText(BaseActivityDMR.this, "" + opp + " - Customer Info Not Available From Admin.", Toast.LENGTH_LONG).show();
                        } else {

                            // The placeholders are filled with replaceAll, so the vehicle text and
                            // code must not contain "$" or "\", which have special meaning in a
                            // replacement.
                            String parameter1 = "http://plans.example/MPLAN/Services/API.asmx/FasTag?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<polno>%7Coperator=<optr>";
                            parameter1 = parameter1.replaceAll("<polno>", vn);
                            parameter1 = parameter1.replaceAll("<optr>", oppr);
                            final String parameter22 = parameter1;
                            // The progress dialog stays up until the Handler gets the worker's
                            // message.
                            final ProgressDialog progressDialog1 = new ProgressDialog(BaseActivityDMR.this, R.style.MyTheme);
                            progressDialog1.setMessage("Please Wait...");
                            progressDialog1.show();
                            // The Thread subclass is built on the UI thread, so its Handler field
                            // binds to the main looper. run does the GET off the UI thread and
                            // posts grpresp once, and handleMessage parses the reply on the UI
                            // thread.
                            Thread transferDMRThread21 = new Thread() {
                                String resp = "";

                                Message grpresp = Message.obtain();
                                // Parsing happens here and not in run, because it touches views
                                // and shows dialogs.
                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg2) {
                                        super.handleMessage(msg2);
                                        switch (msg2.what) {
                                            case 2:
                                                progressDialog1.dismiss();

                                                // An empty reply, including one forced to "" by an
                                                // exception in run, shows not-available.
                                                if (resp.equalsIgnoreCase("")) {
                                                    Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                } else {
                                                    try {
                                                        // Wraps the reply in brackets so a single JSON
                                                        // object parses as a one-element array.
                                                        resp = "[" + resp + "]";

                                                        JSONArray ary = new JSONArray(resp);
                                                        for (int i = 0; i < ary.length(); i++) {
                                                            String owner_mobile = ary.getJSONObject(i).getString("records").trim();
                                                            // "records" may hold one object or an array.
                                                            // Wrapping only when no "[" is present lets both
                                                            // parse as an array.
                                                            if (!owner_mobile.contains("["))
                                                                owner_mobile = "[" + owner_mobile + "]";

                                                            // Each record's text starts with the bank name and
                                                            // vehicle number, one per line.
                                                            String info = opp + "\n" + vn + "\n";

                                                            JSONArray data = new JSONArray(owner_mobile);
                                                            for (int j = 0; j < data.length(); j++) {
                                                                JSONObject jsondata = data.getJSONObject(j);

                                                                // Each field is optional: a missing key throws
                                                                // inside its own try and is skipped, so the dialog
                                                                // shows whichever fields came back. The name also
                                                                // fills the form's customer name field.
                                                                try {
                                                                    String owner_name = jsondata.getString("CustomerName").trim();
                                                                    info += "CustomerName : " + owner_name + "\n";
                                                                    rechedtname.setText("" + owner_name);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    String Balance = jsondata.getString("Balance").trim();
                                                                    info += "Balance : " + Balance + "\n";
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    String Desc = jsondata.getString("desc").trim();
                                                                    info += "Desc : " + Desc;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                // "desc" and "msg" both get the "Desc" label and are
                                                                // appended without a newline between them.
                                                                try {
                                                                    String Desc = jsondata.getString("msg").trim();
                                                                    info += "Desc : " + Desc;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }


                                                                // Runs once per record, so two records open two info
                                                                // dialogs.
                                                                getInfoDialog(info);
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                break;
                                        }

                                    }
                                };

                                @Override
                                public void run() {
                                    try {
                                        // what is set before the GET, so the message carries 2
                                        // even when the request throws.
                                        grpresp.what = 2;
                                        System.out.println("oper==" + parameter22);

                                        // Stores the raw reply in the field the Handler reads.
                                        // Both share the thread object, and the Handler runs only
                                        // after sendMessage.
                                        resp = CustomHttpClient.executeHttpGet(parameter22);
                                        System.out.println("oper==" + resp);

                                        Bundle b2 = new Bundle();
                                        b2.putString("text", "");
                                        grpresp.setData(b2);

                                    } catch (Exception e) {
                                        Bundle b2 = new Bundle();
                                        b2.putString("text", "");
                                        grpresp.setData(b2);
                                        e.printStackTrace();
                                        resp = "";
                                    }
                                    // Sent after both outcomes, so the progress dialog always
                                    // closes.
                                    grpmessageHandler2.sendMessage(grpresp);


                                }


                            };
                            transferDMRThread21.start();
                        }
                    }
                }
            }
        });

        // Validates the vehicle and amount, then the alternate mobile and name, marking the first
        // bad field with setError.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vn = rechedtmobile.getText().toString().trim();
                String amt = rechedtamount.getText().toString().trim();

                // Here the vehicle field must be exactly 10 characters.
                if (vn.length() != 10) {
                    rechedtmobile.setError("Please Enter Correct Mobile No");
                } else if (amt.length() <= 0) {
                    rechedtamount.setError("Please Enter Amount");
                } else {

                    // The alternate mobile must be exactly 10 characters and the name must not be
                    // empty.
                    String altMno = rechedtmobilealt.getText().toString().trim();
                    String cname = rechedtname.getText().toString().trim();

                    if (altMno.length() != 10) {
                        rechedtmobilealt.setError("Invalid Mobile Number.");
                    } else if (cname.length() <= 0) {
                        rechedtname.setError("Invalid Customer Name.");
                    } else {
                        // The spinner position picks the bank name written into the command.
                        int op = commonSpinner44.getSelectedItemPosition();
                        // Bill payment request: provider, vehicle number, customer name, alternate mobile, amount and PIN
                        String callit = "BP " + fastagProviderArrayb[op] + " " + URLEncoder.encode(vn.replace(" ", "_")) + "-NA-NA-" + URLEncoder.encode(cname.replace(" ", "_")) + "-" + altMno + " " + amt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                        // Example: vehicle "AB12CD3456", name "Jo Lee", alternate "9000000000" and
                        // amount "500" give "BP <bank> AB12CD3456-NA-NA-Jo_Lee-9000000000 500
                        // <PIN>". selectedMenuIndexbase keeps the drawer value, so doRequest adds
                        // the balance parameter.
                        createConfirmDialog(callit);
                        dialog.dismiss();
                    }
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is shown only after every listener is attached.
        dialog.show();

    }


    /**
     * Shows the state grid for electricity. Each pick keeps index 200 and passes a code from 1 to
     * 4, which methodOperatorSelectHomeUTelestatebb turns into that state's provider arrays.
     */
    private void utilityMethodeleStatebb(String title, final int selectedMenuIndex, String shcode) {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        titleoperator.setText("Electricity");

        // The four state labels pair by index with the icons below; the case numbers 1 to 4 follow
        // this order.
        final String mMenuListOption[] = new String[]{"Gujarat", "Rajasthan", "Maharashtra", "Others"};

        final Integer[] mThumbIds = new Integer[]{R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

        String[] menuItems = AppUtils.arrayToString(mMenuListOption).split(",");

        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItems, mThumbIds,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // Every case stores 200, so the later form is titled Electricity and the command uses the
        // bill-payment format.
        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                switch (arg2) {
                    case 0:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Gujarat", 1);
                        break;

                    case 1:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Rajasthan", 2);
                        break;

                    case 2:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Maharashtra", 3);
                        break;

                    case 3:
                        selectedMenuIndexbase = 200;
                        viewDialogr.dismiss();
                        methodOperatorSelectHomeUTelestatebb("Others", 4);
                        break;
                }
            }
        });
    }

    /**
     * Replaces viewDialogr with a grid of the chosen state's providers. A tap leaves this grid
     * open and opens the payment form on top, passing the provider name and its grid position.
     */
    protected void methodOperatorSelectHomeUTelestatebb(String title, final int selectedMenuIndex) {
        viewDialogr = new Dialog(this);
        Window window = viewDialogr.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.home_grid, null);
        viewDialogr.setContentView(deleteDialogView);
        viewDialogr.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewDialogr.show();
        final TextView titleoperator = (TextView) deleteDialogView.findViewById(R.id.texttitleoperator);
        final GridView operatorgrid = (GridView) deleteDialogView.findViewById(R.id.gridoperator);

        titleoperator.setText("" + title);

        // Provider list of the chosen state
        switch (selectedMenuIndex) {
            // Each case loads the name and icon arrays of one state. A code outside 1 to 4 keeps
            // whatever arrays an earlier grid set.
            case 1:
                menuItemsoperator = eleProvidersgujaratbb;
                mThumbIdsfinaloperator = eleProvidersgujaratImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 2:
                menuItemsoperator = eleProvidersrajasthanbb;
                mThumbIdsfinaloperator = eleProvidersrajasthanImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 3:
                menuItemsoperator = eleProvidersmaharashtrabb;
                mThumbIdsfinaloperator = eleProvidersmaharashtraImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;

            case 4:
                menuItemsoperator = eleProvidersothersbb;
                mThumbIdsfinaloperator = eleProvidersothersImagebb;
                menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");
                break;
        }
        // The adapter uses the field arrays, so the item listener below reads the same names the
        // grid shows.
        MenuArrayAdapter menuAdapter = new MenuArrayAdapter(this,menuItemsoperator, mThumbIdsfinaloperator,"");
        operatorgrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // Reads the tapped name from menuItemsoperator at tap time.
        operatorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Both fields get the display name. getCommandString and the fetch branches
                // compare it with fixed provider strings.
                selectedoperatorname = menuItemsoperator[arg2];
                selectedoperatorshortcd = menuItemsoperator[arg2];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcd);
                // arg2 is the position within this state's list, which the Gujarat lookup uses to
                // index its code array.
                getUTDialogHomeonlyelebb(selectedoperatorshortcd, arg2);
            }
        });
    }

	// Builds the electricity bill payment dialog and wires its bill fetch button.
	private void getUTDialogHomeonlyelebb(final String selectedoperatorshortcd2, final int position) {
		// getMyDialog's OK button later calls getCommandString(position). For electricity the
		// command format follows index 200 and the provider name, not this position.
		myDialogbase = getMyDialog(position);
		myDialogbase.setCancelable(true);
		// getEditText1 stores its view in editText11 too, so getCommandString reads this field as
		// value1.
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		imgView = getImgView();
		TableRow tableRow1 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
		// The first Gujarat provider asks for a service number, and every other provider asks for
		// an account number.
		if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
			editText1.setHint("Service No");
		} else {
			editText1.setHint("Account No");
		}

		// The row gets the number field and the phone-book icon, which fills the same field from
		// contacts.
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				FetchFromContactBase1(editText1);
			}
		});
		TableRow tableRow2 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
		// Both optional rows are cleared, then one of four provider layouts adds its fields: a
		// city spinner, cycle and billing unit, cycle only, or a sub-division code. All other
		// providers leave both rows empty.
		tableRow2.removeAllViews();
		TableRow tableRow22 = (TableRow) myDialogbase.findViewById(R.id.tableRow22my);
		tableRow22.removeAllViews();
		// The first Gujarat provider gets the city spinner, whose selection picks the lookup code
		// and goes into the command.
		if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			Spinner spinnerCircle = getSpinnerCircle(cityarray, cityarrayImages);
			tableRow2.addView(spinnerCircle);
		} else if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")
				|| selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")) {
			// The two names tested above get cycle and billing-unit fields, read later as value3
			// and value4.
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
			// This provider gets only a cycle field, which fills the first option slot of its
			// command.
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Cycle");
			tableRow2.addView(editText3);
		} else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
			// This provider gets a sub-division code field, read as value3.
			tableRow2.removeAllViews();
			tableRow22.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Sub Division Code");
			tableRow2.addView(editText3);
		}

		TableRow tableRow3 = (TableRow) myDialogbase.findViewById(R.id.tableRow3my);
		// The customer name and mobile go into the command as value5 and value6, with spaces in
		// the name replaced by underscores there.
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
		// The amount field is value2 in getCommandString, and the bill fetch overwrites it with
		// the fetched amount.
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		editText2.setHint("Amount");
		tableRow6.addView(editText2);
		// The offer button of the shared form is reused as the bill-fetch button.
		Button btnoffer = (Button) myDialogbase.findViewById(R.id.BTN_dthroffer);
		btnoffer.setText("Bill Fetch Info");
		btnoffer.setVisibility(View.VISIBLE);
		// Fetches the bill for the typed number by one of three routes: a city-coded lookup for
		// the first Gujarat provider, a per-provider code for the rest of Gujarat, and the
		// BillFatch service for all others.
		btnoffer.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String scno = editText1.getText().toString().trim();
				// An empty number stops here, before any provider-specific check.
				if (scno.length() <= 0) {
					Toast.makeText(BaseActivityDMR.this, "Invalid Number.", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// The first Gujarat provider's lookup code depends on the chosen city.
				if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
					// The spinner must already be built, which happens when this form opens for
					// this provider.
					String circle = commonSpinnercircled.getSelectedItem().toString();
					if (circle.length() <= 0) {
						Toast.makeText(BaseActivityDMR.this, "Invalid City Name.", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// Each city maps to its own operator code. A city outside the four leaves url
					// empty.
					String url = "";
					// The code is URL-encoded before it replaces <optr>; the number replaces
					// <mobi> as it was typed.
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
					// The progress dialog stays up until the worker posts its message.
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();

					final String parameter22 = url;
					// Same worker and Handler pattern as the Fastag lookup: GET in run, parse in
					// handleMessage on the UI thread.
					Thread t = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									// An empty reply means the request failed or returned nothing.
									if (!resp.equalsIgnoreCase("")) {
										try {
											// Wrapping turns the single reply object into a
											// one-element array.
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String tel = jobt.getString("tel").trim();
												String operator = jobt.getString("operator").trim();
												String records = jobt.getString("records").trim();
												String status = jobt.getString("status").trim();
												// Only status "1" carries records; any other status
												// shows not-available for that element.
												if (status.equalsIgnoreCase("1")) {
													// Each bill record opens its own info dialog and
													// overwrites the form's name and amount fields.
													JSONArray jarrro = new JSONArray(records);
													for (int k = 0; k < jarrro.length(); k++) {
														JSONObject jobtro = jarrro.getJSONObject(k);
														String Balance1 = jobtro.getString("Billamount").trim();
														System.out.println("Balance1==" + Balance1);
														String planame = jobtro.getString("CustomerName").trim();
														String MonthlyRental = jobtro.getString("Duedate").trim();
														String NextRecharge = jobtro.getString("Billdate").trim();

														// Reuses the DTH customer-info layout, with its
														// labels set to bill fields.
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
														// A failure while filling the info views shows the
														// toast and returns, leaving the form's name and
														// amount unchanged.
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
														// The fetched customer name fills the form's name
														// field.
														editText5.setText(""+planame.trim());
														// Drops spaces, commas and "Rs.", then the \h
														// pattern trims horizontal whitespace at both ends,
														// including no-break spaces. Example: "Rs. 1,234.50"
														// becomes "1234.50".
														String amttext=""+Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)","");
														try
														{
														// ceil rounds the amount up to whole units, so
														// "1234.50" becomes 1235. Text that does not parse
														// is written as it is.
														int rechargeamt=(int)Math.ceil(Double.parseDouble(amttext));
														editText2.setText(""+rechargeamt);
														}catch(Exception ex)
														{
															editText2.setText(amttext);
														}
														System.out.println("amttext=="+amttext);
														// The info dialog closes only through its own button
														// or Back.
														dthclose.setOnClickListener(new OnClickListener() {
															public void onClick(View v) {
																dthdialog.dismiss();
															}
														});
														dthdialog.show();
													}
												} else {
													// Shown once for each reply element whose status is
													// not "1".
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

						// run is the only code off the UI thread. It fetches the reply and sends
						// grpresp, whether the fetch worked or failed.
						public void run() {
							try {
								// Setting what first means a failed fetch still reaches case 2 and
								// closes the progress dialog.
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
							// Sends the single message whose case 2 closes the progress dialog.
							grpmessageHandler2.sendMessage(grpresp);
						}
					};
					// Starts the worker after the progress dialog is shown, so the dialog is up
					// before any reply.
					t.start();
				} else if(selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
						|| selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
						|| selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")){
					// position is the tapped grid index, so positions 1 to 5 pick the matching
					// code in eleProvidersgujaratbbcybinfo.
					String oper=eleProvidersgujaratbbcybinfo[position];
					// Same lookup service and placeholders as the city branch, with the state code
					// instead of a city code.
					String url = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
							.replaceAll("<mobi>", scno).replaceAll("<optr>", URLEncoder.encode(oper));
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();

					final String parameter22 = url;
					// The worker and Handler repeat the city branch's steps and parsing exactly.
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
											// The reply shape is the same as above: tel, operator,
											// status and a records array of bill entries.
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String tel = jobt.getString("tel").trim();
												String operator = jobt.getString("operator").trim();
												String records = jobt.getString("records").trim();
												String status = jobt.getString("status").trim();
												// As above, only status "1" leads to record parsing.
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
														// The name and the rounded-up amount fill the form
														// just as in the city branch.
														editText5.setText(""+planame.trim());
														// The same cleanup as above: "Rs. 99.10" becomes
														// "99.10", and the amount field gets 100.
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
					// All remaining providers go to the BillFatch service with ServiceType BP, the
					// provider name as ServiceName, the account number, and up to two options from
					// the extra fields.
					String url="";
					// These providers need two options, cycle and billing unit, and stop with a
					// toast when either is empty.
					if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")) {
						// editText3 and editText4 exist only when this form built them for this
						// provider, which the layout code above does.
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
						// Values enter the query string through replaceAll as typed, so "$" or "\"
						// in them would be read as replacement syntax.
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
							.replaceAll("<accno>", scno).replaceAll("<op1>", cycle).replaceAll("<op2>", billunit);
					} else if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
						// This provider needs only the cycle option; Option2 is sent empty.
						String cycle = editText3.getText().toString().trim();
						if (cycle.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
							return;
						}
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
							.replaceAll("<op1>", cycle).replaceAll("<op2>", "");
					} else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
						// The sub-division code goes into Option1; Option2 is sent empty.
						String division = editText3.getText().toString().trim();
						if (division.length() <= 0) {
							Toast.makeText(BaseActivityDMR.this, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
							return;
						}
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
							.replaceAll("<op1>", division).replaceAll("<op2>", "");
					} else {
						// All other providers send both options empty.
						url = "http://bbps.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
								.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2).replaceAll("<accno>", scno)
								.replaceAll("<op1>", "").replaceAll("<op2>", "");
					}

					// The progress dialog stays up until the worker's message arrives.
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					final String billfetchurlfinal = url;
					// Same worker and Handler pattern as the other fetches; only the reply format
					// differs.
					Thread t = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								switch (grpmsg2.what) {
								case 2:
									progressDialog.dismiss();
									// An empty reply shows not-available without parsing.
									if (!resp.equalsIgnoreCase("")) {
										try {
											// Wrapping turns the reply object into a one-element
											// array.
											resp = "[" + resp + "]";
											JSONArray jarrdata = new JSONArray(resp);
											for (int i = 0; i < jarrdata.length(); i++) {
												JSONObject jobt = jarrdata.getJSONObject(i);
												String message = jobt.getString("Message").trim();
												// The Message field holds values in angle brackets.
												// "<" is dropped and ">" becomes a comma, so
												// "<512.40><B12><d1><d2><0><N><Cust>" turns into
												// "512.40,B12,d1,d2,0,N,Cust,".
												message = message.replace("<", "").replace(">", ",").trim();
												// Cuts the trailing comma. An empty Message makes
												// substring throw, and the outer catch shows the
												// not-available toast.
												message = message.substring(0, message.length() - 1).trim();
												// Every field starts empty, so fields missing from a
												// short reply show as blank.
												String txtbillamt="",txtbillno="",txtbilldt="",txtduedt="",txtoutamt="",txtpartpay="",txtcust="";
												try
												{
												  // Seven comma fields in order: bill amount, bill
												  // number, bill date, due date, outstanding amount,
												  // partial-pay flag and customer name. A shorter list
												  // throws at the first missing index and leaves that
												  // field and the later ones empty.
												  String msgar[]=message.split(",");
												  txtbillamt=""+msgar[0].trim();
												  if(txtbillamt.contains("."))
												  {
													  // Everything from the last dot on is dropped, so
													  // "512.40" shows and fills as "512".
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
													// One info dialog opens per reply element; with the
													// bracket wrapping that is one dialog per fetch.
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
											        // The title line shows the provider name as it was
											        // selected.
											        dthoperator.setText(selectedoperatorshortcd2);
											        dthcustname.setText("Cust Name : "+txtcust);
											        dthstatus.setText("Bill No : "+txtbillno +"\nPatial Pay : "+txtpartpay);
											        dthmonthrech.setText("Bill Amount : "+txtbillamt);
											        dthbalance.setText("Bill Date : "+txtbilldt);
											        dthplan.setText("Due Date : "+txtduedt);
											        dthnextrech.setText("Outstanding Amount : "+txtoutamt);
											        // The cut bill amount becomes the form's amount,
											        // which getCommandString sends as value2.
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

						// Fetches the reply and posts it; the Handler reads resp, which run sets
						// before sendMessage.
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

	/**
	 * Shows the provider grid for gas, water, broadband or landline by method code 201, 203, 204
	 * or 205. A tap passes the name, its position and the short category code to
	 * getUTDialogHomebase.
	 */
	protected void methodOperatorSelectHomeUTbase(String srnm,int method,final String springsrrurl) {
		viewDialogr = new Dialog(BaseActivityDMR.this);
		viewDialogr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogr.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View finalView = li.inflate(R.layout.home_grid, null);
		viewDialogr.setContentView(finalView);
		viewDialogr.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		viewDialogr.show();

		TextView txt = (TextView) finalView.findViewById(R.id.texttitleoperator);
		GridView gridView = (GridView) finalView.findViewById(R.id.gridoperator);
		txt.setText("" + srnm);

		// The codes match the indices that utilityMethodBasedmr stored, so the grid and the later
		// command agree on the category.
		switch (method) {
		case 203:
			menuItemsoperator = waterProvidershhbb;
			mThumbIdsfinaloperator = waterProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;
		// The one-entry landline list is used as it is, without the join-and-split step.
		case 205:
			menuItemsoperator = landlineproviderbb;
			mThumbIdsfinaloperator = landlineproviderimagesbb;
			break;
		case 201:
			menuItemsoperator = gasProvidershhbb;
			mThumbIdsfinaloperator = gasProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;
		case 204:
			menuItemsoperator = broadProvidershhbb;
			mThumbIdsfinaloperator = broadProvidersImageshhbb;
			menuItemsoperator = AppUtils.arrayToString(menuItemsoperator)
					.split(",");
			break;

		// An unknown code keeps whatever arrays an earlier grid set.
		default:
			break;
		}
		// Built from the fields, so the item listener reads the same names that are shown.
		MenuArrayAdapter adapter = new MenuArrayAdapter(
				BaseActivityDMR.this, menuItemsoperator,
				mThumbIdsfinaloperator, "");
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The tap leaves this grid open under the payment form.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedoperatorname = menuItemsoperator[position];
				selectedoperatorshortcd = menuItemsoperator[position];
				System.out.println("Select Operator Position is: "
						+ selectedoperatorshortcd);
				// springsrrurl ("gas", "wat", "bro" or "ll") picks the fetch route and the
				// landline layout in the form.
				getUTDialogHomebase(selectedoperatorshortcd, position,springsrrurl);
			}
		});
	}

	/**
	 * Builds the payment form for gas, water, broadband and landline. The first field is the
	 * account or landline number, followed by name, mobile and amount. Gas, water and broadband
	 * get a bill-fetch button, and landline instead shows tableRow200 with the
	 * individual/corporate choice.
	 */
	private void getUTDialogHomebase(final String selectedoperatornamebase,
			int ii,final String plrsrr) {
		// Reset on every open, so a corporate pick in an earlier landline form does not carry
		// over.
		landindcorpbb="LLI";
		// The form's OK builds the command from selectedMenuIndexbase (201 to 205) and the
		// provider name; ii only reaches the postpaid case of getCommandString.
		myDialogbase = getMyDialog(ii);
		myDialogbase.setCancelable(true);
		// getEditText1 also stores this view in editText11, which getCommandString reads as
		// value1.
		editText1 = getEditText1();
		editText1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		
		imgView = getImgView();
		
			TableRow tableRow1 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
			// Only landline asks for a landline number; every other category asks for an account
			// number.
			if(plrsrr.equalsIgnoreCase("ll")){
				editText1.setHint("Landline No");
			}
			else{
				editText1.setHint("Account No");
			}
			// The radio buttons only set landindcorpbb, which the landline command reads.
			RadioButton landindradio = (RadioButton) myDialogbase
					.findViewById(R.id.radioindi);
			RadioButton landcoiradio = (RadioButton) myDialogbase
					.findViewById(R.id.radiocorpo);

			// The shared form's offer button becomes the bill-fetch button here.
			final Button customerinfo = (Button) myDialogbase
					.findViewById(R.id.BTN_dthroffer);
			customerinfo.setText("Bill Fetch Info");
			customerinfo.setVisibility(View.VISIBLE);

			final Button bsnlpayment = (Button) myDialogbase
					.findViewById(R.id.btnbsnlinfo);
			final Button bsnlpayandval = (Button) myDialogbase
					.findViewById(R.id.btnbsnlinfovalidity);
			// Both postpaid helper buttons are hidden in this form.
			bsnlpayment.setVisibility(View.GONE);
			bsnlpayandval.setVisibility(View.GONE);

			// Marks the landline customer as individual ("LLI") for the next command.
			landindradio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					landindcorpbb="LLI";
				}
			});
			// Marks the landline customer as corporate ("LLC").
			landcoiradio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					landindcorpbb="LLC";
				}
			});
			
			// The name goes in tableRow22 here, a different row from the electricity form, because
			// tableRow2 is reserved for the bill-group field.
			TableRow tableRow22 = (TableRow) myDialogbase.findViewById(R.id.tableRow22my);
			editText5 = getEditText5();
			editText5.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			editText5.setHint("Cust Name");
			tableRow22.addView(editText5);
			
			
			// The customer mobile becomes value6 in the command.
			TableRow tableRow3 = (TableRow) myDialogbase.findViewById(R.id.tableRow3my);
			editText6 = getEditText6();
			editText6.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			editText6.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			editText6.setHint("Cust Mobile No");
			tableRow3.addView(editText6);
			
			// The amount is value2, and a bill fetch overwrites it.
			TableRow tableRow5 = (TableRow) myDialogbase.findViewById(R.id.tableRow5my);
			editText2 = getEditText2();
			editText2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			editText2.setHint("Amount");
			tableRow5.addView(editText2);
			
			
			TableRow tableRow200 = (TableRow) myDialogbase.findViewById(R.id.tableRow200my);
			
			// Landline hides bill fetch and shows tableRow200; the other categories do the
			// reverse.
			if(plrsrr.equalsIgnoreCase("ll")){
				customerinfo.setVisibility(View.GONE);
				tableRow200.setVisibility(View.VISIBLE);
			}
			else{
				customerinfo.setVisibility(View.VISIBLE);
				tableRow200.setVisibility(View.GONE);
			}
			
		
			// tableRow2 is cleared first, so only the provider below adds a field there.
			TableRow tableRow2 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
			tableRow2.removeAllViews();
			// Only the first gas provider gets a bill-group field. It is read as value3 in the
			// command and as Option1 in the fetch.
			if(selectedoperatornamebase.equalsIgnoreCase("MahanagarGas")){
				tableRow2.removeAllViews();
				editText3 = getEditText3();
				editText3.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
				editText3.setHint("Bill Group");
				tableRow2.addView(editText3);
			}
		
	

		// The number field and phone-book icon are added to the first row after the other rows are
		// set up.
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContactBase1(editText1);

			}

		});
		
		// Checks for exactly 10 digits before asking for postpaid info, but this button stays
		// hidden in this form.
		bsnlpayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String conno;	
				conno=editText1.getText().toString().trim();
				
				 // Any length other than 10 shows a toast and sends nothing.
				 if (conno.length() != 10) {
					Toast.makeText(BaseActivityDMR.this, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
				} 
				else {
					getBSNLpostpaidbb(conno);

				}

				
				
			}
		});
		
		

		// Builds a BillFatch URL for the category and provider and fetches the bill on a worker
		// thread.
		customerinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String conno;	
				conno=editText1.getText().toString().trim();
				
					
				// An empty number shows a toast and sends nothing.
				if (conno.length() <= 0) {
					Toast.makeText(BaseActivityDMR.this,
							"Invalid Number.", Toast.LENGTH_LONG)
							.show();
				} else {

					String billfetchurl = "";
					
				// Gas, water and broadband each build a BillFatch URL. The first gas provider also
				// needs a bill group in Option1. The account number and option are escaped with
				// Uri.encode.
				if(plrsrr.equalsIgnoreCase("gas")){
					// The bill group must not be empty for this provider; the return leaves the
					// form open.
					if(selectedoperatornamebase.equalsIgnoreCase("MahanagarGas")){
						String option1=editText3.getText().toString().trim();
						if(option1.length() <= 0){
							Toast.makeText(BaseActivityDMR.this,
										"Invalid Bill Group.", Toast.LENGTH_LONG)
										.show();
							return;
						}
						else{
							// Example: account "12 34" becomes "12%2034" through Uri.encode before
							// it replaces <accno>.
							billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
									.replaceAll("<srtyp>", "BP")
									.replaceAll("<opnm>", selectedoperatornamebase)
									.replaceAll("<accno>", Uri.encode(conno))
									.replaceAll("<op1>", Uri.encode(option1))
									.replaceAll("<op2>", "");
							}
					}
					else{
						billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
								.replaceAll("<srtyp>", "BP")
								.replaceAll("<opnm>", selectedoperatornamebase)
								.replaceAll("<accno>", Uri.encode(conno))
								.replaceAll("<op1>", "")
								.replaceAll("<op2>", "");
						
					}
				}
				else if(plrsrr.equalsIgnoreCase("wat")){
					// Water providers send no options.
					billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP")
							.replaceAll("<opnm>", selectedoperatornamebase)
							.replaceAll("<accno>", Uri.encode(conno))
							.replaceAll("<op1>", "")
							.replaceAll("<op2>", "");
				}
				else if(plrsrr.equalsIgnoreCase("bro")){
					// Broadband providers send no options either.
					billfetchurl = "http://billpay.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>"
							.replaceAll("<srtyp>", "BP")
							.replaceAll("<opnm>", selectedoperatornamebase)
							.replaceAll("<accno>", Uri.encode(conno))
							.replaceAll("<op1>", "")
							.replaceAll("<op2>", "");
				}
				else{
					// Landline and any other code get a toast naming the provider and send
					// nothing.
					billfetchurl="";
					Toast.makeText(BaseActivityDMR.this,
							"Customer Info not available for "+selectedoperatornamebase, Toast.LENGTH_LONG).show();
					return;
				}

					// Copied to a final local so the worker can read it.
					final String billfetchurlfinal = billfetchurl;
					final ProgressDialog progressDialog = new ProgressDialog(BaseActivityDMR.this);
					progressDialog.setIcon(R.drawable.smallicon);
					progressDialog.setTitle("Sending Request!!!");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					// Same worker and Handler pattern: GET in run, parse and show dialogs in
					// handleMessage on the UI thread.
					Thread thread = new Thread() {
						String resp = "";
						Message grpresp = Message.obtain();
						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(Message grpmsg2) {
								super.handleMessage(grpmsg2);
								if (grpmsg2.what == 2) {
									progressDialog.dismiss();

									// An empty reply, including one forced by a failed request,
									// shows not-available.
									if (resp.equalsIgnoreCase("")) {
										Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available",
												Toast.LENGTH_LONG).show();
									} else {

										try {
											// Wrapping lets the single reply object parse as an
											// array.
											resp = "[" + resp + "]";
											JSONArray jsonArray = new JSONArray(
													resp);
											for (int i = 0; i < jsonArray
													.length(); i++) {
												
												// The same angle-bracket format as the electricity
												// fetch: "<" is dropped and ">" becomes a comma,
												// then the trailing comma is cut below.
												String STATUS_UT_Mob = jsonArray.getJSONObject(i).getString("Message").trim().replace("<", "").replace(">", ",").trim();
												// An empty Message makes substring throw, which the
												// outer catch reports as not available.
												STATUS_UT_Mob = STATUS_UT_Mob.substring(0,STATUS_UT_Mob.length() - 1).trim();
												String PendingDue="",BillNum="";
												String dueDate="",billDate="",PartialPay="";
												String billAmount="",custName="";
												// Example: "300.75,X1,b1,b2,0,N,Cust" gives bill
												// amount "300", bill number "X1" and customer
												// "Cust". A list shorter than seven leaves the first
												// missing field and the later ones empty.
												try{
													String mobileinfo[]=STATUS_UT_Mob.split(",");
													billAmount=""+mobileinfo[0].trim();
							  		    	          try{
							  		    	        	  if(billAmount.contains(".")){
							  		    	        		  // Drops everything from the last dot, so "300.75"
							  		    	        		  // becomes "300".
							  		    	        		  billAmount=billAmount.substring(0, billAmount.lastIndexOf("."));
							  		    	        		  billAmount=billAmount.trim();
							  		    	        	}
							  		    	          }
							  		    	          catch(Exception e){
							  		    	        	  
							  		    	          }
							  		    	          // The remaining fields are read in fixed order, so
							  		    	          // the reply must keep the seven-field order.
							  		    	          BillNum=""+mobileinfo[1].trim();
													billDate=""+mobileinfo[2].trim();
													dueDate=""+mobileinfo[3].trim();
													PendingDue=""+mobileinfo[4].trim();
													PartialPay=""+mobileinfo[5].trim();
													custName=""+mobileinfo[6].trim();
													
						  		    	          
												}catch(Exception e){
													// fields from the first missing one on stay empty
												}
												
												
												
												
												// One dialog per reply element, with the form's
												// amount overwritten each time.
												final Dialog dialog = new Dialog(
														BaseActivityDMR.this);
												dialog.getWindow();
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.dthcustinfodialog);
												dialog.getWindow()
														.setLayout(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
												dialog.setCancelable(true);

												TextView ttl = (TextView) dialog
														.findViewById(R.id.textcustinfottl);
												TextView operator = (TextView) dialog
														.findViewById(R.id.textdthoperator);
												TextView name = (TextView) dialog
														.findViewById(R.id.textdthcustname);
												TextView status = (TextView) dialog
														.findViewById(R.id.textdthstatus);
												TextView plantype = (TextView) dialog
														.findViewById(R.id.textdthmonthrech);
												TextView expdate = (TextView) dialog
														.findViewById(R.id.textdthbalance);
												TextView plname = (TextView) dialog
														.findViewById(R.id.textdthplan);
												TextView monthrech = (TextView) dialog
														.findViewById(R.id.textdthnextrech);

												Button bt = (Button) dialog
														.findViewById(R.id.textdthcustclose);
												ttl.setText("Customer Info");
												operator.setText("" +selectedoperatornamebase);
												name.setText("Cust Name : "
														+ custName);	
												status.setText("Bill No : "
														+ BillNum+"\nPatial Pay : "+PartialPay);
												plantype.setText("Bill Amount : "
														+ billAmount);
												expdate.setText("Bill Date : "
														+ billDate);
												plname.setText("Due Date : "
														+ dueDate);
												monthrech.setText("Outstanding Amount : "
														+ PendingDue);
												
												// The cut bill amount fills the amount field that
												// getCommandString sends as value2.
												editText2.setText(""+billAmount);

												bt.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {

														dialog.dismiss();
													}
												});

												dialog.show();

											}
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available",
													Toast.LENGTH_LONG).show();
										}

									}

								}
							}
						};

						// Runs off the UI thread and always sends the message, so the progress
						// dialog closes.
						@Override
						public void run() {
							try {
								grpresp.what = 2;
								resp = CustomHttpClient
										.executeHttpGet(billfetchurlfinal);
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
							// Sent after both outcomes; on failure resp is "".
							grpmessageHandler2.sendMessage(grpresp);
						}
					};
					thread.start();

				}

			}

		});
		
		myDialogbase.show();
	}

	/**
	 * Shows the postpaid provider grid. A tap opens the postpaid form with the provider's grid
	 * position, which getCommandString later uses to pick the provider word.
	 */
	protected void methodOperatorSelectHomeDMRbb() {

		viewDialogrHomebb = new Dialog(BaseActivityDMR.this);
		viewDialogrHomebb.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View finalView = li.inflate(R.layout.home_grid, null);
		viewDialogrHomebb.setContentView(finalView);
		viewDialogrHomebb.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		viewDialogrHomebb.show();

		TextView txt = (TextView) finalView
				.findViewById(R.id.texttitleoperator);
		GridView gridView = (GridView) finalView
				.findViewById(R.id.gridoperator);
		txt.setText("Postpaid");

		// The grid shows postpaidProviderArraybbdmr after it is joined and split.
		menuItemsoperator = postpaidProviderArraybbdmr;
		mThumbIdsfinaloperator = postpaidProviderArrayImagesbbdmr;
		// Joined and split again before the adapter gets it, so a provider name containing a comma
		// would split into two grid entries.
		menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");

		MenuArrayAdapter adapter = new MenuArrayAdapter(BaseActivityDMR.this,
				menuItemsoperator, mThumbIdsfinaloperator, "");
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The tap leaves the grid open under the form.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped name also becomes the provider line of the form.
				selectedoperatorname = menuItemsoperator[position];
				System.out.println("Select Operator is: "
						+ selectedoperatorname);
				// Taken straight from the provider array at the tapped position, not from the
				// re-split menuItemsoperator.
				selectedoperatorshortcd = postpaidProviderArraybbdmr[position];

				// position indexes postpaidProviderArraybbdmr when OK builds the PP command.
				getPPDialogHomeDMRbb(selectedoperatorname, position);

			}
		});
	}

	
	/**
	 * Builds the complaint-status form. getMyDialog sets textViewProvider, so hiding it must come
	 * after that call. OK sends "comstatus <id> <PIN>" for the current menu index.
	 */
	private void getComplaintStatusDialog(int ii) {
		myDialogbase = getMyDialog(ii);
		// The provider line is hidden because complaints are not tied to a provider.
		textViewProvider.setVisibility(View.GONE);
		myDialogbase.setCancelable(true);
		TableRow rowtx = (TableRow) myDialogbase
				.findViewById(R.id.tableRow1my);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Complaint ids may be up to 16 digits.
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		editText1.setHint("Complaint Id");
		rowtx.addView(editText1);

		myDialogbase.show();

	}

	/**
	 * Builds the complaint form. The recharge id becomes value1 and the remarks become value2,
	 * which getCommandString URL-encodes at the end of the "com" command.
	 */
	private void getComplaintDialog(int ii) {
		myDialogbase = getMyDialog(ii);
		textViewProvider.setVisibility(View.GONE);
		myDialogbase.setCancelable(true);
		TableRow rowtx = (TableRow) myDialogbase
				.findViewById(R.id.tableRow1my);
		// The id is limited to 16 digits, like the status form.
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		editText1.setHint("Recharge Id");
		rowtx.addView(editText1);

		// The remarks use getEditText2, so getCommandString reads them as value2 through
		// editText22.
		editText2 = getEditText2();
		// Three lines make room for a free-text remark.
		editText2.setLines(3);
		TableRow drop = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
		editText2.setHint("Remarks");
		drop.addView(editText2);

		myDialogbase.show();

	}
	
	/**
	 * Builds the postpaid form: a mobile number with a phone-book picker and an amount. OK calls
	 * getCommandString(position), which gives "PP <provider at position> <mobile> <amount> <PIN>".
	 * One provider also gets an info button.
	 */
	private void getPPDialogHomeDMRbb(final String selectedoperatornameHome, int position) {
		// getMyDialog titles the form from menuItems at index 6, the Postpaid entry.
		myDialogbase =getMyDialog(position);
		myDialogbase.setCancelable(true);


		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Postpaid numbers are capped at 10 digits.
		editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		imgView  = getImgView();		
		TableRow tableRow2 = (TableRow)myDialogbase.findViewById(R.id.tableRow1my);
		editText1.setHint("Mobile No");
		// setHeight takes pixels, so the field is 100 px tall on every screen density.
		editText1.setHeight(100);
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View arg0) {
				FetchFromContactBase1(editText1);
			}
		});		


		// The amount is value2 in the PP command.
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		TableRow tableRow3 = (TableRow)myDialogbase.findViewById(R.id.tableRow3my);
		editText2.setHint("Amount");
		tableRow3.addView(editText2);


		// Both helper buttons come from the shared layout and are hidden or shown per provider.
		Button btnbsnlinfo = (Button)myDialogbase.findViewById(R.id.btnbsnlinfo);
		Button btnbsnlinfovalidity = (Button)myDialogbase.findViewById(R.id.btnbsnlinfovalidity);
		// Only the provider named in this test shows the info button; the validity button stays
		// hidden for every provider.
		if (selectedoperatornameHome.equalsIgnoreCase("BSNL")) {
			btnbsnlinfo.setVisibility(View.VISIBLE);
			btnbsnlinfovalidity.setVisibility(View.GONE);
		}else{
			btnbsnlinfo.setVisibility(View.GONE);
			btnbsnlinfovalidity.setVisibility(View.GONE);
		}
		
		// The info button requires exactly 10 digits before it asks for postpaid details.
		btnbsnlinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					String rech_mobileno2 = editText1.getText().toString().trim();
					// Anything other than 10 characters shows a toast and sends nothing.
					if(rech_mobileno2.length() != 10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					}else{
						getBSNLpostpaidbb(rech_mobileno2);
					}
				}	
		});
		

		myDialogbase.show();		            
	}
	
	
	/**
	 * Looks up postpaid account info for a 10-digit number. It fills the <mobi> placeholder, runs
	 * the GET on a local Thread subclass, and shows one info dialog per record's desc field.
	 */
	private void getBSNLpostpaidbb(final String mob) {
		// The mobile number replaces <mobi> through replaceAll, so it must be plain digits.
		String Urldata = "apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
		
		Urldata=Urldata.replaceAll("<mobi>", mob);
		
		// The query string is appended after "?Url=", using the encoded separators already present
		// in the template.
		final	String	requestUrl="http://plans.example/MPLAN/Services/API.asmx/BSNL"+"?Url="+Urldata;
	    
	    final ProgressDialog  progressDialog = new ProgressDialog(BaseActivityDMR.this);
	    	progressDialog.setTitle("Sending Request!!!");
	    	progressDialog.setMessage("Please Wait...");
	    	progressDialog.show();
	    
	    
	     // The local class is built on the UI thread, so its Handler field binds to the main
	     // looper even though it is declared after run.
	     class recrechbb extends Thread {
	    	 Message grpresp=Message.obtain();
	    	 String resp = "";
	    	 @Override
	    	 public void run() {
	    		try{ 
	    			// Set before the GET, so the message keeps what 2 even when the request
	    			// throws.
	    			grpresp.what= 2;
	    			resp=CustomHttpClient.executeHttpGet(requestUrl);
	    			System.out.println("oper=="+resp);
	    			Bundle bun=new Bundle();
	    			bun.putString("text","");
	    			grpresp.setData(bun);
	    			
	    		}
	    		catch (Exception e) {
	    			Bundle bun=new Bundle();
	    			bun.putString("text","");
	    			grpresp.setData(bun);
	    			e.printStackTrace();
	    			resp="";
	    		}			
	    		
	    		grpmessageHandler2.sendMessage(grpresp);
	    	 }
	    	 /**
	    	  * Parses the reply on the UI thread, since it opens dialogs and toasts.
	    	  */
	    	 private Handler grpmessageHandler2 = new Handler() {
	 			@Override	public void handleMessage(Message grpmsg2) {
	 				super.handleMessage(grpmsg2);
	 				if(grpmsg2.what==2){
	 					progressDialog.dismiss();
	 					// An empty reply, including one forced by an exception, shows
	 					// not-available.
	 					if(!resp.equalsIgnoreCase("")){
	 					try{
	 						// Wrapping lets the single reply object parse as an array.
	 						resp= "["+resp+"]";
	 						JSONArray kkj = new JSONArray(resp);

	 						for(int i=0;i<kkj.length();i++){

	 							JSONObject j_temp = kkj.getJSONObject(i);


	 							String tel = j_temp.getString("tel");
	 							tel=tel.trim();

	 							String operator = j_temp.getString("operator");
	 							operator=operator.trim();

	 							String records = j_temp.getString("records");
	 							records=records.trim();
	 							
	 							// "records" may be one object or an array; wrapping when there is
	 							// no "[" lets both parse as an array.
	 							if(!records. contains("[")){
	 								records= "["+records+"]";
	 							}
	 							
	 							JSONArray rec= new JSONArray(records);
	 							
	 							// Each record's desc opens its own info dialog headed with the
	 							// number.
	 							for(int j=0;j<rec.length();j++){

	 								JSONObject j_temp22 = rec.getJSONObject(j);

	 							   String desc = j_temp22.getString("desc");
	 							   desc=desc.trim();

	 							   // The message lists the service, the number and the desc text
	 							   // on separate lines.
	 							   String msg = "BSNL Postpaid\n"+mob+"\nDesc :\n"+desc;
	 								
	 								getInfoDialog(msg);

	 							}

	 						}

	 					}catch (Exception e) {
	 						e.printStackTrace();
	 						Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
	 					}
	 					}else{
	 						Toast.makeText(BaseActivityDMR.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
	 					}
	 				}
	 			}
	 		};

		};

	   new recrechbb().start();
	}
		
	/**
	 * Handles only id 1, the booking form's date picker, built from pYear, pMonth and pDay. The
	 * activity keeps the dialog it first created for an id, so later showDialog(1) calls reuse
	 * that first picker. Other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Case 1 matches the showDialog(1) call on the booking date field.
	    switch (id) {
	    case 1:
	    	System.out.println("=========case dialog start date-------");
	        // The picker reports back through pDateSetListener, which formats the date into
	        // edtDTHbookDOBbb.
	        return new DatePickerDialog(this,pDateSetListener,pYear, pMonth, pDay);
	        
	    }
	    return null;
	}
	
	/**
	 * Shows the DTH operator grid. A tap maps the operator to a service id, loads that operator's
	 * plans, and saves the operator name in the "mypref" preferences for the booking form.
	 */
	@SuppressWarnings("deprecation")
	protected void methodOperatorSelectDthBookDMRbb(String name, final int position) {
		viewDialogrHomebb = new Dialog(BaseActivityDMR.this);
		viewDialogrHomebb.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.home_grid, null);
		viewDialogrHomebb.setContentView(view);
		viewDialogrHomebb.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewDialogrHomebb.show();
		TextView txttitleoperator=(TextView)view.findViewById(R.id.texttitleoperator);
		GridView gridoperator=(GridView)view.findViewById(R.id.gridoperator);
		
		txttitleoperator.setText(""+name);
		
		
		// The grid shows dthBookProvidersdmr after it is joined and split.
		menuItemsoperator = dthBookProvidersdmr;
		mThumbIdsfinaloperator = dthBookProvidersImagesdmr;
		menuItemsoperator = AppUtils.arrayToString(menuItemsoperator).split(",");							
		MenuArrayAdapter myAdapter=new MenuArrayAdapter(BaseActivityDMR.this, menuItemsoperator,mThumbIdsfinaloperator,"");
		gridoperator.setAdapter(myAdapter); 
		myAdapter.notifyDataSetChanged();
		
		// The tap keeps this grid open and opens the plan list on top.
		gridoperator.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped name also heads the plan list through selectedoperatorname.
				selectedoperatorname = menuItemsoperator[position];
				
				System.out.println("Select Operator is: "+selectedoperatorname);
				
				// Taken from the provider array at the tapped position.
				selectedoperatorshortcd = dthBookProvidersdmr[position];
				
				// Map the selected DTH operator to its service id
				String temp = "";
				// Names follow dthBookProvidersdmr order, so position 0 gives "1" and position 7
				// gives "8". An unmatched name leaves temp empty, and the plan request then goes
				// out with an empty ServiceId.
				if(selectedoperatorname.equalsIgnoreCase("AirtelDTH SD")){
					
					 temp = "1";
					
				}else if(selectedoperatorname.equalsIgnoreCase("AirtelDTH HD")){
					
					 temp = "2";
					
				}else if(selectedoperatorname.equalsIgnoreCase("DishTV SD")){
					
					 temp = "3";
					
				}else if(selectedoperatorname.equalsIgnoreCase("DishTV HD")){
					
					 temp = "4";
					
				}else if(selectedoperatorname.equalsIgnoreCase("TataSky SD")){
					
					temp = "5";
					
				}else if(selectedoperatorname.equalsIgnoreCase("TataSky HD")){
					
					 temp = "6";
					
				}else if(selectedoperatorname.equalsIgnoreCase("VideoconD2H SD")){
					 
					 temp = "7";
					
				}else if(selectedoperatorname.equalsIgnoreCase("VideoconD2H HD")){
					
					 temp = "8";
				}
				
					// Plans are fetched before the operator is saved. The booking form reads the
					// operator back only later, when a plan row is tapped.
					getListDthBookPlansDMRbb(temp);
				
				// Mode 0 is private mode for this preference file.
				SharedPreferences sp = getApplication().getSharedPreferences("mypref", 0);
				SharedPreferences.Editor editor = sp.edit();
				// clear removes every key in "mypref" before the operator is written, so the file
				// holds only this operator.
				editor.clear();
				editor.putString("operator",selectedoperatorname);
				editor.commit();

			}
		});
	}
	
	
/**
 * Fetches the plan list with command DSN for the service id on the calling UI thread. It parses
 * "#"-separated entries into planListDTHbb and lists them. Tapping a row opens the booking form,
 * which posts a DTHBook request with the same service id.
 */
protected void getListDthBookPlansDMRbb(final String temp) {
				
				viewDialogrHomebb = new Dialog(this);
				viewDialogrHomebb.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				viewDialogrHomebb.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view5 = inflater.inflate(R.layout.dthbook_planlist,null);
				viewDialogrHomebb.setContentView(view5);
				viewDialogrHomebb.getWindow().setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				// The dialog is shown before the blocking fetch, so it is visible while the
				// request runs.
				viewDialogrHomebb.show();
				list_planbb=(ListView)viewDialogrHomebb.findViewById(R.id.list_plan);
				TextView txtHeaderDTH=(TextView)viewDialogrHomebb.findViewById(R.id.txtHeaderDTH);
				
				System.out.println("selection is: "+temp);
				
				// The header uses the name stored by the operator grid.
				txtHeaderDTH.setText(selectedoperatorname+" Plan list");
				
				try{
					// Cleared first, so plans from an earlier operator never mix with this one's.
					planListDTHbb.clear();
					
					// The placeholders are filled in turn with the PIN, the registered mobile
					// number, the command word and the service id.
					String Url = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
					
					Url=Url.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
					Url=Url.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					Url=Url.replaceAll("<comm>", "DSN");
					Url=Url.replaceAll("<serviceid>", temp);
					
					// The final URL carries every value in its query string.
					final	String	requestUrl="http://recharge.example/ReCharge/APIAndroid.aspx"+Url;
			    	
			    	// Runs on the UI thread and blocks until the reply arrives; onCreate's
			    	// StrictMode policy permits this.
			    	String resp=CustomHttpClient.executeHttpGet(requestUrl);
		    			
			    	System.out.println("dth=="+resp);

		    	// Each "#"-separated entry is "name,amount,offer"
		    	String[] str =  resp.split("#");
		    	
		    	for(int i=0; i<str.length; i++){
		    		
		    		// Example: "Gold,299,12 months" gives the name "Gold" and the rest "299,12
		    		// months", which splits into amount "299" and offer "12 months". An entry
		    		// without two commas throws, and the catch below clears the whole list.
		    		String OfferName = str[i].substring(0, str[i].indexOf(",")).trim();
		    		
		    		String temp2 = str[i].substring(str[i].indexOf(",")+1, str[i].length()).trim();
		    		temp2=temp2.replaceAll("", "");
		    		
		    		// Only the first two parts are kept, so an offer text containing a comma keeps
		    		// only its part before that comma.
		    		String temp3[] = temp2.split(",");
		    		
		    		System.out.println("Amount: "+temp3[0]+", OfferName:"+ temp3[1]);
		    		
		    		// The amount stays text; the booking form shows it and sends it back
		    		// unchanged.
		    		String amount = temp3[0];

		    		String offerdesc = temp3[1];
		    		

		    		PlanListBean beanObj = new PlanListBean();
		    		beanObj.setSname(OfferName);
		    		beanObj.setSamount(amount);
		    		beanObj.setSoffer(offerdesc);

		    		// Entries are added in reply order, so a row position is also the list index.
		    		planListDTHbb.add(beanObj);
		    	}

			}catch(Exception e){
				e.printStackTrace();
				// Any parse failure leaves an empty list rather than a partial one.
				planListDTHbb.clear();
			}

			// The adapter is rebuilt over the same list on every fetch.
			adapterPlanListbb = new DthBookPlanListAdapter(BaseActivityDMR.this, planListDTHbb);
			
			list_planbb.setAdapter(adapterPlanListbb);
			adapterPlanListbb.notifyDataSetChanged();
				
		// Opens the booking form for the tapped plan.
		list_planbb.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position2,long id) { 

			// Each row tap builds a new form and stores it in dialogBookFormbb, which the request
			// Handler dismisses.
			dialogBookFormbb = new Dialog(BaseActivityDMR.this);
			dialogBookFormbb.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialogBookFormbb.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) BaseActivityDMR.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view30 = inflater.inflate(R.layout.dth_request,null);
			dialogBookFormbb.setContentView(view30);
			dialogBookFormbb.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			dialogBookFormbb.show();
			
			final EditText edtDTHbookProvider = (EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookProvider);
			final EditText edtDTHbookSchemeName = (EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookSchemeName);						
			final EditText edtDTHbookAmt=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAmt);
			final EditText edtDTHbookOfferName=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookOfferName);							
			final EditText edtDTHbookName=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookName);
			final EditText edtDTHbookMobile=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookMobile);
			final EditText edtDTHbookAltMobile=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAltMobile);
			final EditText edtDTHbookAddress=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookAddress);
			final EditText edtDTHbookPincode=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookPincode);
			// The date field is stored in a field so pDateSetListener can write into it.
			edtDTHbookDOBbb=(EditText)dialogBookFormbb.findViewById(R.id.edtDTHbookDOB);						

			Button BTN_DTHBOOK_REQUEST=(Button)dialogBookFormbb.findViewById(R.id.BTN_DTHBOOK_REQUEST);
			Button BTN_DTHBOOK_CANCEL=(Button)dialogBookFormbb.findViewById(R.id.BTN_DTHBOOK_CANCEL);

			// position2 is the tapped row and indexes planListDTHbb, whose order is the reply
			// order.
			String offerNmae = planListDTHbb.get(position2).getSname();
			String offerPrice = planListDTHbb.get(position2).getSamount();
			String offerDesc = planListDTHbb.get(position2).getSoffer();
			
			System.out.println("offer name is ==> "+offerNmae);
			System.out.println("offer price is ==> "+offerPrice);
			System.out.println("offer desc. is ==> "+offerDesc);
			
			// Reads the operator saved by the grid listener in the same preference file.
			SharedPreferences sp = getApplication().getSharedPreferences("mypref", 0);
			String name = sp.getString("operator", "");
			System.out.println("Operator. is ==> "+name);
			
			// The provider, scheme, amount and offer fields are prefilled from the plan and the
			// saved operator.
			edtDTHbookProvider.setText(""+name);
			edtDTHbookSchemeName.setText(""+offerNmae);
			edtDTHbookAmt.setText(""+offerPrice);
			edtDTHbookOfferName.setText(""+offerDesc);

			// for startdate
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
			// Seeds the picker's start date with today in the GMT+5:30 zone.
			pYear = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay = c.get(Calendar.DAY_OF_MONTH); 

			// A tap on the date field opens the managed picker with id 1.
			edtDTHbookDOBbb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {
					showDialog(1);
				}
			});
			// The date field starts with today's date in the device zone; a pick from the dialog
			// overwrites it through pDateSetListener.
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			final Calendar c1 = Calendar.getInstance();

			String tempdtstart = sdf.format(c1.getTime());
			System.out.println("start DTTTTT" + tempdtstart);
			// The displayed start date comes from this second Calendar, not from the zoned one
			// above.
			edtDTHbookDOBbb.setText(""+tempdtstart);

			// Validates the form, then posts the booking on a worker thread and shows the reply.
			BTN_DTHBOOK_REQUEST.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {

					String namedth=edtDTHbookName.getText().toString().trim();						
					String mobdth=edtDTHbookMobile.getText().toString().trim();
					String mobaltdth=edtDTHbookAltMobile.getText().toString().trim();
					String amount=edtDTHbookAmt.getText().toString().trim();
					String offer=edtDTHbookOfferName.getText().toString().trim();
					String adddth=edtDTHbookAddress.getText().toString().trim();
					String pincode=edtDTHbookPincode.getText().toString().trim();
					String dthScheme = edtDTHbookSchemeName.getText().toString().trim();
					
					// Checks run in order and stop at the first failure: name at least 2
					// characters, both mobiles exactly 10, address at least 4, pincode at least 6.
					if(namedth.length()<=1 ){
						Toast.makeText(BaseActivityDMR.this, "Invalid Name.", Toast.LENGTH_LONG).show();
					}else if(mobdth.length()!=10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
					}else if(mobaltdth.length()!=10){
						Toast.makeText(BaseActivityDMR.this, "Invalid Alternate Mobile No.", Toast.LENGTH_LONG).show();
					}else if(adddth.length()<=3){
						Toast.makeText(BaseActivityDMR.this, "Invalid Address.", Toast.LENGTH_LONG).show();
					}else if(pincode.length()<6){
						Toast.makeText(BaseActivityDMR.this, "Invalid Pincode.", Toast.LENGTH_LONG).show();
					}else{

						// The static show call creates and displays the progress dialog in one
						// step.
						final	ProgressDialog	progressDialog	= ProgressDialog.show(BaseActivityDMR.this, "Sending Request!!!", "Please Wait...");
						// The local Thread subclass is built on the UI thread, so its Handler
						// binds to the main looper.
						class recrechbb extends Thread {	
							Message grpresp = Message.obtain();
							public void run() {
								// Set before the POST, so the message is handled even when the
								// request throws.
								grpresp.what = 2;
								try {
									// The form fields go as POST name-value pairs, together with
									// the account mobile, PIN, command and service id.
									List<NameValuePair> mylst=new ArrayList<NameValuePair>(1);
									mylst.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
									mylst.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
									mylst.add(new BasicNameValuePair("ReqMobileno", mobdth));
									mylst.add(new BasicNameValuePair("AltMobileno", mobaltdth));
									mylst.add(new BasicNameValuePair("Name", namedth));
									mylst.add(new BasicNameValuePair("Address", adddth));
									mylst.add(new BasicNameValuePair("offerddetails", offer));
									mylst.add(new BasicNameValuePair("Amount", amount));							
									mylst.add(new BasicNameValuePair("SchemeName", dthScheme));
									mylst.add(new BasicNameValuePair("Cmd", "DTHBook"));
									mylst.add(new BasicNameValuePair("ServiceId", temp));
									mylst.add(new BasicNameValuePair("source", "ANDROID"));
									mylst.add(new BasicNameValuePair("pincode", pincode));
									// Every booking is sent with balance set to "DMR".
									mylst.add(new BasicNameValuePair("balance","DMR"));
									String url = "http://recharge.example/ReCharge/APIAndroid.aspx";
									// Posts the pairs as a form; the raw reply text goes into the
									// message bundle.
									String resstr = CustomHttpClient.executeHttpPost(url, mylst);
									System.out.println("url----" + resstr);

									Bundle bun = new Bundle();
									bun.putString("text", resstr);
									grpresp.setData(bun);
								} catch (Exception e) {

									// On failure the dialog shows "Error" instead of a reply.
									Bundle bun = new Bundle();
									bun.putString("text", "Error");
									grpresp.setData(bun);
									e.printStackTrace();
								}

								grpmessageHandler2.sendMessage(grpresp);
							}

							/**
							 * Shows the reply, then closes the progress dialog and the booking
							 * form.
							 */
							private Handler grpmessageHandler2 = new Handler() {
								@SuppressWarnings("deprecation")
								@Override	
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									if (grpmsg2.what == 2) {

										// The bundle always holds text, the reply or "Error", so
										// trim does not meet null here.
										String responsestr = grpmsg2.getData().getString("text").trim();
										getInfoDialog(responsestr);
										
									}									
									// These run outside the what check, so both dialogs close
									// whatever message arrives.
									progressDialog.dismiss();
									dialogBookFormbb.dismiss();
								}
							};
						};

						new recrechbb().start();
					}
				}
			});

			// Cancel closes only the booking form; the plan list stays open.
			BTN_DTHBOOK_CANCEL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View arg0) {
					dialogBookFormbb.dismiss();
				}
			});

			}

		});
	}

    /**
     * Requests the child accounts of this login and, when any come back, lists them so that a tap
     * opens the Transfer/Revert form for that child.
     */
    private void showChildListDMR1() {
        String urlBase = new String("http://payapi.example/Recharge/AndroidApi.asmx/GetChildDetailDMR");
        String urlParams = new String("?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR");

        // The PIN and the registered mobile number fill the two placeholders.
        urlParams = urlParams.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
        urlParams = urlParams.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        String url = urlBase + urlParams;
        // The parameters carry the PIN, so only the base address is printed
        System.out.println(urlBase);
        // Cleared before the request, so a failed request ends with the "Child not available."
        // dialog.
        chldlist11.clear();
        try {
            // Exceptions while starting the request are printed, and no dialog appears in that
            // case.
            doRequestChildDMR1(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request the server
    private void doRequestChildDMR1(final String message) throws Exception {
        // Shown until the Handler has parsed the reply.
        final ProgressDialog pd1 = new ProgressDialog(this);
        pd1.setMessage("Please Wait...");
        pd1.show();
        // The Thread subclass is created on the UI thread, so its Handler runs there.
        Thread grpregThread2 = new Thread() {

            // Parses the child reply and either lists the children or shows an info dialog.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        // Cleared again on arrival, so only this reply's children are listed.
                        chldlist11.clear();
                        JSONObject View2i = null;
                        String success = "";
                        String Message = "";
                        String res = "";
                        try {
                            res = grpmsg2.getData().getString("text");
                            System.out.println("res==" + res);
                            // A null or empty reply leaves the list empty, which ends in the
                            // "Child not available." dialog.
                            if (res != null && !res.equals("")) {
                                // Wrapping lets the single reply object parse as an array.
                                res = "[" + res + "]";
                                JSONArray eid = new JSONArray(res);
                                // Only the last element's Status and Data are kept; with one
                                // wrapped object, that is the reply itself.
                                for (int i = 0; i < eid.length(); i++) {
                                    View2i = eid.getJSONObject(i);
                                    success = View2i.getString("Status").trim();
                                    Message = View2i.getString("Data").trim();
                                }
                                // Any status other than "True" leaves the list empty.
                                if (success.equalsIgnoreCase("True")) {

                                    chldlist11.clear();
                                    // Data is itself a JSON array in string form, one object per
                                    // child account.
                                    JSONArray eid1 = new JSONArray(Message);
                                    for (int i = 0; i < eid1.length(); i++) {
                                        View2i = eid1.getJSONObject(i);
                                        ChildNameBean mnsg = new ChildNameBean();
                                        mnsg.setName1(View2i.getString("UserName").trim());
                                        mnsg.setPhoneNo1(View2i.getString("MobileNo").trim());
                                        // A missing DMRBalance key shows a balance of "0".
                                        try {
                                            mnsg.setChbal(View2i.getString("DMRBalance").trim());
                                        } catch (Exception e1) {
                                            mnsg.setChbal("0");
                                        }
                                        chldlist11.add(mnsg);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pd1.dismiss();
                        // The progress dialog is already closed here, whichever path parsing took.
                        if (chldlist11.size() > 0) {

                            // Children are sorted by name ignoring case before they are listed.
                            Collections.sort(chldlist11, new Comparator<ChildNameBean>() {
                                @Override
                                public int compare(ChildNameBean lhs, ChildNameBean rhs) {

                                    return lhs.getName1().compareToIgnoreCase(rhs.getName1());
                                }
                            });

                            final Dialog myDialog = new Dialog(BaseActivityDMR.this);
                            myDialog.getWindow();
                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialog.setContentView(R.layout.contactsearchrecharge);
                            myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                            ListView listView2 = (ListView) myDialog.findViewById(R.id.ListView01);
                            EditText filterText = (EditText) myDialog.findViewById(R.id.EditText01);
                            // The same list is both the shown list and the filter source. A row
                            // tap closes this dialog and opens the payment form.
                            final TansAdapter2DMR1 adapter22 = new TansAdapter2DMR1(BaseActivityDMR.this, chldlist11, chldlist11, myDialog);
                            listView2.setAdapter(adapter22);
                            adapter22.notifyDataSetChanged();
                            // Each text change filters the rows by name.
                            filterText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    adapter22.getFilter().filter(s);
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            myDialog.show();

                        } else {

                            // Shown both when the reply holds no children and when it could not be
                            // parsed.
                            getInfoDialog("Child not available.");
                        }

                    }

                }
            };

            // Waits about 300 ms in three 100 ms sleeps, then fetches and posts the reply.
            public void run() {
                // An interrupt ends the wait early, and the request is still sent.
                int timer = 0;
                while (timer < 300) {
                    try {
                        sleep(100);
                        timer = timer + 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                }
                {
                    // A failed request leaves res empty, which the Handler treats as no children.
                    String res = "";
                    try {
                        res = CustomHttpClient.executeHttpGet(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // what is 2 in both outcomes, which the Handler checks.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", res);
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }

            }
        };
        // The request starts after the progress dialog is shown.
        grpregThread2.start();


    }

    /**
     * Builds a new spinner on each call and stores it in commonSpinnercircled, the field that the
     * bill fetch and getCommandString read.
     */
    private Spinner getSpinnerCircle(String[] rnoffers, Integer[] arrayimages) {
        commonSpinnercircled = new Spinner(this);
        // The prompt shows when the spinner opens as a dialog.
        commonSpinnercircled.setPrompt("Select Circle");
        CustomAdapter aspradpcircle = new CustomAdapter(this, R.layout.spinner, rnoffers, arrayimages);
        commonSpinnercircled.setAdapter(aspradpcircle);
        return commonSpinnercircled;
    }

    /**
     * Shows the about screen as a full-screen dialog.
     */
    protected void AboutusMethod() {

        final Dialog myDialog = new Dialog(this);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.aboutuspopup, null);
        myDialog.setContentView(v);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        myDialog.show();

    }

    /**
     * Shows the bank details screen as a full-screen dialog.
     */
    protected void bankMethod() {
        final Dialog myDialog = new Dialog(this);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.bankdetails, null);
        myDialog.setContentView(v);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        myDialog.show();
        // Cancelable is set after show, so Back closes it.
        myDialog.setCancelable(true);

    }

    /**
     * Builds the payment-request form. The request-to spinner loads the bank list, and OK checks
     * the fields and posts PayReqAdmin or PayReq with the chosen bank's code on a worker thread.
     */
    protected void payReqMethod() {
        final Dialog viewDialog112 = new Dialog(this);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.payreqform, null);
        viewDialog112.setContentView(v);
        viewDialog112.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        viewDialog112.show();

        Spinner spinreqto;
        Spinner spinbanknam;
        EditText edtprbank;
        EditText edtpraccno;
        EditText edtprutrref;
        Spinner spinprpaytype;
        EditText edtpramnt;
        EditText edtprremark;
        Button BTN_OK111;
        Button BTN_CANCEL111;

        // Views are looked up in the inflated form, which the listeners below then read.
        spinreqto = (Spinner) v.findViewById(R.id.spinreqto);
        spinbanknam = (Spinner) v.findViewById(R.id.spinbanknam);
        edtprbank = (EditText) v.findViewById(R.id.edtprbank);
        edtpraccno = (EditText) v.findViewById(R.id.edtpraccno);
        edtprutrref = (EditText) v.findViewById(R.id.edtprutrref);
        spinprpaytype = (Spinner) v.findViewById(R.id.spinprpaytype);
        edtpramnt = (EditText) v.findViewById(R.id.edtpramnt);
        edtprremark = (EditText) v.findViewById(R.id.edtprremark);
        BTN_OK111 = (Button) v.findViewById(R.id.BTN_OK111);
        BTN_CANCEL111 = (Button) v.findViewById(R.id.BTN_CANCEL111);

        // The spinner reports its initial selection to the listener once it is laid out, so the
        // admin bank list loads when the form opens.
        spinreqto.setSelection(0);
        // Each selection refills listdp from the server and gives the bank spinner a new adapter.
        spinreqto.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 asks for banks with BNMADMIN and any other position with BNM. Both
                // replies are "#"-separated "name,code" pairs.
                if (position == 0) {
                    listdp.clear();
                    String dthplaname = "";
                    String dthplacode = "";
                    try {
                        String urlBase = new String("http://payapi.example/ReCharge/APIAndroid.aspx");
                        String urlParameters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");

                        urlParameters = urlParameters.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                        urlParameters = urlParameters.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                        // Only the command word differs from the else branch.
                        urlParameters = urlParameters.replaceAll("<comm>", "BNMADMIN");

                        // The parameters carry the PIN, so only the base address is printed
                        System.out.println("url==" + urlBase);

                        // Runs on the UI thread; onCreate's StrictMode policy permits the blocking
                        // call.
                        String result = CustomHttpClient.executeHttpGet(urlBase + urlParameters);

                        System.out.println("dth==" + result);
                        // Example: "Bank A,101#Bank B,202" gives two entries; the part after the
                        // comma is later sent as PBank.
                        String dp[] = result.split("#");
                        for (int cq = 0; cq < dp.length; cq++) {
                            // An entry without a comma throws, and the catch empties the list.
                            dthplaname = dp[cq].substring(0, dp[cq].indexOf(",")).trim();
                            dthplacode = dp[cq].substring(dp[cq].indexOf(",") + 1, dp[cq].length()).trim();
                            DthPayBean dpb = new DthPayBean();
                            dpb.setDpid(dthplaname);
                            dpb.setDpname(dthplacode);
                            listdp.add(dpb);
                        }
                    } catch (Exception e) {
                        // With an empty list the spinner is blank and OK shows the not-available
                        // toast.
                        e.printStackTrace();
                        listdp.clear();
                    }


                    // The adapter is replaced each time, so the spinner positions match the fresh
                    // listdp.
                    DthPayAdapter bankadp = new DthPayAdapter(BaseActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(bankadp);
                    bankadp.notifyDataSetChanged();
                } else {
                    // Any position other than 0 uses the BNM bank list.
                    listdp.clear();
                    String dthplaname = "";
                    String dthplacode = "";
                    try {
                        String urlBase = new String("http://payapi.example/ReCharge/APIAndroid.aspx");
                        String urlParameters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");

                        urlParameters = urlParameters.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                        urlParameters = urlParameters.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                        // BNM is the only change from the admin branch.
                        urlParameters = urlParameters.replaceAll("<comm>", "BNM");

                        // The parameters carry the PIN, so only the base address is printed
                        System.out.println("url==" + urlBase);

                        String result = CustomHttpClient.executeHttpGet(urlBase + urlParameters);

                        System.out.println("dth==" + result);
                        String dp[] = result.split("#");
                        for (int cq = 0; cq < dp.length; cq++) {
                            dthplaname = dp[cq].substring(0, dp[cq].indexOf(",")).trim();
                            dthplacode = dp[cq].substring(dp[cq].indexOf(",") + 1, dp[cq].length()).trim();
                            DthPayBean dpb = new DthPayBean();
                            dpb.setDpid(dthplaname);
                            dpb.setDpname(dthplacode);
                            listdp.add(dpb);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listdp.clear();
                    }


                    DthPayAdapter bankadp = new DthPayAdapter(BaseActivityDMR.this, R.layout.spinner, listdp);
                    spinbanknam.setAdapter(bankadp);
                    bankadp.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Cancel only closes the form.
        BTN_CANCEL111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });


        // Validates the amount, bank name, reference and account, then posts the request in the
        // background.
        BTN_OK111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtbank111v = edtprbank.getText().toString().trim();
                String edtaccno111v = edtpraccno.getText().toString().trim();
                String edtutr111v = edtprutrref.getText().toString().trim();
                String edtamt111v = edtpramnt.getText().toString().trim();

                String edtremk111v = edtprremark.getText().toString().trim();

                // Payment type is read here on the UI thread and captured for the worker.
                String ptyp = spinprpaytype.getSelectedItem().toString().trim();


                // Checks stop at the first failure: amount not empty and above 0, then bank name,
                // reference and account each at least 2 characters.
                if (edtamt111v.length() <= 0) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Amount.", Toast.LENGTH_LONG).show();

                } else if (Double.parseDouble(edtamt111v) <= 0) {
                    Toast.makeText(BaseActivityDMR.this, "Amount should not be less then 0.", Toast.LENGTH_LONG).show();

                } else if (edtbank111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();

                } else if (edtutr111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();

                } else if (edtaccno111v.length() <= 1) {
                    Toast.makeText(BaseActivityDMR.this, "Please enter valid Account No.", Toast.LENGTH_LONG).show();

                } else {
                    // An empty remark is sent as "NA".
                    if (edtremk111v.length() <= 0) {
                        edtremk111v = "NA";
                    }
                    // No bank entries means the bank list failed to load, so nothing is sent.
                    if (listdp.size() <= 0) {
                        Toast.makeText(BaseActivityDMR.this, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();

                    } else {
                        // The bank spinner position indexes listdp, and its code is sent as PBank.
                        final int selectpos = spinbanknam.getSelectedItemPosition();
                        final String bcode = listdp.get(selectpos).getDpname().trim();
                        final String edtbank111 = edtbank111v;
                        final String edtaccno111 = edtaccno111v;
                        final String edtutr111 = edtutr111v;
                        final String edtamt111 = edtamt111v;
                        final String edtrmk111 = edtremk111v;

                        // Shown until the Handler runs.
                        final ProgressDialog progressDialog = ProgressDialog.show(BaseActivityDMR.this, "Sending Request!!!", "Please Wait...");

                        // Built on the UI thread, so the Handler field binds to the main looper.
                        Thread grpregThread = new Thread() {

                            // Shows the reply, or "Error", then closes the progress dialog and the
                            // form.
                            private Handler grpmessageHandler = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg) {
                                    super.handleMessage(grpmsg);
                                    if (grpmsg.what == 2) {
                                        String res = grpmsg.getData().getString("text").trim();
                                        getInfoDialog(res);
                                    }
                                    // Runs outside the what check, so both dialogs close whatever
                                    // message arrives.
                                    progressDialog.dismiss();
                                    viewDialog112.dismiss();
                                }
                            };

                            @Override
                            public void run() {
                                String result = "";


                                // The message always carries what 2 and a "text" entry, so the
                                // Handler never reads null.
                                Message msg = Message.obtain();
                                msg.what = 2;
                                try {
                                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                    nameValuePairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                    nameValuePairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                    // The request-to spinner is read on the worker at send time.
                                    // Position 0 sends PayReqAdmin and other positions PayReq.
                                    if (spinreqto.getSelectedItemPosition() == 0) {
                                        nameValuePairs.add(new BasicNameValuePair("Cmd", "PayReqAdmin"));
                                    } else {
                                        nameValuePairs.add(new BasicNameValuePair("Cmd", "PayReq"));
                                    }
                                    nameValuePairs.add(new BasicNameValuePair("Amount", edtamt111));
                                    nameValuePairs.add(new BasicNameValuePair("PBank", bcode));
                                    nameValuePairs.add(new BasicNameValuePair("CBank", edtbank111));
                                    nameValuePairs.add(new BasicNameValuePair("CAC", edtaccno111));
                                    nameValuePairs.add(new BasicNameValuePair("TID", edtutr111));
                                    nameValuePairs.add(new BasicNameValuePair("PType", ptyp));
                                    nameValuePairs.add(new BasicNameValuePair("Remark", edtrmk111));
                                    nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                    // Payment requests are sent with balance "DMR".
                                    nameValuePairs.add(new BasicNameValuePair("balance", "DMR"));

                                    // A form POST to the same endpoint the bank list came from.
                                    result = CustomHttpClient.executeHttpPost("http://payapi.example/ReCharge/APIAndroid.aspx", nameValuePairs);

                                    Bundle b = new Bundle();
                                    b.putString("text", result);
                                    msg.setData(b);

                                } catch (Exception e) {
                                    // On failure the dialog shows "Error".
                                    Bundle b = new Bundle();
                                    b.putString("text", "Error");
                                    msg.setData(b);
                                    e.printStackTrace();
                                }
                                grpmessageHandler.sendMessage(msg);
                            }
                        };

                        grpregThread.start();
                    }

                }
            }
        });

    }

    /**
     * Builds the mobile-search form. getMyDialog(0) wires OK to getCommandString(0), which for
     * other user types at index 10 gives "srcmob <mobile> <PIN>".
     */
    private void getSearchMobileDialog() {
        // The title comes from menuItems at index 10, the Recharge Status entry.
        myDialogbase = getMyDialog(0);
        // The provider line is hidden because the search has no provider.
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);

        // getEditText1 stores its view in editText11 and returns it, so both names point to the
        // same field.
        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        imgView = getImgView();
        editText11.setHint("Mobile No");
        r11.addView(editText11);
        r11.addView(imgView);

        // The phone-book icon fills the search field with the last 10 digits of a contact's
        // number.
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });

        myDialogbase.show();

    }


    /**
     * Builds the transfer or revert form. The mobile comes from typing or the child list, and the
     * amount sits in the second row. getMyDialog(0) wires OK to getCommandString, which picks TFR
     * or RET from selectedMenuIndexbase.
     */
    private void getPaymentDialogbase() {
        myDialogbase = getMyDialog(0);
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
        TableRow r22 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
        // Both rows are emptied before this form adds its own fields.
        r11.removeAllViews();
        r22.removeAllViews();
        // The child icon opens the child list, whose tap writes the child's number into
        // editText11.
        imgViewchild = getImgViewchild();
        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText11.setHint("Mobile No");

        r11.addView(editText11);
        r11.addView(imgViewchild);


        // showChildList1 writes the last 10 digits of the tapped child's number into this field.
        imgViewchild.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showChildList1(editText11);
            }
        });

        // The amount is value2 in the TFR or RET command.
        editText22 = getEditText2();
        editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText22.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        imgView = getImgView();
        editText22.setHint("Amount");

        r22.addView(editText22);
        r22.addView(imgView);

        // The phone-book icon on the amount row also fills the mobile field.
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });


        myDialogbase.show();

    }

    /**
     * Payment form opened from a child row. Transfer stores index 4 and Revert stores 5 before
     * building the command, so with other user types they become "TFR <mobile> <amount> <PIN>" and
     * "RET <mobile> <amount> <PIN>".
     */
    private Dialog getMyDialogHomepayDMR() {
        Dialog myDialog = new Dialog(this);
        myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog);
        myDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        final TextView tv = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tv.setText("Payment");
        textViewProvider = (TextView) myDialog.findViewById(R.id.textViewProvider);
        // getPaymentDialogDMR hides this provider line right after building the dialog.
        textViewProvider.setText(selectedoperatorname);

        myDialog.setCancelable(true);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setText("Transfer");
        // OK is relabelled Transfer, and Cancel becomes Revert below.
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set before getCommandString, which reads it to choose TFR.
                selectedMenuIndexbase = 4;
                createConfirmDialog(getCommandString(0));
                myDialogbase.dismiss();
            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setText("Revert");
        // The Cancel button sends a revert instead of just closing.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Index 5 gives RET from otherGPRSmenuCommandbb.
                selectedMenuIndexbase = 5;
                createConfirmDialog(getCommandString(0));
                myDialogbase.dismiss();

            }
        });

        return myDialog;

    }

    /**
     * Same rows as getPaymentDialogbase, prefilled with the tapped child's mobile and built on the
     * Transfer/Revert dialog.
     */
    private void getPaymentDialogDMR(String mob) {
        // The builder sets myDialogbase here, the field its buttons dismiss.
        myDialogbase = getMyDialogHomepayDMR();
        textViewProvider.setVisibility(View.GONE);
        myDialogbase.setCancelable(true);

        TableRow r11 = (TableRow) myDialogbase.findViewById(R.id.tableRow1my);
        TableRow r22 = (TableRow) myDialogbase.findViewById(R.id.tableRow2my);
        r11.removeAllViews();
        r22.removeAllViews();
        imgViewchild = getImgViewchild();
        editText11 = getEditText1();
        editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText11.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText11.setHint("Mobile No");
        // The number comes already cut to 10 digits by the child-row listener.
        editText11.setText(mob);

        r11.addView(editText11);
        r11.addView(imgViewchild);


        // The child icon can replace the prefilled number with another child's.
        imgViewchild.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showChildList1(editText11);
            }
        });

        editText22 = getEditText2();
        editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText22.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        imgView = getImgView();
        editText22.setHint("Amount");

        r22.addView(editText22);
        r22.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContactBase1(editText11);
            }
        });


        myDialogbase.show();

    }

/**
 * Loads the child accounts and, on a row tap, writes the last 10 digits of that child's mobile
 * into tredtmobile.
 */
private void showChildList1(final EditText tredtmobile)
{

	// The PIN and the registered mobile number fill the placeholders of the child-detail query.
	final String url = new String("http://dmr.rechargeapi.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR").replaceAll(
			"<message>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
					"<mobile_number>",
					AppUtils.RECHARGE_REQUEST_MOBILENO);
	// The log line replaces the PIN value with asterisks.
	System.out.println(url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
	// Cleared before the request, so a failure ends with the "Child not available." dialog.
	chldlist11.clear();
	
	try {
		
		doRequestChild(url,tredtmobile);

	} catch (Exception e) {
		
		e.printStackTrace();

	}


}
/**
 * Same request and parse as doRequestChildDMR1, but the list's tap writes the number into the
 * given field instead of opening a payment form.
 */
private void doRequestChild(final String url,final EditText tredtmobile) throws Exception {
	
		
		
		final ProgressDialog loagindDialog=new ProgressDialog(this);
		loagindDialog.setMessage("Please Wait...");
		loagindDialog.show();
	    
		// Built on the UI thread, so its Handler runs there.
		Thread grpt = new Thread() {

			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					// what 2 is the only message the worker sends.
					if (grpmsg2.what == 2) {
						
						// Cleared on arrival, so only this reply's children are listed.
						chldlist11.clear();
						String result = "";
						
						try {
							
							result = grpmsg2.getData().getString("text");
							
							
							System.out.println("res==" + result);

							// A null or empty reply leaves the list empty and leads to the info
							// dialog.
							if (result == null || result.equals("")) {
								

							} else {
								
								// Wrapping lets the single reply object parse as an array.
								String mystring = "[" + result + "]";
								JSONArray jArray = new JSONArray(mystring);
								String response = "";
								String descript="";
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json = jArray.getJSONObject(i);
									response = json.getString("Status").trim();
									descript = json.getString("Data").trim();
								}
								
								// Only a "True" status fills the list.
								if(response.equalsIgnoreCase("True"))
								{
									chldlist11.clear();
									// The child records come as a JSON array inside "Data"
									JSONArray jArray1 = new JSONArray(descript);
									
									// One bean per child, with the name, mobile and DMR balance
									// trimmed.
									for (int i = 0; i < jArray1.length(); i++) {
										JSONObject json = jArray1.getJSONObject(i);
										
										ChildNameBean bn=new ChildNameBean();
										bn.setName1(json.getString("UserName").trim());
										bn.setPhoneNo1(json.getString("MobileNo").trim());
										// A missing balance key becomes "0".
										try
										{
											bn.setChbal(json.getString("DMRBalance").trim());

										}
										catch(Exception e)
										{
											bn.setChbal("0");
										}

										chldlist11.add(bn);
										
									}
									
								}
								
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						
						
						// The progress dialog closes before either result dialog opens.
						loagindDialog.dismiss();
						// An empty list after parsing shows "Child not available." instead of the
						// picker.
						if(chldlist11.size()>0)
						{
							
							final Dialog dl=new Dialog(BaseActivityDMR.this);
							dl.getWindow();
							dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dl.setContentView(R.layout.contactsearchrecharge);

							dl.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);
							ListView listView_name=(ListView)dl.findViewById(R.id.ListView01);

							EditText filterText=(EditText)dl.findViewById(R.id.EditText01);
							
							 // The shown list and the filter source are the same list. A row tap
							 // fills tredtmobile and closes dl.
							 final TansAdapter21 adapter = new TansAdapter21(BaseActivityDMR.this,chldlist11,chldlist11,tredtmobile,dl);
							 listView_name.setAdapter(adapter);
							 adapter.notifyDataSetChanged();
							    
							    // Filters the rows by name as the user types.
							    filterText.addTextChangedListener(new TextWatcher() {
							        

									@Override
									public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
										adapter.getFilter().filter(s);
										
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});
							 
									
									
							 dl.show();
						}
						else
						{
							// Shown when no child came back or the reply could not be parsed.
							getInfoDialog("Child not available.");
						}
					}
				}
			};

			// Runs off the UI thread: a short wait, the GET, then one message.
			public void run() {
				
				// Short delay before handing over to the handler
				int i = 0;
				// Three 100 ms sleeps; an interrupt ends the wait early and the request still goes
				// out.
				while (i < 300) {

					try {
						sleep(100);
						i += 100;

					} catch (InterruptedException e) {
						
						e.printStackTrace();
						break;
					}

				}

				// Stays empty when the request throws, which the Handler treats as no children.
				String result = "";
				try {
					result = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply rides in the bundle under "text" for the Handler to read.
				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				Bundle b = new Bundle();
				b.putString("text", result);
				grpmsg2.setData(b);
				grpmessageHandler2.sendMessage(grpmsg2);

			}
		};

		// Started after the progress dialog is visible.
		grpt.start();
	}
/**
 * Opens a searchable list of every phone contact as "name\nnumber" lines sorted alphabetically.
 * Tapping one writes the last 10 digits of the number into the given field. The method returns at
 * once, before any tap.
 */
public String FetchFromContactBase1(final EditText rechedtmobilealt) 
{

	// The dialog is filled after show, so the query runs while it is visible.
	final Dialog cdlogD=new Dialog(BaseActivityDMR.this);

	cdlogD.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
			WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	cdlogD.requestWindowFeature(Window.FEATURE_NO_TITLE);

	LayoutInflater factoryD = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	View viewDialog1123 = factoryD.inflate(R.layout.contactsearchrecharge, null);
	cdlogD.setContentView(viewDialog1123);
	cdlogD.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);

	EditText filterText=(EditText)viewDialog1123.findViewById(R.id.EditText01);
	
	ListView listView=(ListView)viewDialog1123.findViewById(R.id.ListView01);


	// Shown before the contacts query, which runs on the UI thread.
	cdlogD.show();
				
			// Clearing list11 also drops any email rows the share flow left there.
			list11.clear();
			this.nameList11.clear();
			// A null projection returns every column; only the name and number columns are read.
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI,null,null,null, null);
			while (phones.moveToNext())
			{
				String name=phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
				String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
				
				
				ContactBean c=new ContactBean();
				c.setName(name);
				c.setPhoneNo(phoneNumber);
				list11.add(c);
				
				// Each row text keeps name and number on separate lines, which the tap handler
				// splits at the newline.
				this.nameList11.add(name + "\n" + phoneNumber);
					
			}
			
			phones.close();
			
			// Sorting orders rows by name, since each text starts with the name.
			if(nameList11!=null && nameList11.size()!=0)
			{
				Collections.sort(nameList11);
			}

			// Each row of the contactrww layout shows one "name\nnumber" string.
			adaptercont11 = new ArrayAdapter<String>(this,R.layout.contactrww,nameList11);
			listView.setAdapter(adaptercont11);
			// Lets the list react to typed filter text as well as the search box.
			listView.setTextFilterEnabled(true);

			// The number is recovered from the tapped row's text, not from list11, so filtering
			// cannot shift it to the wrong contact.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
				{


					// The tapped view is cast to TextView, so the row layout must be a single
					// TextView.
					cnumber11 = ((TextView) view).getText().toString();
					// Keeps the text from the newline onward, so a number row "X\n+91 98765-43210"
					// becomes "\n+91 98765-43210".
					cnumber11 = cnumber11.substring(cnumber11.indexOf("\n"));
					fetchednumber11 = cnumber11;
					fetchednumber11 = fetchednumber11.trim();
					// Removes every non-digit, so the example becomes "919876543210".
					fetchednumber11 = SplRemoverInt(fetchednumber11);

					// The dialog closes before the number is written.
					cdlogD.dismiss();
				
					// Longer numbers keep their last 10 digits, so "919876543210" becomes
					// "9876543210".
					if (fetchednumber11.length() > 10)
					{
						fetchednumber11 = fetchednumber11.substring(fetchednumber11.length() - 10);
					}
					
					System.out.println("Fetch number---- "+fetchednumber11);

					// BufferType.EDITABLE keeps the text editable in the field.
					rechedtmobilealt.setText(fetchednumber11,TextView.BufferType.EDITABLE);
					// Cleared after use; cnumber11 keeps the last tapped row's text.
					fetchednumber11 = "";

				}
			});

	

			/* Enabling Search Filter */
			filterText.addTextChangedListener(new TextWatcher() {
			

									@Override
									public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
										// Filters the contact rows by the typed text.
										adaptercont11.getFilter().filter(s);
										
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});

	// Returned before any tap, so this is the text of an earlier pick, or "" when there was none.
	return cnumber11;
}
/**
 * Strips everything but digits: "(022) 123-4" becomes "0221234".
 */
public String SplRemoverInt(String number) 
{

	// The pattern [^\d] matches any single character that is not a digit.
	number = number.replaceAll("[^\\d]","");

	return number;
}
	/**
	 * Creates a new bold, 20 dp, single-line field and also stores it in editText11, so a caller's
	 * editText1 and editText11 end up as the same view that getCommandString reads as value1.
	 */
	private EditText getEditText1() {
		editText11 = new EditText(this);
		editText11.setMaxLines(1);
		editText11.setTypeface(editText11.getTypeface(), Typeface.BOLD);
		editText11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText11;
	}

	/**
	 * Same as getEditText1, but stores the field in editText22, which getCommandString reads as
	 * value2.
	 */
	private EditText getEditText2() {
		editText22 = new EditText(this);
		editText22.setMaxLines(1);
		editText22.setTypeface(editText22.getTypeface(), Typeface.BOLD);
		editText22.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText22;
	}
	
	/**
	 * Plain 18 sp field stored in editText33, read as value3.
	 */
	private EditText getEditText3() {
		editText33 = new EditText(this);
		editText33.setMaxLines(1);
		editText33.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText33;
	}
	
	/**
	 * Stored in editText5 and returned, so the caller's assignment keeps the same view, read as
	 * value5.
	 */
	private EditText getEditText5() {
		editText5 = new EditText(this);
		editText5.setMaxLines(1);
		editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText5;
	}
	
	
	/**
	 * Stored in editText6 and read as value6, the customer mobile in bill commands.
	 */
	private EditText getEditText6() {
		editText6 = new EditText(this);
		editText6.setMaxLines(1);
		editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText6;
	}
	
	/**
	 * Stored in editText44 and read as value4, the second option for the providers that use it.
	 */
	private EditText getEditText4() {
		editText44 = new EditText(this);
		editText44.setMaxLines(1);
		editText44.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText44;
	}
	/**
	 * Each call makes a new phone-book icon, so a form's row never shares an icon with an earlier
	 * dialog.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	/**
	 * Makes a new child-list icon for the payment forms.
	 */
	private ImageView getImgViewchild() {
		imgViewchild = new ImageView(this);
		imgViewchild.setImageResource(R.drawable.childlist);
		return imgViewchild;
	}
	
	/**
	 * Builds the shared mydialog form. The title comes from the 200-range category or from
	 * menuItems at selectedMenuIndexbase, so that index must be valid for the current drawer. OK
	 * builds the command with the given position and dismisses myDialogbase, which callers set to
	 * this dialog right after. Cancel only dismisses.
	 */
	private Dialog getMyDialog(final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// All forms start from this layout; callers add their fields to its table rows.
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		
		final TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		// Example: index 201 gives "GAS", and index 9 on the retailer drawer gives "Complaint
		// Status".
		if (selectedMenuIndexbase == 200)title.setText("Electricity");
		else if (selectedMenuIndexbase == 201)title.setText("GAS");
		else if (selectedMenuIndexbase == 203)title.setText("Water");
		else if (selectedMenuIndexbase == 204)title.setText("BroadBand");
		else if (selectedMenuIndexbase == 205)title.setText("Landline");
		else title.setText(this.menuItems[selectedMenuIndexbase]);
		
		
		// Callers may hide this provider line after the dialog is built.
		textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
		this.textViewProvider.setText(this.selectedoperatorname);
		// Not cancelable by default; most callers turn cancel back on.
		dialog.setCancelable(false);
		
		// The command is built only when OK is pressed, so it reads the fields as they are at that
		// moment.
		final Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK);
		BTN_OK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				 // position only matters for the postpaid case, where it picks the provider word.
				 createConfirmDialog(getCommandString(position));
				
				 // Dismisses through the field, so callers must assign myDialogbase before the
				 // user can tap OK.
				 myDialogbase.dismiss();
			}
			
		});
		
		 // Cancel closes the form without building a command.
		 final Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		BTN_CANCEL.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				myDialogbase.dismiss();
			}
			
		});
		return dialog;
	}
	
	
	/**
	 * Reads the six shared fields, then builds one space-separated command from the user type and
	 * selectedMenuIndexbase. Combinations it does not cover return an empty string. It clears the
	 * first two fields before returning, and uses position only to pick the postpaid provider.
	 */
	String getCommandString(int position) {
		String command = "";
		
		String value1="";
		String value3 = "", value4 = "", value5 = "", value6 = "";
        // Each field is read only when it exists; the other values stay "", while value2 keeps its
        // last value.
        if(editText11!=null)
        	value1 = editText11.getText().toString();
        
        // value2 is a field, so it is not reset between calls.
        if(editText22!=null)
        	value2 = editText22.getText().toString();
        
        if(editText33!=null)
        	value3 = editText33.getText().toString();
        
        if(editText44!=null)
        	value4 = editText44.getText().toString();
        
        if(editText5!=null)
        	value5 = editText5.getText().toString();
        
        if(editText6!=null)
        	value6 = editText6.getText().toString();
        
        
		
		System.out.println("before="+selectedMenuIndexbase);
		Log.d("command", ":spinnerSelection>" + selectedoperatorname + " : value1 >" +value1 +" :value2>"+value2);
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndexbase);
		
		 // The type is read again here, matching the branch that built the drawer.
		 String usertype = PreferenceManager.getDefaultSharedPreferences(this).
					getString("ut_type", "Unknown");
		 
		 // FOS builds commands only for indexes 2 and 3, for example "TFR 9000000000 500 <PIN>";
		 // every other index returns "".
		 if(usertype.equalsIgnoreCase("FOS"))
		 {
			 // gprscommandsFOSGPRSbb has four entries, so only these indexes are looked up.
			 if (selectedMenuIndexbase == 2 || selectedMenuIndexbase == 3) {
				 command = gprscommandsFOSGPRSbb[selectedMenuIndexbase] + " "+value1+" "+value2+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}
			
			 
		 } 
		 else if (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user"))
		 {
			 System.out.println("Enter GPRS retailer");
			 System.out.println("after="+selectedMenuIndexbase);
			 // Last transactions need only the PIN after the command word.
			 if (selectedMenuIndexbase == 7) {
				command = "Last5 " + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 6) {
				// Example: position 2 with mobile "9000000000" and amount "399" gives "PP
				// <provider at 2> 9000000000 399 <PIN>".
				command = "PP "+postpaidProviderArraybbdmr[position]+" " +value1 + " " +value2 +" "+ AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndexbase == 9) {
				// Complaint status sends the complaint id before the PIN.
				command = "comstatus "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 8) {
				
				// The remark is URL-encoded, so its spaces do not split the command: "late credit"
				// becomes "late+credit".
				command = "com "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN+" "+URLEncoder.encode(value2);
			}
			 else if (selectedMenuIndexbase == 200) {
					// Electricity commands use "BP <provider>
					// <account>-<opt1>-<opt2>-<name>-<mobile> <amount> <PIN>", with NA in unused
					// option slots and underscores for spaces in the name.
					System.out.println("GPRS menu selection--- electricity");
					// This provider needs the city spinner built by its form; the selected city
					// fills the first option slot.
					if(selectedoperatorshortcd.equalsIgnoreCase("TorrentPower")){
						//KNI, Z, C/L NO, MOBILe, Dealer Code, Amount, 
						String zonefinal = commonSpinnercircled.getSelectedItem().toString();
						// Example: account "12345", a chosen city, name "A B", mobile "9000000000"
						// and amount "700" give "BP <provider> 12345-<city>-NA-A_B-9000000000 700
						// <PIN>".
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +zonefinal+"-NA-"+value5.replace(" ", "_") + "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("MSEDCLimited")){
						//KNI, C, C/L, MOBILE,Dealer Code, 
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-"+value4+"-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
						// The cycle fills the first option slot, and the second is NA.
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					else if(selectedoperatorshortcd.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
						// The sub-division code fills the first option slot.
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else if(selectedoperatorshortcd.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcd.equalsIgnoreCase("WestBengalStateElectricity")){
						// For these two providers the customer mobile fills the first option slot
						// as well as the mobile slot.
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value6+"-NA-" + value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				} 
				else if (selectedMenuIndexbase == 201) {
					// Gas follows the same bill-payment format as electricity.
					System.out.println("GPRS menu selection--- gas");
					//KNI, CANO, MOBILE, Dealer Code, Amount, 
					if(selectedoperatorshortcd.equalsIgnoreCase("MahanagarGas")){
						// The bill group, value3, fills the first option slot for this provider.
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-" +value3+"-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					else{
						// Other gas providers send NA in both option slots.
						command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
				} else if (selectedMenuIndexbase == 203) 
				{
					//KNI, CANO, Mobile, Dealer Code, Amount, 
					command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-"+value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				}else if (selectedMenuIndexbase == 204) 
				{
					//KNI, CANO, Mobile, DealerCode, amount
					command = "BP "+selectedoperatorshortcd+" " +value1 +"-NA-NA-" +value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
					
				} else if (selectedMenuIndexbase == 205) 
				{
					// The landline kind, "LLI" or "LLC", fills the first option slot after the
					// landline number.
					command = "BP BSNL "+value1+"-"+landindcorpbb+"-NA-"+value5.replace(" ", "_")+ "-" +value6+" "+value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
				} 
				
		}
		 else
		 {
		   // Every other user type, including admin, builds its commands from
		   // otherGPRSmenuCommandbb.
		   System.out.println("Enter GPRS other");
		 System.out.println("after="+selectedMenuIndexbase);
		 // These send the command word with only the PIN, for example "crlist <PIN>" at index 6.
		 if (selectedMenuIndexbase == 6 || selectedMenuIndexbase == 7 || selectedMenuIndexbase == 9) {
				command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "
						 + AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 10) {
				// The mobile search sends "srcmob <mobile> <PIN>".
				command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "
						+value1+" "+ AppUtils.RECHARGE_REQUEST_PIN;
			} else if (selectedMenuIndexbase == 4||selectedMenuIndexbase == 5) {
				 // Transfer and revert send "TFR" or "RET" with mobile, amount and PIN.
				 command = otherGPRSmenuCommandbb[selectedMenuIndexbase] + " "+value1+" "+value2+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 12) {
				// Complaint status for other types uses index 12, the matching drawer position.
				command = "comstatus "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN;
			}else if (selectedMenuIndexbase == 11) {
				
				// The complaint for other types uses index 11, with the remark URL-encoded last.
				command = "com "+value1+" "
						+ AppUtils.RECHARGE_REQUEST_PIN+" "+URLEncoder.encode(value2);
			}
			 
		 }
		 
		// The log replaces the PIN, when it follows a space, with asterisks.
		Log.i("command", ":" + command.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " ****"));
		// Clears the first two fields after they were read, so the returned command keeps their
		// values.
		reset();
		return command;
	}

	/**
	 * Only the first two shared fields are cleared; the others are replaced when the next form
	 * builds them.
	 */
	private void reset() {
		if(editText11!=null)
			editText11.setText("");
		if(editText22!=null)
			editText22.setText("");

	}

	/**
	 * Shows the command with the PIN masked. OK hides itself so a second tap cannot resend, then
	 * sends through doRequest and closes. Any exception from the send shows a toast.
	 */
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
		// One asterisk per PIN character, so a four-character PIN shows as "****".
		for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
			newmsg = newmsg + "*";
		}
		// Only a PIN preceded by a space is masked, which matches every command format that
		// getCommandString builds.
		String finaltobediplay = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN,
				" " + newmsg);
		TextView textViewmsg = (TextView) dialog
				.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(finaltobediplay);

		// Back closes the dialog without sending.
		dialog.setCancelable(true);
		final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		
		// The raw, unmasked message is what gets sent.
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				try {
					// Hidden before the blocking send, so the button cannot be pressed twice.
					buttonOK.setVisibility(View.INVISIBLE);
					// doRequest blocks until the reply arrives and then opens its result dialog.
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				// The confirm dialog closes after the send, whether it worked or failed.
				dialog.dismiss();
			}
		});

		// Cancel functionality of CANCEL button
		final Button buttonCancel = (Button) dialog
				.findViewById(R.id.BTN_CANCEL1);
		// Cancel closes the dialog without sending.
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * URL-encodes the whole command into the message parameter and adds "&balance=DMR" except for
	 * retailer-type accounts on bill-payment and postpaid indexes. It then sends the reply by user
	 * type and menu index to an info, transaction or credit/debit dialog.
	 */
	private void doRequest(String mobileNumber, String message)
			throws Exception {

		String request_url = "";
		String response = "";
		Log.i("doRequest", "mobile number :: " + mobileNumber);

		// The type decides both the balance parameter and the reply dialog.
		String ut_type = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("ut_type", "Unknown");
		System.out.println("uttt=="+ut_type);

			Log.i("doRequest", "Mode :: GPRS");
			// The URL template has two placeholders, filled below.
			request_url = new String("https://dmr.recharge.example/ReCharge/APIs.aspx?"
					+ "Mob=<mobile_number>&message=<message>&source=ANDROID");


		// Fill in the placeholders
		request_url=request_url.replaceAll(
				"<message>", URLEncoder.encode(message));
		// The message is encoded before it replaces its placeholder, so spaces become "+": "com 77
		// late" becomes "com+77+late".
		request_url = request_url.replaceAll(
				"<mobile_number>", mobileNumber);
		PreferenceManager.getDefaultSharedPreferences(this);
		
		// Bill-payment indexes (200 to 205) and 6 are the only ones that may skip the balance
		// parameter.
		if ((selectedMenuIndexbase == 200)
				||(selectedMenuIndexbase == 201)||(selectedMenuIndexbase == 203)||(selectedMenuIndexbase == 204)
				||(selectedMenuIndexbase == 205)||(selectedMenuIndexbase == 6)){
			// Retailer, dealer and user accounts send these without the balance parameter.
			if(ut_type.toLowerCase ().equalsIgnoreCase ("retailer") || ut_type.toLowerCase ().equalsIgnoreCase ("dealer")|| ut_type.toLowerCase ().equalsIgnoreCase ("user")){
				response = CustomHttpClient.executeHttpGet(request_url);
			}else{
				// Other types always add the balance parameter, even for these indexes.
				response = CustomHttpClient.executeHttpGet(request_url+"&balance=DMR");
			}
		}else{
			response = CustomHttpClient.executeHttpGet(request_url+"&balance=DMR");
		}

		
		// FOS replies always go to the plain FOS info dialog.
		if (ut_type.equalsIgnoreCase("FOS")) {
			System.out.println("FOsss........"+response);
			System.out.println("else-----> fos dialog" + response);
			// Shown as one block of text, with no list parsing.
			getInfoDialogFOS(response);
		}else {
			// Retailer-type replies are parsed as a list only at index 7.
			if (ut_type.toLowerCase ().equalsIgnoreCase ("retailer") || ut_type.toLowerCase ().equalsIgnoreCase ("dealer")|| ut_type.toLowerCase ().equalsIgnoreCase ("user")) {
				System.out.println("Enter GPRS retailer");
				System.out.println("res=" + response);
				// Index 7 is the last-transactions entry of the retailer menu.
				if ((selectedMenuIndexbase == 7)) {
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransRchgId=new ArrayList<String>();
					List<String> listTransDetail=new ArrayList<String>();
					if(response!=null)
					{
						int ttlTrnsRcrds=0;
						// indexOf must be above 0, so a reply that starts with "<br>" or lacks it
						// produces an empty list dialog.
						if(response.indexOf("<br>")>0)
						{
							String[] strrespmsgDetails;
							// Each "<br>"-separated part is one transaction record.
							strrespmsgDetails=response.split("<br>");
							listTransData.clear();

							ttlTrnsRcrds=strrespmsgDetails.length;
							for(int i=0;i<ttlTrnsRcrds;i++)
							{
								// Any "<br>" left inside a record is removed before it is split.
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll("<br>", "");
								// Commas are removed, so an amount like "1,000" shows as "1000".
								strrespmsgDetails[i]=strrespmsgDetails[i].replaceAll(",", "");
								StringBuilder sbbb=new StringBuilder();
								// Numbers each record from 1 for the detail text.
								sbbb.append("( "+(i+1)+" )\n");


								String det="";
								// Nine "*" fields: status after ":", txn id, mobile, operator,
								// opening balance, amount, closing balance, commission and
								// date-time. A record with fewer fields throws out of doRequest,
								// which createConfirmDialog reports as a send error.
								String[] dataDet=strrespmsgDetails[i].split("\\*");
								if(dataDet.length>0)
								{
									TranslistBean trnsobj=new TranslistBean();
									// Keeps the text after the first ":" in upper case, so
									// "Status:success" becomes "SUCCESS".
									String status=dataDet[0].substring(dataDet[0].indexOf(":")+1,
											dataDet[0].length()).toString().toUpperCase().trim();
									// Example: "Status:success*T1*9000000000*op*100*10*90*0.2*d"
									// gives the row "SUCCESS - 10 - 9000000000" with subtitle "d".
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
									// The three lists grow together, so a row position indexes all
									// of them.
									listTransRchgId.add(dataDet[1]);
									listTransData.add(trnsobj);
									listTransDetail.add(det);
								}
							}}}
					// An empty list still opens the dialog, with no rows.
					getTransactionInfoDialog(listTransData,listTransRchgId,listTransDetail);
				}
				else {
					getInfoDialog(response);
				}
			} else {
				System.out.println("Enter GPRS other");
				System.out.println("res=" + response);
				// Other types use indexes 9 and 10 for the same record format.
				if ((selectedMenuIndexbase == 9)||(selectedMenuIndexbase == 10)) {
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransDetail=new ArrayList<String>();
					List<String> listTransRchgId=new ArrayList<String>();
					if(response!=null)
					{
						int ttlTrnsRcrds=0;
						// The same "<br>" test as the retailer parse.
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
								// Same nine-field layout as the retailer parse, and the same throw
								// on short records.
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
					// Shows the parsed rows; a tap shows the detail text at the same position.
					getTransactionInfoDialog(listTransData,listTransRchgId,listTransDetail);
				}
				else if ((selectedMenuIndexbase == 6)||(selectedMenuIndexbase == 7)) {
					// Credit and debit lists use a seven-field format.
					List<TranslistBean> listTransData = new ArrayList<TranslistBean>();
					List<String> listTransDetail=new ArrayList<String>();
					if(response!=null){
						int ttlTrnsRcrds=0;
						// Records are split on "<br>" and kept as they are, without comma removal.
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
								// Fields: amount, current amount, txn type, user name, payment
								// type, date-time and remark.
								String[] dataDet=strrespmsgDetails[i].split("\\*");
								// Exactly seven fields include the remark; records with fewer
								// still need six fields and get an empty remark.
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
									// This branch reads indexes up to 5, so it still needs at
									// least six fields.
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
									// The row and detail lists grow together, so a row position
									// indexes both.
									listTransData.add(trnsobj);
									listTransDetail.add(det);
								}
							}
						}
					}
					// Shows the credit or debit rows with per-row details.
					getCrdDbtInfoDialog(listTransData,listTransDetail);
				} else {
					// All other indexes show the raw reply text.
					getInfoDialog(response);
				}
			}
		}
	}

	/**
	 * Shows message in the customdialog layout with scrolling text. Both buttons close it, and
	 * Back does not.
	 */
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
		// The scrolling movement method lets long replies scroll inside the text view.
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		

		// Not cancelable, so only the buttons close it.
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
	/**
	 * Same dialog as getInfoDialog, used for FOS replies.
	 */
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
	/**
	 * Lists the transaction rows; tapping a row opens a second dialog with detaillist at the same
	 * position. doRequest builds both lists together, so the indexes line up.
	 */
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
		// The adapter shows getRr1 and getRr2 of each bean.
		TansAdapter adapter = new TansAdapter (this, translst);
		lvtransview.setAdapter (adapter);
		adapter.notifyDataSetChanged();
		// The detail dialog opens on top; closing it leaves the list open.
		lvtransview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// position indexes detaillist, which was built in the same order as translst.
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

		// Not cancelable, so only its buttons close the list.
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
	/**
	 * Same as getCrdDbtInfoDialog but with the FOS list layout.
	 */
	private void getCrdDbtInfoDialogFos(final List<TranslistBean> translst,final List <String> detaillist)
	{
		// custom dialog
		final Dialog dialog = new Dialog(context11);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the layout differs from the non-FOS version; the ids inside are the same.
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
	/**
	 * Lists transaction rows; a tap opens the row's detail text. OK in the detail closes both the
	 * detail and the list, and Cancel closes only the detail.
	 */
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
		// Rows show status, amount and mobile on the first line and date-time on the second.
		TansAdapter adapter = new TansAdapter (context11, translst);
		lvtransview.setAdapter (adapter);
		adapter.notifyDataSetChanged();
		// Each tap builds a new detail dialog for that row.
		lvtransview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				String  item = rchgid.get(position);
				// Taken from the same position as the tapped row.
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
				// Closing both lets one tap finish the whole report.
				buttonOK.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Close the detail and the list dialog
						detailDialog.dismiss();
						// dialog is the enclosing list dialog captured by this listener.
						dialog.dismiss();


					}
				});

				// Cancel functionality of CANCEL button
				final Button buttonCancel = (Button) detailDialog
						.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setText("Cancel");
				// Cancel returns to the list.
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						detailDialog.dismiss();
					}
				});
				detailDialog.show();

			}
		});

		// Not cancelable by Back; only its buttons close it.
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
	
	

	
	
	/**
	 * Looks up header, menu and content views. It must run after setContentView, which onCreate
	 * calls first.
	 */
	private void initialization() {

		// onCreate attaches listeners to both buttons right after this method.
		btnMenuLine = (Button) findViewById(R.id.btnMenuLine);
		btnAboutMenu  = (Button) findViewById(R.id.btnAboutMenu);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		linearContentLayout = (LinearLayout) findViewById(R.id.linearContentLayout);
		listview=(ListView)findViewById(R.id.listMenuItems);
		linlaybackgroundimg=(LinearLayout)findViewById(R.id.linlaybackgroundimg);






	}

	/**
	 * Toasts the menuTitle of arrayMenu's entry at pos.
	 */
	private void displayMessage(int pos) {
		Toast.makeText(getBaseContext(), arrayMenu.get(pos).menuTitle,
				Toast.LENGTH_LONG).show();
	}
	/**
	 * Checkbox list of ContactBean rows for the email share. Checking a row sets the bean's flag,
	 * which the share OK button reads back from list11. Its filter matches names and replaces the
	 * shown list.
	 */
	public class AdapterBase extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater=null;
		private List<ContactBean> listcont,listcont2;

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean.
			return position;
		}

		/**
		 * listcont is what the rows show, and listcont2 is the unfiltered list the filter
		 * searches.
		 */
		public AdapterBase(Activity a, List<ContactBean> lst, List<ContactBean> lst2) {
			activity = a;
			listcont = lst;
			// Both point to lst, the list given first.
			listcont2 = lst;
			inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return listcont.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through the DataHolder tag, so each row is rebound on every call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			DataHolder holder;

			// A new row is inflated and its child views cached only when no recycled view is
			// offered.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.contactrow, null);
				holder = new DataHolder();
				holder.textcontname = (TextView) convertView.findViewById(R.id.textcontname);
				holder.textcontph = (TextView) convertView.findViewById(R.id.textcontph);
				holder.checkBoxcont = (CheckBox) convertView.findViewById(R.id.checkBoxcont);
				convertView.setTag(holder);
			} else {
				holder =(DataHolder)convertView.getTag();
			}

			// data12 is captured by the checkbox listener, so each listener writes into the bean
			// of its own row.
			ContactBean data12= listcont.get(position);
			holder.textcontname.setText(""+data12.getName());
			holder.textcontph.setText(""+data12.getPhoneNo());
			// The old listener is removed before setChecked, so restoring a recycled row's state
			// does not write into the previous row's bean.
			holder.checkBoxcont.setOnCheckedChangeListener(null);
			holder.checkBoxcont.setChecked(data12.isCheck());

			// Writes the box state straight into the bean, so the share button sees it without
			// reading views.
			holder.checkBoxcont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					data12.setCheck(isChecked);
					System.out.println("pos="+position+"--"+data12.getName());
				}   
			});
			return convertView;
		}

		/**
		 * Created on first use and reused afterwards.
		 */
		private Filter fRecords;

		/**
		 * Lazy creation means every filter call shares one RecordFilter.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		/**
		 * Filters by name on the worker thread that Filter uses, then swaps the shown list on the
		 * UI thread.
		 */
		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				// An empty or null constraint restores the full source list.
				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = listcont2;
					results.count = listcont2.size();
				} else {
					List<ContactBean> filterLst = new ArrayList<ContactBean>();
					for (ContactBean datat2 : listcont2) {
						// Matches when the name contains the text, ignoring case: "an" matches
						// "Dan" and "ANNA".
						if (datat2.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			/**
			 * Replaces the shown list with the result, including an empty one.
			 */
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
				// Both branches do the same thing, so an empty result simply shows no rows.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					listcont = (List<ContactBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					listcont = (List<ContactBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}

		/**
		 * Caches the three row views as the row's tag.
		 */
		public class DataHolder {
			TextView textcontname;
			TextView textcontph;
			CheckBox checkBoxcont;
		}
	}
	/******************* for contact list end ********************/


	/********** Transaction list Adapter Start*****************/
	public class TansAdapter extends BaseAdapter 
	{
		/**
		 * The adapter keeps the list it is given and reads it on every getView.
		 */
		private Context context;
		private LayoutInflater inflater;
		private List<TranslistBean> translst11;
		private ViewHolder holder;

		/**
		 * Two-line transaction rows: getRr1 on the first line and getRr2 on the second.
		 */
		public TansAdapter(Context homeScreenActivity,List<TranslistBean> translst) 
		{
			context=homeScreenActivity;
			translst11=translst;
			inflater=(LayoutInflater)homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{
			public TextView  row00,row11;
		}

		/**
		 * Reuses row views through the ViewHolder tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new row is inflated with parent and false, so layout parameters come from the list
			// without attaching twice.
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.translist, parent,false);
				holder=new ViewHolder();
				holder.row00=(TextView)convertView.findViewById(R.id.txtrow1); 
				holder.row11=(TextView)convertView.findViewById(R.id.txtrow2);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}

			// The bean at the same position fills both lines.
			final TranslistBean tbn=translst11.get(position);
			holder.row00.setText(""+tbn.getRr1());
			holder.row11.setText(""+tbn.getRr2());
			return convertView;
		}
	}

	/********* Transaction list Adapter End***********/

	/**********Child Name List Detail Adapter**********/
	public class TansAdapter21 extends BaseAdapter 
	{
		/**
		 * Child rows that fill a given field on tap and then close the given dialog.
		 */
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11,items22;
		private EditText edtmobch;
		private Dialog dlgch;

		/**
		 * translst11 is the shown list and items22 the full list the filter searches; both start
		 * as the same list.
		 */
		public TansAdapter21(Context homeScreenActivity,List<ChildNameBean> translst,List<ChildNameBean> chldlist,EditText edt1,Dialog dialg) 
		{
			context=homeScreenActivity;
			translst11=translst;
			// Kept separate from translst11, so filtering never loses the full list.
			items22=chldlist;
			edtmobch=edt1;
			dlgch=dialg;
			inflater=(LayoutInflater)homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{
			public TextView  row11,row22,row33;
			public LinearLayout LinearLayout01;
		}

		/**
		 * Binds name, phone and balance, and sets a click on the row layout.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(convertView==null)
			{
				// The childrow layout must contain LinearLayout01 and the three text views.
				convertView=inflater.inflate(R.layout.childrow, parent,false);
				holder=new ViewHolder();

				holder.LinearLayout01=(LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				holder.row11=(TextView)convertView.findViewById(R.id.textname); 
				holder.row22=(TextView)convertView.findViewById(R.id.textphone);
				holder.row33=(TextView)convertView.findViewById(R.id.textbal);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}

			// rm is captured by the click listener, so each row fills in its own child's number.
			final ChildNameBean rm=translst11.get(position);
			holder.row11.setText(""+rm.getName1());
			holder.row22.setText(""+rm.getPhoneNo1());
			holder.row33.setText(""+rm.getChbal());

			// The click is set on the row's inner layout, so taps reach it.
			holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// keep only the last 10 digits of the phone number
					String fullNo=rm.getPhoneNo1();
					String mobNo=fullNo;
					// Example: "919876543210" becomes "9876543210"; numbers of 10 or fewer
					// characters pass unchanged.
					if(mobNo.length()>10)
					{
						mobNo=fullNo.substring(fullNo.length() - 10);
					}

					// The list closes before the number is written into the field.
					dlgch.dismiss();           
					// The number goes into the form field that opened this list.
					edtmobch.setText(""+mobNo);
				}
			});
			return convertView;
		}


		/**
		 * Created on first use and reused afterwards.
		 */
		private Filter fRecords;

		/**
		 * Lazy creation keeps one filter per adapter.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new  RecordFilter();
			}
			return fRecords;
		}

		/**
		 * Same name filter as AdapterBase, over child beans.
		 */
		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				// An empty constraint restores the full child list.
				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = items22;
					results.count = items22.size();
				} else {
					List<ChildNameBean> filterLst = new ArrayList<ChildNameBean>();
					// Case-insensitive substring match on the child's name.
					for (ChildNameBean datat2 : items22) {
						if (datat2.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			/**
			 * Swaps the shown list and redraws, including for an empty result.
			 */
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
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


	public class TansAdapter2DMR1 extends BaseAdapter 
	{
		/**
		 * Rows that open the payment form for the tapped child.
		 */
		private Context context;
		private LayoutInflater inflater;
		private List<ChildNameBean> translst11,translst22;
		private Dialog childDialog;

		/**
		 * translst11 is shown and translst22 is the full list the filter searches; both start as
		 * the same list.
		 */
		public TansAdapter2DMR1(Context BaseActivity,List<ChildNameBean> translst,List<ChildNameBean> chldlist,Dialog dialg) 
		{
			context=BaseActivity;
			translst11=translst;
			// Kept apart from the shown list, so clearing a search restores every child.
			translst22=chldlist;
			childDialog=dialg;
			inflater=(LayoutInflater)BaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return translst11.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Unlike the other adapters, this one returns the bean itself.
			return translst11.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{
			public TextView  row11,row22,row33;
			public LinearLayout LinearLayout01;
		}

		/**
		 * Same row binding as TansAdapter21; only the click action differs.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.childrow, parent,false);
				holder=new ViewHolder();

				holder.LinearLayout01=(LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				holder.row11=(TextView)convertView.findViewById(R.id.textname); 
				holder.row22=(TextView)convertView.findViewById(R.id.textphone);
				holder.row33=(TextView)convertView.findViewById(R.id.textbal);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}

			// rm is captured per row by the click listener.
			final ChildNameBean rm=translst11.get(position);
			holder.row11.setText(""+rm.getName1());
			holder.row22.setText(""+rm.getPhoneNo1());
			holder.row33.setText(""+rm.getChbal());

			// The click on the row layout opens a payment form rather than filling a field.
			holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// The number is trimmed before it is cut.
					String custmobilm=rm.getPhoneNo1().trim();	

					// keep only the last 10 digits of the phone number
					String str = custmobilm;
					if (str.length() > 10)
					{
						// Example: a 12-digit number gives an offset of 2, keeping the last 10
						// digits.
						int ot= str.length()- 10 ;
						str = str.substring(ot);
					}

					// The child list closes before the payment form opens.
					childDialog.dismiss();
					// Opens the Transfer/Revert form with this number already entered.
					getPaymentDialogDMR(str);
				}
			});
			return convertView;
		}

		private Filter fRecords;

		/**
		 * Created on first use and reused afterwards.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new  RecordFilter();
			}
			return fRecords;
		}

		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);

				// An empty constraint restores every child.
				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					results.values = translst22;
					results.count = translst22.size();
				} else {
					List<ChildNameBean> filterLst = new ArrayList<ChildNameBean>();
					// Case-insensitive substring match on the child's name.
					for (ChildNameBean datat2 : translst22) {
						if (datat2.getName1().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterLst.add(datat2);
						}
					}
					results.values = filterLst;
					results.count = filterLst.size();
				}
				return results;
			}

			/**
			 * Replaces the shown list and redraws.
			 */
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) { // here we set the search value to our initial list of terms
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

	/**********Child Name List Detail Adapter**********/

	private void navigateScreen(Class objClass, String from) {
		// Finishes this screen first, so Back from the target does not return here.
		finish();
		Intent intent = new Intent(this, objClass);
		// "from" is added as an extra only when it is not null.
		if (from != null) {
			intent.putExtra("from", from);
		}

		startActivity(intent);
		// Slides in from the right, the reverse of the Back transition in onKeyDown.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Back finishes this screen and opens the home screen. Key code 3 finishes and moves the task
	 * to the background. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{   // Check if we've received a key press
		// Returning true below means the default Back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Finishes before starting the home screen, so this screen is not kept underneath it.
			finish();

			Intent intent=new Intent(this,HomeScreenActivityDMR.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			return true;
		}


		else if (keyCode == 3)
		{
			// Both calls run before returning true, so the key is consumed here.
			finish();
			moveTaskToBack(true);
			return true;

		}

		// All other keys keep the platform's default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
