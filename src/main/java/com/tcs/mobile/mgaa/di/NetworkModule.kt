/*
 * Koin definitions of one HTTP stack: an OkHttp client whose interceptor reads the current token
 * on each request, a Retrofit built on that client from the base_url property, and the ApiService
 * proxy created from that Retrofit. Each is a single, so every injection shares one client and one
 * Retrofit.
 */
package com.tcs.mobile.mgaa.di

import com.google.gson.GsonBuilder
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore
import com.tcs.mobile.mgaa.event.TokenStatus
import com.tcs.mobile.mgaa.network.rxadapter.BooleanTypeAdapter
import com.tcs.mobile.mgaa.network.rxadapter.DoubleTypeAdapter
import com.tcs.mobile.mgaa.network.rxadapter.IntegerTypeAdapter
import com.tcs.mobile.mgaa.network.rxadapter.RxErrorCallAdapterFactory
import com.tcs.mobile.mgaa.remote.api.ApiService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Koin property (assets/koin.properties) that names the backend of both HTTP stacks. */
const val BASE_URL_PROPERTY = "base_url"

/**
 * Retrofit for remote/api/ApiService: Gson with the app's lenient number and boolean adapters,
 * errors mapped to ApiException, the signed-in user's token on every call.
 */
val networkModule = module {
    single {
        val tokenStore: AuthTokenStore = get()
        OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val token = tokenStore.token?.accessToken
                val request = chain.request().newBuilder()
                // With token "abc" the request carries Authorization: Bearer abc; a null or empty
                // token sends the request without the header.
                if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
                val response = chain.proceed(request.build())
                // A signed-in call refused for its token means the session has expired.
                if (response.code == 401 && !token.isNullOrEmpty()) EventBus.getDefault().post(TokenStatus(true))
                response
            })
            .build()
    }
    single {
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerTypeAdapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerTypeAdapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
            .create()
        Retrofit.Builder()
            .baseUrl(getProperty<String>(BASE_URL_PROPERTY))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxErrorCallAdapterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(ApiService::class.java) }
}
