/*
 * Holds process-wide constants and a little shared state: key names for stored settings, SMS text
 * templates, and HTTP endpoint templates for recharge, reports, outstanding balances, collections,
 * plan lookups and money transfer, plus one helper that joins strings. Each URL template carries
 * angle-bracket tokens such as <mob>, <pin> or <dt1> where caller values belong, so each string is
 * only a pattern until those tokens are replaced. Many endpoints come in pairs, where the second
 * calls a DMR-suffixed method, adds Balance=DMR, or both. The bank list and two non-final strings
 * are mutable statics that any code may change, and they last as long as the loaded class.
 */
package com.galrovio.mobilerechargenew;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so an instance of this class would carry no state of its own.
 */
public class AppUtils {

    /**
     * Shared, mutable list of BankBean entries, created empty when the class loads; as a plain
     * ArrayList it has no synchronization, so writes from one thread while another reads need
     * outside coordination.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();

    /**
     * Key names for stored values; changing one of these strings means anything saved under the
     * old key is no longer found under the new one.
     */
    public static final String remitterId_PREF = "remitterId";
    public static final String pincode_PREF = "remitpincode";
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String PAYMENTSMS_PREFERENCE="paysms";
    /**
     * Default payment SMS text with the tokens <child>, <dt>, <amnt> and <amt>. Because <amt> is
     * not a substring of <amnt>, a plain String.replace of <amt> with 500 changes only the final
     * amount and leaves Rs.<amnt> untouched.
     */
    public static final String PAYMENTSMS_STRING="Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";

    public static final String PURCHASESMS_PREFERENCE="pursms";
    /**
     * Same token set as the payment template, ending in Purchase instead of Payment, so the same
     * fill-in steps work for both.
     */
    public static final String PURCHASESMS_STRING="Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";

    public static final String OUTSTANDINGSMS_PREFERENCE="outsms";
    /**
     * Unlike the two templates above, this one has no <amt> token but adds <parent>, so filling it
     * needs a parent name and no transaction amount.
     */
    public static final String OUTSTANDINGSMS_STRING="Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";



    public static final String AUTO_DTHINFO_PREF = "autodthinfo";
    public static final String SERVER_PREFERENCE = "server_pref";

    public static final String NewMsg_PREFERENCE = "newmsg";

    /**
     * Key names for the saved user name and PIN settings.
     */
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";

    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    /**
     * Non-final, so any code can overwrite this default at run time, and the new value is then
     * seen by every reader of the field until the process ends.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "9000000000";
    /**
     * Starts empty and, like the field above, is public and reassignable rather than constant.
     */
    public static String RECHARGE_REQUEST_PIN = "";

    public static final String UT_PREFERENCE = "ut_type";
    public static final String UN_PREFERENCE = "un_name";
    public static final String UB_PREFERENCE = "ub_balance";

    /**
     * Suffix that adds balance=DMR to a query; it begins with &, so it must follow at least one
     * existing parameter rather than start the query string.
     */
    public static final String DMR_EXTRA_PARAMETERS = "&balance=DMR";

    /**
     * Base ending in ?, so parameter text with no leading ?, such as
     * RECHARGE_REQUEST_URL_PARAMETERS, can be appended directly.
     */
    public static final String RECHARGE_REQUEST_URL2 = "http://api.topupplus.example/ReCharge/APIs.aspx?";
    /**
     * Base ending in a slash; a method name must follow it before any query string.
     */
    public static final String RECHARGE_REQUEST_URL3 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/";

    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * Starts with ?, so it belongs after a base that does not already end in one; the pin
     * parameter is filled through the <message> token.
     */
    public static final String GETCHILD_URL_PARAMETERS1 = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";

    /**
     * A complete URL, so unlike the ?-prefixed fragments it needs no base, only its four tokens
     * replaced.
     */
    public static final String CHILDTREE_URL_PARAMETERS1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String GETSTATE_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String GETCITY_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
    public static final String GETMYPROFILE_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    /**
     * Holds fourteen tokens, one per parameter from <mobile_number> through <ctid>; filling only
     * some of them leaves the rest as literal angle-bracket text in the URL.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";
    public static final String PAYREQLIST_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";
    /**
     * The DMR form calls a separately named method and also appends Balance=DMR, while taking the
     * same four tokens.
     */
    public static final String PAYREQLISTDMR_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestListDMR?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>&Balance=DMR";
    /**
     * Carries three separate amounts, requested, approved and balance-transfer, plus <st> for
     * ProcessStatus and <cby> for CreatedBy; the line below calls the same method and differs only
     * by the trailing Balance=DMR.
     */
    public static final String PAYPARTIALTFR_URL_PARAMETERS = "http://api.topupplus.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";
    public static final String PAYPARTIALTFRDMR_URL_PARAMETERS = "http://api.topupplus.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>&Balance=DMR";

    /**
     * Base with no trailing ?, so the two fragments below, which begin with ?, attach straight to
     * it.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://api.topupplus.example/ReCharge/APIAndroid.aspx";
    /**
     * Identical to the payment fragment below except for the extra ServiceId parameter filled from
     * <serviceid>.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    /**
     * In each date-ranged report pair, the second form calls a DMR-suffixed method and adds
     * Balance=DMR.
     */
    public static final String DEBIT_URL_PARAMETERS1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
    public static final String DEBIT_URL_PARAMETERS2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDateDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR";

    public static final String CREDIT_URL_PARAMETERS1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MyTopUpDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
    public static final String CREDIT_URL_PARAMETERS2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MyTopUpDateDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR";

    public static final String REFUND_URL_PARAMETERS1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RefundReportDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";
    /**
     * Calls the same RefundReportDate method as the line above, so the two requests differ only by
     * the trailing Balance=DMR.
     */
    public static final String REFUND_URL_PARAMETERS2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RefundReportDate?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>&Balance=DMR";

    /**
     * Takes a single Date through <dt1> rather than a start and end pair.
     */
    public static final String COMMISIONDATE_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>";

    public static final String OTFREPORT_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/OTFCommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<stdt>&EndDate=<etdt>";

    /**
     * Forms of the report endpoints above without StartDate and EndDate, calling methods whose
     * names lack the Date suffix.
     */
    public static final String DEBIT_URL_PARAMETERSold1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String DEBIT_URL_PARAMETERSold2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";

    public static final String CREDIT_URL_PARAMETERSold1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String CREDIT_URL_PARAMETERSold2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/MyTopUpDMR?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";

    public static final String REFUND_URL_PARAMETERSold1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    /**
     * Same method as the line above; only Balance=DMR tells the two requests apart.
     */
    public static final String REFUND_URL_PARAMETERSold2 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&Balance=DMR";

    public static final String COMMISION_URL_PARAMETERS = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>";

    /**
     * Plan-lookup URLs pack their arguments into one Url parameter: %7C is the percent-encoded
     * vertical bar, so apikey, tel and the rest arrive as a single pipe-separated value, with
     * <mobi> replaced by the number being looked up.
     */
    public static final String MOBILE_OPERATOR_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobi>";
    public static final String ROFFER_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * Takes <cirl> and <optr> but no <mobi>, unlike the ROFFER line above.
     */
    public static final String SIMPLE_PLAN_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";

    public static final String DTH_OPERATOR_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/DTH_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobi>";
    /**
     * Puts offer=roffer ahead of tel, as ROFFER_URL does; the electricity and gas lines below
     * share this layout.
     */
    public static final String DTH_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_PLANSIMPLE_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String DTH_PLANCHANNEL_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/DTHPLANS?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String ELECTRICITY_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String GAS_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * Key names for stored DMR verification charges, consumed limit and limit amount.
     */
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";


    public static final String ConsumedLimit_PREF = "consumedlmtpref";
    public static final String LIMIT_AMOUNT_PREF = "limitamount";


    /**
     * The operator value is fixed in the template, so only <mobi> and <stdcd> need filling here,
     * and the postpaid form below needs just <mobi>.
     */
    public static final String BSNLLANDLINE_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    public static final String BSNLPOSTPAID_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    public static final String BSNLPREPAID_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    /**
     * Both validity checks call the same method and differ by their fixed operator and by whether
     * a <cir> token is present.
     */
    public static final String VALIDATECHECK_BSNL_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String VALIDATECHECK_VODAFONE_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
    /**
     * Puts <polno> in the tel slot instead of <mobi>.
     */
    public static final String FASTAG_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/FasTag?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<polno>%7Coperator=<optr>";

    /**
     * Uses plain &-separated query parameters rather than the pipe-packed Url value; Option1 and
     * Option2 take <op1> and <op2>.
     */
    public static final String ELECTRICITYBILL_INFO_URL1 = "http://api.topupplus.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

    public static final String JIONAME_INFO_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    public static final String JIONAME_GETOTP_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
    /**
     * The only one of the three JIO lines that takes <otp>; all three share the <mobi> token.
     */
    public static final String JIONAME_SENDOTP_URL = "http://plans.topupplus.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    /**
     * Fills PinNo through a token named <message>, as GETCHILD_URL_PARAMETERS1 does for pin.
     */
    public static final String GETCHILD_URL_PARAMETERSdmr1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetChildDetailDMR?MobileNo=<mobile_number>&PinNo=<message>&Balance=DMR";

    /**
     * Equal to DMR_EXTRA_PARAMETERS, so either constant appends the same text.
     */
    public static final String DMR_EXTRA_PARAMETERS1 = "&balance=DMR";

    public static final String LOGIN_URL = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>";
    /**
     * Leaves Cid with no value, while GETCOMMBYCID_URL calls the same method with <cid> filled in.
     */
    public static final String OUTSTANDINGDOWNLINE_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";
    public static final String OUTSTANDINGDOWNLINE_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingListDMR?MobileNo=<mob>&PinNo=<pin>&Cid=&Balance=DMR";

    /**
     * Amount and remark are substituted as raw text, so a remark containing & or spaces changes
     * the query structure unless it is percent-encoded before substitution.
     */
    public static final String ADDOUTSTANDING_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String ADDOUTSTANDING_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/AddOutstandingDMR?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&Balance=DMR";

    /**
     * Nine tokens, covering both the parent and the child by id and username, plus amount, CrDr
     * and remark.
     */
    public static final String ADJUSTOUTSTANDING_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String ADJUSTOUTSTANDING_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/OutstadingAdjustmentDMR?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&Balance=DMR";

    /**
     * Sends collection bank and transfer details with AmountWithCommission and AdvanceCommision;
     * the WithTransfer forms below replace AdvanceCommision with Flat.
     */
    public static final String COLLECTION_URL1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTION_URLdmr = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/PaymentCollectionDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>&Balance=DMR";

    public static final String COLLECTIONWITHTFR_URL1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URLdmr = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransferDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>&Balance=DMR";

    /**
     * The partial form keeps a commission and Flat together and adds PartialBalanceTransfer
     * through <prtamt>; its commission parameter is named AdvCommission, not AdvanceCommision as
     * in COLLECTION_URL1.
     */
    public static final String COLLECTIONWITHTFRPARTIAL_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFRPARTIAL_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransferDMR?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>&Balance=DMR";

    /**
     * Takes only the <mob> and <pin> tokens.
     */
    public static final String BANKDETAIL_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";

    /**
     * Statement for the entry chosen by <cid>, bounded by <sdt> and <edt>.
     */
    public static final String OUTSTANDINGSTATEMENT_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String OUTSTANDINGSTATEMENT_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";

    /**
     * Counterpart keyed by <pid> under Pid instead of <cid> under Cid.
     */
    public static final String MYOUTSTANDINGSTATEMENT_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String MYOUTSTANDINGSTATEMENT_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatementDMR?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&Balance=DMR";

    public static final String OUTSTANDINGBALANCE_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
    public static final String OUTSTANDINGBALANCE_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&Balance=DMR";

    public static final String GETCOMMBYCID_URL = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";
    public static final String GETCOMMBYCID_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingListDMR?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&Balance=DMR";

    /**
     * Sets AdvanceCommision from <comm> for the entry given by <cid>, here passed under the name
     * CId.
     */
    public static final String EDITCOMMISSION_URL1 = "http://api.topupplus.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";
    public static final String EDITCOMMISSION_URLdmr = "http://api.topupplus.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommissionDMR?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>&Balance=DMR";

    /**
     * Base with no trailing slash, so any relative path joined to it needs its own leading slash.
     */
    public static final String OFFER_IMAGE_URL = "http://api.topupplus.example/Recharge";
    public static final String OFFER_SUBMIT_URL = "http://api.topupplus.example/ReCharge/APIAndroid.aspx";
    /**
     * Both operands are compile-time constants, so the concatenation is itself a constant string
     * fixed when the class compiles.
     */
    public static final String OFFER_URL = OFFER_SUBMIT_URL + "?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID";

    //CYBER DMT
    public static final String Validate_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";
    /**
     * Adds <otp> and <rmid> to the three tokens of the validate call above.
     */
    public static final String ValidateOTP_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";

    public static final String Registration_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>";
    public static final String AddBeneficiary_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";


    /**
     * The token <pinno> appears twice, under PinNo and under pinnno, so a single String.replace
     * fills both with the same value.
     */
    public static final String ValidateBeneficiary_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>";
    /**
     * LastName and FirstName hold fixed literal text rather than tokens, so only the bracketed
     * values change from call to call.
     */
    public static final String ResendOTP_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>";

    public static final String VarifyBeneficiary_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>";
    /**
     * Besides credentials, takes only an amount.
     */
    public static final String DMRcharges_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";

    public static final String Banklist_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>";
    /**
     * <pinno> and <pinno2> are distinct tokens; <pinno> is not a substring of <pinno2>, so
     * replacing <pinno> leaves <pinno2> intact for its own value.
     */
    public static final String Sendmoney_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";
    public static final String Transactionlist_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
    public static final String Statuscheck_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>";

    /**
     * BankName comes first here, ahead of MobileNo and PinNo.
     */
    public static final String BankIMPS_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String DeleteBene_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>";
    /**
     * Same remid and benid as the delete call above, with an added OTP parameter.
     */
    public static final String DeleteBeneOTP_cyber_DMT1 = "http://api.topupplus.example/ReCharge/CBRMoneytransfer.asmx/DeleteValidateBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&OTP=<otp>";

    public static final String Check_DMR_Status1 = "http://api.topupplus.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

    /**
     * In each report pair, the DMR form calls a DMR-suffixed method and appends Balance=DMR, with
     * the same four tokens.
     */
    public static final String Statement = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/Statement?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";
    public static final String StatementDMR = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/StatementDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR";
    public static final String RechargeSearch = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RechargeSearch?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";
    public static final String RechargeSearchDMR = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/RechargeSearchDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR";
    public static final String DailyStatement = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/DailyStatement?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";
    public static final String DailyStatementDMR = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/DailyStatementDMR?MobileNo=<mobileno>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Balance=DMR";
    /**
     * Goes through APIAndroid.aspx with Cmd=FosStatement and the Mob and pin parameter names,
     * unlike the asmx report calls around it.
     */
    public static final String FOS_Statements = "http://api.topupplus.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
    /**
     * DMRGateway is fixed to All in the template rather than being a token.
     */
    public static final String DMRTRANSLIST_PARAMETERS1 = "http://api.topupplus.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";


    // Joins the non-empty entries with commas.
    public static String arrayToString(String[] data) {
        // Builds the result in one buffer: for {"a", "", null, "b"} it returns "a,b", and for an
        // empty array it returns "". A null array throws NullPointerException at data.length.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            // The entry at index 0 is appended bare, and each later kept entry gets a comma in
            // front.
            if (i == 0) {
                // The null test comes first, so equals is never called on a null entry.
                if (data[i]!=null && !data[i].equals("")) {
                    builder.append(data[i]);
                }
            } else {
                // Null and empty entries past the first are skipped along with their comma, so
                // they add nothing to the result.
                if (data[i]!=null && !data[i].equals("")) {
                    builder.append("," + data[i]);
                }

            }

        }

        return builder.toString();
    }

    /**
     * Share text with line breaks after the greeting and after the store line.
     */
    public static final String share_text = "Hello, \nTopUp Plus is now on Google Play Store \nhttps://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER" ;
    /**
     * The digits 91 already sit before <mob>, so <mob> must not repeat them; <msg> goes in raw and
     * needs percent-encoding before substitution if it holds spaces or &.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>" ;

    /**
     * Key names for the inbox and remember-me settings.
     */
    public static final String DROP_IN_INBOX_PREFERENCE = "drop_in_inbox";
    public static final String REMEMBER_ME_PREFERENCE = "remme";

}
