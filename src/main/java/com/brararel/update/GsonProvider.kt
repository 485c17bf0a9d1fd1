/*
 * Supplies a new Gson instance each time it is invoked.
 */
package com.brararel.update

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
