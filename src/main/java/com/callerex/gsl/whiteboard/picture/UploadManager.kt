/*
 * Uploads local images to an OSS bucket and returns the public URL, which is ROOT_PATH followed by
 * the object key. Callers enter through one of the two uploadFile overloads or uploadBase64File.
 * The Uri overload copies the content into the cache directory, and the Base64 one decodes into a
 * temp file and builds a key; both then call the File overload. That overload works on an IO
 * coroutine, optionally compresses with Luban, and passes the file to realUpload, which uses the
 * client that init stored. init must run before any upload, and results from compression or the
 * upload reach the callbacks on the main thread.
 */
package com.callerex.gsl.whiteboard.picture

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.utils.Base64Util
import com.callerex.gsl.utils.CameraUtil
import com.callerex.gsl.utils.UniqueIdGenerator
import com.solvadex.net.BackendRedirect
import com.solvadex.utils.upload.CustomOSSAuthCredentialsProvider
import okhttp3.Dns

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object UploadManager {

    /**
     * Stays null until init runs; while it is null, the safe call in realUpload sends no request,
     * and neither success nor error is ever invoked.
     */
    private var mUploadManager: OSSClient? = null

    //Java后台配置信息
    private const val STS_SERVER = "https://upload-token.example/api/token/getAliYunToken"
    //Oss服务器地址(华北)
    private const val END_POINT = "oss-cn-beijing.aliyuncs.com"
    //Oss桶名
    private const val BUSINESSKEY_RELEASE = "sample-file-bucket"
    //图片URL地址前部分
    internal const val ROOT_PATH = "https://sample-file-bucket.files.example/"
    /**
     * 初始化Oss服务
     *
     */
    fun init(application: Application) {
        // The provider is given STS_SERVER and the system DNS resolver; the client below holds it
        // for signing every request.
        val credentialProvider =
            CustomOSSAuthCredentialsProvider(STS_SERVER, Dns.SYSTEM)
        val conf = ClientConfiguration()
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.socketTimeout = 15 * 1000 // socket超时, 15秒
        conf.connectionTimeout = 15 * 1000 // 连接超时, 15秒
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        // One client is shared by all uploads; calling init again replaces it for later requests.
        // The backend setting, when set, stands in for the OSS endpoint.
        mUploadManager = OSSClient(application, System.getProperty(BackendRedirect.SETTING) ?: END_POINT, credentialProvider, conf)
    }

    /**
     * 上传文件
     * 自动压缩、自动删除
     *
     * @param file 上传本地文件
     * @param extName 上传Oss服务器文件绝对路径。eg. aaa/bbb/ccc.png, key是'/'分隔符，请按照格式标准拼接（eg. $pre/$ObjectId/$fileName）
     * @param success 返回服务器图片URL
     *
     */
    fun uploadFile(
        file: File,
        extName: String,
        success: (result: String) -> Unit,
        error: (msg: String) -> Unit,
        autoDel: Boolean = true,
        targetSize: Int = 600,
        skipCompress: Boolean = false
    ) {
        // Work moves to an IO coroutine in GlobalScope, so the call returns at once and the upload
        // is tied to no lifecycle; the callbacks fire later.
        GlobalScope.launch(Dispatchers.IO) {
            // With skipCompress set, the given file is uploaded as it is; otherwise targetSize
            // becomes Luban's ignoreBy threshold, 600 by default.
            if (skipCompress) {
                realUpload(extName, success, file, autoDel, error)
            } else {
                //及时鲁班压缩
                Luban.with(GslSDK.app)
                        .load(file)
                        .ignoreBy(targetSize)
                        .setCompressListener(object :
                            OnCompressListener {
                            override fun onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            // From here on, the file Luban returns is what gets uploaded, so
                            // autoDel applies to that file.
                            override fun onSuccess(file: File) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                realUpload(extName, success, file, autoDel, error)
                            }

                            // A compression failure ends the request here: no upload is attempted,
                            // and error receives the exception text.
                            override fun onError(e: Throwable) {
                                // 当压缩过程出现问题时调用
                                if (Looper.getMainLooper() != Looper.myLooper()) {
                                    mainHandler.post { error(e.toString()) }
                                } else {
                                    error(e.toString())
                                }
                            }
                        }).launch()
            }
        }
    }

    /**
     * 上传文件
     * 自动压缩、自动删除
     *
     * @param uploadPath 上传本地文件Uri
     * @param extName 上传Oss服务器文件绝对路径。eg. aaa/bbb/ccc.png, key是'/'分隔符，请按照格式标准拼接（eg. $pre/$ObjectId/$fileName）
     * @param success 返回服务器图片URL
     *
     * */
    fun uploadFile(
        uploadPath: Uri,
        extName: String,
        success: (result: String) -> Unit,
        error: (msg: String) -> Unit
    ) {
        // The content is copied to a cache file because the upload path needs a File. That copy
        // goes through the defaults (compression on, autoDel true, targetSize 600).
        val file = uriToFile(uploadPath, GslSDK.app)
        if (file != null) {
            uploadFile(file, extName, success, error)
        } else {
            // Unlike upload results, this error runs synchronously on the caller's thread.
            error("文件转换失败")
        }
    }

    /**
     * 上传文件
     * 自动压缩
     *
     * @param base64Data base64
     * @param extName 文件扩展名
     * @param success 返回服务器图片URL
     *
     * */
    fun uploadBase64File(
        base64Data: String,
        extName: String,
        success: (result: String) -> Unit,
        error: (msg: String) -> Unit
    ) {
        // A data URL such as data:image/png;base64,iVBO finds the head at index 15 and keeps the
        // text from index 22. A plain Base64 string has no head and passes unchanged, and a head
        // at index 0 is not removed because the check is index > 0.
        var imgStr: String = base64Data
        val head = "base64,"
        var index = imgStr.indexOf(head)
        if (index > 0) {
            imgStr = imgStr.substring(index + head.length, imgStr.length)
        }
        // Malformed Base64 makes decode throw IllegalArgumentException; error is then called, and
        // nothing is written or uploaded.
        val b: ByteArray = try {
            Base64.decode(imgStr, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            error("图片写入磁盘时出现异常:" + e)
            return
        }
        // 负值字节加 256 后重新截断为 byte
        for (i in b.indices) {
            if (b[i] < 0) {
                b[i] = (b[i] + 256).toByte()
            }
        }
        var file:File
        try {
            // The same extName names the temp file and ends the object key built below; for
            // example, png gives jzxfile/<sid>.png.
            val targetPath = CameraUtil.createTempFile(extName)
            Base64Util.byteArrayToFile(b, targetPath)
            file = File(targetPath)
        } catch (e: Exception) {
            error("图片写入磁盘时出现异常:" +e)
            return
        }
        // 判断是否是一个文件
        if (!file.isFile) {
            error("file不是文件")
            return
        }
        if (!file.exists()) {
            error("file不存在")
            return
        }
        // The object name is a fresh UniqueIdGenerator id, with _ and the user id appended when
        // globalInfo has a non-empty userId. For example, id 123 and user u9 give 123_u9, so the
        // key becomes jzxfile/123_u9.png.
        val sid = StringBuilder().apply {
            append(UniqueIdGenerator.nextId())
            if (!TextUtils.isEmpty(GslGlobalConfigurator.getInstance().globalInfo?.userId)) {
                append('_')
                append(GslGlobalConfigurator.getInstance().globalInfo?.userId)

            }
        }.toString()
        //上传至服务器,路径+图片名
        uploadFile(file, "jzxfile/${sid}.${extName}", success, error)
    }

    /**
     * Sends one put request to BUSINESSKEY_RELEASE under the key extName, reading the bytes from
     * the file's path. On success the URL is ROOT_PATH plus the key, so key jzxfile/1.png yields
     * ROOT_PATH followed by jzxfile/1.png. On failure the file is kept.
     */
    internal fun realUpload(
        extName: String,
        success: (result: String) -> Unit,
        file: File,
        autoDel: Boolean,
        error: (msg: String) -> Unit
    ) {
        mUploadManager?.asyncPutObject(
                PutObjectRequest(
                        BUSINESSKEY_RELEASE,
                        extName,
                        Uri.fromFile(file).path
                ),
                object :
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                    ) {
                        val msg = ROOT_PATH + extName
                        Log.e("UploadManager", "上传 成功！" + msg)
                        // The file is deleted before success is delivered, and the Boolean result
                        // of deletion is ignored.
                        if (autoDel) deletPath(file.path)
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            mainHandler.post { success(msg) }
                        } else {
                            success(msg)
                        }
                    }

                    override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                    ) {
                        // 请求异常
                        // 本地异常 如网络异常等
                        // 服务异常
                        val msg = "上传失败！" + (
                                serviceException?.message +
                                        "," +
                                        clientException?.message)
                        // Both exception messages are joined with a comma, and a missing one
                        // appears as the text null. With no service exception and a client message
                        // of timeout, the text is 上传失败！null,timeout.
                        Log.e("UploadManager", msg + ",")
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            mainHandler.post { error(msg) }
                        } else {
                            error(msg)
                        }
                    }
                }
        )
    }

    /**
     * Uri转File
     */
    private fun uriToFile(uri: Uri, context: Context): File? {
        // Copies the content behind uri into cacheDir under its display name and returns that
        // file, or null if opening or copying throws.
        val contentResolver = context.contentResolver
        // 获取文件名，用于确定文件类型
        val cursor = contentResolver.query(uri, null, null, null, null)
        var fileName: String? = null
        try {
            // With no cursor or no row, fileName stays null and falls back to the timestamp name
            // below.
            if (cursor != null && cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                fileName = cursor.getString(nameIndex)
            }
        } finally {
            cursor?.close()
        }
        // 只保留文件名部分，去掉其中的目录
        fileName = fileName?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
        // 默认文件名
        if (fileName == null) {
            // In this fallback the name is the current time in milliseconds plus .jpg, whatever
            // the content type.
            fileName = System.currentTimeMillis().toString() + ".jpg"
        }
        // 创建临时文件
        val tempFile = File(context.cacheDir, fileName)
        // A file already in cacheDir with the same name is overwritten, because FileOutputStream
        // truncates it.
        return try {
            // 从 URI 读取数据并写入临时文件
            contentResolver.openInputStream(uri).use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // 4k 缓冲区
                    var read: Int
                    // read returns -1 at end of stream, and each pass writes only the count just
                    // read, so the last partial buffer adds no extra bytes.
                    while (inputStream!!.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                }
            }
            tempFile
        } catch (e: Exception) {
            // Any exception during opening or copying yields null, which the Uri overload reports
            // as a conversion failure.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns false for an empty path, a missing path or a directory, and otherwise the result of
     * File.delete; no path here returns null.
     */
    internal fun deletPath(filePathName: String): Boolean? {
        if (TextUtils.isEmpty(filePathName)) {
            return false
        }
        val file = File(filePathName)
        if (!file.exists() || !file.isFile) {
            return false
        }
        return file.delete()
    }
}
