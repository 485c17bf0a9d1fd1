/*
 * Pairs a tool name with an Int imagePath; both fields are nullable and have defaults.
 */
package com.renvitix.padlearninglogin.bean

data class ToolsBean (
   var name:String?="",
   var imagePath:Int?=0
)
