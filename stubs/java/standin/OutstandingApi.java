/*
 * Stand-in for the back end's outstanding (credit) ledger, reached through /Recharge/AndroidApi.asmx/...
 * Each entry moves the outstanding between a parent and a child account on one wallet (main or DMR):
 * DR raises what the child owes, CR lowers it; an entry keeps its opening and closing outstanding.
 * The balances, lists and statements are read back from the entries. A collection with transfer also
 * moves wallet balance from the parent to the child and records the move in the shared `payments` table.
 * Tables of its own: outstanding_ledger (entries), outstanding_links (advance commission per parent/child).
 */
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingApi {
    private final Store store;

    private OutstandingApi(Store store) {
        this.store = store;
    }

    static void register(StandIn s) {
        OutstandingApi a = new OutstandingApi(s.store);
        both(s, "outstadingbalance", a::balance);
        both(s, "getmyoutstandingstatement", r -> a.statement(r, true));
        both(s, "getdownlineoutstandingstatement", r -> a.statement(r, false));
        both(s, "getdownlineoutstandinglist", a::downline);
        both(s, "updateoutstandingcommission", a::commission);
        both(s, "outstadingadjustment", a::adjust);
        both(s, "paymentcollection", r -> a.collect(r, "none"));
        both(s, "paymentcollectionwithtransfer", r -> a.collect(r, "full"));
        both(s, "paymentcollectionwithpartialtransfer", r -> a.collect(r, "partial"));
        both(s, "addoutstanding", a::add);
        s.routes.put("getmybankdetail", a::banks);
        s.routes.put("getchiledtree", a::tree);
    }

    private static void both(StandIn s, String name, StandIn.Handler h) {
        s.routes.put(name, h);
        s.routes.put(name + "dmr", h);
    }

    // ---- the ledger ----

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.abs(v) < 0.005 ? 0 : v);
    }

    /** A positive number, or NaN. */
    private static double amount(String s) {
        try {
            double v = Double.parseDouble(s.trim());
            return v > 0 && !Double.isInfinite(v) ? v : Double.NaN;
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private long now() {
        return Math.max(store.clock, System.currentTimeMillis());
    }

    private static String wallet(boolean dmr) {
        return dmr ? "DMR" : "MAIN";
    }

    private List<JSONObject> entries(int parentId, int childId, boolean dmr) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : store.table("outstanding_ledger")) {
            if (e.optInt("ParentId") == parentId && e.optInt("ChildId") == childId && e.optString("Wallet").equals(wallet(dmr))) out.add(e);
        }
        return out;
    }

    double outstanding(Store.User parent, Store.User child, boolean dmr) {
        List<JSONObject> es = entries(parent.id, child.id, dmr);
        return es.isEmpty() ? 0 : es.get(es.size() - 1).optDouble("ClosingBal");
    }

    private JSONObject post(Store.User parent, Store.User child, boolean dmr, String crdr, String type, double amt,
                            String remark, Object payTrnsId, Object paysReqId, Object info) throws Exception {
        double open = outstanding(parent, child, dmr);
        double close = crdr.equals("DR") ? open + amt : open - amt;
        JSONObject e = new JSONObject();
        e.put("Id", store.nextId());
        e.put("ParentId", parent.id);
        e.put("ChildId", child.id);
        e.put("ParentUsername", parent.userName);
        e.put("ChildUsername", child.userName);
        e.put("CrDr", crdr);
        e.put("BalanceTrnsType", type);
        e.put("Amount", amt);
        e.put("OpeningBal", open);
        e.put("ClosingBal", close);
        e.put("DateTime", now());
        e.put("PayTrnsId", payTrnsId);
        e.put("PaysReqId", paysReqId);
        e.put("Remark", remark);
        e.put("PayRequestInfo", info);
        e.put("Wallet", wallet(dmr));
        store.table("outstanding_ledger").add(e);
        return e;
    }

    private JSONObject link(Store.User parent, Store.User child, boolean dmr) throws Exception {
        for (JSONObject l : store.table("outstanding_links")) {
            if (l.optInt("ParentId") == parent.id && l.optInt("ChildId") == child.id && l.optString("Wallet").equals(wallet(dmr))) return l;
        }
        JSONObject l = new JSONObject();
        l.put("Id", store.nextId());
        l.put("ParentId", parent.id);
        l.put("ChildId", child.id);
        l.put("AdvanceCommision", 0.0);
        l.put("Wallet", wallet(dmr));
        store.table("outstanding_links").add(l);
        return l;
    }

    /** Whether u sits anywhere below top. */
    private static boolean below(Store.User top, Store.User u) {
        for (Store.User p = u == null ? null : u.parent; p != null; p = p.parent) if (p == top) return true;
        return false;
    }

    /** The accounts that have an outstanding with parent: its direct children and any it has entries with. */
    private List<Store.User> children(Store.User parent, boolean dmr) {
        Map<Integer, Store.User> out = new LinkedHashMap<>();
        for (Store.User u : store.users.values()) if (u.parent == parent) out.put(u.id, u);
        for (JSONObject l : store.table("outstanding_links")) {
            if (l.optInt("ParentId") == parent.id && l.optString("Wallet").equals(wallet(dmr))) out.putIfAbsent(l.optInt("ChildId"), store.byId(l.optInt("ChildId")));
        }
        return new ArrayList<>(out.values());
    }

    private Store.User child(Store.User parent, String id) {
        try {
            Store.User c = store.byId(Integer.parseInt(id.trim()));
            return below(parent, c) ? c : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String refuse(String message) throws Exception {
        return Store.envelope(false, message, null);
    }

    private static final String BAD_LOGIN = "Invalid Mobile No. or PIN.";

    // ---- calls ----

    /** OutstadingBalance[DMR]: the caller's outstanding with each of its parents. */
    private Object balance(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        boolean dmr = Store.dmr(r);
        JSONArray data = new JSONArray();
        for (Store.User p : store.users.values()) {
            if (p != me.parent && entries(p.id, me.id, dmr).isEmpty()) continue;
            JSONObject o = new JSONObject();
            o.put("ParentId", String.valueOf(p.id));
            o.put("ChildId", String.valueOf(me.id));
            o.put("ParentUsername", p.userName);
            o.put("ChildUsername", me.userName);
            o.put("Outstatding", money(outstanding(p, me, dmr)));
            data.put(o);
        }
        return Store.envelope(true, "Success", data);
    }

    /** GetDownlineOutstandingList[DMR]: each child's outstanding with the caller (Cid= narrows to one). */
    private Object downline(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        boolean dmr = Store.dmr(r);
        String cid = r.get("Cid", "").trim();
        JSONArray data = new JSONArray();
        for (Store.User c : children(me, dmr)) {
            if (!cid.isEmpty() && !cid.equals(String.valueOf(c.id))) continue;
            JSONObject l = link(me, c, dmr);
            JSONObject o = new JSONObject();
            o.put("Id", String.valueOf(l.getInt("Id")));
            o.put("ParentId", String.valueOf(me.id));
            o.put("ChildId", String.valueOf(c.id));
            o.put("ParentUsername", me.userName);
            o.put("ChildUsername", c.userName);
            o.put("Outstatding", money(outstanding(me, c, dmr)));
            o.put("Type", c.type);
            o.put("MobileNo", c.mobile);
            o.put("AdvanceCommision", money(l.getDouble("AdvanceCommision")));
            data.put(o);
        }
        return Store.envelope(true, "Success", data);
    }

    /** GetMyOutstandingStatement[DMR] (Pid: the caller is the child) and GetDownlineOutstandingStatement[DMR] (Cid). */
    private Object statement(StandIn.Req r, boolean mine) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        boolean dmr = Store.dmr(r);
        Store.User parent, child;
        if (mine) {
            child = me;
            parent = null;
            try {
                parent = store.byId(Integer.parseInt(r.get("Pid", "").trim()));
            } catch (NumberFormatException ignored) {
            }
            if (parent == null || !below(parent, me) && entries(parent.id, me.id, dmr).isEmpty()) return refuse("Invalid Parent.");
        } else {
            parent = me;
            child = child(me, r.get("Cid", ""));
            if (child == null) return refuse("Invalid Child.");
        }
        LocalDate from = day(r.get("StartDate", "")), to = day(r.get("EndDate", ""));
        JSONArray data = new JSONArray();
        for (JSONObject e : entries(parent.id, child.id, dmr)) {
            LocalDate d = Instant.ofEpochMilli(e.getLong("DateTime")).atZone(ZoneId.systemDefault()).toLocalDate();
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            JSONObject o = new JSONObject();
            for (String k : new String[]{"Id", "ParentId", "ChildId", "ParentUsername", "ChildUsername", "CrDr", "BalanceTrnsType", "Remark"}) {
                o.put(k, String.valueOf(e.get(k)));
            }
            o.put("Amount", money(e.getDouble("Amount")));
            o.put("OpeningBal", money(e.getDouble("OpeningBal")));
            o.put("ClosingBal", money(e.getDouble("ClosingBal")));
            o.put("DateTime", Store.date(e.getLong("DateTime")));
            o.put("PayTrnsId", e.opt("PayTrnsId") == null ? JSONObject.NULL : String.valueOf(e.get("PayTrnsId")));
            o.put("PaysReqId", e.opt("PaysReqId") == null ? JSONObject.NULL : String.valueOf(e.get("PaysReqId")));
            o.put("PayRequestInfo", e.opt("PayRequestInfo") == null ? JSONObject.NULL : e.get("PayRequestInfo").toString());
            data.put(o);
        }
        return Store.envelope(true, "Success", data);
    }

    private static LocalDate day(String s) {
        try {
            return s.trim().isEmpty() ? null : LocalDate.parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** UpdateOutstandingCommission[DMR]: CId, AdvanceCommision (a percentage). */
    private Object commission(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        Store.User c = child(me, r.get("CId", ""));
        if (c == null) return refuse("Invalid Child.");
        double pc;
        try {
            pc = Double.parseDouble(r.get("AdvanceCommision", "").trim());
        } catch (NumberFormatException e) {
            return refuse("Invalid Advance Commission.");
        }
        if (pc < 0 || pc > 100) return refuse("Invalid Advance Commission.");
        link(me, c, Store.dmr(r)).put("AdvanceCommision", pc);
        return Store.envelope(true, "Advance Commission of " + c.userName + " updated to " + money(pc) + "%.", null);
    }

    /** OutstadingAdjustment[DMR]: a CR or DR entry between the caller (ParentId) and ChildId. */
    private Object adjust(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        if (!String.valueOf(me.id).equals(r.get("ParentId", "").trim())) return refuse("Invalid Parent.");
        Store.User c = child(me, r.get("ChildId", ""));
        if (c == null) return refuse("Invalid Child.");
        String crdr = r.get("CrDr", "").trim().toUpperCase(Locale.ROOT);
        if (!crdr.equals("CR") && !crdr.equals("DR")) return refuse("Invalid CR/DR.");
        double amt = amount(r.get("Amount", ""));
        if (Double.isNaN(amt)) return refuse("Invalid Amount.");
        JSONObject e = post(me, c, Store.dmr(r), crdr, "Adjustment", amt, r.get("Remark", "NA"), null, null, null);
        return Store.envelope(true, "Outstanding Adjusted Successfully. " + c.userName + " Outstanding Rs." + money(e.getDouble("ClosingBal")), null);
    }

    /** AddOutstanding[DMR]: an entry with any account below the caller, found by mobile, and its advance commission. */
    private Object add(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        Store.User c = store.users.get(r.get("RequestedMoNo", "").trim());
        if (c == null || !below(me, c)) return refuse("Invalid Mobile Number. Not in your downline.");
        String crdr = r.get("CrDr", "").trim().toUpperCase(Locale.ROOT);
        if (!crdr.equals("CR") && !crdr.equals("DR")) return refuse("Invalid CR/DR.");
        double pc, amt = amount(r.get("Amount", ""));
        try {
            pc = Double.parseDouble(r.get("AdvanceCommision", "").trim());
        } catch (NumberFormatException e) {
            pc = -1;
        }
        if (pc < 0 || pc > 100) return refuse("Invalid Advance Commission.");
        if (Double.isNaN(amt)) return refuse("Invalid Amount.");
        boolean dmr = Store.dmr(r);
        link(me, c, dmr).put("AdvanceCommision", pc);
        JSONObject e = post(me, c, dmr, crdr, "Outstanding", amt, r.get("Remark", "NA"), null, null, null);
        return Store.envelope(true, "Outstanding Added Successfully. " + c.userName + " Outstanding Rs." + money(e.getDouble("ClosingBal")), null);
    }

    /** PaymentCollection[DMR] and ...WithTransfer / ...WithPartialTransfer: a CR entry for the amount collected (with its commission), then the transfer. */
    private Object collect(StandIn.Req r, String transfer) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        Store.User c = child(me, r.get("ChildId", ""));
        if (c == null) return refuse("Invalid Child.");
        double total = amount(r.get("AmountWithCommission", ""));
        double amt = amount(r.get("Amounts", ""));
        if (Double.isNaN(total) || Double.isNaN(amt) || total < amt) return refuse("Invalid Amount.");
        double moved = transfer.equals("full") ? total : transfer.equals("partial") ? amount(r.get("PartialBalanceTransfer", "")) : 0;
        if (Double.isNaN(moved)) return refuse("Invalid Transfer Amount.");
        boolean dmr = Store.dmr(r);
        if (me.wallet(dmr) < moved) return refuse("Insufficient Balance.");
        JSONObject info = new JSONObject();
        info.put("parentBankDetails", r.get("ParentBankDetail", "NA"));
        info.put("ChildBankName", r.get("ChildBankName", "NA"));
        info.put("ChildAccountNo", r.get("ChildAccountNo", "NA"));
        info.put("TransferId", r.get("TransferId", "NA"));
        info.put("PaymentType", r.get("Paymenttype", "NA"));
        info.put("CreatedDate", Store.date(now()));
        String remark = r.get("Remarks", "NA");
        JSONObject e = post(me, c, dmr, "CR", "Payment Collection", total, remark, null, store.nextId(), info);
        String msg = "Payment of Rs." + money(total) + " Collected Successfully from " + c.userName + ".";
        if (moved > 0) {
            JSONObject p = new JSONObject();
            p.put("Id", store.nextId());
            p.put("FromMobile", me.mobile);
            p.put("ToMobile", c.mobile);
            p.put("Amount", moved);
            p.put("Type", "TFR");
            p.put("Remark", "Outstanding collection " + e.get("PaysReqId"));
            p.put("CreatedDate", now());
            p.put("Wallet", wallet(dmr));
            p.put("FromOpening", me.wallet(dmr));
            p.put("ToOpening", c.wallet(dmr));
            me.add(dmr, -moved);
            c.add(dmr, moved);
            p.put("FromClosing", me.wallet(dmr));
            p.put("ToClosing", c.wallet(dmr));
            store.table("payments").add(p);
            e = post(me, c, dmr, "DR", "Balance Transfer", moved, remark, p.get("Id"), null, null);
            msg += " Rs." + money(moved) + " Transferred.";
        }
        return Store.envelope(true, msg + " Outstanding Rs." + money(e.getDouble("ClosingBal")), null);
    }

    private JSONObject banks;

    /** GetMyBankDetail: the caller's own bank accounts (stubs/data/outstanding-banks.json). */
    private Object banks(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        if (banks == null) {
            try (InputStream in = OutstandingApi.class.getResourceAsStream("/outstanding-banks.json")) {
                banks = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        JSONArray data = banks.optJSONArray(me.mobile);
        return data == null ? refuse("Bank Detail Not Available.") : Store.envelope(true, "Success", data);
    }

    /** GetchiledTree: the caller's children, or those of UserId/UserMobileNo below it. */
    private Object tree(StandIn.Req r) throws Exception {
        Store.User me = store.auth(r);
        if (me == null) return refuse(BAD_LOGIN);
        Store.User of = me;
        String uid = r.get("UserId", "").trim(), umob = r.get("UserMobileNo", "").trim();
        if (!uid.isEmpty() || !umob.isEmpty()) {
            of = store.users.get(umob);
            if (of == null || !String.valueOf(of.id).equals(uid) || !below(me, of)) return refuse("Invalid User.");
        }
        JSONArray data = new JSONArray();
        for (Store.User u : store.users.values()) {
            if (u.parent != of) continue;
            JSONObject o = new JSONObject();
            o.put("UserId", String.valueOf(u.id));
            o.put("UserName", u.userName);
            o.put("FirstName", u.firstName);
            o.put("LastName", u.lastName);
            o.put("MobileNo", u.mobile);
            o.put("Balance", money(u.balance));
            data.put(o);
        }
        return Store.envelope(true, data.length() == 0 ? "Child not available." : "Success", data);
    }
}
