/*
 * Typed wrappers over a single SharedPreferences file named shared_info. Writes dispatch on the
 * value's runtime type to the matching put method. Reads dispatch on the default value's type, so
 * a key must be read with a default of the type it was written with. Every write goes through
 * EditorApplier, which uses apply when the runtime has it and commit otherwise. The MultiProcess
 * variants open the same file with the multi-process flag added.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences相关操作封装类
 */
public class SharedPrefsUtils {

    /**
     * Boxed defaults whose types select the matching getter in getValue.
     */
    public static final String EMPTY_STRING = "";
    public static final Integer DEFAULT_INTEGER = 0;
    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Float DEFAULT_FLOAT = 0.0F;
    public static final Long DEFAULT_LONG = 0L;

    /**
     * SharedPreferences.Editor$apply method existence checker
     */
    private static class EditorApplier {

        /**
         * Resolved once, when the nested class is first used. Null means Editor has no apply
         * method.
         */
        private static final Method applyMethod;

        static {
            applyMethod = findApplyMethod();
        }

        /**
         * Reflection lets this class run where Editor.apply is absent. The lookup failure is
         * swallowed, and null signals the absence.
         */
        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * Cope with the absence of the most efficient method to write preferences.
         *
         * @param editor the preferences editor to write to
         */
        public static void applyEditor(final SharedPreferences.Editor editor) {
            // apply writes to disk asynchronously. A failed reflective call falls through to
            // commit, so the edit is still persisted.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            }
            // Reached when apply is missing or its invocation threw. commit's boolean result is
            // ignored.
            editor.commit();
        }

    }

    /**
     * 保存值
     *
     * @param context 上下文对象
     * @param key     键
     * @param value   值
     */
    public static void putValue(final Context context, final String key, final Object value) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The order of checks fixes the stored type: Integer is stored as an int and Long as a
        // long. Any other object is stored as its toString text, and a null value throws at
        // toString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // For example, a Double 1.5 is saved as the string "1.5" and must be read back with a
            // String default.
            editor.putString(key, value.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * 读取值
     * @param context      上下文对象
     * @param key          键
     * @param defaultValue 默认值。必须为String，Integer，Float，Boolean，Long这5个类型之一
     */
    public static Object getValue(final Context context, final String key, final Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        // If the stored value has a different type from the default, the platform getter throws
        // ClassCastException, for example a key written as a Long read with an Integer default.
        if (defaultValue instanceof String)
            return sp.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer)
            return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float)
            return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long)
            return sp.getLong(key, (Long) defaultValue);
        // A null default, or one of an unsupported type, returns null without reading the file.
        return null;
    }

    /**
     * 移除值
     *
     * @param context 上下文对象
     * @param key     键
     */
    public static void removeValue(final Context context, final String key) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present does nothing harmful. The change is persisted through
        // applyEditor.
        editor.remove(key);
        EditorApplier.applyEditor(editor);
    }

    /**
     * 清空数据
     *
     * @param context 上下文对象
     */
    public static void clearValues(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in shared_info, not only keys written through this class.
        editor.clear();
        EditorApplier.applyEditor(editor);
    }


    /**
     * 查找键
     *
     * @param context 上下文对象
     * @param key     键
     */
    public static boolean hasValue(final Context context, final String key) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        // True for a key of any stored type, whatever the caller means to read it as.
        return sp.contains(key);
    }

    /**
     * 获取全部数据
     */
    public static Map<String, ?> getAllValues(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
        // Each value keeps the type it was stored with.
        return sp.getAll();
    }


    /**
     * 多进程方式保存值
     */
    public static void putValueMultiProcess(final Context context, final String key, final Object value) {
        // The multi-process flag makes the platform reload the file on this lookup if another
        // process changed it. Otherwise this works like putValue.
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Same fallback as putValue: other types become their toString text, and null throws.
            editor.putString(key, value.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * 多进程方式读取值
     */
    public static Object getValueMultiProcess(final Context context, final String key, final Object defaultValue) {
        // Same type dispatch as getValue, so the default's type must match the stored type.
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        if (defaultValue instanceof String)
            return sp.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer)
            return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float)
            return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long)
            return sp.getLong(key, (Long) defaultValue);
        return null;
    }

    /**
     * 查询key是否已经存在
     */
    public static boolean hasValueMultiProcess(final Context context, final String key) {
        // Same check as hasValue, but on a lookup that reloads changes made by other processes.
        SharedPreferences sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.contains(key);
    }
}
