/*
 * Runs the retailer's last-transactions and complaint flows from the home grid and checks each one
 * against the ids that the app's replies report. A postpaid payment is made first, so there is a
 * Recharge Id to find in the list and to complain about. The Complaint Id from that complaint's
 * reply is then looked up on the status form.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23 last transactions, J24 complaint and J25 complaint status, from the retailer's home grid. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsComplaintTest {

    /**
     * Returns the digits after the label, e.g. "Recharge Id 17" gives "17"; fails with the whole
     * reply as the message when the label is absent.
     */
    private static String id(String reply, String label) {
        Matcher m = Pattern.compile(label + " (\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    @Test
    public void lastTransactionsListThePaymentJustMade() { // J23
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        String rid = id(DthPostpaidTest.postpaid(home, "Airtel", "9876501234", "149"), "Recharge Id");
        Forms.press(R.id.BTN_OK1);
        Phone.clickGrid(home, "Last10 Transaction");
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction123));
        // The payment just made must be first in the list.
        assertTrue(rows.toString(), rows.get(0).startsWith("SUCCESS - 149.00 - 9876501234"));
        Forms.pick(rows.get(0));
        String detail = Forms.text();
        assertTrue(detail, detail.contains("Txn ID : " + rid) && detail.contains("Operator : AIRTEL"));
    }

    @Test
    public void complaintGetsAnIdWhoseStatusIsShown() { // J24, J25
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        String rid = id(DthPostpaidTest.postpaid(home, "Idea", "9876505678", "99"), "Recharge Id");
        Forms.press(R.id.BTN_OK1);
        Phone.clickGrid(home, "Complaint");
        Forms.fill("Recharge Id", rid);
        Forms.fill("Remarks", "amount debited, not credited");
        Forms.press(R.id.BTN_OK);
        String cid = id(Forms.confirm(), "Complaint Id");
        Forms.press(R.id.BTN_OK1);
        Phone.clickGrid(home, "Complaint Status");
        Forms.fill("Complaint Id", cid);
        Forms.press(R.id.BTN_OK);
        String status = Forms.confirm();
        // The status echoes both ids and the remarks typed above.
        assertTrue(status, status.contains("Complaint Id " + cid + " for Recharge Id " + rid + ": Open. Remarks: amount debited, not credited"));
        Forms.press(R.id.BTN_OK1);
        Phone.clickGrid(home, "Complaint");
        // An id the back end has no record of must be refused.
        Forms.fill("Recharge Id", "42");
        Forms.press(R.id.BTN_OK);
        assertEquals(true, Forms.confirm().contains("Failed: Recharge Id 42 not found."));
    }
}
