package com.soldador.baselib.net.base

import java.io.IOException

/**
 * No network exception
 */
class NoNetworkException(message: String) : IOException(message)
