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
 *   Debit, Credit double  what left / came into the wallet (one of them is 0)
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
