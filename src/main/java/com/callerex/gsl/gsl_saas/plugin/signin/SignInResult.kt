package com.callerex.gsl.gsl_saas.plugin.signin

/**
 * Body of the sign-in reply signal (1010302) a student sends to the teacher.
 */
class SignInResult {
    var signInId: String? = null
    var userId: String? = null
    var userName: String? = null
    var signed: Int = 0
}
