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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every public method sends one request built from a two-entry map, "Iv" and "Text", and hands the
 * parsed body to the one ApiResponse listener together with the caller's tag, so a single listener
 * can tell the replies apart. All requests share one ProgressDialog and one listener. With
 * requests overlapping, the first reply to arrive closes the dialog while the others are still
 * pending, and every reply reaches the same listener.
 */
public class CommonAsyncTask {
    private SOService mService;
    private ApiResponse listener;
    private ProgressDialog pd;
    private Context context;
    public void veryfyOTP(String UserId, String Token, final String tag) {
        Map<String, String> login = new HashMap<>();
        // The parameter names differ from most methods, but the first argument still goes under
        // "Iv" and the second under "Text". Swapping the arguments sends each value under the
        // other key.
        login.put("Iv", UserId);
        login.put("Text", Token);
        // pd and listener must be set before this or any other method here is called. The dialog
        // is shown before enqueue so it is up before any reply can arrive. enqueue returns at
        // once, and Retrofit on Android runs the callbacks on the main thread, which is why they
        // touch the dialog and the listener directly.
        pd.show();
        Call<DataForLogin> userCall = mService.VeryFyOTP(login);
        // tag is final because the anonymous Callback below captures it and passes it on
        // unchanged.
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {


                    // The dialog is closed before the listener runs. The listener may start
                    // another request from this class, and a dismiss placed after that request's
                    // pd.show() would hide its dialog.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    DataForLogin Regstr = response.body();
                    // isSuccessful only means a 2xx status. Retrofit passes a null body for 204
                    // and 205 replies, so getResponse can receive null here. Non-2xx replies never
                    // reach the listener.
                    listener.getResponse(response.body(), tag);


                } else {
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                // onFailure covers requests that got no usable reply, such as network errors or a
                // body that could not be converted. The listener is not told; only the log records
                // the cause.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("Service Fail reason", t.toString());
            }
        });
    }


    /**
     * Sends the same "Iv"/"Text" form as veryfyOTP, but its reply is parsed as DataForOperator, so
     * the listener must expect that type for this tag.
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
     * The reply type is DataForLogin even though this is a report request. The listener receives
     * it as that type under the given tag.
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
                    // A non-2xx reply closes the dialog here without the isShowing check. The
                    // listener still receives nothing for this status.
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
     * The reply is delivered like every other request here. A 2xx reply carries whatever
     * DataForLogin the server returned, and the listener decides what it means.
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
        Map<String, String> login = new HashMap<>();
        login.put("Iv", Iv);
        login.put("Text", encryptedData);


        // Same refreshData endpoint and reply handling as getBalanceClick; the two differ only in
        // whether the dialog is shown first.
        Call<DataForLogin> userCall = mService.refreshData(login);
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin>
                    response) {

                if (response.isSuccessful()) {

                    // This method never shows the shared dialog itself. A dialog open at this
                    // point was shown by another request, and this reply closes it anyway.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForLogin Regstr = response.body();
                    listener.getResponse(response.body(), tag);



                } else {
                    int statusCode = response.code();


                }
            }

            // Failures here only close the dialog; nothing is logged and the listener is not told.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Shows the progress dialog while refreshData is pending. Otherwise it behaves like
     * getBalance, including a failure path that writes no log.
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
                    int statusCode = response.code();


                }
            }

            // As in getBalance, a failure only closes the dialog.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }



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
                    int statusCode = response.code();


                }
            }

            // A failed login request only closes the dialog. There is no log entry and no listener
            // call, so the caller learns nothing of the failure from this class.
            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * myMarginLebel plays the part the tag plays elsewhere: it is handed unchanged to getResponse.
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
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // This is the one failure path in the class that tells the user. Showing a Toast
                // here relies on Retrofit running callbacks on the main thread, and context must
                // still be usable when the failure arrives. t.toString() gives the exception class
                // and its message.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }
    /**
     * operatorwise is the tag for this request and reaches getResponse unchanged.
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
                    // As in getDistributerForEarningReport, a non-2xx reply closes the dialog but
                    // delivers nothing to the listener.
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
     * Reply parsed as DataForLogin. A failure closes the dialog and logs the cause without calling
     * the listener.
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
     * Iv is declared final, though the callback captures only tag. The reply type is
     * DataForOperator.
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
     * Same reply type and handling as GetCity.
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
     * The reply is parsed as DataForOperator. Like most methods here, only a 2xx reply reaches the
     * listener.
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
     * GetRefund and GetRefundOTP build identical forms and differ only in the SOService endpoint
     * they call.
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
     * VerifyKYC and CompleteKYC build identical forms. The server call chosen decides which step
     * runs, not the map contents.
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
     * The map is built the same way as in the other methods. Its two entries are the whole request
     * body this class sends.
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
     * Each payment request is enqueued exactly once and never retried here. A transport failure
     * reaches only the log, so a repeat attempt is up to the caller.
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
     * The reply is parsed as DataForOperator, like adharVerificationGetOtp, and reaches the
     * listener under the same tag rules.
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
     * Same flow as processSUBPGPayRequest against a different endpoint: one attempt, and a failure
     * goes only to the log.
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


}
