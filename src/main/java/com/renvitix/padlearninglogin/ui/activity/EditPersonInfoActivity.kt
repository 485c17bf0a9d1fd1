/*
 * Lets the user edit or create a student profile (name, gender, grade, birthday) and submit it
 * through LoginViewModel. The incoming PersonInfoData extra fills the form in initView, and every
 * click handler writes straight back into that same object. Its title decides the mode: the
 * new-account title switches the avatar with gender and calls addAccount, while any other title
 * shows the stored avatar and calls savePersonInfo. Two LiveData observers close the screen with
 * result code 1001 (edit, with the updated record) or 1002 (create, no data). checkSaveIsClick
 * re-evaluates the required fields after each change.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import com.renvitix.padlearninglogin.databinding.PadlearningloginEditPersonInfoLayoutBinding
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.renvitix.padlearninglogin.util.setDefaultImageByGender
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.date.DateUtil
import com.brararel.base.BaseActivity
import com.brararel.bean.PersonInfoData
import com.brararel.fragment.SelectDateDialogFragment
import com.brararel.fragment.SelectGradeDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.setEditTextInhibitInputSpaChat
import com.brararel.util.showToastBySys

class EditPersonInfoActivity : BaseActivity() {
    private val mViewModel by viewModels<LoginViewModel>()

    private var binding: PadlearningloginEditPersonInfoLayoutBinding? = null
    /**
     * Shared mutable record: handlers mutate it in place and it is what gets submitted and
     * returned. If the intent carried no "personInfo" extra it stays null, and every ?.let write
     * becomes a no-op.
     */
    var personInfoResult: PersonInfoData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PadlearningloginEditPersonInfoLayoutBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initListener()
    }


    override fun initView() {
        // Fixes the form width to 16% of the screen width, e.g. a 1920 px wide screen gives 307 px
        // after the Int truncation.
        var reHeight: ViewGroup.LayoutParams? = binding?.contentRootView?.layoutParams
        if (reHeight!= null) {
            reHeight.width=(ScreenUtil.getScreenWidth() * 0.16).toInt()
            binding?.contentRootView?.layoutParams = reHeight
        }

        // Colours the asterisk in the two required-field labels.
        checkStrMarkRed(binding?.nameTv)
        checkStrMarkRed(binding?.gradeTv)

        intent?.let {
            personInfoResult = it.getSerializableExtra("personInfo") as PersonInfoData?
        }
        binding?.titleTv?.let {
            it.text = personInfoResult?.title ?: ""
        }


        // Fields are only overwritten when the record has a value, so empty values keep the
        // layout's placeholder text and colour.
        if (!personInfoResult?.studentName.isNullOrEmpty()) {
            binding?.etUserName?.setText(personInfoResult?.studentName)
        }

        // Gender 1 selects boy and 0 selects girl; any other value, including the -1 used for
        // "none", leaves both unselected.
        if (personInfoResult?.gender == 1) {
            binding?.boyCl?.isSelected = true
        } else if (personInfoResult?.gender == 0) {
            binding?.girlCl?.isSelected = true
        }

        if (!personInfoResult?.gradeName.isNullOrEmpty()) {
            // The dark colour replaces the placeholder styling once a real value is shown.
            binding?.gradeNameValueTv?.setTextColor(Color.parseColor("#CC000000"))
            binding?.gradeNameValueTv?.text = personInfoResult?.gradeName
        }

        if (!personInfoResult?.birthday.isNullOrEmpty()) {
            binding?.birthDayValueTv?.setTextColor(Color.parseColor("#CC000000"))
            binding?.birthDayValueTv?.text = personInfoResult?.birthday
        }

        //新建账号
        if (personInfoResult?.title == "新建账号") {
            binding?.submitTv?.text = "新建"

            binding?.avatarIv?.let {
                it.setDefaultImageByGender(personInfoResult?.gender ?: -1)
            }
        } else {
            binding?.avatarIv?.setHeader(personInfoResult?.headImg)
            binding?.avatarIv?.setHeaderBorder(personInfoResult?.headImgFrame)
            binding?.submitTv?.text = "保存"
        }
        binding?.etUserName?.setEditTextInhibitInputSpaChat(8)

        // Sets the save button's initial enabled state from the prefilled values.
        checkSaveIsClick()
    }

    /**
     * Only the first "*" is coloured: for "*Grade" the index is 0 and the span covers 0..1.
     * Without a star the text is still replaced with an unstyled SpannableString.
     */
    private fun checkStrMarkRed(gradeTv: TextView?) {
        val str = gradeTv?.text ?: ""
        val ssb = SpannableString(str)
        val searchStr = "*"
        val index: Int = str.indexOf(searchStr)
        if (index != -1) {
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7C6F")),
                index,
                index + searchStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        gradeTv?.text = ssb
    }


    /**
     * Called from onCreate after the binding exists, since every listener is attached through it.
     */
    private fun initListener() {

        binding?.backIv?.animaClick {
            finish()
        }

        binding?.contentRootSl?.setOnClickListener {
            hideSoftKeyboard()
        }

        binding?.root?.setOnClickListener {
            hideSoftKeyboard()
        }


        binding?.etUserName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkSaveIsClick()
            }

        })

        // Tapping an already selected option deselects it and sets gender to -1. Selecting one
        // side always clears the other, so at most one is selected.
        binding?.boyCl?.click {
            binding?.boyCl?.let { it.isSelected = !it.isSelected }
            binding?.girlCl?.isSelected = false
            personInfoResult?.let { it.gender = if (binding?.boyCl?.isSelected == true) 1 else -1 }
            //只有新建账号才会切换头像
            if (personInfoResult?.title == "新建账号") {
                binding?.avatarIv?.let {
                    it.setDefaultImageByGender(personInfoResult?.gender ?: -1)
                }
            }
        }

        // Mirror of the boy handler, with 0 for girl.
        binding?.girlCl?.click {
            binding?.girlCl?.let { it.isSelected = !it.isSelected }
            binding?.boyCl?.isSelected = false
            personInfoResult?.let { it.gender = if (binding?.girlCl?.isSelected == true) 0 else -1 }
            if (personInfoResult?.title == "新建账号") {
                binding?.avatarIv?.let {
                    it.setDefaultImageByGender(personInfoResult?.gender ?: -1)
                }
            }
        }


        binding?.gradeNameValueTv?.click {
            // Preselects the current grade, or passes -1 when none is set.
            SelectGradeDialogFragment.create(true, personInfoResult?.gradeId ?: -1)
                .setOnGradeInfoCallback {
                    // A picked grade with a null id or name is stored as -1 or "" respectively.
                    personInfoResult?.let { data -> data.gradeId = it.id ?: -1 }
                    personInfoResult?.let { data -> data.gradeName = it.name ?: "" }
                    // The button state is rechecked because grade is one of the required fields.
                    binding?.gradeNameValueTv?.text = "${it.name ?: ""}"
                    binding?.gradeNameValueTv?.setTextColor(Color.parseColor("#CC000000"))
                    checkSaveIsClick()

                }.showDialog(mContext)
        }

        binding?.birthDayValueTv?.click {

            // The current birthday string seeds the picker, or "" when none is set.
            SelectDateDialogFragment.create(personInfoResult?.birthday ?: "")
                .setOnDateSelectCallback {
                    // The picked date is stored as text in yyyy-MM-dd form. checkSaveIsClick is
                    // not rerun here because birthday is not required.
                    val str = DateUtil.format(it, "yyyy-MM-dd")
                    binding?.birthDayValueTv?.setTextColor(Color.parseColor("#CC000000"))
                    binding?.birthDayValueTv?.text = str
                    personInfoResult?.let { data -> data.birthday = str }

                }.showDialog(mContext)
        }

        // Loading states are ignored. Success shows a toast, returns the edited record under
        // "data" with code 1001 and finishes. Error toasts the message. The loading dialog opened
        // by the save button is dismissed on any non-loading state.
        mViewModel.savePersonInfoResult.observe(this) {
            if (it !is ResultState.Loading) {
                if (it is ResultState.Success) {
                    val str = it.data
                    Gson().fromJson<Any>(str, object : TypeToken<Any?>() {}.type)
                    showToastBySys("保存成功")
                    val intent = Intent()
                    intent.putExtra("data", personInfoResult)
                    setResult(1001, intent)
                    finish()
                } else if (it is ResultState.Error) {
                    showToastBySys(it.error.errorMsg)
                }
            }
            if (it !is ResultState.Loading) dismissLoadingProgressDialog()
        }

        // Same flow for account creation, but the result carries code 1002 and an empty intent.
        mViewModel.addAccountResult.observe(this) {
            if (it !is ResultState.Loading) {
                if (it is ResultState.Success) {
                    val str = it.data
                    Gson().fromJson<Any>(str, object : TypeToken<Any?>() {}.type)
                    showToastBySys("新建成功")
                    val intent = Intent()
                    setResult(1002, intent)
                    finish()
                } else if (it is ResultState.Error) {
                    showToastBySys(it.error.errorMsg)
                }
            }
            if (it !is ResultState.Loading) dismissLoadingProgressDialog()
        }

        // The typed name is copied into the record only at submit time; typing alone just
        // re-evaluates the button. The progress dialog stays up until one of the observers above
        // handles a non-loading state.
        binding?.saveBtn?.animaClick {

            showLoadingProgressDialog()
            val name = binding?.etUserName?.text.toString()
            personInfoResult?.let { it.studentName = name }

            if (personInfoResult?.title == "新建账号") {
                mViewModel.addAccount(personInfoResult)
            } else {
                mViewModel.savePersonInfo(personInfoResult)
            }


        }

    }

    /**
     * Enabled only when the name is non-empty and the grade label is neither empty nor the
     * placeholder text. For example, name "Amy" with the placeholder still shown gives a disabled
     * button at alpha 0.3.
     */
    fun checkSaveIsClick() {
        var name = binding?.etUserName?.text.toString()
        var grade = binding?.gradeNameValueTv?.text.toString()
        if (name.isNotEmpty() && grade.isNotEmpty() && grade != "点击选择年级") {
            binding?.saveBtn?.isEnabled = true
            binding?.saveBtn?.alpha = 1.0f
        } else {
            binding?.saveBtn?.isEnabled = false
            binding?.saveBtn?.alpha = 0.3f
        }

    }

    /**
     * Does nothing when no view has focus. Otherwise the focused view's window token is used to
     * close the keyboard.
     */
    private fun hideSoftKeyboard() {
        currentFocus?.apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}
