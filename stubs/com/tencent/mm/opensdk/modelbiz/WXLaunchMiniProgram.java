// Stand-in for the WeChat open SDK (served, but its classes fail the JVM's bytecode verifier): the called members.
package com.tencent.mm.opensdk.modelbiz;

public final class WXLaunchMiniProgram {
    public static final class Req {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
