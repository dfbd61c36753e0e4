/*
 * Part of the stand-in server (see StandInServer): the retailer's home, wallet, transfers, history, complaints,
 * reports, margin and fund requests.
 *
 * The table "transactions" holds every movement of a user's wallet; retailer/HistoryApp, Retailer/History and
 * the reports all list from it. Whoever records one (a recharge, a bill, a transfer) inserts it with
 * RetailerApi.record(...) or in this shape, keyed "TxnId" (State.insert gives the next one):
 *   UserId        int     the user whose wallet moved (users.userId)
 *   RechargeDate  String  State.now(), "yyyy-MM-dd'T'HH:mm:ss"
 *   RechargeNo    String  the number served: mobile, DTH id, consumer/account number ("" for a wallet move)
 *   OperatorId    int     operators.Id (0 for a wallet move);  OpName String  its Name, or what the move was
 *   ImgUrl        String  operators.ImageUrl ("" if none)
 *   Amount        double  the amount of the transaction
 *   Debit, Credit double  what left / came into the wallet (a recharge: Debit = Amount, Credit = its Comm)
 *   OpBal, ClBal  double  that wallet's balance before / after
 *   Comm, Charge  double  the margin/cashback the user earned on it (a recharge: Amount * users.MarginRate / 100,
 *                         credited to the same wallet) and the charge it paid (0 if none); the wallet and the
 *                         margin reports add them up
 *   IsSecondWallet boolean true when the wallet is W2 (users.Balance1), false for W1 (users.Balance)
 *   Status        int     1 pending, 2 success, 3 failed, 4 refunded;  StrStatus String "PENDING", "SUCCESS",
 *                         "FAIL", "REFUND" (the history screens read the word)
 *   ItemType      String  "Recharge", "Bill", "Transfer", "Fund" ...;  Remark String free text
 *   OpTxnId       String  the operator's reference ("" if none);  CustName, CustMobile, AccNo, AcName String
 *                         (money transfer / payout details, "" otherwise);  IsRefundDMT boolean false
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static standin.State.amount;
import static standin.State.num;
import static standin.State.str;

final class RetailerApi {
    private RetailerApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // the signed-in user's record as it is now (balances, KYC state): the home refreshes its session from it
        s.on("Common/GetUser", r -> {
            JsonObject u = st.user(r);
            return u == null ? StandInServer.Reply.fail("Invalid user") : StandInServer.Reply.ok("", st.loginData(u));
        });
        // the home's banners (records with ImgUrl) and ticker (records with Title)
        s.on("Common/LatestNews", r -> {
            if (st.user(r) == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            JsonArray images = new JsonArray();
            JsonArray texts = new JsonArray();
            for (JsonObject n : st.table("news")) {
                if (!str(n, "ImgUrl").isEmpty()) {
                    JsonObject i = new JsonObject();
                    i.addProperty("ImgUrl", str(n, "ImgUrl"));
                    images.add(i);
                }
                if (!str(n, "Title").isEmpty()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("Title", str(n, "Title"));
                    texts.add(t);
                }
            }
            JsonObject data = new JsonObject();
            data.add("ImageNews", images);
            data.add("TextNews", texts);
            return StandInServer.Reply.ok("", data);
        });
        // every operator the operator screens pick from (the app keeps the list as "json_operator")
        s.on("Retailer/GetOperator", r -> st.user(r) == null ? StandInServer.Reply.fail("Invalid user")
                : StandInServer.Reply.ok("", st.array(st.filter("operators", o -> o.get("Available").getAsBoolean()))));
        // the BBPS categories of the home's grid
        s.on("retailer/BBPSOperatorTypes", r -> st.user(r) == null ? StandInServer.Reply.fail("Invalid user")
                : StandInServer.Reply.ok("", st.array(st.table("bbps_categories"))));
        // the wallet screen's earnings: what the user's transactions earned and were charged, and what they sold
        s.on("Common/DashBoardDetails", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            double earning = 0, charges = 0, sale = 0, purchase = 0;
            for (JsonObject t : transactionsOf(st, u)) {
                if (num(t, "Status") == 2) {
                    earning += num(t, "Comm");
                    charges += num(t, "Charge");
                    if (str(t, "ItemType").equals("Recharge") || str(t, "ItemType").equals("Bill")) {
                        sale += num(t, "Amount");
                    }
                    if (str(t, "ItemType").equals("Fund")) {
                        purchase += num(t, "Credit");
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("Earning", earning);
            d.addProperty("Charges", charges);
            d.addProperty("Sale", sale);
            d.addProperty("Purchase", purchase);
            d.addProperty("SuccessAmt", sale);
            d.addProperty("DistSale", 0.0);
            d.addProperty("MRetSale", 0.0);
            d.addProperty("DRetSale", 0.0);
            return StandInServer.Reply.ok("", d);
        });
        // wallet to wallet: the amount moves from the user's second wallet (W2) into the main one (W1)
        s.on("Retailer/W2WTransfer", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            double amount = amount(r.get("Amount"));
            if (amount <= 0) {
                return StandInServer.Reply.fail("Enter a valid amount");
            }
            if (amount > num(u, "Balance1")) {
                return StandInServer.Reply.fail("Insufficient balance in wallet 2");
            }
            record(st, u, true, amount, 0, "Transfer", "Wallet to Wallet", "Transferred to wallet 1");
            record(st, u, false, 0, amount, "Transfer", "Wallet to Wallet", "Received from wallet 2");
            JsonObject d = new JsonObject();
            d.addProperty("Balance", num(u, "Balance"));
            d.addProperty("Balance1", num(u, "Balance1"));
            return StandInServer.Reply.ok("Amount transferred to wallet 1", d);
        });
        // recent transactions, asked in plain JSON and answered in plain JSON
        s.on("retailer/HistoryApp", r -> {
            JsonObject u = st.user(r);
            JsonObject body = new JsonObject();
            if (u == null) {
                body.addProperty("status", "0");
                body.addProperty("message", "Invalid user");
                return StandInServer.Reply.plain(body);
            }
            List<JsonObject> rows = listed(st, u, r, r.get("MobileNo"), r.get("AccountNo"), r.get("status"), "0");
            int count = intOr(r.get("Count"), 10);
            int page = Math.max(1, intOr(r.get("PageNo"), 1));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(rows.size(), page * count); i++) {
                JsonObject t = rows.get(i).deepCopy();
                t.addProperty("RowNum", i + 1);
                t.addProperty("Amount", String.valueOf(num(t, "Amount")));
                t.addProperty("vAccNo", str(t, "AccNo"));
                data.add(t);
            }
            body.addProperty("status", "1");
            body.addProperty("message", data.size() == 0 ? "No record found" : "");
            body.add("data", data);
            return StandInServer.Reply.plain(body);
        });
        // the ledger and the account report: the user's transactions in the date range, as both screens read them
        s.on("Retailer/History", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            List<JsonObject> rows = listed(st, u, r, r.get("MobileNo"), "", r.get("status"), r.get("transferType"));
            int first = Math.max(1, intOr(r.get("startPage"), 1));
            int last = intOr(r.get("endPage"), rows.size());
            JsonArray data = new JsonArray();
            for (int i = first - 1; i < Math.min(rows.size(), last); i++) {
                JsonObject t = rows.get(i);
                JsonObject d = new JsonObject();
                d.addProperty("RowNum", i + 1);
                d.addProperty("RechargeDate", str(t, "RechargeDate"));
                d.addProperty("Remark", str(t, "Remark"));
                d.addProperty("OpBal", num(t, "OpBal"));
                d.addProperty("Debit", num(t, "Debit"));
                d.addProperty("Credit", num(t, "Credit"));
                d.addProperty("Amount", num(t, "Amount"));
                d.addProperty("TDS", 0.0);
                d.addProperty("IsSecondWallet", t.get("IsSecondWallet").getAsBoolean());
                d.addProperty("IsRefundDMT", false);
                d.addProperty("ImgUrl", str(t, "ImgUrl"));
                d.addProperty("UserFrom", str(u, "Mobile"));
                d.addProperty("Operator", str(t, "OpName"));
                d.addProperty("RechargeStatus", (int) num(t, "Status"));
                d.addProperty("Status", (int) num(t, "Status"));
                d.addProperty("CircleName", "");
                d.addProperty("ItemType", str(t, "ItemType"));
                d.addProperty("Reference", str(t, "TxnId"));
                JsonObject item = new JsonObject();
                item.addProperty("UserTo", str(t, "RechargeNo"));
                item.addProperty("UserFrom", str(u, "Mobile"));
                item.addProperty("Operator", str(t, "OpName"));
                item.addProperty("OperatorTxnId", str(t, "OpTxnId"));
                item.addProperty("Amount", String.valueOf(num(t, "Amount")));
                item.addProperty("Status", (int) num(t, "Status"));
                item.addProperty("RechargeStatus", (int) num(t, "Status"));
                item.addProperty("AccNo", str(t, "AccNo"));
                item.addProperty("AcName", str(t, "AcName"));
                item.addProperty("RefTxnId", t.get("TxnId").getAsInt());
                d.add("item", item);
                d.addProperty("Item", item.toString());
                data.add(d);
            }
            return StandInServer.Reply.ok("", data);
        });
        // a complaint on one of the user's transactions
        s.on("retailer/Complaint", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            JsonObject t = st.find("transactions", x -> str(x, "TxnId").equals(r.get("TxnId").trim())
                    && str(x, "UserId").equals(str(u, "userId")));
            if (t == null) {
                return StandInServer.Reply.fail("No such transaction");
            }
            if (r.get("Query").trim().isEmpty()) {
                return StandInServer.Reply.fail("Please enter query");
            }
            JsonObject c = new JsonObject();
            c.addProperty("UserId", u.get("userId").getAsInt());
            c.addProperty("TxnId", t.get("TxnId").getAsInt());
            c.addProperty("RechargeNo", str(t, "RechargeNo"));
            c.addProperty("OpName", str(t, "OpName"));
            c.addProperty("Query", r.get("Query").trim());
            c.addProperty("AdminRemark", "");
            c.addProperty("CreatedDate", st.now());
            c.addProperty("RecStatus", 2);
            c = st.insert("complaints", "Id", c);
            return StandInServer.Reply.ok("Complaint " + str(c, "Id") + " registered on transaction " + str(t, "TxnId"), c);
        });
        // the user's complaints, newest first
        s.on("retailer/ComplaintList", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            List<JsonObject> rows = st.filter("complaints", c -> str(c, "UserId").equals(str(u, "userId")));
            Collections.reverse(rows);
            return StandInServer.Reply.ok("", st.array(rows));
        });
        // the user's margin (role 6) or cash back (role 10) on each operator, and the money transfer charges
        s.on("Common/MyMargin", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            JsonArray margins = new JsonArray();
            for (JsonObject o : st.filter("operators", o -> !o.get("IsSTV").getAsBoolean())) {
                JsonObject m = new JsonObject();
                m.addProperty("Name", str(o, "Name"));
                m.addProperty("ImageUrl", str(o, "ImageUrl"));
                m.addProperty("Code", str(o, "Code"));
                m.addProperty("OperatorId", o.get("Id").getAsInt());
                m.addProperty("OperatorType", o.get("Type").getAsInt());
                m.addProperty("MarginId", o.get("Id").getAsInt());
                m.addProperty("MarginRate", num(u, "MarginRate"));
                m.addProperty("AdditionalCharges", 0.0);
                m.addProperty("IsAddChargesFixed", false);
                m.addProperty("UserOpActive", true);
                margins.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("MarginList", margins);
            d.add("ChargesList", st.array(st.table("dmt_charges")));
            return StandInServer.Reply.ok("", d);
        });
        // the company's bank accounts a fund request is paid into
        s.on("Common/GetBankList", r -> st.user(r) == null ? StandInServer.Reply.fail("Invalid user")
                : StandInServer.Reply.ok("", st.array(st.table("banks"))));
        // a fund request with its slip photos (multipart); it waits for the company's approval
        s.on("Common/AddPayRequest", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            double amount = amount(r.get("Amount"));
            if (amount <= 0) {
                return StandInServer.Reply.fail("Enter a valid amount");
            }
            JsonObject q = new JsonObject();
            q.addProperty("UserId", u.get("userId").getAsInt());
            q.addProperty("UserName", str(u, "Name"));
            q.addProperty("UserMobile", str(u, "Mobile"));
            q.addProperty("Remark", r.get("Remark"));
            q.addProperty("Status", "Pending");
            q.addProperty("IsSecondWallet", false);
            q.addProperty("CashDeposit", r.get("CashDeposit"));
            q.addProperty("_slipBytes", r.files.values().stream().mapToInt(b -> b.length).sum());
            q = st.insert("payment_requests", "Id", q);
            JsonObject params = new JsonObject();
            params.addProperty("Slipurl", r.files.isEmpty() ? "" : "slips/" + str(q, "Id") + ".jpg");
            params.addProperty("IsSecondWallet", "false");
            params.addProperty("Status", "Pending");
            params.addProperty("Amount", String.valueOf(amount));
            params.addProperty("PaymentMode", r.get("PaymentMode"));
            params.addProperty("RefNo", r.get("RefNo"));
            params.addProperty("Bank", r.get("Bank"));
            params.addProperty("PaymentDate", r.get("PaymentDate"));
            q.addProperty("Params", params.toString());
            return StandInServer.Reply.ok("Payment request " + str(q, "Id") + " submitted", new JsonObject());
        });
        // the user's fund requests, newest first
        s.on("Common/GetPayRequestList", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : st.filter("payment_requests", q -> str(q, "UserId").equals(str(u, "userId")))) {
                rows.add(0, st.loginData(q));
            }
            return StandInServer.Reply.ok("", st.array(rows));
        });
    }

    /** The user's transactions, newest first (the later recorded first within one second). */
    static List<JsonObject> transactionsOf(State st, JsonObject u) {
        List<JsonObject> rows = st.filter("transactions", t -> str(t, "UserId").equals(str(u, "userId")));
        Collections.reverse(rows);
        rows.sort((a, b) -> str(b, "RechargeDate").compareTo(str(a, "RechargeDate")));
        return rows;
    }

    /**
     * The user's transactions, newest first, within the request's StartDate..EndDate (either casing, yyyy-M-d),
     * its wallet ("-1" all, "0" W1, "1" W2) and operatorId (0 or less: all), and the given number, account,
     * status ("-1" all) and transfer type ("0" all, "1" credits, "-1" debits).
     */
    static List<JsonObject> listed(State st, JsonObject u, StandInServer.Request r, String number, String account,
                                   String status, String transferType) {
        String from = day(r.get("StartDate"));
        String to = day(r.get("EndDate"));
        String wallet = r.get("wallet");
        int operator = intOr(r.get("operatorId"), 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : transactionsOf(st, u)) {
            String date = str(t, "RechargeDate").substring(0, 10);
            boolean w2 = t.get("IsSecondWallet").getAsBoolean();
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
                    && (number.trim().isEmpty() || str(t, "RechargeNo").contains(number.trim()))
                    && (account.trim().isEmpty() || str(t, "AccNo").contains(account.trim()))
                    && (wallet.isEmpty() || wallet.equals("-1") || wallet.equals(w2 ? "1" : "0"))
                    && (status.isEmpty() || status.equals("-1") || status.equals(str(t, "Status")))
                    && (operator <= 0 || operator == t.get("OperatorId").getAsInt())
                    && (!transferType.equals("1") || num(t, "Credit") > 0)
                    && (!transferType.equals("-1") || num(t, "Debit") > 0)) {
                out.add(t);
            }
        }
        return out;
    }

    /** A date the app sends ("2024-03-05" or, from its pickers, "2024-3-5") as yyyy-MM-dd; "" when there is none. */
    static String day(String date) {
        if (date.trim().isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date.trim()));
        } catch (ParseException e) {
            return "";
        }
    }

    private static int intOr(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * Moves amount out of (debit) or into (credit) one of the user's wallets and records the transaction in the
     * shape above; returns the record. The caller fills what else it knows (RechargeNo, OperatorId ...).
     */
    static JsonObject record(State st, JsonObject user, boolean secondWallet, double debit, double credit,
                             String itemType, String opName, String remark) {
        String wallet = secondWallet ? "Balance1" : "Balance";
        double before = State.num(user, wallet);
        double after = before - debit + credit;
        user.addProperty(wallet, after);
        JsonObject t = new JsonObject();
        t.addProperty("UserId", user.get("userId").getAsInt());
        t.addProperty("RechargeDate", st.now());
        t.addProperty("RechargeNo", "");
        t.addProperty("OperatorId", 0);
        t.addProperty("OpName", opName);
        t.addProperty("ImgUrl", "");
        t.addProperty("Amount", debit > 0 ? debit : credit);
        t.addProperty("Debit", debit);
        t.addProperty("Credit", credit);
        t.addProperty("OpBal", before);
        t.addProperty("ClBal", after);
        t.addProperty("Comm", 0.0);
        t.addProperty("Charge", 0.0);
        t.addProperty("IsSecondWallet", secondWallet);
        t.addProperty("Status", 2);
        t.addProperty("StrStatus", "SUCCESS");
        t.addProperty("ItemType", itemType);
        t.addProperty("Remark", remark);
        t.addProperty("OpTxnId", "");
        t.addProperty("CustName", "");
        t.addProperty("CustMobile", "");
        t.addProperty("AccNo", "");
        t.addProperty("AcName", "");
        t.addProperty("IsRefundDMT", false);
        return st.insert("transactions", "TxnId", t);
    }
}
