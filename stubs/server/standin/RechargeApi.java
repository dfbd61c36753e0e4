/*
 * Part of the stand-in server (see StandInServer): mobile and DTH recharge, bills and BBPS. Operators come from the
 * "operators" table, number series, plans, offers, bills, BBPS billers and their parameters from the seed files
 * mobile_series, plans, offers, bills, bbps_billers and bbps_params. A payment checks the MPIN and the balance,
 * debits wallet 1, marks a fetched bill paid (only a bill of the paid number) and records the transaction
 * (RetailerApi.record) with the retailer's margin as its credit.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.State.amount;
import static standin.State.num;
import static standin.State.str;

final class RechargeApi {
    private RechargeApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.on("Retailer/FetchOperatorByNo", r -> {
            String mobile = r.get("Mobile");
            JsonObject best = null;
            for (JsonObject series : st.table("mobile_series")) {
                if (mobile.startsWith(str(series, "Series"))
                        && (best == null || str(series, "Series").length() > str(best, "Series").length())) {
                    best = series;
                }
            }
            JsonObject operator = best == null ? null : operator(st, str(best, "OperatorId"));
            if (st.user(r) == null || operator == null) {
                return StandInServer.Reply.fail("Operator not found for this number");
            }
            JsonObject found = operator.deepCopy();
            found.addProperty("Circle", str(best, "CircleId"));
            return StandInServer.Reply.ok("Operator found", found);
        });
        s.on("Retailer/Plan", r -> {
            List<JsonObject> plans = st.filter("plans", p -> str(p, "OperatorId").equals(r.get("OperatorId"))
                    && str(p, "CircleId").equals(r.get("CircleId")));
            return plans.isEmpty() ? StandInServer.Reply.fail("No plans found") : StandInServer.Reply.ok("Plans", st.array(plans));
        });
        s.on("Retailer/ROffer", r -> {
            List<JsonObject> offers = st.filter("offers", o -> str(o, "OperatorId").equals(r.get("OperatorId")));
            return offers.isEmpty() ? StandInServer.Reply.fail("No offers found") : StandInServer.Reply.ok("Offers", st.array(offers));
        });
        s.on("Retailer/FetchBill", r -> fetchBill(st, r, "OperatorId", r.get("Number")));
        s.on("Retailer/Makerecharge", r -> {
            JsonObject operator = operator(st, r.get("OperatorId"));
            return pay(st, r, operator, r.get("MobileNo"), r.get("RefId").isEmpty() ? "Recharge" : "Bill");
        });
        s.on("retailer/BBPSOperators", r -> {
            List<JsonObject> billers = st.filter("bbps_billers", b -> str(b, "categoryKey").equals(r.get("categoryKey")));
            if (st.user(r) == null || billers.isEmpty()) {
                return StandInServer.Reply.fail("No billers found");
            }
            return StandInServer.Reply.ok("Billers", st.array(billers));
        });
        s.on("retailer/BBPSParams", r -> params(st, r, "OperatorId"));
        s.on("retailer/BBPSOperatorParams", r -> params(st, r, "Code"));
        s.on("retailer/BBPSBillFetch", r -> fetchBill(st, r, "OperatorId", primary(st, r, "OperatorId")));
        s.on("retailer/LoanBill", r -> fetchBill(st, r, "OperatorId", primary(st, r, "OperatorId")));
        s.on("retailer/FetchBillBBPS", r -> fetchBill(st, r, "Code", primary(st, r, "Code")));
        s.on("retailer/BBPSMakeRecharge", r -> {
            boolean byCode = !r.get("Code").isEmpty();
            JsonObject biller = byCode ? st.find("bbps_billers", b -> str(b, "Code").equals(r.get("Code")))
                    : operator(st, r.get("OperatorId"));
            return pay(st, r, biller, primary(st, r, byCode ? "Code" : "OperatorId"), "Bill");
        });
    }

    private static JsonObject operator(State st, String id) {
        return st.find("operators", o -> str(o, "Id").equals(id));
    }

    /** The parameters a biller asks for, by its operator id or its code. */
    private static StandInServer.Reply params(State st, StandInServer.Request r, String key) {
        List<JsonObject> params = st.filter("bbps_params", p -> !r.get(key).isEmpty() && str(p, key).equals(r.get(key)));
        if (st.user(r) == null || params.isEmpty()) {
            return StandInServer.Reply.fail("No parameters found for this biller");
        }
        return StandInServer.Reply.ok("Parameters", st.array(params));
    }

    /** The value the request gives for the biller's primary parameter: the bill's number. */
    private static String primary(State st, StandInServer.Request r, String key) {
        JsonElement values = r.json.get("Params");
        JsonObject param = st.find("bbps_params", p -> str(p, key).equals(r.get(key)) && str(p, "IsPrimary").equals("true"));
        return values == null || !values.isJsonObject() || param == null ? "" : str(values.getAsJsonObject(), str(param, "ParamName"));
    }

    /** The unpaid bill of a number with the operator (key "OperatorId") or biller (key "Code"). */
    private static StandInServer.Reply fetchBill(State st, StandInServer.Request r, String key, String number) {
        JsonObject bill = st.find("bills", b -> str(b, key).equals(r.get(key)) && str(b, "Number").equalsIgnoreCase(number.trim())
                && !b.has("_paid"));
        if (st.user(r) == null || bill == null) {
            return StandInServer.Reply.fail("No bill due for this number");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Name", str(bill, "Name"));
        data.addProperty("RefId", "BILL" + str(bill, "BillNumber"));
        data.addProperty("AccountNumber", str(bill, "Number"));
        data.addProperty("Amount", str(bill, "Amount"));
        data.addProperty("BillNumber", str(bill, "BillNumber"));
        data.addProperty("DueDate", str(bill, "DueDate"));
        return StandInServer.Reply.ok("Bill fetched", data);
    }

    /** A payment from wallet 1 to an operator or a BBPS biller for a number; a RefId pays the fetched bill. */
    private static StandInServer.Reply pay(State st, StandInServer.Request r, JsonObject operator, String number, String itemType) {
        JsonObject u = st.user(r);
        double amount = amount(r.get("Amount"));
        if (u == null) {
            return StandInServer.Reply.fail("Session expired, please login again");
        } else if (!str(u, "Pin").equals(r.get("MPin"))) {
            return StandInServer.Reply.fail("Invalid MPIN");
        } else if (operator == null || number.isEmpty()) {
            return StandInServer.Reply.fail("Invalid operator or number");
        } else if (amount <= 0) {
            return StandInServer.Reply.fail("Invalid amount");
        } else if (amount > num(u, "Balance")) {
            return StandInServer.Reply.fail("Insufficient balance in your wallet");
        }
        String refId = r.get("RefId");
        JsonObject bill = refId.isEmpty() ? null : st.find("bills", b -> ("BILL" + str(b, "BillNumber")).equals(refId)
                && str(b, "Number").equalsIgnoreCase(number.trim()));
        if (!refId.isEmpty() && bill == null) {
            return StandInServer.Reply.fail("This bill is not the bill of this number");
        } else if (bill != null) {
            bill.addProperty("_paid", true);
        }
        // the retailer's margin on it, credited to the same wallet
        double comm = amount * num(u, "MarginRate") / 100;
        JsonObject txn = RetailerApi.record(st, u, false, amount, comm, itemType, str(operator, "Name"), "");
        txn.addProperty("RechargeNo", number);
        txn.addProperty("OperatorId", operator.has("Id") ? operator.get("Id").getAsInt() : 0);
        txn.addProperty("ImgUrl", str(operator, "ImageUrl"));
        txn.addProperty("Comm", comm);
        return StandInServer.Reply.ok("Recharge successful." + str(txn, "TxnId"), txn);
    }
}
