/*
 * Lists a StudentInfoPage's entries and reports the tapped position to a listener. create stores
 * the page and a mode (LOGIN or SWITCH) in the arguments; onViewCreated reads them back, and
 * initBlock sizes the list, gives the adapter its mode and entries, and sets up the close button.
 * A tap forwards the position and then dismisses the dialog. With no listener set, a tap only
 * dismisses.
 */
package com.renvitix.padlearninglogin.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearninglogin.bean.StudentInfoPage
import com.renvitix.padlearninglogin.databinding.PadloginDialogSelectStudentInfoBinding
import com.renvitix.padlearninglogin.ui.adapter.StudentIdListAdapter
import com.brararel.base.BaseDialogFragment
import com.brararel.util.strokeWidth

class SelectStudentInfoDialog: BaseDialogFragment() {

    companion object {
        const val LOGIN = 1 // 登录
        const val SWITCH = 2 // 切换用户
        fun create(data: StudentInfoPage, mode: Int): SelectStudentInfoDialog =
            SelectStudentInfoDialog().apply {
                arguments = Bundle().apply {
                    // The page goes through the Bundle by serialization, so the dialog works on a
                    // copy.
                    putSerializable("data", data)
                    putInt("mode", mode)
                }
            }
    }

    private lateinit var binding: PadloginDialogSelectStudentInfoBinding
    private var data: StudentInfoPage? = null
    private var mode = LOGIN
    /**
     * Nullable and public; it can be set directly or through the chaining setter below.
     */
    var mListener: IOnSelectInfoListener? = null

    interface IOnSelectInfoListener {
        fun selectConfim(position: Int)
    }

    fun setOnSelectInfoListener(listener: IOnSelectInfoListener): SelectStudentInfoDialog {
        mListener = listener
        return this
    }

    /**
     * Lazy so the adapter exists only once initBlock attaches it; the callback fires the listener
     * before dismissing.
     */
    private val mAdapter by lazy {
        StudentIdListAdapter(object: StudentIdListAdapter.OnSelectedListener {
            override fun onClick(position: Int) {
                mListener?.selectConfim(position)
                dismissAllowingStateLoss()
            }
        })
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PadloginDialogSelectStudentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // as? gives null when the key is missing or holds another type, which leaves the list
            // empty.
            data = it.getSerializable("data") as? StudentInfoPage
            // A missing mode falls back to LOGIN.
            mode = it.getInt("mode", LOGIN)
        }
        initBlock()
    }

    private fun initBlock() {
        binding.tvTitle.strokeWidth(0.8f)

        if (!data?.list.isNullOrEmpty()){
            (binding.infoList.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.width = if (data!!.list!!.size >= 3) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.WRAP_CONTENT
                binding.infoList.layoutParams = it
            }
        }

        binding.infoList.adapter = mAdapter
        // Mode is set before the data, so the rows built by setNewData can see it.
        mAdapter.mode = mode
        mAdapter.setNewData(data?.list)
        // Only LOGIN hides the close button, so the user must pick an entry; SWITCH or any other
        // value shows it.
        binding.closeBtn?.visibility = if (mode == LOGIN) View.GONE else View.VISIBLE
        binding.closeBtn?.setOnClickListener { dismissAllowingStateLoss() }
    }
}
