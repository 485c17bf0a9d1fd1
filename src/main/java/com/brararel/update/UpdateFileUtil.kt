package com.brararel.update

import java.io.File

/**
 * 删除指定路径的文件
 *
 * @param filePath
 */
fun deleteFile(filePath: String?) {
    if (filePath == null || filePath.isEmpty()) {
        return
    }
    val unzipDir = File(filePath)
    if (unzipDir.exists()) {
        unzipDir.delete()
    }
}


/**
 * 按版本号删除以prefix开头的apk文件
 * @param prefix 文件的前缀
 * @param currentVersion 当前版本号
 * @param fileDir 待删除文件所在目录
 *
 */
fun deleteApkFile(prefix: String, currentVersion: String, fileDir: File) {
    try {
        // Any exception stops the scan and is ignored, so the remaining files are left.
        fileDir.listFiles()?.forEach { file ->
            if(file.name.startsWith(prefix)){
                val version = parseVersionFromFileName(file.name)
                //1.先校验正则
                if(!isVersionRegex(version)){
                    return@forEach
                }
                //2.校验版本
                if (compareVersion(version, currentVersion)) {
                    //删除文件
                    deleteFile(file.absolutePath)
                }
            }
        }
    } catch (e: Throwable) {
    }

}

/**
 * 对比版本信息是否“符合正则”，正则 = ^\d{1,2}\.\d{1,2}\.\d{1,2}\.\d{1,2}$
 * @param str 版本信息
 * @return true 符合，false 不符合
 */
fun isVersionRegex(str: String): Boolean {
    return "^\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}$".toRegex().matches(str)
}

/**
 * 从文件名称获取版本号（形如：prefix_v.v.v.v.apk）
 * @param name 形如：prefix_v.v.v.v.apk
 * @return 最后一个“_”与最后一个“.”之间的版本信息，如 v.v.v.v
 */
fun parseVersionFromFileName(name: String): String {
    val startIndex = name.lastIndexOf("_");
    val endIndex = name.lastIndexOf(".");
    return if(startIndex>=0 && endIndex>startIndex){
        name.substring(startIndex+1,endIndex)
    }else{
        ""
    }
}
