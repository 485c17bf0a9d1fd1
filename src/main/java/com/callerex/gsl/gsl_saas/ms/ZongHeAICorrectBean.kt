package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

/**
 * AI 批改流数据
 */
data class ZongHeAICorrectBean(
    /**第几题*/
    var questionNum:Int,
    /** 答案是否正确*/
    var result:Int,
    /** 会话id*/
    var conversationId:String
):Serializable
