/*
 * Builds one HTTP request through chained setters and hands it to an IHttpRequest implementation.
 * with creates a builder holding the context, the GET method, caching off and an empty parameter
 * map. The setters change this state and return the same instance. request chooses the
 * implementation in this order: the one set on this builder, then the static default from
 * initRequest, then a new OkHttpRequest. It then passes the method, parameters, cache flag and
 * timeout to it.
 */
package com.utils.http;

import android.content.Context;

import com.utils.http.IRequest.IHttpRequest;
import com.utils.http.IRequest.OkHttpRequest;
import com.utils.http.IResponse.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    //请求地址
    private String mUrl;
    private boolean mCache;
    private Map<String, String> mParam;//参数
    private Context mContext;
    //自定义的程序公共请求工具类
    private static IHttpRequest mInitHttpRequest;//初始化值
    private IHttpRequest mHttpRequest;//本次请求使用的实现

    //超时时长
    public HttpUtils TimeOut(long timeOut) {
        this.TimeOut = timeOut;
        return this;
    }

    /**
     * Timeout in milliseconds, 10000 by default, passed unchanged to the implementation.
     */
    public long TimeOut = 1000 * 10;
    private HttpMethodType mType;

    /*
     * 请求方法
     */
    public enum HttpMethodType {
        GET, POST, UPLOAD
    }

    protected HttpUtils(Context context) {
        mType = HttpMethodType.GET;
        mCache = false;
        mContext = context;
        mParam = new HashMap<String, String>();
    }

    public HttpUtils httpRequest(IHttpRequest httpRequest) {
        this.mHttpRequest = httpRequest;
        return this;
    }

    /*
     * 初始化实现类,之后每次请求不需要在写httpRequest(IHttpRequest httpRequest)方法
     */
    public static void initRequest(IHttpRequest httpRequest) {
        mInitHttpRequest = httpRequest;
    }

    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    public HttpUtils get() {
        this.mType = HttpMethodType.GET;
        return this;
    }

    public HttpUtils post() {
        this.mType = HttpMethodType.POST;
        return this;
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public HttpUtils param(String key, String object) {
        mParam.put(key, object);
        return this;
    }

    /**
     * A null map is ignored; keys already present take the map's values.
     */
    public HttpUtils params(Map<String, String> args) {
        if (args != null) {
            mParam.putAll(args);
        }
        return this;
    }

    public HttpUtils cache(boolean cache) {
        this.mCache = cache;
        return this;
    }

    public <T> void request(HttpCallBack<T> callback) {

        // The chosen implementation stays on this builder, so a later cancelCall reaches the same
        // one.
        if (mHttpRequest == null) {
            mHttpRequest = mInitHttpRequest;
        }

        if (mHttpRequest == null) {


            // 默认 || 第一次请求没有设置 使用okhttp
            mHttpRequest = new OkHttpRequest();

        }

        // The url must be set before request; this check runs after the implementation has been
        // chosen.
        if (mUrl == null) {
            throw new RuntimeException("url is null");
        }

        if (mType == HttpMethodType.GET) {
            mHttpRequest.get(mContext, mUrl, mParam, callback, mCache, TimeOut);
        } else if (mType == HttpMethodType.POST) {
            mHttpRequest.post(mContext, mUrl, mParam, callback, mCache, TimeOut);
        } else if (mType == HttpMethodType.UPLOAD) {
            mHttpRequest.upload(mContext, mUrl, mParam, callback, TimeOut);
        }
    }

    /**
     * Needs an implementation already on this builder, set by httpRequest or by an earlier request
     * call.
     */
    public HttpUtils cancelCall(Class<?> tag) {

        mHttpRequest.cancelCall(tag);

        return this;
    }


}
