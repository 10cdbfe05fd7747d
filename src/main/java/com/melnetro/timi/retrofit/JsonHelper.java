/*
 * Static helpers that read fields from fastjson objects without failing on absent data: a null
 * object or missing key gives a default (0, null or an empty list). getNextPage and getTotal are
 * getInt with fixed keys.
 */
package com.melnetro.timi.retrofit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonHelper {

    private static final String LIST_KEY = "e";
    private static final String TOTAL_KEY = "total";
    private static final String NEXT_PAGE_KEY = "nextPage";


    public static int getNextPage(JSONObject result) {
        return getInt(result, NEXT_PAGE_KEY, 0);
    }

    public static int getTotal(JSONObject result) {
        return getInt(result, TOTAL_KEY, 0);
    }

    /**
     * Returns a new empty list when the object is null or has no array under listKey; otherwise
     * toJavaList converts each element to tClass.
     */
    public static <T> List<T> getList(JSONObject result, String listKey, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        if (result != null) {
            JSONArray array = result.getJSONArray(listKey);
            if (array != null)
                list = array.toJavaList(tClass);
        }
        return list;
    }


    public static String getString(JSONObject result, String key) {
        String value = null;
        if (result != null) {
            value = result.getString(key);
        }
        return value;
    }

    /**
     * getNextPage on {"total":3} finds no nextPage key, so getInteger returns null and 0 comes
     * back.
     */
    public static int getInt(JSONObject result, String key, int defaultValue) {
        if (result != null) {
            Integer value = result.getInteger(key);
            return value==null?defaultValue:value;
        }
        return defaultValue;
    }

    /**
     * There is no null check on result: a null object throws inside the try, the stack trace is
     * printed, and null is returned, as for any failed conversion.
     */
    public static  <T> T getObject(JSONObject result, String key, Class<T> objectClass) {
        T object = null;
        try {
            object = result.getObject(key, objectClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
