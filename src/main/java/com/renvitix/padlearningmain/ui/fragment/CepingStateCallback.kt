/*
 * Completes a shared query string with an optional book version and passes the result to the
 * fragment's enterCepingPage.
 */
package com.renvitix.padlearningmain.ui.fragment

class CepingStateCallback(
    private val params: StringBuilder,
    private val fragment: XDHomeNormalTabFragment,
) : Function2<Int, String, Unit> {
    override fun invoke(bookVersion: Int, bookVersionName: String) {
        // -1 means no version, so nothing is appended; the name argument is ignored.
        if (bookVersion != -1) {
            params.append("&bookVersion=${bookVersion}")
        }
        fragment.enterCepingPage(params.toString())
    }
}
