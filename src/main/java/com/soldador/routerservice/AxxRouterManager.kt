package com.soldador.routerservice

import android.app.Application
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 路由管理：ARouter 的封装。没有注解生成的路由表，路由表在 initRouterManager 时注册给 ARouter。
 */
class AxxRouterManager private constructor() {

    val instance: AxxRouterManager get() = this

    private var registered = false

    /**
     * 初始化 ARouter 并注册路由表（每个路由组一次）
     */
    fun initRouterManager(application: Application) {
        ARouter.init(application)
        if (registered) return
        registered = true
        val groups = LinkedHashMap<String, MutableMap<String, RouteMeta>>()
        for ((path, className, type) in ROUTES) {
            val destination = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                continue
            }
            val group = path.substring(1, path.indexOf('/', 1))
            groups.getOrPut(group) { LinkedHashMap() }[path] =
                RouteMeta.build(type, destination, path, group, null, -1, Int.MIN_VALUE)
        }
        for (routes in groups.values) {
            ARouter.getInstance().addRouteGroup(IRouteGroup { atlas -> atlas.putAll(routes) })
        }
    }

    /**
     * 页面路由；没有拦截器，走绿色通道
     */
    fun build(path: String): Postcard = ARouter.getInstance().build(path).greenChannel()

    /**
     * 服务（IProvider）
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T =
        ARouter.getInstance().build(SERVICES[service.name] ?: service.name).navigation() as T

    companion object {
        @get:JvmName("instanceOf")
        val instance: AxxRouterManager by lazy { AxxRouterManager() }

        fun getInstance(): AxxRouterManager = instance

        private val SERVICES = mapOf(
            "com.soldador.routerservice.common.bi.IAxxBiLogService" to "/routerservice/biLogService"
        )

        /** 路由表：路径、目标类、类型 */
        private val ROUTES = listOf(
            Triple("/routerservice/biLogService", "com.dalnora.AxxBiLogService", RouteType.PROVIDER),
            Triple("/gsl_saas/service", "com.callerex.gsl.gsl_saas.router.GslSaasRouteService", RouteType.PROVIDER),
            Triple("/main/PadGuideActivity", "com.renvitix.learning.market.router.PadGuideActivity", RouteType.ACTIVITY),
            Triple("/hybrid/AXXWebActivity", "com.soldador.hybridcontainer.activity.AXXWebActivity", RouteType.ACTIVITY),
            Triple("/hybrid/AXXFlutterActivity", "com.soldador.hybridcontainer.activity.AXXFlutterActivity", RouteType.ACTIVITY),
            Triple("/hybrid/AXXWebWithBackActivity", "com.soldador.hybridcontainer.activity.AXXWebWithBackActivity", RouteType.ACTIVITY),
            Triple("/activity/AXXWebActivityWithTransparent", "com.soldador.hybridcontainer.activity.AXXWebActivityWithTransparent", RouteType.ACTIVITY),
            Triple("/coursesLectureList/CoursesLectureListActivity", "com.renvitix.padlearningmain.ui.activity.CoursesLectureListActivity", RouteType.ACTIVITY),
            Triple("/coursesLectureList/HomeWorkActivity", "com.renvitix.padlearningmain.ui.activity.HomeWorkActivity", RouteType.ACTIVITY),
            Triple("/coursesLectureList/WordCoursesDetailActivity", "com.renvitix.padlearningmain.ui.activity.WordCoursesDetailActivity", RouteType.ACTIVITY),
            Triple("/aicompanion/FakeLiveActivity", "com.renvitix.aicompanion.live.FakeLiveActivity", RouteType.ACTIVITY),
            Triple("/aicompanion/FakeLivePlaybackActivity", "com.renvitix.aicompanion.live.FakeLivePlaybackActivity", RouteType.ACTIVITY),
            Triple("/aicompanion/CommonVideoActivity", "com.renvitix.aicompanion.ui.CommonVideoActivity", RouteType.ACTIVITY),
            Triple("/aicompanion/AiStudyMainActivity", "com.renvitix.aicompanion.ui.AiStudyMainActivity", RouteType.ACTIVITY),
            Triple("/padlearinglogin/LoginActivity", "com.renvitix.padlearninglogin.LoginActivity", RouteType.ACTIVITY),
            Triple("/padlearinglogin/ForgetPasswordActivity", "com.renvitix.padlearninglogin.ui.activity.ForgetPasswordActivity", RouteType.ACTIVITY),
            Triple("/padlearinglogin/PersonCenterActivity", "com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity", RouteType.ACTIVITY),
            Triple("/padlearinglogin/UserAgreementActivity", "com.renvitix.padlearninglogin.ui.activity.UserAgreementActivity", RouteType.ACTIVITY),
            Triple("/padlearinglogin/UserCloseAccountActivity", "com.renvitix.padlearninglogin.ui.activity.UserCloseAccountActivity", RouteType.ACTIVITY),
            Triple("/padlearningmain/HomeActivity", "com.renvitix.padlearningmain.ui.activity.XDHomeActivity", RouteType.ACTIVITY),
            Triple("/padlearningmain/LeadStudyPlanDetailActivity", "com.renvitix.padlearningmain.ui.activity.LeadStudyPlanDetailActivity", RouteType.ACTIVITY),
            Triple("/padlearningmain/HomeMyStudyMoreActivity", "com.renvitix.padlearningmain.ui.activity.HomeMyStudyMoreActivity", RouteType.ACTIVITY),
            Triple("/padlearningmain/XDResourcesActivity", "com.renvitix.padlearningmain.ui.activity.XDResourcesActivity", RouteType.ACTIVITY),
            Triple("/padlearningmain/AddTeaActivity", "com.renvitix.padlearningmain.ui.activity.AddTeaActivity", RouteType.ACTIVITY),
            Triple("/padstudent/AxxCameraPhotoActivity", "com.soldador.hybridcontainer.album.AXXCameraActivity", RouteType.ACTIVITY)
        )
    }
}
