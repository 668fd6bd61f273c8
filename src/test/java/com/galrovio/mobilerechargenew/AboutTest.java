package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: the header's About popup: share the app, about us, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static View about(HomeScreenActivityDMR home) {
        home.findViewById(R.id.btnAboutMenu).performClick();
        PopupWindow popup = shadowOf(Phone.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void aboutPopupSharesShowsAboutUsLogsOutAndExits() {
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");

        about(home).findViewById(R.id.btnppShare).performClick();
        Phone.dialog().findViewById(R.id.share_whatsapp_image).performClick();
        Intent send = Phone.started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Hello, \nQuickPay Mobile is now on Google Play Store \n"
                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile", send.getStringExtra(Intent.EXTRA_TEXT));

        about(home).findViewById(R.id.btnppAboutUs).performClick();
        assertTrue(Phone.dialogText().startsWith("About Us"));

        about(home).findViewById(R.id.btnppExit).performClick();
        assertTrue(Phone.dialogText().contains("Are you sure want to Exit?"));
        Phone.dialog().findViewById(R.id.BTN_OKE).performClick();
        assertTrue(home.isFinishing());

        HomeScreenActivityDMR again = Phone.login("9000000004", "4444");
        about(again).findViewById(R.id.btnppLogout).performClick();
        assertEquals(LoginActivity.class.getName(), Phone.started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
