/*
 * Reads a cached response string by key and stores one under a URL.
 */
package com.utils.http.ICache;

public interface ICache {
    String getCache(String s);

    void saveCache(String finalUrl, String jsonData);
}
