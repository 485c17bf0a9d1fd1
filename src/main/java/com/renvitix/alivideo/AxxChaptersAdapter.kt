/*
 * Binds chapter items into cells whose widths come from itemWidths by position, so that list needs
 * at least as many entries as dataSources. Cells whose chapter starts at or before maxProgress are
 * highlighted. Only highlighted cells pass clicks on to the listener.
 */
package com.renvitix.alivideo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 视频章节
 */
class AxxChaptersAdapter(var dataSources: ArrayList<ChaptersItem>?,var itemWidths:ArrayList<Int>,var changeChaptersListener:ChangeChaptersListener) : RecyclerView.Adapter<AxxChaptersViewHolder>() {
    /**
     * Progress threshold compared with each chapter's from value; the list must be rebound after
     * it changes for the highlights to follow.
     */
    var maxProgress = 0
    /**
     * Holds the position of the last highlighted cell that was bound, so it follows bind order
     * rather than a scan over all items.
     */
    var lastPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AxxChaptersViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.alivideo_item_chapters_seekbar, parent, false)
        return AxxChaptersViewHolder(inflate)
    }
    override fun getItemCount(): Int {
        return if (dataSources.isNullOrEmpty()) {
            0
        } else {
            dataSources!!.size
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AxxChaptersViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams

        layoutParams.width = itemWidths[position]
        holder.itemView.layoutParams = layoutParams

        holder.tvOutline.text = dataSources?.get(position)?.outline
        // A null item or a null from counts as 0 and is always highlighted; for example, with
        // maxProgress 45, a from of 30 is highlighted and a from of 60 is dimmed to 0.4 alpha.
        if ((dataSources?.get(position)?.from ?: 0L) <= maxProgress){
            holder.itemRoot.isSelected = true
            holder.itemRoot.alpha = 1f
            holder.tvOutline.isSelected = true
            lastPosition = position
        }else{
            holder.itemRoot.isSelected = false
            holder.itemRoot.alpha = 0.4f
            holder.tvOutline.isSelected = false
        }

        // Only the last cell drops its right padding, so spacing appears between cells but not
        // after the final one.
        if (position < itemCount - 1){
            holder.rightPadding.visibility = View.VISIBLE
        }else{
            holder.rightPadding.visibility = View.GONE
        }

        holder.itemView.apply {
            setOnClickListener {
                // Clicks on dimmed chapters are ignored, and the position reported is the one
                // captured when the cell was bound.
                if (holder.itemRoot.isSelected){
                    changeChaptersListener.onChange(position)
                }
            }
        }
    }
}
