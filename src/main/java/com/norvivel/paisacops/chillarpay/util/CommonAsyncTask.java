package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thin wrapper over the Retrofit service held by AppController. Each request method sends the
 * caller's iv and text, shows the progress dialog while the call runs, and passes the parsed body
 * to listener together with a tag, so one listener can tell many replies apart.
 */
public class CommonAsyncTask {

    private Context context;
    private String refresh = "";
    private ApiResponse listener;
    private SOService mService;
    private ProgressDialog pd;
    private ProgressBar pb;
    private int count;
    private String userId;

    public CommonAsyncTask(Context context) {

        this.context = context;
        // The context itself must implement ApiResponse. If it does not, this cast throws
        // ClassCastException while the object is being built.
        this.listener = (ApiResponse) context;
        // Every request method below calls pd.show(). Only this constructor and the (Context,
        // ApiResponse) one create pd, so callers of those methods need an instance built by one of
        // the two.
        pd = new ProgressDialog(context);
        pb = new ProgressBar(context);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // The back button cannot close the dialog. Only the callbacks below dismiss it.
        pd.setCancelable(false);
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * This constructor creates no dialog, and the given bar is only stored.
     */
    public CommonAsyncTask(Context context, ProgressBar pb) {
        this.context = context;
        this.listener = (ApiResponse) context;
        this.pb = pb;
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * The listener is passed in, so the context does not need to implement ApiResponse here. This
     * dialog has a message but no title.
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
     * This constructor creates no dialog. count and refresh are stored as given.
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
     * The context must implement ApiResponse, as in the first constructor. No dialog is created.
     */
    public CommonAsyncTask(Context context, String home) {
        this.context = context;
        this.listener = (ApiResponse) context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    /**
     * This method sets the pattern that most methods below repeat: a two-entry map keyed "Iv" and
     * "Text" goes to the matching SOService call, and the reply is parsed as DataForLogin.
     */
    public void VerifyKYCps(String iv, String text, final String tag) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Iv", iv);
        param.put("Text", text);
        // The dialog is shown before the call is queued, so input is blocked from the moment the
        // request starts until a callback runs.
        pd.show();
        Call<DataForLogin> call = mService.VerifyKYCps(param);
        // enqueue returns at once and the request runs on a background thread. Retrofit on Android
        // delivers these callbacks on the main thread, so the dialog and listener are touched from
        // the UI thread.
        call.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (response.isSuccessful()) {
                    // The isShowing check skips dismiss when the dialog is already closed.
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    // A 2xx reply with no content, such as 204, gives a null body, and the
                    // listener then receives null with the tag.
                    listener.getResponse(response.body(), tag);
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                // onFailure covers network errors and replies the converter could not parse. The
                // listener is not called on this path, so the caller learns nothing beyond the log
                // line.
                if (pd.isShowing())
                    pd.dismiss();

                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Same Iv/Text pattern as VerifyKYCps, with a DataForLogin reply.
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
     * Same Iv/Text pattern, with a DataForLogin reply.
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
     * The reply is parsed as DataForOperator, not DataForLogin. The listener must use the tag to
     * know which type to cast to.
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
     * Calls addPGPayRequests, the plural form. addPGPayrequest below calls the singular one. The
     * two names differ by one letter and must not be swapped.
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
     * Calls the singular addPGPayRequest, with a DataForOperator reply.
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
     * The reply here is DataForLogin, unlike the two add methods above, which return
     * DataForOperator.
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
     * Same Iv/Text pattern, with a DataForLogin reply.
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
     * Same Iv/Text pattern, with a DataForLogin reply.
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
     * Same Iv/Text pattern, with a DataForLogin reply. CompleteKYCPsAprrov below calls a separate
     * service method.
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
     * Calls AadhaarPayps. AadhaarPay further down calls aadhaarPay, which is a different service
     * method.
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
     * Calls CashWithdrawalps. CashWithdrawal further down calls cashWithdrawal, which is a
     * different service method.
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
     * The reply is parsed as DataForOperator.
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
     * The reply is parsed as DataForOperator.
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
     * Same Iv/Text pattern, with a DataForLogin reply.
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
     * Same Iv/Text pattern, with a DataForLogin reply.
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
     * Multipart upload. iv and text go as plain-text parts next to four file parts. The parts are
     * passed in the order frontside, backside, shopframe, selfie, and that order must match the
     * UpdateKYC parameter list. There is no tag parameter; the reply always carries the tag
     * "UpdateKyc".
     */
    public void updateKYC(String iv, String text, String userId, MultipartBody.Part frontside, MultipartBody.Part backside, MultipartBody.Part shopframe, MultipartBody.Part selfie) {

        // A text/plain body sends the string as it is, without JSON quoting. Because the media
        // type names no charset, OkHttp encodes the text as UTF-8 and adds that charset to the
        // content type.
        RequestBody newIv = RequestBody.create(MediaType.parse("text/plain"), iv);
        RequestBody newText = RequestBody.create(MediaType.parse("text/plain"), text);
        pd.show();
        Call<DataForLogin> call = mService.UpdateKYC(newIv, newText, frontside, backside, shopframe, selfie);

        call.enqueue(new Callback<DataForLogin>() {

            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                // This logs the response line (protocol, code, message and URL) at error level for
                // every reply, successful or not. The body is not logged.
                Log.e("kycsuccess", response.toString());
                if (response.isSuccessful()) {
                    if (pd.isShowing())
                        pd.dismiss();
                    DataForLogin pojo = response.body();
                    // The tag is the fixed literal "UpdateKyc", so the listener must compare
                    // against exactly that string, case included.
                    listener.getResponse(response.body(), "UpdateKyc");
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("kycfail", "fail......");
                // Log error here since request failed
                Log.e("Service Fail reason", t.toString());

            }
        });

    }

    /**
     * Calls cashWithdrawal, not the CashWithdrawalps endpoint above. The reply is DataForLogin.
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
     * Calls aadhaarPay, not the AadhaarPayps endpoint above. The reply is DataForLogin.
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

}
