package com.renvitix.padlearningmain.ui.adapter

import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean
import com.soldador.routerservice.AxxRouterManager

internal class OpenCourseLectureListAction(
    private val data: XDResourcesItemInfoBookBean
) : () -> Unit {
    override fun invoke() {
        // Both extras are sent as strings; a null courseId arrives as the text "null", a null
        // courseName as "".
        AxxRouterManager.getInstance().build("/coursesLectureList/CoursesLectureListActivity")
.withString("courseId", data.courseId.toString())
.withString("courseName", data.courseName ?: "")
            .withInt("source", 2)
.navigation()
    }
}
