package com.solvadex.base;

/**
 * 基础库环境配置（正式/测试服务、H5 资源来源）；业务模块可换成自己的实例
 */
public class GSBaseConfigManager {
    public static final GSBaseConfigManager INSTANCE = new GSBaseConfigManager();

    /** 资源与版本更新服务 */
    public static String BASE_UPDATE_SERVER = "https://api.app.example/";

    protected boolean release = true;
    protected boolean releaseServer = true;
    /** 为 true 时 H5 页面从 h5ServerIp 加载，而不是本地资源 */
    public boolean useOnlineH5 = false;
    public String h5ServerIp = "";

    public void init() {
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isReleaseServer() {
        return releaseServer;
    }
}
