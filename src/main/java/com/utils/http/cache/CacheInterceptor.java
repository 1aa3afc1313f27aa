/*
 * OkHttp interceptor that looks up the device's active network on every request. When no network
 * is connected, it rewrites the request with CacheControl.FORCE_CACHE before passing it down the
 * chain.
 */
package com.utils.http.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, a request is answered from the disk cache only.
 */
public class CacheInterceptor implements Interceptor {
    private final Context mContext;

    public CacheInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and a disconnected one both count as offline; with FORCE_CACHE, OkHttp
        // answers from the cache or, if nothing is cached, returns a 504 without using the
        // network.
        if (info == null || !info.isConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
