package com.callerex.gsl.common.utils

import android.os.Handler

/** Same as [mainHandler], for callers that write the getter. */
fun getMainHandler(): Handler = mainHandler
