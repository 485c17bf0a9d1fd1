/*
 * Declares a routable provider contract for game pre-download caching, looked up through ARouter's
 * IProvider. Request, data and task-clearing hooks default to no-ops, while deletion, size and
 * progress queries must be implemented. File deletion and size queries answer asynchronously
 * through the nested listeners' onSuccess or onFailed.
 */
package com.solvadex.routers.download

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.fastjson.JSONObject

/**
 * @description 游戏预下载 缓存
 */
interface GamePreloadService : IProvider {

    fun onReqPreloadService(curseId: String, diyLessonId: String, queryId: Long) {

    }

    /**
     * WebSocket数据分发到预下载
     */
    fun onWebSocketData(jsonObject: JSONObject){}

    fun onReqServerData(curseId: String, diyLessonId: String, gameIdList: MutableList<Long>) {}

    /**
     * 更新游戏列表数据到缓存
     */
    fun onUpdateGameListCache(gameIdList: List<Long>) {}

    /**
     * The default answers null, so callers must handle a missing list.
     */
    fun onQueryGameListList(gameId: Long): List<Long>? {
        return null
    }

    fun clearPreloadDownloadTask() {}

    fun clearPreloadLocalCache(listener: FileDeleteListener)

    fun deletePreloadDir(sourceType: Int = 0)

    fun getPreloadFileSize(listener: FileSizeListener)

    fun onQueryProgressStatus(tag: String): Int

    interface FileDeleteListener {
        fun onSuccess()

        fun onFailed(failed: String)
    }

    interface FileSizeListener {
        fun onSuccess(size: String)

        fun onFailed(failed: String)
    }

}
