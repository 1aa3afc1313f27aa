/*
 * Declares the transport contract HttpUtils dispatches to. It covers GET, POST, upload and
 * download calls, each taking a context, a URL, string parameters, a result callback and a
 * timeout. It also cancels calls grouped under a class tag.
 */
package com.utils.http.IRequest;

import android.content.Context;

import com.utils.http.IResponse.HttpCallBack;

import java.util.Map;

public interface IHttpRequest {
    <T> void get(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, boolean cache, long TimeOut);

    <T> void post(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, boolean cache, long TimeOut);

    <T> void upload(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, long TimeOut);

    <T> void download(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, long TimeOut);

    <T> void cancelCall(Class<?> tag);
}
