package com.callerex.gsl.gsl_saas.camera

import java.io.Serializable

/**
 * note: 页面使用ai分割的初始数据
 * 原图地址与原图base64+AI自动检测的裁切数据
 */
data class PagerAiCutEntity(
    /** 裁切原图base64地址 */
    val imageBase64:String?=null,
    /** 裁切原图访问地址 */
    val imageUrl:String?=null,
    /** 原图裁切-预览图 */
    var selectedIndex:Int?=null,
    /** 裁切原图访问地址-接口传过来的校正后图片地址 */
    val imageUrlCorrection: String?=null,
    /** 裁切点位（外部回显使用的信息）*/
    var sectionList: ArrayList<PagerAiSectionListEntity>?=null) : Serializable
