/*
 * Holds one cut piece of a photo: its base64 image and the points used to show the cut again.
 */
package com.callerex.gsl.gsl_saas.camera

import java.io.Serializable

data class PagerAiSectionListEntity(
    /** 裁切图片base64 */
    var imageBase64:String?=null,
    /** 裁切点位（4个点位信息，用于外部回显）*/
    var pointList:ArrayList<PagerAiPointEntity>?=null) : Serializable
