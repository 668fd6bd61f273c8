/*
 * The stand-in back end's state (see StandIn): accounts with their main and DMR balances, and named
 * tables of records (transactions, payments, complaints, ...) that later calls read back. Seeded from
 * seed.json; everything after that is computed from the calls.
 */
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
    public static class User {
        public int id;
        public String mobile, pin, userName, firstName, lastName, type;
        public User parent;
        public double balance, dmrBalance;
        /** Profile fields and anything else an area keeps per account. */
        public final JSONObject extra = new JSONObject();

        /** The DMR wallet when the call carried balance=DMR, else the main one. */
        public double wallet(boolean dmr) {
            return dmr ? dmrBalance : balance;
        }

        public void add(boolean dmr, double amount) {
            if (dmr) dmrBalance += amount;
            else balance += amount;
        }
    }

    /** Whether a call is for the DMR wallet (balance=DMR / Balance=DMR). */
    public static boolean dmr(StandIn.Req r) {
        return "DMR".equalsIgnoreCase(r.get("balance", ""));
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private int lastId = 1000;
    /** Milliseconds; tests may move it. */
    public long clock = System.currentTimeMillis();

    public static Store seeded() throws Exception {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray us = seed.getJSONArray("users");
            for (int i = 0; i < us.length(); i++) {
                JSONObject o = us.getJSONObject(i);
                User u = new User();
                u.id = o.getInt("id");
                u.mobile = o.getString("mobile");
                u.pin = o.getString("pin");
                u.userName = o.getString("userName");
                u.firstName = o.getString("firstName");
                u.lastName = o.getString("lastName");
                u.type = o.getString("type");
                u.balance = o.getDouble("balance");
                u.dmrBalance = o.getDouble("dmrBalance");
                u.parent = s.users.get(o.optString("parent"));
                s.users.put(u.mobile, u);
            }
            for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                if (name.equals("users")) continue;
                JSONArray rows = seed.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) s.table(name).add(rows.getJSONObject(i));
            }
        }
        return s;
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public int nextId() {
        return ++lastId;
    }

    public User byId(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    /** The caller, from MobileNo/PinNo (AndroidApi, CBR) or Mob/pin (APIs.aspx, APIAndroid.aspx); null if they don't match. */
    public User auth(StandIn.Req r) {
        String mob = r.get("MobileNo", r.get("Mob"));
        String pin = r.get("PinNo", r.get("pin"));
        User u = mob == null ? null : users.get(mob);
        return u != null && u.pin.equals(pin) ? u : null;
    }

    /** The standard envelope {"Status","Message","Data"} that the app unwraps. */
    public static String envelope(boolean ok, String message, Object data) throws Exception {
        JSONObject o = new JSONObject();
        o.put("Status", ok ? "True" : "False");
        o.put("Message", message);
        o.put("Data", data == null ? new JSONArray() : data);
        return o.toString();
    }

    /** A date as the back end writes it: /Date(ms)/. */
    public static String date(long ms) {
        return "/Date(" + ms + ")/";
    }
}
