/*
 * Static null and equality helpers: requireNonNull throws a NullPointerException with no message,
 * equals treats two nulls as equal, and hash delegates to java.util.Objects.
 */
package com.callerex.gsl.gslsaascore.utils;

import java.util.Objects;

public class GSLObjects {
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... objects) {
        return Objects.hash(objects);
    }
}
