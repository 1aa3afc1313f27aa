package com.utils.http;

import android.net.Uri;

import java.util.Map;

public class Utils {
    /**
     * The url with the params appended as its URL-encoded query string.
     */
    public static String jointParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
