/*
 * Wraps a single non-null EventBean in a data class.
 */
package com.soldador.hybridcontainer.bean

import com.solvadex.base.event.EventBean

/**
 * Unlike the other beans here, it does not implement Serializable.
 */
data class ToH5EventBean(
    val eventBean: EventBean
)
