/*
 * Singleton factory that builds a new SeatNum1ItemAdapter on every call, so no adapter instance is
 * shared.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.ui.adapter.SeatNum1ItemAdapter

internal object Seat1AdapterFactory : () -> SeatNum1ItemAdapter {
    override fun invoke(): SeatNum1ItemAdapter = SeatNum1ItemAdapter()
}
