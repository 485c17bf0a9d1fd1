/*
 * Reshapes the call's params, then builds an ImageGalleryDialog on the fragment, attaches the
 * clearing dismiss listener and shows it; the fragment must be attached, or requireContext throws.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONArray
import org.json.JSONObject

class OpenBigImageRunnableAgain(
    private val callBean: ExampleQuestionWebCallBean,
    private val fragment: MsPlusInteractFragment
) : Runnable {
    override fun run() {
        val paramsJson = JSONObject()
        // Absent params give position 0; the position is copied over unchanged.
        paramsJson.put("currentPosition", callBean.params?.optInt("currentPosition") ?: 0)

        val imageJsonArray = JSONArray()

        callBean.params?.optJSONArray("imageList")?.let { imgUrlList ->
            for (i in 0 until imgUrlList.length()) {
                // Each URL becomes its own object, e.g. ["a"] turns into [{"imgUrl":"a"}].
                JSONObject().apply { put("imgUrl", imgUrlList.optString(i)) }
                    .let { imageJsonArray.put(it) }
            }
        }

        paramsJson.put("imageList",imageJsonArray)

        // The rebuilt JSON replaces the caller's params, and that replacement is what the dialog
        // receives.
        callBean.params = paramsJson

        fragment.imageGalleryDialog = ImageGalleryDialog.newInstance(callBean.params?.toString() ?: "")
        fragment.imageGalleryDialog?.onImageDialogDismissListener = OpenBigImageDismissListener(fragment)
        
        fragment.imageGalleryDialog?.showDialog(context = fragment.requireContext())
    }
}
