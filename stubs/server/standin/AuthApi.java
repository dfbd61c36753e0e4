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
    }

    static void sendOtp(StandInServer s, JsonObject user) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        user.addProperty("_otp", otp);
        s.sendOtp(str(user, "Mobile"), otp);
    }
}
