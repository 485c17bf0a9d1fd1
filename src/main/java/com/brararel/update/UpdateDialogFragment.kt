/*
 * Shows the update prompt as a dialog and moves it through three states: before download,
 * downloading and downloaded. The companion show waits for a current activity and checks that it
 * belongs to this app and is not the update activity. It then passes type, state and the
 * ModuleBean in the fragment arguments. Once the view exists, initData fills the texts and applies
 * the state. The buttons call UpdateResUtil for the apk or patch path chosen by type, and the
 * observer moves progress, success and error from DownLoadUtil onto the main thread to update the
 * views.
 */
package com.brararel.update

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.BaseDialogFragment
import com.brararel.databinding.ActivityUpdateBinding
import com.brararel.update.bean.ModuleBean
import com.brararel.util.animaClick
import com.brararel.util.getCurrentActivity
import com.brararel.util.getMainHandler
import com.brararel.util.showToastBySys
import com.lzy.okgo.model.Response
import java.io.File
import android.app.ActivityManager
import android.content.Context

class UpdateDialogFragment : BaseDialogFragment() {

    private var module: ModuleBean? = null
    private var type = 0
    private var currentState = 0

    companion object {

        const val Tag = "UpdateUtil2.0"

        const val PREDOWNLOAD = 0//预下载状态

        const val DOWNLOADING = 1//下载中

        const val AFTERDOWNLOAD = 2//下载结束


        val canShowDialogActivitys = arrayOf(
            "com.renvitix.padapp.ui.activity.usercenter.SettingsActivity",//设置页面
            "com.renvitix.padapp.ui.activity.main.MainActivity",
            "com.renvitix.padapp.ui.activity.IslandActivity",
            "com.renvitix.padlogin.ui.activity.LoginActivity",//登录页面
        )

        /**
         * fun show()
         *
         * @param moduleBean 下载模型
         * @param state  下载状态
         * @param type   0 apk 1patch
         */
        fun show(moduleBean: ModuleBean, state: Int, type: Int) {
            // With no current activity, show posts itself again every 1000 ms until one is
            // available, with no limit on retries.
            val currentActivity = getCurrentActivity()

            if (null == currentActivity) {
                LogUtil.e("$Tag   当前页面处于跳转中，延迟弹出")
                //如果是跳转页面的时候过来的 延迟1秒弹出弹框
                getMainHandler().postDelayed({
                    show(moduleBean, state, type)
                }, 1000)
                return
            }
            showActivity(currentActivity, state, type, moduleBean)
        }

        private fun showActivity(
            currentActivity: Activity,
            state: Int,
            type: Int,
            moduleBean: ModuleBean
        ) {
            // The current activity must be a BaseActivity; any other type makes this cast throw.
            val activity = currentActivity as BaseActivity
            // A foreign top activity or an already open UpdateActivity stops here, so no fragment
            // is created.
            if (!activity.isAppActivity()) {
                LogUtil.e("$Tag    不是本app的页面，不弹框")
                //若不是本APP页面时，清空网络升级状态
                UpdateResUtil.getInstance().resetNetUpdateStatus()
                return
            }
            if (activity.componentName.className == "com.brararel.update.UpdateActivity") {
                LogUtil.e("$Tag    已经谈了一次了，老铁")
                //若目前页面是升级页面，则不进行重新叫起
                //清空网络升级状态
                UpdateResUtil.getInstance().resetNetUpdateStatus()
                return
            }
            LogUtil.e("$Tag    符合打开弹框的条件")
            val fragment = UpdateDialogFragment()
            val bundle = Bundle()
            // initData reads these keys back; a missing type or state there falls back to 0.
            bundle.putInt("type", type)
            bundle.putInt("state", state)
            bundle.putParcelable("module", moduleBean)
            fragment.arguments = bundle

            fragment.showDialog(currentActivity)
        }


    }


    /**
     * Each callback wraps its UI work in a lambda, which runs directly on the main thread or is
     * posted through the main handler from any other thread.
     */
    private val observer = object : DownLoadObserver {
        override fun process(percent: Float) {
            // Progress is the fraction times 100, truncated, so 0.456 becomes 45; reaching 100
            // hides the bar.
            val update = {
                LogUtil.i("$Tag|立即更新 下载中....$percent")
                val progress = (percent * 100).toInt()
                binding?.progressBar?.progress = progress
                if (progress >= 100) {
                    /*进度条隐藏*/
                    binding.progressBar?.visibility = View.GONE
                    ReportLog.method(Tag, "createUpdateApkDialog", "下载完成")
                }
            }
            //非主线程时切回主线程执行
            if (Looper.getMainLooper() != Looper.myLooper()) {
                getMainHandler().post { update() }
            } else {
                update()
            }
        }

        // showState also clears DownLoadUtil's observers and re-adds this one, so reaching the
        // finished state detaches any other listener.
        override fun success(response: Response<File>?, code: Int, file: File?) {
            val update = {
                LogUtil.i("$Tag|立即更新 下载完成....")
//            这儿显示完成按钮
                showState(AFTERDOWNLOAD)
                ReportLog.method(Tag, "createUpdateApkDialog", "download net success")
            }
            //非主线程时切回主线程执行
            if (Looper.getMainLooper() != Looper.myLooper()) {
                getMainHandler().post { update() }
            } else {
                update()
            }
        }

        // A failed download closes the dialog; the toast and status reset come from DownLoadUtil's
        // own error callback.
        override fun error(response: Response<File>?, code: Int, message: String?) {
            val update = {
                ReportLog.exception(Tag,
                    "onResponseError code:$code message:$message response:${response?.exception}")
                LogUtil.i("$Tag|立即更新 下载失败....")
                dismissAllowingStateLoss()
            }
            //非主线程时切回主线程执行
            if (Looper.getMainLooper() != Looper.myLooper()) {
                getMainHandler().post { update() }
            } else {
                update()
            }
        }
    }


    /**
     * Set in getLayoutView; any use before that throws because the property is lateinit.
     */
    internal lateinit var binding: ActivityUpdateBinding


    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ActivityUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * initData runs before the listeners are attached and already calls showState; clearing before
     * adding keeps this observer registered once despite both registrations.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()

        //添加升级弹窗的监听
        DownLoadUtil.INSTANCE.clearObserver()
        DownLoadUtil.INSTANCE.addObserve(observer)
    }

    private fun initData() {

        arguments?.let {
            module = it.getParcelable("module")
            // Defaults of 0 mean PREDOWNLOAD and the apk path.
            currentState = it.getInt("state", 0)
            type = it.getInt("type", 0)
            module?.apply {
                binding?.tvDes?.text = this.description ?: ""//更新说明

                binding?.tvTitle?.text = "发现新版本v${this.version}"
                binding?.tvDes?.movementMethod =
                    ScrollingMovementMethod.getInstance()//添加滑动监听


                // With updateType 1 the close icon is hidden, so its click handler cannot be
                // reached.
                binding?.ivClose?.visibility = if (updateType == 1) View.GONE else View.VISIBLE
            }
            // The state is applied only inside let, so without arguments the views keep their
            // layout visibility.
            showState(currentState)
        }


    }

    private fun initListener() {
        binding?.ivClose?.animaClick {
            //关闭的时候，重置网络升级标志
            UpdateResUtil.getInstance().resetNetUpdateStatus()
            dismissAllowingStateLoss()
        }

//        点击后台更新
        binding.tvBackgroundUpdate.animaClick {
//            把patch或者apk放到后台下载
            when (type) {
                0 -> {
                    UpdateResUtil.getInstance().backDownloadApk()

                }
                1 -> {
                    // For a patch, the combine tag is set before the background download starts.
                    UpdateResUtil.getInstance().setPositiveCombineTag()//设置更新标志
                    UpdateResUtil.getInstance().backDownloadPatch(true)
                }
            }
            // The toast and dismissal happen for any type, even one that matches neither branch
            // and starts nothing.
            showToastBySys("已开始后台下载，请稍候...")
            dismissAllowingStateLoss()
        }

        binding.btnBeginDownload.animaClick {
//            呼叫下载
            when (type) {
                0 -> {
                    UpdateResUtil.getInstance().downloadApkTask()
                }
                1 -> {
                    UpdateResUtil.getInstance().downloadPatchTask()
                }
            }
            // The view switches to DOWNLOADING right after the call, without waiting for a
            // progress callback.
            showState(DOWNLOADING)
        }

        binding.btnUpdate.animaClick {
//           更新操作
            when (type) {
                0 -> {
                    UpdateResUtil.getInstance().installApk()
                }
                1 -> {
                    UpdateResUtil.getInstance().setPositiveCombineTag()//设置更新标志
                    // As on the background path, the combine tag is set before combinePatch runs.
                    UpdateResUtil.getInstance().combinePatch()
                }
            }
            dismissAllowingStateLoss()
        }

    }

    /**
     * Every call re-registers the observer as DownLoadUtil's only one; an unknown state value
     * changes no views.
     */
    internal fun showState(currentState: Int) {
        DownLoadUtil.INSTANCE.clearObserver()
        DownLoadUtil.INSTANCE.addObserve(observer)
        when (currentState) {
            PREDOWNLOAD -> {
//预下载 progressbar 不可见 下载按钮可见 更新按钮不可见
                binding?.btnUpdate?.visibility = View.INVISIBLE
                binding?.progressBar?.visibility = View.INVISIBLE
                binding?.btnBeginDownload?.visibility = View.VISIBLE
                binding?.tvBackgroundUpdate?.visibility = View.VISIBLE

                ReportLog.method(Tag, "createUpdateApkDialog", "currentState=PREDOWNLOAD")
            }
            DOWNLOADING -> {
                binding?.btnUpdate?.visibility = View.INVISIBLE
                binding?.progressBar?.visibility = View.VISIBLE
                binding?.btnBeginDownload?.visibility = View.INVISIBLE
                binding?.tvBackgroundUpdate?.visibility = View.INVISIBLE
                ReportLog.method(Tag, "createUpdateApkDialog", "currentState=DOWNLOADING")

            }

            AFTERDOWNLOAD -> {
                binding?.btnUpdate?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.INVISIBLE
                binding?.btnBeginDownload?.visibility = View.INVISIBLE
                binding?.tvBackgroundUpdate?.visibility = View.INVISIBLE
                ReportLog.method(Tag, "createUpdateApkDialog", "currentState=AFTERDOWNLOAD")
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters so later download callbacks stop touching this fragment's views.
        DownLoadUtil.INSTANCE.removeObserve(observer)

    }


}

/**
 * 返回当前应用是否处于栈顶的界面
 */
@Suppress("DEPRECATION")
fun BaseActivity.isAppActivity(): Boolean {
    // Looks only at the top activity of the first running task and returns true only when its
    // package equals this app's package; a null top activity returns false.
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningTasks = activityManager.getRunningTasks(1)
    val componentInfo = runningTasks[0].topActivity
    if (componentInfo != null) {
        return when(componentInfo.packageName==this.packageName){
            true->{
                LogUtil.e("UpdateUtil2.0    是本app的页面")
                true
            }
            else->{
                LogUtil.e("UpdateUtil2.0    不是本app的页面")
                false
            }
        }
    }
    return false
}
