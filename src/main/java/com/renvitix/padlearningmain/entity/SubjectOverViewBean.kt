/*
 * Holds a subject's id, name, lesson counts and progress, and tells one registered listener to
 * refresh on each progress assignment.
 */
package com.renvitix.padlearningmain.entity

class SubjectOverViewBean {

    public var subjectId: Int? = null
    /**科目**/
    public var subjectName: String? = null

    public var totalLessonNum: Long = 0
    /**完成的课**/

    public var finishLessonNum: Long = 0
    /**进度**/

     var progress: Float = 0f
         set(value) {
             field = value
             // Runs after the new value is stored, so the listener sees it; it is skipped when no
             // listener is set.
             progressViewListener?.refesh()
         }

    private var progressViewListener : IRefeshProgressViewListener? = null

    fun setProgressViewListener(view:IRefeshProgressViewListener){
        progressViewListener = view
    }
}
