package com.galrovio.mobilerechargenew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIn;

/** Test helper: the phone. Starts the stand-in once, runs the app from SplashScreen, reads the screen. */
public final class Phone {
    private static StandIn standIn;

    private Phone() {
    }

    /** The stand-in back end this JVM's HTTP(S) goes to; started on first use. */
    public static synchronized StandIn standIn() {
        try {
            if (standIn == null) standIn = StandIn.startForThisJvm();
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches SplashScreen as the launcher does, taps it (which ends its 3 s wait) and returns the LoginActivity it opens. */
    public static LoginActivity loginScreen() {
        standIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View screen = splash.getWindow().getDecorView();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        return next(splash, LoginActivity.class, 10000);
    }

    /** Types the mobile and PIN into the login screen and presses Login; returns the home it opens. */
    public static HomeScreenActivityDMR login(String mobile, String pin) {
        LoginActivity login = loginScreen();
        type(login, R.id.edtloginmobile, mobile);
        type(login, R.id.edtloginpin, pin);
        login.findViewById(R.id.btnlogin).performClick();
        HomeScreenActivityDMR home = next(login, HomeScreenActivityDMR.class, 15000);
        TextView bal = home.findViewById(R.id.textuserbalance1);
        waitFor(() -> bal.getText().toString().startsWith("Bal:"), "the home balance");
        return home;
    }

    /** Waits until `from` starts an activity of the given class, then creates and resumes it. */
    public static <T extends Activity> T next(Activity from, Class<T> type, long timeoutMs) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, "an activity from " + from, timeoutMs);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName()
                    + "; toast: " + toast());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The intent the activity started last (null if none), taken off the queue. */
    public static Intent started(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the home grid item with this text. */
    public static void clickGrid(HomeScreenActivityDMR home, String text) {
        clickItem((AdapterView<?>) home.findViewById(R.id.gridView1), text);
    }

    /** Clicks the drawer menu item with this text. */
    public static void clickDrawer(BaseActivityDMR screen, String text) {
        clickItem((AdapterView<?>) screen.findViewById(R.id.lvExp), text);
    }

    /** The texts of the items an adapter view (grid, drawer, list) shows, in order. */
    public static List<String> items(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, (ViewGroup) list))));
        }
        return out;
    }

    private static void clickItem(AdapterView<?> list, String text) {
        List<String> items = items(list);
        int i = items.indexOf(text);
        if (i < 0) throw new AssertionError("no item \"" + text + "\" in " + items);
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
        idle();
    }

    /** The dialog shown last (an AlertDialog or a plain Dialog). */
    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** All texts (TextViews, buttons, fields) of the latest dialog, one per line. */
    public static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : String.join("\n", texts(d.getWindow().getDecorView()));
    }

    /** The text of the Toast shown last. */
    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Visible texts below a view, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Runs what the main looper has queued (answers of background requests, dialogs, toasts). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done, String what) {
        waitFor(done, what, 15000);
    }

    /** Idles the main looper until the condition holds (the app's requests run on background threads). */
    public static void waitFor(BooleanSupplier done, String what, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action, then waits without running the main looper until the stand-in gets a call on this route
     * (the last segment of its path, lower case): the call is made on a background thread, not in a main-thread handler. */
    public static void requestedInBackground(String route, Runnable action) {
        CountDownLatch called = new CountDownLatch(1);
        StandIn.Handler h = standIn().routes.get(route);
        standIn().routes.put(route, r -> {
            called.countDown();
            return h.handle(r);
        });
        try {
            action.run();
            if (!called.await(10, TimeUnit.SECONDS)) throw new AssertionError("no " + route + " call before the main looper ran");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            standIn().routes.put(route, h);
        }
    }

    /** The application, for prefs and started intents. */
    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
