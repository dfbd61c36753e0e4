package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.ComplaintData;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the SOService endpoints. Each public method builds the same two-key request map, enqueues
 * the call, and hands a successful body to the listener along with the caller's tag.
 */
public class CommonAsyncTask {
    /**
     * Receives every successful body together with the caller's tag. Bodies differ in type
     * (DataForOperator, DataForLogin, ComplaintData), so the tag is the only thing that tells the
     * receiver which request answered and what type to expect.
     */
    private ApiResponse listener;
    /**
     * One dialog is shared by every request in this class. Shows and dismissals are not counted
     * per call, so the first response that dismisses it hides it for every request still pending.
     */
    private ProgressDialog pd;
    /**
     * Used only for the failure toasts in complaintList and complaint.
     */
    private Context context;
    /**
     * Retrofit service interface. Each public method calls exactly one of its endpoints with the
     * two-key map.
     */
    private SOService mService;
    /**
     * Same request, callback and dialog handling as getDistributorRetailerListLoadMore; the names
     * differ only in letter case. It does not show the dialog, so a list being extended keeps its
     * content on screen.
     */
    public void getDistributorRetailerListLOadMOre( String userId, final String Token, final String tag){

        // The first argument always goes under "Iv" and the second under "Text". Parameter names
        // vary between methods, but this key pairing does not.
        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        Call<DataForOperator> userCall = mService.getDistributorRetailer(login);
        // enqueue returns at once and the result arrives later through this callback, so nothing
        // from the response is available when the method returns. Retrofit on Android delivers
        // both callbacks on the main thread, which is why they can touch the dialog and the
        // listener directly.
        userCall.enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                // Only a 2xx status reaches the listener.
                if (response.isSuccessful()) {
                    // This load-more call never shows the dialog, so the isShowing check makes the
                    // dismissal a no-op unless another request in this class left it visible.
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

                // Network and conversion failures land here rather than in onResponse, and the
                // listener is not called for them.
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * Load-more form of getDistributorRetailerList: same endpoint and tag handling, but no dialog
     * is shown.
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
     * Full load: shows the dialog before requesting, which the two load-more forms above skip.
     */
    public void getDistributorRetailerList( String userId, final String Token, final String tag){

        Map<String, String> login = new HashMap<>();
        login.put("Iv", userId);
        login.put("Text", Token);
        // ProgressDialog.show works on the window, so this method must be called from the UI
        // thread. The callback dismisses the dialog on success.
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
     * Same flow as getDistributorRetailerList, sent to GetDirectRetailer instead.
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
     * Load-more form of getFosRetailerList. It shows no dialog, but here a failure also dismisses
     * the dialog if one is visible.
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
                // The guard keeps a failure with no dialog showing from doing anything to it.
                if (pd.isShowing())
                    pd.dismiss();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * The response type here is DataForLogin, not DataForOperator. The third argument is the tag
     * handed back to the listener.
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
                    // In this method a non-2xx reply also closes the dialog.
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
     * Same flow and response type as getRetailerListForEarningList, sent to
     * GetEarningReportDateWise. The third argument is the tag.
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
     * Same flow as the list calls, but the response type is DataForLogin.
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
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
     * The third argument is the tag. On failure this method also shows the error to the user as
     * well as logging it.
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                if (pd.isShowing())
                    pd.dismiss();
                // A Toast needs a thread with a Looper. This callback runs on the main thread
                // through Retrofit's Android callback executor. The message is the throwable's
                // toString, so it includes the exception class name.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason",t.toString());
            }
        });
    }
    /**
     * The only method whose response is ComplaintData. The listener receives it with the caller's
     * tag.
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
     * Load-more form of getFosList: same endpoint and no dialog shown, though a failure still
     * dismisses the dialog if one is visible.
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
     * Full load of the same endpoint as getFosListLoadMOre, with the dialog shown first.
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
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
     * Calls distributorHistrory1, a different endpoint from the one used by getDitributorHistoty.
     * Handling is otherwise the same.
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
     * Sent to fosHistrySearch, with the same map shape and tag handling as the history calls
     * above.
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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }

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
                    int statusCode  = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {

                Log.e("Service Fail reason",t.toString());
            }
        });
    }
}
