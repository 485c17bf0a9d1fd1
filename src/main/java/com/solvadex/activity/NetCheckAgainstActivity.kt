/*
 * Shows nine fixed host names followed by the custom ones saved under "NET_CHECK"/"domains", and
 * opens NetCheckQuickActivity for the host in a tapped row. Custom hosts are held in two lists.
 * mNativeAdress holds only the saved custom entries and is what gets written back as JSON.
 * mAddress is the list given to the adapter: the built-in hosts first, then the custom ones. The
 * new-domain dialog adds to both lists, saves the custom list and then refreshes the rows.
 */
package com.solvadex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.databinding.BaselibActivityNetCheckAgainstViewBinding
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil

/**
 * 网络检测对比界面
 */
class NetCheckAgainstActivity : GSBaseActivity(), View.OnClickListener {
    private lateinit var binding: BaselibActivityNetCheckAgainstViewBinding
    /**
     * Given mAddress in initView; row positions are indexes into mAddress.
     */
    private var mAdapter: MyAgainstAdapter? = null
    /**
     * Display order: the nine built-in hosts, then custom hosts in the order they were added.
     */
    private var mAddress: ArrayList<String>? = null
    /**
     * Only user-added hosts; this is the list serialized to preferences, so built-ins are never
     * stored.
     */
    private var mNativeAdress: ArrayList<String>? = null
    private val SP_NAME = "NET_CHECK"
    private val DOMAINS = "domains"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityNetCheckAgainstViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.vTitle.setLeftListener(this)
        binding.tvCustomeDomain.setOnClickListener(this)

        mNativeAdress = arrayListOf()
        mNativeAdress =
            JSON.parseArray(SharedPreferenceUtil.getStringValueFromSP(SP_NAME, DOMAINS, "[]"), String::class.java) as ArrayList<String>
        mAddress =
            arrayListOf(
                "c.edu-app.example",
                "bsk.edu-app.example",
                "www.edu-app.example",
                "api.edu-app.example",
                "my.polyv.net",
                "hls.videocc.net",
                "uc-dts.videocc.net",
                "player.polyv.net",
                "prtas.videocc.net"
            )
        // Custom hosts go after the built-ins with no duplicate check, so a custom host equal to a
        // built-in one is listed twice.
        mAddress?.addAll(mNativeAdress!!)

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        mAdapter = MyAgainstAdapter()
        binding.recyclerView.adapter = mAdapter

        mAdapter?.setNewData(mAddress)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@NetCheckAgainstActivity, NetCheckQuickActivity::class.java)
            // Sends a one-element JSON array, e.g. tapping position 0 sends ["c.edu-app.example"],
            // the same format NetCheckMainActivity uses for its quick check.
            intent.putExtra("domains", JSON.toJSONString(listOf(mAddress!![position])))
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
            R.id.tvCustomeDomain -> {//新建域名
                showCustomDomain()
            }

            else -> {}
        }
    }

    /*
    * 新建域名对话框
    * */
    private fun showCustomDomain() {
        DialogUtil.getInstance()
            .create(this, R.layout.baselib_dialog_net_check_custom_domain_view).show(object :
                AbsAdapter() {
                // Both dialog buttons share the listener passed in; onClick below tells them apart
                // by view id.
                override fun bindListener(outsideListener: View.OnClickListener?) {
                    findViewById<Button>(R.id.btnCancel).setOnClickListener(outsideListener)
                    findViewById<Button>(R.id.btnConfirm).setOnClickListener(outsideListener)

                }

                override fun onClick(view: View?, dialog: DialogUtil?) {
                    super.onClick(view, dialog)
                    when (view?.id) {
                        //取消
                        R.id.btnCancel -> {
                            dialog?.dismiss()
                        }
                        //自定义域名
                        R.id.btnConfirm -> {
                            // Trimmed, so input of only spaces counts as empty and gets the toast
                            // while the dialog stays open.
                            val domain = findViewById<EditText>(R.id.etDomain).text.toString().trim()
                            if (domain.isNotEmpty()) {
                                // Added to the saved list first; the whole list is re-serialized
                                // each time, e.g. adding "a.com" to an empty list stores
                                // ["a.com"].
                                mNativeAdress?.add(domain)
                                SharedPreferenceUtil.setStringDataIntoSP(
                                    SP_NAME, DOMAINS, JSON.toJSONString(mNativeAdress)
                                )
                                // mAddress is the list handed to setNewData, so the host is
                                // appended here and notifyDataSetChanged then redraws the rows
                                // with it at the end.
                                mAddress?.add(domain)
                                mAdapter?.notifyDataSetChanged()
                                dialog?.dismiss()
                            } else {
                                ToastUtil.showToast("请输入域名内容～")
                            }
                        }

                        else -> {}
                    }
                }
            })
    }

    /**
     * Empty override: this screen does nothing for the base class's update check or kick-out
     * hooks.
     */
    override fun checkUpdate() {

    }

    override fun kickOut(message: String) {

    }

    /**
     * Binds each host string into tvDomain; a null item shows as empty text.
     */
    private class MyAgainstAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.baselib_item_net_check_against_view) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            if (helper != null) {
                helper.getView<TextView>(R.id.tvDomain).text = item ?: ""
            }

        }
    }
}
