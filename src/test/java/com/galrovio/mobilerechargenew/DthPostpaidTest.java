/*
 * Drives the DTH booking and postpaid forms of a logged-in retailer through the Forms helpers and
 * checks the text of the dialogs that answer. book and postpaid each start from the home grid and
 * return the reply dialog's text, so a test only asserts on that text. The balance test also reads
 * the wallet from the store behind Phone.standIn() before and after the request.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21 DTH booking and J22 postpaid, from the retailer's home grid. */
@RunWith(RobolectricTestRunner.class)
public class DthPostpaidTest {

    @Test
    public void dthConnectionIsBookedOnAPlanOfTheOperator() { // J21
        // The customer mobile is part of the text book waits for, so the reply found belongs to
        // this booking.
        String reply = book(Phone.login("9000000004", "4444"), "9811111111");
        assertTrue(reply, reply.contains("Success: DTHBook TataSky HD 9811111111 Rs 1999.00")
                && reply.contains("Booking for Om Prakash, 12 Ring Road, Surat 395002: TataSky HD Mega"));
    }

    /** Books TataSky HD Mega for a customer with this mobile from the home grid; returns the reply shown. */
    static String book(HomeScreenActivityDMR home, String mobile) {
        Phone.clickGrid(home, "DTH Booking");
        // The operator pick comes first because the plan list it opens is named after the
        // operator. The chosen plan then fills the provider field checked below.
        Forms.pick("TataSky HD");
        assertTrue(Forms.text().contains("TataSky HD Plan list"));
        Forms.pick("TataSky HD Mega - Rs. 1999 HD box with 1 month Mega pack");
        assertEquals("TataSky HD", ((TextView) Forms.top().findViewById(R.id.edtDTHbookProvider)).getText().toString());
        Forms.set(R.id.edtDTHbookName, "Om Prakash");
        Forms.set(R.id.edtDTHbookMobile, mobile);
        Forms.set(R.id.edtDTHbookAltMobile, "9822222222");
        Forms.set(R.id.edtDTHbookAddress, "12 Ring Road, Surat");
        Forms.set(R.id.edtDTHbookPincode, "395002");
        Forms.press(R.id.BTN_DTHBOOK_REQUEST);
        // Waits for a dialog that names this operator and mobile rather than for any reply,
        // because the request is answered asynchronously.
        return Forms.shows("DTHBook TataSky HD " + mobile);
    }

    /** Postpaid dialog of an operator with mobile and amount, sent; returns the reply shown. */
    static String postpaid(HomeScreenActivityDMR home, String operator, String mobile, String amount) {
        Phone.clickGrid(home, "Postpaid");
        Forms.pick(operator);
        Forms.fill("Mobile No", mobile);
        Forms.fill("Amount", amount);
        Forms.press(R.id.BTN_OK);
        return Forms.confirm();
    }

    @Test
    public void bsnlPostpaidBillIsShownThenPaid() { // J22
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        Phone.clickGrid(home, "Postpaid");
        Forms.pick("BSNL");
        Forms.fill("Mobile No", "9414012345");
        // The info button asks for the bill before any amount is typed. BTN_OK1 on the bill dialog
        // leads back to the form, where the billed 499 is entered.
        Forms.press(R.id.btnbsnlinfo);
        String info = Forms.shows("BSNL Postpaid");
        assertTrue(info, info.contains("Customer Harish Meena, Bill No BP2611211, Bill Amount Rs 499.00"));
        Forms.press(R.id.BTN_OK1);
        Forms.fill("Amount", "499");
        Forms.press(R.id.BTN_OK);
        assertTrue(Forms.confirm().contains("Success: PP BSNL 9414012345 Rs 499.00"));
    }

    @Test
    public void aPaymentAboveTheBalanceFailsAndLeavesTheWallet() {
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        double before = Phone.standIn().store.users.get("9000000004").balance;
        String reply = postpaid(home, "Vodafone", "9898989898", "99999999");
        // 99999999 is far above the retailer's balance, and the reply echoes it with two decimals.
        // The wallet must stay as it was read before the request, within 0.001.
        assertTrue(reply, reply.contains("Failed: Insufficient Balance for PP Vodafone 9898989898 Rs 99999999.00"));
        assertEquals(before, Phone.standIn().store.users.get("9000000004").balance, 0.001);
    }
}
