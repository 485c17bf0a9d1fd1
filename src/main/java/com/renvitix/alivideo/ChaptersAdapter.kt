/*
 * Binds chapter items to rows that show a number and an outline, and highlights the row at
 * playPosition with a running Lottie animation in place of a static image. A row tap records its
 * position as playPosition and passes it to changeChaptersListener; rows change their highlight
 * only when they are bound again.
 */
package com.renvitix.alivideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class ChaptersAdapter(
    var dataSources:ArrayList<ChaptersItem>,
    var changeChaptersListener: ChangeChaptersListener
)
    : RecyclerView.Adapter<ChaptersViewHolder>(){

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    var playPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaptersViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alivideo_item_chapters,parent,false)
        return ChaptersViewHolder(view)
    }

    override fun getItemCount(): Int = dataSources.size

    override fun onBindViewHolder(holder: ChaptersViewHolder, position: Int) {
        // Both branches set every view state, because recycled holders keep the visibility,
        // selection and animation of the row they last showed.
        if (position == playPosition){
            holder.itemPlayingImg.visibility = View.INVISIBLE
            holder.itemPlayingLottie.visibility = View.VISIBLE
            holder.itemPlayingLottie.playAnimation()
            holder.tvChapters.isSelected = true
            holder.contentGroup.isSelected = true
        } else {
            holder.itemPlayingLottie.visibility = View.INVISIBLE
            holder.itemPlayingImg.visibility = View.VISIBLE
            holder.itemPlayingLottie.cancelAnimation()
            holder.tvChapters.isSelected = false
            holder.contentGroup.isSelected = false
        }
        // The number is one-based: position 0 with outline Intro shows 1.Intro.
        holder.tvChapters.text = "${position + 1}.${dataSources[position].outline}"
        // Captures the position at bind time, so the value tapped is the one from the last bind of
        // this row.
        holder.itemView.setOnClickListener {
            playPosition = position
            changeChaptersListener.onChange(position)
        }
    }

}
