package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * Every property has a default, so PartDetails() builds a vertical part (videoTag 1) with zero
 * progress and no completed binding.
 */
data class PartDetails(
    // 片段编号
    var partNo:Int=0,
    // 切片编号
    var index:Int?=0,
    // 文件名称
    var name:String?="",
    //片段开始时间
    var beginTime:Double?=0.0,
    // 片段结束时间
    var endTime:Double?=0.0,
    //时长
    var duration:Double?=0.0,
    // 第一张图片地址
    var firstImgUrl:String?="",
    // 上传以及绑定最大进度
    var maxProcess:Double?=0.0,
    // 进度
    var process:Double?=0.0,
    // 组装宽度
    var screenCardWidth:Int?=0,
    // 是否完成最后一次绑定
    var isComplete:Boolean=false,

    // 视频类型1竖屏2横屏3学生人像4老师人像
    var videoTag: Int=1,
):Serializable
