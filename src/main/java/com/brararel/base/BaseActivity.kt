package com.brararel.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brararel.SDKConfig
import com.brararel.update.UpdateResUtil
import com.brararel.util.LoadingDialog
import com.brararel.util.showToastBySys
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.base.GSBaseActivity

/**
 * 业务 Activity 基类：字体缩放、initView 回调、加载框、权限申请、更新检测、埋点、被踢下线
 */
abstract class BaseActivity : GSBaseActivity() {

    private var loadingDialog: LoadingDialog? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ActivityFontScaleHelper.wrap(newBase, ActivityFontScaleHelper.resolveStudentFontScale(newBase.resources.configuration))
        )
    }

    /**
     * 子类在 onCreate 里 setContentView 之后，由此回调初始化视图（在 onCreate 余下的代码之前：
     * LeadStudyPlanDetailActivity、HomeMyStudyMoreActivity 在 initView 里读 intent，随后才用）
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        initView()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initView()
    }

    open fun initView() {}

    /**
     * 页面中文名（埋点用）
     */
    open fun pageCnName(): String = ""

    fun showLoadingProgressDialog() {
        if (isFinishing || isDestroyed) return
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        if (loadingDialog?.isShowing != true) loadingDialog?.show()
    }

    fun dismissLoadingProgressDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * 申请权限，先说明用途；拒绝后引导去设置
     */
    fun buildPermissionX(explain: String, permissions: ArrayList<String>): PermissionBuilder =
        PermissionX.init(this as FragmentActivity)
            .permissions(permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, explain, "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请在设置中手动开启权限", "去设置", "取消")
            }

    /**
     * 检测应用与资源更新；isShow 为 false 时是用户手动检测
     */
    fun requestIsUpdate(isShow: Boolean) {
        UpdateResUtil.getInstance().setPositiveUpdate(!isShow)
        UpdateResUtil.getInstance().updateNetResource()
    }

    fun collectClickEvent(key: String, value: String = "") {
        if (!STBaseConstants.isCollectLog || key.isEmpty()) return
        val biLogService = AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        biLogService.collectClickLog(biLogService.currRefer ?: "", key, value)
    }

    fun collectPageLog(pageId: String, refer: String = "") {
        if (!STBaseConstants.isCollectLog || pageId.isEmpty()) return
        val biLogService = AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        biLogService.collectPageLog(pageId, refer)
        biLogService.currRefer = pageId
    }

    /** 屏幕对角线不小于 7 英寸算平板，结果缓存在 STBaseConstants.isPad */
    fun isPad(): Boolean {
        if (STBaseConstants.isPad == -1) {
            val metrics = resources.displayMetrics
            val inches = Math.hypot(metrics.widthPixels / metrics.xdpi.toDouble(), metrics.heightPixels / metrics.ydpi.toDouble())
            STBaseConstants.isPad = if (inches >= 7.0) 1 else 0
        }
        return STBaseConstants.isPad == 1
    }

    override fun checkUpdate() {}

    /**
     * 账号在别处登录或 token 失效：提示并回到登录页
     */
    override fun kickOut(message: String) {
        if (STBaseConstants.isKickOut) return
        STBaseConstants.isKickOut = true
        if (message.isNotEmpty()) showToastBySys(message)
        SDKConfig.exitLogin()
    }

    /** 页面根布局：承载 H5 默认加载页与 GPT 助手面板 */
    val mRootView: ViewGroup get() = findViewById(android.R.id.content)
    val rootView: ViewGroup? get() = findViewById(android.R.id.content)

    /** GPT 助手面板（AxxGPTHelperManager 预加载、滑入滑出） */
    var gptViewParent: View? = null
    var gptViewLayout: FrameLayout? = null
    var gptFragment: Fragment? = null
    var isShowGPTing = false
    var isLeftAlign = false

    /** 把 GPT 助手页面放进一个停在屏幕外的面板里 */
    fun addGptFragment(fragment: Fragment) {
        val parent = RelativeLayout(this)
        val layout = FrameLayout(this).apply { id = View.generateViewId() }
        parent.addView(layout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            .apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) })
        parent.translationY = resources.displayMetrics.heightPixels.toFloat()
        rootView?.addView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        supportFragmentManager.beginTransaction().add(layout.id, fragment).commitAllowingStateLoss()
        gptViewParent = parent
        gptViewLayout = layout
        gptFragment = fragment
    }

    override fun onDestroy() {
        dismissLoadingProgressDialog()
        super.onDestroy()
    }
}
