package com.brararel.net

import android.util.Base64
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking

/**
 * 加密接口数据（status 10）的解密：首次使用时用后台公钥（fox/pad/unlock/obtain）加密一把随机 AES 密钥，
 * 经 fox/pad/unlock/secret 交给后台，之后 data 字段是用这把密钥 AES 加密后的 Base64 字符串。
 */
class AxxNetEncodeManager private constructor() {

    @Volatile
    private var aesKey: String? = null

    @Synchronized
    private fun negotiateKey(): String? {
        aesKey?.let { return it }
        return try {
            runBlocking {
                val publicKey = baseNetApiService.getPubKey().data ?: return@runBlocking null
                val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                val random = SecureRandom()
                val key = (1..16).map { chars[random.nextInt(chars.length)] }.joinToString("")
                val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))))
                val secret = Base64.encodeToString(rsa.doFinal(key.toByteArray()), Base64.NO_WRAP)
                val response = baseNetApiService.getAESKey(hashMapOf("secret" to secret))
                if (response.status == 1) key.also { aesKey = it } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 解密；失败时返回空字符串（并丢弃密钥，下次重新协商）
     */
    fun decodeData(data: String): String {
        val key = negotiateKey() ?: return ""
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            aesKey = null
            ""
        }
    }

    companion object {
        private val holder by lazy { AxxNetEncodeManager() }

        fun getInstance(): AxxNetEncodeManager = holder
    }
}
