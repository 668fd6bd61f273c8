/*
 * Drives each report screen end to end on Robolectric: log in, open a report from the Home grid's
 * Reports dialog, from the grid itself or by building the activity directly, submit dates, then
 * compare the drawn rows with records in the shared store. The tx and pay helpers write
 * transaction and payment records straight into the store's tables. The chaining, refund and debit
 * tests instead create records through real bookings or a direct command, so that balances
 * actually move. Only the two report tables are emptied before each test, and user balances stay
 * in the store for the whole JVM, so balance checks read the current value first instead of
 * assuming one.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Store;

/**
 * Reports J33-J42, run from the start: log in, Home grid "Reports", the dialog's row, dates, Submit, the rows shown.
 * The rows come from the stand-in's shared transactions and payments tables, seeded here as the recording areas write them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Login mobiles for the three accounts used below; the store's users map is keyed by these
     * same strings.
     */
    static final String RETAILER = "9000000004", DEALER = "9000000003", FOS = "9000000005";
    /** The number the operator refuses (commands.json "refused"). */
    static final String BARRED = "9899900000";
    /**
     * Milliseconds in one day; used to stamp seeded rows whole days back and to shift day() by
     * whole days.
     */
    static final long DAY = 86400000L;
    /**
     * Taken from the single back end that Phone starts once per JVM, so every test class shares
     * this store and whatever earlier tests left in it.
     */
    Store store = Phone.standIn().store;
    /**
     * Captured once per test instance; seeded timestamps and the expected date and TransactionId
     * strings all derive from this one value, so they agree.
     */
    long now = System.currentTimeMillis();

    /**
     * Users and their balances are not cleared here, so tests that check balances must read them
     * at run time.
     */
    @Before
    public void clearTables() {
        store.table("transactions").clear();
        store.table("payments").clear();
    }

    /**
     * Seeds a transaction with opening balance 10000 and closing balance 10000 minus the amount,
     * e.g. 100 gives 9900, which the statement test later sees as the balance after the debit.
     * TransactionId is "TX" plus the timestamp, so the recharge report test can predict it. The
     * row is returned so a test can read its generated Id.
     */
    JSONObject tx(String user, String service, String mobile, double amount, String status, String wallet, long when) throws Exception {
        JSONObject t = new JSONObject().put("Id", store.nextId()).put("UserMobile", user).put("ServiceName", service)
                .put("MobileNo", mobile).put("Amount", amount).put("OpeningBal", 10000).put("ClosingBal", 10000 - amount)
                .put("Commission", 0).put("Surcharge", 0).put("Status", status).put("RechargeType", "Recharge")
                .put("CreatedDate", when).put("TransactionId", "TX" + when).put("Wallet", wallet);
        store.table("transactions").add(t);
        return t;
    }

    /**
     * Seeds a payment in which the sender goes from 20000 to 20000 − amount and the receiver from
     * 10000 to 10000 + amount. For example, a 500 transfer shows the sender at 19500 and a 200
     * return shows the receiver at 10200 in the FOS statement.
     */
    void pay(String from, String to, double amount, String type, String wallet, long when) throws Exception {
        store.table("payments").add(new JSONObject().put("Id", store.nextId()).put("FromMobile", from)
                .put("ToMobile", to).put("Amount", amount).put("Type", type).put("Remark", type + " " + amount)
                .put("CreatedDate", when).put("Wallet", wallet).put("FromOpening", 20000).put("FromClosing", 20000 - amount)
                .put("ToOpening", 10000).put("ToClosing", 10000 + amount));
    }

    /** Logs in, opens the Home grid's Reports dialog and presses its row. */
    static Dialog reports(HomeScreenActivityDMR home, int row) {
        // The Reports item opens a dialog, which dialog() picks up after idling the looper; row is
        // the id of one of its clickable rows.
        Phone.clickGrid(home, "Reports");
        Dialog reports = Phone.dialog();
        reports.findViewById(row).performClick();
        return reports;
    }

    /**
     * Logs in afresh on each call, presses the report row and waits up to five seconds for an
     * activity of the given class; a different started activity fails with the latest toast in the
     * message.
     */
    static <T extends Activity> T report(String mobile, String pin, int row, Class<T> screen) {
        HomeScreenActivityDMR home = Phone.login(mobile, pin);
        reports(home, row);
        return Phone.next(home, screen, 5000);
    }

    /** Sets the dates, presses Submit and waits for the list to be filled anew. */
    static void submit(Activity a, String from, String to) {
        Phone.type(a, R.id.edtStartDT, from);
        Phone.type(a, R.id.edtEndDT, to);
        // The adapter is captured before the click because the wait only ends once the list holds
        // a different adapter object. That way, rows left by an earlier Submit on the same screen
        // are not mistaken for the new result.
        ListView list = list(a);
        Object before = list.getAdapter();
        a.findViewById(R.id.btnSubmit).performClick();
        Phone.waitFor(() -> list.getAdapter() != before, "the report rows");
    }

    /**
     * Report layouts use one of two list ids; lazyList is tried first and ListViewCrDr is the
     * fallback.
     */
    static ListView list(Activity a) {
        View v = a.findViewById(R.id.lazyList);
        return (ListView) (v != null ? v : a.findViewById(R.id.ListViewCrDr));
    }

    /**
     * For screens that load on open without a Submit: waits until any adapter is set, then reads
     * its rows.
     */
    static List<String> filled(ListView list) {
        Phone.waitFor(() -> list.getAdapter() != null, "the report rows");
        return rows(list);
    }

    /** The rows as drawn: each row's texts joined by "|". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is inflated afresh with no recycled view. Phone.texts drops invisible
            // views and empty texts, so field positions count only the texts actually shown.
            out.add(String.join("|", Phone.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /**
     * Formats now shifted by whole days as yyyy-MM-dd, the form typed into the date fields;
     * day(-3) is three days before now.
     */
    static String day(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * DAY));
    }

    static String header(Activity a) {
        return ((TextView) a.findViewById(R.id.txtHeader)).getText().toString();
    }

    // ---- the jobs

    @Test
    public void dailyStatementSumsTheDay() throws Exception {
        // The transfer is stamped a minute before the recharge so it comes first.
        pay(DEALER, RETAILER, 1000, "TFR", "DMR", now - 60000);
        tx(RETAILER, "Airtel", "9811111111", 100, "2", "DMR", now);
        DailyStatementReportsActivity a = report(RETAILER, "4444", R.id.relDailyStatement, DailyStatementReportsActivity.class);
        submit(a, day(0), day(0));
        assertEquals("Daily Statements (DMR)", header(a));
        List<String> rows = rows(list(a));
        assertEquals(1, rows.size());
        // the day (24-hour clock, S15), opening, commission in/out, booking, surcharge in/out, payment in/out, revert in/out, refund in/out, closing
        assertTrue(rows.get(0), rows.get(0).startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date(now)) + " 00:00:00|"));
        // The asserted closing is opening plus commission minus booking: 10000 + 2.5 − 100 =
        // 9902.5. The 1000 received appears in the payment-in column but is not part of that sum.
        assertTrue(rows.get(0), rows.get(0).endsWith("|10000.0|2.5|0.0|100.0|0.0|0.0|1000.0|0.0|0.0|0.0|0.0|0.0|9902.5"));
    }

    @Test
    public void dailyStatementChainsOpeningToClosing() throws Exception {
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        // Read after login rather than assumed, since store balances carry over between tests.
        double before = store.users.get(RETAILER).dmrBalance;
        // One booking to an ordinary number, then one to BARRED, which the operator refuses.
        DthPostpaidTest.book(home, "9811111111");
        DthPostpaidTest.book(home, BARRED);
        reports(home, R.id.relDailyStatement);
        DailyStatementReportsActivity a = Phone.next(home, DailyStatementReportsActivity.class, 5000);
        submit(a, day(0), day(0));
        String[] f = rows(list(a)).get(0).split("\\|");
        // opening; commission 3 % of 1999 and OTF 45 in; two bookings out; one refunded; closing = the wallet
        assertEquals(before, Double.parseDouble(f[1]), 0.001);
        // Columns after the opening: 3998.0 is the two 1999 bookings, and 1999.0 in the refund-in
        // column is the refused booking returned.
        assertEquals("104.97|0.0|3998.0|0.0|0.0|0.0|0.0|0.0|0.0|1999.0|0.0", String.join("|", Arrays.copyOfRange(f, 2, 13)));
        assertEquals(before + 104.97 - 3998 + 1999, Double.parseDouble(f[13]), 0.001);
        // Ties the report to the store: the closing column must equal the wallet after both
        // bookings, which works out to before − 1894.03.
        assertEquals(store.users.get(RETAILER).dmrBalance, Double.parseDouble(f[13]), 0.001);
    }

    @Test
    public void statementListsBalanceRechargeAndCommission() throws Exception {
        pay(DEALER, RETAILER, 1000, "TFR", "DMR", now - 60000);
        tx(RETAILER, "Airtel", "9811111111", 100, "2", "DMR", now);
        StatementReportActivity a = report(RETAILER, "4444", R.id.relStatementReport, StatementReportActivity.class);
        submit(a, day(0), day(0));
        List<String> rows = rows(list(a));
        // Three rows come from two seeded records: the credit, the recharge debit and a separate
        // commission credit.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("|Credit|1000.0|11000.0|Balance|dealer1|" + DEALER));
        assertTrue(rows.get(1), rows.get(1).contains("|Debit|100.0|9900.0|Recharge|"));
        // Commission 2.5 on the 100 recharge takes the running balance from 9900 to 9902.5.
        assertTrue(rows.get(2), rows.get(2).contains("|Credit|2.5|9902.5|Commission|"));
    }

    @Test
    public void rechargeReportShowsStatusAndCommission() throws Exception {
        JSONObject t = tx(RETAILER, "Vodafone", "9822222222", 200, "2", "DMR", now);
        RechargeReportActivity a = report(RETAILER, "4444", R.id.relRechargeReport, RechargeReportActivity.class);
        submit(a, day(0), day(0));
        List<String> rows = rows(list(a));
        assertEquals(1, rows.size());
        // 6.0 is 3 % of the 200 recharge; opening and closing are the seeded 10000 and 9800.
        assertTrue(rows.get(0), rows.get(0).startsWith("Vodafone|9822222222|10000.0|200.0|9800.0|6.0|"));
        // The row carries the generated Id and the TX-prefixed timestamp, and the seeded status
        // "2" is drawn as Success.
        assertTrue(rows.get(0), rows.get(0).contains("|" + t.getInt("Id") + "|TX" + now + "|") && rows.get(0).endsWith("|Success"));
    }

    @Test
    public void creditReportListsPaymentsReceivedOnOpen() throws Exception {
        // Stamped three days back, yet the screen lists it on open with no dates submitted.
        pay(DEALER, RETAILER, 1500, "TFR", "DMR", now - 3 * DAY);
        CreditReportsActivity a = report(RETAILER, "4444", R.id.relCreditReport, CreditReportsActivity.class);
        List<String> rows = filled(list(a));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Amount : 1500\nCurrent Amt : 11500\nUserName : retailer1\nDebitUserName : dealer1"));
    }

    /** A command as the Home sends it (CMD on APIs.aspx), recorded by the commands stand-in. */
    static String command(String mobile, String message) throws Exception {
        // Sends the command over HTTP directly, skipping the Home UI, and returns the reply text
        // that the tests check for Success or Failed.
        return CustomHttpClient.executeHttpGet("http://service.example/ReCharge/APIs.aspx?Mob=" + mobile + "&message="
                + URLEncoder.encode(message, "UTF-8") + "&source=ANDROID&balance=DMR");
    }

    @Test
    public void debitReportListsTransfersToTheDownline() throws Exception {
        // A 700 transfer from the dealer to the retailer; left is the dealer's wallet afterwards,
        // rounded to match the whole-number amounts the report shows.
        assertTrue(command(DEALER, "TFR " + RETAILER + " 700 3333").startsWith("Success"));
        double left = store.users.get(DEALER).dmrBalance;
        DebitReportsActivity a = report(DEALER, "3333", R.id.relDebitReport, DebitReportsActivity.class);
        List<String> rows = filled(list(a));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Amount : 700\nCurrent Amt : " + Math.round(left) + "\nUserName : dealer1\nCreditUserName : retailer1"));
    }

    @Test
    public void refundReportShowsAPaymentTheOperatorRefused() throws Exception {
        // refused for want of balance: never debited, so nothing to refund
        assertTrue(command(RETAILER, "PP Idea 9833333333 99999999 4444").startsWith("Failed"));
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        double before = store.users.get(RETAILER).dmrBalance;
        String reply = DthPostpaidTest.book(home, BARRED);
        // The refused booking is reported with its 1999 refunded, and the wallet ends where it
        // began.
        assertTrue(reply, reply.contains("refused by the operator: Number barred by the operator") && reply.contains("Rs 1999.00 refunded"));
        assertEquals(before, store.users.get(RETAILER).dmrBalance, 0.001);
        reports(home, R.id.relRrfundReport);
        List<String> rows = filled(list(Phone.next(home, RefundReportsActivity.class, 5000)));
        assertEquals(1, rows.size());
        // The refund row shows the wallet going from before − 1999 back to before; numberToString
        // formats the expected balances and drops a trailing .0 on whole values.
        assertTrue(rows.get(0), rows.get(0).contains("CreditAmount : Rs.1999\nOpeningBal : Rs." + JSONObject.numberToString(before - 1999)
                + "\nClosingBal : Rs." + JSONObject.numberToString(before)));
        assertTrue(rows.get(0), rows.get(0).contains("DTHBook - TataSky HD - " + BARRED + " - Rs.1999 - Failed"));
        assertTrue(rows.get(0), rows.get(0).endsWith("Reason : Number barred by the operator"));
    }

    @Test
    public void commissionListShowsThePlan() {
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        Dialog reports = reports(home, R.id.relCommisionReport);
        Dialog list = Phone.dialog();
        // Commission opens a second dialog over the Reports one; the identity check confirms that
        // dialog() returned the new dialog.
        assertTrue(list != reports);
        List<String> rows = filled((ListView) list.findViewById(R.id.ListViewCrDr));
        assertEquals("Airtel (2.5 %)", rows.get(0));
        assertTrue(rows.toString(), rows.contains("DishTV (3.5 %)"));
    }

    @Test
    public void dateWiseCommissionTotalsTheDay() throws Exception {
        tx(RETAILER, "Airtel", "9811111111", 100, "2", "DMR", now);
        tx(RETAILER, "Airtel", "9811111112", 300, "2", "DMR", now);
        tx(RETAILER, "BSNL", "9844444444", 200, "2", "DMR", now);
        // Two days old, so the one-day report below leaves it out.
        tx(RETAILER, "BSNL", "9844444445", 900, "2", "DMR", now - 2 * DAY);
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        reports(home, R.id.relCommisionReportrecharge);
        Dialog d = Phone.dialog();
        ((EditText) d.findViewById(R.id.edtStartDT)).setText(new SimpleDateFormat("MM-dd-yyyy").format(new Date(now)));
        d.findViewById(R.id.btnSubmit).performClick();
        List<String> rows = filled((ListView) d.findViewById(R.id.ListViewCrDr));
        // Airtel's two recharges sum to 400, and 2.5 % of that gives 10; BSNL's 200 at 3.5 % gives
        // 7; the totals are therefore 600 and 17.
        assertEquals("ServiceName : Airtel\nRechargeAmount : Rs.400\nCommission : Rs.10", rows.get(0));
        assertEquals("ServiceName : BSNL\nRechargeAmount : Rs.200\nCommission : Rs.7", rows.get(1));
        assertEquals("Total Recharge Amount : Rs.600.0", ((TextView) d.findViewById(R.id.textttlrechamt)).getText().toString());
        assertEquals("Total Commission Amount : Rs.17.0", ((TextView) d.findViewById(R.id.textttlcommamt)).getText().toString());
    }

    @Test
    public void otfReportListsOneTimeCommissions() throws Exception {
        tx(RETAILER, "AirtelDTH SD", "3000000001", 1500, "2", "DMR", now);
        Phone.login(RETAILER, "4444");
        // no row opens it (H.7:74 hides it): the screen as it would open
        OTFReportsActivity a = Robolectric.buildActivity(OTFReportsActivity.class).setup().get();
        // The row's date is the seeded timestamp in dd-MM-yyyy HH:mm:ss.
        assertEquals("Date : " + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(now)) + "\nOTF Amount : 50", filled(list(a)).get(0));
    }

    @Test
    public void fosStatementSplitsDebitAndCredit() throws Exception {
        // One transfer out from the FOS and one return from the retailer, a minute apart, so the
        // TFR row comes first.
        pay(FOS, RETAILER, 500, "TFR", "DMR", now - 60000);
        pay(RETAILER, FOS, 200, "RET", "DMR", now);
        HomeScreenActivityDMR home = Phone.login(FOS, "5555");
        Phone.clickGrid(home, "FOS Statements");
        FOSstatementsActivityDMR a = Phone.next(home, FOSstatementsActivityDMR.class, 5000);
        submit(a, day(0), day(0));
        List<String> rows = rows(list(a));
        assertEquals(2, rows.size());
        // The sender side of the first payment: 20000 − 500 = 19500, with a dash in the empty
        // credit column.
        assertTrue(rows.get(0), rows.get(0).contains("|TFR|500.0|-|19500.0|Balance|retailer1|" + RETAILER));
        // The return shows the receiving side: 10000 + 200 = 10200, with a dash in the empty debit
        // column.
        assertTrue(rows.get(1), rows.get(1).contains("|RET|-|200.0|10200.0|Revert|retailer1|" + RETAILER));
    }

    // ---- rules

    @Test
    public void datesFilterTheRowsAndTheStartDayCountsWhole() throws Exception {
        // One row three days back and one today; each submit narrows the list to rows whose day
        // lies in the range.
        tx(RETAILER, "Airtel", "9811111111", 100, "2", "DMR", now - 3 * DAY);
        tx(RETAILER, "Airtel", "9811111112", 100, "2", "DMR", now);
        RechargeReportActivity a = report(RETAILER, "4444", R.id.relRechargeReport, RechargeReportActivity.class);
        submit(a, day(0), day(0));
        assertEquals(1, rows(list(a)).size());
        // the start date goes out as "<date> 23:15:30" (S12); the day still counts from its start
        submit(a, day(-3), day(-3));
        assertTrue(rows(list(a)).toString(), rows(list(a)).size() == 1 && rows(list(a)).get(0).contains("9811111111"));
        // A range covering both days returns both rows.
        submit(a, day(-3), day(0));
        assertEquals(2, rows(list(a)).size());
    }

    @Test
    public void emptyResultsSayNoData() {
        StatementReportActivity s = report(RETAILER, "4444", R.id.relStatementReport, StatementReportActivity.class);
        submit(s, day(0), day(0));
        // With empty tables the statement draws no rows and shows the toast checked below.
        assertEquals(0, rows(list(s)).size());
        assertEquals("No Data Found between Selected Dates..!", Phone.toast());
        // Built directly, the credit report finds no payments and reports this in a dialog rather
        // than a toast.
        CreditReportsActivity c = Robolectric.buildActivity(CreditReportsActivity.class).setup().get();
        filled(list(c));
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("Credit Report not available."));
    }

    @Test
    public void dateWiseCommissionChecksTheDate() {
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        reports(home, R.id.relCommisionReportrecharge);
        Dialog d = Phone.dialog();
        ((EditText) d.findViewById(R.id.edtStartDT)).setText("1-2-2026");
        d.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Invalid Date.", Phone.toast());
        ((EditText) d.findViewById(R.id.edtStartDT)).setText("01-02-2026");
        d.findViewById(R.id.btnSubmit).performClick();
        filled((ListView) d.findViewById(R.id.ListViewCrDr));
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("Commission Report not available."));
    }

    @Test
    public void theDmrPrefPicksTheWallet() throws Exception {
        // Same day, one row in each wallet; the DMR statement shows only the Airtel one.
        tx(RETAILER, "Airtel", "9811111111", 100, "2", "DMR", now);
        tx(RETAILER, "BSNL", "9844444444", 300, "2", "MAIN", now);
        StatementReportActivity dmr = report(RETAILER, "4444", R.id.relStatementReport, StatementReportActivity.class);
        submit(dmr, day(0), day(0));
        assertTrue(rows(list(dmr)).get(0).contains("Recharge Airtel"));
        // server_pref 1 switches later screens from the DMR wallet to the main one; commit writes
        // it synchronously, so it is stored before the next activity reads it.
        PreferenceManager.getDefaultSharedPreferences(dmr).edit().putInt("server_pref", 1).commit();
        StatementReportActivity main = Robolectric.buildActivity(StatementReportActivity.class).setup().get();
        submit(main, day(0), day(0));
        assertEquals("Statement Report", header(main));
        // Two rows come from the single MAIN record, and the first is its recharge.
        assertEquals(2, rows(list(main)).size());
        assertTrue(rows(list(main)).get(0).contains("Recharge BSNL"));
        // the FOS statement's non-DMR twin (api.example) reads the main wallet; the DMR one (dmr. host) the DMR wallet
        FOSstatementsActivity twin = Robolectric.buildActivity(FOSstatementsActivity.class).setup().get();
        submit(twin, day(0), day(0));
        // Reads the main wallet: 300 debited from 10000 leaves 9700.
        assertTrue(rows(list(twin)).get(0).contains("Recharge BSNL 9844444444|Recharge|300.0|-|9700.0"));
    }

    @Test
    public void fosStatementNeedsAStartDate() {
        HomeScreenActivityDMR home = Phone.login(FOS, "5555");
        Phone.clickGrid(home, "FOS Statements");
        FOSstatementsActivityDMR a = Phone.next(home, FOSstatementsActivityDMR.class, 5000);
        // The start field is emptied so that Submit must refuse; the null adapter shows that no
        // request filled the list.
        Phone.type(a, R.id.edtStartDT, "");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Invalid Start Date", Phone.toast());
        assertEquals(null, list(a).getAdapter());
    }
}
