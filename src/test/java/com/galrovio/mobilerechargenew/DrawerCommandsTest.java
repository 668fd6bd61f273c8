package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's own dialogs and reply parsers (BaseActivityDMR) for the same commands as the home grid. */
@RunWith(RobolectricTestRunner.class)
public class DrawerCommandsTest {

    @Test
    public void retailerDrawerPaysAFastagAndListsIt() { // J20, J23 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickDrawer(home, "Fastag");
        ((Spinner) Forms.top().findViewById(R.id.commonSpinner)).setSelection(4);
        Forms.set(R.id.rechedtmobile, "MH12CD5678");
        Forms.press(R.id.BTN_custinfo);
        assertTrue(Forms.shows("CustomerName : Sneha Kulkarni").contains("ICICIBank-Fastag"));
        Forms.press(R.id.BTN_OK1);
        Forms.set(R.id.rechedtmobilealt, "9812345678");
        Forms.set(R.id.rechedtamount, "300");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: BP ICICIBank-Fastag MH12CD5678 Rs 300.00"));
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Last10 Transaction");
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction123));
        assertTrue(rows.toString(), rows.get(0).startsWith("SUCCESS - 300.00 - MH12CD5678"));
    }

    @Test
    public void distributorDrawerTransfersAndListsTheDebit() { // J26, J28 from the drawer
        HomeScreenActivityDMR home = Phone.login("9000000002", "2222");
        Phone.clickDrawer(home, "Payment Transfer");
        Forms.fill("Mobile No", "9000000003");
        Forms.fill("Amount", "75");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: Transferred Rs 75.00 to dealer1 (9000000003)"));
        Forms.press(R.id.BTN_OK1);
        Phone.clickDrawer(home, "Debit List");
        Forms.confirm();
        List<String> rows = Phone.items((ListView) Forms.top().findViewById(R.id.lvtransaction111));
        assertTrue(rows.toString(), rows.get(0).startsWith("75.00 - ") && rows.get(0).contains(" - Debit"));
    }
}
