/*
 * Base bridge module for calls from the JS side, giving subclasses the current activity, hybrid
 * containers looked up through the shared collector, and page-view and click logging. Every
 * logging method returns at once when the global collect-log flag is off; otherwise it goes
 * through the BI log service fetched from the router on each call. The shorter logging overloads
 * fill in a refer value from that service and delegate to fuller ones. The fuller page overloads
 * report the page and record pageId as the current refer, which later click logs pick up.
 */
package com.soldador.hybridcontainer.modules.base;

import android.app.Activity;

import com.soldador.hybridcontainer.utils.AXXJSModule;
import com.soldador.hybridcontainer.utils.HybridContainerCollector;
import com.soldador.routerservice.AxxRouterManager;
import com.soldador.routerservice.common.bi.IAxxBiLogService;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.LangUtil;
import com.brararel.base.STBaseConstants;

import java.util.Map;

/**
 * 这里简单编写一个 java 端模块，用于处理来自 js 端的 bridge
 * 一些通用功能可以统一放置一起
 */
public class AXXBaseModule extends AXXJSModule {


    /**
     * Built from the runtime class, so log lines from subclasses carry the subclass name.
     */
    protected String TAG = this.getClass().getSimpleName();

    @Override
    public String getModuleName() {
        return "baseModule";
    }

    public Activity getCurrentActivity() {
        return ActivityCollector.getInstance().getCurrentActivity();
    }

    /**
     * 根据实例id获取其容器对象
     */
    public IBaseHybridContainer getCurrentContainer() {
        // Without a bound instance there is no instance id to look up, so null is returned and
        // callers must handle a null container.
        if (this.getMInstance() == null) {
            return null;
        }
        IBaseHybridContainer container = HybridContainerCollector.Companion.getInstance().getContainerByInstanceId(
                this.getMInstance().getInstanceId());
        return container;
    }

    /**
     * 根据pageName获取容器对象
     * @param pageName
     */
    public IBaseHybridContainer getContainerByPageName(String pageName){
        return HybridContainerCollector.Companion.getInstance().getContainerByPageName(pageName);
    }

    /**
     * 页面跳转日志（只判断是否与上一页面相同，不上报）
     *
     * @param refer
     */
    protected void collectPageLog(String refer) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        if (refer.equals(AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer())){
            return;
        }
    }

    /**
     * 统一收集页面跳转日志（提供主动传入 refer 功能）
     *
     * @param refer
     */
    protected void collectPageLog(String pageId, String refer) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        LogUtil.i(TAG + "->collectPageLog ->pageId: " + pageId + " ->refer: " + refer);
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPageLog(pageId, refer);
        // Recording pageId as the current refer is what makes the one- and two-argument click
        // overloads attribute later clicks to this page.
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).setCurrRefer(pageId);
    }

    /**
     * 统一收集页面跳转日志（提供主动传入 extParam 功能）
     *
     * @param pageId
     * @param extParam
     */
    protected void collectPageLog(String pageId, Map<String, String> extParam) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        String refer = pageId;
        // The page is skipped when its id equals the previous refer; otherwise that previous refer
        // is reported as the source. For example, with previous refer "home" and pageId "detail",
        // the log says detail was reached from home.
        if (refer.equals(AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer())){
            return;
        }
        refer = AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer();
        collectPageLog(pageId, refer, extParam);
    }

    /**
     * 统一收集页面跳转日志（提供主动传入 refer 功能，extParam 功能）
     *
     * @param pageId
     * @param refer
     * @param extParam
     */
    protected void collectPageLog(String pageId, String refer, Map<String, String> extParam) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        LogUtil.i(TAG + "->collectPageLog ->pageId: " + pageId + " ->refer: " + refer + " ->extParam: " + extParam.toString());
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPageLog(pageId, refer, extParam);
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).setCurrRefer(pageId);
    }

    /**
     * 统一收集点击日志（拿上次跳转后的页面id为refer）
     *
     * @param eventId
     */
    protected void collectClickEvent(String eventId) {
        // Delegates with an empty extra-parameter string rather than null.
        collectClickEvent(eventId, "");
    }

    /**
     * 统一收集点击日志（拿上次跳转后的页面id为refer）支持传入extParam参数
     *
     * @param eventId
     * @param extParams
     */
    protected void collectClickEvent(String eventId, String extParams) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        // An empty event id is dropped before the refer is read.
        if (LangUtil.isEmpty(eventId)) {
            return;
        }
        // The refer is the page most recently recorded by a collectPageLog call; if it is empty,
        // the three-argument overload drops the click.
        String currRefer = AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getCurrRefer();
        collectClickEvent(currRefer, eventId, extParams);
    }

    /**
     * 统一收集点击日志（指定refer）
     *
     * @param refer
     * @param eventId
     */
    protected void collectClickEvent(String refer, String eventId, String extParams) {
        if (!STBaseConstants.isCollectLog) {
            return;
        }
        // Both refer and eventId must be non-empty; extParams is passed through unchecked.
        if (LangUtil.isEmpty(refer) || LangUtil.isEmpty(eventId)) {
            return;
        }
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectClickLog(refer, eventId, extParams);
    }
}
