/*
 * Acts as a static facade over one shared FpsProgram and batches performance samples for a
 * registered callback. updateH5LoadTime passes page timings to the program and then builds a
 * sample from the callback's battery level, the program's cpu, fps and mem readings and, for a
 * non-empty href, the page timings. Samples pile up in a shared bean until a call comes more than
 * UPLOAD_TIME after the last upload. That batch is then handed to the callback's upload, and the
 * next call starts a new one.
 */
package com.renvitix.romcommon.performance;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * performance management
 *
 */
public class Performance {

    /**
     * Set at class load and reset on each upload, so the first upload needs 5 s after class load.
     */
    private static long startMonitorTime = System.currentTimeMillis();
    /**
     * In milliseconds, compared against System.currentTimeMillis differences.
     */
    private static final long UPLOAD_TIME = 5 * 1000;

    /**
     * Null between batches and created lazily by the next sample.
     */
    private static PerformanceBean performanceBean = null;

    private Performance() {
    }

    /**
     * performance data stock in
     *
     * @param application Context(Application)
     * @return FpsProgram
     */
    public static FpsProgram stock(Application application) {
        return program.prepare(application);
    }

    /**
     * While null, producePerformance records nothing, so samples given before registration are
     * lost.
     */
    private static InfoCallback infoCallback;

    /**
     * set info callback
     *
     * @param callback info
     */
    public static void setInfoCallback(InfoCallback callback) {
        infoCallback = callback;
    }

    private static final FpsProgram program = new FpsProgram();

    /**
     * record page start time
     *
     * @param href request url
     */
    public static void updatePageLoadTime(String href) {
        program.updatePageLoadTime(href);
    }

    /**
     * update page loaded data
     *
     * @param href               request url
     * @param nativeWhiteTiming  native white loaded time
     * @param whiteTiming        white loaded time
     * @param pageLoaded         page loaded time
     * @param requestTotalUseTime request total use time
     */
    public static void updateH5LoadTime(String href, int nativeWhiteTiming, int whiteTiming, int pageLoaded, int requestTotalUseTime) {
        program.updateH5LoadTime(href, nativeWhiteTiming, whiteTiming, pageLoaded, requestTotalUseTime);
        producePerformance(href, nativeWhiteTiming, whiteTiming, pageLoaded, requestTotalUseTime);
    }

    /**
     * begin monitor performance data
     */
    public static void play() {
        program.play();
    }

    /**
     * stop monitor performance data
     */
    public static void finish() {
        program.stop();
    }

    /**
     * Synchronized because every call shares performanceBean and startMonitorTime.
     */
    public static synchronized void producePerformance(String href, int nativeWhiteTiming, int whiteTiming, int pageLoaded, int requestTotalUseTime) {
        if (infoCallback == null)
            return;
        if (performanceBean == null) {
            performanceBean = new PerformanceBean();
            performanceBean.setPerformances(new ArrayList<>());
        }

        // Overwritten on every sample, so an uploaded batch carries the pd and info of its latest
        // call.
        performanceBean.setPd(infoCallback.getPd());
        performanceBean.setInfo(infoCallback.getInfo());

        PerformanceData performanceData = new PerformanceData();
        performanceData.setTimeStamp(System.currentTimeMillis());
        performanceData.setBatteryLevel(infoCallback.getBatteryLevel());

        // Built anew per sample from the program's current readings, so each entry keeps its own
        // cpu, fps and mem values.
        PerformanceDataProFiler proFiler = new PerformanceDataProFiler();
        proFiler.setCpu(program.getProFiler().getCpu());
        proFiler.setFps(program.getProFiler().getFps());
        proFiler.setMem(program.getProFiler().getMem());
        performanceData.setProFiler(proFiler);

        // A null or empty href gives a sample with no page-load part, only profiler and battery
        // data.
        if (!TextUtils.isEmpty(href)) {
            PerformanceDataPageLoad performanceDataPageLoad = new PerformanceDataPageLoad();
            performanceDataPageLoad.setHref(href);
            performanceDataPageLoad.setNativeWhiteTiming(nativeWhiteTiming);
            performanceDataPageLoad.setWhiteTiming(whiteTiming);
            performanceDataPageLoad.setPageLoaded(pageLoaded);
            performanceDataPageLoad.setRequestTotalUseTime(requestTotalUseTime);
            performanceData.setPageload(performanceDataPageLoad);
        }

        performanceBean.getPerformances().add(performanceData);

        // 后台每5秒上传一次数据
        if (System.currentTimeMillis() - startMonitorTime > UPLOAD_TIME) {
            startMonitorTime = System.currentTimeMillis();
            infoCallback.upload(performanceBean);
            // Dropping the reference makes the next call start a fresh batch, so uploaded samples
            // are not sent twice.
            performanceBean = null;
        }
    }
}
