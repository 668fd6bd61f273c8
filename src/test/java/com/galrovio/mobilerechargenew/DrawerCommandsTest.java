/*
 * Drives the jobs that open from the navigation drawer under Robolectric. Each test logs in as a
 * retailer, distributor or FOS account, opens a command with Phone.clickDrawer, and fills and
 * presses the dialog's views through Forms. It then asserts on the text of the confirmation or
 * reply dialog. Several tests chain commands so a later step reads what an earlier one wrote: a
 * paid amount shows up in a transaction list, and a recharge id taken from one reply is fed into a
 * complaint, whose id then goes into a status query.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's own dialogs and reply parsers (BaseActivityDMR) for the same jobs as the home grid. */
@RunWith(RobolectricTestRunner.class)
public class DrawerCommandsTest {

    @Test
    public void retailerDrawerPaysAFastagAndListsIt() { // J20, J23 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickDrawer(home, "Fastag");
        ((Spinner) Forms.top().findViewById(R.id.commonSpinner)).setSelection(4);
        Forms.set(R.id.rechedtmobile, "MH12CD5678");
        // shows waits until some dialog contains the customer-name line; the contains check then
        // also requires the operator name in that same text.
        Forms.press(R.id.BTN_custinfo);
        assertTrue(Forms.shows("CustomerName : Sneha Kulkarni").contains("ICICIBank-Fastag"));
        // BTN_OK1 closes the customer-info dialog so the recharge form is the top dialog again for
        // the following set calls.
        Forms.press(R.id.BTN_OK1);
        Forms.set(R.id.rechedtmobilealt, "9812345678");
        Forms.set(R.id.rechedtamount, "300");
        Forms.press(R.id.BTN_OK);
        // confirm presses OK on "Confirm Details" and returns the reply text; the typed "300"
        // comes back with two decimals as "300.00".
        assertTrue(Forms.confirm().contains("Success: BP ICICIBank-Fastag MH12CD5678 Rs 300.00"));
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Last10 Transaction");
        // The list command first asks for confirmation, and the list dialog only appears after
        // that is accepted.
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction123));
        // Row 0 is the newest entry, in the form "status - amount - number"; the row list is the
        // assert message so a failure prints every row.
        assertTrue(rows.toString(), rows.get(0).startsWith("SUCCESS - 300.00 - MH12CD5678"));
    }

    @Test
    public void distributorDrawerTransfersAndListsTheDebit() { // J26, J28 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        Phone.clickDrawer(home, "Payment Transfer");
        // fill finds the field by its hint rather than its id.
        Forms.fill("Mobile No", "9000000003");
        Forms.fill("Amount", "75");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: Transferred Rs 75.00 to dealer1 (9000000003)"));
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Debit List");
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction111));
        // A debit row starts with the amount and carries " - Debit" further along.
        assertTrue(rows.toString(), rows.get(0).startsWith("75.00 - ") && rows.get(0).contains(" - Debit"));
    }

    @Test
    public void retailerDrawerFetchesAndPaysBills() { // J17, J18, J19 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        // bills no other test pays: a paid bill is due no more
        String[][] bills = {{"Electricity", "Others", "BSESRajdhaniPowerLimitedDelhi", "150200300400", "2310"},
                {"Water", "DelhiJalBoard-Retail", "330044556677", "380"}};
        // Each row holds the grid picks first, then the account number at length-2 and the
        // expected bill amount at length-1; the last pick at length-3 is the biller named in the
        // reply. The 5-entry row picks indices 0 to 2 and the 4-entry row picks 0 to 1.
        for (String[] b : bills) {
            Phone.clickDrawer(home, "Utility Bills");
            for (int i = 0; i < b.length - 2; i++) Forms.pick(b[i]);
            Forms.fill("Account No", b[b.length - 2]);
            customer();
            // BTN_dthroffer fetches the bill, and its amount is paid without one being typed: the
            // reply shows "Rs 2310.00" for the first row.
            Forms.press(R.id.BTN_dthroffer);
            assertTrue(Forms.shows("Bill Amount").contains("Bill Amount : " + b[b.length - 1]));
            // textdthcustclose closes the bill details before the pay button is pressed.
            Forms.press(R.id.textdthcustclose);
            Forms.press(R.id.BTN_OK);
            assertTrue(Forms.confirm().contains("Success: BP " + b[b.length - 3] + " " + b[b.length - 2] + " Rs " + b[b.length - 1] + ".00"));
            Forms.press(R.id.BTN_OK1);
        }
        // The landline bill has no fetch step, so the amount is typed by hand.
        Phone.clickDrawer(home, "Utility Bills");
        Forms.pick("Landline");
        Forms.pick("BSNL");
        Forms.fill("Landline No", "0794001234");
        customer();
        Forms.fill("Amount", "455");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: BP BSNL 0794001234 Rs 455.00"));
    }

    /**
     * Fills the two customer fields that every bill form in this test asks for by hint.
     */
    private static void customer() {
        Forms.fill("Cust Name", "Sunil Patil");
        Forms.fill("Cust Mobile No", "9812345678");
    }

    @Test
    public void retailerDrawerBooksDthPaysPostpaidAndComplains() { // J21, J22, J24, J25 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickDrawer(home, "DTH Booking");
        Forms.pick("TataSky HD");
        // The chosen plan's price of 1999 is the amount the booking reply reports.
        Forms.pick("TataSky HD Mega - Rs. 1999 HD box with 1 month Mega pack");
        Forms.set(R.id.edtDTHbookName, "Om Prakash");
        Forms.set(R.id.edtDTHbookMobile, "9811111112");
        Forms.set(R.id.edtDTHbookAltMobile, "9822222222");
        Forms.set(R.id.edtDTHbookAddress, "12 Ring Road, Surat");
        Forms.set(R.id.edtDTHbookPincode, "395002");
        // The booking reply comes without a "Confirm Details" step, so shows waits for it
        // directly.
        Forms.press(R.id.BTN_DTHBOOK_REQUEST);
        assertTrue(Forms.shows("DTHBook").contains("Success: DTHBook TataSky HD 9811111112 Rs 1999.00"));
        Phone.clickDrawer(home, "Postpaid");
        Forms.pick("BSNL");
        Forms.fill("Mobile No", "9414054321");
        // btnbsnlinfo fetches the bill; it is closed with BTN_OK1, and the amount must still be
        // typed.
        Forms.press(R.id.btnbsnlinfo);
        assertTrue(Forms.shows("BSNL Postpaid").contains("Customer Lata Verma, Bill No BP2611214, Bill Amount Rs 350.00"));
        Forms.press(R.id.BTN_OK1);
        Forms.fill("Amount", "350");
        Forms.press(R.id.BTN_OK);
        // With (?s), .* spans line breaks, and the whole text is replaced by the captured digits,
        // so rid holds only the recharge id.
        String rid = Forms.confirm().replaceAll("(?s).*Success: PP BSNL 9414054321 Rs 350.00. Recharge Id (\\d+).*", "$1");
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Complaint");
        Forms.fill("Recharge Id", rid);
        Forms.fill("Remarks", "not credited");
        Forms.press(R.id.BTN_OK);
        // rid is only digits, so pasting it into the pattern matches it literally.
        String cid = Forms.confirm().replaceAll("(?s).*Complaint Id (\\d+) for Recharge Id " + rid + " .*", "$1");
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Complaint Status");
        Forms.fill("Complaint Id", cid);
        Forms.press(R.id.BTN_OK);
        // The status reply echoes both ids, the state "Open" and the remarks that were entered.
        assertTrue(Forms.confirm().contains("Complaint Id " + cid + " for Recharge Id " + rid + ": Open. Remarks: not credited"));
    }

    @Test
    public void distributorDrawerListsDealersFindsARechargeAndRequestsPaymentFromOffers() { // J27, J29, J30 from the drawer
        // A retailer postpaid payment to this number is made first, so the distributor's Recharge
        // Status search has a row to find.
        DthPostpaidTest.postpaid(Phone.login("9000000004", "4444"), "Airtel", "9765432111", "121");
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        Phone.clickDrawer(home, "Recharge Status");
        Forms.fill("Mobile No", "9765432111");
        Forms.press(R.id.BTN_OK);
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction123));
        assertTrue(rows.toString(), rows.get(0).startsWith("SUCCESS - 121.00 - 9765432111"));
        Phone.requestedInBackground("getchilddetaildmr", () -> Phone.clickDrawer(home, "Dealer List"));
        // The dealer list dialog appears only after the request, so the test waits for ListView01
        // before reading it.
        Phone.waitFor(() -> Forms.top().findViewById(R.id.ListView01) != null, "the child list");
        ListView children = (ListView) Forms.top().findViewById(R.id.ListView01);
        // Builds the view for row 0 and clicks its LinearLayout01, which opens the dialog for that
        // dealer.
        children.getAdapter().getView(0, null, children).findViewById(R.id.LinearLayout01).performClick();
        Phone.idle();
        Forms.fill("Amount", "25");
        // BTN_CANCEL on the dealer dialog takes the amount back from the dealer, as the "Reverted"
        // reply shows.
        Forms.press(R.id.BTN_CANCEL);
        assertTrue(Forms.confirm().contains("Success: Reverted Rs 25.00 from dealer1 (9000000003)"));
        // the Offers screen has the drawer too, with BaseActivityDMR's own payment request form
        OffersActivity offers = PaymentRequestTest.open("9000000002", "2222", "GALROVIO Offers", OffersActivity.class);
        Phone.clickDrawer(offers, "Payment Request");
        Forms.set(R.id.edtprbank, "Union Bank");
        Forms.set(R.id.edtpraccno, "520101234567");
        Forms.set(R.id.edtprutrref, "UTR8800001");
        Forms.set(R.id.edtpramnt, "800");
        Forms.press(R.id.BTN_OK111);
        assertTrue(Forms.shows("Payment Request").contains("of Rs 800.00 sent to admin (9000000001)"));
    }

    @Test
    public void fosDrawerTransfersAndOpensItsStatement() { // J26, J42 from the FOS drawer
        HomeScreenActivityDMR home = Phone.login("9000000005", "5555");
        Phone.clickDrawer(home, "Payment Transfer");
        Forms.fill("Mobile No", "9000000004");
        Forms.fill("Amount", "35");
        Forms.press(R.id.BTN_OK);
        String id = Forms.confirm().replaceAll("(?s).*Success: Transferred Rs 35.00 to retailer1 \\(9000000004\\). Id (\\d+).*", "$1");
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "FOS Statements");
        // FOS Statements opens an activity rather than a dialog; Phone.next is given 5000 as its
        // wait limit.
        FOSstatementsActivityDMR st = Phone.next(home, FOSstatementsActivityDMR.class, 5000);
        // day(0) for both ends limits the statement to a single day.
        ReportsTest.submit(st, ReportsTest.day(0), ReportsTest.day(0));
        List<String> rows = ReportsTest.rows(ReportsTest.list(st));
        // The newest row is last and its fields are split by "|"; the amount reads 35.0 here, not
        // 35.00, and the row ends with the id from the transfer reply.
        assertTrue(rows.toString(), rows.get(rows.size() - 1).contains("|TFR|35.0|-|") && rows.get(rows.size() - 1).endsWith("|" + id));
    }
}
