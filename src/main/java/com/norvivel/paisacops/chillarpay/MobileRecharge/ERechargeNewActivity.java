/*
 * A home dashboard screen for a logged-in user: it shows a header with name, role and two wallet
 * balances, service tiles, a rotating banner, a news pager with a scrolling headline strip, and a
 * server-driven grid of bill categories. onCreate fills the header from the login JSON saved in
 * preferences, then sends several encrypted requests through CommonAsyncTask, each tagged with a
 * service name; the replies come back asynchronously to getResponse, which branches on that tag,
 * decrypts the payload and updates views or preferences. Each request payload is {userId, Token},
 * encrypted with a fresh random IV, and the fields iv, encryptedData and decryptedData are shared
 * scratch space, so each builder or reply overwrites them. One onClick switch routes every tile to
 * its screen and puts some tiles behind document-status checks. A Timer started from onCreate
 * pages the banner, and onDestroy cancels it.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.BBPSServiceTypeAdapter;
import com.norvivel.paisacops.chillarpay.Adapter.CardViewSliderAdapter;
import com.norvivel.paisacops.chillarpay.Adapter.GiftCardAdapter;
import com.norvivel.paisacops.chillarpay.Adapter.HomeViewPagerAdapter;
import com.norvivel.paisacops.chillarpay.Adapter.RetailerTabAdapter;
import com.norvivel.paisacops.chillarpay.KYC.KYCActivity;
import com.norvivel.paisacops.chillarpay.Login.RetailerProfileActivity;
import com.norvivel.paisacops.chillarpay.MainActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.BBPSServiceModel;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForNews;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.HomeRefreshDataModel;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.OperatorDataAfterDecrypt;
import com.norvivel.paisacops.chillarpay.model.SetDataDash;
import com.norvivel.paisacops.chillarpay.retailer.ActvityReportsRetailer;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.AllReportActivity;
import com.norvivel.paisacops.chillarpay.retailer.MarginActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerAccountActivity;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Registered as the click listener for every tile and as the ApiResponse receiver for every
 * CommonAsyncTask it creates, so all server replies arrive in getResponse, keyed by the service
 * tag given when the request was sent.
 */
public class ERechargeNewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ApiResponse, View.OnClickListener {
    RecyclerView BBPSRecylerView;
    ArrayList<BBPSServiceModel> BBPSServiceList;
    /**
     * Read from the saved login JSON in getUserData; they decide whether the electricity, gas,
     * insurance and water tiles open their screen, show the KYC popup, show a toast or do nothing,
     * with different accepted values for roleId 10 and roleId 6.
     */
    int DocsApprovedStatus;
    int DocsUploadedStatus;
    /**
     * Filled only by the "refreshData" reply. Until that reply arrives both hold Java's default 0,
     * so the money transfer, payout, layout_aeps and layout_matm tiles open the KYC popup in the
     * meantime.
     */
    int KYCVerifYDoc;
    int KYCVerifyApprove;
    private String RoleId;
    /**
     * balance is shown as "W1:" and balance2 as "W2:"; both are first set from the saved login and
     * then replaced by each "mainbalance" reply.
     */
    private float balance;
    /**
     * Text copy of balance, taken once at the end of getUserData; it is "0.0" when no saved login
     * exists.
     */
    private String balance1;
    private float balance2;
    LinearLayout bbps_Pan;
    LinearLayout bbps_bb_ll;
    LinearLayout bbps_credit;
    LinearLayout bbps_fast_ll;
    LinearLayout bbps_gas_ll;
    LinearLayout bbps_insure_ll;
    LinearLayout bbps_landline_ll;
    LinearLayout bbps_ll;
    LinearLayout bbps_loan_ll;
    LinearLayout bbps_pipe_gas_ll;
    LinearLayout bbps_post_ll;
    LinearLayout bbps_utility_ll;
    LinearLayout bbps_water_ll;
    CardView cardView2;
    ViewPager cardViewSlider;
    public Context context;
    int currentVersion;
    RecyclerView cvGiftCard;
    /**
     * Plain text of the most recent decrypted reply. It is shared by every getResponse branch, so
     * a branch whose decryption throws goes on to parse the text left behind by an earlier reply.
     */
    private String decryptedData;
    Dialog dialog;
    LinearLayout dthLl;
    LinearLayout electrictyLl;
    private String email;
    /**
     * Last encrypted request payload. It is overwritten by each request builder and read right
     * after being set, so it only ever holds the payload of the request being built.
     */
    private String encryptedData;
    LinearLayout gas_ll;
    private List<DataForNews.ImageNewsBean> headerImage;
    String img;
    LinearLayout insure_ll;
    /**
     * IV shared by refreshData, getNewsData, getOperator and getBBPSType. Each of these draws a
     * new 16-character value before encrypting, and the value is handed to CommonAsyncTask at
     * once, so a later overwrite does not change a request already sent.
     */
    private String iv;
    ImageView ivUser;
    String latestVersion;
    LinearLayout layoutAccountReport;
    LinearLayout layoutAddMoney;
    LinearLayout layoutLoadRequest;
    LinearLayout layoutSpin;
    LinearLayout layout_aeps;
    LinearLayout layout_matm;
    LinearLayout ll_margin;
    LinearLayout ll_profile;
    LinearLayout ll_report;
    LinearLayout ll_wallet;
    LinearLayout loan_top_layout;
    private JSONObject logoutjson;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    TextView marqueeText;
    private Menu menu;
    private String mobile;
    LinearLayout moneyTranfserLl;
    ArrayList<SetDataDash> myList;
    private String name;
    LinearLayout payout_ll;
    LinearLayout rechargePostpaidLl;
    LinearLayout rechargePrepaidLl;
    LinearLayout refreshBalance;
    private RetailerTabAdapter retailerTabAdapter;
    /**
     * Numeric role from the saved login. 6 gets the "(Retailer)" header and the Margin label; any
     * other value gets "(Customer)" and Cashback. The gated tiles only act for 6 and 10.
     */
    int roleId;
    ViewPager sliderMain;
    /**
     * Created in setCardViewSlider, which onCreate always calls, so onDestroy can cancel it
     * without a null check.
     */
    Timer timer;
    private String token;
    LinearLayout topTransation;
    TransitionDrawable transitionDrawable;
    TextView tvMargin;
    TextView tvNoData;
    TextView tvUserName;
    TextView tvWallet1;
    TextView tvWallet2;
    private int userId;
    LinearLayout waterBillLl;
    private List<DataForNews.TextNewsBean> yourArray;
    /**
     * Index of the next banner page to show. The Runnable in setCardViewSlider posts the current
     * value, increments it, and wraps it back to 0 when it reaches the page count.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_newerecharge);

        // Clearing the translucent flag and asking to draw the system bar backgrounds are both
        // needed for setStatusBarColor to apply the green color.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        // The lists must exist before any request is sent, because the "BBPSService" reply appends
        // straight into BBPSServiceList.
        this.myList = new ArrayList<>();
        this.BBPSServiceList = new ArrayList<>();
        this.context = this;
        this.cvGiftCard = findViewById(R.id.cvGiftCard);
        this.BBPSRecylerView = findViewById(R.id.BBPSRecylerView);
        this.tvNoData = findViewById(R.id.tvNoData);
        this.marqueeText = findViewById(R.id.marquee_text);
        this.layoutSpin = findViewById(R.id.layoutSpin);
        this.ivUser = findViewById(R.id.ivUser);
        this.tvMargin = findViewById(R.id.tvMargin);
        this.bbps_ll = findViewById(R.id.bbps_ll);

        this.payout_ll = findViewById(R.id.payout_ll);
        this.cardViewSlider = findViewById(R.id.cardViewSlider);
        this.layoutAccountReport = findViewById(R.id.layoutAccountReport);
        this.loan_top_layout = findViewById(R.id.loan_top_layout);
        this.tvWallet2 = findViewById(R.id.tvWallet2);
        this.tvWallet1 = findViewById(R.id.tvWallet1);
        this.tvUserName = findViewById(R.id.tvUserName);
        this.bbps_post_ll = findViewById(R.id.bbps_post_ll);
        this.bbps_utility_ll = findViewById(R.id.bbps_utility_ll);
        this.bbps_pipe_gas_ll = findViewById(R.id.bbps_pipe_gas_ll);
        this.bbps_Pan = findViewById(R.id.bbps_Pan);
        this.bbps_landline_ll = findViewById(R.id.bbps_landline_ll);
        this.bbps_bb_ll = findViewById(R.id.bbps_bb_ll);
        this.bbps_credit = findViewById(R.id.bbps_credit);
        this.bbps_fast_ll = findViewById(R.id.bbps_fast_ll);
        this.bbps_insure_ll = findViewById(R.id.bbps_insure_ll);
        this.bbps_gas_ll = findViewById(R.id.bbps_gas_ll);
        this.bbps_loan_ll = findViewById(R.id.bbps_loan_ll);
        this.bbps_water_ll = findViewById(R.id.bbps_water_ll);
        this.ll_margin = findViewById(R.id.ll_margin);
        this.ll_report = findViewById(R.id.ll_report);
        this.ll_wallet = findViewById(R.id.ll_wallet);
        this.ll_profile = findViewById(R.id.ll_profile);
        // layoutLoadRequest and topTransation are bound to the same view, R.id.topTransation; only
        // topTransation gets the click listener, which opens HistoryActivity.
        this.layoutLoadRequest = findViewById(R.id.topTransation);
        this.gas_ll = findViewById(R.id.gas_ll);
        this.insure_ll = findViewById(R.id.insure_ll);
        this.layout_matm = findViewById(R.id.layout_matm);
        this.rechargePrepaidLl = findViewById(R.id.recharge_prepaid_ll);
        this.rechargePostpaidLl = findViewById(R.id.recharge_postpaid_ll);
        this.layoutAddMoney = findViewById(R.id.layoutAddMoney);
        this.dthLl = findViewById(R.id.dth_ll);
        this.electrictyLl = findViewById(R.id.electricty_ll);
        this.refreshBalance = findViewById(R.id.refresh_balance);
        this.moneyTranfserLl = findViewById(R.id.money_tranfser_ll);
        this.topTransation = findViewById(R.id.topTransation);
        this.waterBillLl = findViewById(R.id.water_bill_ll);
        this.sliderMain = findViewById(R.id.slider_image);
        this.layout_aeps = findViewById(R.id.layout_aeps);


        // Every tile shares this activity as its listener, and onClick tells them apart by view
        // id. dthLl and rechargePostpaidLl are registered twice, and the second call replaces the
        // listener with the same object.
        this.layoutSpin.setOnClickListener(this);
        this.gas_ll.setOnClickListener(this);
        this.insure_ll.setOnClickListener(this);
        this.layout_matm.setOnClickListener(this);
        this.waterBillLl.setOnClickListener(this);
        this.ll_margin.setOnClickListener(this);
        this.ll_report.setOnClickListener(this);
        this.ll_profile.setOnClickListener(this);
        this.ll_wallet.setOnClickListener(this);
        this.loan_top_layout.setOnClickListener(this);
        this.payout_ll.setOnClickListener(this);
        this.topTransation.setOnClickListener(this);
        this.bbps_ll.setOnClickListener(this);
        this.ivUser.setOnClickListener(this);
        this.tvWallet1.setOnClickListener(this);
        this.tvWallet2.setOnClickListener(this);
        this.layoutAccountReport.setOnClickListener(this);
        this.layoutAddMoney.setOnClickListener(this);
        this.dthLl.setOnClickListener(this);
        this.moneyTranfserLl.setOnClickListener(this);
        this.electrictyLl.setOnClickListener(this);
        this.refreshBalance.setOnClickListener(this);
        this.rechargePrepaidLl.setOnClickListener(this);
        this.rechargePostpaidLl.setOnClickListener(this);
        this.dthLl.setOnClickListener(this);
        this.layout_aeps.setOnClickListener(this);
        this.bbps_post_ll.setOnClickListener(this);
        this.bbps_utility_ll.setOnClickListener(this);
        this.bbps_pipe_gas_ll.setOnClickListener(this);
        this.bbps_Pan.setOnClickListener(this);
        this.bbps_landline_ll.setOnClickListener(this);
        this.bbps_bb_ll.setOnClickListener(this);
        this.bbps_credit.setOnClickListener(this);
        this.bbps_fast_ll.setOnClickListener(this);
        this.bbps_insure_ll.setOnClickListener(this);
        this.bbps_gas_ll.setOnClickListener(this);
        this.bbps_loan_ll.setOnClickListener(this);
        this.bbps_water_ll.setOnClickListener(this);
        this.rechargePostpaidLl.setOnClickListener(this);


        // getUserData must run first: the news, operator and refresh requests read userId and
        // token from fields that it fills. Without a saved login they would send userId 0 and a
        // null Token. getUserData also starts the bill category request and the version check.
        getUserData();
        getNewsData();
        getOperator();
        this.marqueeText.setSelected(true);
        this.transitionDrawable = (TransitionDrawable) ContextCompat.getDrawable(this, R.drawable.transition_layout);
        // Starts the Timer that pages the banner; it keeps firing until onDestroy cancels it.
        setCardViewSlider();
        setGiftCardList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread so it no longer posts page changes to the pager after the
        // activity is gone.
        this.timer.cancel();
        super.onDestroy();
    }

    /**
     * The gift card grid uses two columns; GiftCardAdapter supplies its own items from the context
     * passed in.
     */
    public void setGiftCardList() {
        GiftCardAdapter giftCardAdapter = new GiftCardAdapter(this);
        this.cvGiftCard.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.cvGiftCard.setAdapter(giftCardAdapter);
    }

    /**
     * Two local banner drawables feed a CardViewSliderAdapter. A java.util.Timer fires on its own
     * background thread, so each tick posts to a Handler made here on the main thread, and the
     * ViewPager is only touched on the UI thread.
     */
    public void setCardViewSlider() {
        final ArrayList<Drawable> viewPagerList = new ArrayList<>();
        viewPagerList.add(getResources().getDrawable(R.drawable.banner1));
        viewPagerList.add(getResources().getDrawable(R.drawable.banner));
        CardViewSliderAdapter mViewPagerAdapter = new CardViewSliderAdapter(this, viewPagerList);
        this.cardViewSlider.setAdapter(mViewPagerAdapter);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap check with two pages: the ticks show page 0, then page 1, and on the third
                // tick currentPage equals 2, so it resets to 0 and page 0 is shown again.
                if (ERechargeNewActivity.this.currentPage == viewPagerList.size()) {
                    ERechargeNewActivity.this.currentPage = 0;
                }
                // The post-increment shows the current index and leaves currentPage pointing at
                // the next page; true animates the scroll.
                ERechargeNewActivity.this.cardViewSlider.setCurrentItem(ERechargeNewActivity.this.currentPage++, true);
            }
        };
        this.timer = new Timer();
        // First tick after DELAY_MS (500 ms), then one every PERIOD_MS (3000 ms).
        this.timer.schedule(new TimerTask() {
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Routes each tile by view id. Bill tiles start BBPSOpretorActivity with an int "type" extra.
     * Other services start RetailerOperatorActivity or RetailerDthActivity with a String
     * "rechargeId". Report-style screens get "startpage" "1", "endpage" "100" and "operatorId"
     * "-1", all as strings.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Each bbps_* tile differs only in the int "type" it sends, for example 18 for
            // bbps_Pan and 2 for bbps_post_ll; the receiving screen interprets the number.
            case R.id.bbps_Pan:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 18));
                break;
            case R.id.bbps_bb_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 14));
                break;
            case R.id.bbps_credit:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 20));
                break;
            case R.id.bbps_fast_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 12));
                break;
            case R.id.bbps_gas_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 10));
                break;
            case R.id.bbps_insure_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 11));
                break;
            case R.id.bbps_landline_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 13));
                break;
            // bbps_ll goes to the generic operator screen with rechargeId "19", not to the bill
            // category screen its siblings use.
            case R.id.bbps_ll:
                startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "19"));
                break;
            case R.id.bbps_loan_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 6));
                break;
            case R.id.bbps_pipe_gas_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 19));
                break;
            case R.id.bbps_post_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 2));
                break;
            case R.id.bbps_utility_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 3));
                break;
            case R.id.bbps_water_ll:
                startActivity(new Intent(this.context, BBPSOpretorActivity.class).putExtra("type", 9));
                break;
            // DTH is not gated: it opens RetailerDthActivity with rechargeId "1" whatever the
            // document status.
            case R.id.dth_ll:
                startActivity(new Intent(this.context, RetailerDthActivity.class).putExtra("rechargeId", "1"));
                break;
            // Gate used for the electricity, gas, insurance and water tiles. For roleId 10 the
            // screen opens when both statuses are 1 or both are 4, and the KYC popup shows when
            // both are 0. Any other mix, such as 1 and 0, reaches the break with no visible
            // effect. Other roles are handled in the branches below.
            case R.id.electricty_ll:
                if (this.roleId == 10) {
                    if (this.DocsApprovedStatus != 1 || this.DocsUploadedStatus != 1) {
                        if (this.DocsApprovedStatus == 4 && this.DocsUploadedStatus == 4) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "3"));
                            break;
                        } else if (this.DocsApprovedStatus == 0 && this.DocsUploadedStatus == 0) {
                            openPopup();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "3"));
                        break;
                    }
                } else if (this.roleId != 6) {
                    break;
                } else {
                    // For roleId 6 the screen opens when both statuses are 4 or both are 2.
                    if (this.DocsApprovedStatus != 4 || this.DocsUploadedStatus != 4) {
                        if (this.DocsApprovedStatus == 2 && this.DocsUploadedStatus == 2) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "3"));
                            break;
                        } else if (this.DocsApprovedStatus >= 4 || this.DocsUploadedStatus != 4) {
                            openPopup();
                            break;
                        } else {
                            Toast.makeText(this, "Your KYC is under process for approved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "3"));
                        break;
                    }
                }
                break;
            // Same gate as the electricity tile; a passing check opens the operator screen with
            // rechargeId "10".
            case R.id.gas_ll:
                if (this.roleId == 10) {
                    if (this.DocsApprovedStatus != 1 || this.DocsUploadedStatus != 1) {
                        if (this.DocsApprovedStatus == 4 && this.DocsUploadedStatus == 4) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "10"));
                            break;
                        } else if (this.DocsApprovedStatus == 0 && this.DocsUploadedStatus == 0) {
                            openPopup();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "10"));
                        break;
                    }
                } else if (this.roleId != 6) {
                    break;
                } else {
                    if (this.DocsApprovedStatus != 4 || this.DocsUploadedStatus != 4) {
                        if (this.DocsApprovedStatus == 2 && this.DocsUploadedStatus == 2) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "10"));
                            break;
                        } else if (this.DocsApprovedStatus >= 4 || this.DocsUploadedStatus != 4) {
                            openPopup();
                            break;
                        } else {
                            Toast.makeText(this, "Your KYC is under process for approved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "10"));
                        break;
                    }
                }
                break;
            // Same gate as the electricity tile, with rechargeId "11" on success.
            case R.id.insure_ll:
                if (this.roleId == 10) {
                    if (this.DocsApprovedStatus != 1 || this.DocsUploadedStatus != 1) {
                        if (this.DocsApprovedStatus == 4 && this.DocsUploadedStatus == 4) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "11"));
                            break;
                        } else if (this.DocsApprovedStatus == 0 && this.DocsUploadedStatus == 0) {
                            openPopup();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "11"));
                        break;
                    }
                } else if (this.roleId != 6) {
                    break;
                } else {
                    if (this.DocsApprovedStatus != 4 || this.DocsUploadedStatus != 4) {
                        if (this.DocsApprovedStatus == 2 && this.DocsUploadedStatus == 2) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "11"));
                            break;
                        } else if (this.DocsApprovedStatus >= 4 || this.DocsUploadedStatus != 4) {
                            openPopup();
                            break;
                        } else {
                            Toast.makeText(this, "Your KYC is under process for approved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "11"));
                        break;
                    }
                }
                break;
            case R.id.ivUser:
                startActivity(new Intent(this, RetailerProfileActivity.class));
                break;
            case R.id.layoutAccountReport:
                // Opens the account report with the fixed first page range of 1 to 100 and
                // operatorId "-1".
                startActivity(new Intent(this.context, ActvityReportsRetailer.class).putExtra("startpage", "1").putExtra("endpage", "100").putExtra("operatorId", "-1"));
                break;
            case R.id.layoutAddMoney:
                startActivity(new Intent(this.context, MainActivity.class));
                break;
            case R.id.layoutSpin:
                Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
                break;
            // Uses the KYC fields from the "refreshData" reply, not the login fields. Both equal
            // to 4 opens rechargeId "15". An upload status of 0 shows the popup with its KYC
            // button. Any other value shows the variant without that button.
            case R.id.layout_aeps:
                if (this.KYCVerifyApprove == 4 && this.KYCVerifYDoc == 4) {
                    startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "15"));
                    break;
                } else if (this.KYCVerifYDoc == 0) {
                    openPopup();
                    break;
                } else {
                    openPopups();
                    break;
                }
            // Same KYC check as the layout_aeps tile, opening rechargeId "21" when both values are
            // 4.
            case R.id.layout_matm:
                if (this.KYCVerifyApprove == 4 && this.KYCVerifYDoc == 4) {
                    startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "21"));
                    break;
                } else if (this.KYCVerifYDoc == 0) {
                    openPopup();
                    break;
                } else {
                    openPopups();
                    break;
                }
            case R.id.ll_margin:
                startActivity(new Intent(this.context, MarginActivity.class));
                break;
            case R.id.ll_profile:
                startActivity(new Intent(this.context, RetailerAccountActivity.class));
                break;
            case R.id.ll_report:
                startActivity(new Intent(this.context, AllReportActivity.class).putExtra("startpage", "1").putExtra("endpage", "100").putExtra("operatorId", "-1"));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(this.context, WalletActivity.class).putExtra("startpage", "1").putExtra("endpage", "100").putExtra("operatorId", "-1"));
                break;
            case R.id.loan_top_layout:
                startActivity(new Intent(this.context, AddPaymentRequestActivity.class).putExtra("startpage", "1").putExtra("endpage", "100").putExtra("operatorId", "-1"));
                break;
            // Same KYC check as the layout_aeps tile, opening rechargeId "4" when both values are
            // 4.
            case R.id.money_tranfser_ll:
                if (this.KYCVerifyApprove == 4 && this.KYCVerifYDoc == 4) {
                    startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "4"));
                    break;
                } else if (this.KYCVerifYDoc == 0) {
                    openPopup();
                    break;
                } else {
                    openPopups();
                    break;
                }
            // Same KYC check as the layout_aeps tile, opening rechargeId "16" when both values are
            // 4.
            case R.id.payout_ll:
                if (this.KYCVerifyApprove == 4 && this.KYCVerifYDoc == 4) {
                    startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "16"));
                    break;
                } else if (this.KYCVerifYDoc == 0) {
                    openPopup();
                    break;
                } else {
                    openPopups();
                    break;
                }
            // The postpaid tile has a listener but only shows a "not available" toast.
            case R.id.recharge_postpaid_ll:
                Toast.makeText(this, "Service is not available", Toast.LENGTH_SHORT).show();
                break;
            case R.id.recharge_prepaid_ll:
                startActivity(new Intent(this.context, RetailerRechargeActivity.class).putExtra("rechargeId", "0"));
                break;
            // Plays the bounce animation on the refresh tile and then requests the balance through
            // the click variant of the call; its reply is handled under the same "mainbalance" tag
            // as the resume request.
            case R.id.refresh_balance:
                this.refreshBalance.startAnimation(AnimationUtils.loadAnimation(this.refreshBalance.getContext(), R.anim.bounce));
                getMainBalanceClicck();
                break;
            case R.id.topTransation:
                startActivity(new Intent(this.context, HistoryActivity.class));
                break;
            // Same gate as the electricity tile, with rechargeId "9" on success.
            case R.id.water_bill_ll:
                if (this.roleId == 10) {
                    if (this.DocsApprovedStatus != 1 || this.DocsUploadedStatus != 1) {
                        if (this.DocsApprovedStatus == 4 && this.DocsUploadedStatus == 4) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "9"));
                            break;
                        } else if (this.DocsApprovedStatus == 0 && this.DocsUploadedStatus == 0) {
                            openPopup();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "9"));
                        break;
                    }
                } else if (this.roleId != 6) {
                    break;
                } else {
                    if (this.DocsApprovedStatus != 4 || this.DocsUploadedStatus != 4) {
                        if (this.DocsApprovedStatus == 2 && this.DocsUploadedStatus == 2) {
                            startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "9"));
                            break;
                        } else if (this.DocsApprovedStatus >= 4 || this.DocsUploadedStatus != 4) {
                            openPopup();
                            break;
                        } else {
                            Toast.makeText(this, "Your KYC is under process for approved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        startActivity(new Intent(this.context, RetailerOperatorActivity.class).putExtra("rechargeId", "9"));
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Requests the user's refresh data, which supplies the KYC fields and profile image used by
     * the service tiles. If there is no connection, nothing is sent and nothing is shown.
     */
    public void refreshData() {
        // Same request recipe as the other builders: a new 16-character IV, a JSON object of
        // userId and Token, encryption with a key derived by CryptLib.SHA256, then a tagged
        // CommonAsyncTask call.
        this.iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", this.userId);
            jsonObject.put("Token", this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, only the stack trace is printed and the request still goes out
            // with whatever encryptedData held before.
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), this.iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this.context)) {
            new CommonAsyncTask(this.context).getRefreshData(this.iv, this.encryptedData, "refreshData");
        }
    }

    /**
     * Builds the encrypted payload for the news request and passes it on to getNewsData1; the
     * reply is handled under "newsData".
     */
    private void getNewsData() {
        this.iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", this.userId);
            jsonObject.put("Token", this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), this.iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The values are passed as arguments, so getNewsData1 uses exactly the pair built here
        // even though the fields are shared.
        getNewsData1(this.iv, this.encryptedData);
    }

    private void getNewsData1(String iv, String encryptedData) {
        if (ConnectionDetector.isConnectingToInternet(this.context)) {
            new CommonAsyncTask(this.context).getNewsData(iv, encryptedData, "newsData");
        }
    }

    /**
     * Builds the payload for the operator list request, then starts refreshData. The two requests
     * are sent one after the other, but their replies can arrive in either order.
     */
    private void getOperator() {
        this.iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", this.userId);
            jsonObject.put("Token", this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), this.iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData(this.iv, this.encryptedData);
        // refreshData builds its own IV and payload and does not reuse the pair just sent.
        refreshData();
    }

    private void getOperatorData(String iv, String encryptedData) {
        if (ConnectionDetector.isConnectingToInternet(this.context)) {
            new CommonAsyncTask(this.context).getOperatorData(iv, encryptedData, "operatorData");
        }
    }

    /**
     * onResume also runs right after onCreate, so the balance is requested on first display and
     * again every time the user returns to this screen.
     */
    protected void onResume() {
        super.onResume();
        getMainBalance();
    }

    /**
     * Unlike the other builders it keeps the IV in a local, so it does not overwrite the shared iv
     * field; the payload object is kept in logoutjson.
     */
    private void getMainBalance() {
        String iv = CryptLib.generateRandomIV(16);
        this.logoutjson = new JSONObject();
        try {
            this.logoutjson.put("userId", this.userId);
            this.logoutjson.put("Token", this.token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(this.logoutjson), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike refreshData, this tells the user when there is no connection.
        if (ConnectionDetector.isConnectingToInternet(this.context)) {
            new CommonAsyncTask(this.context).getBalance(iv, this.encryptedData, "mainbalance");
        } else {
            Toast.makeText(this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as getMainBalance except that it calls getBalanceClick. Its reply is handled by the
     * same "mainbalance" branch, which also saves the new login JSON.
     */
    private void getMainBalanceClicck() {
        String iv = CryptLib.generateRandomIV(16);
        this.logoutjson = new JSONObject();
        try {
            this.logoutjson.put("userId", this.userId);
            this.logoutjson.put("Token", this.token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(this.logoutjson), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this.context)) {
            new CommonAsyncTask(this.context).getBalanceClick(iv, this.encryptedData, "mainbalance");
        } else {
            Toast.makeText(this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the login JSON saved in preferences to fill the identity fields, the document-status
     * fields, the header text and the wallet labels. When nothing is saved, every field keeps its
     * default and the header is left unchanged. balance1 and the version check run in both cases.
     */
    private void getUserData() {
        // Only an empty saved string skips the block; any non-empty text is parsed as
        // LoginDataAfterDecryption.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            this.RoleId = String.valueOf(dataForLogin.getRoleId());
            this.roleId = dataForLogin.getRoleId();
            this.userId = dataForLogin.getUserId();
            this.name = dataForLogin.getName();
            this.mobile = dataForLogin.getMobile();
            this.email = dataForLogin.getEmail();
            this.balance = dataForLogin.getBalance();
            this.balance2 = dataForLogin.getBalance1();
            this.token = dataForLogin.getToken();
            this.DocsApprovedStatus = dataForLogin.getDocsApprovedStatus();
            this.DocsUploadedStatus = dataForLogin.getDocsUploadedStatus();
            // The saved image name is appended to the profile picture path, and Glide loads it
            // into the header avatar.
            Glide.with(this.context).load("https://app.example/Content/profilePic/" + dataForLogin.getImageURL()).into(this.ivUser);
            // The bill category request is only sent when a saved login exists, because it needs
            // userId and token.
            getBBPSType();
            // Role 6 shows the load request and add money tiles and hides the account report; any
            // other role gets the reverse.
            if (dataForLogin.getRoleId() == 6) {
                this.loan_top_layout.setVisibility(View.VISIBLE);
                this.layoutAddMoney.setVisibility(View.VISIBLE);
                this.layoutAccountReport.setVisibility(View.GONE);
                this.tvUserName.setText(this.name + "\n" + dataForLogin.getMobile() + "(Retailer)");
                this.tvMargin.setText("Margin");
            } else {
                this.loan_top_layout.setVisibility(View.GONE);
                this.layoutAddMoney.setVisibility(View.GONE);
                this.layoutAccountReport.setVisibility(View.VISIBLE);
                this.tvUserName.setText(this.name + "\n" + dataForLogin.getMobile() + "(Customer)");
                this.tvMargin.setText("Cashback");
            }
            // Labels are the prefix plus the float's text; a balance2 of 12.5 shows "W2:12.5".
            this.tvWallet2.setText(String.valueOf("W2:" + this.balance2));
            this.tvWallet1.setText(String.valueOf("W1:" + this.balance));
        }
        // With no saved login, balance is still 0.0, so balance1 becomes "0.0".
        this.balance1 = String.valueOf(this.balance);
        // Reads this build's version and starts the background version lookup.
        getCurrentVersion();
    }

    /**
     * Requests the bill category list that fills the four-column grid in the "BBPSService" reply.
     */
    private void getBBPSType() {
        this.iv = CryptLib.generateRandomIV(16);
        JSONObject jSONObject = new JSONObject();
        try {
            // This payload uses the key "UserId" with a capital U, while the other requests send
            // "userId".
            jSONObject.put("UserId", this.userId);
            jSONObject.put("Token", this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jSONObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), this.iv);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            Exception exception = e;
            exception.printStackTrace();
        }
        // Unlike the other builders, this passes the activity itself rather than the context
        // field; both refer to the same object.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            new CommonAsyncTask(this).getBBPSServices(this.iv, this.encryptedData, "BBPSService");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps a reference to the menu but adds no items; returning true still lets the menu be
     * shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        return true;
    }

    /**
     * Handles only the update item. It first tries the store app's URI scheme and, when no
     * activity can handle it, falls back to the web listing. It always returns true, so every item
     * counts as handled.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.update) {
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException here means no installed app handles the store scheme,
                // so a browser-readable URL is tried instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        return true;
    }

    /**
     * Receives every CommonAsyncTask reply. The tag is matched case-insensitively, and the
     * response is cast to the model class used for that tag. Status "1" means a payload to decrypt
     * with the reply's own IV; status "0" shows the server message as a toast. Any other status,
     * or an unknown tag, is ignored.
     */
    public void getResponse(Object response, String service) {
        String statuscode;
        // Reply to getMainBalance and getMainBalanceClicck.
        if (service.equalsIgnoreCase("mainbalance")) {
            DataForLogin forAll = (DataForLogin) response;
            statuscode = forAll.getStatus();
            // A null status would throw here, since the check calls a method on it.
            if (statuscode.equalsIgnoreCase("1")) {
                String data = forAll.getData();
                String iv = forAll.getIv();
                try {
                    // The reply carries its own IV, so decryption uses that value together with
                    // the same derived key the requests use.
                    this.decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // Gson's JsonParser accepts the decrypted text; text that is not JSON throws out
                // of this method.
                JsonElement mJson = parser.parse(this.decryptedData);
                LoginDataAfterDecryption dataAfterDecryption = new Gson().fromJson(mJson, LoginDataAfterDecryption.class);
                String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(dataAfterDecryption);
                // The fresh login data replaces "user_json", so a later getUserData sees the
                // updated balances. commit() writes synchronously on the UI thread.
                AppController.getInstance().getPreferenceEditor().putString("user_json", jsonValueforloginOtp).commit();
                this.balance = dataAfterDecryption.getBalance();
                this.balance2 = dataAfterDecryption.getBalance1();
                this.tvWallet2.setText(String.valueOf("W2:" + this.balance2));
                this.tvWallet1.setText(String.valueOf("W1:" + this.balance));
            } else if (statuscode.equalsIgnoreCase("0")) {
                Toast.makeText(this.context, forAll.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (service.equalsIgnoreCase("refreshData")) {
            // Reply to refreshData; it supplies the KYC fields that the money transfer, payout,
            // layout_aeps and layout_matm tiles check.
            DataForLogin forAll = (DataForLogin) response;
            statuscode = forAll.getStatus();
            if (statuscode.equalsIgnoreCase("1")) {
                String data = forAll.getData();
                String iv = forAll.getIv();
                try {
                    this.decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(this.decryptedData);
                HomeRefreshDataModel dataAfterDecryption = new Gson().fromJson(mJson, HomeRefreshDataModel.class);
                // The approved status goes to KYCVerifyApprove and the uploaded status to
                // KYCVerifYDoc; these are separate from the login-based DocsApprovedStatus and
                // DocsUploadedStatus.
                this.KYCVerifyApprove = dataAfterDecryption.getDocsApprovedStatus();
                this.KYCVerifYDoc = dataAfterDecryption.getDocsUploadedStatus();
                this.img = dataAfterDecryption.getImageURL();
                // Glide refuses to load into a destroyed activity, as this one is when the reply
                // comes after the screen was recreated.
                if (!isDestroyed())
                    Glide.with(this).load("https://app.example/Content/profilePic/" + this.img).into(this.ivUser);
            } else if (statuscode.equalsIgnoreCase("0")) {
                Toast.makeText(this.context, forAll.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (service.equalsIgnoreCase("newsData")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Objects.requireNonNull throws NullPointerException when the task delivered no
            // response object.
            if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                String iv = dataForOperator.getIv();
                try {
                    this.decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(this.decryptedData);
                DataForNews dataAfterDecryption = new Gson().fromJson(mJson, DataForNews.class);
                this.headerImage = dataAfterDecryption.getImageNews();
                // Only the image URLs are collected; HomeViewPagerAdapter builds the pages from
                // them in list order.
                ArrayList<String> viewPagerList = new ArrayList<>();
                for (int i = 0; i < this.headerImage.size(); i++) {
                    viewPagerList.add(this.headerImage.get(i).getImgUrl());
                }
                HomeViewPagerAdapter mViewPagerAdapter = new HomeViewPagerAdapter(this, viewPagerList);
                this.sliderMain.setAdapter(mViewPagerAdapter);
                this.yourArray = dataAfterDecryption.getTextNews();
                // Headlines are joined with " | ", including after the last one: titles "A" and
                // "B" give "A | B | ", and an empty list gives "".
                String output = "";
                for (int i = 0; this.yourArray.size() > i; i++) {
                    output = output + this.yourArray.get(i).getTitle() + " | ";
                }
                this.marqueeText.setText(output);
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(this.context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (service.equalsIgnoreCase("operatorData")) {
            // Reply to getOperator; the operator list is not shown here, only re-serialized and
            // saved.
            DataForOperator dataForOperator = (DataForOperator) response;
            if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                String iv = dataForOperator.getIv();
                try {
                    this.decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(this.decryptedData);
                // TypeToken keeps the generic element type, so Gson builds
                // OperatorDataAfterDecrypt objects rather than untyped maps.
                List<OperatorDataAfterDecrypt> yourArray = (List) new Gson().fromJson(mJson, new TypeToken<List<OperatorDataAfterDecrypt>>() {
                }.getType());
                String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(yourArray);
                Log.i("JsonParser", jsonValueforloginOtp);
                // The list is saved under "json_operator", replacing any earlier value.
                AppController.getInstance().getPreferenceEditor().putString("json_operator", jsonValueforloginOtp).commit();
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(this.context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (service.equalsIgnoreCase("BBPSService")) {
            DataForOperator dataForLogin = (DataForOperator) response;
            if (Objects.requireNonNull(dataForLogin).getStatus().equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv = dataForLogin.getIv();
                try {
                    this.decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Each element must have "categoryName", "categoryKey" and "iconUrl". A
                    // missing key throws JSONException, which ends the loop and skips the adapter
                    // setup, while the items already added stay in the list.
                    JSONArray jsonArray = new JSONArray(this.decryptedData);
                    // An empty array changes neither view, so whatever visibility the layout set
                    // stays in place.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BBPSServiceModel bbpsServiceModel = new BBPSServiceModel();
                            bbpsServiceModel.setCategoryName(jsonArray.getJSONObject(i).getString("categoryName"));
                            bbpsServiceModel.setCategoryKey(jsonArray.getJSONObject(i).getString("categoryKey"));
                            bbpsServiceModel.setIconUrl(jsonArray.getJSONObject(i).getString("iconUrl"));
                            // BBPSServiceList is appended to and never cleared here, so each reply
                            // adds its items after the existing ones.
                            this.BBPSServiceList.add(bbpsServiceModel);
                        }
                        if (this.BBPSServiceList.size() != 0) {
                            // Four columns; setHasFixedSize tells the RecyclerView that adapter
                            // changes do not resize the view itself.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
                            this.BBPSRecylerView.setHasFixedSize(true);
                            this.BBPSRecylerView.setLayoutManager(gridLayoutManager);
                            BBPSServiceTypeAdapter bBPSAdapter = new BBPSServiceTypeAdapter(this.context, this.BBPSServiceList);
                            this.BBPSRecylerView.setAdapter(bBPSAdapter);
                            this.tvNoData.setVisibility(View.GONE);
                            this.BBPSRecylerView.setVisibility(View.VISIBLE);
                            // Returning here skips the lines below that show the no-data text.
                            return;
                        }
                        this.tvNoData.setVisibility(View.VISIBLE);
                        this.BBPSRecylerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, dataForLogin.getMessage(), 1).show();
            }
        }
    }

    /**
     * Update prompt used by GetLatestVersion. It cannot be cancelled, so only its buttons close
     * it, and Cancel also finishes the activity. The dialog is kept in a field so that a later
     * check can dismiss it.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("A New Update is Available").setIcon(getResources().getDrawable(R.drawable.new_logo));
        // Opens a fixed store listing through a VIEW intent and then closes the prompt.
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ERechargeNewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                dialog.dismiss();
            }
        });
        // Declining the update closes this screen, not just the dialog.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ERechargeNewActivity.this.finish();
                dialog.dismiss();
            }
        });
        // Blocks the back key and outside taps, so the user must pick a button.
        builder.setCancelable(false);
        this.dialog = builder.show();
    }

    /**
     * Background version check. doInBackground fetches and parses the web store page on a worker
     * thread, and onPostExecute runs on the UI thread to compare the latestVersion field with
     * currentVersion.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog progressDialog;

        private GetLatestVersion() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Jsoup fetches the page with a 30-second timeout, a desktop user agent and a
                // referrer, and reads the own text of the eighth element (index 7) matching the
                // selector. If there are fewer matches or the fetch fails, the exception is caught
                // below and logged.
                String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + ERechargeNewActivity.this.getPackageName() + "&hl=it").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().select(".hAyfc .htlgb").get(7).ownText();
                Log.i("Hello   ", newVersion);
            } catch (Exception e) {
                Log.i("Hello2   ", e.toString());
                e.printStackTrace();
            }
            // Always returns an empty JSONObject; onPostExecute does not read it.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // If latestVersion is null, nothing happens apart from the superclass call.
            if (ERechargeNewActivity.this.latestVersion != null) {
                // Both sides are compared as floats: latestVersion "5" against versionCode 4 gives
                // 5.0 > 4.0, so the prompt shows, unless the activity is already finishing.
                if (Float.valueOf(ERechargeNewActivity.this.latestVersion) > Float.valueOf(ERechargeNewActivity.this.currentVersion)) {
                    if (!ERechargeNewActivity.this.isFinishing()) {
                        ERechargeNewActivity.this.showUpdateDialog();
                    }
                } else {
                    // When no newer version is found, any open update prompt is dismissed. If no
                    // prompt was ever shown, dialog is null and the resulting exception is caught
                    // and printed.
                    try {
                        ERechargeNewActivity.this.dialog.dismiss();
                        Log.i("Hello   ", ERechargeNewActivity.this.latestVersion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                super.onPostExecute(jsonObject);
            }
        }
    }

    /**
     * Reads this build's versionCode into currentVersion, then starts GetLatestVersion, which
     * compares against it.
     */
    private void getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            // If the lookup of the app's own package throws, pInfo stays null and the next line
            // throws NullPointerException.
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String versionName = pInfo.versionName;
        // currentVersion holds the integer versionCode, not the versionName read just above.
        this.currentVersion = pInfo.versionCode;
        Log.i("Hello1   ", this.currentVersion + "");
        // No arguments are passed; doInBackground builds its own URL from the package name.
        new GetLatestVersion().execute(new String[0]);
    }

    /**
     * KYC prompt from dialog_upload: the KYC button opens KYCActivity and closes the prompt, and
     * Close just dismisses it. It cannot be cancelled, so back and outside taps leave it open.
     */
    private void openPopup() {
        final AlertDialog create = new AlertDialog.Builder(this.context).create();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_upload, null);
        create.setView(inflate);
        ((Button) inflate.findViewById(R.id.btn_kyc)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ERechargeNewActivity.this.startActivity(new Intent(ERechargeNewActivity.this.context, KYCActivity.class));
                create.dismiss();
            }
        });
        ((Button) inflate.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                create.dismiss();
            }
        });
        // Without this the user could dismiss the prompt by tapping outside it, bypassing both
        // buttons.
        create.setCancelable(false);
        create.show();
    }

    /**
     * Same dialog_upload layout, but the KYC button is hidden, leaving only Close; the tiles show
     * this when an upload status exists but is not yet 4.
     */
    private void openPopups() {
        final AlertDialog create = new AlertDialog.Builder(this.context).create();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_upload, null);
        create.setView(inflate);
        ((Button) inflate.findViewById(R.id.btn_kyc)).setVisibility(View.GONE);
        ((Button) inflate.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                create.dismiss();
            }
        });
        ((Button) inflate.findViewById(R.id.btn_kyc)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ERechargeNewActivity.this.startActivity(new Intent(ERechargeNewActivity.this.context, KYCActivity.class));
                create.dismiss();
            }
        });
        create.setCancelable(false);
        create.show();
    }

    /**
     * Fetches and activates Remote Config and passes its "latest_version" string to
     * checkForUpdate. The listener is tied to this activity, so the Tasks API drops it when the
     * activity stops. A failed fetch is only logged.
     */
    private void fetchRemoteConfig() {
        // Reads mFirebaseRemoteConfig directly, so that field must hold an instance before this
        // runs.
        this.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                String latestVersion = this.mFirebaseRemoteConfig.getString("latest_version");
                checkForUpdate(latestVersion);
            } else {
                Log.w("RemoteConfig", "Failed to fetch remote config");
            }
        });
    }

    /**
     * Compares version names as strings, so any difference shows the prompt: "1.9" against "1.10"
     * counts as an update, and so does a remote value older than the installed one.
     */
    private void checkForUpdate(String latestVersion) {
        String currentVersion = getCurrentAppVersion();
        Log.i("CheckVerion", currentVersion + "  ," + latestVersion);
        // When getCurrentAppVersion returns "Unknown", every real remote value differs from it, so
        // the prompt shows.
        if (!latestVersion.equals(currentVersion)) {
            showUpdateDialog1();
        }
    }

    /**
     * Returns this build's versionName, or "Unknown" when the package lookup fails.
     */
    private String getCurrentAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    /**
     * Cancelable update prompt: Update opens the store listing, and Later or a tap outside just
     * closes it, so the user keeps using this screen.
     */
    private void showUpdateDialog1() {
        new AlertDialog.Builder(this).setMessage("A new version of the app is available. Please update to the latest version.").setPositiveButton("Update", (dialog, which) -> openPlayStoreForUpdate()).setNegativeButton("Later", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Opens the web store listing for this package through a VIEW intent.
     */
    private void openPlayStoreForUpdate() {
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task rather than on top of this
        // one.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(marketIntent);
    }
}
