package com.tcs.mobile.mgaa.common.callback;

import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;

/**
 * Result of a common.ApiService call, on the thread that made the request. onSuccess gets the
 * parsed reply (check its code); onError gets the error body, or code -1 when offline.
 */
public interface ApiCallback {

    /**
     * Called for every reply that parses, including ones whose code is not 0.
     */
    void onSuccess(ApiResponse apiResponse);

    void onError(ApiErrorResponse error);
}
