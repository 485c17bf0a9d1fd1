/*
 * Carries a nullable coin count that defaults to 0 when not supplied.
 */
package com.callerex.gsl.gsl_saas.ms

data class LoginGetGoldEntity(
    val grantedCoins: Int? = 0
)
