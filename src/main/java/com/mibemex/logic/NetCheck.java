/*
 * Static helpers that answer environment questions for the app: whether a network is active,
 * whether the server answers, whether external storage is mounted, the current time in
 * milliseconds, and a device identifier. The methods keep no state, and checkNet is the only one
 * that finds its own Context.
 */
package com.mibemex.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mibemex.adapter.Get_JesonArry;
import com.cyvera.android.BMapApiDemoApp;

import java.util.Calendar;

public class NetCheck {
    public NetCheck() {
    }

    // 检测网络是否可用
    public static boolean checkNet() {
        // Takes the context from the application-wide instance, so callers need not supply one.
        return getNetWorkInfo(BMapApiDemoApp.getInstance().getApplicationContext());
    }

    // 判断是否有网络
    public static boolean getNetWorkInfo(Context cont) {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) cont.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    // A network counts as online when it is available and either connected or
                    // still connecting. No active network, a missing service or any exception
                    // leaves the result false.
                    if (ni.isAvailable() && ni.isConnectedOrConnecting()) {
                        isOnline = true;
                    } else {
                        isOnline = false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOnline;
    }

    /**
     * 检查服务器是否可访问
     *
     * @return true 连接
     */
    public static boolean checkServer() {
        boolean res = false;
        try {
            String check_conn = Get_JesonArry.get_json_arry("", "IsConnect");

            // Only a response equal to "true", ignoring case, counts as reachable; any other text
            // or any exception gives false.
            if ("true".equalsIgnoreCase(check_conn)) {
                res = true;
            }
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * 检查外存卡是否插入
     */
    public static Boolean CheckSDCard() {
        String status = Environment.getExternalStorageState();
        // Only a fully mounted state counts; a card mounted read-only returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 取系统毫秒
    public static String getTimeSeconds() {
        Calendar calendrer = Calendar.getInstance();
        // The value is milliseconds since the epoch as a decimal string.
        String seconds = String.valueOf(calendrer.getTimeInMillis());
        return seconds;
    }

    // 获得设备唯一识别码，优先使用ANDROID_ID，取不到时使用IMEI
    public static String getmDeviceID(Context mContext) {
        final String mDeviceID;
        String strID = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Falls back to the telephony device ID when ANDROID_ID is empty or the text "null". A
        // null ANDROID_ID matches neither test and is returned as is.
        if ("".equals(strID) || "null".equalsIgnoreCase(strID)) {
            final TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = tm.getDeviceId();
            mDeviceID = tmDevice;
        } else {
            mDeviceID = strID;
        }
        return mDeviceID;
    }

}
