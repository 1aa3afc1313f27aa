/*
 * Declares one check of whether a target matches given pinyin text.
 */
package com.utils;

public interface BaseFilter {
    boolean isMatch(String pinyin, String target);
}
