/*
 * Tests the retailer's own payment request list and the dealer's list of its children's requests.
 * Requests come either from the Home dialog or from request(), which posts the same Cmd=PayReq
 * parameters directly. open() logs in and waits for a list screen, and rows() waits for the list
 * to be refilled before reading its row texts. The payreqs and outstanding_ledger tables are
 * emptied before each test, so row counts and outstanding amounts start from nothing. The tests
 * press Approve, Reject and Partial Transfer and check the toasts, the row states, the DMR
 * balances moved and the date filter.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Store;

/**
 * J31 My Payment Request List and J32 Child Payment Request List, from the start: the retailer's requests go to its
 * parent, the dealer, as the Payment Request dialog sends them (APIAndroid.aspx Cmd=PayReq, balance=DMR).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {
    /**
     * The retailer logs in with pin 4444 and the dealer, its parent, with pin 3333.
     */
    static final String RETAILER = "9000000004", DEALER = "9000000003";
    /**
     * The shared store lets the tests read balances and tables directly.
     */
    Store store = Phone.standIn().store;

    @Before
    public void clearRequests() {
        // Emptying these tables keeps requests from other tests out of the row counts and the
        // outstanding amount.
        store.table("payreqs").clear();
        store.table("outstanding_ledger").clear();
    }

    /** A Payment Request of the retailer to its parent, posted as the Home dialog posts it. */
    static void request(String amount, String utr) throws Exception {
        List<NameValuePair> p = new ArrayList<>();
        // The key/value pairs alternate in one flat array, so its length must stay even for the
        // loop below.
        String[] kv = {"Mob", RETAILER, "pin", "4444", "Cmd", "PayReq", "Amount", amount, "PBank", "Axis Bank A/c 917010045678901",
                "CBank", "SBI", "CAC", "30099887766", "TID", utr, "PType", "IMPS", "Remark", "NA", "source", "ANDROID", "balance", "DMR"};
        for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        // The request must be accepted with a reply starting with Success, or the test stops
        // before reaching any list.
        assertTrue(CustomHttpClient.executeHttpPost("http://api.rechargehost.example/ReCharge/APIAndroid.aspx", p).startsWith("Success"));
    }

    static <T extends Activity> T open(String mobile, String pin, String item, Class<T> screen) {
        HomeScreenActivityDMR home = Phone.login(mobile, pin);
        Phone.clickGrid(home, item);
        // Waits, with a limit of 5000, for the screen that the grid item starts from the home
        // activity.
        return Phone.next(home, screen, 5000);
    }

    /** Waits for the list's next answer and returns its rows' texts. */
    static List<String> rows(Activity a, Object before) {
        ListView list = a.findViewById(R.id.ListViewCrDr);
        // Passing the adapter seen before an action makes the wait last until a new adapter
        // replaces it; passing null accepts the first adapter.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before, "the request list");
        return Phone.items(list);
    }

    static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.ListViewCrDr);
        // The row view is built fresh from the adapter, so its buttons carry the listeners the
        // adapter binds.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void myPaymentRequestListShowsTheRequestJustSent() {
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        Phone.clickGrid(home, "Payment Request");
        ((Spinner) Forms.top().findViewById(R.id.spinreqto)).setSelection(1);
        Phone.idle();
        Forms.set(R.id.edtprbank, "SBI");
        Forms.set(R.id.edtpraccno, "30099887766");
        Forms.set(R.id.edtprutrref, "UTR7001");
        Forms.set(R.id.edtpramnt, "2500");
        Forms.press(R.id.BTN_OK111);
        Forms.shows("Payment Request");
        Phone.clickGrid(home, "My Payment Request List");
        MyPayReqListActivityDMR mine = Phone.next(home, MyPayReqListActivityDMR.class, 5000);
        // The list shows only the 2500 request, because the tables were cleared before the test.
        List<String> rows = rows(mine, null);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Payment Requested IMPS 2500.00 0.00 UTR7001"));
        assertTrue(rows.get(0), rows.get(0).endsWith("Axis Bank A/c 917010045678901 IFSC UTIB0000456 (Dina Dealer) SBI 30099887766 NA"));
    }

    @Test
    public void childRequestsAreApprovedRejectedOrPartlyTransferred() throws Exception {
        request("1000", "UTR7101");
        request("2000", "UTR7102");
        request("3000", "UTR7103");
        // Balances are read after the three requests, so the later asserts measure only the
        // transfers.
        double retailer = store.users.get(RETAILER).dmrBalance, dealer = store.users.get(DEALER).dmrBalance;
        ChildPayReqListActivityDMR child = open(DEALER, "3333", "Child Payment Request List", ChildPayReqListActivityDMR.class);
        List<String> rows = rows(child, null);
        assertEquals(3, rows.size());
        // The newest request, 3000, is listed first.
        assertTrue(rows.get(0), rows.get(0).contains("Payment Requested retailer1 IMPS 3000.00"));
        assertTrue(rows.get(0), rows.get(0).endsWith("Approve Reject Partial Transfer"));

        // The adapter is captured before each click so rows() waits for the reload that click
        // causes.
        Object before = ((ListView) child.findViewById(R.id.ListViewCrDr)).getAdapter();
        row(child, 0).findViewById(R.id.btnaccept).performClick();
        rows = rows(child, before);
        assertTrue(Phone.toast(), Phone.toast().contains("Approved for Rs.3000.00. Rs.3000.00 Transferred."));

        before = ((ListView) child.findViewById(R.id.ListViewCrDr)).getAdapter();
        row(child, 1).findViewById(R.id.btnreject).performClick();
        rows = rows(child, before);
        // The rejected row is the 2000 request, second in the list.
        assertTrue(Phone.toast(), Phone.toast().endsWith("of retailer1 Rejected."));

        row(child, 2).findViewById(R.id.btnpartial).performClick();
        Dialog partial = Phone.dialog();
        assertTrue(Phone.dialogText().startsWith("0.00\n1000.00\n1000.0\n")); // outstanding, approved, suggested transfer
        ((EditText) partial.findViewById(R.id.edttfrptamount)).setText("400");
        before = ((ListView) child.findViewById(R.id.ListViewCrDr)).getAdapter();
        partial.findViewById(R.id.btntrfptoutok).performClick();
        rows = rows(child, before);
        assertTrue(Phone.toast(), Phone.toast().contains("Approved for Rs.1000.00. Rs.400.00 Transferred."));

        assertTrue(rows.get(0), rows.get(0).contains("Payment Collected With Transfer retailer1 IMPS 3000.00 3000.00"));
        assertTrue(rows.get(1), rows.get(1).contains("Payment Rejected retailer1 IMPS 2000.00 0.00"));
        assertTrue(rows.get(2), rows.get(2).contains("Payment Collected With Partial Transfer retailer1 IMPS 1000.00 1000.00"));
        assertTrue(!rows.get(2).contains("Approve"));
        // 3000 from the approval plus 400 from the partial transfer gives 3400; the rejected 2000
        // moves nothing.
        assertEquals(retailer + 3400, store.users.get(RETAILER).dmrBalance, 0.001);
        assertEquals(dealer - 3400, store.users.get(DEALER).dmrBalance, 0.001);
        // Each request with a positive TransferAmount is matched to its payments row by the remark
        // "Payment Request <Id>". The amounts are sorted in descending order, giving [3000, 400].
        assertEquals(List.of(3000.0, 400.0), store.table("payreqs").stream().filter(q -> q.has("TransferAmount") && q.optDouble("TransferAmount") > 0)
                .map(q -> store.table("payments").stream().filter(p -> p.optString("Remark").equals("Payment Request " + q.optInt("Id")))
                        .findFirst().get().optDouble("Amount")).sorted((a, b) -> Double.compare(b, a)).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void childListKeepsToItsDatesAndSuggestsAPartialTransferNetOfTheOutstanding() throws Exception {
        request("1500", "UTR7201");
        // Records a 600 DR outstanding for the retailer on the dealer's side, which the
        // partial-transfer dialog then subtracts.
        CustomHttpClient.executeHttpGet("http://api.example/Recharge/AndroidApi.asmx/AddOutstandingDMR?MobileNo=" + DEALER
                + "&PinNo=3333&RequestedMoNo=" + RETAILER + "&AdvanceCommision=0&Amount=600&CrDr=DR&Remark=NA&Balance=DMR");
        double dealer = store.users.get(DEALER).dmrBalance;
        ChildPayReqListActivityDMR child = open(DEALER, "3333", "Child Payment Request List", ChildPayReqListActivityDMR.class);
        ListView list = child.findViewById(R.id.ListViewCrDr);
        // The first load is awaited so the date filter below starts from a settled list.
        rows(child, null);

        Phone.type(child, R.id.edtStartDT, "2020-01-01");
        Phone.type(child, R.id.edtEndDT, "2020-01-31");
        Object before = list.getAdapter();
        child.findViewById(R.id.btnSubmit).performClick();
        // A January 2020 range excludes the request made today, so the list is empty and a dialog
        // reports it.
        assertEquals(0, rows(child, before).size());
        assertTrue(Phone.dialogText().contains("Data not available."));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting in Asia/Kolkata keeps today's date string on the same day the list uses.
        day.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Date today = new Date(Math.max(store.clock, System.currentTimeMillis())); // the stand-in's now
        Phone.type(child, R.id.edtStartDT, day.format(today));
        Phone.type(child, R.id.edtEndDT, day.format(today));
        before = list.getAdapter();
        child.findViewById(R.id.btnSubmit).performClick();
        assertEquals(1, rows(child, before).size());

        row(child, 0).findViewById(R.id.btnpartial).performClick();
        Dialog partial = Phone.dialog();
        // Outstanding 600 and approved 1500 give a suggested transfer of 1500 − 600 = 900.0.
        assertTrue(Phone.dialogText().startsWith("600.00\n1500.00\n900.0\n"));
        ((EditText) partial.findViewById(R.id.edttfrptamount)).setText("0");
        partial.findViewById(R.id.btntrfptoutok).performClick();
        assertEquals("Invalid Transfer Amount.", Phone.toast());
        ((EditText) partial.findViewById(R.id.edttfrptamount)).setText("1600");
        before = list.getAdapter();
        // 1600 is above the 1500 requested; the list reloads with the request still pending, and
        // the toast refuses it.
        partial.findViewById(R.id.btntrfptoutok).performClick();
        assertTrue(rows(child, before).get(0).contains("Payment Requested retailer1 IMPS 1500.00"));
        assertEquals("Invalid Transfer Amount.", Phone.toast());
        // Neither refused transfer changes the dealer's balance.
        assertEquals(dealer, store.users.get(DEALER).dmrBalance, 0.001);
    }
}
