package com.utils.http.IResponse;

/**
 * HttpUtils.request's callback, called on the UI thread: the reply text, or the failure.
 */
public interface HttpCallBack<T> {
    void onSuccess(Object result);

    void onFailure(Exception e);
}
