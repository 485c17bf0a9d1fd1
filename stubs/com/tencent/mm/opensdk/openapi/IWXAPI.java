// Stand-in for the WeChat open SDK (served, but its classes fail the JVM's bytecode verifier): the called members.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(WXLaunchMiniProgram.Req req);
}
