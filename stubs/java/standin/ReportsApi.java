/*
 * Stand-in reports (see StandIn): daily statement, statement, recharge search, credit (MyTopUp), debit
 * (MydownLinePayment), refund, commission list, date-wise and OTF commission, and the FOS statement.
 * Every answer is read off the shared `transactions` and `payments` tables for the caller and the wallet
 * asked for (Balance=DMR), filtered by calendar date: the app sends "yyyy-MM-dd 23:15:30" for both ends
 * (slip S12), so only the date part is compared. Commission rates and one-time (OTF) amounts per service
 * are the plan in reports-commission.json, applied to the recorded transactions; the paying areas credit them
 * to the wallet when a payment is made (credit), so each statement row starts where the one before it ended.
 */
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsApi {
    /** Statement transaction types, as the app names them: 1 Balance, 2 Recharge, 3 Commission, 4 Revert, 5 Refund, 6 Surcharge. */
    static final int BALANCE = 1, RECHARGE = 2, COMMISSION = 3, REVERT = 4, REFUND = 5, SURCHARGE = 6;

    /** One move of a wallet, as the statements list it. */
    static class Entry {
        long time;
        int type;
        boolean credit;
        double amount, opening, closing;
        String remark, paymentType, userName = "", mobileNo = "", rechargeInfo = "", payTransferInfo = "";
        int rechargeId, payTrfId;
    }

    private final Store store;
    private final JSONArray plan, otf;

    ReportsApi(Store store) throws Exception {
        this.store = store;
        try (InputStream in = ReportsApi.class.getResourceAsStream("/reports-commission.json")) {
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            plan = o.getJSONArray("plan");
            otf = o.getJSONArray("otf");
        }
    }

    static void register(StandIn s) {
        ReportsApi a;
        try {
            a = new ReportsApi(s.store);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String m : new String[]{"DailyStatement", "DailyStatementDMR"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, a::dailyStatement));
        for (String m : new String[]{"Statement", "StatementDMR"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, a::statement));
        for (String m : new String[]{"RechargeSearch", "RechargeSearchDMR"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, a::rechargeSearch));
        for (String m : new String[]{"MyTopUp", "MyTopUpDMR", "MyTopUpDate", "MyTopUpDateDMR"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, u -> a.payments(r, u, true)));
        for (String m : new String[]{"MydownLinePayment", "MydownLinePaymentDMR", "MydownLinePaymentDate", "MydownLinePaymentDateDMR"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, u -> a.payments(r, u, false)));
        for (String m : new String[]{"RefundReport", "RefundReportDate"}) s.routes.put(m.toLowerCase(Locale.ROOT), r -> a.guard(r, a::refunds));
        s.routes.put("commissionlist", r -> a.guard(r, u -> a.plan));
        s.routes.put("datewisecommission", r -> a.guard(r, a::dateWiseCommission));
        s.routes.put("otfcommissionlist", r -> a.guard(r, a::otfCommission));
        s.cmds.put("fosstatement", a::fosStatement);
    }

    interface Report {
        JSONArray rows(Store.User u) throws Exception;
    }

    interface Rows {
        JSONArray rows(StandIn.Req r, Store.User u) throws Exception;
    }

    private Object guard(StandIn.Req r, Report report) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return Store.envelope(false, "Invalid Mobile No or Pin.", null);
        try {
            return Store.envelope(true, "Success", report.rows(u));
        } catch (DateTimeParseException e) {
            return Store.envelope(false, "Invalid Date.", null);
        }
    }

    private Object guard(StandIn.Req r, Rows rows) throws Exception {
        return guard(r, u -> rows.rows(r, u));
    }

    // ---- dates

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The date part of StartDate/EndDate ("yyyy-MM-dd[ hh:mm:ss]"); null when not sent or empty. */
    private static LocalDate param(StandIn.Req r, String name) {
        String v = r.get(name, "").trim();
        return v.length() < 10 ? null : LocalDate.parse(v.substring(0, 10));
    }

    private static boolean within(StandIn.Req r, long ms) {
        LocalDate from = param(r, "StartDate"), to = param(r, "EndDate"), d = day(ms);
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---- the plan

    /** The plan entry whose ServiceName begins the transaction's ServiceName (or RechargeType), the longest one. */
    private static JSONObject planFor(JSONArray list, JSONObject t) throws Exception {
        JSONObject best = null;
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            String name = p.getString("ServiceName").toLowerCase(Locale.ROOT);
            boolean hit = t.optString("ServiceName").toLowerCase(Locale.ROOT).startsWith(name)
                    || t.optString("RechargeType").toLowerCase(Locale.ROOT).startsWith(name);
            if (hit && (best == null || name.length() > best.getString("ServiceName").length())) best = p;
        }
        return best;
    }

    private double commission(JSONObject t) throws Exception {
        JSONObject p = planFor(plan, t);
        return p == null ? 0 : Math.round(t.optDouble("Amount", 0) * p.getDouble("Commission")) / 100.0;
    }

    private double otfAmount(JSONObject t) throws Exception {
        JSONObject p = planFor(otf, t);
        return p == null ? 0 : p.getDouble("OTFAmount");
    }

    /** Credits what a payment earns (commission and OTF amount) to the wallet it was paid from, when it is made. */
    void credit(Store.User u, JSONObject t) throws Exception {
        t.put("Commission", commission(t));
        u.add("DMR".equals(t.optString("Wallet")), commission(t) + otfAmount(t));
    }

    // ---- the caller's rows

    private static String wallet(StandIn.Req r) {
        return Store.dmr(r) ? "DMR" : "MAIN";
    }

    private List<JSONObject> transactions(StandIn.Req r, Store.User u, String wallet) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.table("transactions")) {
            if (u.mobile.equals(t.optString("UserMobile")) && wallet.equals(t.optString("Wallet", "MAIN"))
                    && within(r, t.optLong("CreatedDate"))) out.add(t);
        }
        out.sort(Comparator.comparingLong(t -> t.optLong("CreatedDate")));
        return out;
    }

    private String userName(String mobile) {
        Store.User u = store.users.get(mobile);
        return u == null ? mobile : u.userName;
    }

    /** Every move of the caller's wallet within the dates: balance transfers and reverts, recharges with their commission, surcharge and refund. */
    private List<Entry> ledger(StandIn.Req r, Store.User u, String wallet) throws Exception {
        List<Entry> out = new ArrayList<>();
        for (JSONObject p : store.table("payments")) {
            boolean in = u.mobile.equals(p.optString("ToMobile")), outgoing = u.mobile.equals(p.optString("FromMobile"));
            if (!(in || outgoing) || !wallet.equals(p.optString("Wallet", "MAIN")) || !within(r, p.optLong("CreatedDate"))) continue;
            Entry e = new Entry();
            e.time = p.optLong("CreatedDate");
            e.type = "RET".equalsIgnoreCase(p.optString("Type")) ? REVERT : BALANCE;
            e.credit = in;
            e.amount = p.optDouble("Amount", 0);
            e.opening = p.optDouble(in ? "ToOpening" : "FromOpening", 0);
            e.closing = p.optDouble(in ? "ToClosing" : "FromClosing", 0);
            String other = in ? p.optString("FromMobile") : p.optString("ToMobile");
            e.userName = userName(other);
            e.mobileNo = other;
            e.payTrfId = p.optInt("Id");
            e.paymentType = p.optString("Type");
            e.remark = p.optString("Remark", "").isEmpty() ? (in ? "Received from " : "Paid to ") + e.userName : p.optString("Remark");
            e.payTransferInfo = p.optString("Type") + " Rs." + e.amount + (in ? " from " : " to ") + e.userName;
            out.add(e);
        }
        for (JSONObject t : transactions(r, u, wallet)) {
            String what = t.optString("ServiceName") + " " + t.optString("MobileNo");
            boolean failed = "1".equals(t.optString("Status"));
            if (failed && !refunded(t)) continue; // refused before the wallet was touched
            // each move starts where the one before it ended: the debit, its surcharge, then its refund or what it earned
            Entry e = entry(t, RECHARGE, false, t.optDouble("Amount", 0), t.optDouble("OpeningBal", 0), "Recharge " + what);
            out.add(e);
            if (t.optDouble("Surcharge", 0) > 0) out.add(e = entry(t, SURCHARGE, false, t.optDouble("Surcharge"), e.closing, "Surcharge " + what));
            if (failed) {
                out.add(entry(t, REFUND, true, t.optDouble("Amount", 0), e.closing, "Refund " + what));
            } else {
                if (commission(t) > 0) out.add(e = entry(t, COMMISSION, true, commission(t), e.closing, "Commission " + what));
                if (otfAmount(t) > 0) out.add(entry(t, COMMISSION, true, otfAmount(t), e.closing, "OTF Commission " + what));
            }
        }
        out.sort(Comparator.comparingLong(e -> e.time));
        return out;
    }

    private Entry entry(JSONObject t, int type, boolean credit, double amount, double opening, String remark) throws Exception {
        Entry e = new Entry();
        e.time = t.optLong("CreatedDate");
        e.type = type;
        e.credit = credit;
        e.amount = amount;
        e.opening = opening;
        e.closing = Math.round((opening + (credit ? amount : -amount)) * 100) / 100.0;
        e.remark = remark;
        e.paymentType = t.optString("RechargeType");
        e.userName = userName(t.optString("UserMobile"));
        e.mobileNo = t.optString("MobileNo");
        e.rechargeId = t.optInt("Id");
        e.rechargeInfo = t.optString("ServiceName") + " " + t.optString("MobileNo") + " Rs." + t.optDouble("Amount", 0);
        return e;
    }

    // ---- the reports

    /** One row per day with moves: opening and closing balance and the day's sums by type, in (credit) and out (debit). */
    private JSONArray dailyStatement(StandIn.Req r, Store.User u) throws Exception {
        Map<LocalDate, JSONObject> days = new LinkedHashMap<>();
        String[][] names = {{}, {"paymentin", "paymentout"}, {"Bookingin", "Bookingin"}, {"compayin", "compayout"},
                {"revertin", "revertout"}, {"refundin", "refundout"}, {"surchargein", "surchargeout"}};
        for (Entry e : ledger(r, u, wallet(r))) {
            JSONObject d = days.get(day(e.time));
            if (d == null) {
                d = new JSONObject();
                d.put("CreatedDate", Store.date(day(e.time).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                d.put("openingbal", e.opening);
                for (int i = 1; i < names.length; i++) for (String n : names[i]) d.put(n, 0.0);
                days.put(day(e.time), d);
            }
            String n = names[e.type][e.credit ? 0 : 1];
            d.put(n, Math.round((d.getDouble(n) + e.amount) * 100) / 100.0);
            d.put("closingbal", e.closing);
        }
        return new JSONArray(days.values());
    }

    private JSONArray statement(StandIn.Req r, Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        for (Entry e : ledger(r, u, wallet(r))) {
            JSONObject o = new JSONObject();
            o.put("CreateDate", Store.date(e.time));
            o.put("Remark", e.remark);
            o.put("PaymentType", e.credit ? "Credit" : "Debit");
            o.put("Amount", String.valueOf(e.amount));
            o.put("UserAmount", e.closing);
            o.put("TransactionType", e.type);
            o.put("UserName", e.userName);
            o.put("MobileNo", e.mobileNo);
            o.put("RechargeId", e.rechargeId);
            o.put("PayTrfId", e.payTrfId);
            out.put(o);
        }
        return out;
    }

    private JSONArray rechargeSearch(StandIn.Req r, Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : transactions(r, u, wallet(r))) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"ServiceName", "MobileNo", "RechargeType", "TransactionId"}) o.put(k, t.optString(k));
            for (String k : new String[]{"OpeningBal", "Amount", "ClosingBal", "Surcharge"}) o.put(k, t.optDouble(k, 0));
            boolean failed = "1".equals(t.optString("Status"));
            o.put("Commission", String.valueOf(failed ? 0.0 : commission(t)));
            o.put("PSurcharge", "0");
            o.put("Incentive", failed ? 0 : otfAmount(t));
            o.put("CreatedDate", Store.date(t.optLong("CreatedDate")));
            o.put("Id", t.optInt("Id"));
            o.put("ClientTxid", t.optString("ClientTxid", t.optString("TransactionId")));
            o.put("Source", t.optString("Source", "ANDROID"));
            o.put("Circle", t.optString("Circle", "NA"));
            o.put("Status", t.optInt("Status", 3));
            out.put(o);
        }
        return out;
    }

    /** Credits (payments to the caller) or debits (payments from the caller), newest first; all of them when no dates are sent. */
    private JSONArray payments(StandIn.Req r, Store.User u, boolean credits) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : store.table("payments")) {
            if (u.mobile.equals(p.optString(credits ? "ToMobile" : "FromMobile")) && wallet(r).equals(p.optString("Wallet", "MAIN"))
                    && within(r, p.optLong("CreatedDate"))) rows.add(p);
        }
        rows.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("CreatedDate")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject p : rows) {
            JSONObject o = new JSONObject();
            o.put("Amount", p.optDouble("Amount", 0));
            o.put("CurrentAmount", p.optDouble(credits ? "ToClosing" : "FromClosing", 0));
            o.put("Remark", p.optString("Remark"));
            o.put("UserName", u.userName);
            o.put(credits ? "DebitUserName" : "CreditUserName", userName(p.optString(credits ? "FromMobile" : "ToMobile")));
            o.put("PayTrfId", p.optInt("Id"));
            o.put(credits ? "CreditTypeName" : "DebitTypeName", credits ? "Credit" : "Debit");
            o.put("PaymentTypeName", "RET".equalsIgnoreCase(p.optString("Type")) ? "Balance Revert" : "TFR".equalsIgnoreCase(p.optString("Type")) ? "Balance Transfer" : p.optString("Type"));
            o.put("CreatedDate", Store.date(p.optLong("CreatedDate")));
            out.put(o);
        }
        return out;
    }

    /** A failed transaction whose amount had left the wallet, and so went back to it. */
    private static boolean refunded(JSONObject t) {
        return "1".equals(t.optString("Status")) && t.optDouble("ClosingBal", 0) < t.optDouble("OpeningBal", 0);
    }

    /** Failed transactions that were refunded. */
    private JSONArray refunds(StandIn.Req r, Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : transactions(r, u, wallet(r))) {
            if (!refunded(t)) continue;
            JSONObject o = new JSONObject();
            o.put("CreditCreatedDate", Store.date(t.optLong("CreatedDate")));
            o.put("CreditAmount", t.optDouble("Amount", 0));
            o.put("OpeningBal", t.optDouble("ClosingBal", 0));
            o.put("ClosingBal", t.optDouble("OpeningBal", 0));
            for (String k : new String[]{"RechargeType", "ServiceName", "MobileNo"}) o.put(k, t.optString(k));
            o.put("Amount", t.optDouble("Amount", 0));
            o.put("Status", "Failed");
            o.put("RechargeId", t.optInt("Id"));
            o.put("UserName", u.userName);
            o.put("Remark", "Refund of " + t.optString("TransactionId", String.valueOf(t.optInt("Id"))));
            o.put("Reason", t.optString("Reason", "Failed at operator"));
            out.put(o);
        }
        return out;
    }

    /** The day's successful transactions by service: amount and commission. Date comes as MM-dd-yyyy. */
    private JSONArray dateWiseCommission(StandIn.Req r, Store.User u) throws Exception {
        LocalDate d = LocalDate.parse(r.get("Date", ""), DateTimeFormatter.ofPattern("MM-dd-yyyy"));
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JSONObject t : transactions(new StandIn.Req(), u, wallet(r))) {
            if (!day(t.optLong("CreatedDate")).equals(d) || "1".equals(t.optString("Status"))) continue;
            double[] s = sums.computeIfAbsent(t.optString("ServiceName"), k -> new double[2]);
            s[0] += t.optDouble("Amount", 0);
            s[1] += commission(t);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            out.put(new JSONObject().put("ServiceName", e.getKey())
                    .put("RechargeAmount", Math.round(e.getValue()[0] * 100) / 100.0)
                    .put("Commission", Math.round(e.getValue()[1] * 100) / 100.0));
        }
        return out;
    }

    private JSONArray otfCommission(StandIn.Req r, Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : transactions(r, u, wallet(r))) {
            if ("1".equals(t.optString("Status")) || otfAmount(t) <= 0) continue;
            out.put(new JSONObject().put("OTFAmount", otfAmount(t)).put("CreatedDate", Store.date(t.optLong("CreatedDate"))));
        }
        return out;
    }

    /**
     * FOS statement (APIAndroid.aspx Cmd=FosStatement): a bare JSON array of the FOS user's moves. The DMR screen
     * calls the dmr. host without a balance flag, so that host, like balance=DMR, means the DMR wallet.
     */
    private Object fosStatement(StandIn.Req r) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return "Invalid Mobile No or Pin.";
        String wallet = Store.dmr(r) || r.host.startsWith("dmr.") ? "DMR" : "MAIN";
        List<Entry> entries;
        try {
            entries = ledger(r, u, wallet);
        } catch (DateTimeParseException e) {
            return "Invalid Date.";
        }
        JSONArray out = new JSONArray();
        int id = 0;
        for (Entry e : entries) {
            JSONObject o = new JSONObject();
            o.put("Id", ++id);
            o.put("CreateDate", "/Date(" + e.time + "+0530)/");
            o.put("Remark", e.remark);
            o.put("Type", e.credit ? "C" : "D");
            o.put("PaymentTypeId", e.type);
            o.put("PaymentType", e.paymentType);
            o.put("Amount", e.amount);
            o.put("UserAmount", e.closing);
            o.put("UserName", e.userName);
            o.put("TransactionType", e.type);
            o.put("RechargeId", e.rechargeId);
            o.put("PayTrfId", e.payTrfId);
            o.put("RechargeInfo", e.rechargeInfo);
            o.put("PayTransferInfo", e.payTransferInfo);
            o.put("MobileNo", e.mobileNo);
            o.put("POSName", u.firstName + " " + u.lastName);
            o.put("OpeningBal", e.opening);
            o.put("difference", Math.round((e.closing - e.opening) * 100) / 100.0);
            out.put(o);
        }
        return out.toString();
    }
}
