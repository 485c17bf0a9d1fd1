/*
 * Hosts the sign-in screen, which switches between code-login and password-login pages. It also
 * offers shared helpers that those pages call: phone formatting, input filters, keyboard hiding,
 * the logo image, the agreement links and the consent dialog. A successful sign-in, whether from a
 * page or from the registration screen's result, ends in loginPassportSuccess. That method copies
 * the passport token and user id into STBaseConstants and asks LoginViewModel for the student id
 * list. The chosen login page is saved to SPUtils under "login_type" and restored on the next
 * start.
 */
package com.renvitix.padlearninglogin

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.bean.RegisterResponseBean
import com.renvitix.padlearninglogin.databinding.PadlearingloginLoginActivityBinding
import com.renvitix.padlearninglogin.ui.activity.RegisterActivity
import com.renvitix.padlearninglogin.ui.fragment.LoginCodeFragment
import com.renvitix.padlearninglogin.ui.fragment.LoginPwdFragment
import com.renvitix.padlearninglogin.ui.fragment.SystemSettingFragment
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.blankj.utilcode.util.SPUtils
import com.soldador.passport.PassportAPI
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.base.showActionView
import com.brararel.util.WarnDialog
import com.brararel.util.loadLocalImage
import com.brararel.util.safeMethod
import com.brararel.view.HomeTabLayout2
import java.util.regex.Pattern

class LoginActivity : BaseActivity() {
    private lateinit var binding: PadlearingloginLoginActivityBinding
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Indexes must line up with the order of fragmentList: 0 is code login and 1 is password
     * login.
     */
    private val tabDataList = arrayListOf("验证码登录", "密码登录")
    /**
     * Filled in initView and read by LoginViewPagerAdapter, so the pager has no pages until
     * initView has run.
     */
    private val fragmentList = arrayListOf<STBaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window paints no background behind the layout.
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        binding = PadlearingloginLoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come after setContentView, because the listeners attach to views from binding.
        initListener()
        STBaseConstants.isKickOut = false
        requestIsUpdate(true)
        // Passes 1 to PassportAPI when STBaseConstants.isCloseWeakPswCheck is true, otherwise 0.
        PassportAPI.getInstance().setTestFlag(if (STBaseConstants.isCloseWeakPswCheck) 1 else 0)
    }

    override fun initView() {
        super.initView()
        binding.tabLayout.changeData(tabDataList)
        //填充fragment
        fragmentList.add(LoginCodeFragment())
        fragmentList.add(LoginPwdFragment())
        binding.loginPager.adapter = LoginViewPagerAdapter(this)
        // Swiping is turned off, so pages change only through tab clicks and the saved
        // "login_type".
        binding.loginPager.isUserInputEnabled = false
        binding.loginPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page change is saved and the tab is moved to match, so the tab and pager
                // stay in step even when the page changes in code.
                SPUtils.getInstance().put("login_type", position)
                binding.tabLayout.setCurrentItem(position)
            }
        })
        binding.tabLayout.setHomeTabItemClickListener(object : HomeTabLayout2.HomeTabItemClickListener {
            override fun onClickTabItem(position: Int) {
                // Changes page without animation; onPageSelected then saves the choice and updates
                // the tab.
                binding.loginPager.setCurrentItem(position, false)
                ReportLog.timeLine(TAG, "点击登录-${tabDataList[position]}tab")
            }
        })
        // Restores the last saved page and falls back to 0 (code login) when none is stored.
        binding.loginPager.setCurrentItem(
            SPUtils.getInstance().getInt("login_type", 0), false
        )
    }

    /**
     * 登录passport成功
     */
    fun loginPassportSuccess(userId: String, loginMsg: String) {
        ReportLog.safeMethod(TAG, "loginPassportSuccess", "${loginMsg}方式")
        // Reads the token from PassportAPI when called; on the registration path this happens
        // right after updateToken.
        STBaseConstants.Token = PassportAPI.getInstance().token_S
        STBaseConstants.businessUserId = userId
        showLoadingProgressDialog()
        // The loading dialog shown just above stays open while the student id list request runs.
        loginViewModel.requestStudentIdList()
    }

    /**
     * Strips spaces and then puts a space before index 3 and index 7, so "13812345678" becomes
     * "138 1234 5678".
     */
    fun formatPhoneNumber(phone: String?): String {
        if (phone.isNullOrEmpty()) {
            return ""
        }
        val str = phone.replace(" ", "")
        // Input longer than 11 characters after space removal is cut to 11 and returned without
        // any spaces.
        if (str.length > 11) {
            return str.substring(0, 11)
        }
        val builder = StringBuilder()
        for (i in 0 until str.length) {
            if (i == 3 || i == 7) {
                builder.append(" ")
            }
            builder.append(str[i])
        }
        return builder.toString()
    }

    private fun initListener() {
        //点击空白处关闭输入法
        binding.drawerLayout.setOnClickListener {
            hideSoftKeyboard()
        }
        binding.loginPager.setOnClickListener {
            hideSoftKeyboard()
        }
        //系统设置（Wi-Fi、显示、声音、帮助文档），登录前也能打开
        binding.gddIv.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SystemSettingFragment.newInstance())
                .addToBackStack(null).commit()
        }
    }

    /**
     * Opens one of three agreement pages for type 0, 1 or 2; any other value does nothing.
     */
    fun showAction(type: Int) {
        if (type == 0) {
            showActionView("https://static.example/teaching/app-resource/gdd/agreement_userService.html")
            ReportLog.timeLine(TAG, "点击用户协议")
        } else if (type == 1) {
            showActionView("https://static.example/teaching/app-resource/gdd/agreement_privacy.html")
            ReportLog.timeLine(TAG, "点击隐私协议")
        } else if (type == 2) {
            showActionView("https://static.example/teaching/app-resource/gdd/agreement_privacy_child.html")
            ReportLog.timeLine(TAG, "点击儿童隐私政策")
        }
    }

    /**
     * 设置高豆豆狐狸的图片
     */
    fun setGddLogoSrc(hasFocus: Boolean) {
        // Shows the closed-eye image while hasFocus is true and the open-eye image otherwise.
        binding.inputFoxIv.loadLocalImage(
            if (hasFocus) {
                R.mipmap.padlearinglogin_close_eye_fox_icon
            } else {
                R.mipmap.padlearinglogin_open_eye_fox_icon
            }
        )
    }

    /**
     * 立即注册
     */
    private val startActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result that carries an Intent is handled; a cancel or empty result leaves
            // the screen as it is.
            if (it.data != null && it.resultCode == RESULT_OK) {
                // Missing bean fields fall back to empty strings for the tokens and the user id.
                val registerResponseBean = it.data?.getParcelableExtra<RegisterResponseBean>("data")
                PassportAPI.getInstance().updateToken(
                    registerResponseBean?.axxProof ?: "",
                    registerResponseBean?.refreshToken ?: ""
                )
                loginPassportSuccess(registerResponseBean?.userId ?: "", "注册")
            }
        }

    /**
     * The result of the registration screen comes back through startActivityResult.
     */
    fun registerAccount() {
        startActivityResult.launch(Intent(this, RegisterActivity::class.java))
        collectClickEvent("gdd-learning-pad_118")
    }

    /**
     * 隐私协议弹窗
     */
    fun showPrivacyPolicyDialog(configmBlock: () -> Unit) {
        // The span offsets below come from indexOf on this text, so the marked titles must stay in
        // it word for word.
        val content =
            "亲爱的用户，感谢您信任并使用高豆豆!请您务必仔细阅读，充分理解《用户协议》《隐私政策》及《儿童隐私政策》，如您同意上述文件的全部内容，请点击“同意”按钮以继续。如有任何疑问，请随时和我们联系。"
        val spannable = SpannableString(content)
        // 用户协议
        val protocolStartIndex = content.indexOf("《用户协议》")
        // The end is the start plus 6, which is the length of "《用户协议》" with its brackets.
        spannable.setSpan(
            ClickableAndColoredSpan(
                mContext?.getColor(R.color.mainColor) ?: Color.BLACK
            ) { showAction(0) },
            protocolStartIndex,
            protocolStartIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 隐私政策
        val policyStartIndex = content.indexOf("《隐私政策》")
        spannable.setSpan(
            ClickableAndColoredSpan(
                mContext?.getColor(R.color.mainColor) ?: Color.BLACK
            ) { showAction(1) },
            policyStartIndex,
            policyStartIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 儿童隐私政策
        val privacyStartIndex = content.indexOf("《儿童隐私政策》")
        // Uses plus 8 here because "《儿童隐私政策》" is eight characters long.
        spannable.setSpan(
            ClickableAndColoredSpan(
                mContext?.getColor(R.color.mainColor) ?: Color.BLACK
            ) { showAction(2) },
            privacyStartIndex,
            privacyStartIndex + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Only the right button ("同意") runs configmBlock; the left button and any other type just
        // close the dialog.
        WarnDialog.create().setTitle("温馨提示").setContent(spannable).setBtnLeftText("不同意")
            .setBtnRightText("同意").setBtnActionListener { buttonType ->
                when (buttonType) {
                    WarnDialog.ButtonType.RIGHT -> {
                        configmBlock()
                    }

                    else -> {
                    }
                }
            }.showDialog(this)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboard() {
        // Does nothing when no view has focus, because hideSoftInputFromWindow needs that view's
        // window token.
        currentFocus?.let {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * 设置EditText禁止输入空格和特殊字符，并限制最大长度
     */
    fun setEditTextInhibitInputSpaChat(editText: EditText, length: Int) {
        // 如果要过滤某些字符，则在此处处理。
        val pattern =
            Pattern.compile("[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]")
        // Drops input only when the inserted text is exactly one space; a pasted "a b" still gets
        // through.
        val spaceFilter =
            InputFilter { source, _, _, _, _, _ -> if (source == " ") "" else null }
        // Rejects the whole inserted chunk if any character in it matches the pattern, so pasting
        // "ab#c" inserts nothing. Returning null keeps the text unchanged.
        val specialCharFilter = InputFilter { source, _, _, _, _, _ ->
            if (!pattern.matcher(source.toString())
                    .find()
            ) null else ""
        }
        // Replaces any filters the EditText already had; the length limit caps the total at length
        // characters.
        editText.filters =
            arrayOf(spaceFilter, specialCharFilter, InputFilter.LengthFilter(length))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the fragment instances that the adapter handed out.
        fragmentList.clear()
    }

    override fun pageCnName(): String = "登录"

    /**
     * Clickable span that uses the given color and no underline, and runs action on tap.
     */
    inner class ClickableAndColoredSpan(private val color: Int, private val action: () -> Unit) :
        ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // Color and underline are set after super, so they override the link style that super
            // applies.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            action()
        }
    }

    inner class LoginViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = fragmentList.size
        /**
         * Hands back the stored instance for the position, not a new fragment.
         */
        override fun createFragment(position: Int): Fragment = fragmentList[position]
    }
}
