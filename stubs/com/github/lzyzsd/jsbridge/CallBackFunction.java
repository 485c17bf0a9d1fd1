// Stand-in for the JsBridge fork (com.github.lzyzsd, not served): the answer to one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
