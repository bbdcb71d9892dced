/*
 * Wraps Retrofit's RxJava2 call adapter so that Observable, Flowable, Single and Maybe service
 * methods fail with ApiException instead of raw exceptions. get hands the type matching to the
 * stock factory and wraps the adapter it returns. adapt lets that adapter build the stream, then
 * attaches onErrorResumeNext so each failure passes through convertToBaseException. IOExceptions
 * become network errors, and HttpExceptions become HTTP or server errors depending on the parsed
 * error body; anything else becomes an unexpected error. Instances come from create, since the
 * constructor is private.
 */
package com.tcs.mobile.mgaa.network.rxadapter

import android.util.Log
import com.google.gson.JsonParseException
import com.tcs.mobile.mgaa.common.util.DebugLogger
import com.tcs.mobile.mgaa.network.ApiErrorBody
import com.tcs.mobile.mgaa.network.ApiException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Built with create(), so the stock factory makes synchronous calls and sets no scheduler;
     * callers choose their own threads.
     */
    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*,*>? {

        // The unchecked cast lets the delegate be held with erased types; adapt and responseType
        // pass straight through to it.
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
        return ErrorHandlingCallAdapter(returnType, wrapped)
    }

    /**
     * Keeps the declared return type because adapt needs its raw class to pick which Rx error
     * operator to attach.
     */
    inner class ErrorHandlingCallAdapter<R>(private val returnType: Type, private val wrapped: CallAdapter<R, Any>)
        : CallAdapter<R, Any?> {

        /**
         * The ApiException case comes first, so an error that has already been converted is
         * returned as is and not wrapped again as unexpected.
         */
        private fun convertToBaseException(exception: Throwable): ApiException {
            return when (exception) {
                //If it is already an ApiException, just return it
                is ApiException -> exception


                //If it is an IOException, it means an issue with the network. Convert it to a network error
                is IOException -> ApiException.toNetworkError(exception)

                //If it is an HttpException, then convert it into either an HTTP error or a server error
                is HttpException -> {

                    val response: Response<*>? = exception.response()
                    // ApiErrorBody is built before the null check, so the generic HTTP-error
                    // branch below gets it even when the response has no error body.
                    val errorResponse = ApiErrorBody(exception.response())

                    if (response?.errorBody() != null) {
                        //An error message from the server makes it a server error, otherwise it stays an HTTP error
                        try {
                            // Example: a body whose message or messageList is non-blank becomes a
                            // server error, while one with both blank is logged and returned as an
                            // HTTP error.
                            if (!(errorResponse.message?.isNotBlank() == true ||
                                    errorResponse.messageList?.isNotBlank() == true)) {
                                DebugLogger.INSTANCE.e("errorResponse:::", errorResponse.toString()) //DebugLogger logger is custom built
                                return ApiException.toHttpError(errorResponse)
                            }
                            ApiException.toServerError(errorResponse)
                        } catch (exception: JsonParseException) {
                            Log.e(TAG, exception.message ?: "")
                            ApiException.toUnexpectedError(exception)
                        }

                    } else {
                        //Server didn't provide any error details, create a generic HTTP error
                        ApiException.toHttpError(errorResponse)
                    }

                }


                //No special handling, convert it to unexpectedError
                else -> ApiException.toUnexpectedError(exception)
            }
        }


        override fun adapt(call: Call<R>): Any? {
            // getRawType drops the type arguments; for example, Single<User> gives Single.class.
            val rawType = CallAdapter.Factory.getRawType(returnType)
            val isFlowable = rawType == Flowable::class.java
            val isSingle = rawType == Single::class.java
            val isMaybe = rawType == Maybe::class.java
            val isCompletable = rawType == Completable::class.java
            if (rawType == Observable::class.java || isFlowable || isSingle || isMaybe) {
                // Rejects a bare type such as Single without a type argument, and the message
                // names the type that was used.
                if (returnType !is ParameterizedType) {
                    val name = when {
                        isFlowable -> "Flowable"
                        isSingle -> "Single"
                        isMaybe -> "Maybe"
                        else -> "Observable"
                    }
                    throw IllegalStateException(
                            "$name return type must be parameterized as $name<Foo> or $name<? extends Foo>"
                    )
                }
                // The delegate builds the stream first, so body, Response and Result handling stay
                // exactly as the stock factory does them.
                val result = wrapped.adapt(call)
                // onErrorResumeNext swaps the failure for the converted one, so subscribers'
                // onError receives an ApiException while successful emissions pass unchanged.
                return when {
                    isFlowable -> (result as Flowable<Any>).onErrorResumeNext(Function { exception ->
                        Flowable.error(convertToBaseException(exception))
                    })
                    isSingle -> (result as Single<Any>).onErrorResumeNext(Function { exception ->
                        Single.error(convertToBaseException(exception))
                    })
                    isMaybe -> (result as Maybe<Any>).onErrorResumeNext(Function { exception ->
                        Maybe.error(convertToBaseException(exception))
                    })
                    isCompletable -> (result as Completable).onErrorResumeNext(Function { exception ->
                        Completable.error(convertToBaseException(exception))
                    })
                    else -> (result as Observable<Any>).onErrorResumeNext(Function { exception ->
                        Observable.error(convertToBaseException(exception))
                    })
                }
            }

            return null
        }

        /**
         * Reports the delegate's type, for example User for Single<User>, so Retrofit's converters
         * parse the body into that type.
         */
        override fun responseType() = wrapped.responseType()
    }

    companion object {
        private val TAG = RxErrorCallAdapterFactory::class.java.name

        /**
         * Returns the base factory type, ready for Retrofit.Builder.addCallAdapterFactory.
         */
        fun create(): CallAdapter.Factory {
            return RxErrorCallAdapterFactory()
        }
    }
}
