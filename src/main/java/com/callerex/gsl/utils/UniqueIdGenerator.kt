/*
 * Joins the current epoch milliseconds with a shared atomic counter, so calls within the same
 * millisecond still get different IDs.
 */
package com.callerex.gsl.utils

import java.util.concurrent.atomic.AtomicLong

/**
 * 供框架内唯一ID生成时使用
 */
object UniqueIdGenerator {

    private val counter = AtomicLong(0)

    fun nextId(): String {
        val timestamp = System.currentTimeMillis()
        return "${timestamp}_${counter.getAndIncrement()}"
    }
}
