/*
 * Stand-in for the back end's account calls: payment request lists and their processing
 * (AndroidApi.asmx PaymentRequestList[DMR], ChiledPaymentRequestListDMR, PaymentRequestProcessNew, over the shared
 * `payreqs` table that the Payment Request dialog fills), the offers shop (APIAndroid.aspx Cmd=OFFERLIST / OFFERBOOK,
 * offers in stubs/data/account-offers.json, their images under /Recharge/OfferImages/<name>.png drawn here as blank PNGs)
 * and the profile (statelist, citylist, GetUserInfo, UpdateUserInfo; states and cities in account-places.json,
 * profile fields kept per account in Store.User.extra).
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountApi {
    private static final String BAD_LOGIN = "Invalid Mobile No or PIN.";
    private final Store store;
    private final JSONArray offers;
    private final JSONArray places;

    private AccountApi(Store store) throws Exception {
        this.store = store;
        offers = new JSONArray(read("/account-offers.json"));
        places = new JSONArray(read("/account-places.json"));
    }

    static void register(StandIn s) {
        try {
            AccountApi a = new AccountApi(s.store);
            s.routes.put("paymentrequestlist", a::myRequests);
            s.routes.put("paymentrequestlistdmr", a::myRequests);
            s.routes.put("chiledpaymentrequestlistdmr", a::childRequests);
            s.routes.put("chiledpaymentrequestlist", a::childRequests);
            s.routes.put("paymentrequestprocessnew", a::process);
            s.cmds.put("offerlist", a::offerList);
            s.cmds.put("offerbook", a::offerBook);
            for (int i = 0; i < a.offers.length(); i++) {
                String image = a.offers.getJSONObject(i).getString("ItemImage");
                int id = a.offers.getJSONObject(i).getInt("Id");
                s.routes.put(image.substring(image.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT), r -> png(id));
            }
            s.routes.put("statelist", a::states);
            s.routes.put("citylist", a::cities);
            s.routes.put("getuserinfo", a::userInfo);
            s.routes.put("updateuserinfo", a::updateUserInfo);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String name) throws Exception {
        try (InputStream in = AccountApi.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A number, or NaN. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    // ---- payment requests ----

    /** The child's outstanding with its parent, as the outstanding ledger last closed it (0 when it has no entry). */
    private double outstanding(Store.User parent, Store.User child, String wallet) {
        double out = 0;
        for (JSONObject e : store.table("outstanding_ledger")) {
            if (e.optInt("ParentId") == parent.id && e.optInt("ChildId") == child.id && e.optString("Wallet").equals(wallet)) {
                out = e.optDouble("ClosingBal", out);
            }
        }
        return out;
    }

    private JSONObject row(JSONObject q) throws Exception {
        Store.User by = store.users.get(q.getString("UserMobile"));
        Store.User to = store.users.get(q.getString("ParentMobile"));
        JSONObject o = new JSONObject();
        o.put("Id", q.getInt("Id"));
        o.put("Requestedusername", by.userName);
        o.put("parentBankDetails", q.optString("PBank"));
        o.put("ChildBankName", q.optString("CBank"));
        o.put("ChildAccountNo", q.optString("CAC"));
        o.put("TransferId", q.optString("TID"));
        o.put("PaymentType", q.optString("PType"));
        o.put("Amount", money(q.getDouble("Amount")));
        o.put("Remark", q.optString("Remark"));
        o.put("CreatedDate", Store.date(q.getLong("CreatedDate")));
        // the app's codes: 1 rejected, 3 collected with transfer, 4 collected, 5 with partial transfer; else requested
        String st = q.getString("Status");
        o.put("PaymetStatus", st.equals("2") ? "1" : st.equals("1") ? q.optString("ProcessStatus", "4") : "0");
        o.put("ApproveAmount", money(q.optDouble("ApproveAmount", 0)));
        o.put("Outstanding", money(q.has("Outstanding") ? q.getDouble("Outstanding") : outstanding(to, by, q.getString("Wallet"))));
        o.put("CreatedBY", String.valueOf(by.id));
        return o;
    }

    private List<JSONObject> newestFirst() {
        List<JSONObject> qs = new ArrayList<>(store.table("payreqs"));
        Collections.reverse(qs);
        return qs;
    }

    /** PaymentRequestList[DMR]: the caller's own requests on the wallet asked for, newest first. */
    private Object myRequests(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return Store.envelope(false, BAD_LOGIN, null);
        String wallet = Store.dmr(r) ? "DMR" : "MAIN";
        JSONArray data = new JSONArray();
        for (JSONObject q : newestFirst()) {
            if (q.getString("UserMobile").equals(me.mobile) && q.optString("Wallet").equals(wallet)) data.put(row(q));
        }
        return Store.envelope(true, data.length() + " Payment Request(s).", data);
    }

    /** ChiledPaymentRequestList[DMR]: the requests sent to the caller, between StartDate and EndDate (whole days) if both are given. */
    private Object childRequests(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return Store.envelope(false, BAD_LOGIN, null);
        String wallet = Store.dmr(r) ? "DMR" : "MAIN";
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        String sd = r.get("StartDate", "").trim(), ed = r.get("EndDate", "").trim();
        if (!sd.isEmpty() && !ed.isEmpty()) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            f.setLenient(false);
            try {
                from = f.parse(sd.substring(0, Math.min(10, sd.length()))).getTime();
                to = f.parse(ed.substring(0, Math.min(10, ed.length()))).getTime() + 24L * 3600 * 1000;
            } catch (Exception e) {
                return Store.envelope(false, "Invalid Date.", null);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject q : newestFirst()) {
            long at = q.getLong("CreatedDate");
            if (q.getString("ParentMobile").equals(me.mobile) && q.optString("Wallet").equals(wallet) && at >= from && at < to) data.put(row(q));
        }
        return Store.envelope(true, data.length() + " Payment Request(s).", data);
    }

    /** PaymentRequestProcessNew: ProcessStatus 1 rejects; 3, 4 and 5 approve with the whole, no or a partial balance transfer. */
    private Object process(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return Store.envelope(false, BAD_LOGIN, null);
        JSONObject q = null;
        for (JSONObject p : store.table("payreqs")) {
            if (String.valueOf(p.getInt("Id")).equals(r.get("PaymentReqId", "")) && p.getString("ParentMobile").equals(me.mobile)) q = p;
        }
        Store.User child = q == null ? null : store.users.get(q.getString("UserMobile"));
        if (q == null || !String.valueOf(child.id).equals(r.get("CreatedBy", ""))) return Store.envelope(false, "Invalid Payment Request.", null);
        if (!q.getString("Status").equals("0")) return Store.envelope(false, "Payment Request already processed.", null);
        String st = r.get("ProcessStatus", "");
        if (st.equals("1")) {
            q.put("Status", "2");
            q.put("ProcessStatus", "1");
            return Store.envelope(true, "Payment Request " + q.getInt("Id") + " of " + child.userName + " Rejected.", null);
        }
        if (!st.equals("3") && !st.equals("4") && !st.equals("5")) return Store.envelope(false, "Invalid Process Status.", null);
        double approve = number(r.get("ApproveAmount", ""));
        if (!(approve > 0) || approve > q.getDouble("Amount")) return Store.envelope(false, "Invalid Approve Amount.", null);
        double moved = st.equals("3") ? approve : st.equals("4") ? 0 : number(r.get("BalanceTransferAmount", ""));
        if (!(moved >= 0) || moved > approve || (st.equals("5") && moved == 0)) return Store.envelope(false, "Invalid Transfer Amount.", null);
        boolean dmr = Store.dmr(r);
        String wallet = dmr ? "DMR" : "MAIN";
        if (me.wallet(dmr) < moved) return Store.envelope(false, "Insufficient Balance.", null);
        q.put("Outstanding", outstanding(me, child, q.getString("Wallet")));
        q.put("Status", "1");
        q.put("ProcessStatus", st);
        q.put("ApproveAmount", approve);
        q.put("TransferAmount", moved);
        String msg = "Payment Request " + q.getInt("Id") + " of " + child.userName + " Approved for Rs." + money(approve) + ".";
        if (moved > 0) {
            JSONObject p = new JSONObject();
            p.put("Id", store.nextId());
            p.put("FromMobile", me.mobile);
            p.put("ToMobile", child.mobile);
            p.put("Amount", moved);
            p.put("Type", "TFR");
            p.put("Remark", "Payment Request " + q.getInt("Id"));
            p.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
            p.put("Wallet", wallet);
            p.put("FromOpening", me.wallet(dmr));
            p.put("ToOpening", child.wallet(dmr));
            me.add(dmr, -moved);
            child.add(dmr, moved);
            p.put("FromClosing", me.wallet(dmr));
            p.put("ToClosing", child.wallet(dmr));
            store.table("payments").add(p);
            msg += " Rs." + money(moved) + " Transferred. Your Balance is Rs." + money(me.wallet(dmr)) + ".";
        }
        return Store.envelope(true, msg, null);
    }

    // ---- offers ----

    private JSONObject offer(int id) throws Exception {
        for (int i = 0; i < offers.length(); i++) if (offers.getJSONObject(i).getInt("Id") == id) return offers.getJSONObject(i);
        return null;
    }

    /** OFFERLIST: a top-level array of the active offers. */
    private Object offerList(StandIn.Req r) throws Exception {
        if (store.auth(r) == null) return BAD_LOGIN;
        JSONArray out = new JSONArray();
        for (int i = 0; i < offers.length(); i++) if (offers.getJSONObject(i).getBoolean("IsActive")) out.put(offers.getJSONObject(i));
        return out.toString();
    }

    /** OFFERBOOK: an order for Qty of an active offer, paid from the wallet (balance=DMR for the DMR one); plain text. */
    private Object offerBook(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return "Failed: " + BAD_LOGIN;
        JSONObject o = offer((int) number(r.get("ItemId", "")));
        if (o == null || !o.getBoolean("IsActive")) return "Failed: Invalid Item.";
        double qty = number(r.get("Qty", ""));
        if (!(qty >= o.getInt("MinQty")) || qty != Math.floor(qty)) return "Failed: Quantity must be at least " + o.getInt("MinQty") + ".";
        double amount = qty * o.getDouble("Price");
        if (Math.abs(number(r.get("Amount", "")) - amount) > 0.001) return "Failed: Invalid Amount. " + (int) qty + " x Rs." + money(o.getDouble("Price")) + " is Rs." + money(amount) + ".";
        boolean dmr = Store.dmr(r);
        if (me.wallet(dmr) < amount) return "Failed: Insufficient Balance. Your Balance is Rs." + money(me.wallet(dmr)) + ".";
        JSONObject t = new JSONObject();
        t.put("Id", store.nextId());
        t.put("UserMobile", me.mobile);
        t.put("ServiceName", o.getString("ItemName"));
        t.put("MobileNo", me.mobile);
        t.put("Amount", amount);
        t.put("OpeningBal", me.wallet(dmr));
        me.add(dmr, -amount);
        t.put("ClosingBal", me.wallet(dmr));
        t.put("Commission", 0);
        t.put("Surcharge", 0);
        t.put("Status", "2");
        t.put("RechargeType", "OFFER");
        t.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
        t.put("TransactionId", "OF" + t.getInt("Id"));
        t.put("Wallet", dmr ? "DMR" : "MAIN");
        store.table("transactions").add(t);
        return "Success: Order " + t.getString("TransactionId") + " booked: " + (int) qty + " x " + o.getString("ItemName") + " for Rs."
                + money(amount) + ". Your Balance is Rs." + money(me.wallet(dmr)) + ".";
    }

    /** An offer's picture: a blank 96 x 96 PNG in a shade of its own. */
    private static byte[] png(int id) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(id * 0.27f, 0.4f, 0.95f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- profile ----

    private JSONObject state(String id) throws Exception {
        for (int i = 0; i < places.length(); i++) if (places.getJSONObject(i).getString("Id").equals(id)) return places.getJSONObject(i);
        return null;
    }

    private static JSONArray idNames(JSONArray from) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < from.length(); i++) {
            out.put(new JSONObject().put("Id", from.getJSONObject(i).getString("Id")).put("Name", from.getJSONObject(i).getString("Name")));
        }
        return out;
    }

    private Object states(StandIn.Req r) throws Exception {
        if (store.auth(r) == null) return Store.envelope(false, BAD_LOGIN, null);
        return Store.envelope(true, "State List", idNames(places));
    }

    private Object cities(StandIn.Req r) throws Exception {
        if (store.auth(r) == null) return Store.envelope(false, BAD_LOGIN, null);
        JSONObject s = state(r.get("StateId", ""));
        if (s == null) return Store.envelope(false, "Invalid State.", null);
        return Store.envelope(true, "City List", idNames(s.getJSONArray("Cities")));
    }

    /** GetUserInfo: Data is one object. */
    private Object userInfo(StandIn.Req r) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return Store.envelope(false, BAD_LOGIN, null);
        JSONObject o = new JSONObject();
        o.put("UserId", String.valueOf(u.id));
        o.put("UserName", u.userName);
        o.put("FirstName", u.firstName);
        o.put("LastName", u.lastName);
        o.put("MobileNo", u.mobile);
        for (String k : new String[]{"Email", "CompanyName", "Address", "AddharNo", "PanNo", "GSTNo", "PinNumber", "StateId", "CityId"}) {
            o.put(k, u.extra.optString(k));
        }
        return Store.envelope(true, "User Info", o);
    }

    /** UpdateUserInfo: the user name and mobile stay; Aadhaar is 12 digits, PAN is AAAAA9999A, the city lies in the state. */
    private Object updateUserInfo(StandIn.Req r) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return Store.envelope(false, BAD_LOGIN, null);
        if (!r.get("AddharNo", "").matches("\\d{12}")) return Store.envelope(false, "Invalid Aadhaar No.", null);
        if (!r.get("PanNo", "").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) return Store.envelope(false, "Invalid PAN No.", null);
        JSONObject s = state(r.get("StateId", ""));
        boolean city = false;
        for (int i = 0; s != null && i < s.getJSONArray("Cities").length(); i++) {
            city |= s.getJSONArray("Cities").getJSONObject(i).getString("Id").equals(r.get("CityId", ""));
        }
        if (!city) return Store.envelope(false, "Invalid State or City.", null);
        u.firstName = r.get("FirstName", u.firstName);
        u.lastName = r.get("LastName", u.lastName);
        for (String k : new String[]{"Email", "CompanyName", "Address", "AddharNo", "GSTNo", "StateId", "CityId"}) u.extra.put(k, r.get(k, ""));
        u.extra.put("PanNo", r.get("PanNo", "").toUpperCase(Locale.ROOT));
        return Store.envelope(true, "Profile Updated Successfully.", null);
    }
}
