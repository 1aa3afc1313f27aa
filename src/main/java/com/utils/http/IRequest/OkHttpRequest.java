/*
 * Runs GET and POST requests with OkHttp and delivers results on the UI thread of the Activity
 * passed as context. Each call builds its own client with a cache interceptor, an HTTP cache and
 * the given connect and read timeouts, then enqueues the request asynchronously. Every enqueued
 * Call is recorded in a static map keyed by the context's class, so cancel can stop all
 * outstanding calls of one screen at once. When caching is requested, GET first answers from
 * SPHttpCache. It then suppresses a network body identical to that cached one.
 */
package com.utils.http.IRequest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.utils.http.ICache.SPHttpCache;
import com.utils.http.IResponse.HttpCallBack;
import com.utils.http.Utils;
import com.utils.http.cache.CacheInterceptor;
import com.utils.http.cache.CacheProvide;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest implements IHttpRequest {

    /**
     * Used for GET lookups, and for saves after successful responses when the cache flag is on.
     */
    private SPHttpCache mHttpCache;

    /**
     * Shared client, created on the first getInstance call.
     */
    private static OkHttpClient singleton;
    /**
     * 所有的请求都在里面排队，最后通过取消标记做出请求取消
     */
    private static Map<Class<?>, List<Call>> callsMap = new ConcurrentHashMap<Class<?>, List<Call>>();

    public OkHttpRequest() {
        mHttpCache = new SPHttpCache();
    }

    /**
     * @return OkHttpClient instance
     */
    public static OkHttpClient getInstance() {

        if (singleton == null) {
            synchronized (OkHttpRequest.class) {
                if (singleton == null) {
                    singleton = new OkHttpClient();
                }
            }
        }
        return singleton;
    }

    @Override
    public <T> void post(final Context mContext, final String mUrl, Map<String, String> mParam, final HttpCallBack<T> callBack, final boolean mCache, long TimeOut) {
        try {
            Log.e("Post请求路径：", mUrl);
            // ~~请求超时设置
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new CacheInterceptor(mContext))
                    .cache(new CacheProvide(mContext).provideCache())
                    .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                    .build();


            // 生成请求参数
            FormBody.Builder formbuilder = new FormBody.Builder();

            // Each parameter becomes a form field. A null map throws here and is reported through
            // the catch below.
            for (Map.Entry<String, String> entry : mParam.entrySet()) {
                formbuilder.add(entry.getKey(), entry.getValue());
            }
            RequestBody requestBody = formbuilder.build();
            final Request.Builder requestBuilder = new Request.Builder()
                    .url(mUrl)
                    .tag(mContext)
                    .post(requestBody);

            Request request = requestBuilder.build();
            Call call = mOkHttpClient.newCall(request);
            // Records the call under the context's class so cancel with that class can stop it.
            // The entry keeps collecting calls from every request under that class until cancel
            // removes it.
            OkHttpRequest.putCall(mContext.getClass(), call);
            // enqueue runs the request on OkHttp's dispatcher threads, and the callbacks below run
            // there too. That is why each result is posted back with runOnUiThread.
            call.enqueue(new Callback() {
                // mContext must be an Activity. The cast happens on the network thread, outside
                // the try block, so the catch below cannot report a failed cast.
                @Override
                public void onFailure(Call call, final IOException e) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A status outside 2xx becomes an IOException and goes through onFailure, so
                    // callers see one failure path. Closing first releases the unread body.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response.code()));
                        return;
                    }
                    // The body is read into a string on the network thread, before switching to
                    // the UI thread.
                    final String resultJson = response.body().string();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(resultJson);

                            // POST saves under the plain URL, while GET saves under the URL joined
                            // with its parameters.
                            if (mCache) {
                                mHttpCache.saveCache(mUrl, resultJson);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Errors raised while building the client or request, such as a malformed URL, are
            // reported at once on the calling thread.
            e.printStackTrace();
            callBack.onFailure(e);
        }
    }

    @Override
    public <T> void upload(Context context, String url, Map<String, String> params, HttpCallBack<T> callBack, long TimeOut) {

    }

    @Override
    public <T> void download(Context context, String url, Map<String, String> params, HttpCallBack<T> callback, long TimeOut) {

    }

    @Override
    public <T> void get(final Context mContext, final String url, Map<String, String> params, final HttpCallBack<T> callBack, final boolean cache, long TimeOut) {
        try {
            // ~~请求超时设置
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new CacheInterceptor(mContext))
                    .cache(new CacheProvide(mContext).provideCache())
                    .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                    .build();


            // Utils.jointParams appends the parameters to the URL. The joined string serves as
            // both the request URL and the cache key.
            final String jointUrl = Utils.jointParams(url, params);
            Log.e("Post请求路径：", jointUrl);
            final String cacheJson = mHttpCache.getCache(jointUrl);
            // With caching on, a non-empty cached body is delivered at once on the calling thread,
            // before the network request starts. The cast to T is unchecked.
            if (cache && !TextUtils.isEmpty(cacheJson)) {
                callBack.onSuccess((T) cacheJson);
            }
            final Request.Builder requestBuilder = new Request.Builder()
                    .url(jointUrl)
                    .tag(mContext);
            Request request = requestBuilder.build();
            Call call = mOkHttpClient.newCall(request);

            // ~~标记
            OkHttpRequest.putCall(mContext.getClass(), call);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response.code()));
                        return;
                    }
                    final String resultJson = response.body().string();
                    Log.e("TAG", "" + resultJson.equals(cacheJson));
                    // This amounts to !cache or a body that differs from cacheJson. Cached "[1]"
                    // with network "[1]" gives no second onSuccess; network "[2]" gives one and
                    // replaces the cache.
                    if ((cache && !resultJson.equals(cacheJson)) || !cache) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(resultJson);
                                if (cache) {
                                    mHttpCache.saveCache(jointUrl, resultJson);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(e);
        }
    }

    @Override
    public <T> void cancelCall(Class<?> tag) {
        // Delegates to the static cancel, so it also reaches calls recorded by other OkHttpRequest
        // instances.
        OkHttpRequest.cancel(tag);
    }

    /**
     * 标记  可能重复标记相同的 所以最好和 baseActivity 的生命周期绑定
     */
    public static void putCall(Class<?> info, Call call) {

        // A null class records nothing, so that call can never be cancelled by tag.
        if (info == null) {
            return;
        }

        // The list grows with each call, including finished ones, until cancel removes the whole
        // entry.
        List<Call> callList = callsMap.get(info);
        if (callList == null) {
            callList = new LinkedList<>();
            callList.add(call);
            callsMap.put(info, callList);
        } else {
            callList.add(call);
        }
        Log.e("CallCall", "putCall" + callsMap.size() + info.getName());
    }

    public static void cancel(Class<?> info) {
        // info must not be null, because its name is logged before the lookup.
        Log.e("CallCall", "cancel" + callsMap.size() + info.getName());
        List<Call> callList = callsMap.get(info);
        if (callList != null) {
            for (Call call : callList) {
                // Calls already cancelled are skipped.
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            // Removing the entry means later calls under the same class start a fresh list.
            callsMap.remove(info);
        }
    }
}
