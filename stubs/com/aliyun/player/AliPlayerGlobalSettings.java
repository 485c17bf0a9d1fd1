// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): process-wide settings (kept, unused).
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    private static boolean useHttp2;
    private static boolean enhancedHttpDns;
    private static boolean localCache;
    private static String localCacheDir;

    public static void setUseHttp2(boolean use) {
        useHttp2 = use;
    }

    public static void enableEnhancedHttpDns(boolean enable) {
        enhancedHttpDns = enable;
    }

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        localCache = enable;
        AliPlayerGlobalSettings.localCacheDir = localCacheDir;
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
    }
}
