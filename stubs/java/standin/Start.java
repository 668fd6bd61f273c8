/*
 * The start: runs the app as the phone would, against the stand-in (see StandIn), and prints what the
 * screens hold. mvn -o -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dmobile=9000000004 -Dpin=4444
 * (the name matches none of surefire's test patterns, so a plain `mvn test` does not run it).
 */
package standin;

import android.view.View;
import android.widget.AdapterView;
import com.galrovio.mobilerechargenew.HomeScreenActivityDMR;
import com.galrovio.mobilerechargenew.LoginActivity;
import com.galrovio.mobilerechargenew.Phone;
import com.galrovio.mobilerechargenew.R;
import com.galrovio.mobilerechargenew.SplashScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        String mobile = System.getProperty("mobile", "9000000004");
        String pin = System.getProperty("pin", "4444");
        Phone.standIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show("SplashScreen", splash.getWindow().getDecorView());
        LoginActivity login = Phone.next(splash, LoginActivity.class, 10000);
        show("LoginActivity", login.getWindow().getDecorView());
        Phone.type(login, R.id.edtloginmobile, mobile);
        Phone.type(login, R.id.edtloginpin, pin);
        System.out.println("-- login as " + mobile);
        login.findViewById(R.id.btnlogin).performClick();
        Phone.waitFor(() -> Phone.toast() != null || login.isFinishing(), "the login answer");
        if (!login.isFinishing()) {
            System.out.println("Toast: " + Phone.toast());
            return;
        }
        HomeScreenActivityDMR home = Phone.next(login, HomeScreenActivityDMR.class, 15000);
        Phone.waitFor(() -> Phone.texts(home.findViewById(R.id.textuserbalance1)).size() > 0, "the balance");
        settle(home.findViewById(R.id.textViewnews));
        settle(home.findViewById(R.id.textuserbalanceout));
        show("HomeScreenActivityDMR", home.findViewById(R.id.linlaybackgroundimg));
        show("", home.findViewById(R.id.linearContentLayout));
        System.out.println("Grid: " + Phone.items((AdapterView<?>) home.findViewById(R.id.gridView1)));
        System.out.println("Drawer: " + Phone.items((AdapterView<?>) home.findViewById(R.id.lvExp)));
    }

    /** Gives a dashboard text up to 3 s to arrive; it stays empty if its call has no answer. */
    private static void settle(View v) {
        try {
            Phone.waitFor(() -> Phone.texts(v).size() > 0, "", 3000);
        } catch (AssertionError e) {
            // shown empty
        }
    }

    private static void show(String screen, View v) {
        if (!screen.isEmpty()) System.out.println("== " + screen);
        for (String t : Phone.texts(v)) System.out.println("  " + t.replace("\n", "\n  "));
    }
}
