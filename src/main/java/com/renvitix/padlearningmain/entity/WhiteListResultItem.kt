/*
 * One configuration entry: a key, whitelist text and a value of any type.
 */
package com.renvitix.padlearningmain.entity

data class WhiteListResultItem(val configKey: String, val whiteList: String, val configValue :Any)
