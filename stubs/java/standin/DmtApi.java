/*
 * Stand-in for the money transfer back end (CBRMoneytransfer.asmx), part of the plain stand-in StandIn.
 * Remitters (senders) register with an OTP, add beneficiaries (deleted and verified with OTPs), and send
 * money from the caller's DMR wallet in pieces of at most 5000 plus a charge, within a monthly limit per
 * remitter. OTPs go to the remitter's phone by SMS in the real service; here they stay in the table
 * dmt_otps. Banks, charges and limits are in dmt.json. Every transfer is also recorded in `transactions`.
 * Replies are in the shapes the screens parse: {status, message, Data:{status, data|Data}}.
 */
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;

final class DmtApi {
    private static final Random RANDOM = new Random();
    private static final String BAD_LOGIN = "Invalid Mobile No. or PIN.";
    private final Store st;
    private final JSONObject conf;
    private final ReportsApi reports;

    private DmtApi(Store st) throws Exception {
        this.st = st;
        reports = new ReportsApi(st);
        try (InputStream in = DmtApi.class.getResourceAsStream("/dmt.json")) {
            conf = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void register(StandIn s) {
        DmtApi d;
        try {
            d = new DmtApi(s.store);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.routes.put("createaccount", d::createAccount);
        s.routes.put("validatecustomerotp", d::validateCustomerOtp);
        s.routes.put("validatecustomer", d::validateCustomer);
        s.routes.put("banklist", d::bankList);
        s.routes.put("addrecipient", d::addRecipient);
        s.routes.put("deletebeneficiary", d::deleteBeneficiary);
        s.routes.put("deletevalidatebeneficiary", d::deleteValidateBeneficiary);
        s.routes.put("resendotp", d::resendOtp);
        s.routes.put("verifybeneficiary", d::verifyBeneficiary);
        s.routes.put("validatebeneficiary", d::validateBeneficiary);
        s.routes.put("dmrcharges", d::dmrCharges);
        s.routes.put("bankimps", d::bankImps);
        s.routes.put("sendmoney", d::sendMoney);
        s.routes.put("transactionlist", d::transactionList);
        s.routes.put("statuscheck", d::statusCheck);
    }

    // ---- replies

    /** {status, message, Data:{status[, key: value]}}. */
    private static String reply(boolean outer, boolean inner, String message, String key, Object value) throws Exception {
        JSONObject data = new JSONObject().put("status", inner ? "True" : "False");
        if (key != null) data.put(key, value);
        return new JSONObject().put("status", outer ? "True" : "False").put("message", message).put("Data", data).toString();
    }

    private static String refuse(String message) throws Exception {
        return reply(false, false, message, null, null);
    }

    /** The refusal of a first step (add, delete, resend OTP), whose screens show the message of a reply without Data. */
    private static String refuseStep(String message) throws Exception {
        return new JSONObject().put("status", "False").put("message", message).toString();
    }

    // ---- records

    private JSONObject remitter(String mobile) {
        for (JSONObject o : st.table("dmt_remitters")) if (o.optString("mobile").equals(mobile)) return o;
        return null;
    }

    private JSONObject verifiedRemitterById(String id) {
        for (JSONObject o : st.table("dmt_remitters")) {
            if (o.optString("id").equals(id) && o.optBoolean("verified")) return o;
        }
        return null;
    }

    private JSONObject beneficiary(String remitterId, String benId) {
        for (JSONObject o : st.table("dmt_beneficiaries")) {
            if (o.optString("id").equals(benId) && o.optString("remitterId").equals(remitterId)) return o;
        }
        return null;
    }

    private JSONObject bankByIfsc(String ifsc) throws Exception {
        if (ifsc == null || !ifsc.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}")) return null;
        JSONArray banks = conf.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            if (b.getString("branch_ifsc").regionMatches(true, 0, ifsc, 0, 4)) return b;
        }
        return null;
    }

    /** A new OTP for the remitter's phone; the latest one for a purpose is the one that counts. */
    private void sendOtp(String mobile, String purpose) throws Exception {
        st.table("dmt_otps").add(new JSONObject().put("Mobile", mobile).put("Purpose", purpose)
                .put("Otp", String.format("%06d", RANDOM.nextInt(1000000))).put("CreatedDate", st.clock));
    }

    private boolean checkOtp(String mobile, String purpose, String otp) {
        List<JSONObject> otps = st.table("dmt_otps");
        for (int i = otps.size() - 1; i >= 0; i--) {
            JSONObject o = otps.get(i);
            if (o.optString("Mobile").equals(mobile) && o.optString("Purpose").equals(purpose)) {
                if (!o.optString("Otp").equals(otp)) return false;
                otps.remove(i);
                return true;
            }
        }
        return false;
    }

    /** What the remitter has sent this month (pending and successful transfers). */
    private int consumed(String remitterMobile) throws Exception {
        ZonedDateTime now = Instant.ofEpochMilli(st.clock).atZone(ZoneId.systemDefault());
        int sum = 0;
        for (JSONObject t : st.table("dmt_transfers")) {
            ZonedDateTime at = Instant.ofEpochMilli(t.getLong("CreatedDate")).atZone(ZoneId.systemDefault());
            boolean counts = t.getString("TransactionStatus").equals("7") || t.getString("TransactionStatus").equals("5");
            if (counts && t.getString("MobileNo").equals(remitterMobile) && at.getYear() == now.getYear()
                    && at.getMonth() == now.getMonth()) sum += t.getInt("Amount");
        }
        return sum;
    }

    private double charge(int amount) throws Exception {
        return Math.max(conf.getDouble("minCharge"), Math.round(amount * conf.getDouble("chargePercent")) / 100.0);
    }

    // ---- remitter

    private Object createAccount(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        String mobile = r.get("mobilenumber", ""), pincode = r.get("pincode", "");
        String first = r.get("FirstName", "").trim(), last = r.get("LastName", "").trim();
        if (!mobile.matches("\\d{10}")) return refuse("Invalid Mobile Number.");
        if (first.isEmpty() || last.isEmpty()) return refuse("Invalid Name.");
        if (!pincode.matches("\\d{6}")) return refuse("Invalid Pincode.");
        JSONObject rem = remitter(mobile);
        if (rem != null && rem.optBoolean("verified")) {
            return reply(true, true, "Remitter already registered.", "data",
                    new JSONObject().put("remitter", new JSONObject().put("id", rem.getString("id"))));
        }
        if (rem == null) {
            rem = new JSONObject().put("id", String.valueOf(st.nextId())).put("mobile", mobile).put("verified", false);
            st.table("dmt_remitters").add(rem);
        }
        rem.put("name", first + " " + last).put("pincode", pincode);
        sendOtp(mobile, "register");
        return reply(true, true, "OTP sent successfully to " + mobile + ".", "data",
                new JSONObject().put("remitter", new JSONObject().put("id", rem.getString("id"))));
    }

    private Object validateCustomerOtp(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        JSONObject rem = remitter(r.get("mobilenumber", ""));
        if (rem == null || !rem.getString("id").equals(r.get("RemitterId"))) return refuse("Remitter Not Found.");
        if (!checkOtp(rem.getString("mobile"), "register", r.get("OTP", ""))) return refuse("Invalid OTP.");
        rem.put("verified", true);
        return reply(true, true, "Remitter Registered Successfully.", null, null);
    }

    private Object validateCustomer(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        String mobile = r.get("mobilenumber", "");
        if (!mobile.matches("\\d{10}")) return refuse("Invalid Mobile Number.");
        JSONObject rem = remitter(mobile);
        if (rem == null || !rem.optBoolean("verified")) {
            return reply(true, false, "Remitter Not Found. Please Register.", null, null);
        }
        int consumed = consumed(mobile);
        JSONArray remitters = new JSONArray().put(new JSONObject().put("id", rem.getString("id"))
                .put("name", rem.getString("name")).put("mobile", mobile).put("pincode", rem.getString("pincode"))
                .put("consumedlimit", String.valueOf(consumed))
                .put("remaininglimit", String.valueOf(conf.getInt("monthlyLimit") - consumed)));
        JSONArray beneficiaries = new JSONArray();
        for (JSONObject b : st.table("dmt_beneficiaries")) {
            if (b.getString("remitterId").equals(rem.getString("id"))) beneficiaries.put(b);
        }
        return reply(true, true, "Remitter Found.", "Data",
                new JSONObject().put("remitter", remitters).put("beneficiary", beneficiaries));
    }

    // ---- beneficiaries

    private Object bankList(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuseStep(BAD_LOGIN);
        JSONArray banks = new JSONArray();
        JSONArray all = conf.getJSONArray("banks");
        for (int i = 0; i < all.length(); i++) {
            banks.put(new JSONObject().put("bank_name", all.getJSONObject(i).getString("bank_name"))
                    .put("branch_ifsc", all.getJSONObject(i).getString("branch_ifsc")));
        }
        return new JSONObject().put("status", "True").put("message", "Bank List").put("data", banks).toString();
    }

    private Object addRecipient(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuseStep(BAD_LOGIN);
        JSONObject rem = verifiedRemitterById(r.get("RemId", ""));
        if (rem == null) return refuseStep("Remitter Not Found.");
        String account = r.get("AccountNumber", ""), mobile = r.get("benmobileno", "");
        String first = r.get("FirstName", "").trim(), last = r.get("LastName", "").trim();
        JSONObject bank = bankByIfsc(r.get("ifsc", ""));
        if (!account.matches("\\d{6,18}")) return refuseStep("Invalid Account Number.");
        if (bank == null) return refuseStep("Invalid IFSC Code.");
        if (!mobile.matches("\\d{10}")) return refuseStep("Invalid Beneficiary Mobile Number.");
        for (JSONObject b : st.table("dmt_beneficiaries")) {
            if (b.getString("remitterId").equals(rem.getString("id")) && b.getString("account").equals(account)) {
                return refuseStep("Beneficiary already exists.");
            }
        }
        JSONObject ben = new JSONObject().put("id", String.valueOf(st.nextId())).put("remitterId", rem.getString("id"))
                .put("name", first.equals(last) ? first : first + " " + last).put("mobile", mobile)
                .put("account", account).put("ifsc", r.get("ifsc").toUpperCase(Locale.ROOT))
                .put("bank", bank.getString("bank_name")).put("status", "0").put("last_success_imps", "0");
        st.table("dmt_beneficiaries").add(ben);
        return reply(true, true, "Beneficiary Added.", "data", new JSONObject()
                .put("remitter", new JSONObject().put("id", rem.getString("id")))
                .put("beneficiary", new JSONObject().put("id", ben.getString("id"))));
    }

    private Object deleteBeneficiary(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuseStep(BAD_LOGIN);
        JSONObject rem = verifiedRemitterById(r.get("remid", ""));
        if (rem == null || beneficiary(rem.getString("id"), r.get("benid", "")) == null) {
            return refuseStep("Beneficiary Not Found.");
        }
        sendOtp(rem.getString("mobile"), "delete:" + r.get("benid"));
        return reply(true, true, "OTP sent successfully.", null, null);
    }

    private Object deleteValidateBeneficiary(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        JSONObject rem = verifiedRemitterById(r.get("remid", ""));
        JSONObject ben = rem == null ? null : beneficiary(rem.getString("id"), r.get("benid", ""));
        if (ben == null) return refuse("Beneficiary Not Found.");
        if (!checkOtp(rem.getString("mobile"), "delete:" + ben.getString("id"), r.get("OTP", ""))) {
            return refuse("Invalid OTP.");
        }
        st.table("dmt_beneficiaries").remove(ben);
        return reply(true, true, "Beneficiary Deleted Successfully.", null, null);
    }

    private Object resendOtp(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuseStep(BAD_LOGIN);
        JSONObject rem = verifiedRemitterById(r.get("RemId", ""));
        if (rem == null || beneficiary(rem.getString("id"), r.get("BenId", "")) == null) {
            return refuseStep("Beneficiary Not Found.");
        }
        sendOtp(rem.getString("mobile"), "verify:" + r.get("BenId"));
        return reply(true, true, "OTP sent successfully.", null, null);
    }

    private Object verifyBeneficiary(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        JSONObject rem = verifiedRemitterById(r.get("remid", ""));
        JSONObject ben = rem == null ? null : beneficiary(rem.getString("id"), r.get("benid", ""));
        if (ben == null) return refuse("Beneficiary Not Found.");
        if (!checkOtp(rem.getString("mobile"), "verify:" + ben.getString("id"), r.get("otp", ""))) {
            return refuse("Invalid OTP.");
        }
        ben.put("status", "1");
        return reply(true, true, "Beneficiary Verified Successfully.", null, null);
    }

    /** The bank's check that the account exists under that IFSC (the real service makes a penny drop). */
    private Object validateBeneficiary(StandIn.Req r) throws Exception {
        if (st.auth(r) == null) return refuse(BAD_LOGIN);
        JSONObject rem = remitter(r.get("sndrMobileNo", ""));
        JSONObject ben = rem == null ? null : beneficiary(rem.getString("id"), r.get("RecipientId", ""));
        if (ben == null) return refuse("Beneficiary Not Found.");
        if (!ben.getString("account").equals(r.get("BenAccountNo")) || !ben.getString("ifsc").equalsIgnoreCase(r.get("BenIFSC", ""))) {
            return refuse("Account Not Found in Bank.");
        }
        ben.put("last_success_imps", "1");
        return reply(true, true, "Account Validated Successfully. Name: " + ben.getString("name").toUpperCase(Locale.ROOT), null, null);
    }

    // ---- transfers

    private Object dmrCharges(StandIn.Req r) throws Exception {
        int amount;
        try {
            amount = Integer.parseInt(r.get("Amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String text;
        if (st.auth(r) == null) text = BAD_LOGIN;
        else if (amount <= 0) text = "Invalid Amount.";
        else text = String.format(Locale.ROOT, "Amount Rs %d.00 + Charges Rs %.2f = Total Rs %.2f", amount, charge(amount), amount + charge(amount));
        return new JSONObject().put("DMRCharge", text).toString();
    }

    private Object bankImps(StandIn.Req r) throws Exception {
        boolean imps = false;
        if (st.auth(r) != null) {
            JSONArray banks = conf.getJSONArray("banks");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject b = banks.getJSONObject(i);
                if (b.getString("bank_name").equalsIgnoreCase(r.get("BankName", "").trim())) imps = b.getBoolean("imps");
            }
        }
        return new JSONObject().put("IMPS", String.valueOf(imps)).toString();
    }

    private Object sendMoney(StandIn.Req r) throws Exception {
        Store.User u = st.auth(r);
        if (u == null || !u.pin.equals(r.get("pinnumber"))) return refuse(BAD_LOGIN);
        JSONObject rem = remitter(r.get("sndrmobile", ""));
        if (rem == null || !rem.optBoolean("verified")) return refuse("Remitter Not Found.");
        JSONObject ben = beneficiary(rem.getString("id"), r.get("benid", ""));
        if (ben == null) return refuse("Beneficiary Not Found.");
        int amount;
        try {
            amount = Integer.parseInt(r.get("Amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > conf.getInt("maxPerTransfer")) {
            return refuse("Amount should be between Rs 1 and Rs " + conf.getInt("maxPerTransfer") + ".");
        }
        if (consumed(rem.getString("mobile")) + amount > conf.getInt("monthlyLimit")) return refuse("Monthly Limit Exceeded.");
        boolean neft = "1".equals(r.get("servicename"));
        JSONObject bank = bankByIfsc(ben.getString("ifsc"));
        if (!neft && (bank == null || !bank.getBoolean("imps"))) return refuse("IMPS is not available for this bank.");
        double charge = charge(amount);
        double opening = u.dmrBalance;
        if (opening < amount + charge) return refuse("Insufficient Balance.");
        u.dmrBalance -= amount + charge;
        int id = st.nextId();
        String txnId = "DMT" + id;
        String status = neft ? "5" : "7";
        st.table("dmt_transfers").add(new JSONObject().put("Id", id).put("UserMobile", u.mobile)
                .put("MobileNo", rem.getString("mobile")).put("RecipientId", ben.getString("id"))
                .put("recipient_mobile", ben.getString("mobile")).put("recipient_name", ben.getString("name"))
                .put("accountno", ben.getString("account")).put("bankName", ben.getString("bank"))
                .put("ifsc", ben.getString("ifsc")).put("Amount", amount).put("ServiceName", neft ? "NEFT" : "IMPS")
                .put("CreateByUserName", u.userName).put("CreatedDate", st.clock).put("RechargeId", String.valueOf(id))
                .put("TransactionId", txnId).put("BankRefrenceNo", neft ? "" : bankRef(id))
                .put("TransactionStatus", status).put("FailReason", ""));
        JSONObject t = new JSONObject().put("Id", id).put("UserMobile", u.mobile)
                .put("ServiceName", "Money Transfer").put("MobileNo", ben.getString("account")).put("Amount", amount)
                .put("OpeningBal", opening).put("ClosingBal", u.dmrBalance).put("Commission", 0).put("Surcharge", charge)
                .put("Status", neft ? "3" : "2").put("RechargeType", neft ? "NEFT" : "IMPS").put("CreatedDate", st.clock)
                .put("TransactionId", txnId).put("Wallet", "DMR");
        st.table("transactions").add(t);
        reports.credit(u, t);
        return reply(true, true, neft ? "Transaction Initiated Successfully." : "Transaction Successful.", "Data",
                new JSONObject().put("ipay_id", txnId).put("ref_no", neft ? "" : bankRef(id)));
    }

    private static String bankRef(int id) {
        return String.format("6%011d", id * 7919L);
    }

    private Object transactionList(StandIn.Req r) throws Exception {
        Store.User u = st.auth(r);
        if (u == null) return refuse(BAD_LOGIN);
        JSONArray rows = new JSONArray();
        List<JSONObject> all = new ArrayList<>(st.table("dmt_transfers"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject t = all.get(i);
            if (!t.getString("UserMobile").equals(u.mobile) || !t.getString("MobileNo").equals(r.get("SenderMobileno"))) continue;
            JSONObject row = new JSONObject(t.toString());
            row.remove("UserMobile");
            row.put("CreatedDate", Store.date(t.getLong("CreatedDate")));
            rows.put(row);
        }
        return new JSONObject().put("status", "True").put("message", "Transaction List").put("data", rows).toString();
    }

    /** A NEFT transfer is settled with the batch that follows it (neftSettleMinutes after it was made). */
    private Object statusCheck(StandIn.Req r) throws Exception {
        Store.User u = st.auth(r);
        if (u == null) return Store.envelope(false, BAD_LOGIN, null);
        for (JSONObject t : st.table("dmt_transfers")) {
            if (!t.getString("UserMobile").equals(u.mobile) || !t.getString("RechargeId").equals(r.get("RechargeId"))) continue;
            if (t.getString("TransactionStatus").equals("5")
                    && st.clock - t.getLong("CreatedDate") >= conf.getLong("neftSettleMinutes") * 60000L) {
                t.put("TransactionStatus", "7").put("BankRefrenceNo", bankRef(t.getInt("Id")));
                for (JSONObject x : st.table("transactions")) if (x.getInt("Id") == t.getInt("Id")) x.put("Status", "2");
            }
            String text = t.getString("TransactionStatus").equals("7") ? "Success, Bank Ref No " + t.getString("BankRefrenceNo")
                    : "Response Awaited";
            return Store.envelope(true, "Transaction " + t.getString("RechargeId") + ": " + text, null);
        }
        return Store.envelope(false, "Invalid Recharge Id.", null);
    }
}
