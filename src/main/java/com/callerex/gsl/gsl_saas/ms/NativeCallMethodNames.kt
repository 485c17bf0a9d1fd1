/*
 * Pairs each native call constant with its typeName string identifier.
 */
package com.callerex.gsl.gsl_saas.ms

enum class NativeCallMethodNames(val typeName: String) {
    LOAD_DATA("loadData"),
    CLEAR_DATA("clearData"),
    LOCK_SCREEN("lockScreen"),
    UPDATE_DATA("updateData"),
    SET_ANSWER_MODE("setAnswerMode")
}
