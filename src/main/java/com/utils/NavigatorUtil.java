/*
 * Starts activities by class. It can pass one object, converted to JSON, as a string under the
 * "data" key of the intent extras.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NavigatorUtil {

    public static void openActivity(Context mContext, Class<?> mClass) {
        Intent it = new Intent(mContext, mClass);
        mContext.startActivity(it);
    }

    /**
     * JSONUtil.toJson turns the object into a string, since a Bundle cannot carry an arbitrary
     * object directly.
     */
    public static void openActivity(Context mContext, Class<?> mClass, Object data) {
        Intent intent = new Intent(mContext, mClass);
        Bundle bundle = new Bundle();
        bundle.putString("data", JSONUtil.toJson(data));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * mContext must be an Activity because it is cast for startActivityForResult. result is the
     * request code that comes back to that activity's onActivityResult.
     */
    public static void openActivityforResult(Context mContext, Class<?> mClass, Object data, int result) {
        Intent intent = new Intent(mContext, mClass);
        Bundle bundle = new Bundle();
        bundle.putString("data", JSONUtil.toJson(data));
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, result);
    }
}
