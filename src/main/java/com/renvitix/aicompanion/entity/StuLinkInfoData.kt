/*
 * Mutable record of gold, url, name, uid and groupId; unlike its siblings, not Serializable.
 */
package com.renvitix.aicompanion.entity

data class StuLinkInfoData (
var gold:Int?=0,
var url:String?="",
var name:String?="",
var uid:String?="",
var groupId:Int?=0,
)
