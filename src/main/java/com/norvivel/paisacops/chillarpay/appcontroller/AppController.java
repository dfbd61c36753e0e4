package com.norvivel.paisacops.chillarpay.appcontroller;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's singleton. It owns the one preference store that the static and the instance
 * accessors share ("user_json" holds the logged-in user), the Gson instance and the Retrofit
 * service. The server's base URL comes from the system property "paisacops.server" when set,
 * otherwise from the manifest's meta-data "paisacops.server".
 */
public class AppController extends Application {

    private static final String PREFS_NAME = "paisacops_prefs";

    private static AppController mInstance;

    private SharedPreferences preferences;
    private Gson gson;
    private SOService service;
    private String serviceBaseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static String getPreferences(String key, String defaultValue) {
        return getInstance().getPreference().getString(key, defaultValue);
    }

    public static void savePreferences(String key, String value) {
        getInstance().getPreferenceEditor().putString(key, value).commit();
    }

    public SharedPreferences getPreference() {
        return preferences;
    }

    public SharedPreferences.Editor getPreferenceEditor() {
        return preferences.edit();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Built on first use and kept; built again when the base URL setting has changed since.
     */
    public synchronized SOService getRetrofitServices() {
        String baseUrl = getBaseUrl();
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // the screens' callbacks touch views: they run on the main thread, on any host
                    .callbackExecutor(ContextCompat.getMainExecutor(this))
                    .build();
            service = retrofit.create(SOService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    private String getBaseUrl() {
        String url = System.getProperty("paisacops.server");
        if (url == null || url.trim().isEmpty()) {
            try {
                url = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("paisacops.server");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        url = url.trim();
        // Retrofit resolves the relative endpoint paths only against a URL ending in "/".
        return url.endsWith("/") ? url : url + "/";
    }
}
