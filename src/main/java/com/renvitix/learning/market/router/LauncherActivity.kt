/*
 * A first-start privacy consent screen. A stored "isFirstEnterApp" flag decides whether to show it
 * or to jump straight to the guide page. Agreeing stores the flag, runs
 * App.initAfterPrivacyConsent, and moves on. Declining opens a dialog that either exits the
 * process or shows the privacy policy. The consent text gets three clickable, recoloured agreement
 * titles through ClickableAndColoredSpan, and each title opens its web page via showActionView.
 */
package com.renvitix.learning.market.router

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvitix.learning.market.App
import com.renvitix.learning.market.databinding.ActivityLauncherLayoutBinding
import com.blankj.utilcode.util.SPUtils
import com.soldador.routerservice.AxxRouterManager
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.base.showActionView
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick

class LauncherActivity : BaseActivity() {

    private lateinit var binding : ActivityLauncherLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Consent was given on an earlier start: go straight on to the guide page.
        if (!SPUtils.getInstance().getBoolean("isFirstEnterApp", true)) {
            AxxRouterManager.instance.build("/main/PadGuideActivity").navigation()
            finish()
            // Returning skips setting up the listeners and spans on an activity that is already
            // finishing.
            return
        }
        binding.yesBtn.animaClick {
            // The flag is written before the init call and navigation, so every later start takes
            // the early branch above.
            SPUtils.getInstance().put("isFirstEnterApp",false)
            (application as App).initAfterPrivacyConsent()
            AxxRouterManager.instance.build("/main/PadGuideActivity").navigation()
            finish()
        }
        binding.noBtn.animaClick {
            // LEFT exits the process; RIGHT opens the privacy policy.
            WarnDialog.create()
                .setTitle("温馨提示")
                .setContent("您需要同意《用户个人信息保护政策》才能继续使用APP。若您不同意，很遗憾我们将无法为您提供服务")
                .setBtnLeftText("退出应用")
                .setBtnRightText("查看协议")
                .setBtnActionListener { it ->
                    if(it == WarnDialog.ButtonType.LEFT){
                        // 退出应用
                        SDKConfig.exitProcess()
                    } else {
                        showActionView("https://static.example/app-resource/agreement_privacy.html")
                    }
                }
                .showDialog(this@LauncherActivity)

        }
        // Plain text despite the name. The link positions below come from searching this string,
        // so each title must appear in it exactly as written.
        val infoHtml = "感谢您信任并使用高豆豆APP!在您开始使用本软件时，我们可能会对您的部分个人信息进行收集、使用和共享：\n" +
                "本《用户个人信息保护政策》將向您说明：\n" +
                "1.为帮助您注册验证、浏览推荐、发布信息、互动交流，我们会收集您的部分必要信息；\n" +
                "2.为提供上述服务，我们可能会收集您的身份信息、联络信息、地址信息、支付信息等敏感信息，您有权拒绝或撤回授权；\n" +
                "3.未经您同意，我们不会向第三方提供、共享您的信息；\n" +
                "请仔细阅读我们的《用户协议》《隐私政策》《儿童隐私政策》，如您同意本政策内容．请点击”同意”开始使用我们的产品与服务．我们尽全力保护您的个人信息安全。"

        val infoSpannable = SpannableString(infoHtml)
        // indexOf gives the first match. For example, a match at 40 with the 6-character "《用户协议》"
        // spans 40 to 46. If the title is removed from the text, indexOf gives -1 and setSpan
        // rejects that start.
        var start = infoHtml.indexOf("《用户协议》")
        infoSpannable.setSpan(ClickableAndColoredSpan(
            Color.parseColor("#3C91FF"),
            "https://static.example/app-resource/agreement_userService.html",
            this
        ), start, start + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // "《儿童隐私政策》" does not contain "《隐私政策》" with its opening bracket, so this search cannot
        // land inside the children's title.
        start = infoHtml.indexOf("《隐私政策》")
        infoSpannable.setSpan(ClickableAndColoredSpan(
            Color.parseColor("#3C91FF"),
            "https://static.example/app-resource/agreement_privacy.html",
            this
        ), start, start + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = infoHtml.indexOf("《儿童隐私政策》")
        infoSpannable.setSpan(ClickableAndColoredSpan(
            Color.parseColor("#3C91FF"),
            "https://static.example/app-resource/agreement_privacy_child.html",
            this
        ), start, start + "《儿童隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvContent.text = infoSpannable
        // Without LinkMovementMethod, taps on a ClickableSpan are never delivered to onClick.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Hides the tap highlight that the movement method draws over a pressed span.
        binding.tvContent.highlightColor = Color.TRANSPARENT

    }
    /**
     * A link span that draws in a fixed colour and opens its URL through the given activity.
     */
    private class ClickableAndColoredSpan(
        private val textColor: Int, private val jumpUrl: String,
        private val activity: AppCompatActivity
    ) :
        ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 重新父类方法，确保没有下划线
            ds.color = textColor
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Uses the same showActionView helper as the dialog's policy button.
            activity.showActionView(jumpUrl)
        }
    }


}
