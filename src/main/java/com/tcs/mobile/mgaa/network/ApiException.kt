package com.tcs.mobile.mgaa.network

import java.io.IOException

/**
 * The one error type that Retrofit's Rx streams end with (see RxErrorCallAdapterFactory):
 * errorCode is the HTTP status, or -1 when no reply came; msgError is the text to show.
 */
class ApiException(val errorCode: Int, val msgError: String?, cause: Throwable? = null) : RuntimeException(msgError, cause) {

    companion object {
        /** msgError of a call that never reached the server; screens show their own string for it. */
        const val NOT_INTERNET = "NOT_INTERNET"

        fun toNetworkError(exception: IOException) = ApiException(-1, NOT_INTERNET, exception)

        /**
         * Falls back to text such as "HTTP 404" when the body had no message.
         */
        fun toHttpError(body: ApiErrorBody) = ApiException(body.code, body.message ?: body.messageList ?: "HTTP ${body.code}")

        /**
         * Unlike toHttpError, msgError may be null here.
         */
        fun toServerError(body: ApiErrorBody) = ApiException(body.code, body.message ?: body.messageList)

        /**
         * -1 because no HTTP status is known.
         */
        fun toUnexpectedError(exception: Throwable) = ApiException(-1, exception.message, exception)
    }
}
