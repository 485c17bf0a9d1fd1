// Stand-in for ActivityRouter (com.github.mzule, not served): the route table the generated mapping fills.
package com.github.mzule.activityrouter.router;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Routers {
    public static final class Mapping {
        public final Class<? extends Activity> activity;
        public final MethodInvoker method;
        public final ExtraTypes extraTypes;

        Mapping(Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes;
        }
    }

    private static final Map<String, Mapping> MAPPINGS = new LinkedHashMap<>();

    private Routers() {
    }

    public static synchronized void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        MAPPINGS.put(format, new Mapping(activity, method, extraTypes));
    }

    public static synchronized Mapping get(String format) {
        return MAPPINGS.get(format);
    }
}
