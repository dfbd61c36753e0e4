package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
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
 * Runs network requests and passes the results to a listener.
 */
public class CommonAsyncTask {
    private Context context;
    private ApiResponse listener;
    private SOService mService;
    private ProgressDialog pd;

    /**
     * Sends iv and eventData as the "Iv" and "Text" entries of the body map, the same two keys
     * every method here uses. tag comes back unchanged to the listener, so one listener can tell
     * which request answered.
     */
    public void loginprocess(final String iv, final String eventData, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", eventData);
        // The dialog is shown before enqueue, so it is already up whenever a callback checks
        // isShowing.
        pd.show();

        Call<DataForLogin> userCall = mService.loginpaisa(bodyData);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch the
        // dialog and the listener directly.
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                // Only a 2xx response reaches the listener. For other status codes and for
                // onFailure the caller gets no callback at all.
                if (response.isSuccessful()) {
                    // pd is one dialog shared by every method in this class. The first request to
                    // finish closes it for all requests still pending.
                    if (pd.isShowing()) {
                        // The dialog is closed before the listener runs, so the listener never
                        // sees it still showing.
                        pd.dismiss();
                    }
                    DataForLogin data = response.body();

                    // Retrofit gives a null body for a 2xx response with no content, and that null
                    // is passed to the listener as is.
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
                // This only logs. t covers network errors and errors while building the request or
                // reading the response.
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Same flow as loginprocess against mService.loginOTPprocess. The answer arrives as
     * DataForLogin.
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
     * Same flow as loginprocess against mService.login.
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
     * Same flow as loginprocess against mService.forgetPassword.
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
     * userId and Token fill the same "Iv" and "Text" keys that other methods fill from iv and
     * eventData. This request shows no progress dialog, so its callbacks never touch pd.
     */
    public void getOperatorData(final String userId, final String Token, final String tag) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", userId);
        bodyData.put("Text", Token);

        Call<DataForOperator> userCall = mService.operatorData(bodyData);
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                // There is no dialog to dismiss here, so a 2xx response goes straight to the
                // listener.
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
     * The body is the same as in getOperatorData and no dialog is shown. Only the endpoint
     * differs.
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
     * state_list is only the tag passed back to the listener, not data sent to the server. The
     * call goes to mService.stateList. StateList below calls mService.StateList, a separate method
     * whose name differs only in case.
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
     * No dialog is shown here, and state_list is again only the listener tag.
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
     * No dialog is shown here, and state_list is only the listener tag.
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
     * This calls mService.StateList, not the mService.stateList used by stateList above.
     * state_list is only the listener tag.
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
     * Unlike most dialog-using methods here, this one assigns pd itself and does not call
     * pd.show().
     */
    public void dhoomdhadaka(final String iv, final String encryptedData, final String state_list) {

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("Iv", iv);
        bodyData.put("Text", encryptedData);
        // Replaces the shared pd field with a new dialog. Callbacks read pd only when they run, so
        // any request still pending from another method will dismiss this new dialog rather than
        // the one it showed.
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

    public void cityList(final String iv, final String encryptedData, final String state_list) {

        // Same reassignment as in dhoomdhadaka. Every callback that runs after this line, from any
        // method, works on the new dialog.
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
     * Same flow as loginprocess against mService.SendOTPforMV.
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
     * Same flow as loginprocess against mService.VerifyOTPforMV.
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
     * Same flow as loginprocess against mService.registrationprocess.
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
     * Calls the refreshData endpoint with the dialog shown. getDataOnResume calls the same
     * endpoint without it.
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
     * Same flow as loginprocess against mService.balanceEnquiry.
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
     * Same flow as loginprocess against mService.miniStatement.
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
     * Same flow as loginprocess against mService.AEPSLogin.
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
     * Same flow as loginprocess against mService.AEPSLoginStatus.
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
     * Calls mService.getBankL, so the method name and the service method name differ. The answer
     * arrives as DataForLogin.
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
     * Sends the same request as getRefreshData but never reads or changes pd. It can run while
     * another request's dialog is showing without closing it.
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
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForLogin> call, Throwable t) {
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Of the requests that return DataForOperator, this is the only one that calls pd.show()
     * rather than assigning pd or skipping the dialog.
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
}
