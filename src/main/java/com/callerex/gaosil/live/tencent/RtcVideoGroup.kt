/*
 * Inflates a scrolling layout that holds six RtcVideoView slots and an optional enter button, and
 * hands out slots by position. Slot 0 is kept for the local preview. joinUser and leaveUser move a
 * counter between 0 and 5, and findCurrentAvailableView uses that counter as the slot index.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.R

class RtcVideoGroup : ScrollView {
  lateinit var rtcView0: RtcVideoView
  lateinit var rtcView1: RtcVideoView
  lateinit var rtcView2: RtcVideoView
  lateinit var rtcView3: RtcVideoView
  lateinit var rtcView4: RtcVideoView
  lateinit var rtcView5: RtcVideoView
  /**
   * Holds the slots in layout order, so each index matches the rtc0 to rtc5 ids that setupViews
   * adds in sequence.
   */
  private val array = arrayListOf<RtcVideoView>()

  constructor(context: Context) : super(context) {
    setupViews()
  }
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    setupViews()
  }

  /**
   * Constructor bodies run after property initializers, so array, btEnter and the click callback
   * already exist when this runs.
   */
  private fun setupViews() {
    LayoutInflater.from(context)
        .inflate(R.layout.gsl_player_live_gsl_rtc_view_group, this)

    rtcView0 = findViewById(R.id.rtc0)
    rtcView1 = findViewById(R.id.rtc1)
    rtcView2 = findViewById(R.id.rtc2)
    rtcView3 = findViewById(R.id.rtc3)
    rtcView4 = findViewById(R.id.rtc4)
    rtcView5 = findViewById(R.id.rtc5)

    array.add(rtcView0)
    array.add(rtcView1)
    array.add(rtcView2)
    array.add(rtcView3)
    array.add(rtcView4)
    array.add(rtcView5)

    // The button may be absent from the layout, which leaves btEnter null. The click reads
    // onClickEnterRoomListener when it happens, so a listener assigned later still fires.
    btEnter = findViewById<View?>(R.id.btEnter)?.apply {
      setOnClickListener {
        onClickEnterRoomListener()
      }
    }
  }

  var onClickEnterRoomListener: () -> Unit = {}

  // 我的播放位置永远是[0]
  fun localPreview(): RtcVideoView {
    return array[0]
  }

  /**
   * Clamped to the range 0 to 5: a join at 5 leaves it at 5, and a leave at 0 does nothing.
   */
  private var currentPosition = 0
  fun joinUser() {
    if (currentPosition >= 5) {
      return
    }
    currentPosition++
  }

  fun leaveUser() {
    if (currentPosition <= 0) {
      return
    }
    currentPosition--
  }

  // 找到一个可以用来播放的RtcVideoView
  fun findCurrentAvailableView(): RtcVideoView {
    // After two joinUser calls this returns array[2], which is rtcView2. With no joins it returns
    // slot 0, the same view that localPreview returns.
    return array[currentPosition]
  }

  var btEnter: View? = null

  fun hideEnterButton() {
    // Does nothing when the layout had no btEnter view.
    btEnter?.setVisible(false)
  }
}
