package com.tcs.mobile.mgaa.common.callback;

import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.event.TokenStatus;

import org.greenrobot.eventbus.EventBus;

import cz.msebera.android.httpclient.Header;

/**
 * Parses a reply into T and hands it to the callback. An HTTP error goes to onError with the error
 * body; a 401 of a call that carried a token also posts TokenStatus(true), the expired session.
 */
public class ApiResponseHandler<T extends ApiResponse> extends TextHttpResponseHandler {
    private final ApiCallback apiCallback;
    private final Class<T> responseClass;

    public ApiResponseHandler(ApiCallback apiCallback, Class<T> responseClass) {
        this.apiCallback = apiCallback;
        this.responseClass = responseClass;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T response;
        try {
            // Gson returns null for an empty body, and that case is handled below.
            response = JsonUtils.GSON.fromJson(responseString, responseClass);
        } catch (JsonParseException e) {
            // A body that does not parse as T goes to onError with the status and cause, even
            // though the HTTP call succeeded.
            apiCallback.onError(error(statusCode, responseString, e));
            return;
        }
        if (response == null) {
            apiCallback.onError(error(statusCode, null, null));
        } else {
            apiCallback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only a request that carried an Authorization header posts the expired-session event. A
        // 401 of a call without a token is just an error.
        if (statusCode == 401 && carriedToken()) {
            EventBus.getDefault().post(new TokenStatus(true));
        }
        // onError follows the event on every failure.
        apiCallback.onError(error(statusCode, responseString, throwable));
    }

    private boolean carriedToken() {
        Header[] requestHeaders = getRequestHeaders();
        if (requestHeaders == null) return false;
        for (Header header : requestHeaders) {
            // HTTP header names are case-insensitive.
            if ("Authorization".equalsIgnoreCase(header.getName())) return true;
        }
        return false;
    }

    /**
     * The error body when it parses; otherwise the HTTP status (-1 without a reply) and the cause.
     */
    private static ApiErrorResponse error(int statusCode, String body, Throwable cause) {
        ApiErrorResponse error = null;
        try {
            // Gson returns null for a null or empty body, so the fallback below also covers a
            // reply without a body.
            error = JsonUtils.GSON.fromJson(body, ApiErrorResponse.class);
        } catch (JsonParseException ignored) {
        }
        if (error == null) {
            error = new ApiErrorResponse();
            // Status 0 means no reply arrived, and it becomes -1 as ApiCallback states. A parsed
            // error body keeps its own code.
            error.setErrCode(statusCode == 0 ? -1 : statusCode);
            error.setMessage(cause == null ? null : cause.getMessage());
        }
        return error;
    }
}
