/*
 * Shows a dialog where the user picks one book version from a list passed in through the fragment
 * arguments. Each version becomes a GradeItemNewData row in a three-column grid, and the adapter's
 * click listener stores the chosen row. The confirm button sends that row's id and name to the
 * registered callback and closes the dialog. Build it with create() and register the callback
 * before showing it, because onViewCreated reads the arguments back and the confirm button uses
 * the callback.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.databinding.FoxmainSelectBookversionDialog2Binding
import com.renvitix.padlearningmain.entity.BookVersion
import com.renvitix.padlearningmain.ui.adapter.SelectBook2Adapter
import com.soldador.baselib.util.ScreenUtil
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.base.BaseDialogFragment
import com.brararel.bean.GradeItemNewData
import com.brararel.util.animaClick
import com.brararel.util.showToastBySys
import com.brararel.util.GridItemDecoration
import com.brararel.util.strokeWidth
import com.lihang.ShadowLayout

//选择图书版本弹窗,分阶段版本
class SelectBookversion2DialogFragment : BaseDialogFragment() {

    /**
     * Called on confirm with the selected id and name, or with -1 and "" when nothing was chosen.
     */
    private var mSelectResultCallback: ((itemId: Int?, itemName: String) -> Unit)? = null
    private lateinit var binding:FoxmainSelectBookversionDialog2Binding
    private var gradeStr:String = ""
    private var subjectProductId:Int = 0
    //版本列表
    private var bookVersionList: ArrayList<BookVersion>? = null

    //选中的版本item
    private var itemData:GradeItemNewData? = null

    /**
     * The adapter's gradeId holds the selected id, and itemData holds the matching row that
     * confirm will report.
     */
    private val mAdapter: SelectBook2Adapter by lazy {
        SelectBook2Adapter().apply {
            setOnItemClickListener { _, _, i ->
                val data = data[i]
                if (data != null) {
                    // Tapping the row that is already selected returns early, so the list is not
                    // redrawn.
                    if (gradeId == data.id) {
                        return@setOnItemClickListener
                    }
                    // A row with a null id is stored as -1.
                    gradeId = data.id ?: -1
                    itemData = data
                    // Redraws every row so each one binds against the new gradeId.
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object{
        //参数传递
        fun create(gradeStr:String, bookVersionList: ArrayList<BookVersion>?, subjectProductId:Int) = SelectBookversion2DialogFragment().apply {
            arguments = Bundle().apply {
                putString("gradeStr", gradeStr)
                putSerializable("bookVersionList", bookVersionList)
                putInt("subjectProductId", subjectProductId)
            }
        }
    }

    //设置回调
    fun setOnSelectResultCallback(resultAction: (itemId: Int?, itemName: String) -> Unit) = apply {
        this.mSelectResultCallback = resultAction
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainSelectBookversionDialog2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //解析跳转携带过来的参数
        arguments?.let {
            gradeStr = it.getString("gradeStr") ?: ""
            subjectProductId = it.getInt("subjectProductId", 0)
            val serializable = it.getSerializable("bookVersionList")
            // A missing or non-list value leaves bookVersionList null, which is handled the same
            // way as an empty list below.
            if(serializable is ArrayList<*>){
                bookVersionList = serializable as ArrayList<BookVersion>
            }else{
                bookVersionList = null
            }
        }

        binding.rv?.apply {
            // Item spacing is 1% of the screen width, truncated to an int; on a 1080 px screen
            // that is 10.8, so 10 px.
            addItemDecoration(GridItemDecoration(3, (ScreenUtil.getScreenWidth()*0.01).toInt(),false))
        }

        // subject 22 shows the warning tips and the list ends above block4
        if(subjectProductId == 22){
            binding.warnTipsGroup?.show()

            (binding.rv.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = binding.block4.id
                // Assigning the params back to the view is what applies the new bottom constraint.
                binding.rv.layoutParams = this
            }

        }else{
            binding.warnTipsGroup?.hide()

            (binding.rv.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = binding.block3.id
                binding.rv.layoutParams = this
            }
        }



        // With no versions, block5 is hidden and the subtitle drops from 17sp to 15sp.
        if(bookVersionList.isNullOrEmpty()){
            binding.block5?.hide()

            binding.subTitleTv?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }

        }else{
            binding.block5?.show()
            binding.subTitleTv?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            }
        }

        binding.rv?.apply {
            adapter = mAdapter
        }

        //描边
        binding.titleTv?.strokeWidth(0.7f)

        binding.titleTv?.text=gradeStr

        binding.btnLeft?.animaClick {
            dismissAllowingStateLoss()
        }

        binding.btnRight?.animaClick {
            // The user must pick a row only when the list has entries; with an empty list, confirm
            // goes straight through with -1 and "".
            if(bookVersionList !=null && bookVersionList!!.isNotEmpty() && itemData == null){
                showToastBySys("请选择版本~")
                return@animaClick
            }

            mSelectResultCallback?.invoke(itemData?.id ?: -1, itemData?.name ?: "")
            dismissAllowingStateLoss()
        }
        // Runs after the adapter is attached, so the rows fill the grid right away.
        setupData()
    }

    private fun setupData(){
        // Each BookVersion becomes one row, in list order, with its name and id and 1 as the third
        // argument; a null list gives an empty grid.
        this.mAdapter.setNewData(mutableListOf<GradeItemNewData>().apply {
            bookVersionList?.forEach {
                this.add(GradeItemNewData(it.name,it.id,1))
            }

        })
    }
}
