// Stand-in for the Paysprint onboarding library (com.paysprint.onboardinglib), which the package
// registry does not serve. It shows no onboarding screen: it checks the details it was started
// with and at once finishes with RESULT_OK and the result extras the caller reads:
// "status" (boolean), "response" (int, 1 or 0) and "message" (String, made from those details).
package com.paysprint.onboardinglib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class HostActivity extends AppCompatActivity {

    private static final String[] REQUIRED = {"pId", "pApiKey", "mCode", "mobile"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED) {
            String value = in.getStringExtra(key);
            if (value == null || value.trim().isEmpty()) {
                missing.add(key);
            }
        }
        boolean status = missing.isEmpty();
        String message = status
                ? in.getStringExtra("mCode") + ": " + in.getStringExtra("firm") + ", " + in.getStringExtra("mobile")
                : "Missing onboarding details: " + TextUtils.join(", ", missing);
        Intent result = new Intent();
        result.putExtra("status", status);
        result.putExtra("response", status ? 1 : 0);
        result.putExtra("message", message);
        setResult(RESULT_OK, result);
        finish();
    }
}
