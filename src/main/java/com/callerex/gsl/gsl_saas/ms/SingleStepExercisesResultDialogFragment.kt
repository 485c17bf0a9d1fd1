/*
 * Shows a step-by-step exercise result in a dialog. newInstance puts a QuestionBean and an
 * optional target Rect into the arguments. onViewCreated reads the bean back and passes it to a
 * SingleStepExercisesResultView. When a Rect was given, onStart resizes and moves the root view to
 * match it.
 */
package com.callerex.gsl.gsl_saas.ms

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 分步题结果页面的 DialogFragment
 */
class SingleStepExercisesResultDialogFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments in initData, and stays null if the bundle has no bean.
     */
    private var questionBean: QuestionBean? = null

    private fun getTargetRect(): Rect? {
        return arguments?.getParcelable(ARG_TARGET_RECT)
    }

    companion object {
        private const val ARG_QUESTION_BEAN = "questionBean"
        private const val ARG_TARGET_RECT = "target_rect"
        fun newInstance(questionBean: QuestionBean, targetRect: Rect? = null) =
            SingleStepExercisesResultDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_QUESTION_BEAN, questionBean)
                    // The rect key is written only when a rect is passed, so without one
                    // getTargetRect returns null and onStart leaves the layout alone.
                    if (targetRect != null) {
                        putParcelable(ARG_TARGET_RECT, targetRect)
                    }
                }
            }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return SingleStepExercisesResultView(inflater.context)
    }

    override fun onStart() {
        super.onStart()
        // 在 onStart 中设置精确位置
        getTargetRect()?.let { rect ->
            rootView?.post {
                // 设置 LayoutParams 为精确的宽高
                rootView?.layoutParams?.let { layoutParams ->
                    layoutParams.width = rect.width()
                    layoutParams.height = rect.height()
                    rootView?.layoutParams = layoutParams
                      // Size and offset both come from the rect: a rect (100, 50, 500, 350) gives
                      // a 400×300 view shifted 100 right and 50 down from where its parent places
                      // it.
                      rootView?.translationX = rect.left.toFloat()
                    rootView?.translationY = rect.top.toFloat()
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        arguments?.let { bundle ->
            questionBean = bundle.getSerializable(ARG_QUESTION_BEAN) as QuestionBean?
        }
        (view as? SingleStepExercisesResultView)?.render(questionBean ?: QuestionBean())
    }

}
