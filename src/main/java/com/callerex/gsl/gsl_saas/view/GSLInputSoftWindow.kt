/*
 * A bottom-anchored popup that holds a text field, a face-picker grid and a send button, and
 * switches between the soft keyboard and the grid. showSelf shows it over the activity's content
 * view, hides the grid, fills in any earlier text and raises the keyboard. The keyboard-height
 * listener sizes the grid to the last keyboard height and closes the popup when the keyboard
 * closes, unless the face button is selected. A grid tap calls insertFace, which puts a bracketed
 * label with an image span at the cursor. Sending or dismissing passes the text to
 * onClickSendListener, and isShowSoft, set by the keyboard listener, decides how the dismiss
 * listener closes the keyboard.
 */
package com.callerex.gsl.gsl_saas.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.Tools

/**
 * toggleSoftInput and toggleSoftInputFromWindow are deprecated on newer API levels, so this
 * silences their warnings for the class.
 */
@Suppress("DEPRECATION")
class GSLInputSoftWindow(context: Context) : PopupWindow(context) {
    var context: Context = context
    /**
     * Last keyboard height reported by the listener, in pixels. The face grid takes this height so
     * it fills the space the keyboard used. It is 200 until the first report.
     */
    private var softHeight = 200
    /**
     * Reused for each face insertion and cleared at the start of insertFace.
     */
    private val sb = SpannableStringBuilder()
    /**
     * True while the keyboard was last reported open. The dismiss listener reads it to choose
     * between toggling and hiding the keyboard.
     */
    private var isShowSoft = true
    private lateinit var ivFace: View

    private lateinit var vSendMsg: View
    private lateinit var gvFaces: RecyclerView
    private lateinit var etSaySomething: EditText
    /**
     * May stay null, in which case send and dismiss callbacks are skipped.
     */
    private var monClickSendListener: onClickSendListener? = null
    init {
        val contentView: View =
            LayoutInflater.from(context.applicationContext).inflate(R.layout.gsl_saas_layout_inputwindow, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        isFocusable = true
        isTouchable = true
        // ADJUST_PAN moves the window rather than resizing it. ALWAYS_VISIBLE asks for the
        // keyboard when the popup takes focus.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        ivFace = contentView.findViewById<View>(R.id.vFaces) as ImageView
        gvFaces = contentView.findViewById(R.id.gvFaces) as RecyclerView
        etSaySomething = contentView.findViewById(R.id.etSaySomePop) as EditText
        vSendMsg = contentView.findViewById<View>(R.id.vSendMsg) as ImageView

        // On every dismiss, including after a send, the keyboard is toggled if it was open and
        // hidden otherwise. The current text then goes to onSoftDiss, so the caller can pass it
        // back to showSelf as preInputText.
        setOnDismissListener {
            if (isShowSoft) {
                val imm = this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // On the matching vendor, the toggle goes through the text field's window token.
                if (Tools.isOS("meizu")) {
                    imm.toggleSoftInputFromWindow(etSaySomething.windowToken, 0, InputMethodManager.HIDE_NOT_ALWAYS)
                } else {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } else {
                KeyBoardUtil.hideSoftInput(etSaySomething)
            }
            etSaySomething.text.toString()
            monClickSendListener?.onSoftDiss(etSaySomething.text.toString())
        }
        // Needs an Activity context; any other Context fails the cast here.
        KeyBoardUtil.registerSoftInputChangedListener(
            this.context as Activity,
            object : KeyBoardUtil.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    // A height of 0 means the keyboard closed. In typing mode that closes the
                    // popup. In face mode the keyboard was closed on purpose to show the grid, so
                    // the popup stays.
                    if (height == 0) {
                        isShowSoft = false
                        if (!ivFace.isSelected) dismiss()
                    } else {
                        isShowSoft = true
                        // For example, a reported 780 gives the grid a height of 780, so switching
                        // to faces leaves the input row where it was.
                        softHeight = height
                        val layoutParams: ViewGroup.LayoutParams? = gvFaces.layoutParams
                        layoutParams?.height = softHeight
                        gvFaces.layoutParams = layoutParams
                    }
                }
            }
        )
        // Tapping the text field drops face mode.
        etSaySomething.setOnClickListener {
            ivFace.isSelected = false
        }
        // Selecting shows the grid and stops the field taking focus on touch. Deselecting
        // refocuses the field. In both cases the toggle flips the keyboard, closing it for the
        // grid and reopening it for typing.
        ivFace.setOnClickListener {
            ivFace.isSelected = !ivFace.isSelected
            if (!ivFace.isSelected) {
                etSaySomething.isFocusableInTouchMode = true
                etSaySomething.requestFocus()
            } else {
                gvFaces.visibility = View.VISIBLE
                etSaySomething.isFocusableInTouchMode = false
            }
            (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                1,
                0
            )

        }
        // dismiss runs first, so onSoftDiss fires before onSend. Only text that is not blank after
        // trim reaches onSend, and it is passed untrimmed: "  " shows a toast, while " hi " sends
        // " hi ".
        vSendMsg.setOnClickListener {
            dismiss()
            KeyBoardUtil.hideSoftInput(etSaySomething)
            val str: String = etSaySomething.text.toString()
            if (str.trim().isNotEmpty()) {
                monClickSendListener?.onSend(etSaySomething.text.toString())
            } else {
                ToastUtil.toastCenter(this.context, "不能发送空消息")
            }
        }
        initData()

    }

    private fun initData() {
        // 14 columns, so the 15 faces fill one row of 14 and a second row of 1.
        var layoutManager = GridLayoutManager(context, 14)
        gvFaces.layoutManager = layoutManager
        gvFaces.adapter = FaceAdapter(context)
    }

    /**
     * The context must be an Activity. The grid is INVISIBLE rather than GONE, so it keeps its
     * space, and the text is replaced by preInputText or cleared.
     */
    fun showSelf(context: Context, preInputText: String? = null) {
        val rootView = (context as Activity).findViewById<View>(android.R.id.content)
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        gvFaces.visibility = View.INVISIBLE
        ivFace.isSelected = false
        etSaySomething.isFocusableInTouchMode = true
        etSaySomething.setText(preInputText ?: "")
        KeyBoardUtil.showSoftInput(etSaySomething)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    public override fun dismiss() {
        super.dismiss()
    }

    inner class FaceAdapter(context: Context) : RecyclerView.Adapter<FaceAdapter.ViewHolder>() {
        var context: Context

        init {
            this.context = context
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gsl_saas_item_gv_faces, null)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // One cell per entry in emojiSimpleFiles.
            return emojiSimpleFiles.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Decodes gsl_face/<name>.png from assets on every bind, without caching; use closes
            // the stream.
            val bitmap: Bitmap = context.assets.open("gsl_face/" + emojiSimpleFiles[position] + ".png").use { BitmapFactory.decodeStream(it) }
            holder.ivFace.setImageBitmap(bitmap)
            holder.ivFace.setOnClickListener { insertFace(emojiSimpleFiles[position]) }
        }

        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {

            var ivFace: ImageView = item.findViewById(R.id.ivItemFace)

        }

    }

    /**
     * Builds "[label]", where Tools.emojiEnglishToChinese supplies the label. An image span covers
     * the whole label, so the field shows the picture while its text keeps the label. The result
     * goes in at the selection end; with the cursor after "ab" in "abc", the text becomes
     * "ab[label]c".
     */
    fun insertFace(file: String) {
        sb.clear()
        GslSaasLog.d("insertFace:file:" + Tools.emojiEnglishToChinese(file))
        // 插入表情时，替换成中文，其他正常显示
        sb.append("[" + Tools.emojiEnglishToChinese(file) + "]")
        var bitmap: Bitmap = context.assets.open("gsl_face/" + file + ".png").use { BitmapFactory.decodeStream(it) }

        val imageSpan = GSLImageSpan(context, bitmap)

        // EXCLUSIVE_EXCLUSIVE keeps text typed next to the face from joining the span.
        sb.setSpan(imageSpan, 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 文本起始位置。
        val spanStart: Int = Selection.getSelectionStart((etSaySomething).text)
        // 文本终点位置。
        val spanEnd: Int = Selection.getSelectionEnd((etSaySomething).text)
        val spanEnd1: Int = Selection.getSelectionEnd((etSaySomething).text)
        (etSaySomething).text.insert(spanEnd1, sb)
    }

    /**
     * onSend gets only text that is not blank; onSoftDiss gets the text on every dismiss.
     */
    interface onClickSendListener {
        fun onSend(content: String)
        fun onSoftDiss(preInputText: String)
    }

    fun getImageStrings() {
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnClickSendListener(onClickSendListener: onClickSendListener) {
        monClickSendListener = onClickSendListener
    }

    companion object {
        /**
         * Base names of PNGs under gsl_face in assets, listed in grid order.
         */
        private val emojiSimpleFiles = arrayOf(
            "gsl_saas_happy", "gsl_saas_hey_ha", "gsl_saas_cry_loudly", "gsl_saas_complacent",
            "gsl_saas_lovely", "gsl_saas_stare", "gsl_saas_tired", "gsl_saas_like", "gsl_saas_handup",
            "gsl_saas_smile", "gsl_saas_applaud", "1", "2", "666", "gsl_saas_no_problem"
        )
    }
}
