/*
 * Shows a vote ranking list in a RecyclerView: setData hands in ranked entries, and each bind
 * paints one row from the entry at that position. A row's rank comes from its position, not from a
 * field of the entry, so the list must already be in rank order. The row whose userId matches the
 * global configuration's user gets a stronger background color.
 */
package com.callerex.gsl.gsl_saas.plugin.vote.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteResult

class GSLLiveVoteRankAdapter(val context: Context):RecyclerView.Adapter<GSLLiveVoteRankAdapter.GSLLiveVoteRankItemViewHolder>(){
    companion object{
        /**
         * Indexed directly by position for the first three rows, so it must hold exactly three
         * images in first, second, third order.
         */
        val rankTopImages = arrayOf(R.mipmap.gsl_saas_rank_first,R.mipmap.gsl_saas_rank_second,R.mipmap.gsl_saas_rank_third)
        val normalBgColor = "#FFF4E7"
        val myselfBgColor = "#FFDCB2"
    }

    /**
     * Never null, because setData swaps in an empty list when it is given null.
     */
    private var data = listOf<VoteResult.RankInfo>()

    fun setData(data :List<VoteResult.RankInfo>?){
        this.data = data?:mutableListOf()
        // Rebinds every visible row, since no change range is tracked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GSLLiveVoteRankAdapter.GSLLiveVoteRankItemViewHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.gsl_saas_dialog_vote_rank_item,parent,false)
       return GSLLiveVoteRankItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GSLLiveVoteRankItemViewHolder, position: Int) {
        val info = data[position]
        // The item layout's root background must be a GradientDrawable, or this cast throws; mutated,
        // so that each row keeps its own color.
        val rootViewBackground = holder.itemView.background.mutate() as GradientDrawable
        // Checked on every bind, and both branches set a color, so a recycled row never keeps the
        // highlight of an earlier entry.
        if (info.userId == GslGlobalConfigurator.getInstance().getGlobalInfo().userId){
            rootViewBackground.setColor(Color.parseColor(myselfBgColor))
        }else{
            rootViewBackground.setColor(Color.parseColor(normalBgColor))
        }

        //0...2 top1 top2 top3 >2 topN
        if (position in 0..2){
            // Both views are toggled in each branch because holders are reused across positions;
            // e.g. position 3 hides the image and shows the text "4".
            holder.imageViewRankNum.visibility = View.VISIBLE
            holder.tvRankNum.visibility = View.GONE
            holder.imageViewRankNum.setImageResource(rankTopImages[position])
        }else{
            holder.imageViewRankNum.visibility = View.GONE
            holder.tvRankNum.visibility = View.VISIBLE
            holder.tvRankNum.text = (position+1).toString()
        }
        holder.tvRankUsername.text = info.userName
        holder.tvRankTime.text = info.duration

    }

    class GSLLiveVoteRankItemViewHolder(item:View):RecyclerView.ViewHolder(item){
        var imageViewRankNum = item.findViewById<ImageView>(R.id.imageview_rank_num)
        var tvRankNum = item.findViewById<TextView>(R.id.tv_rank_num)
        var tvRankUsername = item.findViewById<TextView>(R.id.tv_rank_username)
        var tvRankTime = item.findViewById<TextView>(R.id.tv_rank_time)
    }
}
