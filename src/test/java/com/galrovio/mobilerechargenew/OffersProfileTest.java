/*
 * Tests the offers screen and the profile screen for a logged-in retailer. The offer tests list
 * the offers, open one from its picture, book it through the order dialog, then compare the reply
 * with the balance and last transaction in the store. A short or empty quantity must be refused
 * with a toast, and an order too large for the balance must fail without changing it. The profile
 * test opens the profile from the home user name and edits it in a dialog whose state spinner
 * loads cities. It checks the Aadhaar and PAN toasts, then waits for the saved values to be
 * reloaded on screen.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Store;

/** J43 GALROVIO Offers (list, details, order) and J53 My Profile (view, edit), from the start. */
@RunWith(RobolectricTestRunner.class)
public class OffersProfileTest {
    /**
     * The retailer's mobile number serves both as the login and as the key into store.users.
     */
    static final String RETAILER = "9000000004";
    /**
     * The store is read directly so balances and transactions can be compared with what the
     * screens report.
     */
    Store store = Phone.standIn().store;

    static OffersActivity offers() {
        OffersActivity offers = PaymentRequestTest.open(RETAILER, "4444", "GALROVIO Offers", OffersActivity.class);
        ListView lv = offers.findViewById(R.id.lvoffer);
        // Rows can only be read once the list adapter has been set, so the helper waits for it
        // before returning.
        Phone.waitFor(() -> lv.getAdapter() != null, "the offers");
        return offers;
    }

    /** Opens the offer's details from its picture and presses Book; returns the order dialog. */
    static Dialog order(OffersActivity offers, int i) {
        ListView lv = offers.findViewById(R.id.lvoffer);
        // i is the adapter position; clicking the row's picture opens the details dialog whose
        // Book button leads to the order.
        lv.getAdapter().getView(i, null, lv).findViewById(R.id.imageitem).performClick();
        Phone.dialog().findViewById(R.id.btnbook22).performClick();
        return Phone.dialog();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void offersAreListedWithPicturesAndBooked() {
        // The balance is read before booking so the exact deduction can be checked afterwards.
        double balance = store.users.get(RETAILER).dmrBalance;
        OffersActivity offers = offers();
        ListView lv = offers.findViewById(R.id.lvoffer);
        assertEquals("GALROVIO Offers", text(offers.findViewById(R.id.txtHeader)));
        // Each item is the joined text of a row's views, including the "Details" and "Book"
        // labels.
        assertEquals(List.of("Recharge Display Board Metal shop board with the GALROVIO Recharge logo, 2 x 3 ft. Rs. 450 Details Book",
                "SIM Starter Pack Prepaid SIM starter kits for resale, pack of 10. Rs. 200 Details Book"), Phone.items(lv));
        ImageView picture = lv.getAdapter().getView(1, null, lv).findViewById(R.id.imageitem);
        // The picture arrives later than the row, so the test waits for a bitmap before checking
        // its width.
        Phone.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, "the offer picture");
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        picture.performClick();
        assertEquals("SIM Starter Pack\nPrepaid SIM starter kits for resale, pack of 10.\nRs. 200\nBook", Phone.dialogText());
        Phone.dialog().findViewById(R.id.btnbook22).performClick();
        Dialog order = Phone.dialog();
        assertEquals("Min Quantity : 5", text(order.findViewById(R.id.textqtymin)));
        // The total starts at the minimum quantity times the price, 5 x 200 = 1000.0, and setting
        // 6 changes it to 6 x 200 = 1200.0.
        assertEquals("Rs. 1000.0", text(order.findViewById(R.id.txtTotalPrice)));
        ((EditText) order.findViewById(R.id.edtQty)).setText("6");
        assertEquals("Rs. 1200.0", text(order.findViewById(R.id.txtTotalPrice)));
        order.findViewById(R.id.btnBookOrder).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info"), "the booking answer");
        assertTrue(Phone.dialogText(), Phone.dialogText().startsWith("Info\nSuccess: Order OF"));
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("booked: 6 x SIM Starter Pack for Rs.1200.00."));
        // The balance must drop by exactly the 1200 total; 0.001 is the tolerance for comparing
        // doubles.
        assertEquals(balance - 1200, store.users.get(RETAILER).dmrBalance, 0.001);
        assertEquals("SIM Starter Pack", store.table("transactions").get(store.table("transactions").size() - 1).optString("ServiceName"));
    }

    @Test
    public void anOrderBelowTheMinimumOrBeyondTheWalletIsRefused() {
        double balance = store.users.get(RETAILER).dmrBalance;
        OffersActivity offers = offers();
        Dialog order = order(offers, 1);
        EditText qty = order.findViewById(R.id.edtQty);
        qty.setText("4");
        order.findViewById(R.id.btnBookOrder).performClick();
        assertEquals("Quantity must be grater or equal Minimum Quantity.", Phone.toast());
        // An empty quantity gets the same toast as one below the minimum.
        qty.setText("");
        order.findViewById(R.id.btnBookOrder).performClick();
        assertEquals("Quantity must be grater or equal Minimum Quantity.", Phone.toast());
        // 500 x 200 = 100000 is expected to exceed the balance, so the order fails and the balance
        // stays unchanged.
        qty.setText("500");
        order.findViewById(R.id.btnBookOrder).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info"), "the booking answer");
        assertTrue(Phone.dialogText(), Phone.dialogText().startsWith("Info\nFailed: Insufficient Balance."));
        assertEquals(balance, store.users.get(RETAILER).dmrBalance, 0.001);
    }

    @Test
    public void profileOpensFromTheHomeNameAndIsUpdatedAfterItsChecks() {
        HomeScreenActivityDMR home = Phone.login(RETAILER, "4444");
        home.findViewById(R.id.textusername).performClick();
        // A one-element array lets the lambda hand back the opened activity, since captured locals
        // cannot be reassigned.
        MyProfile[] opened = new MyProfile[1];
        Phone.requestedInBackground("getuserinfo", () -> opened[0] = Phone.next(home, MyProfile.class, 5000));
        MyProfile profile = opened[0];
        Phone.waitFor(() -> text(profile.findViewById(R.id.textusername)).equals("retailer1"), "the profile");
        assertEquals("9000000004 Ravi Retailer", text(profile.findViewById(R.id.textmobileno)) + " "
                + text(profile.findViewById(R.id.textfirstname)) + " " + text(profile.findViewById(R.id.textlastname)));

        profile.findViewById(R.id.btncmnmenuabt).performClick();
        Dialog edit = ShadowDialog.getLatestDialog(); // before its state spinner's "Getting City" progress shows
        assertEquals("Ravi", text(edit.findViewById(R.id.edtfirstname)));
        Spinner state = edit.findViewById(R.id.spinstate), city = edit.findViewById(R.id.spincity);
        // Choosing a state starts a city load behind a progress dialog; the wait ends once that
        // dialog is gone and two cities are listed.
        state.setSelection(2);
        Phone.waitFor(() -> Phone.dialog() != edit && !Phone.dialog().isShowing() && city.getAdapter().getCount() == 2, "the cities of Gujarat");
        city.setSelection(1);
        ((EditText) edit.findViewById(R.id.edtcompanyname)).setText("Ravi Telecom");
        ((EditText) edit.findViewById(R.id.edtaadhaarno)).setText("12345678901");
        ((EditText) edit.findViewById(R.id.edtpanno)).setText("ABCDE1234F");
        // An 11-digit Aadhaar is refused; after a 12-digit one, a 9-character PAN is refused next.
        edit.findViewById(R.id.btnprofilesave).performClick();
        assertEquals("Invalid Aadhaar No.", Phone.toast());
        ((EditText) edit.findViewById(R.id.edtaadhaarno)).setText("123456789012");
        ((EditText) edit.findViewById(R.id.edtpanno)).setText("ABCDE1234");
        edit.findViewById(R.id.btnprofilesave).performClick();
        assertEquals("Invalid PAN No.", Phone.toast());
        ((EditText) edit.findViewById(R.id.edtpanno)).setText("abcde1234f");
        // A lowercase 10-character PAN is accepted, and the reloaded profile shows it in capitals.
        Phone.requestedInBackground("updateuserinfo", () -> edit.findViewById(R.id.btnprofilesave).performClick());
        Phone.waitFor(() -> Phone.toast().contains("Profile Updated Successfully."), "the update");

        // The profile reloads after the update, so the test waits for the new city before checking
        // the other fields.
        Phone.waitFor(() -> text(profile.findViewById(R.id.textcity)).equals("Surat"), "the reloaded profile");
        assertEquals("Ravi Telecom 123456789012 ABCDE1234F Gujarat", text(profile.findViewById(R.id.textcompanyname)) + " "
                + text(profile.findViewById(R.id.textaadharno)) + " " + text(profile.findViewById(R.id.textpanno)) + " "
                + text(profile.findViewById(R.id.textstate)));
    }
}
