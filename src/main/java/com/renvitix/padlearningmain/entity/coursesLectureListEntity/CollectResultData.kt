/*
 * Carries one nullable addExperienceResult flag, which defaults to false when not given.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

data class CollectResultData(

    /**
     * addExperienceResult : false
     */
    var addExperienceResult: Boolean? = false,)
