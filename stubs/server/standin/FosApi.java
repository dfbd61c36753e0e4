/*
 * Part of the stand-in server (see StandInServer): the FOS panel (role 5) and the master distributor's screens
 * (role 4): their retailers and FOS, adding a retailer, balance transfers down the network and withdrawals back,
 * auto-recharge choices, the FOS history, profile edits and the earning reports by date and by operator.
 * A FOS's network is the retailers whose FOSId is its id; a master distributor's is every user whose DistributorId
 * is its id. Every transfer records one row per side in the table "transactions" (its shape: see RetailerApi).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import standin.StandInServer.Reply;

import static standin.State.amount;
import static standin.State.num;
import static standin.State.str;

public final class FosApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String NO_SESSION = "Session expired, please login again";

    private FosApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;

        // a FOS or master distributor signs up a retailer under itself; the retailer's password goes to it by SMS
        s.on("FOS/AddRetailer", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            if (!r.get("pin").equals(str(me, "Pin"))) {
                return Reply.fail("Invalid MPIN");
            }
            String mobile = r.get("Mobile").trim();
            if (!mobile.matches("\\d{10}")) {
                return Reply.fail("Enter a valid 10 digit mobile number");
            }
            if (st.userByMobile(mobile) != null) {
                return Reply.fail("Mobile number already registered");
            }
            boolean fos = num(me, "RoleId") == 5;
            JsonObject u = new JsonObject();
            u.addProperty("RoleId", 6);
            u.addProperty("Name", r.get("Name"));
            u.addProperty("CompanyName", r.get("CompanyName"));
            u.addProperty("Mobile", mobile);
            u.addProperty("Email", r.get("Email"));
            u.addProperty("Address", r.get("Address"));
            u.addProperty("PAN", r.get("PAN"));
            u.addProperty("GSTNo", r.get("GSTNo"));
            u.addProperty("Aadhaar", r.get("Aadhaar"));
            u.addProperty("Password", String.valueOf(100000 + RANDOM.nextInt(900000)));
            u.addProperty("Pin", 0);
            u.addProperty("Balance", 0.0);
            u.addProperty("Balance1", 0.0);
            u.addProperty("DistributorId", fos ? (int) num(me, "DistributorId") : (int) num(me, "userId"));
            u.addProperty("FOSId", fos ? (int) num(me, "userId") : 0);
            u.addProperty("MarginRate", 2.0);
            u.addProperty("DocsUploadedStatus", 0);
            u.addProperty("DocsApprovedStatus", 0);
            st.insert("users", "userId", u);
            u.addProperty("Token", "tok-" + str(u, "userId"));
            AuthApi.sms(s, mobile, str(u, "Password"), "your login password is " + str(u, "Password"));
            JsonObject data = new JsonObject();
            data.addProperty("Message", "Retailer added. Login details sent to " + mobile);
            return Reply.ok("Retailer added", data);
        });

        // the lists of a user's network, searched by Mobile or Name, a page at a time
        s.on("FOS/GetRetailer", r -> list(st, r, u -> num(u, "RoleId") == 6, "FOSId"));
        s.on("Distributor/GetRetailer", r -> list(st, r, u -> num(u, "RoleId") == 6, "DistributorId"));
        s.on("Distributor/GetDirectRetailer",
                r -> list(st, r, u -> num(u, "RoleId") == 6 && num(u, "FOSId") == 0, "DistributorId"));
        s.on("Distributor/GetFOS", r -> list(st, r, u -> num(u, "RoleId") == 5, "DistributorId"));

        // balance transfers down the network, confirmed with the sender's MPIN; the app splits the message at "."
        s.on("FOS/RechargeRetailer", r -> transferDown(st, r));
        s.on("Distributor/Recharge", r -> transferDown(st, r));

        // a master distributor takes balance back from a user of its network
        s.on("Common/Withdraw", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            JsonObject child = st.userById(r.get("UserID_From"));
            if (child == null || !inNetwork(me, child)) {
                return Reply.fail("User not found in your network");
            }
            String error = checkAmount(child, r.get("Amount"), "true".equalsIgnoreCase(r.get("IsSecondWallet")));
            if (error != null) {
                return Reply.fail(error);
            }
            double amount = amount(r.get("Amount"));
            String ref = transfer(st, child, me, amount, "true".equalsIgnoreCase(r.get("IsSecondWallet")),
                    r.get("Remark"), "Withdraw");
            return Reply.ok("Rs " + r.get("Amount").trim() + " withdrawn from " + str(child, "Name") + ", Ref " + ref,
                    new JsonObject());
        });

        // the auto-recharge flag of each retailer picked on the FOS's retailer list
        s.on("Distributor/SetRetForAutoRec", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            JsonElement list = r.json.get("RetAutoRecDataList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Reply.fail("Select at least one retailer");
            }
            int n = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject ret = st.userById(str(e.getAsJsonObject(), "userid"));
                if (ret != null && inNetwork(me, ret)) {
                    ret.addProperty("IsAutoRecharge", "true".equalsIgnoreCase(str(e.getAsJsonObject(), "ischecked")));
                    n++;
                }
            }
            return Reply.ok("Auto recharge updated for " + n + " retailer(s)", new JsonObject());
        });

        // the amount and wallet the auto-recharge tops the picked retailers up with
        s.on("Distributor/RetAutoRechargeSetting", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            double amount = amount(r.get("Amount"));
            if (amount <= 0 || !r.get("WalletType").matches("[12]")) {
                return Reply.fail("Enter a valid amount and wallet");
            }
            me.addProperty("AutoRechargeAmount", amount);
            me.addProperty("AutoRechargeWallet", Integer.parseInt(r.get("WalletType")));
            JsonObject data = new JsonObject();
            data.addProperty("Message", "Auto recharge setting saved");
            return Reply.ok("Auto recharge setting saved", data);
        });

        // the FOS's history (operatorId "0") and statement ("-1") of its transactions, filtered as the app asks
        s.on("FOS/HistorySerach", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            String id = str(me, "userId");
            String from = RetailerApi.day(r.get("startDate"));
            String to = RetailerApi.day(r.get("endDate"));
            String wallet = r.get("wallet");
            String status = r.get("status");
            String type = r.get("transferType");
            String mobile = r.get("mobileNo").trim();
            List<JsonObject> rows = st.filter("transactions", t -> {
                String date = str(t, "RechargeDate").length() >= 10 ? str(t, "RechargeDate").substring(0, 10) : "";
                return str(t, "UserId").equals(id)
                        && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
                        && (wallet.isEmpty() || wallet.equals("-1")
                            || t.get("IsSecondWallet").getAsBoolean() == wallet.equals("1"))
                        && (status.isEmpty() || status.equals("-1") || str(t, "Status").equals(status))
                        && (!type.equals("1") || num(t, "Credit") > 0) && (!type.equals("-1") || num(t, "Debit") > 0)
                        && (mobile.isEmpty() || str(t, "RechargeNo").contains(mobile));
            });
            JsonArray out = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject t = rows.get(i);
                int done = (int) num(t, "Status");
                JsonObject item = new JsonObject();
                item.addProperty("UserFrom", num(t, "Debit") > 0 ? str(me, "Mobile") : str(t, "RechargeNo"));
                item.addProperty("UserTo", str(t, "CustName").isEmpty() ? str(t, "RechargeNo")
                        : str(t, "CustName") + " (" + str(t, "RechargeNo") + ")");
                item.addProperty("Operator", str(t, "OpName"));
                item.addProperty("Amount", String.valueOf(num(t, "Amount")));
                item.addProperty("OperatorTxnId", str(t, "OpTxnId"));
                item.addProperty("Status", done == 4 ? 3 : done);
                item.addProperty("RechargeStatus", done == 4 ? 2 : done == 3 ? 1 : 0);
                JsonObject row = new JsonObject();
                row.addProperty("RowNum", out.size() + 1);
                row.addProperty("ItemType", str(t, "ItemType"));
                row.addProperty("Item", item.toString());
                row.addProperty("RechargeDate", str(t, "RechargeDate"));
                row.addProperty("Reference", str(t, "TxnId"));
                row.addProperty("OpBal", num(t, "OpBal"));
                row.addProperty("Debit", num(t, "Debit"));
                row.addProperty("Credit", num(t, "Credit"));
                row.addProperty("Remark", str(t, "Remark"));
                row.addProperty("Status", item.get("Status").getAsInt());
                row.addProperty("RechargeStatus", item.get("RechargeStatus").getAsInt());
                row.addProperty("IsSecondWallet", t.get("IsSecondWallet").getAsBoolean());
                if (!str(t, "ImgUrl").isEmpty()) {
                    row.addProperty("ImgUrl", str(t, "ImgUrl"));
                }
                out.add(row);
            }
            return Reply.ok("History", page(out, r));
        });

        // profile edits from the FOS profile screen; an empty company name leaves the stored one
        s.on("Common/UpdateProfile", r -> {
            JsonObject me = st.user(r);
            if (me == null) {
                return Reply.fail(NO_SESSION);
            }
            if (r.get("name").trim().isEmpty() || r.get("email").trim().isEmpty()) {
                return Reply.fail("Name and email are required");
            }
            me.addProperty("Name", r.get("name").trim());
            me.addProperty("Email", r.get("email").trim());
            me.addProperty("Address", r.get("address").trim());
            if (!r.get("companyname").trim().isEmpty()) {
                me.addProperty("CompanyName", r.get("companyname").trim());
            }
            return Reply.ok("Profile updated successfully", new JsonObject());
        });

        // the user's earnings per day and per operator
        s.on("common/EarningReportDate", r -> earnings(st, r, false));
        s.on("common/EarningReportOp", r -> earnings(st, r, true));
    }

    /**
     * The user's earnings within the request's dates, one row per day or per operator: the successful recharges and
     * bills of the user and of its network, their count (Txn) and amount, and the user's margin on them.
     */
    private static Reply earnings(State st, StandInServer.Request r, boolean byOperator) {
        JsonObject me = st.user(r);
        if (me == null) {
            return Reply.fail(NO_SESSION);
        }
        String from = RetailerApi.day(r.get("startDate"));
        String to = RetailerApi.day(r.get("endDate"));
        Map<String, JsonObject> rows = new TreeMap<>();
        for (JsonObject t : st.table("transactions")) {
            JsonObject owner = st.userById(str(t, "UserId"));
            String date = str(t, "RechargeDate").length() >= 10 ? str(t, "RechargeDate").substring(0, 10) : "";
            if (owner == null || !(str(owner, "userId").equals(str(me, "userId")) || inNetwork(me, owner)) || num(t, "Status") != 2
                    || !(str(t, "ItemType").equals("Recharge") || str(t, "ItemType").equals("Bill"))
                    || (!from.isEmpty() && date.compareTo(from) < 0)
                    || (!to.isEmpty() && date.compareTo(to) > 0)) {
                continue;
            }
            JsonObject d = rows.computeIfAbsent(byOperator ? str(t, "OpName") : date, k -> {
                JsonObject o = new JsonObject();
                if (byOperator) {
                    o.addProperty("OperatorName", k);
                    return o;
                }
                o.addProperty("Name", str(me, "Name"));
                o.addProperty("Date", dateText(k));
                o.addProperty("UserId", (int) num(me, "userId"));
                o.addProperty("PUserId", (int) num(me, "DistributorId"));
                o.addProperty("RoleId", (int) num(me, "RoleId"));
                o.addProperty("Charges", 0.0);
                return o;
            });
            d.addProperty("Txn", (int) num(d, "Txn") + 1);
            d.addProperty("Amount", num(d, "Amount") + num(t, "Amount"));
            d.addProperty("Margin", Math.round((num(d, "Margin") + num(t, "Amount") * num(me, "MarginRate") / 100) * 100) / 100.0);
        }
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return Reply.ok("Earning report", out);
    }

    /** Whether a user belongs to the network of a FOS (its FOSId) or of a master distributor (its DistributorId). */
    static boolean inNetwork(JsonObject parent, JsonObject child) {
        String id = str(parent, "userId");
        return num(parent, "RoleId") == 5 ? str(child, "FOSId").equals(id) : str(child, "DistributorId").equals(id);
    }

    private static Reply list(State st, StandInServer.Request r, java.util.function.Predicate<JsonObject> kind,
            String parentKey) {
        JsonObject me = st.user(r);
        if (me == null) {
            return Reply.fail(NO_SESSION);
        }
        String id = str(me, "userId");
        String mobile = r.get("Mobile").trim();
        String name = r.get("Name").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject u : st.filter("users", u -> kind.test(u) && str(u, parentKey).equals(id)
                && str(u, "Mobile").contains(mobile) && str(u, "Name").toLowerCase(Locale.ROOT).contains(name))) {
            JsonObject row = new JsonObject();
            row.addProperty("UserId", (int) num(u, "userId"));
            row.addProperty("RoleId", (int) num(u, "RoleId"));
            row.addProperty("UserName", str(u, "Mobile"));
            row.addProperty("Name", str(u, "Name"));
            row.addProperty("CompanyName", str(u, "CompanyName"));
            row.addProperty("Mobile", str(u, "Mobile"));
            row.addProperty("Email", str(u, "Email"));
            row.addProperty("Address", str(u, "Address"));
            row.addProperty("Balance", num(u, "Balance"));
            row.addProperty("Balance1", num(u, "Balance1"));
            out.add(row);
        }
        return Reply.ok("List", page(out, r));
    }

    /** The rows from startPage to endPage (1-based, both included) when the request names them. */
    private static JsonArray page(JsonArray rows, StandInServer.Request r) {
        int first;
        int last;
        try {
            first = Math.max(1, Integer.parseInt(r.get("startPage").trim()));
            last = Integer.parseInt(r.get("endPage").trim());
        } catch (NumberFormatException e) {
            return rows;
        }
        JsonArray out = new JsonArray();
        for (int i = first - 1; i < Math.min(last, rows.size()); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static Reply transferDown(State st, StandInServer.Request r) {
        JsonObject me = st.user(r);
        if (me == null) {
            return Reply.fail(NO_SESSION);
        }
        if (!r.get("MPin").equals(str(me, "Pin"))) {
            return Reply.fail("Invalid MPIN");
        }
        JsonObject to = st.userByMobile(r.get("MobileNoTo"));
        if (to == null || !inNetwork(me, to)) {
            return Reply.fail("Mobile number not found in your network");
        }
        boolean second = "true".equalsIgnoreCase(r.get("IsSecondWallet"));
        String error = checkAmount(me, r.get("Amount"), second);
        if (error != null) {
            return Reply.fail(error);
        }
        String ref = transfer(st, me, to, amount(r.get("Amount")), second, r.get("Remark"),
                "Wallet Transfer");
        return Reply.ok("Balance transferred successfully." + ref, new JsonObject());
    }

    /** Null when the amount is a positive number the user's wallet holds, else the reason. */
    private static String checkAmount(JsonObject from, String amount, boolean second) {
        double a = amount(amount);
        if (a <= 0) {
            return "Enter a valid amount";
        }
        return num(from, second ? "Balance1" : "Balance") < a ? "Insufficient balance" : null;
    }

    /**
     * Moves the amount between the two users' wallets and records a row for each side (RetailerApi.record), the
     * other side's number in RechargeNo and CustMobile; returns the reference both rows carry.
     */
    public static String transfer(State st, JsonObject from, JsonObject to, double amount, boolean second, String remark,
            String opName) {
        String ref = "TR" + (100001 + st.table("transactions").size());
        JsonObject[] sides = {from, to};
        for (int i = 0; i < 2; i++) {
            JsonObject other = sides[1 - i];
            JsonObject t = RetailerApi.record(st, sides[i], second, i == 0 ? amount : 0, i == 0 ? 0 : amount, "Transfer",
                    opName, remark);
            t.addProperty("RechargeNo", str(other, "Mobile"));
            t.addProperty("OpTxnId", ref);
            t.addProperty("CustName", str(other, "Name"));
            t.addProperty("CustMobile", str(other, "Mobile"));
        }
        return ref;
    }

    /** A day as the earning report's rows carry it: in the form of Date.toString(), which the app parses. */
    private static String dateText(String day) {
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }
}
