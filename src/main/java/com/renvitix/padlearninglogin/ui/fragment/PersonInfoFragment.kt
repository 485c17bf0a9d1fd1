/*
 * Shows the student's profile on the person centre screen and handles the account actions started
 * from it. Each onResume asks two activity-scoped view models for the profile and the equities
 * list. Observers registered in initListener pass those results to buildViewValue and
 * mVipDataList. buildViewValue keeps the latest profile in personInfoResult, and the edit and
 * account clicks read it to decide what to launch. EditPersonInfoActivity reports back with result
 * code 1001 or 1002, which picks how the returned result is applied.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.bean.PersonEquitiesInfoData
import com.renvitix.padlearninglogin.databinding.PadlearingloginFragmentPersonCenterPersonInfoBinding
import com.renvitix.padlearninglogin.ui.activity.EditPersonInfoActivity
import com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity
import com.renvitix.padlearninglogin.ui.adapter.EquitiesListAdapter
import com.renvitix.padlearninglogin.ui.dialog.SelectStudentInfoDialog
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.show
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.ActivityCollector
import com.brararel.SDKConfig
import com.brararel.base.STBaseFragment
import com.brararel.bean.PersonInfoData
import com.brararel.event.EventGradeChange
import com.brararel.fragment.BaseAsViewModel
import com.brararel.util.GridItemDecoration
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.strokeWidth
import org.greenrobot.eventbus.EventBus

class PersonInfoFragment : STBaseFragment() {

    private lateinit var binding: PadlearingloginFragmentPersonCenterPersonInfoBinding
    private lateinit var mActivity: PersonCenterActivity
    /**
     * Latest profile applied by buildViewValue. It is null until the first success, so the edit
     * click then sends a blank PersonInfoData and the account click treats the account count as 1.
     */
    private var personInfoResult: PersonInfoData? = null
    /**
     * Both view models are scoped to the host activity, so the fragment shares their LiveData with
     * the activity's other users and keeps it across view recreation.
     */
    private val mLoginViewModel: LoginViewModel by activityViewModels()
    private val asViewModel: BaseAsViewModel by activityViewModels()
    /**
     * Custom result codes are compared directly with the resultCode set by EditPersonInfoActivity,
     * not with Activity.RESULT_OK.
     */
    private val EDIT_RESULT_CODE: Int = 1001
    private val ADD_ACCOUNT_RESULT_CODE: Int = 1002
    /**
     * Replaced as a whole each time the equities JSON is parsed; the vip dialog reads it at click
     * time, so it shows whatever list arrived last.
     */
    var mVipDataList: List<PersonEquitiesInfoData> = emptyList()

    //修改个人信息回调
    private val startActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == EDIT_RESULT_CODE) {
                // The edited profile is redrawn and also posted as JSON in EventGradeChange, so
                // EventBus subscribers elsewhere see the change.
                val newPersonData =
                    result.data?.getSerializableExtra("data") as PersonInfoData?
                buildViewValue(newPersonData)
                EventBus.getDefault().post(EventGradeChange(newPersonData?.json()))
            } else if (result.resultCode == ADD_ACCOUNT_RESULT_CODE) {
                binding.accountTv?.text = "切换账号"
                // Setting accountNum to 2 puts the account group into switch mode right away, so a
                // later click goes to the switch branch before any profile reload.
                personInfoResult?.accountNum = 2
                binding.addAccountIv?.loadLocalImage(R.mipmap.padlearninglogin_switch_accout_icon)
                // The loading dialog is shown before the student id request; it is not dismissed
                // anywhere in this class.
                showLoadingProcessDialog()
                mLoginViewModel.requestStudentIdList(SelectStudentInfoDialog.SWITCH)
            }
        }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is created here, before onViewCreated runs, so the lateinit binding is ready
        // when initListener uses it.
        binding =
            PadlearingloginFragmentPersonCenterPersonInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast requires the fragment to be hosted by PersonCenterActivity.
        mActivity = activity as PersonCenterActivity
        initView()
        initListener()
    }

    companion object {
        fun newInstance(): PersonInfoFragment {
            return PersonInfoFragment()
        }
    }

    private fun initView() {
        binding.tipTv?.strokeWidth(0.5f)
    }

    /**
     *初始化监听事件
     */
    private fun initListener() {
        // Observers use viewLifecycleOwner, so they are removed with the view and registered again
        // for each new view. Loading states are ignored.
        asViewModel.personInfo.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {

                }
                is ResultState.Success -> {
                    buildViewValue(it.data)
                }
                is ResultState.Error -> {
                    LogUtil.e("获取个人信息失败：${it.error}")
                }
            }
        }
        //退出登录
        binding.logoutSl?.animaClick {
            val dialog = WarnDialog.create()
                .setTitle("提示")
                .setContent("确定退出登录吗？")
                .setBtnLeftText("取消")
                .setBtnRightText("确定")
                .setBtnActionListener { buttonType ->
                    if (buttonType == WarnDialog.ButtonType.RIGHT) {
                        // Only the right button ("确定", confirm) logs out: it navigates to the
                        // login route, clears the login through SDKConfig, then finishes all
                        // collected activities.
                        ReportLog.method(TAG, "exitLogin", "手动退出登录")
                        AxxRouterManager.getInstance().build("/padlearinglogin/LoginActivity")
                            .navigation()
                        SDKConfig.exitLogin()
                        ActivityCollector.getInstance().finishAllActivity()
                    }
                }
            dialog.showDialog(mContext)
            // The click event is recorded whenever the dialog opens, whatever the user then
            // chooses.
            collectClickEvent("smallfox-learning-pad_180")
        }
        //用户vip列表
        mLoginViewModel.personEquitiesInfoResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {

                }
                is ResultState.Success -> {
                    val equitiesListResult = it.data
                    // Malformed JSON throws JsonParseException, which is logged and turned into
                    // null. A null from either path becomes an empty list.
                    val equitiesInfoList = try {
                        Gson().fromJson<List<PersonEquitiesInfoData>?>(
                            equitiesListResult,
                            object : TypeToken<List<PersonEquitiesInfoData>>() {}.getType()
                        )
                    } catch (e: JsonParseException) {
                        LogUtil.e("解析权益列表失败：${e.message}")
                        null
                    } ?: emptyList()
                    mVipDataList = equitiesInfoList
                    // The vip group and its divider are only ever shown here, never hidden, so
                    // they stay visible even if a later list is empty.
                    if (equitiesInfoList.isNotEmpty()) {
                        binding.vipGroup.show()
                        binding.line2.show()
                    }
                }
                is ResultState.Error -> {
                    LogUtil.e(it.error.errorMsg)
                }
            }

        }
        //我的权益点击
        binding.vipGroup.click {
            // The list view is inflated into the dialog's content container. Its item spacing is
            // 1% of screen width (1200 px gives 12) and its height is capped at 30% of screen
            // height (2000 px gives 600).
            val dialog = WarnDialog.create()
                .setTitle("我的权益")
                .setBtnRightText("确定")
                .setAddedContentCallback {
                    LayoutInflater.from(mContext).inflate(
                        R.layout.padlearninglogin_vip_content_layout, it, true
                    ).findViewById<RecyclerView>(R.id.recyclerView).apply {
                        addItemDecoration(
                            GridItemDecoration(
                                1,
                                (ScreenUtil.getScreenWidth() * 0.01).toInt(), false
                            )
                        )
                        // This cast requires the RecyclerView's parent in the vip layout to be a
                        // ConstraintLayout.
                        val layView = layoutParams as ConstraintLayout.LayoutParams
                        layView.matchConstraintMaxHeight =
                            (ScreenUtil.getScreenHeight() * 0.3).toInt()
                        layoutParams = layView
                        val equitiesAdapter = EquitiesListAdapter()
                        adapter = equitiesAdapter
                        equitiesAdapter.setNewData(mVipDataList)
                    }
                }
            dialog.showDialog(mContext)
        }
        //修改信息点击
        binding.editInfoGroup.click {
            val intent = Intent(mContext, EditPersonInfoActivity::class.java)
            // Falls back to an empty PersonInfoData when no profile has loaded yet.
            intent.putExtra("personInfo", personInfoResult ?: PersonInfoData())
            startActivityResult.launch(intent)
        }
        //新增或切换账号点击
        binding.accountGroup.click {
            // A null accountNum counts as 1. More than one account starts the switch flow;
            // otherwise EditPersonInfoActivity opens titled "新建账号" (new account).
            if ((personInfoResult?.accountNum ?: 1) > 1) {
                showLoadingProcessDialog()
                mLoginViewModel.requestStudentIdList(SelectStudentInfoDialog.SWITCH)
            } else {
                val intent = Intent(mContext, EditPersonInfoActivity::class.java)
                intent.putExtra("personInfo", PersonInfoData(title = "新建账号"))
                startActivityResult.launch(intent)
            }
        }
    }

    private fun buildViewValue(result: PersonInfoData?) {
        // A null profile, for example a result with no "data" extra, leaves the views and
        // personInfoResult unchanged.
        result ?: return
        personInfoResult = result
        binding.nameTv?.text = result.studentName.toString()
        binding.phoneTv?.text = result.telephone.toString()
        // Gender 1 shows male and -1 shows "--". Any other value, including 0, shows female.
        binding.sexTv?.text = when (result.gender) {
            1 -> "男"
            -1 -> "--"
            else -> "女"
        }
        binding.gradeTv?.text =
            if (result.gradeName.isNullOrEmpty()) "--" else result.gradeName
        binding.birthdayTv?.text =
            if (result.birthday.isNullOrEmpty()) "--" else result.birthday
        binding.headerView.setHeader(result.headImg)
        binding.headerView.setHeaderBorder(result.headImgFrame)
        // Uses the same more-than-one rule as the account click, so the label and icon match what
        // a click will do.
        binding.accountTv?.text =
            if ((result.accountNum ?: 1) > 1) "切换账号" else "新建账号"
        binding.addAccountIv?.loadLocalImage(
            if ((result.accountNum ?: 1) > 1) R.mipmap.padlearninglogin_switch_accout_icon else R.mipmap.padlearninglogin_add_accout_icon
        )

    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so changes made in other screens appear when the user
        // returns.
        asViewModel.getPersonInfo_2()
        mLoginViewModel.getEquitiesInfo()
    }
}
