/*
 * Converts nullable or loosely formatted strings: null to empty text, numeric text to a double,
 * and decimal text with its trailing zeros and trailing point removed. stringToDouble runs its
 * input through subNumberText before parsing, so both follow the same trimming rules.
 */
package com.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */

public class StringUtils {
    /**
     * String  为null   变为 ""
     *
     * @param string 被转换字符串
     */
    public static String stringisEmp(String string) {
        String stringString;
        if (string == null) {
            stringString = "";
        } else {
            stringString = string;
        }
        return stringString;
    }

    /**
     * String 转为 double，为空或无法解析时为 0.0
     *
     * @param string 被转换字符串
     */
    public static double stringToDouble(String string) {
        double texttitle;
        // TextUtils.isEmpty covers both null and empty text, so these return 0.0 without parsing.
        if (TextUtils.isEmpty(string)) {
            texttitle = 0.0;
        } else {
            try {
                //把包含的“.” “0” 去掉
                texttitle = Double.parseDouble(subNumberText(string));
            } catch (NumberFormatException e) {
                // Unparseable text such as "abc" also gives 0.0 instead of an exception.
                texttitle = 0.0;
                e.printStackTrace();
            }

        }
        return texttitle;
    }

    /**
     * 去掉小数末尾多余的 "0" 和 "."
     *
     * @param string 数字字符串
     */
    public static String subNumberText(String string) {
        if (string == null) {
            return "";
        } else {
            string = string.trim();
            String tempString = "";
            String tempItemString = "";
            // Without a point the trimmed text is returned as is, so "100" keeps its zeros.
            if (string.contains(".")) {
                // Scans from the end for the first character that is not "0". "12.500" stops at
                // "5" and gives "12.5"; "3.00" stops at the point and gives "3".
                for (int i = string.length(); i > 0; i--) {
                    tempItemString = string.substring(i - 1, i);
                    if (!tempItemString.equals("0")) {
                        if (tempItemString.equals(".")) {
                            tempString = string.substring(0, i - 1);
                        } else {
                            tempString = string.substring(0, i);
                        }
                        break;
                    }
                }
                // The scan always stops at the point at the latest, so ".000" gives an empty
                // result, which stringToDouble then reads as 0.0.
                return tempString;
            }
            return string;
        }
    }
}
