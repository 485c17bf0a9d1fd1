package com.soldador.hybridcontainer.utils

import android.content.Context
import java.io.File

/**
 * The speech engine reads its resources (provision, VAD model) from files: each asset is copied
 * once into the app's files folder, and its path is handed to the engine.
 */
object AIEngineHelper {

    /** The file path of the asset's copy ("" when the asset cannot be copied); force copies it again. */
    fun extractResourceOnce(context: Context, assetName: String, force: Boolean): String {
        val target = File(File(context.filesDir, "aiengine"), assetName)
        if (target.exists() && !force) return target.absolutePath
        return runCatching {
            target.parentFile?.mkdirs()
            val partial = File(target.path + ".tmp")
            context.assets.open(assetName).use { input ->
                partial.outputStream().use { input.copyTo(it) }
            }
            check(partial.renameTo(target))
            target.absolutePath
        }.getOrDefault("")
    }
}
