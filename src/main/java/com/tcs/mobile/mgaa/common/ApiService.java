package com.tcs.mobile.mgaa.common;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.callback.ApiResponseHandler;
import com.tcs.mobile.mgaa.common.callback.JsonUtils;
import com.tcs.mobile.mgaa.common.callback.RestClient;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.response.ActivationResponse;
import com.tcs.mobile.mgaa.common.model.response.AgentStatusResponse;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.model.response.CancelCaseResponse;
import com.tcs.mobile.mgaa.common.model.response.CancelServiceResponse;
import com.tcs.mobile.mgaa.common.model.response.CarDetailResponse;
import com.tcs.mobile.mgaa.common.model.response.CarInfoListResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseDetailResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseRequestResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseTypeListResponse;
import com.tcs.mobile.mgaa.common.model.response.FaultTypeListResponse;
import com.tcs.mobile.mgaa.common.model.response.ServiceTypeResponse;
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.Logger;
import com.tcs.mobile.mgaa.data.response.DriverInfoResponse;
import com.tcs.mobile.mgaa.data.response.UserInfoResponse;

import java.io.Serializable;

/**
 * Lazily created singleton that wraps every backend call. Each public method first checks
 * connectivity and, when offline, reports an error through the callback without sending a request.
 */
public class ApiService {
    private final String LOG_TAG = ApiService.class.getSimpleName();
    /**
     * Never read in this class, so requests always go to the network.
     */
    private static final boolean MOCKUP_MODE = false;
    private static ApiService instance;

    /**
     * The null check and assignment are not synchronized, so two threads calling this at the same
     * moment could each create an instance. Call it from the main thread.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    private void outputLog(String title, String data) {
        Logger.i(LOG_TAG, String.format("--- [%s ---", title));
        Logger.i(LOG_TAG, String.format("   params: %s", data));
        Logger.i(LOG_TAG, String.format("--- %s] ---", title));
    }

    /**
     * Builds an error with code -1 so callers handle a missing connection on the same onError path
     * as a failed request. The message comes from string resources, which is why a Context is
     * needed.
     */
    private void responseError(Context activity, ApiCallback apiCallback) {
        ApiErrorResponse response = new ApiErrorResponse();
        response.setErrCode(-1);
        response.setMessage(activity.getString(R.string.system_error));
        apiCallback.onError(response);
    }

    public void cancelRequest(Context activity) {
        RestClient.cancelRequest(activity);
    }

    /**
     * Unused in this class; offline failures go through responseError instead of a dialog.
     */
    private void showNetworkErr(Context activity) {
        DialogUtils.showMsgDialog(activity, activity.getString(R.string.text_warning), activity.getString(R.string.system_error));
    }

    public void register(Context activity, Serializable request, ApiCallback apiCallback) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("Register", params);
        // Registration, login and password reset are sent without the token header because the
        // user has no token yet.
        RestClient.postWithoutHeader(activity, "api/user/register/", params, new ApiResponseHandler<>(apiCallback, AuthResponse.class));
    }

    public void login(Context activity, Serializable request, ApiCallback apiCallback) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("Login", params);
        RestClient.postWithoutHeader(activity, "api/login/userReg", params, new ApiResponseHandler<>(apiCallback, AuthResponse.class));
    }

    public void forgotPassword(Context activity, Serializable request, ApiCallback apiCallback) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("Forgot Password", params);
        RestClient.postWithoutHeader(activity, "api/user/forgotpassword", params, new ApiResponseHandler<>(apiCallback, ApiResponse.class));
    }

    /**
     * Unlike the other calls, this one skips the connectivity check, so when offline the failure
     * has to come back from RestClient through the callback.
     */
    public void registerFcmToken(Context context, Serializable request, ApiCallback apiCallback, String token) {
        String params = JsonUtils.toJson(request);
        outputLog("registerFcmToken", params);
        RestClient.putWithJson(context, "api/user/sentDeviceTokenVer2", params, new ApiResponseHandler<>(apiCallback, ApiResponse.class), token);
    }

    public void logout(Context activity, Serializable request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("Logout", params);
        // The token is passed to RestClient so the server can end the session it belongs to.
        RestClient.post(activity, "api/logout", params, new ApiResponseHandler<>(apiCallback, ApiResponse.class), token);
    }

    /*
     * Get car info list
     * @param activity the current activity
     * @param apiCallback the callback
     */
    public void getListCarVerifiers(Context activity, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // A GET request with no body, so null is passed in place of params.
        RestClient.get(activity, "api/vehicle/getListVerifier", null, new ApiResponseHandler<>(apiCallback, CarInfoListResponse.class), token);
    }

    /*
     * Add car Verifier
     * @param activity the current activity
     * @param request  request data
     * @param apiCallback the callback
     * */
    public void addCarVerifier(Context activity, Serializable request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("Add car", params);
        RestClient.post(activity, "api/vehicle/addCarVerify", params, new ApiResponseHandler<>(apiCallback, CarDetailResponse.class), token);
    }

    /*
     * Delete verifier
     * @param activity the current activity
     * @param iDVerifier user verifier id want to delete
     * @param apiCallback the callback
     * */
    public void deleteCarVerifier(Context activity, int iDVerifier, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // The verifier id goes into the URL path. The request itself carries no body.
        RestClient.put(activity, "api/vehicle/deleteVerify/" + iDVerifier, null, new ApiResponseHandler<>(apiCallback, ApiResponse.class), token);
    }

    /*
     * Get device info list
     * @param activity the current activity
     * @param request  request data
     * */
    public void getInformDevice(Context activity, Serializable request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String param = JsonUtils.toJson(request);
        // Unlike the other JSON posts, this body is not logged.
        RestClient.post(activity, "api/vehicle/getInformDevices", param, new ApiResponseHandler<>(apiCallback, CarDetailResponse.class), token);
    }

    /*
     * Request assistance with multipart data
     * @param activity the current activity
     * @param request  request data
     * @param apiCallback the callback
     */
    public void requestAssistance(Context activity, RequestParams request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // Multipart overload used when the request has to carry files. It parses the reply as
        // ApiResponse, while the JSON overload below parses it as CaseRequestResponse, so callers
        // get a different response type for the same endpoint.
        RestClient.postMultipart(activity, "api/vehicle/requestAssistance", request, new ApiResponseHandler<>(apiCallback, ApiResponse.class), token);
    }

    /*
     * Request assistance
     * @param activity the current activity
     * @param request  request data
     * @param apiCallback the callback
     */
    public void requestAssistance(Context activity, Serializable request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("requestAssistance", params);
        // Same endpoint as the multipart overload above, but the body is sent as JSON.
        RestClient.post(activity, "api/vehicle/requestAssistance", params, new ApiResponseHandler<>(apiCallback, CaseRequestResponse.class), token);
    }

    /*
     * Cancel case
     * @param activity the current activity
     * @param caseID  id want to cancel
     * @param apiCallback the callback
     */
    public void cancelRequestAssistance(Context activity, int caseID, ApiCallback apiCallback, String token, String lang) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // The server takes a numeric language code: "en" maps to 1 and any other value maps to 2.
        // For example, "vi" gives ?lang=2. lang must not be null, or equals throws a
        // NullPointerException.
        RestClient.put(activity, "api/vehicle/cancelCase/" + caseID + "?lang=" + (lang.equals("en") ? 1 : 2), null, new ApiResponseHandler<>(apiCallback, CancelCaseResponse.class), token);
    }

    /*
     * Get case status
     * @param activity the current activity
     * @param caseID  id want to get status
     * @param apiCallback the callback
     * */
    public void getCaseStatus(Context activity, int caseID, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        RestClient.get(activity, "api/vehicle/getCaseStatus/" + caseID, null, new ApiResponseHandler<>(apiCallback, AgentStatusResponse.class), token);
    }

    /*
     * Get driver info
     * @param activity the current activity
     * @param agentId  driver id
     * @param apiCallback the callback
     * */
    public void getDriverInfo(Context activity, int agentId, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // A path from the root of the base URL's host, unlike every other call here, which is
        // relative to the base URL: the driver service sits beside cms-mobile on the same host.
        RestClient.get(activity, "/fleet/api/driver/" + agentId, null, new ApiResponseHandler<>(apiCallback, DriverInfoResponse.class), token);
    }

    /*
     * Get user info
     * @param activity the current activity
     * @param apiCallback the callback
     * */
    public void getUserInfo(Context activity, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        RestClient.get(activity, "api/user/userInfo", null, new ApiResponseHandler<>(apiCallback, UserInfoResponse.class), token);
    }

    /*
     * Update user info
     * @param activity the current activity
     * @param request  request data
     * */
    public void updateUserInfo(Context activity, RequestParams request, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // Sent as multipart so the profile update can include file parts.
        RestClient.postMultipart(activity, "api/user/changeInform", request, new ApiResponseHandler<>(apiCallback, UpdateUserInfoResponse.class), token);
    }

    /*
     * Get list case types
     * @param activity the current activity
     * @param apiCallback the callback
     */
    public void getListCaseTypes(Context activity, ApiCallback apiCallback, String token, String lang) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // Uses the same lang mapping as cancelRequestAssistance: "en" becomes 1 and anything else
        // becomes 2. lang must not be null.
        RestClient.get(activity, "api/vehicle/getListCaseType" + "?lang=" + (lang.equals("en") ? 1 : 2), null, new ApiResponseHandler<>(apiCallback, CaseTypeListResponse.class), token);
    }

    /*
     * Get list fault types
     * @param activity the current activity
     * @param apiCallback the callback
     */
    public void getListFaultTypes(Context activity, int caseTypeID, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // The fault types returned depend on the case type id placed in the path.
        RestClient.get(activity, "api/vehicle/getListFaultTypeWithCaseType/" + caseTypeID, null, new ApiResponseHandler<>(apiCallback, FaultTypeListResponse.class), token);
    }

    /*
     * Get service order list
     * @param activity the current activity
     * @param caseID order id
     * @param apiCallback the callback
     */
    public void getServiceOrderList(Context activity, int caseID, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        RestClient.get(activity, "api/vehicle/serviceOrderList/" + caseID, null, new ApiResponseHandler<>(apiCallback, CaseDetailResponse.class), token);
    }

    /*
     * Get list service types
     * @param activity the current activity
     * @param apiCallback the callback
     */
    public void getListServiceTypes(Context activity, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        RestClient.get(activity, "api/vehicle/getListServiceTypes", null, new ApiResponseHandler<>(apiCallback, ServiceTypeResponse.class), token);
    }

    /*
     * Cancel service
     * @param activity the current activity
     * @param request  request data
     * @param caseID order id
     * @param apiCallback the callback
     */
    public void cancelService(Context activity, Serializable request, int caseID, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // The PUT carries a JSON body, so it goes through putWithJson instead of put.
        RestClient.putWithJson(activity, "api/vehicle/cancelActivationLog/" + caseID, JsonUtils.toJson(request), new ApiResponseHandler<>(apiCallback, CancelServiceResponse.class), token);
    }

    /*
     * Cancel service confirm
     * @param activity the current activity
     * @param request  request data
     * @param caseID order id
     * @param apiCallback the callback
     */
    public void cancelServiceConfirm(Context activity, Serializable request, int caseID, int serviceLocationStatus, ApiCallback apiCallback, String token) {
        // serviceLocationStatus is accepted but not sent; only caseID and the request body reach
        // the server.
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        RestClient.putWithJson(activity, "api/vehicle/cancelActivationLogConfirm/" + caseID, JsonUtils.toJson(request), new ApiResponseHandler<>(apiCallback, CancelServiceResponse.class), token);
    }

    /*
     * Feedback rate
     * @param activity the current activity
     * @param request  request data
     * @param caseID order id
     * @param apiCallback the callback
     */
    public void feedbackRate(Context activity, Serializable request, int caseID, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        String params = JsonUtils.toJson(request);
        outputLog("FeedbackRate", params);
        RestClient.post(activity, "api/vehicle/remarkAndRate/" + caseID, params, new ApiResponseHandler<>(apiCallback, ApiResponse.class), token);
    }

    /*
     * Check active account
     * @param activity the current activity
     * @param apiCallback the callback
     */
    public void checkActiveAccount(Context activity, ApiCallback apiCallback, String token) {
        if (!AppUtils.isNetworkConnected(activity)) {
            responseError(activity, apiCallback);
            return;
        }
        // The misspelling "Acount" in the path is kept as written, because the request must use
        // the exact path the server defines.
        RestClient.get(activity, "api/user/checkActivateAcount", null, new ApiResponseHandler<>(apiCallback, ActivationResponse.class), token);
    }
}
