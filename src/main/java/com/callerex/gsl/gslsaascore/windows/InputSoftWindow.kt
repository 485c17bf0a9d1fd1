/*
 * Bottom-anchored input popup with a text field, an emoji grid and a send button. The constructor
 * inflates the layout, configures the window and wires all listeners. A keyboard-height listener
 * sizes the grid to match the keyboard and dismisses the popup when the keyboard closes, unless
 * the emoji panel is selected. Tapping an emoji inserts a bracketed name with an image span at the
 * caret. Send passes non-blank text to the registered listener. Both the constructor and showSelf
 * cast their context to Activity, so they need an Activity.
 */
package com.callerex.gsl.gslsaascore.windows

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.catch_
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gsl_saas.view.GSLImageSpan as ImageSpan

class InputSoftWindow(context: Context) : PopupWindow(context){
    var context: Context
    private var ivFace: View
    private var gvFaces: RecyclerView
    private var etSaySomething: EditText
    private var vSendMsg: View
    /**
     * This is the grid height until the first non-zero keyboard height is reported.
     */
    private var softHeight: Int = 200

    /**
     * This builder is shared across emoji inserts and cleared at the start of each insertFace.
     */
    private var sb:SpannableStringBuilder=SpannableStringBuilder()
    //键盘是否弹出
    private var isShowSoft=true
    init {
        this.context=context
        val inflater = LayoutInflater.from(context.applicationContext).inflate(R.layout.gsl_sass_core_layout_inputwindow,null)
        //记得设置contentView 否则无法显示
        this.contentView=inflater
        //窗口的宽度
        this.width = WindowManager.LayoutParams.MATCH_PARENT;
        //窗口的高度
        this.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置背景为透明
        this.setBackgroundDrawable(ColorDrawable(0x00000000));
        /*设置不可以触摸弹出框以外的区域*/
        this.isOutsideTouchable = false;
        /*设置可以获取焦点*/
        this.isFocusable = true;
        /*设置click事件可触发*/
        this.isTouchable = true;
        // Keeps the keyboard visible while the popup has focus, and pans the window instead of
        // resizing it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //设置界面上的控件以及监听
        ivFace = inflater.findViewById(R.id.vFaces)
        gvFaces = inflater.findViewById(R.id.gvFaces)
        etSaySomething = inflater.findViewById(R.id.etSaySomePop)
        vSendMsg = inflater.findViewById(R.id.vSendMsg)
        // If the last report said the keyboard was open, the InputMethodManager toggle is used.
        // Otherwise KeyBoardUtil hides the keyboard through the text field.
        setOnDismissListener {
            logD("onDismiss")
            //收起键盘
            if(isShowSoft){
                val systemService = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                systemService.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS)
            }else{
                KeyBoardUtil.hideSoftInput(etSaySomething)
            }


        }


        //监听键盘高度
        KeyBoardUtil.registerSoftInputChangedListener(context as Activity,object : KeyBoardUtil.OnSoftInputChangedListener{
            // A height of 0 means the keyboard closed. Any other value is stored, and the grid
            // takes that height so the emoji panel fills the keyboard's space; for example, an 800
            // px keyboard gives an 800 px grid.
            override fun onSoftInputChanged(height: Int) {
                GslSaasLog.d("onSoftInputChanged height:$height")
                if(height == 0){
                    isShowSoft=false
                    //ivFace.isSelected是否表情面板展开
                    if(!ivFace.isSelected){
                        dismiss()
                    }
                }else{
                    isShowSoft=true
                    softHeight = height
                    //更新表情的高度
                    val layoutParams = gvFaces?.layoutParams
                    layoutParams?.height = softHeight
                    gvFaces.layoutParams = layoutParams
                }
            }
        })

        // Clearing the selection means the next keyboard close dismisses the popup again.
        etSaySomething.setOnClickListener {
            ivFace.isSelected = false
        }

        //点击表情按钮切换表情面板与键盘
        ivFace.setOnClickListener {
            // Selecting shows the grid and stops the field from taking touch focus; unselecting
            // refocuses the field. The keyboard is then toggled in both cases. Because the
            // selection flag is set first, closing the keyboard for the emoji panel does not
            // trigger dismiss.
            ivFace.isSelected = !ivFace.isSelected
            if(!ivFace.isSelected){
                etSaySomething.isFocusableInTouchMode=true
                etSaySomething.requestFocus()
            }else{
                gvFaces.visibility = View.VISIBLE
                etSaySomething.isFocusableInTouchMode=false
            }
            val  imm  =  this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //切换键盘显示
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0)
        }

        // The popup is dismissed and the keyboard hidden first. Trimming only affects the empty
        // check: whitespace-only text gets a toast, while real text is passed to the listener
        // untrimmed.
        vSendMsg.setOnClickListener {
            dismiss()
            KeyBoardUtil.hideSoftInput(etSaySomething)
            if (etSaySomething.text.toString().trim().isNotEmpty()){
                monClickSendListener?.onSend(etSaySomething.text.toString())
            }else{
                toastCenter(this.context,"不能发送空消息")
            }
        }


        initData()
    }


    private fun initData(){
        // The grid uses 14 columns, filled with every file listed under the gslface assets folder.
        gvFaces.layoutManager = GridLayoutManager(context, 14)
        gvFaces.adapter = FaceAdapter(context)
    }

    fun showSelf(context: Context){
        val deco = (context as Activity).findViewById<View>(android.R.id.content)
        // Anchors the popup to the bottom of the Activity's content view. The grid starts
        // INVISIBLE, keeping its space, until the emoji button shows it.
        showAtLocation(deco, Gravity.BOTTOM, 0, 0)
        gvFaces.visibility = View.INVISIBLE
        //弹出软键盘
        KeyBoardUtil.showSoftInput(etSaySomething)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }
    override fun dismiss() {
        super.dismiss()

    }

    /**
     * 插入表情
     */
    fun insertFace(file:String){
        // The name is taken from the text before the first dot. For "abc.png", the inserted text
        // is "[" + Tools.emojiEnglishToChinese("abc") + "]".
        val split = file.split(".")
        var emojiName=split[0]
        emojiName  = "["+Tools.emojiEnglishToChinese(emojiName)+"]";
        sb.clear()
        sb.append(emojiName);
        val iconBmp = context.assets.open("gslface/"+file).use { BitmapFactory.decodeStream(it) }
        val imageSpan =
                ImageSpan(context, iconBmp)
        // The span covers the whole bracketed text, so it draws as the bitmap while the text still
        // holds the name token.
        sb.setSpan(imageSpan,0,sb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val selectionStart: Int = Selection.getSelectionStart(etSaySomething.text)
        val selectionEnd: Int = Selection.getSelectionEnd(etSaySomething.text)
        val selectionEnd1: Int = Selection.getSelectionEnd(etSaySomething.text)
        val editable: Editable = etSaySomething.text
        // Inserts at the selection end, so a highlighted range is kept and the emoji is placed
        // after it.
        val insert: Editable = editable.insert(selectionEnd1, sb)

    }




    inner class FaceAdapter(context: Context) : RecyclerView.Adapter<FaceAdapter.ViewHolder>() {

        var emojiFiles: Array<String>
        var context:Context
        init {
            this.context = context
            // A null result from catch_ becomes an empty array, so the grid shows nothing.
            val catch = catch_ { this.context.assets.list("gslface") }
            emojiFiles = if (catch == null) {
                arrayOf()
            } else {
                catch
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gsl_sass_core_item_gv_faces, null)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return emojiFiles.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The bitmap is decoded from assets on every bind. A click inserts the file at this
            // position.
            val iconBmp = context.assets.open("gslface/"+emojiFiles[position]).use { BitmapFactory.decodeStream(it) }
            holder.ivFace.setImageBitmap(iconBmp)
            holder.ivFace.setOnClickListener {
                GslSaasLog.d("--->InputSoftWindow-emoji onClick:" + emojiFiles[position]);
                GslSaasLog.d("--->InputSoftWindow-emoji onClick change:" + Tools.emojiEnglishToChinese(emojiFiles[position]));
                insertFace(emojiFiles[position])
            }
        }

        inner class ViewHolder(item:View):RecyclerView.ViewHolder(item){
            var ivFace:ImageView
            init {
                ivFace=item.findViewById(R.id.ivItemFace)
            }
        }
    }

    fun getImageStrings() {
    }

    /**
     * This stays null until setOnClickSendListener is called. Without a listener, Send only
     * dismisses the popup and hides the keyboard.
     */
    private var monClickSendListener:onClickSendListener?=null
    interface onClickSendListener{
        fun onSend(content:String)
    }

    fun setOnClickSendListener(onClickSendListener: onClickSendListener){
        monClickSendListener=onClickSendListener
    }


}
