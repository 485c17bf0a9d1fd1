/*
 * Sends commands to the custom ROM as implicit broadcasts, where the action string names the
 * operation and extras carry its parameters. It also reads values that the ROM keeps in
 * Settings.System. None of the senders returns a status, so a caller that needs data fires an
 * action and reads a settings key later. Only sendBroadcast is synchronized, and the other senders
 * build their own intents.
 */
package com.renvitix.romcommon

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

/**
 * 定制 ROM 的系统接口：通过广播与系统设置和系统交互
 */
object HraCustomApi {

    /**
     * 隐藏导航栏
     */
    const val HIDE_NAVIGATION_BAR = "com.hra.axx.hidenavigationbar"

    /**
     * 显示导航栏
     */
    const val SHOW_NAVIGATION_BAR = "com.hra.axx.shownavigationbar"

    /**
     * 禁用状态栏下拉
     */
    const val DISABLE_DROP_DOWN_BAR = "com.hra.axx.hideStatusBar"

    /**
     * 启用状态栏下拉
     */
    const val ENABLE_DROP_DOWN_BAR = "com.hra.axx.showStatusBar"

    /**
     * 静默卸载
     */
    const val APP_SILENCE_UNINSTALL = "com.hra.Silence.uninstall"


    /**
     * 静默安装
     */
    const val APP_SILENT_INSTALLATION = "com.hra.Silence.install"
    /**
     * 发送广播
     */
    @Synchronized
    fun sendBroadcast(context: Context, action: String) {
        // The intent has no component or package, so any receiver registered for the action can
        // get it. The synchronized lock is on HraCustomApi and only serializes calls that go
        // through this method.
        val intent = Intent()
        intent.action = action
        context.sendBroadcast(intent)
    }

    /**
     * 静默安装
     */
    fun silentInstall(context: Context, apkPath: String, open: Boolean) {
        val intent = Intent()
        intent.action = APP_SILENT_INSTALLATION
        // The extra keys "filePath" and "open" are the contract with the receiving side, so
        // renaming them changes what is sent.
        intent.putExtra("filePath", apkPath)
        intent.putExtra("open", open)
        context.sendBroadcast(intent)
    }

    /**
     * 恢复出厂设置
     */
    const val APP_SET_FACTORY_RESET = "com.hra.setFactoryReset"
    /**
     * 恢复出厂设置
     */
    fun resetSystem(context: Context) {
        // No extras are attached, so the action alone asks for the reset.
        sendBroadcast(context, APP_SET_FACTORY_RESET)
    }

    /**
     * 静默卸载
     */
    fun unInstallApp(context: Context, packageName: String) {
        val intent = Intent()
        intent.action = APP_SILENCE_UNINSTALL
        // The package goes under "packageName" as a single String.
        intent.putExtra("packageName", packageName)
        context.sendBroadcast(intent)
    }

    /**
     * 更新应用白名单
     */
    const val APP_WHITELIST_UPDATE = "com.hra.whitelist_app.update"

    /**
     * 更新应用白名单
     */
    fun updateAppWhiteList(context: Context, flag: Int, packageNames: ArrayList<String>) {
        val intent = Intent()
        intent.action = APP_WHITELIST_UPDATE
        // This is the same "packageName" key that unInstallApp uses, but here the list goes
        // through putExtra(String, Serializable) as an ArrayList.
        intent.putExtra("flag", flag)
        intent.putExtra("packageName", packageNames)
        context.sendBroadcast(intent)
    }

    /**
     * 获取应用白名单
     */
    fun getAppWhiteList(context: Context): String? {
        // Returns null when the key has never been written, and otherwise whatever value the ROM
        // stored last.
        return Settings.System.getString(context.contentResolver, "appWhiteList")
    }

    /**
     * 清空应用白名单
     */
    const val APP_WHITELIST_CLEAR = "com.hra.whitelist_app.clear"

    /**
     * 清空应用白名单
     */
    fun clearAppWhiteList(context: Context) {
        sendBroadcast(context, APP_WHITELIST_CLEAR)
    }


    /**
     * 获取系统版本号
     */
    fun getSystemVersion(): String? {
        return Build.DISPLAY
    }

    /**
     * 打开接近传感器界面
     */
    fun openProximitySensor(context: Context) {
        // Throws ActivityNotFoundException if no activity handles this action.
        val intent = Intent("android.intent.action.PROXIMITY_SENSOR")
        context.startActivity(intent)
    }

    /**
     * AxxMind sends this action, waits 1500 ms, then reads the "app_List" setting through
     * getRunningAppList.
     */
    const val RUNNING_APP_LIST = "com.hra.runningAppList"

    /**
     * 获取正在运行的应用列表
     *
     * @param context 上下文
     * @return 以逗号分隔的包名列表
     */
    fun getRunningAppList(context: Context): String? {
        return Settings.System.getString(context.contentResolver, "app_List")
    }

    const val FORCE_STOP_PACKAGE = "com.hra.forceStopPackage"

    /**
     * 关闭指定包名的应用
     *
     * @param pkg     包名
     */
    fun forceStopApp(context: Context, pkg: String) {
        val intent = Intent()
        intent.action = FORCE_STOP_PACKAGE
        // The key here is "stop_pkg", not the "packageName" key used by the uninstall and
        // whitelist calls.
        intent.putExtra("stop_pkg", pkg)
        context.sendBroadcast(intent)
    }
}
