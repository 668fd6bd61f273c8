/*
 * Stand-in (see StandIn) for the retailer and dealer commands of the drawer and home grid: the SMS-style
 * APIs.aspx commands (BP bill payment, PP postpaid, Last5, com, comstatus, TFR, RET, crlist, dblist, srcmob),
 * the APIAndroid.aspx cmds (DSN and DTHBook for DTH booking, BNM/BNMADMIN bank lists, PayReq/PayReqAdmin),
 * the child list GetChildDetailDMR, and the plan and bill services (MPLAN FasTag, ELECTRICITY_INFO and BSNL;
 * BBPS BillFatch). Bills, fastag accounts, DTH plans, bank accounts and the numbers the operator refuses come
 * from commands.json; payments lower the wallet, earn their commission (refused ones are refunded) and go to the
 * shared tables transactions / payments / complaints / payreqs.
 */
package standin;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommandApi {
    private final Store store;
    private final JSONObject data;
    private final ReportsApi reports;

    private CommandApi(Store store) throws Exception {
        this.store = store;
        reports = new ReportsApi(store);
        try (InputStream in = CommandApi.class.getResourceAsStream("/commands.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void register(StandIn s) {
        CommandApi a;
        try {
            a = new CommandApi(s.store);
        } catch (Exception e) {
            throw new IllegalStateException("commands.json", e);
        }
        s.commands.put("bp", a::billPay);
        s.commands.put("pp", a::postpaid);
        s.commands.put("last5", r -> a.lastTransactions(r));
        s.commands.put("srcmob", r -> a.searchMobile(r));
        s.commands.put("com", a::complaint);
        s.commands.put("comstatus", a::complaintStatus);
        s.commands.put("tfr", r -> a.move(r, true));
        s.commands.put("ret", r -> a.move(r, false));
        s.commands.put("crlist", r -> a.moves(r, true));
        s.commands.put("dblist", r -> a.moves(r, false));
        s.cmds.put("dsn", a::dthPlans);
        s.cmds.put("dthbook", a::dthBook);
        s.cmds.put("bnm", r -> a.banks(r, false));
        s.cmds.put("bnmadmin", r -> a.banks(r, true));
        s.cmds.put("payreq", r -> a.payRequest(r, false));
        s.cmds.put("payreqadmin", r -> a.payRequest(r, true));
        s.routes.put("getchilddetaildmr", a::children);
        s.routes.put("fastag", a::fastagInfo);
        s.routes.put("electricity_info", a::electricityInfo);
        s.routes.put("bsnl", a::bsnlInfo);
        s.routes.put("billfatch", a::billFetch);
    }

    // ---- APIs.aspx commands: "<CMD> <args...> <pin> [...]", the caller in Mob ----

    private static String[] words(StandIn.Req r) {
        return r.get("message", "").trim().split("\\s+");
    }

    /** The caller from Mob when the PIN in the command matches, else null. */
    private Store.User caller(StandIn.Req r, String[] w, int pinAt) {
        Store.User u = store.users.get(r.get("Mob", ""));
        return u != null && w.length > pinAt && u.pin.equals(w[pinAt]) ? u : null;
    }

    private static double amount(String s) {
        try {
            double a = Double.parseDouble(s);
            return a > 0 ? a : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String rs(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String when(long ms) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    /** BP <provider> <account>-<o1>-<o2>-<name>-<mobile> <amount> <pin>: utility bills and fastag. */
    private Object billPay(StandIn.Req r) throws Exception {
        String[] w = words(r);
        if (w.length < 5) return "Failed: Invalid format. Use BP <provider> <account>-<opt1>-<opt2>-<name>-<mobile> <amount> <pin>";
        Store.User u = caller(r, w, 4);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        String provider = w[1];
        String account = URLDecoder.decode(w[2].split("-")[0], StandardCharsets.UTF_8);
        if (bill(provider, account) == null && fastag(provider, null, account) == null) {
            return "Failed: BP " + provider + " account " + account + " not found.";
        }
        return pay(r, u, provider, account, w[3], "BP");
    }

    /** PP <operator> <mobile> <amount> <pin>. */
    private Object postpaid(StandIn.Req r) throws Exception {
        String[] w = words(r);
        if (w.length < 5) return "Failed: Invalid format. Use PP <operator> <mobile> <amount> <pin>";
        Store.User u = caller(r, w, 4);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        if (!w[2].matches("\\d{10}")) return "Failed: PP " + w[1] + " invalid mobile number " + w[2] + ".";
        return pay(r, u, w[1], w[2], w[3], "PP");
    }

    /**
     * Debits the wallet the call names, records the transaction and credits what it earns; a number the operator
     * refuses (commands.json "refused") gets its amount back. The reply is the text the app shows.
     */
    private String pay(StandIn.Req r, Store.User u, String service, String number, String amt, String type) throws Exception {
        double a = amount(amt);
        if (a < 0) return "Failed: " + type + " " + service + " " + number + " invalid amount " + amt + ".";
        boolean dmr = Store.dmr(r);
        double open = u.wallet(dmr);
        boolean ok = a <= open;
        String refused = data.getJSONObject("refused").optString(number, null);
        if (ok) u.add(dmr, -a);
        JSONObject t = transaction(u, service, number, a, open, u.wallet(dmr), ok && refused == null ? "2" : "1", type, dmr);
        if (!ok) return "Failed: Insufficient Balance for " + type + " " + service + " " + number + " Rs " + rs(a)
                + ". Balance Rs " + rs(open) + ". Recharge Id " + t.getInt("Id");
        if (refused != null) {
            t.put("TransactionId", type + t.getInt("Id")).put("Reason", refused);
            u.add(dmr, a);
            return "Failed: " + type + " " + service + " " + number + " Rs " + rs(a) + " refused by the operator: " + refused
                    + ". Recharge Id " + t.getInt("Id") + ", Rs " + rs(a) + " refunded. Balance Rs " + rs(u.wallet(dmr));
        }
        reports.credit(u, t);
        return "Success: " + type + " " + service + " " + number + " Rs " + rs(a) + ". Recharge Id " + t.getInt("Id")
                + ", Txn Id " + t.getString("TransactionId") + ". Balance Rs " + rs(u.wallet(dmr));
    }

    private JSONObject transaction(Store.User u, String service, String number, double amount, double open, double close,
                                   String status, String type, boolean dmr) throws Exception {
        int id = store.nextId();
        JSONObject t = new JSONObject();
        t.put("Id", id);
        t.put("UserMobile", u.mobile);
        t.put("ServiceName", service);
        t.put("MobileNo", number);
        t.put("Amount", amount);
        t.put("OpeningBal", open);
        t.put("ClosingBal", close);
        t.put("Commission", 0);
        t.put("Surcharge", 0);
        t.put("Status", status);
        t.put("RechargeType", type);
        t.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
        t.put("TransactionId", status.equals("2") ? type + id : "");
        t.put("Wallet", dmr ? "DMR" : "MAIN");
        store.table("transactions").add(t);
        return t;
    }

    /** Last5 <pin>: the caller's latest ten transactions, one "Status:..*id*number*service*open*amount*close*comm*date<br>" each. */
    private Object lastTransactions(StandIn.Req r) throws Exception {
        String[] w = words(r);
        Store.User u = caller(r, w, 1);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : store.table("transactions")) if (u.mobile.equals(t.optString("UserMobile"))) rows.add(t);
        return transactionLines(rows, "No transaction found.");
    }

    /** srcmob <mobile> <pin>: transactions on that number made by the caller or its downline. */
    private Object searchMobile(StandIn.Req r) throws Exception {
        String[] w = words(r);
        Store.User u = caller(r, w, 2);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : store.table("transactions")) {
            Store.User by = store.users.get(t.optString("UserMobile"));
            if (w[1].equals(t.optString("MobileNo")) && by != null && (by == u || under(by, u))) rows.add(t);
        }
        return transactionLines(rows, "No transaction found for " + w[1] + ".");
    }

    private String transactionLines(List<JSONObject> rows, String none) {
        if (rows.isEmpty()) return none;
        StringBuilder b = new StringBuilder();
        for (int i = rows.size() - 1, n = 0; i >= 0 && n < 10; i--, n++) {
            JSONObject t = rows.get(i);
            String status = t.optString("Status").equals("2") ? "Success" : t.optString("Status").equals("1") ? "Failure" : "Pending";
            b.append("Status:").append(status).append('*').append(t.optInt("Id")).append('*').append(t.optString("MobileNo"))
                    .append('*').append(t.optString("ServiceName")).append('*').append(rs(t.optDouble("OpeningBal")))
                    .append('*').append(rs(t.optDouble("Amount"))).append('*').append(rs(t.optDouble("ClosingBal")))
                    .append('*').append(rs(t.optDouble("Commission"))).append('*').append(when(t.optLong("CreatedDate")))
                    .append("<br>");
        }
        return b.toString();
    }

    /** Whether u sits below top in the account tree. */
    private static boolean under(Store.User u, Store.User top) {
        for (Store.User p = u.parent; p != null; p = p.parent) if (p == top) return true;
        return false;
    }

    /** com <rechargeId> <pin> <remarks>: a complaint on one of the caller's (or its downline's) transactions. */
    private Object complaint(StandIn.Req r) throws Exception {
        String[] w = words(r);
        if (w.length < 3) return "Failed: Invalid format. Use com <recharge id> <pin> <remarks>";
        Store.User u = caller(r, w, 2);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        JSONObject found = null;
        for (JSONObject t : store.table("transactions")) {
            Store.User by = store.users.get(t.optString("UserMobile"));
            boolean same = w[1].equals(t.optString("Id")) || w[1].equals(t.optString("TransactionId")) || w[1].equals(t.optString("RechargeId"));
            if (same && by != null && (by == u || under(by, u))) found = t;
        }
        if (found == null) return "Failed: Recharge Id " + w[1] + " not found.";
        String text = String.join(" ", java.util.Arrays.copyOfRange(w, 3, w.length));
        text = URLDecoder.decode(text, StandardCharsets.UTF_8).trim();
        JSONObject c = new JSONObject();
        c.put("Id", store.nextId());
        c.put("UserMobile", u.mobile);
        c.put("RechargeId", w[1]);
        c.put("Text", text.isEmpty() ? "NA" : text);
        c.put("Status", "Open");
        c.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
        store.table("complaints").add(c);
        return "Success: Complaint registered. Complaint Id " + c.getInt("Id") + " for Recharge Id " + w[1] + " ("
                + found.optString("ServiceName") + " " + found.optString("MobileNo") + " Rs " + rs(found.optDouble("Amount")) + "). Status: Open";
    }

    /** comstatus <complaintId> <pin>. */
    private Object complaintStatus(StandIn.Req r) throws Exception {
        String[] w = words(r);
        if (w.length < 3) return "Failed: Invalid format. Use comstatus <complaint id> <pin>";
        Store.User u = caller(r, w, 2);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        for (JSONObject c : store.table("complaints")) {
            if (w[1].equals(c.optString("Id")) && u.mobile.equals(c.optString("UserMobile"))) {
                return "Complaint Id " + w[1] + " for Recharge Id " + c.optString("RechargeId") + ": " + c.optString("Status")
                        + ". Remarks: " + c.optString("Text") + ". Date " + when(c.optLong("CreatedDate"));
            }
        }
        return "Failed: Complaint Id " + w[1] + " not found.";
    }

    /** The accounts a caller may move balance to and from: its downline (a FOS works for its parent's downline). */
    private boolean inScope(Store.User u, Store.User child) {
        Store.User top = "FOS".equalsIgnoreCase(u.type) && u.parent != null ? u.parent : u;
        return child != u && under(child, top);
    }

    /** TFR <mobile> <amount> <pin> moves balance down to the child; RET takes it back. */
    private Object move(StandIn.Req r, boolean transfer) throws Exception {
        String[] w = words(r);
        String type = transfer ? "TFR" : "RET";
        if (w.length < 4) return "Failed: Invalid format. Use " + type + " <mobile> <amount> <pin>";
        Store.User u = caller(r, w, 3);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        Store.User child = store.users.get(w[1]);
        if (child == null) return "Failed: " + type + " Mobile No " + w[1] + " not registered.";
        if (!inScope(u, child)) return "Failed: " + type + " " + w[1] + " is not in your downline.";
        double a = amount(w[2]);
        if (a < 0) return "Failed: " + type + " invalid amount " + w[2] + ".";
        boolean dmr = Store.dmr(r);
        Store.User from = transfer ? u : child, to = transfer ? child : u;
        if (from.wallet(dmr) < a) {
            return "Failed: Insufficient Balance. " + type + " Rs " + rs(a) + ", " + from.userName + " Balance Rs " + rs(from.wallet(dmr));
        }
        JSONObject p = new JSONObject();
        p.put("Id", store.nextId());
        p.put("FromMobile", from.mobile);
        p.put("ToMobile", to.mobile);
        p.put("Amount", a);
        p.put("Type", type);
        p.put("Remark", (transfer ? "Transfer by " : "Revert by ") + u.userName);
        p.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
        p.put("Wallet", dmr ? "DMR" : "MAIN");
        p.put("FromOpening", from.wallet(dmr));
        p.put("ToOpening", to.wallet(dmr));
        from.add(dmr, -a);
        to.add(dmr, a);
        p.put("FromClosing", from.wallet(dmr));
        p.put("ToClosing", to.wallet(dmr));
        store.table("payments").add(p);
        return "Success: " + (transfer ? "Transferred Rs " + rs(a) + " to " : "Reverted Rs " + rs(a) + " from ") + child.userName
                + " (" + child.mobile + "). Id " + p.getInt("Id") + ". Your Balance Rs " + rs(u.wallet(dmr))
                + ", " + child.userName + " Balance Rs " + rs(child.wallet(dmr));
    }

    /** crlist / dblist <pin>: balance that came in / went out, "amount*current*type*user*payment type*date*remark<br>". */
    private Object moves(StandIn.Req r, boolean credit) throws Exception {
        String[] w = words(r);
        Store.User u = caller(r, w, 1);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        StringBuilder b = new StringBuilder();
        List<JSONObject> rows = store.table("payments");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject p = rows.get(i);
            if (!u.mobile.equals(p.optString(credit ? "ToMobile" : "FromMobile"))) continue;
            Store.User other = store.users.get(p.optString(credit ? "FromMobile" : "ToMobile"));
            b.append(rs(p.optDouble("Amount"))).append('*').append(rs(p.optDouble(credit ? "ToClosing" : "FromClosing")))
                    .append('*').append(credit ? "Credit" : "Debit").append('*').append(other == null ? p.optString("FromMobile") : other.userName)
                    .append('*').append(p.optString("Type")).append('*').append(when(p.optLong("CreatedDate")))
                    .append('*').append(p.optString("Remark")).append("<br>");
        }
        return b.length() == 0 ? "No " + (credit ? "credit" : "debit") + " found." : b.toString();
    }

    // ---- APIAndroid.aspx cmds, the caller in Mob/pin ----

    /** DSN: the plans of one DTH operator, "name,amount,offer#...". */
    private Object dthPlans(StandIn.Req r) throws Exception {
        if (store.auth(r) == null) return "Invalid Mobile No or PIN.";
        JSONObject op = dthOperator(r.get("ServiceId", ""));
        if (op == null) return "";
        StringBuilder b = new StringBuilder();
        JSONArray plans = op.getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            if (i > 0) b.append('#');
            b.append(p.getString("name")).append(',').append(p.getInt("amount")).append(',').append(p.getString("offer"));
        }
        return b.toString();
    }

    private JSONObject dthOperator(String serviceId) throws Exception {
        JSONArray ops = data.getJSONArray("dthPlans");
        for (int i = 0; i < ops.length(); i++) if (ops.getJSONObject(i).getString("serviceId").equals(serviceId)) return ops.getJSONObject(i);
        return null;
    }

    /** DTHBook: a new connection on one of the operator's schemes, paid at the scheme's price. */
    private Object dthBook(StandIn.Req r) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        JSONObject op = dthOperator(r.get("ServiceId", ""));
        String scheme = r.get("SchemeName", "");
        JSONObject plan = null;
        JSONArray plans = op == null ? new JSONArray() : op.getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) if (plans.getJSONObject(i).getString("name").equals(scheme)) plan = plans.getJSONObject(i);
        if (plan == null) return "Failed: DTH scheme " + scheme + " not available.";
        if (amount(r.get("Amount", "")) != plan.getInt("amount")) {
            return "Failed: Amount " + r.get("Amount", "") + " does not match " + scheme + " price Rs " + plan.getInt("amount") + ".";
        }
        String reply = pay(r, u, op.getString("operator"), r.get("ReqMobileno", ""), r.get("Amount"), "DTHBook");
        return reply.startsWith("Success") ? reply + ". Booking for " + r.get("Name", "") + ", " + r.get("Address", "")
                + " " + r.get("pincode", "") + ": " + scheme : reply;
    }

    /** The admin at the top of a caller's tree. */
    private static Store.User admin(Store.User u) {
        Store.User a = u;
        while (a.parent != null) a = a.parent;
        return a;
    }

    /** BNM / BNMADMIN: the bank accounts of the parent / admin a payment request goes to, "id,text#...". */
    private Object banks(StandIn.Req r, boolean toAdmin) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return "Invalid Mobile No or PIN.";
        Store.User to = toAdmin ? admin(u) : u.parent;
        JSONArray list = to == null ? null : data.getJSONObject("banks").optJSONArray(to.mobile);
        if (list == null) return "";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.length(); i++) b.append(i > 0 ? "#" : "").append(i + 1).append(',').append(list.getString(i));
        return b.toString();
    }

    /** PayReq / PayReqAdmin: a request for balance against a deposit, stored pending in payreqs. */
    private Object payRequest(StandIn.Req r, boolean toAdmin) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return "Failed: Invalid Mobile No or PIN.";
        Store.User to = toAdmin ? admin(u) : u.parent;
        if (to == null || to == u) return "Failed: No parent to send the Payment Request to.";
        double a = amount(r.get("Amount", ""));
        if (a < 0) return "Failed: Invalid Amount " + r.get("Amount", "") + ".";
        String tid = r.get("TID", "");
        for (JSONObject q : store.table("payreqs")) {
            if (tid.equalsIgnoreCase(q.optString("TID")) && !"2".equals(q.optString("Status"))) {
                return "Failed: UTR/REF No " + tid + " already used in Payment Request " + q.optInt("Id") + ".";
            }
        }
        JSONObject q = new JSONObject();
        q.put("Id", store.nextId());
        q.put("UserMobile", u.mobile);
        q.put("ParentMobile", to.mobile);
        q.put("Amount", a);
        for (String k : new String[]{"PBank", "CBank", "CAC", "TID", "PType", "Remark"}) q.put(k, r.get(k, ""));
        q.put("Status", "0");
        q.put("CreatedDate", Math.max(store.clock, System.currentTimeMillis()));
        q.put("Wallet", Store.dmr(r) ? "DMR" : "MAIN");
        store.table("payreqs").add(q);
        return "Success: Payment Request " + q.getInt("Id") + " of Rs " + rs(a) + " sent to " + to.userName + " (" + to.mobile
                + "). Deposit in " + q.getString("PBank") + ", UTR/REF " + tid + ". Status: Pending";
    }

    // ---- AndroidApi.asmx GetChildDetailDMR ----

    /** The caller's direct children (a FOS: its parent's other children) with their DMR balance. */
    private Object children(StandIn.Req r) throws Exception {
        Store.User u = store.auth(r);
        if (u == null) return Store.envelope(false, "Invalid Mobile No or PIN.", null);
        Store.User top = "FOS".equalsIgnoreCase(u.type) && u.parent != null ? u.parent : u;
        JSONArray list = new JSONArray();
        for (Store.User c : store.users.values()) {
            if (c.parent != top || c == u) continue;
            JSONObject o = new JSONObject();
            o.put("UserId", c.id);
            o.put("UserName", c.userName);
            o.put("MobileNo", c.mobile);
            o.put("DMRBalance", rs(c.dmrBalance));
            list.put(o);
        }
        return Store.envelope(true, list.length() + " child accounts", list);
    }

    // ---- bills: MPLAN plan service and BBPS ----

    private JSONObject bill(String provider, String account) throws Exception {
        JSONArray bills = data.getJSONArray("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = bills.getJSONObject(i);
            boolean named = b.getString("provider").equalsIgnoreCase(provider) || b.optString("code").equalsIgnoreCase(provider);
            if (named && b.getString("account").equals(account)) return b;
        }
        return null;
    }

    /** What successful payments have gone to this provider and number. */
    private double paid(String provider, String number) {
        double sum = 0;
        for (JSONObject t : store.table("transactions")) {
            if ("2".equals(t.optString("Status")) && provider.equalsIgnoreCase(t.optString("ServiceName")) && number.equals(t.optString("MobileNo"))) {
                sum += t.optDouble("Amount");
            }
        }
        return sum;
    }

    private double due(JSONObject bill) throws Exception {
        return Math.max(0, bill.getDouble("amount") - paid(bill.getString("provider"), bill.getString("account")));
    }

    private JSONObject fastag(String bank, String code, String vehicle) throws Exception {
        JSONArray tags = data.getJSONArray("fastag");
        for (int i = 0; i < tags.length(); i++) {
            JSONObject t = tags.getJSONObject(i);
            boolean named = bank != null ? t.getString("bank").equalsIgnoreCase(bank) : t.getString("code").equalsIgnoreCase(code);
            if (named && t.getString("vehicle").equalsIgnoreCase(vehicle)) return t;
        }
        return null;
    }

    private static JSONObject plan(StandIn.Req r, int status) throws Exception {
        JSONObject o = new JSONObject();
        o.put("tel", r.get("tel", ""));
        o.put("operator", r.get("operator", ""));
        o.put("status", status);
        if (status != 1) o.put("msg", "No record found for " + r.get("tel", "") + " on " + r.get("operator", ""));
        return o;
    }

    /** MPLAN FasTag: the tag holder and its balance (seed balance plus what was paid in). */
    private Object fastagInfo(StandIn.Req r) throws Exception {
        JSONObject t = fastag(null, r.get("operator", ""), r.get("tel", ""));
        if (t == null) return plan(r, 0).toString();
        JSONObject rec = new JSONObject();
        rec.put("CustomerName", t.getString("name"));
        rec.put("Balance", rs(t.getDouble("balance") + paid(t.getString("bank"), t.getString("vehicle"))));
        rec.put("desc", t.getString("desc"));
        return plan(r, 1).put("records", new JSONArray().put(rec)).toString();
    }

    /** MPLAN ELECTRICITY_INFO: the open bill of an account (the bill less what was paid). */
    private Object electricityInfo(StandIn.Req r) throws Exception {
        JSONObject b = bill(r.get("operator", ""), r.get("tel", ""));
        if (b == null) return plan(r, 0).put("records", new JSONArray()).toString();
        JSONObject rec = new JSONObject();
        rec.put("CustomerName", b.getString("name"));
        rec.put("Billamount", rs(due(b)));
        rec.put("Billdate", b.getString("billDate"));
        rec.put("Duedate", b.getString("dueDate"));
        return plan(r, 1).put("records", new JSONArray().put(rec)).toString();
    }

    /** MPLAN BSNL (operator Bsnlpost): the postpaid bill as a description. */
    private Object bsnlInfo(StandIn.Req r) throws Exception {
        JSONObject b = bill(r.get("operator", ""), r.get("tel", ""));
        if (b == null) return plan(r, 0).toString();
        JSONObject rec = new JSONObject();
        rec.put("desc", "Customer " + b.getString("name") + ", Bill No " + b.getString("billNo") + ", Bill Amount Rs "
                + rs(due(b)) + ", Bill Date " + b.getString("billDate") + ", Due Date " + b.getString("dueDate"));
        return plan(r, 1).put("records", new JSONArray().put(rec)).toString();
    }

    /** BBPS BillFatch: Message "<amount><bill no><bill date><due date><outstanding><partial><name>"; no Message when unknown. */
    private Object billFetch(StandIn.Req r) throws Exception {
        JSONObject b = bill(r.get("ServiceName", ""), r.get("AccountNumber", ""));
        JSONObject o = new JSONObject();
        if (b != null && !b.optString("option1").isEmpty() && !b.getString("option1").equals(r.get("Option1", ""))) b = null;
        if (b != null && !b.optString("option2").isEmpty() && !b.getString("option2").equals(r.get("Option2", ""))) b = null;
        if (b == null) {
            o.put("Status", "False");
            o.put("ErrorMessage", "Bill not found for " + r.get("ServiceName", "") + " account " + r.get("AccountNumber", ""));
            return o.toString();
        }
        double due = due(b);
        o.put("Status", "True");
        o.put("Message", "<" + rs(due) + "><" + b.getString("billNo") + "><" + b.getString("billDate") + "><" + b.getString("dueDate")
                + "><" + rs(due) + "><N><" + b.getString("name") + ">");
        return o.toString();
    }
}
