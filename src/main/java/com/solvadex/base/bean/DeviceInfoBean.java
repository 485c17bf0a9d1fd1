/*
 * Holds the device's screen metrics, location, app version and OS details as a serializable bean,
 * mostly through plain accessors. The logic is in version handling: getAppVersionNoHasTime trims a
 * four-part appVersion to three parts outside release builds. isLargeVersion compares a candidate
 * with appVersionCode, or with appVersion through parseVersion.
 */
package com.solvadex.base.bean;

import android.text.TextUtils;

import com.solvadex.InitBaseLib;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.LOGGER;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfoBean implements Serializable {
    private int screenHeight;//屏幕高度
    private int screenWidth;//屏幕宽度
    private float density;//屏幕密度
    private float scaledDensity;

    //字体缩放比例，默认 1
    private float fontScale=1;

    private double Longitude=0;//经度
    private double Latitude=0;//纬度


    private String appVersion;//应用版本号
    /**
     * isLargeVersion compares against this whenever the candidate string parses to a positive int.
     */
    private int appVersionCode;
    private String deviceId;//唯一设备号
    private String deviceType;//设备类型
    private String systemType;//系统类型(android,ios)
    private int systemVersion;//android os版本

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionNoHasTime() {
        // In release configuration the stored string comes back untouched, whatever its shape.
        if(InitBaseLib.getInstance().getConfigManager().isRelease()){
            LogUtil.i("getAppVersionNoHasTime:1appVersion"+appVersion);
            return appVersion;
        }
        // A null appVersion makes split throw, and the catch returns appVersion, so the result is
        // null.
        try{
            String [] versionStr=appVersion.split("\\.");

            if(versionStr!=null && versionStr.length==4){
                StringBuffer stb=new StringBuffer();
                for (int i = 0; i < versionStr.length-1; i++) {
                    if(i==2){
                        stb.append(versionStr[i]);
                    }else{
                        stb.append(versionStr[i]+".");
                    }
                }
                return stb.toString();
            }
        }catch (Exception e){
            LogUtil.i("getAppVersionNoHasTime:1appVersion"+e.toString());
            return appVersion;

        }
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public int getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * 判断是否比当前已安装的版本高
     * @param checkVersion 版本号或版本码
     * @return true代表该版本比当前版本高
     */
    public boolean isLargeVersion(String checkVersion){
        int version=-1;
        try{
            version = Integer.parseInt(checkVersion);
        }catch (Exception e){
            LOGGER.log("context",e);
        }

        // version stays -1 when parsing fails, null input included. A positive int is taken as a
        // version code: "120" against appVersionCode 119 gives true, and against 120 gives false.
        // Zero and negatives fall through to the dotted comparison.
        if(version>0){

            if(version <= appVersionCode){
                return false;
            }
            return true;
        }
        // Dotted strings are compared as weighted longs: "1.3.0" (1003000000000) beats an
        // appVersion of "1.2.9" (1002009000000), and equal values give false.
        long lAppVersion=parseVersion(appVersion);
        long lCheckVersion=parseVersion(checkVersion);

        if(lCheckVersion<=lAppVersion){
            return false;
        }
        return true;
    }

    private long parseVersion(String versionStr){

        // Null or empty input counts as version 0.
        if(TextUtils.isEmpty(versionStr)){
            return 0;
        }

        String[] pars=versionStr.split("\\.");


        long version=0;
        try{
            // Parsing runs from the last part back, so a non-numeric part stops before earlier
            // parts are added: "2.0.1.beta" returns 0 and "2.x.1" returns 1000000.
            if(pars.length>3) {
                version = Long.parseLong(pars[3]);
            }

            if(pars.length>2) {
                version =version+ 1000000*Long.parseLong(pars[2]);
            }

            if(pars.length>1) {
                version =version + 1000000*1000*Long.parseLong(pars[1]);
            }

            if(pars.length>0) {
                version =version +1000000L*1000*1000*Long.parseLong(pars[0]);
            }

        }catch (Exception e){
            LOGGER.log("context",e);
        }
        return version;
    }

}
