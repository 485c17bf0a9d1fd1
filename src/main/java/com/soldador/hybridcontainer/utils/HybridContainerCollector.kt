/*
 * Keeps an ordered record of live hybrid containers, with the newest on top, and answers lookups
 * by instance id or page name. Every collector object shares the single companion stack, and the
 * lazily built Holder instance is the usual way in. Writers and lookups take the collector lock
 * first and the stack lock inside it.
 */
package com.soldador.hybridcontainer.utils

import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.solvadex.base.log.LogUtil
import java.util.Stack

class HybridContainerCollector {

    companion object {
        private const val TAG = "HybridContainerCollector"

        /**
         * 单例（线程安全）
         */
        @JvmStatic
        fun getInstance(): HybridContainerCollector = Holder.INSTANCE

        // Stack（内部为 Vector）的单个操作是线程安全的；
        // 迭代等复合操作仍需在同步块内进行
        private val mHybridContainerStack: Stack<IBaseHybridContainer> = Stack()
    }

    private object Holder {
        val INSTANCE = HybridContainerCollector()
    }

    /**
     * Writers lock both the collector and the stack. getCurrentContainer locks the stack;
     * getAllContainer takes neither lock.
     */
    @Synchronized
    fun addContainer(container: IBaseHybridContainer?) {
        if (container == null) return
        synchronized(mHybridContainerStack) {
            mHybridContainerStack.add(container)
            LogUtil.i("$TAG ---> addContainer ---> ${mHybridContainerStack.size}")
        }
    }

    @Synchronized
    fun removeContainer() {
        // Removes the top container; nothing happens when the stack is empty.
        removeContainer(getCurrentContainer())
    }

    @Synchronized
    fun removeContainer(container: IBaseHybridContainer?) {
        if (container == null) return
        synchronized(mHybridContainerStack) {
            // Removes the first equal entry, counting from the bottom of the stack.
            mHybridContainerStack.remove(container)
            LogUtil.i("$TAG ---> removeContainer ---> ${mHybridContainerStack.size}")
        }
    }

    fun getCurrentContainer(): IBaseHybridContainer? {
        return synchronized(mHybridContainerStack) {
            if (mHybridContainerStack.size > 0) mHybridContainerStack.lastElement() else null
        }
    }

    fun getAllContainer(): Stack<IBaseHybridContainer> {
        return mHybridContainerStack
    }

    /**
     * 根据 hybridInstanceId 查找 Container
     */
    @Synchronized
    fun getContainerByInstanceId(instanceId: String?): IBaseHybridContainer? {
        if (instanceId.isNullOrEmpty()) return null
        synchronized(mHybridContainerStack) {
            // Searches from the oldest container to the newest, so the oldest match wins.
            for (container in mHybridContainerStack) {
                if (container.hybridInstanceId == instanceId) {
                    return container
                }
            }
            return null
        }
    }

    @Synchronized
    fun getContainerByPageName(pageName: String): IBaseHybridContainer? {
        synchronized(mHybridContainerStack) {
            if (getAllContainer() != null) {
                val iterator = getAllContainer().iterator()
                while (iterator.hasNext()) {
                    val container = iterator.next()
                    // The search stops at the first container with no page name, so the containers
                    // after it are not checked.
                    if (container.getPageName() == null) {
                        break
                    }
                    val currentPageName = container.getPageName() ?: ""
                    val index = currentPageName.indexOf('?')
                    // The query is cut at '?' only when '?' comes after the first character. For
                    // example, "detail?id=3" becomes "detail", which matches a pageName of
                    // "order/detail".
                    var containsStr = currentPageName.substring(0, if (index > 0) index else currentPageName.length)
                    if (pageName.contains(containsStr)) {
                        return container
                    }
                }
                return null
            } else {
                return null
            }
        }
    }
}
