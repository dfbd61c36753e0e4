package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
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
 * Wraps each backend call in one pattern: show the shared progress dialog, send a two-entry map
 * under the keys "Iv" and "Text", and on a 2xx reply close the dialog and pass the body and the
 * caller's tag to listener. listener, pd and mService must be non-null before any method runs, or
 * pd.show() throws at once.
 */
public class CommonAsyncTask {


    /**
     * Gets every successful body, each paired with the tag its caller passed in. Retrofit's
     * default Android executor runs the callbacks on the main thread, so the listener may touch
     * views directly.
     */
    private ApiResponse listener;
    /**
     * One dialog is shared by all requests. If two calls overlap, the first reply to arrive closes
     * it while the other is still pending.
     */
    private ProgressDialog pd;
    private SOService mService;


    /**
     * The first argument goes under "Iv" and the second under "Text", unchanged. Every method
     * below builds the same map and differs only in the service call and the reply type.
     */
    public void makeRechargeDistributor(String userId, String Token, String tag) {
        // A new map is built per call, so a request never sees entries left from an earlier one.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        // Shown before enqueue so it is already visible when a callback closes it. Calling this
        // off the main thread throws.
        pd.show();
        Call<DataForOperator> userCall = mService.rechargeDitributor(login);
        // enqueue returns at once; the result arrives only through the callback below, so nothing
        // after this line can use it.
        userCall.enqueue(new Callback<DataForOperator>() {

            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                // True only for HTTP status 200 to 299. For any other status the listener is not
                // called and no result reaches the caller.
                if (response.isSuccessful()) {
                    // The dialog is closed before the listener runs. If the listener starts
                    // another request, its pd.show() then comes after this dismiss and stays
                    // visible.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DataForOperator o = response.body();

                    // The tag is handed back unchanged so one ApiResponse can tell which request
                    // answered.
                    listener.getResponse(response.body(), tag);
                } else {
                    int sc = response.code();


                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                // Retrofit calls this on network errors, or when the request cannot be built or
                // the reply cannot be converted. The listener is never called on this path.
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                // The log entry is the only record of the failure; the caller gets no callback.
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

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
                    // Here a non-2xx reply closes the dialog as well, but the listener still gets
                    // nothing.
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


                    // Logs the body text before passing it on; toString needs a non-null body
                    // here.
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
     * Same map as the other methods; here the arguments are named as the IV and the encrypted
     * payload they carry.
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
     * fetchBill is the tag passed back to the listener, not part of the request.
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
     * dash is only the tag echoed to the listener; it is not sent.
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
     * Like the methods above, the reply goes to the listener only on a 2xx status, tagged with
     * dash.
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

    /**
     * data is the tag passed back with the reply; the payload sent is only iv and encryptedData.
     */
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
                    // Concatenates status, message, iv and data into one log line with no
                    // separators.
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
     * Uses the same getChildData endpoint as getdistrData. The two differ only in their log line
     * and the tag the caller chooses.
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

                    // Reads four getters from the body before the listener runs, so the body must
                    // be non-null to reach the listener.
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
     * Same endpoint as getRetalerList; the caller's tag decides how the listener reads the reply.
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

                    // Appending "" turns a null getData() into the text "null" in the log instead
                    // of passing null to Log.i.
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
     * Same shape as earningOpData but calls the date-based report endpoint.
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
     * The reply type is DataForLogin, not DataForOperator. The handler for this tag in listener
     * must expect that type.
     */
    public void rechargeOffer(String userId, String Token,final String tag) {
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        pd.show();
        // The request map is the same; only the reply type changes, so these three methods share
        // the DataForLogin callback shape.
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
     * Like rechargeOffer, this hands the listener a DataForLogin under the caller's tag.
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
     * submitPack is the tag echoed to the listener, and the reply is a DataForLogin. The request
     * is only the iv and encrypted-payload map.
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
}
