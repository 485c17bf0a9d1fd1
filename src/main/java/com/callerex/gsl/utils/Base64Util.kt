package com.callerex.gsl.utils

import java.io.File

object Base64Util {
    /** Writes bytes to the file at path, replacing what it held. */
    @JvmStatic
    fun byteArrayToFile(bytes: ByteArray, path: String) {
        File(path).writeBytes(bytes)
    }
}
