/*
 * Wraps calls on the Retrofit service from AppController into one method per endpoint. A screen
 * calls a method and later receives the result through its ApiResponse listener. Most methods put
 * their two strings into a fresh map under the keys "Iv" and "Text", optionally show the shared
 * ProgressDialog pd, and enqueue the call. On a 2xx reply the callback hides pd if it is showing
 * and passes response.body() with the caller's tag to listener.getResponse. Error statuses and
 * transport failures never reach the listener; they at most hide pd, log under "Service Fail
 * reason" or show a Toast. Because pd and listener belong to the instance, every request it starts
 * shares the same dialog and the same receiver.
 */
package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.ComplaintData;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance is tied to one context, one listener and one dialog, and the class offers no
 * setters for them. A screen that needs a different listener or dialog behaviour must build
 * another instance through the constructor that fits.
 */
public class CommonAsyncTask {

    /**
     * Used to build the ProgressDialog, to call Constants.createProgressDialog and to show Toasts
     * from the callbacks. The reference is held for as long as this object and any pending
     * callback that captured it.
     */
    private Context context;
    /**
     * Starts as an empty string and changes only when the five-argument constructor supplies a
     * value.
     */
    private String refresh = "";
    /**
     * Receives each successful body with the caller's tag. Constructors without a listener
     * argument cast the context instead, so results go back to the context itself in that case.
     */
    private ApiResponse listener;
    /**
     * Fetched from AppController in every constructor, so every request method can call it without
     * a null check of its own.
     */
    private SOService mService;
    /**
     * One dialog shared by all requests of this instance. The callbacks read this field when they
     * run, not when the request started. So when two requests overlap, the first to finish hides
     * the dialog for both. Only the first and third constructors create it; dhoomdhadaka and
     * cityList replace it with a new one.
     */
    private ProgressDialog pd;
    /**
     * Created by the first constructor and passed in by the second and fourth; the third and fifth
     * constructors leave it null.
     */
    private ProgressBar pb;
    /**
     * Zero unless the five-argument constructor is used.
     */
    private int count;
    private String userId;

    /**
     * Casts context to ApiResponse, so the context must implement that interface or construction
     * fails with a ClassCastException. Builds the titled, non-cancelable dialog that most request
     * methods rely on. This and the three-argument listener constructor are the only ones whose
     * instances can safely reach pd.show().
     */
    public CommonAsyncTask(Context context) {

        this.context = context;
        this.listener = (ApiResponse) context;
        pd = new ProgressDialog(context);
        pb = new ProgressBar(context);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // With cancelable set to false the back key cannot close the dialog, so it stays up until
        // one of the callbacks dismisses it.
        pd.setCancelable(false);
        // The service comes from the application-wide AppController, so all instances send through
        // the same Retrofit setup.
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * Takes an existing ProgressBar and casts context to ApiResponse, but builds no
     * ProgressDialog. pd stays null, so an instance from here should only call methods that never
     * read pd before assigning it. Those are getOperatorData, getNewsData, stateList,
     * orderProductList, GetProducts, the two MAtm methods, dhoomdhadaka and cityList.
     */
    public CommonAsyncTask(Context context, ProgressBar pb) {
        this.context = context;
        this.listener = (ApiResponse) context;
        this.pb = pb;
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * Accepts the listener separately, so the context need not implement ApiResponse. The dialog
     * gets the same message and cancel rule as the first constructor but no title.
     */
    public CommonAsyncTask(Context context, ApiResponse listener) {
        this.context = context;
        this.listener = listener;
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * Keeps the given listener, ProgressBar, count and refresh values. No ProgressDialog is made
     * here, so the same pd limits as the two-argument ProgressBar constructor apply.
     */
    public CommonAsyncTask(Context context, ApiResponse listener, ProgressBar pb, int count, String refresh) {
        this.context = context;
        this.listener = listener;
        this.pb = pb;
        this.count = count;
        this.refresh = refresh;
        mService = AppController.getInstance().getRetrofitServices();

    }

    /**
     * Casts context to ApiResponse and fetches the service, but builds neither a dialog nor a bar,
     * so both stay null.
     */
    public CommonAsyncTask(Context context, String home) {
        this.context = context;
        this.listener = (ApiResponse) context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * Sends iv and text as the "Iv" and "Text" entries of a new map through mService.VerifyKYCps.
     * pd.show() runs before enqueue so the dialog is already up when a callback later dismisses
     * it. Example: status 200 gives the DataForLogin body to the listener under tag; status 500
     * only hides the dialog; a dropped connection only hides it and logs.
     */
    public void VerifyKYCps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.VerifyKYCps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                // isSuccessful() is true for codes 200 to 299 inclusive. A 204 reply therefore
                // still calls the listener, and body() is then null, which is passed on as is.
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            // Retrofit calls onFailure when no HTTP reply could be obtained or decoded. Here that
            // only hides the dialog and writes the cause to the log, so a screen waiting on the
            // listener gets no signal.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Posts the Iv/Text map to mService.MiniStatementps with the same handling. The dialog is
     * dismissed before the listener runs. So if the listener starts another request on this
     * instance and shows pd again, this callback has already finished with the dialog and cannot
     * hide the new one.
     */
    public void MiniStatementps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.MiniStatementps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Calls mService.AEPSLoginps. Each call builds its own map, so overlapping calls never mix
     * request data, but they do share pd. Example: two calls started together, answered after 1 s
     * and 3 s; the dialog disappears at 1 s while the second request is still running.
     */
    public void AEPSLoginps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.AEPSLoginps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Same pattern, but the service call returns DataForOperator, and that object reaches the
     * listener unchanged under the caller's tag. A listener must be prepared for a different body
     * type depending on which method produced the tag.
     */
    public void getAirpay(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForOperator> call = mService.getAirpay(param);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    // For a non-2xx status such as 401 only the dialog is closed; errorBody() is
                    // never read, so any message the server sent with the error is discarded.
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Bound to mService.addPGPayRequests, with a final s. addPGPayrequest just below is bound to
     * the singular addPGPayRequest; the Java names differ only by that letter, so check which
     * endpoint a screen really needs.
     */
    public void addPGPayrequests(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForOperator> call = mService.addPGPayRequests(param);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Singular counterpart of addPGPayrequests. Dialog, listener and failure handling are the
     * same; only the service method and so the endpoint differ.
     */
    public void addPGPayrequest(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForOperator> call = mService.addPGPayRequest(param);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Forwards to mService.ProcessPGPayRequest and delivers a DataForLogin, while the two add
     * methods above deliver DataForOperator. A listener that handles both steps must cast
     * according to the tag it receives.
     */
    public void processPGPayRequest(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.ProcessPGPayRequest(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Status counterpart of AEPSLoginps through mService.AEPSLoginStatusps. Nothing here retries
     * or polls; a caller wanting repeated checks must call the method again, each time showing the
     * dialog anew.
     */
    public void AEPSLoginStatusps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.AEPSLoginStatusps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Queries mService.BalanceEnquiryps. The body is handed over exactly as the converter produced
     * it; reading its fields and judging the server's own status values is left to the listener.
     */
    public void BalanceEnquiryps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.BalanceEnquiryps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Sends to mService.CompleteKYCps. CompleteKYCPsAprrov further down has an identical body but
     * calls a different service method, so the two are not interchangeable.
     */
    public void CompleteKYCps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.CompleteKYCps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Issues the call through mService.AadhaarPayps with the shared dialog. AadhaarPay further
     * down uses the lower-case service method aadhaarPay, a separate endpoint with the same
     * handling.
     */
    public void AadhaarPayps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.AadhaarPayps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Calls mService.CashWithdrawalps. CashWithdrawal further down targets mService.cashWithdrawal
     * instead; both deliver DataForLogin and treat errors alike.
     */
    public void CashWithdrawalps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.CashWithdrawalps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Sends through mService.addCCAvPGPayRequest and, like the other add-request calls, delivers
     * DataForOperator. The non-cancelable dialog stays up for the whole round trip, so the screen
     * cannot be left by the back key while this is pending.
     */
    public void addCCAvPGPayRequest(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForOperator> call = mService.addCCAvPGPayRequest(param);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }


    /**
     * Loads through mService.GetUserPGMappingList and passes the DataForOperator body on under
     * tag. A list endpoint like this still shows the blocking dialog, unlike the LoadMore variants
     * further down.
     */
    public void GetUserPGMappingList(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForOperator> call = mService.GetUserPGMappingList(param);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * One of three bank-list methods: this one calls mService.GetBankListps, getListBank calls
     * mService.getBankL and getBanklIst calls mService.GetBankList. All three deliver DataForLogin
     * with the same dialog handling.
     */
    public void GetBankListps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.GetBankListps(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Bound to mService.CompleteKYCPsAprrov; the body is the same Iv/Text map CompleteKYCps sends,
     * so only the service method decides the endpoint.
     */
    public void CompleteKYCPsAprrov(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.CompleteKYCPsAprrov(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Builds a multipart request. iv and text become text/plain parts; OkHttp encodes each as
     * UTF-8 and adds charset=utf-8 because the media type names no charset. The four image parts
     * are passed in the order front, back, shop frame, selfie, which must match the service
     * method's parameters. The listener always receives the fixed tag "UpdateKyc".
     */
    public void updateKYC(String iv, String text, String userId, MultipartBody.Part frontside, MultipartBody.Part backside, MultipartBody.Part shopframe, MultipartBody.Part selfie) {

        RequestBody newIv = RequestBody.create(MediaType.parse("text/plain"), iv);
        RequestBody newText = RequestBody.create(MediaType.parse("text/plain"), text);
        pd.show();
        Call<DataForLogin> call = mService.UpdateKYC(newIv, newText, frontside, backside, shopframe, selfie);

        call.enqueue(new Callback<DataForLogin>() {

            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                // Logs every reply, error statuses included, under "kycsuccess" before the status
                // is checked, so the log shows the HTTP code and URL of each attempt.
                Log.e("kycsuccess", response.toString());
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), "UpdateKyc");
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // An extra "kycfail" line precedes the usual cause line, so failed uploads can be
                // told apart from other failures in the log.
                Log.e("kycfail", "fail......");
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });

    }

    /**
     * Calls mService.cashWithdrawal, the lower-case sibling of the service method CashWithdrawalps
     * uses. Handling is the same: body and tag on 2xx, dialog closed in every case.
     */
    public void CashWithdrawal(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.cashWithdrawal(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Goes through mService.aadhaarPay. Apart from the service method it behaves exactly like
     * AadhaarPayps, including delivering DataForLogin.
     */
    public void AadhaarPay(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        pd.show();
        Call<DataForLogin> call = mService.aadhaarPay(param);
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * UserId fills "Iv" and Token fills "Text", exactly as iv and text do in the other methods, so
     * callers pass the same kind of pair here. The reply from mService.VeryFyOTP arrives as
     * DataForLogin.
     */
    public void veryfyOTP(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", UserId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.VeryFyOTP(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * mService.forgotPin returns DataForOperator, whereas forgetPassword further down returns
     * DataForLogin. A listener serving both must tell them apart by tag before casting.
     */
    public void forgotPin(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", UserId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.forgotPin(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForOperator Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Requests mService.GetDistributerForEarningReport with the shared dialog; the reply comes
     * back as DataForLogin under tag.
     */
    public void getDistributerForEarningReport(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> userCall = mService.GetDistributerForEarningReport(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    // The error branch calls dismiss without first checking isShowing.
                    // Dialog.dismiss() returns without effect when the dialog is already hidden,
                    // so this ends the same way as the guarded calls elsewhere.
                    pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Sends the Iv/Text map through mService.sendWhatsAppMessage and treats the reply like the
     * others: body to the listener on 2xx, otherwise only close the dialog and, on failure, log.
     */
    public void sendWhatsAppMessage(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();

        Call<DataForLogin> userCall = mService.sendWhatsAppMessage(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }



    // Silent refresh: no progress dialog is shown and failures are not logged
    public void getBalance(String Iv, String encryptedData, final String tag) {
        // Nothing here shows pd, yet both callbacks may dismiss it. A dialog opened by another
        // request on this instance is therefore closed if this refresh answers first. An error
        // status leaves the dialog untouched, and pd must be non-null because isShowing() is
        // called on it.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);


        // mService.refreshData is also used by getBalanceClick, getRefreshData and
        // getDataOnResume; those four differ only in when they show or hide the dialog and whether
        // they log.
        Call<DataForLogin> userCall = mService.refreshData(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);



                } else {
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Same request as getBalance, but the dialog is shown first and closed on every outcome. Its
     * failure path still writes no log line and tells the listener nothing.
     */
    public void getBalanceClick(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> userCall = mService.refreshData(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }



    /**
     * Requests mService.getLoginUser with the usual map and dialog. It is one of the methods that
     * also show the failure text in a Toast; the others are MyMargin, loginprocess,
     * registrationprocess, getRetailerList, complaintList, complaint, fetchBillInfo, getCircleList
     * and BBPSmakeRecharge.
     */
    public void getLoginUser(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> userCall = mService.getLoginUser(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            // A failed login request closes the dialog, shows the cause in a short Toast and logs
            // it. The listener is not called.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // t.toString() gives the exception class name, then ": " and the message, e.g.
                // java.net.UnknownHostException followed by the host error, which is the text the
                // user sees.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The third argument is the tag, here named myMarginLebel; it is passed to the listener
     * unchanged. mService.myMarginList returns DataForOperator, and on failure the user sees
     * t.toString() in a short Toast before it is logged.
     */
    public void MyMargin(String Iv, String encryptedData, final String myMarginLebel) {
        Map<String, String> myMargin = new HashMap<>();
        myMargin.put("Iv", Iv);
        myMargin.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.myMarginList(myMargin);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator Regstr = response.body();
                    listener.getResponse(response.body(), myMarginLebel);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }
    /**
     * The tag arrives as operatorwise and goes back with the DataForLogin body. Its error branch
     * dismisses without the isShowing check, the same way getDistributerForEarningReport does.
     */
    public void GetEarningReportOperatorWise(String Iv, String encryptedData, final String operatorwise) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> userCall = mService.GetEarningReportOperatorWise(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), operatorwise);


                } else {
                    pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Calls mService.otpprocess. loginOTPprocess, SendOTPforMV and VerifyOTPforMV use other
     * service methods; all four deliver DataForLogin with identical dialog handling.
     */
    public void otpprocess(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> userCall = mService.otpprocess(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * GetCity calls mService.GetCity and uses the existing shared dialog. cityList further down
     * calls mService.cityList and builds a fresh dialog instead, so pick the method by endpoint
     * and by whether pd exists yet.
     */
    public void GetCity(final String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();

        Call<DataForOperator> userCall = mService.GetCity(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForOperator Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * getState, stateList and StateList call three separate service methods. getState shows and
     * hides the dialog, stateList never touches it, and StateList only hides it on error or
     * failure.
     */
    public void getState(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();

        Call<DataForOperator> userCall = mService.getState(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForOperator Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Sends through mService.heavyRefresh and returns DataForOperator. This differs from the
     * refreshData-based methods, which return DataForLogin, so the listener's handling for this
     * tag needs that type.
     */
    public void heavyRefresh(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", UserId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.heavyRefresh(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForOperator Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Calls mService.GetRefund with the shared dialog. GetRefundOTP below has the same shape
     * through its own service method; both return DataForLogin.
     */
    public void GetRefund(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", UserId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.GetRefund(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Delivers the DataForLogin from mService.GetRefundOTP under tag. Error statuses and failures
     * close the dialog and stop there.
     */
    public void GetRefundOTP(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", UserId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.GetRefundOTP(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Uses the lower-case mService.verifyKYC, while VerifyKYCps near the top uses
     * mService.VerifyKYCps. Both send the same Iv/Text map and return DataForLogin.
     */
    public void VerifyKYC(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();

        Call<DataForLogin> userCall = mService.verifyKYC(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Bound to mService.completeKYC, lower case, separate from CompleteKYCps and
     * CompleteKYCPsAprrov. All three share the request shape and handling.
     */
    public void CompleteKYC(String Iv, String encryptedData, final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForLogin> userCall = mService.completeKYC(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Calls mService.adharVerificationGetOtp and delivers DataForOperator. adharVeriSummitOtp
     * below has the same shape against mService.AdharVeriSummitOtp; nothing here links the two
     * calls, so any sequence between them is up to the caller.
     */
    public void adharVerificationGetOtp(String Iv, String encryptedData, final String tag) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Iv", Iv);
        map.put("Text", encryptedData);
        pd.show();


        Call<DataForOperator> otp1 = mService.adharVerificationGetOtp(map);
        otp1.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call,
                                   Response<DataForOperator> response) {
                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator verify = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }


            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Forwards to mService.ProcessSUBPGPayRequest and returns DataForLogin, the same type as
     * processPGPayRequest. The map is declared final but is only read before enqueue.
     */
    public void processSUBPGPayRequest(String Iv, String encryptedData, final String tag) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Iv", Iv);
        map.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> otp1 = mService.ProcessSUBPGPayRequest(map);
        otp1.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call,
                                   Response<DataForLogin> response) {
                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin verify = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }


            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {

                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Submits through mService.AdharVeriSummitOtp with the blocking dialog and passes the
     * DataForOperator body under tag on success.
     */
    public void adharVeriSummitOtp(String Iv, String encryptedData, final String tag) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Iv", Iv);
        map.put("Text", encryptedData);
        pd.show();


        Call<DataForOperator> otp1 = mService.AdharVeriSummitOtp(map);
        otp1.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call,
                                   Response<DataForOperator> response) {
                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator verify = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }


            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Sends the map through the service method of the same name and returns DataForLogin; error
     * statuses and failures only close the dialog, and failures are logged.
     */
    public void ProcessAirpayPGPayRequest(String Iv, String encryptedData, final String tag) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Iv", Iv);
        map.put("Text", encryptedData);
        pd.show();


        Call<DataForLogin> otp1 = mService.ProcessAirpayPGPayRequest(map);
        otp1.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call,
                                   Response<DataForLogin> response) {
                if (response.isSuccessful()) {


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin verify = response.body();
                    listener.getResponse(response.body(), tag);


                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }


            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {

                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The service method behind this is mService.loginpaisa. On 2xx the DataForLogin is handed
     * over under tag.
     */
    public void loginprocess(final String iv, final String eventData, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.loginpaisa(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // t covers network errors and errors while building the request or reading the
                // response. Its text is shown in a short toast and logged.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.loginOTPprocess. Unlike loginprocess, a transport failure is only logged, not
     * shown to the user.
     */
    public void loginOTPprocess(final String iv, final String eventData, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.loginOTPprocess(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * A third login entry point, through mService.login. Failures are logged only, while
     * loginprocess also shows a Toast, so the user's feedback differs by which one a screen calls.
     */
    public void login(final String iv, final String eventData, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.login(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.forgetPassword and returns DataForLogin, unlike forgotPin, which returns
     * DataForOperator.
     */
    public void forgetPassword(final String iv, final String eventData, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.forgetPassword(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Loads without any dialog: neither the request nor the callbacks touch pd, so it works on
     * instances from every constructor. An error status is dropped silently and a failure is only
     * logged.
     */
    public void getOperatorData(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);

        Call<DataForOperator> userCall = mService.operatorData(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Same no-dialog pattern as getOperatorData, through mService.latestNews. It suits background
     * loads because the screen is never blocked while it runs.
     */
    public void getNewsData(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);

        Call<DataForOperator> userCall = mService.latestNews(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The third parameter is the tag, named state_list here. No dialog is shown or hidden, so it
     * can run alongside a dialog-bound request without closing that request's dialog.
     */
    public void stateList(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);

        Call<DataForOperator> userCall = mService.stateList(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), state_list);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * mService.orderProductList is called without a dialog. The tag is still named state_list, a
     * parameter name shared with GetProducts and StateList; it is only the caller's tag.
     */
    public void orderProductList(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);

        Call<DataForOperator> userCall = mService.orderProductList(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), state_list);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.GetProducts with no dialog, like stateList. A 2xx reply reaches the listener;
     * anything else reaches only the log or nothing.
     */
    public void GetProducts(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);

        Call<DataForOperator> userCall = mService.GetProducts(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();
                    listener.getResponse(response.body(), state_list);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Shows no dialog, but hides pd on an error status or a failure. It therefore needs a non-null
     * pd even though it never opens one, and it may close a dialog another request opened. A
     * success leaves the dialog as it is.
     */
    public void StateList(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);

        Call<DataForOperator> userCall = mService.StateList(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator data = response.body();
                    listener.getResponse(response.body(), state_list);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Any dialog still up from an earlier request is dismissed, then pd is replaced by one from
     * Constants.createProgressDialog(context). The null check lets this run on instances whose pd
     * was never built. Callbacks of earlier requests still pending now read the new dialog, not
     * the one they started with.
     */
    public void dhoomdhadaka(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = Constants.createProgressDialog(context);

        Call<DataForOperator> userCall = mService.dhoomdhadaka(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), state_list);
                } else {
                    // The error branch leaves the new dialog alone, so after a non-2xx reply it
                    // stays however createProgressDialog left it.
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Same dialog replacement as dhoomdhadaka, done before the map is built; nothing between the
     * two steps uses either, so their order makes no difference.
     */
    public void cityList(final String iv, final String encryptedData, final String state_list) {

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = Constants.createProgressDialog(context);
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);

        Call<DataForOperator> userCall = mService.cityList(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), state_list);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.SendOTPforMV. The map is declared as HashMap rather than Map, which makes no
     * difference to what is sent.
     */
    public void SendOTPforMV(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.SendOTPforMV(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.VerifyOTPforMV with the same map and dialog handling as SendOTPforMV.
     */
    public void VerifyOTPforMV(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.VerifyOTPforMV(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Sends to mService.registrationprocess. A failure hides the dialog, shows t.toString() in a
     * short Toast and logs it, so the user sees connection problems during registration.
     */
    public void registrationprocess(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.registrationprocess(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Same service call as getBalance and getDataOnResume, but shows the dialog and closes it on
     * every outcome, including error statuses.
     */
    public void getRefreshData(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);
        pd.show();

        Call<DataForLogin> userCall = mService.refreshData(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.balanceEnquiry, lower case, separate from BalanceEnquiryps. The DataForLogin
     * body goes to the listener under tag.
     */
    public void BalanceEnquiry(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.balanceEnquiry(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Bound to mService.miniStatement, the lower-case counterpart of the service method
     * MiniStatementps uses, with identical handling.
     */
    public void MiniStatement(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.miniStatement(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.AEPSLogin with the shared dialog. The ps-suffixed AEPSLoginps above calls a
     * different service method.
     */
    public void AEPSLogin(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.AEPSLogin(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Status request through mService.AEPSLoginStatus; error statuses and failures close the
     * dialog and the listener hears nothing.
     */
    public void AEPSLoginStatus(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.AEPSLoginStatus(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The service method is mService.getBankL. The reply is DataForLogin, the same type as the
     * other two bank-list methods.
     */
    public void getListBank(final String iv, final String eventData, final String tag) {
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        pd.show();

        Call<DataForLogin> userCall = mService.getBankL(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Reuses mService.refreshData without showing the dialog. Error statuses and failures hide pd
     * if it is showing, while a success leaves any open dialog alone. pd must be non-null because
     * it is checked on those paths.
     */
    public void getDataOnResume(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);

        Call<DataForLogin> userCall = mService.refreshData(bodyData);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    DataForLogin data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.addUpiId and delivers DataForOperator; addUpiPayment further down uses its
     * own service method with the same handling.
     */
    public void addUpiId(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);
        pd.show();

        Call<DataForOperator> userCall = mService.addUpiId(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator data = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * tag is not declared final, which Java 8 and later allow because it is never reassigned and
     * so is effectively final when the anonymous callback captures it.
     */
    public void rechargeHistory(String iv, String data, String tag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.rechargeHistory(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rechargeHistoryModelClass = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    // For a non-2xx status the dialog is closed. The listener is not called.
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * The parameter order is data first, then iv, unlike the other methods here; the map still
     * puts iv under "Iv" and data under "Text". A caller that passes (iv, data) as elsewhere would
     * swap the two entries.
     */
    public void  retailerLedgerList(String data, String iv, String tag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.retailerLedgerList(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    listener.getResponse(response.body(), tag);
                } else {


                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Sends the JsonElement itself as the request, with no Iv/Text map, so building the request
     * JSON is the caller's job. The listener receives a RetailerHistoryNewModelClass here rather
     * than DataForLogin or DataForOperator.
     */
    public void  retailerHistoryNew(JsonElement data, String tag) {
        pd.show();
        Call<RetailerHistoryNewModelClass> call = mService.retailerHistoryNew(data);
        call.enqueue(new Callback<RetailerHistoryNewModelClass>() {
            @Override
            public void onResponse(Call<RetailerHistoryNewModelClass> call, Response<RetailerHistoryNewModelClass> response) {
                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    RetailerHistoryNewModelClass rhnmc = response.body();
                    listener.getResponse(response.body(), tag);
                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<RetailerHistoryNewModelClass> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Uses a raw HashMap and chains enqueue directly onto the call. With no else branch, a non-2xx
     * reply does nothing at all and leaves the dialog showing; only success and failure close it.
     */
    public void autoSelectOperator(String iv, String data, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("Iv", iv);
        hashMap.put("Text", data);
        pd.show();
        this.mService.autoSelectOperator(hashMap).enqueue(new Callback<DataForOperator>() {
            @Override

            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    listener.getResponse(response.body(), str);
                }
            }

            @Override

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * The return after the listener call replaces the usual else: the dismiss and status read
     * below run only for non-2xx replies.
     */
    public void GetMarginAmount(String iv, String data, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("Iv", iv);
        hashMap.put("Text", data);
        pd.show();
        this.mService.GetMarginAmount(hashMap).enqueue(new Callback<DataForOperator>() {
            @Override

            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                    return;
                }
                if (pd.isShowing())
                    pd.dismiss();
                int statusCode = response.code();
            }

            @Override

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * No dialog at any point. A 2xx reply reaches the listener, an error status is dropped and a
     * failure is logged, so pd may be null on instances using this.
     */
    public void MAtmCashwithdrawal(String iv, String data, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("Iv", iv);
        hashMap.put("Text", data);
        this.mService.MAtmCashwithdrawal(hashMap).enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                    return;
                }
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Same no-dialog pattern as MAtmCashwithdrawal, through mService.MAtmCashwithdrawalResp,
     * returning DataForOperator.
     */
    public void MAtmCashwithdrawalResp(String iv, String data, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("Iv", iv);
        hashMap.put("Text", data);
        this.mService.MAtmCashwithdrawalResp(hashMap).enqueue(new Callback<DataForOperator>() {
            @Override

            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {


                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                    return;
                }
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Multipart like updateKYC: iv and data become text/plain parts, followed by the array of file
     * parts in the caller's order. Unlike updateKYC the caller chooses the tag, passed as str.
     */
    public void UpdateProfile(String iv, String data, String str, MultipartBody.Part[] multipartArr) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), iv);
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), data);
        pd.show();
        this.mService.UpdateProfile(requestBody, requestBody2, multipartArr).enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                    return;
                }
                if (pd.isShowing())
                    pd.dismiss();
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Calls mService.addUpiPayment. Error statuses and failures close the dialog; only a 2xx reply
     * reaches the listener.
     */
    public void addUpiPayment(String iv, String data, String str) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.addUpiPayment(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * The service method is mService.makerecharge, lower case. The DataForOperator body goes back
     * under str, the caller's tag.
     */
    public void makeRecharge(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.makerecharge(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }


    /**
     * Calls mService.accountRepots. The map-based overload of accountReportsLOadMore uses the same
     * service method without showing the dialog.
     */
    public void accountReports(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.accountRepots(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Calls mService.giftRepots with the blocking dialog and hands the DataForOperator to the
     * listener under str.
     */
    public void giftReports(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.giftRepots(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Paging partner of retailerHistoryNew: same service method, no dialog shown, but a success
     * hides whatever dialog is up. It logs response.body().toString() under "test_history" before
     * the listener runs, so a 2xx reply must carry a body for the listener to be reached.
     */
    public void accountReportsLOadMore(JsonElement data, String str) {
        Call<RetailerHistoryNewModelClass> call = mService.retailerHistoryNew(data);
        call.enqueue(new Callback<RetailerHistoryNewModelClass>() {
            @Override
            public void onResponse(Call<RetailerHistoryNewModelClass> call, Response<RetailerHistoryNewModelClass> response) {
                if (response.isSuccessful()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.i("test_history", response.body().toString());
                    listener.getResponse(response.body(), str);

                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<RetailerHistoryNewModelClass> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Overload of the same name for the map-based accountReports endpoint. Java picks the overload
     * by argument count and types: (JsonElement, String) or (String, String, String).
     */
    public void accountReportsLOadMore(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        Call<DataForOperator> call = mService.accountRepots(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Calls mService.lasttentransaction and delivers DataForOperator under str, with the dialog
     * shown for the round trip.
     */
    public void lasttentransaction(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.lasttentransaction(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Sends through mService.rechargeHistory, the same service method rechargeHistory uses. The
     * reply therefore arrives as DataForOperator under the caller's str.
     */
    public void commonLogout(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.rechargeHistory(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            // On failure this method dismisses the dialog it showed and logs.
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * No dialog is shown, yet a success or a failure hides pd if it is up.
     * getDistributorListLoadMOre below differs only in leaving the dialog alone on failure.
     */
    public void getDistributorListLoadMore(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        Call<DataForOperator> call = mService.getDistributorlist(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Same request as getDistributorListLoadMore; here onFailure only logs, so a dialog opened
     * elsewhere survives a failed page load.
     */
    public void getDistributorListLoadMOre(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        Call<DataForOperator> call = mService.getDistributorlist(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Shows the dialog; its onFailure dismisses it and logs.
     */
    public void getDistributorList(String iv, String data, String str) {
        // Full-load counterpart of the two LoadMore methods above, through
        // mService.getDistributorlist; here error statuses also close the dialog.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.getDistributorlist(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Calls mService.getRetailerList. Failures also show t.toString() in a short Toast, unlike
     * getMDRetailerList below.
     */
    public void getRetailerList(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.getRetailerList(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();

                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Paging variant through mService.getMDRetailerList: no dialog shown, but success and failure
     * hide one that is showing.
     */
    public void getMDRetailerListLOadMore(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        Call<DataForOperator> call = mService.getMDRetailerList(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Full load through mService.getMDRetailerList with the dialog shown and closed on every
     * outcome.
     */
    public void getMDRetailerList(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        pd.show();
        Call<DataForOperator> call = mService.getMDRetailerList(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rhnmc = response.body();
                    listener.getResponse(response.body(), str);

                } else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Behaves like getDistributorRetailerListLoadMore below; the two names differ only in
     * capitalisation. Neither shows the dialog, and neither touches it on failure.
     */
    public void getDistributorRetailerListLOadMOre( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        Call<DataForOperator> userCall = mService.getDistributorRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Paging call through mService.getDistributorRetailer. A success hides any showing dialog; an
     * error status or a failure leaves it alone.
     */
    public void getDistributorRetailerListLoadMore( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        Call<DataForOperator> userCall = mService.getDistributorRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }

    /**
     * Full load through mService.getDistributorRetailer; unlike the two LoadMore variants above it
     * shows the dialog and closes it on every outcome.
     */
    public void getDistributorRetailerList( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.getDistributorRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.GetDirectRetailer with the shared dialog and delivers DataForOperator under
     * tag.
     */
    public void getDirectRetailerList( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.GetDirectRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Paging call through mService.fosgetRetailerList: no dialog shown, success and failure hide
     * one, and an error status leaves it.
     */
    public void getFosRetailerListLoadMore(String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        Call<DataForOperator> userCall = mService.fosgetRetailerList(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.GetRetailerForEarningList; the tag arrives as retailer. The error branch
     * dismisses unguarded, which ends the same as a guarded dismiss.
     */
    public void getRetailerListForEarningList(String iv, final String encryptedData, final String retailer){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForLogin> userCall = mService.GetRetailerForEarningList(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin login1 = response.body();
                    listener.getResponse(response.body(),retailer);

                }else {
                    pd.dismiss();
                    int statusCode  = response.code();

                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.GetEarningReportDateWise with tag datewise. earningDateData further down
     * calls mService.EarningReportDate and returns DataForOperator instead of DataForLogin.
     */
    public void getEarningReportDatewise(String iv, final String encryptedData, final String datewise){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForLogin> userCall = mService.GetEarningReportDateWise(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin login1 = response.body();
                    listener.getResponse(response.body(),datewise);

                }else {
                    pd.dismiss();
                    int statusCode  = response.code();

                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }



    /**
     * Calls mService.setAutoRetailer and returns DataForLogin. The dialog is closed on every
     * outcome.
     */
    public void setAutoRetailer(String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.setAutoRetailer(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin login1 = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Full load through mService.fosgetRetailerList, with dialog, as opposed to
     * getFosRetailerListLoadMore.
     */
    public void getFosRetailerList( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.fosgetRetailerList(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * The service method is mService.addDistributoe. The DataForOperator body goes back under tag.
     */
    public void addDistributor( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addDistributoe(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.addFosDistrinutor; handling matches addDistributor exactly.
     */
    public void addFOsDistributor( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addFosDistrinutor(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Sends through mService.distributorFosRecharge and closes the dialog on every outcome.
     */
    public void rechargeFosDistributor( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.distributorFosRecharge(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.complaintList with tag complaint. Failures also show the error text in a
     * short Toast.
     */
    public void complaintList(String iv, String encryptedData, final String complaint){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.complaintList(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),complaint);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * mService.complaint returns ComplaintData, a type no other method here uses, so the listener
     * gets that type under this tag. Failures are also shown in a Toast.
     */
    public void complaint(String iv, String encryptedData, final String complaint){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<ComplaintData> userCall = mService.complaint(login);
        userCall.enqueue(new Callback<ComplaintData>() {
            @Override
            public void onResponse(Call<ComplaintData> call, Response<ComplaintData> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    ComplaintData data = response.body();
                    listener.getResponse(response.body(),complaint);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<ComplaintData> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }

    /**
     * Calls mService.fosRechargeRetailer and delivers DataForOperator under tag.
     */
    public void rechargeFosRetailer( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.fosRechargeRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Paging call through mService.getFosList: no dialog shown; success and failure hide one that
     * is up.
     */
    public void getFosListLoadMOre( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        Call<DataForOperator> userCall = mService.getFosList(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Full load through mService.getFosList, with the dialog shown and closed on every outcome.
     */
    public void getFosList( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.getFosList(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * The service method is mService.addReatailer. distributorAddretailer and fosAddRetailer
     * further down use other service methods and leave the dialog up on error statuses.
     */
    public void addRetailer( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addReatailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.addMDReatailer with the same handling as addRetailer.
     */
    public void addMDRetailer( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addMDReatailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.distributorHistrory. getDitributorHistoty1 below calls distributorHistrory1
     * with identical handling.
     */
    public void getDitributorHistoty( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.distributorHistrory(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }

    /**
     * Variant bound to mService.distributorHistrory1; request shape and callbacks match
     * getDitributorHistoty.
     */
    public void getDitributorHistoty1( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.distributorHistrory1(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Calls mService.fosHistrySearch and closes the dialog on every outcome.
     */
    public void getFOsHistory( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.fosHistrySearch(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }

    /**
     * Calls mService.commonWidraw; the DataForOperator body goes back under tag.
     */
    public void commonWidraw( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.commonWidraw(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForOperator operator = response.body();
                    listener.getResponse(response.body(),tag);
                }else {
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();

                Log.e("Service Fail reason",t.toString());
            }
        });
    }

    /**
     * Calls mService.rechargeDitributor. The error branch only reads the code and does not touch
     * the dialog, so after a non-2xx reply the dialog stays up; that holds for every method from
     * here to getSenderData and on to brosePlan, except profileUpdate.
     */
    public void makeRechargeDistributor(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.rechargeDitributor(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.rechargeDitributorRetailer with the same handling as makeRechargeDistributor,
     * including leaving the dialog up on an error status.
     */
    public void makeRechargeDistributorRetailer(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.rechargeDitributorRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.profileUpdatew. Unlike its neighbours, the error branch closes the dialog
     * after reading the code.
     */
    public void profileUpdate(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.profileUpdatew(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.profileData. A non-2xx reply leaves the dialog showing and the listener
     * uncalled.
     */
    public void profileData(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.profileData(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The service method is mService.resetPass. resetChainPassword further down calls
     * mService.chainresetPassword and returns DataForLogin instead.
     */
    public void resetPassword(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.resetPass(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.createPin and delivers DataForOperator under tag; an error status leaves the
     * dialog up.
     */
    public void createPin(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.createPin(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.resetPin with the same handling as createPin.
     */
    public void resetPin(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.resetPin(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.distrubutorAddRetailer. It logs response.body().toString() under
     * "test_add_dist" before calling the listener, so a 2xx reply must carry a body for the
     * listener to be reached.
     */
    public void distributorAddretailer(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.distrubutorAddRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }


                    Log.i("test_add_dist", response.body().toString());
                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.autorecharge; a success goes to the listener and an error status is dropped
     * with the dialog left showing.
     */
    public void autoRecharge(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.autorecharge(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The service method is mService.addFosRetailer; handling matches distributorAddretailer apart
     * from the log line.
     */
    public void fosAddRetailer(String userId, String Token, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addFosRetailer(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.serchremitter and passes the DataForOperator body on under tag.
     */
    public void getSenderData(String iv, String encryptedData, String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.serchremitter(login);
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.fetchBillDetail with tag fetchBill. fetchBillInfo further down calls the same
     * service method but also closes the dialog on error statuses and shows failures in a Toast.
     */
    public void fetchBillDetail(String iv, String encryptedData,final String fetchBill) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.fetchBillDetail(login);

        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), fetchBill);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.getW2WTransfer; the tag arrives as dash.
     */
    public void getW2WTransfer(String iv, String encryptedData,final String dash) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.getW2WTransfer(login);

        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), dash);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Calls mService.DashBoardDetail with tag dash; handling matches getW2WTransfer.
     */
    public void DashBordData(String iv, String encryptedData, final String dash) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);

        pd.show();
        Call<DataForOperator> userCall = mService.DashBoardDetail(login);

        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    listener.getResponse(response.body(), dash);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });



    }

    public void earningOpData(String iv, String encryptedData, final String data) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.EarningReportOp(login);

        userCall.enqueue(new Callback<DataForOperator>() {
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator s = response.body();
                    // Builds one log line from four getters of the body. String concatenation
                    // turns null fields into "null", but the body itself must be non-null for this
                    // line, and so the listener call, to be reached.
                    Log.i("test_opjson", s.getStatus() + s.getMessage() + s.getIv() + s.getData());
                    listener.getResponse(response.body(), data);
                } else {
                    int sc = response.code();


                }

            }

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.getChildData, the same service method getdistrData uses; the two differ only
     * in their log line, so the server tells them apart by the Iv/Text contents.
     */
    public void getRetalerList(String iv, String encryptedData,final String data) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.getChildData(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if ( pd.isShowing())
                    {
                        pd.dismiss();}
                    DataForOperator s = response.body();

                    Log.i("test_opjson", s.getStatus() + s.getMessage() + s.getIv() + s.getData());
                    listener.getResponse(response.body(),data);

                } else {
                    int sc = response.code();


                }

            }

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    /**
     * Same request as getRetalerList; it logs only s.getData() under "test_dist_list", and the ""+
     * turns a null value into the text null.
     */
    public void getdistrData(String iv, String encryptedData, final String data) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForOperator> userCall = mService.getChildData(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator s = response.body();

                    Log.i("test_dist_list", s.getData()+"");
                    listener.getResponse(response.body(), data);

                } else {
                    int sc = response.code();


                }

            }

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    /**
     * Calls mService.EarningReportDate and returns DataForOperator; getEarningReportDatewise above
     * returns DataForLogin from another service method.
     */
    public void earningDateData(String iv, String encryptedData,final String data) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);

        pd.show();
        Call<DataForOperator> userCall = mService.EarningReportDate(login);

        userCall.enqueue(new Callback<DataForOperator>() {
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator op = response.body();

                    listener.getResponse(response.body(),data);
                } else {
                    int sc = response.code();


                }

            }

            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * The service method is mService.roffer, returning DataForLogin. A non-2xx reply leaves the
     * dialog up.
     */
    public void rechargeOffer(String userId, String Token,final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.roffer(login);
        userCall.enqueue(new Callback<DataForLogin>() {

            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.brosePlan with the same handling as rechargeOffer.
     */
    public void brosePlan(String userId, String Token,final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForLogin> userCall = mService.brosePlan(login);
        userCall.enqueue(new Callback<DataForLogin>() {

            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin o = response.body();

                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.sumitDthbooking; the tag arrives as submitPack and goes back with the
     * DataForLogin body.
     */
    public void submitDhadaka(String iv, String encryptedData,final String submitPack) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        pd.show();
        Call<DataForLogin> userCall = mService.sumitDthbooking(login);
        userCall.enqueue(new Callback<DataForLogin>() {

            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin o = response.body();

                    listener.getResponse(response.body(), submitPack);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.submitProduct. From here on, error statuses close the dialog again.
     */
    public void submitProduct(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.submitProduct(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Calls mService.GetBankList, the third of the bank-list methods; the tag is named apiName.
     */
    public void getBanklIst(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.GetBankList(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.GetPayRequestList and delivers DataForLogin under apiName.
     */
    public void getPaymentRequestList(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.GetPayRequestList(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Multipart upload like updateKYC and UpdateProfile: iv and token become text/plain parts, and
     * the image array follows in the caller's order through mService.AddPayRequest.
     */
    public void addpaymnetRequest(final String iv, String token, final String apiName, MultipartBody.Part[] image) {

        RequestBody ivRequest = RequestBody.create(MediaType.parse("text/plain"), iv);
        RequestBody dataRequest = RequestBody.create(MediaType.parse("text/plain"), token);
        pd.show();
        Call<DataForLogin> userCall = mService.AddPayRequest(ivRequest,dataRequest,image);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();

                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.chainresetPassword and returns DataForLogin, unlike resetPassword, which
     * returns DataForOperator.
     */
    public void resetChainPassword(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.chainresetPassword(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.processPaymentRequest; the dialog is closed on every outcome before anything
     * else runs.
     */
    public void processPamentRequest(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.processPaymentRequest(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * userId fills the "Iv" entry that other methods fill with iv. Its listener gets a
     * DataForOperator, as do all methods below, while those above pass a DataForLogin.
     */
    public void fetchBBPSBill(final String userId, String Token, final String apiName) {

        // Calls mService.fetchBBPSBill with userId under "Iv" and Token under "Text".
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.fetchBBPSBill(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    // cancel() also dismisses and fires any OnCancelListener on the dialog. The
                    // constructors here set none, so on their dialogs it only repeats the dismiss.
                    pd.cancel();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                    pd.cancel();
                    pd.dismiss();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                pd.cancel();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Same handling as fetchBBPSBill, sent through GetFetchBillBBPS.
     */
    public void GetFetchBillBBPS(final String userId, String Token, final String apiName) {

        // Calls mService.GetFetchBillBBPS, with the same cancel and dismiss steps as fetchBBPSBill
        // on every outcome.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.GetFetchBillBBPS(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    pd.cancel();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                    pd.cancel();
                    pd.dismiss();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                pd.cancel();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Calls mService.fetchBillDetail, the same service method as fetchBillDetail above. Here error
     * statuses also close the dialog, and failures are shown in a Toast.
     */
    public void fetchBillInfo(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.fetchBillDetail(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * The only request here with no map: mService.circleList() takes no body. No dialog is shown,
     * but success and failure hide one that is up; failures also show a Toast.
     */
    public void getCircleList(final String apiName) {
        Call<DataForOperator> userCall = mService.circleList();
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Same request shape as fetchBBPSBill.
     */
    public void getMarginData(final String userId, String Token, final String apiName) {

        // Calls mService.getMarginData and delivers DataForOperator under apiName; GetMarginAmount
        // and MyMargin use other service methods.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.getMarginData(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Calls mService.addLoanRequest. After the listener runs, a short Toast shows the body's
     * message.
     */
    public void addLoanRequest(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.addLoanRequest(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                    // ""+user.getMessage() yields the text null when the message field is null, so
                    // such a reply shows "null". The body must be non-null for this line to run.
                    Toast.makeText(context,""+user.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Calls mService.getCategorie. Like addLoanRequest it shows the body's message in a Toast
     * after the listener, so every successful load shows a Toast.
     */
    public void getCategorie(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.getCategorie(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                    Toast.makeText(context,""+user.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Calls mService.GetSubCategories; a success shows the body's message in a Toast after the
     * listener runs.
     */
    public void GetSubCategories(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.GetSubCategories(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                    Toast.makeText(context,""+user.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.getBBPSParams; unlike the category methods it shows no message Toast on
     * success.
     */
    public void getBBPSParams(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.getBBPSParams(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * On failure the dialog is hidden and the cause is shown in a short toast and logged, but
     * nothing is passed to the listener. getBBPSServices, getBBPSOperator and getBBPSOperatorparam below hide the dialog
     * the same way but log nothing.
     */
    public void BBPSmakeRecharge(final String iv, String token, final String apiName) {

        // Calls mService.BBPSmakeRecharge and hands the body straight to the listener without
        // keeping a local copy.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForOperator> userCall = mService.BBPSmakeRecharge(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Calls mService.getBBPSService (singular). The body goes to the listener under apiName.
     */
    public void getBBPSServices(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForOperator> userCall = mService.getBBPSService(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
            }
        });
    }
    /**
     * Calls mService.getBBPSOperator with the same handling as getBBPSServices.
     */
    public void getBBPSOperator(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForOperator> userCall = mService.getBBPSOperator(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
            }
        });
    }
    /**
     * Calls mService.getBBPSOperatorParam; a failure only hides the dialog, like the two methods
     * above.
     */
    public void getBBPSOperatorparam(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForOperator> userCall = mService.getBBPSOperatorParam(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
            }
        });
    }


    /**
     * Calls mService.GetProductDetail. A success passes the body to the listener and then shows
     * its message in a short Toast, as getCategorie does.
     */
    public void GetProductDetail(final String userId, String Token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        Call<DataForOperator> userCall = mService.GetProductDetail(login);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    if (pd.isShowing()) pd.dismiss();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                    Toast.makeText(context,""+user.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // error response
                    if (pd.isShowing())
                        pd.dismiss();
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

}
