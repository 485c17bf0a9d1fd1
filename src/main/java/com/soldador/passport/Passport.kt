/*
 * Groups the passport module's callback contracts: token refresh results, a pass-or-fail check of
 * token validity, raw network adapter responses, and typed responses with success and error paths.
 */
package com.soldador.passport

import com.soldador.passport.bean.BaseResponseBean
import java.io.IOException

interface Passport {

    interface RefreshTokenCallback {
        fun onRefresh(code: String, message: String)
    }

    interface CheckTokenValidity {
        /**
         * onPass may throw IOException, so its caller has to handle it.
         */
        @Throws(IOException::class)
        fun onPass()
        fun onFail()
    }

    interface AdapterCallback {
        fun onCallback(body: String?, code: Int, message: String?)
    }

    interface Callback<T> {
        fun onSuccess(response: BaseResponseBean<T>)
        fun onError(message: String?, code: Int?)
    }

    interface Callback2<T> : Callback<T> {
        fun onStart()
    }

}
