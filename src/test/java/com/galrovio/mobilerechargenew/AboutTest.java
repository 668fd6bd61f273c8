/*
 * Drives the home header's About popup under Robolectric: share by a messaging app and by e-mail,
 * About Us, exit and logout. Every step calls about() first, so each click starts from a popup
 * just opened from the header button. The nested AddressBook provider is registered under the
 * Contacts authority and gives the e-mail share its rows.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J3: the header's About popup: share the app, about us, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Clicks the header button, takes the newest popup from the application's shadow, checks that
     * it is showing and returns its content view, so callers can find the item buttons by id.
     */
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
        // The started intent carries the real send intent in EXTRA_INTENT, the way a chooser does,
        // so the action, package and text are read from the inner intent.
        Intent send = Phone.started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send is addressed to one app's package, which limits it to that app.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Hello, \nQuickPay Mobile is now on Google Play Store \n"
                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile", send.getStringExtra(Intent.EXTRA_TEXT));

        about(home).findViewById(R.id.btnppAboutUs).performClick();
        assertTrue(Phone.dialogText().startsWith("About Us"));

        about(home).findViewById(R.id.btnppExit).performClick();
        assertTrue(Phone.dialogText().contains("Are you sure want to Exit?"));
        Phone.dialog().findViewById(R.id.BTN_OKE).performClick();
        // After OK_E confirms the exit dialog, the home activity itself has to be finishing.
        assertTrue(home.isFinishing());

        // The first home is finishing, so logout is tested from a new login.
        HomeScreenActivityDMR again = Phone.login("9000000004", "4444");
        about(again).findViewById(R.id.btnppLogout).performClick();
        // Logout starts LoginActivity and finishes the current home.
        assertEquals(LoginActivity.class.getName(), Phone.started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The phone's address book: the e-mail rows it holds, in the order asked for. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection, arguments and order and returns the same three rows. MatrixCursor
         * places values by position, so the projection the app asks for must have exactly five
         * columns, or addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {1, "Asha", 0, "asha@example.com", 1});
            // The second value here equals the address, and the expected list shows this row as
            // "-- " followed by the address.
            rows.addRow(new Object[] {2, "ravi@example.com", 0, "ravi@example.com", 2});
            // Repeats the first row's address in other letter case, with the same last value; the
            // expected list has two entries, so the app shows it only once.
            rows.addRow(new Object[] {3, "Asha Work", 0, "ASHA@example.com", 1});
            return rows;
        }
        /**
         * Only query is used by the test; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void shareByEmailSendsToTheTickedContacts() {
        // Registered before login, so the app's contacts query goes to AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        HomeScreenActivityDMR home = Phone.login("9000000004", "4444");
        about(home).findViewById(R.id.btnppShare).performClick();
        Phone.dialog().findViewById(R.id.share_email_image).performClick();
        ListView contacts = Phone.dialog().findViewById(R.id.ListView01shareemail);
        assertEquals(Arrays.asList("Asha asha@example.com", "-- ravi@example.com"), Phone.items(contacts));

        Phone.dialog().findViewById(R.id.BTN_OKINshareemail).performClick();
        // With nothing ticked, OK gives only this toast and no confirmation dialog.
        assertEquals("You dont have select any Email ID to Share.", Phone.toast());

        ((CheckBox) contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.checkBoxcont)).setChecked(true);
        // The ticked box belongs to a new row view from getView(1, …), so the tick can reach the
        // app only through a listener the adapter attached to it. The send below then holds that
        // row's address alone.
        Phone.dialog().findViewById(R.id.BTN_OKINshareemail).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Share via Email?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent email = Phone.started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(Arrays.asList("ravi@example.com"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Share App", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
