/*
 * Serializable holder for a mutable list of StudentIdInfoItem entries, starting empty by default.
 */
package com.renvitix.padlearninglogin.bean

import java.io.Serializable
import java.util.ArrayList

data class StudentIdBean(
    var list: ArrayList<StudentIdInfoItem> = java.util.ArrayList()
) : Serializable
