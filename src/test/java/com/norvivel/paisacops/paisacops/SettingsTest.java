/*
 * Covers the EMI settings tab: the profile screen, changing the MPIN, logout with a fresh OTP
 * sign-in, and sign-up through to a new account whose first sign-in asks for an MPIN. settings()
 * opens the dashboard via EmiFlow and selects the settings tab, so the MPIN starts as 2580.
 * Sign-in and sign-up results are checked both on screen and in the server's user records.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;

import org.junit.Test;

import standin.State;

public class SettingsTest extends EmiFlow {

    private DashboardActivity settings() {
        DashboardActivity d = dashboard();
        ((TabLayout) d.findViewById(R.id.tabLayout)).getTabAt(2).select();
        until("settings", () -> d.findViewById(R.id.layoutProfile) != null);
        return d;
    }

    @Test
    public void profileShowsTheSignedInUser() {
        ProfileActivity profile = open(settings(), R.id.layoutProfile, ProfileActivity.class);
        // The name arrives from the server before the company, city, state and distributor fields
        // are read.
        until("profile", () -> text(profile, R.id.tvName).equals("Nikhil New"));
        assertEquals("Nikhil Mobiles Jaipur Rajasthan Meera Master", text(profile, R.id.tvCompanyName) + " "
                + text(profile, R.id.tvCity) + " " + text(profile, R.id.tvState) + " " + text(profile, R.id.tvDistibuterName));
    }

    @Test
    public void theMpinChangesOnlyWithTheOldOne() {
        ResetMPinActivity reset = open(settings(), R.id.layoutMpin, ResetMPinActivity.class);
        // dashboard() set the PIN to 2580, so 1111 is a wrong old PIN.
        pins(reset, "1111", "1357");
        click(reset, R.id.btn_login);
        until("refused", () -> "Old MPIN is incorrect".equals(toast()));
        // The refused change must leave the stored PIN as it was.
        assertEquals("2580", State.str(server.state.userByMobile(MOBILE), "Pin"));
        pins(reset, "2580", "1357");
        click(reset, R.id.btn_login);
        // A change with the right old PIN is expected to lead to the service choice and to store
        // 1357.
        next(reset, SelectServiceActivity.class);
        assertEquals("1357", State.str(server.state.userByMobile(MOBILE), "Pin"));
    }

    @Test
    public void logoutLeadsToTheEmiLoginWhichSignsInAgain() {
        LoginActivity login = open(settings(), R.id.layoutLogout, LoginActivity.class);
        // Logout is expected to clear the stored user id to an empty string.
        assertEquals("", new SharedPreferenceClass(login).getUserId());
        signInAgain(login, MOBILE, PASSWORD);
        next(login, SelectServiceActivity.class);
        // Signing in again stores this user's id, 105.
        assertEquals("105", new SharedPreferenceClass(login).getUserId());
    }

    @Test
    public void signUpMakesAnAccountThatSignsIn() {
        LoginActivity login = open(settings(), R.id.layoutLogout, LoginActivity.class);
        RegisterActivity register = open(login, R.id.tvSignup, RegisterActivity.class);
        click(register, R.id.btnSignup);
        // An empty user name is refused first, before the terms check.
        assertEquals("User namr is required", toast());
        type(register, R.id.etUserName, "farida");
        click(register, R.id.btnSignup);
        assertEquals("Please Check Terms and Conditions", toast());
        click(register, R.id.cbRemember);
        CompleteProfileActivity profile = open(register, R.id.btnSignup, CompleteProfileActivity.class);
        Spinner state = profile.findViewById(R.id.spinnerState);
        Spinner city = profile.findViewById(R.id.spinnerCity);
        // The city spinner fills for the state at position 0 before any choice is made, with two
        // cities starting with Jaipur.
        until("the first state's cities", () -> city.getCount() == 2 && city.getItemAtPosition(0).equals("Jaipur"));
        state.setSelection(1);
        // Picking state 1 reloads the cities, now two starting with Ahmedabad.
        until("cities", () -> city.getCount() == 2 && city.getItemAtPosition(0).equals("Ahmedabad"));
        type(profile, R.id.et_name, "Farida Khan");
        type(profile, R.id.etMobile, "9000000077");
        type(profile, R.id.etEmail, "farida@shop.test");
        type(profile, R.id.etCompanyName, "Farida Phones");
        type(profile, R.id.etAddress, "5 Ring Road");
        type(profile, R.id.pincode, "380001");
        type(profile, R.id.etPassword, "far@123");
        type(profile, R.id.etConfirmPassword, "far@123");
        click(profile, R.id.btnSubmit);
        LoginActivity again = next(profile, LoginActivity.class);
        // The saved user carries the state and city names picked on the spinners.
        assertEquals("Gujarat Ahmedabad", State.str(server.state.userByMobile("9000000077"), "StateName") + " "
                + State.str(server.state.userByMobile("9000000077"), "CityName"));
        signInAgain(again, "9000000077", "far@123");
        // A fresh account has no PIN, so its first sign-in leads to creating one.
        next(again, CreateMpinActivity.class);
    }

    private void pins(ResetMPinActivity reset, String old, String pin) {
        int[] boxes = {R.id.otp_digit1, R.id.otp_digit2, R.id.otp_digit3, R.id.otp_digit4,
                R.id.otp_confirm1, R.id.otp_confirm2, R.id.otp_confirm3, R.id.otp_confirm4};
        for (int i = 0; i < boxes.length; i++) {
            // The first four boxes take the old PIN and the last four the new one, each digit
            // picked with i % 4.
            type(reset, boxes[i], String.valueOf((i < 4 ? old : pin).charAt(i % 4)));
        }
    }

    private void signInAgain(LoginActivity login, String mobile, String password) {
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btn_login);
        // The OTP field appears only after the password check, so it must be visible before the
        // code is typed.
        until("OTP asked", () -> login.findViewById(R.id.etOTP).getVisibility() == View.VISIBLE);
        // The code typed is the last OTP the server issued, which here comes from the sign-in just
        // sent.
        type(login, R.id.etOTP, server.lastOtp());
        click(login, R.id.btnOTP);
    }
}
