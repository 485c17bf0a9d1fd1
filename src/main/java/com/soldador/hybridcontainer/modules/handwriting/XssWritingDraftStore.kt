/*
 * Keeps handwriting drafts as one JSON file per target key in a xss_writing_board folder under the
 * app's files directory. File names come from the key with every character outside letters,
 * digits, underscore, dot and dash replaced by an underscore, so save and load of one key reach
 * the same file. save writes the whole stroke list, or deletes the file when the list is empty.
 * load rebuilds strokes tolerantly, and two cleanup methods remove files by age or by owner and
 * content prefix.
 */
package com.soldador.hybridcontainer.modules.handwriting

import android.content.Context
import android.util.Log
import com.renvitix.axxkibana.init.ReportLog
import com.brararel.base.STBaseConstants
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * 书写草稿文件存储。
 * 这里只负责本地持久化与读取，不感知页面内部状态。
 */
internal object XssWritingDraftStore {
    private const val TAG = "XssWritingDraftStore"
    /**
     * clearUnitAppContentIds matches keys laid out as this prefix, owner id and unitAppContentId
     * joined by underscores.
     */
    const val KEY_PREFIX = "xss_writing_board_"

    private const val DIR_NAME = "xss_writing_board"
    private const val FILE_EXT = ".json"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private const val EXPIRE_DURATION_MS = 7L * 24 * 60 * 60 * 1000 // 7 天

    private fun getFile(context: Context, rawKey: String): File = File(getDir(context), sanitize(rawKey) + FILE_EXT)

    fun deleteExpiredDrafts(context: Context) {
        val dir = getDir(context)
        if (!dir.exists()) return
        val now = System.currentTimeMillis()
        // A null listing skips cleanup; every file in the folder is checked, whatever its
        // extension.
        dir.listFiles()?.forEach { file ->
            if (now - file.lastModified() > EXPIRE_DURATION_MS) {
                file.delete()
            }
        }
    }

    fun load(context: Context, target: XssWritingTarget): List<XssWritingStroke> {
        val file = getFile(context, target.rawKey)
        if (!file.exists()) return emptyList()
        // Any read or parse failure is logged with its stack trace and yields an empty list
        // instead of throwing.
        return runCatching {
            val json = JSONObject(file.readText())
            val strokesArray = json.optJSONArray("strokes") ?: JSONArray()
            val result = mutableListOf<XssWritingStroke>()
            for (index in 0 until strokesArray.length()) {
                // Non-object strokes, strokes without points and non-array points are skipped;
                // missing coordinates read as 0.0, so [5] becomes (5, 0).
                val strokeJson = strokesArray.optJSONObject(index) ?: continue
                val pointsArray = strokeJson.optJSONArray("points") ?: continue
                val points = mutableListOf<XssWritingPoint>()
                for (pointIndex in 0 until pointsArray.length()) {
                    val pointJson = pointsArray.optJSONArray(pointIndex) ?: continue
                    points.add(
                        XssWritingPoint(
                            pointJson.optDouble(0, 0.0).toFloat(),
                            pointJson.optDouble(1, 0.0).toFloat(),
                        )
                    )
                }
                // Strokes with no valid points are dropped.
                if (points.isEmpty()) continue
                // A missing id becomes System.nanoTime(), a missing color 0, and a missing width
                // 0.0.
                result.add(
                    XssWritingStroke(
                        id = strokeJson.optLong("id", System.nanoTime()),
                        color = strokeJson.optInt("color"),
                        width = strokeJson.optDouble("width", 0.0).toFloat(),
                        points = points,
                    )
                )
            }
            result
        }.getOrElse { throwable ->
            ReportLog.method(
                TAG,
                "load",
                "读取书写草稿失败，${target.logInfo()}，文件名=${file.name}，异常=${Log.getStackTraceString(throwable)}"
            )
            emptyList()
        }
    }

    fun save(context: Context, target: XssWritingTarget, strokes: List<XssWritingStroke>) {
        val file = getFile(context, target.rawKey)
        // An empty list means delete, and the deletion is logged only when a file existed.
        if (strokes.isEmpty()) {
            if (file.exists()) {
                file.delete()
                ReportLog.method(
                    TAG,
                    "save",
                    "删除空书写草稿，${target.logInfo()}，文件名=${file.name}"
                )
            }
            return
        }
        // Failures are logged and swallowed, so callers get no sign the draft was not stored.
        runCatching {
            // Creates the folder on first save; writeText replaces the file's whole content with
            // the latest list.
            file.parentFile?.mkdirs()
            file.writeText(
                JSONObject().apply {
                    // Owner and position fields and updateTime are written, but load reads back
                    // only strokes.
                    put("userId", target.ownerId)
                    put("unitAppContentId", target.unitAppContentId)
                    put("topicIndex", target.topicIndex)
                    put("blankIndex", target.blankIndex)
                    put("updateTime", System.currentTimeMillis())
                    put(
                        "strokes",
                        JSONArray().apply {
                            strokes.forEach { stroke ->
                                put(
                                    JSONObject().apply {
                                        put("id", stroke.id)
                                        put("color", stroke.color)
                                        put("width", stroke.width.toDouble())
                                        put(
                                            "points",
                                            JSONArray().apply {
                                                stroke.points.forEach { point ->
                                                    put(JSONArray().apply {
                                                        // Each point is stored as [x, y], which load reads
                                                        // back by index 0 and 1.
                                                        put(point.x.toDouble())
                                                        put(point.y.toDouble())
                                                    })
                                                }
                                            }
                                        )
                                    }
                                )
                            }
                        }
                    )
                }.toString()
            )
        }.onFailure { throwable ->
            ReportLog.method(
                TAG,
                "save",
                "保存书写草稿失败，${target.logInfo()}，文件名=${file.name}，异常=${Log.getStackTraceString(throwable)}"
            )
        }
    }

    fun clearUnitAppContentIds(context: Context, unitAppContentIds: List<String>, ownerId: String) {
        if (unitAppContentIds.isEmpty()) return
        val dir = getDir(context)
        if (!dir.exists()) return
        // Prefixes are sanitized like file names: owner u1 and id 42 give
        // xss_writing_board_u1_42_, and the trailing underscore keeps 42 from matching a file for
        // 420.
        val prefixes = unitAppContentIds.map { unitAppContentId ->
            sanitize("${KEY_PREFIX}${ownerId}_${unitAppContentId}_")
        }
        var deletedCount = 0
        dir.listFiles()?.forEach { file ->
            if (prefixes.any { prefix -> file.name.startsWith(prefix) } && file.delete()) {
                deletedCount++
            }
        }
        ReportLog.method(
            TAG,
            "clearUnitAppContentIds",
            "批量清理书写草稿完成，userId=$ownerId，unitAppContentIds=${unitAppContentIds.joinToString()}，删除数量=$deletedCount"
        )
    }

    /**
     * A blank business user id falls back to anonymous_ plus the scope, and a blank scope becomes
     * sdk, giving anonymous_sdk.
     */
    fun currentUserId(anonymousScope: String): String {
        val userId = STBaseConstants.businessUserId
        if (!userId.isNullOrBlank()) return userId
        return "anonymous_${anonymousScope.ifBlank { "sdk" }}"
    }

    private fun getDir(context: Context): File = File(context.filesDir, DIR_NAME)

    private fun sanitize(value: String): String {
        // For example, user@a b becomes user_a_b.
        return value.replace(Regex("[^A-Za-z0-9_.-]"), "_")
    }
}
