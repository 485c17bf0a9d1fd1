// Stand-in for free_reflection (me.weishu, not served): a JVM has no hidden-API restriction to lift.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
