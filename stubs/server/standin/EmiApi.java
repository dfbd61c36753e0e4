/*
 * Part of the stand-in server (see StandInServer): the EMI side (paisacops). A financer's customers, their EMI
 * plans, signatures, enrolment QR codes, devices and lock state, and the financer's kits ("points"): the kits a
 * financer holds of a key type are those transferred to it less those it spent, one per customer added
 * (emi_point_txns). Also the EMI side's own sign-in step (Login/VerifyOtp) and sign-up.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static standin.State.num;
import static standin.State.str;
import static standin.StandInServer.Reply.fail;
import static standin.StandInServer.Reply.ok;

final class EmiApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String[] FINANCE_TYPES = {"Mobile Loan", "Consumer Durable Loan", "Personal Loan"};

    private EmiApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // ---- dashboard, profile, support
        s.on("Retailer/GetUser", r -> {
            JsonObject u = st.user(r);
            return u == null ? fail("User not found") : ok("", profile(st, u));
        });
        s.onGet("Retailer/DashboardDetails", "ENCRYPTION_KEY_PLACEHOLDER", r -> {
            JsonObject u = st.currentUser(r);
            if (u == null) {
                return fail("Please login");
            }
            int active = 0;
            int uninstalled = 0;
            List<JsonObject> customers = customers(st, u);
            for (JsonObject c : customers) {
                if (str(c, "Status").equals("Installed")) {
                    active++;
                } else if (str(c, "Status").equals("Uninstalled")) {
                    uninstalled++;
                }
            }
            JsonObject o = new JsonObject();
            int points = 0;
            for (JsonObject k : st.table("emi_keytypes")) {
                points += kits(st, u, str(k, "KeyType_Id"));
            }
            o.addProperty("Points", points);
            o.addProperty("Active", active);
            o.addProperty("Inactive", customers.size() - active - uninstalled);
            o.addProperty("Uninstalled", uninstalled);
            JsonArray a = new JsonArray();
            a.add(o);
            return ok("", a);
        });
        // the financer's support is its distributor
        s.onGet("Retailer/Support", "ENCRYPTION_KEY_PLACEHOLDER", r -> {
            JsonObject u = st.currentUser(r);
            JsonObject d = u == null ? null : st.userById(str(u, "DistributorId"));
            if (d == null) {
                return fail("No support contact");
            }
            JsonObject o = new JsonObject();
            o.addProperty("SupportCall", str(d, "Mobile"));
            o.addProperty("SupportWhatsApp", "91" + str(d, "Mobile"));
            return ok("", o);
        });

        // ---- kits and customers
        s.on("Retailer/GetKeyByUserId", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return fail("User not found");
            }
            JsonArray a = new JsonArray();
            for (JsonObject k : st.table("emi_keytypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("KeyType_Id", str(k, "KeyType_Id"));
                o.addProperty("KeyType_Name", str(k, "KeyType_Name"));
                o.addProperty("Kit", kits(st, u, str(k, "KeyType_Id")));
                a.add(o);
            }
            return ok("", a);
        });
        s.on("Retailer/GetPointTxnDetailsByUser", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return fail("User not found");
            }
            String id = str(u, "userId");
            List<JsonObject> rows = st.filter("emi_point_txns",
                    t -> str(t, "TransferFrom").equals(id) || str(t, "TransferTo").equals(id));
            JsonArray a = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject t = rows.get(i).deepCopy();
                t.addProperty("RowNum", rows.size() - i);
                t.addProperty("TotalRecord", rows.size());
                a.add(t);
            }
            return ok("", a);
        });
        s.on("Retailer/AddCustomer", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return fail("User not found");
            }
            JsonObject key = st.find("emi_keytypes", k -> str(k, "KeyType_Id").equals(r.get("KeyType")));
            if (r.get("CustomerName").isEmpty() || r.get("Mobile").isEmpty() || r.get("IMEINumber1").isEmpty()) {
                return fail("Name, mobile and IMEI are required");
            }
            if (key == null) {
                return fail("Select a key type");
            }
            if (kits(st, u, str(key, "KeyType_Id")) < 1) {
                return fail("No " + str(key, "KeyType_Name") + " kit left");
            }
            if (st.find("emi_customers", c -> str(c, "IMEINumber1").equals(r.get("IMEINumber1"))) != null) {
                return fail("IMEI already registered");
            }
            JsonObject c = new JsonObject();
            c.addProperty("RetailerId", u.get("userId").getAsInt());
            copy(r, c, "CustomerName", "Email", "Mobile", "IMEINumber1", "IMEINumber2", "DeviceType");
            c.addProperty("KeyType", Integer.parseInt(r.get("KeyType")));
            c.addProperty("Status", "Pending");
            c.addProperty("UninstallPWD", String.valueOf(100000 + RANDOM.nextInt(900000)));
            c.addProperty("CreatedAt", st.now());
            st.insert("emi_customers", "Id", c);
            c.addProperty("RegistrationNo", "PC" + (100000 + c.get("Id").getAsInt()));
            // the kit spent on this customer
            JsonObject t = new JsonObject();
            t.addProperty("TransferFrom", u.get("userId").getAsInt());
            t.addProperty("TransferTo", 0);
            t.addProperty("FromUser", str(u, "Name"));
            t.addProperty("ToUser", str(c, "CustomerName"));
            t.addProperty("KeyTypeId", key.get("KeyType_Id").getAsInt());
            t.addProperty("KitName", str(key, "KeyType_Name"));
            t.addProperty("TransferPoint", 1);
            t.addProperty("RatePerKit", key.get("RatePerKit").getAsInt());
            t.addProperty("CreatedAt", st.now());
            st.insert("emi_point_txns", "TxnId", t);
            return ok("Customer added", c);
        });
        s.on("Retailer/GetCustomerList", r -> {
            JsonObject u = st.user(r);
            return u == null ? fail("User not found") : ok("", st.array(customers(st, u)));
        });
        s.on("Retailer/GetCustomerById", r -> {
            JsonObject c = customer(st, r, "Id");
            return c == null ? fail("Customer not found") : ok("", c);
        });
        s.on("Retailer/EditCustomer", r -> {
            JsonObject c = customer(st, r, "Id");
            if (c == null) {
                return fail("Customer not found");
            }
            copy(r, c, "CustomerName", "Email", "Mobile", "IMEINumber1", "IMEINumber2", "DeviceType");
            c.addProperty("KeyType", Integer.parseInt(r.get("KeyType")));
            return ok("Customer updated", c);
        });

        // ---- EMI plans
        s.on("Retailer/GetFinaneType", r -> {
            JsonArray a = new JsonArray();
            for (String t : FINANCE_TYPES) {
                a.add(t);
            }
            return ok("", a);
        });
        s.on("Retailer/GetCustomerEMIDetailsById", r -> {
            JsonObject c = customer(st, r, "Id");
            JsonObject e = c == null ? null : emi(st, c);
            return e == null ? fail("EMI not found.") : ok("", e);
        });
        s.on("Retailer/AddCustomerEMIDetails", r -> {
            JsonObject c = customer(st, r, "CustomerId");
            if (c == null) {
                return fail("Customer not found");
            }
            if (emi(st, c) != null) {
                return fail("EMI already added for this customer");
            }
            JsonObject e = new JsonObject();
            e.addProperty("CustomerId", c.get("Id").getAsInt());
            e.addProperty("RetailerId", c.get("RetailerId").getAsInt());
            String error = plan(st, r, e);
            if (error != null) {
                return fail(error);
            }
            st.insert("emi_plans", "Id", e);
            return ok("EMI added", e);
        });
        s.on("Retailer/EditCustomerEMIDetails", r -> {
            JsonObject c = customer(st, r, "CustomerId");
            JsonObject e = c == null ? null : emi(st, c);
            if (e == null || !str(e, "Id").equals(r.get("Id"))) {
                return fail("EMI not found.");
            }
            JsonObject edited = e.deepCopy();
            String error = plan(st, r, edited);
            if (error != null) {
                return fail(error);
            }
            edited.keySet().forEach(k -> e.add(k, edited.get(k)));
            return ok("EMI updated", e);
        });
        s.on("Retailer/GetUpcomingEMIDetailsById", r -> {
            JsonObject c = customer(st, r, "CustomerId");
            JsonObject e = c == null ? null : emi(st, c);
            if (e == null) {
                return fail("EMI not found.");
            }
            JsonObject o = e.deepCopy();
            o.addProperty("CustomerName", str(c, "CustomerName"));
            JsonArray upcoming = new JsonArray();
            LocalDate due = LocalDate.parse(str(e, "EMIStartDate"));
            for (int i = 0; i < e.get("NumberOfMonths").getAsInt(); i++) {
                JsonObject u = new JsonObject();
                u.addProperty("Amount", num(e, "MonthlyEMIAmount"));
                u.addProperty("EMIDate", due.toString());
                u.addProperty("Status", due.isAfter(LocalDate.now()) ? "Upcoming" : "Due");
                upcoming.add(u);
                due = next(due, str(e, "PaymentDuration"));
            }
            o.add("UpcomingEMIs", upcoming);
            return ok("", o);
        });

        // ---- signatures, enrolment QR, device link
        s.on("Retailer/AddCustomerSignature", r -> {
            JsonObject c = customer(st, r, "CustomerId");
            if (c == null) {
                return fail("Customer not found");
            }
            if (r.get("ImageName").isEmpty() || r.get("RetailerImage").isEmpty()) {
                return fail("Both signatures are required");
            }
            JsonObject sig = st.find("emi_signatures", g -> str(g, "CustomerId").equals(str(c, "Id")));
            if (sig == null) {
                sig = new JsonObject();
                sig.addProperty("CustomerId", c.get("Id").getAsInt());
                st.insert("emi_signatures", "SignatureId", sig);
            }
            copy(r, sig, "ImageName", "RetailerImage");
            sig.addProperty("CreatedAt", st.now());
            return ok("Signature saved", message("Signature uploaded"));
        });
        // the QR the customer's phone scans to enrol under the lock app: it carries the enrolment id issued here
        s.on("Retailer/GetQRImage", r -> {
            JsonObject c = customer(st, r, "Id");
            if (c == null) {
                return fail("Customer not found");
            }
            if (str(c, "QrId").isEmpty()) {
                c.addProperty("QrId", "ENR" + c.get("Id").getAsInt() + "-" + (100000 + RANDOM.nextInt(900000)));
            }
            c.addProperty("Qrcode", enrolment(c, s));
            JsonObject o = new JsonObject();
            o.addProperty("qrcode", "data:image/png;base64," + qrPng(str(c, "Qrcode")));
            return ok("", o);
        });
        s.on("Retailer/AddDevice", r -> {
            JsonObject c = customer(st, r, "Id");
            if (c == null) {
                return fail("Customer not found");
            }
            if (str(c, "QrId").isEmpty()) {
                return fail("Show the enrolment QR first");
            }
            c.addProperty("Status", "Installed");
            c.addProperty("IsFinance", "1");
            record(st, c, "LinkDevice", str(c, "QrId"));
            JsonObject o = new JsonObject();
            o.addProperty("qrCodeBase64", qrPng(enrolment(c, s)));
            return ok("Device linked", o);
        });

        // ---- the linked device's lock and remote actions, each recorded for the device to fetch
        s.on("Retailer/SingleLockOperation", r -> device(st, r, c -> {
            boolean lock = Boolean.parseBoolean(r.get("LockStatus"));
            c.addProperty("LockStatus", lock);
            record(st, c, lock ? "Lock" : "Unlock", "");
            return lock ? "Device locked" : "Device unlocked";
        }));
        s.on("Retailer/MultiActionLock", r -> device(st, r, c -> {
            c.addProperty("AppStatus", Boolean.parseBoolean(r.get("AppLock")));
            c.addProperty("DevicePassword", Boolean.parseBoolean(r.get("PasswordLock")));
            record(st, c, "MultiActionLock", r.json.toString());
            return "Locks updated";
        }));
        s.on("Retailer/UpdateDeviceAccess", r -> device(st, r, c -> {
            c.addProperty("CameraStatus", Boolean.parseBoolean(r.get("CameraStatus")));
            c.addProperty("UsbDisable", Boolean.parseBoolean(r.get("UsbDisable")));
            c.addProperty("WallpaperDisable", Boolean.parseBoolean(r.get("WallpaperDisable")));
            record(st, c, "UpdateDeviceAccess", r.json.toString());
            return "Device access updated";
        }));
        s.on("Retailer/SendNotification", r -> device(st, r, c -> {
            if (r.get("Title").isEmpty() || r.get("Message").isEmpty()) {
                return null;
            }
            record(st, c, "Notification", r.get("Title") + ": " + r.get("Message"));
            return "Notification sent";
        }));
        s.on("Retailer/FormatDevice", r -> device(st, r, c -> {
            c.addProperty("Status", "Uninstalled");
            c.addProperty("LockStatus", false);
            record(st, c, "FormatDevice", "");
            return "Device formatted";
        }));

        // ---- the EMI side's sign-in (after Login/SendOTP) and sign-up
        s.on("Login/VerifyOtp", r -> {
            JsonObject u = st.userByMobile(r.get("userName"));
            if (u == null || str(u, "_otp").isEmpty() || !str(u, "_otp").equals(r.get("OTP").trim())) {
                return fail("Invalid OTP");
            }
            u.remove("_otp");
            st.lastUser = u;
            return ok("Login successful", st.loginData(u));
        });
        // posted without a body: the reply is encrypted with the passphrase of its caller, CompleteProfileActivity
        s.onGet("Login/GetStateList", "YOUR_SALT_KEY", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject state : st.table("emi_states")) {
                JsonObject o = new JsonObject();
                o.add("StateId", state.get("StateId"));
                o.add("StateName", state.get("StateName"));
                a.add(o);
            }
            return ok("", a);
        });
        s.on("Login/GetCityList", r -> {
            JsonObject state = st.find("emi_states", x -> str(x, "StateId").equals(r.get("StateId")));
            return state == null ? fail("State not found") : ok("", state.get("Cities"));
        });
        s.on("Login/SignUp", r -> {
            if (r.get("OwnerName").isEmpty() || !r.get("Mobile").matches("[6-9][0-9]{9}") || r.get("Password").length() < 6) {
                return fail("Name, a 10 digit mobile number and a password of 6 or more characters are required");
            }
            if (st.userByMobile(r.get("Mobile")) != null) {
                return fail("Mobile number already registered");
            }
            JsonObject u = new JsonObject();
            u.addProperty("RoleId", 6);
            u.addProperty("Name", r.get("OwnerName"));
            copy(r, u, "Mobile", "Email", "Password", "CompanyName", "Address", "StateName", "CityName", "Pincode");
            u.addProperty("Pin", 0);
            u.addProperty("Token", "tok-" + Long.toHexString(RANDOM.nextLong()));
            u.addProperty("Balance", 0.0);
            u.addProperty("Balance1", 0.0);
            st.insert("users", "userId", u);
            return ok("Registered", message("Registered, please login"));
        });
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void copy(StandInServer.Request r, JsonObject to, String... keys) {
        for (String k : keys) {
            to.addProperty(k, r.get(k));
        }
    }

    static JsonObject profile(State st, JsonObject u) {
        JsonObject d = st.userById(str(u, "DistributorId"));
        JsonObject o = new JsonObject();
        o.addProperty("OwnerName", str(u, "Name"));
        o.addProperty("CompanyName", str(u, "CompanyName"));
        o.addProperty("DistributerName", d == null ? "" : str(d, "Name"));
        o.addProperty("Email", str(u, "Email"));
        o.addProperty("PhoneNumber", str(u, "Mobile"));
        o.addProperty("Address", str(u, "Address"));
        o.addProperty("CityName", str(u, "CityName"));
        o.addProperty("StateName", str(u, "StateName"));
        return o;
    }

    /** The kits of a key type the user holds: those transferred to it less those it transferred or spent. */
    static int kits(State st, JsonObject u, String keyTypeId) {
        String id = str(u, "userId");
        int n = 0;
        for (JsonObject t : st.filter("emi_point_txns", t -> str(t, "KeyTypeId").equals(keyTypeId))) {
            n += str(t, "TransferTo").equals(id) ? t.get("TransferPoint").getAsInt() : 0;
            n -= str(t, "TransferFrom").equals(id) ? t.get("TransferPoint").getAsInt() : 0;
        }
        return n;
    }

    static List<JsonObject> customers(State st, JsonObject u) {
        return st.filter("emi_customers", c -> str(c, "RetailerId").equals(str(u, "userId")));
    }

    /** The customer of the request's retailer whose id is under the given key; null when there is none. */
    static JsonObject customer(State st, StandInServer.Request r, String idKey) {
        JsonObject u = st.user(r);
        String id = r.get(idKey).trim();
        return u == null ? null : st.find("emi_customers",
                c -> str(c, "Id").equals(id) && str(c, "RetailerId").equals(str(u, "userId")));
    }

    static JsonObject emi(State st, JsonObject c) {
        return st.find("emi_plans", e -> str(e, "CustomerId").equals(str(c, "Id")));
    }

    /** Fills an EMI plan from the form: balance, total (flat interest) and instalment are worked out here. */
    static String plan(State st, StandInServer.Request r, JsonObject e) {
        double price;
        double down;
        double rate;
        int months;
        try {
            price = Double.parseDouble(r.get("ProductPrice"));
            down = Double.parseDouble(r.get("DownPayment"));
            rate = Double.parseDouble(r.get("InterestRate"));
            months = (int) Double.parseDouble(r.get("NumberOfMonths"));
        } catch (NumberFormatException ex) {
            return "Price, down payment, interest rate and months must be numbers";
        }
        if (down >= price || months < 1 || rate < 0) {
            return "The down payment must be below the price, and months at least 1";
        }
        double total = Math.round(((price - down) + (price - down) * rate / 100) * 100) / 100.0;
        e.addProperty("FinanceType", r.get("FinanceType"));
        e.addProperty("ProductPrice", price);
        e.addProperty("DownPayment", down);
        e.addProperty("BalanceAmount", price - down);
        e.addProperty("InterestRate", rate);
        e.addProperty("NumberOfMonths", months);
        e.addProperty("TotalEMIAmount", total);
        e.addProperty("MonthlyEMIAmount", Math.round(total / months * 100) / 100.0);
        e.addProperty("PaymentDuration", r.get("PaymentDuration"));
        e.addProperty("City", r.get("City"));
        e.addProperty("SetScheduleLock", Boolean.parseBoolean(r.get("SetScheduleLock")));
        LocalDate start = r.get("EMIStartDate").isEmpty()
                ? (e.has("EMIStartDate") ? LocalDate.parse(str(e, "EMIStartDate")) : LocalDate.parse(st.today()))
                : LocalDate.parse(r.get("EMIStartDate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        LocalDate end = start;
        for (int i = 1; i < months; i++) {
            end = next(end, r.get("PaymentDuration"));
        }
        e.addProperty("EMIStartDate", start.toString());
        e.addProperty("EMIEndDate", end.toString());
        return null;
    }

    static LocalDate next(LocalDate d, String duration) {
        return duration.equals("Weekly") ? d.plusWeeks(1) : duration.equals("15 Days") ? d.plusDays(15) : d.plusMonths(1);
    }

    interface DeviceAction {
        /** Acts on the customer's device and returns the reply's message, or null when the request lacks a field. */
        String apply(JsonObject customer);
    }

    static StandInServer.Reply device(State st, StandInServer.Request r, DeviceAction action) {
        JsonObject c = customer(st, r, "Id");
        if (c == null) {
            return fail("Customer not found");
        }
        if (!str(c, "Status").equals("Installed")) {
            return fail("No device linked to this customer");
        }
        String message = action.apply(c);
        return message == null ? fail("Title and message are required") : ok(message, message(message));
    }

    static void record(State st, JsonObject c, String action, String detail) {
        JsonObject a = new JsonObject();
        a.addProperty("CustomerId", c.get("Id").getAsInt());
        a.addProperty("Action", action);
        a.addProperty("Detail", detail);
        a.addProperty("CreatedAt", st.now());
        st.insert("emi_device_actions", "ActionId", a);
    }

    static String enrolment(JsonObject c, StandInServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("QrId", str(c, "QrId"));
        o.addProperty("CustomerId", c.get("Id").getAsInt());
        o.addProperty("IMEI", str(c, "IMEINumber1"));
        o.addProperty("Server", s.baseUrl());
        return o.toString();
    }

    /** A QR code of the text, as a Base64 PNG. */
    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
