/*
 * Persists strings and Gson-serialized objects in Android SharedPreferences files, each picked by
 * a file name and a property key. Every write goes through an Editor and commit(), so it is on
 * disk before the method returns. Most methods take the file name as a parameter. The list and
 * model helpers without one fall back to MibemexShare, while the *2 model helpers use one flag as
 * both file name and key. Lists are stored as one JSON array string and read back element by
 * element. Missing or empty data is written as null, which removes the key.
 */
package com.mibemex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareUtil {
    /**
     * Default file name for the list and model helpers that take none. Both names are public and
     * non-final, so reassigning one redirects every later read and write that uses it.
     */
    public static String MibemexShare = "DaoGouTong";
    public static String MibemexShare2 = "DaoGouTong2";

    /**
     * 保存值 可以一次保存多个值
     *
     * @param flag      :文件标识
     * @param values    :保存的一组值
     * @param ct:上下文
     */
    public static void commit(Context ct, String flag, String[] properties, String[] values) {
        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Properties and values are paired by index. values must hold at least as many entries as
        // properties, or an ArrayIndexOutOfBoundsException stops the loop before commit and
        // nothing is saved. Extra values are ignored, and a repeated property keeps its last
        // value.
        for (int i = 0; i < properties.length; i++) {
            edit.putString(properties[i], values[i]);
        }
        edit.commit();
    }

    public static Map<String, ?> getValue(Context ct, String flag) {
        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        // Returns every entry of the file, whatever type it was stored as. A file that was never
        // written yields an empty map.
        return share.getAll();
    }


    public static void commitAll(Context ct, String flag, Map<?, ?> map) {

        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // String.valueOf turns keys and values into text, so {5=true} is stored as "5" ->
            // "true". A null key or value becomes the string null rather than removing anything.
            edit.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        edit.commit();
    }

    /**
     * 获取保存数据
     *
     * @param flag     :文件标识
     * @param property :属性key值
     * @param ct:上下文
     * @return
     */
    public static String getValue(Context ct, String flag, String property) {

        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        // Gives null when the property was never saved or has been cleared.
        return share.getString(property, null);

    }

    /**
     * 清空保存数据
     *
     * @param flag：文件标识
     * @param ct:上下文
     */
    public static void clearAll(Context ct, String flag) {
        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        // Wipes every key of the named file, including lists and models the Gson helpers stored
        // there.
        share.edit().clear().commit();
    }

    /**
     * 清空一项保存数据
     *
     * @param flag     :文件标识
     * @param property :属性key值
     * @param ct:上下文
     */
    public static void clearValue(Context ct, String flag, String property) {
        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        share.edit().remove(property).commit();
    }

    /**
     * 保存一项数据
     *
     * @param flag     :文件标识
     * @param property :属性key值
     * @param ct:上下文
     */
    @SuppressLint("NewApi")
    public static void putValue(Context ct, String flag, String property, String value) {

        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(property, value);
        edit.commit();

    }


    /**
     * 缓存列表对象
     *
     * @param name     文件标识
     * @param flag     对象标识
     * @param datalist 列表数据
     */
    public static <T> void setDataList(Context ct, String name, String flag,
                                       List<T> datalist) {
        SharedPreferences share = ct.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // A null list and an empty list both store null, which removes the key, so getDataList
        // later returns an empty list either way.
        if (null != datalist && datalist.size() > 0) {
            Gson gson = new Gson();
            // 转换成json数据
            String strJson = gson.toJson(datalist);
            editor.putString(flag, strJson);
        } else {
            editor.putString(flag, null);
        }
        editor.commit();
    }

    /**
     * 缓存列表对象
     *
     * @param ct
     * @param flag     对象标识
     * @param datalist 列表数据
     */
    public static <T> void setDataList(Context ct, String flag,
                                       List<T> datalist) {
        setDataList(ct, MibemexShare, flag, datalist);
    }


    /**
     * 获取缓存列表对象
     *
     * @param flag 对象标识
     * @return datalist 列表数据
     */
    public static <T> List<T> getDataList(Context ct, String flag, Class<T> type) {
        return getDataList(ct, MibemexShare, flag, type);
    }

    /**
     * 获取缓存列表对象
     *
     * @param name 文件标识
     * @param flag 对象标识
     * @return datalist 列表数据
     */
    public static <T> List<T> getDataList(Context ct, String name, String flag, Class<T> type) {
        SharedPreferences sp = ct.getSharedPreferences(name, Context.MODE_PRIVATE);
        String strJson = sp.getString(flag, null);

        List<T> list = new ArrayList<T>();
        if (strJson != null) {
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // The array is walked element by element because a Class<T> alone cannot tell Gson
                // the element type of a List<T>. A stored value that is not a JSON array, or an
                // element that fails to convert, is caught below, and the list keeps only the
                // elements added before it.
                JsonArray arry = parser.parse(strJson).getAsJsonArray();
                for (JsonElement jsonElement : arry) {
                    list.add(gson.fromJson(jsonElement, type));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * 缓存模型对象
     *
     * @param ct
     * @param tag   对象标识
     * @param model 模型数据
     */
    public static <T> void setDataModel(Context ct, String tag,
                                        T model) {
        SharedPreferences share = ct.getSharedPreferences(MibemexShare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // A null model removes the key, so getDataModel then returns null.
        if (null == model) {
            editor.putString(tag, null);
        } else {
            Gson gson = new Gson();
            // 转换成json数据
            String strJson = gson.toJson(model);
            editor.putString(tag, strJson);
        }
        editor.commit();
    }

    /**
     * 获取缓存模型对象
     *
     * @param ct
     * @param flag 对象标识
     * @return 模型数据
     */
    public static <T> T getDataModel(Context ct, String flag,
                                     Class<T> t) {
        T model = null;
        SharedPreferences share = ct.getSharedPreferences(MibemexShare, Context.MODE_PRIVATE);
        String strJson = share.getString(flag, null);

        if (strJson != null) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(strJson));
            reader.setLenient(true);
            // Returns null when nothing is stored. Malformed JSON is not caught here and reaches
            // the caller as a Gson exception.
            model = gson.fromJson(strJson, t);
        }
        return model;
    }

    /**
     * 缓存模型对象
     * 可以自定义SharedPreferences的name
     *
     * @param ct
     * @param flag  文件标识及对象标识
     * @param model 模型数据
     */
    public static <T> void setDataModel2(Context ct, String flag,
                                         T model) {
        // flag names both the file and the key inside it, so each model lives alone in its own
        // file.
        SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        if (null == model) {
            editor.putString(flag, null);
        } else {
            Gson gson = new Gson();
            // 转换成json数据
            String strJson = gson.toJson(model);
            editor.putString(flag, strJson);
        }
        editor.commit();
    }

    /**
     * 获取缓存模型对象
     *
     * @param ct
     * @param flag 文件标识及对象标识
     * @return 模型数据，无缓存时返回新建的对象
     */
    public static <T> T getDataModel2(Context ct, String flag, Class<T> t) {
        T model = null;
        try {
            SharedPreferences share = ct.getSharedPreferences(flag, Context.MODE_PRIVATE);
            String strJson = share.getString(flag, null);
            // With nothing stored, a fresh object from the no-arg constructor is returned. If the
            // class cannot be built that way, the error is printed and null is returned, as it
            // also is when the stored JSON fails to parse.
            if (strJson == null) {
                try {
                    model = t.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } else {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(strJson));
                reader.setLenient(true);
                model = gson.fromJson(strJson,
                        t);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return model;
    }
}
