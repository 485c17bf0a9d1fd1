/*
 * Holds two mutable string lists; data-class equality compares them by contents.
 */
package com.brararel.bean

import java.util.ArrayList

data class WhiteListPackage(val packetNameList: ArrayList<String>, val installInsWhiteList: ArrayList<String>)
