/*
 * Fragment that hosts a Flutter page inside flutterContainer. instance stores "pageName" and
 * "data" in the arguments. onViewCreated reads them back and adds a FlutterCore fragment through
 * the child fragment manager. A null page name becomes "". Null or empty data becomes an empty
 * map; otherwise it is parsed as a JSON object. The data string is not URL-decoded.
 */
package com.soldador.hybridcontainer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import com.alibaba.fastjson.JSON
import com.renvitix.flutter.core.FlutterCore
import com.soldador.hybridcontainer.R
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment

open class AXXBaseFlutterFragment : STBaseFragment() {

    private var mData: String? = null
    @Nullable
    protected var mPageName: String? = null

    companion object {
        const val PAGENAME = "pageName"
        const val DATA = "data"

        /**
         * Returns only this base class. A subclass that needs the same arguments can reuse the
         * public PAGENAME and DATA keys.
         */
        fun instance(pageName: String?, data: String?): AXXBaseFlutterFragment {
            val fragment = AXXBaseFlutterFragment()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.hybrid_flutter_container_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        // A page kept by the child manager (restored state or a recreated view) already fills the
        // container.
        if (childFragmentManager.findFragmentById(R.id.flutterContainer) != null) return
        // mContext comes from the base class. Non-empty data such as {"k":1} becomes a map holding
        // k to 1.
        val flutterFragment = FlutterCore.createFragment(mContext, mPageName?:"", if(mData.isNullOrEmpty()) hashMapOf() else JSON.parseObject(mData).toMap())
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.flutterContainer, flutterFragment)
        // A plain commit throws IllegalStateException if it runs after the fragment manager has
        // saved its state.
        transaction.commit()
    }

    private fun getData() {
        arguments?.run {
            mPageName = getString(PAGENAME)
            mData = getString(DATA)
            LogUtil.i("$TAG ----> mUrl: $mPageName mData: $mData")
        }
    }
}
