/*
 * Runs a money-transfer web flow inside a WebView after signing the stored user into it. onCreate
 * calls getUserData, which binds the views and builds an encrypted login URL from the stored user
 * id and token plus the operatorId extra. It then calls initWebView to attach the page and
 * progress clients, sets the title, and loads that URL. The WebViewClient writes every started,
 * redirected or finished page into myUrl and moves to HistoryActivity when a page path ends in
 * HistoryList. The back key walks the web history, while the toolbar up button asks for
 * confirmation before closing.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransfer extends AppCompatActivity {
    private Context context;
    private WebView webView;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;

    /**
     * myUrl starts as the login URL built in getUserData and is then overwritten with each page
     * the WebView starts, is redirected to, or finishes.
     */
    private String operatorId, encryptedData, token, iv, myUrl;
    /**
     * Stays 0, and token stays null, when no user JSON is stored, because getUserData then skips
     * the assignment.
     */
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer2);
        context = MoneyTransfer.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // getUserData must run before initWebView because it is where webView and progressBar are
        // bound, and initWebView dereferences webView straight away.
        getUserData();
        initWebView();
        initViews();
        webView.loadUrl(myUrl);
    }

    /**
     * Besides reading user data, this binds the views and leaves the finished login URL in myUrl
     * for onCreate to load.
     */
    private void getUserData() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.main_content);
        webView.getSettings().setJavaScriptEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            operatorId = intent.getStringExtra("operatorId");
        }

        // An empty stored value means no logged-in user, so uid and token keep their defaults and
        // the request goes out without a usable identity.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }

        // A fresh 16-character IV is made on each call and travels as the iv query parameter next
        // to the ciphertext.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("OperatorId", operatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 of a fixed string with length argument 16, the
            // same derivation used by the other request screens.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uri.Builder percent-encodes query values, so characters such as + or = in iv or text
        // arrive escaped in the URL.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("wallet.example")
                .appendPath("login")
                .appendPath("LoginMobile")
                .appendQueryParameter("iv", iv)
                .appendQueryParameter("text", encryptedData);
        // The result is an https URL with path login/LoginMobile and the iv and text parameters.
        myUrl = builder.build().toString();
    }

    private void initViews() {
        // ContextCompat.getColor returns a packed ARGB int, which is concatenated as a decimal
        // number into the font color attribute.
        Objects.requireNonNull(getSupportActionBar()).setTitle(Html.fromHtml("<bold><font color=" + ContextCompat.getColor(getApplicationContext(), R.color.white_color) + ">" + "Money Transfer" + "</font></bold>"));
    }

    private void initWebView() {


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The bar is shown on every page start and hidden again by onPageFinished,
                // onReceivedError or progress reaching 100.
                progressBar.setVisibility(View.VISIBLE);
                myUrl = url;
                Uri uri = Uri.parse(myUrl);
                String authority = uri.getAuthority();
                String path = uri.getPath();

                // Takes the last path segment. For example, "/a/HistoryList" gives "HistoryList",
                // a path with no slash gives the whole path (lastIndexOf returns -1, plus 1 is 0),
                // and a null path gives "".
                String example = path != null ? path : "";
                String after = example.substring(example.lastIndexOf("/") + 1);
                // The web flow ends on the history page; show the native history screen instead
                if (after.equalsIgnoreCase("HistoryList")) {
                    Intent intent = new Intent(context, HistoryActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so back from the history screen does not
                    // return into the web flow. The match ignores case.
                    finish();
                }
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                myUrl = url;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myUrl = url;
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hiding the bar here keeps it from staying visible when a load fails.
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100, and only the final value hides the bar.
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    invalidateOptionsMenu();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                consoleMessage.message();
                // Returning true marks console messages as handled by this client.
                return true;
            }
        });

        // This runs before the first loadUrl in onCreate, so the login page is fetched without
        // cached resources.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and closes the screen only when there is nothing to
        // go back to; returning true consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item opens the confirmation, and super is still called for every item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            openCancelDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openCancelDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to cancel");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        //Showing the alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The dialog creates its buttons only once shown, so the colours must be set after show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.green));
    }

}
