package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Sends requests to the remote service and passes each response to the listener,
// tagged with a key for the caller.
public class CommonAsyncTask {
    /**
     * mService, pd and listener are dereferenced by the request methods or their callbacks, so all
     * three must be set before any of them runs. context is needed only where a Toast is shown.
     */
    private SOService mService;
    private Context context;
    /**
     * One dialog serves every request. Each callback hides it, so with two calls in flight the
     * first to finish hides it while the other is still pending.
     */
    private ProgressDialog pd;
    private ApiResponse listener;

    /**
     * Puts iv and token in one map as "Iv" and "Text" and returns at once. The result arrives
     * later through listener, tagged with apiName so one listener can tell which request answered.
     * Only a 2xx response reaches the listener. Failures and error codes never do. The methods
     * below follow this shape unless noted.
     */
    public void submitProduct(final String iv, String token, final String apiName) {

        Map<String, String> login = new HashMap<>();
        // Every map-based method here sends exactly these two keys, so renaming one changes what
        // each request carries.
        login.put("Iv", iv);
        login.put("Text", token);
        pd.show();
        Call<DataForLogin> userCall = mService.submitProduct(login);
        // enqueue runs the call off the calling thread. Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which the dialog and Toast calls inside them require.
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                // isSuccessful() is true only for status 200 to 299. The body can still be null
                // there, and the listener then receives null.
                if (response.isSuccessful()) {
                    // The guard skips a dialog already hidden by another request's callback.
                    if (pd.isShowing()) pd.dismiss();
                    DataForLogin user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    int statusCode = response.code();
                }
            }

            // onFailure covers transport problems such as no connection, a timeout or a body that
            // cannot be converted. It only hides the dialog and logs, so the listener never hears
            // of it.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Same request shape as submitProduct, sent through GetBankList.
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
     * Same request shape as submitProduct, sent through GetPayRequestList.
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
     * Multipart variant. iv and token become text/plain parts instead of map entries and travel
     * with the image parts in one request. image is passed through as given.
     */
    public void addpaymnetRequest(final String iv, String token, final String apiName, MultipartBody.Part[] image) {

        // With no charset in the media type, OkHttp encodes the String body as UTF-8.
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
     * Same request shape as submitProduct, sent through chainresetPassword.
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
     * Same request shape as submitProduct, sent through processPaymentRequest.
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
     * userId fills the "Iv" entry that other methods fill with iv. Unlike most methods here, this
     * one also closes the dialog on a non-2xx response. Its listener gets a DataForOperator, as do
     * all methods below, while those above pass a DataForLogin.
     */
    public void fetchBBPSBill(final String userId, String Token, final String apiName) {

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
                    // cancel() also notifies any cancel listener registered on the dialog. After
                    // dismiss() it has nothing further to hide.
                    pd.cancel();
                    DataForOperator user = response.body();
                    listener.getResponse(response.body(), apiName);
                } else {
                    // error response
                    int statusCode = response.code();
                    // The dialog is closed on an error code here too, yet the listener is still
                    // not called.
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
     * Same handling as fetchBBPSBill, including closing the dialog on a non-2xx response, sent
     * through GetFetchBillBBPS.
     */
    public void GetFetchBillBBPS(final String userId, String Token, final String apiName) {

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
     * On failure this one also shows the exception text in a short Toast, so context must be set.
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
                    int statusCode = response.code();
                }
            }
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                // t.toString() gives the exception's class name followed by its message.
                Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }
    /**
     * Takes no parameters and never shows the dialog. Its callbacks still hide pd, which can close
     * a dialog shown by another request that is still pending. On failure context must be set for
     * the Toast.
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
     * Same request shape as fetchBBPSBill, but the dialog stays up on a non-2xx response, as in
     * most methods here.
     */
    public void getMarginData(final String userId, String Token, final String apiName) {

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
     * After the listener runs, the server's message from the body is also shown in a Toast, so
     * context must be set.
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
                    // This runs after the listener, so the listener sees the body before the
                    // message appears. Prefixing "" turns a null message into the text "null"
                    // instead of throwing.
                    Toast.makeText(context,""+user.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // error response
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
     * Same as addLoanRequest, including the message Toast after the listener, sent through
     * getCategorie.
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
     * Same as addLoanRequest, including the message Toast after the listener, sent through
     * GetSubCategories.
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
     * Same request shape as getMarginData, with no Toast, sent through getBBPSParams.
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
     * Failure here is silent: the dialog is hidden, but nothing is logged or passed to the
     * listener. getBBPSServices, getBBPSOperator and getBBPSOperatorparam below handle failure the
     * same way.
     */
    public void BBPSmakeRecharge(final String iv, String token, final String apiName) {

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
     * Same shape as BBPSmakeRecharge, sent through getBBPSService.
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
     * Same shape as BBPSmakeRecharge, sent through getBBPSOperator.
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
     * Same shape as BBPSmakeRecharge, sent through getBBPSOperatorParam.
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
     * Same as addLoanRequest, including the message Toast after the listener, sent through
     * GetProductDetail.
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
