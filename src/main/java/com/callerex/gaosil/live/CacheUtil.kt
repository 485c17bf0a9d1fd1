/*
 * Pools up to 10 reflectively created objects by call order: each getEntity takes the next slot
 * and creates it on first use, and reset rewinds so later calls get the same objects back.
 */
package com.callerex.gaosil.live

import android.util.SparseArray

/**
 * 当需要大量频繁地使用到某一数据对象时，重复使用 SparseArray 中缓存的数据，从而避免内存抖动
 */
class CacheUtil<T> {
    private var index = 0
    private var max = 10
    private var cacheData: SparseArray<T?> = SparseArray<T?>(max)

    private fun putEntity(t: T) {
        if (index < max) { //判断 SparseArray 是否存满，若未存满，则加入数据对象.
            cacheData.put(index, t)
        }
    }

    fun getEntity(clz: Class<T>): T {
        return if (index < max) {
            var t = cacheData.get(index)
            if (null == t) { // 若之前未使用，则重新创建数据对象
                t = clz.newInstance()
                putEntity(t)
            }
            index++
            t!!
        } else {
            // After ten calls without a reset, every instance is new and is not cached.
            clz.newInstance()
        }
    }

    /**
     * 当 index 重置为 0 时，大量循环使用 SparseArray 中存储的数据对象
     */
    fun reset() {
        index = 0
    }
}
