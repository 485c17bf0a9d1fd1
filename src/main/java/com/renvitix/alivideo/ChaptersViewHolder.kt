package com.renvitix.alivideo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

/** Item of the chapter bar (alivideo_item_chapters_seekbar). */
class AxxChaptersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemRoot: View = itemView.findViewById(R.id.itemRoot)
    val tvOutline: TextView = itemView.findViewById(R.id.tvOutline)
    val rightPadding: View = itemView.findViewById(R.id.rightPadding)
}

/** Item of the chapter list dialog (alivideo_item_chapters). */
class ChaptersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemPlayingImg: View = view.findViewById(R.id.itemPlayingImg)
    val itemPlayingLottie: LottieAnimationView = view.findViewById(R.id.itemPlayingLottie)
    val tvChapters: TextView = view.findViewById(R.id.tvChapters)
    val contentGroup: View = view.findViewById(R.id.contentGroup)
}
