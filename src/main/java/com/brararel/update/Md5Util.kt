/*
 * Hex-encodes byte data, mainly the MD5 digest of a whole file read through a read-only memory
 * mapping.
 */
package com.brararel.update

import com.solvadex.base.log.LogUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.security.MessageDigest

//获取MD5校验值
fun getMd5FromFile(file: File?): String? {
    var value: String? = null
    // A null file yields an empty string, while any exception during reading or hashing yields
    // null, so callers see two different non-hash results.
    if (file == null) return ""
    var inputStream: FileInputStream? = null
    try {
        inputStream = FileInputStream(file)
        val byteBuffer = inputStream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(byteBuffer)
        val bi: ByteArray = md5.digest()
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 result is a
        // 32-character string.
        value = bi.joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        LogUtil.e("UpdateUtil2.0 ----MD5--获取Md5异常")
        e.printStackTrace()
    } finally {
          try {
              inputStream?.close()
          } catch (e: IOException) {
              e.printStackTrace()
          }
    }
    LogUtil.e("UpdateUtil2.0 ----MD5--$value")
    return value
}

fun bytesToHexString(src: ByteArray?): String? {
    val stringBuilder = StringBuilder("")
    // An empty array returns null, while null input returns an empty string.
    if (src != null && src.isEmpty()) {
        return null
    }
    if (src != null) {
        for (byte in src) {
            val v = byte.toInt() and 0xff
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
    }
    return stringBuilder.toString()
}
