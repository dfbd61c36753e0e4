/*
 * Part of the stand-in server (see StandInServer): KYC, AEPS, mATM and adding money.
 * The AEPS "bank" is the customers' accounts in aeps_accounts.json, found by Aadhaar and bank IIN; a withdrawal or
 * Aadhaar pay debits that account, credits the retailer's wallet and records a transaction. A fingerprint (PID data
 * from the RD service) counts when its Resp says errCode="0". The payment gateway and the mATM card reader can't be
 * had here: an order is never paid and no card transaction is ever made, so those requests end unpaid/failed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import static standin.State.amount;

final class KycAepsApi {
    private static final Random RANDOM = new Random();

    private KycAepsApi() {
    }

    interface UserEndpoint {
        Reply handle(Request r, JsonObject user);
    }

    static void register(StandInServer s) {
        State st = s.state;
        // KYCActivity verifies the signed-in user's Aadhaar through the endpoints sign-up uses (AuthApi): a request
        // carrying a signed-in user's Token is the KYC's, any other goes on to sign-up's.
        aadhaar(s, "user/AdharVerification_Get_Otp", (r, u) -> {
            if (!r.get("aadhaar_number").matches("\\d{12}")) {
                return Reply.fail("Invalid Aadhaar number");
            }
            // The OTP is a random six-digit number made here and sent through s.sendOtp to the
            // user's own registered mobile. In real Aadhaar verification, UIDAI sends the OTP to
            // the mobile it holds for that Aadhaar number.
            String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
            u.addProperty("_kycAadhaar", r.get("aadhaar_number"));
            u.addProperty("_kycAadhaarClient", "aadhaar_" + RANDOM.nextInt(1000000));
            u.addProperty("_kycAadhaarOtp", otp);
            s.sendOtp(State.str(u, "Mobile"), otp);
            JsonObject data = new JsonObject();
            data.addProperty("client_id", State.str(u, "_kycAadhaarClient"));
            return Reply.ok("OTP sent to the mobile number linked with your Aadhaar", data);
        });
        aadhaar(s, "user/AdharVerification_Summit_Otp", (r, u) -> {
            if (State.str(u, "_kycAadhaarOtp").isEmpty() || !State.str(u, "_kycAadhaarClient").equals(r.get("client_id"))
                    || !State.str(u, "_kycAadhaarOtp").equals(r.get("otp").trim())) {
                return Reply.fail("Invalid Aadhaar OTP");
            }
            u.remove("_kycAadhaarOtp");
            u.addProperty("_kycAadhaarVerified", State.str(u, "_kycAadhaar"));
            return Reply.ok("Aadhaar verified", new JsonObject());
        });
        // KYC documents from KYCActivity: the home then reads DocsUploadedStatus 4 (uploaded, not yet approved).
        on(s, "Common/updateKyc", (r, u) -> {
            if (!State.str(u, "_kycAadhaarVerified").equals(r.get("Aadhaar"))) {
                return Reply.fail("Verify this Aadhaar number first");
            }
            if (!r.get("PAN").toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return Reply.fail("Enter a valid PAN");
            }
            JsonObject files = new JsonObject();
            r.files.forEach((name, bytes) -> files.addProperty(name, bytes.length));
            JsonObject doc = new JsonObject();
            doc.addProperty("userId", u.get("userId").getAsInt());
            doc.addProperty("Aadhaar", r.get("Aadhaar"));
            doc.addProperty("PAN", r.get("PAN").toUpperCase(Locale.ROOT));
            doc.addProperty("GSTNo", r.get("GSTNo"));
            doc.add("files", files);
            doc.addProperty("date", st.now());
            st.insert("kyc_documents", "id", doc);
            u.addProperty("DocsUploadedStatus", 4);
            return Reply.ok("KYC documents uploaded, " + files.size() + " file(s); they await approval", null);
        });

        // Outlet onboarding for AEPS operator 205 (CompleteKycActivity): an OTP to the mobile, then the outlet id.
        on(s, "retailer/CompleteKYC", (r, u) -> {
            String bad = badDetails(r.get("Pan"), r.get("Aadhar"), r.get("Mobile"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            JsonObject kyc = new JsonObject();
            kyc.addProperty("userId", u.get("userId").getAsInt());
            kyc.addProperty("Pan", r.get("Pan").toUpperCase(Locale.ROOT));
            kyc.addProperty("Aadhar", r.get("Aadhar"));
            kyc.addProperty("otpReferenceID", "REF" + (100000 + RANDOM.nextInt(900000)));
            kyc.addProperty("otp", String.valueOf(100000 + RANDOM.nextInt(900000)));
            st.insert("outlet_kyc", "id", kyc);
            s.sendOtp(r.get("Mobile"), kyc.get("otp").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("otpReferenceID", kyc.get("otpReferenceID").getAsString());
            data.addProperty("hash", Integer.toHexString(kyc.hashCode()));
            return Reply.ok("OTP sent to " + r.get("Mobile"), data);
        });
        on(s, "retailer/VerifyKYC", (r, u) -> {
            JsonObject kyc = st.find("outlet_kyc", k -> k.get("userId").getAsInt() == u.get("userId").getAsInt()
                    && State.str(k, "otpReferenceID").equals(r.get("otpReferenceID")));
            if (kyc == null || !State.str(kyc, "otp").equals(r.get("otp").trim())) {
                return Reply.fail("Wrong OTP");
            }
            kyc.remove("otp");
            u.addProperty("OutletId", "OUT" + u.get("userId").getAsInt());
            return Reply.ok("Outlet KYC done, outlet id " + State.str(u, "OutletId"), outlet(u));
        });

        // Paysprint onboarding for operators 531/532 (CompleteKycPayActivity): details for its onboarding screen.
        on(s, "retailer/CompleteKYCps", (r, u) -> {
            if (r.get("Pan").isEmpty()) {
                return Reply.ok("Merchant details", merchant(u, r.get("mobileNumber")));
            }
            String bad = badDetails(r.get("Pan"), r.get("Aadhar"), r.get("Mobile"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            u.addProperty("_psOnboarding", r.get("Pan").toUpperCase(Locale.ROOT) + "/" + r.get("Aadhar"));
            return Reply.ok("Details saved: complete the onboarding", merchant(u, r.get("Mobile")));
        });
        on(s, "retailer/CompleteKYCPsAprrov", (r, u) -> {
            if (State.str(u, "_psOnboarding").isEmpty()) {
                return Reply.fail("Onboarding was not started");
            }
            u.addProperty("NREGA", "PSM" + u.get("userId").getAsInt());
            if (State.str(u, "OutletId").isEmpty()) {
                u.addProperty("OutletId", "OUT" + u.get("userId").getAsInt());
            }
            return Reply.ok("Onboarding approved", outlet(u));
        });

        // AEPS daily login: 205 asks the status, then logs in with a fingerprint; the ps screens send the
        // fingerprint to the status call itself.
        on(s, "Retailer/AEPSLoginStatus", (r, u) -> loggedIn(st, u, "205")
                ? Reply.ok("AEPS login done today", null) : Reply.fail("AEPS daily login required"));
        on(s, "Retailer/AEPSLogin", (r, u) -> login(st, r, u, "205"));
        on(s, "retailer/AEPSLoginStatusps", (r, u) -> loggedIn(st, u, "ps")
                ? Reply.ok("AEPS login done today", null) : login(st, r, u, "ps"));

        UserEndpoint banks = (r, u) -> Reply.ok("Banks", st.array(st.table("aeps_banks")));
        on(s, "retailer/GetBankList", banks);
        on(s, "retailer/GetBankListps", banks);

        for (String ps : new String[] {"", "ps"}) {
            String service = ps.isEmpty() ? "205" : "ps";
            on(s, "retailer/BalanceEnquiry" + ps, (r, u) -> withAccount(st, r, u, service, (acc, a) -> {
                JsonObject data = new JsonObject();
                data.addProperty("Balance", money(a));
                return Reply.ok("Balance enquiry done", data);
            }));
            on(s, "retailer/MiniStatement" + ps, (r, u) -> withAccount(st, r, u, service, (acc, a) -> {
                JsonArray all = acc.getAsJsonArray("statement");
                JsonArray last = new JsonArray();
                for (int i = Math.max(0, all.size() - 5); i < all.size(); i++) {
                    last.add(all.get(i));
                }
                JsonObject statement = new JsonObject();
                statement.addProperty("accountNumber", State.str(acc, "accountNumber"));
                statement.addProperty("bankAccountBalance", money(a));
                statement.add("miniStatement", last);
                JsonObject data = new JsonObject();
                data.add("Statement", statement);
                return Reply.ok("Mini statement", data);
            }));
            on(s, "retailer/CashWithdrawal" + ps, (r, u) -> pay(st, r, u, service, "AEPS cash withdrawal"));
            on(s, "retailer/AadhaarPay" + ps, (r, u) -> pay(st, r, u, service, "Aadhaar pay"));
        }

        // mATM: the request is recorded; the card reader can't be had here, so no card transaction is ever made.
        on(s, "retailer/MAtmCashwithdrawal", (r, u) -> {
            double amount = amount(r.get("Amount"));
            if (amount <= 0 || !r.get("Mobile").matches("\\d{10}")) {
                return Reply.fail("Enter the amount and a 10 digit mobile number");
            }
            JsonObject req = new JsonObject();
            req.addProperty("userId", u.get("userId").getAsInt());
            req.addProperty("amount", amount);
            req.addProperty("Mobile", r.get("Mobile"));
            req.addProperty("status", "PENDING");
            st.insert("matm_requests", "id", req);
            req.addProperty("referenceNumber", "MATM" + req.get("id").getAsInt());
            JsonObject data = merchant(u, r.get("Mobile"));
            data.addProperty("referenceNumber", req.get("referenceNumber").getAsString());
            data.addProperty("remarks", "Cash withdrawal of " + amount + " on the mATM device");
            return Reply.ok("mATM request " + req.get("referenceNumber").getAsString(), data);
        });
        on(s, "retailer/MAtmCashwithdrawalResp", (r, u) -> {
            JsonObject req = st.find("matm_requests", q -> q.get("userId").getAsInt() == u.get("userId").getAsInt()
                    && State.str(q, "referenceNumber").equals(r.get("referenceNumber")));
            if (req == null) {
                return Reply.fail("Unknown mATM reference");
            }
            req.addProperty("status", "FAILED");
            return Reply.fail("No card transaction was made for " + r.get("referenceNumber") + "; the wallet is unchanged");
        });

        // Adding money through the payment gateway (chillarpay MainActivity, DropCheckoutActivity).
        on(s, "Common/AddPGPayRequest", (r, u) -> {
            double amount = amount(r.get("Amount"));
            if (amount <= 0) {
                return Reply.fail("Enter an amount");
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", u.get("userId").getAsInt());
            order.addProperty("amount", amount);
            order.addProperty("status", "ACTIVE");
            st.insert("pg_orders", "id", order);
            order.addProperty("orderId", "ORD" + order.get("id").getAsInt());
            order.addProperty("paymentSession", "session_" + Long.toHexString(RANDOM.nextLong()));
            JsonObject data = new JsonObject();
            data.addProperty("orderId", order.get("orderId").getAsString());
            data.addProperty("paymentSession", order.get("paymentSession").getAsString());
            data.addProperty("PGUrl", "");
            return Reply.ok("Order " + order.get("orderId").getAsString() + " created", data);
        });
        on(s, "common/ProcessPGPayRequest", (r, u) -> {
            JsonObject order = st.find("pg_orders", o -> o.get("userId").getAsInt() == u.get("userId").getAsInt()
                    && State.str(o, "orderId").equals(r.get("order_id")));
            if (order == null) {
                return Reply.fail("Unknown order");
            }
            // The gateway reports the order unpaid: nothing is added to the wallet.
            order.addProperty("status", "FAILED");
            return Reply.fail("Payment for order " + r.get("order_id") + " was not received; the wallet is unchanged");
        });
    }

    /** An endpoint for the signed-in user a request speaks for. */
    private static void on(StandInServer s, String path, UserEndpoint e) {
        s.on(path, r -> {
            JsonObject u = s.state.user(r);
            return u == null ? Reply.fail("Session expired, sign in again") : e.handle(r, u);
        });
    }

    private static void aadhaar(StandInServer s, String path, UserEndpoint kyc) {
        StandInServer.Endpoint signUp = s.endpoint(path);
        s.on(path, r -> {
            JsonObject u = r.get("Token").isEmpty() ? null : s.state.user(r);
            return u != null ? kyc.handle(r, u) : signUp != null ? signUp.handle(r) : Reply.fail("Unknown endpoint " + path);
        });
    }

    private static String badDetails(String pan, String aadhar, String mobile) {
        if (!pan.toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return "Enter a valid PAN";
        }
        if (!aadhar.matches("\\d{12}")) {
            return "Enter a valid Aadhaar number";
        }
        return mobile.matches("\\d{10}") ? null : "Enter a valid mobile number";
    }

    private static JsonObject outlet(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("OutletId", State.str(u, "OutletId"));
        o.addProperty("NREGA", State.str(u, "NREGA"));
        return o;
    }

    /** The merchant details the Paysprint screens (onboarding, mATM) are started with. */
    private static JsonObject merchant(JsonObject u, String mobile) {
        JsonObject m = new JsonObject();
        m.addProperty("pId", "PS" + u.get("userId").getAsInt());
        m.addProperty("pApiKey", "standin-" + State.str(u, "Token"));
        m.addProperty("mCode", "PSM" + u.get("userId").getAsInt());
        m.addProperty("mobile", mobile);
        m.addProperty("lat", "0");
        m.addProperty("lng", "0");
        m.addProperty("firm", State.str(u, "Name"));
        m.addProperty("email", State.str(u, "Email"));
        return m;
    }

    private static boolean loggedIn(State st, JsonObject u, String service) {
        return st.find("aeps_logins", l -> l.get("userId").getAsInt() == u.get("userId").getAsInt()
                && State.str(l, "service").equals(service) && State.str(l, "date").equals(st.today())) != null;
    }

    private static Reply login(State st, Request r, JsonObject u, String service) {
        if (!fingerprint(r)) {
            return Reply.fail("AEPS login needs a fingerprint");
        }
        JsonObject l = new JsonObject();
        l.addProperty("userId", u.get("userId").getAsInt());
        l.addProperty("service", service);
        l.addProperty("date", st.today());
        st.insert("aeps_logins", "id", l);
        return Reply.ok("AEPS login successful", null);
    }

    /** PID data from the RD service whose capture succeeded. */
    private static boolean fingerprint(Request r) {
        String pid = r.get("biomatricdata");
        // Only the PID text is inspected: a PidData element and errCode="0" are enough. Real AEPS
        // authentication sends the encrypted biometric to UIDAI for matching, and no such match
        // happens here.
        return pid.contains("<PidData") && pid.replace(" ", "").contains("errCode=\"0\"");
    }

    interface AccountWork {
        Reply handle(JsonObject account, double balance);
    }

    /** The customer's account at the chosen bank, after the checks every AEPS transaction makes. */
    private static Reply withAccount(State st, Request r, JsonObject u, String service, AccountWork work) {
        if (!loggedIn(st, u, service)) {
            return Reply.fail("AEPS daily login required");
        }
        if (r.get("Bankid").isEmpty()) {
            return Reply.fail("Select a bank");
        }
        if (!fingerprint(r)) {
            return Reply.fail("Fingerprint capture failed");
        }
        JsonObject acc = st.find("aeps_accounts", a -> State.str(a, "Aadhar").equals(r.get("Aadhar"))
                && State.str(a, "iin").equals(r.get("Bankid")));
        if (acc == null) {
            return Reply.fail("No account at this bank is linked to this Aadhaar");
        }
        return work.handle(acc, State.num(acc, "Balance"));
    }

    /** Cash withdrawal or Aadhaar pay: the customer's account pays the retailer's wallet. */
    private static Reply pay(State st, Request r, JsonObject u, String service, String kind) {
        double amount = amount(r.get("Amount"));
        if (amount <= 0) {
            return Reply.fail("Enter an amount");
        }
        return withAccount(st, r, u, service, (acc, balance) -> {
            if (amount > balance) {
                return Reply.fail("Insufficient balance in the customer's account");
            }
            double opening = State.num(u, "Balance");
            acc.addProperty("Balance", balance - amount);
            JsonObject line = new JsonObject();
            line.addProperty("date", st.today());
            line.addProperty("txnType", "Dr");
            line.addProperty("amount", money(amount));
            line.addProperty("narration", kind + " " + State.str(u, "Name"));
            acc.getAsJsonArray("statement").add(line);
            JsonObject t = RetailerApi.record(st, u, false, 0, amount, "AEPS", kind,
                    kind + " from " + State.str(acc, "accountNumber"));
            t.addProperty("RechargeNo", r.get("Aadhar"));
            t.addProperty("CustMobile", r.get("Mobile"));
            t.addProperty("AccNo", State.str(acc, "accountNumber"));
            t.addProperty("OpTxnId", "RRN" + (100000000 + RANDOM.nextInt(900000000)));
            JsonObject d = new JsonObject();
            d.addProperty("ipayId", "AEPS" + t.get("TxnId").getAsInt());
            d.addProperty("operatorId", State.str(t, "OpTxnId"));
            d.addProperty("walletIpayId", "AEPS" + t.get("TxnId").getAsInt());
            d.addProperty("accountNumber", State.str(acc, "accountNumber"));
            d.addProperty("bankAccountBalance", money(balance - amount));
            d.addProperty("transactionValue", money(amount));
            d.addProperty("payableValue", money(amount));
            d.addProperty("transactionMode", "CR");
            d.addProperty("openingBalance", money(opening));
            d.addProperty("closingBalance", money(opening + amount));
            JsonObject data = new JsonObject();
            data.add("Details", d);
            return Reply.ok(kind + " of " + money(amount) + " done", data);
        });
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
