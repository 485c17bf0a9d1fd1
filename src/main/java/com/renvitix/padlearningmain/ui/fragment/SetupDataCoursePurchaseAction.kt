/*
 * Opens the course's purchase URL in the hybrid web activity with isVertical false, openBackBtn
 * true and an empty data string.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.CategoryCourseData
import com.soldador.routerservice.AxxRouterManager

class SetupDataCoursePurchaseAction(
    private val course: CategoryCourseData,
) : Function0<Unit> {
    override fun invoke() {
        AxxRouterManager
            .getInstance()
            .build("/hybrid/AXXWebActivity")
            .withString("pageName", course.coursePurchaseUrl)
            .withBoolean("isVertical", false)
            .withBoolean("openBackBtn", true)
            .withString("data", "")
            .navigation()
    }
}
