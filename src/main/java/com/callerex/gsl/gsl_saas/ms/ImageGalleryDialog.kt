/*
 * Shows a swipeable full-screen gallery of images decoded from a JSON argument and returns the
 * edited state as JSON when the dialog closes. newInstance stores the JSON under "imageData", and
 * onViewCreated parses it in initData before initWidget wires the pager, buttons and adapter. The
 * dialog and its nested adapter share one image list, so deleting through the dialog changes what
 * the adapter shows. A data observer on the adapter recomputes the counter, the add-button limit
 * and the bottom bar after each change. onDismiss writes the current page back into the data and
 * hands the serialized result to the listener.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.callerex.gaosil.util.ToastUtil
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.loadImageByFile
import com.callerex.gsl.gsl_saas.utils.loadImageByUrl
import com.google.gson.Gson
import android.widget.ImageView
import android.widget.TextView

class ImageGalleryDialog: BaseDialogFragment() {
    private val selfTag = "ImageGalleryDialog"
    private var adapter: ImageGalleryAdapter?=null
    var onImageDialogDismissListener: OnImageDialogDismissListener?=null
    private var dataSource: GalleryImageActivityBean?=null
    private var pageIndex = 0
    private var pageSize = 0
    /**
     * Set to -1 by addPhoto to mean adding a new image, or to the current pager index by the reset
     * button to mark which image is replaced.
     */
    private var reviewPhotoPosition = -1
    /**
     * These getters call findViewById through requireView on every access, so they may only be
     * read once the view exists, i.e. from onViewCreated onward.
     */
    private val ivClose: ImageView get() = requireView().findViewById(R.id.ivClose)
    private val imagePager: ViewPager2 get() = requireView().findViewById(R.id.imagePager)
    private val tvIndex: TextView get() = requireView().findViewById(R.id.tvIndex)
    private val tvNumber: TextView get() = requireView().findViewById(R.id.tvNumber)
    private val ivAdd: ImageView get() = requireView().findViewById(R.id.ivAdd)
    private val ivReset: ImageView get() = requireView().findViewById(R.id.ivReset)
    private val ivDeleted: ImageView get() = requireView().findViewById(R.id.ivDeleted)
    private val ivAddBigPhoto: ImageView get() = requireView().findViewById(R.id.ivAddBigPhoto)
    private val ivLeft: ImageView get() = requireView().findViewById(R.id.ivLeft)
    private val ivRight: ImageView get() = requireView().findViewById(R.id.ivRight)
    private val bottomGroup: View get() = requireView().findViewById(R.id.bottomGroup)


    private var isHuar = false

    /**
     * Filled only in onDismiss with the serialized data, so it stays empty until the dialog has
     * closed.
     */
    var resultJson = ""

    /**
     * Tracks whether the bottom bar is shown, so checkImageSize plays the show animation only when
     * the bar was hidden before.
     */
    private var isShowBottom = true

    companion object{
        const val TAG = "ImageGalleryDialog"

        /**
         * Declared here, but the adapter never overrides getItemViewType, so every page uses one
         * layout.
         */
        const val ITEM_VIEW_TYPE = 1
        const val END_ITEM_VIEW_TYPE = 0

        /**
         * The JSON must match GalleryImageActivityBean and is stored under the same "imageData"
         * key that initData reads.
         */
        fun newInstance(dataSourceJson: String) : ImageGalleryDialog {
            val args = Bundle()
            args.putString("imageData", dataSourceJson)

            val dialog = ImageGalleryDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.gsl_saas_activity_image_gallery, container, false)
    }

    private fun initData(){
        val imageInfo = arguments?.getString("imageData", "")

        // A parse failure shows a toast and closes the dialog instead of building the widgets.
        kotlin.runCatching {
            dataSource = Gson().fromJson(imageInfo, GalleryImageActivityBean::class.java)
            pageSize = dataSource?.imageList?.size ?: 0
            // An out-of-range start position falls back to the first image: currentPosition 5 with
            // 3 images gives pageIndex 0, while 2 with 3 images keeps 2.
            pageIndex = if ((dataSource?.currentPosition ?: 0) < pageSize) dataSource?.currentPosition ?: 0 else 0
        }.onSuccess {
            initWidget()
        }.onFailure {
            ToastUtil.shortCenter("数据错误！")
            dismissAllowingStateLoss()
        }


    }

    private fun initWidget(){

        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The adapter gets the same list object as dataSource, so removeAt in the delete handler
        // also removes the page from the adapter.
        adapter = ImageGalleryAdapter(context, dataSource?.imageList, dataSource?.isReview)
        // Keeps two pages on each side of the visible one bound, so neighbouring images are loaded
        // before a swipe.
        imagePager.offscreenPageLimit = 2
        imagePager.adapter = adapter

        tvIndex.text = "$pageIndex/${adapter?.itemCount}"

        imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageIndex = position

                // The counter text is one-based: position 0 shows "1", and it shows "0" only when
                // the adapter is empty.
                if (adapter?.itemCount ?: 0 <= 0){
                    tvIndex.text = "0"
                }else{
                    tvIndex.text = "${pageIndex+1}"
                }

                // A null isReview counts as review mode, so the add, reset and delete buttons stay
                // visible unless the flag is explicitly false.
                if (!(dataSource?.isReview ?: true)) {
                    ivAdd.visibility = View.GONE
                    ivReset.visibility = View.GONE
                    ivDeleted.visibility = View.GONE
                } else {
                    ivAdd.visibility = View.VISIBLE
                    ivReset.visibility = View.VISIBLE
                    ivDeleted.visibility = View.VISIBLE
                }

                adapter?.selectedPosition = position

                checkRightAndLeft(position)
            }
        })
        // Moves to the parsed start page without animation; the counter is then set one-based
        // because, for page 0, no page change may be reported.
        imagePager.setCurrentItem(pageIndex, false)
        tvIndex.text = "${pageIndex+1}"
        tvNumber.text = "/${adapter?.itemCount}"
        adapter?.onImageGalleryItemClickListener = object : OnImageGalleryItemClickListener{
            override fun onItemClick() {
                dismissAllowingStateLoss()
            }
        }


        ivAdd.setOnClickListener {
            addPhoto()
        }
        ivAddBigPhoto.setOnClickListener {
            addPhoto()
        }
        ivReset.setOnClickListener {
            reviewPhotoPosition = imagePager.currentItem
            takeAxxPicture()

        }
        ivDeleted.setOnClickListener {
            var currentPosition = imagePager.currentItem
            // Removes the current image from the shared list first, then notifies the adapter so
            // the pager drops the page and the observer below runs checkImageSize.
            dataSource?.imageList?.removeAt(currentPosition)
            adapter?.notifyItemRemoved(currentPosition)
        }
        // Registered after the initial page and counter are set, so only later list changes
        // refresh the total, the add button and the bottom bar.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                super.onChanged()
                checkImageSize()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkImageSize()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkImageSize()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkImageSize()
            }
        })

        ivLeft.setOnClickListener {
            // Only moves one page at a time; the arrows themselves are hidden at the ends by
            // checkRightAndLeft.
            imagePager.setCurrentItem(imagePager.currentItem-1, true)
        }

        ivRight.setOnClickListener {
            imagePager.setCurrentItem(imagePager.currentItem+1, true)
        }

    }

    /**
     * 添加照片
     */
    private fun addPhoto(){
        reviewPhotoPosition = -1
        takeAxxPicture()
    }

    /**
     * At position 0 of 3 images, only the right arrow shows; at position 2, only the left one.
     */
    private fun checkRightAndLeft(position: Int){
        if (position-1 >= 0){
            ivLeft.visibility = View.VISIBLE
        }else{
            ivLeft.visibility = View.GONE
        }

        if (position+1 < (dataSource?.imageList?.size ?: 0)){
            ivRight.visibility = View.VISIBLE
        }else{
            ivRight.visibility = View.GONE
        }
    }

    /**
     * With 0 images the big add button appears and the bottom bar slides out; 9 or more images
     * hide the small add button, so 8 images still allow adding.
     */
    private fun checkImageSize(){
        var imageSize = dataSource?.imageList?.size ?: 0
        tvNumber.text = "/$imageSize"
        if (imageSize <= 0){
            ivAddBigPhoto.visibility = View.VISIBLE
            tvIndex.text = "0"
            playHideAnim()
        }else{
            if (!isShowBottom){
                playShowAnim()
            }
            ivAddBigPhoto.visibility = View.GONE
        }
        if (imageSize >= 9 ){
            ivAdd.visibility = View.GONE
        }else{
            ivAdd.visibility = View.VISIBLE
        }
    }

    /**
     * Each page binds one list entry into an image view; a click on the image calls the item
     * listener, which the dialog sets to dismiss itself.
     */
    class ImageGalleryAdapter(
        var context: Context?,
        var list: ArrayList<GalleryImageItemBean>?,
        var isReview: Boolean? = true,
        var onImageGalleryItemClickListener: OnImageGalleryItemClickListener? = null): RecyclerView.Adapter<ImageGalleryViewHolder>(){

        var selectedPosition = 0

        private val TAG = "ImageGalleryAdapter"

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImageGalleryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gsl_saas_item_image_gallery, parent, false)
            return ImageGalleryViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ImageGalleryViewHolder,
            position: Int
        ) {
            try {
                // A non-blank imgUrl wins over file; a file value is loaded only when it contains
                // "/", otherwise an event is posted instead of an image.
                list?.get(position)?.let {
                    if (!it.imgUrl.isNullOrBlank()) {
                        holder.ivPhoto?.loadImageByUrl(it.imgUrl)
                    }else if (!it.file.isNullOrBlank()) {
                        if (it.file?.contains("/") == true){
                            holder.ivPhoto?.loadImageByFile(it.file ?: "")
                        }else{
                            var msg = ("加载图片失败:${Log.getStackTraceString(Throwable("url和file字段都是空"))}")
                            GslBuriedPointExpress.post(TAG, "ImageGallery",
                                "info" to "加载图片失败:${msg}"
                            )
                        }

                    }


                    holder.ivPhoto?.setOnClickListener {
                        onImageGalleryItemClickListener?.onItemClick()
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                val msg = "加载图片出现异常:${Log.getStackTraceString(e)}"
                GslBuriedPointExpress.post(TAG, "ImageGallery",
                    "info" to "加载图片出现异常:${msg}"
                )
            }

        }

        override fun getItemCount(): Int {
            // A null list counts as zero pages.
            return list?.size ?: 0
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // pageIndex is zero-based, so the returned currentPosition can be fed back through
        // newInstance to reopen on the same image.
        dataSource?.currentPosition = pageIndex
        resultJson = Gson().toJson(dataSource)

        onImageDialogDismissListener?.onDismiss(resultJson)
    }

    private fun takeAxxPicture(){
    }

    /**
     * Slides the bottom bar from one bar height below its place back to 0 over 300 ms;
     * playHideAnim runs the same motion in reverse.
     */
    private fun playShowAnim() {
        isShowBottom = true

        val animator = ObjectAnimator.ofFloat(
            bottomGroup,
            "translationY",
            bottomGroup.height.toFloat(),
            0f
        )
        animator.setDuration(300)
        animator.start()
    }

    private fun playHideAnim() {
        isShowBottom = false

        val animator = ObjectAnimator.ofFloat(
            bottomGroup,
            "translationY",
            0f,
            bottomGroup.height.toFloat()
        )
        animator.setDuration(300)
        animator.start()
    }

}
