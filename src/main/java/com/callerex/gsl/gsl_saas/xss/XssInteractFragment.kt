/*
 * Hosts an embedded H5 page inside a live-room activity, mounting it through the adapter
 * registered in GslLiveHostRegistry rather than creating a web view itself. newInstance packs a
 * data string and a pause flag into arguments. initView reads them, picks the route and
 * parameters, shows or hides the pause overlay, and mounts the page into webViewContainer. A
 * full-screen button mirrors and toggles the parent activity's full-screen state. Load results are
 * reported as buried-point events under the xss tag, and stateChangeEvent later switches the
 * overlay and forwards pause or recover messages to the host event channel.
 */
package com.callerex.gsl.gsl_saas.xss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.utils.DateUtil
import com.callerex.gsl.gsl_saas.utils.animClick
import com.callerex.gsl.gsl_saas.utils.loadLocalImage
import com.callerex.gsl.saas.view.DragAutoSuctionView

class XssInteractFragment : Fragment() {

  /**
   * Category tag sent with every event from postWebEvent.
   */
  private val TAG = "xss"

  /**
   * Base route: for report data the report path is appended to it, otherwise it is used as is.
   */
  private var xssDomain = "https://xss.example/en/"

  companion object {
    const val ARG_DATA = "data"
    const val IS_PAUSE = "isPause"
    fun newInstance(data: String, isPause: Boolean): XssInteractFragment {
      val fragment = XssInteractFragment()
      val args = Bundle()
      args.putString(ARG_DATA, data)
      args.putBoolean(IS_PAUSE, isPause)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Casts on every access, so the fragment must be attached to a GSLLiveActivityByCloudEnjoy. Any
   * other activity throws ClassCastException, and a detached fragment throws from requireActivity.
   */
  private val parentAct: GSLLiveActivityByCloudEnjoy
    get() = (requireActivity() as GSLLiveActivityByCloudEnjoy)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.gsl_saas_xss_fragment_layout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView(view)
  }

  private fun initView(view: View) {
    requireView().findViewById<ImageView>(R.id.xssPauseBgIv)?.setOnClickListener {
      // 拦截事件传递到布局内的H5
    }
    requireView().findViewById<ImageView>(R.id.xssPauseBgIv)?.loadLocalImage(R.mipmap.gsl_saas_xss_pause_bg)

    // The icon shows the mode a tap would switch to: mini-screen while in full screen, full-screen
    // otherwise.
    if (parentAct.isFullScreen()) {
      requireView().findViewById<DragAutoSuctionView>(R.id.fullScreenIv)?.setBackgroundResource(R.mipmap.gsl_saas_mini_screen)
    } else {
      requireView().findViewById<DragAutoSuctionView>(R.id.fullScreenIv)?.setBackgroundResource(R.mipmap.gsl_saas_full_screen)
    }
    requireView().findViewById<DragAutoSuctionView>(R.id.fullScreenIv)?.animClick {
      // The state is read again from the activity on each tap, flipped, and the icon is swapped to
      // match the new state.
      if (parentAct.isFullScreen()) {
        parentAct.fullScreenStatusChange(false)
        requireView().findViewById<DragAutoSuctionView>(R.id.fullScreenIv)?.setBackgroundResource(R.mipmap.gsl_saas_full_screen)
      } else {
        parentAct.fullScreenStatusChange(true)
        requireView().findViewById<DragAutoSuctionView>(R.id.fullScreenIv)?.setBackgroundResource(R.mipmap.gsl_saas_mini_screen)
      }
    }
    // Missing arguments fall back to an empty string and false, which mount the base route with
    // empty parameters and hide the overlay.
    val data = arguments?.getString(ARG_DATA) ?: ""
    val isPause = arguments?.getBoolean(IS_PAUSE) ?: false
    requireView().findViewById<ImageView>(R.id.xssPauseBgIv)?.apply {
      visibility = if (isPause) View.VISIBLE else View.GONE
    }
    val webViewContainer = view.findViewById<FrameLayout>(R.id.webViewContainer)

    var params = ""
    var route = xssDomain
    // Only the exact string report builds a URL, using today's date as yyyy-MM-dd, the current
    // business user id and platform=6. Any other value becomes the parameters JSON unchanged.
    when (data) {
      "report" -> {
        route = xssDomain + "report?date=${DateUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd")}&userId=${GslGlobalConfigurator.getInstance().getGlobalInfo()?.businessUserId}&platform=6"
      }
      else -> {
        params = data
      }
    }
    mountWeb(route, params, webViewContainer)
  }

  /**
   * 把H5挂到宿主 Surface 上：走 [com.callerex.gsl.gslcontract.GslLiveHostRegistry.current].
   * 未注册 adapter => 上报错误事件。
   */
  private fun mountWeb(route: String, paramsJson: String, slot: ViewGroup) {
    val adapter = com.callerex.gsl.gslcontract.GslLiveHostRegistry.current()
    if (adapter == null) {
      postWebEvent("error", "desc" to "宿主未注册 route:" + route)
      return
    }
    // A fresh random id tags each mount request.
    val reqId = java.util.UUID.randomUUID().toString()
    adapter.openEmbedPage(
      com.callerex.gsl.gslcontract.GslHostRequest(reqId, "page.embedWeb", route, paramsJson),
      slot,
      object : com.callerex.gsl.gslcontract.GslHostResponder {
        // Only success and error produce events; cancel, completion and streamed events are
        // ignored.
        override fun onSuccess(resultJson: String?) {
          postWebEvent("timeline", "desc" to "宿主加载xss成功")
        }
        override fun onError(code: String, message: String, detailsJson: String?) {
          postWebEvent("error", "desc" to "宿主加载异常：${code}:${message}, route:${route}")
        }
        override fun onCancel() {}
        override fun onComplete() {}
        override fun onEvent(eventJson: String) {}
      })
  }

  /**
   * State 0 means paused: the overlay appears and livePauseMessage is dispatched with content. Any
   * other value hides the overlay and dispatches liveRecoverMessage. This calls requireView, so it
   * must run only while the view exists.
   */
  fun stateChangeEvent(state: Int, content: String) {

    requireView().findViewById<ImageView>(R.id.xssPauseBgIv)?.apply {
      visibility = if (state == 0) View.VISIBLE else View.GONE
    }
    val name = if (state == 0) "livePauseMessage" else "liveRecoverMessage"
    com.callerex.gsl.gslcontract.GslLiveHostEventChannel.dispatch(name, content)
  }

  /**
   * Public, so other code can log under the same tag; the pairs are spread into the buried-point
   * call unchanged.
   */
  fun postWebEvent(method: String, vararg params: Pair<String, Any>) {
    GslBuriedPointExpress.post(TAG, method, *params)
  }

}
