/*
 * Stand-in endpoints for the app's start and home (see StandIn): login (AndroidApi.asmx/Authentication)
 * and the APIs.aspx commands "news <pin>" and "Bal <pin>" that fill the home dashboard.
 */
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeApi {

    public static void register(StandIn s) {
        Store store = s.store;
        s.routes.put("authentication", r -> {
            Store.User u = store.auth(r);
            if (u == null) return Store.envelope(false, "Invalid Mobile No or PIN.", null);
            JSONObject user = new JSONObject();
            user.put("UserId", u.id);
            user.put("UserType", u.type);
            user.put("UserName", u.userName);
            user.put("FirstName", u.firstName);
            user.put("LastName", u.lastName);
            user.put("MobileNo", u.mobile);
            return Store.envelope(true, "Login Successfully.", new JSONArray().put(user));
        });
        s.commands.put("news", r -> {
            Store.User u = commandUser(store, r);
            if (u == null) return "Invalid Mobile No or PIN.";
            StringBuilder news = new StringBuilder();
            JSONArray items = news();
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                String t = o.getString("UserType");
                if (t.equals("*") || t.equalsIgnoreCase(u.type)) news.append(news.length() > 0 ? " | " : "").append(o.getString("Text"));
            }
            return news.toString();
        });
        s.commands.put("bal", r -> {
            Store.User u = commandUser(store, r);
            if (u == null) return "Invalid Mobile No or PIN.";
            return String.format(Locale.ROOT, "Your Balance is Rs %.2f", u.wallet(Store.dmr(r)));
        });
    }

    /** APIs.aspx carries the mobile as Mob and the PIN as the command's last word: "Bal 4444". */
    static Store.User commandUser(Store store, StandIn.Req r) {
        String[] words = r.get("message", "").trim().split("\\s+");
        Store.User u = store.users.get(r.get("Mob", ""));
        return u != null && u.pin.equals(words[words.length - 1]) ? u : null;
    }

    private static JSONArray news() throws Exception {
        try (InputStream in = HomeApi.class.getResourceAsStream("/home-news.json")) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
