/*
 * Callback given the new Passport tokens after a successful refresh.
 */
package com.brararel.refreshtoken

interface RefreshTokenListener {

    fun onPassportRefresh(ptoken: String?, refreshToken: String?)

    fun onGatewayRefresh()
}
