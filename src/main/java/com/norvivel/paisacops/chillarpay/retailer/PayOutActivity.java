/*
 * Opens a web portal inside a WebView and signs the user in by passing an encrypted payload in the
 * start URL. getUserData must run first. It finds the views, reads the stored login and the
 * "optId" extra, encrypts the user id, token and operator id with a fresh IV, and builds myUrl
 * with the IV and ciphertext as query parameters. initWebView then keeps all navigation inside the
 * WebView, drives the progress bar, and switches to HistoryActivity when a page whose last path
 * segment is "HistoryList" starts loading. The back key steps back through web history before
 * closing the screen.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.HistoryActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOutActivity extends AppCompatActivity {


    public WebView webView;
    /**
     * Starts as the URL built in getUserData. It is then overwritten with the current address
     * whenever a page starts, finishes or is redirected.
     */
    public String myUrl;
    public ProgressBar progressBar;
    ImageView float_back;
    public Context context;
    private int uid;
    /**
     * operatorId comes from the "optId" extra. When the extra is missing, JSONObject.put with a
     * null value leaves OperatorId out of the payload.
     */
    private String token, operatorId;
    private String encryptedData,iv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_out);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = this;
        float_back = findViewById(R.id.float_back);
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters here. getUserData assigns webView and builds myUrl, initWebView configures
        // that webView, and only then is myUrl loaded.
        getUserData();
        initWebView();
        webView.loadUrl(myUrl);
    }

    private void getUserData() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            operatorId = intent.getStringExtra("optId");
        }

        // Without a stored login, uid stays 0 and token stays null, and put with a null token
        // leaves the Token key out.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption loginData = (LoginDataAfterDecryption) AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = loginData.getUserId();
            token = loginData.getToken();
        }
        // Encrypts the same way as MarginActivity: a random IV of length 16 and a key from
        // CryptLib.SHA256 of the fixed key string.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", this.uid);
            jsonObject.put("Token", token);
            jsonObject.put("OperatorId", operatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData =DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // appendQueryParameter percent-encodes the IV and ciphertext, so characters such as + or /
        // in them reach the server intact.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("portal.example")
                .appendPath("login")
                .appendPath("LoginMobile")
                .appendQueryParameter("iv", iv)
                .appendQueryParameter("text", encryptedData);
        myUrl = builder.build().toString();


    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                myUrl = url;
                Uri uri = Uri.parse(myUrl);
                String host = uri.getAuthority();
                String filepath = uri.getPath();
                // filename is the text after the last slash. For example, a path /x/HistoryList
                // gives "HistoryList", and a null path gives an empty string that never matches.
                String filename = filepath == null ? "" : filepath.substring(filepath.lastIndexOf("/") + 1);

                // Leave the web view once the page reaches the history list
                if (filename.equalsIgnoreCase("HistoryList")) {
                    startActivity(new Intent(context, HistoryActivity.class));
                    finish();
                }
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView. Returning true stops the system from
                // handling the URL elsewhere, and myUrl follows the new address.
                webView.loadUrl(url);
                myUrl = url;
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myUrl = url;
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // At 100 percent the bar is hidden, even if onPageFinished has not run yet.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    invalidateOptionsMenu();
                }
            }
            // Returning true marks console messages as handled, so the WebView does not pass them
            // on to its default logging.
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                String msg = cmsg.message();
                return true;
            }
        });
        // Clears the cache, disk files included, and the history before the first load, so the
        // session starts with no earlier pages to go back to.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }

    /**
     * The back key moves one page back while the WebView has history, and closes the activity only
     * from its first page. The key is consumed in both cases.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * "yes" finishes the activity and "No" only dismisses the dialog. The button colours are set
     * after show() because getButton returns null until the dialog has been shown.
     */
    private void openCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to cancel");

        builder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.green));
    }

}
