/*
 * Works out which release of a supported device the running system is and stores it as an Int in
 * versionCode. initSystemVersion chooses a parser by Build.MODEL. Each parser takes the text after
 * the last "user_" in Build.DISPLAY, reads it as a number, and compares it with fixed values to
 * pick a code from its VERSION_CODES object. versionCode keeps its initial NOT_SUPPORTED value
 * until initSystemVersion runs, and any parse exception also sets it to NOT_SUPPORTED.
 */
package com.renvitix.romcommon.sm

import android.os.Build
import android.text.TextUtils
import com.soldador.baselib.util.LogUtil

/*
 * 当前系统版本
 */
object SystemApiVersion {
    /**
     * 当前阶段支持的系统如下
     */
    object VERSION_CODES_X1 {
        /**
         * Both code objects use the same numbers, 0 to 8 plus 1024, so versionCode is a plain Int
         * whose meaning depends on which model parser set it.
         */
        val NOT_SUPPORTED = 0//系统不支持获取或者系统厂商不支持查询
        val CAPTAIN_AMERICA = 1// 美国队长
        val IRON_MAN = 2// 钢铁侠
        val THOR = 3// 雷神
        val HULK = 4// 浩克
        val BLACK_WIDOQ = 5// 黑寡妇
        val HAWKEYE = 6// 鹰眼
        val DEADPOOL = 7// 死侍
        val STEEL_WOLF = 8// 钢铁狼 8
        val UNKNOW = 1024
    }

    /**
     * 当前阶段支持的系统如下
     */
    object VERSION_CODES_X1A {
        val NOT_SUPPORTED = 0//系统不支持获取或者系统厂商不支持查询
        val CAPTAIN_AMERICA = 1// 美国队长
        val IRON_MAN = 2// 钢铁侠
        val THOR = 3// 雷神
        val HULK = 4// 浩克
        val BLACK_WIDOQ = 5// 黑寡妇
        val HAWKEYE = 6// 鹰眼
        val DEADPOOL = 7// 死侍
        val STEEL_WOLF = 8
        val UNKNOW = 1024
    }

    /**
     * 当前阶段兼容的机型
     */
    object SYSTEM_MODEL {
        /**
         * These are matched exactly against Build.MODEL, so case and spacing must be identical; a
         * Plus model is handled the same as its base model.
         */
        val X1 = "X1"
        val X1A = "X1A"
        val X1Plus = "X1 Plus"
        val X1APlus = "X1A Plus"
    }

    /**
     * This is shared state written only by the parsers below. It stays NOT_SUPPORTED if the model
     * matches no entry or initSystemVersion is never called.
     */
    var versionCode = VERSION_CODES_X1.NOT_SUPPORTED


    /**
     * 获取系统版本相关信息
     */
    fun initSystemVersion() {
        // There is no else branch, so any other model leaves versionCode unchanged.
        when (Build.MODEL) {
            SYSTEM_MODEL.X1, SYSTEM_MODEL.X1Plus -> {
                initSystemVersionCodeX1()
            }
            SYSTEM_MODEL.X1A, SYSTEM_MODEL.X1APlus -> {
                initSystemVersionCodeX1A()
            }
        }
    }


    /**
     * 适配X1
     * 未匹配的版本号视为 UNKNOW，解析失败视为 NOT_SUPPORTED
     */
    private fun initSystemVersionCodeX1() {
        // Any exception thrown while parsing skips the remaining checks and goes to onFailure
        // instead of reaching the caller.
        runCatching {
            Build.DISPLAY.apply {
                when {
                    TextUtils.isEmpty(this)->{
                        versionCode = VERSION_CODES_X1.NOT_SUPPORTED
                    }
                    // If DISPLAY is non-empty but has no "user_", no branch runs, versionCode
                    // keeps its previous value, and onSuccess still logs it.
                    this.contains("user_") -> {
                        // The last occurrence is used, and adding 5 skips the five characters of
                        // "user_". For example, "a_user_7" gives index 2, so the substring starts
                        // at 7 and is "7".
                        val userIndex = lastIndexOf("user_")
                        val userDisplayBuilder = substring(userIndex + 5, length)
                        when {
                            // Only the first check is a range: any value below it, such as 7.0,
                            // gives CAPTAIN_AMERICA. The later checks need exact equality, so a
                            // larger value matching none of them falls to UNKNOW. An empty or
                            // non-numeric suffix throws NumberFormatException, which is handled in
                            // onFailure.
                            userDisplayBuilder.toDouble() < 2.02203311117E11 -> {
                                versionCode = VERSION_CODES_X1.CAPTAIN_AMERICA
                            }
                            userDisplayBuilder.toDouble() == 2.02203311117E11 -> {
                                versionCode = VERSION_CODES_X1.IRON_MAN
                            }
                            userDisplayBuilder.toDouble() == 2.022060919E11 -> {
                                versionCode = VERSION_CODES_X1.THOR
                            }
                            userDisplayBuilder.toDouble() == 2.02206180336E11 -> {
                                versionCode = VERSION_CODES_X1.HULK
                            }
                            userDisplayBuilder.toDouble() == 2.02206291905E11 -> {
                                versionCode = VERSION_CODES_X1.BLACK_WIDOQ
                            }
                            userDisplayBuilder.toDouble() == 2.02209141447E11 -> {
                                versionCode = VERSION_CODES_X1.DEADPOOL
                            }
                            userDisplayBuilder.toDouble() == 2.02210171527E11 -> {
                                versionCode = VERSION_CODES_X1.STEEL_WOLF
                            }
                            else -> {
                                versionCode = VERSION_CODES_X1.UNKNOW
                            }
                        }
                    }
                }
            }
        }.onSuccess {
            LogUtil.d("SystemApiVersion-->initSystemVersionCodeX1-->onSuccess: $versionCode")
        }.onFailure {
            // A caught exception overwrites whatever the try block had set, so a failed parse
            // always ends as NOT_SUPPORTED.
            versionCode = VERSION_CODES_X1.NOT_SUPPORTED
            LogUtil.d("SystemApiVersion-->initSystemVersionCodeX1-->onFailure: $versionCode")
        }
    }

    /**
     * 适配X1A
     * 未匹配的版本号视为 UNKNOW，解析失败视为 NOT_SUPPORTED
     */
    private fun initSystemVersionCodeX1A() {
        // This runs the same steps as the X1 parser, with its own value list and an extra HAWKEYE
        // branch.
        runCatching {
            Build.DISPLAY.apply {
                when {
                    TextUtils.isEmpty(this)->{
                        versionCode = VERSION_CODES_X1A.NOT_SUPPORTED
                    }
                    this.contains("user_") -> {
                        val userIndex = lastIndexOf("user_")
                        val userDisplayBuilder = substring(userIndex + 5, length)
                        when {
                            // The values here differ from the X1 list, so the same DISPLAY text
                            // can map to different codes on the two models.
                            userDisplayBuilder.toDouble() < 2.02204021855E11 -> {
                                versionCode = VERSION_CODES_X1A.CAPTAIN_AMERICA
                            }
                            userDisplayBuilder.toDouble() == 2.02204021855E11 -> {
                                versionCode = VERSION_CODES_X1A.IRON_MAN
                            }
                            userDisplayBuilder.toDouble() == 2.02206091102E11 -> {
                                versionCode = VERSION_CODES_X1A.THOR
                            }
                            userDisplayBuilder.toDouble() == 2.022061721E11 -> {
                                versionCode = VERSION_CODES_X1A.HULK
                            }
                            userDisplayBuilder.toDouble() == 2.02206291832E11 -> {
                                versionCode = VERSION_CODES_X1A.BLACK_WIDOQ
                            }
                            userDisplayBuilder.toDouble() == 2.02207051816E11 -> {
                                versionCode = VERSION_CODES_X1A.HAWKEYE
                            }
                            userDisplayBuilder.toDouble() == 2.02209141618E11 -> {
                                versionCode = VERSION_CODES_X1A.DEADPOOL
                            }
                            userDisplayBuilder.toDouble() == 2.02209271647E11 -> {
                                versionCode = VERSION_CODES_X1A.STEEL_WOLF
                            }
                            else -> {
                                versionCode = VERSION_CODES_X1A.UNKNOW
                            }
                        }
                    }
                }
            }
        }.onSuccess {
            LogUtil.d("SystemApiVersion-->initSystemVersionCodeX1A-->onSuccess: $versionCode")
        }.onFailure {
            // As in the X1 parser, a caught exception resets the result to NOT_SUPPORTED.
            versionCode = VERSION_CODES_X1A.NOT_SUPPORTED
            LogUtil.d("SystemApiVersion-->initSystemVersionCodeX1A-->onFailure: $versionCode")
        }
    }

}
