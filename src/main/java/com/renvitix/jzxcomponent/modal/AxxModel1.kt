/*
 * Shows a modal with a first title, a second title that is hidden when empty, two labelled buttons
 * and a close button. newInstance stores the four strings in the arguments Bundle, onViewCreated
 * copies them into fields, and initView binds them to the inflated layout. Each button records
 * which one was pressed in type before dismissing, so a caller can read type after the dialog
 * closes.
 */
package com.renvitix.jzxcomponent.modal

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.jzxcomponent.base.JZXComponentBaseDialogFragment
import com.renvitix.jzxcomponent.databinding.JzxComponentAxxModal1Binding

class AxxModel1 : JZXComponentBaseDialogFragment() {

    // 标题1
    private var title1: String? = null
    // 标题2
    private var title2: String? = null

    /**
     * -1 close
     * 0 left
     * 1 right
     */
    var type: Int = -1

    private var btnLeft : String ? = null

    private var btnRight : String ? = null

    companion object {
        /**
         * The keys put here must match the keys read back in onViewCreated. Passing the strings
         * through arguments lets them survive fragment recreation.
         */
        fun newInstance(
            title1: String,
            title2: String,
            btnLeft: String,
            btnRight: String,
        ): AxxModel1 {
            return AxxModel1().apply {
                arguments = Bundle().apply {
                    putString("title1", title1)
                    putString("title2", title2)
                    putString("btnLeft", btnLeft)
                    putString("btnRight", btnRight)
                }
            }
        }
    }

    private var _binding: JzxComponentAxxModal1Binding? = null

    /**
     * Throws if read before getLayoutView has inflated the layout.
     */
    val binding get() = _binding!!

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = JzxComponentAxxModal1Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            title1 = it.getString("title1");
            title2 = it.getString("title2");
            btnLeft = it.getString("btnLeft");
            btnRight = it.getString("btnRight");
        }

        // The fields are copied from arguments before the base call, so any work the base class
        // does from here already sees them.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        binding.tvTitle1.text = title1;
        //标题2是否显示
        if (TextUtils.isEmpty(title2)) {
            binding.tvTitle2.visibility = View.GONE
        } else {
            binding.tvTitle2.visibility = View.VISIBLE
            binding.tvTitle2.text = title2;
        }

        // A missing label becomes an empty string rather than null.
        binding.btnLeft.setBtnText(btnLeft?:"")
        binding.btnRight.setBtnText(btnRight?:"")

        binding.btnClose.setOnClickListener {
            type = -1;
            dismissAllowingStateLoss()
        }

        binding.btnLeft.setOnClickListener {
            type = 0;
            dismissAllowingStateLoss()
        }

        binding.btnRight.setOnClickListener {
            type = 1;
            dismissAllowingStateLoss()
        }
    }

}
