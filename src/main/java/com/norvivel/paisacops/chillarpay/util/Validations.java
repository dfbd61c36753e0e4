package com.norvivel.paisacops.chillarpay.util;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks for the forms. A check that refuses puts its reason on the field as an error and
 * moves the focus there; the callers just stop on false.
 */
public class Validations {

    public static boolean isFieldNotEmpty(EditText editText) {
        if (text(editText).isEmpty()) {
            return refuse(editText, "This field is required");
        }
        return true;
    }

    public static boolean isValidMobile(EditText editText) {
        if (!text(editText).matches("\\d{10}")) {
            return refuse(editText, "Enter a valid 10 digit mobile number");
        }
        return true;
    }

    public static boolean isValidAdhar(EditText editText) {
        if (!text(editText).matches("\\d{12}")) {
            return refuse(editText, "Enter a valid 12 digit Aadhaar number");
        }
        return true;
    }

    public static boolean isValidEmail(EditText editText) {
        if (!Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches()) {
            return refuse(editText, "Enter a valid email address");
        }
        return true;
    }

    public static boolean isValidPan(EditText editText) {
        if (!text(editText).toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return refuse(editText, "Enter a valid PAN (e.g. ABCDE1234F)");
        }
        return true;
    }

    public static boolean ispass(EditText editText) {
        if (text(editText).length() < 6) {
            return refuse(editText, "Password must be at least 6 characters");
        }
        return true;
    }

    public static boolean isPassMatch(EditText first, EditText second) {
        if (!text(first).equals(text(second))) {
            return refuse(second, "Passwords do not match");
        }
        return true;
    }

    public static boolean isBank(EditText editText) {
        if (text(editText).isEmpty()) {
            return refuse(editText, "Select a bank");
        }
        return true;
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static boolean refuse(EditText editText, String reason) {
        editText.setError(reason);
        editText.requestFocus();
        return false;
    }
}
