/*
 * Activity that hosts a Flutter page. It reads "pageName" and a URL-decoded "data" JSON string
 * from the launching intent. Then it adds a fragment built by FlutterCore into flutterContainer.
 * The window format is set to translucent before the content is set. onCreate reads the extras,
 * and initView reads them again just before loadPage. getPageName exposes the page name read from
 * the intent.
 */
package com.soldador.hybridcontainer.base

import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Nullable
import com.alibaba.fastjson.JSON
import com.renvitix.flutter.core.FlutterCore
import com.soldador.hybridcontainer.R
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity

open class AXXBaseFlutterActivity : BaseActivity() {

    private var mData: String? = null
    @Nullable
    protected var mPageName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        getData()
        setContentView(R.layout.hybrid_flutter_container_layout)
    }

    override fun initView() {
        super.initView()
        getData()
        loadPage()
    }

    private fun getData() {
        intent?.run {
            mPageName = getStringExtra("pageName")
            mData = getStringExtra("data")
            mData = Uri.decode(mData)
            LogUtil.i("$TAG ----> mUrl: $mPageName mData: $mData")
        }
    }

    protected fun loadPage() {
        // A fragment restored from saved state already fills the container.
        if (supportFragmentManager.findFragmentById(R.id.flutterContainer) != null) return
        // A null or empty page name is passed on as "".
        val data = if(mPageName.isNullOrEmpty()){
            ""
        }else{
            mPageName!!
        }
        // Null or empty data gives an empty map. Otherwise the string must parse as a JSON object;
        // for example {"id":1} becomes a map holding id to 1.
        val mMap =  if (TextUtils.isEmpty(mData)) {
            hashMapOf<String, Any>()
        } else {
            JSON.parseObject(mData).toMap()
        }
        val flutterFragment = FlutterCore.createFragment(this, data, mMap)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.flutterContainer, flutterFragment)
        // Allows the add after the activity state is saved, but the add is then not kept in that
        // saved state.
        transaction.commitAllowingStateLoss()
    }

    override fun getPageName(): String? {
        return mPageName
    }
}
