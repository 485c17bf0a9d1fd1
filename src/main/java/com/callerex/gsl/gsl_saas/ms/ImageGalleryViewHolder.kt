/*
 * Holds one image gallery item for a RecyclerView. It looks up the PhotoView and root layout once
 * when the holder is created, so binding code can reuse them without further lookups.
 */
package com.callerex.gsl.gsl_saas.ms

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.setRound
import com.github.chrisbanes.photoview.PhotoView

class ImageGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivPhoto: PhotoView? = null
    var itemRootView: ConstraintLayout? = null

    init {
        ivPhoto = itemView.findViewById(R.id.ivPhoto)
        itemRootView = itemView.findViewById(R.id.itemRootView)
        // Converts the gsl_saas_10 dimension to pixels for the device before passing it to
        // setRound; the safe call skips this when the layout has no ivPhoto.
        ivPhoto?.setRound(itemView.context.resources.getDimensionPixelSize(R.dimen.gsl_saas_10).toFloat())
    }
}
