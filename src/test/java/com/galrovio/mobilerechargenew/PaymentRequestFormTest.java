/*
 * Drives the retailer's Payment Request dialog under Robolectric and checks both the reply shown
 * and the row kept in the payreqs table. request() logs in as the retailer and picks the recipient
 * by spinner position. It then fills bank, account, UTR/REF and amount, presses OK and returns the
 * reply dialog's text. The tests cover a request to the admin, a request to the parent dealer, a
 * reused UTR and an empty amount.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: a retailer's payment request to the admin or to its parent, against a bank deposit. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestFormTest {

    private static String request(int to, String amount, String utr) {
        Phone.clickGrid(Phone.login("9000000004", "4444"), "Payment Request");
        ((Spinner) Forms.top().findViewById(R.id.spinreqto)).setSelection(to);
        // Runs the pending main-looper work so the spinner's selection is handled before the
        // fields are filled.
        Phone.idle();
        Forms.set(R.id.edtprbank, "Union Bank");
        Forms.set(R.id.edtpraccno, "520101234567");
        Forms.set(R.id.edtprutrref, utr);
        Forms.set(R.id.edtpramnt, amount);
        Forms.press(R.id.BTN_OK111);
        // An empty amount is refused with a toast instead of a reply dialog, so no dialog text is
        // read and null is returned.
        return amount.isEmpty() ? null : Forms.shows("Payment Request");
    }

    @Test
    public void requestToTheAdminIsStoredPending() {
        String reply = request(0, "5000", "UTR7788001");
        assertTrue(reply, reply.contains("sent to admin (9000000001). Deposit in SBI A/c 30012345678 IFSC SBIN0000301 (Asha Admin), UTR/REF UTR7788001. Status: Pending"));
        // The request's row is found by its UTR, which each test keeps distinct.
        JSONObject row = Phone.standIn().store.table("payreqs").stream().filter(q -> q.optString("TID").equals("UTR7788001")).findFirst().get();
        // Five fields are joined into one string so a single assert checks them all; the reply
        // says Pending while the stored Status is 0.
        assertEquals("9000000004 9000000001 5000.0 IMPS 0", row.optString("UserMobile") + " " + row.optString("ParentMobile")
                + " " + row.optDouble("Amount") + " " + row.optString("PType") + " " + row.optString("Status"));
    }

    @Test
    public void aUsedUtrAndAMissingAmountAreRefused() {
        assertTrue(request(1, "700", "UTR7788002").contains("sent to dealer1 (9000000003). Deposit in Axis Bank"));
        // The same UTR sent a second time is refused even though everything else is identical.
        assertTrue(request(1, "700", "UTR7788002").contains("Failed: UTR/REF No UTR7788002 already used in Payment Request"));
        request(0, "", "UTR7788003");
        assertEquals("Please enter valid Amount.", Phone.toast());
    }
}
