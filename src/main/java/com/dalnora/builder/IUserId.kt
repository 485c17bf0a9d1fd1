package com.dalnora.builder

interface IUserId {
    fun getUserId(): String?
}
