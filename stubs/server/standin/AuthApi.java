/* Part of the stand-in server (see StandInServer): sign-in, sign-up, OTPs, MPIN, password and profile. */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static standin.State.str;

final class AuthApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // step 1 of sign-in: the password is checked and an OTP goes to the user's mobile
        s.on("Login/SendOTP", r -> {
            JsonObject u = st.userByMobile(r.get("username"));
            if (u == null || !str(u, "Password").equals(r.get("password"))) {
                return StandInServer.Reply.fail("Invalid mobile number or password");
            }
            sendOtp(s, u);
            return StandInServer.Reply.ok("OTP sent to your registered mobile number", new JsonObject());
        });
        // step 2: the OTP signs the user in; the reply is the session the app keeps
        s.on("User/VerifyOTP", r -> {
            JsonObject u = st.userByMobile(r.get("userName"));
            if (u == null || str(u, "_otp").isEmpty() || !str(u, "_otp").equals(r.get("OTP").trim())) {
                return StandInServer.Reply.fail("Invalid OTP");
            }
            u.remove("_otp");
            st.lastUser = u;
            return StandInServer.Reply.ok("Login successful", st.loginData(u));
        });
        // a new OTP for a sign-in whose password step has passed; the earlier OTP no longer counts
        s.on("User/ResendOTP", r -> {
            JsonObject u = st.userByMobile(r.get("username"));
            if (u == null || str(u, "_otp").isEmpty()) {
                return StandInServer.Reply.fail("No sign-in is waiting for an OTP on this number");
            }
            sendOtp(s, u);
            return StandInServer.Reply.ok("OTP resent to your registered mobile number", new JsonObject());
        });
        // a new password, sent by SMS to the registered mobile; the email, when given, must be the user's
        s.on("user/ForgotPassword", r -> {
            JsonObject u = st.userByMobile(r.get("Mobile"));
            if (u == null || (!r.get("Email").isEmpty() && !r.get("Email").trim().equalsIgnoreCase(str(u, "Email")))) {
                return StandInServer.Reply.fail("No account with this mobile number and email");
            }
            String password = newPassword();
            u.addProperty("Password", password);
            sms(s, str(u, "Mobile"), password, "your new ChillarPay password is " + password);
            return StandInServer.Reply.ok("A new password has been sent to your registered mobile number", new JsonObject());
        });

        // sign-up, step 1: the mobile number is verified by OTP; a verified number gets the id of the user to be
        s.on("User/SendOTPforMV", r -> {
            String mobile = r.get("UserName").trim();
            if (st.userByMobile(mobile) != null) {
                return StandInServer.Reply.fail("This mobile number is already registered");
            }
            JsonObject signup = st.find("signups", g -> str(g, "Mobile").equals(mobile));
            if (signup == null) {
                signup = new JsonObject();
                signup.addProperty("Mobile", mobile);
                st.table("signups").add(signup);
            }
            String otp = otp(6);
            signup.addProperty("_otp", otp);
            s.sendOtp(mobile, otp);
            return StandInServer.Reply.ok("OTP sent to " + mobile, new JsonObject());
        });
        s.on("User/VerifyOTPforMV", r -> {
            JsonObject signup = signupByMobile(st, r.get("UserName"));
            if (signup == null || str(signup, "_otp").isEmpty() || !str(signup, "_otp").equals(r.get("OTP").trim())) {
                return StandInServer.Reply.fail("Invalid OTP");
            }
            signup.remove("_otp");
            if (!signup.has("UserId")) {
                signup.addProperty("UserId", nextUserId(st));
            }
            JsonObject data = new JsonObject();
            data.addProperty("UserId", str(signup, "UserId"));
            return StandInServer.Reply.ok("Mobile number verified", data);
        });
        // step 2: the Aadhaar number, verified by an OTP from the Aadhaar provider (its stand-in: this console)
        s.on("user/AdharVerification_Get_Otp", r -> {
            JsonObject signup = signupById(st, r.get("UserId"));
            if (signup == null) {
                return StandInServer.Reply.fail("Verify your mobile number first");
            }
            if (!r.get("aadhaar_number").matches("\\d{12}")) {
                return StandInServer.Reply.fail("Invalid Aadhaar number");
            }
            String clientId = "aadhaar_" + otp(10);
            String otp = otp(6);
            signup.addProperty("_aadhaar", r.get("aadhaar_number"));
            signup.addProperty("_aadhaarClient", clientId);
            signup.addProperty("_aadhaarOtp", otp);
            s.sendOtp(str(signup, "Mobile"), otp);
            JsonObject data = new JsonObject();
            data.addProperty("client_id", clientId);
            return StandInServer.Reply.ok("OTP sent to the mobile number linked with your Aadhaar", data);
        });
        s.on("user/AdharVerification_Summit_Otp", r -> {
            JsonObject signup = signupById(st, r.get("UserId"));
            if (signup == null || str(signup, "_aadhaarOtp").isEmpty()
                    || !str(signup, "_aadhaarClient").equals(r.get("client_id"))
                    || !str(signup, "_aadhaarOtp").equals(r.get("otp").trim())) {
                return StandInServer.Reply.fail("Invalid Aadhaar OTP");
            }
            signup.remove("_aadhaarOtp");
            signup.addProperty("_aadhaarVerified", true);
            return StandInServer.Reply.ok("Aadhaar verified", new JsonObject());
        });
        // step 3: the account, for a number and Aadhaar verified above; its password goes out by SMS
        s.on("user/RegisterUser", r -> {
            JsonObject signup = signupByMobile(st, r.get("Mobile"));
            if (signup == null || !signup.has("UserId")) {
                return StandInServer.Reply.fail("Verify your mobile number first");
            }
            if (!signup.has("_aadhaarVerified")) {
                return StandInServer.Reply.fail("Verify your Aadhaar first");
            }
            String password = newPassword();
            JsonObject u = new JsonObject();
            u.addProperty("RoleId", 10);
            u.addProperty("Name", "");
            u.addProperty("Mobile", str(signup, "Mobile"));
            u.addProperty("Email", r.get("email"));
            u.addProperty("Password", password);
            u.addProperty("Pin", 0);
            u.addProperty("Balance", 0.0);
            u.addProperty("Balance1", 0.0);
            u.addProperty("DistributorId", 0);
            u.addProperty("FOSId", 0);
            u.addProperty("Address", "");
            u.addProperty("OutletId", "");
            u.addProperty("DocsUploadedStatus", 0);
            u.addProperty("DocsApprovedStatus", 0);
            u.addProperty("MarginRate", 0.0);
            u.addProperty("DeviceType", "Android");
            u.addProperty("QRUrl", "");
            u.addProperty("NREGA", "");
            u.addProperty("_referredBy", r.get("ReferredBy"));
            if (st.userById(str(signup, "UserId")) == null) {
                u.addProperty("userId", signup.get("UserId").getAsInt());
                st.table("users").add(u);
            } else {
                st.insert("users", "userId", u);
            }
            u.addProperty("Token", "tok-" + str(u, "userId"));
            st.table("signups").remove(signup);
            sms(s, str(u, "Mobile"), password, "welcome to ChillarPay, your password is " + password);
            return StandInServer.Reply.ok("Registered successfully. Your password has been sent to your mobile number",
                    new JsonObject());
        });
        // the telecom circles (a GET); BowsePlanActivity decrypts the list with this passphrase
        s.onGet("Retailer/CircleList", "ENCRYPTION_KEY_PLACEHOLDER", r -> StandInServer.Reply.ok("Circle list",
                st.array(st.table("circles"))));

        // the MPIN: created while the user has none (Pin 0), else changed when the old one is given
        s.on("Retailer/CreateMPIN", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user");
            }
            String newPin = r.get("NewMPIN").trim();
            if (!newPin.matches("\\d{4}")) {
                return StandInServer.Reply.fail("Invalid Pin");
            }
            boolean creating = str(u, "Pin").equals("0");
            if (!r.get("OldMPIN").trim().equals(creating ? newPin : str(u, "Pin"))) {
                return StandInServer.Reply.fail(creating ? "Pin mismatch" : "Old MPIN is incorrect");
            }
            u.addProperty("Pin", Integer.parseInt(newPin));
            JsonObject data = new JsonObject();
            data.addProperty("message", creating ? "MPIN created successfully" : "MPIN changed successfully");
            return StandInServer.Reply.ok("Success", data);
        });
        s.on("Common/GetProfile", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user or token");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[] {"Name", "Email", "Address", "ProfilePicUrl"}) {
                data.addProperty(key, str(u, key));
            }
            return StandInServer.Reply.ok("Profile", data);
        });
        s.on("Common/resetPassword", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user or token");
            }
            if (!str(u, "Password").equals(r.get("oldpwd"))) {
                return StandInServer.Reply.fail("Old password is incorrect");
            }
            if (r.get("password").length() < 6 || !r.get("password").equals(r.get("confirmpwd"))) {
                return StandInServer.Reply.fail("New password and confirm password do not match");
            }
            u.addProperty("Password", r.get("password"));
            return StandInServer.Reply.ok("Password changed successfully. Please login again", new JsonObject());
        });
        s.on("Common/Resetpin", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user or token");
            }
            if (!r.get("oldpin").trim().equals(str(u, "Pin"))) {
                return StandInServer.Reply.fail("Old PIN is incorrect");
            }
            String pin = r.get("pin").trim();
            if (!pin.matches("\\d{4}") || !pin.equals(r.get("confirmpin").trim())) {
                return StandInServer.Reply.fail("New PIN must be 4 digits and match the confirm PIN");
            }
            u.addProperty("Pin", Integer.parseInt(pin));
            return StandInServer.Reply.ok("PIN changed successfully", new JsonObject());
        });
        // a new PIN, sent by SMS to the registered mobile
        s.on("common/ForgotPin", r -> {
            JsonObject u = st.user(r);
            if (u == null) {
                return StandInServer.Reply.fail("Invalid user or token");
            }
            String pin = String.valueOf(1000 + RANDOM.nextInt(9000));
            u.addProperty("Pin", Integer.parseInt(pin));
            sms(s, str(u, "Mobile"), pin, "your new ChillarPay PIN is " + pin);
            return StandInServer.Reply.ok("A new PIN has been sent to your registered mobile number", new JsonObject());
        });
    }

    static void sendOtp(StandInServer s, JsonObject user) {
        String otp = otp(6);
        user.addProperty("_otp", otp);
        s.sendOtp(str(user, "Mobile"), otp);
    }

    /** The SMS gateway's stand-in for a secret other than an OTP: printed, and kept where tests read the OTPs. */
    static void sms(StandInServer s, String mobile, String secret, String text) {
        s.sentOtps.add(secret);
        System.out.println("[stand-in SMS] to " + mobile + ": " + text);
    }

    private static String otp(int digits) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < digits) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String newPassword() {
        return "Cp" + otp(6);
    }

    private static JsonObject signupByMobile(State st, String mobile) {
        return st.find("signups", g -> str(g, "Mobile").equals(mobile.trim()));
    }

    private static JsonObject signupById(State st, String id) {
        return id.isEmpty() ? null : st.find("signups", g -> str(g, "UserId").equals(id.trim()));
    }

    /** The id the next user will have: past every user and every sign-up that has one already. */
    private static int nextUserId(State st) {
        int id = 0;
        for (JsonObject u : st.table("users")) {
            id = Math.max(id, u.get("userId").getAsInt());
        }
        for (JsonObject g : st.table("signups")) {
            if (g.has("UserId")) {
                id = Math.max(id, g.get("UserId").getAsInt());
            }
        }
        return id + 1;
    }
}
