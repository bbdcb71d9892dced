/*
 * Static helpers that send requests through one shared AsyncHttpClient. Each helper joins its path
 * to the base URL through absoluteUrl, adds a Bearer header when given a non-empty token, and
 * passes the reply to the caller's handler. post and putWithJson send a JSON string body, while
 * get, put and postMultipart take RequestParams. baseUrl is shared static state: once setBaseUrl
 * sets it, every later request uses it, and while it is null the Koin property is used.
 */
package com.tcs.mobile.mgaa.common.callback;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tcs.mobile.mgaa.di.NetworkModuleKt;

import org.koin.core.context.GlobalContext;

import java.net.URI;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * The callback stack's HTTP client (loopj). Relative URLs join the base URL, which is the Koin
 * property base_url unless setBaseUrl changed it; absolute URLs pass through. The token goes as
 * "Authorization: Bearer token".
 */
public class RestClient {
    private static final String JSON = "application/json";
    /**
     * One client for the whole app, so cancelRequests can find requests by their Context.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Stays null until setBaseUrl is called; it is read on each request, so a change only affects
     * requests sent after it.
     */
    private static String baseUrl;

    public static String getDefaultBaseUrl() {
        // Koin must already be started, since GlobalContext.get throws otherwise.
        return GlobalContext.get().getKoin().getProperty(NetworkModuleKt.BASE_URL_PROPERTY);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void cancelRequest(Context context) {
        // true also interrupts requests that are already running, not only queued ones.
        client.cancelRequests(context, true);
    }

    public static void get(Context context, String url, RequestParams params, ResponseHandlerInterface handler, String token) {
        client.get(context, absoluteUrl(url), headers(token), params, handler);
    }

    /** The params, if any, go in the query string; the PUT has no body. */
    public static void put(Context context, String url, RequestParams params, ResponseHandlerInterface handler, String token) {
        // The true flag makes getUrlWithQueryString encode spaces in the URL.
        client.put(context, AsyncHttpClient.getUrlWithQueryString(true, absoluteUrl(url), params), headers(token), null, null, handler);
    }

    public static void putWithJson(Context context, String url, String json, ResponseHandlerInterface handler, String token) {
        // The body is sent as UTF-8 text with content type application/json.
        client.put(context, absoluteUrl(url), headers(token), new StringEntity(json, "UTF-8"), JSON, handler);
    }

    public static void post(Context context, String url, String json, ResponseHandlerInterface handler, String token) {
        client.post(context, absoluteUrl(url), headers(token), new StringEntity(json, "UTF-8"), JSON, handler);
    }

    public static void postWithoutHeader(Context context, String url, String json, ResponseHandlerInterface handler) {
        // A null token makes headers return null, so no Authorization header is sent.
        post(context, url, json, handler, null);
    }

    public static void postMultipart(Context context, String url, RequestParams params, ResponseHandlerInterface handler, String token) {
        // A null content type lets the params build the form or multipart body themselves.
        client.post(context, absoluteUrl(url), headers(token), params, null, handler);
    }

    private static String absoluteUrl(String url) {
        // URI.resolve keeps the base only up to its last slash. A path starting with / replaces
        // the whole base path, and an absolute URL comes back unchanged. With base path /api/,
        // "user" gives /api/user; with base path /api it gives /user.
        return URI.create(baseUrl != null ? baseUrl : getDefaultBaseUrl()).resolve(url).toString();
    }

    private static Header[] headers(String token) {
        // An empty token and a null token both produce no headers.
        return TextUtils.isEmpty(token) ? null : new Header[]{new BasicHeader("Authorization", "Bearer " + token)};
    }
}
