/*
 * Drives the app's home screen under Robolectric, logged in as a distributor, a field sales login
 * or a retailer, and checks the reply dialogs and lists against the balances held in the back
 * end's user store. move fills and sends a Payment Transfer or Payment Revert form and returns its
 * reply, and crdr opens a credit or debit list and returns its rows. Balances are read from the
 * store before acting, so the expected values do not depend on what earlier tests changed.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import standin.Store;

/** J26-J29 for a distributor: transfer and revert, dealer list, credit and debit lists, recharge status. */
@RunWith(RobolectricTestRunner.class)
public class DealerCommandsTest {

    private static Store.User user(String mobile) {
        // Returns the live user record, so reading dmrBalance before and after an action gives the
        // change.
        return Phone.standIn().store.users.get(mobile);
    }

    /** A Payment Transfer / Payment Revert dialog sent; returns the reply. */
    private static String move(HomeScreenActivityDMR home, String item, String mobile, String amount) {
        Phone.clickGrid(home, item);
        Forms.fill("Mobile No", mobile);
        Forms.fill("Amount", amount);
        Forms.press(R.id.BTN_OK);
        // The reply is read before BTN_OK1 dismisses that dialog.
        String reply = Forms.confirm();
        Forms.press(R.id.BTN_OK1);
        return reply;
    }

    private static List<String> crdr(HomeScreenActivityDMR home, String item) {
        Phone.clickGrid(home, item);
        // The confirm step's text is not used; the rows come from the list view that then opens.
        Forms.confirm();
        return Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction111));
    }

    @Test
    public void transferAndRevertMoveTheDmrBalanceAndShowInTheLists() { // J26, J28
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        // Both balances are taken before the moves: transfer 100 and revert 40 is a net 60 out of
        // the distributor and into the retailer.
        double mine = user("9000000002").dmrBalance, child = user("9000000004").dmrBalance;
        assertTrue(move(home, "Payment Transfer", "9000000004", "100").contains("Success: Transferred Rs 100.00 to retailer1 (9000000004)"));
        assertTrue(move(home, "Payment Revert", "9000000004", "40").contains("Success: Reverted Rs 40.00 from retailer1 (9000000004)"));
        assertEquals(mine - 60, user("9000000002").dmrBalance, 0.001);
        assertEquals(child + 60, user("9000000004").dmrBalance, 0.001);
        // A number outside the distributor's downline is refused with a reply naming it.
        assertTrue(move(home, "Payment Transfer", "9000000001", "10").contains("Failed: TFR 9000000001 is not in your downline."));
        // Each row starts with the amount and the balance after it: the debit row shows mine −
        // 100, and the credit row after the revert shows mine − 100 + 40 = mine − 60.
        assertTrue(crdr(home, "Debit List").get(0).startsWith("100.00 - " + String.format("%.2f", mine - 100) + " - Debit"));
        // The debit list is closed before the credit list is opened.
        Forms.press(R.id.BTN_OK111);
        assertTrue(crdr(home, "Credit List").get(0).startsWith("40.00 - " + String.format("%.2f", mine - 60) + " - Credit"));
    }

    @Test
    public void transfersFromTheDrawerAndTheGridLogNoPin() { // J26
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        // The log is cleared and System.out captured, so both outputs from these transfers alone
        // can be searched for the PIN.
        ShadowLog.clear();
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // The same steps run once from the drawer and once from the grid, the two ways to open
            // the transfer form.
            for (Runnable open : new Runnable[]{() -> Phone.clickDrawer(home, "Payment Transfer"), () -> Phone.clickGrid(home, "Payment Transfer")}) {
                open.run();
                // The Mobile No field is found by its hint, with a null hint treated as empty.
                EditText mobile = Forms.find(Forms.top().getWindow().getDecorView(), EditText.class, v -> "Mobile No".contentEquals(v.getHint() == null ? "" : v.getHint()));
                // the child list icon beside the field
                Phone.requestedInBackground("getchilddetaildmr", () -> ((ViewGroup) mobile.getParent()).getChildAt(1).performClick());
                // Clicking the icon beside the field must request getchilddetaildmr, and the list
                // view appears only after that background call.
                Phone.waitFor(() -> Forms.top().findViewById(R.id.ListView01) != null, "the child list");
                ListView children = (ListView) Forms.top().findViewById(R.id.ListView01);
                // A row view for entry 0 is built from the adapter and its layout clicked to pick
                // that child.
                children.getAdapter().getView(0, null, children).findViewById(R.id.LinearLayout01).performClick();
                Phone.idle();
                Forms.fill("Amount", "15");
                Forms.press(R.id.BTN_OK);
                assertTrue(Forms.confirm().contains("Success: Transferred Rs 15.00 to dealer1 (9000000003)"));
                Forms.press(R.id.BTN_OK1);
            }
            // A third transfer types the number instead of picking it.
            assertTrue(move(home, "Payment Transfer", "9000000003", "16").contains("Success: Transferred Rs 16.00 to dealer1 (9000000003)"));
        } finally {
            // Restored in finally, so a failed assertion does not leave System.out redirected for
            // later tests.
            System.setOut(console);
        }
        StringBuilder logged = new StringBuilder(out.toString());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.append('\n').append(item.msg);
        // (?s) lets the match run across lines, and the word boundaries match 2222 only as a whole
        // number; the PIN must appear nowhere in stdout or the log.
        assertFalse(logged.toString(), logged.toString().matches("(?s).*\\b2222\\b.*"));
    }

    @Test
    public void fosMovesBalanceWithinItsDistributorsDownline() { // J26 for FOS
        // The field sales login can transfer to a retailer in its distributor's downline but
        // cannot revert from the distributor itself.
        HomeScreenActivityDMR home = Phone.login("9000000005", "5555");
        assertTrue(move(home, "Payment Transfer", "9000000004", "30").contains("Success: Transferred Rs 30.00 to retailer1 (9000000004)"));
        assertTrue(move(home, "Payment Revert", "9000000002", "30").contains("Failed: RET 9000000002 is not in your downline."));
    }

    @Test
    public void dealerListShowsTheChildrenAndTransfersToTheOneTapped() { // J27
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        // Opening Dealer List must make the getchilddetaildmr request.
        Phone.requestedInBackground("getchilddetaildmr", () -> Phone.clickGrid(home, "Dealer List"));
        Phone.waitFor(() -> Forms.top().findViewById(R.id.ListView01) != null, "the child list");
        ListView children = (ListView) Forms.top().findViewById(R.id.ListView01);
        // Each row reads name, number and balance with two decimals.
        assertEquals("dealer1 9000000003 " + String.format("%.2f", user("9000000003").dmrBalance), Phone.items(children).get(0));
        children.getAdapter().getView(0, null, children).findViewById(R.id.LinearLayout01).performClick();
        Phone.idle();
        // Tapping the row opens a transfer form holding that child's number.
        assertTrue(Forms.text().contains("9000000003"));
        Forms.fill("Amount", "250");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: Transferred Rs 250.00 to dealer1 (9000000003)"));
    }

    @Test
    public void rechargeStatusFindsADownlineRechargeByMobile() { // J29
        // A retailer in the downline first makes a postpaid payment of 120; the distributor then
        // finds it by the customer's number.
        DthPostpaidTest.postpaid(Phone.login("9000000004", "4444"), "RelianceJio", "9765432100", "120");
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        Phone.clickGrid(home, "Recharge Status");
        Forms.fill("Mobile No", "9765432100");
        Forms.press(R.id.BTN_OK);
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction123));
        // The first row must show the status, amount and number.
        assertTrue(rows.toString(), rows.get(0).startsWith("SUCCESS - 120.00 - 9765432100"));
    }
}
