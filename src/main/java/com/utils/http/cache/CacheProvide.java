package com.utils.http.cache;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * OkHttp's disk cache in the app's cache folder.
 */
public class CacheProvide {
    private final Context mContext;

    public CacheProvide(Context context) {
        mContext = context;
    }

    public Cache provideCache() {
        return new Cache(new File(mContext.getCacheDir(), "http"), 10 * 1024 * 1024);
    }
}
