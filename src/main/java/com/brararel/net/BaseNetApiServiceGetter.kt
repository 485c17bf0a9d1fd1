package com.brararel.net

/**
 * baseNetApiService 的函数写法
 */
fun getBaseNetApiService(): BaseNetApiService = baseNetApiService
