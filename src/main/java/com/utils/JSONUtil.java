/*
 * Serializes any object to JSON text with a new default Gson instance on each call.
 */
package com.utils;

import com.google.gson.Gson;

public class JSONUtil {
    public static String toJson(Object data) {
        return new Gson().toJson(data);
    }
}
