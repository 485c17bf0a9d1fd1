package com.renvitix.flutter.core.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.util.UUID

/**
 * Flutter 页面容器（Activity）：使用运行时的共享引擎，页面路由取自 Intent 的 "url"
 */
open class BaseFlutterActivity : FlutterActivity(), FlutterContainer {

    override val uniqueId: String by lazy { intent?.getStringExtra("unique_id") ?: UUID.randomUUID().toString() }

    val url: String?
        get() = intent?.getStringExtra("url")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BoostRuntime.instance.onContainerCreated(this)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? = BoostRuntime.cachedEngine()

    override fun onDestroy() {
        BoostRuntime.instance.onContainerDestroyed(this)
        super.onDestroy()
    }

    override fun finishContainer(result: Map<String, Any>?) {
        val data = Intent()
        if (result != null) data.putExtra("flutter_core.result", HashMap(result))
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
