/*
 * Gives the live module its own render surface type, a plain SurfaceViewRenderer subclass.
 */
package com.callerex.gsl.service.live.tkrtc

import android.content.Context
import android.util.AttributeSet
import org.tkwebrtc.SurfaceViewRenderer

class GslTKrtcLiveView(context: Context?, attrs: AttributeSet? = null) : SurfaceViewRenderer(context, attrs) {

}
