/*
 * Runs requests with Volley on the queue supplied by MySingleton and passes results from Volley's
 * listeners straight to the HttpCallBack. GET appends the parameters to the URL, and the cache
 * flag controls Volley's response caching. POST and upload send the parameters as form fields
 * through getParams and are never cached. Each request gets a retry policy built from the timeout,
 * allowing one retry with a backoff multiplier of 1.
 */
package com.utils.http.IRequest;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.utils.http.IResponse.HttpCallBack;
import com.utils.http.MySingleton;
import com.utils.http.Utils;

import java.util.Map;

public class VolleyRequest implements IHttpRequest {
    @Override
    public <T> void get(Context context, String url, Map<String, String> params, final HttpCallBack<T> callBack, boolean cache, long TimeOut) {
        // The queue comes from MySingleton instead of being created per request, so all requests
        // share it.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        // Parameters go into the URL here, in the same way OkHttpRequest's GET builds its URL.
        String jointUrl = Utils.jointParams(url, params);
        StringRequest getRequest = new StringRequest(Request.Method.GET, jointUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.onSuccess(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onFailure(error);
                    }
                }
        );
        // Volley keeps this GET response in its cache only when the flag is true.
        getRequest.setShouldCache(cache);
        // The long timeout is narrowed to int. With the default 10000 ms, the first try waits
        // 10000 ms and the single retry waits 20000 ms, because Volley adds timeout × multiplier
        // after each failed attempt.
        getRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeOut,
                1,
                1.0f));
        mQueue.add(getRequest);
    }

    @Override
    public <T> void post(Context context, String url, final Map<String, String> params, final HttpCallBack<T> callBack, boolean cache, long TimeOut) {
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.onSuccess(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onFailure(error);

                    }
                }
        ) {
            // Volley reads this map when it encodes the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // POST responses are never cached; the cache argument does not affect this method.
        postRequest.setShouldCache(false);
        // Same retry arithmetic as GET: one retry, with the timeout doubled for it.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeOut,
                1,
                1.0f));
        mQueue.add(postRequest);
    }

    @Override
    public <T> void upload(Context context, String url, final Map<String, String> params, final HttpCallBack<T> callBack, long TimeOut) {
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onFailure(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Upload responses are not cached either.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeOut,
                1,
                1.0f));
        mQueue.add(postRequest);
    }

    @Override
    public <T> void download(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, long TimeOut) {

    }

    @Override
    public <T> void cancelCall(Class<?> tag) {

    }
}
