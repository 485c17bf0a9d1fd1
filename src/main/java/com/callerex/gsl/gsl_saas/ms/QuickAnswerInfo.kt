/*
 * Holds optional quick-answer challenge settings: question count, starting life points, countdown
 * and challenger count.
 */
package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

data class QuickAnswerInfo constructor(
    val topicNum: Int? = null,/*题目数量*/
    val initLifePoints: Int? = null,/*初始血量*/
    val countdown: Int? = null,/*倒计时*/
    val challengeNum: Int? = null/*参与挑战人数*/
) : Serializable
