/*
 * Mutable bean with non-null defaults: zero coins, empty user id, status -1.
 */
package com.renvitix.aicompanion.entity

class AnswerInfoTopicBean {
    var goldCoin: Int=0
    var userId: String=""
    var answerStatus: Int=-1
}
