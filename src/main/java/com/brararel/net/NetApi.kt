/*
 * Holds endpoint paths as compile-time constants so Retrofit annotations can use them.
 */
package com.brararel.net

class NetApi {

    companion object {

        /**
         *  获取上课信息
         */
        const val personInfo = "fox/pad/student/personInfo"

        /**
         * 初始化获取双师分组和用户信息
         */
        const val initCk = "fox/pad/common/sccApi/ttomvp/live/initCk"

        const val getLeadClassInfo = "fox/pad/course/search/lead/list"
    }
}
