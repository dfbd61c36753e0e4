/*
 * Shows a screen that greets the user and four values fetched from the server, and opens other
 * screens from three tiles. onCreateView binds the views and wires the tiles, then starts
 * getUserDetail and getDashbaordDetail one after the other. Each of these shows the progress bar,
 * hides the scroll view and enqueues a Retrofit call. A 2xx reply hides the progress bar, shows
 * the content and passes the body with a tag to getResponse, which decrypts the Data field with
 * the reply's Iv, parses the JSON and fills the text views. The two requests share the progress
 * bar, the scroll view and the encryptedData and decryptedData fields, so whichever request
 * finishes first reveals the content while the other may still be pending.
 */
package com.norvivel.paisacops.paisacops.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.AddCustomerActivity;
import com.norvivel.paisacops.paisacops.CustomerListActivity;
import com.norvivel.paisacops.paisacops.LoginActivity;
import com.norvivel.paisacops.paisacops.TopUpHistoryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    View rootView;
    TextView tvAppPoints,tvActive,tvInactive,tvUnstall,tvRetailerName;
    LinearLayout layoutAddCustomer,layoutCustomerList,layoutHistory;
    SharedPreferenceClass sharedPreferenceClass;
    private ProgressDialog pd;
    /**
     * Shared by both requests: encryptedData holds the latest ciphertext built, and decryptedData
     * holds the latest plain text decoded in getResponse.
     */
    String decryptedData,encryptedData;
    Context  context;
    ScrollView scrollBar;
    ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        sharedPreferenceClass=new SharedPreferenceClass(getActivity().getApplicationContext());
        tvAppPoints= rootView.findViewById(R.id.tvAppPoints);
        tvActive= rootView.findViewById(R.id.tvActive);
        tvInactive= rootView.findViewById(R.id.tvInactive);
        tvUnstall= rootView.findViewById(R.id.tvUnstall);
        tvRetailerName= rootView.findViewById(R.id.tvRetailerName);
        layoutAddCustomer= rootView.findViewById(R.id.layoutAddCustomer);
        layoutHistory= rootView.findViewById(R.id.layoutHistory);
        layoutCustomerList= rootView.findViewById(R.id.layoutCustomerList);
        scrollBar= rootView.findViewById(R.id.scrollBar);
        progressBar= rootView.findViewById(R.id.progressBar);
        // Opens the screen that belongs to the tapped dashboard tile
        View.OnClickListener clickListener = v -> {
            // The tapped view's id selects the screen; an id not listed falls through and nothing
            // opens.
            switch (v.getId()){
                case R.id.layoutAddCustomer:
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), AddCustomerActivity.class);
                    getActivity().startActivity(myIntent);
                    break;
                case R.id.layoutHistory:
                    Intent intent = new Intent(getActivity().getApplicationContext(), TopUpHistoryActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.layoutCustomerList:
                    Intent intent1 = new Intent(getActivity().getApplicationContext(), CustomerListActivity.class);
                    getActivity().startActivity(intent1);
                    break;
            }
        };

        layoutAddCustomer.setOnClickListener(clickListener);
        layoutHistory.setOnClickListener(clickListener);
        layoutCustomerList.setOnClickListener(clickListener);
        // Both requests start at once and run concurrently; neither waits for the other's reply.
        getUserDetail();
        getDashbaordDetail();
        return  rootView;
    }

    public void getUserDetail()
    {
        // Hides the content and shows the spinner until a reply, a failure or the offline branch
        // reverses it.
        progressBar.setVisibility(View.VISIBLE);
        scrollBar.setVisibility(View.GONE);
        // Makes a fresh random IV for each request; the same value goes into the body under "Iv"
        // so the ciphertext can be decrypted with it.
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject=new JSONObject();
        try{
            // The plain payload is {"userId": <stored user id>}.
            jsonObject.put("userId",sharedPreferenceClass.getUserId());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try{
            // Writes the shared encryptedData field. If either checked exception occurs it is only
            // printed, and the field keeps its earlier value (null on the first run), which is
            // then sent as Text.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER",16),iv);
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline, a toast is shown, the spinner is hidden and the content is shown.
        if (ConnectionDetector.isConnectingToInternet(getActivity().getApplicationContext())) {

                SOService mService = AppController.getInstance().getRetrofitServices();
                // Request body: the IV and the encrypted payload
                Map<String, String> login = new HashMap<String, String>();
                login.put("Iv", iv);
                login.put("Text",encryptedData);
                getActivity().isFinishing();
                Call<DataForLogin> userCall = mService.getUserDetail(login);
                userCall.enqueue(new Callback<DataForLogin>() {
                    @Override
                    public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response)
                    {
                        // The reply can arrive after the fragment has left its activity.
                        // getActivity() is then null, and returning early avoids a
                        // NullPointerException on the calls below.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.isSuccessful())
                        {
                            progressBar.setVisibility(View.GONE);
                            scrollBar.setVisibility(View.VISIBLE);
                            // The tag "otp" routes the body to the user-detail branch of
                            // getResponse.
                            getResponse(response.body(),"otp");

                        }else {
                            // Every non-2xx status, not only an expired token, takes this path and
                            // sends the user back to login.
                            Toast.makeText(getActivity().getApplicationContext(),"Token has been expired.Please login again",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than an activity. CLEAR_TASK drops the
                            // existing activities so Back cannot return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().getApplicationContext().startActivity(intent);
                            // Also finishes the host activity directly.
                            getActivity().finish();
                        }
                    }
                    // Runs for network errors or for a reply that cannot be converted. It only
                    // logs the cause and shows the user no message.
                    @Override
                    public void onFailure(Call<DataForLogin> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        scrollBar.setVisibility(View.VISIBLE);
                        Log.i("Service Fail reason", t.toString());
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                scrollBar.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

            }

    }

    public void getDashbaordDetail()
    {
        progressBar.setVisibility(View.VISIBLE);
        scrollBar.setVisibility(View.GONE);
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject=new JSONObject();
         try{
            // Overwrites encryptedData. getUserDetail has already copied its own value into its
            // map, since both methods run in order on the same thread before any reply can arrive.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER",16),iv);
         }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
         }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
           }
         if (ConnectionDetector.isConnectingToInternet(getActivity().getApplicationContext())) {

                SOService mService = AppController.getInstance().getRetrofitServices();
                Map<String, String> login = new HashMap<String, String>();
                login.put("Iv", iv);
                login.put("Text", encryptedData);
                Call<DataForLogin> userCall = mService.getDashBoardDetail();
                userCall.enqueue(new Callback<DataForLogin>() {
                    @Override
                    public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response)
                    {
                        if (getActivity() == null) {
                            return;
                        }
                        // A non-2xx reply is ignored here: no message and no redirect, and the
                        // views stay as the other request left them.
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            scrollBar.setVisibility(View.VISIBLE);
                            getResponse(response.body(), "dashboard");


                        }
                    }
                    @Override
                    public void onFailure(Call<DataForLogin> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        scrollBar.setVisibility(View.VISIBLE);
                        Log.i("Service Fail reason", t.toString());
                    }
                });
            } else {
            progressBar.setVisibility(View.GONE);
            scrollBar.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

            }

    }

    /**
     * Dispatches on the tag, ignoring case: "otp" fills the greeting, "dashboard" fills the four
     * value views, and any other tag does nothing. Each branch expects a non-null DataForLogin
     * with a non-null status, since equalsIgnoreCase is called on it.
     */
    public void  getResponse(Object response,String service)
    {
        if(service.equalsIgnoreCase("otp"))
        {
            DataForLogin login=(DataForLogin)response;
            String status = login.getStatus();
            // Status "1" means there is data to decrypt and "0" shows the server's message; any
            // other value is ignored.
            if(status.equalsIgnoreCase("1"))
            {
                String data=login.getData();
                String iv=login.getIv();
                try{
                    // Uses the same key expression as the requests, with the IV sent back in this
                    // reply. If decryption throws, the error is only printed and the older
                    // decryptedData is parsed in its place.
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER",16),iv);
                }catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                }catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                // Gson parses the decrypted text and its toString writes it back as JSON text,
                // which org.json then reads.
                JsonParser parser = new JsonParser();
                JsonElement mJson =  parser.parse(decryptedData);
                try{
                    JSONObject jsonObject=new JSONObject(mJson.toString());
                    // For OwnerName "Store" the header shows "Welcome Store". A reply without
                    // OwnerName throws JSONException, which is rethrown unchecked.
                    tvRetailerName.setText("Welcome " + jsonObject.getString("OwnerName"));
                }catch (JSONException exception)
                {
                    throw new RuntimeException(exception);
                }
            }else if(status.equalsIgnoreCase("0"))
            {
                Toast.makeText(getActivity().getApplicationContext(),login.getMessage(),Toast.LENGTH_LONG).show();

            }
        }
        else if(service.equalsIgnoreCase("dashboard"))
        {
            DataForLogin login=(DataForLogin)response;
            String status = login.getStatus();
            if(status.equalsIgnoreCase("1"))
            {

                String data=login.getData();
                String iv=login.getIv();
                try{
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER",16),iv);
                }catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                }catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson =  parser.parse(decryptedData);

                try
                {
                    // The decrypted dashboard data must be a JSON array, and only its first object
                    // is read. An empty array makes getJSONObject(0) throw, which ends in the
                    // RuntimeException below.
                    JSONArray json=new JSONArray(mJson.toString());
                    JSONObject jsonObject= json.getJSONObject(0);

                    // getString turns numbers into text, so {"Points":120} shows "120". If any of
                    // the four keys is missing, getString throws JSONException.
                    tvAppPoints.setText(String.valueOf(jsonObject.getString("Points")));
                    tvActive.setText(String.valueOf(jsonObject.getString("Active")));
                    tvInactive.setText(String.valueOf(jsonObject.getString("Inactive")));
                    tvUnstall.setText(String.valueOf(jsonObject.getString("Uninstalled")));

                }catch (JSONException e)
                {
                    // The unchecked exception is not caught anywhere in this class, so it
                    // propagates out of the Retrofit callback.
                    throw  new RuntimeException(e);
                }

            }else if(status.equalsIgnoreCase("0"))
            {
                Toast.makeText(getActivity().getApplicationContext(),login.getMessage(),Toast.LENGTH_LONG).show();

            }

        }
    }

}
