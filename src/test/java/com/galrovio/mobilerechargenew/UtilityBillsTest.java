/*
 * Pays utility bills and a fastag recharge through the retailer's Utility Bills forms, checking
 * the fetched bill, the reply and, for electricity, the main wallet in the store. Each test logs
 * in anew through open, picks the category path, fills the form, optionally fetches the bill and
 * then pays.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17-J20: utility bills and fastag, fetched and paid from the retailer's home grid. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillsTest {

    /**
     * Logs in again on every call, then picks each label in order, such as category, state and
     * board.
     */
    private static void open(String... path) {
        Phone.clickGrid(Phone.login("9000000004", "4444"), "Utility Bills");
        for (String p : path) Forms.pick(p);
    }

    /**
     * A null amount leaves the Amount field untouched; the fetch tests pass null, and the paid
     * amount then matches the fetched bill.
     */
    private static void customer(String amount) {
        Forms.fill("Cust Name", "Sunil Patil");
        Forms.fill("Cust Mobile No", "9812345678");
        if (amount != null) Forms.fill("Amount", amount);
    }

    /** Bill Fetch Info, then the bill shown; closes it. */
    private static String fetch() {
        // Presses the fetch button, keeps the shown text containing Bill Amount and closes it
        // before paying.
        Forms.press(R.id.BTN_dthroffer);
        String bill = Forms.shows("Bill Amount");
        Forms.press(R.id.textdthcustclose);
        return bill;
    }

    @Test
    public void electricityBillIsFetchedThenPaid() { // J17
        open("Electricity", "Maharashtra", "MSEDCLimited");
        Forms.fill("Account No", "170012345678");
        Forms.fill("Cycle", "7");
        Forms.fill("Billing Unit", "4637");
        customer(null);
        String bill = fetch();
        assertTrue(bill, bill.contains("Bill Amount : 1240") && bill.contains("Cust Name : Sunil Patil"));
        // The main wallet, not the DMR one, is read; paying must take exactly the fetched 1240.
        double before = Phone.standIn().store.users.get("9000000004").balance;
        Forms.press(R.id.BTN_OK);
        String reply = Forms.confirm();
        assertTrue(reply, reply.contains("Success: BP MSEDCLimited 170012345678 Rs 1240.00"));
        assertEquals(before - 1240, Phone.standIn().store.users.get("9000000004").balance, 0.001);
    }

    @Test
    public void gasBillIsFetchedThenPaid() { // J18
        open("GAS", "IndraprastGas");
        Forms.fill("Account No", "700123456789");
        customer(null);
        assertTrue(fetch().contains("Bill Amount : 512"));
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: BP IndraprastGas 700123456789 Rs 512.00"));
    }

    @Test
    public void corporateLandlineIsPaid() { // J19
        open("Landline", "BSNL");
        Forms.fill("Landline No", "0794001234");
        Forms.press(R.id.radiocorpo);
        // No fetch here: the amount 455 is typed and paid as entered.
        customer("455");
        Forms.press(R.id.BTN_OK);
        String reply = Forms.confirm();
        assertTrue(reply, reply.contains("Success: BP BSNL 0794001234 Rs 455.00"));
    }

    @Test
    public void fastagInfoFillsTheNameAndARechargeRaisesTheTagBalance() { // J20
        open("Fastag");
        ((Spinner) Forms.top().findViewById(R.id.commonSpinner)).setSelection(1);
        Forms.set(R.id.rechedtmobile, "GJ01AB1234");
        Forms.press(R.id.BTN_custinfo);
        assertTrue(Forms.shows("CustomerName : Mahesh Trivedi").contains("Balance : 150.00"));
        Forms.press(R.id.BTN_OK1);
        // Closing the info dialog leaves the fetched customer name in the name field.
        assertEquals("Mahesh Trivedi", ((android.widget.TextView) Forms.top().findViewById(R.id.rechedtname)).getText().toString());
        Forms.set(R.id.rechedtmobilealt, "9812345678");
        Forms.set(R.id.rechedtamount, "500");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: BP HDFCBank-Fastag GJ01AB1234 Rs 500.00"));
        Forms.press(R.id.BTN_OK1);
        // A second login and lookup shows the tag balance raised by the 500 just paid: 150 + 500 =
        // 650.
        open("Fastag");
        ((Spinner) Forms.top().findViewById(R.id.commonSpinner)).setSelection(1);
        Forms.set(R.id.rechedtmobile, "GJ01AB1234");
        Forms.press(R.id.BTN_custinfo);
        assertTrue(Forms.shows("CustomerName").contains("Balance : 650.00"));
    }

    @Test
    public void unknownAccountsAreRefused() {
        open("Electricity", "Gujarat", "UttarGujaratVijCompanyLimited");
        Forms.fill("Account No", "999");
        Forms.press(R.id.BTN_dthroffer);
        // The fetch answers on a background thread, so the refusal toast is polled for rather than
        // read once.
        Phone.waitFor(() -> "Customer Info Not Available".equals(Phone.toast()), "the MPLAN refusal");
        // Payment is still attempted with a typed amount and is refused for the unknown account.
        customer("100");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Failed: BP UttarGujaratVijCompanyLimited account 999 not found."));
    }
}
