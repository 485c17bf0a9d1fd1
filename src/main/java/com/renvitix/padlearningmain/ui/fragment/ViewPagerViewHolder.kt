/*
 * Holds one pager item view and caches its imgIv ImageView.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.R

class ViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imgIv: ImageView? = itemView.findViewById(R.id.imgIv)
}
