/*
 * Reads device properties for three jobs: detecting a screen notch through manufacturer-specific
 * system hooks, building a repeatable device identifier, and spotting emulators from build
 * strings, CPU info and known files. The identifier joins several hardware and settings values,
 * hashes the result, and hex-encodes the digest, falling back to a random UUID. The reflective and
 * identifier lookups catch their exceptions and fall back to false or an empty value, so a missing
 * API or permission does not escape to the caller.
 */
package com.soldador.baselib.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * 设备信息与模拟器检测工具
 */
object DeviceUtil {

    /**
     * Paths checked by checkPipes; finding any one of them counts as an emulator.
     */
    private val knownPipes = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")

    /**
     * 判断是否为刘海屏
     */
    fun hasNotchInScreen(activity: Activity): Boolean {
        var hasNotch = false
        val manufacturer = Build.MANUFACTURER
        if (manufacturer.isNullOrEmpty()) return false
        // Manufacturer names are matched case-insensitively. Any other manufacturer reports no
        // notch without probing.
        if (manufacturer.equals("HUAWEI", true)) {
            hasNotch = hasNotchHw(activity)
        } else if (manufacturer.equals("xiaomi", true)) {
            hasNotch = hasNotchXiaoMi()
        } else if (manufacturer.equals("oppo", true)) {
            hasNotch = hasNotchOPPO(activity)
        } else if (manufacturer.equals("vivo", true)) {
            hasNotch = hasNotchVIVO()
        }
        return hasNotch
    }

    /**
     * 通过 vivo 的 FtFeature 查询刘海屏特性
     */
    private fun hasNotchVIVO(): Boolean {
        var ret = false
        try {
            // The method is static, so reflection ignores the Class object passed as receiver. Any
            // failure, including a missing class, leaves the result false.
            val FtFeature = Class.forName("android.util.FtFeature")
            val method = FtFeature.getMethod("isFeatureSupport", Int::class.java)
            ret = method.invoke(FtFeature, 0x00000020) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    private fun hasNotchOPPO(activity: Activity): Boolean {
        return activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    private fun hasNotchXiaoMi(): Boolean {
        var ret = false
        try {
            // Reads a system property through a hidden platform class by reflection. A failed
            // lookup leaves the result false.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            ret = get.invoke(c, "ro.miui.notch", 1) == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Please refer to the communication documents for the Huawei model
     */
    private fun hasNotchHw(activity: Activity): Boolean {
        var ret = false
        try {
            // The helper class is loaded through the activity's class loader. The empty catch
            // turns any reflection failure into false.
            val cl: ClassLoader = activity.classLoader
            val clazz =
                cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = clazz.getMethod("hasNotchInScreen")
            ret = get.invoke(clazz) as Boolean
        } catch (e: Exception) {

        }
        return ret
    }

    /**
     * 获取设备唯一识别码
     */
    fun getDeviceId(context: Context): String {
        // Null or empty parts are skipped, and each kept part except the UUID is followed by a
        // separator. For example, an empty IMEI, an ANDROID_ID of "abc", serial "X1" and UUID "u"
        // give "abc|X1|u".
        val imei = getIMEI(context)
        val androidId = getAndroidId(context)
        val serial = getSERIAL()
        var uuId = getDeviceUUID().replace("-", "")
        val id = StringBuilder()
        if (!imei.isNullOrEmpty()) {
            id.append(imei)
            id.append("|")
        }
        if (!androidId.isNullOrEmpty()) {
            id.append(androidId)
            id.append("|")
        }
        if (!serial.isNullOrEmpty()) {
            id.append(serial)
            id.append("|")
        }
        if (uuId.isNotEmpty()) {
            id.append(uuId)
        }
        if (id.isNotEmpty()) {
            try {
                // The joined string is hashed with SHA-1 and hex-encoded to 40 uppercase
                // characters, so the same inputs always give the same id. An empty digest falls
                // through to a random id.
                val md5 = bytesToHex(getHashByString(id.toString()))
                if (md5.isNotEmpty()) {
                    uuId = md5
                    return uuId
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
        // Reached only when every part was empty or hashing failed or threw. The id returned here
        // is new on each call.
        uuId = UUID.randomUUID().toString()
        return uuId.replace("-", "")
    }


    /**
     * 获取devicesId
     * 需要　android.Manifest.permission.READ_PHONE_STATE 权限
     * @return　devicesId
     */
    private fun getIMEI(context: Context): String? {
        var imei: String? = ""
        try {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Without the phone-state permission this call throws, which is caught and leaves the
            // empty string. The call itself may also return null, which getDeviceId skips.
            imei = tm.deviceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imei
    }

    /**
     * 获取ANDROID_ID
     * @param context
     * @return
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String? {
        var androidId: String? = ""
        try {
            // Returns null when the setting is absent; getDeviceId treats null and empty the same.
            androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return androidId
    }

    /**
     * 获取设备序列号
     */
    private fun getSERIAL(): String? {
        try {
            return Build.SERIAL
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * get UUID
     * @return uuid or ''
     */
    private fun getDeviceUUID(): String {
        var uuId: String
        return try {
            // Builds a digit string from a fixed prefix followed by the last digit of each build
            // field's length. For example, a BOARD of length 12 contributes 2.
            val m_szDevIDShort = "930828" +
                    Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                    Build.DEVICE.length % 10 +
                    Build.HARDWARE.length % 10 +
                    Build.ID.length % 10 + Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 +
                    Build.SERIAL.length % 10

            // This string's hashCode and the serial's hashCode form the UUID's two halves. The
            // result depends only on build properties, so it repeats for the same device.
            uuId = UUID(m_szDevIDShort.hashCode().toLong(), Build.SERIAL.hashCode().toLong()).toString()
            return uuId
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     *对字符串进行sha1哈希,得到哈希后的字节数组
     *@return 返回哈希后的字节数组
     */
    private fun getHashByString(data: String): ByteArray {
        return try {
            val md = MessageDigest.getInstance("SHA1")
            md.reset()
            val charset = Charset.forName("UTF-8")
            md.update(data.toByteArray(charset))
            md.digest()

        } catch (e: Exception) {
            "".toByteArray()
        }
    }

    /**
     * 　通过遍历一个byte数组,把它们转为大写的十六进制字符串
     */
    private fun bytesToHex(data: ByteArray): String {
        val md5Str = StringBuilder()
        var digital: Int
        for (aData in data) {
            digital = aData.toInt()
            // Adding 256 maps signed bytes -128..-1 to 128..255; for example, byte -1 becomes 255
            // and prints ff. A single hex digit gets a leading zero, so every byte yields exactly
            // two characters.
            if (digital < 0) {
                digital += 256
            }
            val hexString = Integer.toHexString(digital)
            if (hexString.length == 1) {
                md5Str.append("0")
            }
            md5Str.append(hexString)
        }
        return md5Str.toString().uppercase(Locale.CHINA)
    }

    /**
     * 模拟器特征检测
     */
    @Suppress("DEPRECATION")
    fun isFeatures(): Boolean {
        // A single matching build-string pattern counts as an emulator. Because && binds tighter
        // than ||, the generic brand and device tests must both hold together.
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.lowercase().contains("vbox") ||
                Build.FINGERPRINT.lowercase().contains("test-keys") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK build for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                "google_sdk" == Build.PRODUCT
    }

    /**
     * 判断是否为模拟器
     */
    fun checkIsNotRealPhone(): Boolean {
        val cpuInfo: String = DeviceUtil.readCpuInfo()
        // Searches the lowercased cpuinfo text for lowercase vendor names. An empty read caused by
        // an IO failure yields false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd")
    }

    /**
     * 获取cpu信息
     *
     * @return
     */
    fun readCpuInfo(): String {
        val result = StringBuilder()
        return try {
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)
            val process: Process = cmd.start()
            val sb = StringBuffer()
            var readLine: String?
            val responseReader =
                BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            // Lines are appended without separators, so the result is one continuous string, which
            // is enough for the substring checks in checkIsNotRealPhone. Only IOException is
            // caught.
            while (responseReader.readLine().also { readLine = it } != null) {
                sb.append(readLine)
            }
            responseReader.close()
            result.append(sb.toString().lowercase())
            result.toString()
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * 检查模拟器上的特有文件
     */
    fun checkPipes(): Boolean {
        // Returns at the first path that exists; the log line runs only when none is found.
        for (i in knownPipes.indices) {
            val pipes = knownPipes[i]
            val qemuFile = File(pipes)
            if (qemuFile.exists()) {
                Log.v("Result:", "Find pipes!")
                return true
            }
        }
        Log.i("Result:", "Not Find pipes!")
        return false
    }

}
