/*
 * Stores nothing: getCache returns an empty string and saveCache discards its input.
 */
package com.utils.http.ICache;

public class SPHttpCache implements ICache {
    @Override
    public String getCache(String s) {
        return "";
    }

    @Override
    public void saveCache(String finalUrl, String jsonData) {

    }
}
