/*
 * Walks the money transfer screens as the retailer login: validating a sender, registration with
 * an OTP, adding, verifying, validating and deleting a beneficiary, transfers with charges and
 * limits, a NEFT complaint and status check, and a PDF receipt. UI steps go through Phone helpers
 * that click, type, wait and read toasts and dialogs. Setup a test does not examine (registration,
 * beneficiaries, earlier transfers) calls the money transfer web service directly through get,
 * with OTPs read from the store's dmt_otps table. Each test uses its own sender number, so records
 * other tests leave in the shared store do not change its row counts. One test moves the store's
 * clock forward and back again.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Store;

/** J4-J16: money transfer, from the home's "Money Transfer" as the retailer 9000000004. */
@RunWith(RobolectricTestRunner.class)
public class DmtTest {
    /**
     * Base of the money transfer service; get appends a method name and its query.
     */
    private static final String CBR = "http://api.example/ReCharge/CBRMoneytransfer.asmx/";
    /**
     * The retailer's number and PIN, sent with every direct call.
     */
    private static final String AUTH = "MobileNo=9000000004&PinNo=4444";

    // ---- J4, J5: validate the sender; a new one registers with an OTP

    @Test
    public void newSenderRegistersWithOtpThenValidatesStraightToTheList() {
        FragmentDMTValidatecby validate = openMoneyTransfer();
        // Eight digits fail the mobile check on the screen itself.
        Phone.type(validate, R.id.dmtedtmobilenovali, "98000001");
        validate.findViewById(R.id.dmtbtnsubmitvali).performClick();
        assertEquals("Invalid Mobile No.", Phone.toast());

        // An unknown sender leads to the registration screen with the number carried over.
        FragmentDMTRegistrationcby reg = validateSender(validate, "9800000001", FragmentDMTRegistrationcby.class);
        assertEquals("Remitter Not Found. Please Register.", Phone.toast());
        assertEquals("9800000001", ((TextView) reg.findViewById(R.id.dmtedtmobileno)).getText().toString());
        Phone.type(reg, R.id.dmtedtfirstname, "Meena");
        Phone.type(reg, R.id.dmtedtlastname, "Shah");
        // A four-digit pincode is refused; six digits are accepted.
        Phone.type(reg, R.id.dmtedtpincode, "3800");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        assertEquals("Invalid PinCode.", Phone.toast());
        Phone.type(reg, R.id.dmtedtpincode, "380001");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        Dialog otp = otpDialog();
        assertTrue(Phone.toast().startsWith("OTP sent on your Validate Number.OTP sent successfully"));
        ((TextView) otp.findViewById(R.id.edtotp)).setText(otpFor("9800000001"));
        otp.findViewById(R.id.btnotpsend).performClick();
        // Registration with the correct OTP leads to the beneficiary list, within 15 seconds.
        FragmentDMTBenifiListcby list = Phone.next(reg, FragmentDMTBenifiListcby.class, 15000);
        assertEquals("Remitter Registered Successfully.", Phone.toast());
        // The test waits until the list screen has saved remitterId in the default shared
        // preferences.
        Phone.waitFor(() -> !android.preference.PreferenceManager.getDefaultSharedPreferences(list)
                .getString("remitterId", "").isEmpty(), "the sender's list");

        // Back returns to validation, and validating the now registered sender goes straight to
        // the list.
        list.onBackPressed();
        validate = Phone.next(list, FragmentDMTValidatecby.class, 5000);
        validateSender(validate, "9800000001", FragmentDMTBenifiListcby.class);
    }

    // ---- J6-J10: the beneficiary list, add, verify and delete with OTPs, validate the account

    @Test
    public void addVerifyValidateAndDeleteABeneficiary() {
        register("9800000002");
        FragmentDMTBenifiListcby list = listFor("9800000002");
        ListView lv = list.findViewById(R.id.lvbenilist);
        Spinner banks = list.findViewById(R.id.dmtspinbankbb);
        // The bank spinner fills in the background; the test waits for all eight entries.
        Phone.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 8, "the bank list");

        // The add form opens with the sender's number already filled in.
        list.findViewById(R.id.linlayhrzstvbb).performClick();
        assertEquals("9800000002", text(list, R.id.dmtedtmobilenoaddbb));
        // A five-digit account number is refused.
        Phone.type(list, R.id.dmtedtaccnobb, "12345");
        Phone.type(list, R.id.dmtedtaccnamebbfirstlast, "Kiran Rao");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        assertEquals("Invalid Account Number.", Phone.toast());
        Phone.type(list, R.id.dmtedtaccnobb, "123456789012");
        Phone.type(list, R.id.dmtedtmobilenoaddbbcust, "9811111111");
        // Choosing the third bank fills in its IFSC code.
        banks.setSelection(2);
        Phone.idle();
        assertEquals("HDFC0000001", text(list, R.id.dmtedtifscbb));
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        Phone.waitFor(() -> rows(lv).size() == 1, "the new beneficiary");
        assertEquals("Beneficiary Added Successfully.", Phone.toast());
        // A new beneficiary starts neither verified nor validated; the row text is all of the
        // row's texts joined.
        assertEquals("Varified: No Validated: No Name: Kiran Rao\nBank: HDFC BANK\nAcc No: 123456789012\nIFSC Code: HDFC0000001"
                + " Transfer Verify Validate Delete", rows(lv).get(0));

        // Verifying asks for the sender's OTP.
        row(lv).findViewById(R.id.btnvalidate).performClick();
        Dialog otp = otpDialog();
        ((TextView) otp.findViewById(R.id.edtotp)).setText(otpFor("9800000002"));
        otp.findViewById(R.id.btnotpsend).performClick();
        Phone.waitFor(() -> rows(lv).get(0).startsWith("Varified: Yes"), "the verified beneficiary");
        assertEquals("Beneficiary Verified Successfully.", Phone.toast());

        // Validating the account needs no OTP, and the reply gives the holder's name in capitals.
        row(lv).findViewById(R.id.btnvalidateacc).performClick();
        Phone.waitFor(() -> rows(lv).get(0).startsWith("Varified: Yes Validated: Yes"), "the validated account");
        assertEquals("Account Validated Successfully. Name: KIRAN RAO", Phone.toast());
        // Reloading the sender must make a validatecustomer request, and the flags must survive
        // the reload.
        Phone.requestedInBackground("validatecustomer", () -> list.findViewById(R.id.linlayhrzrechargebb).performClick());
        Phone.waitFor(() -> !Phone.dialog().isShowing(), "the reloaded list");
        assertTrue(rows(lv).get(0), rows(lv).get(0).startsWith("Varified: Yes Validated: Yes"));

        // Deleting asks for an OTP; a wrong one is tried first, 111111 if the real OTP is 000000
        // and 000000 otherwise, so the refusal is certain.
        row(lv).findViewById(R.id.imagedeletebene).performClick();
        otp = otpDialog();
        ((TextView) otp.findViewById(R.id.edtotp)).setText("000000".equals(otpFor("9800000002")) ? "111111" : "000000");
        otp.findViewById(R.id.btnotpsend).performClick();
        Phone.waitFor(() -> "Invalid OTP.".equals(Phone.toast()), "the OTP refusal");
        ((TextView) otp.findViewById(R.id.edtotp)).setText(otpFor("9800000002"));
        otp.findViewById(R.id.btnotpsend).performClick();
        // With the right OTP the row goes and the list is empty.
        Phone.waitFor(() -> rows(lv).isEmpty(), "the deletion");
        assertEquals("Beneficiary Deleted Successfully.", Phone.toast());
    }

    // ---- J11, J12, J13: charges, a transfer split into 5000s, the transaction list

    @Test
    public void transferAboveFiveThousandGoesInPiecesWithChargesFromTheDmrWallet() {
        register("9800000003");
        addBeneficiary("9800000003", "Asha Iyer", "50100200300", "SBIN0004321");
        FragmentDMTBenifiListcby list = listFor("9800000003");
        Dialog form = transferForm(list);
        ((TextView) form.findViewById(R.id.dmtedtamnt)).setText("100");
        form.findViewById(R.id.dmtbtntfrdmrcharge).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info\nDMR Charges = "), "the charge");
        // The preview adds a charge of 10 to 100.
        assertEquals("Info\nDMR Charges = Amount Rs 100.00 + Charges Rs 10.00 = Total Rs 110.00\nOK\nCancel", Phone.dialogText());

        Store.User me = Phone.standIn().store.users.get("9000000004");
        double before = me.dmrBalance;
        ((TextView) form.findViewById(R.id.dmtedtamnt)).setText("75001");
        // 75001 is over the remaining limit and is refused before the PIN; 70000 passes the limit
        // but not the balance, with 1 % charges: 70000 + 700 = 70700.
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Remaining Limit is lower than Transfer Amount.", Phone.toast());
        ((TextView) form.findViewById(R.id.dmtedtamnt)).setText("70000");
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        Dialog pin = Phone.dialog();
        ((TextView) pin.findViewById(R.id.edttrfpin)).setText("4444");
        pin.findViewById(R.id.btntrfoutokpin).performClick();
        Phone.waitFor(() -> shown("Balance is lower than Transfer Amount.") != null, "the balance refusal");
        assertTrue(shown("Balance is lower").contains("Total Transfer with Dmr Charges = 70700.0"));

        form = transferForm(list);
        ((TextView) form.findViewById(R.id.dmtedtamnt)).setText("5001");
        // 5001 is sent as pieces of 5000 and 1, with 60 in charges, 5061 in all.
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        pin = Phone.dialog();
        ((TextView) pin.findViewById(R.id.edttrfpin)).setText("1234");
        // A wrong PIN is refused before any confirmation.
        pin.findViewById(R.id.btntrfoutokpin).performClick();
        assertEquals("Invalid PIN.", Phone.toast());
        ((TextView) pin.findViewById(R.id.edttrfpin)).setText("4444");
        pin.findViewById(R.id.btntrfoutokpin).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Are you sure want to Transfer?"), "the confirmation");
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("Transfer without Dmr Charges = 5001\nDmr Charges = 60\n"
                + "Total Transfer with Dmr Charges = 5061.0"));
        // Confirming must make the sendmoney request; both pieces may take up to 30 seconds.
        Phone.requestedInBackground("sendmoney", () -> Phone.dialog().findViewById(R.id.BTN_OK1).performClick());
        Phone.waitFor(() -> shown("Transfer Total Amount = 5001") != null, "the transfer", 30000);
        String result = shown("Transfer Total Amount = 5001");
        assertTrue(result, result.matches("(?s).*0\\). Transfer Amount = Rs.5000 \\[Transaction Successful.-DMT\\d+].*"
                + "1\\). Transfer Amount = Rs.1 \\[Transaction Successful.-DMT\\d+].*"));
        assertEquals(before - 5061 + 20, me.dmrBalance, 0.001); // 0.4 % commission on the Rs 5000 piece credited back
        // The consumed limit then shows the whole 5001.
        Phone.waitFor(() -> "5001".equals(text(list, R.id.textconsumedlimit)), "the consumed limit");

        list.findViewById(R.id.linlayhrztrbb).performClick();
        ListView tl = list.findViewById(R.id.lvtranslist);
        // Each piece is its own transaction, so two rows appear; the first row is the Rs 1 piece.
        Phone.waitFor(() -> rows(tl).size() == 2, "the transactions");
        assertTrue(rows(tl).get(0), rows(tl).get(0).contains("Status: Success\nAmount: 1\nName: ASHA IYER\nMobile: 9855555555\n"
                + "Bank: STATE BANK OF INDIA (SBIN0004321)\nAcc: 50100200300 (IMPS)"));
    }

    // ---- J14, J15: a NEFT transfer awaits the next batch: a complaint on it, then its status check shows it settled

    @Test
    public void neftTransferIsPendingUntilTheStatusCheckFindsItSettled() {
        register("9800000004");
        addBeneficiary("9800000004", "Vijay Das", "99887766554", "PUNB0112233");
        FragmentDMTBenifiListcby list = listFor("9800000004");
        Dialog form = transferForm(list);
        // NEFT is chosen before the amount is entered.
        form.findViewById(R.id.radioButtonneft).performClick();
        ((TextView) form.findViewById(R.id.dmtedtamnt)).setText("2000");
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        Dialog pin = Phone.dialog();
        ((TextView) pin.findViewById(R.id.edttrfpin)).setText("4444");
        pin.findViewById(R.id.btntrfoutokpin).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Are you sure want to Transfer?"), "the confirmation");
        Phone.dialog().findViewById(R.id.BTN_OK1).performClick();
        // NEFT only reports the transfer as initiated.
        Phone.waitFor(() -> shown("Transaction Initiated Successfully.") != null, "the transfer");

        list.findViewById(R.id.linlayhrztrbb).performClick();
        ListView tl = list.findViewById(R.id.lvtranslist);
        Phone.waitFor(() -> rows(tl).size() == 1, "the transactions");
        assertTrue(rows(tl).get(0).contains("Status: Response Awaited/Initiated"));
        row(tl).findViewById(R.id.imagecomplaint).performClick();
        // A complaint can be raised on the pending row.
        Phone.waitFor(() -> shown("Complaint registered") != null, "the complaint");
        assertTrue(shown("Complaint registered"), shown("Complaint registered").matches(
                "(?s)Info\nSuccess: Complaint registered. Complaint Id \\d+ for Recharge Id \\d+ \\(Money Transfer 99887766554 Rs 2000.*"));
        // With the store's clock 31 minutes ahead, the status check finds the transfer settled.
        Phone.standIn().store.clock += 31 * 60000L;
        row(tl).findViewById(R.id.imagechkst).performClick();
        Phone.waitFor(() -> shown("Success, Bank Ref No") != null, "the status");
        Phone.waitFor(() -> rows(tl).get(0).contains("Status: Success"), "the settled row");
        Phone.standIn().store.clock -= 31 * 60000L; // the shared stand-in's clock back for the tests after
    }

    // ---- J16: the receipt of the ticked transactions, as a PDF shared through the FileProvider

    @Test
    public void receiptOfTheTickedTransactionsIsAPdfSharedThroughTheFileProvider() throws Exception {
        register("9800000006");
        addBeneficiary("9800000006", "Omar Khan", "77665544332", "ICIC0001122");
        // Two transfers of 300 and 250 are made through the service, so both ticked rows together
        // give a receipt amount of 550.
        send("9800000006", 300);
        send("9800000006", 250);
        FragmentDMTBenifiListcby list = listFor("9800000006");
        list.findViewById(R.id.linlayhrztrbb).performClick();
        ListView tl = list.findViewById(R.id.lvtranslist);
        Phone.waitFor(() -> rows(tl).size() == 2, "the transactions");
        row(tl).findViewById(R.id.imageprintrec).performClick();
        // Printing with no row ticked is refused with a toast.
        assertEquals("To Print Receipt please first tick Print Checkbox.", Phone.toast());
        // Both rows are ticked through adapter-built views of positions 0 and 1.
        for (int i = 0; i < 2; i++) tl.getAdapter().getView(i, null, tl).findViewById(R.id.checkboxprint).performClick();
        row(tl).findViewById(R.id.imageprintrec).performClick();

        // Printing starts a chooser whose EXTRA_INTENT is the share intent carrying the file's
        // Uri.
        Intent chooser = Phone.started(list);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.qpssolution.mobilerechargenew.provider", uri.getAuthority());
        // The file name is DMR, the beneficiary's mobile, then date and time digits.
        assertTrue(uri.getPath(), uri.getPath().matches("/external_files/ExampleCorp/ReceiptFolder/DMR9877777777_\\d{8}_\\d{6}.pdf"));
        // The Uri path, minus its external_files prefix, gives the file's location under external
        // storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external_files/".length()));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            for (String line : new String[]{"Example Corp", "Transaction Receipt", "Name/Mobile : OMAR KHAN / 9877777777",
                    "Bank : ICICI BANK (ICIC0001122)", "Bank Acc : 77665544332", "Amount : 550", "Status : Success",
                    "Retailer Info", "Name : retailer1", "Mobile No : 9000000004"}) {
                assertTrue(line + " in\n" + text, text.contains(line));
            }
        }
    }

    // ---- J12 refusals: a bank without IMPS

    @Test
    public void aBankWithoutImpsIsRefusedBeforeTheTransferForm() {
        register("9800000005");
        // A bank whose IMPS the service reports as down.
        addBeneficiary("9800000005", "Neha Jain", "11223344556", "BARB0VADODA");
        FragmentDMTBenifiListcby list = listFor("9800000005");
        ListView lv = list.findViewById(R.id.lvbenilist);
        Phone.waitFor(() -> rows(lv).size() == 1, "the beneficiary");
        row(lv).findViewById(R.id.btntransfer).performClick();
        // An Info dialog opens instead of the transfer form.
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info"), "the IMPS check");
        assertTrue(Phone.dialogText().contains("BANK OF BARODA IMPS is right now not working. Please try after sometime."));
    }

    // ---- helpers

    /** The retailer logs in from the splash and taps "Money Transfer" on the home grid. */
    private static FragmentDMTValidatecby openMoneyTransfer() {
        // Logs in as the retailer and waits up to 5 seconds for the validation screen.
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickGrid(home, "Money Transfer");
        return Phone.next(home, FragmentDMTValidatecby.class, 5000);
    }

    /**
     * Types the sender, submits, and waits up to 15 seconds for an activity of the class the
     * caller names: registration or the list.
     */
    private static <T extends Activity> T validateSender(FragmentDMTValidatecby validate, String sender, Class<T> next) {
        Phone.type(validate, R.id.dmtedtmobilenovali, sender);
        validate.findViewById(R.id.dmtbtnsubmitvali).performClick();
        return Phone.next(validate, next, 15000);
    }

    /** The beneficiary list of a registered sender, loaded. */
    private static FragmentDMTBenifiListcby listFor(String sender) {
        FragmentDMTBenifiListcby list = validateSender(openMoneyTransfer(), sender, FragmentDMTBenifiListcby.class);
        // Loaded means the consumed limit is shown and the progress dialog has closed.
        Phone.waitFor(() -> !text(list, R.id.textconsumedlimit).isEmpty() && Phone.dialog() != null
                && !Phone.dialog().isShowing(), "the beneficiary list");
        return list;
    }

    /** Transfer on the first beneficiary, through the IMPS check, to the transfer form. */
    private static Dialog transferForm(FragmentDMTBenifiListcby list) {
        // Expects exactly one beneficiary and taps Transfer on it.
        ListView lv = list.findViewById(R.id.lvbenilist);
        Phone.waitFor(() -> rows(lv).size() == 1, "the beneficiary");
        row(lv).findViewById(R.id.btntransfer).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("DMR Transfer"), "the IMPS check");
        assertTrue(Phone.dialogText().contains("IMPS is working OK."));
        // OK on the IMPS check opens the transfer form, which is then the current dialog.
        Phone.dialog().findViewById(R.id.BTN_OK1).performClick();
        return Phone.dialog();
    }

    /** A sender registered as another phone would: CreateAccount, then the OTP the sender got by SMS. */
    private static void register(String sender) {
        // Checked exceptions become AssertionError, so callers need no throws clause.
        try {
            JSONObject r = new JSONObject(get("CreateAccount?" + AUTH + "&mobilenumber=" + sender
                    + "&FirstName=Test&LastName=Sender&pincode=400001"));
            // The created remitter's id is read from the reply, under a lower-case data key here.
            String id = r.getJSONObject("Data").getJSONObject("data").getJSONObject("remitter").getString("id");
            get("ValidateCustomerOTP?" + AUTH + "&mobilenumber=" + sender + "&OTP=" + otpFor(sender) + "&RemitterId=" + id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void addBeneficiary(String sender, String name, String account, String ifsc) {
        try {
            JSONObject v = new JSONObject(get("ValidateCustomer?" + AUTH + "&mobilenumber=" + sender));
            String id = v.getJSONObject("Data").getJSONObject("Data").getJSONArray("remitter").getJSONObject(0).getString("id");
            // The name must have at least two words: the first two become first and last name and
            // any others are dropped.
            String[] n = name.split(" ");
            get("AddRecipient?" + AUTH + "&RemId=" + id + "&FirstName=" + n[0] + "&LastName=" + n[1] + "&AccountNumber="
                    + account + "&ifsc=" + ifsc + "&benmobileno=98" + account.substring(0, 1).repeat(8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A transfer made through the back end, as from another session of the retailer. */
    private static void send(String sender, int amount) throws Exception {
        // Takes the sender's first beneficiary and fills the send call from its record; name and
        // bank are URL-encoded because they can hold spaces.
        JSONObject ben = new JSONObject(get("ValidateCustomer?" + AUTH + "&mobilenumber=" + sender)).getJSONObject("Data")
                .getJSONObject("Data").getJSONArray("beneficiary").getJSONObject(0);
        get("SendMoney?" + AUTH + "&Amount=" + amount + "&pinnumber=4444&sndrmobile=" + sender + "&servicename=2&benid="
                + ben.getString("id") + "&benmobile=" + ben.getString("mobile") + "&benname=" + URLEncoder.encode(ben.getString("name"), "UTF-8")
                + "&benbankname=" + URLEncoder.encode(ben.getString("bank"), "UTF-8") + "&benaccountno=" + ben.getString("account")
                + "&ifsc=" + ben.getString("ifsc"));
    }

    private static String get(String call) throws Exception {
        // Makes sure Phone.standIn() has run before the HTTP call.
        Phone.standIn();
        return CustomHttpClient.executeHttpGet(CBR + call);
    }

    /** The OTP the stand-in sent last to this sender's phone. */
    private static String otpFor(String sender) {
        // Searches from the newest entry back, so after a resend the latest OTP for the number
        // wins; no match fails the test.
        List<JSONObject> otps = Phone.standIn().store.table("dmt_otps");
        for (int i = otps.size() - 1; i >= 0; i--) {
            if (otps.get(i).optString("Mobile").equals(sender)) return otps.get(i).optString("Otp");
        }
        throw new AssertionError("no OTP for " + sender);
    }

    private static Dialog otpDialog() {
        // Waits until a showing dialog has the OTP field, since a progress dialog may be the
        // current one first.
        Phone.waitFor(() -> Phone.dialog() != null && Phone.dialog().isShowing()
                && Phone.dialog().findViewById(R.id.edtotp) != null, "the OTP dialog");
        return Phone.dialog();
    }

    /** The texts of the showing dialog that holds this text (a progress dialog may have opened after it). */
    private static String shown(String part) {
        // Runs pending UI work first, then searches every dialog shown so far and returns the
        // first showing one whose joined texts contain the part, or null.
        Phone.idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            String t = String.join("\n", Phone.texts(d.getWindow().getDecorView()));
            if (d.isShowing() && t.contains(part)) return t;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView lv) {
        return Phone.items(lv);
    }

    private static View row(ListView lv) {
        // Builds a new view for position 0 from the adapter; a click goes to the listeners that
        // view was given.
        return lv.getAdapter().getView(0, null, (ViewGroup) lv);
    }
}
