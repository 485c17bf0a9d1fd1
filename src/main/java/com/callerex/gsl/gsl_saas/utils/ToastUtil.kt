/*
 * Shows short toasts that use a custom layout: the message goes into its tvContent text view, and
 * the toast is placed at the given gravity. toastCenter uses centre gravity.
 */
package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.callerex.gsl.gsl_saas.R

object ToastUtil {
    fun showShort(context: Context?, msg: String, gravity: Int) {
        // Inflates with the application context; a null context leaves nothing to inflate with.
        val inflater = LayoutInflater.from(context?.applicationContext)
        val layout = inflater.inflate(R.layout.gsl_saas_layout_toast, null)
        val tv = layout.findViewById<TextView>(R.id.tvContent)
        tv.text = msg
        val toast = Toast(context?.applicationContext)
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        // Offsets are zero, so the position comes from gravity alone.
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    fun toastCenter(context: Context, msg: String) {
        showShort(context, msg, Gravity.CENTER)
    }
}
