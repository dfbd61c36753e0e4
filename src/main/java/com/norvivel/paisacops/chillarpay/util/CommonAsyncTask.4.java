package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit service calls that send parameters, pass responses to the listener
 * and dismiss the progress dialog when a call finishes.
 */
public class CommonAsyncTask {

    /**
     * Shown only in onFailure of getRetailerList, so it must be non-null before that call.
     */
    private Context context;
    /**
     * Every successful response in this class goes to this one listener. The tag or str argument
     * is passed back with each body so the listener can tell which request answered.
     */
    private ApiResponse listener;
    /**
     * One dialog is shared by all calls. A call that finishes may close it even while another call
     * started here is still running.
     */
    private ProgressDialog pd;
    /**
     * Must be set before any method here runs. Each method goes straight to a service call on it.
     */
    private SOService mService;

    /**
     * Sends iv and data as the "Iv" and "Text" fields, like most methods below. On a successful
     * HTTP status it passes the body and tag to the listener. A failed status or a network error
     * never reaches the listener.
     */
    public void rechargeHistory(String iv, String data, String tag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        // Shown before enqueue so the dialog is already up when a fast response arrives. Retrofit
        // on Android delivers callbacks on the main thread, where the dialog is dismissed.
        pd.show();
        Call<DataForOperator> call = mService.rechargeHistory(map);
        call.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    // The isShowing check keeps dismiss from running on a dialog that another call
                    // already closed.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator rechargeHistoryModelClass = response.body();
                    // The dialog is dismissed before the listener runs. If the listener starts
                    // another call that shows the same dialog, that new dialog is not closed here.
                    // The body can be null even on success, and it is passed on unchanged.
                    listener.getResponse(response.body(), tag);
                } else {
                    // For a non-2xx status, only the code is read. The listener is not called.
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // A network or conversion error is only logged. The caller gets no callback.
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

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
     * Sends the JSON element as given, with no Iv/Text map.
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
     * Uses a raw HashMap. The keys and values are still the same two strings as in the typed
     * variants.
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
     * The early return after the listener ends the success path, so the status code is read only
     * for non-2xx responses.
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
     * No progress dialog is shown or dismissed in either callback of this method or of
     * MAtmCashwithdrawalResp.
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
     * Sends iv and data as text/plain parts next to the file parts in multipartArr. OkHttp encodes
     * a String body as UTF-8 when the media type names no charset.
     */
    public void UpdateProfile(String iv, String data, String str, MultipartBody.Part[] multipartArr) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), iv);
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), data);
        pd.show();
        // The success body is DataForLogin, not DataForOperator, so the listener must accept both
        // types under their tags.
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
     * This load-more overload does not show the dialog, but it still dismisses a dialog shown by
     * another call when its response arrives. It calls the same service method as
     * retailerHistoryNew.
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
                    // Logs the body with toString(), which runs only after a successful status.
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
     * This overload uses the accountRepots service call with the Iv/Text map and does not show the
     * dialog itself.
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
     * Goes through the same rechargeHistory service call as rechargeHistory, so the body arrives
     * as DataForOperator under the given tag.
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
                    int statusCode = response.code();
                }
            }

            // On failure this method only logs. The dialog it showed is not dismissed here.
            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * This differs from getDistributorListLoadMOre only in onFailure. This one also dismisses a
     * showing dialog there, and the other only logs.
     */
    public void getDistributorListLoadMore(String iv, String data, String str) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Iv", iv);
        map.put("Text", data);
        // Load-more calls do not show the dialog, so the list screen stays usable while the next
        // page loads.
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
     * Shows the dialog, but its onFailure only logs.
     */
    public void getDistributorList(String iv, String data, String str) {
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
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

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
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                // Shows the throwable's text to the user in a short toast, besides the log. The
                // context field must be set for this line.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();

                Log.e("Service Fail reason", "" + t.toString());
            }
        });
    }

    /**
     * Same service call as getMDRetailerList, without showing the dialog first.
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
}
