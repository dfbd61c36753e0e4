package com.norvivel.paisacops.chillarpay.util;

import android.content.Context;

import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;

/**
 * The EMI side's view of the session: the login that AppController keeps under "user_json".
 */
public class SharedPreferenceClass {

    private Context context;

    public SharedPreferenceClass(Context context) {
        this.context = context;
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in.
     */
    public String getUserId() {
        String json = AppController.getPreferences("user_json", "");
        if (json.isEmpty()) {
            return "";
        }
        LoginDataAfterDecryption login = AppController.getInstance().getGson().fromJson(json, LoginDataAfterDecryption.class);
        return login == null ? "" : String.valueOf(login.getUserId());
    }

    /**
     * Logs out: the saved session is cleared, as the chillarpay logout does.
     */
    public void clearData() {
        AppController.getInstance().getPreferenceEditor().clear().commit();
    }
}
