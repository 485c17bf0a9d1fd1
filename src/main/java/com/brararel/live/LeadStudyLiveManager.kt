/*
 * Shows a draggable floating entry button over other apps through WindowManager, plus an info
 * dialog that the button toggles. checkOverlays is the entry point. It drops the entry when none
 * of the listed VIP fields qualifies. Otherwise it either calls init, when overlay permission is
 * granted, or asks the user to grant it. init inflates and attaches the view once and wires a
 * DragSeatTouchListener; taps open or close LiveClassInfoDialogFragment, and dragging is off while
 * the dialog shows. onResume and onPause show or hide the attached view, and release detaches it
 * and clears state so the next init builds a fresh one.
 */
package com.brararel.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.util.ScreenUtil
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.live.GslMiniLiveManager
import com.brararel.R
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.util.WarnDialog
import com.brararel.util.currentActivity

/**
 * The private constructor means the only instance is the one created in SingletonHolder.
 */
class LeadStudyLiveManager private constructor() {
    companion object {
        /**
         * Java callers reach the lazy property as instanceOf(); getInstance() returns the same
         * object.
         */
        @get:JvmName("instanceOf")
        val instance by lazy { SingletonHolder.holder }

        fun getInstance(): LeadStudyLiveManager = instance
    }

    private object SingletonHolder {
        val holder = LeadStudyLiveManager()
    }


    private val TAG = "LeadStudyLiveManager"
    /**
     * Computed once when the singleton is built: 7.5% of screen height, e.g. 2000 px gives 150 px
     * for the overlay's fixed height.
     */
    private val realHeight = (ScreenUtil.getScreenHeight() * 0.075).toInt()

    private var touchListener: DragSeatTouchListener? = null
    /**
     * Set when the user picks the left button of the permission dialog, after which checkOverlays
     * stops prompting; nothing in this class resets it.
     */
    var isDenyOveryPermiss = false

    private var mWindowManager: WindowManager? = null
    private var layoutView: View? = null
    val forbiddenEnterPage = arrayListOf(
        "HomeWorkActivity",
        "GSLLiveActivityByCloudEnjoy",
        "AXXImagePreviewActivity",
        "AXXFlutterActivity",
        "CommonVideoActivity",
        "GslRouterActivity"
    )

    var infoDialog: LiveClassInfoDialogFragment? = null
    /**
     * Invoked after init attaches the entry and on every action-up from the drag listener; release
     * clears it.
     */
    private var actionEventLitener: (() -> Unit)? = null

    @SuppressLint("InflateParams")
    private fun init() {
        //迷你直播模式
        if (GslMiniLiveManager.instance.isMinMode) return

        // Runs before the attached check, so a view that is already added but GONE becomes visible
        // again instead of being skipped by the early return.
        if (layoutView?.visibility == View.GONE) {
            layoutView?.show()
        }

        // An attached view means init already ran, so repeated checkOverlays calls never add a
        // second overlay.
        if (layoutView?.parent != null) return
        mWindowManager =
            STBaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            realHeight,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_TOAST
            },
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

        params.gravity = Gravity.TOP or Gravity.START
        params.x = 50
        // Puts the view's top 1.5 heights above the screen bottom: 2000 - 150 * 1.5 = 1775,
        // leaving 75 px below the 150 px view.
        params.y = (ScreenUtil.getScreenHeight() - (realHeight * 1.5)).toInt()
        layoutView = LayoutInflater.from(STBaseApplication.getApplication())
            .inflate(R.layout.foxmain_lead_enter_live_layout, null)
        val enterLiveIv = layoutView?.findViewById<ImageView>(R.id.enterLiveIv)
        mWindowManager?.addView(layoutView, params)
        // The listener receives the same params object used in addView, together with the window
        // manager and view.
        val listener = DragSeatTouchListener(mWindowManager, params, layoutView)
        listener.setOnClickListener(object : DragSeatTouchListener.OnClickListener {
            override fun onSingleTap(seatType: DragSeatTouchListener.SeatType) {
                if (currentActivity == null) return

                // A tap while the dialog is showing only closes it, so the button acts as a
                // toggle.
                if (infoDialog != null && infoDialog!!.isShowing) {
                    infoDialog?.dismissAllowingStateLoss()
                    return
                }
                // The icon's on-screen position and size, with 0 when the icon is missing, go to
                // create alongside the seat code.
                val location = IntArray(2)
                enterLiveIv?.getLocationOnScreen(location)
                val size = IntArray(2)
                size[0] = enterLiveIv?.width ?: 0
                size[1] = enterLiveIv?.height ?: 0
                infoDialog = LiveClassInfoDialogFragment.create(seatType.code, location, size)
                infoDialog?.setOnShowCallback {
                    listener.setMoveEnable(false)
                }
                infoDialog?.setTouchOut(true)
                infoDialog?.setOnDismissCallback(object : BaseDialogFragment.OnDismissCallback {
                    override fun onDismiss() {
                        // Clearing infoDialog here makes the next tap build a new dialog rather
                        // than reuse a dismissed one.
                        listener.setMoveEnable(true)
                        infoDialog = null
                    }
                })
                infoDialog?.showDialog(currentActivity!!)
            }

            override fun onActionUp(seatType: DragSeatTouchListener.SeatType) {
                actionEventLitener?.invoke()
            }
        })
        touchListener = listener


        enterLiveIv?.setOnTouchListener(listener)
        ReportLog.timeLine(TAG, "正常显示领学入口")
        actionEventLitener?.invoke()
        ReportLog.method(TAG, "init", "已显示领学入口")
    }

    fun checkOverlays() {
        if (!STBaseConstants.isXkhMarketOS) {
            ReportLog.method(TAG, "checkOverlays", "非高豆豆，不显示领学入口")
            return
        }
        val vipStatus = STBaseConstants.vipStatus
        // The entry stays when gsk is 2 or any other listed field is 1; e.g. gsk 1 with all others
        // 0 releases it.
        if (vipStatus.gsk != 2 && vipStatus.gsdy != 1 && vipStatus.mathChinese != 1 && vipStatus.math != 1
            && vipStatus.coursePackage != 1
        ) {
            release()
            ReportLog.method(TAG, "checkOverlays", "无权益，不显示领学入口")
            ReportLog.timeLine(TAG, "无权益，不显示领学入口")
            return
        }

        // Without a foreground activity, neither the permission check nor the dialog can run, so
        // nothing happens.
        val activity = currentActivity ?: return
        if (Settings.canDrawOverlays(activity)) {
            init()
        } else {
            if (isDenyOveryPermiss) {
                ReportLog.method(TAG, "checkOverlays", "拒绝过就不在弹权限申请弹窗了")
                ReportLog.timeLine(TAG, "拒绝过就不在弹权限申请弹窗了")
                return
            }
            WarnDialog.create().setTitle("提示").setBtnLeftText("取消")
                .setBtnRightText("去开启")
                .setContent("为了方便您快速进入学习，我们需要获取悬浮窗权限。这将允许我们在屏幕上方显示浮动窗口。")
                .setBtnActionListener {
                    // Only opens the system overlay settings for this package; the view is added
                    // on a later checkOverlays call once permission is granted.
                    if (it == WarnDialog.ButtonType.RIGHT) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${activity.packageName}")
                        )
                        activity.startActivity(intent)
                    } else {
                        isDenyOveryPermiss = true
                    }
                }
                .showDialog(activity)
        }

    }


    fun onResume() {
        //迷你直播模式
        if (GslMiniLiveManager.instance.isMinMode) return

        layoutView?.show()
    }

    /**
     * Unlike release, this keeps the view attached, so onResume only has to show it again.
     */
    fun onPause() {
        layoutView?.hide()
        if (infoDialog != null && infoDialog?.isShowing == true) {
            infoDialog?.dismissAllowingStateLoss()
        }
        infoDialog = null
    }

    fun release() {
        // removeView runs only for an attached view; nulling layoutView afterwards makes the next
        // init inflate and add a new one.
        if (layoutView?.parent != null) {
            mWindowManager?.removeView(layoutView)
        }
        if (infoDialog != null && infoDialog?.isShowing == true) {
            infoDialog?.dismissAllowingStateLoss()
        }
        infoDialog = null
        layoutView = null
        touchListener = null
        actionEventLitener = null
        ReportLog.method(TAG, "release", "已释放资源")
    }


}
