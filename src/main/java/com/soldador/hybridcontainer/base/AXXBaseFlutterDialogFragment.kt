/*
 * Dialog version of the Flutter container. instance stores a page name and a JSON data string in
 * the arguments. onViewCreated reads them back and then adds a FlutterCore fragment to
 * flutterContainer through the child fragment manager. Unlike the activity, the data string is not
 * URL-decoded before parsing.
 */
package com.soldador.hybridcontainer.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import com.alibaba.fastjson.JSON
import com.renvitix.flutter.core.FlutterCore
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.databinding.HybridFlutterContainerLayoutBinding
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseDialogFragment

class AXXBaseFlutterDialogFragment : BaseDialogFragment() {
    private lateinit var binding: HybridFlutterContainerLayoutBinding

    private var mData: String? = null

    @Nullable
    protected var mPageName: String? = null

    companion object {
        private const val PAGENAME = "pageName"
        private const val DATA = "data"

        /**
         * Both values may be null; initData later treats a null or empty page name as "" and null
         * or empty data as an empty map.
         */
        fun instance(pageName: String?, data: String?): AXXBaseFlutterDialogFragment {
            val dialog = AXXBaseFlutterDialogFragment()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(DATA, data)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = HybridFlutterContainerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the arguments before the base class's onViewCreated runs, so the fields are
        // already set when it runs.
        getData()
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun getData() {
        arguments?.run {
            mPageName = getString(PAGENAME)
            mData = getString(DATA)
            LogUtil.i("$TAG ----> mUrl: $mPageName mData: $mData")
        }
    }

    private fun initData() {
        // A page restored from saved state already fills the container.
        if (childFragmentManager.findFragmentById(R.id.flutterContainer) != null) return
        // requireContext throws IllegalStateException if the fragment is not attached.
        val mContext = requireContext()
        val data = if(mPageName.isNullOrEmpty()){
            ""
        }else{
            mPageName!!
        }
        val mMap =  if (TextUtils.isEmpty(mData)) {
            hashMapOf<String, Any>()
        } else {
            // Non-empty data must be a JSON object string; for example {"a":"b"} becomes a map
            // holding a to b.
            JSON.parseObject(mData).toMap()
        }
        val flutterFragment = FlutterCore.createFragment(mContext, data, mMap)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.flutterContainer, flutterFragment)
        // Allows the add after state is saved, but the add is then not kept in that saved state.
        transaction.commitAllowingStateLoss()
    }
}
