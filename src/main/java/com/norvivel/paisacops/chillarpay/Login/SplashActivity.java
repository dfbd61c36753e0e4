/*
 * Shows a full-screen splash and asks for storage and contacts permissions. After a fixed wait it
 * sends the user to LoginActivity or, when a saved login exists, through a biometric prompt to a
 * home screen chosen by role. onCreate either requests permissions or calls startThread directly,
 * and onRequestPermissionsResult calls startThread once the dialog closes, so the wait starts only
 * after permissions are settled. startThread runs on a background thread and hands off to
 * loginWithFingerPrint on the UI thread, whose callbacks read the saved user JSON again to pick
 * the next screen. Each start of LoginActivity or a home screen is followed by finish().
 */
package com.norvivel.paisacops.chillarpay.Login;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.DistributorMainActivity;
import com.norvivel.paisacops.chillarpay.fospanel.FosPanelMainActivity;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.paisacops.CreateMpinActivity;

import java.util.concurrent.Executor;

public class SplashActivity extends AppCompatActivity {
    private Context context;
    Thread splashTread;
    String token, userId;
    private int roleid, pin;
    /**
     * Request code matched in onRequestPermissionsResult; onCreate passes the literal 1, which
     * equals it.
     */
    private static final int PERMISSION_ALL = 1;
    /**
     * All four must already be granted for onCreate to skip the request; hasPermissions checks
     * them in this order.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };
    /**
     * Built in loginWithFingerPrint and kept as fields so the authenticate call posted later can
     * reach them.
     */
    BiometricPrompt biometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = this;

        // When any permission is missing, the wait starts from onRequestPermissionsResult instead
        // of here, so startThread runs once on either path.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            startThread();
        }
    }

    /**
     * Returns false at the first permission not granted and true otherwise; a null context or null
     * array also yields true, so no request is made. Example: storage granted but READ_CONTACTS
     * denied returns false on the third entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request code 1 starts the splash wait, whether the user granted or
        // denied, so routing does not depend on the outcome; other codes are ignored.
        switch (requestCode) {
            case PERMISSION_ALL:
                startThread();
                break;
        }
    }

    private void startThread() {
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // Keep the splash screen visible for 3.5 seconds
                    int waited = 0;
                    // 35 sleeps of 100 ms each; an interrupt jumps to the catch, which only logs,
                    // so no screen is opened.
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }

                    // A non-empty saved user JSON means a stored login; it is parsed with Gson and
                    // its role, pin, token and id are copied into fields before the prompt.
                    if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                        String userdata = AppController.getInstance().getPreference().getString("user_json", "");
                        LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
                        roleid = dataForLogin.getRoleId();
                        pin = dataForLogin.getPin();
                        token = dataForLogin.getToken();
                        userId = String.valueOf(dataForLogin.getUserId());
                        // This run method is on the background splash thread, so the prompt is
                        // built and shown from the UI thread.
                        SplashActivity.this.runOnUiThread(() -> loginWithFingerPrint());
                    } else {
                        // No saved login: go straight to LoginActivity, and finish removes the
                        // splash from the back stack.
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashTread.start();

    }

    private void loginWithFingerPrint() {
        // Callbacks are delivered on the main thread, so they can start activities and show toasts
        // directly.
        Executor executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(SplashActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Every error code, cancellation included, opens the login screen instead.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The saved JSON is read and parsed again here rather than taken from the fields;
                // if it has been cleared in the meantime, nothing happens.
                if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                    String userdata = AppController.getInstance().getPreference().getString("user_json", "");
                    LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
                    int roleid = dataForLogin.getRoleId();
                    int pin = dataForLogin.getPin();
                    String token = dataForLogin.getToken();
                    String userId = String.valueOf(dataForLogin.getUserId());
                    // Roles 10 and 6 go the same way, role 5 goes to the FOS panel and role 4 to the
                    // distributor home. Any other role starts nothing and leaves this screen open. In
                    // every branch a pin of 0
                    // sends the user to CreateMpinActivity with the token and user id.
                    if (roleid == 10) {
                        if (pin == 0) {
                            startActivity(new Intent(SplashActivity.this, CreateMpinActivity.class).putExtra("token", token).putExtra("userNumber", userId));
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, ERechargeNewActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else if (roleid == 6) {
                        if (pin == 0) {
                            startActivity(new Intent(SplashActivity.this, CreateMpinActivity.class).putExtra("token", token).putExtra("userNumber", userId));
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, ERechargeNewActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else if (roleid == 5 || roleid == 4) {
                        if (pin == 0) {
                            Intent i = new Intent(SplashActivity.this, CreateMpinActivity.class).putExtra("token", token).putExtra("userNumber", userId);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, roleid == 5 ? FosPanelMainActivity.class : DistributorMainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A non-matching finger only shows this toast; the prompt stays open for another
                // try.
                Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
            }
        });

        // The builder requires a negative button text when device credentials are not allowed;
        // pressing that button ends in onAuthenticationError.
        promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Unlock ChillarPay")
                .setSubtitle("Using with fingerprint")
                .setNegativeButtonText(" ").build();
        // Posting from a separate thread queues authenticate behind the current UI task, so it
        // runs after this method returns and after the enrollment check below.
        Thread thread = new Thread(() -> SplashActivity.this.runOnUiThread(() -> biometricPrompt.authenticate(promptInfo)));
        thread.start();

        // Open the system screen for enrolling biometrics when none are enrolled
        if (BiometricManager.from(this).canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            // Only BIOMETRIC_WEAK sensors are asked for, matching the check above; this activity
            // is not finished here.
            Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_WEAK);
            startActivity(intent);
        }
    }
}
