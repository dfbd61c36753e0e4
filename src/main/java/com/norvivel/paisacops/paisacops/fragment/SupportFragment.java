/*
 * Fetches support contact details from the server and shows them in two text views. onCreateView
 * binds the views and calls getSupportDetail, which, when online, enqueues a Retrofit call that
 * takes no arguments. A 2xx reply reaches getResponse with the tag "getSupport". getResponse
 * decrypts the Data field with the reply's Iv, parses the JSON and writes SupportCall and
 * SupportWhatsApp into tvphone and tvWhatsApp.
 */
package com.norvivel.paisacops.paisacops.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportFragment extends Fragment {
    View rootview;
    TextView tvphone,tvWhatsApp;
    /**
     * decryptedData keeps the last plain text decoded by getResponse.
     */
    String encryptedData,decryptedData;
    ProgressBar progressBar;
    ScrollView scroolBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        rootview=inflater.inflate(R.layout.fragment_support, container, false);
        tvphone= rootview.findViewById(R.id.tvphone);
        tvWhatsApp= rootview.findViewById(R.id.tvWhatsApp);
        progressBar= rootview.findViewById(R.id.progressBar);
        scroolBar= rootview.findViewById(R.id.scroolBar);
        getSupportDetail();
        return rootview;
    }
    public void getSupportDetail()
    {
        // The content stays hidden until a 2xx reply arrives. A non-2xx reply leaves the spinner
        // showing; offline, the spinner is hidden and the content shown.
        progressBar.setVisibility(View.VISIBLE);
        scroolBar.setVisibility(View.GONE);
        // Connectivity is checked once, before sending; a connection lost after this point shows
        // up as onFailure.
        if(ConnectionDetector.isConnectingToInternet(getContext()))
        {
            SOService mservice=AppController.getInstance().getRetrofitServices();
            // The support request takes no arguments, so no IV or ciphertext is sent, yet the
            // reply is still decrypted in getResponse.
            Call<DataForLogin> userCall=mservice.getSupportDetail();
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if(response.isSuccessful())
                    {
                        progressBar.setVisibility(View.GONE);
                        scroolBar.setVisibility(View.VISIBLE);
                        // This tag must match the check in getResponse, ignoring case, or the body
                        // is dropped.
                        getResponse(response.body(),"getSupport");
                    }
                }

                // Network errors and replies that cannot be converted end here. The content is
                // shown with whatever text the views already had, and the cause is only logged.
                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    scroolBar.setVisibility(View.VISIBLE);
                    Log.i("Service Fail reason", t.toString());
                }
            });
        }
        else {
            progressBar.setVisibility(View.GONE);
            scroolBar.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    public void getResponse(Object response,String service)
    {
        // Only "getSupport" is handled; any other tag does nothing.
        if(service.equalsIgnoreCase("getSupport"))
        {
            DataForLogin login=(DataForLogin)response;
            String  status=login.getStatus();
            // Only status "1" is acted on; unlike HomeFragment, "0" or any other value shows no
            // message. A null status would throw here.
            if(status.equalsIgnoreCase("1"))
            {
                String data=login.getData();
                String iv=login.getIv();
                try
                {
                    // Decryption and parsing sit in one try block, so if decryption throws a
                    // checked exception the parse is skipped and the views keep their text.
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER",16),iv);

                    JsonParser parser = new JsonParser();
                    JsonElement mJson =  parser.parse(decryptedData);
                    try
                    {
                        JSONObject jsonObject=new JSONObject(mJson.toString());
                        // Both keys must exist; a missing one throws JSONException, which is
                        // rethrown unchecked below. getString turns a number into its text, so the
                        // views show values as sent.
                        String phoneNumber=jsonObject.getString("SupportCall");
                        String whatsapp=jsonObject.getString("SupportWhatsApp");
                        tvphone.setText(phoneNumber);
                        tvWhatsApp.setText(whatsapp);

                    }catch (JSONException exception)
                    {
                        throw new RuntimeException(exception);
                    }

                }catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                }catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
