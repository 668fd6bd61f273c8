/*
 * Runs the splash and login screens themselves. The splash is built with Robolectric; the test
 * waits for the login screen it starts, types the credentials, waits for the home screen, then
 * reads the saved preferences and a static field. The second test checks the two refusals, and
 * checks that a refused login starts nothing and saves no username.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the splash opens the login screen; a login reaches the home and leaves the prefs the app reads. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void splashShowsTheVersionForThreeSecondsThenTheLoginReachesHome() {
        Phone.standIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Version : 5.5", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        long shown = System.currentTimeMillis();
        LoginActivity login = Phone.next(splash, LoginActivity.class, 10000);
        // 2900 ms leaves 100 ms of slack under the three seconds the splash stays up.
        assertTrue(System.currentTimeMillis() - shown >= 2900);
        Phone.type(login, R.id.edtloginmobile, "9000000004");
        Phone.type(login, R.id.edtloginpin, "4444");
        login.findViewById(R.id.btnlogin).performClick();
        HomeScreenActivityDMR home = Phone.next(login, HomeScreenActivityDMR.class, 15000);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("9000000004", sp.getString("username", ""));
        assertEquals("4444", sp.getString("pin", ""));
        assertEquals("retailer", sp.getString("ut_type", ""));
        assertEquals("retailer1", sp.getString("un_name", ""));
        // The default of 1 differs from the expected 2, so a missing server_pref key fails the
        // check.
        assertEquals(2, sp.getInt("server_pref", 1));
        assertEquals("9000000004", AppUtils.RECHARGE_REQUEST_MOBILENO);
    }

    @Test
    public void anEmptyFieldOrABadPinIsRefusedOnTheLoginScreen() {
        LoginActivity login = Phone.loginScreen();
        Phone.type(login, R.id.edtloginmobile, "9000000004");
        login.findViewById(R.id.btnlogin).performClick();
        // With the PIN empty, the refusal comes at once, before any request. The wrong PIN below
        // is refused only when the answer arrives, hence the wait.
        assertEquals("Invalid PIN.", Phone.toast());
        Phone.type(login, R.id.edtloginpin, "9999");
        login.findViewById(R.id.btnlogin).performClick();
        Phone.waitFor(() -> "Invalid Mobile No or PIN.".equals(Phone.toast()), "the refusal");
        assertEquals("Invalid Mobile No or PIN.", Phone.toast());
        assertNull(Phone.started(login));
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(login).contains("username"));
    }
}
