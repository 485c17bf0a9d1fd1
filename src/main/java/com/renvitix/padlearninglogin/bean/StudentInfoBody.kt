/*
 * Serializable body holding an optional StudentInfoPage plus an Int code and a beixiao flag.
 */
package com.renvitix.padlearninglogin.bean

import java.io.Serializable

class StudentInfoBody : Serializable {
    /**
     * Stays null until assigned, so readers must handle a missing page.
     */
    var studentPage: StudentInfoPage? = null
    var changedPasswordCode :Int? =0
    var beixiao: Boolean? = false
}
