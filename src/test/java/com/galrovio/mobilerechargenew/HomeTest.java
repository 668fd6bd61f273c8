/*
 * Logs in each user type through Phone.login and checks what the home screen shows: the type, the
 * name, the formatted balance, the news text, and the item lists of the grid and the drawer. Which
 * screen opens is checked by the class name of the intent Phone.started reports, and dialogs are
 * checked by their title view. One test changes a user's PIN in the shared store to force a
 * refused balance, then restores it in a finally block. The other tests log in with the usual
 * PINs, so they are unaffected.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Store;

/** J2: the home dashboard and the menus each user type gets. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads a TextView of the home screen by id. The cast fails loudly if the id names another
     * kind of view.
     */
    private static String text(HomeScreenActivityDMR home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTypeNameDmrBalanceAndNews() {
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        double dmr = Phone.standIn().store.users.get("9000000004").dmrBalance;
        assertEquals("retailer", text(home, R.id.textusertype));
        assertEquals("retailer1", text(home, R.id.textusername));
        // The expected balance comes from dmrBalance, formatted with Locale.ROOT so the decimal
        // point is a dot whatever the JVM's locale; for example, 1234.5 reads "Bal: 1234.50".
        assertEquals(String.format(Locale.ROOT, "Bal: %.2f", dmr), text(home, R.id.textuserbalance1));
        // The news arrives after the screen is up, so the test waits for a non-empty text before
        // matching it.
        Phone.waitFor(() -> text(home, R.id.textViewnews).length() > 0, "the news");
        assertTrue(text(home, R.id.textViewnews).contains("Electricity and gas bills now settle the same day."));
    }

    @Test
    public void aBalanceTheServerRefusesShowsZero() {
        HomeScreenActivityDMR home = Phone.login("9000000003", "3333");
        Store store = Phone.standIn().store;
        // The PIN is changed while holding the store's monitor, so the change doesn't interleave
        // with other code that synchronizes on the same store. The balance request, still made
        // with the logged-in PIN 3333, is then refused.
        synchronized (store) {
            store.users.get("9000000003").pin = "0000";
        }
        try {
            // Choosing Home from the drawer starts a fresh home screen, and that screen's balance
            // request is the one refused.
            Phone.clickDrawer(home, "Home");
            HomeScreenActivityDMR again = Phone.next(home, HomeScreenActivityDMR.class, 5000);
            Phone.waitFor(() -> text(again, R.id.textuserbalance1).length() > 0, "the balance");
            assertEquals("Bal: 0.00", text(again, R.id.textuserbalance1));
        } finally {
            // Restored in finally, so that even after a failed assertion 9000000003 can still log
            // in with 3333 in later tests.
            synchronized (store) {
                store.users.get("9000000003").pin = "3333";
            }
        }
    }

    @Test
    public void eachUserTypeGetsItsGridAndDrawer() {
        HomeScreenActivityDMR retailer = Phone.login("9000000004", "4444");
        // The retailer's grid has Reports, Payment Request and the two request lists, which its
        // drawer lacks. Only the drawer has Home and Fastag.
        assertEquals(Arrays.asList("Money Transfer", "Utility Bills", "GALROVIO Offers", "DTH Booking", "Postpaid",
                "Last10 Transaction", "Complaint", "Complaint Status", "Reports", "Outstanding", "Payment Request",
                "My Payment Request List", "Child Payment Request List", "Logout", "Exit"), grid(retailer));
        assertEquals(Arrays.asList("Home", "Money Transfer", "Utility Bills", "Fastag", "GALROVIO Offers", "DTH Booking",
                "Postpaid", "Last10 Transaction", "Complaint", "Complaint Status", "Outstanding", "Logout", "Exit"),
                drawer(retailer));

        HomeScreenActivityDMR fos = Phone.login("9000000005", "5555");
        assertEquals(Arrays.asList("Money Transfer", "Payment Transfer", "Payment Revert", "FOS Statements", "Logout",
                "Exit"), grid(fos));
        assertEquals(Arrays.asList("Home", "Money Transfer", "Payment Transfer", "Payment Revert", "FOS Statements",
                "Logout", "Exit"), drawer(fos));

        HomeScreenActivityDMR admin = Phone.login("9000000001", "1111");
        assertEquals(Arrays.asList("Money Transfer", "GALROVIO Offers", "Dealer List", "Payment Transfer",
                "Payment Revert", "Credit List", "Debit List", "Payment Request", "Reports", "Last10 Transaction",
                "Recharge Status", "Complaint", "Complaint Status", "Outstanding", "My Payment Request List",
                "Child Payment Request List", "Logout", "Exit"), grid(admin));
        assertEquals(Arrays.asList("Home", "Money Transfer", "GALROVIO Offers", "Dealer List", "Payment Transfer",
                "Payment Revert", "Credit List", "Debit List", "Payment Request", "Last10 Transaction", "Recharge Status",
                "Complaint", "Complaint Status", "Outstanding", "Logout", "Exit"), drawer(admin));
    }

    @Test
    public void drawerFastagOpensTheFastagFormAndTheItemsAfterItKeepTheirJobs() {
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        // Fastag sits fourth in the retailer's drawer. Checking Complaint and Logout after it
        // shows that the items below it still open their own screens rather than their
        // neighbours'.
        Phone.clickDrawer(home, "Fastag");
        assertEquals("Fastag", title());
        Phone.clickDrawer(home, "Complaint");
        assertEquals("Complaint", title());
        Phone.clickDrawer(home, "Logout");
        assertEquals(LoginActivity.class.getName(), Phone.started(home).getComponent().getClassName());
    }

    @Test
    public void drawerOpensTheScreensOfEachUserType() { // J4, J43, J44, J46 from the drawer
        HomeScreenActivityDMR retailer = Phone.login("9000000004", "4444");
        // Outstanding opens a different screen for the admin than for the retailer, so each type
        // is checked on its own login.
        assertEquals(OutstandingActivity.class.getName(), opens(retailer, "Outstanding"));
        assertEquals(OffersActivity.class.getName(), opens(retailer, "GALROVIO Offers"));
        assertEquals(FragmentDMTValidatecby.class.getName(), opens(retailer, "Money Transfer"));
        HomeScreenActivityDMR admin = Phone.login("9000000001", "1111");
        assertEquals(OutstandingDownlineActivity.class.getName(), opens(admin, "Outstanding"));
        assertEquals(OffersActivity.class.getName(), opens(admin, "GALROVIO Offers"));
        assertEquals(FragmentDMTValidatecby.class.getName(), opens(Phone.login("9000000005", "5555"), "Money Transfer"));
    }

    /**
     * Returns the class of the last intent the home screen started. The result only holds when the
     * item starts an activity rather than showing a dialog.
     */
    private static String opens(HomeScreenActivityDMR home, String item) {
        Phone.clickDrawer(home, item);
        return Phone.started(home).getComponent().getClassName();
    }

    @Test
    public void gridLogoutAndTheBackKeyReturnToLogin() {
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickGrid(home, "Logout");
        assertEquals(LoginActivity.class.getName(), Phone.started(home).getComponent().getClassName());
        // A second login gives a fresh home screen, because the first one has already started the
        // login screen.
        HomeScreenActivityDMR again = Phone.login("9000000004", "4444");
        again.onBackPressed();
        assertEquals(LoginActivity.class.getName(), Phone.started(again).getComponent().getClassName());
    }

    private static String title() {
        return ((TextView) Phone.dialog().findViewById(R.id.textViewtitle)).getText().toString();
    }

    private static List<String> grid(HomeScreenActivityDMR home) {
        return Phone.items((AdapterView<?>) home.findViewById(R.id.gridView1));
    }

    private static List<String> drawer(HomeScreenActivityDMR home) {
        return Phone.items((AdapterView<?>) home.findViewById(R.id.lvExp));
    }
}
