package com.callerex.gsl.common

/**
 * SDK error: a numeric code (negative module codes such as -1010201; -1 when none is given) and a message.
 */
open class GslException @JvmOverloads constructor(
    val code: Int = -1,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause) {

    constructor(message: String?, cause: Throwable? = null) : this(-1, message, cause)

    constructor(code: Int, cause: Throwable?) : this(code, cause?.message, cause)

    /** When the error was made. */
    val time: Long = System.currentTimeMillis()

    override fun toString(): String = "GslException(code=$code, message=$message)"
}

/** Keeps a GslException as it is; wraps any other throwable with the given code and message. */
fun Throwable.asGslException(code: Int, message: String): GslException =
    this as? GslException ?: GslException(code, "$message:${this.message ?: this.javaClass.simpleName}", this)

fun Throwable.asGslException(message: String): GslException = asGslException(-1, message)
