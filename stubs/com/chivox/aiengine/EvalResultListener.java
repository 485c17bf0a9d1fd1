// Stand-in for the Chivox speech engine (com.chivox.aiengine, closed, native, licensed; not served): evaluation callbacks.
package com.chivox.aiengine;

public interface EvalResultListener {
    void onEvalResult(String tokenId, EvalResult result);

    void onBinResult(String tokenId, EvalResult result);

    void onError(String tokenId, EvalResult result);

    void onVad(String tokenId, EvalResult result);

    void onSoundIntensity(String tokenId, EvalResult result);

    void onOther(String tokenId, EvalResult result);
}
