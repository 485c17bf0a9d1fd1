/*
 * Groups relative request paths for lesson processing, favorite add and delete, study results,
 * screenshots, and action and question submission as fixed strings.
 */
package com.renvitix.aicompanion

object AiLessonsApi {
    val aiLessonsProcess:String = "fox/pad/lesson/part/process"

    val favoriteAdd:String = "fox/pad/favorite/add"

    val favoriteDel:String = "fox/pad/favorite/delete"

    val aiLessonsResult:String = "fox/pad/lesson/study/result"

    val screenshotResult:String = "fox/pad/learn/screenshot"

    val aiLessonsAction:String = "fox/pad/lesson/action/submit"

    val aiLessonsSubmit:String = "fox/pad/lesson/question/submit"

}
