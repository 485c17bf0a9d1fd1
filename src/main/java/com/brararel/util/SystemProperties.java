/*
 * Reads Android system properties. The hidden android.os.SystemProperties.get(String) is looked up
 * once in the static initializer and then invoked reflectively for each key. get returns null when
 * the call fails or yields null, and getString also maps an empty value to the caller's default.
 */
package com.brararel.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemProperties {

    private static Method sysPropGet;
    static {
        Class<?> sysPropClass;
        try {
            sysPropClass = Class.forName("android.os.SystemProperties");
            sysPropGet = sysPropClass.getMethod("get", String.class);
            sysPropClass.getMethods();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    private SystemProperties() {

    }

    public static String get(String key) {
        Object result;
        try {
            result = sysPropGet.invoke(null, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
        if (result != null)
            return result.toString();
        else
            return null;
    }

    public static String getString(String key, String defVal) {
        String value = get(key);

        // Null and empty results both fall back to defVal, so a property set to an empty string
        // looks the same as an absent one.
        if(TextUtils.isEmpty(value))
            return defVal;
        else
            return value;
    }
}
