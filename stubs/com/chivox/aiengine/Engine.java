// Stand-in for the Chivox speech engine (com.chivox.aiengine, closed, native, licensed; not served): its licence check always refuses, so no engine is created.
package com.chivox.aiengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Engine {
    /** The code reported when the engine cannot be had. */
    public static final int ERR_UNAVAILABLE = 70001;
    public static final String UNAVAILABLE = "speech engine licence refused: the engine is not available in this build";

    public interface CreateCallback {
        void onSuccess(Engine engine);

        void onFail(RetValue err);
    }

    private Engine() {
    }

    public static void create(Context context, JSONObject cfg, final CreateCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail(new RetValue(ERR_UNAVAILABLE, UNAVAILABLE)));
    }

    public RetValue start(Context context, AudioSrc audioSrc, StringBuilder tokenId, JSONObject cfg, EvalResultListener listener) {
        return new RetValue(ERR_UNAVAILABLE, UNAVAILABLE);
    }

    public RetValue stop() {
        return new RetValue(ERR_UNAVAILABLE, UNAVAILABLE);
    }

    public RetValue cancel() {
        return new RetValue(0, null);
    }

    public void destroy() {
    }
}
