/*
 * Appends file URLs as text to a per-file object in an OSS bucket, keeping track of the byte
 * offset OSS expects for the next append. One lazily built client serves every call and gets its
 * credentials from the token server. Callers first get the current offset from getPosition, which
 * is 0 when the object does not exist yet. They pass that offset to uploadImageUrl and use the
 * returned nextPosition for the following append. Both methods are synchronized and report caught
 * exceptions as InAppRecordResultFail.
 */
package com.brararel.util.inapprecord

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.AppendObjectRequest
import com.alibaba.sdk.android.oss.model.HeadObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.upload.CustomOSSAuthCredentialsProvider
import com.brararel.base.STBaseConstants
import com.brararel.net.AliHttpDnsManager

/**
 * 阿里 OSS 工具类
 */
object AliOssUploadAppRecordManger {
    private const val END_POINT = "oss-cn-beijing.aliyuncs.com"

    private const val RELEASE_BUCKETNAME = "jzx-handwriting"

    private const val STS_SERVER =
        "https://student.example/studentv2/api/token/getAliYunToken"

    private const val TAG = "xssScreenRecord"

    /**
     * The client is built on first access only, and when isDebug is set, SDK logging is switched
     * on before the client is constructed.
     */
    private val oss: OSSClient by lazy {
        val credentialProvider = CustomOSSAuthCredentialsProvider(
            STS_SERVER,
            AliHttpDnsManager.getInstance()
        )
        if (STBaseConstants.isDebug) {
            // 开启调试信息
            OSSLog.enableLog()
        }
        val inOSSClient = OSSClient(
            GSBaseApplication.getApplication(),
            END_POINT,
            credentialProvider,
            initClientConfig()
        )
        LogUtil.i("$TAG ossInit success")
        inOSSClient
    }

    /**
     * 初始化
     */
    fun initOSS() {
        oss
    }

    /**
     * 获取oss文件的位置，以便后面追加上传使用
     */
    @Synchronized
    fun getPosition(fileName: String): InAppRecordResult<OssPositionResponse> {
        val headObjectRequest: HeadObjectRequest =
            HeadObjectRequest(RELEASE_BUCKETNAME, "${getObjectKeyPre()}$fileName")
        return try {
            val response = oss.headObject(headObjectRequest)
                ?: return InAppRecordResultFail("result为null", IllegalStateException("result为null"))
            // A missing header gives offset 0, while a non-numeric one makes toLong throw, which
            // the catch below reports as a failure.
            val nextPosition = response.responseHeader["x-oss-next-append-position"]?.toLong() ?: 0L
            InAppRecordResultSuccess(
                OssPositionResponse(
                    nextPosition = nextPosition,
                )
            )
        } catch (e: Exception) {
            // A 404 means the object has not been created yet, so the first append starts at
            // offset 0 and this counts as success.
            if (e is ServiceException && e.statusCode == 404) {
                return InAppRecordResultSuccess(
                    OssPositionResponse(
                        nextPosition = 0L,
                    )
                )
            } else {
                LogUtil.e("$TAG getPosition failed: ${e.message}")
                InAppRecordResultFail(e.message, e)
            }
        }
    }

    /**
     * 图片上传
     *
     * @param position ossPosition
     * @param fileName 文件名
     * @param fileUrl 文件地址
     */
    @Synchronized
    fun uploadImageUrl(
        position: Long,
        fileName: String,
        fileUrl: String
    ): InAppRecordResult<AppendObjectResponse> {
        val objectKey: String = getObjectKeyPre() + fileName
        // The body is the URL string's bytes, so each append grows the object by that many bytes.
        val append = AppendObjectRequest(RELEASE_BUCKETNAME, objectKey, fileUrl.toByteArray())
        // 指定Object元信息。
        val metadata = ObjectMetadata()

        metadata.contentType = "text/plain"

        append.metadata = metadata

        // The offset must equal the object's current length for OSS to accept the append; for
        // example, if getPosition returns 120 and a 30-byte URL is appended there, nextPosition
        // comes back as 150.
        append.position = position
        LogUtil.i("$TAG uploadImageUrl->position:$position,file:$fileUrl")

        return try {
            val result = oss.appendObject(append)
                ?: return InAppRecordResultFail("result为null", IllegalStateException("result为null"))
            InAppRecordResultSuccess(
                AppendObjectResponse(
                    path = objectKey,
                    nextPosition = result.nextPosition
                )
            )
        } catch (e: Exception) {
            LogUtil.e("$TAG append failed:position=$position|file=$fileUrl|error=${e.message}")
            InAppRecordResultFail(e.message, e)
        }
    }

    /**
     * Both methods use this prefix, so the head and append requests address the same key; a
     * businessUserId of 42 gives inapp-record-42/.
     */
    fun getObjectKeyPre() = "inapp-record-${STBaseConstants.businessUserId}/"

    private fun initClientConfig(): ClientConfiguration {
        val conf = ClientConfiguration()
        // 最大并发数5，超时15秒，不重试。
        conf.maxConcurrentRequest = 5
        conf.socketTimeout = 15 * 1000
        conf.connectionTimeout = 15 * 1000

        // With no retries, a failed append reaches the caller once as a failure rather than being
        // resent by the client.
        conf.maxErrorRetry = 0

        return conf
    }

}
