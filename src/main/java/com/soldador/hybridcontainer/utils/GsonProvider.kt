/*
 * Function object that returns a new Gson instance on every invocation.
 */
package com.soldador.hybridcontainer.utils

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
