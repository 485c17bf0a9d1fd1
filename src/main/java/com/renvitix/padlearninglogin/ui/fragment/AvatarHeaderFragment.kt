/*
 * Lists the pendants of one type in a grid and lets the user wear one. onResume asks the
 * activity-scoped LoginViewModel for the pendants of pendantType and hands them to the adapter. A
 * click marks that item as worn, redraws the list and asks the view model to save the choice. When
 * the save reports true, the URL picked at click time goes to onBlock; error messages from either
 * call appear as a system toast.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renvitix.padlearninglogin.databinding.PadlearingloginAvatarHeaderLayoutBinding
import com.renvitix.padlearninglogin.ui.adapter.AvatarHeaderAdapter
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.brararel.base.STBaseFragment
import com.brararel.util.GridItemDecoration
import com.brararel.util.radiusSizeWith20
import com.brararel.util.showToastBySys

/**
 * Shows the pendants of one pendantType; onBlock receives the chosen pendant URL once the save
 * reports success. The defaults give the no-arg constructor that the fragment manager re-creates a
 * page with; the type is kept in the arguments, which it restores.
 */
class AvatarHeaderFragment(pendantType: Int = 0, private val onBlock: (String) -> Unit = {}) :
    STBaseFragment() {
    init { arguments = Bundle().apply { putInt("pendantType", pendantType) } }
    private val pendantType get() = requireArguments().getInt("pendantType")
    private lateinit var binding: PadlearingloginAvatarHeaderLayoutBinding
    // Scoped to the hosting activity, so every page of this fragment shares one LoginViewModel
    // instance.
    private val mLoginViewModel: LoginViewModel by activityViewModels()
    private var headUrl = ""

    private val mAdapter by lazy {
        AvatarHeaderAdapter().apply {
            this.setOnItemClickListener { _, _, position ->
                val data = this.data[position]
                // Clicking the pendant already worn sends no save request.
                if (data.isWearing == true) {
                    return@setOnItemClickListener
                }
                // Only one pendant is worn at a time
                this.data.forEach { item ->
                    item.isWearing = false
                }
                data.isWearing = true
                headUrl = this.data[position]?.pendantUrl ?: ""
                // Copied into a local so this save's callback reports this click's URL even if a
                // later click overwrites headUrl first.
                val chosenUrl = headUrl
                // A missing item or id is sent as pendantId 0.
                val pendantId = this.data[position]?.pendantId ?: 0
                // The list shows the new mark before the save answers.
                notifyDataSetChanged()

                mLoginViewModel.saveAvatar(pendantId, pendantType, {
                    // A false result calls neither onBlock nor the toast.
                    if (it) {
                        onBlock.invoke(chosenUrl)
                    }
                }, {
                    showToastBySys(it)
                })
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PadlearingloginAvatarHeaderLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after initView(inflater, container) has set the lateinit binding.
        initView()
    }

    private fun initView() {
        binding.recyclerView.addItemDecoration(GridItemDecoration(4, radiusSizeWith20.toInt(), false))
        // With no animator, the full redraw after a click changes items without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the page replaces the adapter data with a fresh
        // list.
        mLoginViewModel.getAvatarInfo(pendantType, {
            mAdapter.setNewData(it)
        }, {
            showToastBySys(it)
        })
    }

}
