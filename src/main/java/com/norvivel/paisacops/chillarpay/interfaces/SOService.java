/*
 * Declares the HTTP contract that Retrofit turns into a generated client. Each abstract method
 * maps one server endpoint to a Call, and the configured converter parses the response body into
 * DataForLogin, DataForOperator, ComplaintData or RetailerHistoryNewModelClass. Nearly every
 * method posts a flat string-to-string map as its JSON body. A few send no body, a Gson
 * JsonElement, or multipart text and file parts. Relative paths resolve against the base URL of
 * the Retrofit instance, while the remitter search names an absolute URL and bypasses that base.
 */
package com.norvivel.paisacops.chillarpay.interfaces;

import com.norvivel.paisacops.chillarpay.model.ComplaintData;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit reads each method's annotations lazily, the first time that method is invoked unless
 * eager validation is switched on, so a bad annotation fails only when that call is first made.
 * Many paths differ only in letter case, such as user versus User or common versus Common.
 * Retrofit sends them exactly as written, so whether two such paths reach the same handler is up
 * to the server.
 */
public interface SOService {


    /**
     * The map becomes one JSON object whose values are all strings, so numeric or boolean fields
     * must already be converted to text before the call. A Call is single-use: run it once with
     * execute or enqueue, and use clone to send it again.
     */
    @Headers("Content-Type: application/json")
    @POST("user/Login")
    public Call<DataForLogin> login(@Body Map<String, String> login);

    /**
     * Parameter names never reach the wire; only the map's entries form the body. VeryFyOTP below
     * reuses the name forgetpassword with no effect on what is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("user/ForgotPassword")
    public Call<DataForLogin> forgetPassword(@Body Map<String, String> forgetpassword);

    @Headers("Content-Type: application/json")
    @POST("User/VerifyOTP")
    public Call<DataForLogin> VeryFyOTP(@Body Map<String, String> forgetpassword);

    /**
     * The two Aadhaar OTP calls parse into DataForOperator, while the other OTP calls here parse
     * into DataForLogin, so callers must read the result from a different model class.
     */
    @Headers("Content-Type: application/json")
    @POST("user/AdharVerification_Get_Otp")
    public Call<DataForOperator> adharVerificationGetOtp(@Body Map<String, String> adhar_get_otp);

    @Headers("Content-Type: application/json")
    @POST("user/AdharVerification_Summit_Otp")
    public Call<DataForOperator> AdharVeriSummitOtp(@Body Map<String, String> adhar_summit_otp);

    /**
     * The path, not the method name, decides the endpoint: loginOTPprocess posts to User/ResendOTP
     * and loginprocess posts to user/SendOTP.
     */
    @Headers("Content-Type: application/json")
    @POST("User/ResendOTP")
    public Call<DataForLogin> loginOTPprocess(@Body Map<String, String> otpLoginRequest);

    @Headers("Content-Type: application/json")
    @POST("user/SendOTP")
    public Call<DataForLogin> loginprocess(@Body Map<String, String> login);


    /**
     * This GET takes no arguments, so the request carries only the fixed path and header, with no
     * per-user data added by this method. The Content-Type header is sent even though a GET here
     * has no body.
     */
    @Headers("Content-Type: application/json")
    @GET("Retailer/CircleList")
    public Call<DataForOperator> circleList();

    /**
     * This goes to the retailer prefix, separate from user/SendOTP above, even though both take a
     * map named login.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/SendOTP")
    public Call<DataForLogin> otpprocess(@Body Map<String, String> login);

    @Headers("Content-Type: application/json")
    @POST("user/RegisterUser")
    public Call<DataForLogin> registrationprocess(@Body Map<String, String> register);

    /**
     * GetProducts posts to common/GetProducts, while GetProductList further down posts to
     * common/GetProductList, so the two are different endpoints despite their similar names.
     */
    @Headers("Content-Type: application/json")
    @POST("common/GetProducts")
    public Call<DataForOperator> GetProducts(@Body Map<String, String> image);

    @Headers("Content-Type: application/json")
    @POST("common/GetCategories")
    public Call<DataForOperator> getCategorie(@Body Map<String, String> categories);

    /**
     * getBankL and GetBankList ask for the same action under the retailer and Common prefixes.
     * Both parse into DataForLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/GetBankList")
    public Call<DataForLogin> getBankL(@Body Map<String, String> bankdata);

    @Headers("Content-Type: application/json")
    @POST("Common/GetBankList")
    public Call<DataForLogin> GetBankList(@Body Map<String, String> bankdata);


    /**
     * Three history endpoints exist here: HistoryNew (this one), History (retailerLedgerList and
     * accountRepots) and HistoryApp (retailerHistoryNew, which takes a JsonElement body). Each one
     * returns a different shape of data.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/HistoryNew")
    public Call<DataForOperator> rechargeHistory(@Body Map<String, String> historyList);

    @Headers("Content-Type: application/json")
    @POST("Retailer/FetchBill")
    public Call<DataForOperator> fetchBillDetail(@Body Map<String, String> fetchbill);

    /**
     * The transfer request goes out each time a Call is executed. Cloning and re-running a failed
     * or timed-out call sends the same map again as a brand-new request.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/W2WTransfer")
    public Call<DataForOperator> getW2WTransfer(@Body Map<String, String> fetchbill);

    @Headers("Content-Type: application/json")
    @POST("Retailer/Makerecharge")
    public Call<DataForOperator> makerecharge(@Body Map<String, String> make_recharge);

    /**
     * autoSelectOperator looks up an operator from the map contents via FetchOperatorByNo, whereas
     * operatorData posts to GetOperator. Both fill DataForOperator.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/FetchOperatorByNo")
    public Call<DataForOperator> autoSelectOperator(@Body Map<String, String> operator);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetOperator")
    public Call<DataForOperator> operatorData(@Body Map<String, String> operator);

    /**
     * Plan and ROffer results are parsed into DataForLogin, not DataForOperator, even though they
     * sit beside the recharge calls.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/Plan")
    public Call<DataForLogin> brosePlan(@Body Map<String, String> plan);

    @Headers("Content-Type: application/json")
    @POST("Retailer/ROffer")
    public Call<DataForLogin> roffer(@Body Map<String, String> roffer);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetUser")
    public Call<DataForLogin> getUserDetail(@Body Map<String, String> getuser);


    /**
     * topTenNew further down posts the same action with a lowercase retailer prefix. Both use
     * DataForOperator, so they are interchangeable only if the server ignores case.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/HistoryLastTenNew")
    public Call<DataForOperator> lasttentransaction(@Body Map<String, String> last_rechage);

    @Headers("Content-Type: application/json")
    @POST("Retailer/SendNotification")
    public Call<DataForLogin> actionNotification(@Body Map<String, String> sendMessage);

    /**
     * This is the only method whose response parses into ComplaintData. complaintList further down
     * returns DataForOperator instead.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/Complaint")
    public Call<ComplaintData> complaint(@Body Map<String, String> complain);

    /**
     * Both auto-recharge calls target the Distributor prefix. The settings call reads
     * DataForOperator, while SetRetForAutoRec reads DataForLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("Distributor/RetAutoRechargeSetting")
    public Call<DataForOperator> autorecharge(@Body Map<String, String> autorecharge);

    @Headers("Content-Type: application/json")
    @POST("Distributor/SetRetForAutoRec")
    public Call<DataForLogin> setAutoRetailer(@Body Map<String, String> autorecharge);

    /**
     * This GET has no parameters, so any user context must come from outside this method, for
     * example from headers added when the client is built.
     */
    @Headers("Content-Type: application/json")
    @GET("Retailer/Support")
    public Call<DataForLogin> getSupportDetail();

    @Headers("Content-Type: application/json")
    @POST("retailer/HistoryLastTenNew")
    public Call<DataForOperator> topTenNew(@Body Map<String, String> topten);

    @Headers("Content-Type: application/json")
    @POST("Common/LatestNews")
    public Call<DataForOperator> latestNews(@Body Map<String, String> latest_news);


    /**
     * The map goes to retailer/HeavyRefresh and is parsed into DataForOperator, like the other
     * lowercase retailer calls.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/HeavyRefresh")
    public Call<DataForOperator> heavyRefresh(@Body Map<String, String> heavy_refreh);


    @Headers("Content-Type: application/json")
    @POST("Retailer/UpdateDeviceAccess")
    public Call<DataForLogin> actionDetail(@Body Map<String, String> customeraction);


    /**
     * The path is GetPointTxnDetailsByUser, so despite the method name the response holds point
     * transaction details.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/GetPointTxnDetailsByUser")
    public Call<DataForLogin> getTopupHistory(@Body Map<String, String> customeraction);


    @Headers("Content-Type: application/json")
    @POST("Retailer/GetSignatureByCustomerId")
    public Call<DataForLogin> getSignature(@Body Map<String, String> getSignatureData);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetCustomerEMIDetailsById")
    public Call<DataForLogin> getEMIDetail(@Body Map<String, String> getemidata);

    /**
     * The method name says complete, but the path fetches upcoming EMI details. The endpoint
     * decides what comes back.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/GetUpcomingEMIDetailsById")
    public Call<DataForLogin> getCompleteEMIDetail(@Body Map<String, String> complete_emi_data);

    @Headers("Content-Type: application/json")
    @POST("Retailer/AddCustomer")
    public Call<DataForLogin> addCustomer(@Body Map<String, String> addcust);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetCustomerById")
    public Call<DataForLogin> getCustomerDetail(@Body Map<String, String> customerDetail);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetCustomerList")
    public Call<DataForLogin> getCustomerList(@Body Map<String, String> customerList);

    @Headers("Content-Type: application/json")
    @POST("Retailer/AddCustomerSignature")
    public Call<DataForLogin> uploadSignature(@Body Map<String, String> UploadsignatureData);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetFinaneType")
    public Call<DataForLogin> getFinanceType(@Body Map<String, String> GetfinanceType);


    /**
     * editEMI and addEMI below take identically named maps and differ only in path, Edit versus
     * Add.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/EditCustomerEMIDetails")
    public Call<DataForLogin> editEMI(@Body Map<String, String> uploademi);


    @Headers("Content-Type: application/json")
    @POST("Retailer/AddCustomerEMIDetails")
    public Call<DataForLogin> addEMI(@Body Map<String, String> uploademi);

    @Headers("Content-Type: application/json")
    @POST("Retailer/EditCustomer")
    public Call<DataForLogin> editCustomer(@Body Map<String, String> addcust);

    @Headers("Content-Type: application/json")
    @POST("Retailer/GetQRImage")
    public Call<DataForLogin> getQRImage(@Body Map<String, String> qrCode);


    /**
     * getDeviceType posts to GetKeyByUserId, so the response holds whatever that endpoint returns
     * for the user in the map.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/GetKeyByUserId")
    public Call<DataForLogin> getDeviceType(@Body Map<String, String> devicye_type);


    /**
     * This method has no Content-Type header annotation, so the content type comes from the
     * registered body converter. stateList below targets the same MoneyTransfer prefix.
     */
    @POST("MoneyTransfer/GetCity")
    public Call<DataForOperator> cityList(@Body Map<String, String> city_list);

    /**
     * The MoneyTransfer state list is a separate endpoint from common/GetStates used by getState
     * and StateList.
     */
    @Headers("Content-Type: application/json")
    @POST("MoneyTransfer/GetStates")
    public Call<DataForOperator> stateList(@Body Map<String, String> state_list);


    /**
     * Despite the name sendOTP, this posts to Login/VerifyOtp.
     */
    @Headers("Content-Type: application/json")
    @POST("Login/VerifyOtp")
    public Call<DataForLogin> sendOTP(@Body Map<String, String> otp_verify);

    @Headers("Content-Type: application/json")
    @POST("Retailer/AddDevice")
    public Call<DataForLogin> linkCustomerDevice(@Body Map<String, String> device_link);

    /**
     * The two lock calls differ only in path, MultiActionLock versus SingleLockOperation. What
     * gets locked is decided entirely by the map contents.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/MultiActionLock")
    public Call<DataForLogin> setMultipleLock(@Body Map<String, String> multiple_lock);

    @Headers("Content-Type: application/json")
    @POST("Retailer/SingleLockOperation")
    public Call<DataForLogin> singleLockOperation(@Body Map<String, String> single_lock);

    /**
     * uninstallApp posts to FormatDevice.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/FormatDevice")
    public Call<DataForLogin> uninstallApp(@Body Map<String, String> format_device);

    @Headers("Content-Type: application/json")
    @POST("common/SendTxnWhatsappMsg")
    public Call<DataForLogin> sendWhatsAppMessage(@Body Map<String, String> whatsapp_message);


    /**
     * accountRepots further down posts to the same Retailer/History path with the same result
     * type, so the two methods send identical requests for the same map.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/History")
    public Call<DataForOperator> retailerLedgerList(@Body Map<String, String> historyList);

    /**
     * This is a GET with no body. DashBoardDetail further down posts a map to
     * Common/DashBoardDetails and returns DataForOperator instead.
     */
    @Headers("Content-Type: application/json")
    @GET("Retailer/DashboardDetails")
    public Call<DataForLogin> getDashBoardDetail();

    /**
     * Retailer/CreateMPIN is separate from common/CreatePin used by createPin, which returns
     * DataForOperator.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/CreateMPIN")
    public Call<DataForLogin> createMpin(@Body Map<String, String> creatempin);


    /**
     * All BBPS calls share the lowercase retailer prefix and DataForOperator, so one model class
     * carries operator types, operators, parameters, fetched bills and payment results.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSOperators")
    public Call<DataForOperator> getBBPSOperator(@Body Map<String, String> operatorList);

    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSOperatorTypes")
    public Call<DataForOperator> getBBPSService(@Body Map<String, String> serviceList);

    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSOperatorParams")
    public Call<DataForOperator> getBBPSOperatorParam(@Body Map<String, String> bbpsparam);


    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSParams")
    public Call<DataForOperator> getBBPSParams(@Body Map<String, String> bbpsparam);

    /**
     * fetchBBPSBill posts to BBPSBillFetch, while GetFetchBillBBPS further down posts to
     * FetchBillBBPS. They are two distinct endpoints.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSBillFetch")
    public Call<DataForOperator> fetchBBPSBill(@Body Map<String, String> billFetch);

    @Headers("Content-Type: application/json")
    @POST("retailer/LoanBill")
    public Call<DataForOperator> fetchBillLoan(@Body Map<String, String> loanBill);

    @Headers("Content-Type: application/json")
    @POST("retailer/BBPSMakeRecharge")
    public Call<DataForOperator> BBPSmakeRecharge(@Body Map<String, String> billFetch);


    /**
     * The booking submission reads DataForLogin. The matching plan call below reads
     * DataForOperator and carries no Content-Type header annotation, so the converter sets it.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/DTHBooking")
    public Call<DataForLogin> sumitDthbooking(@Body Map<String, String> dthbooking);

    @POST("Retailer/DTHBookingPlan")
    public Call<DataForOperator> dhoomdhadaka(@Body Map<String, String> plan);


    /**
     * The order of the POST and Headers annotations does not matter to Retrofit. This group lists
     * POST first with the same effect as the methods above.
     */
    @POST("Common/Logout")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> commonLogout(@Body Map<String, String> logout);


    /**
     * The map parameter is named logout here as well. Only its entries are sent, as the withdraw
     * request body.
     */
    @POST("Common/Withdraw")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> commonWidraw(@Body Map<String, String> logout);


    @POST("retailer/FetchBillBBPS")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetFetchBillBBPS(@Body Map<String, String> billfetchbbps);

    /**
     * The KYC calls come in plain and ps forms, which are separate paths. The Aprrov path is
     * spelled exactly as the server expects and must not be corrected on the client alone.
     */
    @POST("retailer/CompleteKYC")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> completeKYC(@Body Map<String, String> completeeky);

    @POST("retailer/CompleteKYCps")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> CompleteKYCps(@Body Map<String, String> completeeky_ps);

    @POST("retailer/CompleteKYCPsAprrov")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> CompleteKYCPsAprrov(@Body Map<String, String> completeeky_ps_approv);

    @POST("retailer/VerifyKYC")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> verifyKYC(@Body Map<String, String> verify_kyc);

    @POST("retailer/VerifyKYCps")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> VerifyKYCps(@Body Map<String, String> verify_kyc_ps);

    @POST("retailer/GetMarginAmount")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetMarginAmount(@Body Map<String, String> get_margin);


    /**
     * myMarginList and getMarginData differ only in prefix case, common versus Common, and both
     * return DataForOperator.
     */
    @POST("common/MyMargin")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> myMarginList(@Body Map<String, String> margin_list);

    @POST("Common/MyMargin")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getMarginData(@Body Map<String, String> margin_data);

    @POST("Retailer/History")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> accountRepots(@Body Map<String, String> gst_data);

    @POST("Common/GiftCardReport")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> giftRepots(@Body Map<String, String> gst_data);


    @POST("retailer/ComplaintList")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> complaintList(@Body Map<String, String> gst_data);

    @POST("common/GetProductList")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetProductList(@Body Map<String, String> GetProductList);

    @POST("Common/GetProfile")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> profileData(@Body Map<String, String> profile_data);

    @POST("common/GetSubCategories")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetSubCategories(@Body Map<String, String> sub_categories);

    @POST("common/GetChildCategories")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetChildCategories(@Body Map<String, String> child_categories);

    @POST("common/GetProductDetail")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetProductDetail(@Body Map<String, String> product_details);

    /**
     * common/CreatePin, Common/Resetpin and common/ForgotPin are three paths with mixed prefix
     * case. Each one returns DataForOperator.
     */
    @POST("common/CreatePin")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> createPin(@Body Map<String, String> createpin);

    @POST("Common/Resetpin")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> resetPin(@Body Map<String, String> resetpin);


    @POST("common/ForgotPin")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> forgotPin(@Body Map<String, String> forgotpin);

    @POST("common/GetOrders")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> orderProductList(@Body Map<String, String> orderproductlist);

    /**
     * getState and the StateList method below have the same path, body type and result, so they
     * produce identical requests.
     */
    @POST("common/GetStates")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getState(@Body Map<String, String> state);

    @POST("common/GetStates")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> StateList(@Body Map<String, String> state);

    @POST("common/GetCity")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetCity(@Body Map<String, String> city);

    /**
     * The same Common/UpdateProfile path also receives the multipart UpdateProfile call below. The
     * server can tell them apart only by content type and body format.
     */
    @POST("Common/UpdateProfile")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> profileUpdatew(@Body Map<String, String> upate_profile);

    @POST("Common/resetPassword")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> resetPass(@Body Map<String, String> reset_pass);

    /**
     * submitProduct returns DataForLogin, unlike the other product and order calls, which return
     * DataForOperator.
     */
    @POST("common/BuyProduct")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> submitProduct(@Body Map<String, String> order_place);


    @POST("common/AddUPIPayQR")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addUpiPayment(@Body Map<String, String> order_place);

    @POST("common/AddUPIPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addUpiId(@Body Map<String, String> order_place);


    /**
     * Payment-gateway calls come in Add and Process pairs. The Add calls read DataForOperator and
     * the Process calls read DataForLogin.
     */
    @POST("common/ProcessPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> ProcessPGPayRequest(@Body Map<String, String> order_place);

    @POST("common/AddLoanRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addLoanRequest(@Body Map<String, String> add_loan_request);

    @POST("Common/AddPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addPGPayRequests(@Body Map<String, String> loan_request);

    /**
     * The method named addPGPayRequest posts to AddSUBPGPayRequest, while addPGPayRequests above
     * posts to AddPGPayRequest. The path, not the name, selects the gateway flow.
     */
    @POST("Common/AddSUBPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addPGPayRequest(@Body Map<String, String> sub_pg_payRequest);

    @POST("Common/AddCCAvPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addCCAvPGPayRequest(@Body Map<String, String> ccav_pg_request);

    @POST("Common/AddAirpayPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getAirpay(@Body Map<String, String> airpay_pg_request);

    @POST("Common/ProcessAirpayPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> ProcessAirpayPGPayRequest(@Body Map<String, String> ccav_pg_request);

    /**
     * Multipart body with two named text parts, Iv and Text, followed by every element of the file
     * array. Those file parts carry no name in the annotation because a MultipartBody.Part already
     * holds its own Content-Disposition, and Retrofit rejects a name on such parameters.
     */
    @Multipart
    @POST("Common/AddPayRequest")
    public Call<DataForLogin> AddPayRequest(

            @Part("Iv") RequestBody iv,
            @Part("Text") RequestBody text,
            @Part MultipartBody.Part[] file);

    @POST("common/ProcessSUBPGPayRequest")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> ProcessSUBPGPayRequest(@Body Map<String, String> upate_profile);


    /**
     * This is the multipart twin of profileUpdatew. It has the same Iv, Text and file-array layout
     * as AddPayRequest but returns DataForLogin.
     */
    @Multipart
    @POST("Common/UpdateProfile")
    public Call<DataForLogin> UpdateProfile(

            @Part("Iv") RequestBody iv,
            @Part("Text") RequestBody text,
            @Part MultipartBody.Part[] file);

    /**
     * The four images are written into the body in parameter order after Iv and Text. Retrofit
     * leaves a null part out of the request instead of failing. The fully qualified annotation on
     * panImg and photoimg is the same Part annotation as the others.
     */
    @POST("Common/updateKyc")
    @Multipart
    public Call<DataForLogin> UpdateKYC(

            @Part("Iv") RequestBody iv,
            @Part("Text") RequestBody text,
            @retrofit2.http.Part MultipartBody.Part panImg,
            @Part MultipartBody.Part adharFront,
            @Part MultipartBody.Part adharBack,
            @retrofit2.http.Part MultipartBody.Part photoimg

    );

    @POST("Common/DashBoardDetails")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> DashBoardDetail(@Body Map<String, String> dashboard_detail);

    /**
     * The MstDistributor and Distributor calls mirror each other, so the prefix picks the
     * hierarchy level. GetDistributor, AddDistributor, AddRetailer, GetRetailer, HistorySerach and
     * Recharge each appear under one or both prefixes.
     */
    @POST("MstDistributor/GetDistributor")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getDistributorlist(@Body Map<String, String> uMdGetDistributor);


    @POST("MstDistributor/AddDistributor")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addDistributoe(@Body Map<String, String> addDistributor);


    @POST("MstDistributor/AddRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addMDReatailer(@Body Map<String, String> addRetailer);


    /**
     * addReatailer and distrubutorAddRetailer below are identical in path, body and result type.
     */
    @POST("Distributor/AddRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addReatailer(@Body Map<String, String> addRetailer);

    @POST("Distributor/AddRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> distrubutorAddRetailer(@Body Map<String, String> addRetailer);

    @POST("Distributor/AddFOS")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addFosDistrinutor(@Body Map<String, String> addfosdist);


    @POST("MstDistributor/HistorySerach")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> distributorHistrory(@Body Map<String, String> uMdGetDistributor);

    /**
     * This is the Distributor-level history search. The method above uses the same action name
     * under MstDistributor, and fosHistrySearch uses it under FOS.
     */
    @POST("Distributor/HistorySerach")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> distributorHistrory1(@Body Map<String, String> uMdGetDistributor);

    @POST("Distributor/GetFOS")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getFosList(@Body Map<String, String> GetFos);

    @POST("FOS/GetRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> fosgetRetailerList(@Body Map<String, String> GetFos);

    @POST("FOS/HistorySerach")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> fosHistrySearch(@Body Map<String, String> GetFos);


    @POST("FOS/AddRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> addFosRetailer(@Body Map<String, String> uMdGetDistributor);

    @POST("FOS/RechargeRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> fosRechargeRetailer(@Body Map<String, String> rechargeFosRetailer);


    /**
     * rechargeDitributorRetailer further down posts to the same Distributor/Recharge path with the
     * same types.
     */
    @POST("Distributor/Recharge")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> distributorFosRecharge(@Body Map<String, String> rechargeFos);

    @POST("Distributor/GetRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getDistributorRetailer(@Body Map<String, String> uMdGetDistributor);


    /**
     * This duplicates getDistributorRetailer directly above, with the same path and result type.
     */
    @POST("Distributor/GetRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getRetailerList(@Body Map<String, String> uMdGetDistributor);

    @POST("MstDistributor/GetRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getMDRetailerList(@Body Map<String, String> uMdGetDistributor);


    @POST("Distributor/Recharge")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> rechargeDitributorRetailer(@Body Map<String, String> uMdGetDistributor);


    @POST("MstDistributor/Recharge")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> rechargeDitributor(@Body Map<String, String> uMdGetDistributor);


    @POST("Distributor/GetDirectRetailer")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetDirectRetailer(@Body Map<String, String> uMdGetDistributor);

    /**
     * The two ChildList methods here are identical and return DataForLogin. getChildData uses
     * Common with a capital C and returns DataForOperator, so callers of each read different
     * models.
     */
    @POST("common/ChildList")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetRetailerForEarningList(@Body Map<String, String> otpResponse);

    @POST("common/ChildList")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetDistributerForEarningReport(@Body Map<String, String> otpResponse);

    @POST("Common/ChildList")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> getChildData(@Body Map<String, String> otpResponse);

    @POST("Common/ChainPasswordReset")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> chainresetPassword(@Body Map<String, String> chainresetPassword);

    /**
     * Earning reports come in pairs. The capitalized Common paths return DataForOperator and the
     * lowercase common paths return DataForLogin, for both date-wise and operator-wise reports.
     */
    @POST("Common/EarningReportDate")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> EarningReportDate(@Body Map<String, String> otpResponse);

    @POST("common/EarningReportDate")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetEarningReportDateWise(@Body Map<String, String> otpResponse);

    @POST("common/EarningReportOp")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetEarningReportOperatorWise(@Body Map<String, String> otpResponse);

    @POST("Common/EarningReportOp")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> EarningReportOp(@Body Map<String, String> otpResponse);

    @POST("Common/GetUserPGMappingList")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> GetUserPGMappingList(@Body Map<String, String> otpResponse);


    //    RETAILER HISTORY APP WISE
    @Headers("Content-Type: application/json")
    @POST("retailer/HistoryApp")
    Call<RetailerHistoryNewModelClass> retailerHistoryNew(@Body JsonElement body);


//    DMT API

    @POST("https://recharge-api.example/api/MoneyTransfer/SearchRemitter")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> serchremitter(@Body Map<String, String> senderDetail);

    /**
     * This and the following retailer calls resolve against the base URL. The remitter search just
     * above uses an absolute URL that Retrofit sends as is.
     */
    @POST("retailer/MAtmCashwithdrawal")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> MAtmCashwithdrawal(@Body Map<String, String> matmCashwithdrawal);


    @POST("retailer/MAtmCashwithdrawalResp")
    @Headers("Content-Type: application/json")
    public Call<DataForOperator> MAtmCashwithdrawalResp(@Body Map<String, String> matmRespo);


    /**
     * The refund call and its OTP call are separate endpoints, both returning DataForLogin. The
     * OTP path names DMT explicitly.
     */
    @POST("retailer/GetRefund")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetRefund(@Body Map<String, String> refundResponse);


    @POST("retailer/GetDMTRefundOTP")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetRefundOTP(@Body Map<String, String> refundOtpResponse);

    /**
     * The ps-suffixed paths, such as GetBankListps and the AEPS ps calls further down, are
     * separate endpoints from their unsuffixed counterparts.
     */
    @POST("retailer/GetBankListps")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> GetBankListps(@Body Map<String, String> getBankListpsResponse);

    /**
     * The unsuffixed AEPS operations share DataForLogin and differ only in path. The operation is
     * chosen by the path, never by the map contents.
     */
    @POST("retailer/AadhaarPay")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> aadhaarPay(@Body Map<String, String> getBankListpsResponse);

    @POST("retailer/BalanceEnquiry")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> balanceEnquiry(@Body Map<String, String> balanceEnquiry);

    @POST("retailer/CashWithdrawal")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> cashWithdrawal(@Body Map<String, String> cashWithdrawal);

    @POST("retailer/MiniStatement")
    @Headers("Content-Type: application/json")
    public Call<DataForLogin> miniStatement(@Body Map<String, String> miniStatement);


//    <-------------------- paisa App Panel------------------->

    @Headers("Content-Type: application/json")
    @POST("Login/SendOTP")
    public Call<DataForLogin> loginpaisa(@Body Map<String, String> login);

    /**
     * getLoginUser posts to Login/getUser, while refreshData posts to Common/GetUser. These are
     * different endpoints behind similar names.
     */
    @Headers("Content-Type: application/json")
    @POST("Login/getUser")
    public Call<DataForLogin> getLoginUser(@Body Map<String, String> login);


    @Headers("Content-Type: application/json")
    @POST("Common/GetUser")
    public Call<DataForLogin> refreshData(@Body Map<String, String> datalogin);

    /**
     * Login/SignUp is separate from user/RegisterUser used by registrationprocess, though both
     * return DataForLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("Login/SignUp")
    public Call<DataForLogin> registerApi(@Body Map<String, String> registerp);

    @Headers("Content-Type: application/json")
    @POST("Login/GetCityList")
    public Call<DataForLogin> getCity(@Body Map<String, String> getcity);

    /**
     * This POST declares no body. Retrofit sends an empty request body while still attaching the
     * JSON Content-Type header.
     */
    @Headers("Content-Type: application/json")
    @POST("Login/GetStateList")
    public Call<DataForLogin> getStateListPaisa();


    /**
     * AEPS login and login status each come in a ps and a plain variant, with the paths differing
     * in suffix and prefix case. Each pair must stay matched to its flow.
     */
    @Headers("Content-Type: application/json")
    @POST("Retailer/AEPSLoginps")
    public Call<DataForLogin> AEPSLoginps(@Body Map<String, String> aepsLoginPs);

    @Headers("Content-Type: application/json")
    @POST("retailer/AEPSLoginStatusps")
    public Call<DataForLogin> AEPSLoginStatusps(@Body Map<String, String> aepsLoginStatus);

    /**
     * Processing a pay request and listing pay requests both go to the Common prefix and read
     * DataForLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("Common/ProcessPayRequest")
    public Call<DataForLogin> processPaymentRequest(@Body Map<String, String> processPayRequest);

    @Headers("Content-Type: application/json")
    @POST("Common/GetPayRequestList")
    public Call<DataForLogin> GetPayRequestList(@Body Map<String, String> piasglps);

    @Headers("Content-Type: application/json")
    @POST("Retailer/AEPSLoginStatus")
    public Call<DataForLogin> AEPSLoginStatus(@Body Map<String, String> aepsLoginPs);

    @Headers("Content-Type: application/json")
    @POST("Retailer/AEPSLogin")
    public Call<DataForLogin> AEPSLogin(@Body Map<String, String> aepsLoginPs);


//    AEPS PS APIS

    @Headers("Content-Type: application/json")
    @POST("retailer/MiniStatementps")
    public Call<DataForLogin> MiniStatementps(@Body Map<String, String> MiniStatementps);

    @Headers("Content-Type: application/json")
    @POST("retailer/BalanceEnquiryps")
    public Call<DataForLogin> BalanceEnquiryps(@Body Map<String, String> BalanceEnquiryps);

    @Headers("Content-Type: application/json")
    @POST("retailer/AadhaarPayps")
    public Call<DataForLogin> AadhaarPayps(@Body Map<String, String> AadhaarPayps);

    /**
     * The map parameter reuses the name AadhaarPayps, but it is sent to CashWithdrawalps.
     */
    @Headers("Content-Type: application/json")
    @POST("retailer/CashWithdrawalps")
    public Call<DataForLogin> CashWithdrawalps(@Body Map<String, String> AadhaarPayps);

//    VERIFY OTP

    @Headers("Content-Type: application/json")
    @POST("User/SendOTPforMV")
    public Call<DataForLogin> SendOTPforMV(@Body Map<String, String> SendOTP);


    /**
     * This verifies the OTP from SendOTPforMV above under the same User prefix. Both parse into
     * DataForLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("User/VerifyOTPforMV")
    public Call<DataForLogin> VerifyOTPforMV(@Body Map<String, String> VerifyOTPforMV);
}
